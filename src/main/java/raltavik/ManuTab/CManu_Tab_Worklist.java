/*
 * Builds the HTML of a paged, filterable worklist for the table code in the "procedura" request
 * parameter, handing layout and rendering to generateWorklist. creaPagina runs creaWorklist, which
 * first picks the hidden and sort columns, then reads the page number. It then calls get_win_dett,
 * which sets pagina_edit and order_by_default. Next it calls crea_where_condition, which falls
 * back to order_by_default, so that call must come after get_win_dett. Last it adds the header,
 * the hidden forms, the paging links and the context menu, and renders the page. Errors inside the
 * rendering block are logged and yield an empty string.
 */
package raltavik.ManuTab;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.winPopUp.classCollWinDett;
import raltavik.http.winPopUp.classWinDett;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * One instance serves one request: the constructor stores the request objects, and the private
 * methods share them through the fields below.
 */
public class CManu_Tab_Worklist {

    // oggetti ottenuti dal frameset
    private CClientParam client_param = null;
    /**
     * Handed on unchanged to generateWorklist for the context menu and for final rendering.
     */
    private HttpSession session = null;
    private HttpServletRequest request = null;
    private ServletContext context=null;
    private CContextParam context_param = null;
    private CLogError log = null;
    /**
     * Table code read from the request; creaWorklist and crea_where_condition call
     * equalsIgnoreCase on it directly, so it must not be null.
     */
    private String procedura = null;
    /**
     * Filled by get_win_dett with two parts separated by '*'; creaWorklist splits it to configure
     * the "form" form.
     */
    private String pagina_edit = null;
    /**
     * Also set by get_win_dett, as " order by " plus the column from the window detail;
     * crea_where_condition returns it when no filter or sort was built.
     */
    private String order_by_default = null;
    private baseUser logged_user=null;

    /**
     * Leaves every field null, so creaPagina needs an instance built with the other constructor.
     */
    public CManu_Tab_Worklist(){
    }

    public CManu_Tab_Worklist(CClientParam clip, 
            HttpSession session, 
            CContextParam coconp, 
            CLogError cLogError,
            baseUser user,
            ServletContext con,
            HttpServletRequest req){

        client_param = clip;
        this.session = session;
        context=con;
        context_param = coconp;
        request=req;

        log = cLogError;
        // This sets the class name on the log object the caller passed in, so the caller's later
        // entries carry this name too.
        log.setClassName("raltavik.Manu_Tab.CManu_Tab_Worklist");
        procedura = client_param.getParam("procedura");
        logged_user=user;

    }
    
    
    /**
     * Renders for the user stored at construction.
     */
    public String creaPagina(){
        return creaWorklist(logged_user);
    }
    
