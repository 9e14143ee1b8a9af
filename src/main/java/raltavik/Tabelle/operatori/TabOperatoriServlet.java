/*
 * Serves the HTML page for adding or editing rows of tab_per, and also writes those rows when the
 * form is posted back. Each request runs through processRequest. It loads the session user,
 * database connection and cost-centre filter into instance fields. Then it reads the request flags
 * to decide whether to insert, update or only display, and hands the resulting code, key and
 * operation to OperatoreLayout for rendering. Every insert or update of tab_per is followed by a
 * row in ops_log. Because the per-request state lives in fields shared by all requests,
 * processRequest is synchronized.
 */
package raltavik.Tabelle.operatori;

import raltavik.Tabelle.tecnici_infermieri.basePer;
import raltavik.Tabelle.utilTabelle;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseGlobal;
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

/**
 * questa servlet genera la pagine html di inserimento/modifica per la tabella
 * degli operatori...
 */
public class TabOperatoriServlet extends HttpServlet {

    /**
     * Kept from init; only its context is used afterwards.
     */
    private ServletConfig sConfig        = null;
    /**
     * Used by CVarContextSession and to read the TIPODB init parameter on each request.
     */
    private ServletContext context       = null;
    /**
     * Rebuilt for each request in getVarContextSession. It stays null if the session lookup fails
     * before the logger is created.
     */
    private CLogError log                = null;
    /**
     * Holds the current request's existing session, which is never created here; it is null when
     * the client has none.
     */
    private HttpSession session          = null;
    /**
     * Database access of the logged user; both insert and update take their data connection from
     * it.
     */
    private dbConnections con            = null;
    private baseUser logged_user         = null;
    private baseGlobal v_globali         = null;
    /**
     * Copied from the global variables. The value "S" turns on writing the cdc column in updateDb.
     */
    private String filtro_per_cdc        = null;
    /**
     * Target table for insert, update, lookup, and the table_name recorded in ops_log.
     */
    private String tableName             = "tab_per";

    /* Tipo di database */
    private String TIPODB                = null;

    /**
     *
     * @param sConfig
     * @throws javax.servlet.ServletException
     */
    @Override
    public void init(ServletConfig sConfig) throws ServletException
    {
        // super.init must run so that HttpServlet keeps the config for its own getServletConfig
        // and getInitParameter calls.
        super.init(sConfig);
        this.sConfig = sConfig;
        context = this.sConfig.getServletContext();
    }

    /**
     * Destroys the servlet.
     */
    @Override
    public void destroy() {
    }

    /**
     *
     * @param request
     */
    private void getVarContextSession(HttpServletRequest request)
    {
        // Recupero l'istanza di contesto dal gestore delle sessioni
        CVarContextSession varContextSession = new CVarContextSession(session, context);

        // Recupero l'istanza dell'utente dalla sessione
        logged_user = varContextSession.getBaseUser();

        // Recupero la classe contenente i parametri di configurazione dell'applicativo
        try {
            // Both objects are built only for what their constructors do; the instances are not
            // kept.
            new CContextParam(this);
            new CClientParam(request);

            // Creo il logger
            log = new CLogError(logged_user.db.getWebConnection(), request, "TabOperatoriServlet", logged_user.login);
            log.setClassName("raltavik.Tabelle.operatori.TabOperatoriServlet");
            log.setFileName("TabOperatoriServlet.java");
            log.writeLog("Inizio della costruzione della pagina HTML per TabOperatoriServlet", CLogError.LOG_DEBUG);

            // scrivo registro delle variabili dalla form
            CUtility.datiFormLog("TabOperatoriServlet", request, log);
        }
        catch (Exception e) {
            // A failure here is only printed, which leaves log as it was (null at the start of a
            // request), so later writeError calls depend on the logger having been built.
            e.printStackTrace();
        }

        // Recupero la classe contenente le variabili globali
        try {
            v_globali = varContextSession.getBaseGlobal();
        }
        catch (Exception e) {
            e.printStackTrace();
            log.writeError("raltavik.Tabelle.operatori.TabOperatoriServlet.getVarContextSession(): " + e.getMessage());
        }
    }

    /**
     * creaUtente - recupera utente, connessione e filtro per cdc
     * @param request 
     */
    private void creaUtente(HttpServletRequest request) {
        try {
            getVarContextSession(request);
            con = logged_user.db;
            filtro_per_cdc = v_globali.filtro_cdc;
        }
        catch (Exception e) {
            e.printStackTrace();
            log.writeError("raltavik.Tabelle.operatori.TabOperatoriServlet.creaUtente(): " + e.getMessage());
        }
    }
    
