package raltavik.GestioneAnagrafica;

import raltavik.a_sql.CDataBaseIX;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classHeadHtmlObject;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CSessionError;

import lanleVan.classJsObject;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Html;

/**
 * <p>Title: SL_EsenzioniPaziente</p>
 * <p>Description: Servlet dedicata alla visualizzazione delle
 * esenzioni del paziente</p>
 */

public class SL_EsenzioniPaziente extends HttpServlet
{
  // contesto dell'applicazione
  private ServletContext context = null;
  // sessione del server
  private HttpSession session = null;
  // classe che contiene le variabili di sessione
  private baseUser logged_user = null;
  // classe che contiene i dati relativi alle variabili globali
  private baseGlobal v_globali = null;

  @Override
  public void init(ServletConfig config) throws ServletException
  {
    super.init(config);
    // The context is kept because each request builds CVarContextSession from it.
    context = config.getServletContext();
  }

  /**
   * Destroy method for servlet.
   */
  public void destroy()
  {

  }

	/**
	 * Metodo che permette di estrarre i dati riguardanti le variabili
	 * di sessione, settate nel momento del login.
	 * @throws RaltavikHttpException In caso di errore
	 */
	private void getVarContextSession() throws RaltavikHttpException
  {
    // This method writes to the instance fields. processRequest declares locals with the same
    // names and does not read these fields.
    CVarContextSession var_contex_session = new CVarContextSession(this.session,this.context);
    this.logged_user = var_contex_session.getBaseUser();
    try
    {
  		this.v_globali = var_contex_session.getBaseGlobal();    	
    }
    catch(Exception ex)
    {
    	ex.printStackTrace();
    	// Any failure while reading the globals is rethrown as RaltavikHttpException with the same
    	// message.
    	throw new RaltavikHttpException(ex.getMessage());
    }
  }
  
  /**
   * Processes requests for both HTTP <code>GET</code> and <code>POST</code>
   * methods.
   *
   * @param request servlet request
   * @param response servlet response
   * @exception ServletException if a servlet-specific error occurs
   * @exception IOException if an I/O error occurs
   */
  protected void processRequest(HttpServletRequest request,
		HttpServletResponse response) throws ServletException, IOException
  {
    response.setContentType("text/html");
    classHeadHtmlObject head = new classHeadHtmlObject();
    Body body = new Body();
    Html html = new Html();
    PrintWriter out = response.getWriter();
    CDataBaseIX db = null;
    CLogError log = null;
    // getSession(false) never creates a session, so a request without one gets the session error
    // page.
    HttpSession session = request.getSession(false);
    // These locals hide the instance fields, so each request's user and globals stay separate on
    // the shared servlet instance.
    baseUser logged_user = null;
    baseGlobal v_globali = null;
    
    if(session != null)
    {
	    try
	    {
				CVarContextSession var_contex_session = new CVarContextSession(session, this.context);
				logged_user = var_contex_session.getBaseUser();
				v_globali = var_contex_session.getBaseGlobal();
				CContextParam param = new CContextParam(this);
				// TIPODB must be an integer context parameter. A missing or non-numeric value
				// throws and skips the rest of this block.
				db = new CDataBaseIX(logged_user, Integer.parseInt(param.getParam("TIPODB")) );
				db.connect();
				// The log exists only after the connection succeeds. Failures before this point go
				// only to the stack trace, because log is still null.
				log = new CLogError(db.m_dbWeb.getConnection(), request, "SL_EsenzioniPaziente",
					logged_user.login);
				log.setClassName("raltavik.GeTabAnag.SL_EsenzioniPaziente");
				log.setFileName("SL_EsenzioniPaziente.java");
				log.writeLog("Inizio della costruzione della pagina HTML per SL_EsenzioniPaziente",
					CLogError.LOG_DEBUG);
				CUtility.datiFormLog("SL_EsenzioniPaziente", request, log);
				CEsenzioniPaziente cEsenzioniPaziente = new CEsenzioniPaziente(log);
				// buildHTML fills head and body. If it or any earlier step throws, the page is
				// still written with whatever they already hold.
				cEsenzioniPaziente.buildHTML(head,body,logged_user,db,request,v_globali,context,session);
	    }
	    catch(Exception ex)
	    {
	    	ex.printStackTrace();
	    	if (log != null)
	    		log.writeLog("raltavik.GeTabAnag.SL_EsenzioniPaziente.processRequest " + ex.getMessage(),
	    			CLogError.LOG_ERROR);
	    }
	    html.addElement(head.toString() + "\n");
			// This script is appended after the content built by CEsenzioniPaziente.
			body.addElement("<SCRIPT>fillLabels(arrayLabelName,arrayLabelValue);</SCRIPT>\n");

			// Setto il menu contestuale per la pagina
			try
			{
				// This call has its own try, so a failure here still lets the page be written.
				classJsObject.setNullContextMenuEvent(body,logged_user);
			}
	    catch(Exception ex)
	    {
	    	ex.printStackTrace();
	    	if (log != null)
	    		log.writeLog("raltavik.GeTabAnag.SL_EsenzioniPaziente.processRequest() " +
	    			"setNullContextMenuEvent " + ex.getMessage(), CLogError.LOG_ERROR);
	    }

	    html.addElement(body.toString() + "\n");
      out.println(html.toString());
    }
    else
    {
      out.println(CSessionError.buildHTML());
    }
    // The writer is closed on both branches.
    out.close();
  }

  /**
   * Handles the HTTP <code>GET</code> method.
   */
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    processRequest(request, response);
  }

  /**
   * Handles the HTTP <code>POST</code> method.
   */
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    processRequest(request, response);
  }

  /**
   * Returns a short description of the servlet.
   */
  public String getServletInfo()
  {
    return "Short description";
  }
}
