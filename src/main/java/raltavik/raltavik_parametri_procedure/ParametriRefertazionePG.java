/*
 * Renders one collapsible panel of reporting settings as an HTML string. write() reloads the
 * inherited parameter fields through loadInitValue, then adds one two-column row per setting to a
 * single table inside an initially hidden div that the header toggles. All but one row pair a
 * checkbox with an empty hidden input named after it with an h or h_ prefix. The checkbox is
 * pre-checked only when its field equals "S", ignoring case. The remaining row is a text field
 * checked on the client when it loses focus. The result is the header's markup followed by the
 * div's.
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

import rendaBex.classStringUtil;

public class ParametriRefertazionePG extends ParamProcLayout{

	private dbConnections db = null;

	public ParametriRefertazionePG() {
		super();
	}

	public ParametriRefertazionePG(dbConnections db) {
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
		classInputHtmlObject input7 = null;
		classInputHtmlObject input8 = null;
		classInputHtmlObject input9 = null;


		try {
			// Runs before any field is read. A null db or a failed load is printed and rethrown as
			// RaltavikHttpException with only the message, so no HTML is returned.
			this.loadInitValue(db.getWebConnection());
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RaltavikHttpException(ex.getMessage());
		}

		classLabelHtmlObject layer1  = new classLabelHtmlObject ("", "", "t9");
		layer1.addAttribute("onClick", "javascript:ShowHideLayer('div_refertaz_pg');");

		classTabHeaderFooter header1 = new classTabHeaderFooter(layer1);

		// div_refertaz_pg appears in the label's onClick, the div id and the button script; all
		// three must match, or the panel cannot be opened.
		classDivHtmlObject div1 = new classDivHtmlObject("div_refertaz_pg","display:none");
		classDivButton button1 = new classDivButton("",  "pulsante" ,"javascript:ShowHideLayer('div_refertaz_pg');","ac9","");
		header1.addColumn("classButtonHeader", button1.toString());

		classTableHtmlObject table1 = new classTableHtmlObject("", "classDataEntryTable");
		table1.addAttribute("cols", "2");

		classTRHtmlObject tr = new classTRHtmlObject();
		classTDHtmlObject td = new classTDHtmlObject();
		td.addAttribute("class","classTdLabel" );
		// Only the first row sets a width of 50% on its cells; the later rows set only the class.
		td.addAttribute("width","50%");
		classLabelHtmlObject label = new classLabelHtmlObject("","","acro");
		td.appendSome(label);
		tr.appendSome(td);

		classTDHtmlObject td1 = new classTDHtmlObject();
		td1.addAttribute("class","classTdField" );
		td1.addAttribute("width","50%");
		input =new classInputHtmlObject ("checkbox","OB_ACR", "" );
		// Example: OB_ACR of "S" or "s" checks the box, while null or any other text leaves it
		// unchecked.
		if (OB_ACR!=null && OB_ACR.equalsIgnoreCase("S")) {
			input.setChecked(true);
		}

		// Built before the append calls, but appended after the checkbox, so each field cell holds
		// the checkbox first and then its hidden companion.
		input2 = new classInputHtmlObject ("hidden","hOB_ACR", "" );

		td1.appendSome(input);
		td1.appendSome(input2);
		tr.appendSome(td1);
		table1.appendSome(tr);

		tr = new classTRHtmlObject();
		td = new classTDHtmlObject();
		td.addAttribute("class","classTdLabel" );
		label = new classLabelHtmlObject("","","aax");
		td.appendSome(label);
		tr.appendSome(td);

		td1 = new classTDHtmlObject();
		td1.addAttribute("class","classTdField" );

		input3 =new classInputHtmlObject ("checkbox","RPT_CTL_TRACE", "" );
		// The inherited field name differs from the input name: rptctl_trace drives the
		// RPT_CTL_TRACE box. Renaming either one must keep this pairing.
		if (rptctl_trace!=null && rptctl_trace.equalsIgnoreCase("S")) {
			input3.setChecked(true);
		}

		input4 = new classInputHtmlObject ("hidden","h_RPT_CTL_TRACE", "" );

		td1.appendSome(input3);
		td1.appendSome(input4);
		tr.appendSome(td1);
		table1.appendSome(tr);

		tr = new classTRHtmlObject();
		td = new classTDHtmlObject();
		td.addAttribute("class","classTdLabel" );
		label = new classLabelHtmlObject("","","st");
		td.appendSome(label);
		tr.appendSome(td);

		td1 = new classTDHtmlObject();
		td1.addAttribute("class","classTdField" );

		input5 =new classInputHtmlObject ("checkbox","RPT_CTL_LOGREPORT", "" );
		// Same pairing pattern: rptctl_logreport drives RPT_CTL_LOGREPORT, and its hidden input
		// uses the h_ prefix.
		if (rptctl_logreport!=null && rptctl_logreport.equalsIgnoreCase("S")) {
			input5.setChecked(true);
		}

		input6 = new classInputHtmlObject ("hidden","h_RPT_CTL_LOGREPORT", "" );

		td1.appendSome(input5);
		td1.appendSome(input6);
		tr.appendSome(td1);
		table1.appendSome(tr);

		tr = new classTRHtmlObject();
		td = new classTDHtmlObject();
		td.addAttribute("class","classTdLabel" );
		label = new classLabelHtmlObject("","","rtf");
		td.appendSome(label);
		tr.appendSome(td);

		td1 = new classTDHtmlObject();
		td1.addAttribute("class","classTdField" );

		input7 =new classInputHtmlObject ("checkbox","RPT_CTL_SAVEALSOREPORTRTF", "" );
		// The field rptctl_saveAlsoReportRtf keeps mixed case, unlike the upper-case input name it
		// drives.
		if (rptctl_saveAlsoReportRtf!=null && rptctl_saveAlsoReportRtf.equalsIgnoreCase("S")) {
			input7.setChecked(true);
		}

		input8 = new classInputHtmlObject ("hidden","h_RPT_CTL_SAVEALSOREPORTRTF", "" );

		td1.appendSome(input7);
		td1.appendSome(input8);
		tr.appendSome(td1);
		table1.appendSome(tr);

		tr = new classTRHtmlObject();
		td = new classTDHtmlObject();
		td.addAttribute("class","classTdLabel" );
		label = new classLabelHtmlObject("","","aar");
		td.appendSome(label);
		tr.appendSome(td);

		td1 = new classTDHtmlObject();
		td1.addAttribute("class","classTdField" );

		input9 =new classInputHtmlObject ("checkbox","abilita_autosync_ref", "" );
		if (abilita_autosync_ref!=null && abilita_autosync_ref.equalsIgnoreCase("S")) {
			input9.setChecked(true);
		}

		// Reassigning input does not alter the OB_ACR checkbox already appended to the first row;
		// the variable now simply points to a new hidden object.
		input = new classInputHtmlObject ("hidden","habilita_autosync_ref", "" );

		td1.appendSome(input9);
		td1.appendSome(input);
		tr.appendSome(td1);
		table1.appendSome(tr);

		tr = new classTRHtmlObject();
		td = new classTDHtmlObject();
		td.addAttribute("class","classTdLabel" );
		label = new classLabelHtmlObject("","","delgg");
		td.appendSome(label);
		tr.appendSome(td);

		td1 = new classTDHtmlObject();
		td1.addAttribute("class","classTdField" );

		// input2 now holds a text field showing rptctl_Daybeforedelete as loaded. The hidden input
		// it held before stays in the first row.
		input2 =new classInputHtmlObject ("text","RPT_CTL_DAYBEFOREDELETE", this.rptctl_Daybeforedelete, "15", "4");
		// The number check runs only in the browser, through controlla_numero on blur; write()
		// itself does not validate the value.
		input2.addAttribute("onBlur","javascript:controlla_numero(this);");

		td1.appendSome(input2);
		tr.appendSome(td1);
		table1.appendSome(tr);

		tr = new classTRHtmlObject();
		td = new classTDHtmlObject();
		td.addAttribute("class","classTdLabel" );
		label = new classLabelHtmlObject("","","ftxt");
		td.appendSome(label);
		tr.appendSome(td);

		td1 = new classTDHtmlObject();
		td1.addAttribute("class","classTdField" );

		// input4 and input are reassigned for this row and the next four. Each assignment creates
		// a new object, so rows already appended keep their own inputs.
		input4 =new classInputHtmlObject ("checkbox","forza_reftxt", "" );
		if (FORZA_REFTXT!=null && FORZA_REFTXT.equalsIgnoreCase("S")) {
			input4.setChecked(true);
		}

		input = new classInputHtmlObject ("hidden","hforza_reftxt", "" );

		td1.appendSome(input4);
		td1.appendSome(input);
		tr.appendSome(td1);
		table1.appendSome(tr);

		tr = new classTRHtmlObject();
		td = new classTDHtmlObject();
		td.addAttribute("class","classTdLabel" );
		label = new classLabelHtmlObject("","","llcbr");
		td.appendSome(label);
		tr.appendSome(td);

		td1 = new classTDHtmlObject();
		td1.addAttribute("class","classTdField" );

		input4 =new classInputHtmlObject ("checkbox","lockCheckBeforeReporting", "" );
		// This row alone goes through classStringUtil.checkNull instead of the explicit null test
		// the other rows use before equalsIgnoreCase.
		if (classStringUtil.checkNull(this.lockCheckBeforeReporting).equalsIgnoreCase("S")) {
			input4.setChecked(true);
		}

		input = new classInputHtmlObject ("hidden","hlockCheckBeforeReporting", "" );

		td1.appendSome(input4);
		td1.appendSome(input);
		tr.appendSome(td1);
		table1.appendSome(tr);

		tr = new classTRHtmlObject();
		td = new classTDHtmlObject();
		td.addAttribute("class","classTdLabel" );
		label = new classLabelHtmlObject("","","ldpip");
		td.appendSome(label);
		tr.appendSome(td);

		td1 = new classTDHtmlObject();
		td1.addAttribute("class","classTdField" );

		input4 =new classInputHtmlObject ("checkbox","disablePrintIfPending", "" );
		if (disablePrintIfPending!=null && disablePrintIfPending.equalsIgnoreCase("S")) {
			input4.setChecked(true);
		}

		input = new classInputHtmlObject ("hidden","hdisablePrintIfPending", "" );

		td1.appendSome(input4);
		td1.appendSome(input);
		tr.appendSome(td1);
		table1.appendSome(tr);

		tr = new classTRHtmlObject();
		td = new classTDHtmlObject();
		td.addAttribute("class","classTdLabel" );
		label = new classLabelHtmlObject("","","lndr");
		td.appendSome(label);
		tr.appendSome(td);

		td1 = new classTDHtmlObject();
		td1.addAttribute("class","classTdField" );

		input4 =new classInputHtmlObject ("checkbox","notifica_div_refertante", "" );
		if (NOTIFICA_DIV_REFERTANTE!=null && NOTIFICA_DIV_REFERTANTE.equalsIgnoreCase("S")) {
			input4.setChecked(true);
		}

		input = new classInputHtmlObject ("hidden","hnotifica_div_refertante", "" );

		td1.appendSome(input4);
		td1.appendSome(input);
		tr.appendSome(td1);
		table1.appendSome(tr);

		tr = new classTRHtmlObject();
		td = new classTDHtmlObject();
		td.addAttribute("class","classTdLabel" );
		label = new classLabelHtmlObject("","","ldsp");
		td.appendSome(label);
		tr.appendSome(td);

		td1 = new classTDHtmlObject();
		td1.addAttribute("class","classTdField" );

		input4 =new classInputHtmlObject ("checkbox","definitivo_senza_pwd", "" );
		if (definitivo_senza_pwd!=null && definitivo_senza_pwd.equalsIgnoreCase("S")) {
			input4.setChecked(true);
		}

		input = new classInputHtmlObject ("hidden","hdefinitivo_senza_pwd", "" );

		td1.appendSome(input4);
		td1.appendSome(input);
		tr.appendSome(td1);
		table1.appendSome(tr);

		// All eleven rows end up in this single table, which becomes the only content of the
		// collapsed div.
		div1.appendSome(table1);

		String risultato = "";
		// Unlike the global panel, no trailing hidden field follows; the string is just the header
		// followed by the div.
		risultato += header1.toString() +  div1.toString() ;
		return risultato;
	}

}
