/*
 * Builds the reconciliation worklist page for the logged-in user. crea_worklist sets up a
 * generateWorklist for WK_RICONC_SPOST_ESAMI, limited to rows whose web_user matches the user's
 * login. It adds hidden columns, row highlighting, a form posting to OperazioniTabRiconciliazione,
 * a context menu and five footer buttons, and returns the rendered page. On any error it logs the
 * failure and returns an empty string.
 */
package raltavik.RicercaPaziente;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import processClass.classSorgDest;

public class RiconciliaPazientiPagina
{
    private CLogError                       log             = null;
    private baseUser                        logged_user     = null;
    public  StringBuffer                    selez           = new StringBuffer();
    public  StringBuffer                    iden            = new StringBuffer();
    public  int                             indiceRiga      = 0;
    private ServletContext                  context         = null;
    private HttpSession                     session         = null;
    private HttpServletRequest              request         = null;

    /**
     * Costruttore
     */
    public RiconciliaPazientiPagina() {}

    /**
     * Costruttore
     * @param user l'oggetto baseUser contenente i dati dell'utente connesso
     * @param a_log classe per la gestione dei log
     * @param a_session sessione HTTP dell'utente
     * @param a_context contesto della servlet
     * @param a_request oggetto HttpServletRequest per l'interazione con la pagina web
     */
    public RiconciliaPazientiPagina(baseUser user, CLogError a_log, HttpSession a_session, ServletContext a_context, HttpServletRequest a_request)
    {
        logged_user     = user;
        session         = a_session;
        context         = a_context;
        request         = a_request;
        log             = a_log;
        // The class name is set on the log object handed in, so entries the calling servlet writes
        // later with the same log also carry this class name.
        log.setClassName("raltavik.RicercaPaziente.RiconciliaPazientiPagina");
    }
    
    /**
     * Crea la worklist dei pazienti per la pagina di riconciliazione
     * @return Pagina con la worklist dei pazienti
     */
    public String crea_worklist()
    {
        String                      result_page = new String("");
        Hashtable                   HT_raltavik_DEST = new Hashtable();
        Hashtable                   HT_raltavik_ORIG = new Hashtable();
        // Rows are limited to those whose web_user column matches the login through a like
        // comparison.
        String                      where_cond = new String(" where web_user like '"+logged_user.login+"'");
        ArrayList                   tab_hidden = new ArrayList();
        ArrayList                   tab_name   = new ArrayList();
        int                         quantiForm = 1;
        String                      strTemp = "";
        // Row click handler: passes the index of the clicked row within its table section to
        // illumina.
        String                      onClickTR = "illumina(this.sectionRowIndex);";
        
        // Hidden columns and their output names pair by position: iden with iden, readonly with
        // array_readonly, and certificato with array_certificato.
        tab_hidden.add("iden");
        tab_hidden.add("readonly");
        tab_hidden.add("certificato");

        tab_name.add("iden");
        tab_name.add("array_readonly");
        tab_name.add("array_certificato");
        try {
            // The origin-side table gets a classSorgDest under the key tipo; the destination table
            // stays empty.
            HT_raltavik_ORIG.put("tipo", new classSorgDest());

            generateWorklist generatore_worklist = new generateWorklist(logged_user, "WK_RICONC_SPOST_ESAMI", "TIPO_WK", null, HT_raltavik_ORIG, HT_raltavik_DEST, quantiForm, where_cond, tab_hidden, tab_name, onClickTR, log, null, null);

            generatore_worklist.setNomeTabellaLabel("RiconciliaPazientiPagina");
            // The form form_merge_paz posts to OperazioniTabRiconciliazione. The hidden inputs
            // added next start empty and belong to this form.
            generatore_worklist.setFormPage("form_merge_paz","OperazioniTabRiconciliazione","form_merge_paz", "winOpTabRiconc","POST");
            
            strTemp = "";
            generatore_worklist.addInputElementToForm("hidden", "iden_paz_canc", strTemp);
            generatore_worklist.addInputElementToForm("hidden", "canc_paz_web_user", strTemp);
            generatore_worklist.addInputElementToForm("hidden", "iden_sorgente", strTemp);
            generatore_worklist.addInputElementToForm("hidden", "id_sorgente", strTemp);
            generatore_worklist.addInputElementToForm("hidden", "riconcilia", strTemp);

            ArrayList<String> titolo_button = new ArrayList<String>();
            ArrayList<String> funzioni_button = new ArrayList<String>();

            // The header gets no buttons, because both lists are still empty at this point.
            generatore_worklist.creaHeader("titolo", titolo_button, funzioni_button, "");

            generatore_worklist.addContextMenu(logged_user, "RiconciliaPazienti", session);

            // Buttons pair by position across the two lists: annulla with
            // elimina_pazienti_tab_riconciliazione(), sorgente with
            // cambia_sorgente_destinazione(), sposta_esa with sposta_esami(), riconcilia with
            // riconcilia(), and apri_chiudi with apri_chiudi(). The list holding the JavaScript
            // calls is passed to creaFooter as the first argument.
            funzioni_button.add("annulla");
            funzioni_button.add("sorgente");
            funzioni_button.add("sposta_esa");
            funzioni_button.add("riconcilia");
            funzioni_button.add("apri_chiudi");

            titolo_button.add("elimina_pazienti_tab_riconciliazione();");
            titolo_button.add("cambia_sorgente_destinazione();");
            titolo_button.add("sposta_esami();");
            titolo_button.add("riconcilia();");
            titolo_button.add("apri_chiudi();");

            generatore_worklist.creaFooter(titolo_button, funzioni_button);
            result_page = generatore_worklist.creaPagina(this.getClass().getName(), session, context, request);
        }
        catch(Exception ex)
        {
            // If anything above fails, result_page keeps its empty initial value and that is what
            // the caller receives.
            ex.printStackTrace();
            log.writeError("raltavik.RicercaPaziente.RiconciliaPazientiPagina.crea_worklist(): "+ex.getMessage());
        }
                
        return(result_page);
    }
}
