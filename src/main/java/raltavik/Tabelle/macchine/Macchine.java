/*
 * Builds the HTML fragment of the machine entry form for insert (INS) or modify (MOD). write()
 * first gets a baseMacchine record, loaded by iden in MOD or empty otherwise. It then builds a
 * two-column table of label/input rows from that record, a collapsible text-area section and a
 * footer with save and close buttons. The six-argument constructor only stores the values write()
 * reads, and operazione decides which rows appear, which values fill them and which browser events
 * are attached. The inline scripts address fields through document.form_mac, so they rely on the
 * enclosing form that MacchineLayout names form_mac.
 */
package raltavik.Tabelle.macchine;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.http.classTextAreaHtmlObject;
import raltavik.sql.dbConnections;

import rendaBex.classStringUtil;

/**
 * Form di Gestione Macchine da Sala
 *
 */
public class Macchine {

    /**
     * Database connection, handed unchanged to baseMacchine in MOD to load the record.
     */
    private dbConnections con                       = null;
    /**
     * Operation code compared case-insensitively with "MOD" and "INS"; the title header and the
     * sala input are only created for one of these two values, so write() depends on operazione
     * being one of them.
     */
    private String        getOperazione             = null;
    /**
     * Record identifier loaded in MOD; it is not read in INS.
     */
    private int           getIden                   = 0;
    /**
     * Compared with the empty string in write(), so it must not be null; whenever it is non-empty,
     * the codifica field is shown blank.
     */
    private String        cod_cec                   = null;
    /**
     * Sala identifier shown read-only in INS; in MOD the loaded record's own iden_sal is shown
     * instead.
     */
    private int           iden_sal                  = 0;
    /**
     * Copied into the record's attivo flag only in INS, where it fixes the initial state of the
     * disabled checkbox.
     */
    private String        attivo_sala               = null;

    /**
     * Leaves every field at its default, including a null cod_cec and operazione, which write()
     * reads without a guard; use the six-argument constructor before calling write().
     */
    public Macchine() {
    }

    /**
     * Costruttore.
     *
     * @param c Connessione al database.
     * @param operazione Operazione da svolgere. Valori accettati: "MOD", modifica, oppure "INS", inserimento
     * @param iden iden della tab_mac della macchina da utilizzare per la modifica. 0 in caso di inserimento.
     */
    public Macchine(String act_cec, dbConnections c, String operazione, int iden, int iden_sal, String attivo) {
        // Stores the arguments as they are; nothing is validated or loaded until write() runs.
        con = c;
        getOperazione = operazione;
        getIden = iden;
        cod_cec = act_cec;
        this.iden_sal = iden_sal;
        attivo_sala = attivo;
    }

