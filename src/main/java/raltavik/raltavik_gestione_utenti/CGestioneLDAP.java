/*
 * Renders a collapsible section of LDAP settings as HTML. writeHtml builds a header bar whose
 * label and button both call ShowHideLayer on div_gl, followed by a hidden div_gl that holds a
 * two-column table with inputs for LDAP group info and password warning days. The input values
 * come from fields that the inherited loadInitValue fills just before they are read. The result is
 * the header markup followed by the div markup.
 */
package raltavik.raltavik_gestione_utenti;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;

import rendaBex.classStringUtil;

public class CGestioneLDAP extends baseUser {

	// Attributi
	private CLogError log=null;

	// Costruttori
	public CGestioneLDAP(){
	}
	
	/**
	 * The session and the caller's database connections are passed on to baseUser, so this object
	 * queries through u's connections.
	 */
	public CGestioneLDAP(String sessione,baseUser u,CLogError log){
		super(sessione,u.db);
		this.log=log;
	}


	// Metodi
	public String writeHtml(){
		classDivHtmlObject myDiv=null;
		classTabHeaderFooter myTable=null;
		classTableHtmlObject myTab=null;
		classTRHtmlObject myTR=null;
		classTDHtmlObject myTD=null;
		classInputHtmlObject myInput=null;
		classDivButton myButtonDiv=null;
		
		//Etichetta di apertura/chiusura tabella
		classLabelHtmlObject tgl = new classLabelHtmlObject("","","tgl");
		tgl.addAttribute("onClick","javascript:ShowHideLayer('div_gl');");
		
		myTable=new classTabHeaderFooter(tgl);
			
		//Div
		myDiv=new classDivHtmlObject("div_gl","display:none"); 
			

		myButtonDiv = new classDivButton("","pulsante","javascript:ShowHideLayer('div_gl');","ac_gl","");
		myTable.addColumn("classButtonHeader",myButtonDiv.toString());

		//Tabella
		myTab=new classTableHtmlObject("","classDataEntryTable");
		myTab.addAttribute("cols","2");
		
		//Riga 1
		myTR = new classTRHtmlObject();
		myTD = new classTDHtmlObject();
		myTD.addAttribute("class","classTdLabel");
		myTD.addAttribute("width","30%");
		myTD.appendSome(new classLabelHtmlObject("","","l_igl"));
		myTR.appendSome(myTD);
		
		myTD = new classTDHtmlObject();
		myTD.addEvent("class","classTdFieldUte");
		myTD.addAttribute("width","70%");
		try {
			// The values must be loaded here, before either input reads infoGruppoLDAP or
			// ldapWarningDays_pwdExpired.
			this.loadInitValue();
		} catch (Exception e) {
			e.printStackTrace();
			log.writeError("raltavik.raltavik_gestione_utenti.CGestioneLDAP.writeHtml(): " + e.getMessage());
			// The error is logged and then rethrown unchecked, because writeHtml declares no
			// checked exception.
			throw new RuntimeException(e);
		}
		myInput = new classInputHtmlObject("text","infoGruppoLDAP",classStringUtil.checkNull(this.infoGruppoLDAP),"70","500");
		myTD.appendSome(myInput);
		myTR.appendSome(myTD);
		
		myTab.appendSome(myTR);	
		
		//Riga 2
		myTR = new classTRHtmlObject();
		myTD = new classTDHtmlObject();
		myTD.addAttribute("class","classTdLabel");
		myTD.addAttribute("width","30%");
		myTD.appendSome(new classLabelHtmlObject("","","lscadPwd"));
		myTR.appendSome(myTD);
		
		myTD = new classTDHtmlObject();
		myTD.addEvent("class","classTdFieldUte");
		myTD.addAttribute("width","70%");
		myInput = new classInputHtmlObject("text","ldapWarningDays_pwdExpired",this.ldapWarningDays_pwdExpired,"70","4");
		// This is a client-side check. A non-numeric entry shows the 'a_num' message, is cleared
		// and gets the focus back. An empty value passes, because isNaN('') is false.
		myInput.addAttribute("onBlur","if(isNaN(this.value)) {alert(ritornaJsMsg('a_num')); this.value=''; this.focus();}");
		myTD.appendSome(myInput);
		myTR.appendSome(myTD);
		
		myTab.appendSome(myTR);	
		
		
		myDiv.appendSome(myTab);
		
		
	return myTable.toString()+myDiv.toString();		
	}	
}
