/*
 * Serves a settings page for application-wide parameters, handling GET and POST identically
 * through one synchronized processRequest. When a session exists it loads the logged-in user and
 * sets up a request logger. If the request carries hregistra=true, it copies the submitted fields
 * into a v_globali update, records an ops_log row only if that update succeeded, and reloads the
 * in-memory global values from the database. It then writes the page built by ParamProcLayout;
 * without a session it writes CSessionError's HTML instead. The session, user and success flag
 * live in instance fields, so they are shared by every request that reaches this servlet instance.
 */
package raltavik.GesUtilita.paramProcedure;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.raltavik_parametri_procedure.ParamProcLayout;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableInsert;
import raltavik.sql.TableUpdate;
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
 * Contiene i campi relativi alle variabili di ambiente principali di raltavik.
 */

public class ParamProcServlet extends HttpServlet {

    /**
     * Overwritten at the start of every request by processRequest; as an instance field it is
     * shared by all requests, so reads of it stay consistent only because processRequest is
     * synchronized.
     */
    private HttpSession session = null;
    /**
     * Kept from init so that the servlet context can be read from it once, at startup.
     */
    private ServletConfig sConfig = null;
    /**
     * Servlet context read once in init and then used for every request: for the user lookup, the
     * global value cache and the page layout.
     */
    private ServletContext context = null;
    /**
     * Target of the update and also the value written into ops_log.table_name, so the log row
     * always names the table that was changed.
     */
    private String tableName = "v_globali";
    /**
     * Refilled by getVarContextSession on each request with a session; supplies the two database
     * connections and the login used for logging and for the ops_log row.
     */
    private baseUser logged_user = null;
    /**
     * Set false on entry to updateDb and true only after doUpdate returns normally; processRequest
     * reads it to decide whether to write the ops_log row.
     */
    private boolean updateOk = false;

    /**
     * Metodo che viene eseguito all'avvio della servlet
     * @param sConfig ServletConfig
     * @throws ServletException
     */
    @Override
    public void init(ServletConfig sConfig) throws ServletException {
        // Calling the superclass keeps the standard servlet configuration available to the
        // inherited HttpServlet methods.
        super.init(sConfig);
        this.sConfig = sConfig;
        // The context is taken from the config here so that processRequest never needs to fetch it
        // again.
        this.context = this.sConfig.getServletContext();
    }

    /**
     * Metodo chiamato alla chiusura della servlet
     */
    public void destroy() {
    }

