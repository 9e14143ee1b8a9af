/*
 * Renders a collapsible parameter panel as one HTML string: a clickable header, then a hidden
 * table with two text fields and one checkbox. write() first loads the inherited fields through
 * loadInitValue on the connection from db. It then reads validita_login, validita_pw and
 * verifica_lungh_pw to fill the inputs. It returns the header markup followed by the div markup,
 * and the layer id div_sicur ties the header, the close button and the div together.
 */
package raltavik.raltavik_parametri_procedure;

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

public class ParametriSicurezza extends ParamProcLayout
{
   /**
    * Only the one-argument constructor sets this. write() dereferences it inside its try block, so
    * a null here ends write() in RaltavikHttpException.
    */
   private dbConnections db=null;

   
      public ParametriSicurezza() 
      {
         super();
      }
   
   

      public ParametriSicurezza(dbConnections db) 
      {
         super();
         this.db=db;
      }


   
      @Override
      public String write() throws RaltavikHttpException
      {
         try
         {
            // Runs first so the inherited fields are loaded before rendering. Any failure is
            // rethrown as RaltavikHttpException carrying only the message.
            loadInitValue(db.getWebConnection());
         }
         catch (Exception e)
         {
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
         }
         
         // Label dell'area
         classLabelHtmlObject labh=new classLabelHtmlObject("","","t8");
         // Clicking the header toggles div_sicur, the same id given to the div below. The close
         // button added next toggles it too.
         labh.addAttribute("onClick","javascript:ShowHideLayer('div_sicur');");
         classTabHeaderFooter tab=new classTabHeaderFooter(labh);
         // Label riferimento a layer HTML
         classDivHtmlObject dv=new classDivHtmlObject("div_sicur","display:none");         
         // Label con immagine pulsetre per effettuare la chiusura
         tab.addColumn("classButtonHeader",
                       new classDivButton(
                          "",
                          "pulsante",
                          "javascript:ShowHideLayer('div_sicur');",
                           "ac8",
                           "").toString());
         // The table stays hidden by display:none on div_sicur until ShowHideLayer shows it.
         classTableHtmlObject tb=new classTableHtmlObject("","classDataEntryTable");
         tb.addAttribute("cols","2");
         classTRHtmlObject tr=new classTRHtmlObject();
         classTDHtmlObject td=new classTDHtmlObject();
         td.addAttribute("class","classTdLabel");
         td.addAttribute("width","50%");
         td.appendSome(new classLabelHtmlObject("","","gvu"));
         tr.appendSome(td);
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdField");
         td.addAttribute("width","50%");
         // String.valueOf turns the inherited value into the text of the field, whatever its
         // declared type.
         classInputHtmlObject ih=new classInputHtmlObject("text","validita_login",
                                             String.valueOf(validita_login),"10","5");
         ih.addAttribute("id","validita_login");
         // When the field loses focus, the page script controlla_numero is called with this input.
         // write() itself does no check on the value.
         ih.addAttribute("onBlur","javascript:controlla_numero(this);");
         td.appendSome(ih);
         tr.appendSome(td);
         tb.appendSome(tr);
         tr=new classTRHtmlObject();
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdLabel");
         td.addAttribute("width","50%");
         td.appendSome(new classLabelHtmlObject("","","gvp"));
         tr.appendSome(td);
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdField");
         td.addAttribute("width","50%");
         ih=new classInputHtmlObject("text","validita_pw",
                                             String.valueOf(validita_pw),"10","5");
         ih.addAttribute("id","validita_pw");
         ih.addAttribute("onBlur","javascript:controlla_numero(this);"); 
         td.appendSome(ih);
         tr.appendSome(td);
         tb.appendSome(tr);
         // Label password
         tr=new classTRHtmlObject();
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdLabel");
         td.appendSome(new classLabelHtmlObject("","","lp"));
         tr.appendSome(td);
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdField");
         ih=new classInputHtmlObject("checkbox","verifica_lungh_pw","");
         // The box is checked only when the value equals S ignoring case. Null or any other value
         // leaves it unchecked.
         if(verifica_lungh_pw!=null && verifica_lungh_pw.equalsIgnoreCase("S"))
            ih.setChecked(true);
         ih.addAttribute("id","verifica_lungh_pw");
         td.appendSome(ih);
         // An empty hidden companion input follows the h-prefix naming used for checkboxes.
         td.appendSome(new classInputHtmlObject("hidden","hverifica_lungh_pw",""));
         tr.appendSome(td);
         tb.appendSome(tr);         
         dv.appendSome(tb);

         // The header markup comes first, then the div holding the table.
         return tab.toString()+dv.toString();
      }
}
