package obdaTro.html.engine_html.components;

import obdaTro.html.engine_html.icomponents.iEngineStd;
import obdaTro.html.engine_html.param.pHtmlGeneric;

import raltavik.http.classDivHtmlObject;

/**
 * La classe permette di creare un'oggetto body partendo da diversi componenti come header, footer e body
*/
public class htmlGroupOpenClose extends pHtmlGeneric implements iEngineStd
{
	//Costanti delle parti dell'array
	private final int HEADER = 0;
	private final int BODY = 1;
	private final int FOOTER = 2;
	
	//Oggetti interni della classe
	private Object[] aGroup = null;
	private classDivHtmlObject cDiv = null;
	private boolean openClose;
	public htmlDiv div = null;
	
	/**
	 * costruttore della classe
	*/
	public htmlGroupOpenClose ()
	{
		div = new htmlDiv();
		init();
	}
	
	/**
	 * Inizializza la classe
	*/
	public void init()
	{
		super.initGeneric();
		div.init();
		// Three slots, indexed by HEADER, BODY and FOOTER.
		aGroup = new Object[3];
		cDiv = null;
		openClose = false;
	}
	
	/**
	 * Imposta la classe body html
	 * <br>
	 * <b>Tipologia accetta:</b>{@link classDivHtmlObject}
	*/
	@Override
	public void sostituisciContenuto(Object div)
	{
		cDiv = (classDivHtmlObject) div;
	}
	
	/**
	 * permette di impostare il bottone di apri e chiudi
	*/
	public void set_apri_chiudi(boolean openClose)
	{
		this.openClose = openClose;
	}
	
	/**
	 * permette di impostare il bottone di apri e chiudi passando il parametro sotto forma di stringa
	 * <br>
	 * <b>Valori possibili:</b>
	 * <br>
	 * <b>S</b> - per attivare il pulsante
	 * <br>
	 * <b>Altro</b> - per disabilitare il pulsante
	*/
	public void set_apri_chiudi(String openClose)
	{
		// Only "S", in any case, enables the button. A null argument throws a
		// NullPointerException.
		set_apri_chiudi(openClose.equalsIgnoreCase("S"));
	}
	
	/**
	 * Imposta la testata nel gruppo
	 * <br>
	 * <b>Tipologia accetta:</b>{@link htmlHeaderFooter}
	*/
	public void set_testata(htmlHeaderFooter header)
	{
		if (header != null)
		{
			// openClose must be set before set_testata. The button is added to the header only at
			// this point, and it toggles the element with this group's id.
			if (openClose)
				header.addPulsante("lblApriChiudi", "javascript:ShowHideLayer('" + super.getId() + "');", "Apri/Chiudi");
			
			aGroup[HEADER] = header.getHeader();
		}
	}
	
	/**
	 * Imposta il corpo come <b>setBody()</b>
	*/
	public void set_corpo(Object html)
	{
		aGroup[BODY] = html.toString();
	}
	
	/**
	 * Aggiunge corpo
	*/
	public void append_corpo (Object html)
	{
		// A body that was never set counts as an empty string.
		aGroup[BODY] = (new StringBuilder(aGroup[BODY] == null ? "" : (String) aGroup[BODY])).append(html.toString()).toString();
	}
	
	/**
	 * Imposta il footer nel gruppo
	 * <br>
	 * <b>Tipologia accetta:</b>{@link htmlHeaderFooter}
	*/
	public void set_fondo(htmlHeaderFooter footer)
	{
		aGroup[FOOTER] = footer.getFooter();
	}
	
	/**
	 * Ritorna l'oggetto html contenente l'header
	*/
	public htmlHeaderFooter get_testata()
	{
		return (htmlHeaderFooter) aGroup[HEADER];
	}
	
	/**
	 * Ritorna il contenuto del corpo per la classe {@link String}
	*/
	public String get_corpo()
	{
		return (String) aGroup[BODY];
	}
	
	/**
	 * Ritorna l'oggetto html contenente il footer
	*/
	public htmlHeaderFooter get_fondo()
	{
		return (htmlHeaderFooter) aGroup[FOOTER];
	}
	
	/**
	 * Da vita al group body
	 * <br>
	 * <b>Ritorna:</b> i dati del body in formato stringa
	*/
	public String getGroup()
	{
		String gruppo = new String("");

		if (aGroup[HEADER] != null)
			gruppo = aGroup[HEADER].toString();

		if (aGroup[BODY] != null || cDiv != null)
		{
			// The body is wrapped in a div only when an id is set or the toggle is on. The div is
			// passed to set_generic so ShowHideLayer has an element to act on.
			if (!super.getId().equalsIgnoreCase("") || openClose)
			{
				classDivHtmlObject oDiv = cDiv;
				if (oDiv == null)
					oDiv = new classDivHtmlObject();
					
				if (aGroup[BODY] != null)
					oDiv.appendSome(aGroup[BODY].toString());
				super.set_generic(oDiv);
				gruppo += oDiv.toString();
			}
			else
				gruppo += (cDiv != null ? cDiv.toString() : aGroup[BODY].toString());
		}

		if (aGroup[FOOTER] != null)
			gruppo += aGroup[FOOTER].toString();
		
		// When includi is set, the whole header, body and footer string is wrapped in the outer
		// div.
		if (div.get_includi())
		{
			div.appendContent(gruppo);
			gruppo = div.getDiv().toString();
		}
		
		return gruppo;
	}
}
