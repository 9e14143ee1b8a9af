/*
 * Builds a parameter panel with a single text field, PH_DimCar, filled from the inherited
 * ph_dimcar, plus a footer with save and close buttons. writeHtml builds pieces in this order:
 * header, a hidden div "div8" holding the table, then the footer, collecting them in stringa.
 * loadInitValue is called partway through, before ph_dimcar is read. If it fails, the method
 * throws RaltavikHttpException after stringa already holds the header.
 */
package raltavik.raltavik_gestione_utenti;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.dbConnections;

public class UTParametriPOCXLayout extends baseUser 
{
  
  /**
   * Holds the markup from the latest writeHtml call and is overwritten on each call.
   */
  private String stringa = null;
  
  public UTParametriPOCXLayout() { super(); }
  
  public UTParametriPOCXLayout( String language, dbConnections db) 
   {
     super( language, db );
   }

  public String writeHtml() throws RaltavikHttpException
  {  
    classLabelHtmlObject label_t = new classLabelHtmlObject( "", "", "t6");
    // Both this click and the header button target "div8", the id of the div created below, so the
    // three must stay in step.
    label_t.addAttribute("onClick", "javascript:ShowHideLayer('div8');");
                        
    classTabHeaderFooter header = new classTabHeaderFooter(label_t);
    
    // Starts hidden, so the parameter field shows only after the header is toggled.
    classDivHtmlObject draw_3 = new classDivHtmlObject( "div8", "display:none" );
    
    header.addColumn( "classButtonHeader", new classDivButton( "", "pulsante", "javascript:ShowHideLayer('div8');", "ac6", "").toString());
    
    // stringa takes the header here, and the div and footer are appended at the end of the method.
    stringa = header.toString();
    
    classTableHtmlObject table1 = new classTableHtmlObject( "", "classDataEntryTable" );
    table1.addAttribute("cols","2");
    
             
    classTRHtmlObject tr_3 = new classTRHtmlObject();
             
    classTDHtmlObject td_label_3         = new classTDHtmlObject();
    td_label_3.addEvent("class","classTdLabel");
    td_label_3.addAttribute("width","30%");
    
    classTDHtmlObject td_field_3         = new classTDHtmlObject();
    td_field_3.addEvent("class","classTdField");
    td_field_3.addAttribute("width","70%");
    
    // CARICO I VALORI DEI PARAMETRI DA DB 
    try{ this.loadInitValue(); }
    catch(Exception ex){ ex.printStackTrace(); throw new RaltavikHttpException( ex.getMessage() );}
    //----------------------------------------------------------------------------------------------
    if(this.ph_dimcar == null) this.ph_dimcar = "";
    td_label_3.appendSome( new classLabelHtmlObject("", "", "l18"));
    // ph_dimcar has just been turned from null into "". The input uses PH_DimCar as both its name
    // and its id.
    classInputHtmlObject text = new classInputHtmlObject( "text", "PH_DimCar", this.ph_dimcar, "70","20");
    text.addEvent("id","PH_DimCar");
    
    td_field_3.appendSome( text );
    
    
    tr_3.appendSome( td_label_3 );
    tr_3.appendSome( td_field_3 );
    //---------------------------------------------------------------------------------
    
    table1.appendSome( tr_3 );
    
    draw_3.appendSome( table1 );
   
    //FORMATTO LA PARTE FINALE DEL DRAW-------------------------
   
    classTabHeaderFooter footer = new classTabHeaderFooter("&nbsp;");
    // The footer is given its own CSS classes, with "&nbsp;" as its caption.
    footer.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
    // The first footer button runs salva() and the second runs chiudi(), in that order.
    classDivButton button_print = new classDivButton("", "pulsante", "javascript:salva();", "registra", "");
    classDivButton button_close = new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "");
    footer.addColumn( "classButtonHeader", button_print.toString());
    footer.addColumn( "classButtonHeader", button_close.toString());
    //----------------------------------------------------------
    
    
    stringa =  stringa+draw_3.toString() +footer.toString();
    
    return stringa;
    
  }
    
}
