/*
 * Builds an HTML table of labels and input fields one row at a time from the raltavik.http
 * objects. Each creaColonna method builds one cell and applies the current field state held in
 * stato_value: hidden, disabled, mandatory or optional styling. It then appends the cell to a_col
 * through add_colonna. aggiungiRiga turns a_col into a row, widens the last visible cell to fill
 * maxNumCols, adds the row to cTable and resets the row counters. creaRiga replaces stato_value
 * with an editable state, so setStatusColonna or setDisabled must come before the cells they
 * should affect, and getTable comes last to hide an empty table. Input names accumulate in
 * elencoNameObj as a quoted comma list, and reflection calls setReadOnly, setDisabled,
 * addAttribute and addEvent on objects passed as plain Object.
 */
package lorvavik.raltavik_function.html;

import raltavik.http.IHtmlObject;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classImgHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTextAreaHtmlObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import src.imago_gestione_campi.gestioneConstStato;
import src.imago_gestione_campi.gestioneStructCampo;

/*
*				FUNZIONE HTML
*/
public class functionHTML
{
	/**
	 * Event and code lists; in this class they are only created here and emptied by init_eve_cod.
	 */
	public ArrayList a_eve = null ;
	public ArrayList a_cod = null ;
	/**
	 * Cells of the row being built, hidden ones included, in creation order; creaRiga() wraps this
	 * list and init_riga empties it.
	 */
	public ArrayList a_col = null ;
	
	private classLabelHtmlObject cLbl = null ;
	/**
	 * Most recently created cell; set_attributo_colonna and the concatena*Colonna methods write
	 * into it, so it is null until the first cell is built.
	 */
	private classColDataTable cCol = null ;
	/**
	 * Table that receives every row from aggiungiRiga and every hidden field from creaCampoHide;
	 * init_table replaces it.
	 */
	private classDataTable cTable = null ;
	/**
	 * CSS class for the next field only: creaColonnaField applies it when non-empty, and
	 * add_colonna resets it to "" after every cell.
	 */
	private String clsInput = null ;
	/**
	 * CSS class for field cells; init_table restores it to classTdField.
	 */
	private String cName = null ;
	/**
	 * CSS class base for label cells; init_campi may add the suffix Link, Middle, Obb or Opt to
	 * it.
	 */
	private String cNameDescr = null ;
	/**
	 * Names of created inputs as a comma-separated list of quoted names, returned by
	 * getElencoNameObj.
	 */
	private String elencoNameObj = null ;
	/**
	 * When true, the creaColonnaFieldDate methods append a jQuery datepick script to the date
	 * input.
	 */
	private boolean bCalendar ;
	/**
	 * Set to true only by getTable, when it hides the table because no row was counted.
	 */
	private boolean tableEmpty;
	/**
	 * When true, rows with no visible cell and a table with no counted row get style display:none.
	 */
	private boolean checkEmpty;
	/**
	 * When false, every row added is hidden; the setting stays in force across rows until changed
	 * or until init_table.
	 */
	private boolean view_row ;
	/**
	 * Total column count the current row should span; -1 turns off the colspan padding in
	 * creaRiga, and init_riga() sets it back to -1 after each row.
	 */
	private int maxNumCols ;
	/**
	 * Visible cells in the current row; cells in state 10 are not counted.
	 */
	private int countCols ;
	/**
	 * Rows added while visible; getTable compares it only with zero.
	 */
	private int countRows ;
	/**
	 * Index in a_col of the last visible cell, or -1 when the row has none; creaRiga pads this
	 * cell.
	 */
	private int lastIdxCols ;
	
	protected gestioneConstStato var_status = null ;
	/**
	 * Field state for the cells being built: stato.stato holds the code (1 disabled, 10 hidden, 30
	 * mandatory, 50 optional), and a non-empty campo.nome becomes the id of the next label cell.
	 */
	protected gestioneStructCampo stato_value = null ;
	
	/**
	 * Starts with an empty classDataEntryTable, empty lists, padding off and the default cell
	 * classes, so cells can be built without calling init_table first.
	 */
	public functionHTML()
	{
		cLbl = new classLabelHtmlObject("", "", "") ;
		cCol = null ;
		cTable = new classDataTable("classDataEntryTable") ;
		a_eve = new ArrayList() ;
		a_cod = new ArrayList() ;
		a_col = new ArrayList() ;
		var_status = new gestioneConstStato() ;
		stato_value = new gestioneStructCampo() ;
		bCalendar = false ;
		tableEmpty = false;
		checkEmpty = false;
		view_row = true ;
		maxNumCols = -1 ;
		countCols = 0 ;
		countRows = 0 ;
		lastIdxCols = -1 ;
		
		clsInput = new String("");
		cName = new String("classTdField");
		cNameDescr = new String("classTdLabel");
		// The list starts with one empty quoted entry, so the first name added yields "'','name'".
		elencoNameObj = new String("''");
	}
	
	// aggiunge il nome dell'oggetto alla lista dei nomi
	private void concatenaNomiObj(String N)
	{
		// Empty names are skipped; a name such as campo is appended as 'campo' after a comma, and
		// duplicates are not filtered.
		if(!N.equalsIgnoreCase(""))
		{
			elencoNameObj = elencoNameObj + 
							(elencoNameObj.equalsIgnoreCase("")?"":",") + 
							"'" + N + "'";
		}
		
	} 

	/**
	 * Reads the object's name attribute through a public getAttribute(String) found by reflection
	 * and records it.
	 */
	private void concatenaNomiObj(Object cObject)
	{
		String nameOggetto = new String("");
	    try 
	    {
	    	// Any reflection failure leaves the name empty, and an empty or null name is then
	    	// skipped by the String overload.
	    	nameOggetto = (String) cObject.getClass().getMethod("getAttribute", new Class[] { String.class}).invoke(cObject, new Object[]{"name"});
	    } 
	    catch (SecurityException e)			{nameOggetto = "" ;}
	    catch (NoSuchMethodException e)		{nameOggetto = "" ;} 
	    catch (InvocationTargetException e) {nameOggetto = "" ;} 
	    catch (IllegalArgumentException e)	{nameOggetto = "" ;} 
	    catch (IllegalAccessException e)	{nameOggetto = "" ;} 
	    
		concatenaNomiObj(nameOggetto == null ? "" : nameOggetto) ;
	}

	/**
	 * Calls setReadOnly(boolean) on the object's runtime class; only if finding or invoking that
	 * method throws does it fall back to setDisabled(boolean).
	 */
	private void set_disabilita(Object cObject, boolean condition)
	{
		Class[] cArgs = new Class[1]; 
		Class arg = null ;

		Method thisM = null ;
		Object[] thisArgs = new Object[1] ;
		Object thisR = null ;
		
	    try 
	    {
			cArgs[0] = boolean.class ;
			// With condition false this explicitly clears the read-only flag, so a cell built in
			// an editable state is always reset.
			thisM = Class.forName(cObject.getClass().getName()).getMethod("setReadOnly", cArgs) ;
			if(thisM != null)
			{
				thisArgs[0] = condition ;
				thisR = thisM.invoke(cObject, thisArgs) ;
			}
	    }
	    catch(Exception e0)
	    {
	    	// senza setReadOnly si prova con setDisabled
	    	try
	    	{
				cArgs[0] = boolean.class ;
				thisM = Class.forName(cObject.getClass().getName()).getMethod("setDisabled", cArgs) ;
				if(thisM != null)
				{
					thisArgs[0] = condition ;
					thisR = thisM.invoke(cObject, thisArgs) ;
				}
	    	}
	    	catch(Exception e1)
	    	{
	    		// If neither method can be called, only the message is printed and the object is
	    		// left unchanged.
	    		System.out.println( e1.getMessage()) ;
	    	}

	    }
	} 
	
	/**
	 * Records the object's name first, then makes it read-only (or disabled) exactly when the
	 * current state is 1.
	 */
	private void set_disabilita(Object cObject)
	{
		concatenaNomiObj(cObject) ;
		// stato 1: campo disabilitato
		set_disabilita(cObject, (stato_value.stato.stato == 1)) ;
	} 

	/**
	 * Calls a public addAttribute(String, String) on the object with both strings trimmed; any
	 * failure, including a null argument, is printed and ignored.
	 */
	private void set_attributo(Object cObject, String name, String value)
	{
		Class[] cArgs = new Class[2]; 
		Class arg = null ;

		Method thisM = null ;
		Object[] thisArgs = new Object[2] ;
		Object thisR = null ;
		
	    try 
	    {
	    	cArgs[0] = String.class ;
	    	cArgs[1] = String.class ;
	    	thisM = Class.forName(cObject.getClass().getName()).getMethod("addAttribute", cArgs) ;
	    	if(thisM != null)
	    	{
	    		thisArgs[0] = name.trim() ;
	    		thisArgs[1] = value.trim() ;
	    		thisR = thisM.invoke(cObject, thisArgs) ;
	    	}
		}
		catch(Exception e0)
		{
			System.out.println( e0.getMessage()) ;
		}
	}	

	/**
	 * Adds one event per index, pairing event_list[i] with code_list[i] through a reflective
	 * addEvent(String, String).
	 */
	private void set_eventi(Object cObject, ArrayList event_list, ArrayList code_list)
	{
		int i = 0 ;
		Class[] cArgs = new Class[2]; 
		Class arg = null ;

		Method thisM = null ;
		Object[] thisArgs = new Object[2] ;
		Object thisR = null ;
		
	    try 
	    {
	    	cArgs[0] = String.class ;
	    	cArgs[1] = String.class ;
	    	thisM = Class.forName(cObject.getClass().getName()).getMethod("addEvent", cArgs) ;
	    	if(thisM != null)
	    	{
	    		// Size is taken from event_list; if code_list is shorter, the exception stops the
	    		// loop after the pairs already added.
	    		for(int ij = 0; ij < event_list.size(); ij++)
	    		{
	    			thisArgs[0] = event_list.get(ij).toString().trim() ;
	    			thisArgs[1] = code_list.get(ij).toString().trim() ;
		    		thisR = thisM.invoke(cObject, thisArgs) ;
	    		}
	    	}
		}
		catch(Exception e0)
		{
			System.out.println( e0.getMessage()) ;
		}
	}
	
