package raltavik.GestioneAnagrafica;

import org.apache.ecs.html.A;
import org.apache.ecs.html.Input;
import org.apache.ecs.html.Label;
import org.apache.ecs.html.TD;
import org.apache.ecs.html.TR;
import org.apache.ecs.html.Table;

/**
 * Classe di servizio per la costruzione dei campi appartenenti alla
 * scheda anagraphica del paziente
 * @see CAnagData
 */

public class CSchedaAnagWin
{
	/**
	 * Crea un campo di testo + pulsante cuente riferimento
	 * alla finesta di ricerca del paziente
	 * @param a_strNomeLink Nome di riferimento al link
	 * @param a_strLabel Label del campo visualizzato
	 * @param a_strNomeCampoFormIden Nome del campo al quale verrà associato
	 *                               l'indentificativo del reocrd in db
	 * @param a_strValoreCampoFormIden Valore del campo al quale verrà associato
	 *                                 l'indentificativo del reocrd in db
	 * @param a_strNomeCampoFormVal Nome della stringa contenente il valore 
	 *                              da visualizzare all'interno del campo di testo
	 * @param a_strValoreCampoFormVal Stringa contenente il valore 
	 *                              da visualizzare all'interno del campo di testo
	 * @param a_strNomeCampoForm Nome della campo di testo in HTML
	 * @param a_strValoreCampoForm Valore del campo di testo in HTML
	 * @param a_iMaxLength Lunghezza massima del campo di testo in HTML
	 * @param a_bFlgDisabilita Se true disabilita l'input del campo
	 * @return Stringa contente il codice HTML
	 */
  public static String buildTxtBoxPopUp(String a_strNomeLink, String a_strLabel,
  		String a_strNomeCampoFormIden, String a_strValoreCampoFormIden,
      String a_strNomeCampoFormVal, String a_strValoreCampoFormVal,
      String a_strNomeCampoForm, String a_strValoreCampoForm, int a_iMaxLength,
    	boolean a_bFlgDisabilita)
  {
    // oggetti HTML
    A lnk = new A();
    Label lbl = new Label();
    Input ctrl = new Input();
    Input hiddenIdenCampoVal = new Input();
    Input hiddenCampoVal = new Input();
    Table table = new Table();
    TD tdLabel = new TD();
    TD tdData = new TD();
    TR tr = new TR();
    // Only an enabled field gets the popup link and handlers. A disabled field keeps only the
    // upper-casing on blur and cannot be edited.
    if(a_bFlgDisabilita == false)
    {
      // Link
	    lnk.addAttribute("href","javascript:finestre_popup('" +
	    		a_strNomeLink + "');");
	    // label
	    lbl.addAttribute("onClick", "javascript:putDataValue('" +
	    		a_strNomeLink + "');finestre_popup('" +
	    		a_strNomeLink + "');");
	    lbl.addAttribute("style","cursor: hand;");
	    // Campo di testo
	    ctrl.addAttribute("onBlur","javascript:this.value=this.value.toUpperCase();" +
	    		"if(this.value!=\"\") finestre_popup('" +
    			a_strNomeLink + "');");
	    // On blur the text is upper-cased first, and the popup opens only if the box is not empty.
	    // Focus calls putDataValue before any popup opens, in the same order as the label click.
	    ctrl.addAttribute("onFocus","javascript:putDataValue('" +
        a_strNomeLink + "');");
    }
    else
    {
      // Input
	    ctrl.addAttribute("onBlur","javascript:this.value=this.value.toUpperCase();");
	    ctrl.setDisabled(true);
    }
	  ctrl.addAttribute("size","25");
	  // Holder TABLE
	  table.addAttribute("class","tableDataFormat");
	  // HOLDER TD LABEL
	  tdLabel.addAttribute("width","35%");
	  tdLabel.addAttribute("class","classTdLabel");
	  // HOLDER TD FIELD
	  tdData.addAttribute("width","65%");
	  tdData.addAttribute("class","classTdField");

	  // Attributi della label e dei campi
    lbl.addAttribute("id",a_strLabel);
    // The two hidden inputs send the record identifier and the display value with the form.
    // Browsers do not submit a disabled text box, but these hidden inputs are still sent.
    hiddenIdenCampoVal.addAttribute("type","hidden");
    hiddenIdenCampoVal.addAttribute("name",a_strNomeCampoFormIden);
    // A null value is written as an empty value attribute, so each input always has one.
    if (a_strValoreCampoFormIden != null)
        hiddenIdenCampoVal.addAttribute("value",a_strValoreCampoFormIden);
    else
	      hiddenIdenCampoVal.addAttribute("value","");

    hiddenCampoVal.addAttribute("type","hidden");
    hiddenCampoVal.addAttribute("name",a_strNomeCampoFormVal);
    if (a_strValoreCampoFormVal != null)
	      hiddenCampoVal.addAttribute("value",a_strValoreCampoFormVal);
    else
	      hiddenCampoVal.addAttribute("value","");

    ctrl.addAttribute("type","text");
    ctrl.addAttribute("name",a_strNomeCampoForm);
    // A length of 0 or less adds no maxlength. For example, 16 limits the box to 16 characters.
    if (a_iMaxLength > 0)
      ctrl.setMaxlength(a_iMaxLength);
    if (a_strValoreCampoForm != null)
      ctrl.addAttribute("value",a_strValoreCampoForm);
    else
      ctrl.addAttribute("value","");

	  // Costruzione del controllo
    lnk.addElement(lbl);
    // The label sits inside the link, so on an enabled field both the label's onClick and the
    // link's href lead to the popup.
    tdLabel.addElement(lnk);
    tdData.addElement(ctrl);
    tdData.addElement(hiddenIdenCampoVal);
    tdData.addElement(hiddenCampoVal);
    // Cells are added as rendered strings, each followed by a newline. The label cell takes 35% of
    // the width and the field cell 65%.
    tr.addElement(tdLabel.toString() + "\n");
    tr.addElement(tdData.toString() + "\n");
    table.addElement(tr);
	  return(table.toString() + "\n");
  }
}
