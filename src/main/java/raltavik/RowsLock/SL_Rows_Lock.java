/*
 * Releases row locks on request. With a table name and a nonzero row id it deletes that one lock;
 * otherwise, with a ute_lock value, it deletes all locks of that user; otherwise it deletes all
 * locks of the caller's session. The session and logged user are kept in instance fields that
 * getVarContextSession fills for each request, which is why processRequest is synchronized. Errors
 * are caught and written to the log, and a successful call writes no body.
 */
package raltavik.RowsLock;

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

public class SL_Rows_Lock extends HttpServlet {

    private HttpSession session = null;
    private ServletConfig sConfig = null;
    private ServletContext context = null;
    private baseUser logged_user = null;

    public void init(ServletConfig sConfig) throws ServletException {
        super.init(sConfig);
        this.sConfig = sConfig;
        this.context = this.sConfig.getServletContext();
    }

    public void destroy() {
    }

    /**
     * Must run after session is set for the current request; it overwrites logged_user, which
     * every later step of processRequest reads for its connections and log.
     */
    private void getVarContextSession() {

        CVarContextSession cvcs = new CVarContextSession(session, context);
        logged_user = cvcs.getBaseUser();
    }

    /**
     * Synchronized so that two requests cannot interleave their writes to the shared session and
     * logged_user fields while one of them is still using them.
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        CContextParam contextParam = null;
        CClientParam clientParam = null;
        PrintWriter out = null;
        CLogError logError = null;


        response.setContentType("text/html");
        out = response.getWriter();

        try {

            session = request.getSession(false);

            if (session == null) {

                out.println(CSessionError.buildHTML());
                out.close();

            } else {

                getVarContextSession();
                contextParam = new CContextParam(this);
                clientParam = new CClientParam(request);

                // Creare un oggetto per la gestione del nuovo file di log 
                logError = new CLogError(this.logged_user.db.getWebConnection(), request, "SL_Rows_Lock", logged_user.login);
                logError.setClassName("raltavik.RowsLock.SL_Rows_Lock");
                logError.setFileName("SL_Rows_Lock.java");
                // Scrivere il file di log
                logError.writeLog("Inizio servlet SL_Rows_Lock", CLogError.LOG_DEBUG);

                CUtility.datiFormLog("SL_Rows_Lock", request, logError);

                String tab_name = clientParam.getParam("tab_name");
                String tab_iden = clientParam.getParam("tab_iden");
                String ute_lock = clientParam.getParam("ute_lock");
                int iden = 0;

                // An empty or missing tab_iden leaves iden at 0, which routes to the bulk deletes
                // below; a non-numeric value throws and ends up only in the log, with nothing
                // deleted.
                if (tab_iden != null && (!tab_iden.equalsIgnoreCase(""))) {
                    iden = Integer.parseInt(tab_iden);

                }

                // Example: tab_name=T with tab_iden=12 deletes that one lock; tab_iden=0 with
                // ute_lock=4 deletes all of user 4's locks; with neither a row id nor ute_lock,
                // every lock of this session is deleted.
                if (iden == 0 || tab_name == null || tab_name.equalsIgnoreCase("")) {

                    if (ute_lock != null && (!ute_lock.equalsIgnoreCase(""))) {
                        // delete di tutti i blocchi appartenenti ad un certo utente
                        CRows_Lock.delete_all_for_user_log(this.logged_user.db.getDataConnection(), Integer.parseInt(ute_lock));
                    } else {
                        CRows_Lock.delete_session(this.logged_user.db.getDataConnection(), session.getId());
                    }
                } else {
                    CRows_Lock.delete(this.logged_user.db.getDataConnection(), tab_name, iden);
                }


            }



        } catch (Exception ex) {
            // Every failure, including session, user and database errors, is swallowed here, so
            // the client gets no error response; it reaches the log only when the log was opened
            // before the failure.
            ex.printStackTrace();
            if (logError != null) {
                logError.writeLog("raltavik.RowsLock.SL_Rows_Lock.processRequest " + ex.getMessage(), CLogError.LOG_ERROR);
            }
        }
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    public String getServletInfo() {
        return "Short description";
    }
}