	/**
	 * Same pairing as the list version, over arrays; a single-element array holding "" still makes
	 * one addEvent call with empty strings.
	 */
	private void set_eventi(Object cObject, String[] event_list, String[] code_list)
	{
		int i = 0 ;
		Class[] cArgs = new Class[2]; 
		Class arg = null ;

		Method thisM = null ;
		Object[] thisArgs = new Object[2] ;
		Object thisR = null ;
		
	    try 
	    {
	    	cArgs[0] = String.class ;
	    	cArgs[1] = String.class ;
	    	thisM = Class.forName(cObject.getClass().getName()).getMethod("addEvent", cArgs) ;
	    	if(thisM != null)
	    	{
	    		for(int ij = 0; ij < event_list.length; ij++)
	    		{
	    			thisArgs[0] = event_list[ij].trim() ;
	    			thisArgs[1] = code_list[ij].trim() ;
		    		thisR = thisM.invoke(cObject, thisArgs) ;
	    		}
	    	}
		}
		catch(Exception e0)
		{
			System.out.println( e0.getMessage()) ;
		}
	}
	
	/**
	 * Adds a single event; the default overloads pass "" for both, which still reaches addEvent.
	 */
	private void set_eventi(Object cObject, String event_list, String code_list)
	{
		Class[] cArgs = new Class[2]; 
		Class arg = null ;

		Method thisM = null ;
		Object[] thisArgs = new Object[2] ;
		Object thisR = null ;
		
	    try 
	    {
	    	cArgs[0] = String.class ;
	    	cArgs[1] = String.class ;
	    	thisM = Class.forName(cObject.getClass().getName()).getMethod("addEvent", cArgs) ;
	    	if(thisM != null)
	    	{
    			thisArgs[0] = event_list.trim() ;
    			thisArgs[1] = code_list.trim() ;
	    		thisR = thisM.invoke(cObject, thisArgs) ;
	    	}
		}
		catch(Exception e0)
		{
			System.out.println( e0.getMessage()) ;
		}
	}
	
	/**
	 * Builds a label cell of tag wtype (TD or TH) around a new label, styles it from divisor and
	 * the current state, and appends it to the row.
	 */
	private void init_campi(String lblKey, String lblText, String divisor,String wtype, String sCol, String sWidth, String tableID, String lblEvent)
	{
		cLbl = new classLabelHtmlObject(lblKey, "", lblText) ;

		// The label gets an onclick handler only when lblEvent is non-empty.
		if(!lblEvent.equalsIgnoreCase(""))
			cLbl.addEvent("onclick", lblEvent) ;

		cCol = new classColDataTable(wtype, "", cLbl) ;
		// stato 30: obbligatorio, stato 50: opzionale
		if(stato_value.stato.stato == 30)
			divisor = divisor + "Obb" ;
		else if(stato_value.stato.stato == 50)
			divisor = divisor + "Opt" ;
		
		// Example: divisor classHeaderTabella in state 50 becomes classHeaderTabellaOpt. An empty
		// divisor in state 30 becomes Obb and is still set.
		if(!divisor.equalsIgnoreCase(""))
			cCol.addAttribute("class", divisor) ;
		if(!sCol.equalsIgnoreCase(""))
			cCol.addAttribute("colspan", sCol) ;
		
		if(!tableID.equalsIgnoreCase(""))
			cCol.addAttribute("id", tableID) ;
		
		if(!sWidth.equalsIgnoreCase(""))
			cCol.addAttribute("width", sWidth) ;
		
		// campo.nome is set as id after tableID and then cleared, so it applies to one cell only.
		// After setStatusColonna(gestioneStructCampo) this clears the caller's object.
		if(!stato_value.campo.nome.equalsIgnoreCase(""))
		{
			cCol.addAttribute("id", stato_value.campo.nome) ;
			stato_value.campo.nome = new String("");
		}
		
		// add_colonna decides visibility from state 10 and records the cell in a_col.
		add_colonna() ;
	}
	
	/**
	 * Shorter init_campi overloads fill the missing trailing arguments with "".
	 */
	private void init_campi(String lblKey, String lblText, String divisor,String wtype, String sCol, String sWidth, String tableID)
	{
		init_campi(lblKey, lblText, divisor, wtype, sCol, sWidth, tableID, "") ;
	}
	
	private void init_campi(String lblKey, String lblText, String divisor,String wtype, String sCol, String sWidth)
	{
		init_campi(lblKey, lblText, divisor, wtype, sCol, sWidth, "", "") ;
	}
	
	private void init_campi(String lblKey, String lblText, String divisor,String wtype, String sCol)
	{
		init_campi(lblKey, lblText, divisor, wtype, sCol, "") ;
	}
	
	private void init_campi(String lblKey, String lblText, String divisor,String wtype) 
	{
		init_campi(lblKey, lblText, divisor, wtype, "", "") ;
	}
	
	/**
	 * Builds a select with one option per entry of cmbVALUE; cmbLABEL must have at least as many
	 * entries.
	 */
	private classSelectHtmlObject genera_combo(String cmbName, ArrayList cmbVALUE, ArrayList cmbLABEL, String cmbSelected)
	{
		classSelectHtmlObject cmb = new classSelectHtmlObject(cmbName) ;
		boolean cmbSelect = false ;
		int j = 0 ;
		while(j < cmbVALUE.size())
		{
			// Selection matches on the label, not the value, trimmed and ignoring case. With
			// labels Si and No, values S and N and cmbSelected "no", only the second option is
			// selected.
			cmbSelect = (cmbLABEL.get(j).toString().trim().compareToIgnoreCase(cmbSelected.trim()) == 0) ;
			cmb.addOption(cmbLABEL.get(j).toString().trim()
					     ,cmbVALUE.get(j).toString().trim()
					     ,cmbSelect);
			j++; 
		}
		// Applies the current disabled state and records the name read from the select; cmbName is
		// then recorded again with no duplicate check.
		set_disabilita(cmb);
		concatenaNomiObj(cmbName) ;
		
		return cmb ;
	}
	
	/**
	 * Adds cCol to a_col. In state 10 the cell is hidden and not counted; otherwise it counts as
	 * visible and becomes the cell that creaRiga may widen.
	 */
	private void add_colonna()
	{
		// Clearing clsInput here limits set_input_class to the cell built right after it.
		clsInput = "" ;
		// stato 10: colonna nascosta
		if(stato_value.stato.stato == 10)
		{ 
			cCol.addAttribute("style", "display:none");
		}
		else
		{
			countCols++ ;
			// The size before the add is the index the cell is about to take.
			lastIdxCols = a_col.size() ;
		}
		a_col.add(cCol) ;
	}
	
	/**
	 * Field cell holding only a label, with events attached to the cell itself. It bypasses
	 * init_campi, so the Obb or Opt suffix and the campo.nome id are not applied.
	 */
	public classColDataTable creaColonnaViewField(String lblKey, String lblText, String sCol, String wtype, ArrayList event_list, ArrayList code_list)
	{
		cLbl = new classLabelHtmlObject(lblKey, "", lblText) ;
		cCol = new classColDataTable("TD", "", "") ;
		
		cCol.appendSome(cLbl) ;
		cCol.addAttribute("class", this.cName) ;
		
		if(!sCol.equalsIgnoreCase(""))
			cCol.addAttribute("colspan", sCol) ;
			
		// Each position of event_list is paired with the same position of code_list.
		set_eventi(cCol, event_list, code_list) ;
		
		add_colonna() ;
		
		return cCol;
	}

	/**
	 * Same as the list version with one event name and code.
	 */
	public classColDataTable creaColonnaViewField(String lblKey, String lblText, String sCol, String wType, String event, String code)
	{
		cLbl = new classLabelHtmlObject(lblKey, "", lblText) ;
		cCol = new classColDataTable("TD", "", "") ;
		
		cCol.appendSome(cLbl) ;
		cCol.addAttribute("class", this.cName) ;
		
		if(!sCol.equalsIgnoreCase(""))
			cCol.addAttribute("colspan", sCol) ;
			
		set_eventi(cCol, event, code) ;
		
		add_colonna() ;
		
		return cCol;
	}
	
	/**
	 * Goes through init_campi, so the cell class is cName plus any Obb or Opt suffix from the
	 * state, for example classTdFieldObb in state 30.
	 */
	public classColDataTable creaColonnaViewField(String lblKey, String lblText, String sCol, String sWidth)
	{
		init_campi(lblKey, lblText, this.cName, "TD", sCol, sWidth);
		return cCol ;
	}

	public classColDataTable creaColonnaViewField(String lblKey, String lblText, String sCol)
	{
		return creaColonnaViewField(lblKey, lblText, sCol, "") ;
	}

	public classColDataTable creaColonnaViewField(String lblKey, String lblText)
	{
		return creaColonnaViewField(lblKey, lblText, "", "") ;
	}

	/**
	 * Header cell (TH) with class classHeaderTabella plus any state suffix; lblEvent becomes the
	 * label's onclick.
	 */
	public classColDataTable creaColonnaTitle(String lblKey, String lblText, String sCol, String sWidth, String tableID, String lblEvent)
	{
		init_campi(lblKey, lblText, "classHeaderTabella", "TH", sCol, sWidth, tableID, lblEvent) ;
		return cCol ;
	}
	public classColDataTable creaColonnaTitle(String lblKey, String lblText, String sCol, String sWidth, String tableID)
	{
		return creaColonnaTitle(lblKey, lblText,sCol,sWidth, tableID, "") ;
	}
	public classColDataTable creaColonnaTitle(String lblKey, String lblText, String sCol, String sWidth)
	{
		return creaColonnaTitle(lblKey, lblText, sCol,sWidth, "", "") ;
	}
	public classColDataTable creaColonnaTitle(String lblKey, String lblText, String sCol)
	{
		return creaColonnaTitle(lblKey, lblText, sCol,"", "", "") ;
	}
	
