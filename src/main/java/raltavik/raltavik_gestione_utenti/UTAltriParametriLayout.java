/*
 * Renders a collapsible HTML section of user settings shown as checkboxes. writeHtml builds a
 * header whose label t2 and button ac2 toggle div4 through ShowHideLayer, then a hidden div4
 * holding a two-column table of label and checkbox rows. Each checkbox starts checked when its
 * field, filled by the inherited loadInitValue, equals S in any case. The result is the header
 * markup followed by the div markup.
 */
package raltavik.raltavik_gestione_utenti;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.sql.dbConnections;

public class UTAltriParametriLayout extends baseUser {


	// Costruttori
	public UTAltriParametriLayout(){}
	
	/**
	 * The session and connections go straight to baseUser; this class keeps no state of its own.
	 */
	public UTAltriParametriLayout(String sessione,dbConnections conn){
		super(sessione,conn);
	}

	// Metodi
	public String writeHtml()throws RaltavikHttpException{
			classDivHtmlObject myDiv=null;
			classTableHtmlObject myTab=null;
			classTRHtmlObject myTR=null;
			classTDHtmlObject myTD=null;
			classLabelHtmlObject myLabel=null;
			classInputHtmlObject myInput=null;
			classTabHeaderFooter myTable=null;
			classDivButton myButtonDiv=null;
			
			//Etichetta di apertura/chiusura tabella
			myLabel=new classLabelHtmlObject("","","t2");
			myLabel.addAttribute("onClick","javascript:ShowHideLayer('div4');");
			myTable=new classTabHeaderFooter(myLabel);
			
			//Div
			myDiv=new classDivHtmlObject("div4","display:none");
			//L'oggetto pulsante di apertura e chiusura del div
			myButtonDiv = new classDivButton("","pulsante","javascript:ShowHideLayer('div4');","ac2","");
			myTable.addColumn("classButtonHeader",myButtonDiv.toString());

			//Tabella
			myTab=new classTableHtmlObject("","classDataEntryTable");
			myTab.addAttribute("cols","2");
			
			myTR = new classTRHtmlObject();
			myTD = new classTDHtmlObject();
			myTD.addEvent("class","classTdLabel");	
			myTD.addAttribute("width","30%");	
			myTD.appendSome(new classLabelHtmlObject("","","l2"));
			myTR.appendSome(myTD);
			
			try {
				// This must run before any checkbox reads its field. A failure is rethrown as
				// RaltavikHttpException built from the message text alone, so the original stack
				// trace is only printed here.
				this.loadInitValue();
			} catch (Exception e) {
				e.printStackTrace();
				throw new RaltavikHttpException(e.getMessage());
			}
			
			myTD = new classTDHtmlObject();
			myTR = new classTRHtmlObject();
			myTD.appendSome(new classLabelHtmlObject("","","l3"));
			myTD.addEvent("class","classTdLabel");	
			myTD.addAttribute("width","30%");	
			myTR.appendSome(myTD);
			myInput = new classInputHtmlObject("checkbox","filtri_voci_inattive","");
			// Only S or s checks the box; null, N or any other value leaves it clear.
			if (this.filtri_voci_inattive!=null && this.filtri_voci_inattive.equalsIgnoreCase("S")) myInput.setChecked(true);
			// A browser does not send an unchecked checkbox with a form, so this script mirrors
			// the state as S or N into hfiltri_voci_inattive on frm_generale. The checkbox itself
			// is read from frm_web, so both forms must be on the page.
			myInput.addAttribute("onClick","if(document.frm_web.filtri_voci_inattive.checked) document.frm_generale.hfiltri_voci_inattive.value = 'S'; else document.frm_generale.hfiltri_voci_inattive.value = 'N';");
			myTD=new classTDHtmlObject();
			myTD.addEvent("class","classTdFieldUte");	
			myTD.addAttribute("width","70%");	
			myTD.appendSome(myInput);
			myTR.appendSome(myTD);
			myTab.appendSome(myTR);	

			myTD = new classTDHtmlObject();
			myTR = new classTRHtmlObject();
			myTD.appendSome(new classLabelHtmlObject("","","cdcu"));
			myTD.addEvent("class","classTdLabel");	
			myTD.addAttribute("width","30%");	
			myTR.appendSome(myTD);
			// Unlike filtri_voci_inattive, this box and the two below have no onClick script, so
			// their state travels only as the checkbox itself: sent when checked and absent
			// otherwise.
			myInput = new classInputHtmlObject("checkbox","cdc_utente","");
			if (this.CDC_UTENTE!=null && this.CDC_UTENTE.equalsIgnoreCase("S")) myInput.setChecked(true);
			myTD=new classTDHtmlObject();
			myTD.addEvent("class","classTdFieldUte");	
			myTD.addAttribute("width","70%");	
			myTD.appendSome(myInput);
			myTR.appendSome(myTD);
			myTab.appendSome(myTR);
			
			myTD = new classTDHtmlObject();
			myTR = new classTRHtmlObject();
			myTD.appendSome(new classLabelHtmlObject("","","l4"));
			myTD.addEvent("class","classTdLabel");	
			myTD.addAttribute("width","30%");	
			myTR.appendSome(myTD);
			myInput = new classInputHtmlObject("checkbox","abilita_context_menu","");
			// The same S test is used here: a null ABILITA_CONTEXT_MENU is caught before
			// equalsIgnoreCase, so it leaves the box unchecked instead of failing.
			if(this.ABILITA_CONTEXT_MENU!=null && this.ABILITA_CONTEXT_MENU.equalsIgnoreCase("S")) myInput.setChecked(true);
			myTD=new classTDHtmlObject();
			myTD.addEvent("class","classTdFieldUte");	
			myTD.addAttribute("width","70%");	
			myTD.appendSome(myInput);
			myTR.appendSome(myTD);
			myTab.appendSome(myTR);
			
			myTD = new classTDHtmlObject();
			myTR = new classTRHtmlObject();
			myTD.appendSome(new classLabelHtmlObject("","","attiva_nuova_worklist"));
			myTD.addEvent("class","classTdLabel");	
			myTD.addAttribute("width","30%");	
			myTR.appendSome(myTD);
			myInput = new classInputHtmlObject("checkbox","attiva_nuova_worklist","");
			if(this.attiva_nuova_worklist!=null && this.attiva_nuova_worklist.equalsIgnoreCase("S")) myInput.setChecked(true);
			myTD=new classTDHtmlObject();
			myTD.addEvent("class","classTdFieldUte");	
			myTD.addAttribute("width","70%");
			myTD.appendSome(myInput);
			myTR.appendSome(myTD);
			myTab.appendSome(myTR);

			// The table goes inside the hidden div, so none of the checkboxes is visible until the
			// header toggles div4.
			myDiv.appendSome(myTab);

			return myTable.toString()+myDiv.toString();
	}
}
