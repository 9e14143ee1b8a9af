/*
 * Renders a collapsible block of four statistic code and weight pairs as an HTML string, which
 * EsamiLayout places inside form_esa. write() first gets a baseEsame: a new empty one for INS or a
 * null operation, otherwise one loaded from db by iden. It then builds a header bar with a toggle
 * label and button, and a hidden div holding a table of eight rows, one per code and one per
 * weight, prefilled from that record. The weight fields carry onBlur checks that clear entries
 * that are not numbers. Load and build failures both surface as RaltavikHttpException, with the
 * class name and ".write(): " as a prefix.
 */
package raltavik.Tabelle.esame;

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

public class Esami_Stat_Cod_Stat{

	/**
	 * Null or INS means the database is never read; any other value loads the record.
	 */
	private String getOperazione = null;
	/**
	 * Used only when a record is loaded, so it can be null for INS.
	 */
	private dbConnections db = null;
	private int iden = 0;

	/**
	 * Leaves getOperazione null, so write() renders empty fields without touching the database.
	 */
	public Esami_Stat_Cod_Stat(){
	}

	public Esami_Stat_Cod_Stat(String getOperazione, dbConnections db, int iden){
		this.getOperazione = getOperazione;
		this.db = db;
		this.iden = iden;
	}

	/**
	 * The result is the header markup followed by the div markup, so the toggle controls sit above
	 * the hidden content.
	 */
	public String write() throws RaltavikHttpException{
		baseEsame be = null;

		String esame_stat_cod_stat_code = null;

		classDivHtmlObject esame_stat_cod_stat_div = null;
		classLabelHtmlObject esame_stat_cod_stat_label = null;
		classTRHtmlObject esame_stat_cod_stat_tr = null;

		classTableHtmlObject esame_stat_cod_stat_table = null;

		classDivButton ac9 = null;

		classTabHeaderFooter esame_stat_cod_stat = null;

		// The check ignores case, so "ins" also skips loading, while "MOD" or any unexpected value
		// such as "X" loads from db.
		if (getOperazione == null || getOperazione.equalsIgnoreCase("INS")){
			be = new baseEsame();

		}else{
			try{
				// The load needs a working db and iden; a failure gives, for example,
				// "raltavik.Tabelle.esame.Esami_Stat_Cod_Stat.write(): " followed by the cause's
				// message, or "null" if the cause has none.
				be = new baseEsame(db,this.iden);
				be.loadInitValue();
			}catch (Exception e){
				throw new RaltavikHttpException(this.getClass().getName() + ".write(): " + e.getMessage());
			}
		}

		try{
			// Created with display:none. The header label, the ac9 button and both statistics
			// titles in EsamiLayout all toggle it through ShowHideLayer('div_s4').
			esame_stat_cod_stat_div = new classDivHtmlObject("div_s4","display:none");

			esame_stat_cod_stat_label = new classLabelHtmlObject("","","label_titolo_11");
			// This label toggles only div_s4, unlike the statistics titles in EsamiLayout, which
			// toggle four layers.
			esame_stat_cod_stat_label.addAttribute("onClick","javascript:ShowHideLayer('div_s4');");

			esame_stat_cod_stat = new classTabHeaderFooter(esame_stat_cod_stat_label);

			// The ac9 button has the same toggle as the label, placed as a header column.
			ac9 = new classDivButton("","pulsante","javascript:ShowHideLayer('div_s4');","ac9","");
			esame_stat_cod_stat.addColumn("classButtonHeader",ac9.toString());

			esame_stat_cod_stat_table = new classTableHtmlObject();
			esame_stat_cod_stat_table.addAttribute("class","classDataEntryTable");
			// Every row holds a label cell and an input cell, matching cols="2".
			esame_stat_cod_stat_table.addAttribute("cols","2");

			//---- cod_stat1 - peso_stat1 -----------------------------------------------------------------------
			esame_stat_cod_stat_tr = new classTRHtmlObject();

			classTDHtmlObject td_cod_stat1 = null;
			classTDHtmlObject td_peso_stat1 = null;

			classTDHtmlObject td_cod_stat1_input = null;
			classTDHtmlObject td_peso_stat1_input = null;

			classInputHtmlObject cod_stat1 = null;
			classInputHtmlObject peso_stat1 = null;

			classLabelHtmlObject cod_stat1_label = null;
			classLabelHtmlObject peso_stat1_label = null;

			td_cod_stat1 = new classTDHtmlObject();
			td_cod_stat1.addAttribute("width","35%");
			td_cod_stat1.addAttribute("class","classTdLabelNoWidth");
			cod_stat1_label = new classLabelHtmlObject("","","cod_stat1");
			td_cod_stat1.appendSome(cod_stat1_label);
			esame_stat_cod_stat_tr.appendSome(td_cod_stat1);

			td_cod_stat1_input = new classTDHtmlObject();
			td_cod_stat1_input.addAttribute("class","classTdField");
			// Clicking anywhere in the cell focuses the input, but the script addresses
			// document.form_esa, so it only works when this block is rendered inside that form.
			td_cod_stat1_input.addAttribute("onClick","document.form_esa.cod_stat1.focus();");

			// A missing code becomes "", so the input gets an empty value rather than null; only
			// the local baseEsame is changed.
			if (be.cod_stat1 == null){
				be.cod_stat1 = "";
			}

			cod_stat1 = new classInputHtmlObject("text","cod_stat1",be.cod_stat1,"50","20");
			td_cod_stat1_input.appendSome(cod_stat1);
			esame_stat_cod_stat_tr.appendSome(td_cod_stat1_input);
			esame_stat_cod_stat_table.appendSome(esame_stat_cod_stat_tr);

			esame_stat_cod_stat_tr = new classTRHtmlObject();

			td_peso_stat1 = new classTDHtmlObject();
			td_peso_stat1.addAttribute("width","35%");
			td_peso_stat1.addAttribute("class","classTdLabelNoWidth");
			peso_stat1_label = new classLabelHtmlObject("","","peso_stat1");
			td_peso_stat1.appendSome(peso_stat1_label);
			esame_stat_cod_stat_tr.appendSome(td_peso_stat1);

			td_peso_stat1_input = new classTDHtmlObject();
			td_peso_stat1_input.addAttribute("class","classTdField");
			td_peso_stat1_input.addAttribute("onClick","document.form_esa.peso_stat1.focus();");

			// String.valueOf never returns null, so the weight needs no null check, unlike the
			// code fields.
			peso_stat1 = new classInputHtmlObject("text","peso_stat1",String.valueOf(be.peso_stat1),"50","53");
			// The check uses isNaN on the text: "abc" triggers the alert with message key escs1,
			// clears the field and refocuses it; "2.5" passes, and so does an empty field, because
			// isNaN("") is false.
			peso_stat1.addAttribute("onBlur","if (isNaN(document.form_esa.peso_stat1.value)){alert(ritornaJsMsg('escs1'));document.form_esa.peso_stat1.value = \"\"; document.form_esa.peso_stat1.focus();return;}");

			td_peso_stat1_input.appendSome(peso_stat1);
			esame_stat_cod_stat_tr.appendSome(td_peso_stat1_input);
			esame_stat_cod_stat_table.appendSome(esame_stat_cod_stat_tr);

			//---- cod_stat2 - peso_stat2 -----------------------------------------------------------------------
			esame_stat_cod_stat_tr = new classTRHtmlObject();

			classTDHtmlObject td_cod_stat2 = null;
			classTDHtmlObject td_peso_stat2 = null;

			classTDHtmlObject td_cod_stat2_input = null;
			classTDHtmlObject td_peso_stat2_input = null;

			classInputHtmlObject cod_stat2 = null;
			classInputHtmlObject peso_stat2 = null;

			classLabelHtmlObject cod_stat2_label = null;
			classLabelHtmlObject peso_stat2_label = null;

			td_cod_stat2 = new classTDHtmlObject();
			td_cod_stat2.addAttribute("width","35%");
			td_cod_stat2.addAttribute("class","classTdLabelNoWidth");
			cod_stat2_label = new classLabelHtmlObject("","","cod_stat2");
			td_cod_stat2.appendSome(cod_stat2_label);
			esame_stat_cod_stat_tr.appendSome(td_cod_stat2);

			td_cod_stat2_input = new classTDHtmlObject();
			td_cod_stat2_input.addAttribute("class","classTdField");
			td_cod_stat2_input.addAttribute("onClick","document.form_esa.cod_stat2.focus();");

			// Same empty-string fallback as for the first code.
			if (be.cod_stat2 == null){
				be.cod_stat2 = "";
			}

			cod_stat2 = new classInputHtmlObject("text","cod_stat2",be.cod_stat2,"50","20");
			td_cod_stat2_input.appendSome(cod_stat2);
			esame_stat_cod_stat_tr.appendSome(td_cod_stat2_input);
			esame_stat_cod_stat_table.appendSome(esame_stat_cod_stat_tr);

			esame_stat_cod_stat_tr = new classTRHtmlObject();

			td_peso_stat2 = new classTDHtmlObject();
			td_peso_stat2.addAttribute("width","35%");
			td_peso_stat2.addAttribute("class","classTdLabelNoWidth");
			peso_stat2_label = new classLabelHtmlObject("","","peso_stat2");
			td_peso_stat2.appendSome(peso_stat2_label);
			esame_stat_cod_stat_tr.appendSome(td_peso_stat2);

			td_peso_stat2_input = new classTDHtmlObject();
			td_peso_stat2_input.addAttribute("class","classTdField");
			td_peso_stat2_input.addAttribute("onClick","document.form_esa.peso_stat2.focus();");

			peso_stat2 = new classInputHtmlObject("text","peso_stat2",String.valueOf(be.peso_stat2),"50","53");
			// Same numeric check as the first weight; each weight uses its own message key, escs1
			// to escs4.
			peso_stat2.addAttribute("onBlur","if (isNaN(document.form_esa.peso_stat2.value)){alert(ritornaJsMsg('escs2')); document.form_esa.peso_stat2.value = \"\";document.form_esa.peso_stat2.focus();return;}");

			td_peso_stat2_input.appendSome(peso_stat2);
			esame_stat_cod_stat_tr.appendSome(td_peso_stat2_input);
			esame_stat_cod_stat_table.appendSome(esame_stat_cod_stat_tr);

			//---- cod_stat3 - peso_stat3 -----------------------------------------------------------------------
			esame_stat_cod_stat_tr = new classTRHtmlObject();

			classTDHtmlObject td_cod_stat3 = null;
			classTDHtmlObject td_peso_stat3 = null;

			classTDHtmlObject td_cod_stat3_input = null;
			classTDHtmlObject td_peso_stat3_input = null;

			classInputHtmlObject cod_stat3 = null;
			classInputHtmlObject peso_stat3 = null;

			classLabelHtmlObject cod_stat3_label = null;
			classLabelHtmlObject peso_stat3_label = null;

			td_cod_stat3 = new classTDHtmlObject();
			td_cod_stat3.addAttribute("width","35%");
			td_cod_stat3.addAttribute("class","classTdLabelNoWidth");
			cod_stat3_label = new classLabelHtmlObject("","","cod_stat3");
			td_cod_stat3.appendSome(cod_stat3_label);
			esame_stat_cod_stat_tr.appendSome(td_cod_stat3);

			td_cod_stat3_input = new classTDHtmlObject();
			td_cod_stat3_input.addAttribute("class","classTdField");
			td_cod_stat3_input.addAttribute("onClick","document.form_esa.cod_stat3.focus();");

			// Same empty-string fallback as for the first code.
			if (be.cod_stat3 == null){
				be.cod_stat3 = "";
			}

			cod_stat3 = new classInputHtmlObject("text","cod_stat3",be.cod_stat3,"50","20");
			td_cod_stat3_input.appendSome(cod_stat3);
			esame_stat_cod_stat_tr.appendSome(td_cod_stat3_input);
			esame_stat_cod_stat_table.appendSome(esame_stat_cod_stat_tr);

			esame_stat_cod_stat_tr = new classTRHtmlObject();

			td_peso_stat3 = new classTDHtmlObject();
			td_peso_stat3.addAttribute("width","35%");
			td_peso_stat3.addAttribute("class","classTdLabelNoWidth");
			peso_stat3_label = new classLabelHtmlObject("","","peso_stat3");
			td_peso_stat3.appendSome(peso_stat3_label);
			esame_stat_cod_stat_tr.appendSome(td_peso_stat3);

			td_peso_stat3_input = new classTDHtmlObject();
			td_peso_stat3_input.addAttribute("class","classTdField");
			td_peso_stat3_input.addAttribute("onClick","document.form_esa.peso_stat3.focus();");

			peso_stat3 = new classInputHtmlObject("text","peso_stat3",String.valueOf(be.peso_stat3),"50","53");
			// Same check for the third weight, with key escs3.
			peso_stat3.addAttribute("onBlur","if (isNaN(document.form_esa.peso_stat3.value)){alert(ritornaJsMsg('escs3'));document.form_esa.peso_stat3.value = \"\";document.form_esa.peso_stat3.focus();return;}");

			td_peso_stat3_input.appendSome(peso_stat3);
			esame_stat_cod_stat_tr.appendSome(td_peso_stat3_input);
			esame_stat_cod_stat_table.appendSome(esame_stat_cod_stat_tr);

			//---- cod_stat4 - peso_stat4 -----------------------------------------------------------------------
			esame_stat_cod_stat_tr = new classTRHtmlObject();

			classTDHtmlObject td_cod_stat4 = null;
			classTDHtmlObject td_peso_stat4 = null;

			classTDHtmlObject td_cod_stat4_input = null;
			classTDHtmlObject td_peso_stat4_input = null;

			classInputHtmlObject cod_stat4 = null;
			classInputHtmlObject peso_stat4 = null;

			classLabelHtmlObject cod_stat4_label = null;
			classLabelHtmlObject peso_stat4_label = null;

			td_cod_stat4 = new classTDHtmlObject();
			td_cod_stat4.addAttribute("width","35%");
			td_cod_stat4.addAttribute("class","classTdLabelNoWidth");
			cod_stat4_label = new classLabelHtmlObject("","","cod_stat4");
			td_cod_stat4.appendSome(cod_stat4_label);
			esame_stat_cod_stat_tr.appendSome(td_cod_stat4);

			td_cod_stat4_input = new classTDHtmlObject();
			td_cod_stat4_input.addAttribute("class","classTdField");
			td_cod_stat4_input.addAttribute("onClick","document.form_esa.cod_stat4.focus();");

			// Same empty-string fallback as for the first code.
			if (be.cod_stat4 == null){
				be.cod_stat4 = "";
			}

			cod_stat4 = new classInputHtmlObject("text","cod_stat4",be.cod_stat4,"50","20");
			td_cod_stat4_input.appendSome(cod_stat4);
			esame_stat_cod_stat_tr.appendSome(td_cod_stat4_input);
			esame_stat_cod_stat_table.appendSome(esame_stat_cod_stat_tr);

			esame_stat_cod_stat_tr = new classTRHtmlObject();

			td_peso_stat4 = new classTDHtmlObject();
			td_peso_stat4.addAttribute("width","35%");
			td_peso_stat4.addAttribute("class","classTdLabelNoWidth");
			peso_stat4_label = new classLabelHtmlObject("","","peso_stat4");
			td_peso_stat4.appendSome(peso_stat4_label);
			esame_stat_cod_stat_tr.appendSome(td_peso_stat4);

			td_peso_stat4_input = new classTDHtmlObject();
			td_peso_stat4_input.addAttribute("class","classTdField");
			td_peso_stat4_input.addAttribute("onClick","document.form_esa.peso_stat4.focus();");

			peso_stat4 = new classInputHtmlObject("text","peso_stat4",String.valueOf(be.peso_stat4),"50","53");
			// Same check for the fourth weight, with key escs4.
			peso_stat4.addAttribute("onBlur","if (isNaN(document.form_esa.peso_stat4.value)){alert(ritornaJsMsg('escs4'));document.form_esa.peso_stat4.value = \"\";document.form_esa.peso_stat4.focus(); return;}");

			td_peso_stat4_input.appendSome(peso_stat4);
			esame_stat_cod_stat_tr.appendSome(td_peso_stat4_input);
			esame_stat_cod_stat_table.appendSome(esame_stat_cod_stat_tr);

			// The table goes into the hidden div only after all eight rows have been added.
			esame_stat_cod_stat_div.appendSome(esame_stat_cod_stat_table);

			// The header is rendered outside the div, so it stays visible while the div is
			// collapsed.
			esame_stat_cod_stat_code = esame_stat_cod_stat.toString() + esame_stat_cod_stat_div.toString();

		}catch (Exception e){
			// Any failure building the markup is wrapped the same way as a load failure, so
			// callers only ever see RaltavikHttpException.
			throw new RaltavikHttpException(this.getClass().getName() + ".write(): " + e.getMessage());
		}

		// Reached only when building succeeded; every failure path has already thrown.
		return esame_stat_cod_stat_code;
	}
}