	public classColDataTable creaColonnaTitle(String lblKey, String lblText)
	{
		return creaColonnaTitle(lblKey, lblText, "","", "", "") ;
	}

	/**
	 * Example with the default class: state 30, not disabled, gives class "classTdLabelLinkObb".
	 */
	public classColDataTable creaColonnaDescr(String lblKey, String lblText, String sCol, String sWidth, String tableID, String lblEvent)
	{
		// da disabilitato l'etichetta non ha link ne' evento
		if(stato_value.stato.stato == 1)
			init_campi(lblKey, lblText, cNameDescr, "TD", sCol, sWidth, tableID);
		else
			init_campi(lblKey, lblText, cNameDescr+"Link", "TD", sCol, sWidth, tableID, lblEvent) ;
		return cCol ;
	}
	/**
	 * Unlike the six-argument version, never adds the Link suffix or a label event, whatever the
	 * state.
	 */
	public classColDataTable creaColonnaDescr(String lblKey, String lblText, String sCol, String sWidth, String tableID)
	{
		init_campi(lblKey, lblText, cNameDescr, "TD", sCol, sWidth, tableID) ;
		return cCol ;
	}
	
	public classColDataTable creaColonnaDescr(String lblKey, String lblText, String sCol, String sWidth)
	{
		init_campi(lblKey, lblText, cNameDescr, "TD", sCol, sWidth) ;
		return cCol ;
	}
	public classColDataTable creaColonnaDescr(String lblKey, String lblText, String sCol)
	{
		return creaColonnaDescr(lblKey, lblText, sCol, "") ;
	}
	public classColDataTable creaColonnaDescr(String lblKey, String lblText)
	{
		return creaColonnaDescr(lblKey, lblText, "", "") ;
	}

	/**
	 * Label cell whose class is the label class plus Middle, for example classTdLabelMiddle with
	 * the default class.
	 */
	public classColDataTable creaColonnaDescrMiddle(String lblKey, String lblText)
	{
		init_campi(lblKey, lblText, cNameDescr+"Middle", "TD") ;
		return cCol ;
	}

	public classColDataTable creaColonnaDescrMiddle(String lblKey, String lblText, String sCol)
	{
		init_campi(lblKey, lblText, cNameDescr+"Middle", "TD", sCol) ;
		return cCol ;
	}
	
	// controlla tipo oggetto, stato prima di creare la colonna
	public classColDataTable creaColonnaField(Object cObject, String sCol)
	{
		// Order matters: state and name are applied first, then clsInput, and only then is the
		// object rendered, so later changes to cObject do not reach the cell.
		set_disabilita(cObject) ;
		
		// The class given to set_input_class is added to the field, not to the cell.
		if(!clsInput.equals(""))
			set_attributo(cObject, "class", clsInput);
		
		cCol = new classColDataTable("TD", "", "") ;
		// The cell receives the object's HTML as text at this moment, not the object itself.
		cCol.appendSome(cObject.toString()) ;
		cCol.addAttribute("class", this.cName) ;
		
		if (!sCol.equalsIgnoreCase(""))
			cCol.addAttribute("colspan", sCol) ;
			
		add_colonna() ;
		return cCol;
	}
	
	/**
	 * Wraps the single event in one-element arrays; with the defaults this means one addEvent call
	 * with empty strings.
	 */
	public classColDataTable creaColonnaFlag(String lblKey, String argument, String lblText, boolean checked, String eveList, String codeList)
	{
		return creaColonnaFlag(lblKey, argument, lblText, checked, new String[] { eveList }, new String[] { codeList });
	}

	public classColDataTable creaColonnaFlag(String lblKey, String argument, String lblText)
	{
		return creaColonnaFlag(lblKey, argument, lblText, false, "", "") ;
	}
	public classColDataTable creaColonnaFlag(String lblKey, String argument, String lblText, boolean checked)
	{
		return creaColonnaFlag(lblKey, argument, lblText, checked, "", "") ;
	}
	/**
	 * Image cell acting as a flag: the picture depends on checked, lblText becomes the image id,
	 * and a non-empty argument adds an onclick calling swap_img_flag with argument inserted as is.
	 */
	public classColDataTable creaColonnaFlag(String lblKey, String argument, String lblText, boolean checked, String[] event_list, String[] code_list)
	{
		classImgHtmlObject cImg = null ;
		if(checked)
			cImg = new classImgHtmlObject("imagexPix/schedaAnag/spuntaradio2.gif", lblKey, 0) ;
		else
			cImg = new classImgHtmlObject("imagexPix/schedaAnag/nospuntaradio.gif", lblKey, 0) ;
		if(!lblText.equalsIgnoreCase(""))
			cImg.addAttribute("id", lblText) ;
		if(!argument.equalsIgnoreCase(""))
			cImg.addEvent("onclick", "javascript:swap_img_flag(this, "+argument+");") ;

		// These events are added after the swap_img_flag onclick; creaColonnaField then applies
		// state and renders the image.
		set_eventi(cImg, event_list, code_list) ;
		return creaColonnaField(cImg);
	}

	public classColDataTable creaColonnaImg(String lblKey)
	{
		return creaColonnaImg(lblKey, "", "", "", "");
	}
	
	public classColDataTable creaColonnaImg(String lblKey, String lblText)
	{
		return creaColonnaImg(lblKey, lblText, "", "", "");
	}
	public classColDataTable creaColonnaImg(String lblKey, String lblText, String id)
	{
		return creaColonnaImg(lblKey, lblText, id, "", "");
	}

	public classColDataTable creaColonnaImg(String lblKey, String lblText, String id, String eveName, String eveList)
	{
		return creaColonnaImg(lblKey, lblText, id, new String[] { eveName }, new String[] { eveList });
	}
	/**
	 * Image cell: lblKey and lblText go to the image constructor, id is set only when non-empty,
	 * and each event pairs with the code at the same index.
	 */
	public classColDataTable creaColonnaImg(String lblKey, String lblText, String id, String[] event_list, String[] code_list)
	{
		classImgHtmlObject cImg = null ;
		
		cImg = new classImgHtmlObject(lblKey, lblText, 0) ;
		if(!id.equalsIgnoreCase(""))
			cImg.addAttribute("id", id) ;

		set_eventi(cImg, event_list, code_list) ;
		return creaColonnaField(cImg);
	}

	public classColDataTable creaColonnaField(Object cObject)
	{
		return creaColonnaField(cObject, "") ;
	}
	/**
	 * Events are attached before creaColonnaField renders the object, so they appear in the cell.
	 */
	public classColDataTable creaColonnaField(Object cObject, String sCol, String eveList, String codeList)
	{
		set_eventi(cObject, eveList, codeList) ;
		return creaColonnaField(cObject, sCol) ;
	}
	
	public classColDataTable creaColonnaField(Object cObject, String sCol, ArrayList eveList, ArrayList codeList)
	{
		set_eventi(cObject, eveList, codeList) ;
		return creaColonnaField(cObject, sCol) ;
	}
	public classColDataTable creaColonnaField(Object cObject, String sCol, String[] event_list, String[] code_list)
	{
		set_eventi(cObject, event_list, code_list) ;
		return creaColonnaField(cObject, sCol) ;
	}
	
	/**
	 * Builds a text input from key, text, size and maximum length, then attaches the events and
	 * builds the cell through creaColonnaField.
	 */
	public classColDataTable creaColonnaField(String lblKey, String lblText, String objSize, String maxLenght, String colspan, String evName, String evCode)
	{
		classInputHtmlObject cInput = new classInputHtmlObject("text", lblKey, lblText, objSize, maxLenght) ;
		return creaColonnaField(cInput, colspan, evName, evCode) ;
	}

	public classColDataTable creaColonnaField(String lblKey, String lblText, String objSize, String maxLenght, String colspan, ArrayList eveList, ArrayList codeList)
	{
		classInputHtmlObject cInput = new classInputHtmlObject("text", lblKey, lblText, objSize, maxLenght) ;
		return creaColonnaField(cInput, colspan, eveList, codeList) ;
	}
	public classColDataTable creaColonnaField(String lblKey, String lblText, String objSize, String maxLenght, String colspan, String[] event_list, String[] code_list)
	{
		classInputHtmlObject cInput = new classInputHtmlObject("text", lblKey, lblText, objSize, maxLenght) ;
		return creaColonnaField(cInput, colspan, event_list, code_list) ;
	}

	public classColDataTable creaColonnaField(String lblKey, String lblText, String objSize, String maxLenght, String colspan)
	{
		classInputHtmlObject cInput = new classInputHtmlObject("text", lblKey, lblText, objSize, maxLenght) ;
		return creaColonnaField(cInput, colspan) ;
	}
	
	public classColDataTable creaColonnaField(String lblKey, String lblText, String objSize, String maxLenght)
	{
		return creaColonnaField(lblKey, lblText, objSize, maxLenght, "") ;
	}
	public classColDataTable creaColonnaField(String lblKey, String lblText, String objSize)
	{
		return creaColonnaField(lblKey, lblText, objSize, "") ;
	}
	public classColDataTable creaColonnaField(String lblKey, String lblText)
	{
		return creaColonnaField(lblKey, lblText, "") ;
	}
	public classColDataTable creaColonnaField(String lblKey)
	{
		return creaColonnaField(lblKey, "") ;
	}

