/*
 * Builds the HTML fragment for the "mn" block of an exam form: a header bar whose label and button
 * toggle a hidden div, and inside that div a two-column table with a formula select, a quantity
 * text field and a double-dose checkbox. The operation code given to the constructor decides
 * whether a baseEsame record is loaded by iden or an empty one is used. write() then reads the
 * formula list through db.getDataConnection() and pre-selects the stored formula. It returns the
 * header markup followed by the div markup, and turns any failure into a RaltavikHttpException.
 */
package raltavik.Tabelle.esame;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.dbConnections;

import rendaBex.classStringUtil;

public class CTabEsaMN {
	
	/**
	 * Operation code compared case-insensitively against "INS" and "MOD"; when null, no record is
	 * loaded and neither blank-option rule applies.
	 */
	private String getOperazione = null;
	private dbConnections db = null;
	/**
	 * Key handed to baseEsame to load an existing record; ignored when the operation is null or
	 * INS.
	 */
	private int iden = 0;	
	
	/**
	 * write() dereferences db, so only the three-argument constructor prepares an instance for
	 * write().
	 */
	public CTabEsaMN(){

	}
	
	public CTabEsaMN(String getOperazione,dbConnections db,int iden){
		this.getOperazione = getOperazione;
		this.db = db;
		this.iden = iden;
	}
	
