/*
 * Builds the HTML data-entry form for one ticket-table row and returns it as a single string. The
 * constructor only stores the connection, operation code (MOD or INS), row iden and cod_cec value;
 * write then loads the row through baseTicket when the operation is MOD, or starts from an empty
 * baseTicket otherwise, and lays out one table row per field. Input names (cod_dec, descr,
 * imp_max_E, imp_fisso_E, attivo with hattivo, paga with hpagamento, ob_esenzione with
 * hob_esenzione) match the request parameters that TabTicketServlet reads in insertDb and
 * updateDb. The returned markup is the title header, then the field table inside a div, then a
 * button bar.
 */
package raltavik.Tabelle.ticket;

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
 * State comes only from the four-argument constructor; write reads these fields and never
 * reassigns them.
 */
public class Ticket {

  /**
   * Connection handed to baseTicket when a MOD form needs the stored row.
   */
  private dbConnections con = null;
  /**
   * Operation code compared case-insensitively against MOD and INS; any other value, including
   * null, matches neither branch in write.
   */
  private String getOperazione = null;
  /**
   * Row key; write reads it only when the operation is MOD.
   */
  private int getIden=0;
  /**
   * When non-empty, write blanks the cod_dec value shown on the form.
   */
  private String cod_cec = null;

  /**
   * Leaves the connection and strings null and the iden at 0.
   */
  public Ticket() { }

  /**
   *
   *
   * @param con dbConnections classe di connessione al database
   * @param cod_cec String cod_cec se la richiesta viene fatta da centro ceco
   * @param getOperazione String operazione richiesta MOD o INS
   * @param getIden int codice iden dell' n-pla in caso di update
   */
  public Ticket(String cod_cec, dbConnections con, String getOperazione, int getIden) {
    // Values are stored as given; no query runs until write is called.
    this.con = con;
    this.getOperazione = getOperazione;
    this.getIden = getIden;
    this.cod_cec = cod_cec;
  }


  /**
   * Scrivere una pagina HTML
   *
   * @return
   */
  public String write() throws RaltavikHttpException {

    // Source of every field value below: loaded from the database in MOD, left at baseTicket's
    // no-argument defaults otherwise.
    baseTicket tickets=null;
    // *****************************************
    // In modifica carico i valori del record
    // *****************************************
    if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD") ) {
      tickets = new baseTicket(con, getIden);
      try{
        // Loads the stored row for getIden; it must run before any field of tickets is read
        // further down.
        tickets.loadInitValue();
      } catch (Exception e) {
  	 e.printStackTrace();
 	 // Load errors reach the caller as RaltavikHttpException, so no partial form is returned.
 	 throw new RaltavikHttpException(e.getMessage());
  	 }
    }
    else{
      // For INS or any non-MOD value the form starts from baseTicket's defaults and loadInitValue
      // is not called.
      tickets = new baseTicket();
    }
    //-------------------
    //div per la pagina
    //div per pulsanti
    //-------------------
     classTabHeaderFooter tab=null;
     // Outer container; only the field table is placed in it, at the end of write.
     classDivHtmlObject divSecond = new classDivHtmlObject("div");
     classLabelHtmlObject labelTitolo = new classLabelHtmlObject("","","label_titolo");//modifica
     classLabelHtmlObject labelTitolo2 = new classLabelHtmlObject("","","label_titolo_2");//inserisci
     // The title header depends on the operation: the label built with label_titolo for MOD, the
     // one built with label_titolo_2 for INS.
     if (getOperazione!=null && getOperazione.equalsIgnoreCase("MOD"))
        tab = new classTabHeaderFooter(labelTitolo);
     if (getOperazione!=null && getOperazione.equalsIgnoreCase("INS"))
        tab = new classTabHeaderFooter(labelTitolo2);
    //------------------------------------------------
    //creo l'oggetto classTableHtmlObject
    //------------------------------------------------
    classTableHtmlObject table = new classTableHtmlObject();
    // Two columns per row: a label cell at 35% width and a field cell at 65%, a split repeated in
    // every row below.
    table.addAttribute("class", "classDataEntryTable");
    table.addAttribute("cols", "2");
    //--------------------------------------
    //riga 1
    //riga 1colonna
    //----------------------------------------------------
    classTRHtmlObject tr1 = new classTRHtmlObject();