	/**
	 * Date field: ensures the input has an id, adds the formatta call on blur, optionally appends
	 * the calendar script, then builds the cell.
	 */
	public classColDataTable creaColonnaFieldDate(classInputHtmlObject cInput, String colspan, String evName, String evCode)
	{
		String name = new String("");
		
		// Without an id, the name is copied to id so the script's '#name' selector can find the
		// input.
		name = cInput.getAttribute("id") ;
		if(name == null || name.equalsIgnoreCase(""))
		{
			name = cInput.getAttribute("name") ;
			cInput.addAttribute("id", name) ;
		}

		// Only one onBlur handler is set, so a caller's onBlur code is added after the formatta
		// call. For example, evCode check(this); gives javascript:formatta(this, '');check(this);.
		if(evName.equalsIgnoreCase("onBlur"))
			cInput.addEvent("onBlur", "javascript:formatta(this, '');"+evCode) ;
		else
		{
			cInput.addEvent("onBlur", "javascript:formatta(this, '');") ;
			cInput.addEvent(evName, evCode) ;
		}
		
		// The script is appended to the input before creaColonnaField renders it, so it ends up
		// inside the cell right after the input.
		if(bCalendar)
		{
			cInput.appendSome("<script>jQuery('#"+name+"').datepick({showOnFocus: false"+
													   ", showTrigger: '<img class=\"trigger\" src=\"imagexPix/calendario/cal20x20.gif\" class=\"trigger\"></img>'"+
											   "});</script>") ;
		}
		
		return creaColonnaField(cInput, colspan) ;
	}
	

	/**
	 * Same as the four-argument version without a caller event; this calendar's popup is placed in
	 * the element divCalendarioJQuery of the top document.
	 */
	public classColDataTable creaColonnaFieldDate(classInputHtmlObject cInput, String colspan)
	{
		String name = new String("");
		
		name = cInput.getAttribute("id") ;
		if(name == null || name.equalsIgnoreCase(""))
		{
			name = cInput.getAttribute("name") ;
			cInput.addAttribute("id", name) ;
		}

		cInput.addEvent("onBlur", "javascript:formatta(this, '');") ;
		
		if(bCalendar)
		{
			cInput.appendSome("<script>jQuery('#"+name+"').datepick({popupContainer:top.document.all['divCalendarioJQuery']"+
												  					", showOnFocus: false"+
												  					", showTrigger: '<img class=\"trigger\" src=\"imagexPix/calendario/cal20x20.gif\" class=\"trigger\"></img>'"+
												"});</script>") ;
		}
		
		return creaColonnaField(cInput, colspan) ;
	}

	/**
	 * The formatta onBlur is passed as a caller event through creaColonnaField instead of being
	 * added directly.
	 */
	public classColDataTable creaColonnaFieldDate(classInputHtmlObject cInput)
	{
		String name = new String("");

		name = cInput.getAttribute("id") ;
		if(name == null || name.equalsIgnoreCase(""))
		{
			name = cInput.getAttribute("name") ;
			cInput.addAttribute("id", name) ;
		}
		
		if(bCalendar)
		{
			cInput.appendSome("<script>jQuery('#"+name+"').datepick({showOnFocus: false"+
												  					", showTrigger: '<img class=\"trigger\" src=\"imagexPix/calendario/cal20x20.gif\" class=\"trigger\"></img>'"+
												"});</script>") ;
		}
		
		return creaColonnaField(cInput, "", "onBlur", "javascript:formatta(this, '');") ;
	}
	
	/**
	 * Sets class classTextArea on any object with addAttribute, then builds the cell; a class set
	 * with set_input_class is applied later in creaColonnaField.
	 */
	public classColDataTable creaColonnaTxtArea(Object cInput, String colspan)
	{
		set_attributo(cInput, "class", "classTextArea") ;
		return creaColonnaField(cInput, colspan) ;
	}

	public classColDataTable creaColonnaTxtArea(Object cInput)
	{
		set_attributo(cInput, "class", "classTextArea") ;
		return creaColonnaField(cInput, "") ;
	}
	
	public classColDataTable creaColonnaTxtArea(Object cInput, String colspan, String evName, String evCode)
	{
		set_eventi(cInput, evName, evCode) ;
		set_attributo(cInput, "class", "classTextArea") ;
		return creaColonnaField(cInput, colspan) ;
	}
	public classColDataTable creaColonnaTxtArea(Object cInput, String colspan, ArrayList evName, ArrayList evCode)
	{
		set_eventi(cInput, evName, evCode) ;
		set_attributo(cInput, "class", "classTextArea") ;
		return creaColonnaField(cInput, colspan) ;
	}
	/**
	 * Builds a text area from key, value, rows and cols with one event. The key is recorded here
	 * and again from the name read in creaColonnaField.
	 */
	public classColDataTable creaColonnaTxtArea(String lblKey, String lblValue, String rows, String cols, String colspan, String evName, String evCode)
	{
		classTextAreaHtmlObject cInput = new classTextAreaHtmlObject(lblKey, lblValue, rows, cols) ;
		set_eventi(cInput, evName, evCode) ;
		set_attributo(cInput, "class", "classTextArea") ;

		concatenaNomiObj(lblKey) ;
		
		return creaColonnaField(cInput, colspan) ;
	}
	public classColDataTable creaColonnaTxtArea(String lblKey, String lblValue, String rows, String cols, String colspan, ArrayList evName, ArrayList evCode)
	{
		classTextAreaHtmlObject cInput = new classTextAreaHtmlObject(lblKey, lblValue, rows, cols) ;
		set_eventi(cInput, evName, evCode) ;
		set_attributo(cInput, "class", "classTextArea") ;
		
		return creaColonnaField(cInput, colspan) ;
	}
	public classColDataTable creaColonnaTxtArea(String lblKey, String lblValue, String rows, String cols, String colspan)
	{
		return creaColonnaTxtArea(lblKey, lblValue, rows, cols, colspan, "", "") ;
	}

	public classColDataTable creaColonnaTxtArea(String lblKey, String lblValue, String rows, String cols)
	{
		return creaColonnaTxtArea(lblKey, lblValue, rows, cols, "", "", "") ;
	}
	
	public classColDataTable creaColonnaTxtArea(String lblKey, String lblValue, String rows)
	{
		return creaColonnaTxtArea(lblKey, lblValue, rows, "", "", "", "") ;
	}

	public classColDataTable creaColonnaTxtArea(String lblKey, String lblValue)
	{
		return creaColonnaTxtArea(lblKey, lblValue, "", "", "", "", "") ;
	}
	
	public classColDataTable creaColonnaTxtArea(String lblKey)
	{
		return creaColonnaTxtArea(lblKey, "", "", "", "", "", "") ;
	}

	public classColDataTable creaColonnaPulsante(classDivButton cInput)
	{
		return creaColonnaPulsante(cInput, "") ;
	}
	public classColDataTable creaColonnaPulsante(classDivButton cInput, String sDiv)
	{
		return creaColonnaPulsante(cInput, sDiv, "") ;
	}

	/**
	 * Button cell: sDiv is the cell class and sWidth the cell width, each set only when not blank;
	 * disabled state is shown by pointing the button's link at "#".
	 */
	public classColDataTable creaColonnaPulsante(classDivButton cInput, String sDiv, String sWidth)
	{
		cCol = new classColDataTable("TD", "", "") ;
		if(!sDiv.trim().equalsIgnoreCase(""))
			{
				cCol.addAttribute("class", sDiv) ;
			}
		if(!sWidth.trim().equalsIgnoreCase(""))
			cCol.addAttribute("width", sWidth) ;

		// da disabilitato il link del pulsante non esegue nulla
		if(stato_value.stato.stato == 1)
			cInput.addAttributeToA("href", "#") ;

		// The button is rendered once its link has been adjusted; set_disabilita is not used here,
		// so the button's name is not recorded.
		cCol.appendSome(cInput.toString()) ;

		add_colonna() ;
		
		return cCol;
	}

	/**
	 * The parameter cName shadows the field, so this.cName supplies the default cell class;
	 * sButton defaults to pulsante.
	 */
	public classColDataTable creaColonnaPulsante(String cName, String cValue, String cFunction)
	{		
		return creaColonnaPulsante(cName, cValue, cFunction, "", "pulsante", "", this.cName, "") ;
	}

	public classColDataTable creaColonnaPulsante(String cName, String cValue, String cFunction, String sWidth)
	{		
		return creaColonnaPulsante(cName, cValue, cFunction, sWidth, "pulsante", "", this.cName, "") ;
	}

	public classColDataTable creaColonnaPulsante(String cName, String cValue, String cFunction, String sWidth, String sButton)
	{		
		return creaColonnaPulsante(cName, cValue, cFunction, sWidth, sButton, "", this.cName, "") ;
	}
	
	public classColDataTable creaColonnaPulsante(String cName, String cValue, String cFunction, String sWidth, String sButton, String img_name)
	{		
		return creaColonnaPulsante(cName, cValue, cFunction, sWidth, sButton, img_name, this.cName, "") ;
	}

	public classColDataTable creaColonnaPulsante(String cName, String cValue, String cFunction, String sWidth, String sButton, String img_name, String sDiv)
	{
		return creaColonnaPulsante(cName, cValue, cFunction, sWidth, sButton, img_name, sDiv, "") ;
	}

	/**
	 * sWidth goes to the button itself, while col_width becomes the cell width.
	 */
	public classColDataTable creaColonnaPulsante(String cName, String cValue, String cFunction, String sWidth, String sButton, String img_name, String sDiv, String col_width)
	{
		return creaColonnaPulsante(new classDivButton(cName, sButton, cValue, cFunction, sWidth), sDiv, col_width);
	}

