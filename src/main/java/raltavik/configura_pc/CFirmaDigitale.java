/*
 * Builds the HTML fragment for the digital signature and smart card section of the PC page. A
 * title bar and its header button both toggle a hidden div holding a two-column table. The table
 * has a checkbox for the signature, a checkbox for smart card login and a text field for the smart
 * card script file. After the div come a hidden "reg" input and a footer bar with save and close
 * buttons. The pieces are returned as one concatenated string.
 */
package raltavik.configura_pc;

import raltavik.http.baseClass.basePC;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;

/**
 * 
 * layer per la configurazione della firma digitale e della smart card del pc
 * 
 */
public class CFirmaDigitale
{

	
   /**
    * Reads three fields of pc directly, so pc must not be null. The returned parts keep a fixed
    * order: title bar, collapsible div, hidden reg input, then footer bar.
    */
   public String write_layer(basePC pc)
   {
   	
   	classTabHeaderFooter tabGen = null;
   
   	classDivHtmlObject divFd = null;
   	classTableHtmlObject tabFd = null;
   
   	classLabelHtmlObject title = null;
   	classTabHeaderFooter barra = null;
   
   	classTRHtmlObject tr = null;
   	classTDHtmlObject td = null;
   	classInputHtmlObject input = null;
   
   
   	title = new classLabelHtmlObject("", "", "t2");
   	// The title and the header button both call ShowHideLayer with 'div_fd', the id given to the
   	// div below, so renaming one means renaming all three.
   	title.addAttribute("onClick", "javascript:ShowHideLayer('div_fd');");
		
   	tabGen = new classTabHeaderFooter(title);
   
   	// The section starts collapsed because of display:none, until the user clicks the title or
   	// button.
   	divFd = new classDivHtmlObject("div_fd", "display:none");
   	tabGen.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:ShowHideLayer('div_fd');", "ac2", "").toString());

   	tabFd = new classTableHtmlObject("", "classDataEntryTable");
   	tabFd.addAttribute("cols", "2");
   
   	// FIRMA DIGITALE
			td = new classTDHtmlObject();
			td.addAttribute("width", "35%");
			td.addAttribute("class", "classTdLabel");
		
			td.appendSome( new classLabelHtmlObject("", "", "afd") );

			tr = new classTRHtmlObject();
			tr.appendSome(td);
		
			td = new classTDHtmlObject();
			td.addAttribute("width", "65%");
			td.addAttribute("class", "classTdFieldUte");
		
			input = new classInputHtmlObject("checkbox", "abilita_firma_digitale", "");
	
			// The box is checked only for "S" in either case, so "s" checks it while null, "N" or
			// any other value leaves it unchecked.
			if(pc.abilita_firma_digitale != null && pc.abilita_firma_digitale.equalsIgnoreCase("S"))
				input.setChecked(true);
			else
				input.setChecked(false);
		
			td.appendSome(input);
			
			// The hidden companion field is always rendered empty, and nothing here fills it.
			input = new classInputHtmlObject("hidden", "habilita_firma_digitale", "");
			td.appendSome(input);
		
			tr.appendSome(td);
	
		tabFd.appendSome(tr);
	   
   	
   	// SMART CARD
   			tr = new classTRHtmlObject();
   	
   			td = new classTDHtmlObject();
   			td.addAttribute("width", "35%");
   			td.addAttribute("class", "classTdLabel");
   			td.appendSome( new classLabelHtmlObject("", "", "alsc") );
   
   			tr.appendSome(td);
   			
   			    			
   			td = new classTDHtmlObject();
   			td.addAttribute("width", "65%");
   			td.addAttribute("class", "classTdFieldUte");
   		
   			input = new classInputHtmlObject("checkbox", "abilita_login_smart_card", "");
   
   			// Uses the same rule as the signature checkbox: only "S" or "s" checks the box.
   			if(pc.ABILITA_LOGIN_SMART_CARD != null && pc.ABILITA_LOGIN_SMART_CARD.equalsIgnoreCase("S"))
   				input.setChecked(true);
   			else
   				input.setChecked(false);
   		
   			td.appendSome(input);
   			
   			input = new classInputHtmlObject("hidden", "habilita_login_smart_card", "");
   			td.appendSome(input);
   		
   			tr.appendSome(td);
   
   		tabFd.appendSome(tr);
   	
   	  	
   	// FILE JS SMART CARD
	   	tr = new classTRHtmlObject();
	   	
	   	td = new classTDHtmlObject();
	   	td.addAttribute("width", "35%");
	   	td.addAttribute("class", "classTdLabel");
	   	td.appendSome(new classLabelHtmlObject("", "", "jfsm"));
	   	tr.appendSome(td);
	    			
   		td = new classTDHtmlObject();
   		td.addAttribute("width", "65%");
   		td.addAttribute("class", "classTdFieldUte");
   	
   		input = new classInputHtmlObject("text", "js_file_smart_card", pc.JS_FILE_SMART_CARD, "100", "255");
   		td.appendSome(input);

   		tr.appendSome(td);
   		tabFd.appendSome(tr);
	   	
   	
		divFd.appendSome(tabFd);
   
		
		
   	// This input is appended after the div, so it stays outside the collapsible section.
   	input = new classInputHtmlObject("hidden", "reg", "");
		barra = new classTabHeaderFooter("&nbsp;");
		barra.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
	
		// The footer buttons call the page functions salva() and chiudi().
		classDivButton btn_registra = new classDivButton("", "pulsante", "javascript:salva();", "registra","");
		classDivButton btn_cancella = new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi","");
		barra.addColumn("classButtonHeader", btn_registra.toString());
		barra.addColumn("classButtonHeader", btn_cancella.toString());
		
		return tabGen.toString() + divFd.toString() + input.toString() + barra.toString();
   }


}