    private String creaWorklist(baseUser user){

        Hashtable vettore=new Hashtable(); // serve a popolare i campi specifici per ogni tabella
        Hashtable titolo_invisibili = new Hashtable(); // contiene i titoli delle colonne invisibili
        ArrayList campi_da_eliminare = new ArrayList();  // identifica il nome dei campi che devono essere invisibili nella WK
        ArrayList order_by_WK = new ArrayList();  // contiene il nome dei campi su cui eseguire il sort
        
        
        // "iden" is always hidden and always the first sort key. For example, T_WEB hides iden,
        // attivo and webuser and sorts by iden, attivo, utenti, while T_PC hides only iden.
        campi_da_eliminare.add("iden");
        order_by_WK.add("iden");
        if(!procedura.equalsIgnoreCase("T_PC")){
            campi_da_eliminare.add("attivo");
            order_by_WK.add("attivo");
        }
        if(procedura.equalsIgnoreCase("T_WEB")){
            campi_da_eliminare.add("webuser");
            order_by_WK.add("utenti");
        }
        if(procedura.equalsIgnoreCase("T_ARE")){
            campi_da_eliminare.add("prenotabile");
            order_by_WK.add("array_prenotabile");
        }
            

        // cerca il parametro pagina_da_vis
        int pagina_da_vis = 1;
        // A missing or non-numeric value makes parseInt throw, which falls back to page 1. Zero or
        // negative numbers pass through unchanged.
        String pagina=client_param.getParam("pagina_da_vis");
        try{
           pagina_da_vis=Integer.parseInt(pagina);
        }catch(Exception e){
          pagina_da_vis=1;//default
        }
        // ricava l'array di classi d'interesse
            get_win_dett();
         // crea la where condition
        String where_condition=crea_where_condition();

        // crea da assegnare all'event onclick di ogni elemento della wk
        String javascript_of_row_onclick = "illumina(this.sectionRowIndex);";
        
        // The vettore and titolo_invisibili tables go in empty; the two lists carry the hidden
        // columns and sort keys built above.
        generateWorklist single_worklist=new generateWorklist(user,procedura,"TIPO_WK",null,vettore,
        titolo_invisibili,pagina_da_vis,where_condition, campi_da_eliminare, order_by_WK,
            javascript_of_row_onclick,log,"","");

        single_worklist.setNomeTabellaLabel("Manu_Tab");

        // For the header the onclick list is empty and the only label is "titolo".
        ArrayList create_csvOnclick=new ArrayList();
        ArrayList create_csv_labels=new ArrayList();
        create_csv_labels.add("titolo");
        
        String pagina_risultato="";
        try{
                single_worklist.creaHeader("titolo",create_csvOnclick,create_csv_labels,"");


            // crea i form nascosti

            // crea la form per la pagina che vedra' come target l'iframe principale
            single_worklist.setFormPage("form_worklist","","form_worklist","","POST");
            // These hidden fields send the current page and search state back on the next post.
            // Their names match the parameters read at the page-number parse and in
            // crea_where_condition.
            single_worklist.addInputElementToForm("hidden","pagina_da_vis",String.valueOf(pagina_da_vis));
            single_worklist.addInputElementToForm("hidden","hattivo","");
            single_worklist.addInputElementToForm("hidden","htipo_ricerca","");
            single_worklist.addInputElementToForm("hidden","hricerca","");
            single_worklist.addInputElementToForm("hidden","where_condition","");
            // questi sono specifici delle aree sala-mac
            single_worklist.addInputElementToForm("hidden","iden_sala","");
            single_worklist.addInputElementToForm("hidden","iden_mac","");
            single_worklist.addInputElementToForm("hidden","iden_area","");
            
            single_worklist.addInputElementToForm("hidden","campo_attivo_db","");
            
            // Five matches the five setForms calls below.
            single_worklist.setNumberForms(5);
            
            String proprieta_specifiche_form_worklist=null;
            proprieta_specifiche_form_worklist="";
            // Each hidden input here is placed in the "form" form, so the page behind it receives
            // the table code and the selected row identifiers.
            proprieta_specifiche_form_worklist+="<input value='"+procedura+"'"+
                    " name='procedura' "+
                    " type='hidden'"+
                    ">\n";
            proprieta_specifiche_form_worklist+="<input value=''"+
                    " name='hoperazioneTab' "+
                    " type='hidden'"+
                    ">\n";
            proprieta_specifiche_form_worklist+="<input value=''"+
                    " name='hidenTab' "+
                    " type='hidden'"+
                    ">\n";
            proprieta_specifiche_form_worklist+="<input value=''"+
                    " name='iden_sala' "+
                    " type='hidden'"+
                    ">\n";
            proprieta_specifiche_form_worklist+="<input value=''"+
                    " name='iden_mac' "+
                    " type='hidden'"+
                    ">\n";
            proprieta_specifiche_form_worklist+="<input value=''"+
                    " name='iden_area' "+
                    " type='hidden'"+
                    ">\n";
            proprieta_specifiche_form_worklist+="<input value=''"+
                    " name='campo_attivo_db' "+
                    " type='hidden'"+
                    ">\n";
            // pagina_edit contiene le due pagine separate da '*'
            String[] pagine_edit=null;
            // The character class makes '*' literal. For example "A*B" gives ["A","B"]. With no
            // '*' or a null pagina_edit the next lines throw, and the catch below returns an empty
            // page.
            pagine_edit=pagina_edit.split("[*]");
            // The first part of pagina_edit fills the second argument and the second part fills
            // the fourth, the positions where the calls below pass a page name and a window name.
            single_worklist.setForms("form",pagine_edit[0],"form",pagine_edit[1],"POST",proprieta_specifiche_form_worklist);
            
            proprieta_specifiche_form_worklist="<input value=''"+
                    " name='iden' "+
                    " type='hidden'"+
                    ">\n";
            // Each of the following forms carries a single hidden "iden", except
            // form_gestione_filtri, which carries "webuser".
            single_worklist.setForms("form_associa_materiali","AssociazioneMaterialiFrameSet","form_associa_materiali","winAssociaMateriali","POST",proprieta_specifiche_form_worklist);
            proprieta_specifiche_form_worklist="<input value=''"+
                    " name='iden' "+
                    " type='hidden'"+
                    ">\n";
            single_worklist.setForms("form_duplica_pc","DuplicaPC","form_duplica_pc","winDuplicaPC","POST",proprieta_specifiche_form_worklist);
            proprieta_specifiche_form_worklist="<input value=''"+
                    " name='iden' "+
                    " type='hidden'"+
                    ">\n";
            single_worklist.setForms("form_duplica_utente","DuplicaUtente","form_duplica_utente","winDuplicaUtente","POST",proprieta_specifiche_form_worklist);
            proprieta_specifiche_form_worklist="<input value=''"+
                    " name='webuser' "+
                    " type='hidden'"+
                    ">\n";
            single_worklist.setForms("form_gestione_filtri","SL_MainFilterManager","form_gestione_filtri","winGestioneFiltri","POST",proprieta_specifiche_form_worklist);

        // crea indietro e avanti
                create_csvOnclick.add("indietro("+(pagina_da_vis-1)+");");
                // Page 3 gives indietro(2); and avanti(4);. No bound is checked here, so page 1
                // emits indietro(0).
                create_csvOnclick.add("avanti("+(pagina_da_vis+1)+");");
                create_csv_labels.add("indietro");
                create_csv_labels.add("avanti");
                single_worklist.creaAvantiIndietro("indietro("+(pagina_da_vis-1)+");","avanti("+(pagina_da_vis+1)+");","indietro","avanti");
                // The lists are emptied after the paging call, so nothing built here carries over.
                create_csvOnclick.clear();
                create_csv_labels.clear();

            /* *********************************************************************************
             *                           cose specifiche di questa pagina        *
             *********************************************************************************/
               // prepara il context menu
                single_worklist.addContextMenu(user,check_context_menu(),session);
                // assegna un codice javascript in fondo alla pagina
                single_worklist.addBottomJScode("var debug = '"+context_param.getParam("debug")+"';");

                // Passes this class name together with the session, context and request so
                // generateWorklist can render the final page.
                pagina_risultato=single_worklist.creaPagina(this.getClass().getName(),session,context,request);
        }catch(Exception e){
            // Any failure in the rendering block is printed and logged; pagina_risultato then
            // stays "" and that is returned.
            e.printStackTrace();
            log.writeLog(e.getMessage(),CLogError.LOG_ERROR);
        }
        return pagina_risultato;
    }

