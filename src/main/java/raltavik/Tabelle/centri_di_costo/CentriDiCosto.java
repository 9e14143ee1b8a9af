/*
 * Produces the HTML fragment for the cost centre data entry form. It has a main table with code,
 * order, description and active flag, then a collapsible section with ten free text rows and a
 * city field, then hidden identifiers and a save/close command bar. In MOD mode the values come
 * from an existing record loaded through baseCdc: first its own fields, then loadTab_int_ref with
 * the loaded code. In any other mode it starts from an empty baseCdc. The operation string chooses
 * the title label, which fields are read-only and which client-side blur checks are attached, and
 * write() concatenates the pieces in page order.
 */
package raltavik.Tabelle.centri_di_costo;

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

/**
 * Builds the data entry area of the data base table "tab_cdc" and "tab_int_ref".
 */
public class CentriDiCosto {

  /**
   * The operation to perform : INS, MOD.
   */
  private String getOperazione = null;
  /**
   * The identifier of the record to load.
   */
  private int iden = 0;
  /**
   * The connection to the database.
   */
  private dbConnections con;
  /**
   * The identifier of the current "referente".
   */
  private int idenTabIntRef = 0;
  
  /**
   * Code handed in by the caller: when it is non-empty, the code field of the form is shown empty
   * (see write). It must not be null, because write() calls equalsIgnoreCase on it;
   * CentriDiCostoLayout replaces null with an empty string before constructing this class.
   */
  private String cod_dec=null;

  /**
   * Constructor.
   */
  public CentriDiCosto() {
  }

  /**
   * Constructor.
   * @param con
   * @param getOperazione The operation to perform : INS, MOD.
   * @param iden The identifier of the record to load.
   * @param idenTabIntRef The identifier of the current "referente".
   */
  public CentriDiCosto(String cod_dec,dbConnections con, String getOperazione, int iden, int idenTabIntRef) {
    // Only stores the arguments; no database access happens until write() is called.
    this.getOperazione = getOperazione;
    this.idenTabIntRef = idenTabIntRef;
    this.iden = iden;
    this.con = con;
    this.cod_dec=cod_dec;
  }

  /**
   * Write and returns the data entry table for the data base tables :  "tab_cdc" and "tab_int_ref".
   */
  public String write() throws RaltavikHttpException {

    // Holds the values shown in the form: filled from the database in MOD mode, otherwise left at
    // its defaults, which the null checks below turn into empty strings.
    baseCdc bCdc = null;

    // The operation check is case-insensitive and null-safe; any value other than MOD, including
    // null, takes the empty-record branch.
    if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD")) {
      bCdc = new baseCdc(con, iden);
      try {
        // A load failure is rethrown as RaltavikHttpException after printing the stack trace, so
        // the caller sees a single exception type and no partial HTML is returned.
        bCdc.loadInitValue();
      } catch (Exception e) {
        e.printStackTrace();
        throw new RaltavikHttpException(e.getMessage());
      }
    } else {
      bCdc = new baseCdc();
    }