    /**
     * updateDb - update operatore
     * @param request
     * @param iden
     * @param attivo 
     */
    private void updateDb(HttpServletRequest request, int iden, String attivo)
    {
        TableUpdate tabOperatoriUpdate = null;
        try {
            // definisco l'oggetto per l'update
            tabOperatoriUpdate = new TableUpdate();
            tabOperatoriUpdate.setConnection(con.getDataConnection());
            tabOperatoriUpdate.setTableNameUpd(tableName);
            if (request.getParameter("cod_dec") != null)
                tabOperatoriUpdate.setColumnValueString("cod_dec", request.getParameter("cod_dec"));
            if (request.getParameter("titolo") != null)
                tabOperatoriUpdate.setColumnValueString("titolo", request.getParameter("titolo"));
            if (request.getParameter("nome") != null)
                tabOperatoriUpdate.setColumnValueString("nome", request.getParameter("nome"));
            if (request.getParameter("cognome") != null)
                tabOperatoriUpdate.setColumnValueString("cognome", request.getParameter("cognome"));
            if (request.getParameter("cod_fisc") != null)
                tabOperatoriUpdate.setColumnValueString("cod_fisc", request.getParameter("cod_fisc"));
            if (request.getParameter("indirizzo1") != null)
                tabOperatoriUpdate.setColumnValueString("indirizzo1", request.getParameter("indirizzo1"));
            if (request.getParameter("indirizzo2") != null)
                tabOperatoriUpdate.setColumnValueString("indirizzo2", request.getParameter("indirizzo2"));
            if (request.getParameter("indirizzo3") != null)
                tabOperatoriUpdate.setColumnValueString("indirizzo3", request.getParameter("indirizzo3"));
            if (request.getParameter("email") != null)
                tabOperatoriUpdate.setColumnValueString("email", request.getParameter("email"));
            // The attivo argument is applied only when it is non-blank; processRequest passes "",
            // so in that path the value comes from hattivo on the next line.
            if (attivo != null && !attivo.trim().equalsIgnoreCase(""))
                tabOperatoriUpdate.setColumnValueString("attivo", attivo);
            if (request.getParameter("hattivo") != null)
                tabOperatoriUpdate.setColumnValueString("attivo", request.getParameter("hattivo"));
            // The cost centre is derived from the idenCampi parameter by utilTabelle.getCampoCdc.
            String cdc = utilTabelle.getCampoCdc(request.getParameter("idenCampi"));
            // cdc is written only when the filter flag is "S", the cost centre is non-empty, and
            // attivo is exactly "". A null filtro_per_cdc throws NullPointerException here, which
            // the catch logs and rethrows.
            if (cdc != null && filtro_per_cdc.equalsIgnoreCase("S")) {
                if (cdc != null && !cdc.equalsIgnoreCase("") &&
                    (attivo != null && attivo.equalsIgnoreCase("")))
                        tabOperatoriUpdate.setColumnValueString("cdc", cdc);
            }
            // The key is an int, so the where clause is always numeric, e.g. "iden = 42".
            tabOperatoriUpdate.setWhereClause("iden = "+iden);

            //eseguo l'update
            tabOperatoriUpdate.doUpdate();

        }
        catch (Exception e) {
            e.printStackTrace();
            log.writeError("raltavik.Tabelle.operatori.TabOperatoriServlet.updateDb(): " + e.getMessage());
            throw new RuntimeException(e);
        }
        finally {
            // The update object is closed whether doUpdate succeeded or threw.
            if (tabOperatoriUpdate != null) {
                try {
                    tabOperatoriUpdate.close();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * insertDb - insert nuovo operatore
     * @param request
     * @return
     */
    private int insertDb(HttpServletRequest request)
    {
        int iden = 0;

        try {
            TableInsert tabOperatoriInsert = new TableInsert();
            tabOperatoriInsert.setConnection(con.getDataConnection());
            tabOperatoriInsert.setTableName(tableName);
            if (request.getParameter("cod_dec") != null)
                tabOperatoriInsert.setColumnString("cod_dec", request.getParameter("cod_dec"));
            if (request.getParameter("titolo") != null)
                tabOperatoriInsert.setColumnString("titolo", request.getParameter("titolo"));
            if (request.getParameter("nome") != null)
                tabOperatoriInsert.setColumnString("nome", request.getParameter("nome"));
            if (request.getParameter("cognome") != null)
                tabOperatoriInsert.setColumnString("cognome", request.getParameter("cognome"));
            if (request.getParameter("cod_fisc") != null)
                tabOperatoriInsert.setColumnString("cod_fisc", request.getParameter("cod_fisc"));
            if (request.getParameter("hattivo") != null)
                tabOperatoriInsert.setColumnString("attivo", request.getParameter("hattivo"));
            if (request.getParameter("indirizzo1") != null)
                tabOperatoriInsert.setColumnString("indirizzo1", request.getParameter("indirizzo1"));
            if (request.getParameter("indirizzo2") != null)
                tabOperatoriInsert.setColumnString("indirizzo2", request.getParameter("indirizzo2"));
            if (request.getParameter("indirizzo3") != null)
                tabOperatoriInsert.setColumnString("indirizzo3", request.getParameter("indirizzo3"));
            if (request.getParameter("email") != null)
                tabOperatoriInsert.setColumnString("email", request.getParameter("email"));
            // Every row added through this servlet is marked with tipo "O".
            tabOperatoriInsert.setColumnString("tipo", "O");
            String cdc = utilTabelle.getCampoCdc(request.getParameter("idenCampi"));
            // Unlike updateDb, the insert writes cdc whenever it is non-empty, without looking at
            // the cost-centre filter.
            if (cdc != null && !cdc.equalsIgnoreCase(""))
                tabOperatoriInsert.setColumnString("cdc", cdc);

            tabOperatoriInsert.doInsert();
            tabOperatoriInsert.close();

            //REC IDEN della Tabella insert
            iden = SqlUtility.getIden(con.getDataConnection(), TIPODB, "SEQ_TAB_PER");
        } catch (Exception e) {
            e.printStackTrace();
            log.writeError("raltavik.Tabelle.operatori.TabOperatoriServlet.insertDb(): " + e.getMessage());
        }
        return iden;
    }

    /**
     * insertOps_Log - registra le operazioni
     * @param iden_user
     * @param op_type
     */
    private void insertOps_Log(int iden_user, String op_type) {
        try {
            TableInsert tabOps_Log = new TableInsert();
            tabOps_Log.setConnection(con.getDataConnection());
            tabOps_Log.setTableName("ops_log");
            // The value "sysdate" is handed to setColumnValueData rather than setColumnString.
            tabOps_Log.setColumnValueData("date_time", "sysdate");
            tabOps_Log.setColumnLong("row_id", iden_user);
            tabOps_Log.setColumnString("op_type", op_type);
            tabOps_Log.setColumnString("user_id", logged_user.login);
            tabOps_Log.setColumnString("table_name",tableName);
            tabOps_Log.doInsert();
            tabOps_Log.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            log.writeError("raltavik.Tabelle.operatori.TabOperatoriServlet.insertOps_Log(): " + e.getMessage());
        }
    }

    /**
     * searchIdenTab - ricerca l'iden della tabella primaria in base al campo indice della tabella stessa
     * @param cod_dec
     * @return
     */
    private int searchIdenTab(String cod_dec) {
        int iden = 0;
        TableResultSet res = null;
        try {
            res = new TableResultSet();
            // gli apici vengono raddoppiati per non spezzare la stringa SQL
            res.getSelectColumnsWhereCond(
                con.getDataConnection(),
                "iden",
                tableName,
                "cod_dec = '"+ cod_dec.replace("'", "''") + "'"
            );

            if (res.rs.next()) {
                iden = res.rs.getInt("iden");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            log.writeError("raltavik.Tabelle.operatori.TabOperatoriServlet.searchIdenTab(): " + e.getMessage());
        }
        finally {
            // The result set is closed in every case, including after an exception.
            if (res != null) {
                try {
                    res.close();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return iden;
    }

    /**
     * Processes requests for both HTTP GET and POST methods.
     * @param request servlet request
     * @param response servlet response
     * @throws javax.servlet.ServletException
     * @throws java.io.IOException
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        try {
            // The logger is reset so that the final catch only writes through a logger built for
            // this request.
            log = null;
            session = request.getSession(false);

            // Without an existing session, only the session-error page is sent and nothing is read
            // or written.
            if (session == null) {
               out.println(CSessionError.buildHTML());
               out.close();
            }
            else {
                creaUtente(request);
                // Must be set before insertDb, which passes it to SqlUtility.getIden.
                TIPODB = context.getInitParameter("TIPODB");

                int iden = 0;
                String cod = null;
                String operazione = null;

                // Three cases: null or "false" means display, and the operation comes from
                // hoperazioneTab; "true" means the form is being saved, and the operation comes
                // from hop. Any other value leaves the operation null and writes nothing.
                String registrazione = request.getParameter("registrazione");

                if (registrazione == null || registrazione.equalsIgnoreCase("false"))
                    operazione = request.getParameter("hoperazioneTab");

                if (operazione != null && operazione.equalsIgnoreCase("INS")) {
                    // The code parameter name depends on the phase: hcod_dec when there is no
                    // registrazione parameter, hcodice_dec otherwise.
                    if (registrazione == null)
                        cod = request.getParameter("hcod_dec");
                    else
                        cod = request.getParameter("hcodice_dec");
                }

                String str_iden = null;
                if (registrazione == null)
                    str_iden = request.getParameter("hidenTab") ;
                else
                    str_iden = request.getParameter("hiden");

                // When an insert code is known, the existing row with that code is looked up; its
                // key is kept only if the INS reset below does not clear it.
                if (cod != null && iden == 0)
                    iden = searchIdenTab(cod);

                // Example of a save: registrazione=true, hop=MOD, hiden=42. The operation comes
                // from hop, row 42 is updated, an "M" row is logged, and basePer reloads values
                // for 42.
                if (registrazione != null && registrazione.equalsIgnoreCase("true")) {
                    if (operazione == null)
                        operazione = request.getParameter("hop");

                    if (operazione != null && operazione.equalsIgnoreCase("MOD")) {
                        String str_idenUtente = request.getParameter("hiden");
                        try {
                            // If hiden is not a number, iden stays at its earlier value and the
                            // update still runs with that key.
                            iden = Integer.parseInt(str_idenUtente);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            log.writeLog("raltavik.Tabelle.operatori.TabOperatoriServlet.processRequest " + e.getMessage(),CLogError.LOG_ERROR);
                        }
                        updateDb(request, iden, "");
                        insertOps_Log(iden,"M");
                        new basePer(log).loadInitValue(logged_user, iden);
                    }

                    if (operazione != null && operazione.equalsIgnoreCase("INS")) {
                        iden = insertDb(request);
                        // A 0 from insertDb signals failure, so no audit row is written for it.
                        if (iden != 0)
                            insertOps_Log(iden,"I");
                    }
                }

                // After any INS, the layout always receives iden 0, whatever the lookup or insert
                // returned.
                if (operazione != null && operazione.equalsIgnoreCase("INS")) {
                    iden = 0;
                }

                // For MOD, the key from hidenTab or hiden replaces the one set above. A
                // non-numeric value keeps the previous iden.
                if (operazione != null && operazione.equalsIgnoreCase("MOD") && str_iden != null) {
                    try {
                        iden = Integer.parseInt(str_iden);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        log.writeLog("raltavik.Tabelle.operatori.TabOperatoriServlet.processRequest " + e.getMessage(),CLogError.LOG_ERROR);
                    }
                }

                // The layout gets the final code, key and operation plus the raw registrazione
                // flag, and its write() output becomes the whole response body.
                out.println(
                    new OperatoreLayout(
                        cod, 
                        iden,
                        operazione,
                        registrazione,
                        logged_user,
                        filtro_per_cdc,
                        session,
                        context,
                        request,
                        log
                    ).write()
                );
                out.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            if (log != null)
                log.writeLog("raltavik.Tabelle.operatori.TabOperatoriServlet.processRequest " + e.getMessage(),CLogError.LOG_ERROR);
            // Any failure in handling reaches the container as a ServletException after being
            // logged, when a logger exists.
            throw new ServletException(e);
        }
    }

    /** 
     * Handles the HTTP <code>GET</code> method.
     * @param request servlet request
     * @param response servlet response
     * @throws javax.servlet.ServletException
     * @throws java.io.IOException
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
    {
        processRequest(request, response);
    }

    /** 
     * Handles the HTTP <code>POST</code> method.
     * @param request servlet request
     * @param response servlet response
     * @throws javax.servlet.ServletException
     * @throws java.io.IOException
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
    {
        processRequest(request, response);
    }

    /** 
     * Returns a short description of the servlet.
     * @return
     */
    @Override
    public String getServletInfo() {
        return "Short description";
    }

}
