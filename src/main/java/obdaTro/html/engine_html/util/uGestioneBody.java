/*
 * Holds one each of the body components (tabulation, header/footer, table, form, group, div) and
 * moves their HTML into the body of a parent utilityHTML. appendForm folds the group content, and
 * then any non-empty div, into the form. commit sends to the parent either the tabulation or, if
 * that is empty, the form and div, and then resets the components. Only init_all resets the form,
 * so form content stays after commit and appendForm.
 */
package obdaTro.html.engine_html.util;

import obdaTro.html.engine_html.components.htmlDiv;
import obdaTro.html.engine_html.components.htmlForm;
import obdaTro.html.engine_html.components.htmlGroupOpenClose;
import obdaTro.html.engine_html.components.htmlHeaderFooter;
import obdaTro.html.engine_html.components.htmlTable;
import obdaTro.html.engine_html.components.htmlTabulation;
import obdaTro.html.engine_html.utilityHTML;

public class uGestioneBody {
	
	/**
	 * Stays null until set_utility_parent is called; while null, commit(String) appends nothing.
	 */
	private utilityHTML uHtmlParent = null;
	public htmlTabulation tabulazione = null;
	public htmlHeaderFooter header_footer = null;
	public htmlTable tabella = null;
	public htmlForm form = null;
	public htmlGroupOpenClose group_layer = null;
	public htmlDiv div = null;
	
	public uGestioneBody(){
		
		tabulazione = new htmlTabulation();
		header_footer = new htmlHeaderFooter();
		tabella = new htmlTable();
		form = new htmlForm();
		group_layer = new htmlGroupOpenClose();
		div = new htmlDiv();
		init_all();
	}
	
	public void init_all(){
		
		form.init();
		init();
	}
	
	public void init(){
		
		tabulazione.initTabulation();
		header_footer.initHeaderFooter();
		tabella.initTable();
		group_layer.init();
		div.init();
		
		// The table, header/footer and div are linked again to this body and the shared group
		// after every reset.
		tabella.set_group_parent(group_layer);
		tabella.set_pagina_parent(this);
		header_footer.set_group_parent(group_layer);
		div.set_pagina_parent(this);
	}
	
	public void init_partial(){
		
		// Same as init except that group_layer is not reset, so group content built so far is
		// kept.
		tabulazione.initTabulation();
		header_footer.initHeaderFooter();
		tabella.initTable();
		div.init();
		
		tabella.set_group_parent(group_layer);
		tabella.set_pagina_parent(this);
		header_footer.set_group_parent(group_layer);
		div.set_pagina_parent(this);
	}
	
	public void set_utility_parent(utilityHTML uHtmlParent){
		
		this.uHtmlParent = uHtmlParent;
	}
	
	public void appendForm(){
		
		appendForm(true);
	}
	
	public void appendForm(boolean ri_inizializza){
		
		// Group content is added before the div, so the form holds the group, then the div.
		appendForm(group_layer.getGroup());
		
		if(!div.isEmpty())
			appendForm(div.getDiv().toString());
		
		if(ri_inizializza)
			init();
	}
	
	public void appendForm(String contenuto){
		
		form.append_contenuto_form(contenuto);
	}
	
	public void commit(String contenuto){
		
		if(uHtmlParent != null)
			uHtmlParent.append_element_body(contenuto);
	}
	
	public void commit(){
		
		// A non-empty tabulation wins: the form and div are not committed, and the form keeps its
		// content because init does not reset it.
		if(tabulazione.isEmpty()){
			
			if(form.getForm() != null)
				commit(form.getForm().toString());
			
			if(!div.isEmpty())
				commit(div.getDiv().toString());
		}
			
		else
			commit(tabulazione.getTabulation());
		
		init();
	}
	
	/** Funzione che permette di inserire in un field il supporto al calendario a patto che si abbia stileJQ come style sheet **/
	public void configuraCalendarioField(String Id){
		
		configuraCalendarioField(Id, "");
	}
	
	/** Funzione che permette di inserire in un field il supporto al calendario a patto che si abbia stileJQ come style sheet **/
	public void configuraCalendarioField(String Id, String layerECaratteristiche_handler){
		
		// Needs uHtmlParent set. The comma is added only when the handler is not empty: with "x:
		// 1" the script reads "x: 1, showTrigger"; with "" it reads "false,  showTrigger".
		uHtmlParent.append_last_element_body("\n\t<script>jQuery('#" + Id + "[STATO_CAMPO != \"L\"]').datepick({onClose: function(){jQuery(this).focus();}, showOnFocus: false, " + layerECaratteristiche_handler + 
				(layerECaratteristiche_handler.equals("") ? "" : ",") + " showTrigger: '<img class=\"trigger\" src=\"imagexPix/calendario/cal20x20.gif\" class=\"trigger\"></img>'});</script>");
		
	}

}
