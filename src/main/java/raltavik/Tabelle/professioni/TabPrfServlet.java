/*
 * Serves the profession table page: each GET or POST resolves the operation (INS or MOD), the row
 * key and the code from request parameters, saves the form when registrazione is true, writes an
 * audit row to ops_log, and then renders the page through ProfessioniLayout. The logged user, its
 * connection and the error log are kept in instance fields set at the start of each request, and
 * processRequest is synchronized so requests pass through them one at a time. updateDb, insertDb
 * and searchIdenTab read or write tab_prf through that connection.
 */
package raltavik.Tabelle.professioni;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
import raltavik.sql.dbConnections;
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

import org.apache.ecs.Document;

public class TabPrfServlet extends HttpServlet  {

    /**
     * Per-request state (session, connection, user, database type) is reassigned at the start of
     * each processRequest call.
     */
    private HttpSession session = null;
    private dbConnections con = null;
    private ServletConfig sConfig = null;
    private ServletContext context = null;
    private baseUser logged_user = null;
    private String tableName = "tab_prf";
    private String db_type = null;
    /**
     * A single Document is created with the servlet and handed to every ProfessioniLayout it
     * builds.
     */
    public Document document = new Document();
    //Gestione Errori
    private CLogError log = null;

    public void init(ServletConfig sConfig) throws ServletException {
        super.init(sConfig);
        this.sConfig = sConfig;
        this.context = sConfig.getServletContext();
    }


    public void destroy() {
    }

    /**
     * Reads the logged user from the current session and context through CVarContextSession.
     */
    private void getVarContextSession() {
        CVarContextSession vcs = new CVarContextSession(this.session,this.context);
        logged_user = vcs.getBaseUser();
    }
    
    /**
     * Any failure, including a missing user whose db cannot be read, becomes a
     * RaltavikHttpException.
     */
    private void creaUtente() throws RaltavikHttpException {
        try {
            getVarContextSession();
            con = logged_user.db;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }
    }
    
