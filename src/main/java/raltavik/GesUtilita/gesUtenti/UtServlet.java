package raltavik.GesUtilita.gesUtenti;

import core.Global;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.crypto.CryptPasswordInterface;
import raltavik.http.baseClass.baseUser;
import raltavik.raltavik_gestione_utenti.UTDocumentSetLayout;
import raltavik.lang.atr;
import raltavik.lang.strFunctions;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableColumn;
import raltavik.sql.TableDelete;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
import raltavik.sql.dbConnections;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CSessionError;

import rendaBex.classStringUtil;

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

public class UtServlet extends HttpServlet {

    private HttpSession session = null;
    private ServletConfig sConfig = null;
    private ServletContext context = null;
    private String TIPODB = null;
    private dbConnections con = null;
    private String iden = null;
    private String getOperazione = null;
    private raltavik.http.baseClass.baseUser logged_user = null;
    private String webuser = null;

    // inizializzo la servlet
    public void init(ServletConfig sConfig) throws ServletException {

        super.init(sConfig);
        this.sConfig = sConfig;
        this.context = this.sConfig.getServletContext();

    } // fine del metodo init

    // esegue il deinit della servlet
    public void destroy() { // inizio metodo destroy

        this.sConfig = null;
        this.context = null;

    } // fine metodo destroy

    /** =============================== PAGINA DI ESECUZIONE ================================================*/