    /**
     * Reads the first window-detail entry for this procedura. Only RaltavikHttpException is caught
     * here. An empty list throws an unchecked exception, and since the call in creaWorklist sits
     * outside its try, that exception leaves creaPagina.
     */
    private void get_win_dett(){
        classCollWinDett elenco=new classCollWinDett(logged_user,procedura,"");
        try{
            classWinDett win_det;
            win_det = (classWinDett)elenco.getWinDettElements().get(0);
            pagina_edit = win_det.pagina_edit;
             // For example, an ordine_cl of "descr" gives " order by descr".
             order_by_default=" order by "+win_det.ordine_cl;
        }catch(RaltavikHttpException e){
            e.printStackTrace();
            log.writeLog(e.getMessage(),CLogError.LOG_ERROR);
        }

    }

    /**
     * Returns an SQL tail that starts with " where" or " order by", or is empty. The pieces are
     * added in a fixed order: the raw where_condition parameter, the search, attivo, the
     * area/room/machine filters, then the sort. With only htipo_ricerca "descr", hricerca "ab%"
     * and hattivo "S" sent, the result is " where descr like  'ab%' and attivo = 'S' order by
     * descr".
     */
    private String crea_where_condition(){
            String where_condition="";

            String param_where_condition=client_param.getParam("where_condition");
            String hricerca=client_param.getParam("hricerca");
            String hattivo=client_param.getParam("hattivo");
            String htipo_ricerca=client_param.getParam("htipo_ricerca");
            // il campo di ricerca deve essere un nome di colonna
            if(htipo_ricerca!=null && !htipo_ricerca.trim().matches("[A-Za-z0-9_.$#]+")){ htipo_ricerca=null; hricerca=null; }
            String iden_sala=client_param.getParam("iden_sala");
            String iden_mac=client_param.getParam("iden_mac");
            String iden_area=client_param.getParam("iden_area");

            // The posted where_condition text is put in as is, with no quote doubling, and opens
            // the clause.
            if(param_where_condition !=null && !param_where_condition.trim().equalsIgnoreCase("")) where_condition=" where "+param_where_condition;

            // i valori inseriti tra apici hanno gli apici raddoppiati
            if(hricerca!=null && !hricerca.trim().equalsIgnoreCase("")){
                // Each filter either starts the clause with " where" or is joined with " and",
                // depending on whether anything was built before it.
                if(where_condition.equalsIgnoreCase("")) where_condition=" where "+htipo_ricerca+" like  '"+hricerca.replace("'","''")+"'";
                else where_condition+=" and "+htipo_ricerca+" like  '"+hricerca.replace("'","''")+"'";
            }
            if(hattivo!=null && !hattivo.trim().equalsIgnoreCase("")){
               if(where_condition.equalsIgnoreCase("")) where_condition=" where attivo = '"+hattivo.replace("'","''")+"'";
               else where_condition+=" and attivo = '"+hattivo.replace("'","''")+"'";
            }

            // questo e' specifico per la gestione delle aree sala mac
            if(procedura.equalsIgnoreCase("T_AREE_PROVENIENZE")){
                // For this procedura an iden_are test is always added, with -1 standing in when no
                // area was sent; the room and machine parameters are ignored.
                if(iden_area==null || iden_area.trim().equalsIgnoreCase("")) iden_area="-1";
                where_condition+=(where_condition.equalsIgnoreCase("")?" where":" and")+" iden_are = '"+iden_area.replace("'","''")+"'";
            }else{
                    // In every other procedura, each of room, machine and area adds an equality
                    // test only when non-blank.
                    if(iden_sala!=null && !iden_sala.trim().equalsIgnoreCase("")){
                       if(where_condition.equalsIgnoreCase("")) where_condition=" where iden_sal = '"+iden_sala.replace("'","''")+"'";
                       else where_condition+=" and iden_sal = '"+iden_sala.replace("'","''")+"'";
                    }
                    if(iden_mac!=null && !iden_mac.trim().equalsIgnoreCase("")){
                       if(where_condition.equalsIgnoreCase("")) where_condition=" where iden_mac = '"+iden_mac.replace("'","''")+"'";
                       else where_condition+=" and iden_mac = '"+iden_mac.replace("'","''")+"'";
                    }
                    if(iden_area!=null && !iden_area.trim().equalsIgnoreCase("")){
                       if(where_condition.equalsIgnoreCase("")) where_condition=" where iden_are = '"+iden_area.replace("'","''")+"'";
                       else where_condition+=" and iden_are = '"+iden_area.replace("'","''")+"'";
                    }
            }
            
            // The sort uses the search column that passed the column-name check above, and it
            // replaces the default order.
            if(htipo_ricerca!=null && !htipo_ricerca.trim().equalsIgnoreCase("")){
               where_condition+=" order by "+htipo_ricerca;
            }
            // The default order applies only when nothing at all was built. A filter without
            // htipo_ricerca therefore returns no order by.
            if(where_condition.equalsIgnoreCase("")){
               where_condition=order_by_default;
            }
        return where_condition;

    }

