/*
 * Builds the HTML for one collapsible section of the procedure parameters page, holding a single
 * checkbox tied to the inherited gestione_lotto value. creaLayer first loads the stored values
 * through loadInitValue on the logged user's web connection. It then puts together a header bar, a
 * div that starts hidden and a two-column table from the HTML helper classes, and returns them
 * joined as one string. The user and the error log come from the two-argument constructor, and
 * creaLayer reads both of them.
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

public class CGestioneMagazzino extends ParamProcLayout {
	
	/**
	 * Supplies the database connection that creaLayer passes to loadInitValue; it is set only by
	 * the two-argument constructor.
	 */
	private baseUser logged_user = null;
	private CLogError log = null;
	
	public CGestioneMagazzino () {
		super();
	}
	
	public CGestioneMagazzino (baseUser user, CLogError log) {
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
        		log.writeError("raltavik.raltavik_parametri_procedure.CGestioneMagazzino.creaLayer(): loadInitValue "+ex.getMessage());
        		throw new RaltavikHttpException(ex.getMessage());
        	}
        	// The section title label is clickable and runs the same toggle script as the header
        	// button added below.
        	etiLabel = new classLabelHtmlObject("","","t_maga");
        	etiLabel.addAttribute("onClick", "javascript:ShowHideLayer('div');");
        	classTabHeaderFooter fascia = new classTabHeaderFooter (etiLabel);
        	// The id "div" must match the ShowHideLayer argument on both the label and the button,
        	// or the toggle stops working. display:none makes the section start collapsed.
        	classDivHtmlObject divLayer = new classDivHtmlObject ("div", "display:none");
        	fascia.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:ShowHideLayer('div');", "ac_maga", "").toString());
         	
        	etiLabel = new classLabelHtmlObject ("","","lmaga");
      		colonna = new classColDataTable("TD","",etiLabel);
      		// The label cell takes 16.66% and the field cell 16.67%, so a row's two cells fill a
      		// third of the table width (33.33%).
      		colonna.addAttribute("class","classTdLabelNoWidth");
       		colonna.addAttribute("width","16.66%");
    		cols.add(colonna);
    		
    		input = new classInputHtmlObject("checkbox","gestione_lotto","");
    		// Only "S" in either case checks the box; null, "N" or an empty value leave it clear.
    		if (gestione_lotto!=null && gestione_lotto.equalsIgnoreCase("S"))
    			input.setChecked(true);
    		colonna = new classColDataTable ("TD","",input);
    		// A hidden input named with an "h" before the checkbox name, and with an empty value,
    		// goes in the same cell as the checkbox.
    		colonna.appendSome(new classInputHtmlObject("hidden","hgestione_lotto",""));
    		colonna.addAttribute("class","classTdField");
    		colonna.addAttribute("width","16.67%");
    		cols.add(colonna);
       		rows.add(new classRowDataTable("",cols));
       		// cols is emptied so the same list can collect the cells of a further row.
       		cols.clear(); 
       		
       		tabella = new classDataTable("classDataEntryTable",rows);
			tabella.addAttribute("cols","2");
			divLayer.appendSome(tabella);
			layer = fascia.toString()+divLayer.toString();
			
        } catch (RaltavikHttpException e) {
        	throw e;
        } catch (Exception e) {
      		e.printStackTrace();
    		log.writeError("raltavik.raltavik_parametri_procedure.CGestioneMagazzino.creaLayer(): loadInitValue "+e.getMessage());
      	}
        return layer;
		
	}
	
}