    /**
     * Modifica una registrazione all'interno della tabella di riferimento
     *
     * @param request , oggetto di richiesta http
     */
    private void updGestParUt(HttpServletRequest request, dbConnections con, int iden, CLogError error) { // inizio metodo void

        TableUpdate up = new TableUpdate();

        try { // inizio try/catch

            up.setConnection(this.con.getWebConnection());
            up.setTableNameUpd("web");

            if (request.getParameter("hwebuser") != null)
                up.setColumnValueString("webuser", request.getParameter("hwebuser"));

            up.setColumnValueData("data_inserimento_pw", "sysdate");

            if (request.getParameter("htipo") != null)
                up.setColumnValueString("tipo", request.getParameter("htipo"));

            if (request.getParameter("hiden_per") != null) {

                if (!request.getParameter("hiden_per").equalsIgnoreCase(""))
                    up.setColumnValueLong("iden_per", Long.parseLong(request.getParameter("hiden_per")));
            } // fine del controllo su hiden_per

            if (request.getParameter("hlivello") != null)
                up.setColumnValueString("livello", request.getParameter("hlivello"));

            if (request.getParameter("last_access") != null)
                up.setColumnValueString("data_ultimo_utilizzo", request.getParameter("last_access"));

            if (request.getParameter("last_password") != null)
                up.setColumnValueString("data_inserimento_pw", request.getParameter("last_password"));

            if (request.getParameter("hiden_group") != null) {

                if (!request.getParameter("hiden_group").equalsIgnoreCase(""))
                    up.setColumnValueLong("iden_group", Long.parseLong(request.getParameter("hiden_group")));
            } // fine del controllo su hiden_group

            if (request.getParameter("hcod_ope") != null)
                up.setColumnValueString("cod_ope", request.getParameter("hcod_ope"));

            if (!classStringUtil.checkNull(request.getParameter("hgest_tab")).equalsIgnoreCase(""))
                up.setColumnValueString("permissioni_tabelle", request.getParameter("hgest_tab"));

            if (request.getParameter("hsblocca_referto") != null)
                up.setColumnValueString("sblocca_referto", request.getParameter("hsblocca_referto"));

            if (request.getParameter("worklist_refresh") != null && !request.getParameter("worklist_refresh").equalsIgnoreCase(""))
                up.setColumnValueString("worklist_refresh", request.getParameter("worklist_refresh"));

            if (request.getParameter("hfiltri_voci_inattive") != null && !request.getParameter("hfiltri_voci_inattive").equalsIgnoreCase(""))
                up.setColumnValueString("filtri_voci_inattive", request.getParameter("hfiltri_voci_inattive"));

            if (request.getParameter("habilita_context_menu") != null && !request.getParameter("habilita_context_menu").equalsIgnoreCase(""))
                up.setColumnValueString("abilita_context_menu", request.getParameter("habilita_context_menu"));

            if (request.getParameter("habilita_auto_info_precedenti") != null && !request.getParameter("habilita_auto_info_precedenti").equalsIgnoreCase(""))
                up.setColumnValueString("abilita_auto_info_precedenti", request.getParameter("habilita_auto_info_precedenti"));

            if (request.getParameter("hcdc_utente") != null && !request.getParameter("hcdc_utente").equalsIgnoreCase(""))
                up.setColumnValueString("cdc_utente", request.getParameter("hcdc_utente"));

            if (request.getParameter("hvisualizza_omino") != null)
                up.setColumnValueString("visualizza_omino", request.getParameter("hvisualizza_omino"));

            if (request.getParameter("htipo_scelta_esami") != null)
                up.setColumnValueString("tipo_scelta_esami", request.getParameter("htipo_scelta_esami"));

            if (request.getParameter("hlingua") != null)
                up.setColumnValueString("lingua", request.getParameter("hlingua"));

            if (request.getParameter("hultimo_med_resp_ins") != null)
                up.setColumnValueString("ultimo_med_resp_ins", request.getParameter("hultimo_med_resp_ins"));

            // Aggiungo il PH_DIMCAR ad update
            if (request.getParameter("hPH_DimCar") != null)
                up.setColumnValueString("ph_dimcar", request.getParameter("hPH_DimCar"));

            if (request.getParameter("infoGruppoLDAP") != null) {

                up.setColumnValueString("infoGruppoLDAP", request.getParameter("infoGruppoLDAP"));
            } // fine del controllo su info ldap gruppo

            // in assenza del valore si usano 7 giorni di preavviso
            if (!classStringUtil.checkNull(request.getParameter("ldapWarningDays_pwdExpired")).equals(""))
                up.setColumnValueLong("ldapWarningDays_pwdExpired", Long.parseLong(request.getParameter("ldapWarningDays_pwdExpired")));
            else
                up.setColumnValueLong("ldapWarningDays_pwdExpired", 7);

            if (request.getParameter("hsospAutomDopoRefert") != null && !request.getParameter("hsospAutomDopoRefert").equalsIgnoreCase(""))
                up.setColumnValueString("sospAutomDopoRefert", request.getParameter("hsospAutomDopoRefert"));
            if (request.getParameter("huseNewConsoleLayout") != null && !request.getParameter("huseNewConsoleLayout").equalsIgnoreCase(""))
                up.setColumnValueString("useNewConsoleLayout", request.getParameter("huseNewConsoleLayout"));
            if (request.getParameter("huseNewReportTool") != null && !request.getParameter("huseNewReportTool").equalsIgnoreCase(""))
                up.setColumnValueString("useNewReportTool", request.getParameter("huseNewReportTool"));
            if (request.getParameter("huseTinyMCE") != null && !request.getParameter("huseTinyMCE").equalsIgnoreCase(""))
                up.setColumnValueString("useTinyMCE", request.getParameter("huseTinyMCE"));
            if (request.getParameter("hrich_pwd_su_bozza") != null && !request.getParameter("hrich_pwd_su_bozza").equalsIgnoreCase(""))
                up.setColumnValueString("rich_pwd_su_bozza", request.getParameter("hrich_pwd_su_bozza"));

            if (request.getParameter("husaVocale") != null && !request.getParameter("husaVocale").equalsIgnoreCase(""))
                up.setColumnValueString("usaVocale", request.getParameter("husaVocale"));

            if (request.getParameter("hattiva_nuova_worklist") != null && !request.getParameter("hattiva_nuova_worklist").equalsIgnoreCase(""))
                up.setColumnValueString("attiva_nuova_worklist", request.getParameter("hattiva_nuova_worklist"));

            // fine valorizzazione campi

            up.setColumnValueString("deleted", "N");
            up.setWhereClause("iden = " + iden);
            up.doUpdate();
            up.close();

        } // fine del try
        catch (Exception e) { // inizio catch

            e.printStackTrace();
            error.writeLog("raltavik.GesUtilita.gesUtenti.UtServlet.updGestParUt()" + e.getMessage(), CLogError.LOG_ERROR);

            try { // inizio try catch

                up.close();

            } // fine try catch
            catch (Exception e2) { // inizio catch

                e.printStackTrace();

            } //fine catch

        } // fine del catch

    } // fine del metodo void