    //------------------------------------------------------
    // Inizio costruzione form tabella
    //------------------------------------------------------

    // -----------------------------------------------
    // iden
    //------------------------------------------------
    if (getOperazione!=null && getOperazione.equalsIgnoreCase("MOD")) {
      // The iden row is filled only in MOD; in INS tr1 stays empty but is still appended to the
      // table, so the row order below is unchanged.
      classTDHtmlObject tdLabel = new classTDHtmlObject();
      tdLabel.addAttribute("width", "35%");
      tdLabel.addAttribute("class", "classTdLabel");
      classLabelHtmlObject label = new classLabelHtmlObject("","","lay1");
      tdLabel.appendSome(label);
      tr1.appendSome(tdLabel);
      //oggetto riga1colonna1campo
      //oggetto riga1colonna1campoObjects
      classTDHtmlObject tdField = new classTDHtmlObject();
      tdField.addAttribute("width", "65%");
      tdField.addAttribute("class", "classTdField");
      tdField.addAttribute("onClick", "document.form_ticket.iden.focus();");
      classInputHtmlObject input= new classInputHtmlObject("text","iden", String.valueOf(tickets.iden),"50","10");
      // Read-only because on save the servlet takes the update key from the request's iden
      // parameter, so editing it would change which row updateDb targets.
      input.setReadOnly(true); //il campo deve essere sola lettura
      input.addAttribute("onBlur", "this.value=this.value.toUpperCase();");
      tdField.appendSome(input);
      tr1.appendSome(tdField);
    }
    // --------------------------------------------
    // cod_dec
    // --------------------------------------------
    classTRHtmlObject tr2 = new classTRHtmlObject();
    classTDHtmlObject tdLabel3 = new classTDHtmlObject();
    classLabelHtmlObject label3 = new classLabelHtmlObject("","","lay2");
    tdLabel3.addAttribute("class", "classTdLabel");
    tdLabel3.addAttribute("width", "35%");
    tdLabel3.appendSome(label3);
    tr2.appendSome(tdLabel3);
    classTDHtmlObject tdField = new classTDHtmlObject();
    tdField.addAttribute("class", "classTdField");
    tdField.addAttribute("width", "65%");
    // Null becomes empty so the input is always built with a string value.
    if (tickets.cod_dec == null) tickets.cod_dec = "";
    // With a non-empty cod_cec the code field is shown blank even in MOD, e.g. cod_cec "X" and
    // stored cod_dec "AB" render an empty cod_dec input.
    if (!cod_cec.equalsIgnoreCase("")) tickets.cod_dec = "";
    classInputHtmlObject input = new classInputHtmlObject("text","cod_dec",tickets.cod_dec,"50","10");
   // INS runs the check on blur and MOD on change; both upper-case the value and call
   // checkForInsert with the attivo column, the tab_tick table and the cod_dec column.
   if (getOperazione!=null && getOperazione.equalsIgnoreCase("INS"))
    input.addAttribute("onBlur", "javascript:this.value=this.value.toUpperCase();checkForInsert('attivo', 'tab_tick', 'cod_dec', document.form_ticket.cod_dec.value.toUpperCase());");
   if (getOperazione!=null && getOperazione.equalsIgnoreCase("MOD"))
    input.addAttribute("onChange", "javascript:this.value=this.value.toUpperCase();checkForInsert('attivo', 'tab_tick', 'cod_dec', document.form_ticket.cod_dec.value.toUpperCase());");
    tdField.appendSome(input);
    tr2.appendSome(tdField);
    // -----------------------------------------------
    // Descrizione
    //------------------------------------------------
    classTRHtmlObject tr3 = new classTRHtmlObject();
    classTDHtmlObject tdLabel4 = new classTDHtmlObject();
    tdLabel4.addAttribute("class", "classTdLabel");
    tdLabel4.addAttribute("width", "35%");
    classLabelHtmlObject label4 = new classLabelHtmlObject("","","lay3");
    tdLabel4.appendSome(label4);
    tr3.appendSome(tdLabel4);
    //oggetto riga3colonna2campo
    //oggetto riga3colonna2campoObjects
    classTDHtmlObject tdField2 = new classTDHtmlObject();
    tdField2.addAttribute("class", "classTdField");
    tdField2.addAttribute("width", "65%");
    // Null description becomes empty, as for cod_dec.
    if (tickets.descr == null) tickets.descr = "";
    classInputHtmlObject input2 = new classInputHtmlObject("text","descr", tickets.descr, "50", "60");
    input2.addAttribute("onBlur", "this.value=this.value.toUpperCase();");
    tdField2.appendSome(input2);
    tr3.appendSome(tdField2);
    // -----------------------------------------------
    // Attivo
    //------------------------------------------------
    classTRHtmlObject tr4 = new classTRHtmlObject();
    classTDHtmlObject tdLabel5 = new classTDHtmlObject();
    tdLabel5.addAttribute("class", "classTdLabel");
    tdLabel5.addAttribute("width", "35%");
    classLabelHtmlObject label5 = new classLabelHtmlObject("","","lay4");
    tdLabel5.appendSome(label5);
    tr4.appendSome(tdLabel5);
    //oggetto riga4colonna2campo
    //oggetto riga4colonna2campoObjects
    classTDHtmlObject tdField3 = new classTDHtmlObject();
    tdField3.addAttribute("class", "classTdField");
    tdField3.addAttribute("width", "65%");
    tdField3.addAttribute("onClick", "document.form_ticket.attivo.focus();");


