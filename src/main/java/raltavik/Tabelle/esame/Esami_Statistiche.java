/*
 * Renders the statistics section of the exam form into a header tab supplied by the caller:
 * write() adds a button calling ShowHideLayer('div_s') to that header, builds a hidden div with a
 * three-row table for peso_sirm, tmp_esa and costo_esame_E, and returns the header HTML followed
 * by the div. The exam is loaded from db by iden unless the operation is null or INS, otherwise an
 * empty baseEsame supplies the values. Each text input checks itself with isNaN on blur and clears
 * and refocuses on a non-numeric value.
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

public class Esami_Statistiche {

	private String getOperazione = null;
	private dbConnections db=null;
	private int iden=0;
	
	/**
	 * Owned by the caller and changed by write(): each call appends another button column, so
	 * calling write() twice on the same header yields two buttons.
	 */
	private classTabHeaderFooter header_stat = null;

	/**
	 * Leaves header_stat null; write() then fails at addColumn, and the NullPointerException is
	 * rethrown as RaltavikHttpException.
	 */
	public Esami_Statistiche(){
        super();
	}

	public Esami_Statistiche(classTabHeaderFooter header_stat,String getOperazione,dbConnections db,int iden){
        super();
		this.getOperazione = getOperazione;
		this.db = db;
		this.iden = iden;
		this.header_stat = header_stat;
	}
	
	public String write()throws RaltavikHttpException {
		
		
		baseEsame e = null;
		if (getOperazione!=null && !getOperazione.equalsIgnoreCase("INS")){
			try {	
				e = new baseEsame (db,this.iden);
				e.loadInitValue();
			}catch (Exception ex){
				throw new RaltavikHttpException(getClass().getName()+".write(): "+ex.getMessage());         
			}	
		}else
			e = new baseEsame ();

		try {
			
			classInputHtmlObject input = null;
			classLabelHtmlObject l = null;
		
			classDivHtmlObject div=new classDivHtmlObject("div_s","display:none");
			// The ShowHideLayer argument must match the div id div_s created above.
			classDivButton b = new classDivButton ("","pulsante","javascript:ShowHideLayer('div_s');","ac6","");
			header_stat.addColumn("classButtonHeader",b.toString());
			classTableHtmlObject table=new classTableHtmlObject();
			table.addAttribute("class","classDataEntryTable");
			table.addAttribute("cols","2");

			classTRHtmlObject tr=null;
			classTDHtmlObject td=null;
			
				tr=new classTRHtmlObject();
				l = null;
				td=null;
				
				td = new classTDHtmlObject();
				td.addAttribute("width","35%");
				td.addAttribute("class","classTdLabelNoWidth");
				
				// Only the third row, costo_esame_E, gets a euro label; peso_sirm and tmp_esa
				// render the bare input.
				l = new classLabelHtmlObject("","","peso_sirm");
				td.appendSome(l);
				tr.appendSome(td);
				
				td=new classTDHtmlObject();
				td.addAttribute("class","classTdField");
				td.addAttribute("onClick","document.form_esa.peso_sirm.focus();");
				input=new classInputHtmlObject("text","peso_sirm",String.valueOf(e.peso_sirm) ,"50","30");
				// Message keys es1, es2 and es3 belong to the three rows in order; an empty value
				// passes the check because isNaN('') is false.
				input.addAttribute("onBlur","if(isNaN(document.form_esa.peso_sirm.value)) {alert(ritornaJsMsg('es1')); document.form_esa.peso_sirm.value = \"\";document.form_esa.peso_sirm.focus();return;}");
				td.appendSome(input);
				tr.appendSome(td);
				table.appendSome(tr);
				
				tr=null;
				l = null;
				td=null;
				input = null;
				
				tr=new classTRHtmlObject();
				td=new classTDHtmlObject();
				td.addAttribute("width","35%");
				td.addAttribute("class","classTdLabelNoWidth");
				l = new classLabelHtmlObject("","","tmp_esa");
				td.appendSome(l);
				tr.appendSome(td);
				
				td=new classTDHtmlObject();
				td.addAttribute("class","classTdField");
				td.addAttribute("onClick","document.form_esa.tmp_esa.focus();");
				input=new classInputHtmlObject("text","tmp_esa",String.valueOf(e.tmp_esa) ,"50","5");
				input.addAttribute("onBlur","if(isNaN(document.form_esa.tmp_esa.value)) {alert(ritornaJsMsg('es2')); document.form_esa.tmp_esa.value = \"\";document.form_esa.tmp_esa.focus(); return;}");
				td.appendSome(input);
				tr.appendSome(td);
				table.appendSome(tr);
				
				tr=null;
				l = null;
				td=null;
				input = null;
				
				tr=new classTRHtmlObject();
				td=new classTDHtmlObject();
				td.addAttribute("width","35%");
				td.addAttribute("class","classTdLabelNoWidth");
				l = new classLabelHtmlObject("","","costo_esame_E");
				td.appendSome(l);
				tr.appendSome(td);
				
				td=new classTDHtmlObject();
				td.addAttribute("class","classTdField");
				td.addAttribute("onClick","document.form_esa.costo_esame_E.focus();");
				// The input is named costo_esame_E but its value is read from the upper-case field
				// COSTO_ESAME_E of baseEsame.
				input=new classInputHtmlObject("text","costo_esame_E",String.valueOf(e.COSTO_ESAME_E) ,"50","30");
				input.addAttribute("onBlur","if(isNaN(document.form_esa.costo_esame_E.value)) {alert(ritornaJsMsg('es3'));document.form_esa.costo_esame_E.value = \"\";document.form_esa.costo_esame_E.focus();return;}");
				l = new classLabelHtmlObject("","","euro");
				input.appendSome(l);
				td.appendSome(input);
				tr.appendSome(td);
				table.appendSome(tr);
				
				tr=null;
				l = null;
				td=null;
				input = null;
			div.appendSome(table);
			// Because header_stat was passed in, the caller's object already holds the new button
			// when this string is produced.
			return header_stat.toString()+div.toString();
		
		}catch (Exception ex){
			throw new RaltavikHttpException(getClass().getName()+".write(): "+ex.getMessage());         
		}
		
	}
	
}
