/*
 * Builds the HTML fragment for one user's details panel, made of a header that can be clicked to
 * collapse it and a div holding two data-entry tables. writeHtml first calls loadInitValue, then
 * reads the inherited login, description, tipo, livello and two date fields into inputs. The
 * operazione given to the constructor changes the output. "INS" keeps the login editable, and any
 * other value makes it read-only. "MOD" pre-checks the user-type radio, and "INS" or "MOD"
 * disables both date fields. The result is the header markup followed by the div markup.
 */
package raltavik.raltavik_gestione_utenti;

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

public class UTGestParUtenteLayout extends baseUser 
{
  
  /**
   * Holds the markup from the latest writeHtml call and is overwritten on each call.
   */
  private java.lang.String stringa = null;
  /**
   * Stays null with the no-arg constructor. Every check tests for null first, so null acts as
   * neither "INS" nor "MOD": the login is read-only, the dates are enabled and no user-type radio
   * is pre-checked.
   */
  private java.lang.String operazione = null;
  
  public UTGestParUtenteLayout() { super(); }
  
  /**
   * operazione is compared case-insensitively, so "ins" behaves like "INS".
   */
  public UTGestParUtenteLayout( String language, dbConnections db, String operazione ) 
   {
     super( language, db );
     this.operazione = operazione;
   }