    // In INS the attivo value is blanked, so the checkbox below starts unchecked.
    if (getOperazione!=null && getOperazione.equalsIgnoreCase("INS"))
      tickets.attivo = "";

    // valore checked
    classInputHtmlObject input3 = new classInputHtmlObject("checkbox", "attivo", tickets.attivo);
    // The box is checked only when attivo equals N, ignoring case; any other value or null leaves
    // it unchecked.
    if (tickets.attivo != null && tickets.attivo.equalsIgnoreCase("N"))
      input3.setChecked(true);

    tdField3.appendSome(input3);
    // Hidden hattivo starts empty; both insertDb and updateDb write the attivo column from this
    // parameter whenever it is present, not from the checkbox.
    classInputHtmlObject hidden4 = new classInputHtmlObject("hidden","hattivo","");
    tdField3.appendSome(hidden4);
    tr4.appendSome(tdField3);
    // -----------------------------------------------
    // Importo max
    //------------------------------------------------
    classTRHtmlObject tr5 = new classTRHtmlObject();
    classTDHtmlObject tdLabel6 = new classTDHtmlObject();
    tdLabel6.addAttribute("class", "classTdLabel");
    tdLabel6.addAttribute("width", "35%");
    classLabelHtmlObject label6 = new classLabelHtmlObject("","","lay5");
    tdLabel6.appendSome(label6);
    classTDHtmlObject tdField4 = new classTDHtmlObject();
    tdField4.addAttribute("class", "classTdField");
    tdField4.addAttribute("width", "65%");
    tdField4.addAttribute("onClick", "document.form_ticket.imp_max_E.focus();");

    classDivHtmlObject div2 = new classDivHtmlObject();
    // Shows String.valueOf of the stored amount; on save the servlet parses a non-blank imp_max_E
    // with Double.parseDouble, and updateDb stores null for a blank one.
    classInputHtmlObject input9= new classInputHtmlObject("text","imp_max_E", String.valueOf(tickets.imp_max_E),"50","");
    // Client-side check: a non-numeric value shows the message for key a6 and returns focus, since
    // the same value would make the servlet's Double.parseDouble throw and abort the save.
    input9.addAttribute("onBlur","if (isNaN(document.form_ticket.imp_max_E.value)){alert(ritornaJsMsg('a6'));document.form_ticket.imp_max_E.focus();}");
    classLabelHtmlObject labelInfoSm = new classLabelHtmlObject("","","lay13");
    input9.appendSome(labelInfoSm);
    div2.appendSome(input9);


    tdField4.appendSome(div2);

    // -----------------------------------------------
    // Importo fisso
    //------------------------------------------------
    classTRHtmlObject tr6 = new classTRHtmlObject();
    classTDHtmlObject tdLabel7 = new classTDHtmlObject();
    tdLabel7.addAttribute("class", "classTdLabel");
    tdLabel7.addAttribute("width", "35%");
    classLabelHtmlObject label7 = new classLabelHtmlObject("","","lay6");
    tdLabel7.appendSome(label7);
    classTDHtmlObject tdField5 = new classTDHtmlObject();
    tdField5.addAttribute("class", "classTdField");
    tdField5.addAttribute("width", "65%");
    tdField5.addAttribute("onClick", "document.form_ticket.imp_fisso_E.focus();");

