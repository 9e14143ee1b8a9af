/*
 * Renders a collapsible parameter panel as one HTML string: a clickable header, then a hidden
 * two-column table of checkboxes, text fields and a radio pair. write() first hands the connection
 * from db to the inherited loadInitValue, which fills the inherited fields this form reads. It
 * then builds each row as a label cell and a field cell, setting checked states and text values
 * from those fields. It returns the header markup joined to the div markup. The layer id
 * div_ref_med_nucl links the header, the close button and the div.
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

public class ParametriRefertoMedNucl extends ParamProcLayout
{
   /**
    * Source of the connection used by write(). It stays null unless the one-argument constructor
    * is used.
    */
   private dbConnections db=null;

   
      public ParametriRefertoMedNucl() 
      {
         super();
      }
   
   

      /**
       * Only this constructor sets db. write() calls db.getWebConnection(), so an instance built
       * with the no-argument constructor ends write() in RaltavikHttpException.
       */
      public ParametriRefertoMedNucl(dbConnections db) 
      {
         super();
         this.db=db;
      }


   
      @Override
      public String write() throws RaltavikHttpException
      {
         try
         {
            // Must run before any field below is read, because every checked state and text value
            // comes from the inherited fields it loads. Any exception, checked or not, is rethrown
            // as RaltavikHttpException carrying only its message.
            loadInitValue(db.getWebConnection());
         }
         catch (Exception e)
         {
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
         }
         
         // Label dell'area
         classLabelHtmlObject labh=new classLabelHtmlObject("","","t10");
         // Clicking the header label toggles the layer whose id is given to the div below, so the
         // two strings must stay equal.
         labh.addAttribute("onClick","javascript:ShowHideLayer('div_ref_med_nucl');");
         classTabHeaderFooter tab=new classTabHeaderFooter(labh);
         // Label riferimento a layer HTML
         classDivHtmlObject dv=new classDivHtmlObject("div_ref_med_nucl","display:none");
         // Label con immagine pulsetre per effettuare la chiusura
         tab.addColumn("classButtonHeader",
                       new classDivButton(
                          "",
                          "pulsante",
                          "javascript:ShowHideLayer('div_ref_med_nucl');",
                           "ac10",
                           "").toString());
         // The div starts with display:none, so this table stays hidden until the header or the
         // close button in the extra header column calls ShowHideLayer on div_ref_med_nucl.
         classTableHtmlObject tb=new classTableHtmlObject("","classDataEntryTable");
         tb.addAttribute("cols","2");
         classTRHtmlObject tr=new classTRHtmlObject();
         classTDHtmlObject td=new classTDHtmlObject();
         td.addAttribute("class","classTdLabel");
         td.addAttribute("width","50%");
         // The label text comes from the key mn1 passed to classLabelHtmlObject. Keys mn2 through
         // mn10 follow the same pattern of a label cell followed by a field cell.
         td.appendSome(new classLabelHtmlObject("","","mn1"));
         tr.appendSome(td);
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdField");
         td.addAttribute("width","50%");
         classInputHtmlObject ih=new classInputHtmlObject("checkbox","mnneltesto","");
         // The box is checked only when the inherited value equals S ignoring case. For example
         // "s" checks it, while null, "" or "N" leave it unchecked.
         if(mnneltesto!=null && mnneltesto.equalsIgnoreCase("S")) ih.setChecked(true);
         td.appendSome(ih);
         // An empty hidden input named with an h prefix sits beside the checkbox. Every checkbox
         // row below repeats this pairing.
         td.appendSome(new classInputHtmlObject("hidden","hmnneltesto",""));
         tr.appendSome(td);
         tb.appendSome(tr);
         // Presenza data referta
         tr=new classTRHtmlObject();
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdLabel");
         td.appendSome(new classLabelHtmlObject("","","mn2"));
         tr.appendSome(td);
         
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdField");
         ih=new classInputHtmlObject("checkbox","mn_data_presente","");
         ih.addAttribute("id","mn_data_presente");
         if(mn_data_presente!=null && mn_data_presente.equalsIgnoreCase("S"))
            ih.setChecked(true);
         td.appendSome(ih);
         td.appendSome(new classInputHtmlObject("hidden","hmn_data_presente",""));
         tr.appendSome(td);
         tb.appendSome(tr);
         // Label data
         tr=new classTRHtmlObject();
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdLabel");
         td.appendSome(new classLabelHtmlObject("","","mn3"));
         tr.appendSome(td);
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdField");
         // A null value is replaced by an empty string and written back to the inherited field.
         // The input therefore gets an empty value, and the field stays changed after write()
         // returns.
         if(mn_label_data==null) mn_label_data="";
         td.appendSome(new classInputHtmlObject("text","mn_label_data",
                                                  mn_label_data,"30","29"));
         tr.appendSome(td);
         tb.appendSome(tr);
         // Data a capo
         tr=new classTRHtmlObject();
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdLabel");
         td.appendSome(new classLabelHtmlObject("","","mn4"));
         tr.appendSome(td);
         
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdField");
         ih=new classInputHtmlObject("checkbox","mn_data_a_capo","");
         ih.addAttribute("id","mn_data_a_capo");
         if(mn_data_a_capo!=null && mn_data_a_capo.equalsIgnoreCase("S"))
            ih.setChecked(true);
         td.appendSome(ih);
         ih=new classInputHtmlObject("hidden","hmn_data_a_capo","");
         ih.addAttribute("id","hmn_data_a_capo");
         td.appendSome(ih);
         tr.appendSome(td);
         tb.appendSome(tr);
         // Label materiali
         tr=new classTRHtmlObject();
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdLabel");
         td.appendSome(new classLabelHtmlObject("","","mn5"));
         tr.appendSome(td);
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdField");
         // Uses the same null-to-empty substitution as mn_label_data, and it also writes back to
         // the inherited field.
         if(mn_label_mat==null) mn_label_mat="";
         ih=new classInputHtmlObject("text","mn_label_mat",
                                                 mn_label_mat,"30","29");
         ih.addAttribute("id","mn_label_mat");
         td.appendSome(ih);
         tr.appendSome(td);
         tb.appendSome(tr);
         // Label materiali (ordine quantita')
         tr=new classTRHtmlObject();
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdLabel");
         td.appendSome(new classLabelHtmlObject("","","mn6"));
         tr.appendSome(td);
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdField");
         // Both radios share the name mn_ordine_mat, so the browser allows only one to be
         // selected. Clicking either one copies its value, Q or D, into the hidden hmn_ordine_mat
         // of form_par.
         ih=new classInputHtmlObject("radio","mn_ordine_mat","Q");
         ih.addAttribute("onClick","javascript:document.form_par.hmn_ordine_mat.value=this.value;");
         // Matching ignores case: a stored "q" checks this radio and "d" checks the next one. Null
         // or any other value leaves both unchecked.
         if(mn_ordine_mat!=null && mn_ordine_mat.equalsIgnoreCase("Q")) ih.setChecked(true);
         td.appendSome(ih);
         tr.appendSome(td);
         tb.appendSome(tr);
         // Label materiali (ordine denominazione)
         tr=new classTRHtmlObject();
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdLabel");
         td.appendSome(new classLabelHtmlObject("","","mn7"));
         tr.appendSome(td);
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdField");
         ih=new classInputHtmlObject("radio","mn_ordine_mat","D");
         ih.addAttribute("onClick","javascript:document.form_par.hmn_ordine_mat.value=this.value;");
         if(mn_ordine_mat!=null && mn_ordine_mat.equalsIgnoreCase("D")) ih.setChecked(true);
         td.appendSome(ih);
         // This single hidden hmn_ordine_mat appears only in the second radio row, but the onClick
         // handlers of both radios write to it. It starts empty until a radio is clicked.
         ih=new classInputHtmlObject("hidden","hmn_ordine_mat","");
         ih.addAttribute("id","hmn_ordine_mat");
         td.appendSome(ih);
         tr.appendSome(td);
         tb.appendSome(tr);
         // Stampa label referti a esami ?
         tr=new classTRHtmlObject();
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdLabel");         
         td.appendSome(new classLabelHtmlObject("","","mn8"));
         tr.appendSome(td);
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdField");
         ih=new classInputHtmlObject("checkbox","mn_label_esami","");
         ih.addAttribute("id","mn_label_esami");
         if(mn_label_esami!=null && mn_label_esami.equalsIgnoreCase("S"))
            ih.setChecked(true);
         td.appendSome(ih);
         ih=new classInputHtmlObject("hidden","hmn_label_esami","");
         ih.addAttribute("id","hmn_label_esami");
         td.appendSome(ih);
         tr.appendSome(td);
         tb.appendSome(tr);
         // Label referti
         tr=new classTRHtmlObject();
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdLabel");
         td.appendSome(new classLabelHtmlObject("","","mn9"));
         tr.appendSome(td);
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdField");
         // Uses the same null-to-empty substitution, written back to the inherited
         // mn_label_referto.
         if(mn_label_referto==null) mn_label_referto="";
         td.appendSome(new classInputHtmlObject("text","mn_label_referto",
                                                 mn_label_referto,"30","29"));
         tr.appendSome(td);
         tb.appendSome(tr);
         // Separa righe 
         tr=new classTRHtmlObject();
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdLabel");         
         td.appendSome(new classLabelHtmlObject("","","mn10"));
         tr.appendSome(td);
         td=new classTDHtmlObject();
         td.addAttribute("class","classTdField");
         ih=new classInputHtmlObject("checkbox","mn_separa","");
         ih.addAttribute("id","mn_separa");
         if(mn_separa!=null && mn_separa.equalsIgnoreCase("S"))
            ih.setChecked(true);
         td.appendSome(ih);
         td.appendSome(new classInputHtmlObject("hidden","hmn_separa",""));
         tr.appendSome(td);
         tb.appendSome(tr);
         // Only the finished table goes into the div. The header stays separate in tab.
         dv.appendSome(tb);

         // The header markup comes first, then the hidden div, so the toggle header renders above
         // the panel it opens.
         return tab.toString()+dv.toString();
      }
}