    /**
     * Genera il codice html da visualizzare.
     *
     * @return Il codice html da visualizzare
     */
    public String write() throws RaltavikHttpException {

        // Oggetti ecs per generare interfaccia
        classTabHeaderFooter        titoloTabella		= null; //titolo sala
        classTabHeaderFooter        buttonFooter 		= null; //pulsanti
        classTableHtmlObject        table     			= null; //tabella principale
        classDivHtmlObject          div              	= null;

        classTRHtmlObject           cod_autom_sala_tr          		= null; //riga input input autom_sala
        classTDHtmlObject           cod_autom_sala_td_label    		= null; //cella label autom_sala
        classTDHtmlObject           cod_autom_sala_td_field    		= null; //cella input autom_sala
        classLabelHtmlObject        cod_autom_sala_label       		= null; //label autom_sala
        classInputHtmlObject        cod_autom_sala_field        	= null; //input autom_sala

        classTRHtmlObject           cod_autom_mac_tr          		= null; //riga input input autom_mac
        classTDHtmlObject           cod_autom_mac_td_label    		= null; //cella label autom_mac
        classTDHtmlObject           cod_autom_mac_td_field    		= null; //cella input autom_mac
        classLabelHtmlObject        cod_autom_mac_label       		= null; //label autom_mac
        classInputHtmlObject        cod_autom_mac_field        		= null; //input autom_mac

        classTRHtmlObject           codifica_tr             		= null; //riga codifica 
        classTDHtmlObject           codifica_td_label     			= null; //cella label codifica
        classTDHtmlObject           codifica_td_field       		= null; //cella input codifica
        classLabelHtmlObject        codifica_label          		= null; //label codifica
        classInputHtmlObject        codifica_field    	    		= null; //input codifica

        classTRHtmlObject           descr_tr                		= null; //riga descr
        classTDHtmlObject           descr_td_label          		= null; //cella label descr
        classTDHtmlObject           descr_td_field          		= null; //cella input descr
        classLabelHtmlObject        descr_label             		= null; //label descr
        classInputHtmlObject        descr_field             		= null; //input descr

        classTRHtmlObject           disab_tr                		= null; //riga disab
        classTDHtmlObject           disab_td_label          		= null; //cella label disab
        classTDHtmlObject           disab_td_field          		= null; //cella input disab
        classLabelHtmlObject        disab_label             		= null; //label disab
        classInputHtmlObject        disab_field             		= null; //input disab

        classTRHtmlObject           dosaggio_tr             		= null; //riga dosaggio
        classTDHtmlObject           dosaggio_td_label       		= null; //cella label dosaggio
        classTDHtmlObject           dosaggio_td_field       		= null; //cella input dosaggio
        classLabelHtmlObject        dosaggio_label          		= null; //label dosaggio
        classInputHtmlObject        dosaggio_field          		= null; //input dosaggio

        classTRHtmlObject           mod_tr                  		= null; //riga mod
        classTDHtmlObject           mod_td_label            		= null; //cella label mod
        classTDHtmlObject           mod_td_field            		= null; //cella input mod
        classLabelHtmlObject        mod_label               		= null; //label mod
        classInputHtmlObject        mod_field               		= null; //input mod

        classTRHtmlObject           kv_tr                   		= null; //riga kv
        classTDHtmlObject           kv_td_label             		= null; //cella label kv
        classTDHtmlObject           kv_td_field             		= null; //cella input kv
        classLabelHtmlObject        kv_label                		= null; //label kv
        classInputHtmlObject        kv_field                		= null; //input kv

        classTRHtmlObject           tre                     		= null; //riga mA
        classTDHtmlObject           tre_td_label            		= null; //cella label mA
        classTDHtmlObject           tre_td_field            		= null; //cella input mA
        classLabelHtmlObject        tre_label               		= null; //label mA
        classInputHtmlObject        tre_field               		= null; //input mA

        classTRHtmlObject           tmsec                   		= null; //riga msec
        classTDHtmlObject           tmsec_td_label          		= null; //cella label msec 
        classTDHtmlObject           tmsec_td_field          		= null; //cella input msec
        classLabelHtmlObject        tmsec_label             		= null; //label msec
        classInputHtmlObject        tmsec_field             		= null; //input msec

        classTRHtmlObject           tma                     		= null; //riga mAsec
        classTDHtmlObject           tma_td_label            		= null; //cella label mAsec 
        classTDHtmlObject           tma_td_field            		= null; //cella input mAsec
        classLabelHtmlObject        tma_label               		= null; //label mAsec
        classInputHtmlObject        tma_field               		= null; //input mAsec

        classTRHtmlObject           evtopac                 		= null; //riga evtopac
        classTDHtmlObject           evtopac_td_label        		= null; //cella label evtopac
        classTDHtmlObject           evtopac_td_field        		= null; //cella input evtopac
        classLabelHtmlObject        evtopac_label           		= null; //label evtopac
        classInputHtmlObject        evtopac_field           		= null; //input evtopac


        //----------RS------------------------------------------------------------------------------------
        classDivHtmlObject          rsDiv            = null;
        classTabHeaderFooter        rsTitoloTabella	 = null; //titolo riferimenti strumento
        classTableHtmlObject        rsTable    		 = null; //tabella principale
        classLabelHtmlObject        rsTitolo         = null; //label titolo   

        classTRHtmlObject           addTextToSr_tr                      = null; //riga addTextToSr
        classTDHtmlObject           addTextToSr_td		                = null; //cella
        classTextAreaHtmlObject     addTextToSr_text     	            = null; //textaddTextToSr

        // Supplies every value shown in the form; it is either loaded from the database (MOD) or
        // freshly constructed (other operations).
        baseMacchine macchina = null;//oggetto per i dati

        // In MOD the record is read by iden before any markup is built, so a load failure aborts
        // the whole page; only the message survives in the RaltavikHttpException.
        if ((getOperazione != null) && (getOperazione.equalsIgnoreCase("MOD"))) {
            // The loaded object's fields, such as iden, iden_sal, cod_dec and attivo, are read
            // directly below, and some are overwritten before display.
            macchina = new baseMacchine(con, getIden);
            try {
                macchina.loadInitValue();
            } catch (Exception e) {
                e.printStackTrace();
                throw new RaltavikHttpException(e.getMessage());
            }
        } else {
            // Any value other than MOD, including null, gets an unloaded record, so the numeric
            // fields are shown with whatever defaults baseMacchine sets.
            macchina = new baseMacchine();
        }

        //Genero Oggetti ecs

        div = new classDivHtmlObject("div");

        // The label is created with empty text and only an identifier; MacchineLayout's onLoad
        // runs fillLabels over the label arrays it appends to the head. MOD uses "label_titolo_2",
        // INS replaces it with "label_titolo_1".
        classLabelHtmlObject label_del_titolo = new classLabelHtmlObject("", "", "label_titolo_2");
        // Clicking the title toggles the layer with id 'div', which is the main field table built
        // below.
        label_del_titolo.addAttribute("onClick", "javascript:ShowHideLayer('div');");
        if ((getOperazione != null) && (getOperazione.equalsIgnoreCase("MOD"))) {
            titoloTabella = new classTabHeaderFooter(label_del_titolo);
        }

        if ((getOperazione != null) && (getOperazione.equalsIgnoreCase("INS"))) {
            label_del_titolo = new classLabelHtmlObject("", "", "label_titolo_1");
            label_del_titolo.addAttribute("onClick", "javascript:ShowHideLayer('div');");
            titoloTabella = new classTabHeaderFooter(label_del_titolo);
        }
        // Adds a toggle button for the same 'div' layer; the header is rendered to a string right
        // after, so any change to it must come before that call.
        titoloTabella.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:ShowHideLayer('div');", "apri_chiudi_1", "").toString());

        //titolo tabella
        String temp = titoloTabella.toString();

        // Genera interfaccia
        table = new classTableHtmlObject();
        table.addAttribute("class", "classDataEntryTable"); //aggiungo la classe per disegnare l'oggetto
        // Two columns per row: label cell on the left, input cell on the right.
        table.addAttribute("cols", "2");
        // ######## Elenco dei campi da inserire ho 2 celle

        // autom_sala ######## 
        cod_autom_sala_tr = new classTRHtmlObject();
        cod_autom_sala_td_label = new classTDHtmlObject();
        // Only some label cells set width 32%; the rest rely on the table and their CSS class.
        cod_autom_sala_td_label.addAttribute("width", "32%");
        cod_autom_sala_td_label.addAttribute("class", "classTdLabelNoWidth");
        cod_autom_sala_label = new classLabelHtmlObject("", "", "cod_autom_sala");
        cod_autom_sala_td_label.appendSome(cod_autom_sala_label);
        cod_autom_sala_tr.appendSome(cod_autom_sala_td_label);
        cod_autom_sala_td_field = new classTDHtmlObject();
        cod_autom_sala_td_field.addAttribute("class", "classTdField");
        // Clicking anywhere in the cell focuses the input by name through document.form_mac, so
        // the input name and the form name must stay in step.
        cod_autom_sala_td_field.addAttribute("onClick", "document.form_mac.cod_autom_sala.focus();");
        if ((getOperazione != null) && (getOperazione.equalsIgnoreCase("MOD"))) {
            // In MOD the sala comes from the loaded record, not from the constructor's iden_sal.
            cod_autom_sala_field = new classInputHtmlObject("text", "cod_autom_sala", String.valueOf(macchina.iden_sal), "50", "10");
        }
        if ((getOperazione != null) && (getOperazione.equalsIgnoreCase("INS"))) {
            // In INS the sala comes from the caller, since there is no record to read it from.
            cod_autom_sala_field = new classInputHtmlObject("text", "cod_autom_sala", String.valueOf(iden_sal), "50", "10");
        }
        // Disabilita la modifica del campo (input in sola lettura
        cod_autom_sala_field.setReadOnly(true);
        // The input was made read-only on the line above, so the sala value is displayed and
        // submitted but cannot be edited.
        cod_autom_sala_td_field.appendSome(cod_autom_sala_field);
        cod_autom_sala_tr.appendSome(cod_autom_sala_td_field);
        table.appendSome(cod_autom_sala_tr);
        // ######## Fine autom_sala 

        if ((getOperazione != null) && (getOperazione.equalsIgnoreCase("MOD"))) {
            // iden ######## 
            cod_autom_mac_tr = new classTRHtmlObject();
            // Row shown only in MOD: an insert has no identifier yet.
            cod_autom_mac_td_label = new classTDHtmlObject();
            cod_autom_mac_td_label.addAttribute("width", "32%");
            cod_autom_mac_td_label.addAttribute("class", "classTdLabelNoWidth");
            cod_autom_mac_label = new classLabelHtmlObject("", "", "cod_autom_mac");
            cod_autom_mac_td_label.appendSome(cod_autom_mac_label);
            cod_autom_mac_tr.appendSome(cod_autom_mac_td_label);
            cod_autom_mac_td_field = new classTDHtmlObject();
            cod_autom_mac_td_field.addAttribute("class", "classTdField");
            cod_autom_mac_td_field.addAttribute("onClick", "document.form_mac.iden.focus();");
            // The input is named "iden" and carries the loaded record's identifier, not the
            // constructor's getIden.
            cod_autom_mac_field = new classInputHtmlObject("text", "iden", String.valueOf(macchina.iden), "50", "10");
            // Disabilita la modifica del campo (input in sola lettura)
            cod_autom_mac_field.setReadOnly(true);
            cod_autom_mac_td_field.appendSome(cod_autom_mac_field);
            cod_autom_mac_tr.appendSome(cod_autom_mac_td_field);
            table.appendSome(cod_autom_mac_tr);
            //######### Fine iden 
        }

        // Codifica ######## 
        codifica_tr = new classTRHtmlObject();
        codifica_td_label = new classTDHtmlObject();
        codifica_label = new classLabelHtmlObject("", "", "codifica");
        codifica_td_label.addAttribute("class", "classTdLabelNoWidth");
        codifica_td_label.addAttribute("width", "32%");
        codifica_td_label.appendSome(codifica_label);
        codifica_tr.appendSome(codifica_td_label);
        codifica_td_field = new classTDHtmlObject();
        codifica_td_field.addAttribute("class", "classTdField");
        // Null becomes "" so the input gets an empty value rather than null.
        if (macchina.cod_dec == null) {
            macchina.cod_dec = "";
        }
        // Whenever cod_cec is non-empty, the code is blanked in both modes. Example: cod_cec "ABC"
        // in MOD gives an empty cod_dec field even though the record had one; cod_cec "" keeps the
        // loaded code.
        if (!cod_cec.equalsIgnoreCase("")) {
            macchina.cod_dec = "";
        }
        codifica_field = new classInputHtmlObject("text", "cod_dec", macchina.cod_dec, "50", "30");
        if ((getOperazione != null) && (getOperazione.equalsIgnoreCase("INS"))) {
            // In INS the check runs on every blur; the value is upper-cased first and then passed
            // to checkForInsert together with 'attivo', 'tab_mac' and 'cod_dec'.
            codifica_field.addAttribute("onBlur", "javascript:this.value=this.value.toUpperCase();checkForInsert('attivo', 'tab_mac', 'cod_dec', document.form_mac.cod_dec.value.toUpperCase());");
        }
        if ((getOperazione != null) && (getOperazione.equalsIgnoreCase("MOD"))) {
            // In MOD the same upper-case and check run only on change, so leaving an unedited
            // field does not trigger it.
            codifica_field.addAttribute("onChange", "javascript:this.value=this.value.toUpperCase();checkForInsert('attivo', 'tab_mac', 'cod_dec', document.form_mac.cod_dec.value.toUpperCase());");
        }
        codifica_td_field.appendSome(codifica_field);
        codifica_tr.appendSome(codifica_td_field);
        table.appendSome(codifica_tr);
        // ######### Fine Codifica

        // Descrizione ######## 
        descr_tr = new classTRHtmlObject();
        descr_td_label = new classTDHtmlObject();
        descr_td_label.addAttribute("class", "classTdLabelNoWidth");
        descr_label = new classLabelHtmlObject("", "", "descr");
        descr_td_label.appendSome(descr_label);
        descr_tr.appendSome(descr_td_label);
        descr_td_field = new classTDHtmlObject();
        descr_td_field.addAttribute("class", "classTdField");
        // Null becomes "" so the input shows an empty value.
        if (macchina.descr == null) {
            macchina.descr = "";
        }
        descr_field = new classInputHtmlObject("text", "descr", macchina.descr, "50", "60");
        // Upper-cases the typed description in the browser when the field loses focus.
        descr_field.addAttribute("onBlur", "this.value=this.value.toUpperCase();");
        descr_td_field.appendSome(descr_field);
        descr_tr.appendSome(descr_td_field);
        table.appendSome(descr_tr);
        // ######### Fine Descrizione 

        // Disabilitato ######## 
        disab_tr = new classTRHtmlObject();
        disab_td_label = new classTDHtmlObject();
        disab_td_label.addAttribute("class", "classTdLabelNoWidth");
        disab_label = new classLabelHtmlObject("", "", "disab");
        disab_td_label.appendSome(disab_label);
        disab_tr.appendSome(disab_td_label);
        disab_td_field = new classTDHtmlObject();
        disab_td_field.addAttribute("class", "classTdField");
        // Clicking the cell focuses the checkbox named "attivo" in form_mac.
        disab_td_field.addAttribute("onClick", "document.form_mac.attivo.focus();");

        if ((getOperazione != null) && (getOperazione.equalsIgnoreCase("INS"))) {
            // In INS the flag comes from the caller and overrides whatever the empty record held.
            macchina.attivo = attivo_sala;
        }

        // Null becomes "" so the checkbox value attribute is empty rather than null.
        if (macchina.attivo == null) {
            macchina.attivo = "";
        }
        disab_field = new classInputHtmlObject("checkbox", "attivo", macchina.attivo);
        disab_field.addAttribute("onBlur", "document.focus();");
        // Checked means disabled: the box is ticked only when attivo is "N" (any case). Example:
        // attivo_sala "N" in INS gives a ticked, greyed-out box; "S" or "" gives an unticked one.
        if ((macchina.attivo != null) && (macchina.attivo.equalsIgnoreCase("N"))) {
            disab_field.setChecked(true);
        }

        if ((getOperazione != null) && (getOperazione.equalsIgnoreCase("INS"))) {
            // In INS the user cannot change the flag. Under standard HTML a disabled control is
            // not submitted, so in INS only the hidden hattivo field is posted for this row.
            disab_field.setDisabled(true);
        }
        disab_td_field.appendSome(disab_field);
        // Companion hidden field, always posted empty from the server side; unlike the checkbox it
        // is submitted even when the box is unticked or disabled.
        disab_td_field.appendSome(new classInputHtmlObject("hidden", "hattivo", ""));
        disab_tr.appendSome(disab_td_field);
        table.appendSome(disab_tr);
        // ######### Fine Disabilitato

        // Dosaggio ######## 
        dosaggio_tr = new classTRHtmlObject();
        dosaggio_td_label = new classTDHtmlObject();
        dosaggio_td_label.addAttribute("class", "classTdLabelNoWidth");
        dosaggio_label = new classLabelHtmlObject("", "", "dosaggio");
        dosaggio_td_label.appendSome(dosaggio_label);
        dosaggio_tr.appendSome(dosaggio_td_label);
        dosaggio_td_field = new classTDHtmlObject();
        dosaggio_td_field.addAttribute("class", "classTdField");
        // Clicking the cell focuses the dosaggio input in form_mac.
        dosaggio_td_field.addAttribute("onClick", "document.form_mac.dosaggio.focus();");
        dosaggio_field = new classInputHtmlObject("text", "dosaggio", String.valueOf(macchina.dosaggio), "50", "10");
        // If the text is not a number, the browser shows the message returned by
        // ritornaJsMsg('a4'), clears the field and puts focus back on it; pc_kv, pc_ma, pc_msec
        // and pc_masec use the same check.
        dosaggio_field.addAttribute("onBlur", "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('a4')); document.form_mac.dosaggio.value = \"\"; document.form_mac.dosaggio.focus();}");
        dosaggio_td_field.appendSome(dosaggio_field);
        dosaggio_tr.appendSome(dosaggio_td_field);
        table.appendSome(dosaggio_tr);
        // ######### Fine Dosaggio

        // Modello ######## 
        mod_tr = new classTRHtmlObject();
        mod_td_label = new classTDHtmlObject();
        mod_td_label.addAttribute("class", "classTdLabelNoWidth");
        mod_label = new classLabelHtmlObject("", "", "mod");
        mod_td_label.appendSome(mod_label);
        mod_tr.appendSome(mod_td_label);
        mod_td_field = new classTDHtmlObject();
        mod_td_field.addAttribute("class", "classTdField");
        // Null becomes "" so the input shows an empty value.
        if (macchina.cod_mod == null) {
            macchina.cod_mod = "";
        }
        mod_field = new classInputHtmlObject("text", "cod_mod", macchina.cod_mod, "50", "60");
        // Upper-cases the model code in the browser when the field loses focus.
        mod_field.addAttribute("onBlur", "this.value=this.value.toUpperCase();");
        mod_td_field.appendSome(mod_field);
        mod_tr.appendSome(mod_td_field);
        table.appendSome(mod_tr);
        // ######### Fine Modello
        // Kv ######## 
        kv_tr = new classTRHtmlObject();
        kv_td_label = new classTDHtmlObject();
        kv_td_label.addAttribute("class", "classTdLabelNoWidth");
        kv_label = new classLabelHtmlObject("", "", "kv");
        kv_td_label.appendSome(kv_label);
        kv_tr.appendSome(kv_td_label);
        kv_td_field = new classTDHtmlObject();
        kv_td_field.addAttribute("class", "classTdField");
        kv_td_field.addAttribute("onClick", "document.form_mac.pc_kv.focus();");
        // The numeric value is turned into text with String.valueOf, so whatever number the record
        // holds is shown as is.
        kv_field = new classInputHtmlObject("text", "pc_kv", String.valueOf(macchina.pc_kv), "50", "5");
        kv_field.addAttribute("onBlur", "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('a4')); document.form_mac.pc_kv.value = \"\"; document.form_mac.pc_kv.focus();}");
        kv_td_field.appendSome(kv_field);
        kv_tr.appendSome(kv_td_field);
        table.appendSome(kv_tr);
        // ######### Fine Kv

        //mA
        tre = new classTRHtmlObject();
        tre_td_label = new classTDHtmlObject();
        tre_td_label.addAttribute("class", "classTdLabelNoWidth");
        tre_label = new classLabelHtmlObject("", "", "mA");
        tre_td_label.appendSome(tre_label);
        tre.appendSome(tre_td_label);
        tre_td_field = new classTDHtmlObject();
        tre_td_field.addAttribute("class", "classTdField");
        tre_td_field.addAttribute("onClick", "document.form_mac.pc_ma.focus();");
        // Row labelled "mA", stored in pc_ma; the same label-cell, input-cell and NaN-check
        // pattern as the kV row.
        tre_field = new classInputHtmlObject("text", "pc_ma", String.valueOf(macchina.pc_ma), "50", "5");
        tre_field.addAttribute("onBlur", "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('a4')); document.form_mac.pc_ma.value = \"\"; document.form_mac.pc_ma.focus();}");
        tre_td_field.appendSome(tre_field);
        tre.appendSome(tre_td_field);
        table.appendSome(tre);

        //mSec
        tmsec = new classTRHtmlObject();
        tmsec_td_label = new classTDHtmlObject();
        tmsec_td_label.addAttribute("class", "classTdLabelNoWidth");
        tmsec_label = new classLabelHtmlObject("", "", "mSec");
        tmsec_td_label.appendSome(tmsec_label);
        tmsec.appendSome(tmsec_td_label);
        tmsec_td_field = new classTDHtmlObject();
        tmsec_td_field.addAttribute("class", "classTdField");
        tmsec_td_field.addAttribute("onClick", "document.form_mac.pc_msec.focus();");
        // Row labelled "mSec", stored in pc_msec.
        tmsec_field = new classInputHtmlObject("text", "pc_msec", String.valueOf(macchina.pc_msec), "50", "5");
        tmsec_field.addAttribute("onBlur", "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('a4')); document.form_mac.pc_msec.value = \"\"; document.form_mac.pc_msec.focus();}");
        tmsec_td_field.appendSome(tmsec_field);
        tmsec.appendSome(tmsec_td_field);
        table.appendSome(tmsec);

        //mASec
        tma = new classTRHtmlObject();
        tma_td_label = new classTDHtmlObject();
        tma_td_label.addAttribute("class", "classTdLabelNoWidth");
        tma_label = new classLabelHtmlObject("", "", "mAsec");
        tma_td_label.appendSome(tma_label);
        tma.appendSome(tma_td_label);
        tma_td_field = new classTDHtmlObject();
        tma_td_field.addAttribute("class", "classTdField");
        tma_td_field.addAttribute("onClick", "document.form_mac.pc_masec.focus();");
        // Row labelled "mAsec", stored in pc_masec.
        tma_field = new classInputHtmlObject("text", "pc_masec", String.valueOf(macchina.pc_masec), "50", "5");
        tma_field.addAttribute("onBlur", "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('a4')); document.form_mac.pc_masec.value = \"\"; document.form_mac.pc_masec.focus();}");
        tma_td_field.appendSome(tma_field);
        tma.appendSome(tma_td_field);
        table.appendSome(tma);

        // Evtopac ######## 
        evtopac = new classTRHtmlObject();
        evtopac_td_label = new classTDHtmlObject();
        evtopac_td_label.addAttribute("class", "classTdLabelNoWidth");
        evtopac_label = new classLabelHtmlObject("", "", "eventi_pacs");
        evtopac_td_label.appendSome(evtopac_label);
        evtopac.appendSome(evtopac_td_label);
        evtopac_td_field = new classTDHtmlObject();
        evtopac_td_field.addAttribute("class", "classTdField");
        // The opposite of the attivo flag: this box is ticked when eventi_pacs is "S" (any case),
        // not "N".
        evtopac_field = new classInputHtmlObject("checkbox", "eventi_pacs", classStringUtil.checkNull(macchina.eventi_pacs));
        if ((macchina.eventi_pacs != null) && (macchina.eventi_pacs.equalsIgnoreCase("S"))) {
            evtopac_field.setChecked(true);
        }
        evtopac_td_field.appendSome(evtopac_field);
        // Companion hidden field posted empty, like hattivo for the attivo checkbox.
        evtopac_td_field.appendSome(new classInputHtmlObject("hidden", "heventi_pacs", ""));
        evtopac.appendSome(evtopac_td_field);
        table.appendSome(evtopac);

        //bottoni registra e chiudi
        buttonFooter = new classTabHeaderFooter("&nbsp;");
        // Sets the CSS classes the footer uses for its header and its left, middle and right
        // cells.
        buttonFooter.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
        // The save and close buttons call the page scripts salva() and chiudi(); neither is
        // defined in this class.
        classDivButton button_save = new classDivButton("", "pulsante", "javascript:salva();", "registra", "");
        classDivButton button_exit = new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "");
        buttonFooter.addColumn("classButtonHeader", button_save.toString());
        buttonFooter.addColumn("classButtonHeader", button_exit.toString());

