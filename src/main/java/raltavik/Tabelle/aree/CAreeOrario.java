/*
 * Builds the HTML for one area's weekly schedule form: a collapsible table with one column per
 * weekday and rows for opening time, closing time and slot count. write loads the area's day
 * records through CTabGiornoArea, using the database connection of the user passed to the
 * constructor. It seeds every day cell with a blank input, then overwrites the cell of each record
 * whose day name calcola_giorno recognises. In MOD mode it also embeds the record idens in a
 * hidden field, and it wraps the table between a header with a collapse button and a footer with
 * save and close buttons.
 */
package raltavik.Tabelle.aree;

import raltavik.a_sql.CTabGiornoArea;
import raltavik.a_sql.CTabGiornoAreaData;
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

public class CAreeOrario {

	/**
	 * Supplies the database connection for the load in write; with the no-argument constructor it
	 * stays null, the load step fails and the failure surfaces as RaltavikHttpException.
	 */
	private baseUser 	logged_user = null;
	/**
	 * Operation code; only a case-insensitive "MOD" adds the hidden iden field.
	 */
	private String 		getOperazione = null;
	/**
	 * Area iden used as the filter value for CTabGiornoArea.FLT_IDEN_ARE.
	 */
	private int 		getIden = 0;

	//costruttore ne dio ne demonio
	public CAreeOrario () {}

	public CAreeOrario (String name, baseUser user, String g_Op, int cl_iden) {
		logged_user 	= user;
		getOperazione	= g_Op;
		getIden			= cl_iden;
	}



