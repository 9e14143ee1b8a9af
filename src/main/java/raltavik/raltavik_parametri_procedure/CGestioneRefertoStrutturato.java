/*
 * Builds the HTML for a collapsible section of the procedure parameters page with five rows, each
 * tied to an inherited value. The rows are two checkboxes (deleteDicomFileEachSign,
 * processDicomObjInMemory), a path text field (pathWhereSavingDicomObj) and two numeric text
 * fields (keyImgThumbWidth, keyImgThumbHeight). creaLayer loads the stored values through
 * loadInitValue before building anything, and a failure there becomes a RaltavikHttpException. The
 * header bar, the div that starts hidden and the table are then put together and returned as one
 * string. The two-argument constructor must supply the user and the log that creaLayer uses.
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

import rendaBex.classStringUtil;

import java.util.ArrayList;

public class CGestioneRefertoStrutturato extends ParamProcLayout {
	
	/**
	 * Its database web connection is the one passed to loadInitValue.
	 */
	private baseUser logged_user = null;
	private CLogError log = null;
	
	public CGestioneRefertoStrutturato () {
		super();
	}
	
	public CGestioneRefertoStrutturato (baseUser user, CLogError log) {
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
        		log.writeError("raltavik.raltavik_parametri_procedure.CGestioneRefertoStrutturato.creaLayer(): loadInitValue "+ex.getMessage());
        		throw new RaltavikHttpException(ex.getMessage());
        	}
        	etiLabel = new classLabelHtmlObject("","","t_rs");
        	etiLabel.addAttribute("onClick", "javascript:ShowHideLayer('div_rs');");
        	classTabHeaderFooter fascia = new classTabHeaderFooter (etiLabel);
        	// The div id div_rs is the target of both ShowHideLayer calls, on the label and on the
        	// header button.
        	classDivHtmlObject divLayer = new classDivHtmlObject ("div_rs", "display:none");
        	fascia.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:ShowHideLayer('div_rs');", "ac_rs", "").toString());
         	
        	etiLabel = new classLabelHtmlObject ("","","lrf");
      		colonna = new classColDataTable("TD","",etiLabel);
      		colonna.addAttribute("class","classTdLabelNoWidth");
       		// Each row splits 33.33% of the width into 16.66% for the label and 16.67% for the
       		// field.
       		colonna.addAttribute("width","16.66%");
    		cols.add(colonna);
    		
    		input = new classInputHtmlObject("checkbox","deleteDicomFileEachSign","");
    		// Only "S", compared without regard to case, checks the box; null or "N" leaves it
    		// clear.
    		if (this.deleteDicomFileEachSign!=null && this.deleteDicomFileEachSign.equalsIgnoreCase("S"))
    			input.setChecked(true);
    		colonna = new classColDataTable ("TD","",input);
    		// A hidden input with an "h" before the checkbox name and an empty value goes in the
    		// same cell.
    		colonna.appendSome(new classInputHtmlObject("hidden","hdeleteDicomFileEachSign",""));
    		colonna.addAttribute("class","classTdField");
    		colonna.addAttribute("width","16.67%");
    		cols.add(colonna);
       		rows.add(new classRowDataTable("",cols));
       		// cols is emptied before each new row so the list can be reused.
       		cols.clear();
       		
       		etiLabel = new classLabelHtmlObject("","","lpwsdo");
    		colonna = new classColDataTable("TD","",etiLabel);
    		colonna.addAttribute("class","classTdLabelNoWidth");
     		colonna.addAttribute("width","16.66%");
    		cols.add(colonna);
    		
    		// The path field starts with pathWhereSavingDicomObj passed through
    		// classStringUtil.checkNull.
    		input = new classInputHtmlObject("text","pathWhereSavingDicomObj",classStringUtil.checkNull(pathWhereSavingDicomObj),"70","400");
    		colonna = new classColDataTable("TD","",input);
    		colonna.addAttribute("class","classTdField");
    		colonna.addAttribute("width","16.67%");
    		cols.add(colonna);
    		rows.add(new classRowDataTable("",cols));
    		cols.clear();
       		
    		etiLabel = new classLabelHtmlObject("","","lki");
    		colonna = new classColDataTable("TD","",etiLabel);
    		colonna.addAttribute("class","classTdLabelNoWidth");
     		colonna.addAttribute("width","16.66%");
    		cols.add(colonna);
    		
    		input = new classInputHtmlObject("checkbox","processDicomObjInMemory","");
    		// Same rule as the first checkbox: only "S" in either case checks it.
    		if (this.processDicomObjInMemory!=null && this.processDicomObjInMemory.equalsIgnoreCase("S"))
    			input.setChecked(true);
    		colonna = new classColDataTable ("TD","",input);
    		colonna.appendSome(new classInputHtmlObject("hidden","hprocessDicomObjInMemory",""));
    		colonna.addAttribute("class","classTdField");
    		colonna.addAttribute("width","16.67%");
    		cols.add(colonna);
    		rows.add(new classRowDataTable("",cols));
    		cols.clear();
       		
    		etiLabel = new classLabelHtmlObject("","","ldimkiw");
    		colonna = new classColDataTable("TD","",etiLabel);
    		colonna.addAttribute("class","classTdLabelNoWidth");
     		colonna.addAttribute("width","16.66%");
    		cols.add(colonna);
    		
    		// The width value is passed to the input as it is, without the checkNull call used for
    		// the path field.
    		input = new classInputHtmlObject("text","keyImgThumbWidth",keyImgThumbWidth,"","");
    		// The browser function controlla_numero runs on blur to check the typed value.
    		input.addAttribute("onBlur", "javascript:controlla_numero(this);");
    		colonna = new classColDataTable("TD","",input);
    		colonna.addAttribute("class","classTdField");
    		colonna.addAttribute("width","16.67%");
    		cols.add(colonna);
    		rows.add(new classRowDataTable("",cols));
    		cols.clear();
       		
    		etiLabel = new classLabelHtmlObject("","","ldimkih");
    		colonna = new classColDataTable("TD","",etiLabel);
    		colonna.addAttribute("class","classTdLabelNoWidth");
     		colonna.addAttribute("width","16.66%");
    		cols.add(colonna);
    		
    		// The height field is built the same way as the width field and runs the same blur
    		// check.
    		input = new classInputHtmlObject("text","keyImgThumbHeight",keyImgThumbHeight,"","");
    		input.addAttribute("onBlur", "javascript:controlla_numero(this);");
    		colonna = new classColDataTable("TD","",input);
    		colonna.addAttribute("class","classTdField");
    		colonna.addAttribute("width","16.67%");
    		cols.add(colonna);
    		rows.add(new classRowDataTable("",cols));
    		cols.clear();
            
			// The table gets five rows, in the order they were added above.
			tabella = new classDataTable("classDataEntryTable",rows);
			// rows is cleared right after the table is built from it and before tabella is
			// rendered; classDataTable received this same list object.
			rows.clear();
			tabella.addAttribute("cols","2");
			divLayer.appendSome(tabella);
			layer = fascia.toString()+divLayer.toString();
        } catch (RaltavikHttpException e) {
        	throw e;
        } catch (Exception e) {
      		e.printStackTrace();
    		log.writeError("raltavik.raltavik_parametri_procedure.CGestioneRefertoStrutturato.creaLayer(): loadInitValue "+e.getMessage());
      	}
        return layer;
	}

}
