/*
 * Builds the HTML for a collapsible settings panel and returns it as one string. The panel has a
 * header with a toggle label and a close button, plus a hidden div holding a two-column form. The
 * form has a checkbox, a select filled from tab_aetitle, and two text inputs, all pre-set from the
 * basePC fields. Rows are read through the passed dbConnections within the single call to
 * write_layer. That call needs no prior setup beyond a usable connection.
 */
package raltavik.configura_pc;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.basePC;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.TableColumn;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

import rendaBex.classStringUtil;

public class CSincronizzazioneWX
{
	public CSincronizzazioneWX()
	{
	}
  /**
   * Reads every row of tab_aetitle to fill the select. Any database failure is printed and
   * rethrown as RaltavikHttpException, so partial HTML is never returned.
   */
  public String write_layer(basePC oBasePC,dbConnections oDC) throws RaltavikHttpException
  {
    classTDHtmlObject oTd = null;
    classTRHtmlObject oTr = null;
    classInputHtmlObject oInput = null;
    classSelectHtmlObject oSel = null;

      /*definizione object*/
      classLabelHtmlObject oLabelTwx = new classLabelHtmlObject("","","twx");

      // The label, the close button and oLayer all use the id 'div_wx', so renaming the div means
      // changing all three strings together.
      oLabelTwx.addAttribute("onClick", "javascript:ShowHideLayer('div_wx');");

      // The label becomes the header content and the close button is added to it as a column, so
      // the header renders separately from the hidden layer.
      classTabHeaderFooter oTab = new classTabHeaderFooter(oLabelTwx);
      classDivHtmlObject oLayer = new classDivHtmlObject("div_wx","display:none");

      //aggiungo al layer il bottone di chiusura del layer
      classDivButton oBt = new classDivButton("", "pulsante", "javascript:ShowHideLayer('div_wx');", "acwx", "");
      oTab.addColumn(
              "classButtonHeader",
              oBt.toString());

      classTableHtmlObject oTabEmbedded = new classTableHtmlObject("", "classDataEntryTable");
      // Two columns match the 35% label cell and 65% field cell that every row below adds.
      oTabEmbedded.addAttribute("cols","2");

      oTr = new classTRHtmlObject();
      oTd = new classTDHtmlObject();
      oTd.addAttribute("class", "classTdLabel");
      oTd.addAttribute("width", "35%");

      oTd.appendSome(new classLabelHtmlObject("","","abwx"));
      oTr.appendSome(oTd);

      oTd = new classTDHtmlObject();
      oTd.addAttribute("class", "classTdField");
      oTd.addAttribute("width", "65%");
      oInput = new classInputHtmlObject("checkbox", "ABILITA_SYNC_VE", "", "");

      // Only "S" in any case checks the box; null, "N" or any other value leaves it unchecked.
      if(oBasePC.ABILITA_SYNC_VE != null && oBasePC.ABILITA_SYNC_VE.equalsIgnoreCase("S"))
          oInput.setChecked(true);

      // A hidden input with an empty value is rendered in the same cell right after the checkbox.
      classInputHtmlObject oH = new classInputHtmlObject("hidden","hABILITA_SYNC_VE", "");

      oTd.appendSome(oInput);
      oTd.appendSome(oH);

      oTr.appendSome(oTd);

      oTabEmbedded.appendSome(oTr);

      oTr = new classTRHtmlObject();
      oTd = new classTDHtmlObject();
      oTd.addAttribute("width", "35%");
      oTd.addAttribute("class", "classTdLabel");
      oTd.appendSome(new classLabelHtmlObject("","","aetve"));

      oTr.appendSome(oTd);
      oTd = new classTDHtmlObject();
      oTd.addAttribute("width", "65%");
      oTd.addAttribute("class", "classTdFieldUte");
      oSel = new classSelectHtmlObject("IDEN_AETITLE_VE");
      oSel.addAttribute("style","width:50%");
      // This blank option is always the first entry, before any database row.
      oSel.addOption("");

      String[] elements = null;
      long[] idens = null;
      long numberRows = 0;
      TableResultSet oTRS = null;
      TableColumn oTC = null;

      try
      {
        oTRS = new TableResultSet();
        oTC = new TableColumn();
        // This first query is used only for its row count, which sizes both arrays; the options
        // themselves come from the second query at the next getSelectColumns call.
        oTC.getRows(oDC.getDataConnection(), "*", "tab_aetitle");
        numberRows = oTC.numberRows;

        // The long row count goes through a String, so a count beyond int range makes parseInt
        // throw, and the catch turns that into RaltavikHttpException.
        elements = new String[Integer.parseInt(String.valueOf(numberRows))];
        idens = new long[Integer.parseInt(String.valueOf(numberRows))];

        // Closing and nulling here keeps the finally block from closing the same object a second
        // time.
        oTC.close();
        oTC = null;

        oTRS.getSelectColumns(oDC.getDataConnection(), "*", "tab_aetitle");

        int i = 0;
        // The loop stops at whichever ends first, the result set or the counted size. If the
        // second query returns fewer rows than counted, the remaining slots keep null and 0.
        while(oTRS.rs.next() && i < numberRows)
        {
          elements[i] = oTRS.rs.getString("descr");
          idens[i] = oTRS.rs.getLong("iden");
          i++;
        }

        oTRS.close();
        oTRS = null;
      }
      catch(Exception e)
      {
        e.printStackTrace();
        throw new RaltavikHttpException(e.getMessage());
      }
      finally
      {
        // Only objects not already nulled are closed here, which happens when the try block threw.
        // Close failures are printed and swallowed so the original exception still propagates.
        try
        {
          if(oTC != null)
            oTC.close();
          if(oTRS != null)
            oTRS.close();
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
      }

      if(elements != null)
      {
        // This loop runs over the full array length, not over the number of rows actually read.
        for(int i = 0; i < elements.length; i++)
        {
          // A row is selected when its iden equals IDEN_AETITLE_VE; for example, with
          // IDEN_AETITLE_VE 7 the row with iden 7 is marked selected. Duplicate idens would all be
          // marked.
          if(idens[i] == oBasePC.IDEN_AETITLE_VE)
            oSel.addOption(String.valueOf(idens[i]), elements[i], true);
          else
            oSel.addOption(String.valueOf(idens[i]), elements[i], false);
        }
      }

      // A second blank option is appended after the rows. It is selected when IDEN_AETITLE_VE is
      // 0, e.g. for a configuration with no AE title set.
      if(oBasePC.IDEN_AETITLE_VE != 0)
        oSel.addOption("","", false);
      else
        oSel.addOption("","", true);

      oTd.appendSome(oSel);
      oTr.appendSome(oTd);
      oTabEmbedded.appendSome(oTr);

      oTr = new classTRHtmlObject();
      oTd = new classTDHtmlObject();
      oTd.addAttribute("class", "classTdLabel");
      oTd.addAttribute("width", "35%");

      oTd.appendSome(new classLabelHtmlObject("","","urlve"));
      oTr.appendSome(oTd);
      oTd = new classTDHtmlObject();
      oTd.addAttribute("class", "classTdField");
      oTd.addAttribute("width", "65%");

      oTd.appendSome(new classInputHtmlObject("text", "URL_VE", classStringUtil.checkNull(oBasePC.URL_VE), "100", "1000"));
      oTr.appendSome(oTd);

      oTabEmbedded.appendSome(oTr);

      oTr = new classTRHtmlObject();
      oTd = new classTDHtmlObject();
      oTd.addAttribute("class", "classTdLabel");
      oTd.addAttribute("width", "35%");

      oTd.appendSome(new classLabelHtmlObject("","","webve"));
      oTr.appendSome(oTd);
      oTd = new classTDHtmlObject();
      oTd.addAttribute("class", "classTdField");
      oTd.addAttribute("width", "65%");

      oTd.appendSome(new classInputHtmlObject("text", "WEBSYSV_JS_OBJECT", classStringUtil.checkNull(oBasePC.WEBSYSV_JS_OBJECT), "100", "100"));
      oTr.appendSome(oTd);

      oTabEmbedded.appendSome(oTr);

      oLayer.appendSome(oTabEmbedded);

      // The header markup comes first, then the layer it toggles; both are needed for the label to
      // have a target.
      return oTab.toString() + oLayer.toString();
  }
}