	/**
	 * Loads the day records for getIden and returns the header, table div and footer joined in
	 * that order. Any failure while loading or reading a record is rethrown as RaltavikHttpException
	 * with the original message.
	 */
	public String write () throws RaltavikHttpException {
		String strHTML = null;

		classDivHtmlObject div = null;
		classDivButton div_bt_collapse_expand = null;
		classTabHeaderFooter header = null, footer = null;

		classDataTable tabella = null;
		classRowDataTable row = null;
		classColDataTable col = null;

		classLabelHtmlObject label = null;		
		classInputHtmlObject input = null;

		ArrayList	tmp_data = null;
		ArrayList	rows = new ArrayList();
		ArrayList	cols = new ArrayList();

		CTabGiornoArea tabOrario = null;

		int i, j;

		try {
			tabOrario = new CTabGiornoArea ( logged_user.db.getDataConnection() );
			tabOrario.loadData(String.valueOf(getIden), CTabGiornoArea.FLT_IDEN_ARE);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RaltavikHttpException (e.getMessage());
		}

		tmp_data = tabOrario.getData();
		tabOrario = null;

		// The id "div_matt" must match the id passed to ShowHideLayer by the header label and the
		// collapse button, or they stop toggling the table.
		div = new classDivHtmlObject	("div_matt", "display='block'");

		label 	=	new classLabelHtmlObject ("", "", "orari");
		label.addAttribute ("onClick", "javascript:ShowHideLayer('div_matt');");

		header = new classTabHeaderFooter (label);

		div_bt_collapse_expand = new classDivButton ("", "pulsante", "javascript:ShowHideLayer('div_matt');", "apri_chiudi_2", "");

		header.addColumn	("classButtonHeader", div_bt_collapse_expand.toString());

		//cominciamo con una riga fake: ci serve per disciplinare le larghezze
		col		 =		new classColDataTable 	("TD", "", "");
		// Eight width cells of 12.5% each (the label column plus seven days) add up to 100%.
		col.addAttribute	("width", "12.5%");
		col.addAttribute	("class", "classTdLabelNoWidth");
		cols.add(col);

		col 	= new classColDataTable ( "TD", "", new classLabelHtmlObject("", "", "lu") );
		col.addAttribute	("width", "12.5%");
		col.addAttribute	("class", "classTdLabelNoWidth");
		cols.add(col);

		col 	= new classColDataTable ( "TD", "", new classLabelHtmlObject("", "", "ma") );
		col.addAttribute	("width", "12.5%");
		col.addAttribute	("class", "classTdLabelNoWidth");
		cols.add(col);

		col 	= new classColDataTable ( "TD", "", new classLabelHtmlObject("", "", "me") );
		col.addAttribute	("width", "12.5%");
		col.addAttribute	("class", "classTdLabelNoWidth");
		cols.add(col);

		col 	= new classColDataTable ( "TD", "", new classLabelHtmlObject("", "", "gi") );
		col.addAttribute	("width", "12.5%");
		col.addAttribute	("class", "classTdLabelNoWidth");
		cols.add(col);

		col 	= new classColDataTable ( "TD", "", new classLabelHtmlObject("", "", "ve") );
		col.addAttribute	("width", "12.5%");
		col.addAttribute	("class", "classTdLabelNoWidth");
		cols.add(col);

		col 	= new classColDataTable ( "TD", "", new classLabelHtmlObject("", "", "sa") );
		col.addAttribute	("width", "12.5%");
		col.addAttribute	("class", "classTdLabelNoWidth");
		cols.add(col);

		col 	= new classColDataTable ( "TD", "", new classLabelHtmlObject("", "", "do") );
		col.addAttribute	("width", "12.5%");
		col.addAttribute	("class", "classTdLabelNoWidth");
		cols.add(col);

		// The same cols list is refilled for each following row, so each block starts with
		// cols.clear() and then adds its label cell first.
		row		=	new classRowDataTable ("", cols);
		rows.add(row);

		cols.clear();

		col 	= new classColDataTable ( "TD", "", new classLabelHtmlObject("", "", "apertura") );
		col.addAttribute	("width", "12.5%");
		col.addAttribute	("class", "classTdLabelNoWidth");
		cols.add(col);	

		input 	= null;

		// Fields are named by weekday index, so Monday's opening time is apre0 and Sunday's is
		// apre6. Each onBlur runs checkora on the field of the same name in form_are.
		for (i = 0; i < 7 ; i++) {
			input	= new classInputHtmlObject ("text", "apre"+i, "", "5","5");
			input.addAttribute ("onBlur", "javascript:checkora(document.form_are.apre"+i+");");

			col = new classColDataTable ("TD", "", input);
			col.addAttribute("class", "classTdField");
			cols.add(col);
		}

		CTabGiornoAreaData tmpData = null;
		j = 0;
		// Records that carry no usable day are skipped, so their day keeps the blank input from
		// the loop above. A cast or read failure aborts the whole page with RaltavikHttpException.
		for (int x = 0; x < tmp_data.size(); x++) {
			try {
				tmpData = (CTabGiornoAreaData) tmp_data.get (x);

				j = calcola_giorno (tmpData.giorno);
				if (j == -1)
					continue;

				input	= null;
				input = new classInputHtmlObject ("text", "apre"+j, tmpData.apre, "5", "5");
				input.addAttribute ("onBlur", "javascript:checkora(document.form_are.apre"+j+");");

				col = new classColDataTable ("TD", "", input);
				col.addAttribute("class", "classTdField");
				// The offset of one skips the label cell. For example, giorno "MERCOLEDI" gives j
				// = 2 and replaces index 3, under the "me" header. If two records share a day, the
				// later one in tmp_data wins.
				cols.set (j+1, col);
			} catch (Exception e)  {
				e.printStackTrace();
				throw new RaltavikHttpException (e.getMessage());
			}
		}

		row		=	new classRowDataTable ("", cols);
		rows.add(row);

		cols.clear();

		col 	= new classColDataTable ( "TD", "", new classLabelHtmlObject("", "", "chiusura") );
		col.addAttribute	("width", "12.5%");
		col.addAttribute	("class", "classTdLabelNoWidth");
		cols.add(col);

		// Same pattern as the opening row, with fields named chiude0 to chiude6.
		for (i = 0; i < 7 ; i++) {
			input	= new classInputHtmlObject ("text", "chiude"+i, "", "5","5");
			input.addAttribute ("onBlur", "javascript:checkora(document.form_are.chiude"+i+");");
			col = new classColDataTable ("TD", "", input);
			col.addAttribute("class", "classTdField");
			cols.add(col);
		}

		j = 0;
		for (int x = 0; x < tmp_data.size(); x++) {
			try {
				tmpData = (CTabGiornoAreaData) tmp_data.get (x);

				j = calcola_giorno (tmpData.giorno);
				if (j == -1)
					continue;

				input	= null;
				input = new classInputHtmlObject ("text", "chiude"+j, tmpData.chiude, "5","5");
				input.addAttribute ("onBlur", "javascript:checkora(document.form_are.chiude"+j+");");
				col = new classColDataTable ("TD", "", input);
				col.addAttribute("class", "classTdField");
				cols.set (j+1, col);
			} catch (Exception e)  {
				e.printStackTrace();
				throw new RaltavikHttpException (e.getMessage());
			}
		}

		row		=	new classRowDataTable ("", cols);
		rows.add(row);

		cols.clear();

		col 	= new classColDataTable ( "TD", "", new classLabelHtmlObject("", "", "slot") );
		col.addAttribute	("width", "12.5%");
		col.addAttribute	("class", "classTdLabelNoWidth");
		cols.add(col);

		for (i = 0; i < 7 ; i++) {
			input	= new classInputHtmlObject ("text", "slot"+i, "", "5", "5");
			// Slot fields are checked with checkNumber rather than checkora, since they hold a
			// count, not a time.
			input.addAttribute ("onBlur", "javascript:checkNumber(this);");
			col = new classColDataTable ("TD", "", input);
			col.addAttribute("class", "classTdField");
			cols.add(col);
		}

		j = 0;
		for (int x = 0; x < tmp_data.size(); x++) {
			try {
				tmpData = (CTabGiornoAreaData) tmp_data.get (x);

				j = calcola_giorno (tmpData.giorno);
				if (j == -1)
					continue;

				input	= null;
				// slot is turned into text with String.valueOf, while apre and chiude are passed
				// through as strings.
				input = new classInputHtmlObject ("text", "slot"+j, String.valueOf(tmpData.slot), "5", "5");
				input.addAttribute ("onBlur", "javascript:checkNumber(this);");
				col = new classColDataTable ("TD", "", input);
				col.addAttribute("class", "classTdField");
				cols.set (j+1, col);
			} catch (Exception e)  {
				e.printStackTrace();
				throw new RaltavikHttpException (e.getMessage());
			}
		}

		row		=	new classRowDataTable ("", cols);
		rows.add(row);

		tabella = new classDataTable ("classDataEntryTable", rows);
		// Matches the eight cells of every row.
		tabella.addAttribute("cols", "8");

		if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD")) {
			String idens = "";
			for (i = 0; i < tmp_data.size(); i++) {
				try {
					tmpData = (CTabGiornoAreaData) tmp_data.get(i);
					// The result has one "@"-terminated entry per record, in tmp_data order, not
					// weekday order. For example, idens 4 and 9 give "4@9@". A record that cannot
					// be read adds " @", so later entries keep their positions.
					idens += tmpData.iden+"@";
				} catch (Exception e) {idens += " @";}
			}
			tabella.appendSome ( new classInputHtmlObject ("hidden", "tab_giorno_areaIden", idens) );
		}

