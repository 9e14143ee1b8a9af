package obdaTro.html.engine_html.components;

import obdaTro.html.engine_html.icomponents.iEngineStd;
import obdaTro.html.engine_html.param.pHtmlGeneric;
import obdaTro.html.engine_html.util.uGestioneBody;

import raltavik.http.IHtmlObject;
import raltavik.http.classDivHtmlObject;

/**
 * Div wrapper whose content is appended to the form of the parent page.
 */
public class htmlDiv extends pHtmlGeneric implements iEngineStd {
	private uGestioneBody hPagina=null;
	private classDivHtmlObject cDiv=null;
	private boolean attivo;
	private boolean empty;

	public htmlDiv() {
		this.init();
	}

	public void init() {
		super.initGeneric();
		// A new div starts as not included and empty.
		this.set_includi(false);
		cDiv=new classDivHtmlObject();
		empty=true;
	}

	/**
	 * add dinamico di un div
	 * @param div
	 */
	public void sostituisciContenuto(Object div) {
		// A classDivHtmlObject replaces the whole div, while a String is appended. Any other type
		// is cast to IHtmlObject and appended. In every case the div is marked not empty.
		if (div instanceof classDivHtmlObject)
			cDiv=(classDivHtmlObject) div;
		else if (div instanceof String)
			cDiv.appendSome((String) div);
		else 
			cDiv.appendSome((IHtmlObject) div);
		empty=false;
	}

	/**
	 * add singolo di un oggetto stringa al div di questa classe
	 * @param str
	 */
	public void appendContent(String str) {
		cDiv.appendSome(str);
		empty=false;
	}

	/**
	 * add singolo di un oggetto IHtmlObject al div di questa classe
	 * @param obj
	 */
	public void appendContent(IHtmlObject obj) {
		cDiv.appendSome(obj);
		empty=false;
	}

	/**
	 * link all'oggetto pagina parent di questo oggetto
	 *
	 */
	public void set_pagina_parent(uGestioneBody pagina) {
		hPagina=pagina;
	}

	/**
	 * attivazione logica al add nel div padre
	 *
	 * @param includi
	 */
	public void set_includi(boolean includi) {
		attivo=includi;
	}

	/**
	 * attivazione logica al add nel div padre<br>
	 *
	 * <b>parametro attivo:</b><br>
	 * <b>false = N</b><br>
	 * <b>true = S</b>
	 *
	 * @param includi -->
	 * (N)on attivo/(S)ì attivo
	 */
	public void set_includi(String includi) {
		// Only "S", case ignored, activates it. A null value throws.
		this.set_includi(includi.equalsIgnoreCase("S") ? true : false);
	}

	public boolean get_includi() {
		return attivo;
	}

	public boolean isEmpty() {
		return empty;
	}

	public classDivHtmlObject getDiv() {
		super.set_generic(cDiv);
		return cDiv;
	}

	public void appendi() {
		// Has no effect when no parent page is set.
		if (hPagina != null) hPagina.appendForm(this.getDiv().toString());
	}
}
