/*
 * Serves the two-frame page for associating articles with an exam. When a session exists, it loads
 * the logged user, sets up a logger and looks up the exam description in tab_esa by the iden
 * parameter. It then prints a frameset whose left frame loads ElencoArticoli and whose right frame
 * loads ArticoliEsamiAssociati; both frames receive the exam id and description as URL parameters.
 * Without a session it prints the session-error page. The session, user and logger are instance
 * fields reused by the helper methods, and processRequest is synchronized so requests do not
 * overwrite them for each other.
 */
package raltavik.Tabelle.esame;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;
import raltavik.sql.TableResultSet;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;

/**
 *
 *
 * Questa classe &eacute; il Frameset degli articoli associati ad un esame.
 * Divide il frame della pagina in due colonne: elenco articoli e articoli esami associati.
 */
public class AssociazioneMaterialiFrameSet extends HttpServlet {
    /**
     * This field is shared across requests and set anew by each processRequest call.
     */
    private HttpSession session = null;
	private ServletConfig sConfig = null;
	private ServletContext context = null;
	private CLogError log = null;
	private baseUser logged_user = null;

	/** Initializes the servlet.
     */
    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
		sConfig = config;
		context = sConfig.getServletContext();
    }

    /** Destroys the servlet.
     */
    @Override
    public void destroy() {

    }

	private void getVarContextSession (){
		CVarContextSession myContextSession = new CVarContextSession (session, context);
		logged_user = myContextSession.getBaseUser ();
	}

    /** Supporta sia il metodo GET, che il metodo POST di HTTP.
     */
	protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
	    response.setContentType("text/html");
	    PrintWriter out = response.getWriter();
	    String iden=null;
	    String descr_esame=null;
	    try {
		    session = request.getSession(false);
		    if (session == null){
		    	out.println (CSessionError.buildHTML ());
    			out.close();
	    	}else{
	    	    // Must run before the logger is built, because the logger takes its connection and
	    	    // login from logged_user.
	    	    getVarContextSession ();
	    	    new CContextParam (this);
	    	    new CClientParam (request);
        		log = new CLogError (logged_user.db.getWebConnection (), request, "AssociazioneMaterialiFrameSet", logged_user.login);
			    log.setClassName ("raltavik.Tabelle.tabEsame.AssociazioneMaterialiFrameSet");
			    log.setFileName ("AssociazioneMaterialiFrameSet.java");
	    	    log.writeLog ("Inizio della costruzione del frameset AssociazioneMaterialiFrameSet", CLogError.LOG_DEBUG);
	    	    CUtility.datiFormLog ("AssociazioneMaterialiFrameSet", request, log);
	    	    iden=request.getParameter("iden");
	    	    // The description is fetched before the page is written so that it can go into
	    	    // both frame URLs; an unknown or non-numeric id yields an empty description.
	    	    descr_esame=search_descr_tipo_esame(iden);
	    	    creaPaginaHtml(out,iden,descr_esame);
	    	    out.close();
	    	}
	    }catch (Exception e){
    		e.printStackTrace();
	    	log.writeLog ("raltavik.Tabelle.tabEsame.AssociazioneMaterialiFrameSet.processRequet: " + e.getMessage (), CLogError.LOG_ERROR);
	    }
	}

	/*
	 * Restituisce il valore se numerico, altrimenti null da usare nella query.
	 */
	private static String valoreNumerico(String valore){
	    if(valore!=null && valore.matches("-?\\d+(\\.\\d+)?")){
	        return valore;
	    }
	    return "null";
	}

	/*
	 * Codifica il valore per l'uso come parametro di un URL.
	 */
	private static String codificaUrl(String valore) throws UnsupportedEncodingException{
	    return URLEncoder.encode(String.valueOf(valore), "UTF-8");
	}

	/**
	 * Cerca la descrizione dell'esame.
	 */
	private String search_descr_tipo_esame(String iden){
	    TableResultSet tableResult=new TableResultSet();
	    String descr="";
	    try{
	        tableResult.getResultSet(logged_user.db.getDataConnection(),
	                "select descr from tab_esa where iden = "+valoreNumerico(iden));
	        if(tableResult.rs.next()){
	            descr=tableResult.rs.getString("descr");
	        }
	    }catch(Exception e){
	        e.printStackTrace();
	        log.writeLog ("raltavik.Tabelle.tabEsame.AssociazioneMaterialiFrameSet.search_descr_tipo_esame(): " + e.getMessage (),CLogError.LOG_ERROR);
	    }finally{
	        try{
	            tableResult.close();
	        }catch(Exception e){
	            e.printStackTrace();
	        }
	    }
	    return descr;
	}
	/**
	 * Creo la pagine html.
	 */
	private void creaPaginaHtml(PrintWriter out,String iden,String descr_esame){
	    try{
	        classFrameHtmlObject frameTreeObject=null;
			classFramesetHtmlObject framesetObject=null;
	        classHeadHtmlObject headObject=null;
			Document document=null;
			classFrameHtmlObject frameHtmlObject=null;
			Html html=null;
			String myUrl=null;
	        document=new Document();
	        document.setDoctype(new Doctype.Html40Transitional());
            headObject=new classHeadHtmlObject();
	        headObject.addElement (new classMetaHtmlObject ());
            document.setTitle(new Title("Associazione Materiali all'Esame"));
            document.setHead(headObject);
	        // "300,*" gives the first frame 300 pixels and the second frame the rest of the space.
	        framesetObject = new classFramesetHtmlObject("300,*","","NO","0");
	        framesetObject.addAttribute("framespacing","0");
	        framesetObject.addAttribute("id","oFramesetAssociazioneArticoli");
			// Example: iden "15" with the description "Rx torace" gives
			// ElencoArticoli?descr_esame=Rx+torace&iden_esame=15.
			myUrl = "ElencoArticoli"+ "?descr_esame="+codificaUrl(descr_esame);
	        myUrl = myUrl + "&iden_esame=" + codificaUrl(iden);
	        frameTreeObject=new classFrameHtmlObject("ElencoArticoliFrame",myUrl,"NO");
	        frameTreeObject.setNoResize(true);
			framesetObject.appendSome (frameTreeObject);
	        myUrl = "ArticoliEsamiAssociati" + "?iden_esame=" +codificaUrl(iden);
	        myUrl = myUrl + "&descr_esame="+codificaUrl(descr_esame);
			// ArticoliEsamiAssociatiPagina's form posts to this frame name, so renaming it breaks
			// the right-hand refresh. The URL carries iden_esame, which that page reads in its
			// constructor.
			frameHtmlObject = new classFrameHtmlObject("ArticoliEsamiAssociatiFrame", myUrl, "NO");
	        frameHtmlObject.setNoResize(true);
			framesetObject.appendSome(frameHtmlObject);
			html=new Html();
			// The frameset is added as already-rendered text, after both frames were appended to
			// it.
			html.addElement(framesetObject.toString());
			document.setHtml(html);
			out.println(document.toString());
	    }catch(Exception e){
	        e.printStackTrace();
			log.writeLog("raltavik.Tabelle.tabEsame.AssociazioneMaterialiFrameSet.creaPaginaHtml(): " + e.getMessage(), CLogError.LOG_ERROR);
	    }
	}
	/** Gestisce le richieste HTTP GET.
     */
    @Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
	    processRequest(request, response);
	}

	/** Gestisce le richieste HTTP POST.
     */
    @Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
	    processRequest(request, response);
	}

	/** @return Ritorna una breve descrizione della servlet.
     */
	public String getServletInfo() {
	    return "Short description";
	}
}
