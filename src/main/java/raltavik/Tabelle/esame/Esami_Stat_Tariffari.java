/*
 * Renders the collapsible tariff section of the exam form: a header tab whose title and button
 * call ShowHideLayer('div_s3'), and a hidden div containing a four-row table for imp_usl_E,
 * imp_int_E, imp_pri_E and imp_drg_E. write() first obtains a baseEsame, loaded from db by iden
 * unless the operation is null or INS, then builds each row from its field converted with
 * String.valueOf. Every text input gets an onBlur check that rejects non-numeric entries in the
 * browser, and each has a euro label appended to the input object.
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

public class Esami_Stat_Tariffari {

	private String getOperazione = null;
	private dbConnections db=null;
	private int iden=0;
	
	/**
	 * With this constructor getOperazione stays null, so write() uses an empty baseEsame and never
	 * reads db.
	 */
	public Esami_Stat_Tariffari(){
        super();
	}
	
	public Esami_Stat_Tariffari(String getOperazione,dbConnections db,int iden){
        super();
		this.getOperazione = getOperazione;
		this.db = db;
		this.iden = iden;
	}
	
	/**
	 * Same loading rule as the other sections: any operation except null or "INS" reads the exam
	 * by iden. Failures are wrapped in RaltavikHttpException.
	 */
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
		
			// The id div_s3 is shared with the ShowHideLayer calls on the title label and header
			// button; changing one means changing all three.
			classDivHtmlObject div=new classDivHtmlObject("div_s3","display:none");
			classLabelHtmlObject l = new classLabelHtmlObject("","","label_titolo_9");
			l.addAttribute("onClick","javascript:ShowHideLayer('div_s3');");
			
			// The title label becomes the header content; the variable l is then reused for the
			// row labels once the header is built.
			classTabHeaderFooter tab = new classTabHeaderFooter(l);
			tab.addColumn("classButtonHeader",(new classDivButton("","pulsante","javascript:ShowHideLayer('div_s3');","ac8","")).toString());
			classTableHtmlObject table=new classTableHtmlObject();
			table.addAttribute("class","classDataEntryTable");
			table.addAttribute("cols","2");

			classTRHtmlObject tr=null;
			classTDHtmlObject td=null;
			
				// Label cells use classTdLabelNoWidth with a 35% width, while field cells set no
				// width at all.
				tr=new classTRHtmlObject();
				l = null;
				td=null;
				
				td = new classTDHtmlObject();
				td.addAttribute("width","35%");
				td.addAttribute("class","classTdLabelNoWidth");
				
				l = new classLabelHtmlObject("","","imp_usl_E");
				td.appendSome(l);
				tr.appendSome(td);
				
				td=new classTDHtmlObject();
				td.addAttribute("class","classTdField");
				td.addAttribute("onClick","document.form_esa.imp_usl_E.focus();");
				input=new classInputHtmlObject("text","imp_usl_E",String.valueOf(e.imp_usl_E) ,"50","18");
				// On blur, a value that JavaScript isNaN rejects raises an alert with
				// ritornaJsMsg('est1'), then clears and refocuses the field; an empty value passes
				// because isNaN('') is false.
				input.addAttribute("onBlur","if(isNaN(document.form_esa.imp_usl_E.value)) {alert(ritornaJsMsg('est1'));document.form_esa.imp_usl_E.value = \"\"; document.form_esa.imp_usl_E.focus();return;}");
				l = new classLabelHtmlObject("","","euro1");
				// The euro label is appended to the input object itself, not to the cell.
				input.appendSome(l);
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
				l = new classLabelHtmlObject("","","imp_int_E");
				td.appendSome(l);
				tr.appendSome(td);
				
				td=new classTDHtmlObject();
				td.addAttribute("class","classTdField");
				td.addAttribute("onClick","document.form_esa.imp_int_E.focus();");
				input=new classInputHtmlObject("text","imp_int_E",String.valueOf(e.imp_int_E) ,"50","18");
				// Same check as the first row; the message keys run est1 to est4, one per row.
				input.addAttribute("onBlur","if(isNaN(document.form_esa.imp_int_E.value)) {alert(ritornaJsMsg('est2'));document.form_esa.imp_int_E.value = \"\";document.form_esa.imp_int_E.focus(); return;}");
				l = new classLabelHtmlObject("","","euro2");
				input.appendSome(l);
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
				
				l = new classLabelHtmlObject("","","imp_pri_E");
				td.appendSome(l);
				tr.appendSome(td);
				
				td=new classTDHtmlObject();
				td.addAttribute("class","classTdField");
				td.addAttribute("onClick","document.form_esa.imp_pri_E.focus();");
				input=new classInputHtmlObject("text","imp_pri_E",String.valueOf(e.imp_pri_E) ,"50","18");
				input.addAttribute("onBlur","if(isNaN(document.form_esa.imp_pri_E.value)) {alert(ritornaJsMsg('est3')); document.form_esa.imp_pri_E.value = \"\";document.form_esa.imp_pri_E.focus();return;}");
				l = new classLabelHtmlObject("","","euro3");
				input.appendSome(l);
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
				
				l = new classLabelHtmlObject("","","imp_drg_E");
				td.appendSome(l);
				tr.appendSome(td);
				
				td=new classTDHtmlObject();
				td.addAttribute("class","classTdField");
				td.addAttribute("onClick","document.form_esa.imp_drg_E.focus();");
				input=new classInputHtmlObject("text","imp_drg_E",String.valueOf(e.imp_drg_E) ,"50","18");
				input.addAttribute("onBlur","if(isNaN(document.form_esa.imp_drg_E.value)) {alert(ritornaJsMsg('est4'));document.form_esa.imp_drg_E.value = \"\";document.form_esa.imp_drg_E.focus(); return;}");
				l = new classLabelHtmlObject("","","euro4");
				input.appendSome(l);
				td.appendSome(input);
				tr.appendSome(td);
				table.appendSome(tr);
				
				tr=null;
				l = null;
				td=null;
				input = null;
				div.appendSome(table);
				// The header string is followed by the hidden section. Any exception while
				// building is rethrown as RaltavikHttpException.
				return tab.toString()+div.toString();
		
		}catch (Exception ex){
			throw new RaltavikHttpException(getClass().getName()+".write(): "+ex.getMessage());         
		}
		
	}
	
}
