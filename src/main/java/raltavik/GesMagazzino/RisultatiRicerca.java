/*
 * Serves the warehouse search results page for GET and POST. Without an existing session it
 * answers with the session error page. Otherwise it reads the logged user, wraps the request in a
 * CClientParam, opens a request log, and passes these, with the GestMagazzino stored under
 * "gestione_magazzino", to RisultatiRicercaPagina. The HTML that class builds is written to the
 * response. Errors are logged when the log exists and rethrown as ServletException.
 */
package raltavik.GesMagazzino;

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

public class RisultatiRicerca extends HttpServlet {
    /**
     * These instance fields are shared by all requests to this servlet. The synchronized
     * processRequest keeps one request's session and user from being replaced while another
     * request is running.
     */
    private HttpSession session = null;
    private ServletConfig sConfig = null;
    private ServletContext context = null;
    private baseUser logged_user = null;

    public void init(ServletConfig conf) throws ServletException {
        super.init(conf);
        sConfig = conf;
        context = sConfig.getServletContext();
    }

    public void destroy() {
    }

    private synchronized Object getAttr(String t) {
        return session.getAttribute(t);
    }

    private void getVarContextSession() {
        CVarContextSession vars_cs = new CVarContextSession(session, context);
        logged_user = vars_cs.getBaseUser();
    }

    protected synchronized void processRequest(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        resp.setContentType("text/html");
        PrintWriter out = resp.getWriter();
        CLogError log = null;
        RisultatiRicercaPagina rr = null;
        CClientParam c_client_param = null;

        try {
            // Passing false returns null instead of creating a session, which leads to the error
            // page below.
            session = req.getSession(false);

            if (session == null) {
                out.println(CSessionError.buildHTML());
                out.close();
            } else {
                getVarContextSession();
                new CContextParam(this);
                // Built from the request and handed to the page builder together with the request
                // itself.
                c_client_param = new CClientParam(req);
                // The log writes through the user's web connection, so it can only be created
                // after getVarContextSession has set logged_user.
                log = new CLogError(logged_user.db.getWebConnection(), req, "SL_RisultatiRicerca", logged_user.login);
                log.setClassName("raltavik.GesMagazzino.SL_RisultatiRicerca");
                log.setFileName("SL_RisultatiRicerca.java");
                log.writeLog("Inizio SL_RisultatiRicerca", CLogError.LOG_DEBUG);
                CUtility.datiFormLog("SL_RisultatiRicerca", req, log);
                // If the attribute is missing, the cast yields null and RisultatiRicercaPagina
                // receives it as is.
                GestMagazzino magazzino = (GestMagazzino) this.getAttr("gestione_magazzino");
                rr = new RisultatiRicercaPagina(logged_user, magazzino, log, c_client_param, session, context, req);
                out.println(rr.creaPaginaHtml());
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (log != null) {
                log.writeLog("raltavik.GesMagazzino.RisultatiRicerca.processRequest: " + e.getMessage(), CLogError.LOG_ERROR);
            }
            throw new ServletException(e);
        }

        // The writer is closed after the try. When building the page throws, the error goes on to the
        // container instead, which sends its error page.
        out.close();
        System.gc();
        return;
    }


    // <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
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
