/*
 * Renders two collapsible settings panels into one HTML string. write() loads the inherited
 * parameter fields through loadInitValue, then builds the first panel with a single checkbox row
 * and appends its header and div to the result. Only after that does it build the second panel,
 * whose table holds a checkbox and a free-text server field. Each checkbox is pre-checked only
 * when its field equals "S", ignoring case, and the text field shows the stored value, or nothing
 * when the field is null. Each panel's header label and button toggle that panel's own initially
 * hidden div.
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

public class ParametriIntegrazioni extends ParamProcLayout {
	private dbConnections db = null;

	public ParametriIntegrazioni() {
		super();
	}

	public ParametriIntegrazioni(dbConnections db) {
		this.db = db;
	}

	@Override
	public String write() throws RaltavikHttpException {
		classInputHtmlObject input  = null;
		classInputHtmlObject input2 = null;
		classInputHtmlObject input3 = null;
		classInputHtmlObject input4 = null;
		classInputHtmlObject input7 = null;

		try {
			// Runs before any field is read. A null db or a failed load is rethrown as
			// RaltavikHttpException with only the message, so nothing is rendered.
			this.loadInitValue(db.getWebConnection());
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RaltavikHttpException(ex.getMessage());
		}

		classLabelHtmlObject layer1  = new classLabelHtmlObject ("", "", "t12");
		// The label, the header button and the div below all use div_int_islink; they must stay
		// identical for the toggle to reach this panel.
		layer1.addAttribute("onClick", "javascript:ShowHideLayer('div_int_islink');");

		classTabHeaderFooter header1 = new classTabHeaderFooter(layer1);

		classDivHtmlObject div1 = new classDivHtmlObject("div_int_islink","display:none");
		classDivButton button1 = new classDivButton("",  "pulsante" ,"javascript:ShowHideLayer('div_int_islink');","ac12","");

		header1.addColumn("classButtonHeader", button1.toString());

		classTableHtmlObject table1 = new classTableHtmlObject("", "classDataEntryTable");
		table1.addAttribute("cols", "2");

		classTRHtmlObject tr = new classTRHtmlObject();
		classTDHtmlObject td = new classTDHtmlObject();
		td.addAttribute("class","classTdLabel" );
		td.addAttribute("width","50%");
		classLabelHtmlObject label = new classLabelHtmlObject("","","nap");
		td.appendSome(label);
		tr.appendSome(td);

		classTDHtmlObject td1 = new classTDHtmlObject();
		td1.addAttribute("class","classTdField" );
		td1.addAttribute("width","50%");
		input =new classInputHtmlObject ("checkbox","accorpa_paz_x_medilink", "" );
		// An example of the rule: a field value of "s" checks the box, while null, "N" or "" leave
		// it unchecked.
		if (accorpa_paz_x_medilink!=null && accorpa_paz_x_medilink.equalsIgnoreCase("S")) {
			input.setChecked(true);
		}
		td1.appendSome(input);

		// Empty hidden companion with an h prefix; this method never sets its value.
		input2 = new classInputHtmlObject("hidden", "haccorpa_paz_x_medilink", "");
		td1.appendSome(input2);


		tr.appendSome(td1);
		table1.appendSome(tr);

		div1.appendSome(table1);

		// A fresh table for the second panel. The first table is already inside div1, so
		// reassigning the variable leaves the first panel's content as it was.
		table1 = new classTableHtmlObject("", "classDataEntryTable");
		table1.addAttribute("cols", "2");

		String risultato = "";
		// The first panel is turned into text here, before the second one is built, so later
		// changes to header1 or div1 would not reach the output.
		risultato += header1.toString() +  div1.toString();

		classLabelHtmlObject layer2  = new classLabelHtmlObject ("", "", "t13");
		// The second panel uses its own id, div_int_dvdx, shared by this label, the button and
		// div2, so each panel opens independently.
		layer2.addAttribute("onClick", "javascript:ShowHideLayer('div_int_dvdx');");

		classTabHeaderFooter header2 = new classTabHeaderFooter(layer2);

		classDivHtmlObject div2 = new classDivHtmlObject("div_int_dvdx","display:none");
		classDivButton button2 = new classDivButton("",  "pulsante" ,"javascript:ShowHideLayer('div_int_dvdx');","ac13","");

		header2.addColumn("classButtonHeader", button2.toString());

		tr = new classTRHtmlObject();
		td = new classTDHtmlObject();
		td.addAttribute("class","classTdLabel" );
		td.addAttribute("width","50%");
		label = new classLabelHtmlObject("","","as");
		td.appendSome(label);
		tr.appendSome(td);

		td1 = new classTDHtmlObject();
		td1.addAttribute("class","classTdField" );
		td1.addAttribute("width","50%");

		input3 =new classInputHtmlObject ("checkbox","attiva_sinc_medisurf", "" );
		input3.addAttribute("id","attiva_sinc_medisurf3");
		if (attiva_sinc_medisurf!=null && attiva_sinc_medisurf.equalsIgnoreCase("S")) {
			input3.setChecked(true);
		}
		td1.appendSome(input3);

		input7 = new classInputHtmlObject ("hidden","hattiva_sinc_medisurf", "" );
		input7.addAttribute("id","hattiva_sinc_medisurf3");

		td1.appendSome(input7);
		tr.appendSome(td1);
		table1.appendSome(tr);

		tr = new classTRHtmlObject();
		// The cells in this row set no width, unlike the rows above.
		td = new classTDHtmlObject();
		td.addAttribute("class","classTdLabel" );
		label = new classLabelHtmlObject("","","sdw");
		td.appendSome(label);
		tr.appendSome(td);

		td1 = new classTDHtmlObject();
		td1.addAttribute("class","classTdField" );
		// Writes "" back into the inherited field itself, so after write() the field is no longer
		// null and any later read sees the empty string.
		if (server_medisurf == null)
			server_medisurf = "";

		input4 = new classInputHtmlObject ("text","server_medisurf", server_medisurf, "50", "255");
		input4.addAttribute("id","server_medisurf3");
		td1.appendSome(input4);
		tr.appendSome(td1);
		table1.appendSome(tr);


		div2.appendSome(table1);

		// The second panel is appended after the first, so the result is header1, div1, header2,
		// div2.
		risultato += header2.toString() +  div2.toString();

		return risultato;

	}

}
