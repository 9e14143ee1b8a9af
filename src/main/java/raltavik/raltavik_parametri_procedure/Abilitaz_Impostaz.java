/*
 * Renders a collapsible panel of procedure enablement settings as an HTML string. write() first
 * reloads the inherited setting fields through loadInitValue on the web connection. It then builds
 * a header whose label and button both toggle div_ref_med_nucl_ab_imp, which starts hidden. Each
 * row pairs a label cell with a field cell. Most fields are a checkbox plus an empty hidden input
 * named "h" + the checkbox name; one is a numeric text box. The header and div strings are joined
 * and returned.
 */
package raltavik.raltavik_parametri_procedure;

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

public class Abilitaz_Impostaz extends ParamProcLayout{
    /**
     * Only the one-argument constructor sets this field. write() dereferences it before anything
     * else, so an instance built without it cannot render.
     */
    private dbConnections db = null;
	
	public Abilitaz_Impostaz(){	}
	
	public Abilitaz_Impostaz(dbConnections db){
		this.db = db;
	}
	
	@Override
	public String write() throws RaltavikHttpException{
		String stringa = null;
		
		classInputHtmlObject iho = null;
		classLabelHtmlObject lho = null;
		
		classTDHtmlObject   tdho = null;
		classTDHtmlObject   tdhoField =  null;
		
		classTRHtmlObject   trho = null;
		classTableHtmlObject tho = null;
		
		
		classDivHtmlObject dvho= null;
		
		try {
			// Any failure here, a null db included, is printed and rewrapped as
			// RaltavikHttpException, keeping only the message.
			loadInitValue(db.getWebConnection());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}

		/****header****/
        lho = new classLabelHtmlObject("","","t11");
        lho.addAttribute("onClick","javascript:ShowHideLayer('div_ref_med_nucl_ab_imp');");
        
        classTabHeaderFooter th = new classTabHeaderFooter(lho); 
        
        dvho = new classDivHtmlObject("div_ref_med_nucl_ab_imp","display:none");

        th.addColumn("classButtonHeader",new classDivButton("", "pulsante", "javascript:ShowHideLayer('div_ref_med_nucl_ab_imp');","ac11", "").toString());
		
		
		tho =  new classTableHtmlObject("","classDataEntryTable");
		tho.addAttribute("cols","2");
		
		trho=  new classTRHtmlObject();
		
		tdho = new classTDHtmlObject();
  		tdho.addAttribute("class","classTdLabel");
  		// Only this first row sets 50% widths; the cells in later rows carry just the CSS class.
  		tdho.addAttribute("width","50%");
  		tdho.appendSome(new classLabelHtmlObject("","","asr"));
  		
		trho.appendSome(tdho);
		
  		tdhoField = new classTDHtmlObject();
  		tdhoField.addAttribute("class","classTdField");
  		tdhoField.addAttribute("width","50%");
		
		iho = new classInputHtmlObject("checkbox", "ckricevuta", "");
		
		// A checkbox is checked only for "S" in either case; null or any other value leaves it
		// unchecked. Every checkbox below follows the same rule.
		if(abilita_stampa_ricevuta !=null && abilita_stampa_ricevuta.equalsIgnoreCase("S")){
			iho.setChecked(true);
		}
		
		tdhoField.appendSome(iho);
		
		// This hidden companion is sent empty, like the others, but it alone gets an explicit id,
		// "hricevuta4".
		iho = new classInputHtmlObject("hidden", "hricevuta", "");
		iho.addAttribute("id","hricevuta4");
  		
		tdhoField.appendSome(iho);

		trho.appendSome(tdhoField);
		
		tho.appendSome(trho);
		
		// trho, tdho, tdhoField and iho are reassigned for each row. Each object must be appended
		// before its variable is reused, or that reference is lost.
		trho= new classTRHtmlObject();
		
		tdho = new classTDHtmlObject();
  		tdho.addAttribute("class","classTdLabel");
  		tdho.appendSome(new classLabelHtmlObject("","","vis"));
  		
  		trho.appendSome(tdho);
  		
  		tdhoField = new classTDHtmlObject();
  		tdhoField.addAttribute("class","classTdField");
		
		iho = new classInputHtmlObject("checkbox", "ob_ref_std_txt", "");
		
		if(ref_std_visual_descr !=null && ref_std_visual_descr.equalsIgnoreCase("S")){
			iho.setChecked(true);
		}
		
  		tdhoField.appendSome(iho);
  		
  		iho = new classInputHtmlObject("hidden", "hob_ref_std_txt", "");
		
		tdhoField.appendSome(iho);
  		
  		trho.appendSome(tdhoField);
  		
  		tho.appendSome(trho);
  		
  		trho= new classTRHtmlObject();
		tdho = new classTDHtmlObject();
  		tdho.addAttribute("class","classTdLabel");
  		tdho.appendSome(new classLabelHtmlObject("","","acr"));
  		trho.appendSome(tdho);
  		
  		tdhoField = new classTDHtmlObject();
  		tdhoField.addAttribute("class","classTdField");
		
		iho = new classInputHtmlObject("checkbox", "abilita_acr_campi_referto", "");
		
		if(abilita_acr_campi_referto !=null && abilita_acr_campi_referto.equalsIgnoreCase("S")){
			iho.setChecked(true);
		}
		
  		tdhoField.appendSome(iho);
  		
  		iho = new classInputHtmlObject("hidden", "habilita_acr_campi_referto", "");
		
		tdhoField.appendSome(iho);
  		trho.appendSome(tdhoField);
  		tho.appendSome(trho);	
  		
  		trho= new classTRHtmlObject();
		tdho = new classTDHtmlObject();
  		tdho.addAttribute("class","classTdLabel");
  		tdho.appendSome(new classLabelHtmlObject("","","dim"));
  		trho.appendSome(tdho);
  		
  		tdhoField = new classTDHtmlObject();
  		tdhoField.addAttribute("class","classTdField");
		
		// String.valueOf renders the stored value as text. When the entry is not a number, the
		// onBlur handler shows ritornaJsMsg('alert_num') and returns focus to the field without
		// clearing it.
		iho = new classInputHtmlObject("text","dim_char_default_rtf",String.valueOf(dim_char_default_rtf),"5","10");
		iho.addAttribute("onBlur","javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_num')); this.focus();}");
		tdhoField.appendSome(iho);
  		
  		trho.appendSome(tdhoField);
  		tho.appendSome(trho);	
  		
  		trho= new classTRHtmlObject();
		tdho = new classTDHtmlObject();
  		tdho.addAttribute("class","classTdLabel");
  		tdho.appendSome(new classLabelHtmlObject("","","sep"));
  		trho.appendSome(tdho);
  		
  		tdhoField = new classTDHtmlObject();
  		tdhoField.addAttribute("class","classTdField");
		
		iho = new classInputHtmlObject("checkbox", "stampa_etichette_prenotazione", "");
		
		if(stampa_etichette_prenotazione !=null && stampa_etichette_prenotazione.equalsIgnoreCase("S")){
			iho.setChecked(true);
		}
		
  		tdhoField.appendSome(iho);
  		
  		iho = new classInputHtmlObject("hidden", "hstampa_etichette_prenotazione", "");
  		tdhoField.appendSome(iho);
  		
  		trho.appendSome(tdhoField);
  		tho.appendSome(trho);	
  		
  		trho= new classTRHtmlObject();
		tdho = new classTDHtmlObject();
  		tdho.addAttribute("class","classTdLabel");
  		tdho.appendSome(new classLabelHtmlObject("","","lokh"));
  		trho.appendSome(tdho);
  		
  		tdhoField = new classTDHtmlObject();
  		tdhoField.addAttribute("class","classTdField");
		
		iho = new classInputHtmlObject("checkbox", "usaocxkillhome", "");
		
		if(USAOCXKILLHOME !=null && USAOCXKILLHOME.equalsIgnoreCase("S")){
			iho.setChecked(true);
		}
		
  		tdhoField.appendSome(iho);
  		
  		iho = new classInputHtmlObject("hidden", "husaocxkillhome", "");
  		tdhoField.appendSome(iho);
  		
  		trho.appendSome(tdhoField);
  		tho.appendSome(trho);	

  		dvho.appendSome(tho);
  		
  		// The header comes first, then the table inside the hidden div.
  		stringa = th.toString() + dvho.toString();
		
		return stringa;
	}

}
