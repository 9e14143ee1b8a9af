/*
 * Renders the user's system-settings panel as an HTML string. It has a header whose label and
 * button both toggle div6, then a two-column table with a language select and a cost-centre row.
 * It reuses aLingua and CentroDiCosto, which the parent constructor fills. The no-argument
 * constructor leaves aLingua null, so writeHtml needs an instance built with webUser and db.
 */
package raltavik.raltavik_gestione_utenti;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classAHtmlObject;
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

public class UTUtilitaDiSistemaLayout extends UTUtilitaDiSistema{
	private String stringa = null;
	
	
	public UTUtilitaDiSistemaLayout(){
		
	}
	
	public UTUtilitaDiSistemaLayout(String webUser,dbConnections db,String repartoUtente){
		super(webUser,db);
		this.webUser      = webUser;
		this.db           = db;
		
	}
	

	public String writeHtml() throws RaltavikHttpException {
		try {
			loadInitValue();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
		
		classLabelHtmlObject ll1 = new classLabelHtmlObject("","","t8");
		ll1.addAttribute("onClick","javascript:ShowHideLayer('div6');");
		
	    classTabHeaderFooter th2 = new classTabHeaderFooter(ll1);
	    
	    classDivHtmlObject dvho2 = new classDivHtmlObject("div6","display='block'");
		th2.addColumn("classButtonHeader",new classDivButton("", "pulsante", "javascript:ShowHideLayer('div6');","ac8", "").toString());
		
		// This assigns rather than appends, which resets the field, so a second call does not
		// repeat the earlier output.
		stringa = th2.toString();
		
		classTableHtmlObject tho = new classTableHtmlObject("","classDataEntryTable");
		tho.addAttribute("cols","2");
		
		classTRHtmlObject   trho = new classTRHtmlObject();
		
		classTDHtmlObject   tdho = new classTDHtmlObject();
		tdho.addAttribute("class","classTdLabel");
		tdho.addAttribute("width","30%");

		classTDHtmlObject   tdhoField = new classTDHtmlObject();
		tdhoField.addAttribute("class","classTdField");
		tdhoField.addAttribute("width","70%");
		   

		tdho.appendSome(new classLabelHtmlObject("","","l41"));
		
		classSelectHtmlObject shot = new classSelectHtmlObject("lingua");
		shot.addAttribute("style","width: 70%");
		
		
		// An option is preselected when its id matches the inherited lingua value, ignoring case.
		// With "it" both IT entries get the flag; with lingua null none do.
		for(int i=0; i < aLingua.length; i++){	
			if(lingua!=null && aLingua[i].id.equalsIgnoreCase(lingua)){
				shot.addOption(aLingua[i].id,aLingua[i].tipo,true);	
			}else{
				shot.addOption(aLingua[i].id,aLingua[i].tipo,false);	
			}
		 }
		
		tdhoField.appendSome(shot);
		trho.appendSome(tdho);
		trho.appendSome(tdhoField);
		
		classTRHtmlObject   cost1 = new classTRHtmlObject();
		
		classTDHtmlObject   costtd1 = new classTDHtmlObject();
		costtd1.addAttribute("class","classTdLabel");
		costtd1.addAttribute("width","30%");

		costtd1.appendSome(new classLabelHtmlObject("","","l42"));
		
		classTDHtmlObject cost2 = new classTDHtmlObject();
		cost2.addAttribute("class","classTdField");
		cost2.addAttribute("width","70%");
		 
		// The link calls the client-side assrep() function. The user's current centres travel in
		// the hidden field added below.
		classAHtmlObject ahot = new classAHtmlObject("javascript:assrep();");
		ahot.addAttribute("id", "l47");
		
		cost2.appendSome(ahot);
		
		cost1.appendSome(costtd1);
		
		String  strCentroDiCosto = "";
		
		// Each code is followed by "*", e.g. {"A01","B02"} gives "A01*B02*". With no codes the
		// hidden value stays the empty string.
		if(this.CentroDiCosto != null  && this.CentroDiCosto.length > 0){
          
		  for(int i= 0; i < CentroDiCosto.length;i++){
			  strCentroDiCosto = strCentroDiCosto+CentroDiCosto[i]+"*";
		  }
			
		}
		
		
		cost2.appendSome(new classInputHtmlObject("hidden", "cdc_attivi_utente",strCentroDiCosto));
		cost1.appendSome(cost2);
		
		tho.appendSome(trho);
		tho.appendSome(cost1);
		
		  dvho2.appendSome(tho);
		  
		  // The result is the header HTML followed by the div that wraps the table.
		  stringa = stringa+dvho2.toString();
		
		
		return stringa;
	}

}
