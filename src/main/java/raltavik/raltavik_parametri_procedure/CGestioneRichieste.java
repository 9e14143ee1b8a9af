/*
 * Builds the HTML for a collapsible section of the procedure parameters page with three
 * checkboxes, then adds a bar holding save and close buttons. The three checkboxes are tied to the
 * inherited values DISAB_RICH_METO_DIVERSA, gericos_alert_esa_urgente and gericos_vis_esa_firmati.
 * creaLayer loads the stored values through loadInitValue on the logged user's web connection,
 * then builds the header bar, the div that starts hidden and a three-row table. Every failure
 * reaches the caller as a RaltavikHttpException, and no error log is used. The button bar is built
 * only after the section succeeds, and it is appended after the section markup.
 */
package raltavik.raltavik_parametri_procedure;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;

import java.util.ArrayList;

public class CGestioneRichieste extends ParamProcLayout {
	
	/**
	 * creaLayer reads the web connection used for loading from this field.
	 */
	private baseUser logged_user = null;
	
	/**
	 * Leaves logged_user null. creaLayer then fails at the load and throws RaltavikHttpException.
	 */
	public CGestioneRichieste () {
		super();
	}

	/**
	 * The user passed here must have a working db connection, because creaLayer reads it before
	 * rendering anything.
	 */
	public CGestioneRichieste (baseUser user) {
		super();
		logged_user = user;
	}
	
	public String creaLayer() throws RaltavikHttpException {
		String layer = null;
		
		ArrayList labels = null;
		ArrayList rows = null;
		ArrayList cols = null;
		
		classLabelHtmlObject etiLabel = null;
		classInputHtmlObject input = null;
		classColDataTable colonna = null;
		classRowDataTable rigadati = null;
		classDataTable tabella = null;
		
		// The lists are created inside the try, so a failure at any point, creation included, ends
		// in the single catch below.
		try {
			cols = new ArrayList();
			rows = new ArrayList ();
			// Here a load failure aborts rendering. The RaltavikHttpException thrown below is caught
			// again by the outer catch and rewrapped with the same message.
			try {
			  loadInitValue (logged_user.db.getWebConnection());
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new RaltavikHttpException(ex.getMessage());
			}
			
			etiLabel = new classLabelHtmlObject("","","t16");
			etiLabel.addAttribute("onClick", "javascript:ShowHideLayer('div_gr');");
			classTabHeaderFooter fascia = new classTabHeaderFooter (etiLabel);
			// div_gr is the id that both ShowHideLayer calls, on the label and on the header
			// button, toggle.
			classDivHtmlObject divLayer = new classDivHtmlObject ("div_gr", "display:none");
			fascia.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:ShowHideLayer('div_gr');", "ac16", "").toString());
					
			etiLabel = new classLabelHtmlObject ("","","disab_rich");
      		colonna = new classColDataTable("TD","",etiLabel);
      		colonna.addAttribute("class","classTdLabelNoWidth");
       		// Label (16.66%) plus field (16.67%) gives each row 33.33% of the width.
       		colonna.addAttribute("width","16.66%");
    		cols.add(colonna);
    		
    		input = new classInputHtmlObject("checkbox","disab_rich_meto_diversa","");
    		// The box is checked only for "S" in either case; null or any other value leaves it
    		// clear.
    		if (this.DISAB_RICH_METO_DIVERSA!=null && this.DISAB_RICH_METO_DIVERSA.equalsIgnoreCase("S"))
    			input.setChecked(true);
    		colonna = new classColDataTable ("TD","",input);
    		// The hidden input takes the checkbox name with an "h" in front and starts empty.
    		colonna.appendSome(new classInputHtmlObject("hidden","hdisab_rich_meto_diversa",""));
    		colonna.addAttribute("class","classTdField");
    		colonna.addAttribute("width","16.67%");
    		cols.add(colonna);
       		rows.add(new classRowDataTable("",cols));
       		// cols is emptied so the next row can gather its cells in the same list.
       		cols.clear();
       		
       		etiLabel = new classLabelHtmlObject ("","","al_urge");
      		colonna = new classColDataTable("TD","",etiLabel);
      		colonna.addAttribute("class","classTdLabelNoWidth");
       		colonna.addAttribute("width","16.66%");
    		cols.add(colonna);
    		
    		input = new classInputHtmlObject("checkbox","gericos_alert_esa_urgente","");
    		// Same "S" rule: "s" checks the box, and null or "N" leaves it clear.
    		if (this.gericos_alert_esa_urgente!=null && this.gericos_alert_esa_urgente.equalsIgnoreCase("S"))
    			input.setChecked(true);
    		colonna = new classColDataTable ("TD","",input);
    		colonna.appendSome(new classInputHtmlObject("hidden","hgericos_alert_esa_urgente",""));
    		colonna.addAttribute("class","classTdField");
    		colonna.addAttribute("width","16.67%");
    		cols.add(colonna);
       		rows.add(new classRowDataTable("",cols));
       		cols.clear();
       		
       		etiLabel = new classLabelHtmlObject ("","","vis_esa_f");
      		colonna = new classColDataTable("TD","",etiLabel);
      		colonna.addAttribute("class","classTdLabelNoWidth");
       		colonna.addAttribute("width","16.66%");
    		cols.add(colonna);
    		
    		input = new classInputHtmlObject("checkbox","gericos_vis_esa_firmati","");
    		// Only "S" in either case checks this third box.
    		if (this.gericos_vis_esa_firmati!=null && this.gericos_vis_esa_firmati.equalsIgnoreCase("S"))
    			input.setChecked(true);
    		colonna = new classColDataTable ("TD","",input);
    		colonna.appendSome(new classInputHtmlObject("hidden","hgericos_vis_esa_firmati",""));
    		colonna.addAttribute("class","classTdField");
    		colonna.addAttribute("width","16.67%");
    		cols.add(colonna);
       		rows.add(new classRowDataTable("",cols));
       		cols.clear();
    		
			// The table holds three rows, each with a label cell and a checkbox cell.
			tabella = new classDataTable("classDataEntryTable",rows);
			tabella.addAttribute("cols","2");
			divLayer.appendSome(tabella);
			layer = fascia.toString()+divLayer.toString();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
		/**********************************************INIZIO BARRA BOTTONI**********************************************************/
		classTabHeaderFooter fasciaBottoni = new classTabHeaderFooter("&nbsp;");
		// These four CSS class names style the parts of the button bar.
		fasciaBottoni.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
		// The buttons call the page functions salva() and chiudi() when clicked.
		classDivButton b1 = new classDivButton ("","pulsante","javascript:salva();","registra","");
		classDivButton b2 = new classDivButton ("","pulsante","javascript:chiudi();","chiudi","");
		fasciaBottoni.addColumn("classButtonHeader",b1.toString());
		fasciaBottoni.addColumn("classButtonHeader",b2.toString());
		// The result is the section header, then the div that starts hidden, then the save and
		// close bar.
		return layer+fasciaBottoni.toString();

	}

}
