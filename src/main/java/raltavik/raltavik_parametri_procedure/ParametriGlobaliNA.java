/*
 * Renders one collapsible panel of global settings as an HTML string. write() first loads the
 * inherited parameter fields through loadInitValue on the web connection from db. It then builds a
 * header whose label and button toggle a hidden div, and fills a two-column table inside that div
 * with label and field rows. The two radios are pre-selected from num_arc, and the two checkboxes
 * from uso_dhcp and INTERROGA_DNS_SERVER, each only when the value matches. The result is the
 * header, then the div, then a trailing hidden hnum_arc input, concatenated in that order.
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

public class ParametriGlobaliNA extends ParamProcLayout{
	/**
	 * Supplies the web connection passed to loadInitValue. Only the one-argument constructor sets
	 * it.
	 */
	private dbConnections db = null;
	/**
	 * With this constructor db stays null, so write() fails at getWebConnection and reports it as
	 * an RaltavikHttpException.
	 */
	public ParametriGlobaliNA() {
		super();
	}

	public ParametriGlobaliNA(dbConnections db) {
		this.db = db;
	}

	@Override
	public String write() throws RaltavikHttpException {
		classInputHtmlObject input  = null;
		classInputHtmlObject input2 = null;
		classInputHtmlObject input3 = null;
		classInputHtmlObject input4 = null;
		classInputHtmlObject input5 = null;
		classInputHtmlObject input6 = null;
		classInputHtmlObject input8 = null;

		try {
			this.loadInitValue(db.getWebConnection());
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RaltavikHttpException(ex.getMessage());
		}

		String risultato = "";
		classLabelHtmlObject layer1  = new classLabelHtmlObject ("", "", "t1");
		// The label and the header button both call ShowHideLayer with the div's own id. The three
		// strings must stay equal, or clicking toggles nothing.
		layer1.addAttribute("onClick", "javascript:ShowHideLayer('div_glob_na');");

		classTabHeaderFooter header1 = new classTabHeaderFooter(layer1);

		// Starts collapsed through the inline style, so the table is visible only after the
		// client-side toggle runs.
		classDivHtmlObject div1 = new classDivHtmlObject("div_glob_na","display:none");
		classDivButton button1 = new classDivButton("",  "pulsante" ,"javascript:ShowHideLayer('div_glob_na');","ac1","");

		header1.addColumn("classButtonHeader", button1.toString());

		classTableHtmlObject table1 = new classTableHtmlObject("", "classDataEntryTable");
		table1.addAttribute("cols", "2");

		classTRHtmlObject tr = new classTRHtmlObject();
		classTDHtmlObject td = new classTDHtmlObject();
		td.addAttribute("width","50%");
		td.addAttribute("class","classTdLabel" );
		classLabelHtmlObject label = new classLabelHtmlObject("","","np");
		td.appendSome(label);
		tr.appendSome(td);

		classTDHtmlObject td1 = new classTDHtmlObject();
		td1.addAttribute("class","classTdField" );
		td1.addAttribute("width","50%");
		// Both radios share the name numerazione, so the browser keeps at most one selected.
		// Clicking either one copies its value into the hidden hnum_arc field.
		input = new classInputHtmlObject("radio","numerazione", "P");
		input.addAttribute("onClick","document.form_par.hnum_arc.value=this.value;");
		// The match ignores case: num_arc of "p" or "P" selects this radio, "A" selects the next
		// one, and null or any other value leaves both unselected.
		if (num_arc!=null && num_arc.equalsIgnoreCase("P")) {
			input.setChecked(true);
		}
		td1.appendSome(input);
		tr.appendSome(td1);
		table1.appendSome(tr);

		//secondo
		tr = new classTRHtmlObject();
		td = new classTDHtmlObject();
		td.addAttribute("class","classTdLabel" );
		td.addAttribute("width","50%");
		label = new classLabelHtmlObject("","","na");
		td.appendSome(label);
		tr.appendSome(td);

		td1 = new classTDHtmlObject();
		td1.addAttribute("class","classTdField" );
		td1.addAttribute("width","50%");
		input2 =new classInputHtmlObject("radio","numerazione", "A");
		input2.addAttribute("onClick","document.form_par.hnum_arc.value=this.value;");
		if (num_arc!=null && num_arc.equalsIgnoreCase("A")) {
			input2.setChecked(true);
		}
		td1.appendSome(input2);
		tr.appendSome(td1);
		table1.appendSome(tr);

		//terzo
		tr = new classTRHtmlObject();
		td = new classTDHtmlObject();
		td.addAttribute("class","classTdLabel" );
		td.addAttribute("width","50%");
		label = new classLabelHtmlObject("","","dhcp");
		td.appendSome(label);
		tr.appendSome(td);

		td1 = new classTDHtmlObject();
		td1.addAttribute("class","classTdField" );
		td1.addAttribute("width","50%");

		input3 =new classInputHtmlObject ("checkbox","uso_dhcp", "" );
		input3.addAttribute("id","uso_dhcp2");
		// Only a value equal to "S", ignoring case, checks the box; null, "N" or "" leave it
		// unchecked.
		if (uso_dhcp!=null && uso_dhcp.equalsIgnoreCase("S")) {
			input3.setChecked(true);
		}
		td1.appendSome(input3);

		// Hidden companion named after the checkbox with an h prefix. Its value is empty here, and
		// nothing in this method fills it.
		input8 = new classInputHtmlObject ("hidden","huso_dhcp", "" );
		input8.addAttribute("id","huso_dhcp3");

		td1.appendSome(input8);
		tr.appendSome(td1);
		table1.appendSome(tr);

		//quarto
		tr = new classTRHtmlObject();
		td = new classTDHtmlObject();
		td.addAttribute("class","classTdLabel" );
		td.addAttribute("width","50%");
		label = new classLabelHtmlObject("","","ids");
		td.appendSome(label);
		tr.appendSome(td);

		td1 = new classTDHtmlObject();
		td1.addAttribute("class","classTdField" );
		td1.addAttribute("width","50%");

		input4 = new classInputHtmlObject ("checkbox","interroga_dns_server", "" );

		// Same rule as the box above: "s" or "S" checks it, and anything else, null included,
		// leaves it clear.
		if (INTERROGA_DNS_SERVER!=null && INTERROGA_DNS_SERVER.equalsIgnoreCase("S")) {
			input4.setChecked(true);
		}

		td1.appendSome(input4);

		input5 = new classInputHtmlObject ("hidden","hinterroga_dns_server", "" );
		td1.appendSome(input5);
		tr.appendSome(td1);
		table1.appendSome(tr);

		div1.appendSome(table1);

		// hnum_arc starts empty and gets a value only through a radio's onClick. It stays empty if
		// the user never clicks, even when a radio was pre-selected from num_arc.
		input6 = new classInputHtmlObject("hidden", "hnum_arc", "");

		// Output order is fixed: the header markup, then the collapsed div with the table, then
		// the hidden field outside the div.
		risultato += header1.toString() +  div1.toString() + input6.toString();

		return risultato;

	}

}
