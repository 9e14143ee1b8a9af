/*
 * Builds the HTML of a warehouse search-results page as a paged worklist. creaPaginaHtml is the
 * only public entry and runs creaWorklist. creaWorklist first rebuilds the where/order string from
 * hidden client parameters. It then picks the worklist name from tipo_ricerca.nome_tabella and
 * configures a generateWorklist: hidden form fields, header, previous/next links, context menu and
 * two auxiliary forms. Finally it returns whatever creaPagina produces. The collaborators given to
 * the full constructor are held in fields and read throughout that single pass.
 */
package raltavik.GesMagazzino;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.http.baseClass.baseUser;

import jallaLin.classTabJsArrayWk;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class RisultatiRicercaPagina {
    private baseUser logged_user = null;
    private CClientParam client_param = null;
    private CLogError log = null;
    private GestMagazzino tipo_ricerca = null;
    /**
     * Rebuilt on every creaWorklist call as hidWhere followed by hidOrder, then handed to
     * generateWorklist and echoed back in the hidWhere hidden field.
     */
    private String where_condition = "";
    /**
     * Manual sort parameters read from the client in crea_where_condition and passed unchanged to
     * the generateWorklist constructor.
     */
    private String hidManualOrderAsc = "";
    private String hidManualOrderDesc = "";
    private ServletContext context = null;
    private HttpSession session = null;
    private HttpServletRequest request = null;

    /**
     * Leaves every collaborator null; creaPaginaHtml dereferences client_param and tipo_ricerca,
     * so only the full constructor yields a usable instance.
     */
    public RisultatiRicercaPagina() {
        super();
    }

    public RisultatiRicercaPagina(baseUser logged_user,
                                  GestMagazzino tipo_ricerca,
                                  CLogError log,
                                  CClientParam client_param,
                                  HttpSession session,
                                  ServletContext context,
                                  HttpServletRequest request) {
        this.logged_user = logged_user;
        this.tipo_ricerca = tipo_ricerca;
        this.log = log;
        // log is dereferenced here, so the constructor requires a non-null CLogError.
        this.log.setClassName("raltavik.GesMagazzino.RisultatiRicercaPagina");
        this.client_param = client_param;
        this.session = session;
        this.context = context;
        this.request = request;
    }

    /**
     * Plain string concatenation: if hidWhere holds "where a=1" and hidOrder holds " order by b",
     * the result is "where a=1 order by b". Also refreshes both manual-order fields as a side
     * effect.
     */
    private String crea_where_condition() {
        // Ricostruisci stringa where_condition
        String string_where = this.client_param.getParam("hidWhere");
        String string_order= this.client_param.getParam("hidOrder");
        this.where_condition = string_where + string_order;

        this.hidManualOrderAsc = this.client_param.getParam("hidManualOrderAsc");
        this.hidManualOrderDesc = this.client_param.getParam("hidManualOrderDesc");

        return this.where_condition;
    }

    /**
     * Chooses the context menu by case-insensitive table name: mg_art and mg_mov each get their
     * own menu, and every other table falls back to GestioneMagazzino.
     */
    private String check_context_menu() {
        String risultato = "";
        if (this.tipo_ricerca.nome_tabella.equalsIgnoreCase("mg_art")) {
            risultato = "GestioneMagazzinoArt";
        } else if (this.tipo_ricerca.nome_tabella.equalsIgnoreCase("mg_mov")) {
            risultato = "GestioneMagazzinoMovimenti";
        } else {
            risultato = "GestioneMagazzino";
        }
        return risultato;
    }

    private String creaWorklist() {
        generateWorklist worklist = null;
        classTabJsArrayWk classWk = null;
        Hashtable<String, String> databaseDetails = new Hashtable<String, String>();
        Hashtable<String, String> importantInformation = new Hashtable<String, String>();
        Hashtable<String, String> jsInformation = new Hashtable<String, String>();
        String handler = "";
        int currentWindow = 1;
        String dftWindow = client_param.getParam("pagina_da_vis");

        // A missing or non-numeric pagina_da_vis makes parseInt throw, so the page falls back to
        // 1; "3" gives 3, "abc" gives 1.
        try {
            currentWindow = Integer.parseInt(dftWindow);
        } catch(Exception ex) {
            currentWindow = 1;
        }

        // Ricostruisci stringa where_condition
        where_condition = crea_where_condition();

        String[] hiddenFields = null;
        String ondblClick="illumina(this.sectionRowIndex);";

        //--- GESTIONE ARTICOLI ---
        String worklistName = "";
        // A table outside the four handled here leaves worklistName as the empty string, which is
        // still passed on to classTabJsArrayWk and generateWorklist.
        if (this.tipo_ricerca.nome_tabella.equalsIgnoreCase("mg_art")) {
            worklistName = "WK_MAGAZZINO_ARTICOLI";
        }

        //--- GESTIONE CAUSALI ---
        else if (this.tipo_ricerca.nome_tabella.equalsIgnoreCase("mg_cau")) {
            worklistName = "WK_MAGAZZINO_CAUSALI";
        }

        //--- GESTIONE MAGAZZINI ---
        else if (this.tipo_ricerca.nome_tabella.equalsIgnoreCase("mg_magazzini")) {
            worklistName = "WK_MAGAZZINO_MAGAZZINI";
        }

        //--- GESTIONE MOVIMENTI ---
        else if (this.tipo_ricerca.nome_tabella.equalsIgnoreCase("mg_mov")) {
            worklistName = "WK_MAGAZZINO_MOVIMENTI";
        }

        classWk = new classTabJsArrayWk(this.logged_user, worklistName);
        // The JS info for the same worklist name is fed to the worklist later through
        // setRetrieveArrayJs.
        jsInformation = classWk.getJsInfo();

        worklist = new generateWorklist(this.logged_user, worklistName, "TIPO_WK", hiddenFields, databaseDetails,
                                        importantInformation, currentWindow, where_condition, null, null,
                                        ondblClick, this.log, this.hidManualOrderAsc, this.hidManualOrderDesc);

        worklist.setNomeTabellaLabel("RisultatiRicercaPagina");

        // Scarica le label
        ArrayList<String> action = new ArrayList<String>();
        ArrayList<String> labels = new ArrayList<String>();
        labels.add("titolo");
        String formWorklist = "";

        worklist.setFormPage("form_ric_maga", "", "form_ric_maga", "RecordMagazzinoFrame", "POST");

        // INIZIO FORM
        worklist.addInputElementToForm("hidden", "pagina_da_vis", String.valueOf(currentWindow));
        worklist.addInputElementToForm("hidden", "provenienza", "");
        worklist.addInputElementToForm("hidden", "hidWhere", where_condition);
        worklist.addInputElementToForm("hidden", "hidOrder", "");

        worklist.setRetrieveArrayJs(jsInformation);

        // Crea HTML dell'header
        worklist.creaHeader("titolo", action, labels, "");

        // Crea CREA AVANTI INDIETRO
        int indietro = currentWindow - 1;
        action.add("indietro(" + indietro + ");");
        int avanti = currentWindow + 1;
        action.add("avanti(" + avanti + ");");
        labels.add("indietro");
        labels.add("avanti");
        worklist.creaAvantiIndietro("indietro(" + indietro + ");", "avanti(" + avanti + ");", "indietro", "avanti");

        action.clear();
        labels.clear();

        String context_menu = check_context_menu();
        worklist.addContextMenu(this.logged_user, context_menu, this.session);

        // Crea form
        worklist.setNumberForms(2);
        String campi_nascosti = "<input value='' name='iden_mag'  type='hidden'>\n"+
                "<input value='' name='operazione'  type='hidden'>\n";
        worklist.setForms("form_mag", "MagazziniUpdate", "form_mag", "winMagUpd", "POST", campi_nascosti+
                "<input value='' name='iden_art'  type='hidden'>\n");

        worklist.setForms("form_giacenze", "MgGiacenze", "form_giacenze", "winGiacenze", "POST",
                "<input value='' name='iden_mag'  type='hidden'>\n");

        worklist.addVarManualOrder("form_ric_maga");

        worklist.setVaiAPagina();

        try {
            // On any exception the stack trace is printed, the message is logged as an error, and
            // the method returns the empty string.
            formWorklist = worklist.creaPagina(this.getClass().getName(), this.session, this.context, this.request);
        } catch (Exception ex) {
            ex.printStackTrace();
            this.log.writeLog(ex.getMessage(), CLogError.LOG_ERROR);
        }

        return formWorklist;
    }

    public String creaPaginaHtml() {
        String formHtml = "";

        formHtml = this.creaWorklist();

        return formHtml;
    }
}
