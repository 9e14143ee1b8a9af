package raltavik.RicercaEsami;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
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

/**
 * 
 * @see Servlet per la creazione della pagina di ricerca esami.
 * 
 * Parametro ricevuto dal client: param_ric_esa
 */
public class ParametriRicercaEsa extends HttpServlet {

    private HttpSession session = null;
    private ServletConfig sConfig = null;
    private ServletContext context = null;

	/**
	 * Inizializzazione servlet
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
        super.init(config);
        sConfig = config;
        context = sConfig.getServletContext();
    }

	/**
	 * Distruzione servlet
	 */
    public void destroy() {
    }

    /**
     * Processhandler delle richieste HTTP <code>GET</code> e <code>POST</code>. 
     * 
     * @param request	Passaggio la request per ricevere i dati dalla servlet chiamante
     * @param response	Passaggio la response per rispondere alla servlet chiamante
     * 
     */
	protected synchronized void processRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		CLogError log = null;
		baseUser login = null;
		try {
			/** SE NON TROVA LA SESSIONE */
			session = request.getSession(false);

			if (session == null) {
				out.println(CSessionError.buildHTML());
				out.close();
			} else {
				/** PARAM. DI CONFIGURAZIONE DELL'APPLICAZIONE */
				new CContextParam(this);

				/** PARAM. DI CONFIGURAZIONE DEL CLIENT */
				new CClientParam(request);

				/** variabili di sessione */
				login = getVarContextSession();
				
				/** GESTIONE DI LOG */
				log = new CLogError(login.db.getWebConnection(), request, "SL_ParametriRicercaEsa", login.login);
				// SETTA IL NOME DELLA CLASSE
				log.setClassName("raltavik.RicercaEsami.SL_ParametriRicercaEsa");
				// SETTA IL NOME DELLA SERVLET
				log.setFileName("SL_ParametriRicercaEsa.java");
				log.writeLog("Inizion SL_ParametriRicercaEsa", CLogError.LOG_DEBUG);

				CUtility.datiFormLog("SL_ParametriRicercaEsa", request, log);
				/** CREA LA PAGINA IN PARTENZA (VUOTA) */
				CreaPaginaEsa pagina = new CreaPaginaEsa(request, context, session, log, login);
				// AGGIUNGE LA STRINGA RITORNATA AL BUFFER PER L'OUTPUT
				out.println(pagina.creaPagRic());
				// CHIUDO LO STREAM DI OUTPUT
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (log != null)
				log.writeLog("raltavik.RicercaEsami.ParametriRicercaEsa.processRequest: "+ e.getMessage(), CLogError.LOG_ERROR);
			if (!response.isCommitted())
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}

	/**
	 * 
	 * Recupero base user
	 * 
	 * @return baseUser
	 */
	private baseUser getVarContextSession() {
    	CVarContextSession var_context = new CVarContextSession(session, context);
    	return var_context.getBaseUser();
	}


	/**
     * Handles the HTTP
     * 
     * <code>GET</code>
     * 
     * method.
     * 
     * @param request
     *            servlet request
     * @param response
     *            servlet response
     * @throws ServletException
     *             if a servlet-specific error occurs
     * @throws IOException
     *             if an I/O error occurs
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Handles the HTTP
     * 
     * <code>POST</code>
     * 
     * method.
     * 
     * @param request
     *            servlet request
     * @param response
     *            servlet response
     * @throws ServletException
     *             if a servlet-specific error occurs
     * @throws IOException
     *             if an I/O error occurs
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Returns a short description of the servlet.
     * 
     * @return a String containing servlet description
     */
    public String getServletInfo() {
        return "Short description";
    }

}