    classDivHtmlObject div = new classDivHtmlObject();
    // Same pattern as imp_max_E, with message key a7 for the fixed amount.
    classInputHtmlObject input4= new classInputHtmlObject("text","imp_fisso_E", String.valueOf(tickets.imp_fisso_E),"50","");
    input4.addAttribute("onBlur","if (isNaN(document.form_ticket.imp_fisso_E.value)){alert(ritornaJsMsg('a7'));document.form_ticket.imp_fisso_E.focus();}");
    classLabelHtmlObject labelInfoSm2 = new classLabelHtmlObject("","","lay12");
    input4.appendSome(labelInfoSm2);
    div.appendSome(input4);


    tdField5.appendSome(div);
    // The label and field cells of both amount rows are attached only here, after both fields are
    // built; imp_max_E is placed before imp_fisso_E in the table.
    tr5.appendSome(tdLabel6);
    tr5.appendSome(tdField4);
    tr6.appendSome(tdLabel7);
    tr6.appendSome(tdField5);

    // -----------------------------------------------
    // Pagamenti
    //------------------------------------------------
    classTRHtmlObject tr7 = new classTRHtmlObject();
    classTDHtmlObject tdLabel8 = new classTDHtmlObject();
    tdLabel8.addAttribute("width", "35%");
    tdLabel8.addAttribute("class", "classTdLabel");
    classLabelHtmlObject label8 = new classLabelHtmlObject("","","lay7");
    tdLabel8.appendSome(label8);
    tr7.appendSome(tdLabel8);
    classTDHtmlObject tdField6 = new classTDHtmlObject();
    tdField6.addAttribute("class", "classTdField");
    tdField6.addAttribute("width", "65%");

    // tabella con radiobox
    classTableHtmlObject tableRadio = new classTableHtmlObject("100%");
    // Nested one-row table with one cell per payment radio.
    classTRHtmlObject trRadio = new classTRHtmlObject();
    classTDHtmlObject td1 = new classTDHtmlObject();
    classTDHtmlObject td2 = new classTDHtmlObject();
    classTDHtmlObject td3 = new classTDHtmlObject();
    classTDHtmlObject td4 = new classTDHtmlObject();

    // radio E
    classLabelHtmlObject label9 = new classLabelHtmlObject("","","lay8");
    // All four radios share the name paga, so the browser submits at most one of E, P, T, I; the
    // servlet ignores paga and reads hpagamento instead.
    classInputHtmlObject in = new classInputHtmlObject("radio","paga","E");
    in.addAttribute("onClick", "document.form_ticket.paga[0].focus();");
    in.addAttribute("style","width:15%");
    in.appendSome(label9);
    // Copies the chosen value into hidden hpagamento, which the servlet stores in the esente
    // column.
    in.addAttribute("onClick","document.form_ticket.hpagamento.value=this.value;");
    // radio P
    classLabelHtmlObject label10 = new classLabelHtmlObject("","","lay9");
    classInputHtmlObject in2 = new classInputHtmlObject("radio","paga","P");
    in2.addAttribute("onClick", "document.form_ticket.paga[1].focus();");
    in2.addAttribute("style","width:15%");
    in2.appendSome(label10);
    in2.addAttribute("onClick","document.form_ticket.hpagamento.value=this.value;");

    // radio T
    classLabelHtmlObject label11 = new classLabelHtmlObject("","","lay10");
    classInputHtmlObject in3 = new classInputHtmlObject("radio","paga","T");
    in3.addAttribute("style","width:15%");
    in3.addAttribute("onClick", "document.form_ticket.paga[2].focus();");
    in3.appendSome(label11);
    in3.addAttribute("onClick","document.form_ticket.hpagamento.value=this.value;");

    // radio I
    classLabelHtmlObject label12 = new classLabelHtmlObject("","","lay11");
    classInputHtmlObject in4 = new classInputHtmlObject("radio","paga","I");
    in4.addAttribute("onClick", "document.form_ticket.paga[3].focus();");
    in4.addAttribute("style","width:15%");
    in4.appendSome(label12);
    in4.addAttribute("onClick","document.form_ticket.hpagamento.value=this.value;");

