/*
 * Copies an existing web user into a new one over three kinds of request. A request with iden
 * shows an entry form headed by the source user's login and staff description. Posting that form,
 * with neither iden nor id, inserts a new web row that copies the source user's settings and
 * stores the password encrypted by the class named in the CryptType context parameter; it then
 * copies the source's web_cdc rows and shows the form again. A request with id reactivates a web
 * row instead. Between steps, the source iden travels in the hidden iden_old_webuser field, and
 * each insert or update of web is recorded in ops_log.
 */
package raltavik.GesUtilita.gesUtenti;

import generic.utility.html.HeaderUtils;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.crypto.CryptPasswordInterface;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classAHtmlObject;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;
import raltavik.lang.atr;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CSessionError;

import lanleVan.classJsObject;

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

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class DuplicaUtente extends HttpServlet {
    
    private HttpSession session = null;
    private HttpServletRequest request = null;
    private ServletConfig sConfig = null;
    /**
     * Rebuilt on each page render and returned as a string.
     */
    private Document document = null;
    private ServletContext context = null;
    private baseUser logged_user = null;
    /**
     * Set from iden on the first step or from iden_old_webuser on submit; webuser() reads this
     * field rather than its own parameter, and the form writes it back into a hidden input.
     */
    private String iden_da_duplicare = null;
    /**
     * Reset to false when insert_duplicato starts and set true only after the web insert
     * completes; it decides whether the web_cdc rows are copied.
     */
    private boolean duplicato_inserito = false;
        
    /* ----------------------------------------------------------------------------- 
        TIPODB, indica su quale database si sta operando
     ----------------------------------------------------------------------------- */
    private String TIPODB = null;
    
        
    /**
     * Inizializza il servlet.
     * @param config the servlet configuration
     * @exception ServletException se si verifica un errore
     */
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        this.sConfig = config;
        this.context = this.sConfig.getServletContext();
    }
    
    /**
     * Distrugge il servlet.
     */
    public void destroy() {
        
    }
    
    
    private void getVarContextSession(){
        
        CVarContextSession c_var = new CVarContextSession(this.session,this.context);
        this.logged_user = c_var.getBaseUser();
    }
    
    /**
     * Processa le richieste richieste do servizi HTTP <code>GET</code> e <code>POST</code>.
     * @param request servlet request
     * @param response servlet response
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        CLogError lerror = null;
        
        try{
                        
            this.request = request;
            this.session = request.getSession(false);   //se non esiste la sessione, restituisce null
            if (this.session == null) {//Session scaduta
                out.println(CSessionError.buildHTML());
                out.close();
                
            } else {
                
                getVarContextSession();//recupero var context e var session
                
                //Oggetto per i log
                lerror =  new CLogError(this.logged_user.db.getWebConnection(),request,"SL_DuplicaUtente",this.logged_user.login);
                lerror.setClassName("raltavik.GesUtilita.gesUtenti.SL_DuplicaUtente");
                lerror.setFileName("SL_DuplicaUtente.java");
                lerror.writeLog("Inizio SL_DuplicaUtente",CLogError.LOG_DEBUG);
                CUtility.datiFormLog("SL_DuplicaUtente",request,lerror);
                
                // Read again on each request and later passed to SqlUtility.getIden to read the
                // new row's iden.
                this.TIPODB = this.context.getInitParameter("TIPODB");//database
                
                ArrayList lista = null;
                /* apro la pagina relativa all'inserimento del  nuovo webuser utilizzando l'iden 
                 dell'utente da duplicare e prelevo alcuni parametri che mi servono
                  cioe webuser e iden_personale */
                if (request.getParameter("iden") != null){
                    /* è il primo passaggio per duplicare un utente*/
                    this.iden_da_duplicare = request.getParameter("iden");
                    // Index 0 holds the source login and index 1 the tab_per description; if the
                    // lookup throws before both adds, get fails here and the outer catch logs it.
                    lista = this.webuser(this.iden_da_duplicare,lerror);
                    String webu = (String)lista.get(0);
                    String iden_per = (String)lista.get(1);
                    
                    out.println(apri_pagina_ins_webuser_iden_per(this.logged_user,webu,iden_per,lerror));
                }
                else if (request.getParameter("id") != null){
                    /* utente riabilitato */
                    update_web(request.getParameter("id"),lerror); 
                }
                else{
                    /* utente appena creato  */
                    String webuser = request.getParameter("webuser");
                  /* sfrutto le variabili nascoste  della pagina che mi 
                   ricordo il webuser , l'iden_per, htipo_iden_per e hpwd che mi servono per duplicare l'utente*/
                    this.iden_da_duplicare = request.getParameter("iden_old_webuser");
                    // These hidden inputs are rendered empty by the form, so their values are
                    // whatever the page has set before posting; hpwd arrives as plain text and is
                    // encrypted in insert_duplicato.
                    String iden_per = request.getParameter("iden_per");
                    String hpwd = request.getParameter("hpwd");
                    String htipo_iden_per = request.getParameter("htipo_iden_per");
                    lista = null;
                    // The source user is looked up again because only its iden survives between
                    // requests.
                    lista = this.webuser(this.iden_da_duplicare,lerror);
                    
                    String vecchio_utente = (String)lista.get(0);
                    this.insert_duplicato(logged_user,this.iden_da_duplicare,webuser,iden_per,htipo_iden_per,hpwd,vecchio_utente,lerror);
                    // Centre rows are copied only when the new web row was inserted, so a failed
                    // insert adds nothing to web_cdc.
                    if (this.duplicato_inserito)
                        this.insert_duplicato_web_cdc(logged_user,vecchio_utente,webuser,lerror);
                    // The form is redrawn for the same source user, ready for another copy.
                    out.println(apri_pagina_ins_webuser_iden_per(this.logged_user,vecchio_utente,(String)lista.get(1),lerror));
                }

                
            }
        } 
        catch (Exception e){
            // Errors are logged but no error status is sent, so the client receives whatever had
            // been written so far.
            e.printStackTrace();
            if (lerror != null) lerror.writeLog(e.getMessage(),CLogError.LOG_ERROR);
        }
    }
    
    
    /**
     * Sets attivo to 'S' and deleted to 'N' on one web row, then writes an 'M' entry to ops_log.
     * Long.parseLong on the trimmed id rejects non-numeric text before any SQL runs: " 12" becomes
     * 12, while "12;x" throws NumberFormatException and nothing is updated.
     */
    private void update_web(String iden_web, CLogError lerror){
                
        try{
            TableUpdate upd_web = new TableUpdate();
            // l'iden viene dalla richiesta: accetto solo valori numerici
            String myproc = "update web set attivo = 'S', deleted = 'N' where iden = "+Long.parseLong(iden_web.trim());
            upd_web.updateQuery(logged_user.db.getWebConnection(),myproc);
            upd_web.close();
            // Failures here and in the update are logged, not thrown.
            this.insert_ops_Log(Integer.parseInt(iden_web),"M","web",lerror); 
            
        }catch (Exception e){
            e.printStackTrace();
            lerror.writeLog("raltavik.GesUtilita.gesUtenti.DuplicaUtente.update_web(): "+e.getMessage(),CLogError.LOG_ERROR);   
        }
    }
    
    
    /**
     * Reads webuser and iden_per from the web row whose iden is the iden_da_duplicare field; the
     * iden_user argument is not used. It then reads the tab_per description for that iden_per on
     * the data connection. If no web row matches, iden_per stays 0 and the second query runs with
     * iden 0.
     */
    private ArrayList webuser(String iden_user,CLogError lerror){
        
        String uten = null;
        String desc = null;
        int iden_per = 0;
        ArrayList list = new ArrayList();
        TableResultSet rsWeb = null;
        try{
            
            rsWeb = new TableResultSet();
            // l'iden viene dalla richiesta: accetto solo valori numerici
            String iden = this.iden_da_duplicare == null ? "null" : String.valueOf(Long.parseLong(this.iden_da_duplicare.trim()));
            String myproc = "select webuser, iden_per from web where iden = "+iden;
            rsWeb.getResultSet(this.logged_user.db.getWebConnection(),myproc);
            if (rsWeb.rs.next()){
                uten = rsWeb.rs.getString("webuser");
                iden_per = rsWeb.rs.getInt("iden_per"); 
            }
            list.add(uten);
            rsWeb.close();
            
            myproc = null;
            rsWeb = new TableResultSet();
            // iden_per is an int, so only digits can reach this SQL.
            myproc = "select descr from tab_per where iden = "+iden_per;
            rsWeb.getResultSet(this.logged_user.db.getDataConnection(),myproc);
            if (rsWeb.rs.next()){
                desc = rsWeb.rs.getString("descr");
            }
            list.add(desc);
            rsWeb.close();
        }
        catch (Exception e){
            e.printStackTrace();
            lerror.writeLog("raltavik.GesUtilita.gesUtenti.DuplicaUtente.webuser(): "+e.getMessage(),CLogError.LOG_ERROR);
            if (rsWeb != null) {
                try { rsWeb.close(); } catch (Exception ex) { }
            }
            
        }
        return list;
    }
    
    
    /**
     * Writes one ops_log row with the affected row id, the operation code ('I' for insert, 'M' for
     * modify, as used in this class), the login and the table name. Failures are logged and not
     * thrown, so the caller's change stands even without its log row.
     */
    private void insert_ops_Log(int iden_web,String op_type,String table_name,CLogError my_lerror)    {
        
        try{
            
            TableInsert ti = new TableInsert();
            ti.setConnection(this.logged_user.db.getDataConnection());
            ti.setTableName("ops_log");
            ti.setColumnValueData("date_time","sysdate");
            ti.setColumnLong("row_id",iden_web);
            ti.setColumnString("op_type",op_type);
            ti.setColumnString("user_id",this.logged_user.login);
            ti.setColumnString("table_name",table_name);
            ti.doInsert();
            ti.close();
            
        }
        catch(Exception e) {
            e.printStackTrace();
            my_lerror.writeLog("raltavik.GesUtilita.gesUtenti.DuplicaUtente.insert_ops_Log(): "+e.getMessage(),CLogError.LOG_ERROR);
        }
    }
    
    /* inserisce su tabella web_cdc il nuovo utente tanti record quanti ne ha il vecchio utente */
    private void insert_duplicato_web_cdc(baseUser logged_user,String vecchio_utente,String nuovo_utente,CLogError lerror){
        
        TableInsert ti = null;
        
        try{
            //prima prendo tutti i cdc del vecchio_utente
            ArrayList list_cdc = new ArrayList();
            TableResultSet rsWebCDC = new TableResultSet();
            // Single quotes are doubled so the name stays one SQL string literal; for example
            // O'Neil becomes 'O''Neil'.
            String myproc = "select reparto from web_cdc where webuser = "+"'"+String.valueOf(vecchio_utente).replace("'","''")+"'";
            rsWebCDC.getResultSet(logged_user.db.getWebConnection(),myproc);
            // All reparto values are collected and the result set is closed before any insert, so
            // reading and inserting never overlap.
            while(rsWebCDC.rs.next()){
                list_cdc.add(rsWebCDC.rs.getString("reparto"));
            }
            rsWebCDC.close();
            rsWebCDC = null;
            /* adesso ho tutti i cdc del vecchio utente nell'arraylist , li inserisco per
              il nuovo utente */
            ti = null;
            // One insert per centre; a failure partway stops the loop, keeps the rows already
            // inserted, and is only logged.
            for(int i =0; i < list_cdc.size(); i++){
                ti = new TableInsert();
                ti.setConnection(logged_user.db.getWebConnection());
                ti.setTableName("web_cdc");
                ti.insertColumn("reparto",(String)list_cdc.get(i),"S");
                ti.insertColumn("webuser",nuovo_utente,"S");
                ti.doInsert();
                ti.close();
                
            }
            
            ti = null;
        }
        catch (Exception e){
            e.printStackTrace();
            lerror.writeLog("raltavik.GesUtilita.gesUtenti.DuplicaUtente.insert_duplicato_web_cdc(): "+e.getMessage(),CLogError.LOG_ERROR);
        }
    }


            
    /**
     * Inserts a new web row named webuser. iden_per, tipo and the password come from the form;
     * group, operator code, language, level, display, LDAP and other settings are copied from the
     * source user loaded through baseUser.loadInitValue.
     */
    private void insert_duplicato(baseUser logged_user,String iden_user_old,String webuser, String iden_per,String htipo_iden_per,
    String hpwd, String vecchio_utente,CLogError lerror){
        
        baseUser b_u = null;
        TableInsert ti = null;
        try{
            this.duplicato_inserito = false;
            // The source user is loaded by login name (vecchio_utente), not by iden_user_old.
            b_u = new baseUser(vecchio_utente,logged_user.db);
            b_u.loadInitValue();
            ti = new TableInsert();
        
            ti.setConnection(logged_user.db.getWebConnection());
            ti.setTableName("web");
            ti.insertColumn("webuser",webuser,"S");
            
            CryptPasswordInterface c_pi = null;
            // The CryptType context parameter names the encryption class, which is instantiated by
            // reflection on every call; an unknown class name throws before doInsert, so no row is
            // written.
            c_pi = (CryptPasswordInterface) Class.forName(this.context.getInitParameter("CryptType")).newInstance();//si recupera l'istanza della classe per la codifica deciffrazione
            String hpassword = atr.toString(c_pi.crypt(hpwd));
             
            ti.insertColumn("webpassword",hpassword,"S");
            ti.insertColumn("iden_per",iden_per,"L");
            ti.insertColumn("tipo",htipo_iden_per,"S");
            ti.insertColumn("attivo","S","S");
            ti.insertColumn("iden_group",String.valueOf(b_u.iden_group),"L");
            ti.insertColumn("cod_ope",b_u.cod_ope,"S");
            ti.insertColumn("lingua",b_u.lingua,"S");
            ti.insertColumn("livello",b_u.livello,"S");
            ti.insertColumn("visualizza_omino",b_u.visualizza_omino,"S");
            ti.insertColumn("tipo_scelta_esami",b_u.TIPO_SCELTA_ESAMI,"S");                
            
            // A value of exactly ten spaces is treated like null: the column is left out of the
            // insert and takes the table's default.
            if(b_u.permissioni_tabelle != null && !b_u.permissioni_tabelle.equalsIgnoreCase("          ")){    
                ti.insertColumn("permissioni_tabelle",b_u.permissioni_tabelle,"S");                
            }
            ti.insertColumn("ph_dimcar",b_u.ph_dimcar,"S");
            ti.insertColumn("data_inserimento_pw","sysdate","DATA");
            ti.insertColumn("data_ultimo_utilizzo", "sysdate", "DATA");
            ti.insertColumn("abilita_context_menu", b_u.ABILITA_CONTEXT_MENU, "S");
           
            ti.insertColumn("cdc_utente",b_u.CDC_UTENTE,"S");
            ti.insertColumn("useTinyMCE", b_u.useTinyMCE, "S");
            
            ti.insertColumn("filtri_voci_inattive", b_u.filtri_voci_inattive, "S");
            ti.insertColumn("infoGruppoLDAP", b_u.infoGruppoLDAP, "S");
            ti.insertColumn("ldapWarningDays_pwdExpired", b_u.ldapWarningDays_pwdExpired, "L");
            
            ti.doInsert();
            ti.close();
            ti = null;
            // Set before the sequence read, so a failure in the ops_log step still lets
            // processRequest copy the web_cdc rows.
            this.duplicato_inserito = true;
                
            // The iden logged for the new row is read from SEQ_WEB through SqlUtility.getIden
            // using the TIPODB setting.
            int iden_max = SqlUtility.getIden(this.logged_user.db.getWebConnection(),this.TIPODB,"SEQ_WEB");
            this.insert_ops_Log(iden_max,"I","web",lerror);
        }catch(Exception e){
            e.printStackTrace();
            lerror.writeLog("raltavik.GesUtilita.gesUtenti.DuplicaUtente.insert_duplicato(): "+e.getMessage(),CLogError.LOG_ERROR);
            // ti is nulled after a successful close, so this closes only an insert that failed
            // partway.
            if (ti != null) {
                try { ti.close(); } catch (Exception ex) { }
            }
        }
    }
    
    /**
     * Builds the duplication page. It has a title bar naming the source user and staff
     * description, and a two-row table for the new login and the staff picker. Below come the
     * duplica/annulla footer and the hidden fields that carry state to the next post. A second
     * form posts to scanDB in window winIdenPer for the staff search. Errors are logged, and
     * whatever document was built is still returned.
     */
    private String apri_pagina_ins_webuser_iden_per(baseUser logged_user,String vecchio_utente,String iden_per,CLogError lerror){
        
        try{
        
        this.document = new Document();
        Body body = new Body();
        classFormHtmlObject fHtml = new classFormHtmlObject("frm_web","DuplicaUtente","POST");
                       
//------------------------------------------------------
        try{
            //crea HEAD
            String classname=this.getClass().getName();
            // A failure to build the head is only logged, so the page renders without the shared
            // css and js includes.
            classHeadHtmlObject cHead=HeaderUtils.createHeadWithIncludes(classname,session);
            document.setHead(cHead);
        }
        catch(Exception e){
            e.printStackTrace();
            lerror.writeError("raltavik.GesUtilita.gesUtenti.DuplicaUtente.apri_pagina_ins_webuser_iden_per(): errore include css, js: "+e.getMessage());
        }
        
        classJsObject cjs = new classJsObject();
        String arrayLabelName= null;
        // The onLoad handler below passes arrayLabelName and arrayLabelValue to fillLabels, so
        // these label arrays must be in the head before the body loads.
        arrayLabelName= cjs.getArrayLabel("DuplicaUtente",this.logged_user);
        document.appendHead(arrayLabelName);    
        
             
        //TITOLO
        Title t = new Title("Duplicazione Utente");
        document.setTitle(t);
//------------------------------------------------------        
        
        body = new Body();
        // onLoad focuses document.frm_web.webuser, so it depends on the form name frm_web and the
        // input name webuser used below.
        body.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);document.frm_web.webuser.focus();tutto_schermo();");
        body.addAttribute("class","body;");
       
        classLabelHtmlObject cla = new classLabelHtmlObject("","","titolo");
        // Header text example: the title label followed by ":  olduser (Desc) come", with the
        // source login and the staff description in brackets.
        classTabHeaderFooter cthf = new classTabHeaderFooter(cla + ":  "  + vecchio_utente+" ("+iden_per+")"+" come");
        fHtml.appendSome(cthf.toString());
        cthf = null;
        
        /*'TAB di inserimento
         */
        classDataTable cdt = null;
        classColDataTable classcdt = null;
        classRowDataTable classrdt = null;
           
        
        /* prima colonna riga uno*/
        ArrayList listColonne = new ArrayList();
        /* contiene le righe della tabella */
        ArrayList listRighe = new ArrayList();
        
        // label webuser
        classLabelHtmlObject lab_iden = new classLabelHtmlObject("","","webuser");
        classcdt = new classColDataTable("TD","",lab_iden);
        classcdt.addAttribute("width","50%");
        classcdt.addAttribute("class", "classTdLabel");
        listColonne.add(classcdt);
               
        // campo webuser
        classInputHtmlObject input = new classInputHtmlObject("text","webuser","","","30");
        input.addAttribute("onChange","javascript:controlla_webuser();");
        classcdt = new classColDataTable("TD","",input);
        classcdt.addAttribute("class", "classTdField");
        listColonne.add(classcdt);
        classrdt = new classRowDataTable("",listColonne);
        
        listColonne.clear();
        
        listRighe.add(classrdt);
        
        
        
        
        /* seconda riga: link per la scelta del personale */
        classAHtmlObject c_aho = new classAHtmlObject("javascript:scegli_nome_utente();");
        c_aho.addAttribute("id","iden_per");
        classcdt = new classColDataTable("TD","",c_aho);
        classcdt.addAttribute("class", "classTdLabel");
        listColonne.add(classcdt);
        
        // campo nome personale
        input =new classInputHtmlObject("text","nome_per","");
        // When no staff member has been picked yet (iden_per empty), leaving the name field
        // uppercases the typed text and opens the staff picker.
        input.addAttribute("onBlur","javascript:if(document.frm_web.iden_per.value == ''){ this.value = this.value.toUpperCase(); scegli_nome_utente();}");
        classcdt = new classColDataTable("TD","",input);
        classcdt.addAttribute("class", "classTdField");
        listColonne.add(classcdt);
        classrdt = new classRowDataTable("",listColonne);
        
        
        
        /* creo l'oggetto table */
        listRighe.add(classrdt);
        cdt = new classDataTable("classDataEntryTable",listRighe);
        fHtml.appendSome(cdt.toString());
        
        
        //----------------------------------
        fHtml.appendSome(this.creaFooter(lerror));
        //------
        
        //----------------------------------
        classInputHtmlObject cio = null;
        cio = new classInputHtmlObject("hidden","iden_per","");  //iden personale
        fHtml.appendSome(cio);
        cio = null;
        
        cio = new classInputHtmlObject("hidden","htipo_iden_per","");  //htipo_iden_per
        fHtml.appendSome(cio);
        cio = null;
        // The only carrier of the source iden to the submit step, where processRequest reads it
        // back as iden_old_webuser.
        cio = new classInputHtmlObject("hidden","iden_old_webuser", iden_da_duplicare);  //iden old_webuser
        fHtml.appendSome(cio);
        cio = null;
        cio = new classInputHtmlObject("hidden","hpwd","");  //hpwd
        fHtml.appendSome(cio);
        cio = null;
        //----------------------------------
        
        body.addElement(fHtml.toString());
        fHtml = null;
        
        /* creo il form che passa i parametri alla selezione dell'utente*/
        fHtml = new classFormHtmlObject("form_iden_personale","scanDB","POST","winIdenPer");
                
        classInputHtmlObject combo_ric = new classInputHtmlObject("hidden","myric","");
        fHtml.appendSome(combo_ric);
        combo_ric = null;
        
        combo_ric = new classInputHtmlObject("hidden","myproc","");
        fHtml.appendSome(combo_ric);
        combo_ric = null;
        
        combo_ric = new classInputHtmlObject("hidden","mywhere","");
        fHtml.appendSome(combo_ric);
        combo_ric = null;
        
        body.addElement(fHtml.toString());
        classJsObject.setNullContextMenuEvent(body,this.logged_user);
        document.setBody(body);
        
    } catch (Exception e){
         e.printStackTrace();
         lerror.writeLog("raltavik.GesUtilita.gesUtenti.DuplicaUtente.apri_pagina_ins_webuser_iden_per(): "+e.getMessage(),CLogError.LOG_ERROR);
    }
        return document.toString();
    }
        
    /**
     * Returns the footer bar whose duplica and annulla buttons call the page's duplica() and
     * annulla() scripts; if building them fails, the bar is returned without some or all of its
     * buttons.
     */
    private String creaFooter(CLogError lerror){
                
        classTabHeaderFooter cthf = new classTabHeaderFooter("&nbsp;");
               
        try{
            cthf.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
            classDivButton cdb2 = new classDivButton("","pulsante","javascript:duplica();","duplica","");
            classDivButton cdb3 = new classDivButton("","pulsante","javascript:annulla();","annulla","");
                            
            cthf.addColumn("classButtonHeader",cdb2.toString());
            cthf.addColumn("classButtonHeader",cdb3.toString());
        } catch (Exception e){
           e.printStackTrace();
           lerror.writeLog("raltavik.GesUtilita.gesUtenti.DuplicaUtente.creaFooter(): "+e.getMessage(),CLogError.LOG_ERROR);
        }
        return cthf.toString();
    }
    
    /**
     * Processa le richieste richieste do servizi HTTP <code>GET</code>.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        processRequest(request, response);
    }
    
    /**
     * Processa le richieste di servizi HTTP <code>POST</code>.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        processRequest(request, response);
    }
    
    
    /**
     * Ritorna una descrizione corta del servlet
     */
    public String getServletInfo() {
        return "Short description";
    }
}
