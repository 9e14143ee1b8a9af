package raltavik.Tabelle.stato_paz;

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
 * <p>Classe per scrivere il codice HTML.
 * <p>
 */
public class StatoPaz {

  /**
   * @variable con connessione al DataBase.
   * @variable getOperazione operazione che deve svolgere.
   * @variable getIden identificativo del record.
   * @variable cod_dec  codice di inserimento.
   */
  private dbConnections con = null;
  private String getOperazione = null;
  private int getIden = 0;
  private String cod_dec = null;

  /**
   * <p>Costruttore.
   */
  public StatoPaz() {}

  /**
   * <p>Costruttore.
   * @param connection connessione al DB
   * @param operazione operazione da svolgere
   * @param iden identificativo del record
   * @param reg registrazione
   * @param codicedec codice di inserimento
   */
  public StatoPaz(String codicedec,dbConnections connection, String operazione,
                            int iden, String reg
                           ) {
    con =  connection;
    getOperazione =  operazione;
    getIden = iden;
    cod_dec = codicedec;
  }

  /**
   * <p>scrive il codice HTML per il body.
   * @return oggetto stringa con il codice HTML
   * @throws raltavik.http.RaltavikHttpException eccezioni di generazione HTML
   */
  public String write() throws RaltavikHttpException {
    /* in modifica carico lo stato paziente dal DB, altrimenti ne creo uno vuoto */
    baseStatoPaz dd = null;
    // Only "MOD" (any case) loads the record; any other operation, null included, uses the empty
    // bean, whose tip_esec of 0 renders as an empty code field.
    if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD")) {
      dd = new baseStatoPaz(con, getIden);
      try {
        // A failed load is rethrown as RaltavikHttpException, so no page is built from a partly
        // filled bean.
        dd.loadInitValue();
      } catch (Exception e) {
        e.printStackTrace();
        throw new RaltavikHttpException(e.getMessage());
      }
    } else {
      dd = new baseStatoPaz();
    }
    classDivHtmlObject bodyDiv = new classDivHtmlObject("div");
    /* label titolo 1 */
    classLabelHtmlObject label1 = new classLabelHtmlObject("", "",
        "label_titolo_1");
    /* label titolo 2 */
    classLabelHtmlObject label2 = new classLabelHtmlObject("", "",
        "label_titolo_2");
    /* header */
    classTabHeaderFooter headTab = null;
    // The header title depends on the operation: "MOD" shows label_titolo_2 and "INS" shows
    // label_titolo_1.
    if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD")) {
      headTab = new classTabHeaderFooter(label2);
    }
    if (getOperazione != null && getOperazione.equalsIgnoreCase("INS")) {
      headTab = new classTabHeaderFooter(label1);
    }
    /* table */
    classTableHtmlObject bodyTab = new classTableHtmlObject();
    bodyTab.addAttribute("class", "classDataEntryTable");
    bodyTab.addAttribute("cols", "2");
    /* tr */
    classTRHtmlObject tr01 = new classTRHtmlObject();
    classTDHtmlObject td01 = new classTDHtmlObject();
    td01.addAttribute("width", "35%");
    td01.addAttribute("class", "classTdLabelNoWidth");
    td01.appendSome(new classLabelHtmlObject("", "", "codifica"));
    tr01.appendSome(td01);
    classTDHtmlObject td = new classTDHtmlObject();
    td.addAttribute("class", "classTdField");
    classInputHtmlObject input = null;
    String tip_esec = null;
    // A tip_esec of 0 means no code, so the field shows empty rather than "0".
    if (dd.tip_esec == 0) {
    	tip_esec = "";
    } else {
    	tip_esec = String.valueOf(dd.tip_esec);
    }
    // A non-empty code passed in by the caller blanks the field, overriding any loaded value.
    if (!cod_dec.equalsIgnoreCase("")) {
      tip_esec = "";
    }
    // The name "cod_dec" is what the servlet reads back as the code, and the layout's onLoad
    // focuses form_stato_paz.cod_dec, so both depend on it.
    input = new classInputHtmlObject("text", "cod_dec", tip_esec, "50", "5");
    // Insert checks the code on blur, modify only on change, so an untouched loaded code is not
    // rechecked.
    if (getOperazione != null && getOperazione.equalsIgnoreCase("INS")) {
      input.addAttribute("onBlur", "javascript:check_num();");
    }
    if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD")) {
      input.addAttribute("onChange", "javascript:check_num();");
    }
    td.appendSome(input);
    tr01.appendSome(td);
    /*tr2*/
    classTRHtmlObject tr02 = new classTRHtmlObject();
    classTDHtmlObject td20 = new classTDHtmlObject();
    td20.addAttribute("class", "classTdLabelNoWidth");
    td20.appendSome(new classLabelHtmlObject("", "", "descrizione"));
    tr02.appendSome(td20);
    classTDHtmlObject td21 = new classTDHtmlObject();
    td21.addAttribute("class", "classTdField");
    // A click anywhere in the cell moves focus to the input; "form_stato_paz" must match the form
    // name set in StatoPazLayout.
    td21.addAttribute("onClick","document.form_stato_paz.descr.focus();");
    if (dd.descr == null) {
      dd.descr = "";
    }
    input = new classInputHtmlObject("text", "descr", dd.descr, "50", "60");
    // The description is upper-cased in the browser before it is posted.
    input.addAttribute("onBlur","this.value=this.value.toUpperCase();document.focus();");
    td21.appendSome(input);
    tr02.appendSome(td21);   
    classTRHtmlObject tr03 = new classTRHtmlObject();
    classTDHtmlObject td30 = new classTDHtmlObject();
    td30.addAttribute("class", "classTdLabelNoWidth");
    td30.appendSome(new classLabelHtmlObject("", "", "disabilita"));
    tr03.appendSome(td30);
    classTDHtmlObject td31 = new classTDHtmlObject();
    td31.addAttribute("class", "classTdField");
    td31.addAttribute("onClick","document.form_stato_paz.attivo.focus();");
    // On insert the checkbox starts with an empty value whatever the bean holds.
    if (getOperazione != null && getOperazione.equalsIgnoreCase("INS")) {
      dd.attivo = "";
    }
    input = new classInputHtmlObject("checkbox", "attivo", dd.attivo);
    input.addAttribute("onBlur","document.focus();");
    // The column stores "N" for a disabled state; the label reads "disabilita", so "N" shows the
    // box checked.
    if (dd.attivo != null && dd.attivo.equalsIgnoreCase("N")) {
      input.setChecked(true);
    }
    td31.appendSome(input);
    // On save the servlet writes the attivo column from hattivo, not from the checkbox.
    input = new classInputHtmlObject("hidden", "hattivo", "");
    td31.appendSome(input);
    tr03.appendSome(td31);
    
    // Rows are appended in display order: code, description, disable flag.
    bodyTab.appendSome(tr01);
    bodyTab.appendSome(tr02);
    bodyTab.appendSome(tr03);
    
    /*footer*/
    classTabHeaderFooter footTab = new classTabHeaderFooter("&nbsp;");
    footTab.setClasses("classTabHeader", "classTabFooterSx",
        "classTabHeaderMiddle", "classTabFooterDx");
    // The buttons only call the page scripts salva() and chiudi(); saving is a client-side post of
    // form_stato_paz.
    classDivButton button01 = new classDivButton("", "pulsante",
        "javascript:salva();", "registra", "");
    classDivButton button02 = new classDivButton("", "pulsante",
        "javascript:chiudi();", "chiudi", "");
    footTab.addColumn("classButtonHeader", button01.toString());
    footTab.addColumn("classButtonHeader", button02.toString());
    
    //questa e' la variabile passata alla servlet con il valore iden per
    //definire il valore caricato dal db
    classInputHtmlObject input1 = new classInputHtmlObject("hidden",
        "iden", String.valueOf(getIden));
    bodyDiv.appendSome(bodyTab);

    // Output order is header, field table, hidden iden, footer; the caller wraps all of it in the
    // form.
    return headTab.toString() + bodyDiv.toString() + input1.toString() + footTab.toString();
  }

}