    /**
     *
     * Effettua l'update della tabella V_GLOBALI sulla base dei parametri inviati dal client
     * @param request
     * @param e
     */
    private void updateDb(HttpServletRequest request, CLogError e) {
        // Declared outside the try so the finally block can close it whether the update succeeded
        // or threw.
        TableUpdate update = null;
        // Reset first so that a success flag left by an earlier request cannot make a failed
        // update look successful and trigger the log insert.
        updateOk = false;
        try {
            update = new TableUpdate();
            // The update runs on the user's web connection, while insertOps_Log uses the data
            // connection.
            update.setConnection(logged_user.db.getWebConnection());
            update.setTableNameUpd(tableName);
            // Most settings follow one pattern: a hidden field named with an "h" prefix maps to
            // the column without it, and the column is set only when the parameter is present. A
            // missing parameter leaves the column untouched, but an empty one writes an empty
            // string; for example hnum_arc=5 sets num_arc to "5".
            if (request.getParameter("hnum_arc") != null)
                update.setColumnValueString("num_arc", request.getParameter("hnum_arc"));
            if (request.getParameter("hricerca_anagrafica") != null)
                update.setColumnValueString("ricerca_anagrafica", request.getParameter("hricerca_anagrafica"));
            if (request.getParameter("hob_ric_paz_data") != null)
                update.setColumnValueString("ob_ric_paz_data", request.getParameter("hob_ric_paz_data"));
            if (request.getParameter("hob_ric_paz_nome") != null)
                update.setColumnValueString("ob_ric_paz_nome", request.getParameter("hob_ric_paz_nome"));
            if (request.getParameter("huso_dhcp") != null)
                update.setColumnValueString("uso_dhcp", request.getParameter("huso_dhcp"));
            if (request.getParameter("hinterroga_dns_server") != null)
                update.setColumnValueString("interroga_dns_server", request.getParameter("hinterroga_dns_server"));
            // This column is set only when the parameter is present and not empty; the text is
            // parsed as an int and stored through the long setter, so "3" becomes 3. Text that is
            // not a number throws NumberFormatException, which is caught below, so the whole
            // update is dropped and updateOk stays false.
            if (request.getParameter("log_gravity") != null && (!request.getParameter("log_gravity").equalsIgnoreCase("")))
                update.setColumnValueLong("log_gravity", Integer.parseInt(request.getParameter("log_gravity")));
            // This parameter carries no "h" prefix; its name is the same as the column name.
            if (request.getParameter("set_caratteri_errati") != null)
                update.setColumnValueString("set_caratteri_errati", request.getParameter("set_caratteri_errati"));
            if (request.getParameter("hfiltro_cdc") != null)
                update.setColumnValueString("filtro_cdc", request.getParameter("hfiltro_cdc"));
            if (request.getParameter("hsottonumero") != null)
                update.setColumnValueString("sottonumero", request.getParameter("hsottonumero"));
            if (request.getParameter("hseparasottonumeri") != null)
                update.setColumnValueString("separasottonumeri", request.getParameter("hseparasottonumeri"));
            if (request.getParameter("hacc_per_stessa_branca") != null)
                update.setColumnValueString("acc_per_stessa_branca", request.getParameter("hacc_per_stessa_branca"));
            if (request.getParameter("hacc_per_stessa_metodica") != null)
                update.setColumnValueString("acc_per_stessa_metodica", request.getParameter("hacc_per_stessa_metodica"));
            if (request.getParameter("hacc_delgiorno") != null)
                update.setColumnValueString("acc_delgiorno", request.getParameter("hacc_delgiorno"));
            if (request.getParameter("htecnico_non_mod") != null)
                update.setColumnValueString("tecnico_non_mod", request.getParameter("htecnico_non_mod"));
            if (request.getParameter("hgestione_fine_esecuzione") != null)
                update.setColumnValueString("gestione_fine_esecuzione", request.getParameter("hgestione_fine_esecuzione"));
            if (request.getParameter("hob_pwd_canc") != null)
                update.setColumnValueString("ob_pwd_canc", request.getParameter("hob_pwd_canc"));
            if (request.getParameter("motivo_cancellazione_obb") != null)
                update.setColumnValueString("motivo_cancellazione_obb", request.getParameter("motivo_cancellazione_obb"));
            // Here the parameter and column names differ: habilita_approp is written to
            // gest_appropriatezza.
            if (request.getParameter("habilita_approp") != null)
                update.setColumnValueString("gest_appropriatezza", request.getParameter("habilita_approp"));
            if (request.getParameter("hob_approp") != null)
                update.setColumnValueString("ob_appropriatezza", request.getParameter("hob_approp"));
            if (request.getParameter("hsegnala_appropriato") != null)
                update.setColumnValueString("segnala_appropriato", request.getParameter("hsegnala_appropriato"));
            if (request.getParameter("hscreening") != null)
                update.setColumnValueString("screening", request.getParameter("hscreening"));
            // The validity settings are stored as strings without any parsing, so their format is
            // checked only by the database.
            if (request.getParameter("validita_login") != null)
                update.setColumnValueString("validita_login",request.getParameter("validita_login"));
            if (request.getParameter("validita_pw") != null)
                update.setColumnValueString("validita_pw",request.getParameter("validita_pw"));
            if (request.getParameter("hverifica_lungh_pw") != null)
                update.setColumnValueString("verifica_lungh_pw", request.getParameter("hverifica_lungh_pw"));
            if (request.getParameter("hOB_ACR") != null)
                update.setColumnValueString("OB_ACR", request.getParameter("hOB_ACR"));
            // These report-control fields use an "h_" prefix, with an underscore, in front of the
            // upper-case column name.
            if (request.getParameter("h_RPT_CTL_TRACE") != null)
                update.setColumnValueString("RPT_CTL_TRACE", request.getParameter("h_RPT_CTL_TRACE"));
            if (request.getParameter("h_RPT_CTL_LOGREPORT") != null)
                update.setColumnValueString("RPT_CTL_LOGREPORT", request.getParameter("h_RPT_CTL_LOGREPORT"));
            if (request.getParameter("h_RPT_CTL_SAVEALSOREPORTRTF") != null)
                update.setColumnValueString("RPT_CTL_SAVEALSOREPORTRTF", request.getParameter("h_RPT_CTL_SAVEALSOREPORTRTF"));
            // The day count is stored as a string and is not parsed, unlike log_gravity.
            if(request.getParameter("RPT_CTL_DAYBEFOREDELETE")!=null)
               update.setColumnValueString("RPT_CTL_DAYBEFOREDELETE", request.getParameter("RPT_CTL_DAYBEFOREDELETE"));
            if (request.getParameter("habilita_autosync_ref") != null)
                update.setColumnValueString("abilita_autosync_ref", request.getParameter("habilita_autosync_ref"));
            if (request.getParameter("hforza_reftxt") != null)
                update.setColumnValueString("forza_reftxt", request.getParameter("hforza_reftxt"));
            if (request.getParameter("hlockCheckBeforeReporting") != null)
                update.setColumnValueString("lockCheckBeforeReporting", request.getParameter("hlockCheckBeforeReporting"));
            if (request.getParameter("hdisablePrintIfPending") != null)
                update.setColumnValueString("disablePrintIfPending", request.getParameter("hdisablePrintIfPending"));
            if (request.getParameter("hnotifica_div_refertante") != null)
                update.setColumnValueString("notifica_div_refertante", request.getParameter("hnotifica_div_refertante"));
            if (request.getParameter("hdefinitivo_senza_pwd") != null)
                update.setColumnValueString("definitivo_senza_pwd", request.getParameter("hdefinitivo_senza_pwd"));
            if (request.getParameter("hmnneltesto") != null)
                update.setColumnValueString("mnneltesto", request.getParameter("hmnneltesto"));
            if (request.getParameter("hmn_data_presente") != null)
                update.setColumnValueString("mn_data_presente", request.getParameter("hmn_data_presente"));
            // The label fields have no prefix, while the flag fields around them do.
            if (request.getParameter("mn_label_data") != null)
                update.setColumnValueString("mn_label_data", request.getParameter("mn_label_data"));
            if (request.getParameter("hmn_data_a_capo") != null)
                update.setColumnValueString("mn_data_a_capo", request.getParameter("hmn_data_a_capo"));
            if (request.getParameter("mn_label_mat") != null)
                update.setColumnValueString("mn_label_mat", request.getParameter("mn_label_mat"));
            if (request.getParameter("hmn_ordine_mat") != null)
                update.setColumnValueString("mn_ordine_mat", request.getParameter("hmn_ordine_mat"));
            if (request.getParameter("hmn_label_esami") != null)
                update.setColumnValueString("mn_label_esami", request.getParameter("hmn_label_esami"));
            if (request.getParameter("mn_label_referto") != null)
                update.setColumnValueString("mn_label_referto", request.getParameter("mn_label_referto"));
            if (request.getParameter("hmn_separa") != null)
                update.setColumnValueString("mn_separa", request.getParameter("hmn_separa"));
            // The parameter name differs from the column here: hricevuta is written to
            // abilita_stampa_ricevuta.
            if (request.getParameter("hricevuta") != null)
                update.setColumnValueString("abilita_stampa_ricevuta", request.getParameter("hricevuta"));
            // The parameter name differs from the column here as well: hob_ref_std_txt is written
            // to ref_std_visual_descr.
            if (request.getParameter("hob_ref_std_txt") != null)
                update.setColumnValueString("ref_std_visual_descr", request.getParameter("hob_ref_std_txt"));
            if (request.getParameter("habilita_acr_campi_referto") != null)
                update.setColumnValueString("abilita_acr_campi_referto", request.getParameter("habilita_acr_campi_referto"));
            if (request.getParameter("hstampa_etichette_prenotazione") != null)
                update.setColumnValueString("stampa_etichette_prenotazione", request.getParameter("hstampa_etichette_prenotazione"));
            if (request.getParameter("husaocxkillhome") != null)
                update.setColumnValueString("usaocxkillhome", request.getParameter("husaocxkillhome"));
            // Stored as a string even though it is a size; no numeric check is made here.
            if (request.getParameter("dim_char_default_rtf") != null)
                update.setColumnValueString("dim_char_default_rtf", request.getParameter("dim_char_default_rtf"));
            // ggprima and ggpreno are passed through as strings whenever present.
            if(request.getParameter("ggprima")!=null)
                update.setColumnValueString("ggprima", request.getParameter("ggprima"));
            if(request.getParameter("ggpreno")!=null)
                update.setColumnValueString("ggpreno", request.getParameter("ggpreno"));
            if (request.getParameter("hprenotazione_per_centro") != null)
                update.setColumnValueString("prenotazione_per_centro", request.getParameter("hprenotazione_per_centro"));
            if (request.getParameter("haccorpa_paz_x_medilink") != null)
                update.setColumnValueString("accorpa_paz_x_medilink", request.getParameter("haccorpa_paz_x_medilink"));
            if (request.getParameter("hattiva_sinc_medisurf") != null)
                update.setColumnValueString("attiva_sinc_medisurf", request.getParameter("hattiva_sinc_medisurf"));
            if (request.getParameter("server_medisurf") != null)
                update.setColumnValueString("server_medisurf", request.getParameter("server_medisurf"));
            if (request.getParameter("hlogin_ldap") != null)
                update.setColumnValueString("login_ldap", request.getParameter("hlogin_ldap"));
            // The directory connection settings, the keystore password and the bind password
            // included, are copied verbatim into string columns.
            if (request.getParameter("ip_server_ldap") != null)
                update.setColumnValueString("ip_server_ldap", request.getParameter("ip_server_ldap"));
            if (request.getParameter("server_port_ldap") != null)
                update.setColumnValueString("server_port_ldap", request.getParameter("server_port_ldap"));
            if (request.getParameter("base_dn_ldap") != null)
                update.setColumnValueString("base_dn_ldap", request.getParameter("base_dn_ldap"));
            if (request.getParameter("ssl_type_ldap") != null)
                update.setColumnValueString("ssl_type_ldap", request.getParameter("ssl_type_ldap"));
            if (request.getParameter("keystore_ldap") != null)
                update.setColumnValueString("keystore_ldap", request.getParameter("keystore_ldap"));
            if (request.getParameter("ldap_keystore_pwd") != null)
                update.setColumnValueString("ldap_keystore_pwd", request.getParameter("ldap_keystore_pwd"));
            if (request.getParameter("search_dn") != null)
                update.setColumnValueString("search_dn", request.getParameter("search_dn"));
            if (request.getParameter("bind_user") != null)
                update.setColumnValueString("bind_user", request.getParameter("bind_user"));
            if (request.getParameter("bind_user_pwd") != null)
                update.setColumnValueString("bind_user_pwd", request.getParameter("bind_user_pwd"));
            if (request.getParameter("hgestione_lotto") != null)
                update.setColumnValueString("gestione_lotto", request.getParameter("hgestione_lotto"));
            if (request.getParameter("hdisab_rich_meto_diversa") != null)
                update.setColumnValueString("disab_rich_meto_diversa", request.getParameter("hdisab_rich_meto_diversa"));
            if (request.getParameter("hgericos_alert_esa_urgente") != null)
                update.setColumnValueString("gericos_alert_esa_urgente", request.getParameter("hgericos_alert_esa_urgente"));
            if (request.getParameter("hgericos_vis_esa_firmati") != null)
                update.setColumnValueString("gericos_vis_esa_firmati", request.getParameter("hgericos_vis_esa_firmati"));
            // The column names here are written in upper case, while the parameter names are in
            // lower case.
            if (request.getParameter("hcdburn_abilita") != null)
                update.setColumnValueString("CDBURN_ABILITA", request.getParameter("hcdburn_abilita"));
            if (request.getParameter("hcdburn_solodef") != null)
                update.setColumnValueString("CDBURN_SOLODEF", request.getParameter("hcdburn_solodef"));
            // Unlike the earlier numeric field, an absent or empty value clears this column: ""
            // sets NULL and "300" sets 300. A request that lacks this parameter therefore still
            // changes the row, and non-numeric text aborts the whole update.
            if (request.getParameter("risoluzione_scanner") != null && !request.getParameter("risoluzione_scanner").equalsIgnoreCase(""))
                update.setColumnValueLong("risoluzione_scanner", Integer.parseInt(request.getParameter("risoluzione_scanner")));
            else
               update.setColumnToNull("risoluzione_scanner");
            // The same rule applies here: a missing or empty value sets NULL, and a numeric string
            // is parsed to an int.
            if (request.getParameter("timer_check_chat_msg") != null && !request.getParameter("timer_check_chat_msg").equalsIgnoreCase(""))
                update.setColumnValueLong("timer_check_chat_msg", Integer.parseInt(request.getParameter("timer_check_chat_msg")));
            else
                update.setColumnToNull("timer_check_chat_msg");
            // The DICOM handling flags follow the "h" prefix convention; the path parameter below
            // does not.
            if(request.getParameter("hdeleteDicomFileEachSign") != null)
                update.setColumnValueString("deleteDicomFileEachSign", request.getParameter("hdeleteDicomFileEachSign"));
            if(request.getParameter("pathWhereSavingDicomObj") != null)
                update.setColumnValueString("pathWhereSavingDicomObj", request.getParameter("pathWhereSavingDicomObj"));
            if(request.getParameter("hprocessDicomObjInMemory") != null)
                update.setColumnValueString("processDicomObjInMemory", request.getParameter("hprocessDicomObjInMemory"));
            // Thumbnail sizes are stored as unparsed strings, so a value that is not a number is
            // not caught here.
            if(request.getParameter("keyImgThumbWidth") != null)
                update.setColumnValueString("keyImgThumbWidth", request.getParameter("keyImgThumbWidth"));
            if(request.getParameter("keyImgThumbHeight") != null)
                update.setColumnValueString("keyImgThumbHeight", request.getParameter("keyImgThumbHeight"));
 
            // The update always carries at least the two nullable numeric columns, because both of
            // their branches above set something in every case.
            update.doUpdate();
            // Reached only when doUpdate returned without throwing, so the flag means the
            // statement actually ran.
            updateOk = true;
        }
        catch (Exception e1) {
            // Every failure is logged and then swallowed, including bad numeric input, a
            // connection problem or an SQL error. processRequest therefore goes on to reload the
            // cache and draw the page.
            e1.printStackTrace();
            e.writeLog("raltavik.GesUtilita.paramProcedure.ParamProcServlet.updateDb(): "+e1.getMessage(),CLogError.LOG_ERROR);
        }
        finally {
            // Closing happens on both success and failure; any error during close is printed and
            // never replaces the outcome of the update.
            if (update != null) {
                try {
                    update.close();
                }
                catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     *
     * Effettua l'insert nella tabella OPS_LOG a seguito della modifica dei parametri di default
     * @param e
     */
    private void insertOps_Log(CLogError e) {
        // Declared outside the try so the finally block can close it.
        TableInsert insert = null;
        try {
            insert = new TableInsert();
            // Uses the data connection, not the web connection used by the update.
            insert.setConnection(logged_user.db.getDataConnection());
            insert.setTableName("ops_log");
            // The date column is given the text "sysdate" through the date setter rather than a
            // timestamp computed in Java.
            insert.setColumnValueData("date_time", "sysdate");
            // The row id is always 1, and op_type "M" marks the change as a modification, so each
            // save adds one row with these fixed values.
            insert.setColumnLong("row_id", 1L);
            insert.setColumnString("op_type", "M");
            // Records who made the change; it relies on logged_user having been set by
            // getVarContextSession.
            insert.setColumnString("user_id", logged_user.login);
            insert.setColumnString("table_name", tableName);
            // A failure here is only logged, and the update already performed is left in place.
            insert.doInsert();
        }
        catch (Exception e1) {
            e1.printStackTrace();
            e.writeLog("raltavik.GesUtilita.paramProcedure.ParamProcServlet.insertOps_Log(): "+e1.getMessage(),CLogError.LOG_ERROR);
        }
        finally {
            if (insert != null) {
                try {
                    insert.close();
                }
                catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Recupera le informazioni di sessione ineteressanti  come l'utente loggato
     */
    private void getVarContextSession() {
        // Builds a new CVarContextSession from the current session and context each time, and
        // reads the user from it.
        logged_user = new CVarContextSession(session,context).getBaseUser();
    }

    /**
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        // Set content type
        response.setContentType("text/html");
        // The writer is taken once and closed at the end, after either branch has written its
        // page.
        PrintWriter out = response.getWriter();
        // Saving happens only when hregistra equals "true", compared without regard to case; any
        // other value, or none, just redraws the page.
        String operation = request.getParameter("hregistra");
        CLogError e = null;
        // Passing false means no session is created, so a request without one gets null and falls
        // through to the session error page.
        session = request.getSession(false);
        try {
            if(session != null) {
                getVarContextSession();
                try {
                    // A failure while building the logger is only printed, which leaves e as null
                    // for the calls that follow.
                    e = new CLogError(logged_user.db.getWebConnection(),request,"SL_ParamProcServlet",logged_user.login);
                }
                catch (Exception e1) {e1.printStackTrace();}
                // The class and file names set here label the log entries written during this
                // request.
                e.setClassName("raltavik.GesUtilita.paramProcedure.SL_ParamProcServlet");
                e.setFileName("SL_ParamProcServlet.java");
                e.writeLog("Inizio SL_ParamProcServlet",CLogError.LOG_DEBUG);
                // Logs the submitted form data under the servlet name before any update is made.
                CUtility.datiFormLog("SL_ParamProcServlet",request,e);

                //Effettua l'update della tabella V_GLOBALI sulla base dei parametri inviati dal client
                if(operation != null && operation.equalsIgnoreCase("true")) {
                    // The update runs first and sets updateOk, which the next statement reads; the
                    // order of these two calls matters.
                    updateDb(request, e);
                    //Effettua l'insert nella tabella OPS_LOG a seguito della modifica dei parametri di default
                    if (updateOk)
                        insertOps_Log(e);

                    //Effettua l'aggiornamento della cache interna di variabili di ambiente applicativo in uso
					baseGlobal baseGlobal = baseRetrieveBaseGlobal.getBaseGlobal(context, session);
					// The cache is reloaded even when the update failed, so it always mirrors what
					// the database currently holds.
					try {
						// Reloads the global values over the web connection; an SqlQueryException
						// is logged, and the page is still written.
						baseGlobal.loadInitValue(logged_user.db.getWebConnection());
					} catch (SqlQueryException e1) {
						e1.printStackTrace();
						// Logs the reload failure with its source and then carries on to draw the
						// page.
						e.writeLog("raltavik.GesUtilita.paramProcedure.ParamProcServlet.processRequest(): "+e1.getMessage(),CLogError.LOG_ERROR);
					}
                }
                //Disegna la pagina HTML
                out.println(new ParamProcLayout(logged_user,session,context,e,request).write());

            }
            else
                out.println(CSessionError.buildHTML());
            
        }
        catch (RaltavikHttpException e1) {
            // A RaltavikHttpException skips the rest of the page output but still reaches the
            // close below.
            e1.printStackTrace();
            // The failure is written through the same request logger used for the rest of the
            // request.
            e.writeLog("raltavik.GesUtilita.paramProcedure.ParamProcServlet.processRequest(): "+e1.getMessage(),CLogError.LOG_ERROR);
        } 
        // Closing the writer flushes whatever was printed, including the cases where an exception
        // was logged above.
        out.close();
    }

    // <editor-fold defaultstate="collapsed" desc=" Effettuano HTTP-Get/Post Request">
    /**
     * Handles the HTTP <code>GET</code> method.
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        // GET is handled exactly like POST, so a GET carrying hregistra=true also saves the
        // settings.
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
        // Delegates to the same synchronized method, so POST requests also run one at a time.
        processRequest(request, response);
    }
    // </editor-fold>

    /** Returns a short description of the servlet.
     * @return a String containing servlet description
     */
    public String getServletInfo() {
        // Returns a fixed text that does not depend on any request or state.
        return "Short description";
    }

}