    // Pre-selects the radio matching the stored esente value, ignoring case; null or any other
    // value leaves none selected.
    if (tickets.esente != null && tickets.esente.equalsIgnoreCase("E"))
        in.setChecked(true);
    if (tickets.esente != null && tickets.esente.equalsIgnoreCase("P"))
        in2.setChecked(true);
    if (tickets.esente != null && tickets.esente.equalsIgnoreCase("T"))
        in3.setChecked(true);
    if (tickets.esente != null && tickets.esente.equalsIgnoreCase("I"))
        in4.setChecked(true);

    // hidden radio value
    classInputHtmlObject hide = new classInputHtmlObject("hidden", "hpagamento", "");



    // -----------------------------------------------
    // Obbligo esenzione
    //------------------------------------------------
    classTRHtmlObject tr8 = new classTRHtmlObject();
    classTDHtmlObject tdLabel9 = new classTDHtmlObject();
    tdLabel9.addAttribute("class", "classTdLabel");
    tdLabel9.addAttribute("width", "35%");
    classLabelHtmlObject label13 = new classLabelHtmlObject("","","ob_esenzione");
    tdLabel9.appendSome(label13);
    tr8.appendSome(tdLabel9);
    //oggetto riga7colonna2campo
    //oggetto riga7colonna2campoObjects
    classTDHtmlObject tdField7 = new classTDHtmlObject();
    tdField7.addAttribute("class", "classTdField");
    tdField7.addAttribute("width", "65%");
    if (tickets.ob_esenzione == null) tickets.ob_esenzione = "";
    classInputHtmlObject input11 = new classInputHtmlObject("checkbox", "ob_esenzione", tickets.ob_esenzione);
    // Checked only when ob_esenzione equals S, ignoring case.
    if (tickets.ob_esenzione!= null && tickets.ob_esenzione.equalsIgnoreCase("S"))
        input11.setChecked(true);
    // Hidden hob_esenzione starts empty; the servlet writes the ob_esenzione column from this
    // parameter, not from the checkbox.
    classInputHtmlObject hide2 = new classInputHtmlObject("hidden", "hob_esenzione", "");
    tdField7.appendSome(input11);
    tdField7.appendSome(hide2);
    tr8.appendSome(tdField7);


    // ---------------------------------------------------------
    td1.appendSome(in);
    td2.appendSome(in2);
    td3.appendSome(in3);
    td4.appendSome(in4);

    trRadio.appendSome(td1);
    trRadio.appendSome(td2);
    trRadio.appendSome(td3);
    trRadio.appendSome(td4);
    tableRadio.appendSome(trRadio);

    // The radio table goes into the field cell, and the hidden hpagamento input is appended to tr7
    // after that cell as a separate child of the row.
    tdField6.appendSome(tableRadio);
    tr7.appendSome(tdField6);
    tr7.appendSome(hide);

    //-------------------------------------------------------
    //je l'aggiungo a table
    //-------------------------------------------------------
    table.appendSome(tr1);
    // Rows are appended in display order: iden, cod_dec, descr, attivo, imp_max_E, imp_fisso_E,
    // payment, ob_esenzione.
    table.appendSome(tr2);
    table.appendSome(tr3);
    table.appendSome(tr4);
    table.appendSome(tr5);
    table.appendSome(tr6);
    table.appendSome(tr7);
    table.appendSome(tr8);
    //------------------------------------------------------------------
    //Creazione degli oggetti per creare i due pulsanti
    //------------------------------------------------------------------
    classTabHeaderFooter tabButton = new classTabHeaderFooter("&nbsp;");
    // Button bar is a separate header/footer strip with a blank title.
    tabButton.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
    // The two buttons call the page-script functions salva() and chiudi() named in their links.
    classDivButton button1 = new classDivButton("","pulsante","javascript:salva();","registra","");
    classDivButton button2 = new classDivButton("","pulsante","javascript:chiudi();","chiudi","");
    tabButton.addColumn("classButtonHeader",button1.toString());
    tabButton.addColumn("classButtonHeader",button2.toString());
    //------------------------------------------------------------------
    //Aggiungo table a div
    //Aggiungo tutti gli oggetti all'oggetto Ticket
    //------------------------------------------------------------------
    divSecond.appendSome(table);
    // Concatenation order gives the page layout: title header first, then the field table, then
    // the button bar.
    return (tab.toString()+divSecond.toString()+tabButton.toString());
  }//write()
}