	/**
	 * Cell around an existing select whose options are already filled; cmbName equal to "N" (any
	 * case) asks for it to be disabled.
	 */
	public classColDataTable creaColonnaCombo(classSelectHtmlObject cInput, ArrayList cmbVALUE, ArrayList cmbLABEL, String cmbSelected, String cmbName, ArrayList eveList, ArrayList codeList, String colspan)
	{
		cCol = new classColDataTable("TD", "", "") ;
		if(!colspan.trim().equalsIgnoreCase(""))
			cCol.addAttribute("colspan", colspan) ;
		cCol.addAttribute("class", this.cName) ;

		set_eventi(cInput, eveList, codeList) ;
		// If the select has no public setReadOnly(boolean), set_disabilita then calls setDisabled
		// with the state test and replaces the flag set from cmbName.
		cInput.setDisabled(cmbName.equalsIgnoreCase("N")) ;
		set_disabilita(cInput) ;
		cCol.appendSome(cInput) ;
		
		add_colonna() ;

		return cCol ;
	}
	/**
	 * Same as the list version with one event; cmbName has no effect in this overload.
	 */
	public classColDataTable creaColonnaCombo(classSelectHtmlObject cInput, ArrayList cmbVALUE, ArrayList cmbLABEL, String cmbSelected, String cmbName, String eveName, String eveCode, String colspan)
	{
		cCol = new classColDataTable("TD", "", "") ;
		if(!colspan.trim().equalsIgnoreCase(""))
			cCol.addAttribute("colspan", colspan) ;
		cCol.addAttribute("class", this.cName) ;

		set_eventi(cInput, eveName, eveCode) ;
		set_disabilita(cInput) ;
		cCol.appendSome(cInput) ;
		
		add_colonna() ;

		return cCol ;
	}

	/**
	 * Builds the options with genera_combo, then wraps the select in a cell with the list events;
	 * the key is recorded several times along the way.
	 */
	public classColDataTable creaColonnaCombo(String cmbKey, ArrayList cmbVALUE, ArrayList cmbLABEL, String cmbSelected, String cmbName, ArrayList eveList, ArrayList codeList, String colspan)
	{
		classSelectHtmlObject cInput ;
		cInput = genera_combo(cmbKey, cmbVALUE, cmbLABEL, cmbSelected) ;
		concatenaNomiObj(cmbKey) ;

		return creaColonnaCombo(cInput, cmbVALUE, cmbLABEL, cmbSelected, cmbName, eveList, codeList, colspan) ;
	}
	
	public classColDataTable creaColonnaCombo(String cmbKey, ArrayList cmbVALUE, ArrayList cmbLABEL, String cmbSelected, String cmbName, String eveName, String eveCode, String colspan)
	{
		classSelectHtmlObject cInput ;
		cInput = genera_combo(cmbKey, cmbVALUE, cmbLABEL, cmbSelected) ;
		concatenaNomiObj(cmbKey) ;
		
		return creaColonnaCombo(cInput, cmbVALUE, cmbLABEL, cmbSelected, cmbName, eveName, eveCode, colspan) ;
	}

	public classColDataTable creaColonnaCombo(String cmbKey, ArrayList cmbVALUE, ArrayList cmbLABEL, String cmbSelected, String cmbName, String eveName, String eveCode)
	{
		return creaColonnaCombo(cmbKey, cmbVALUE, cmbLABEL, cmbSelected, cmbName, eveName, eveCode, "") ;
	}

	public classColDataTable creaColonnaCombo(String cmbKey, ArrayList cmbVALUE, ArrayList cmbLABEL, String cmbSelected, String cmbName)
	{
		return creaColonnaCombo(cmbKey, cmbVALUE, cmbLABEL, cmbSelected, cmbName, "", "", "") ;
	}
	public classColDataTable creaColonnaCombo(String cmbKey, ArrayList cmbVALUE, ArrayList cmbLABEL, String cmbSelected, String cmbName, ArrayList eveList, ArrayList codeList)
	{
		return creaColonnaCombo(cmbKey, cmbVALUE, cmbLABEL, cmbSelected, cmbName, eveList, codeList, "") ;
	}

	
	/**
	 * Select cell for a new empty select whose name is recorded;
	 * creaColonnaSelect(classSelectHtmlObject, String) makes it multiple.
	 */
	public classColDataTable creaColonnaSelect(String objName, String sCol)
	{
		classSelectHtmlObject cInput = new classSelectHtmlObject(objName) ;
		concatenaNomiObj(objName) ;
		return creaColonnaSelect(cInput, sCol) ;
	}

	public classColDataTable creaColonnaSelect(String objName)
	{
		return creaColonnaSelect(objName, "") ;
	}
	
	public classColDataTable creaColonnaSelect(String objName, String sCol, String eveName, String eveCode, String sSize)
	{
		classSelectHtmlObject cInput = new classSelectHtmlObject(objName) ;
		concatenaNomiObj(objName) ;
		return creaColonnaSelect(cInput, sCol, eveName, eveCode, sSize) ;
	}

	/**
	 * Fills the options from opts_list, when given, after attaching the array events, then builds
	 * the cell without further events.
	 */
	public classColDataTable creaColonnaSelect(String objName, String sCol, String[] event_list, String[] code_list, String sSize, String[][] opts_list, String cSelected)
	{
		classSelectHtmlObject cInput = new classSelectHtmlObject(objName) ;
		int i ;
		
		concatenaNomiObj(objName) ;
		
		set_eventi(cInput, event_list, code_list) ;
		
		if(opts_list != null)
		{
			if(cSelected.equalsIgnoreCase(""))
				cInput.addOptions(opts_list) ;
			else
			{
				// The option whose first entry matches cSelected, ignoring case, is selected; more
				// than one can match.
				for(i = 0; i < opts_list.length; i++)
					cInput.addOption(opts_list[i][0], opts_list[i][1], opts_list[i][0].equalsIgnoreCase(cSelected)) ;
			}
		}
		
		return creaColonnaSelect(cInput, sCol, "", "", sSize) ;
	}

	/**
	 * Like the array version, but eveName and eveCode are passed on to the final overload, so
	 * addEvent receives this pair a second time.
	 */
	public classColDataTable creaColonnaSelect(String objName, String sCol, String eveName, String eveCode, String sSize, String[][] opts_list, String cSelected)
	{
		classSelectHtmlObject cInput = new classSelectHtmlObject(objName) ;
		int i ;

		concatenaNomiObj(objName) ;

		set_eventi(cInput, eveName, eveCode) ;
		
		if(opts_list != null)
		{
			if(cSelected.equalsIgnoreCase(""))
				cInput.addOptions(opts_list) ;
			else
			{
				for(i = 0; i < opts_list.length; i++)
					cInput.addOption(opts_list[i][0], opts_list[i][1], opts_list[i][0].equalsIgnoreCase(cSelected)) ;
			}
		}
		
		return creaColonnaSelect(cInput, sCol, eveName, eveCode, sSize) ;
	}
	public classColDataTable creaColonnaSelect(String objName, String sCol, String eveName, String eveCode, String sSize, String[][] opts_list)
	{
		return creaColonnaSelect(objName, sCol, eveName, eveCode, sSize, opts_list, "") ;
	}

	public classColDataTable creaColonnaSelect(String objName, String sCol, String eveName, String eveCode)
	{
		return creaColonnaSelect(objName, sCol, eveName, eveCode, "") ;
	}
	
	/**
	 * Every select built through this path is made multiple and given class classSelect, after the
	 * current disabled state has been applied.
	 */
	public classColDataTable creaColonnaSelect(classSelectHtmlObject cInput, String sCol)
	{
		set_disabilita(cInput) ;
		cInput.setMultiple(true) ;
		cInput.addAttribute("class", "classSelect") ;
		cCol = new classColDataTable("TD", "", "") ;
		cCol.appendSome(cInput) ;
		cCol.addAttribute("class", this.cName) ;
		if(!sCol.trim().equalsIgnoreCase(""))
			cCol.addAttribute("colspan", sCol) ;
		
		add_colonna() ;
		
		return cCol ;
	}

	public classColDataTable creaColonnaSelect(classSelectHtmlObject cInput)
	{
		return creaColonnaSelect(cInput, "") ;
	}
	
	public classColDataTable creaColonnaSelect(classSelectHtmlObject cInput, String sCol, String eveName, String eveCode, String sSize)
	{
		set_eventi(cInput, eveName, eveCode) ;
		
		if(!sSize.equalsIgnoreCase(""))
			cInput.addAttribute("size", sSize) ;
		
		return creaColonnaSelect(cInput, sCol) ;
	}
	/**
	 * Adds every option row first, then sets size and events and builds the cell.
	 */
	public classColDataTable creaColonnaSelect(classSelectHtmlObject cInput, String sCol, String eveName, String eveCode, String sSize, String[][] opts_list)
	{
		cInput.addOptions(opts_list) ;
		return creaColonnaSelect(cInput, sCol, eveName, eveCode, sSize) ;
	}

	public classColDataTable creaColonnaSelect(classSelectHtmlObject cInput, String sCol, String eveName, String eveCode)
	{
		return creaColonnaSelect(cInput, sCol, eveName, eveCode, "") ;
	}

	public classColDataTable creaColonnaSelect(classSelectHtmlObject cInput, String sCol, ArrayList eveList, ArrayList codeList)
	{
		return creaColonnaSelect(cInput, sCol, eveList, codeList, "") ;
	}
	/**
	 * The size attribute is set only for a non-empty sSize; each event in eveList pairs with the
	 * same position in codeList.
	 */
	public classColDataTable creaColonnaSelect(classSelectHtmlObject cInput, String sCol, ArrayList eveList, ArrayList codeList, String sSize)
	{
		if(!sSize.equalsIgnoreCase(""))
			cInput.addAttribute("size", sSize) ;
		
		set_eventi(cInput, eveList, codeList) ;
		return creaColonnaSelect(cInput, sCol) ;
	}
	public classColDataTable creaColonnaSelect(classSelectHtmlObject cInput, String sCol, ArrayList eveList, ArrayList codeList, String sSize, String[][] opts_list)
	{
		cInput.addOptions(opts_list) ;
		return creaColonnaSelect(cInput, sCol, eveList, codeList, sSize) ;
	}

