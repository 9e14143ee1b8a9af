/*
 * Holds the servlet config and context in static fields so that other classes can read init
 * parameters without a servlet instance. These static fields stay null until init runs, and every
 * context-based helper depends on them. It also keeps per-user session state under fixed attribute
 * names: the opener under "opener", the logged-in baseUser under "login", and the baseReparti
 * object under "baseReparti". The getReparti and setReparti helpers either build a new baseReparti
 * on demand or return the one already cached in the session.
 */
package core;

import configurazioneReparto.baseReparti;

import raltavik.http.baseClass.baseUser;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class Global extends HttpServlet {

	public static ServletConfig config;
	public static ServletContext context;
    
	private final static String opener = "opener";
	public final static String session_user = "login";
	public final static String session_reparti = "baseReparti";
    
    /* (non-Javadoc)
     * @see javax.servlet.GenericServlet#init(javax.servlet.ServletConfig)
     */
    public void init(ServletConfig config) throws ServletException {
        // This writes the static field, so the config becomes shared by the whole class and not
        // just this instance.
        this.config = config;
        context = this.config.getServletContext();
    }
    
    public static void setSessionAttributesFromRequest(HttpSession session, HttpServletRequest request) {

    	// A missing parameter leaves any opener already stored in the session unchanged.
    	String opener = request.getParameter(Global.opener);
    	if(opener != null)
    		session.setAttribute(Global.opener, opener);
    	
    }

	public static String getOpener(HttpSession session) {
    	
    	return (String) session.getAttribute(opener);
    	
    }
    
    public static String getTitle() {
		// Lookup order is "title_" plus the context name, then "TITLE", then the context name
		// itself; for a context named "app" the first key tried is "title_app".
		String t = context.getInitParameter("title_" + context.getServletContextName());
		if (t == null)
			t = context.getInitParameter("TITLE");
    	if (t == null)
    		t = context.getServletContextName();
    	
   		return t;
    }
    
	public static String getApplicazione() {
		
		return context.getServletContextName().toUpperCase();
		
	}
	
	public static String getApplicationUrl(String key) {
		
		return context.getInitParameter("url_" + key);
	}
    
    public static String getBaseUrl() {
    	
    	String url = null;
    	
    	String app = context.getServletContextName();
    	// With a context name, the URL comes from "url_" plus that name; without one, it comes
    	// from the "baseUrlImagoxHttp" parameter.
    	if (app != null)
    		url = getApplicationUrl(app);
    	else
    		url = context.getInitParameter("baseUrlImagoxHttp");
    	
    	return url;
    }
	
	public static String getVersione() {
		
		return context.getInitParameter("VERSIONE");
		
	}
    
	public static baseUser getUser(HttpSession session) {
		
		// A null session yields null instead of an exception.
		return (baseUser) (session !=null ? session.getAttribute(Global.session_user) : null);
	}
	
	public static void setUser(HttpSession session, baseUser utente) {
		
		session.setAttribute(session_user, utente);
	}
	    
    /**
     * Builds a fresh object every time and does not store it in the session.
     */
    public static baseReparti getReparti(HttpSession session) {
    	
    	return new baseReparti(session);
    }
    
    /**
     * Returns the stored object; a new one is created and stored only when none exists and create
     * is true. A null session with create true ends in the wrapped exception.
     */
    public static baseReparti getReparti(HttpSession session, boolean create) throws Exception {
    	
    	baseReparti reparti = (baseReparti) (session !=null ? session.getAttribute(session_reparti) : null);
    	if(reparti == null && create)
    		reparti = Global.setReparti(session);
    	return reparti;
    }
    
    public static void setReparti(HttpSession session, baseReparti reparti) {
    	
    	session.setAttribute(session_reparti, reparti);
    }
    
	/**
	 * Any failure while building or storing is printed and rethrown as a plain Exception with a
	 * fixed message, and the original is not attached as its cause.
	 */
	public static baseReparti setReparti(HttpSession session) throws Exception {
    	
    	baseReparti reparti = null;
    	try {
    		reparti = getReparti(session);
    		setReparti(session, reparti);
    	} catch (Exception e) {
    		e.printStackTrace();
    		throw new Exception("errore nella creazione di baseReparti!");
    	}
    	return reparti;
    }

}