  /**
   * Each call reloads the values and rebuilds every element from scratch, so repeated calls
   * reflect the current loaded data.
   */
  public String writeHtml() throws RaltavikHttpException
  {
    
    
    // Values must be loaded before any field below is read; a failure is rethrown as
    // RaltavikHttpException carrying only the message.
    try{ this.loadInitValue(); }
    catch(Exception ex){ ex.printStackTrace(); throw new RaltavikHttpException( ex.getMessage() );}
    
    
    
    classLabelHtmlObject label_t = new classLabelHtmlObject( "", "", "t4");
    label_t.addAttribute("onClick", "javascript:ShowHideLayer('div');");
                       
    classTabHeaderFooter header = new classTabHeaderFooter(label_t);             
    
    // The wrapper starts displayed and ends up containing both tables, in the order they are
    // appended at the end of the method.
    classDivHtmlObject div = new classDivHtmlObject( "div", "display='block'" );
    
    header.addColumn( "classButtonHeader", new classDivButton( "", "pulsante", "javascript:ShowHideLayer('div');", "ac4", "").toString());
    
    // aggiungo la tabella per l'utente--------------------------------------------
    classTableHtmlObject table = new classTableHtmlObject( "", "classDataEntryTable" );
    // Each row pairs a 30% label cell with a 70% field cell.
    table.addAttribute("cols","2");
             
    classTRHtmlObject tr_1 = new classTRHtmlObject();
             
    classTDHtmlObject td_field_1         = new classTDHtmlObject();
    td_field_1.addAttribute("class","classTdField");
    td_field_1.addAttribute("width","70%");
    
    classTDHtmlObject td_label_1         = new classTDHtmlObject();
    td_label_1.addAttribute("class","classTdLabel");
    td_label_1.addAttribute("width","30%");
    
    // Replacing null with "" also changes the inherited field, so later reads of login see ""
    // instead of null.
    if( this.login == null ) this.login = "";        
    classInputHtmlObject text_1 = new classInputHtmlObject( "text", "webuser", this.login, "70", "30");
    // Only "INS" leaves the login editable and runs controlla_webuser on blur. Any other mode,
    // null included, makes it read-only and attaches the check to onChange instead.
    if ((this.operazione!=null) && (this.operazione.equalsIgnoreCase("INS"))){
        text_1.addAttribute("onBlur", "javascript:controlla_webuser();"); 
    }else{
        text_1.addAttribute("onChange", "javascript:controlla_webuser();");
        text_1.setReadOnly(true);
    }
    
    
    
    td_label_1.appendSome( new classLabelHtmlObject("", "", "l6"));
    td_field_1.appendSome( text_1 );

    tr_1.appendSome( td_label_1 );
    tr_1.appendSome( td_field_1 );
    
    
    classTRHtmlObject tr_1_1 = new classTRHtmlObject();
             
    classTDHtmlObject td_field_1_1         = new classTDHtmlObject();
    td_field_1_1.addAttribute("class","classTdField");
    td_field_1_1.addAttribute("width","70%");
    
    classTDHtmlObject td_label_1_1         = new classTDHtmlObject();
    td_label_1_1.addAttribute("class","classTdLabel");
    td_label_1_1.addAttribute("width","30%");
    
    // Same normalisation as for login, and it also changes the inherited description field.
    if( this.description == null ) this.description = "";
    classInputHtmlObject text_1_1 = new classInputHtmlObject( "text", "nome_per", this.description, "70", "60");
    text_1_1.addAttribute("onChange","javascript:canc_iden(1);");
    // On blur the value is upper-cased before the TAB_PER lookup, so " rossi" is sent as " ROSSI".
    // The script reaches the field as document.frm_web.nome_per, so the form must be named frm_web
    // and this input's name must stay "nome_per".
    text_1_1.addAttribute("onBlur","javascript:this.value=this.value.toUpperCase();apri_scan_db('TAB_PER',document.frm_web.nome_per.value); ");
    td_field_1_1.appendSome( text_1_1 );
    
    // The link runs the same lookup but skips the upper-casing step, so it sends the value exactly
    // as typed.
    classAHtmlObject aHtml5 = new classAHtmlObject("javascript:apri_scan_db('TAB_PER',document.frm_web.nome_per.value);");
    aHtml5.addAttribute("id","l45");
    
    td_label_1_1.appendSome( aHtml5 );
    tr_1_1.appendSome( td_label_1_1 );
    tr_1_1.appendSome( td_field_1_1 );
    
    // aggiungo la tabella per il tipo di utente-------------------------------
    classTableHtmlObject table_3 = new classTableHtmlObject( "", "classDataEntryTable" );
    // Five columns: one label cell plus one cell for each of the four user-type radios.
    table_3.addAttribute("cols","5");
    
    classTRHtmlObject tr_3_4 = new classTRHtmlObject();
    
    classTDHtmlObject td_1_4_3 = new classTDHtmlObject();
    td_1_4_3.addEvent("class","classTdLabelNoWidth");
    td_1_4_3.addAttribute("width","30%");      
    
    //scelta del tipo di utente
    classTDHtmlObject td2_1_3 = new classTDHtmlObject();
    td2_1_3.addEvent("class","classTdFieldUte");
    
    classTDHtmlObject td3_1_3 = new classTDHtmlObject();
    td3_1_3.addEvent("class","classTdFieldUte");
    
    classTDHtmlObject td4_1_3 = new classTDHtmlObject();
    td4_1_3.addEvent("class","classTdFieldUte");
    
    classTDHtmlObject td5_1_3 = new classTDHtmlObject();
    td5_1_3.addEvent("class","classTdFieldUte"); 
    
    td_1_4_3.appendSome(new classLabelHtmlObject("", "", "l7"));
    
    classInputHtmlObject radio_3_4_M = new classInputHtmlObject( "radio", "tipo_utente", "M");
    classInputHtmlObject radio_3_4_T = new classInputHtmlObject( "radio", "tipo_utente", "T");
    classInputHtmlObject radio_3_4_I = new classInputHtmlObject( "radio", "tipo_utente", "I");
    classInputHtmlObject radio_3_4_O = new classInputHtmlObject( "radio", "tipo_utente", "O");
    
    // A radio is pre-checked only in "MOD" with a non-blank tipo. The match ignores case but does
    // not trim, so "t" checks T, while " M" or any value outside M/T/I/O checks none.
    if((this.operazione!=null) && (this.operazione.equalsIgnoreCase("MOD"))&&
            (this.tipo!=null) && (!this.tipo.trim().equalsIgnoreCase(""))){
        if (tipo.equalsIgnoreCase("M"))
            radio_3_4_M.setChecked(true);
        if (tipo.equalsIgnoreCase("T"))
            radio_3_4_T.setChecked(true);
        if (tipo.equalsIgnoreCase("I"))
            radio_3_4_I.setChecked(true);
        if (tipo.equalsIgnoreCase("O"))
            radio_3_4_O.setChecked(true);
    }
    // All four radios are disabled in every mode, so the user type can only be shown here. By the
    // HTML standard, browsers do not submit disabled inputs with the form.
    radio_3_4_M.setDisabled(true);
    radio_3_4_T.setDisabled(true);
    radio_3_4_I.setDisabled(true);
    radio_3_4_O.setDisabled(true);   
    classLabelHtmlObject label_for_homepage_3_1 = new classLabelHtmlObject("","","l8");
    classLabelHtmlObject label_for_homepage_3_2 = new classLabelHtmlObject("","","l9");
    classLabelHtmlObject label_for_homepage_3_3 = new classLabelHtmlObject("","","l10");
    classLabelHtmlObject label_for_homepage_3_4 = new classLabelHtmlObject("","","l11");
    
    // Each cell holds a radio followed by its label, joined as plain strings.
    td2_1_3.appendSome( radio_3_4_M.toString() + label_for_homepage_3_1.toString() );
    td3_1_3.appendSome( radio_3_4_T.toString() + label_for_homepage_3_2.toString() );
    td4_1_3.appendSome( radio_3_4_I.toString() + label_for_homepage_3_3.toString() );
    td5_1_3.appendSome( radio_3_4_O.toString() + label_for_homepage_3_4.toString() );
                   
    tr_3_4.appendSome( td_1_4_3 );
    tr_3_4.appendSome( td2_1_3 );
    tr_3_4.appendSome( td3_1_3 );
    tr_3_4.appendSome( td4_1_3 );
    tr_3_4.appendSome( td5_1_3 );

    
    classTRHtmlObject tr_3_1 = new classTRHtmlObject();
             
    classTDHtmlObject td_field_3_1         = new classTDHtmlObject();
    td_field_3_1.addEvent("class","classTdFieldUte");
    
    classTDHtmlObject td_label_3_1         = new classTDHtmlObject();
    td_label_3_1.addEvent("class","classTdLabelNoWidth");
    td_label_3_1.addAttribute("width","30%");
    
    td_label_3_1.appendSome( new classLabelHtmlObject("", "", "l12"));
    
    classInputHtmlObject radio_3_3 = new classInputHtmlObject( "radio", "livello", "0");
    classInputHtmlObject radio_3_4 = new classInputHtmlObject( "radio", "livello", "1");
    // Unlike the user type, the level is pre-checked in any mode, provided tipo is non-blank.
    // livello must be exactly "0" or "1", and these radios stay enabled.
    if((this.livello!=null) && (this.tipo!=null) && (!this.tipo.trim().equalsIgnoreCase(""))){
        if (livello.equalsIgnoreCase("0"))
            radio_3_3.setChecked(true);
        if (livello.equalsIgnoreCase("1"))
            radio_3_4.setChecked(true);
    }
    classLabelHtmlObject label_livello_0 = new classLabelHtmlObject("","","l13");
    classLabelHtmlObject label_livello_1 = new classLabelHtmlObject("","","l14");
    
    td_field_3_1.appendSome( radio_3_3.toString() + label_livello_0.toString() );
    classTDHtmlObject td_field_3_2         = new classTDHtmlObject();
    // A span of 3 makes the level row 1 + 1 + 3 = 5 cells wide, matching cols=5 on this table.
    td_field_3_2.addAttribute("colspan","3");
    td_field_3_2.addEvent("class","classTdFieldUte");
    td_field_3_2.appendSome( radio_3_4.toString() + label_livello_1.toString() );

    //---------------------------------------------------------------------------------
    
    tr_3_1.appendSome( td_label_3_1 );
    tr_3_1.appendSome( td_field_3_1 );
    tr_3_1.appendSome( td_field_3_2 );
    
    //aggiungo data ultimo accesso-------------------------------------------------
    classTRHtmlObject tr_5 = new classTRHtmlObject();
             
    classTDHtmlObject td_label_5         = new classTDHtmlObject();
    td_label_5.addEvent("class","classTdLabel");
    td_label_5.addAttribute("width","30%");
        
    classTDHtmlObject td_field_5         = new classTDHtmlObject();
    td_field_5.addEvent("class","classTdField");
    td_field_5.addAttribute("width","70%");
    
    classInputHtmlObject text5 = null;
    // With no date the field value is ""; otherwise it is the date's toString().
    if (data_ultimo_utilizzo==null)
        text5 = new classInputHtmlObject( "text", "last_access", "", "70");
    else text5 = new classInputHtmlObject( "text", "last_access", data_ultimo_utilizzo.toString(), "", "70");
    td_label_5.appendSome( new classLabelHtmlObject("", "", "l15"));
    // The date is disabled in "INS" and "MOD". Any other mode, or null, leaves it enabled.
    if((this.operazione!=null) && ((this.operazione.equalsIgnoreCase("INS")) || (this.operazione.equalsIgnoreCase("MOD")))) {
        text5.setDisabled(true);
    }    
    td_field_5.appendSome( text5 );
    
    //aggiungo ultimo cambiamento password---------------------------------------------        
    classTDHtmlObject td_label_6         = new classTDHtmlObject();
    td_label_6.addEvent("class","classTdLabel");
    td_label_6.addAttribute("width","30%");
    
    classTDHtmlObject td_field_6         = new classTDHtmlObject();
    td_field_6.addEvent("class","classTdField");
    td_field_6.addAttribute("width","70%");
    
    classInputHtmlObject text6 = null;
    // Built the same way as the last-access field: an empty value when there is no date, otherwise
    // the date's toString().
    if (data_inserimento_pw==null)
        text6 = new classInputHtmlObject( "text", "last_password", "", "70");
    else text6 = new classInputHtmlObject( "text", "last_password", data_inserimento_pw.toString(), "", "70");
    td_label_6.appendSome( new classLabelHtmlObject("", "", "l16"));
    if((this.operazione!=null) && ((this.operazione.equalsIgnoreCase("INS")) || (this.operazione.equalsIgnoreCase("MOD")))) {
        text6.setDisabled(true);
    }
    td_field_6.appendSome( text6 );
    //---------------------------------------------------------------------------------
    
    tr_5.appendSome( td_label_5 );
    tr_5.appendSome( td_field_5 );
    
    classTRHtmlObject tr_6 = new classTRHtmlObject();
    tr_6.appendSome( td_label_6 );
    tr_6.appendSome( td_field_6 );
    
    // Rows appear as login, name, last access, then last password change.
    table.appendSome( tr_1 );
    table.appendSome( tr_1_1 );
    //aggiungo ultimo utilizzo e ultimo cambiamento password
    table.appendSome( tr_5 );
    table.appendSome( tr_6 );
    
    
    table_3.appendSome( tr_3_4 );
    table_3.appendSome( tr_3_1 );
    //--------------------------------------------------------------------------------
    
    div.appendSome( table );
    div.appendSome( table_3 );
        
    
    
    
    // The header comes before the div; the string is kept in stringa and returned.
    stringa = header.toString()+div.toString();
    return stringa;
    
  }
    
}
