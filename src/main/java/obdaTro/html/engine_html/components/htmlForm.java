package obdaTro.html.engine_html.components;

import obdaTro.dati.components.dbContainer;
import obdaTro.dati.util.uExtractData;
import obdaTro.html.engine_html.icomponents.iEngineStd;
import obdaTro.html.engine_html.param.pHtmlForm;
import obdaTro.html.engine_html.util.uGestioneBody;

import raltavik.http.classFormHtmlObject;

import java.util.Hashtable;

/**
 * La classe si occupa della generazione della form html
*/
public class htmlForm extends pHtmlForm implements iEngineStd
{
	private String sContenuto = null;
	private htmlField hField = null;
	private classFormHtmlObject cForm = null;
	private uGestioneBody uGesParent = null;

	/**
	 * Costruttore della classe
	*/
	public htmlForm()
	{
		sContenuto = new String("");
		hField = new htmlField();
		// hidden must exist before init() runs, because init() calls hidden.init().
		hidden = new htmlField();
		
		init();
	}
	
	public htmlField hidden = null;
	
	/**
	 * imposta la form
	 * <br>
	 * <b>Tipologia accettata:</b>{@link classFormHtmlObject}
	*/
	@Override
	public void sostituisciContenuto (Object form)
	{
		// Any later append goes straight into this form. An object of another type fails the cast
		// with a ClassCastException.
		cForm = (classFormHtmlObject) form;
	}
	
	/**
	 * Inizializza la classe per generare una nuova form sostituendo la precedente
	*/
	public void init ()
	{
		sContenuto = new String("");
		hField.init();
		hidden.init();
		// With no form set, later appends are buffered in sContenuto until draw_form is called.
		cForm = null;
	}

	public void set_gestioneBody_parent(uGestioneBody uGesParent)
	{
		this.uGesParent = uGesParent;
	}
	
	/**
	 * Writes the field built in hidden to the buffer, or into the form once there is one. It then
	 * resets hidden so the next hidden field starts empty.
	 */
	public void append_campo_hidden()
	{
		String campo = hidden.getCampo().toString();
		if (getForm() == null)
			sContenuto += campo;
		else
			cForm.appendSome(campo);
		
		hidden.init();
	}
	
	public void append_contenuto_form()
	{
		// Does nothing until a parent has been set with set_gestioneBody_parent.
		if (uGesParent != null)
			append_contenuto_form(uGesParent.group_layer.getGroup());
	}
	
	public void append_contenuto_form(String contenuto)
	{
		// Content added before draw_form is kept in sContenuto. After draw_form it goes directly
		// into cForm.
		if (getForm() == null)
			sContenuto += contenuto;
		else
			cForm.appendSome(contenuto);
	}

	/**
	 * Ritorna l'oggetto della form generato
	*/
	public classFormHtmlObject getForm()
	{
		return cForm;
	}
	
	/**
	 * Genera la form per il calendario nascondendo ogni campo
	*/
	public classFormHtmlObject draw_form_calendar ()
	{
		classFormHtmlObject frmCal = new classFormHtmlObject("frmCalendar", "SL_Calendar", "POST");
		frmCal.addAttribute("id", "frmCalendar");
		frmCal.addAttribute("target", "Calendario");
		frmCal.appendSome(hField.creaFieldHIDDEN("dataCal"));
		frmCal.appendSome(hField.creaFieldHIDDEN("dataObj"));
		return frmCal;
	}
	
	/**
	 * Genera a livello logico la form
	*/
	public classFormHtmlObject draw_form()
	{
		// Builds a new form with an empty action, replacing any previous one. It moves the
		// buffered content in and clears the buffer so that content is not added twice.
		cForm = new classFormHtmlObject(super.getNome(), "", super.getMethod());
		super.set_generic(cForm);
		cForm.appendSome(sContenuto);
		sContenuto = new String("");
		return getForm();
	}
	
	/**
	 * Genera la form partendo dai dati contenuti in una matrice
	*/
	public classFormHtmlObject draw_form_others (String[][] datiStringArray, String nome, String method)
	{
		cForm = new classFormHtmlObject(nome, "", method);
		
		// A null or empty matrix, or a first row with fewer than two columns, gives a form with no
		// fields. In each row, column 0 is the field name and id and column 1 is its value.
		if (datiStringArray != null && datiStringArray.length > 0 && datiStringArray[0].length > 1)
			for (int x=0; x<datiStringArray.length; x++)
			{
				// Resetting hField for each row stops the id of the previous row carrying over.
				hField.init();
				hField.setId(datiStringArray[x][0]);
				cForm.appendSome(hField.creaFieldHIDDEN(datiStringArray[x][0], datiStringArray[x][1]));
			}
		
		return getForm();
	}
	
	/**
	 * Genera la form partendo dai dati contenuti in una matrice
	*/
	public classFormHtmlObject draw_form_others (String[][] datiStringArray, String nome)
	{
		return draw_form_others(datiStringArray, nome, "POST");
	}
	
	/**
	 * Genera la form partendo dai dati contenuti in una matrice
	*/
	public classFormHtmlObject draw_form_others (String[][] datiStringArray)
	{
		return draw_form_others(datiStringArray, "EXTERN", "POST");
	}
	
	/**
	 * Genera la form partendo dai dati contenuti in una tabella Hash
	*/
	public classFormHtmlObject draw_form_others (Hashtable<String, String> datiStringArray, String nome, String method)
	{
		// The table is converted to the matrix form taken by the array overload.
		uExtractData data = new uExtractData();
		data.extractArray(datiStringArray);
		return draw_form_others(data.getMatrixArray(), nome, method);
	}
	
	/**
	 * Genera la form partendo dai dati contenuti in una tabella Hash
	*/
	public classFormHtmlObject draw_form_others (Hashtable<String, String> datiStringArray, String nome)
	{
		return draw_form_others(datiStringArray, nome, "POST");
	}
	
	/**
	 * Genera la form partendo dai dati contenuti in una tabella Hash
	*/
	public classFormHtmlObject draw_form_others (Hashtable<String, String> datiStringArray)
	{
		return draw_form_others(datiStringArray, "EXTERN", "POST");
	}
	
	/**
	 * Genera la form partendo dai dati contenuti in un componente database
	*/
	public classFormHtmlObject draw_form_others (dbContainer db_cont, String nome, String method)
	{
		uExtractData data = new uExtractData();
		// A null container skips extraction. The array overload then returns a form without fields
		// if the matrix is null or empty.
		if (db_cont != null)
			data.extractArray(db_cont.getHashData());
		
		return draw_form_others(data.getMatrixArray(), nome, method);
	}
	
	/**
	 * Genera la form partendo dai dati contenuti in un componente database
	*/
	public classFormHtmlObject draw_form_others (dbContainer db_cont, String nome)
	{
		return draw_form_others(db_cont, nome, "POST");
	}
	
	/**
	 * Genera la form partendo dai dati contenuti in un componente database
	*/
	public classFormHtmlObject draw_form_others (dbContainer db_cont)
	{
		return draw_form_others(db_cont, "EXTERN", "POST");
	}
}
