/*
 * Serves the search form of the warehouse screens for both GET and POST. A request needs an
 * existing session: without one it answers with the session error page. Otherwise it reads the
 * user and workstation, opens a request log, and passes the GestMagazzino stored under
 * "gestione_magazzino" to RicercaPagina, which builds the HTML. Failures are logged when the log
 * exists and rethrown as ServletException.
 */
package raltavik.GesMagazzino;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.basePC;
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

public class Ricerca extends HttpServlet {
    /**
     * These per-request values live in instance fields shared by every request this servlet
     * instance handles. processRequest is synchronized, so one request's values are not replaced
     * by another request before it finishes.
     */
    private HttpSession session = null;
    private ServletConfig sConfig = null;
    private ServletContext context = null;
    private baseUser logged_user;
    private basePC pc;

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

    /**
     * Must run after the session field is set, because the user and workstation are read through
     * the current session.
     */
    private void getVarContextSession() {
        CVarContextSession vars_cs = new CVarContextSession(session, context);
        logged_user = vars_cs.getBaseUser();
        pc = vars_cs.getBasePC();
    }

    protected synchronized void processRequest(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        resp.setContentType("text/html");
        PrintWriter out = resp.getWriter();
        CLogError log = null;
        RicercaPagina rp = null;

        try {
            // Passing false keeps the call from creating a session, so a caller without one gets
            // null and sees the error page.
            session = req.getSession(false);

            if (session == null) {
                out.println(CSessionError.buildHTML());
            } else {
                getVarContextSession();
                log = new CLogError(logged_user.db.getWebConnection(), req, "SL_Ricerca", logged_user.login);
                log.setClassName("raltavik.GesMagazzino.SL_Ricerca");
                log.setFileName("SL_Ricerca.java");
                log.writeLog("Inizio SL_Ricerca", CLogError.LOG_DEBUG);
                CUtility.datiFormLog("SL_Ricerca", req, log);
                // This casts the session attribute. If the attribute is absent, magazzino is null
                // and the next field access throws, ending in the ServletException below.
                GestMagazzino magazzino = (GestMagazzino) this.getAttr("gestione_magazzino");
                rp = new RicercaPagina(logged_user, pc, magazzino, log, session, context, req);

                // The articles table gets its own form layout; any other table name uses the
                // generic one.
                if (magazzino.nome_tabella.equals("mg_art")) {
                    out.println(rp.creaRicercaArticoli());
                } else {
                    out.println(rp.creaPagRic());
                }
            }

            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (log != null) {
                log.writeLog("raltavik.GesMagazzino.Ricerca.processRequest: " + e.getMessage(), CLogError.LOG_ERROR);
            }
            throw new ServletException(e);
        }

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
