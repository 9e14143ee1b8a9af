/*
 * Servlet that duplicates a PC configuration row of configura_pc under a new IP and host name. A
 * request carrying iden looks up that row's ip and nome_host and renders a form asking for the new
 * values. Submitting the form posts back without iden. That request reads the new values and the
 * old row id from iden_old_pc, copies the old PC's loaded settings into a new row, records the
 * insert in ops_log and renders the form again. Per-request state lives in instance fields shared
 * by all requests, so processRequest is synchronized. Exceptions are printed and, once the log
 * exists, logged, never written to the response.
 */
package raltavik.GesUtilita.gesPC;

import obdaTro.toolkit.html.toolkitHTML;
import generic.utility.html.HeaderUtils;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableInsert;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CSessionError;

import lanleVan.classJsObject;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class DuplicaPC extends HttpServlet {
    private static final long serialVersionUID = 1L;
    /**
     * Session, request and user are overwritten on each request; the methods below read them from
     * the fields instead of receiving them as parameters.
     */
    private HttpSession session = null;
    private HttpServletRequest request = null;
    private ServletConfig sConfig = null;
    /**
     * Rebuilt by apri_pagina_ins_ip_nome_host on each render and serialized as the response body.
     */
    private Document document = null;
    private ServletContext context = null;
    private baseUser logged_user = null;
    /**
     * Id of the configura_pc row being duplicated. processRequest sets it before pc() reads it,
     * and the form carries it back as the hidden field iden_old_pc.
     */
    private String iden_da_duplicare = null;
    /**
     * Database type read from the context parameters and passed to SqlUtility.getIden when the
     * ops_log row id is fetched.
     */
    private String TIPODB = null;
    /**
     * Global settings; uso_dhcp decides whether the IP field is format-checked on the client.
     */
    private baseGlobal v_globali = null;

    public DuplicaPC() {
        super();
    }

    /**
     * Keeps the servlet context so each request can build a CVarContextSession from it.
     */
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        this.sConfig = config;
        this.context = this.sConfig.getServletContext();
    }

    public void destroy() {

    }

    /**
     * Loads the logged user and the global settings from session and context; it must run after
     * this.session is set. A failure reading the globals is rethrown as RaltavikHttpException so
     * the catch in processRequest handles it.
     */
    private void getVarContextSession() throws RaltavikHttpException {
        //-- Dichiarazione Class CVarContextSession --
        CVarContextSession varContextSess = new CVarContextSession(this.session, this.context);
        //-- Sessione Corrente --
        this.logged_user = varContextSess.getBaseUser();
        try {
            this.v_globali = varContextSess.getBaseGlobal();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RaltavikHttpException(ex.getMessage());
        }
        varContextSess = null;
    }


    /**
    * Processes requests for both HTTP* <code>GET</code> and <code>POST</code> methods.
    * @param request servlet request
    * @param response servlet response
    */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        // The content type is set before getWriter so the writer and the response headers agree on
        // it.
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        CLogError log = null;

        try {
            this.request = request;
            // getSession(false) never creates a session, so a request without one only gets the
            // session-error page and the writer is closed.
            this.session = request.getSession(false);
            if (this.session == null) {
                out.println(CSessionError.buildHTML());
                out.close();
            } else {
                //-- Preleva variabili d'sesione --
                this.getVarContextSession();
                //-- Preleva variabili di contesto --
                CContextParam cntxtPrm = new CContextParam(this);
                //-- Preleva variabili del client --
                CClientParam cltPrm = new CClientParam(request);

                this.TIPODB = cntxtPrm.getParam("TIPODB");

                //-- Importa l'oggetto pe rscrivere sul file di log --
                log = new CLogError(this.logged_user.db.getWebConnection(), request, "SL_DuplicaPC", this.logged_user.login);

                log.setClassName("raltavik.GesUtilita.gesPC.SL_DuplicaPC");
                log.setFileName("SL_DuplicaPC.java");
                log.writeLog("Inizio SL_DuplicaPC", CLogError.LOG_DEBUG);
                // Writes the submitted form data to the log before any branch runs.
                CUtility.datiFormLog("SL_DuplicaPC", request, log);

                // First step of the flow: an iden parameter means open the form for that row,
                // showing its current ip in the header.
                if (request.getParameter("iden") != null) {
                    this.iden_da_duplicare = request.getParameter("iden");

                    ArrayList<String> arr_iden = this.pc(iden_da_duplicare, log);
                    String ip = arr_iden.get(0);
                    String nomeHost = arr_iden.get(1);
                    out.println(this.apri_pagina_ins_ip_nome_host(this.logged_user, ip, nomeHost, log));
                } else if (request.getParameter("id") == null) {
                    //-- Setto le variabili della maschera
                    this.iden_da_duplicare = request.getParameter("iden_old_webuser");
                    String ip = request.getParameter("ip");

                    // The old row id comes from the hidden iden_old_pc field written by the form,
                    // not from iden.
                    this.iden_da_duplicare = request.getParameter("iden_old_pc");
                    String nomeHost = request.getParameter("nome_host");

                    // The old row's ip is needed because basePC loads a PC's settings by ip, not
                    // by row id.
                    ArrayList<String> arr_iden = this.pc(iden_da_duplicare, log);
                    String ipPrec = arr_iden.get(0);
                    // Inserts the copy first and then re-renders the form with the new ip in the
                    // header, so another duplicate of the same old row can follow.
                    this.insert_duplicato(this.logged_user, iden_da_duplicare, ip, nomeHost, ipPrec, log);
                    out.println(this.apri_pagina_ins_ip_nome_host(this.logged_user, ip, nomeHost, log));
                }
            }
        } catch (Exception ex) {
          ex.printStackTrace();
          if (log != null) {
              log.writeLog(ex.getMessage(), CLogError.LOG_ERROR);
          }
        }
    }

    /**
     * Binds the iden_da_duplicare field, which processRequest sets just before each call. It
     * returns a two-entry list [ip, nome_host], both null when no row matches. If the query throws
     * before the adds, the list is empty, and the caller's get(0) throws into processRequest's
     * catch.
     */
    private ArrayList pc(String pc_word, CLogError log) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String query = "";
        String ip = null;
        String nomeHost = null;
        ArrayList<String> ipNomeHost = new ArrayList<String>();

        try {
            query = "select ip, nome_host from configura_pc where iden = ?";

            ps = this.logged_user.db.getWebConnection().prepareStatement(query);
            ps.setString(1, this.iden_da_duplicare);
            rs = ps.executeQuery();
            if (rs.next()) {
                ip = rs.getString("ip");
                nomeHost = rs.getString("nome_host");
            }
            ipNomeHost.add(ip);
            ipNomeHost.add(nomeHost);

            rs.close();
            ps.close();
            rs = null;
        } catch (Exception ex) {
            ex.printStackTrace();
            log.writeLog("raltavik.GesUtilita.gesPC.DuplicaPC.pc(): " + ex.getMessage(), CLogError.LOG_ERROR);
        }
        return ipNomeHost;
    }

    /**
     * Writes one audit row through the data connection, not the web connection used for
     * configura_pc. It records sysdate, the row id, the operation type, the login and the table
     * name; failures are only logged.
     */
    private void insert_ops_Log(int iden_pc, String tipo_op, String table_name, CLogError log) {
        TableInsert tInsert = null;
        try {
            tInsert = new TableInsert();
            tInsert.setConnection(this.logged_user.db.getDataConnection());
            tInsert.setTableName("ops_log");

            tInsert.setColumnValueData("date_time", "sysdate");
            tInsert.setColumnLong("row_id", iden_pc);
            tInsert.setColumnString("op_type", tipo_op);
            tInsert.setColumnString("user_id", this.logged_user.login);
            tInsert.setColumnString("table_name", table_name);
            tInsert.doInsert();

            tInsert.close();
            tInsert = null;

        } catch (Exception ex) {
            ex.printStackTrace();
            log.writeLog("raltavik.GesUtilita.gesPC.DuplicaPC.insert_ops_Log(): " + ex.getMessage(), CLogError.LOG_ERROR);
        }
    }

    /**
     * Copies one PC configuration: basePC is keyed by the old ip and loadInitValue fills its
     * fields from the web connection. Each field is then written into a new configura_pc row, and
     * only ip and nome_host come from the form. String fields are tagged "S"; numeric fields are
     * turned into text with String.valueOf and tagged "L".
     */
    private void insert_duplicato(baseUser logged_user, String iden_da_duplicare, String ip, String nome_host, String ip_prec, CLogError log) {
        TableInsert tInsert = null;
        try {
            basePC bPc = new basePC(ip_prec);
            bPc.loadInitValue(logged_user.db.getWebConnection()); //fetch di tutti i parametri
            tInsert = new TableInsert();
            tInsert.setConnection(logged_user.db.getWebConnection());
            tInsert.setTableName("configura_pc");

            // The new identity of the duplicate; every column after these two repeats the old PC's
            // value.
            tInsert.insertColumn("ip", ip, "S");
            tInsert.insertColumn("nome_host", nome_host, "S");
            tInsert.insertColumn("abilita_log_MP", bPc.abilita_log_MP, "S");
            tInsert.insertColumn("abilita_sinc_mediprime", bPc.abilita_sinc_mediprime, "S");
            tInsert.insertColumn("abilita_sinc_mediprime_url", bPc.abilita_sinc_mediprime_url, "S");
            tInsert.insertColumn("prefixUrlCareStream", bPc.prefixUrlCareStream, "S");
            tInsert.insertColumn("class_carestream", bPc.class_carestream, "S");
            tInsert.insertColumn("usa_utente_emergenza_sysv", bPc.USA_UTENTE_EMERGENZA_SYSV , "S");
            tInsert.insertColumn("utente_emergenza_sysv", bPc.UTENTE_EMERGENZA_SYSV , "S");
            tInsert.insertColumn("password_emergenza_sysv", bPc.PASSWORD_EMERGENZA_SYSV, "S");
            tInsert.insertColumn("abilita_pacs_mim", bPc.abilita_pacs_mim, "S");
            tInsert.insertColumn("url_pacs_mim", bPc.url_pacs_mim, "S");
            tInsert.insertColumn("url_pacs_mim_action", bPc.url_pacs_mim_action, "S");
            // Numeric example: a maxKeyImageToRetrieve of 5 is written as "5" with type "L".
            tInsert.insertColumn("maxKeyImageToRetrieve", String.valueOf(bPc.maxKeyImageToRetrieve), "L");
            tInsert.insertColumn("processPSforKeyImages", bPc.processPSforKeyImages, "S");
            tInsert.insertColumn("ALEUS_PLAYSOUND", bPc.ALEUS_PLAYSOUND, "S");
            tInsert.insertColumn("auto_stampa_eti_anag", bPc.auto_stampa_eti_anag, "S");
            tInsert.insertColumn("etichetta_ocx_kill", bPc.etichetta_ocx_kill, "S");
            tInsert.insertColumn("iden_aetitle", String.valueOf(bPc.iden_aetitle), "L");
            tInsert.insertColumn("nome_server_web", bPc.nome_server_web, "S");
            tInsert.insertColumn("portMP2IMG", String.valueOf(bPc.portMP2IMG), "L");
            tInsert.insertColumn("timer_drivepc", String.valueOf(bPc.timer_drivepc), "L");
            tInsert.insertColumn("timer_newChat", String.valueOf(bPc.timer_newChat), "L");
            tInsert.insertColumn("timer_newChatMsg", String.valueOf(bPc.timer_newChatMsg), "L");
            tInsert.insertColumn("printername_eti_client", bPc.printername_eti_client, "S");
            tInsert.insertColumn("printername_ref_client", bPc.printername_ref_client, "S");
            tInsert.insertColumn("sezione_maga", String.valueOf(bPc.sezione_maga), "L");
            tInsert.insertColumn("scelta_stampante", bPc.scelta_stampante, "S");
            tInsert.insertColumn("vocale_abilita", bPc.vocale_abilita, "S");
            tInsert.insertColumn("abilita_phoneidos", bPc.ABILITA_PHONEIDOS, "S");
            tInsert.insertColumn("abilita_magic_phoneidos", bPc.ABILITA_MAGIC_PHONEIDOS, "S");
            tInsert.insertColumn("ABILITA_MP2IMG", bPc.ABILITA_MP2IMG, "S");
            tInsert.insertColumn("DIRECTORY_REPORT", bPc.DIRECTORY_REPORT, "S");
            tInsert.insertColumn("MedSt4_Enable", bPc.MedSt4_Enable, "S");
            tInsert.insertColumn("MedSt4_Node", bPc.MedSt4_Node, "S");
            tInsert.insertColumn("MedSt4_Verbose", bPc.MedSt4_Verbose, "S");
            tInsert.insertColumn("Medst4_SyncData", bPc.Medst4_SyncData, "S");
            tInsert.insertColumn("Medst4_SyncDataPatId", bPc.Medst4_SyncDataPatId, "S");
            tInsert.insertColumn("configurazione_eti", bPc.configurazione_eti, "S");
            tInsert.insertColumn("abilita_synthema", bPc.abilita_synthema, "S");
            tInsert.insertColumn("abilita_firma_digitale", bPc.abilita_firma_digitale, "S");
            tInsert.insertColumn("ABILITA_LOGIN_SMART_CARD", bPc.ABILITA_LOGIN_SMART_CARD, "S");
            tInsert.insertColumn("JS_FILE_SMART_CARD", bPc.JS_FILE_SMART_CARD, "S");
            tInsert.insertColumn("attiva_carebox", bPc.ATTIVA_CAREBOX, "S");
            tInsert.insertColumn("carebox_db_string", bPc.CAREBOX_DB_STRING, "S");
            tInsert.insertColumn("carebox_webserver", bPc.CAREBOX_WEBSERVER, "S");
            tInsert.insertColumn("SHOW_TOOLBAR", bPc.SHOW_TOOLBAR, "S");
            tInsert.insertColumn("abilita_pacs_agfa", bPc.abilita_pacs_agfa, "S");
            tInsert.insertColumn("url_pacs_agfa", bPc.url_pacs_agfa, "S");
            tInsert.insertColumn("CDBURN_BASEURL", bPc.CDBURN_BASEURL, "S");
            tInsert.insertColumn("CDBURN_DEFAULT", String.valueOf(bPc.CDBURN_DEFAULT), "L");
            tInsert.insertColumn("CDBURN_burnEveryExam", bPc.CDBURN_burnEveryExam, "S");
            tInsert.insertColumn("ABILITA_SYNC_VE", bPc.ABILITA_SYNC_VE, "S");
            tInsert.insertColumn("URL_VE", bPc.URL_VE, "S");
            tInsert.insertColumn("WEBSYSV_JS_OBJECT", bPc.WEBSYSV_JS_OBJECT, "S");
            tInsert.insertColumn("IDEN_AETITLE_VE", String.valueOf(bPc.IDEN_AETITLE_VE), "L");
            tInsert.insertColumn("abilita_sinc_isite", bPc.abilita_sinc_isite, "S");
            tInsert.insertColumn("ph_serverip", bPc.ph_serverip, "S");
            tInsert.insertColumn("ph_serverport", bPc.ph_serverport, "S");
            tInsert.insertColumn("ph_serverurl", bPc.ph_serverurl, "S");
            tInsert.insertColumn("ph_serverdsn", bPc.ph_serverdsn, "S");
            tInsert.insertColumn("ph_authsource", bPc.ph_authsource, "S");
            tInsert.insertColumn("ph_organization", bPc.ph_organization, "S");
            tInsert.insertColumn("ph_serveroptions", bPc.ph_serveroptions, "S");

            tInsert.doInsert();
            tInsert.close();
            tInsert = null;

            //-- Dopo l'inserimento della postazione devo registrare sulla tabella ops_log --
            this.insert_ops_Log(SqlUtility.getIden(this.logged_user.db.getWebConnection(), this.TIPODB, "SEQ_CONFIGURA_PC"), "I", "configura_pc", log);

        } catch (Exception ex) {
            ex.printStackTrace();
            log.writeLog("raltavik.GesUtilita.gesPC.DuplicaPC.insert_duplicato(): " + ex.getMessage(), CLogError.LOG_ERROR);
            // After a successful insert tInsert was set to null, so this only closes an insert
            // left open by a failure.
            if (tInsert != null) {
                try {
                    tInsert.close();
                } catch (Exception exClose) {
                    exClose.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the whole duplication page into this.document and returns it as a string. The ip
     * appears only in the header and both inputs start empty. On an exception the error is logged
     * and whatever the document holds so far is returned.
     */
    private String apri_pagina_ins_ip_nome_host(baseUser logged_user, String ip, String nome_host, CLogError log) {
        try {
            this.document = new Document();
            Body body = new Body();
            classJsObject classJs = null;
            classLabelHtmlObject label = null;
            classFormHtmlObject form_pc = new classFormHtmlObject("form_pc", "DuplicaPC", "POST");
            classColDataTable colDataTable = null;
            classInputHtmlObject inputText = null;
            classTabHeaderFooter theader = null;
            classDataTable dataTable = null;
            ArrayList<classColDataTable> arr_ColDataTable = new ArrayList<classColDataTable>();
            ArrayList<classRowDataTable> arr_RowDataTable = new ArrayList<classRowDataTable>();

            // A failure loading the CSS and JS includes is logged but does not stop the page from
            // being built.
            try {
                classHeadHtmlObject classHeadHtml = HeaderUtils.createHeadWithIncludes(this.getClass().getName(), this.session);
                this.document.setHead(classHeadHtml);
            } catch (Exception exIncludes) {
                exIncludes.printStackTrace();
                log.writeError("raltavik.GesUtilita.gesPC.DuplicaPC.apri_pagina_ins_ip_nome_host(): errore include css, js: " + exIncludes.getMessage());
            }

            classJs = new classJsObject();
            String arrayLabelStr = classJs.getArrayLabel("DuplicaPC", this.logged_user);
            // The label arrays added to the head are what fillLabels in the body's onLoad handler
            // reads to fill the labelled elements.
            this.document.appendHead(arrayLabelStr);

            Title title = new Title("Duplicazione PC");
            this.document.setTitle(title);

            body = new Body();
            body.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);document.form_pc.ip.focus();tutto_schermo();");
            body.addAttribute("class", "body;");

            label = new classLabelHtmlObject("", "", "titolo");
            // The ip comes from the request or the database, so it is HTML-escaped before being
            // placed in the header next to the title label.
            theader = new classTabHeaderFooter(label + ":  " + new toolkitHTML().escapeHTML(ip));
            form_pc.appendSome(theader.toString());

            label = null;
            theader = null;
            Object dataRow = null;
            //-- colonna etichette --
            arr_ColDataTable = new ArrayList<classColDataTable>();
            //-- riga dei dati --
            arr_RowDataTable = new ArrayList<classRowDataTable>();

            label = new classLabelHtmlObject("", "", "ip");
            colDataTable = new classColDataTable("TD", "", label);
            colDataTable.addAttribute("width", "50%");
            colDataTable.addAttribute("class", "classTdLabel");
            arr_ColDataTable.add(colDataTable);

            String onChange = "";
            inputText = new classInputHtmlObject("text", "ip", "", "", "30");
            onChange = "javascript:";
            // With uso_dhcp "N" (any case), controllo_correttezza_ip must return 1 before
            // ckeckPrimaryKey runs. Otherwise only the primary-key check runs on change.
            if (this.v_globali.uso_dhcp.equalsIgnoreCase("N")) {
                onChange += "if(controllo_correttezza_ip(document.form_pc.ip, 'valore_errato_ip') == 1) ckeckPrimaryKey(document.form_pc.ip);";
            } else {
                onChange += "ckeckPrimaryKey(document.form_pc.ip);";
            }
            inputText.addAttribute("onChange", onChange);
            colDataTable = new classColDataTable("TD", "", inputText);
            colDataTable.addAttribute("class", "classTdField");
            arr_ColDataTable.add(colDataTable);
            dataRow = new classRowDataTable("", arr_ColDataTable);
            arr_ColDataTable.clear();
            arr_RowDataTable.add((classRowDataTable)dataRow);

            label = new classLabelHtmlObject("", "", "nome_host");
            colDataTable = new classColDataTable("TD", "", label);
            colDataTable.addAttribute("width", "50%");
            colDataTable.addAttribute("class", "classTdLabel");
            arr_ColDataTable.add(colDataTable);

            // Host-name input with size "255", upper-cased when it loses focus.
            inputText = new classInputHtmlObject("text", "nome_host", "", "", "255");
            inputText.addAttribute("onBlur", "javascript:this.value=this.value.toUpperCase();\n");

            colDataTable = new classColDataTable("TD", "", inputText);
            colDataTable.addAttribute("class", "classTdField");
            arr_ColDataTable.add(colDataTable);
            dataRow = new classRowDataTable("", arr_ColDataTable);
            arr_RowDataTable.add((classRowDataTable)dataRow);

            dataTable = new classDataTable("classDataEntryTable", arr_RowDataTable);
            String dataString = dataTable.toString();
            form_pc.appendSome(dataString);



            // The footer carries the duplica and annulla buttons that drive the form's submission.
            form_pc.appendSome(this.creaFooter(log));

            // This hidden field carries the old row id, so the next POST without iden reaches the
            // insert branch of processRequest.
            form_pc.appendSome(new classInputHtmlObject("hidden", "iden_old_pc", this.iden_da_duplicare));
            body.addElement(form_pc.toString());

            classJsObject.setNullContextMenuEvent(body, this.logged_user);

            this.document.setBody(body);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            log.writeLog("raltavik.GesUtilita.gesPC.DuplicaPC.apri_pagina_ins_ip_nome_host(): " + ex.getMessage(), CLogError.LOG_ERROR);
        }
        return this.document.toString();
    }

    /**
     * Builds a footer bar with two buttons that call duplica() and annulla(). If a step throws,
     * the bar is returned with whatever columns were added so far.
     */
    private String creaFooter(CLogError log) {
        classTabHeaderFooter theader = new classTabHeaderFooter("&nbsp;");
        try {
            classDivButton divBtn = null;
            theader.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
            divBtn = new classDivButton("", "pulsante", "javascript:duplica();", "duplica", "");
            classDivButton divBtn2 = new classDivButton("", "pulsante", "javascript:annulla();", "annulla", "");
            theader.addColumn("classButtonHeader", divBtn.toString());
            theader.addColumn("classButtonHeader", divBtn2.toString());
            divBtn = null;
        } catch (Exception ex) {
            ex.printStackTrace();
            log.writeLog("raltavik.GesUtilita.gesPC.DuplicaPC.creaFooter(): " + ex.getMessage(), CLogError.LOG_ERROR);
        }
        return theader.toString();
    }

    // <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">

    /**
    * Handles the HTTP <code>GET</code> method.
    * @param request servlet request
    * @param response servlet response
    */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // GET and POST share one handler, so both request steps work with either method.
        processRequest(request, response);
    }

    /**
    * Handles the HTTP <code>POST</code> method.
    * @param request servlet request
    * @param response servlet response
    */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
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
