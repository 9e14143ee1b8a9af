/*
 * Builds the HTML data-entry form for one provenance record and returns it as a single string. The
 * constructor only stores the request context. write() then fills the record fields inherited from
 * baseProv in one of two ways: it loads them through loadInitValue, or it clears them for a fresh
 * insert. It then turns those fields into three collapsible sections, the CDC layer from
 * utilTabelle, and a footer with save and close buttons. Every caught exception is printed and
 * written to the CLogError log, and rendering carries on or returns what it has.
 */
package raltavik.Tabelle.provenienze;

import raltavik.Tabelle.utilTabelle;
import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;

/**
 * The record fields (iden, cod_dec, colore, alIden, telefono and the rest) and their loaders come
 * from baseProv. write both reads and overwrites these inherited fields, so whatever one call
 * leaves behind is still there for the next.
 */
public class Provenienze extends baseProv {
    
    /**
     * Record key passed to loadInitValue. The form and the CDC layer show the inherited iden that
     * the load fills in, not this value.
     */
    private int getIden                        = 0;
    /**
     * Operation code, compared case-insensitively. It decides whether values are loaded or
     * cleared, which header label is shown, whether the read-only key row appears, and which
     * script event validates the code field.
     */
    private String getOperazione         = null;
    /**
     * On an insert, any non-null value other than "false" means the record was already saved, so
     * its values are reloaded instead of cleared.
     */
    private String registrazione         = null;
    private baseUser logged_user        = null;
    private Document document                = null;
    /**
     * Must not be null, because write calls equalsIgnoreCase on it. When it is non-empty, the
     * first code input is rendered blank.
     */
    private String getCod_dec                = null;
    /**
     * Handed unchanged to utilTabelle.writeLayerCdc, together with the session, context and
     * request below.
     */
    private String filtro_cdc                = null;
    private HttpSession session                = null;
    private ServletContext context        = null;
    private HttpServletRequest request = null;
    /**
     * Receives the message of every exception that write and layer_gr catch. It must be non-null,
     * or the catch blocks throw too.
     */
    private CLogError log                = null;
    
    /**
     * Leaves every field at its default. write dereferences log and getCod_dec, so only the full
     * constructor prepares an instance for rendering.
     */
    public Provenienze(){
        
    }
    
    /**
     * Only stores the arguments. Nothing is loaded from storage until write runs.
     */
    public Provenienze(
            String getCod_dec, 
            Document document, 
            baseUser logged_user, 
            int getIden, 
            String getOperazione, 
            String registrazione, 
            String filtro_cdc, 
            HttpSession session, 
            ServletContext context, 
            HttpServletRequest request,
            CLogError log){
        
        this.logged_user        = logged_user;
        this.getIden                = getIden;
        this.getOperazione        = getOperazione;
        this.registrazione        = registrazione;
        this.document                = document;
        this.getCod_dec        = getCod_dec;
        this.filtro_cdc        = filtro_cdc;
        this.session                = session;
        this.context                = context;
        this.request        = request;
        this.log                = log;
    }
    
