/*
 * Builds the HTML fragment of the profession data-entry form that ProfessioniLayout embeds in its
 * page. In MOD mode it loads the current tab_prf row through basePrf by iden, otherwise it starts
 * from an empty basePrf, and those values fill the inputs. The result is a title header, a
 * two-column table with rows for iden (MOD only), cod_dec, descr and attivo, and a bar with the
 * save and close buttons, concatenated in that order. Input names and the form name form_prof must
 * match what TabPrfServlet reads and what the inline scripts address.
 */
package raltavik.Tabelle.professioni;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.dbConnections;

public class Professioni {
    /**
     * Connection, operation code (MOD or INS), row key and code supplied by the caller; write
     * reads these fields and never reassigns them.
     */
    private dbConnections con = null;
    private String getOperazione = null;
    private int getIden = 0;
    private String cod_dec = null;
    
    public Professioni() {        
    }
    
    /**
     * cod_dec must not be null, because write calls equalsIgnoreCase on it; ProfessioniLayout
     * turns null into an empty string before calling here.
     */
    public Professioni(String cod_dec, dbConnections con, String getOperazione, int getIden,String registrazione) {
        this.con = con;
        this.getOperazione = getOperazione;
        this.getIden = getIden;
        this.cod_dec = cod_dec;
    }
    
    /**
     * Returns header, table and button bar as one HTML string; a load failure in MOD mode is
     * rethrown as RaltavikHttpException with the original message.
     */
    public String write() throws RaltavikHttpException{
        basePrf prf = null;
        // The operation is compared case-insensitively, so mod and MOD both load the stored row;
        // INS or a null operation gets an empty record.
        if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD")) {
            prf = new basePrf(con, getIden);
            try {
                prf.loadInitValue();
            } catch (Exception e) {
                e.printStackTrace();
                throw new RaltavikHttpException(e.getMessage());
            }
        } else {
            prf = new basePrf();
        }
        
        classDivHtmlObject div = new classDivHtmlObject("div");
        classLabelHtmlObject labelTitolo1 = new classLabelHtmlObject("", "", "label_titolo_1");
        classLabelHtmlObject labelTitolo2 = new classLabelHtmlObject("", "", "label_titolo_2");
        // Only MOD and INS choose a header: MOD uses title label 2, INS uses title label 1.
        classTabHeaderFooter thf = null;
        
        if (getOperazione!=null && getOperazione.equalsIgnoreCase("MOD")) {
            thf = new classTabHeaderFooter(labelTitolo2);
        }

        if (getOperazione!=null && getOperazione.equalsIgnoreCase("INS")) {
            thf = new classTabHeaderFooter(labelTitolo1);
        }        
        
        classTableHtmlObject tab = new classTableHtmlObject();
        tab.addAttribute("class", "classDataEntryTable");
        tab.addAttribute("cols", "2");
        
        // The iden row object is always created and appended to the table, but it gets cells only
        // in MOD mode, so an insert form shows no key field.
        classTRHtmlObject tr_iden   = new  classTRHtmlObject();

