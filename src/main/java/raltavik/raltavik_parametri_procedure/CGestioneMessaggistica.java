/*
 * Builds the HTML for a collapsible section of the procedure parameters page with one text field
 * for the inherited TIMER_CHECK_CHAT_MSG value. creaLayer loads the stored values through
 * loadInitValue first, then builds the header bar, a div that starts hidden and a one-row table.
 * It returns the header and div markup joined together. The browser checks on blur that the field
 * holds a number.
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

public class CGestioneMessaggistica extends ParamProcLayout {
	
	/**
	 * Supplies the web connection for loadInitValue; it is set only through the two-argument
	 * constructor.
	 */
	private baseUser logged_user = null;
	private CLogError log = null;
	
	public CGestioneMessaggistica () {
		super();
	}
	
	public CGestioneMessaggistica (baseUser user, CLogError log) {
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
        		log.writeError("raltavik.raltavik_parametri_procedure.CGestioneMessaggistica.creaLayer(): loadInitValue "+ex.getMessage());
        		throw new RaltavikHttpException(ex.getMessage());
        	}
        	etiLabel = new classLabelHtmlObject("","","lgmsg");
        	etiLabel.addAttribute("onClick", "javascript:ShowHideLayer('div_msg');");
        	classTabHeaderFooter fascia = new classTabHeaderFooter (etiLabel);
        	// div_msg must match the id passed to ShowHideLayer by the title label and the header
        	// button.
        	classDivHtmlObject divLayer = new classDivHtmlObject ("div_msg", "display:none");
        	fascia.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:ShowHideLayer('div_msg');", "ac_msg", "").toString());
         	
        	etiLabel = new classLabelHtmlObject ("","","lmsg");
      		colonna = new classColDataTable("TD","",etiLabel);
      		colonna.addAttribute("class","classTdLabelNoWidth");
       		// 16.66% for the label plus 16.67% for the field gives the row one third of the width.
       		colonna.addAttribute("width","16.66%");
    		cols.add(colonna);
    		
    		// The field starts with TIMER_CHECK_CHAT_MSG after it passes through
    		// classStringUtil.checkNull.
    		input = new classInputHtmlObject("text","timer_check_chat_msg",classStringUtil.checkNull(TIMER_CHECK_CHAT_MSG),"10","5");
    		// JavaScript isNaN converts the text first: "30" passes, "3x" raises the alert and
    		// puts the focus back, and an empty field passes because Number("") is 0.
    		input.addEvent("onBlur", "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_num')); this.focus();}");
    		colonna = new classColDataTable ("TD","",input);
    		colonna.addAttribute("class","classTdField");
    		colonna.addAttribute("width","16.67%");
    		cols.add(colonna);
       		rows.add(new classRowDataTable("",cols));
       		cols.clear();			
            
			tabella = new classDataTable("classDataEntryTable",rows);
			tabella.addAttribute("cols","2");
			divLayer.appendSome(tabella);
			layer = fascia.toString()+divLayer.toString();
        } catch (RaltavikHttpException e) {
        	throw e;
        } catch (Exception e) {
      		e.printStackTrace();
    		log.writeError("raltavik.raltavik_parametri_procedure.CGestioneMessaggistica.creaLayer(): "+e.getMessage());
      	}
        return layer;
	}
	
}
