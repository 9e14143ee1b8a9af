/*
 * Renders the collapsible section of the user page that holds two settings, visualizza_omino and
 * tipo_scelta_esami. As a baseUser built from a web user and a connection, writeHtml first calls
 * loadInitValue. It then copies the inherited visualizza_omino and TIPO_SCELTA_ESAMI fields into
 * hidden inputs placed next to two selects that get no options. The result is a header strip
 * followed by an initially hidden div holding a two-row table.
 */
package raltavik.raltavik_gestione_utenti;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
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

public class UTDatiObbligatoriLayout extends baseUser {
	
	/**
	 * Rebuilt on every writeHtml call: set to the header strip first, then extended with the div.
	 */
	private String stringa = null;
	
	public UTDatiObbligatoriLayout() {
		
	}
	
	/**
	 * Both arguments go to the baseUser constructor; nothing is loaded until writeHtml runs.
	 */
	public UTDatiObbligatoriLayout(String webUser,dbConnections con) {
		super(webUser,con);		
	}
	
	public String writeHtml() throws RaltavikHttpException {
		
		classLabelHtmlObject label = null;	
		classTabHeaderFooter tabResult = null;
		classDivHtmlObject divResult = null;
		classDivButton pulsante = null;
		classTDHtmlObject tcol1 = null;
		classTRHtmlObject trow = null;
		classTableHtmlObject table = null;
		
		classSelectHtmlObject dati_oblig = null;	
		classInputHtmlObject Ivisualizza_omino= null;
		classInputHtmlObject Itipo_scelta_esami= null;	
		
		try {	

			// Must run before the hidden inputs are built, because they copy inherited fields;
			// only a failure here is wrapped in RaltavikHttpException.
			this.loadInitValue();
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}		
			
		// Clicking the 't3' label or the 'ac3' button calls ShowHideLayer('div5'), which toggles
		// the div created below; that div starts with display:none.
		label = new classLabelHtmlObject("","","t3");
        label.addAttribute("onClick","javascript:ShowHideLayer('div5');");
        tabResult = new classTabHeaderFooter(label);
        	        
        divResult = new classDivHtmlObject("div5", "display:none");	        

        pulsante =
           new classDivButton("",
        		   				"pulsante",
        		   				"javascript:ShowHideLayer('div5');",
        		   				"ac3",
        		   				"");       	       	        

        tabResult.addColumn("classButtonHeader",pulsante.toString());             

        this.stringa = tabResult.toString();	        
        
        // Two-column table in which each row has a 30%-wide label cell and a field cell.
        table = new classTableHtmlObject("","classDataEntryTable");

        table.addAttribute("cols","2");

        trow = new classTRHtmlObject();
        
        tcol1 = new classTDHtmlObject();
        
        tcol1.addAttribute("class","classTdLabelNoWidth");
        tcol1.addAttribute("width","30%");
        
        label = new classLabelHtmlObject("","","vis_om");
        tcol1.appendSome(label);
        trow.appendSome(tcol1);
        
        tcol1 = new classTDHtmlObject();
        tcol1.addAttribute("class","classTdFieldUte");
        
        // The select gets no options here; the stored value travels in the hidden hvis_omino field
        // beside it, passed through classStringUtil.checkNull.
        dati_oblig = new classSelectHtmlObject("visualizza_omino");
        tcol1.appendSome(dati_oblig);
        
        Ivisualizza_omino = new classInputHtmlObject(
	                   	"hidden",
	        		   	"hvis_omino",
	        		   	classStringUtil.checkNull(this.visualizza_omino));
        tcol1.appendSome(Ivisualizza_omino);	
        
        trow.appendSome(tcol1);
        table.appendSome(trow);
        
        trow = new classTRHtmlObject();
        
        tcol1 = new classTDHtmlObject();
        
        tcol1.addAttribute("class","classTdLabelNoWidth");
        tcol1.addAttribute("width","30%");
        
        label = new classLabelHtmlObject("","","ltse");
        tcol1.appendSome(label);
        trow.appendSome(tcol1);
        
        tcol1 = new classTDHtmlObject();
        tcol1.addAttribute("class","classTdFieldUte");
        
        // Same pattern for the second row: an empty tipo_scelta_esami select, with the stored
        // value carried in htipo_scelta_esami.
        dati_oblig = new classSelectHtmlObject("tipo_scelta_esami");
        tcol1.appendSome(dati_oblig);
        
        Itipo_scelta_esami =new classInputHtmlObject(
	                   	"hidden",
	        		   	"htipo_scelta_esami",
	        		   	classStringUtil.checkNull(this.TIPO_SCELTA_ESAMI));
        tcol1.appendSome(Itipo_scelta_esami);	
        
        trow.appendSome(tcol1);
        table.appendSome(trow);	        
        divResult.appendSome(table);	        
        
        // Header strip first, then the div, so the clickable strip sits above the content it
        // toggles.
        this.stringa = this.stringa + divResult.toString();	        
        
		return this.stringa;
	}
}