	/**
	 * Single radio button with its label text; its name is recorded and the cell is built by the
	 * radio-and-label overload.
	 */
	public classColDataTable creaColonnaOption(String objName, String objValue, String objNote, String colspan, boolean cStatus)
	{
		classInputHtmlObject cInput = new classInputHtmlObject("radio", objName, objValue) ;
		concatenaNomiObj(objName) ;
		cLbl = new classLabelHtmlObject("", "", objNote) ;
		
		return creaColonnaOption(cInput, cLbl, colspan, cStatus) ;
	}
	public classColDataTable creaColonnaOption(String objName, String objValue, String objNote, String colspan, String eveName, String eveCode, boolean cStatus)
	{
		classInputHtmlObject cInput = new classInputHtmlObject("radio", objName, objValue) ;
		concatenaNomiObj(objName) ;
		set_eventi(cInput, eveName, eveCode) ;
		cLbl = new classLabelHtmlObject("", "", objNote) ;
		
		return creaColonnaOption(cInput, cLbl, colspan, cStatus) ;
	}

	/**
	 * Sets the checked flag, applies the disabled state, then renders input and label as text,
	 * with the label after the radio.
	 */
	public classColDataTable creaColonnaOption(classInputHtmlObject cInput, classLabelHtmlObject cLbl, String colspan, boolean cStatus)
	{
		cInput.setChecked(cStatus) ;
		
		set_disabilita(cInput) ;
		
		cCol = new classColDataTable("TD", "", "") ;
		cCol.appendSome(cInput.toString()+cLbl.toString()) ;
		cCol.addAttribute("class", this.cName) ;
		if(!colspan.trim().equalsIgnoreCase(""))
			cCol.addAttribute("colspan", colspan) ;
		
		add_colonna() ;
		
		return cCol ;
	}
	
	// il primo elemento delle liste viene saltato
	public classColDataTable creaColonnaOption(
			ArrayList argsCols,
		    ArrayList argsFlds,
			String colspan,
			String evName,
			String evCode)
	{
		classInputHtmlObject cInput ;
		classLabelHtmlObject cLabel ;
		String tmpHtml = new String("") ;
		int i = 0;
		
		// Starts at index 1; argsFlds must have an entry at every index used. Entries whose input
		// is null are skipped.
		for(i = 1; i < argsCols.size(); i++)
		{
			// Each radio and its label get the same event, and the disabled state is not applied
			// to these inputs.
			cInput = (classInputHtmlObject)argsCols.get(i) ;
			cLabel = (classLabelHtmlObject)argsFlds.get(i) ;

			if(cInput != null)
			{
				set_eventi(cInput, evName, evCode) ;
				set_eventi(cLabel, evName, evCode) ;
				tmpHtml += cInput.toString() + cLabel.toString() ;
			}
		}
		
		cCol = new classColDataTable("TD", "", "") ;
		cCol.appendSome(tmpHtml) ;
		cCol.addAttribute("class", this.cName) ;
		if(!colspan.trim().equalsIgnoreCase(""))
			cCol.addAttribute("colspan", colspan) ;

		add_colonna() ;
		return cCol ;
	}

	public classColDataTable creaColonnaOption(
			ArrayList argsCols,
		    ArrayList argsFlds,
			String colspan,
			ArrayList eveList,
			ArrayList codeList)
	{
		classInputHtmlObject cInput ;
		classLabelHtmlObject cLabel ;
		String tmpHtml = new String("") ;
		int i = 0;
		
		for(i = 1; i < argsCols.size(); i++)
		{
			cInput = (classInputHtmlObject)argsCols.get(i) ;
			cLabel = (classLabelHtmlObject)argsFlds.get(i) ;

			if(cInput != null)
			{
				set_eventi(cInput, eveList, codeList) ;
				set_eventi(cLabel, eveList, codeList) ;
				tmpHtml += cInput.toString() + cLabel.toString() ;
			}
		}
		
		cCol = new classColDataTable("TD", "", "") ;
		cCol.appendSome(tmpHtml) ;
		cCol.addAttribute("class", this.cName) ;
		if(!colspan.trim().equalsIgnoreCase(""))
			cCol.addAttribute("colspan", colspan) ;

		add_colonna() ;
		return cCol ;
	}

	/**
	 * Parallel arrays: radio i takes nameVal[i], idxVal[i], noteVal[i] and the event pair at i, so
	 * every array must be at least as long as nameVal.
	 */
	public classColDataTable creaColonnaOption(String[] nameVal, String[] idxVal, String[] noteVal, String colspan, String[] event_list, String[] code_list, String defValue)
	{
		classInputHtmlObject cInput ;
		classLabelHtmlObject cLabel ;
		int i = 0;
		String tmpHtml = new String("") ;
	
		for(i = 0; i < nameVal.length; i++)
		{
			cInput = new classInputHtmlObject("radio", nameVal[i], idxVal[i]);
			cLabel = new classLabelHtmlObject("", "", noteVal[i]) ;
			
			// Every radio whose value equals defValue, ignoring case, is checked.
			if(defValue.equalsIgnoreCase(idxVal[i]))
				cInput.setChecked(true) ;
			set_eventi(cInput, event_list[i], code_list[i]) ;
			set_eventi(cLabel, event_list[i], code_list[i]) ;
			
			tmpHtml += cInput.toString() + cLabel.toString() ;
		}
		
		cCol = new classColDataTable("TD", "", "") ;
		cCol.appendSome(tmpHtml) ;
		cCol.addAttribute("class", this.cName) ;
		
		if(!colspan.trim().equalsIgnoreCase(""))
			cCol.addAttribute("colspan", colspan) ;
		
		add_colonna() ;

		return cCol ;
	}
	/**
	 * One group of radios sharing objName, with one event pair per radio; the group name is
	 * recorded once.
	 */
	public classColDataTable creaColonnaOption(String objName
			                                  ,String[] objValue
			                                  ,String[] noteVal
			                                  ,String colspan
			                                  ,String[] event_list
			                                  ,String[] code_list
			                                  ,String defValue)
	{
		String[] extraVal = new String[2];
		classInputHtmlObject cInput = null;
		classLabelHtmlObject cLabel = null;
		String tmpHtml = new String("") ;
		concatenaNomiObj(objName) ;
		
		for(int i = 0; i < objValue.length; i++)
		{
			// nota nel formato testo*chiave
			extraVal = (noteVal[i] + "* * ").split("[*]");
			// Example: note Si*lblSi becomes "Si*lblSi* * ", split into Si, lblSi and two single
			// spaces, so text Si and key lblSi. Note Si alone gives the key " ", a single space.
			cInput = new classInputHtmlObject("radio", objName, objValue[i]);
			cLabel = new classLabelHtmlObject(extraVal[1], "", extraVal[0]) ;
			
			if(defValue.equalsIgnoreCase(objValue[i]))
				cInput.setChecked(true) ;
			set_eventi(cInput, event_list[i], code_list[i]) ;
			set_eventi(cLabel, event_list[i], code_list[i]) ;
			tmpHtml += cInput.toString() + cLabel.toString() ;

		}
		
		cCol = new classColDataTable("TD", "", "") ;
		cCol.appendSome(tmpHtml) ;
		cCol.addAttribute("class", this.cName) ;
		
		if(!colspan.trim().equalsIgnoreCase(""))
			cCol.addAttribute("colspan", colspan) ;
		
		add_colonna() ;
		return cCol ;
	}
	/**
	 * Radio group without events; notes are used as label text only, without the text*key split.
	 */
	public classColDataTable creaColonnaOption( String objName
            								  , String[] objValue
            								  , String[] noteVal
            								  , String colspan
            								  , String defValue )
	{
		classInputHtmlObject cInput = null;
		classLabelHtmlObject cLabel = null;
		String tmpHtml = new String("") ;
		concatenaNomiObj(objName) ;
		
		for(int i = 0; i < objValue.length; i++)
		{
			cInput = new classInputHtmlObject("radio", objName, objValue[i]);
			cLabel = new classLabelHtmlObject("", "", noteVal[i]) ;
			
			if(defValue.equalsIgnoreCase(objValue[i]))
				cInput.setChecked(true) ;
			tmpHtml += cInput.toString() + cLabel.toString() ;

		}
		
		cCol = new classColDataTable("TD", "", "") ;
		cCol.appendSome(tmpHtml) ;
		cCol.addAttribute("class", this.cName) ;
		
		if(!colspan.trim().equalsIgnoreCase(""))
			cCol.addAttribute("colspan", colspan) ;
		
		add_colonna() ;
		return cCol ;
	}
	
	/**
	 * Radio group where every radio and label get the same single event.
	 */
	public classColDataTable creaColonnaOption(String objName
			                                  ,String[] objValue
			                                  ,String[] noteVal
			                                  ,String colspan
			                                  ,String eveName
			                                  ,String eveCode
			                                  ,String defValue)
	{
		classInputHtmlObject cInput ;
		classLabelHtmlObject cLabel ;
		String tmpHtml = new String("") ;
		String[] extraVal = new String[2];
		concatenaNomiObj(objName) ;

		for(int i = 0; i < objValue.length; i++)
		{
			// nota nel formato testo*chiave
			extraVal = (noteVal[i] + "* * ").split("[*]");
			cInput = new classInputHtmlObject("radio", objName, objValue[i]);
			cLabel = new classLabelHtmlObject(extraVal[1], "", extraVal[0]) ;
			
			if(defValue.equalsIgnoreCase(objValue[i]))
				cInput.setChecked(true) ;
			set_eventi(cInput, eveName, eveCode) ;
			set_eventi(cLabel, eveName, eveCode) ;
			tmpHtml += cInput.toString() + cLabel.toString() ;

		}
		
		cCol = new classColDataTable("TD", "", "") ;
		cCol.appendSome(tmpHtml) ;
		cCol.addAttribute("class", this.cName) ;
		
		if(!colspan.trim().equalsIgnoreCase(""))
			cCol.addAttribute("colspan", colspan) ;
		
		add_colonna() ;

		return cCol ;
	}