	public String write() throws RaltavikHttpException{
		
		/**
		 * dati form mn
		 */
		
		
		classLabelHtmlObject l2_mn = null;
		classInputHtmlObject input_qnt_mn = null;
		classSelectHtmlObject select_proc_mn = null;
		classInputHtmlObject input_doppia_dose = null;

	    baseEsame esameBase = null;
		classDivHtmlObject div_mn;
		classTabHeaderFooter ctab;
		
		try {

			// Any non-null operation other than INS, such as "MOD", loads the stored record before
			// the fields are filled; null and INS use an empty baseEsame.
			if ((this.getOperazione != null)&&(!this.getOperazione.equalsIgnoreCase("INS"))){
				esameBase = new baseEsame(db,iden);
				esameBase.loadInitValue();
			}
			else
				esameBase = new baseEsame();

			// The div starts hidden; both the label click and the header button call
			// ShowHideLayer('div_mn') to show or hide it.
			div_mn = new classDivHtmlObject("div_mn","display:none");
			
			l2_mn = new classLabelHtmlObject("","","mn");
			l2_mn.addAttribute("onClick","javascript:ShowHideLayer('div_mn');");
			ctab = new classTabHeaderFooter(l2_mn);
			ctab.addColumn("classButtonHeader",new classDivButton("","pulsante","javascript:ShowHideLayer('div_mn');","ac_mn","").toString());
			ctab.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddleTitle","classTabFooterDx");

			
			classTableHtmlObject tab5 = new classTableHtmlObject();
			tab5.addAttribute("class","classDataEntryTable");
			tab5.addAttribute("cols","2");
			
			classTRHtmlObject tr18 = new classTRHtmlObject();
			classTDHtmlObject td18 = new classTDHtmlObject();
			td18.addAttribute("width","35%");
			td18.addAttribute("class","classTdLabel");
			td18.appendSome(new classLabelHtmlObject("","","formula"));
			tr18.appendSome(td18);
			
			classTDHtmlObject td18_1 = new classTDHtmlObject();
			td18_1.addAttribute("width","65%");
			td18_1.addAttribute("class","classTdField");
			
			select_proc_mn = new classSelectHtmlObject("procedura");
			select_proc_mn.addAttribute("style","width:95%");
			
					
			// Fills the parallel lists arr_tab_formule_dose_IDEN and arr_tab_formule_dose_DESCR,
			// so index i of the id list pairs with index i of the description list.
			esameBase.tab_formule_dose(db.getDataConnection());
			
			// Each non-null id becomes an option, marked selected when it equals the text of
			// iden_tab_formule_dose; for example, a stored value 7 selects the option "7".
			if (esameBase.arr_tab_formule_dose_IDEN.size()!=0){
				for (int i = 0; i <esameBase.arr_tab_formule_dose_IDEN.size(); i++){
				if (esameBase.arr_tab_formule_dose_IDEN.get(i)!=null){
					if (esameBase.arr_tab_formule_dose_IDEN.get(i).equals(String.valueOf(esameBase.iden_tab_formule_dose)))
				
						select_proc_mn.addOption(esameBase.arr_tab_formule_dose_IDEN.get(i).toString(),esameBase.arr_tab_formule_dose_DESCR.get(i).toString(),true);
						else
						select_proc_mn.addOption(esameBase.arr_tab_formule_dose_IDEN.get(i).toString(),esameBase.arr_tab_formule_dose_DESCR.get(i).toString(),false);
					}	
				}
			}
						
			/**
			 * caso operazione di inserimento
			 */			
			if ((this.getOperazione!= null)&&(this.getOperazione.equalsIgnoreCase("INS")))	
				select_proc_mn.addOption("","",true);	
				

			
			/**
			 * caso modifica di una riga con campo vuoto
			 */		
			if ((this.getOperazione!= null)&&(this.getOperazione.equalsIgnoreCase("MOD")))	
				if (esameBase.iden_tab_formule_dose == 0)
					select_proc_mn.addOption("","",true);
			// The select joins the row only here, after the extra blank option has been appended
			// for INS, or for MOD when the stored formula id is 0.
			td18_1.appendSome(select_proc_mn);
			tr18.appendSome(td18_1);			
				
			tab5.appendSome(tr18);
			
			classTRHtmlObject tr13 = new classTRHtmlObject();
			classTDHtmlObject td13 = new classTDHtmlObject();
			td13.addAttribute("width","35%");
			td13.addAttribute("class","classTdLabel");
			td13.appendSome(new classLabelHtmlObject("","","qnt"));
			tr13.appendSome(td13);
			
			classTDHtmlObject td14 = new classTDHtmlObject();
			td14.addAttribute("class","classTdField");
			td14.addAttribute("width","65%");
			// Pre-filled with the text of esameBase.quantita; check_float() runs when the field
			// loses focus.
			input_qnt_mn = new classInputHtmlObject("text","quantita",String.valueOf(esameBase.quantita),"","50");
			input_qnt_mn.addAttribute("onBlur","javascript:check_float();");
			td14.appendSome(input_qnt_mn);
			
		
			
			tr13.appendSome(td14);
			tab5.appendSome(tr13);
			
			classTRHtmlObject tr = new classTRHtmlObject();
			classTDHtmlObject td = new classTDHtmlObject();
			td.addAttribute("width","35%");
			td.addAttribute("class","classTdLabel");
			td.appendSome(new classLabelHtmlObject("","","lmndd"));
			tr.appendSome(td);
			
			classTDHtmlObject td11 = new classTDHtmlObject();
			td11.addAttribute("class","classTdField");
			td11.addAttribute("width","65%");
			input_doppia_dose = new classInputHtmlObject("checkbox","mn_doppia_dose","");
			// The box is ticked only when mn_doppia_dose reads "S" in either case.
			if (classStringUtil.checkNull(esameBase.mn_doppia_dose).equalsIgnoreCase("S"))
				input_doppia_dose.setChecked(true);
			td11.appendSome(input_doppia_dose);
			classInputHtmlObject input_doppia_dose1 = new classInputHtmlObject("hidden","hmn_doppia_dose","","","");
			td11.appendSome(input_doppia_dose1);
			tr.appendSome(td11);
			tab5.appendSome(tr);
			
			div_mn.appendSome(tab5);			
			
		} catch (Exception e) {
			// Any failure is rethrown with the class name and ".write(): " in front of the
			// original message.
			throw new RaltavikHttpException(getClass().getName()+".write(): "+e.getMessage());
		}

		// ctab and div_mn are both assigned inside the try, and this line is reached only if the
		// try completed.
		return ctab.toString()+div_mn.toString();
	
	}
	
}