    /**
     * Only parameters present in the request are written. Errors are logged and rethrown, so the
     * caller does not go on to write the audit row.
     */
    private void updateDb(HttpServletRequest request, int iden_tab, String attivo) {
        TableUpdate t_upd = null;
        try {
            t_upd = new TableUpdate();
            t_upd.setConnection(con.getDataConnection());
            t_upd.setTableNameUpd(this.tableName);

            if (request.getParameter("cod_dec") != null) {
                t_upd.setColumnValueString("cod_dec", request.getParameter("cod_dec"));
            }
            if (request.getParameter("descr") != null) {
                t_upd.setColumnValueString("descr", request.getParameter("descr"));
            }
            // The attivo argument is applied before hattivo, so when both are given hattivo is the
            // last value set for the column; processRequest passes an empty attivo, so in practice
            // only hattivo counts.
            if (attivo != null && !attivo.trim().equalsIgnoreCase("")) {
                t_upd.setColumnValueString("attivo", attivo);
            }
            if (request.getParameter("hattivo") != null) {
                t_upd.setColumnValueString("attivo", request.getParameter("hattivo"));
            }

            // The key is an int and goes straight into the where clause; for example key 12 gives
            // iden = 12.
            t_upd.setWhereClause("iden = " + iden_tab);
            t_upd.doUpdate();
        } catch (Exception e) {
            e.printStackTrace();
            this.log.writeLog("raltavik.Tabelle.professioni.TabPrfServlet.updateDb(): " + e.getMessage(), CLogError.LOG_ERROR);
            throw new RuntimeException(e);
        } finally {
            if (t_upd != null) {
                try {
                    // Close errors are only printed, so they do not replace the update's own
                    // outcome.
                    t_upd.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the key read back after the insert. Any failure is logged and rethrown.
     */
    private int insertDb(HttpServletRequest request) {
        int ris = 0;
        try {
            TableInsert t_ins = new TableInsert();
            String dummy = "";
            t_ins.setConnection(con.getDataConnection());
            t_ins.setTableName(tableName);

            // A non-numeric iden throws here, so nothing is inserted.
            if (request.getParameter("iden") != null && !request.getParameter("iden").trim().equalsIgnoreCase("")) {
                t_ins.setColumnLong("iden", Integer.parseInt(request.getParameter("iden")));
            }
            if (request.getParameter("cod_dec") != null) {
                t_ins.setColumnString("cod_dec", request.getParameter("cod_dec"));
            }
            if (request.getParameter("descr") != null) {
                t_ins.setColumnString("descr", request.getParameter("descr"));
            }
            if (request.getParameter("hattivo") != null) {
                t_ins.setColumnString("attivo", request.getParameter("hattivo"));
            }

            t_ins.doInsert();
            t_ins.close();
            // After the insert the new key is read through SqlUtility with the sequence
            // SEQ_TAB_PRF and the database type taken from TIPODB; ris stays 0 if anything before
            // this fails.
            ris = SqlUtility.getIden(con.getDataConnection(),db_type,"SEQ_TAB_PRF");
        } catch (Exception e) {
            e.printStackTrace();
            this.log.writeLog("raltavik.Tabelle.professioni.TabPrfServlet.insertDb(): " + e.getMessage(), CLogError.LOG_ERROR);
            throw new RuntimeException(e);
        }
        return ris;
    }

    private void insertOps_Log(int iden_tab, String op_type) {
        try {
            TableInsert t_ins = new TableInsert();
            t_ins.setConnection(con.getDataConnection());
            t_ins.setTableName("ops_log");
            t_ins.setColumnValueData("date_time", "sysdate");
            t_ins.setColumnLong("row_id", iden_tab);
            t_ins.setColumnString("op_type", op_type);
            t_ins.setColumnString("user_id", this.logged_user.login);
            t_ins.setColumnString("table_name", this.tableName);
            t_ins.doInsert();
            t_ins.close();
        } catch (Exception e) {
            e.printStackTrace();
            this.log.writeLog("raltavik.Tabelle.professioni.TabPrfServlet.insertOps_Log(): " + e.getMessage(), CLogError.LOG_ERROR);
        }
    }

    /**
     * Looks up the key of the row with the given code; returns 0 when no row matches or the query
     * fails, and uses only the first row read.
     */
    private int searchIdenTab(String cod_dec_tab) {
        int iden_tab_ret = 0;
        try {
            TableResultSet t_res = new TableResultSet();
            // Single quotes are doubled so the code stays one SQL string literal: AB'C becomes
            // 'AB''C'.
            t_res.getSelectColumnsWhereCond(con.getDataConnection(), "iden", this.tableName, "cod_dec = '" + cod_dec_tab.replace("'", "''") + "'");
            if (t_res.rs.next()) {
                iden_tab_ret = t_res.rs.getInt("iden");
            }
            t_res.close();
        } catch (Exception e) {
            e.printStackTrace();
            this.log.writeLog("raltavik.Tabelle.professioni.TabPrfServlet.searchIdenTab(): " + e.getMessage(), CLogError.LOG_ERROR);
        }
        return iden_tab_ret;
    }

    /**
     * synchronized because session, user, connection and log live in instance fields shared by all
     * requests to this servlet.
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();

        try {
            // getSession(false) does not create a session; without one only the session error page
            // is written.
            session = request.getSession(false);
            if (session == null) {
                out.println(CSessionError.buildHTML());
                out.close();
            } else {

                // The log is cleared first so that, if creaUtente fails, the catch below does not
                // write through the previous request's log.
                this.log = null;
                creaUtente();
                this.log = new CLogError(logged_user.db.getWebConnection(), request, "TabPrfServlet", logged_user.login);
                this.log.setClassName("raltavik.Tabelle.tabPrf.TabPrfServlet");
                this.log.setFileName("TabPrfServlet.java");
                log.writeLog("Inizio della costruzione della pagina HTML per TabPrfServlet", CLogError.LOG_DEBUG);
                CUtility.datiFormLog("TabPrfServlet", request, log);

                // TIPODB is read on each request and used by insertDb to fetch the new key.
                this.db_type = context.getInitParameter("TIPODB");

                int iden_tab = 0;
                String iden_tab_s = null;
                String reg = request.getParameter("registrazione");
                String op = null;
                // When registrazione is absent or false the operation comes from hoperazioneTab;
                // otherwise, or when that is missing, hop is used. Example: a post from form_prof
                // carries registrazione empty and hop=MOD, so op is MOD.
                if (reg == null || reg.equalsIgnoreCase("false")) {
                    op = request.getParameter("hoperazioneTab");
                }
                if (op == null) {
                    op = request.getParameter("hop");
                }

                String cod_dec_tab = null;
                // A code is taken only for INS: from hcod_dec without registrazione, from
                // hcodice_dec with it.
                if (op!=null && op.equalsIgnoreCase("INS")) {
                    if (reg == null || reg.equalsIgnoreCase("false")) {
                        cod_dec_tab = request.getParameter("hcod_dec");
                    } else {
                        cod_dec_tab = request.getParameter("hcodice_dec");
                    }
                }
                iden_tab_s = null;
                // The key comes from hidenTab without registrazione and from the form's read-only
                // iden input with it.
                if (reg == null || reg.equalsIgnoreCase("false")) {
                    iden_tab_s = request.getParameter("hidenTab");
                } else {
                    iden_tab_s = request.getParameter("iden");
                }

                // A non-numeric key is logged and the key stays 0.
                if (iden_tab_s != null && !iden_tab_s.equalsIgnoreCase("")) {
                    try {
                        iden_tab = Integer.parseInt(iden_tab_s);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.log.writeLog("raltavik.Tabelle.professioni.TabPrfServlet.processRequest " + e.getMessage(), CLogError.LOG_ERROR);
                    }
                }
                // With a code and no key, the key is looked up by code; for example INS with
                // hcodice_dec=AB and no iden finds the row whose cod_dec is AB, or stays 0.
                if (cod_dec_tab != null && iden_tab == 0) {
                    iden_tab = searchIdenTab(cod_dec_tab);
                }

                //Con registrazione=true si salvano i dati del form
                if (reg != null && reg.equalsIgnoreCase("true")) {
                    // Update runs before the audit row; updateDb rethrows, so a failed update
                    // writes no M row.
                    if (op!=null && op.equalsIgnoreCase("MOD")) {
                        updateDb(request, iden_tab, "");
                        insertOps_Log(iden_tab, "M");
                        basePrf b_prf = new basePrf(con, iden_tab);
                        b_prf.loadInitValue();
                    }

                    if (op!=null && op.equalsIgnoreCase("INS")) {
                        // insertDb rethrows a failure, and no audit row is then written.
                        iden_tab = insertDb(request);
                        insertOps_Log(iden_tab, "I");
                    }
                }

                // A first INS visit with no registrazione parameter always shows an empty form
                // with key 0; after a registered insert the new key is kept.
                if (reg == null && "INS".equalsIgnoreCase(op)) iden_tab = 0;
                // op and the key are passed on and written back into hop and hcod_dec for the next
                // post.
                ProfessioniLayout form_prof = new ProfessioniLayout(cod_dec_tab, document, this.logged_user, op, iden_tab, reg, session, context, request);
                out.println(form_prof.write());
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.log != null) {
                this.log.writeLog("raltavik.Tabelle.professioni.TabPrfServlet.processRequest " + e.getMessage(), CLogError.LOG_ERROR);
            }
            throw new ServletException(e);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
    /**
     * Handles the HTTP <code>GET</code> method.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Handles the HTTP <code>POST</code> method.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Returns a short description of the servlet.
     */
    public String getServletInfo() {
        return "Short description";
    }// </editor-fold>

}