    /**
     * Inserisce / aggiorna i vari cdc di riferimento per l'utente selezionato
     *
     * @param request , oggetto di richiesta http
     */
    public void insWebCdc(HttpServletRequest request, String codici, String webuser, CLogError error) { // inizio metodo insWebCdc

        TableDelete del = new TableDelete();
        TableResultSet tab = new TableResultSet();
        TableDelete del2 = new TableDelete();
        TableInsert ins = new TableInsert();

        try { // inizio try/catch

            if (codici.trim().equalsIgnoreCase("")) { // inizio if

                /** cancellazione record della tabella WEB_CDC filtrato per il webuser**/
                String del_web_cdc = "delete from web_cdc where webuser = " + strFunctions.putStringUpd(webuser);
                del.deleteQuery(this.con.getWebConnection(), del_web_cdc);
                del.close();


            } // fine if
            else { // inizio else

                if (codici != null) { // inizio if
                    String[] divisori = null;
                    char[] buffer = codici.toCharArray();
                    String cod = "";
                    int j = 0;
                    ArrayList ar = new ArrayList(1);

                    // i codici sono separati (e terminati) dal carattere '*'
                    for (int i = 0; i < buffer.length; i++) { // inizio for

                        cod = "";

                        while (buffer[j] != '*') { // inizio while
                            cod = cod + buffer[j];
                            j++;
                        } // fine while
                        j++;
                        i = j;
                        ar.add(cod);

                    } // fine for

                    divisori = new String[ar.size()];

                    String query = "";

                    for (int i = 0; i < ar.size() - 1; i++) {
                        divisori[i] = (String) ar.get(i);
                        query += strFunctions.putStringUpd(divisori[i]) + " , ";
                    }
                    query += strFunctions.putStringUpd((String) ar.get(ar.size() - 1));

                    /** cancellazione record della tabella WEB_CDC **/

                    String del_web_cdc = "delete from web_cdc where reparto not in ( " + query + " ) and webuser = " + strFunctions.putStringUpd(webuser);
                    del2.deleteQuery(this.con.getWebConnection(), del_web_cdc);

                    tab.getSelectColumnsWhereCond(this.con.getWebConnection(), "reparto", "web_cdc", "webuser = " + strFunctions.putStringUpd(webuser));

                    TableColumn col = new TableColumn();

                    col.getRowsWhereCond(this.con.getWebConnection(), "reparto", "web_cdc", "webuser = " + strFunctions.putStringUpd(webuser));
                    String[] ndivisori = new String[Integer.parseInt(String.valueOf(col.numberRows))];
                    int k = 0;

                    while (tab.rs.next()) { // inizio while

                        ndivisori[k] = tab.rs.getString("reparto");
                        k++;

                    } // fine while
                    del2.close();
                    tab.close();
                    /** se ci sono nuovi record è necessario inserirli all'interno della tabella **/

                    for (int i = 0; i < ar.size(); i++) { // inizio for
                        if (java.util.Arrays.asList(ndivisori).contains(ar.get(i))) continue;

                        ins.setConnection(this.con.getWebConnection());
                        ins.setTableName("web_cdc");
                        ins.setColumnString("webuser", webuser);
                        ins.setColumnString("reparto", (String) ar.get(i));
                        ins.doInsert();
                        ins.close();


                    } // fine for

                } // fine if

            } // fine else
        } // fine try/catch
        catch (Exception e) { // inizio catch

            e.printStackTrace();
            error.writeLog("raltavik.GesUtilita.gesUtenti.UtServlet.insWebCdc()" + e.getMessage(), CLogError.LOG_ERROR);
            try { // inizio try catch

                del.close();
                del2.close();
                tab.close();
                ins.close();

            } // fine try/catch
            catch (Exception e2) { // inizio catch

                e.printStackTrace();

            } // fine catch

        } // fine catch

    } // fine metodo insWebCdc

