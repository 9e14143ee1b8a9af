package raltavik.GesMagazzino;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classMetaHtmlObject;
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

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;

/**
 * <p>Servlet Magazzini.</p>
 */

public class GesMagazzinoFrameset extends HttpServlet {
	/** Riferimento alla session della Servlet*/
	private HttpSession session = null;  
	
	/** istanza del servlet config*/
	private ServletConfig sConfig = null;	
	/** istanza del servlet context*/
	private ServletContext context = null;
	
	/** istanza del record dell'utente loggato*/
	private baseUser logged_user = null;
	
	/** dati del pc client*/
	private basePC pc=null;
	
	/** tipo di ricerca*/
	private String tipo_ricerca=null;
	
	/** menu attivo*/
	private String menuVerticalMenu=null;
	
	/** tipo frame rows menu*/
	private String frame_rows=null;
	
	/** nome della tabella da gestire*/
	private String nome_tabella=null;
	
	public void init(ServletConfig cfg) throws ServletException {
		super.init(cfg);
		this.sConfig = cfg;
		this.context = this.sConfig.getServletContext();
	}
	
	/**
	 * Destroys the servlet.
	 */  
	public void destroy() {
		
	}
	
	
	/**Aggiunge un attributo dato chiave valore alla sessione
	 * @param key Chiave dell'attributo da aggiungere
	 * @param value Valore attributo
	 */	
	private synchronized void setAttr(String key,Object value){
		session.setAttribute(key,value);
	}
	
	/**
	 * Il metodo recupera utente loggato e dati del pc dalla sessione corrente.
	 */
	private void getVarContextSession() {
		CVarContextSession varSess = null;
		varSess = new  CVarContextSession(session,context);
		logged_user = varSess.getBaseUser();
		pc = varSess.getBasePC();
	}

	/** 
	 * Processes requests for both HTTP 
	 * <code>GET</code> and <code>POST</code> methods.
	 * @param request servlet request
	 * @param response servlet response
	 * @throws ServletException if a servlet-specific error occurs
	 * @throws IOException if an I/O error occurs
	 */
	
	protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		
		
		response.setContentType("text/html");  
		PrintWriter out = response.getWriter();
		
		CLogError log = null;
		GestMagazzino gestione_magazzino =null;
		
		try {
			/** set della sessione*/
			session = request.getSession(false); 
			if (session == null)
				out.println(CSessionError.buildHTML()); 
			else{ 
				/** impostazione variabili della servlet*/
				getVarContextSession();
					
				/** set del log per gli errori*/
				log = new CLogError(logged_user.db.getWebConnection(),request, "SL_GesMagazzinoFrameset",logged_user.login);
				log.setClassName("raltavik.GesMagazzino.SL_GesMagazzinoFrameset");
				log.setFileName("SL_GesMagazzinoFrameset.java");
				log.writeLog("Inizio SL_GesMagazzinoFrameset",CLogError.LOG_DEBUG);
				CUtility.datiFormLog("SL_GesMagazzinoFrameset",request,log);
				
				/** recupero parametri*/
				tipo_ricerca = request.getParameter("tipo_ricerca");
				menuVerticalMenu = request.getParameter("menuVerticalMenu");
				frame_rows =  request.getParameter("frame_rows");
				nome_tabella =  request.getParameter("nome_tabella");
				String nome_funzione_ricerca = request.getParameter("nome_funzione_ricerca");
				/** salvo tutti i dati in sessione*/
				gestione_magazzino = new GestMagazzino(tipo_ricerca,frame_rows,nome_tabella,menuVerticalMenu,pc.sezione_maga,nome_funzione_ricerca);
				setAttr("gestione_magazzino",gestione_magazzino);
				
				/** ritorna pagina html*/
				creaPaginaHtml(out,log);
			}
			
			out.close();
		}catch(Exception e){
			e.printStackTrace();
			if (log != null)
				log.writeLog("raltavik.GesMagazzino.GesMagazzinoFrameset.processRequest:" + e.getMessage(), CLogError.LOG_ERROR);
			throw new ServletException(e);
		}
	}
	
	/** Metodo che scrive la pagina html*/
	private void creaPaginaHtml(PrintWriter out,CLogError log){
		Document 		myDoc = null; 
		Title 				myTitle = null; 
		classHeadHtmlObject 	myHead = null; 		
		String rows = null;
		classFramesetHtmlObject 	myFrameset = null; 
		classFrameHtmlObject myFrame = null;
		
		try{
			
			// Inizializziamo il documento 
			myDoc = new Document(); 
			myDoc.setDoctype(new Doctype.Html40Transitional());
			// Initializziamo il nodo Head del documento 
			myTitle = new Title("Magazzino");
			myHead = new classHeadHtmlObject();
			myHead.addElement(myTitle);
			myHead.addElement(new classMetaHtmlObject());
			// Inseriamo il nodo nel documento 
			myDoc.setHead(myHead);
			
			rows = frame_rows + ",*";
			myFrameset = new classFramesetHtmlObject(rows,"","NO","0");
			myFrameset.addAttribute("framespacing", "0");
			myFrameset.addAttribute("id", "oFramesetGesMagazzino");
			
			myFrame = new classFrameHtmlObject("RicercaMagazzinoFrame","Ricerca","NO");
			myFrame.setNoResize(true);
			myFrameset.appendSome(myFrame);
			
			myFrame = new classFrameHtmlObject("RecordMagazzinoFrame","blank","NO");
			myFrame.setNoResize(true);
			myFrameset.appendSome(myFrame);

			myDoc.setHtml(new Html(myFrameset.toString()));
			
			out.println(myDoc.toString());
			
		}catch(Exception e){
			e.printStackTrace();
			log.writeLog("raltavik.GesMagazzino.GesMagazzinoFrameset.creaPaginaHtml():" + e.getMessage(), CLogError.LOG_ERROR);
		}
	}
	
	// <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
	
	/**
	 * Handles the HTTP <code>GET</code> method.
	 * @param request servlet request
	 * @param response servlet response
	 * @throws ServletException if a servlet-specific error occurs
	 * @throws IOException if an I/O error occurs
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		processRequest(request, response);
	} 
	
	/**
	 * Handles the HTTP <code>POST</code> method.
	 * @param request servlet request
	 * @param response servlet response
	 * @throws ServletException if a servlet-specific error occurs
	 * @throws IOException if an I/O error occurs
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		processRequest(request, response);
	}
	
	/** 
	 * Returns a short description of the servlet.
	 */
	public String getServletInfo() {
		return "Short description";
	}
	// </editor-fold>
}
