package raltavik.Tabelle.aree_provenienze;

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

//estende direttamente la HttpServlet
public class SL_ProvenienzeDaAssociare extends HttpServlet {
	/* Variabili sull'ambiente web e di sessione */
	private ServletConfig sConfig = null;
	private ServletContext context = null;
	private HttpSession session = null;
	private baseUser logged_user = null;

	/**
	 * Initializes the servlet.
	 */
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		this.sConfig = config;
		this.context = sConfig.getServletContext();
	}

	/**
	 * Destroys the servlet.
	 */
	public void destroy() {
	}

	/*
	 * Metodi di sessione
	 */

	/**
	 * Prende gli oggetti di sessione
	 */
	private void getVarContextSession() {
		CVarContextSession cv = new CVarContextSession(this.session,
				this.context);
		logged_user = cv.getBaseUser();
	}

	/**
	 * Processes requests for both HTTP <code>GET</code> and <code>POST</code>
	 * methods.
	 * 
	 * @param request
	 *            servlet request
	 * @param response
	 *            servlet response
	 * 
	 * @throws ServletException
	 *             if a servlet-specific error occurs
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	protected void processRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		CLogError log = null;

		try {
			/* recupero dati di sessione */
			HttpSession session = request.getSession(false);
			/* controllo sessione */
			if (session == null) {
				out.println(CSessionError.buildHTML());
				out.close();
			} else {
				baseUser logged_user = new CVarContextSession(session,
						this.context).getBaseUser();
				/*
				 * Dati utente e log La classe-interfaccia accedendo direttamente in
				 * sessione ,var of context, mi prende le informazioni legate
				 * all'utente
				 */
				log = new CLogError(logged_user.db.getWebConnection(), request,
						"SL_ProvenienzeDaAssociare", logged_user.login);
				log.setClassName("raltavik.Tabelle.aree_provenienze.SL_ProvenienzeDaAssociare");
				log.setFileName("SL_ProvenienzeDaAssociare.java");
				log.writeLog(
						"Inizio della costruzione della pagina HTML per SL_ProvenienzeDaAssociare",
						CLogError.LOG_DEBUG);
				// salva i dati della form
				CUtility.datiFormLog("SL_ProvenienzeDaAssociare", request, log);

				out.println((new CProvenienzeDaAssociare(log, logged_user,session,context,request))
						.creaWorklist());
				
				out.close();
			}

		} catch (Exception e) {
			/*
			 * Eccezzione nell'esecuzione della servlet, salviamo nel file di
			 * log.
			 */
			e.printStackTrace();
			if (log != null)
				log.writeLog(
						"raltavik.Tabelle.aree_provenienze.SL_ProvenienzeDaAssociare.processRequest "
								+ e.getMessage(), CLogError.LOG_ERROR);
		}
	}

	// <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
	/**
	 * Handles the HTTP <code>GET</code> method.
	 * 
	 * @param request
	 *            servlet request
	 * @param response
	 *            servlet response
	 * 
	 * @throws ServletException
	 *             if a servlet-specific error occurs
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		processRequest(request, response);
	}

	/**
	 * Handles the HTTP <code>POST</code> method.
	 * 
	 * @param request
	 *            servlet request
	 * @param response
	 *            servlet response
	 * 
	 * @throws ServletException
	 *             if a servlet-specific error occurs
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		processRequest(request, response);
	}

	/**
	 * Returns a short description of the servlet.
	 * 
	 * @return a String containing servlet description
	 */
	public String getServletInfo() {
		return "Short description";
	}// </editor-fold>
}