    /** metodo che consente la registrazione delle operazioni di gestione utente all'interno
     * della tabella OPS_LOG
     * @param row_id , intero che indica la chiave di accesso all'utente o alla
     * tabella nella quale sono state inserite le modifiche
     * @param op_type , tipologia dell'operazione ( modifica o inserimento )
     * @param table_name , tabella interessata dalle modifiche
     * **/

    private void insertOps_Log(int row_id, String op_type, String table_name, CLogError error) { // inizio metodo privato

        TableInsert ins = new TableInsert();

        try { // inizio metodo try/catch

            /** inserimento dei parametri dell'operazione all'interno della tabella OPS_LOG **/

            ins.setConnection(this.con.getDataConnection());
            ins.setTableName("ops_log");
            ins.setColumnValueData("date_time", "sysdate");
            ins.setColumnLong("row_id", (long) row_id);
            ins.setColumnString("op_type", op_type);
            ins.setColumnString("user_id", this.logged_user.login);
            ins.setColumnString("table_name", table_name);
            ins.doInsert();

            ins.close();

        } // fine del metodo try/catch
        catch (Exception e) { // inizio catch

            e.printStackTrace();
            error.writeLog("raltavik.GesUtilita.gesUtenti.UtServlet.insertOps_Log()" + e.getMessage(),CLogError.LOG_ERROR);

            try {//inizio try catch

                ins.close();

            } // fine delle operazioni try catch
            catch (Exception e2) { // inizio catch

                e.printStackTrace();

            } // fine catch

        } // fine del metodo catch

    } // fine metodo privato

    /** metodo che consente di identificare il codice progressivo che
     * viene designato ad un determinato utente
     * @param webuser , stringa contenente il nome dell'utente
     * @return iden , intero che contiene il codice del potenziale utente
     * **/

    private int selectIden(String webuser, CLogError error) { // inizio metodo privato

        int iden = 0;
        TableResultSet tab = new TableResultSet();

        try { // inizio metodo select

            tab.getSelectColumnsWhereCond(this.con.getWebConnection(), "iden", "web", "webuser = " + strFunctions.putStringUpd(webuser));

            if (tab.rs.next()) { // inizio if

                iden = tab.rs.getInt("iden");

            } // fine if

            tab.close();

        } // fine metodo try/catch
        catch (Exception e) { // inizio catch

            e.printStackTrace();
            error.writeLog("raltavik.GesUtilita.gesUtenti.UtServlet.selectIden()" + e.getMessage(),CLogError.LOG_ERROR);

            try {

                tab.close();

            } catch (Exception e2) { // inizio catch

                e.printStackTrace();

            } // fine catch

        } // fine metodo catch

        return iden;

    } // fine metodo privato

    /**
     * metodo che estrae il nome utente a partire dall'iden della tabella WEB
     *
     * @return webuser , stringa contenente il nome utente corrispondente all'iden
     */

