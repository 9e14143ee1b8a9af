/*
 * Handles GET and POST for the tab_mac machine table: it either renders a MacchineLayout page or,
 * when registrazione is "true", first inserts or updates a tab_mac row and then renders.
 * processRequest reads the session user, builds its CLogError, works out the operation (INS or
 * MOD) and the row iden from request parameters, and calls insertDb or updateDb, each followed by
 * an ops_log row from insertOps_Log. A MOD update also copies the active flag to the tab_are rows
 * tied to the machine and may log each of them through insertOps_LogAree. The connection, user,
 * session, log and TIPODB live in instance fields that each request overwrites and the helpers
 * read, which is why processRequest is synchronized.
 */
package raltavik.Tabelle.macchine;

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
import java.util.ArrayList;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class TabMacchineServlet extends HttpServlet {

    private ServletConfig sConfig = null;
    private ServletContext context = null;
    /**
     * session, con, logged_user, log and TIPODB are per-request state kept in fields: each call of
     * processRequest overwrites them and the private helpers read them, so they only match the
     * current request while processRequest holds the servlet's lock.
     */
    private HttpSession session = null;
    private dbConnections con = null;
    private baseUser logged_user = null;
    /**
     * Table written by updateDb and insertDb and searched by searchIdenTab; it is also the
     * table_name stored in ops_log for machine rows.
     */
    private String tableName = "tab_mac";
    /**
     * Read from the context init parameter TIPODB in processRequest before insertDb can run, and
     * passed to SqlUtility.getIden to fetch the new key.
     */
    private String TIPODB = null;
    /**
     * Built per request once the user is known; every helper writes its errors through it.
     */
    private CLogError log = null;

    /**
     * Initializes the servlet.
     *
     * @param sConfig
     * @throws ServletException
     */
    @Override
    public void init(ServletConfig sConfig) throws ServletException {
        super.init(sConfig);
        this.sConfig = sConfig;
        // The context is kept for CVarContextSession, the TIPODB init parameter and
        // MacchineLayout.
        this.context = this.sConfig.getServletContext();
    }

    /**
     * Destroys the servlet.
     */
    @Override
    public void destroy() {
    }

    private void getVarContextSession() {
        // Reads the user from the session field, so processRequest must have set session before
        // this runs.
        logged_user = new CVarContextSession(session, context).getBaseUser();
    }

    /**
     * The database connection comes from the logged-in user. Any failure is rethrown as
     * RaltavikHttpException, which the outer catch in processRequest handles.
     */
    private void creaUtente() throws RaltavikHttpException {
        try {
            this.getVarContextSession();
            // If getBaseUser gives null, this line throws, and the error leaves as the
            // RaltavikHttpException below.
            this.con = this.logged_user.db;
        } catch (Exception E) {
            E.printStackTrace();
            throw new RaltavikHttpException(E.getMessage());
        }
    }

    /**
     * Writes only the text columns whose parameters are present; an empty string is still written.
     * Errors are logged here and then rethrown unchecked, so the caller does not go on as if the
     * update happened.
     */
    private void updateDb(HttpServletRequest request,
            int iden,
            String attivo) {
        try {
            TableUpdate oRs = new TableUpdate();
            oRs.setConnection(this.con.getDataConnection());
            oRs.setTableNameUpd(this.tableName);

            if (request.getParameter("cod_dec") != null) {
                oRs.setColumnValueString("cod_dec", request.getParameter("cod_dec"));
            }

            if (request.getParameter("descr") != null) {
                oRs.setColumnValueString("descr", request.getParameter("descr"));
            }

            // The attivo argument is used only when non-blank; processRequest passes "", so for
            // its calls the column comes from hattivo alone.
            if (attivo != null && !attivo.trim().equalsIgnoreCase("")) {
                oRs.setColumnValueString("attivo", attivo);
            }
            // hattivo is set after attivo, so when both are given this is the later value handed
            // to TableUpdate for the same column.
            if (request.getParameter("hattivo") != null) {
                oRs.setColumnValueString("attivo", request.getParameter("hattivo"));
            }

            if (request.getParameter("heventi_pacs") != null) {
                oRs.setColumnValueString("eventi_pacs", request.getParameter("heventi_pacs"));
            }

            if (request.getParameter("texttoaddtosr") != null) {
                oRs.setColumnValueString("texttoaddtosr", request.getParameter("texttoaddtosr"));
            }


            // Numeric columns differ from the text ones: an absent or blank parameter sets the
            // column to NULL, so each update rewrites all five; a non-numeric value such as "12a"
            // makes parseLong throw, and the method fails before doUpdate.
            if (request.getParameter("dosaggio") != null && !request.getParameter("dosaggio").trim().equalsIgnoreCase("")) {
                oRs.setColumnValueLong("dosaggio", Long.parseLong(request.getParameter("dosaggio")));
            } else {
                oRs.setColumnToNull("dosaggio");
            }

            if (request.getParameter("cod_mod") != null) {
                oRs.setColumnValueString("cod_mod", request.getParameter("cod_mod"));
            }

            if (request.getParameter("pc_kv") != null && !request.getParameter("pc_kv").trim().equalsIgnoreCase("")) {
                oRs.setColumnValueLong("pc_kv", Long.parseLong(request.getParameter("pc_kv")));
            } else {
                oRs.setColumnToNull("pc_kv");
            }

            if (request.getParameter("pc_ma") != null && !request.getParameter("pc_ma").trim().equalsIgnoreCase("")) {
                oRs.setColumnValueLong("pc_ma", Long.parseLong(request.getParameter("pc_ma")));
            } else {
                oRs.setColumnToNull("pc_ma");
            }

            if (request.getParameter("pc_msec") != null && !request.getParameter("pc_msec").trim().equalsIgnoreCase("")) {
                oRs.setColumnValueLong("pc_msec", Long.parseLong(request.getParameter("pc_msec")));
            } else {
                oRs.setColumnToNull("pc_msec");
            }

            if (request.getParameter("pc_masec") != null && !request.getParameter("pc_masec").trim().equalsIgnoreCase("")) {
                oRs.setColumnValueLong("pc_masec", Long.parseLong(request.getParameter("pc_masec")));
            } else {
                oRs.setColumnToNull("pc_masec");
            }

            // Only the row with this iden is changed; when processRequest could not parse the iden
            // parameter it passes 0.
            oRs.setWhereClause("iden = " + iden);
            oRs.doUpdate();
            oRs.close();

            /* Aggiorno lo stato attivo anche sulle aree collegate alla macchina */
            TableUpdate oRs1 = new TableUpdate();
            // Second update, on the tab_are rows whose iden_mac is this machine, touching only
            // their attivo column.
            oRs1.setConnection(this.con.getDataConnection());
            oRs1.setTableNameUpd("tab_are");

            // The order is the reverse of the tab_mac update: here attivo is set after hattivo.
            if (request.getParameter("hattivo") != null) {
                oRs1.setColumnValueString("attivo", request.getParameter("hattivo"));
            }

            if (attivo != null && !attivo.trim().equalsIgnoreCase("")) {
                oRs1.setColumnValueString("attivo", attivo);
            }

            oRs1.setWhereClause("iden_mac = " + iden);
            oRs1.doUpdate();
            oRs1.close();


            /* Chiamo qua questa funzione se ho deciso di cambiare lo stato attivo di una macchina */
            if ((attivo != null && !attivo.trim().equalsIgnoreCase(""))
                    || (request.getParameter("hattivo") != null && request.getParameter("hattivo").equalsIgnoreCase("N"))) {
                // Runs when a non-blank attivo was passed or hattivo is "N" in any case; since
                // processRequest passes "", hattivo "n" logs every linked area, while hattivo "S"
                // logs none.
                insertOps_LogAree(iden);
            }

        } catch (Exception E) {
            E.printStackTrace();
            log.writeLog("raltavik.Tabelle.macchine.TabMacchineServlet.updateDb(): " + E.getMessage(),
                    CLogError.LOG_ERROR);
            // Wrapping in RuntimeException lets the outer catch of processRequest turn it into a
            // ServletException, so no "M" log row and no layout follow a failed update.
            throw new RuntimeException(E);
        }
    }

    /**
     * Missing or blank fields are left out of the insert instead of being set to NULL. Returns the
     * new iden. Any failure is logged and rethrown.
     */
    private int insertDb(HttpServletRequest request,
            String attivo) {
        int iden = 0;
        try {
            TableInsert Oins = new TableInsert();
            Oins.setConnection(this.con.getDataConnection());
            Oins.setTableName(this.tableName);

            // Unlike updateDb, attivo is not trimmed here, so a value of only spaces is still
            // inserted; processRequest passes the hattivo parameter as this argument.
            if (attivo != null && !attivo.equalsIgnoreCase("")) {
                Oins.setColumnString("attivo", attivo);
            }

            // The room comes from cod_autom_sala and goes into iden_sal; the iden_sala parameter
            // read by processRequest is not used for the insert.
            if (request.getParameter("cod_autom_sala") != null && !request.getParameter("cod_autom_sala").trim().equalsIgnoreCase("")) {
                Oins.setColumnLong("iden_sal", Long.parseLong(request.getParameter("cod_autom_sala")));
            }

            if (request.getParameter("cod_dec") != null) {
                Oins.setColumnString("cod_dec", request.getParameter("cod_dec"));
            }

            if (request.getParameter("descr") != null) {
                Oins.setColumnString("descr", request.getParameter("descr"));
            }



            if (request.getParameter("heventi_pacs") != null) {
                Oins.setColumnString("eventi_pacs", request.getParameter("heventi_pacs"));
            }

            if (request.getParameter("texttoaddtosr") != null) {
                Oins.setColumnString("texttoaddtosr", request.getParameter("texttoaddtosr"));
            }


            // Absent or blank numeric fields are left out of the column list, so the column gets
            // whatever the table gives an omitted column; non-numeric text throws and aborts the
            // insert.
            if (request.getParameter("dosaggio") != null && !request.getParameter("dosaggio").trim().equalsIgnoreCase("")) {
                Oins.setColumnLong("dosaggio", Long.parseLong(request.getParameter("dosaggio")));
            }

            if (request.getParameter("cod_mod") != null) {
                Oins.setColumnString("cod_mod", request.getParameter("cod_mod"));
            }

            if (request.getParameter("pc_kv") != null && !request.getParameter("pc_kv").trim().equalsIgnoreCase("")) {
                Oins.setColumnLong("pc_kv", Long.parseLong(request.getParameter("pc_kv")));
            }

            if (request.getParameter("pc_ma") != null && !request.getParameter("pc_ma").trim().equalsIgnoreCase("")) {
                Oins.setColumnLong("pc_ma", Long.parseLong(request.getParameter("pc_ma")));
            }

            if (request.getParameter("pc_msec") != null && !request.getParameter("pc_msec").trim().equalsIgnoreCase("")) {
                Oins.setColumnLong("pc_msec", Long.parseLong(request.getParameter("pc_msec")));
            }
            
            if (request.getParameter("pc_masec") != null && !request.getParameter("pc_masec").trim().equalsIgnoreCase("")) {
                Oins.setColumnLong("pc_masec", Long.parseLong(request.getParameter("pc_masec")));
            }
            
            
            // After the insert, the new key is read by SqlUtility.getIden with the SEQ_TAB_MAC
            // sequence and TIPODB on the same connection, so TIPODB must already be set.
            Oins.doInsert();
            Oins.close();
            /*    Richiamo la funzione per leggere l'ultimo iden inserito */
            iden = SqlUtility.getIden(con.getDataConnection(), this.TIPODB, "SEQ_TAB_MAC");
        } catch (Exception E) {
            E.printStackTrace();
            log.writeLog("raltavik.Tabelle.macchine.TabMacchineServlet.insertDb(): " + E.getMessage(),
                    CLogError.LOG_ERROR);
            throw new RuntimeException(E);
        }
        return iden;

    }

    /**
     * Writes an "M" ops_log row for each tab_are row that belongs to machine iden. The idens are
     * first gathered into a list and the result set is closed before any insert runs on the same
     * connection. Errors are only logged, so a failure here neither stops nor undoes the update
     * that called it.
     */
    private void insertOps_LogAree(int iden) {
        try {
            /*  Ogni qual volta che passo attivo di una macchina ad 'N' oppure anche quando lo cambio posso dover inserire gli iden
             in cui è presente questo iden proprio qui però devo controllare quali sono.  */
            TableResultSet oRs = new TableResultSet();
            oRs.getSelectColumnsWhereCond(this.con.getDataConnection(),
                    "iden",
                    "tab_are",
                    "iden_mac = " + iden);
            // Values are kept as strings and parsed back to int below; for example areas 4 and 9
            // give "4" and "9", and two ops_log rows.
            ArrayList vIden = new ArrayList();

            while (oRs.rs.next()) {
                vIden.add(String.valueOf(oRs.rs.getInt("iden")));
            }
            oRs.close();

            for (int i = 0; i < vIden.size(); i++) {
                insertOps_Log(Integer.parseInt((String) vIden.get(i)), "M", "tab_are");
            }

        } catch (Exception E) {
            E.printStackTrace();
            log.writeLog("raltavik.Tabelle.macchine.TabMacchineServlet.insertOps_LogAree(): " + E.getMessage(),
                    CLogError.LOG_ERROR);
        }
    }

    private void insertOps_Log(int rowId,
            String opType,
            String tableNameOp) {
        try {
            TableInsert oIns = new TableInsert();
            oIns.setConnection(this.con.getDataConnection());
            oIns.setTableName("ops_log");
            oIns.setColumnValueData("date_time", "sysdate");
            oIns.setColumnLong("row_id", rowId);
            oIns.setColumnString("op_type", opType);
            // Needs logged_user, which creaUtente sets before any caller of this method runs.
            oIns.setColumnString("user_id", logged_user.login);
            oIns.setColumnString("table_name", tableNameOp);
            oIns.doInsert();
            oIns.close();
        } catch (Exception E) {
            E.printStackTrace();
            log.writeLog("raltavik.Tabelle.macchine.TabMacchineServlet.insertOps_Log(): " + E.getMessage(),
                    CLogError.LOG_ERROR);
        }
    }

    /**
     * Returns the iden of the first tab_mac row whose cod_dec equals the code, or 0 when none
     * matches or the query fails.
     */
    private int searchIdenTab(String cod_dec) {
        int iden = 0;
        try {
            TableResultSet oRs = new TableResultSet();
            /* Raddoppio gli apici per non rompere la condizione SQL */
            oRs.getSelectColumnsWhereCond(this.con.getDataConnection(),
                    "iden",
                    this.tableName,
                    "cod_dec = '" + cod_dec.replace("'", "''") + "'");

            // For the code O'K the condition becomes cod_dec = 'O''K'; only the first matching row
            // is read.
            if (oRs.rs.next()) {
                iden = oRs.rs.getInt("iden");
            }
            oRs.close();
        } catch (Exception E) {
            E.printStackTrace();
            log.writeLog("raltavik.Tabelle.macchine.TabMacchineServlet.searchIdenTab(): " + E.getMessage(),
                    CLogError.LOG_ERROR);
        }
        return iden;
    }

    /**
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code>
     * methods.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();


        try {
            // getSession(false) does not create a session, so a request without one gets the
            // session error page instead of the form.
            session = request.getSession(false);
            // Cleared first so that the catch below never writes through the log of the previous
            // request.
            this.log = null;

            if (session == null) {
                out.println(CSessionError.buildHTML());
                out.close();
            } else {
                // creaUtente must run before the log is built, since the log's connection and
                // login come from logged_user.
                this.creaUtente();
                this.log = new CLogError(this.logged_user.db.getWebConnection(),
                        request,
                        "TabMacchineServlet",
                        this.logged_user.login);
                this.log.setClassName("raltavik.Tabelle.tabMacchine.TabMacchineServlet");
                this.log.setFileName("TabMacchineServlet.java");
                this.log.writeLog("Inizio della costruzione della pagina HTML per "
                        + "TabMacchineServlet",
                        CLogError.LOG_DEBUG);
                CUtility.datiFormLog("TabMacchineServlet", request, this.log);

                this.TIPODB = this.context.getInitParameter("TIPODB");

                /*    DICHIARAZIONE DI TUTTI I PARAMETRI NECESSARI E CHE MI ARRIVANO DALLA PAGINA ALL'INTERNO DELLE REQUEST */
                String
                        cod_dec = null,
                        attivo = null,
                        operazioneTab = null,    /* Operazione richiesta: INS oppure MOD. */
                        registrazione = null,    /* Vale "true" quando i dati vanno registrati sul db. */
                        iden_sala = null;        /* questo lo ricevo sia nella form 1 che nella form 2. */

                int iden = 0;

                // registrazione picks the mode: null for the first layout, whose parameters carry
                // an h or campo_ prefix, and "true" when the second layout saves data. The
                // operation comes from hoperazioneTab only when registrazione is null or "false";
                // with "true" it is read from hop further down.
                registrazione = request.getParameter("registrazione");
                if (registrazione == null || registrazione.equalsIgnoreCase("false")) {
                    operazioneTab = request.getParameter("hoperazioneTab");
                }
                /* Questa la prendo sia dal primo che dal secondo layout */
                if (operazioneTab != null && operazioneTab.equalsIgnoreCase("INS")) {

                    // cod_dec is read only for INS outside a save, from hcod_dec or, with
                    // registrazione "false", from hcodice_dec; during a save it stays null.
                    if (registrazione == null) {
                        cod_dec = request.getParameter("hcod_dec");
                    } else {
                        cod_dec = request.getParameter("hcodice_dec");
                    }
                }
                Object descr = null;
                String idenString = null;
                if (registrazione == null) {
                    idenString = request.getParameter("hidenTab");
                } else {
                    idenString = request.getParameter("iden");
                }



                iden_sala = request.getParameter("iden_sala");
                // On the first layout attivo comes from campo_attivo_db; when saving it comes from
                // hattivo, which insertDb then writes.
                attivo = request.getParameter(registrazione == null ? "campo_attivo_db" : "hattivo");
                /* Questo attivo lo passo al layout e lo uso nell'inserimento. */
                int iden_sal = 0,
                         idenPass = 0;


                try {

                    // A missing or non-numeric iden_sala leaves iden_sal at 0.
                    iden_sal = Integer.parseInt(iden_sala);
                } catch (Exception E) {
                    iden_sal = 0;
                }

                if (cod_dec != null && iden == 0) {
                    iden = searchIdenTab(cod_dec);
                }

                if (registrazione != null && registrazione.equalsIgnoreCase("true")) {

                    if (operazioneTab == null) {

                        operazioneTab = request.getParameter("hop");
                    }
                    if (operazioneTab != null && operazioneTab.equalsIgnoreCase("MOD")) {


                        // The update reads the key from the iden parameter; if that is missing or
                        // non-numeric the error is logged and iden keeps its value, which is 0 in
                        // this branch because cod_dec is null during a save.
                        idenString = request.getParameter("iden");


                        try {
                            iden = Integer.parseInt(idenString);
                        } catch (Exception E) {
                            E.printStackTrace();
                            log.writeLog("raltavik.Tabelle.macchine.TabMacchineServlet.processRequest "
                                    + E.getMessage(),
                                    CLogError.LOG_ERROR);
                        }
                        // attivo is passed as "", so the active flag written to tab_mac and
                        // tab_are comes only from the hattivo parameter.
                        this.updateDb(request, iden, "");
                        insertOps_Log(iden, "M", tableName);
                        new baseMacchine(this.con, iden).loadInitValue();
                    }

                    if (operazioneTab != null && operazioneTab.equalsIgnoreCase("INS")) {
                        // insertDb rethrows a failure, so no "I" log row is then written.
                        iden = this.insertDb(request, attivo);
                        insertOps_Log(iden, "I", tableName);
                    }
                }
                // After any INS, iden is reset to 0 before the layout is built, so neither the new
                // key nor the one found by searchIdenTab reaches MacchineLayout.
                if (operazioneTab != null && operazioneTab.equalsIgnoreCase("INS")) {
                    iden = 0;
                }

                // For MOD the layout gets the iden from idenString, taken from hidenTab on the
                // first layout or from iden when saving; a failed parse keeps the previous iden.
                if (operazioneTab != null && operazioneTab.equalsIgnoreCase("MOD")
                        && idenString != null) {
                    try {
                        iden = Integer.parseInt(idenString);
                    } catch (Exception E) {
                        E.printStackTrace();
                        log.writeLog("raltavik.Tabelle.macchine.TabMacchineServlet.processRequest "
                                + E.getMessage(),
                                CLogError.LOG_ERROR);
                    }
                }
                // The layout gets the resolved code, iden, operation, room and active flag, and
                // the HTML it returns is the whole response body.
                out.println(new MacchineLayout(cod_dec,
                        logged_user,
                        iden,
                        operazioneTab,
                        iden_sal,
                        attivo,
                        session,
                        context,
                        request).write());
                out.close();
            }
        } catch (Exception E) {
            // Any error ends the request after logging, with the server's error page.
            E.printStackTrace();
            // log is null when the failure came before it was built, for example in creaUtente.
            if (log != null) {
                log.writeLog("raltavik.Tabelle.macchine.TabMacchineServlet.processRequest "
                        + E.getMessage(),
                        CLogError.LOG_ERROR);
            }
            throw new ServletException(E);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
    /**
     * Handles the HTTP <code>GET</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // GET and POST both delegate to processRequest, so they take the same path.
        processRequest(request, response);
    }

    /**
     * Handles the HTTP <code>POST</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Returns a short description of the servlet.
     *
     * @return a String containing servlet description
     */
    @Override
    public String getServletInfo() {
        return "Short description";
    }// </editor-fold>
}