        //aggiungo la tabella principale al div
        div.appendSome(table);

        //RIFERIMENTI ALLO STRUMENTO
        //----------titolo testo da sostituire-------------------------------------------------------------------------
        rsDiv = new classDivHtmlObject("div_rs", "display='block'");

        // Title of the second, separately collapsible section; clicking it toggles the layer with
        // id 'div_rs'.
        rsTitolo = new classLabelHtmlObject("", "", "ltRefStrut");
        rsTitolo.addAttribute("onClick", "javascript:ShowHideLayer('div_rs');");
        rsTitoloTabella = new classTabHeaderFooter(rsTitolo);
        // The header button toggles the same 'div_rs' layer as the title label.
        rsTitoloTabella.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:ShowHideLayer('div_rs');", "ac_rf", "").toString());

        //---- tabella contenitore dei campi---------------------------------------------------------------------
        rsTable = new classTableHtmlObject();
        rsTable.addAttribute("class", "classDataEntryTable"); //aggiungo la classe per disegnare l'oggetto
        // Single column: the section holds one text area spanning the table.
        rsTable.addAttribute("cols", "1");

        addTextToSr_tr = new classTRHtmlObject();
        addTextToSr_td = new classTDHtmlObject();
        addTextToSr_td.addAttribute("class", "classTdLabel");
        // Centres the one row that holds the text area.
        addTextToSr_tr.addAttribute("align", "center");

        try {
            // The text area "texttoaddtosr" is filled from the record's texttoaddtosr after
            // classStringUtil.checkNull; the arguments "10" and "90" size it.
            addTextToSr_text = new classTextAreaHtmlObject("texttoaddtosr", classStringUtil.checkNull(macchina.texttoaddtosr), "10", "90");
            addTextToSr_td.appendSome(addTextToSr_text);
            addTextToSr_tr.appendSome(addTextToSr_td);
            rsTable.appendSome(addTextToSr_tr);
        } catch (Exception e) {
            // The message gets this class name as a prefix, e.g.
            // "raltavik.Tabelle.macchine.Macchine.write(): <message>". The returned page is built
            // in this order: title header, main table, section title, text-area section, button
            // footer.
            throw new RaltavikHttpException(this.getClass().getName() + ".write(): " + e.getMessage());
        }

        //aggiungo la tabella contente l'oggetto testo al div
        rsDiv.appendSome(rsTable);

        // Ritorna la pagina html.
        return temp + div.toString() + rsTitoloTabella.toString() + rsDiv.toString() + buttonFooter.toString();
    }
}
