/*
 * Renders a collapsible section of the exam edit form: a header tab whose title label and button
 * both call ShowHideLayer('div_s2'), followed by a hidden div holding a two-column table with
 * three rows. The constructor supplies the operation, connection and exam key, and write() uses
 * them to choose between a stored baseEsame and an empty one for prefilling. The inputs
 * cod_gruppo, cod_sottog and esame_di_servizio are also addressed by onClick handlers through
 * document.form_esa, so the enclosing form must use that name for the focus calls to work.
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

public class Esami_Stat_Raggr {

	private String getOperazione = null;
	private dbConnections db=null;
	private int iden=0;
	
	/**
	 * Leaves getOperazione null, so write() renders an empty form without touching db.
	 */
	public Esami_Stat_Raggr(){
        super();
	}

	
	/**
	 * db is read only on the load path of write(); iden is the key handed to baseEsame there.
	 */
	public Esami_Stat_Raggr(String getOperazione,dbConnections db,int iden){
        super();
		this.getOperazione = getOperazione;
		this.db = db;
		this.iden = iden;
	}
	
	/**
	 * Any operation other than "INS" (in any case) loads the stored exam; null or "INS" starts
	 * from an empty baseEsame. Load errors are rethrown as RaltavikHttpException carrying the class
	 * name and message.
	 */
	public String write() throws RaltavikHttpException {
		String returnString = "";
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
			
			// Starts hidden via display:none; the id div_s2 must match the ShowHideLayer argument
			// on the title label and the header button, or neither will toggle this div.
			classDivHtmlObject div=new classDivHtmlObject("div_s2","display:none");
			classLabelHtmlObject l = new classLabelHtmlObject("","","label_titolo_8");
			l.addAttribute("onClick","javascript:ShowHideLayer('div_s2');");
			
			classTabHeaderFooter tab = new classTabHeaderFooter(l);
			tab.addColumn("classButtonHeader",(new classDivButton("","pulsante","javascript:ShowHideLayer('div_s2');","ac7","")).toString());
			classTableHtmlObject table=new classTableHtmlObject();
			table.addAttribute("class","classDataEntryTable");
			table.addAttribute("cols","2");

			classTRHtmlObject tr=null;
			classTDHtmlObject td=null;
			
				// Each row is a 35% label cell and a 65% field cell; clicking anywhere in the
				// field cell focuses the input of the same name in form_esa.
				tr=new classTRHtmlObject();
				l = null;
				td=null;
				
				td = new classTDHtmlObject();
				td.addAttribute("width","35%");
				td.addAttribute("class","classTdLabel");
				
				l = new classLabelHtmlObject("","","cod_gruppo");
				td.appendSome(l);
				tr.appendSome(td);
				
				td=new classTDHtmlObject();
				td.addAttribute("width","65%");
				td.addAttribute("class","classTdField");
				td.addAttribute("onClick","document.form_esa.cod_gruppo.focus();");
				// A null code is replaced with an empty string on e itself before rendering, so
				// the input's value is never null.
				if (e.cod_gruppo == null) 
					e.cod_gruppo = "";
				input=new classInputHtmlObject("text","cod_gruppo",e.cod_gruppo ,"50","50");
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
				td.addAttribute("class","classTdLabel");
				
				l = new classLabelHtmlObject("","","cod_sottog");//Cod Sottogruppo Esame
				
				td.appendSome(l);
				tr.appendSome(td);
				
				td=new classTDHtmlObject();
				td.addAttribute("class","classTdField");
				td.addAttribute("width","65%");
				td.addAttribute("onClick","document.form_esa.cod_sottog.focus();");
				if (e.cod_sottog == null) 
					e.cod_sottog = "";
				
				input=new classInputHtmlObject("text","cod_sottog",e.cod_sottog ,"50","50");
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
				td.addAttribute("class","classTdLabel");
				
				l = new classLabelHtmlObject("","","esame_di_servizio");//Esame di Servizio
				
				td.appendSome(l);
				tr.appendSome(td);
				
				td=new classTDHtmlObject();
				td.addAttribute("class","classTdField");
				td.addAttribute("width","65%");
				td.addAttribute("onClick","document.form_esa.esame_di_servizio.focus();");
				// The checkbox is checked only when esame_di_servizio equals S ignoring case; null
				// or any other value leaves it unchecked.
				input=new classInputHtmlObject("checkbox","esame_di_servizio","");
				if (e.esame_di_servizio!=null && e.esame_di_servizio.equalsIgnoreCase("S"))
					input.setChecked(true);
				td.appendSome(input);
				// An empty hidden field named hesame_di_servizio is emitted in the same cell as
				// the checkbox.
				input=new classInputHtmlObject("hidden","hesame_di_servizio","");
				td.appendSome(input);
				tr.appendSome(td);
				table.appendSome(tr);
				
				tr=null;
				l = null;
				td=null;
				input = null;
				div.appendSome(table);
				// Header tab first, then the hidden div with the table; an exception anywhere in
				// this block is rethrown with the class name and ".write(): " as prefix.
				returnString = tab.toString()+div.toString();
				
		}catch (Exception ex){
			throw new RaltavikHttpException(getClass().getName()+".write(): "+ex.getMessage());         
		}
		
		return returnString;
	}
		
}