    private String getWebUser(int iden, CLogError error) { // inizio metodo privato

        String webuser = null;
        TableResultSet tab = new TableResultSet();

        try { // inzio medoto try/catch

            tab.getSelectColumnsWhereCond(this.con.getWebConnection(), "webuser", "web", "iden = " + iden);

            if (tab.rs.next()) { // inizio if

                webuser = tab.rs.getString("webuser");

            } // fine if

            tab.close();

        } // fine metodo try/catch
        catch (Exception e) { // inizio catch

            e.printStackTrace();
            error.writeLog("raltavik.GesUtilita.gesUtenti.UtServlet.getWebUser()" + e.getMessage(),CLogError.LOG_ERROR);

            try { // inizio catch

                tab.close();

            } // fine catch
            catch (Exception e2) { // inizio catch

                e.printStackTrace();

            } // fine catch

        } // fine metodo catch

        return webuser;

    } // fine metodo privato


    /**
     * metodo con il quale viene inserito un nuovo utente nella tabella WEB e ne viene
     * restituito il nome, in maniera da poterlo inserire all'interno della tabella WEB_CDC
     *
     * @return webuser , stringa contenente il codice utente dal quale è generato il progressivo
     */

    private String insGestParUt(HttpServletRequest request, String password, CLogError error) { // inizio metodo void

        String webuser = null;
        TableInsert ins = new TableInsert();

        Object enc = null;
        Object enc2 = null;
        Object obj = null;
        Object obj2 = null;

        try { // inizio try

            ins.setConnection(this.con.getWebConnection());
            ins.setTableName("web");

            webuser = request.getParameter("hwebuser");

            // crittazione psw con la classe indicata nel parametro di contesto

            enc = Class.forName(this.context.getInitParameter("CryptType")).newInstance();

            ins.setColumnString("webpassword", atr.toString(((CryptPasswordInterface) enc).crypt(password)));
            ins.setColumnString("attivo", "S");
            ins.setColumnValueData("data_inserimento_pw", "sysdate");

            if (request.getParameter("hwebuser") != null)
                ins.setColumnString("webuser", request.getParameter("hwebuser"));

            if (request.getParameter("htipo") != null)
                ins.setColumnString("tipo", request.getParameter("htipo"));

            if (request.getParameter("hiden_per") != null) { // inizio if

                if (!request.getParameter("hiden_per").equalsIgnoreCase(""))
                    ins.setColumnLong("iden_per", Long.parseLong(request.getParameter("hiden_per")));

            } // fine del controllo su hiden_per

            if (request.getParameter("hlivello") != null)
                ins.setColumnString("livello", request.getParameter("hlivello"));

            if (request.getParameter("last_access") != null)
                ins.setColumnString("data_ultimo_utilizzo", request.getParameter("last_access"));

            if (request.getParameter("last_password") != null)
                ins.setColumnString("data_inserimento_pw", request.getParameter("last_password"));

            if (request.getParameter("hiden_group") != null) { // inizio if

                if (!request.getParameter("hiden_group").equalsIgnoreCase(""))
                    ins.setColumnLong("iden_group", Long.parseLong(request.getParameter("hiden_group")));

            } // fine del controllo su hiden_group

            if (request.getParameter("hcod_ope") != null)
                ins.setColumnString("cod_ope", request.getParameter("hcod_ope"));

            if (request.getParameter("hgest_tab") != null) { // inizio if

                if (!request.getParameter("hgest_tab").equalsIgnoreCase("          "))
                    ins.setColumnString("permissioni_tabelle", request.getParameter("hgest_tab"));

            } // fine if

            if (request.getParameter("hsblocca_referto") != null)
                ins.setColumnString("sblocca_referto", request.getParameter("hsblocca_referto"));

            if (request.getParameter("worklist_refresh") != null && !request.getParameter("worklist_refresh").equalsIgnoreCase(""))
                ins.setColumnString("worklist_refresh", request.getParameter("worklist_refresh"));

            if (request.getParameter("hfiltri_voci_inattive") != null && !request.getParameter("hfiltri_voci_inattive").equalsIgnoreCase(""))
                ins.setColumnString("filtri_voci_inattive", request.getParameter("hfiltri_voci_inattive"));

            if (request.getParameter("habilita_context_menu") != null && !request.getParameter("habilita_context_menu").equalsIgnoreCase(""))
                ins.setColumnString("abilita_context_menu", request.getParameter("habilita_context_menu"));

            if (request.getParameter("habilita_auto_info_precedenti") != null && !request.getParameter("habilita_auto_info_precedenti").equalsIgnoreCase(""))
                ins.setColumnString("abilita_auto_info_precedenti", request.getParameter("habilita_auto_info_precedenti"));

            if (request.getParameter("hcdc_utente") != null && !request.getParameter("hcdc_utente").equalsIgnoreCase(""))
                ins.setColumnString("cdc_utente", request.getParameter("hcdc_utente"));

            if (request.getParameter("hvisualizza_omino") != null)
                ins.setColumnString("visualizza_omino", request.getParameter("hvisualizza_omino"));

            if (request.getParameter("htipo_scelta_esami") != null)
                ins.setColumnString("tipo_scelta_esami", request.getParameter("htipo_scelta_esami"));

            if (request.getParameter("hlingua") != null)
                ins.setColumnString("lingua", request.getParameter("hlingua"));

            if (request.getParameter("hultimo_med_resp_ins") != null)
                ins.setColumnString("ultimo_med_resp_ins", request.getParameter("hultimo_med_resp_ins"));

            // Aggiungo in insert il PH_DIMCAR
            if (request.getParameter("hPH_DimCar") != null)
                ins.setColumnString("ph_dimcar", request.getParameter("hPH_DimCar"));
            // Fine modifica PH_DIMCAR

            if (request.getParameter("infoGruppoLDAP") != null) // se esiste
                ins.setColumnString("infoGruppoLDAP", request.getParameter("infoGruppoLDAP"));

            if (!classStringUtil.checkNull(request.getParameter("ldapWarningDays_pwdExpired")).equals(""))
                ins.setColumnLong("ldapWarningDays_pwdExpired", Long.parseLong(request.getParameter("ldapWarningDays_pwdExpired")));
            if (request.getParameter("hsospAutomDopoRefert") != null && !request.getParameter("hsospAutomDopoRefert").equalsIgnoreCase(""))
                ins.setColumnString("sospAutomDopoRefert", request.getParameter("hsospAutomDopoRefert"));
            if (request.getParameter("huseNewConsoleLayout") != null && !request.getParameter("huseNewConsoleLayout").equalsIgnoreCase(""))
                ins.setColumnString("useNewConsoleLayout", request.getParameter("huseNewConsoleLayout"));
            if (request.getParameter("huseNewReportTool") != null && !request.getParameter("huseNewReportTool").equalsIgnoreCase(""))
                ins.setColumnString("useNewReportTool", request.getParameter("huseNewReportTool"));
            if (request.getParameter("huseTinyMCE") != null && !request.getParameter("huseTinyMCE").equalsIgnoreCase(""))
                ins.setColumnString("useTinyMCE", request.getParameter("huseTinyMCE"));
            if (request.getParameter("hrich_pwd_su_bozza") != null && !request.getParameter("hrich_pwd_su_bozza").equalsIgnoreCase(""))
                ins.setColumnString("rich_pwd_su_bozza", request.getParameter("hrich_pwd_su_bozza"));

            if (request.getParameter("husaVocale") != null && !request.getParameter("husaVocale").equalsIgnoreCase(""))
                ins.setColumnString("usaVocale", request.getParameter("husaVocale"));

            if (request.getParameter("hattiva_nuova_worklist") != null && !request.getParameter("hattiva_nuova_worklist").equalsIgnoreCase(""))
                ins.setColumnString("attiva_nuova_worklist", request.getParameter("hattiva_nuova_worklist"));
            // fine valorizzazione campi

            ins.doInsert();
            ins.close();

        } // fine try
        catch (Exception e) { // inizio catch

            e.printStackTrace();
            error.writeLog("raltavik.GesUtilita.gesUtenti.UtServlet.insGestParUt()" + e.getMessage(),CLogError.LOG_ERROR);

            try { // inizio try catch

                ins.close();

            } // fine try/catch
            catch (Exception e2) { // inizio catch

                e.printStackTrace();

            } // fine catch

            throw new RuntimeException(e);

        } // fine catch

        return webuser;

    } // fine metodo void

