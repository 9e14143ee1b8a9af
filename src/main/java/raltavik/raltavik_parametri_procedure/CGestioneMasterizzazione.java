/*
 * Builds the HTML for a collapsible section of the procedure parameters page with two checkboxes,
 * tied to the inherited CDBURN_ABILITA and CDBURN_SOLODEF values. creaLayer first calls
 * loadInitValue on the logged user's web connection and turns any failure there into a
 * RaltavikHttpException. Only after that does it build a header bar, a div that starts hidden, and
 * a table of one row per checkbox. The header markup and then the div markup are returned together
 * as one string. Both the user and the error log must come from the two-argument constructor
 * before creaLayer is called.
 */
package raltavik.raltavik_parametri_procedure;

import raltavik.a_sql.CLogError;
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

public class CGestioneMasterizzazione extends ParamProcLayout {
	
	/**
	 * Supplies the web connection used for loading the stored values; only the two-argument
	 * constructor sets it.
	 */
	private baseUser logged_user = null;
	private CLogError log = null;
	
	public CGestioneMasterizzazione () {
		super();
	}
	
	public CGestioneMasterizzazione (baseUser user, CLogError log) {
		super();
		logged_user = user;
		this.log = log;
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
		
		cols = new ArrayList();
		rows = new ArrayList ();
        try {
        	try {
        	  // A load failure stops the section: rendering empty values would let a save
        	  // overwrite the stored ones.
        	  loadInitValue (logged_user.db.getWebConnection());
        	} catch (Exception ex) {
        		ex.printStackTrace();
        		log.writeError("raltavik.raltavik_parametri_procedure.CGestioneMasterizzazione.creaLayer(): loadInitValue "+ex.getMessage());
        		throw new RaltavikHttpException(ex.getMessage());
        	}
        	etiLabel = new classLabelHtmlObject("","","t14");
        	// Clicking the title toggles the div whose id is div_cd.
        	etiLabel.addAttribute("onClick", "javascript:ShowHideLayer('div_cd');");
        	classTabHeaderFooter fascia = new classTabHeaderFooter (etiLabel);
        	// The id div_cd here is the same string passed to ShowHideLayer by the label and by
        	// the header button; if one of them changes alone, the toggle no longer reaches this
        	// div.
        	classDivHtmlObject divLayer = new classDivHtmlObject ("div_cd", "display:none");
        	fascia.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:ShowHideLayer('div_cd');", "ac14", "").toString());
         	
        	etiLabel = new classLabelHtmlObject ("","","cd_ab");
      		colonna = new classColDataTable("TD","",etiLabel);
      		colonna.addAttribute("class","classTdLabelNoWidth");
       		// The label cell gets 16.66% and the field cell 16.67%, so each row's cells fill
       		// 33.33% of the width.
       		colonna.addAttribute("width","16.66%");
    		cols.add(colonna);
    		
    		input = new classInputHtmlObject("checkbox","cdburn_abilita","");
    		// The box is checked only for "S" in either case; null or any other value leaves it
    		// clear.
    		if (this.CDBURN_ABILITA!=null && CDBURN_ABILITA.equalsIgnoreCase("S"))
    			input.setChecked(true);
    		colonna = new classColDataTable ("TD","",input);
    		// A hidden input named hcdburn_abilita, with an empty value, sits in the same cell as
    		// the checkbox.
    		colonna.appendSome(new classInputHtmlObject("hidden","hcdburn_abilita",""));
    		colonna.addAttribute("class","classTdField");
    		colonna.addAttribute("width","16.67%");
    		cols.add(colonna);
       		rows.add(new classRowDataTable("",cols));
       		// Clearing cols lets the second row collect its cells in the same list.
       		cols.clear();
       		
        	etiLabel = new classLabelHtmlObject ("","","cd_solodef");
      		colonna = new classColDataTable("TD","",etiLabel);
      		colonna.addAttribute("class","classTdLabelNoWidth");
       		colonna.addAttribute("width","16.66%");
    		cols.add(colonna);
    		
    		input = new classInputHtmlObject("checkbox","cdburn_solodef","");
    		// The same "S" rule applies here: "s" checks the box, while null or "N" leaves it
    		// clear.
    		if (this.CDBURN_SOLODEF!=null && CDBURN_SOLODEF.equalsIgnoreCase("S"))
    			input.setChecked(true);
    		colonna = new classColDataTable ("TD","",input);
    		colonna.appendSome(new classInputHtmlObject("hidden","hcdburn_solodef",""));
    		colonna.addAttribute("class","classTdField");
    		colonna.addAttribute("width","16.67%");
    		cols.add(colonna);
       		rows.add(new classRowDataTable("",cols));
       		cols.clear();       		
            
			// The table holds two rows, one for each checkbox, each with a label cell and a field
			// cell.
			tabella = new classDataTable("classDataEntryTable",rows);
			tabella.addAttribute("cols","2");
			divLayer.appendSome(tabella);
			layer = fascia.toString()+divLayer.toString();
        } catch (RaltavikHttpException e) {
        	throw e;
        } catch (Exception e) {
      		e.printStackTrace();
    		log.writeError("raltavik.raltavik_parametri_procedure.CGestioneMasterizzazione.creaLayer(): "+e.getMessage());
      	}
        return layer;
	}
	
	
	
}