		footer = new classTabHeaderFooter ("&nbsp;");
		footer.setClasses ("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");		

		div_bt_collapse_expand = null;
		div_bt_collapse_expand = new classDivButton ("", "pulsante", "javascript:salva();", "registra", "");
		// The footer gets two buttons: registra calls the page's salva() and chiudi calls
		// chiudi().
		footer.addColumn	("classButtonHeader", div_bt_collapse_expand.toString());

		div_bt_collapse_expand = null; 
		div_bt_collapse_expand = new classDivButton ("", "pulsante", "javascript:chiudi();", "chiudi", "");
		footer.addColumn	("classButtonHeader", div_bt_collapse_expand.toString());

		div.appendSome (tabella);

		// The header and footer sit outside div_matt, so collapsing the div hides only the table
		// while the buttons stay visible.
		strHTML = header.toString() + div.toString() + footer.toString();

		return strHTML;
	}

	/**
	 * Maps an Italian weekday name, written without accents and matched in any letter case, to a
	 * column index from Monday = 0 to Sunday = 6. For example, "sabato" gives 5. Null, the empty
	 * string or any other text gives -1, which write treats as "skip this record".
	 */
	private int calcola_giorno ( String giorno_ita ) {
		int giorno = -1;

		// The checks are independent ifs rather than else-ifs. This works only because the seven
		// names are distinct, so at most one of them can match.
		if (giorno_ita != null && !giorno_ita.equalsIgnoreCase("")) {
			if (giorno_ita.equalsIgnoreCase("LUNEDI"))	{
				giorno = 0;
			}
			if (giorno_ita.equalsIgnoreCase("MARTEDI")) {
				giorno = 1;
			}
			if (giorno_ita.equalsIgnoreCase("MERCOLEDI")) {
				giorno = 2;
			}
			if (giorno_ita.equalsIgnoreCase("GIOVEDI")) {
				giorno = 3;
			}
			if (giorno_ita.equalsIgnoreCase("VENERDI")) {
				giorno = 4;
			}
			if (giorno_ita.equalsIgnoreCase("SABATO")) {
				giorno = 5;
			}
			if (giorno_ita.equalsIgnoreCase("DOMENICA")) {
				giorno = 6;
			}
		}

		return giorno;
	}


}