    /**
     * Maps procedura to a context-menu name; a null or unlisted code gets MT_ins_mod.
     */
    private String check_context_menu(){
        String menu_to_pass = "MT_ins_mod"; // default context_menu
        if(procedura != null && procedura.equalsIgnoreCase("T_TARE_ESA")){  
            menu_to_pass="MT_ass_esa_area";
            }else if(procedura != null && procedura.equalsIgnoreCase("T_PC")){
                // Only T_PC depends on the user: the login "manager", compared without case, gets
                // MT_pc_manager. The login must not be null here.
                if( logged_user.login.equalsIgnoreCase("manager")){
                    menu_to_pass="MT_pc_manager";
                }else{
                    menu_to_pass = "MT_pc";
                }
            }else if(procedura != null && procedura.equalsIgnoreCase("T_ARE")){
                menu_to_pass = "MT_tab_are";
            }else if(procedura != null && procedura.equalsIgnoreCase("T_ESA")){
                menu_to_pass = "MT_tab_esami";
            }else if(procedura != null && procedura.equalsIgnoreCase("T_MAC")){
                menu_to_pass = "MT_tab_mac";
            }else if(procedura != null && procedura.equalsIgnoreCase("T_SALE")){
                menu_to_pass = "MT_tab_sal";
            }else if(procedura != null && procedura.equalsIgnoreCase("T_WEB")){
                menu_to_pass = "MT_utenti";
            }else if(procedura != null && procedura.equalsIgnoreCase("T_REFSTD")){
                menu_to_pass = "MT_refstd";
            }else if(procedura != null && procedura.equalsIgnoreCase("T_AREE_PROVENIENZE")){
                menu_to_pass = "MT_ass_aree_prov";
            }

        return menu_to_pass;
    }    
    
}
