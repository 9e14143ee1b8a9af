package raltavik.Tabelle.esame;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classAHtmlObject;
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
 * Renders the data-entry form for one exam as the header plus a div holding a two-column table and
 * hidden fields. getOperazione sets the mode: null or "INS" for a new record, "MOD" to edit row
 * iden. The client scripts read document.form_esa, so the page must wrap this markup in a form of
 * that name.
 */
public class Esami extends EsamiLayout
{
  private dbConnections db = null;
  private int iden = 0;
  private String getOperazione = null;
  private classTabHeaderFooter header_gest = null;


  /**
   * Leaves getOperazione null, which write() treats as an insert, and leaves header_gest and db
   * null.
   */
  public Esami()
  {
  }

  /**
   * The connection comes from user.db, so user must be non-null. cod_dec and registrazione are not
   * stored.
   */
  public Esami( classTabHeaderFooter header_gest_, String cod_dec, baseUser user, int iden_, String getOperazione_, String registrazione )
  {
    db = user.db;
    iden = iden_;
    getOperazione = getOperazione_;
    header_gest = header_gest_;
  }


  /**
   * Builds the whole form as one string. Any failure, including a null field or a short list, is
   * rethrown as RaltavikHttpException with the class and method name as prefix.
   */
  @Override
  public String write() throws RaltavikHttpException
  {
    // lancia una eccezione in caso di errore
    String retVal = null;
    baseEsame esame = null;
    classTRHtmlObject row = null;
    classTDHtmlObject td = null;


    // solo se non e stato premuto il tasto Inserisci
    if( ( getOperazione != null ) && !( getOperazione.equalsIgnoreCase( "INS" ) ) )
      try
      {
        esame = new baseEsame( db, iden );
        esame.loadInitValue();
      }
      catch( Exception e )
      {
        throw new RaltavikHttpException( getClass().getName() + ".write(): " + e.getMessage() );
      }
    else
      esame = new baseEsame();


    try
    {
      // crea l'oggetto span nel quale inserire tutti gli oggetti successivi
      classDivHtmlObject span = new classDivHtmlObject( "div", "display='block'" );

      //classia il pulsante che serve per mostrare o nascondere i dati del paziente
      classDivButton b = new classDivButton( "", "pulsante", "javascript:ShowHideLayer('div');", "ac1", "" );
      // The button is added before header_gest.toString() is called at the end, so it appears in
      // the output. header_gest must be non-null. The failure at this point is reported as
      // RaltavikHttpException.
      header_gest.addColumn( "classButtonHeader", b.toString() );


      // crea l'oggetto tabella da inserire nel layer
      classTableHtmlObject table = new classTableHtmlObject();
      table.addAttribute( "class", "classDataEntryTable" );
      table.addAttribute( "cols", "2" );  // due colonne


      // codice
      row = new classTRHtmlObject();

      // CODICE
      // --------------------------------------------------
      String valore = "";


      // dichiara l'oggetto td e solo dopo lo alloca in memoria
      // gli altri oggetti si comportano allo stesso modo e
      // nello stesso ordine
      td = null;


      // colonna di sinistra (label)
      td = new classTDHtmlObject();
      td.addAttribute( "width", "35%" );
      td.addAttribute( "class", "classTdLabelNoWidth" );
      td.appendSome( new classLabelHtmlObject( "", "", "cod_esa" ) );
      row.appendSome( td );


      // colonna di destra (campo vero e proprio)
      td = new classTDHtmlObject();
      td.addAttribute( "class", "classTdField" );


      // prepara il campo
      // classia prima il valore visualizzato nel campo di testo
      // in inserimento il campo resta vuoto
      if( getOperazione == null || getOperazione.equalsIgnoreCase( "INS" ) )
      {
        valore = "";
      }
      else
        if( getOperazione.equalsIgnoreCase( "MOD" ) )
          valore = String.valueOf( esame.cod_esa );

      // prepara il campo
      classInputHtmlObject cod_esa = new classInputHtmlObject( "text", "cod_esa", valore, "50", "30" );

      // se siamo in modifica blocca il campo
      if( ( getOperazione != null ) && ( getOperazione.equalsIgnoreCase( "MOD" ) ) )
        cod_esa.setReadOnly( true );
      else
        // controlla che durante un nuovo inserimento non si
        // inserisca un esame con codice esame gia esistente e attivo
        // il controllo viene effettuato su ogni campo
        cod_esa.addAttribute( "onBlur", "javascript:this.value = this.value.toUpperCase();checkForInsert('attivo', 'tab_esa', 'cod_esa', document.form_esa.cod_esa.value.toUpperCase());" );


      td.appendSome( cod_esa );
      row.appendSome( td );
      table.appendSome( row );


    // codice SIRM
    // --------------------------------------------------
    row = new classTRHtmlObject();


    // colonna di sinistra (label)
    td = new classTDHtmlObject();
    td.addAttribute( "width", "35%" );
    td.addAttribute( "class", "classTdLabelNoWidth" );
    td.appendSome( new classLabelHtmlObject( "", "", "cod_sirm" ) );
    row.appendSome( td );


    // colonna di destra (campo vero e proprio)
    td = new classTDHtmlObject();
    td.addAttribute( "class", "classTdField" );


    // prepara il campo

    if ( esame.cod_sirm == null )
    esame.cod_sirm = "";

    // Unlike the other codes, the SIRM check runs on blur in every mode, including modification.
    classInputHtmlObject cod_sirm = new classInputHtmlObject( "text", "cod_sirm", esame.cod_sirm, "50", "6" );

    // controlla che durante un nuovo inserimento non si
    // inserisca un esame con codice SIRM gia esistente e attivo
    // il controllo viene effettuato su ogni campo
    cod_sirm.addAttribute( "onBlur", "javascript:this.value = this.value.toUpperCase();checkCodSirm(this.value);" );

    td.appendSome( cod_sirm );
    row.appendSome( td );
    table.appendSome( row );


    // Codici MIN
    // --------------------------------------------------
    row = new classTRHtmlObject();


    // colonna di sinistra (label)
    td = new classTDHtmlObject();
    td.addAttribute( "width", "35%" );
    td.addAttribute( "class", "classTdLabelNoWidth" );
    td.appendSome( new classLabelHtmlObject( "", "", "cod_min" ) );
    row.appendSome( td );


    // colonna di destra (campo vero e proprio)
    td = new classTDHtmlObject();
    td.addAttribute( "class", "classTdField" );


    // prepara il campo

    if ( esame.cod_min == null )
    esame.cod_min = "";

    classInputHtmlObject cod_min = new classInputHtmlObject( "text", "cod_min", esame.cod_min, "50", "6" );

    // trasforma in maiuscolo il campo onBlur
    cod_min.addAttribute( "onBlur", "this.value = this.value.toUpperCase();" );

    td.appendSome( cod_min );

    // link per la gestione degli altri codici MIN
    classAHtmlObject a = null;

    a = new classAHtmlObject( "javascript:apri_codmin();" );


    a.addAttribute( "id", "altriCodMin" );
    td.appendSome( a );


    row.appendSome( td );
    table.appendSome( row );


    // Codice MPI
    // --------------------------------------------------
    row = new classTRHtmlObject();


    // colonna di sinistra (label)
    td = new classTDHtmlObject();
    td.addAttribute( "width", "35%" );
    td.addAttribute( "class", "classTdLabelNoWidth" );
    td.appendSome( new classLabelHtmlObject( "", "", "cod_cup" ) );
    row.appendSome( td );


    // colonna di destra (campo vero e proprio)
    td = new classTDHtmlObject();
    td.addAttribute( "class", "classTdField" );


    // prepara il campo

    if ( esame.cod_cup == null )
    esame.cod_cup = "";

    classInputHtmlObject cod_cup = new classInputHtmlObject( "text", "cod_cup", esame.cod_cup, "50", "20" );

    // controlla che durante un nuovo inserimento non si
    // inserisca un esame con cod MPI gia esistente e attivo
    // il controllo viene effettuato su ogni campo
    if ( ( getOperazione != null ) && ( getOperazione.equalsIgnoreCase( "INS" ) ) )
      cod_cup.addAttribute( "onBlur", "javascript:this.value = this.value.toUpperCase();checkForInsert('attivo', 'tab_esa', 'cod_cup', document.form_esa.cod_cup.value.toUpperCase());" );
    else
      cod_cup.addAttribute( "onChange", "javascript:this.value = this.value.toUpperCase();checkForInsert('attivo', 'tab_esa', 'cod_cup', document.form_esa.cod_cup.value.toUpperCase());" );

    td.appendSome( cod_cup );
    row.appendSome( td );
    table.appendSome( row );


    // Codice DEC
    // --------------------------------------------------
    row = new classTRHtmlObject();


    // colonna di sinistra (label)
    td = new classTDHtmlObject();
    td.addAttribute( "width", "35%" );
    td.addAttribute( "class", "classTdLabelNoWidth" );
    td.appendSome( new classLabelHtmlObject( "", "", "cod_dec" ) );
    row.appendSome( td );


    // colonna di destra (campo vero e proprio)
    td = new classTDHtmlObject();
    td.addAttribute( "class", "classTdField" );


    // prepara il campo

    if ( esame.cod_dec == null )
    esame.cod_dec = "";
    // The input is named cod_dec_t, not cod_dec. The posted parameter and the script's
    // document.form_esa.cod_dec_t reference must change together. The 'cod_dec' passed to
    // checkForInsert is a separate argument.
    classInputHtmlObject cod_dec = new classInputHtmlObject( "text", "cod_dec_t", esame.cod_dec, "50", "30" );
    // controlla che durante un nuovo inserimento non si
    // inserisca un esame con cod DEC gia esistente e attivo
    // il controllo viene effettuato su ogni campo
    if ( ( getOperazione != null ) && ( getOperazione.equalsIgnoreCase( "INS" ) ) )
      cod_dec.addAttribute( "onBlur", "javascript:this.value = this.value.toUpperCase();checkForInsert('attivo', 'tab_esa', 'cod_dec', document.form_esa.cod_dec_t.value.toUpperCase());" );
    else
      cod_dec.addAttribute( "onChange", "javascript:this.value = this.value.toUpperCase();checkForInsert('attivo', 'tab_esa', 'cod_dec', document.form_esa.cod_dec_t.value.toUpperCase());" );

    td.appendSome( cod_dec );
    row.appendSome( td );
    table.appendSome( row );


    // Descrizione
    // --------------------------------------------------
    row = new classTRHtmlObject();


    // colonna di sinistra (label)
    td = new classTDHtmlObject();
    td.addAttribute( "width", "35%" );
    td.addAttribute( "class", "classTdLabelNoWidth" );
    td.appendSome( new classLabelHtmlObject( "", "", "descr" ) );
    row.appendSome( td );


    // colonna di destra (campo vero e proprio)
    td = new classTDHtmlObject();
    td.addAttribute( "class", "classTdField" );


    // prepara il campo

    if ( esame.descr == null )
    esame.descr = "";

    classInputHtmlObject descr = new classInputHtmlObject( "text", "descr", esame.descr, "50", "60" );
    // trasforma in maiuscolo il campo onBlur
    descr.addAttribute( "onBlur", "this.value = this.value.toUpperCase();" );


    td.appendSome( descr );
    row.appendSome( td );
    table.appendSome( row );


    // REPARTO richiedente
    // --------------------------------------------------
    row = new classTRHtmlObject();


    // colonna di sinistra (label)
    td = new classTDHtmlObject();
    td.addAttribute( "width", "35%" );
    td.addAttribute( "class", "classTdLabelNoWidth" );
    td.appendSome( new classLabelHtmlObject( "", "", "raltavikWard" ) );
    row.appendSome( td );


    // colonna di destra (campo vero e proprio)
    td = new classTDHtmlObject();
    td.addAttribute( "class", "classTdField" );


    // prepara il campo
    classLabelHtmlObject lMedico = new classLabelHtmlObject( "", "", "medico" );
    // The three radios share the name "tipo", so at most one value is posted. A null
    // utente_richiesta leaves none of them checked.
    classInputHtmlObject medico = new classInputHtmlObject( "radio", "tipo", "M" );
    // attiva il radiobutton se necessario
    if (esame.utente_richiesta != null && esame.utente_richiesta.equalsIgnoreCase( "M" ) )
      medico.setChecked( true );


    td.appendSome( medico );
    td.appendSome( lMedico );


    classLabelHtmlObject lTutti = new classLabelHtmlObject( "", "", "tutti" );
    classInputHtmlObject tutti = new classInputHtmlObject( "radio", "tipo", "T" );
    // attiva il radiobutton se necessario
    if (esame.utente_richiesta != null && esame.utente_richiesta.equalsIgnoreCase( "T" ) )
      tutti.setChecked( true );


    td.appendSome( tutti );
    td.appendSome( lTutti );


    classLabelHtmlObject noT = new classLabelHtmlObject( "", "", "no_rich" );
    classInputHtmlObject no = new classInputHtmlObject( "radio", "tipo", "N" );
    // attiva il radiobutton se necessario
    if (esame.utente_richiesta != null && esame.utente_richiesta.equalsIgnoreCase( "N" ) )
      no.setChecked( true );


    td.appendSome( no );
    td.appendSome( noT );


    // Rendered with an empty value. Unlike the radios, a hidden field is always posted, so the
    // parameter htipo is present even when no radio is chosen.
    td.appendSome( new classInputHtmlObject( "hidden", "htipo", "" ) );


    row.appendSome( td );
    table.appendSome( row );


    // esecuzione_obbligatoria
    // --------------------------------------------------
    row = new classTRHtmlObject();


    // colonna di sinistra (label)
    td = new classTDHtmlObject();
    td.addAttribute( "width", "35%" );
    td.addAttribute( "class", "classTdLabelNoWidth" );
    td.appendSome( new classLabelHtmlObject( "", "", "leob" ) );
    row.appendSome( td );


    // colonna di destra (campo vero e proprio)
    td = new classTDHtmlObject();
    td.addAttribute( "class", "classTdField" );

    // prepara il campo
    if ( esame.esecuzione_obbligatoria == null )
    esame.esecuzione_obbligatoria = "";
    // The checkbox value is the stored flag, or "" when none was stored. The box is checked only
    // for "S", compared ignoring case.
    classInputHtmlObject esecuzione_obbligatoria = new classInputHtmlObject( "checkbox", "esecuzione_obbligatoria", esame.esecuzione_obbligatoria );
    // attiva il checkbox se necessario
    if ( esame.esecuzione_obbligatoria != null && esame.esecuzione_obbligatoria.equalsIgnoreCase( "S" ) )
      esecuzione_obbligatoria.setChecked( true );

    td.appendSome( esecuzione_obbligatoria );

    // campo hidden
    td.appendSome( new classInputHtmlObject( "hidden", "hesecuzione_obbligatoria", "" ) );
    row.appendSome( td );
    table.appendSome( row );


    // attivazione mdc
    // --------------------------------------------------
    row = new classTRHtmlObject();


    // colonna di sinistra (label)
    td = new classTDHtmlObject();
    td.addAttribute( "width", "35%" );
    td.addAttribute( "class", "classTdLabelNoWidth" );
    td.appendSome( new classLabelHtmlObject( "", "", "lmdc" ) );
    row.appendSome( td );


    // colonna di destra (campo vero e proprio)
    td = new classTDHtmlObject();
    td.addAttribute( "class", "classTdField" );

    // prepara il campo
    if ( esame.mdc_sino == null )
    esame.mdc_sino = "";
    // Same scheme as above: value is the stored flag or "", and the box is checked only for "S".
    classInputHtmlObject mdc_sino = new classInputHtmlObject( "checkbox", "mdc_sino", esame.mdc_sino );

    // attiva il checkbox se necessario
    if ( esame.mdc_sino != null && esame.mdc_sino.equalsIgnoreCase( "S" ) )
      mdc_sino.setChecked( true );

    td.appendSome( mdc_sino );

    // campo hidden
    td.appendSome( new classInputHtmlObject( "hidden", "hmdc_sino", "" ) );
    row.appendSome( td );
    table.appendSome( row );



    // ATTIVO
    // --------------------------------------------------
    row = new classTRHtmlObject();

    // colonna di sinistra (label)
    td = new classTDHtmlObject();
    td.addAttribute( "width", "35%" );
    td.addAttribute( "class", "classTdLabelNoWidth" );
    td.appendSome( new classLabelHtmlObject( "", "", "attivo" ) );
    row.appendSome( td );


    // colonna di destra (campo vero e proprio)
    td = new classTDHtmlObject();
    td.addAttribute( "class", "classTdField" );


    // prepara il campo
    if ( esame.attivo == null )
    esame.attivo = "";
    // Here the box is checked when the stored flag is "N", compared ignoring case, unlike the two
    // checkboxes above.
    classInputHtmlObject attivo = new classInputHtmlObject( "checkbox", "attivo", esame.attivo );
    // attiva il checkbox se necessario
    if ( esame.attivo != null && esame.attivo.equalsIgnoreCase( "N" ) )
      attivo.setChecked( true );


    td.appendSome( attivo );


    // campo hidden
    td.appendSome( new classInputHtmlObject( "hidden", "hattivo", "" ) );


    row.appendSome( td );
    table.appendSome( row );


    // aggiunge la tabella allo span
    span.appendSome( table );

    // crea dei campi hidden per inserire i codici MIN
    String val_cod_min = null;
    String val_esaminis_iden = null;

    // se sono presenti uno o piu codici MIN
    if( esame.arr_cod_min != null )
    {
      // usa il valore dell'elemento se presente, altrimenti un valore vuoto
      if( esame.arr_cod_min.size() >= 1 )
      {
        // Slot n takes element n-1 of both lists, so arr_esaminis_iden must hold at least as many
        // entries as arr_cod_min. A shorter list throws here, and the error surfaces as
        // RaltavikHttpException. Both elements are cast to String.
        val_cod_min = ( String )esame.arr_cod_min.get( 0 );
        val_esaminis_iden = ( String )esame.arr_esaminis_iden.get( 0 );
      }
      else
      {
        val_cod_min = "";
	      val_esaminis_iden = "empty";
      }
      span.appendSome( new classInputHtmlObject( "hidden", "hcod_min1", val_cod_min ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hIdenCodMin1", val_esaminis_iden ) );

      if( esame.arr_cod_min.size() >= 2 )
      {
        val_cod_min = ( String )esame.arr_cod_min.get( 1 );
        val_esaminis_iden = ( String )esame.arr_esaminis_iden.get( 1 );
      }
      else
      {
        val_cod_min = "";
	      val_esaminis_iden = "empty";
      }
      span.appendSome( new classInputHtmlObject( "hidden", "hcod_min2", val_cod_min ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hIdenCodMin2", val_esaminis_iden ) );

      if( esame.arr_cod_min.size() >= 3 )
      {
        val_cod_min = ( String )esame.arr_cod_min.get( 2 );
        val_esaminis_iden = ( String )esame.arr_esaminis_iden.get( 2 );
      }
      else
      {
        val_cod_min = "";
	      val_esaminis_iden = "empty";
      }
      span.appendSome( new classInputHtmlObject( "hidden", "hcod_min3", val_cod_min ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hIdenCodMin3", val_esaminis_iden ) );

      if( esame.arr_cod_min.size() >= 4 )
      {
        val_cod_min = ( String )esame.arr_cod_min.get( 3 );
        val_esaminis_iden = ( String )esame.arr_esaminis_iden.get( 3 );
      }
      else
      {
        val_cod_min = "";
	      val_esaminis_iden = "empty";
      }
      span.appendSome( new classInputHtmlObject( "hidden", "hcod_min4", val_cod_min ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hIdenCodMin4", val_esaminis_iden ) );

      if( esame.arr_cod_min.size() >= 5 )
      {
        val_cod_min = ( String )esame.arr_cod_min.get( 4 );
        val_esaminis_iden = ( String )esame.arr_esaminis_iden.get( 4 );
      }
      else
      {
        val_cod_min = "";
	      val_esaminis_iden = "empty";
      }
      span.appendSome( new classInputHtmlObject( "hidden", "hcod_min5", val_cod_min ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hIdenCodMin5", val_esaminis_iden ) );

      if( esame.arr_cod_min.size() >= 6 )
      {
        val_cod_min = ( String )esame.arr_cod_min.get( 5 );
        val_esaminis_iden = ( String )esame.arr_esaminis_iden.get( 5 );
      }
      else
      {
        val_cod_min = "";
	      val_esaminis_iden = "empty";
      }
      span.appendSome( new classInputHtmlObject( "hidden", "hcod_min6", val_cod_min ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hIdenCodMin6", val_esaminis_iden ) );

      if( esame.arr_cod_min.size() >= 7 )
      {
        val_cod_min = ( String )esame.arr_cod_min.get( 6 );
        val_esaminis_iden = ( String )esame.arr_esaminis_iden.get( 6 );
      }
      else
      {
        val_cod_min = "";
	      val_esaminis_iden = "empty";
      }
      span.appendSome( new classInputHtmlObject( "hidden", "hcod_min7", val_cod_min ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hIdenCodMin7", val_esaminis_iden ) );

      if( esame.arr_cod_min.size() >= 8 )
      {
        val_cod_min = ( String )esame.arr_cod_min.get( 7 );
        val_esaminis_iden = ( String )esame.arr_esaminis_iden.get( 7 );
      }
      else
      {
        val_cod_min = "";
	      val_esaminis_iden = "empty";
      }
      span.appendSome( new classInputHtmlObject( "hidden", "hcod_min8", val_cod_min ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hIdenCodMin8", val_esaminis_iden ) );

      if( esame.arr_cod_min.size() >= 9 )
      {
        val_cod_min = ( String )esame.arr_cod_min.get( 8 );
        val_esaminis_iden = ( String )esame.arr_esaminis_iden.get( 8 );
      }
      else
      {
        val_cod_min = "";
	      val_esaminis_iden = "empty";
      }
      span.appendSome( new classInputHtmlObject( "hidden", "hcod_min9", val_cod_min ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hIdenCodMin9", val_esaminis_iden ) );
    }
    else
    {
      // altrimenti ne inserisce nove vuoti
      span.appendSome( new classInputHtmlObject( "hidden", "hcod_min1", "" ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hcod_min2", "" ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hcod_min3", "" ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hcod_min4", "" ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hcod_min5", "" ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hcod_min6", "" ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hcod_min7", "" ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hcod_min8", "" ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hcod_min9", "" ) );


      span.appendSome( new classInputHtmlObject( "hidden", "hIdenCodMin1", "" ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hIdenCodMin2", "" ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hIdenCodMin3", "" ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hIdenCodMin4", "" ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hIdenCodMin5", "" ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hIdenCodMin6", "" ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hIdenCodMin7", "" ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hIdenCodMin8", "" ) );
      span.appendSome( new classInputHtmlObject( "hidden", "hIdenCodMin9", "" ) );
    }


    // The output is the header followed by the div. Nothing is returned if any step above throws.
    retVal = header_gest.toString() + span.toString();
  }
  catch( Exception e )
  {
    throw new RaltavikHttpException( getClass().getName() + ".write(): " + e.getMessage() );
  }

  return( retVal );
}

}
