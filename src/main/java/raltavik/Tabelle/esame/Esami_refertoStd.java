/*
 * Renders a collapsible textarea section of the exam form: a header tab whose title and ac5 button
 * call ShowHideLayer('div5'), and a hidden one-column table holding a single textarea named
 * textAreaRef. write() prefills the textarea from testoRefertoStd of a baseEsame read through the
 * user's connection by iden, or from an empty baseEsame when the operation is null or INS.
 */
package raltavik.Tabelle.esame;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.http.classTextAreaHtmlObject;
import raltavik.sql.dbConnections;

import rendaBex.classStringUtil;

public class Esami_refertoStd {
	private dbConnections db=null;
	private int iden=0;
	private String getOperazione = null;
	
	/**
	 * Leaves db and getOperazione null, so write() takes the empty-exam path and never reads db.
	 */
	public Esami_refertoStd(){
        super();
	}
	
	/**
	 * The connection comes from logged_user.db, so logged_user must be non-null.
	 */
	public Esami_refertoStd(String cod_dec,baseUser logged_user,int iden,String getOperazione,String registrazione){
        super();
		db = logged_user.db;
		this.iden = iden;
		this.getOperazione = getOperazione;
	}
	
	public String write() throws RaltavikHttpException{
		
		classDivHtmlObject div = null;
		classTabHeaderFooter tab = null;
		classLabelHtmlObject l = null;
		classTableHtmlObject table=null;
		classTRHtmlObject tr=null;
		classTDHtmlObject td=null;
		classTextAreaHtmlObject ta = null;
		baseEsame e = null;
		
		// Any operation except null or "INS" loads the exam by iden. Load errors are wrapped in
		// RaltavikHttpException.
		if (getOperazione!=null && !getOperazione.equalsIgnoreCase("INS")){
			try {	
				e = new baseEsame (db,this.iden);
				e.loadInitValue();
			}catch (Exception ex){
				throw new RaltavikHttpException(getClass().getName()+".write(): "+ex.getMessage());         
			}	
		}else
			e = new baseEsame ();
		
			// div5 is the id passed to ShowHideLayer by both the title label and the header
			// button; all three must stay in step. Code from here to the inner try runs unwrapped.
			div=new classDivHtmlObject("div5","display:none");
			l = new classLabelHtmlObject("","","label_titolo_5");
			l.addAttribute("onClick","javascript:ShowHideLayer('div5');");
			
			tab = new classTabHeaderFooter(l);
			tab.addColumn("classButtonHeader",(new classDivButton("","pulsante","javascript:ShowHideLayer('div5');","ac5","")).toString());
			table=new classTableHtmlObject();
			table.addAttribute("class","classDataEntryTable");
			table.addAttribute("cols","1");
			
				tr=new classTRHtmlObject();
				td=new classTDHtmlObject();
				td.addAttribute("class","classTdLabel");
				tr.addAttribute("align","center");
				
				try {
					// The textarea value is turned to upper case in the browser once focus leaves
					// it, so text typed in lower case is upper case by the time focus moves on.
					ta = new classTextAreaHtmlObject("textAreaRef",classStringUtil.checkNull(e.testoRefertoStd),"10","90");
					ta.addAttribute("onBlur","javascript:this.value = this.value.toUpperCase();");
					td.appendSome(ta);
				
					tr.appendSome(td);
					
					table.appendSome(tr);
					
					td=null;
					tr = null;
					
					div.appendSome(table);
				}catch (Exception ex){
					throw new RaltavikHttpException(getClass().getName()+".write(): "+ex.getMessage());         
				}
				// tab.toString() and div.toString() run outside the try, so a failure here is not
				// wrapped in RaltavikHttpException.
				return tab.toString()+div.toString();
	}
	
}