    classDivHtmlObject div1 = new classDivHtmlObject("div");
    classLabelHtmlObject lbl = new classLabelHtmlObject("", "", "label_titolo_1");
    classLabelHtmlObject lbl1 = new classLabelHtmlObject("", "", "label_titolo_2");
    classTabHeaderFooter tab_tit = null;
    // The title bar uses label_titolo_2 for MOD and label_titolo_1 for INS.
    if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD")) {
      tab_tit = new classTabHeaderFooter(lbl1);
    }
    if (getOperazione != null && getOperazione.equalsIgnoreCase("INS")) {
      tab_tit = new classTabHeaderFooter(lbl);
    }

    // Main table; its four rows (code, order, description, active) are built first and appended to
    // it further down.
    classTableHtmlObject tab = new classTableHtmlObject();
    tab.addAttribute("class", "classDataEntryTable");
    tab.addAttribute("cols", "2");
    classTRHtmlObject riga = new classTRHtmlObject();
    classTDHtmlObject label = new classTDHtmlObject();
    label.addAttribute("width", "35%");
    label.addAttribute("class", "classTdLabelNoWidth");
    classLabelHtmlObject lab = new classLabelHtmlObject("", "", "codice");
    label.appendSome(lab);
    riga.appendSome(label);

    classTDHtmlObject field = new classTDHtmlObject();
    field.addAttribute("class", "classTdField");
    
    // A null code is shown as an empty field.
    if(bCdc.cod_cdc==null) bCdc.cod_cdc="";
     
    // A non-empty cod_dec blanks the code even in MOD mode; because this overwrites bCdc.cod_cdc
    // itself, the later loadTab_int_ref call also receives the empty code.
    if(!cod_dec.equalsIgnoreCase(""))  bCdc.cod_cdc=""; 
    // The input name cod_dec matters: the onLoad handler of the page built by CentriDiCostoLayout
    // focuses document.form_cdc.cod_dec.
    classInputHtmlObject text = new classInputHtmlObject("text", "cod_dec", bCdc.cod_cdc, "50", "10");
    // On insert the code is checked on blur by check_cdc(); on modify the field is read-only so
    // the existing code cannot be edited.
    if (getOperazione != null && getOperazione.equalsIgnoreCase("INS")) {
      text.addAttribute("onBlur", "javascript:check_cdc();");
    }
    if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD")) {
      text.setReadOnly(true);
    }
    field.appendSome(text);
    riga.appendSome(field);
    
    classTRHtmlObject riga0 = new classTRHtmlObject();
    classTDHtmlObject labelOrdine = new classTDHtmlObject();
    labelOrdine.addAttribute("class", "classTdLabelNoWidth");
    classLabelHtmlObject lblOrdine = new classLabelHtmlObject("", "", "ordine");
    labelOrdine.appendSome(lblOrdine);
    riga0.appendSome(labelOrdine);
    
    classTDHtmlObject fieldOrdine = new classTDHtmlObject();
    fieldOrdine.addAttribute("class", "classTdField");    
    String s =null;    
    s = "";
    
   
    // An order of 0 is treated as unset and shown empty; for example ordine 0 gives "" and ordine
    // 7 gives "7".
    if(bCdc.ordine==0){
      s ="";
    }
    else{
      s = String.valueOf(bCdc.ordine);
    }
    
    classInputHtmlObject iptOrdine = new classInputHtmlObject("text", "ordine", s, "50", "10");
    // Same INS/MOD split as the code field: blur validation through checkOrdineCdc(this) on
    // insert, read-only on modify.
    if (getOperazione != null && getOperazione.equalsIgnoreCase("INS")) {
      iptOrdine.addAttribute("onBlur", "javascript:checkOrdineCdc(this);");
    }
    if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD")) {
      iptOrdine.setReadOnly(true);
      } 
    fieldOrdine.appendSome(iptOrdine);
    riga0.appendSome(fieldOrdine);

    classTRHtmlObject riga1 = new classTRHtmlObject();
    classTDHtmlObject label1 = new classTDHtmlObject();
    label1.addAttribute("class", "classTdLabelNoWidth");
    classLabelHtmlObject lab1 = new classLabelHtmlObject("", "", "descr");
    label1.appendSome(lab1);
    riga1.appendSome(label1);
    classTDHtmlObject field1 = new classTDHtmlObject();
    field1.addAttribute("class", "classTdField");
    // Clicking anywhere in the cell focuses the input by form name form_cdc and field name descr,
    // so both names must match the form built by CentriDiCostoLayout and the input created just
    // below.
    field1.addAttribute("onClick", "document.form_cdc.descr.focus();");
    
    if(bCdc.descr==null) bCdc.descr="";
    classInputHtmlObject text1 = new classInputHtmlObject("text", "descr", bCdc.descr, "50", "60");
    // On blur the browser converts the description to upper case.
    text1.addAttribute("onBlur", "this.value=this.value.toUpperCase();document.focus();");
    field1.appendSome(text1);
    riga1.appendSome(field1);


    classTRHtmlObject riga2 = new classTRHtmlObject();
    classTDHtmlObject label2 = new classTDHtmlObject();
    label2.addAttribute("class", "classTdLabelNoWidth");
    classLabelHtmlObject lab2 = new classLabelHtmlObject("", "", "attivo");
    label2.appendSome(lab2);
    riga2.appendSome(label2);
    classTDHtmlObject field2 = new classTDHtmlObject();
    field2.addAttribute("class", "classTdField");
    field2.addAttribute("onClick", "document.form_cdc.attivo.focus();");
    // The checkbox starts checked only when the loaded attivo value is N in any letter case; a
    // null or any other value leaves it unchecked.
    classInputHtmlObject text2 = new classInputHtmlObject("checkbox", "attivo", "");
    if (bCdc.attivo != null) {
      if (bCdc.attivo.equalsIgnoreCase("N")) {
        text2.setChecked(true);
      }

    }
    field2.appendSome(text2);
    field2.appendSome(new classInputHtmlObject("hidden", "hattivo", ""));

    riga2.appendSome(field2);

    // Rows are appended in display order: code, order, description, active.
    tab.appendSome(riga);
    tab.appendSome(riga0);
    tab.appendSome(riga1);
    tab.appendSome(riga2);

    div1.appendSome(tab);

    classTabHeaderFooter tab1_titolo = null;
    // Second section, hidden at first with display:none; both its title label and the header
    // button toggle it through ShowHideLayer('div2'), so this id must match that argument.
    classDivHtmlObject div2 = new classDivHtmlObject("div2", "display:none");
    lbl = new classLabelHtmlObject("", "", "label_titolo_3");
    lbl.addAttribute("onClick", "javascript:ShowHideLayer('div2');");
    tab1_titolo = new classTabHeaderFooter(lbl);
    tab1_titolo.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:ShowHideLayer('div2');", "apri_chiudi_1", "").toString());

    classTableHtmlObject tab1 = new classTableHtmlObject();
    tab1.addAttribute("class", "classDataEntryTable");
    tab1.addAttribute("cols", "2");

    // In MOD mode the related rows are loaded using whatever code bCdc holds at this point;
    // otherwise riga1 to riga10 and citta stay at their defaults and are shown as empty fields.
    if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD")) {
      bCdc.loadTab_int_ref(bCdc.cod_cdc);
    }
    String indirizzo = null;
    String operazione = null;
    String gestData1 = null;
    String gestData2 = null;
    String tipodata = null;

    classTRHtmlObject riga_v1 = new classTRHtmlObject();
    classTDHtmlObject label_v1 = new classTDHtmlObject();
    classTDHtmlObject field_v1 = new classTDHtmlObject();
    label_v1.addAttribute("class", "classTdLabelNoWidth");
    label_v1.addAttribute("width", "35%");
    field_v1.addAttribute("class", "classTdField");

    // First of ten identical rows: labels r1 to r10 with inputs riga1 to riga10, where a null
    // value is shown as empty; adding or renaming a row means changing its label id, input name
    // and bCdc field together.
    lbl = new classLabelHtmlObject("", "", "r1");
    label_v1.appendSome(lbl);
    if(bCdc.riga1==null) bCdc.riga1="";
    classInputHtmlObject txt_v1 = new classInputHtmlObject("text", "riga1", bCdc.riga1, "50", "255");
    field_v1.appendSome(txt_v1);
    riga_v1.appendSome(label_v1);
    riga_v1.appendSome(field_v1);
    tab1.appendSome(riga_v1);

    classTRHtmlObject riga_v2 = new classTRHtmlObject();
    classTDHtmlObject label_v2 = new classTDHtmlObject();
    classTDHtmlObject field_v2 = new classTDHtmlObject();
    label_v2.addAttribute("class", "classTdLabelNoWidth");
    label_v2.addAttribute("width", "35%");
    field_v2.addAttribute("class", "classTdField");

    lbl = new classLabelHtmlObject("", "", "r2");
    label_v2.appendSome(lbl);
    if(bCdc.riga2==null) bCdc.riga2="";
    classInputHtmlObject txt_v2 = new classInputHtmlObject("text", "riga2", bCdc.riga2, "50", "255");
    field_v2.appendSome(txt_v2);
    riga_v2.appendSome(label_v2);
    riga_v2.appendSome(field_v2);
    tab1.appendSome(riga_v2);

    classTRHtmlObject riga_v3 = new classTRHtmlObject();
    classTDHtmlObject label_v3 = new classTDHtmlObject();
    classTDHtmlObject field_v3 = new classTDHtmlObject();
    label_v3.addAttribute("class", "classTdLabelNoWidth");
    label_v3.addAttribute("width", "35%");
    field_v3.addAttribute("class", "classTdField");

    lbl = new classLabelHtmlObject("", "", "r3");
    label_v3.appendSome(lbl);
    if(bCdc.riga3==null) bCdc.riga3="";
    classInputHtmlObject txt_v3 = new classInputHtmlObject("text", "riga3", bCdc.riga3, "50", "255");
    field_v3.appendSome(txt_v3);
    riga_v3.appendSome(label_v3);
    riga_v3.appendSome(field_v3);
    tab1.appendSome(riga_v3);


    classTRHtmlObject riga_v4 = new classTRHtmlObject();
    classTDHtmlObject label_v4 = new classTDHtmlObject();
    classTDHtmlObject field_v4 = new classTDHtmlObject();
    label_v4.addAttribute("class", "classTdLabelNoWidth");
    label_v4.addAttribute("width", "35%");
    field_v4.addAttribute("class", "classTdField");

    lbl = new classLabelHtmlObject("", "", "r4");
    label_v4.appendSome(lbl);
    if(bCdc.riga4==null) bCdc.riga4="";
    classInputHtmlObject txt_v4 = new classInputHtmlObject("text", "riga4", bCdc.riga4, "50", "255");
    field_v4.appendSome(txt_v4);
    riga_v4.appendSome(label_v4);
    riga_v4.appendSome(field_v4);
    tab1.appendSome(riga_v4);

    classTRHtmlObject riga_v5 = new classTRHtmlObject();
    classTDHtmlObject label_v5 = new classTDHtmlObject();
    classTDHtmlObject field_v5 = new classTDHtmlObject();
    label_v5.addAttribute("class", "classTdLabelNoWidth");
    label_v5.addAttribute("width", "35%");
    field_v5.addAttribute("class", "classTdField");

    lbl = new classLabelHtmlObject("", "", "r5");
    label_v5.appendSome(lbl);
    if(bCdc.riga5==null) bCdc.riga5="";
    classInputHtmlObject txt_v5 = new classInputHtmlObject("text", "riga5", bCdc.riga5, "50", "255");
    field_v5.appendSome(txt_v5);
    riga_v5.appendSome(label_v5);
    riga_v5.appendSome(field_v5);
    tab1.appendSome(riga_v5);

    classTRHtmlObject riga_v6 = new classTRHtmlObject();
    classTDHtmlObject label_v6 = new classTDHtmlObject();
    classTDHtmlObject field_v6 = new classTDHtmlObject();
    label_v6.addAttribute("class", "classTdLabelNoWidth");
    label_v6.addAttribute("width", "35%");
    field_v6.addAttribute("class", "classTdField");

    lbl = new classLabelHtmlObject("", "", "r6");
    label_v6.appendSome(lbl);
    if(bCdc.riga6==null) bCdc.riga6="";
    classInputHtmlObject txt_v6 = new classInputHtmlObject("text", "riga6", bCdc.riga6, "50", "255");
    field_v6.appendSome(txt_v6);
    riga_v6.appendSome(label_v6);
    riga_v6.appendSome(field_v6);
    tab1.appendSome(riga_v6);

    classTRHtmlObject riga_v7 = new classTRHtmlObject();
    classTDHtmlObject label_v7 = new classTDHtmlObject();
    classTDHtmlObject field_v7 = new classTDHtmlObject();
    label_v7.addAttribute("class", "classTdLabelNoWidth");
    label_v7.addAttribute("width", "35%");
    field_v7.addAttribute("class", "classTdField");

    lbl = new classLabelHtmlObject("", "", "r7");
    label_v7.appendSome(lbl);
    if(bCdc.riga7==null) bCdc.riga7="";
    classInputHtmlObject txt_v7 = new classInputHtmlObject("text", "riga7", bCdc.riga7, "50", "255");
    field_v7.appendSome(txt_v7);
    riga_v7.appendSome(label_v7);
    riga_v7.appendSome(field_v7);
    tab1.appendSome(riga_v7);

    classTRHtmlObject riga_v8 = new classTRHtmlObject();
    classTDHtmlObject label_v8 = new classTDHtmlObject();
    classTDHtmlObject field_v8 = new classTDHtmlObject();
    label_v8.addAttribute("class", "classTdLabelNoWidth");
    label_v8.addAttribute("width", "35%");
    field_v8.addAttribute("class", "classTdField");

    lbl = new classLabelHtmlObject("", "", "r8");
    label_v8.appendSome(lbl);
    if(bCdc.riga8==null) bCdc.riga8="";
    classInputHtmlObject txt_v8 = new classInputHtmlObject("text", "riga8", bCdc.riga8, "50", "255");
    field_v8.appendSome(txt_v8);
    riga_v8.appendSome(label_v8);
    riga_v8.appendSome(field_v8);
    tab1.appendSome(riga_v8);

    classTRHtmlObject riga_v9 = new classTRHtmlObject();
    classTDHtmlObject label_v9 = new classTDHtmlObject();
    classTDHtmlObject field_v9 = new classTDHtmlObject();
    label_v9.addAttribute("class", "classTdLabelNoWidth");
    label_v9.addAttribute("width", "35%");
    field_v9.addAttribute("class", "classTdField");

    lbl = new classLabelHtmlObject("", "", "r9");
    label_v9.appendSome(lbl);
    if(bCdc.riga9==null) bCdc.riga9="";
    classInputHtmlObject txt_v9 = new classInputHtmlObject("text", "riga9", bCdc.riga9, "50", "255");
    field_v9.appendSome(txt_v9);
    riga_v9.appendSome(label_v9);
    riga_v9.appendSome(field_v9);
    tab1.appendSome(riga_v9);

    classTRHtmlObject riga_v10 = new classTRHtmlObject();
    classTDHtmlObject label_v10 = new classTDHtmlObject();
    classTDHtmlObject field_v10 = new classTDHtmlObject();
    label_v10.addAttribute("class", "classTdLabelNoWidth");
    label_v10.addAttribute("width", "35%");
    field_v10.addAttribute("class", "classTdField");

    lbl = new classLabelHtmlObject("", "", "r10");
    label_v10.appendSome(lbl);
    if(bCdc.riga10==null) bCdc.riga10="";
    classInputHtmlObject txt_v10 = new classInputHtmlObject("text", "riga10", bCdc.riga10, "50", "255");
    field_v10.appendSome(txt_v10);
    riga_v10.appendSome(label_v10);
    riga_v10.appendSome(field_v10);
    tab1.appendSome(riga_v10);

    /* CONTROLLO INTESTAZIONE */
    classTRHtmlObject riga3 = new classTRHtmlObject();
    // City row, placed in the hidden section after the ten text rows and converted to upper case
    // on blur like the description.
    classTDHtmlObject label3 = new classTDHtmlObject();
    label3.addAttribute("class", "classTdLabelNoWidth");
    classLabelHtmlObject lab3 = new classLabelHtmlObject("", "", "citta");
    label3.appendSome(lab3);
    riga3.appendSome(label3);
    classTDHtmlObject field3 = new classTDHtmlObject();
    field3.addAttribute("class", "classTdField");
    field3.addAttribute("onClick", "document.form_cdc.citta.focus();");
    if(bCdc.citta==null) bCdc.citta="";
    classInputHtmlObject txt3 = new classInputHtmlObject("text", "citta", bCdc.citta, "50", "60");
    txt3.addAttribute("onBlur", "this.value=this.value.toUpperCase();document.focus();");
    field3.appendSome(txt3);
    riga3.appendSome(field3);
    tab1.appendSome(riga3);

    div2.appendSome(tab1);
    /* FINE CONTROLLO INTESTAZIONE */
    classTabHeaderFooter tab_comandi = new classTabHeaderFooter("&nbsp;");
    // Command bar whose buttons call the page's salva() and chiudi() script functions.
    tab_comandi.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
    classDivButton btnSave = new classDivButton("", "pulsante", "javascript:salva();", "registra", "");
    classDivButton btnClose = new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "");
    tab_comandi.addColumn("classButtonHeader", btnSave.toString());
    tab_comandi.addColumn("classButtonHeader", btnClose.toString());
    // The record identifier and the referente identifier are written as hidden inputs between the
    // second section and the command bar.
    classInputHtmlObject input = new classInputHtmlObject("hidden", "iden", String.valueOf(iden));
    classInputHtmlObject input_ref = new classInputHtmlObject("hidden", "iden", String.valueOf(idenTabIntRef));
    // Concatenation order is the page order: title, main table, second section header, second
    // section, hidden identifiers, command bar.
    String body = "";
    body += tab_tit.toString();
    body += div1.toString();
    body += tab1_titolo.toString();
    body += div2.toString();
    body += input.toString();
    body += input_ref.toString();
    body += tab_comandi.toString();


    return body;
  }
}
