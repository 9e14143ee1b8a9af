package raltavik.GesMagazzino;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.sql.TableResultSet;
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

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * <p>Servlet che permette di associare ad uno specifico articolo/magazzino la giacenza.</p>
 */

public class AssociaArtMagaGiacenze extends HttpServlet {
	/** Riferimento alla session della Servlet*/
	private HttpSession session = null;
	/** istanza del servlet config*/
	private ServletConfig sConfig = null;	
	/** istanza del servlet context*/
	private ServletContext context = null;
	/** istanza del record dell'utente loggato*/
	private baseUser logged_user = null;
	/** id articolo*/
	private String iden_articolo=null;
	/** id magazzino*/
	private String iden_magazzino=null;
	/** varaibili usate per la gestione dei movimenti dei magazzini*/
	/** giacenza*/
	private String giacenza=null;
	/** scorta minima*/
	private String scorta_minima=null;
	
	public void init(ServletConfig cfg) throws ServletException {
		super.init(cfg);
		this.sConfig = cfg;
		this.context = this.sConfig.getServletContext();
	}
	
	public void destroy() { }
	
	/**
	 * Il metodo recupera l'utente loggato dalla sessione corrente.
	 */
	private void getVarContextSession(){
		logged_user = (new CVarContextSession(session,context)).getBaseUser();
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
		try {  	
			/** Ottengo la sessione...*/
			session = request.getSession(false);			
						
			if(session == null){ 
				/** Se la sessione e` nulla --> errore.*/
				out.println(CSessionError.buildHTML());  
				out.close();  				
			} else {
				/** recupero dati context*/
				getVarContextSession();
				
				/** parametri sessione*/
				CContextParam cParam = new CContextParam(this); 
				CClientParam cParam2 = new CClientParam(request);
				
				/** recupero log errori*/
				log = new CLogError(logged_user.db.getWebConnection(),request, "SL_AssociaArtMagaGiacenze",logged_user.login);
				log.setClassName("raltavik.GesMagazzino.SL_AssociaArtMagaGiacenze");
				log.setFileName("SL_AssociaArtMagaGiacenze.java"); 
				
				/** parametri richiesta*/
				log.writeLog("Inizio SL_AssociaArtMagaGiacenze",CLogError.LOG_DEBUG);
				CUtility.datiFormLog("SL_AssociaArtMagaGiacenze",request,log);
				
				/*** recupero parametri*/
				iden_articolo = request.getParameter("articolo");
				iden_magazzino = request.getParameter("magazzino");
				if ( iden_articolo != null && iden_magazzino != null && !iden_articolo.equalsIgnoreCase("") && !iden_magazzino.equalsIgnoreCase("")){
					cerca_mg_giacenze(iden_articolo,iden_magazzino,log);
				}
				
				out.println(creaPaginaHtml(log));
				out.close();			
			}  
		} catch(Exception e) {
			e.printStackTrace();
			if (log != null) log.writeLog("raltavik.GesMagazzino.AssociaArtMagaGiacenze.processRequest: " + e.getMessage(), CLogError.LOG_ERROR);
		}
	}
	
	private void cerca_mg_giacenze(String art,String magaz,CLogError log){
		giacenza = "";
		scorta_minima = "";
		try{
			TableResultSet rsset = new TableResultSet();
			/** gli identificativi sono numerici: il parsing evita l'iniezione nella query*/
			String query = 	"select giacenza, scorta_minima from mg_giacenze" +
			" where iden_art = " + Long.parseLong(art) +
			" and iden_magazzino = " + Long.parseLong(magaz);
			
			rsset.getResultSet(logged_user.db.getDataConnection(),query);
			try{
				if(rsset.rs.next()){
					giacenza = rsset.rs.getString("giacenza");
					scorta_minima = rsset.rs.getString("scorta_minima");
				}else{
					giacenza = "";
					scorta_minima = "";
				}
			}finally{
				rsset.close();
			}
		}catch(Exception e){
			e.printStackTrace();
			log.writeLog("raltavik.GesMagazzino.AssociaArtMagaGiacenze.cerca_mg_giacenze(): " + e.getMessage(), CLogError.LOG_ERROR);
		}
	}
	
	public String creaPaginaHtml(CLogError log){
		Document doc = new Document();
		try{
			Body body = new Body(); 
			doc.setHead(new classHeadHtmlObject());
			doc.appendHead(addTopJScode(log));
			body.addElement(new classFormHtmlObject("form_movimenti","","POST").toString());//anche aperto e chiuso
			classJsObject.setNullContextMenuEvent(body,logged_user);
			doc.setBody(body);
		}catch(Exception e){
			e.printStackTrace();
			log.writeError("raltavik.GesMagazzino.AssociaArtMagaGiacenze.creaPaginaHtml() " + e.getMessage());
		}
		return doc.toString();
	}
	
	private String addTopJScode(CLogError log) {
		StringBuffer buffer = new StringBuffer();
		try{
			if (giacenza == null) giacenza = ""; 
			if (scorta_minima == null) scorta_minima = ""; 
			buffer.append("<SCRIPT>\n");
			if(iden_articolo!=null && iden_magazzino!=null){
				/** impostazione variabili privato su pagina di provenienza*/
				buffer.append("opener.document.form_mg_mov.giacenza.value = '" + giacenza + "';");
				buffer.append("opener.document.form_mg_mov.scorta.value = '" + scorta_minima + "';");
				buffer.append("self.close();");	
			}
			else {
				buffer.append("self.close();\n");
			}
			buffer.append("</SCRIPT>");
		}catch(Exception e){
			e.printStackTrace();
			log.writeLog("raltavik.GesMagazzino.AssociaArtMagaGiacenze.addTopJScode(): " + e.getMessage(), CLogError.LOG_ERROR);
		}
		return buffer.toString();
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