        if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD")) {
            classTDHtmlObject td_iden_l = new classTDHtmlObject();
            td_iden_l.addAttribute("width", "35%");
            td_iden_l.addAttribute("class", "classTdLabel");
            td_iden_l.appendSome(new classLabelHtmlObject("", "", "lay1"));        
            tr_iden.appendSome(td_iden_l);
            classTDHtmlObject td_iden_f = new classTDHtmlObject();
            td_iden_f.addAttribute("class", "classTdField");
            td_iden_f.addAttribute("width", "65%");
            td_iden_f.addAttribute("onClick", "document.form_prof.iden.focus();");
            // The key is shown read-only but is still a named input, so a MOD submit posts it as
            // iden, which TabPrfServlet reads as the row key whenever registrazione is present and
            // not false.
            classInputHtmlObject inp_iden = new classInputHtmlObject("text", "iden", String.valueOf(prf.iden), "50", "43");
            inp_iden.setReadOnly(true);
            inp_iden.addAttribute("onBlur", "document.focus();");
            td_iden_f.appendSome(inp_iden);
            tr_iden.appendSome(td_iden_f);
        }
        
        classTRHtmlObject tr_cod   = new  classTRHtmlObject();
        
        classTDHtmlObject td_cod_l = new classTDHtmlObject();
        td_cod_l.addAttribute("width", "35%");
        td_cod_l.addAttribute("class", "classTdLabel");
        td_cod_l.appendSome(new classLabelHtmlObject("", "", "lay2"));        

        tr_cod.appendSome(td_cod_l);
        
        classTDHtmlObject td_cod_f = new classTDHtmlObject();
        td_cod_f.addAttribute("class", "classTdField");
        td_cod_f.addAttribute("width", "65%");

        // A null code from the database becomes an empty value before the input is built.
        if (prf.cod_dec == null) prf.cod_dec = "";
        if (!cod_dec.equalsIgnoreCase("")) prf.cod_dec = "";
        classInputHtmlObject inp_cod = new classInputHtmlObject("text", "cod_dec", prf.cod_dec, "50", "20");
        // On insert the code is upper-cased and passed to checkForInsert whenever the field loses
        // focus; on modify the same check runs only when the value changes, so tabbing through an
        // unchanged code does not re-check it.
        if (getOperazione!=null && getOperazione.equalsIgnoreCase("INS"))
            inp_cod.addAttribute("onBlur", "javascript:this.value=this.value.toUpperCase();checkForInsert('attivo', 'tab_prf', 'cod_dec', document.form_prof.cod_dec.value.toUpperCase());");
        if (getOperazione!=null && getOperazione.equalsIgnoreCase("MOD"))
            inp_cod.addAttribute("onChange", "javascript:this.value=this.value.toUpperCase();checkForInsert('attivo', 'tab_prf', 'cod_dec', document.form_prof.cod_dec.value.toUpperCase());");
        td_cod_f.appendSome(inp_cod);
        
        tr_cod.appendSome(td_cod_f);
        
        classTRHtmlObject tr_descr   = new  classTRHtmlObject();
        classTDHtmlObject td_descr_l = new classTDHtmlObject();
        td_descr_l.addAttribute("class", "classTdLabel");
        td_descr_l.addAttribute("width", "35%");
        td_descr_l.appendSome(new classLabelHtmlObject("", "", "lay3"));        
        tr_descr.appendSome(td_descr_l);
        classTDHtmlObject td_descr_f = new classTDHtmlObject();
        td_descr_f.addAttribute("class", "classTdField");
        td_descr_f.addAttribute("width", "65%");
        td_descr_f.addAttribute("onClick", "document.form_prof.descr.focus();");
        // A missing description is shown as empty; the onBlur handler upper-cases what the user
        // types.
        if (prf.descr == null) prf.descr = "";
        classInputHtmlObject inp_descr = new classInputHtmlObject("text", "descr", prf.descr, "50", "30");
        inp_descr.addAttribute("onBlur", "this.value=this.value.toUpperCase();document.focus();");
        td_descr_f.appendSome(inp_descr);
        tr_descr.appendSome(td_descr_f);
        
        classTRHtmlObject tr_attivo   = new  classTRHtmlObject();
        
        classTDHtmlObject td_attivo_l = new classTDHtmlObject();
        td_attivo_l.addAttribute("class", "classTdLabel");
        td_attivo_l.addAttribute("width", "35%");
        td_attivo_l.appendSome(new classLabelHtmlObject("", "", "lay4"));        
        tr_attivo.appendSome(td_attivo_l);
        
        classTDHtmlObject td_attivo_f = new classTDHtmlObject();
        td_attivo_f.addAttribute("class", "classTdField");
        td_attivo_f.addAttribute("width", "65%");
        td_attivo_f.addAttribute("onClick", "document.form_prof.attivo.focus();");

        // An insert always starts the checkbox with an empty value, whatever basePrf holds.
        if (getOperazione != null && getOperazione.equalsIgnoreCase("INS")) prf.attivo ="";
        classInputHtmlObject inp_attivo = new classInputHtmlObject("checkbox", "attivo", prf.attivo, "50", "30");
        inp_attivo.addAttribute("onBlur", "document.focus();");
        if (prf.attivo != null && prf.attivo.equalsIgnoreCase("N"))
            inp_attivo.setChecked(true);
        
        td_attivo_f.appendSome(inp_attivo);
        // The hidden hattivo input is posted alongside the checkbox; TabPrfServlet writes its
        // value into the attivo column on both insert and update.
        td_attivo_f.appendSome(new classInputHtmlObject("hidden", "hattivo", ""));
        tr_attivo.appendSome(td_attivo_f);
        
        // Rows are appended in display order: iden, code, description, active.
        tab.appendSome(tr_iden);
        tab.appendSome(tr_cod);
        tab.appendSome(tr_descr);
        tab.appendSome(tr_attivo);
        
        classTabHeaderFooter thfButtons = new classTabHeaderFooter("&nbsp;");
        thfButtons.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
        
        // The buttons call the page's salva() and chiudi() script functions.
        classDivButton salva   = new classDivButton("", "pulsante", "javascript:salva();", "registra", "");
        classDivButton chiudi = new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "");
        
        thfButtons.addColumn("classButtonHeader", salva.toString());
        thfButtons.addColumn("classButtonHeader", chiudi.toString());
        
        div.appendSome(tab);
        
        // The concatenation order sets the page layout: title header first, then the table, then
        // the buttons.
        return (thf.toString() + div.toString() + thfButtons.toString());
    }
}
