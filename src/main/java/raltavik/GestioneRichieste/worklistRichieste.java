package raltavik.GestioneRichieste;

import obdaTro.toolkit.html.toolkitHTML;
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

/**
 *   Worklist delle richieste
 *
 *   HTTP Servlet che crea la worklist
 */
public class worklistRichieste extends HttpServlet {

    private ServletConfig sConfig = null;
    private ServletContext context = null;

    /**
     *    Inizializza la servlet
     *
     *    @param  sConfig       oggetto ServletConfig
     *    @throws ServletException
     */
    public void init(ServletConfig sConfig) throws ServletException {
      super.init(sConfig);
      this.sConfig = sConfig;
      this.context = this.sConfig.getServletContext();
    }

    /**
     *    Distrugge la servlet
     */
    public void destroy() {
    }

    /**
    *   Restituisce il baseUser in sessione
    *
    *   @param session         variabile di sessione
    *   @return                l'oggetto baseUser
    */
    private baseUser getVarContextSession(HttpSession session) {
        CVarContextSession cvarsession = null;
        cvarsession = new CVarContextSession(session, this.context);
        return cvarsession.getBaseUser();
    }

    /**
     * Gestisce la ricezione delle richieste dal browser
     *
     * @param request           oggetto HttpServletRequest
     * @param response          oggetto HttpServletResponse
     * @throws ServletException
     * @throws IOException
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {

        response.setContentType("text/html");
        PrintWriter out = null;
        HttpSession session = null;

        // Utente estratto dalle variabili di contesto della sessione
        baseUser _req_object = null;

        // Oggetto logger
        CLogError logger     = null;

        try {

            out = response.getWriter();
            session = request.getSession(false);
            //pagina di errore con codice html
             if(session == null){
              out.println(CSessionError.buildHTML());
            } else {
            _req_object = this.getVarContextSession(session);

            // Istanziamo logger
            logger = new CLogError(_req_object.db.getWebConnection(), request, "SL_worklistRichieste", _req_object.login);
            logger.setClassName("raltavik.GestioneRichieste.SL_worklistRichieste");
            logger.setFileName("SL_worklistRichieste.java");
            logger.writeLog("Inizio SL_worklistRichieste", CLogError.LOG_DEBUG);

            CUtility.datiFormLog("SL_worklistRichieste", request, logger);

            worklistRichiesteClass wtc = new worklistRichiesteClass(request, this.context, session, "", logger, _req_object);

            out.println(wtc.creaOutput());

         }//else
        } catch (Exception e) {

            out.println(new toolkitHTML().escapeHTML(e.toString()));

            e.printStackTrace();
            if (logger != null) {
                logger.writeLog(this.getClass().getName() + ".processRequest " + e.getMessage(), CLogError.LOG_ERROR);
            }
        }

        out.close();
    }

    /**
    * Metodo doGet
    */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
    * Metodo doPost
    */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
    *   Descrizione della servlet
    *   @return                 stringa descrittiva
    */
    public String getServletInfo() {
        return "Short description";
    }
}