	/**
	 * Checkbox group with one event pair per box; the text*key split is the same as for the radio
	 * groups, and the name is not recorded.
	 */
	public classColDataTable creaColonnaCheck(String objName
			                                 ,String[] objValue
			                                 ,String[] noteVal
			                                 ,String colspan
			                                 ,String[] event_list
			                                 ,String[] code_list
			                                 ,String defValue)
	{
		int i = 0;
		String tmpHtml = new String("") ;
		String[] extraVal = new String[2];
		classInputHtmlObject cInput = null;
		classLabelHtmlObject cLabel = null;
		
		for(i = 0; i<objValue.length; i++)
		{
			// nota nel formato testo*chiave
			extraVal = (noteVal[i] + "* * ").split("[*]");
			cInput = new classInputHtmlObject("checkbox", objName, objValue[i]);
			cLabel = new classLabelHtmlObject(extraVal[1], "", extraVal[0]) ;
			
			if(defValue.equalsIgnoreCase(objValue[i]))
				cInput.setChecked(true) ;
			set_eventi(cInput, event_list[i], code_list[i]) ;
			set_eventi(cLabel, event_list[i], code_list[i]) ;
			tmpHtml += cInput.toString() + cLabel.toString() ;
		}
		
		cCol = new classColDataTable("TD", "", "") ;
		cCol.appendSome(tmpHtml) ;
		cCol.addAttribute("class", this.cName) ;
		
		if(!colspan.trim().equalsIgnoreCase(""))
			cCol.addAttribute("colspan", colspan) ;
		
		add_colonna() ;
		return cCol ;
	}

	/**
	 * Checkbox group with one shared event; after the loop the name read from the last box is
	 * recorded, and only when objValue is not empty.
	 */
	public classColDataTable creaColonnaCheck(String objName
			                                 ,String[] objValue
			                                 ,String[] noteVal
			                                 ,String colspan
			                                 ,String eveName
			                                 ,String eveCode
			                                 ,String defValue)
	{
		int i = 0;
		classInputHtmlObject cInput = null;
		classLabelHtmlObject cLabel = null;
		String tmpHtml = new String("") ;
		String[] extraVal = new String[2];
		
		for(i = 0; i<objValue.length; i++)
		{
			// nota nel formato testo*chiave
			extraVal = (noteVal[i] + "* * ").split("[*]");
			cInput = new classInputHtmlObject("checkbox", objName, objValue[i]);
			cLabel = new classLabelHtmlObject(extraVal[1], "", extraVal[0]) ;
			
			if(defValue.equalsIgnoreCase(objValue[i]))
				cInput.setChecked(true) ;
			set_eventi(cInput, eveName, eveCode) ;
			set_eventi(cLabel, eveName, eveCode) ;
			tmpHtml += cInput.toString() + cLabel.toString() ;
		}
		
		if(cInput != null)
			concatenaNomiObj(cInput) ;
		cCol = new classColDataTable("TD", "", "") ;
		cCol.appendSome(tmpHtml) ;
		cCol.addAttribute("class", this.cName) ;
		
		if(!colspan.trim().equalsIgnoreCase(""))
			cCol.addAttribute("colspan", colspan) ;
		
		add_colonna() ;
		return cCol ;
	}

	/**
	 * Checkbox group without events or name recording; notes are used as label text only.
	 */
	public classColDataTable creaColonnaCheck(String objName
			                                 ,String[] objValue
			                                 ,String[] noteVal
			                                 ,String colspan
			                                 ,String defValue)
	{
		classInputHtmlObject cInput = null;
		classLabelHtmlObject cLabel = null;
		String tmpHtml = new String("") ;
		
		for(int i = 0; i < objValue.length; i++)
		{
			cInput = new classInputHtmlObject("checkbox", objName, objValue[i]);
			cLabel = new classLabelHtmlObject("", "", noteVal[i]) ;
			
			if(defValue.equalsIgnoreCase(objValue[i]))
				cInput.setChecked(true) ;
			tmpHtml += cInput.toString() + cLabel.toString() ;
		}
		
		cCol = new classColDataTable("TD", "", "") ;
		cCol.appendSome(tmpHtml) ;
		cCol.addAttribute("class", this.cName) ;
		
		if(!colspan.trim().equalsIgnoreCase(""))
			cCol.addAttribute("colspan", colspan) ;
		
		add_colonna() ;
		return cCol ;
	}
	
	/**
	 * Single checkbox; its label uses lblKey as key and the literal lbl_value as text.
	 */
	public classColDataTable creaColonnaCheck(String objName
			                                 ,String objValue
			                                 ,String lblKey
			                                 ,String colspan
			                                 ,boolean cStatus)
	{
		classInputHtmlObject cInput = new classInputHtmlObject("checkbox", objName, objValue);
		concatenaNomiObj(objName) ;
		cLbl = new classLabelHtmlObject(lblKey, "", "lbl_value") ;

		return creaColonnaCheck(cInput, cLbl, colspan, cStatus) ;
	}

	/**
	 * Builds the cell without set_disabilita, so a disabled state does not reach this checkbox;
	 * only state 10 still hides the cell.
	 */
	public classColDataTable creaColonnaCheck(classInputHtmlObject cInput, classLabelHtmlObject cLabel, String colspan, boolean cStatus)
	{
		cInput.setChecked(cStatus) ;
		
		cCol = new classColDataTable("TD", "", "") ;
		cCol.appendSome(cInput.toString()+cLabel.toString()) ;
		cCol.addAttribute("class", this.cName) ;
		if(!colspan.trim().equalsIgnoreCase(""))
			cCol.addAttribute("colspan", colspan) ;
		
		add_colonna() ;
		
		return cCol ;
	}

	/**
	 * Attaches one event to the checkbox before building the cell.
	 */
	public classColDataTable creaColonnaCheck(classInputHtmlObject cInput, classLabelHtmlObject cLabel, String evName, String evCode, String colspan, boolean cStatus)
	{
		set_eventi(cInput, evName, evCode) ;
		
		return creaColonnaCheck(cInput, cLabel, colspan, cStatus) ;
	}

	// il primo elemento delle liste viene saltato
	public classColDataTable creaColonnaCheck(
			ArrayList argsCols,
			ArrayList argsFlds,
			String colspan, 
			ArrayList eveList,
			ArrayList codeList)
	{
		classInputHtmlObject cInput ;
		classLabelHtmlObject cLabel ;
		String tmpHtml = new String("") ;
		int i = 0;
		
		// Starts at index 1 and skips null inputs, like the list-based radio variant; every pair
		// in eveList and codeList goes to each box and label.
		for(i = 1; i < argsCols.size(); i++)
		{
			cInput = (classInputHtmlObject)argsCols.get(i) ;
			cLabel = (classLabelHtmlObject)argsFlds.get(i) ;

			if(cInput != null)
			{
				set_eventi(cInput, eveList, codeList) ;
				set_eventi(cLabel, eveList, codeList) ;
				tmpHtml += cInput.toString() + cLabel.toString() ;
			}
		}
		
		cCol = new classColDataTable("TD", "", "") ;
		cCol.appendSome(tmpHtml) ;
		cCol.addAttribute("class", this.cName) ;
		if(!colspan.trim().equalsIgnoreCase(""))
			cCol.addAttribute("colspan", colspan) ;

		
		add_colonna() ;

		
		
		return cCol ;
	}

	public classColDataTable creaColonnaCheck(
			ArrayList argsCols,
			ArrayList argsFlds,
			String colspan, 
			String evName,
			String evCode)
	{
		classInputHtmlObject cInput ;
		classLabelHtmlObject cLabel ;
		String tmpHtml = new String("") ;
		int i = 0;
		
		// Same loop with a single event for each box and label.
		for(i = 1; i < argsCols.size(); i++)
		{
			cInput = (classInputHtmlObject)argsCols.get(i) ;
			cLabel = (classLabelHtmlObject)argsFlds.get(i) ;

			if(cInput != null)
			{
				set_eventi(cInput, evName, evCode) ;
				set_eventi(cLabel, evName, evCode) ;
				tmpHtml += cInput.toString() + cLabel.toString() ;
			}
		}
		
		cCol = new classColDataTable("TD", "", "") ;
		cCol.appendSome(tmpHtml) ;
		cCol.addAttribute("class", this.cName) ;
		if(!colspan.trim().equalsIgnoreCase(""))
			cCol.addAttribute("colspan", colspan) ;

		
		add_colonna() ;

		
		
		return cCol ;
	}

	/**
	 * Parallel arrays, one checkbox per entry of nameVal with its own name, value, note and event
	 * pair.
	 */
	public classColDataTable creaColonnaCheck(String[] nameVal, String[] idxVal, String[] noteVal, String colspan, String[] event_list, String[] code_list, String defValue)
	{
		
		classInputHtmlObject cInput = null;
		classLabelHtmlObject cLabel = null ;
		String tmpHtml = new String("") ;

		for(int i = 0; i<nameVal.length; i++)
		{
			cInput = new classInputHtmlObject("checkbox", nameVal[i], idxVal[i]);
			cLabel = new classLabelHtmlObject("", "", noteVal[i]) ;
			
			if(defValue.equalsIgnoreCase(idxVal[i]))
				cInput.setChecked(true) ;
			set_eventi(cInput, event_list[i], code_list[i]) ;
			set_eventi(cLabel, event_list[i], code_list[i]) ;
			
			tmpHtml += cInput.toString() + cLabel.toString() ;
		}
		
		cCol = new classColDataTable("TD", "", "") ;
		cCol.appendSome(tmpHtml) ;
		cCol.addAttribute("class", this.cName) ;
		
		if(!colspan.trim().equalsIgnoreCase(""))
			cCol.addAttribute("colspan", colspan) ;
		
		add_colonna() ;
		
		return cCol ;
	}

	
	/**
	 * Default class is the literal classTdField, so set_field_class does not change it.
	 */
	public classColDataTable creaColonnaEmpty()
	{
		return creaColonnaEmpty("classTdField") ;
	}