    /**
     * Returns the assembled HTML. If an exception is thrown before the first assignment to html,
     * it returns null. If one is thrown after that assignment, it returns only the part built so
     * far.
     */
    public String write(){
        classTabHeaderFooter footer = null;
        String html = null;
        
        //SE L'OPERAZIONE NON E' DI INSERT SI CARICANO I VALORI
        if(this.getOperazione != null && !this.getOperazione.equalsIgnoreCase("INS")){
            try {
                    // Any non-null operation other than INS (for example MOD) loads the stored
                    // record for getIden. A null operation takes the else branch and is treated
                    // like an insert.
                    super.loadInitValue(logged_user, this.getIden, log);
            } catch (Exception e) {
                    e.printStackTrace();
                    // A failed load is only logged; the form is still built from whatever the
                    // fields held before.
                    log.writeError("raltavik.Tabelle.provenienze.Provenienze.write(): "+e.getMessage());
            }
        }else{
                //SE L'OPERAZIONE E' DI INSERT GIA' REGISTRATA SI RICARICANO I VALORI
                if(this.registrazione!=null && !this.registrazione.equalsIgnoreCase("false")){
                        try {
                                // The same load as above, so a saved insert shows what was stored
                                // under getIden.
                                super.loadInitValue(logged_user, this.getIden, log);
                        } catch (Exception e) {
                                e.printStackTrace();
                                log.writeError("raltavik.Tabelle.provenienze.Provenienze.write(): "+e.getMessage());
                        }			
                }else{

                        //ALTRIMENTI SI AZZERANO I VALORI
                        this.iden = 0;
                        // telefono and ricerca_anagrafica are not touched here, so they keep any
                        // earlier values.
                        this.iden_onere_def = 0;
                        this.num_copie  = 0;
                        this.attivo = "";
                        this.cod_dec = "";
                        this.cod_pro = "";
                        this.cod_stat1 = "";
                        this.cod_stat2 = "";
                        this.colore = "";
                        this.descr = "";
                        this.int_est = "";
                        this.nome_report = "";

                }
        }

        // Emitted as the very first element of the returned HTML, always with an empty value.
        classInputHtmlObject gridHidden = new classInputHtmlObject("hidden", "str_centri", "");

        try {
                /** LAYER DI VISUALIZZAZIONE IND_1 **/
                classTabHeaderFooter layer_1 = null;
                // First section, id "div", visible from the start. The header labels and button
                // toggle it through ShowHideLayer('div').
                classDivHtmlObject dl1 = new classDivHtmlObject("div","display='block'");
                // label1 titles the section for INS and label2 for MOD. Both toggle the same div.
                classLabelHtmlObject label1 = new classLabelHtmlObject("","","label_titolo_1");
                label1.addAttribute("onClick", "javascript:ShowHideLayer('div');");
                classLabelHtmlObject label2 = new classLabelHtmlObject("","","label_titolo_2");
                label2.addAttribute("onClick", "javascript:ShowHideLayer('div');");
                // layer_1 is set only for MOD or INS.
                if(getOperazione != null && getOperazione.equalsIgnoreCase("MOD")) layer_1 = new classTabHeaderFooter(label2);
                if(getOperazione != null && getOperazione.equalsIgnoreCase("INS")) layer_1 = new classTabHeaderFooter(label1);
                layer_1.addColumn("classButtonHeader", new classDivButton("","pulsante","javascript:ShowHideLayer('div');","apri_chiudi_1", "").toString());
                classTableHtmlObject table_1_dl1 = new classTableHtmlObject();
                table_1_dl1.addAttribute("class", "classDataEntryTable");
                table_1_dl1.addAttribute("cols","2");
                classTRHtmlObject row_1_1 = new classTRHtmlObject();
                classTDHtmlObject cella_1_1 = null;
                classTDHtmlObject cella_2_1 = null;
                classInputHtmlObject campo_1_1 = null;
                /** PRIMA RIGA CON IL PROGRESSIVO IN SOLA LETTURA SE NON SI E' IN INSERIMENTO **/
                if(getOperazione != null && !getOperazione.equalsIgnoreCase("INS")){				
                    // The read-only key row is filled only for non-null, non-INS operations. For
                    // an insert, row_1_1 stays an empty row but is still appended to the table.
                    cella_1_1 = new classTDHtmlObject();
                    cella_1_1.addAttribute("width", "35%");
                    cella_1_1.addAttribute("class", "classTdLabelNoWidth");
                    cella_1_1.appendSome(new classLabelHtmlObject("", "", "lay1_1"));
                    row_1_1.appendSome(cella_1_1);
                    cella_2_1 = new classTDHtmlObject();
                    cella_2_1.addAttribute("class", "classTdField");
                    // Clicking anywhere in the cell moves focus to the key input.
                    cella_2_1.addAttribute("onClick", "document.form_prov.hiden.focus();");
                    // Shows the loaded iden as text. After a reset this is "0".
                    campo_1_1 = new classInputHtmlObject("text","hiden", String.valueOf(this.iden), "60", "");
                    campo_1_1.setReadOnly(true);
                    // Leaving the read-only field hands focus back to the document.
                    campo_1_1.addAttribute("onBlur", "document.focus();");
                    cella_2_1.appendSome(campo_1_1);
                    row_1_1.appendSome(cella_2_1);
                }
                /** RIGA PER IL CODICE DEC */
                classTRHtmlObject row_1_2 = new classTRHtmlObject();
                classTDHtmlObject cella_1_2 = new classTDHtmlObject();
                cella_1_2.addAttribute("width", "35%");
                cella_1_2.addAttribute("class", "classTdLabelNoWidth");
                cella_1_2.appendSome(new classLabelHtmlObject("","","lay1_2"));
                // Null guard, so the input gets "" rather than a null value.
                if(this.cod_pro == null) this.cod_pro = "";
                // Example: with getCod_dec "X" and a loaded cod_pro "A1", the input renders empty.
                // With getCod_dec "" it shows "A1".
                if(!this.getCod_dec.equalsIgnoreCase("")) this.cod_pro = "";
                classTDHtmlObject cella_2_2 = new classTDHtmlObject();
                cella_2_2.addAttribute("class", "classTdField");
                // The input named cod_dec is filled from the cod_pro field, and the input named
                // cod_pro below is filled from cod_dec.
                classInputHtmlObject campo_1_3 = new classInputHtmlObject("text","cod_dec", this.cod_pro,"60", "30");
                // For INS the check runs every time the field loses focus. For other operations
                // onChange fires it only when the value was edited. Either way the script
                // upper-cases the value and calls checkForInsert against table tab_pro, column
                // COD_DEC.
                if(getOperazione != null && getOperazione.equalsIgnoreCase("INS")){
                    campo_1_3.addAttribute("onBlur", "javascript:this.value = this.value.toUpperCase();checkForInsert('attivo', 'tab_pro', 'COD_DEC', document.form_prov.cod_dec.value.toUpperCase());");
                }else{
                    campo_1_3.addAttribute("onChange", "javascript:this.value = this.value.toUpperCase();checkForInsert('attivo', 'tab_pro', 'COD_DEC', document.form_prov.cod_dec.value.toUpperCase());");
                }
                cella_2_2.appendSome(campo_1_3);
                row_1_2.appendSome(cella_1_2);
                row_1_2.appendSome(cella_2_2);			

                /** RIGA PER IL CODICE PRO */
                classTRHtmlObject row_1_3 = new classTRHtmlObject();
                classTDHtmlObject cella_1_3 = new classTDHtmlObject();
                cella_1_3.addAttribute("width", "35%");
                cella_1_3.addAttribute("class", "classTdLabelNoWidth");
                cella_1_3.appendSome(new classLabelHtmlObject("","","lay1_3"));
                row_1_3.appendSome(cella_1_3);
                classTDHtmlObject cella_2_3 = new classTDHtmlObject();
                cella_2_3.addAttribute("class", "classTdField");
                // Null guard before cod_dec becomes the value of the cod_pro input.
                if(this.cod_dec == null) this.cod_dec = "";
                classInputHtmlObject campo_1_4 = new classInputHtmlObject("text","cod_pro", this.cod_dec,"60", "30");
                campo_1_4.addAttribute("onClick", "document.form_prov.cod_pro.focus();");	
                // Upper-cases the typed value on blur, on the client only.
                campo_1_4.addAttribute("onBlur", "this.value = this.value.toUpperCase();document.focus();");	
                cella_2_3.appendSome(campo_1_4);
                row_1_3.appendSome(cella_2_3);

                /** RIGA PER LA DESCRIZIONE DELLA PROVENIENZA */
                classTRHtmlObject row_1_4 = new classTRHtmlObject();
                classTDHtmlObject cella_1_4 = new classTDHtmlObject();
                cella_1_4.addAttribute("width", "35%");
                cella_1_4.addAttribute("class", "classTdLabelNoWidth");
                cella_1_4.appendSome(new classLabelHtmlObject("","","lay1_4"));
                classTDHtmlObject cella_2_4 = new classTDHtmlObject();
                cella_2_4.addAttribute("class", "classTdField");
                // Null guard for the description, which also gets upper-cased on blur.
                if(this.descr == null) this.descr = "";
                classInputHtmlObject campo_1_5 = new classInputHtmlObject("text","descr", this.descr,"60", "60");
                campo_1_5.addAttribute("onBlur", "this.value=this.value.toUpperCase(); document.focus();");
                cella_2_4.appendSome(campo_1_5);
                row_1_4.appendSome(cella_1_4);
                row_1_4.appendSome(cella_2_4);

                /** RIGA ONERE DI DEFAULT */
                classTRHtmlObject row_1_5 = new classTRHtmlObject();
                classTDHtmlObject cella_1_5 = new classTDHtmlObject();
                cella_1_5.addAttribute("width", "35%");
                cella_1_5.addAttribute("class", "classTdLabelNoWidth");
                cella_1_5.appendSome(new classLabelHtmlObject("","","lay1_5"));
                classTDHtmlObject cella_2_5 = new classTDHtmlObject();
                cella_2_5.addAttribute("class", "classTdField");
                // Select for the default charge. Its options come from the parallel lists loaded
                // just below.
                classSelectHtmlObject comboone = new classSelectHtmlObject("comboone");
                comboone.addAttribute("style", "width:40%");
                comboone.addAttribute("onBlur", "document.focus();");

                try{
                        // Fills the inherited alIden and alDescr lists. If this fails, the loop
                        // runs over whatever those lists already hold.
                        super.loadInitValueTabOnere(logged_user, log);
                } catch (Exception e1) {
                        e1.printStackTrace();
                        log.writeError("raltavik.Tabelle.provenienze.Provenienze.write(): "+e1.getMessage());
                }
                // Leading blank option, so a record with no default charge can be shown and
                // chosen.
                comboone.addOption("","");
                // Walks alIden and alDescr by the same index, so alDescr must be at least as long
                // as alIden. An option is preselected when its id string equals iden_onere_def as
                // text. For example, after a reset iden_onere_def is 0, so only a list entry "0"
                // would be selected; otherwise the blank option shows.
                for(int i=0; i<this.alIden.size();i++){
                    if(alIden.get(i).toString().equalsIgnoreCase(String.valueOf(this.iden_onere_def)))
                            comboone.addOption(alIden.get(i).toString(), alDescr.get(i).toString(), true);
                    else
                            comboone.addOption(alIden.get(i).toString(), alDescr.get(i).toString(), false);
                }

                cella_2_5.appendSome(comboone);
                // Hidden hone goes out empty beside the select.
                cella_2_5.appendSome(new classInputHtmlObject("hidden", "hone", ""));
                row_1_5.appendSome(cella_1_5);
                row_1_5.appendSome(cella_2_5);

                /** RIGA FLAG ATTIVO */
                classTRHtmlObject row_1_6 = new classTRHtmlObject();
                classTDHtmlObject cella_1_6 = new classTDHtmlObject();
                cella_1_6.addAttribute("width", "35%");
                cella_1_6.addAttribute("class", "classTdLabelNoWidth");
                cella_1_6.appendSome(new classLabelHtmlObject("","","lay1_6"));
                classTDHtmlObject cella_2_6 = new classTDHtmlObject();
                cella_2_6.addAttribute("class", "classTdField");
                classInputHtmlObject campo_1_6 = new classInputHtmlObject("checkbox", "attivo", "");
                // The box is checked only when attivo is "N", in any case. "S", "" or null leave
                // it unchecked.
                if(this.attivo != null && this.attivo.equalsIgnoreCase("N")) campo_1_6.setChecked(true);
                campo_1_6.addAttribute("onBlur", "document.focus();");
                // Hidden hattivo goes out empty.
                classInputHtmlObject campo_1_7 = new classInputHtmlObject("hidden", "hattivo", "");
                cella_2_6.appendSome(campo_1_6);
                cella_2_6.appendSome(campo_1_7);
                row_1_6.appendSome(cella_1_6);
                row_1_6.appendSome(cella_2_6);

                /** RIGA COD_STAT1 */
                classTRHtmlObject row_1_7 = new classTRHtmlObject();
                classTDHtmlObject cella_1_7 = new classTDHtmlObject();
                cella_1_7.addAttribute("width", "35%");
                cella_1_7.addAttribute("class", "classTdLabelNoWidth");
                cella_1_7.appendSome(new classLabelHtmlObject("","","lay1_7"));
                classTDHtmlObject cella_2_7 = new classTDHtmlObject();
                cella_2_7.addAttribute("class", "classTdField");
                // Clicking the cell focuses cod_stat1.
                cella_2_7.addAttribute("onClick", "document.form_prov.cod_stat1.focus();");
                // Null guards for the two statistic codes.
                if(this.cod_stat1 == null) this.cod_stat1 = "";
                classInputHtmlObject campo_1_8 = new classInputHtmlObject("text", "cod_stat1", this.cod_stat1, "60", "30");
                campo_1_8.addAttribute("onBlur", "document.focus();");
                cella_2_7.appendSome(campo_1_8);
                row_1_7.appendSome(cella_1_7);
                row_1_7.appendSome(cella_2_7);

                /** RIGA COD_STAT2 */
                classTRHtmlObject row_1_8 = new classTRHtmlObject();
                classTDHtmlObject cella_1_8 = new classTDHtmlObject();
                cella_1_8.addAttribute("width", "35%");
                cella_1_8.addAttribute("class", "classTdLabelNoWidth");
                cella_1_8.appendSome(new classLabelHtmlObject("","","lay1_8"));
                classTDHtmlObject cella_2_8 = new classTDHtmlObject();
                cella_2_8.addAttribute("class", "classTdField");
                // Clicking the cell focuses cod_stat2.
                cella_2_8.addAttribute("onClick", "document.form_prov.cod_stat2.focus();");
                if(this.cod_stat2 == null) this.cod_stat2 = "";
                classInputHtmlObject campo_1_9 = new classInputHtmlObject("text", "cod_stat2", this.cod_stat2, "60", "30");
                campo_1_9.addAttribute("onBlur", "document.focus();");
                cella_2_8.appendSome(campo_1_9);
                row_1_8.appendSome(cella_1_8);
                row_1_8.appendSome(cella_2_8);

                /** RIGA INT_EST */
                classTRHtmlObject row_1_9 = new classTRHtmlObject();
                classTDHtmlObject cella_1_9 = new classTDHtmlObject();
                cella_1_9.addAttribute("width", "35%");
                cella_1_9.addAttribute("class", "classTdLabelNoWidth");
                cella_1_9.appendSome(new classLabelHtmlObject("","","lay1_9"));
                classTDHtmlObject cella_2_9 = new classTDHtmlObject();
                cella_2_9.addAttribute("class", "classTdField");
                // The radio group tipologia offers I, E, P, O and L. Each click copies the chosen
                // letter into the hidden htipologia, which starts empty.
                classInputHtmlObject campo_2_1 = new classInputHtmlObject("radio", "tipologia", "I");
                campo_2_1.addAttribute("onClick", "document.form_prov.htipologia.value=this.value;");
                campo_2_1.addAttribute("onBlur", "document.focus();");
                campo_2_1.appendSome(new classLabelHtmlObject("","","lay1_9_1"));
                cella_2_9.addAttribute("onClick", "document.form_prov.tipologia[0].focus();");	
                classInputHtmlObject campo_2_2 = new classInputHtmlObject("radio", "tipologia", "E");
                campo_2_2.addAttribute("onClick", "document.form_prov.htipologia.value=this.value;");
                campo_2_2.addAttribute("onBlur", "document.focus();");
                cella_2_9.addAttribute("onClick", "document.form_prov.tipologia[1].focus();");	
                campo_2_2.appendSome(new classLabelHtmlObject("","","lay1_9_2"));
                classInputHtmlObject campo_2_3 = new classInputHtmlObject("radio", "tipologia", "P");
                campo_2_3.addAttribute("onClick", "document.form_prov.htipologia.value=this.value;");
                campo_2_3.addAttribute("onBlur", "document.focus();");
                cella_2_9.addAttribute("onClick", "document.form_prov.tipologia[2].focus();");	
                campo_2_3.appendSome(new classLabelHtmlObject("","","lay1_9_3"));
                classInputHtmlObject campo_2_4 = new classInputHtmlObject("radio", "tipologia", "O");
                campo_2_4.addAttribute("onClick", "document.form_prov.htipologia.value=this.value;");
                campo_2_4.addAttribute("onBlur", "document.focus();");
                cella_2_9.addAttribute("onClick", "document.form_prov.tipologia[3].focus();");	
                campo_2_4.appendSome(new classLabelHtmlObject("","","lay1_9_4"));
		classInputHtmlObject campo_2_5 = new classInputHtmlObject("radio", "tipologia", "L");
                campo_2_5.addAttribute("onClick", "document.form_prov.htipologia.value=this.value;");
                campo_2_5.addAttribute("onBlur", "document.focus();");
                cella_2_9.addAttribute("onClick", "document.form_prov.tipologia[4].focus();");	
                campo_2_5.appendSome(new classLabelHtmlObject("","","lay1_9_5"));
                
                // int_est is compared with each letter in turn, so at most one radio is checked. A
                // null or unmatched value leaves all five unchecked.
                if(this.int_est != null && this.int_est.equalsIgnoreCase("I")) campo_2_1.setChecked(true);
                if(this.int_est != null && this.int_est.equalsIgnoreCase("E")) campo_2_2.setChecked(true);
                if(this.int_est != null && this.int_est.equalsIgnoreCase("P")) campo_2_3.setChecked(true);
                if(this.int_est != null && this.int_est.equalsIgnoreCase("O")) campo_2_4.setChecked(true);
                if(this.int_est != null && this.int_est.equalsIgnoreCase("L")) campo_2_5.setChecked(true);

                classInputHtmlObject campo_2_6 = new classInputHtmlObject("hidden", "htipologia", "");
                cella_2_9.appendSome(campo_2_1);
                cella_2_9.appendSome(campo_2_2);
                cella_2_9.appendSome(campo_2_3);
                cella_2_9.appendSome(campo_2_4);
		cella_2_9.appendSome(campo_2_5);
                // The hidden htipologia is appended after all five radios.
                cella_2_9.appendSome(campo_2_6);
                row_1_9.appendSome(cella_1_9);
                row_1_9.appendSome(cella_2_9);

                /** RIGA TELEFONO */
                classTRHtmlObject row_1_10 = new classTRHtmlObject();
                classTDHtmlObject cella_1_10 = new classTDHtmlObject();
                cella_1_10.addAttribute("width", "35%");
                cella_1_10.addAttribute("class", "classTdLabelNoWidth");
                cella_1_10.appendSome(new classLabelHtmlObject("","","lay1_10"));
                classTDHtmlObject cella_2_10 = new classTDHtmlObject();
                cella_2_10.addAttribute("class", "classTdField");
                // Clicking the cell focuses num_tel.
                cella_2_10.addAttribute("onClick", "document.form_prov.num_tel.focus();");
                // Null guard. Because the reset branch does not clear telefono, an insert can show
                // an earlier value.
                if(this.telefono == null) this.telefono = "";
                classInputHtmlObject campo_2_7 = new classInputHtmlObject("text", "num_tel", this.telefono, "60", "30");
                campo_2_7.addAttribute("onBlur", "document.focus();");
                cella_2_10.appendSome(campo_2_7);
                row_1_10.appendSome(cella_1_10);
                row_1_10.appendSome(cella_2_10);

                /** RIGA Colore */
                classTRHtmlObject row_1_11 = new classTRHtmlObject();
                classTDHtmlObject cella_1_11 = new classTDHtmlObject();
                cella_1_11.addAttribute("width", "35%");
                cella_1_11.addAttribute("class", "classTdLabelNoWidth");
                cella_1_11.appendSome(new classLabelHtmlObject("","","lay1_11"));
                classTDHtmlObject cella_2_11 = new classTDHtmlObject();
                cella_2_11.addAttribute("class", "classTdField");
                // Colour select with a blank first option and the letter codes D, R, G, B and V.
                // At most one is preselected, by a case-insensitive match on colore; a null or
                // other value selects none.
                classSelectHtmlObject campo_2_8 = new classSelectHtmlObject("colore");
                campo_2_8.addAttribute("style", "width:40%");
                campo_2_8.addAttribute("onBlur", "document.focus();");
                campo_2_8.addOption("","");
                if(this.colore != null && this.colore.equalsIgnoreCase("D"))
                        campo_2_8.addOption("D", "Default",true);
                else
                        campo_2_8.addOption("D", "Default",false);
                if(this.colore != null && this.colore.equalsIgnoreCase("R"))
                        campo_2_8.addOption("R", "Rosso",true);
                else
                        campo_2_8.addOption("R", "Rosso",false);
                if(this.colore != null && this.colore.equalsIgnoreCase("G"))
                        campo_2_8.addOption("G", "Giallo",true);
                else
                        campo_2_8.addOption("G", "Giallo",false);
                if(this.colore != null && this.colore.equalsIgnoreCase("B"))
                        campo_2_8.addOption("B", "Blu",true);
                else
                        campo_2_8.addOption("B", "Blu",false);
                if(this.colore != null && this.colore.equalsIgnoreCase("V"))
                        campo_2_8.addOption("V", "Verde",true);
                else
                        campo_2_8.addOption("V", "Verde",false);
                cella_2_11.appendSome(campo_2_8);
                // Hidden hcolore goes out empty after the select.
                cella_2_11.appendSome(new classInputHtmlObject("hidden", "hcolore", ""));
                row_1_11.appendSome(cella_1_11);
                row_1_11.appendSome(cella_2_11);
                
                /** LAYER DI VISUALIZZAZIONE IND_2 **/
                //Titolo
                classTabHeaderFooter layer_2 = null;
                // Second section, id "div2", hidden until its header or button calls
                // ShowHideLayer('div2').
                classDivHtmlObject d2 = new classDivHtmlObject("div2","display:none");
                classLabelHtmlObject label3 = new classLabelHtmlObject("","","label_titolo_3");
                label3.addAttribute("onClick", "javascript:ShowHideLayer('div2');");
                layer_2 = new classTabHeaderFooter(label3);
                layer_2.addColumn("classButtonHeader", new classDivButton("","pulsante","javascript:ShowHideLayer('div2');","apri_chiudi_3", "").toString());
                classTableHtmlObject table_2_d2 = new classTableHtmlObject();
                table_2_d2.addAttribute("class","classDataEntryTable");
                table_2_d2.addAttribute("cols","2");
                //PRIMARIA ROW
                classTRHtmlObject row_2_1 = new classTRHtmlObject();
                classTDHtmlObject cella_1_2_1 = new classTDHtmlObject();
                classLabelHtmlObject label_2_1 = new classLabelHtmlObject("","","lay2_1");
                cella_1_2_1.addAttribute("width", "35%");
                cella_1_2_1.addAttribute("class","classTdLabelNoWidth");
                cella_1_2_1.appendSome(label_2_1);
                classTDHtmlObject cella_2_2_1 = new classTDHtmlObject();
                // Clicking the cell focuses nome_rep.
                cella_2_2_1.addAttribute("onClick", "document.form_prov.nome_rep.focus();");
                cella_2_2_1.addAttribute("class", "classTdField");
                // Null guard for the report name, which gets upper-cased on blur.
                if(this.nome_report == null) this.nome_report = "";
                classInputHtmlObject campo_2_1_2_1 = new classInputHtmlObject("text","nome_rep", this.nome_report,"60","60");
                campo_2_1_2_1.addAttribute("onBlur", "this.value=this.value.toUpperCase(); document.focus();");
                cella_2_2_1.appendSome(campo_2_1_2_1);
                row_2_1.appendSome(cella_1_2_1);
                row_2_1.appendSome(cella_2_2_1);
                //SECONDARIA ROW
                classTRHtmlObject row_2_2 = new classTRHtmlObject();
                classTDHtmlObject cella_1_2_2 = new classTDHtmlObject();
                classLabelHtmlObject label_2_2 = new classLabelHtmlObject("","","lay2_3");
                cella_1_2_2.addAttribute("width", "35%");
                cella_1_2_2.addAttribute("class","classTdLabelNoWidth");
                cella_1_2_2.appendSome(label_2_2);
                classTDHtmlObject cella_2_2_2 = new classTDHtmlObject();
                cella_2_2_2.addAttribute("class", "classTdField");
                // Clicking the cell focuses num_cop.
                cella_2_2_2.addAttribute("onClick", "document.form_prov.num_cop.focus();");
                // num_copie is rendered as its decimal string, so a cleared record shows "0".
                classInputHtmlObject campo_2_1_2_2 = new classInputHtmlObject("text","num_cop", String.valueOf(this.num_copie),"60", "10");
                campo_2_1_2_2.addAttribute("onBlur", "document.focus();");
                cella_2_2_2.appendSome(campo_2_1_2_2);
                row_2_2.appendSome(cella_1_2_2);
                row_2_2.appendSome(cella_2_2_2);

                // Rows are appended in this fixed order, which is the order they display in. The
                // empty row_1_1 of an insert is included.
                table_1_dl1.appendSome(row_1_1);
                table_1_dl1.appendSome(row_1_2);	
                table_1_dl1.appendSome(row_1_3);
                table_1_dl1.appendSome(row_1_4);
                table_1_dl1.appendSome(row_1_5);
                table_1_dl1.appendSome(row_1_6);
                table_1_dl1.appendSome(row_1_7);
                table_1_dl1.appendSome(row_1_8);
                table_1_dl1.appendSome(row_1_9);
                table_1_dl1.appendSome(row_1_10);
                table_1_dl1.appendSome(row_1_11);
                
                table_2_d2.appendSome(row_2_1);
                table_2_d2.appendSome(row_2_2);
                
                // The footer holds a save button calling salva() and a close button calling
                // chiudi().
                footer = new classTabHeaderFooter("&nbsp;");
                footer.setClasses("classTabHeader", "classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
                classDivButton buttonSave = new classDivButton("","pulsante","javascript:salva();","registra", "");
                classDivButton buttonClose = new classDivButton("","pulsante","javascript:chiudi();","chiudi", "");
                footer.addColumn("classButtonHeader", buttonSave.toString());
                footer.addColumn("classButtonHeader", buttonClose.toString());

                // Hidden idenCampi is emitted as the last element of the form.
                classInputHtmlObject hiddenIdenCampi = new classInputHtmlObject("hidden", "idenCampi", "");
                
                // Each table goes inside its collapsible div before the divs are serialized below.
                dl1.appendSome(table_1_dl1);
                d2.appendSome(table_2_d2);
                
                // Output order: hidden str_centri, header and body of the first section, then
                // header and body of the second section.
                html = gridHidden.toString()+layer_1.toString()+dl1.toString()+layer_2.toString()+d2.toString();
                /** ++++++++++++++++++++++++++++++++++ DIV CON I DATI DEL LAYER CDC ++++++++++++++++++++ */
                html += utilTabelle.writeLayerCdc(context, "tab_pro", document, getOperazione, logged_user, this.iden, this.filtro_cdc, request, session);
                // The third section is rendered by layer_gr and appended between the CDC layer and
                // the footer.
                html += layer_gr();

                html += footer.toString()+hiddenIdenCampi.toString();
                
                
        } catch (Exception e) {
            // Anything thrown inside the try ends here. html keeps whatever it held at that
            // moment.
            e.printStackTrace();
            log.writeError("raltavik.Tabelle.provenienze.Provenienze.write(): "+e.getMessage());
        }
        return html;
    }
    
	/**
	 * Builds the third collapsible section, id "div_reparti", hidden at first. It has a single row
	 * with radios 0 and 1 for ricerca_anagrafica and an empty hidden companion. It returns the
	 * header markup followed by the div markup.
	 */
	private String layer_gr(){
		classTabHeaderFooter layer_title = null;
		classTRHtmlObject row = new classTRHtmlObject();
		classTDHtmlObject cella = null;
		classDivHtmlObject div_gruppi = null;
		try{
			classLabelHtmlObject label1 = new classLabelHtmlObject("","","titolo_gr");
			label1.addAttribute("onClick", "javascript:ShowHideLayer('div_reparti');");
			layer_title = new classTabHeaderFooter(label1);
			// The div id matches the ShowHideLayer argument used by the label and the button.
			div_gruppi = new classDivHtmlObject("div_reparti","display:none");
			layer_title.addColumn("classButtonHeader", new classDivButton("","pulsante","javascript:ShowHideLayer('div_reparti');","ac", "").toString());
			// Two-column table with the data-entry CSS class, like the other sections.
			classTableHtmlObject table_1 = new classTableHtmlObject("","classDataEntryTable");
			table_1.addAttribute("cols", "2");
			cella = new classTDHtmlObject();
			cella.addAttribute("width", "35%");
			cella.addAttribute("class", "classTdLabelNoWidth");
			cella.appendSome(new classLabelHtmlObject("","","ric_anag"));
			row.appendSome(cella);
			cella = new classTDHtmlObject();
			cella.addAttribute("width", "65%");
			cella.addAttribute("class", "classTdField");
			// Radio value "0" is checked only when ricerca_anagrafica equals "0". The second radio
			// does the same for "1", so a null or other value leaves both unchecked.
			classInputHtmlObject ricerca_anagrafica_tab = new classInputHtmlObject("radio", "ricerca_anagrafica", "0");
			if(this.ricerca_anagrafica != null && this.ricerca_anagrafica.equalsIgnoreCase("0")) ricerca_anagrafica_tab.setChecked(true);
			else ricerca_anagrafica_tab.setChecked(false);
			// Each radio is appended as a markup string followed by its label.
			cella.appendSome(ricerca_anagrafica_tab.toString()+new classLabelHtmlObject("","","ric_anag_locale").toString());
			ricerca_anagrafica_tab = new classInputHtmlObject("radio", "ricerca_anagrafica", "1");
			if(this.ricerca_anagrafica != null && this.ricerca_anagrafica.equalsIgnoreCase("1")) ricerca_anagrafica_tab.setChecked(true);
			else ricerca_anagrafica_tab.setChecked(false);
			cella.appendSome(ricerca_anagrafica_tab.toString()+new classLabelHtmlObject("","","ric_anag_remota").toString());
			// Hidden hricerca_anagrafica goes out empty after both radios.
			cella.appendSome(new classInputHtmlObject("hidden", "hricerca_anagrafica", ""));
			row.appendSome(cella);
			table_1.appendSome(row);
			div_gruppi.appendSome(table_1);	
		}catch(Exception e){
			e.printStackTrace();
			// Logged under the write() tag, like the other errors in this class.
			log.writeError("raltavik.Tabelle.provenienze.Provenienze.write(): "+e.getMessage());
		}
		// Concatenates the section header and the hidden div holding the table.
		return layer_title.toString() + div_gruppi.toString();
	}
}