    /** metodo con il quale viene posto a "N" l'informazione dell'utente selezionato
     * in modo tale da creare il concetto di cancellazione virtuale **/

    private void delVirtual(HttpServletRequest request, String iden, CLogError error) { // inizio metodo privato

        TableUpdate up = new TableUpdate();

        try { // inizio metodo try catch

            up.setConnection(this.con.getWebConnection());
            up.setTableNameUpd("web");
            up.setColumnValueString("attivo", "N");
            up.setWhereClause("iden = " + Long.parseLong(iden));
            up.doUpdate();
            up.close();

        } // fine try
        catch (Exception e) { // inizio catch

            e.printStackTrace();
            error.writeLog("raltavik.GesUtilita.gesUtenti.UtServlet.delVirtual()" + e.getMessage(),CLogError.LOG_ERROR);

            try { // inizio try catch

                up.close();

            } // fine try catch
            catch (Exception e2) { // inizio catch

                e.printStackTrace();

            } //fine catch
        } // fine catch

    } // fine del metodo privato

    /**
     * metodo che estrae i var context dell'utente
     */

    private void getVarContextSession() { // inizio metodo void

        this.logged_user = new CVarContextSession(this.session, this.context).getBaseUser();

    } // fine metodo void

    /************************************PAGINA DI ESECUZIONE***************************************/
    /**
     * Processes requests for both HTTP
     * <code>GET</code> and
     * <code>POST</code> methods.
     *
     * @param request  servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException      if an I/O error occurs
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        this.session = request.getSession(false);
        this.TIPODB = this.context.getInitParameter("TIPODB");
        CLogError error = null;

        if (this.session != null) { // inizio if

            this.iden = request.getParameter("hidenTab");
            this.getOperazione = request.getParameter("hoperazioneTab");
            String codici = request.getParameter("hcodici");
            String webuserlogged = request.getParameter("webuser");
            String pressRegistra = request.getParameter("hpressRegistra");
            String setCdc = request.getParameter("hsetCdc");

            try { // inizio try

                this.getVarContextSession();
                error = new CLogError(this.logged_user.db.getWebConnection(), request, "SL_UTServlet", this.logged_user.login);
                error.setClassName("raltavik.GesUtilita.gesUtenti.SL_UTServlet");
                error.setFileName("SL_UTServlet.java");
                error.writeLog("Inizio SL_UTServlet", CLogError.LOG_DEBUG);
                CUtility.datiFormLog("SL_UTServlet", request, error);
                this.con = this.logged_user.db;

                if (this.getOperazione != null) // inizio if
                    if (this.getOperazione.equalsIgnoreCase("INS")) // inizio if
                        if (request.getParameter("hgu") == null)
                            this.webuser = "";
                        else this.webuser = request.getParameter("hgu");

                if (this.getOperazione == null)
                    this.getOperazione = request.getParameter("hop");

                if (this.webuser == null)
                    this.webuser = request.getParameter("hgu");

                /** gestione dell'identificativo per l'inserimento
                 * all'interno delle tabelle web e web_cdc
                 * **/

