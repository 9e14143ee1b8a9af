package obdaTro.html.engine_html.components;

import obdaTro.dati.components.dbContainer;
import obdaTro.html.engine_html.icomponents.iEngineDatiContainer;
import obdaTro.html.engine_html.icomponents.iEngineStd;
import obdaTro.html.engine_html.param.pHtmlField;
import obdaTro.log.logEngine;

import raltavik.http.IHtmlObject;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classImgHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTextAreaHtmlObject;

/*******************************************************
 ** Componente base - Elemento di immissione dati     **
 ** input del tipo :                                  **
 **    label                                          **
 **    text                                           **
 **    text area                                      **
 **    combo box                                      **
 **    radio                                          **
 **    check box                                      **
 **    hidden                                         **
 ** ************************************************* **/
public class htmlField
		extends pHtmlField
		implements 
		           iEngineStd, iEngineDatiContainer
{
	/**
	 * This holds whatever element was built: input, text area, select, image, div, or a plain
	 * String. getField, getFieldArea and getFieldCombo cast it, so the getter must match the
	 * creaField* method used.
	 */
	private Object               cInput     = null; /* Input           */
	private classLabelHtmlObject cLabel     = null; /* Label           */
	// colonna contenitore del campo
	private htmlColumn           hColParent = null; 
	// container dei dati
	private dbContainer          datiCont   = null; 
	// parametro di spezzamento dei dati
	private boolean              split_col  = false;
	// parametro field prima della label
	private boolean              first_field = true;
	// div html
	public htmlDiv               div        = null; 

	/** Costruttore */
	public htmlField()
	{
		// div: container di un input e la sua label
		div = new htmlDiv();
		
		// init calls div.init(), so div must already exist here.
		init();
	}//costruttore

	/** Inizializzazione */
	public void init()
	{
		//inizializza il field
		super.initField();
		//inizializza il div
		div.init();
		
		// Resetting both is what allows a new element. creaField builds a default input only while
		// cInput is null, and creaLabel builds a label only while cLabel is null.
		cInput     = null;
		cLabel     = null; 

		// This clears tipo and nome. Every other parameter is read back from the parent, so it
		// keeps what initField left.
		setParam("","");
	}//init

	/** Container dei dati */
	public void setDatiContainer(dbContainer datiCont)
	{
		this.datiCont = datiCont;
	}//setDatiContainer

	/** Ottieni il container dei dati */
	public dbContainer getDatiContainer()
	{
		return datiCont;
	}//getDatiContainer

	/** Ottieni il valori dai container dati */
	public void getValueContainer(String nome)
	{
		//valore dal container
		//solo se il container è attivo
		if (datiCont != null)
		{
			//ottiene il valore
			super.setValore           ( datiCont.getField(nome).getValue            () );
			// The selection value is set to the stored value, so radios and checkboxes built later
			// are compared against it.
			super.setValoreSelezione  ( datiCont.getField(nome).getValue            () );
			// Keys and descriptions must stay aligned by index. creaFieldRADIO reads both with the
			// same loop index.
			super.setArrayValori      ( datiCont.getField(nome).getArrayChiave      () );
			super.setArrayDescrizione ( datiCont.getField(nome).getArrayDescrizione () );
		}//if(datiCont != null)
	}//getValueContainer

	/** Sostituisci contenuto */
	public void sostituisciContenuto(Object cInput)
	{
		//oggetto campo input
	    if (cInput != null)
	    {
	    	// Dispatch is by exact class name, so a subclass falls through to the last branch. A
	    	// label goes to cLabel and leaves cInput untouched. Any other non-String type must
	    	// implement IHtmlObject or the cast throws.
	    	if (cInput.getClass().getName().equalsIgnoreCase("raltavik.http.classInputHtmlObject")) this.cInput = ((classInputHtmlObject)cInput);      
	        else if (cInput.getClass().getName().equalsIgnoreCase("raltavik.http.classLabelHtmlObject")) cLabel = ((classLabelHtmlObject)cInput); 
	        else if (cInput.getClass().getName().equals("java.lang.String")) this.cInput = cInput;
	        else this.cInput = ( (IHtmlObject)cInput );
	      
	        //append il componente generato
	        append();
	    }//if (cInput != null)
		
	}//sostituisciContenuto

	/** Clona l'oggetto */
	public Object clone()
	{
		// oggetto da copiare
		htmlField field = new htmlField();

		// copia il riferimento dell'oggetto
		field.cInput = cInput;
		// Only the two element references are copied, so clone and original share the same HTML
		// objects. Column, container and parameters start fresh from the constructor.
		field.cLabel  = cLabel;

		return field;

	}//clone

	/** Colonna parent */
	public void set_column_parent(htmlColumn hColParent)
	{
		this.hColParent = hColParent;
	}//set_column_parent
	
	/** Ottieni la colonna parent del field */
	public htmlColumn get_column_parent()
	{
		return hColParent;
	}//get_column_parent
	
	/** Parametro per spezzare i dati */
	public void setSplitColumnData(boolean split_col)
	{
		this.split_col = split_col;
	}//setSplitColumnData
	
	/** Parametro per spacchettare i dati */
	public void setSplitColumnData(String flag)
	{
		// Only "S" in any case enables splitting. Any other string disables it, and null throws.
		setSplitColumnData(flag.equalsIgnoreCase("S"));
	}//setSplitColumnData
	
	/** Open spezza i dati */
	public boolean getSplitColumnData()
	{
		return split_col;
	}//getSplitColumnData

	/** Parametro per mettere il field prima della label */
	public void setFirstFieldAndLabel(boolean first_field)
	{
		this.first_field = first_field;
	}//setFirstFieldAndLabel
	
	/** Parametro per mettere il field prima della label */
	public void setFirstFieldAndLabel(String flag)
	{
		// Only "S" in any case puts the field first. Any other string puts the label first.
		setFirstFieldAndLabel(flag.equalsIgnoreCase("S"));
	}//setFirstFieldAndLabel
	
	/** Field prima della label */
	public boolean getFirstFieldAndLabel()
	{
		return first_field;
	}//getFirstFieldAndLabel
	
	/////////////////////////////////////
	//      crea i campi/label         //
	////////////////////////////////////

	/** Crea Label */
	public classLabelHtmlObject creaLabel(String nome, String valore, String id)
	{
		//setta i parametri del campo
		setParam("label", nome, valore, "", "", id);

		//crea la label e ritorna l'oggetto creato
		creaLabel();
		
		// creaLabel() reuses an existing cLabel. A second call on the same field returns the first
		// label, not one with the new text.
		return getLabel();

	}//creaLabel

	/** Crea Label [1] */
	public classLabelHtmlObject creaLabel(String nome, String valore)
	{
		return creaLabel(nome, valore, "");
	}//creaLabel

	/** Crea Label [2] */
	public classLabelHtmlObject creaLabel(String nome)
	{
		return creaLabel(nome, "", "");
	}//creaLabel

	/** Crea FIELD o INPUT di testo */
	public classInputHtmlObject creaFieldTXT(
			                                String nome     , String valore       , 
			                                String lunghezza, String max_lunghezza
			                               )
	{
		//parametri
		setParam(
				"text", nome  , valore, 
				lunghezza, max_lunghezza, super.getId()
				);

       //crea il field e lo appende
       creaField();
       
       // A new input is built only when cInput is null. On a field that already holds another
       // element, call init first.
       return getField();

	}//creaFieldTXT

	/** Crea FIELD o INPUT di testo [1] */
	public classInputHtmlObject creaFieldTXT(
			                                String nome     , String valore       , 
			                                String lunghezza
			                                )
	{
		return creaFieldTXT(nome, valore, lunghezza, "");
	}//creaFieldTXT

	/** Crea FIELD o INPUT di testo [2] */
	public classInputHtmlObject creaFieldTXT(
			                                String nome     , String valore 
			                                )
	{
		return creaFieldTXT(nome, valore, "", "");
	}//creaFieldTXT

	/** Crea FIELD o INPUT di testo [3] */
	public classInputHtmlObject creaFieldTXT(
			                                String nome
			                                )
	{
		return creaFieldTXT(nome, "", "", "");
	}//creaFieldTXT

	/** Crea FIELD o INPUT di testo [4] */
	public classInputHtmlObject creaFieldTXT()
	{
		// This uses the stored parameters, so nome, valore, dimensione and max length must be set
		// beforehand.
		return creaFieldTXT( super.getNome() , super.getValore ()     , 
				             super.getDimensione () , super.getMaxLunghezza ()
				             );
	}//creaFieldTXT

	/** Crea FIELD o INPUT di area di testo */
	public classTextAreaHtmlObject creaFieldTEXTAREA(
			                                        String nome     , String valore       , 
			                                        String sy       , String sx           , 
			                                        String max_lunghezza
			                                        )
	{
		//parametri
		setParam("", nome, valore, "", max_lunghezza);

		//generalize field
		cInput = (Object) new classTextAreaHtmlObject(nome, valore, sy, sx);

		//crea il field default
		creaField();
		
		//ritorna l'oggetto
	    return getFieldArea();

	}//creaFieldTEXTAREA

	/** Crea FIELD o INPUT di area di testo [1] */
	public classTextAreaHtmlObject creaFieldTEXTAREA(
			                                        String nome     , String valore       , 
			                                        String sy       , String sx          
			                                        )
	{
		return creaFieldTEXTAREA(nome, valore, sy, sx, "");
	}//creaFieldTEXTAREA

	/** Crea FIELD o INPUT di area di testo [2] */
	public classTextAreaHtmlObject creaFieldTEXTAREA(
			                                        String nome     , String valore       , 
			                                        String sy             
			                                        )
	{
		return creaFieldTEXTAREA(nome, valore, sy, "", "");
	}//creaFieldTEXTAREA

	/** Crea FIELD o INPUT di area di testo [3] */
	public classTextAreaHtmlObject creaFieldTEXTAREA(
			                                        String nome     , String valore       
			                                        )
	{
		return creaFieldTEXTAREA(nome, valore, "", "", "");
	}//creaFieldTEXTAREA

	/** Crea FIELD o INPUT di area di testo [4] */
	public classTextAreaHtmlObject creaFieldTEXTAREA(
			                                        String nome          
			                                        )
	{
		return creaFieldTEXTAREA(nome, "", "", "", "");
	}//creaFieldTEXTAREA

	/** Crea FIELD o INPUT di area di testo [5] */
	public classTextAreaHtmlObject creaFieldTEXTAREA()
	{
		// Rows and columns are passed empty, and dimensione is not used for a text area.
		return creaFieldTEXTAREA(super.getNome(), super.getValore(), "", "", super.getMaxLunghezza());
	}//creaFieldTEXTAREA

	/** Crea FIELD o INPUT di COMBOBOX */
	public classSelectHtmlObject creaFieldCOMBO(
			                                     String nome, String valori[], String descrizioni[]
			                                    )
	{
		//parametri
		setParam(
				"", nome, super.getValore(), valori, descrizioni
				);

		//generalize field
		cInput = (Object) new classSelectHtmlObject(nome);

		//crea il field default
		creaField();
		
		//ritorna l'oggetto
	    return getFieldCombo();

	}//creaFieldCOMBO

	/** Crea FIELD o INPUT di COMBOBOX [1] */
	public classSelectHtmlObject creaFieldCOMBO(
			                                     String nome
			                                     )
	{
		// The options come from the stored arrays, e.g. those filled by getValueContainer.
		return creaFieldCOMBO(nome, super.getArrayValori(), super.getArrayDescrizione());
	}//creaFieldCOMBO

	/** Crea FIELD o INPUT di COMBOBOX [2] */
	public classSelectHtmlObject creaFieldCOMBO()
	{
		return creaFieldCOMBO(super.getNome(), super.getArrayValori(), super.getArrayDescrizione());
	}//creaFieldCOMBO

	/** Crea FIELD o INPUT di LISTBOX  */
	public classSelectHtmlObject creaFieldLISTBOX(
			                                     String nome, String valori[], String descrizioni[]
			                                    )
	{
		//parametri
		setParam(
				"", nome, super.getValore(), valori, descrizioni
				);

		//generalize field
		cInput = (Object) new classSelectHtmlObject(nome);
		//è una listbox quindi deve essere multiple 
	    ((classSelectHtmlObject)cInput).setMultiple(true);
	    
		//crea il field default
		creaField();

		//ritorna l'oggetto
	    return getFieldCombo();

	}//creaFieldLISTBOX

	/** Crea FIELD o INPUT di LISTBOX [1] */
	public classSelectHtmlObject creaFieldLISTBOX(
			                                     String nome
			                                     )
	{
		return creaFieldLISTBOX(nome, super.getArrayValori(), super.getArrayDescrizione());
	}//creaFieldLISTBOX

	/** Crea FIELD o INPUT di LISTBOX [2] */
	public classSelectHtmlObject creaFieldLISTBOX()
	{
		return creaFieldLISTBOX(super.getNome(), super.getArrayValori(), super.getArrayDescrizione());
	}//creaFieldLISTBOX

	/** Crea FIELD o INPUT di RADIO BUTTON */
	public classInputHtmlObject creaFieldRADIO(String nome, String valore)
	{
		//parametri
		setParam("radio", nome, valore);
		
		//crea il field di tipo radio button 
		creaField();

       return getField();

	}//creaFieldRADIO

	/** Crea FIELD o INPUT di RADIO BUTTON [1] */
	public classInputHtmlObject creaFieldRADIO(String nome)
	{
		return creaFieldRADIO(nome, "");
	}//creaFieldRADIO

	/** Crea FIELD o INPUT di RADIO BUTTON [2] */
	public classInputHtmlObject creaFieldRADIO()
	{
		Object field0 = null;
		Object field1 = null;
		
		//stato dalla colonna parent
		String stato = (hColParent != null) ? hColParent.getStato() : new String("");
		String msg_stato = (hColParent != null) ? hColParent.getStatoLabelMessage() : new String("");
		
	    // Radios are built one per option only when there are values, descriptions and a parent
	    // column. Otherwise a single radio is built from nome and valore. The loop runs over the
	    // descriptions, so the values array must be at least as long.
	    if ( 
	    		( super.getArrayValori() != null       ) &&
	    		( super.getArrayValori().length > 0    ) &&
	    	    ( super.getArrayDescrizione().length > 0)
	    	     && ( hColParent != null )
	      )
	    {

	     // While splitting, column init on the row is switched off as each radio gets its own
	     // cell. It is switched back on in the else branch below, which always runs on the last
	     // option.
	     hColParent.get_row_parent().setEnableInitColumn( !getSplitColumnData() );
	     	
		 //costruzione di  radio button per colonna
		 for (int loop=0; loop < super.getArrayDescrizione().length; loop++)
		 {
			
			//inizializza un oggetto label
			htmlField hLabel = new htmlField();

			//oncheck
			hLabel.add_event("onclick", "javascript:setCheckedCampo('"+ super.getNome() +"', " + String.valueOf(loop) + ")");

			//ritorna la label radio button label html object 
		    hLabel.creaLabel( "", super.getArrayDescrizione()[loop]);

			//inizializza un oggetto field radio button
			htmlField hField = new htmlField();
			// Each radio is its own htmlField with no parent column, so it never reads stato from
			// the column. Stato and the selection value are copied here so that its creaField can
			// disable it and mark the selected one.
			hField.abilitaAddAttribute(true);
			hField.setStato(stato, msg_stato);
			hField.setValoreSelezione( super.getValoreSelezione() );

			//ritorna il field radio button html object 
		    hField.creaFieldRADIO( super.getNome(), super.getArrayValori()[loop]);
	        
			
	    	//field, label oppure label, field
			if ( getFirstFieldAndLabel() )
			{
				 //field
		         hColParent.appendField( hField );
		         
			     //label
		         hColParent.appendField( hLabel );   
		         
			}
			else
			{
				 // The default (first_field true) puts the radio before its label. This branch
				 // puts the label first.
				 hColParent.appendField( hLabel );
				 hColParent.appendField( hField );
			}//if ( getFirstFieldAndLabel() )

		    
			//spezza la colonna
			if ( ( getSplitColumnData() ) && ( loop < ( super.getArrayDescrizione().length - 1) ) )
			 {
				//spezza i dati
				hColParent.creaColonnaTD();
			  
				//riinizializza
				hColParent.init();
			   
			 }
			else
			 {
				//riabilita l'inizializzazione della colonna
				hColParent.get_row_parent().setEnableInitColumn(true);				
			 }//if ( getSplitColumnData() )
		 }
	   }
	   //crea un solo field e label 
	   else
	   {
		  return creaFieldRADIO( super.getNome(), super.getValore() );
	   }//if ( ( super.getArrayValori() ...

	   
	   // The real radios are already appended to the parent column. The returned input is an empty
	   // placeholder and is not one of them.
	   return new classInputHtmlObject();
	   			 
	}//creaFieldRADIO

	/** Crea FIELD o INPUT di CAMPO NASCOSTO */
	public classInputHtmlObject creaFieldHIDDEN(String nome, String valore)
	{
		//se è vuoto lo inizializza valorizzato
		if ( valore.equalsIgnoreCase("") )
		{ 
			//se c'è un container dei dati valorizza 
			// x trasferire i dati 
			if (datiCont != null)
			{
				 // A hidden field with an empty value takes the container value with the same
				 // name, so the stored value is carried into the form.
				 valore = datiCont.getFieldValue(nome);
	            
			}//if (datiCont != null)
            
		}//if (valore.equalsIgnoreCase(""))
		
		
		//parametri
		setParam("hidden", nome, valore, "", "", super.getId());
		
		//crea il field assegna ai return object e fa l'append se richiesto
		creaField();

		//ritorna l'oggetto creato correttamente
		return getField();

	}//creaFieldHIDDEN

	/** Crea FIELD o INPUT di CAMPO NASCOSTO [1] */
	public classInputHtmlObject creaFieldHIDDEN(String nome)
	{
		return creaFieldHIDDEN(nome, "" );
	}//creaFieldHIDDEN

	/** Crea FIELD o INPUT di CAMPO NASCOSTO [2] */
	public classInputHtmlObject creaFieldHIDDEN()
	{
		return creaFieldHIDDEN(super.getNome(), super.getValore());
	}//creaFieldHIDDEN

	/** Crea FIELD o INPUT di CHECK BOX */
	public classInputHtmlObject creaFieldCHECKBOX(String nome, String valore)
	{
		//parametri
		setParam("checkbox", nome, valore);
		
		//crea il field assegna ai return object e fa l'append se richiesto
		creaField();

       return getField();

	}//creaFieldCHECKBOX

	/** Crea FIELD o INPUT di CHECK BOX [1] */
	public classInputHtmlObject creaFieldCHECKBOX(String nome)
	{
		return creaFieldCHECKBOX(nome, "");
	}//creaFieldCHECKBOX

	/** Crea FIELD o INPUT di CHECK BOX [2] */
	public classInputHtmlObject creaFieldCHECKBOX()
	{
		return creaFieldCHECKBOX(super.getNome(), super.getValore());
	}//creaFieldCHECKBOX

	/** Crea FIELD o INPUT di DATE */
	public classInputHtmlObject creaFieldDATE(String nome)
	{
		Object field0 = null;
		
		//nuovo field che si occupa della struttura 
		htmlField objField = new htmlField();
		
		//stato dalla colonna parent
		String stato = (hColParent != null) ? hColParent.getStato() : new String("");
		String msg_stato = (hColParent != null) ? hColParent.getStatoLabelMessage() : new String("");
		
		//stati dal parent
		if (hColParent != null)
		{
			//attiva gli attributi
	    	this.abilitaAddAttribute( true );
	    	// This field takes the column state, but the text input is built on objField, which
	    	// has no parent column. The state is therefore passed to it explicitly.
	    	this.setStato(hColParent.getStato(), hColParent.getStatoLabelMessage());
	    	
		}//
		//abilita l'aggiunta degli attributi al nuovo field
		objField.abilitaAddAttribute( true );
    	objField.setNome(nome);
    	// The date is a plain text input, sized and limited to 10 characters.
    	objField.setMaxLunghezza("10");
    	objField.setDimensione("10");
    	objField.setValore( this.getValore() );
    	objField.setStato(stato, msg_stato);
		
	    //oggetto generico
	    this.set_generic( objField.creaFieldTXT() );
    	
	    // objField has no parent column, so its own creaField appends nothing. This is the only
	    // place the date input is placed.
	    if (hColParent != null)
	    {
          //appende il campo data alla colonna
          hColParent.appendField(objField);
          
	    }//if (hColParent != null)
        
	    // The returned input belongs to objField. This field's cInput stays as it was, and only
	    // its generic object points at the text input.
	    return objField.getField();
	    
	}//creaFieldDATE

	/** Crea FIELD o INPUT di DATE [1] */
	public classInputHtmlObject creaFieldDATE()
	{
		return creaFieldDATE( super.getNome() );
	}//creaFieldDATE

	/** Crea FIELD o INPUT di IMMAGINI */
	public classImgHtmlObject creaFieldIMAGE(String src)
	{
		//crea il campo immagine
		cInput = (Object)new classImgHtmlObject( src, "", 0);
		// cInput is set before creaField, so creaField keeps the image and only applies state and
		// appends.
		creaField();

		return ((classImgHtmlObject)cInput);

	}//creaFieldIMAGE

	/** Crea FIELD o INPUT di IMMAGINI [1] */
	public classImgHtmlObject creaFieldIMAGE()
	{
		return creaFieldIMAGE( super.getNome() );
	}//creaFieldIMAGE

	/** Crea FIELD o INPUT di SLIDER */
	public classDivHtmlObject creaFieldSLIDER()
	{
		//div del campo slider
		classDivHtmlObject objDiv = new classDivHtmlObject();
		htmlField hField = new htmlField();

		//slider con campo nascosto 
		hField.setId( super.getId() + "-input");
		// The hidden field's id and name are the component id plus "-input". The script below
		// writes into that name through s_name, and it runs from 1 to 100 in steps of 1.
		hField.creaFieldHIDDEN( super.getId() + "-input");
		
		//crea l'inizializzatore dell'oggeto slider
		objDiv.appendSome("<script language='JavaScript'>new slider({'b_vertical' : false, 'b_watch': true, 'n_controlWidth': 149, 'n_controlHeight': 17, 'n_sliderWidth': 9, 'n_sliderHeight': 17, 'n_pathLeft' : 1, 'n_pathTop' : 0, 'n_pathLength' : 138, 's_imgControl': '../../imagexPix/slider/sldr5h_bg.gif', 's_imgSlider': '../../imagexPix/slider/sldr5h_sl.gif', 'n_zIndex': 1}, {'s_form' : 0, 's_name': '"+ super.getId()+"-input', 'n_minValue' : 1, 'n_maxValue' : 100, 'n_value' : 1,'n_step' : 1});</script>" );
		
		//campo div dello slider
		cInput = (Object)objDiv;
		
		//appende il campo hidden
		hColParent.appendField(hField);
		
		//appende il div x lo slider
		hColParent.appendField(this);
		
		//oggetto ritornato
		cInput = (Object)objDiv;
		
	    // cInput is the div, and it was appended to the column as this field right after the
	    // hidden field.
	    return (classDivHtmlObject)cInput;
		
	}//creaFieldSLIDER
	
	/** Crea FIELD */
	public Object creaField()
	{
		//stato dalla colonna parent
	    if (hColParent != null)
	    {
	    	//attiva gli attributi
	    	this.abilitaAddAttribute( true );
	    	// Stato is copied from the parent column at creation time, so the column state must be
	    	// set before the field is created.
	    	this.setStato(hColParent.getStato(), hColParent.getStatoLabelMessage());
	    	
	    }//if (hColParent != null)
		
		//se non ha valorizzato
		if ( 
				( super.getValore().equalsIgnoreCase("") )       && 
			    ( !super.getNome().equalsIgnoreCase("") )        && 
			    ( datiCont != null )
		   )
		{
			 // An explicit valore always wins. The container fills the value only when valore is
			 // empty and nome is not, looked up by nome.
			 super.setValore    ( datiCont.getField(super.getNome()).getValue() );
		}//if (field.getValore().equalsIgnoreCase(""))
		
		
		//generalizza
		if (cInput == null) cInput = (Object) new classInputHtmlObject
		                                           (
		                                        		super.getTipo          () , super.getNome (), 
		                                        	    super.getValore        () , 
		                                        	  	super.getDimensione    () , super.getMaxLunghezza ()
		                                        	);

		//se è check box verifica se flaggare
		if 
		(super.getTipo().equalsIgnoreCase("checkbox"))
		{
			// Without a container, the checkbox is checked when valore is "S" or "Y" in any case.
			// It is also checked when valore equals a non-blank selection value, e.g. valore "A"
			// with selezione "A". Two blanks leave it unchecked.
			if (datiCont == null)
			{
				// With a container, the stored value must be non-empty and equal valore, and
				// valore must not be "N". So valore "S" with stored "S" is checked, but valore "N"
				// with stored "N" is not.
				if 
				(
						super.getValore().toUpperCase      ().equalsIgnoreCase("S") || 
						super.getValore().toUpperCase      ().equalsIgnoreCase("Y") ||
						(
						 super.getValore().equalsIgnoreCase(super.getValoreSelezione      () ) &&
						 !super.getValore().trim().equalsIgnoreCase("") &&
						 !super.getValoreSelezione().trim().equalsIgnoreCase("")
						)
				)
				{
					//flagga
					( (classInputHtmlObject)cInput ).setChecked(true);
										
				}
			}//if (datiCont == null)
			//ha il container del recordset
			else if (
					 datiCont != null                      &&
					 !datiCont.getField(super.getNome()).getValue().equalsIgnoreCase("") &&
					 datiCont.getField(super.getNome()).getValue().equalsIgnoreCase(super.getValore()) &&
					 !super.getValore().equalsIgnoreCase("N")
					)
			{
				//flagga
				((classInputHtmlObject)cInput).setChecked(true);
				
			}//if (datiCont == null)
			
		}//if (super.getTipo().equalsIgnoreCase("checkbox"))
		//se è radio button verifica se flaggare
		else if 
		(super.getTipo().equalsIgnoreCase("radio"))
		{
			// A radio is checked on a container match first, then on a selection match. The second
			// test also runs when a container exists, and an empty valore matches an empty
			// selection value.
			if ( ( datiCont != null )                              && 
				 ( datiCont.getField(super.getNome()).getValue().equalsIgnoreCase( super.getValore()) )
			   )
			{
              //flagga
              ( (classInputHtmlObject)cInput ).setChecked(true);
				
			}//if (
			else if (super.getValore().equalsIgnoreCase( super.getValoreSelezione()))
			{
			  //flagga
              ( (classInputHtmlObject)cInput ).setChecked(true);
				
			}//if (
		}//if (super.getTipo().equalsIgnoreCase("radio"))
		
		
		// Stato "L" makes the field read only. Checkbox and radio are disabled instead, because
		// the HTML readonly attribute does not stop them being toggled.
		if (super.getStato().equalsIgnoreCase("L"))
		{
			//campo in sola lettura: radio button e check box vengono disabilitati
			if (super.getTipo().equalsIgnoreCase("checkbox")||
				super.getTipo().equalsIgnoreCase("radio"   )	
			   )
			{
  			  //disabilita il campo
	          ( (classInputHtmlObject)cInput ).setDisabled(true);

			}
			else
			{
		    	// The casts pick the element type by trial. An input gets readonly, a select is
		    	// disabled instead, and a text area gets readonly. A ClassCastException moves on
		    	// to the next type.
		    	try
		    	{
		          ( (classInputHtmlObject)cInput ).setReadOnly(true);
		    	}
		    	catch (Exception e1)
		    	{
		    		try
		    		{
		               ( (classSelectHtmlObject)cInput ).setDisabled(true);
		    		}
		    		catch (Exception e2)
		    		{
		    			try
		    			{
			               ( (classTextAreaHtmlObject)cInput ).setReadOnly(true);
		    			}
		    			catch (Exception e3)
		    			{
		    				// This is reached only when cInput is none of the three types. The
		    				// error is logged under the id, or under the name when the id is
		    				// empty, and the field is still appended unchanged.
		    				logEngine.set_informazioni_classe    ( getClass().getName() );
							logEngine.set_informazioni_metodo    ( "creaField");
							logEngine.set_informazioni_engine    ( getId().equals("") ? getNome() : getId(), "FIELD", "");
							logEngine.errore                     (e3);
							
		    			}//try
		    		}//try
		     }//try
			}//if (super.getTipo().equalsIgnoreCase("checkbox")
			
		
		}//if (super.getStato().equalsIgnoreCase("L"))
	    else if (super.getStato().equalsIgnoreCase("N"))
		{
			//campo nascosto
			super.add_attribute("style", "display:none");
			
		}//if (super.getStato().equalsIgnoreCase("N"))

		//oggetto generico
	    super.set_field( cInput );
        
        //appende l'oggetto generico dei componenti
        append();
		
		return cInput;
		
	}//creaField

	/** Creazione delle label */
	public classLabelHtmlObject creaLabel()
	{
		// The label is built only once per field. Later calls only set it as generic and append it
		// again.
		if (cLabel == null)
		{
			
			// When a container holds a value for nome, that value becomes the label text. A blank
			// stored value falls back to valore.
			if 
			(
					 datiCont != null && 
					 datiCont.getField(super.getNome()).getValue() != null
			)
			{
				
				if 
				(
						datiCont.getField(super.getNome()).getValue().trim().equalsIgnoreCase("")
				)
				{
					cLabel = new classLabelHtmlObject    ( 
							                               super.getValore         (), 
							                               "", 
							                               super.getNome           ()
							                             );
				}
				else
				{
					cLabel = new classLabelHtmlObject    ( 
                               							   datiCont.getField(super.getNome()).getValue        (), 
                               							   "", 
                               							   super.getNome           ()
                               							 );
					// The stored value is also set as the title attribute.
					cLabel.addAttribute("title", datiCont.getField(super.getNome()).getValue());
				
				}
				
			}
			else
			{
          	   //crea un nuovo oggetto di tipo label
			   cLabel = new classLabelHtmlObject    ( 
			                                          super.getValore         (), 
			                                          "", 
			                                          super.getNome           ()
			                                        );
			    
			}
			
		}//if (cLabel == null)
		
		//oggetto generico
		super.set_generic( cLabel );
		
		append();
		
		return getLabel();

	}//creaLabel

	/** Oggetto editor */
	public classInputHtmlObject getField()
	{
      // The cast throws ClassCastException when cInput holds a text area, select, image or div.
      return ( (classInputHtmlObject)cInput );
      
	}//getField

	/** Oggetto editor area */
	public classTextAreaHtmlObject getFieldArea()
	{
	  return ( (classTextAreaHtmlObject)cInput );
	  
	}//getFieldArea

	/** Oggetto editor combo */
	public classSelectHtmlObject getFieldCombo()
	{
	  return ( (classSelectHtmlObject)cInput );
	  
	}//getFieldCombo

	/** Oggetto editor Label */
	public classLabelHtmlObject getLabel()
	{
	  //ritorna l'oggetto label
      return cLabel;
      
	}//getLabel

	/** Oggetto html generico */
	public String getCampo()
	{
		// The result is null when nothing was built. The input wins over the label, and String
		// content comes back as it is.
		String sCampo = null;
		
      if 
      (cInput != null)
      {
          sCampo = cInput.toString();
      }
      else if
      (cLabel != null)
      {
          sCampo = cLabel.toString ();
      }//if (cInput != null)
      
      return sCampo;

	}//getCampo

	/** Setta tutti i parametri del field */
	private void setParam(
			                String tipo    , String nome     , String valore           , 
			                String dim     , String max_lung , String id, 
			                String[] valori, String[] descrizioni
			               )
	{
		super.setTipo        (  tipo        );
		super.setNome        (  nome        );
		super.setValore      (  valore      );
		super.setDimensione  (  dim         );
		super.setMaxLunghezza(  max_lung    );
		super.setId          (  id          );
		//array di valori e descrizioni
		super.setArrayValori ( valori       );
		super.setArrayDescrizione(descrizioni);
	
	}//setParam

	/** Setta tutti i parametri del field [1] */
	private void setParam(
			                String tipo    , String nome     , String valore           , 
			                String dim     , String max_lung , String id, 
			                String[] valori
			               )
	{
		// The same array serves as values and descriptions, so each option shows its own value.
		setParam(
				tipo, nome, valore, 
				dim, max_lung, id, 
				valori, valori
				);
	
	}//setParam

	/** Setta tutti i parametri del field [2] */
	private void setParam(
			                String tipo    , String nome     , String valore           , 
			                String dim     , 
			                String max_lung, String id
			               )
	{
		// Each overload fills the missing arguments from the current values, so anything not
		// passed keeps its earlier setting.
		setParam(tipo, nome, valore, dim, max_lung, id, super.getArrayValori(), super.getArrayDescrizione());
	
	}//setParam

	/** Setta tutti i parametri del field [3] */
	private void setParam(
			                 String tipo    , String nome     , String valore           , 
			                 String dim     , 
			                 String max_lung
    		                )
	{
		setParam(
				tipo, nome, valore, 
				dim, max_lung, super.getId(), 
				super.getArrayValori(), 
				super.getArrayDescrizione()
				);
		
	}//setParam

	/** Setta tutti i parametri del field [4] */
	private void setParam(
			                String tipo        , String nome   , String valore, 
			                String dim
		                 )
	{
		setParam( tipo, nome, valore, dim, super.getMaxLunghezza (), super.getId(), 
				  super.getArrayValori(), super.getArrayDescrizione()
				);
		
	}//setParam

	/** Setta tutti i parametri del field [5] */
	private void setParam(
			                String tipo        , String nome   , String valore
		                 )
	{
		setParam(
				tipo             , nome         , valore        , 
			    super.getDimensione () , super.getMaxLunghezza(), 
			    super.getId()          , super.getArrayValori(), 
			    super.getArrayDescrizione()
			   );
		
	}//setParam

	/** Setta tutti i parametri del field [6]*/
	private void setParam(String tipo, String nome)
	{
		setParam(
				tipo                 , nome                   , super.getValore   (), 
			    super.getDimensione  (), super.getMaxLunghezza(), super.getId     (),
                super.getArrayValori (), super.getArrayDescrizione()
                );
		
	}//setParam
	
	/** Setta tutti i parametri del field [7] */
	private void setParam(
			                String tipo, String nome, String valore, 
			                String[] valori, String[] descrizioni
			               )
	{
		setParam
		(
				tipo                      , nome          , valore, 
				super.getDimensione   (), super.getMaxLunghezza (), 
				super.getId           (), 
				valori, descrizioni
		);
		
		
	}//setParam

	/** Append dei componenti */
    private void append()
    {
      if (hColParent != null)
      {
        // A field without a parent column builds its objects but is appended nowhere.
        hColParent.appendField();

      }//if (hColParent != null)

    }//append

}//classe