	/**
	 * An empty cell still counts as visible unless the state is 10, so it affects the padding in
	 * creaRiga.
	 */
	public classColDataTable creaColonnaEmpty(String cssClass)
	{
		cCol = new classColDataTable("TD", "", "") ;
		
		cCol.addAttribute("class", cssClass) ;
		
		add_colonna() ;
		
		return cCol;
	}
	
	/**
	 * Appends the hidden input straight into the table, outside any row, and records its name.
	 */
	public classInputHtmlObject creaCampoHide(String objName, String objValue)
	{
		classInputHtmlObject cInput = new classInputHtmlObject("hidden", objName, objValue);
		concatenaNomiObj(cInput) ;
		cTable.appendSome(cInput.toString()) ;
		return cInput ;
	}
	
	public classInputHtmlObject creaCampoHide(String objName)
	{
		return creaCampoHide(objName, "") ;
	}

	/**
	 * Starts a new table and resets row count, empty flags, visibility and cell classes. clsInput,
	 * bCalendar, elencoNameObj and stato_value keep their values.
	 */
	public void init_table(String cssClass)
	{
		cTable = new classDataTable(cssClass);
		countRows = 0 ;

		tableEmpty = false ;
		checkEmpty = false ;
		view_row = true ;
		
		cName = "classTdField" ;
	    cNameDescr = "classTdLabel" ;
	    
	    // Also clears any cells pending in a_col.
	    init_riga() ;
	}
	public void init_table()
	{
		init_table("classDataEntryTable");
	}

	/**
	 * Empties the event and code lists shared by callers.
	 */
	public void init_eve_cod()
	{
		a_eve.clear() ;
		a_cod.clear() ;
	}
	
	/**
	 * Discards pending cells and sets the column count the next row should fill; -1 turns padding
	 * off.
	 */
	public void init_riga(int colSpanSize)
	{
		a_col.clear() ;
		countCols = 0 ;
		lastIdxCols = -1 ;
		
		maxNumCols = colSpanSize ;
	}

	public void init_riga()
	{
		init_riga(-1);
	}

	/**
	 * Wraps listCols in a row, widening the last visible cell, and resets the field state for the
	 * next row. a_col is left as it is.
	 */
	public classRowDataTable creaRiga(ArrayList listCols)
	{
		classRowDataTable cRow = null;
		classColDataTable cColTemp = null ;
		
		// l'ultima colonna visibile occupa le colonne mancanti
		if(countCols > 0 && maxNumCols >= 0 && lastIdxCols >= 0 && countCols < maxNumCols)
		{
			// Padding applies only when the row has visible cells, a target width and fewer
			// visible cells than that width.
			cColTemp = (classColDataTable) listCols.get(lastIdxCols);
			
			if(cColTemp != null)
			{
				// Example: maxNumCols 4 with 2 visible cells gives colspan 4 - 2 + 1 = 3 on the
				// last visible cell.
				cColTemp.addAttribute("colspan", String.valueOf(maxNumCols-countCols+1)) ;
				listCols.set(lastIdxCols, cColTemp) ;
			}
		}
		// countCols and the flags refer to the row built from a_col, even when another list is
		// passed in.
		cRow = new classRowDataTable("", listCols) ;

		// A row is hidden if it has no visible cell while checkEmpty is set, or whenever view_row
		// is false.
		if((countCols <= 0 && checkEmpty) || !view_row)
		{
			cRow.addAttribute("style", "display:none") ;
		}
		else
		{
			countRows++ ;
		}
		// Each row starts editable: a state set for one row does not carry over to the next.
		stato_value = new gestioneStructCampo() ;
		stato_value.stato.stato = gestioneConstStato.MODIFICABILE ;
		
		return cRow ;
	}

	public classRowDataTable creaRiga()
	{
		return creaRiga(a_col) ;
	}

	/**
	 * Builds the row from the pending cells, adds it and resets the row; creaRiga has already
	 * reset the field state.
	 */
	public void aggiungiRiga()
	{
		aggiungiRiga(creaRiga()) ;
	}

	/**
	 * Adds an empty row of class rowClass. Cells still pending in a_col are dropped, and the field
	 * state is not reset.
	 */
	public void aggiungiRiga(String rowClass)
	{
		aggiungiRiga(new classRowDataTable(rowClass)) ;
	}
	
	/**
	 * Applies the same hide test as creaRiga, adds the row and resets the cells and padding width
	 * for the next row.
	 */
	public void aggiungiRiga(classRowDataTable cRow)
	{
		if((countCols <= 0 && checkEmpty) || !view_row)
			cRow.addAttribute("style", "display:none") ;
		else
			countRows++ ;
		
		cTable.addRow(cRow) ;
		init_riga() ;
	}

	/**
	 * Call after the last row: with checkEmpty set and no counted row, the table is hidden and
	 * isEmptyTable turns true.
	 */
	public classDataTable getTable()
	{
		if(countRows <= 0 && checkEmpty)
		{
			cTable.addAttribute("style", "display:none") ;
			tableEmpty = true ;
		}
		
		return cTable;
	}
	
	/**
	 * Replaces the table that rows and hidden fields go into; counters and flags are left
	 * unchanged.
	 */
	public void setTable(classDataTable cTable)
	{
		this.cTable = cTable;
	}

	/**
	 * Sets the state for the cells built until the next row is created.
	 */
	public void setDisabled(boolean bDisabled)
	{
		// 1: disabilitato, 20: modificabile
		if(bDisabled)
			stato_value.stato.stato = 1;
		else
			stato_value.stato.stato = gestioneConstStato.MODIFICABILE;
	}
	
	/**
	 * Any state code is accepted as is; add_colonna, init_campi and set_disabilita read 10, 30, 50
	 * and 1.
	 */
	public void setStatusColonna(int statusCol)
	{
		stato_value.stato.stato = statusCol;
	}

	/**
	 * Uses the caller's object as the current state, so changes made by init_campi show up in it;
	 * null only resets the code to editable.
	 */
	public void setStatusColonna(gestioneStructCampo statusCol)
	{
		if(statusCol != null)
			stato_value = statusCol ;
		else
			stato_value.stato.stato = gestioneConstStato.MODIFICABILE;
	}
	
	// gestione calendario
	public void setViewCalendar(boolean b_calendar)
	{
		// Affects only the date cells built after this call.
		bCalendar = b_calendar ;
	}


	/**
	 * Null name or value is ignored.
	 */
	public void set_attributo_table(String name, String value)
	{
		if(name != null && value != null)
			cTable.addAttribute(name, value) ;
	}
	
	/**
	 * Writes to the last cell built; before any cell exists cCol is null.
	 */
	public void set_attributo_colonna(String name, String value)
	{
		if(name != null && value != null)
			cCol.addAttribute(name, value) ;
	}
	
	/**
	 * Applies to field cells built afterwards, until init_table restores classTdField.
	 */
	public void set_field_class(String cssField)
	{
		this.cName = cssField ;
	}
	
	/**
	 * Applies to the next cell only, since add_colonna clears it.
	 */
	public void set_input_class(String cssSelect)
	{
		this.clsInput = cssSelect ;
	}
	
	public void set_descr_class(String cssDescr)
	{
		this.cNameDescr = cssDescr ;
	}

	/**
	 * Padding width for the current row only; adding the row sets it back to -1.
	 */
	public void set_max_num_col(int n_columns)
	{
		this.maxNumCols = n_columns;
	}
	
	/**
	 * Meaningful only after getTable has run.
	 */
	public boolean isEmptyTable()
	{
		return tableEmpty;
	}
	
	/**
	 * Affects row hiding in creaRiga and aggiungiRiga and table hiding in getTable.
	 */
	public void set_check_empty(boolean sStato)
	{
		this.checkEmpty = sStato;
	}
	
	/**
	 * Stays in force for every later row until changed or until init_table.
	 */
	public void set_view_row(boolean sStato)
	{
		this.view_row = sStato;
	}
	
	/**
	 * Appends to the last cell built, after any content already rendered into it.
	 */
	public void concatenaObjColonna(String sTxt)
	{
		cCol.appendSome(sTxt) ;
	}
	
	public void concatenaObjColonna(IHtmlObject cObj)
	{
		cCol.appendSome(cObj) ;
	}
	
	/**
	 * Adds a label with the given key and text to the last cell built.
	 */
	public void concatenaLblColonna(String lblName, String lblValue)
	{
		cCol.appendSome(new classLabelHtmlObject(lblName, "", lblValue)) ;
	}

	/**
	 * The result is formatted like '','nome1','nome2'.
	 */
	public String getElencoNameObj()
	{
		return elencoNameObj ;
	} 
	
	/**
	 * Replaces the whole list; setting "" means the next name is added without a leading comma.
	 */
	public void setElencoNameObj(String newListNameObj)
	{
		elencoNameObj= newListNameObj ;
	}
	
	/**
	 * Adds the text as given, without quotes and without skipping empty text. For example, '','a'
	 * plus b gives '','a',b.
	 */
	public void addElencoNameObj(String newNameObj)
	{
		elencoNameObj = elencoNameObj + (elencoNameObj.equalsIgnoreCase("")?"":",") + newNameObj ;
	}
}