                if (pressRegistra != null) {
                    this.webuser = request.getParameter("hgu");
                    this.iden = String.valueOf(this.selectIden(this.webuser, error));
                }

                String query_ins = null;

                /** Inserimento di un nuovo record all'interno della tabella WEB con parametri
                 * di accesso all'interno della tabella web_cdc.
                 * Inserimento di un nuovo utente all'interno della tabella OPS_LOG per il webuser
                 * e le web_cdc. **/

                if (this.getOperazione != null) { // inizio if

                    if (this.getOperazione != null && this.getOperazione.equalsIgnoreCase("CANC")) { //inizio if

                        this.delVirtual(request, this.iden, error);
                        this.insertOps_Log(Integer.parseInt(this.iden), "M", "web", error);

                    } // fine if

                    else { // inizio else

                        if ((setCdc == null || setCdc.trim().equalsIgnoreCase("false")) && webuserlogged == null) { // inizio if

                                if (this.getOperazione.equalsIgnoreCase("MOD"))
                                    this.webuser = this.getWebUser(Integer.parseInt(this.iden), error);
                                else this.webuser = "";
                                out.println(new UTDocumentSetLayout(this.logged_user, this.con, codici, this.getOperazione, this.webuser, this.session, this.context, error, request).writeHtml());

                        } // fine if

                        if (pressRegistra != null && pressRegistra.trim().equalsIgnoreCase("true")) { // inizio if

                            if (this.getOperazione != null && this.getOperazione.equalsIgnoreCase("MOD")) { // inizio if

                                if (!codici.trim().equalsIgnoreCase("undefined"))
                                    this.insWebCdc(request, codici, this.webuser, error);

                                this.updGestParUt(request, this.con, Integer.parseInt(this.iden), error);
                                this.insertOps_Log(Integer.parseInt(this.iden), "M", "web", error);

                                // ricarico il baseUser della sessione e le preferenze dell'utente
                                this.logged_user = Global.getUser(this.session);
                                this.logged_user.loadInitValue();

                            } // fine if

                            if (this.getOperazione != null && this.getOperazione.equalsIgnoreCase("INS")) { // inizio if

                                String password = request.getParameter("hpwd");
                                this.webuser = request.getParameter("hwebuser");
                                int newiden = this.selectIden(this.webuser, error);

                                /** inizio dell'inserimento di un nuovo utente **/

                                if (newiden == 0) { // inizio if

                                    this.webuser = this.insGestParUt(request, password, error);

                                    if (!codici.trim().equalsIgnoreCase("undefined"))
                                        this.insWebCdc(request, codici, this.webuser, error);

                                    this.insertOps_Log(SqlUtility.getIden(this.con.getWebConnection(), this.TIPODB, "SEQ_WEB"), "I", "web", error);

                                    // ricarico il baseUser della sessione e le preferenze dell'utente
                                    this.logged_user = Global.getUser(this.session);
                                    this.logged_user.loadInitValue();

                                } // fine if

                                else { // inizio else

                                    if (!codici.trim().equalsIgnoreCase("undefined"))
                                        this.insWebCdc(request, codici, this.webuser, error);

                                    this.updGestParUt(request, this.con, newiden, error);
                                    this.insertOps_Log(newiden, "M", "web", error);

                                    // ricarico il baseUser della sessione e le preferenze dell'utente
                                    this.logged_user = Global.getUser(this.session);
                                    this.logged_user.loadInitValue();

                                } // fine else

                            } // fine if

                            out.println(new UTDocumentSetLayout(this.logged_user, this.con, "undefined", "MOD", request.getParameter("hwebuser"), this.session, this.context, error, request).writeHtml());
                        } // fine if
                    } // fine else
                } // fine if

            } // fine try
            catch (Exception e) { // inizio catch

                e.printStackTrace();
                if (error != null)
                    error.writeLog("raltavik.GesUtilita.gesUtenti.UtServlet.processRequest()" + e.getMessage(),CLogError.LOG_ERROR);

            } // fine catch

        } // fine if

        else { // inizio else

            out.println(CSessionError.buildHTML());

        } // fine else

        out.close();
    }

    // <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
    /**
     * Handles the HTTP
     * <code>GET</code> method.
     *
     * @param request  servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException      if an I/O error occurs
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Handles the HTTP
     * <code>POST</code> method.
     *
     * @param request  servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException      if an I/O error occurs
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
    }// </editor-fold>
} // fine della servlet
