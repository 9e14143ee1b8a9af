/*
 * Servlet answering GET and POST through the same processRequest. If the request has no existing
 * session, it writes a session-error page. Otherwise it loads the user from the session and the
 * context, logs the start of the request and the form data, and writes the HTML returned by
 * ElencoArticoliPagina. On failure it logs the error when the logger already exists, and sends a
 * 500 status if the response is not yet committed.
 */
package raltavik.Tabelle.esame;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ElencoArticoli extends HttpServlet {

    private HttpSession 			session				= null;
    private ServletConfig 			sConfig				= null;
    private ServletContext 			context				= null;
    
    private baseUser 				logged_user			= null;
    
    /**
     * The servlet context is kept here so that each request can later read the user through
     * CVarContextSession.
     */
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        this.sConfig = config;
        context = sConfig.getServletContext();
    }
    
    public ElencoArticoli() {
      }
      
    public void destroy() {
    }

    /**
     * Reads the session field, so it must run only after processRequest has set that field for the
     * current request.
     */
    private void getVarContextSession()	{
		CVarContextSession 	var_session 	= new CVarContextSession(session, context);
		logged_user 				= var_session.getBaseUser();
    }

    /**
	 * @param request - servlet request
	 * @param response - servlet response
	 * @throws ServletException if a servlet-specific error occurs
	 * @throws IOException if an I/O error occurs
	 */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
     // The method is synchronized because session and logged_user are instance fields that every
     // request overwrites; only one request at a time runs through it.
     response.setContentType("text/html");
     PrintWriter out 			= response.getWriter();
     
     ElencoArticoliPagina pagina	= null;
     CLogError err						= null;
     
    try {
        // Passing false means no new session is created, so null means the caller has no session
        // yet.
        session=request.getSession(false);
      
        if (session == null) {
             out.println(CSessionError.buildHTML());
             out.close();
        } else {
	        getVarContextSession();
				// If no user was found, logged_user is null and this line throws; err is then
				// still null, so the catch skips logging and only sends the 500 status.
				err						= new CLogError(logged_user.db.getWebConnection(),request,"ElencoArticoli",logged_user.login);
				err.setClassName("raltavik.Tabelle.tabEsame.ElencoArticoli");
				err.setFileName("ElencoArticoli.java");
				err.writeLog("Inizio della costruzione della pagina HTML per ElencoArticoli",CLogError.LOG_DEBUG);
				CUtility.datiFormLog("ElencoArticoli",request,err);

			pagina	= new ElencoArticoliPagina(logged_user,session
					,context
					,request);
	        out.println(pagina.writeHtml());
	
	        out.close();
    	}
    }catch(Exception e){
	   	e.printStackTrace();
	   	// il log non esiste se l'errore avviene prima della sua creazione
	   	if (err != null) {
			err.writeLog(e.getMessage(),CLogError.LOG_ERROR);
	   	}
	   	// sendError cannot be used once output has been committed, for example after the page was
	   	// written and out was closed, so it is attempted only before that point.
	   	if (!response.isCommitted()) {
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
	   	}
    }	
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

            processRequest(request, response);
     
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

    		    processRequest(request, response);
    }

    /* (non-Java-doc)
     * @see javax.servlet.http.HttpServlet#getServletInfo()
     */
    public String getServletInfo() {
        return "Short description";
    }

}
