package obdaTro.html.engine_html.components;

import obdaTro.html.engine_html.icomponents.iEngineStd;
import obdaTro.html.engine_html.param.pHtmlGeneric;
import obdaTro.html.engine_html.util.uGestioneBody;

import raltavik.http.IHtmlObject;
import raltavik.http.classFieldsetHtmlObject;
import raltavik.http.classLegendHtmlObject;

/***********************************************************
 **                    Componente Fieldset                **
 **********************************************************/
public class htmlFieldSet
  extends pHtmlGeneric
  implements iEngineStd
{
	// pagina parent
	private uGestioneBody         hPagina    = null;
	// legend del fieldset
	private classLegendHtmlObject cLegend    = null;
    // oggetto fieldset
	private classFieldsetHtmlObject cFieldSet= null;
	//attiva aggiungi al generics //
	private boolean attivo;
	/**
	 * A legend alone does not clear empty; only appended or replaced content does.
	 */
	private boolean empty;
	
	
	  /** Costruttore */
	  public htmlFieldSet()
	  {
			init();
	
	  }//htmlFieldSet
	  
	  /** Inizializzazione */
	  public void init()
	  {
		  super.initGeneric();
		  //disattiva l'inclusione
		  set_includi(false);
          //inizializza l'oggetto fieldset 
		  cFieldSet= new classFieldsetHtmlObject();
		  //fieldset vuoto
		  empty = true;
		  
	  }//init
	
	  /** Sostituisci contenuto  */
	  public void sostituisciContenuto(Object cInput)
	  {
		  // An incoming fieldset object replaces the whole fieldset, dropping any legend or
		  // content added before. It still marks the fieldset non-empty.
		  if (cInput instanceof classFieldsetHtmlObject )
		  {cFieldSet =  (classFieldsetHtmlObject)cInput;}
		  else if (cInput instanceof String )
		  {cFieldSet.appendSome( (String)cInput );}
          else
		  {cFieldSet.appendSome( (IHtmlObject) cInput );}
          
          //fieldset non vuoto
          empty = false;
		  
	  }//sostituisciContenuto
	  
	  /** Append il contenuto al fieldset */
	  public void appendContent(String cInput)
	  {
		  cFieldSet.appendSome( cInput );
		  
		  //fieldset non vuoto
	      empty = false;
		  
	  }//appendContent
	  
	  /** Append il contenuto al fieldset */
	  public void appendContent(IHtmlObject cInput)
	  {
		  cFieldSet.appendSome( cInput );
		  
		  //fieldset non vuoto
	      empty = false;

	  }//appendContent
	  
	  /** Parent della pagina */
	  public void set_pagina_parent(uGestioneBody hPagina)
	  {
		this.hPagina = hPagina;
	  }//set_pagina_parent
	  
		/** Attiva l'append a generics x recuperare la stringa del contenuto */
	    public void set_includi(boolean attivo)
	    {this.attivo = attivo;}//set_includi
	    
	    /** Attiva l'append a generics x recuperare la stringa del contenuto */
	    public void set_includi(String attivo)
	    {
	    	// Only "S" in any case enables inclusion, and null throws.
	    	set_includi(attivo.equalsIgnoreCase("S"));
	    }//set_includi
	    
	    /** Attiva l'append a generics x recuperare la stringa del contenuto */
	    public boolean get_includi()
	    {return attivo;}//get_includi
	    
	    
	    /** Ritorna true se il fieldset è vuoto */
	    public boolean isEmpty()
	    {return empty;}//isEmpty
	    
	  /** Crea Legend */
	  public void setLegend(String id, String valore)
	  {

		  // The legend is appended as markup at the current position. Call this before adding
		  // content to have it first, and note that a second call adds a second legend.
		  cLegend = new classLegendHtmlObject(valore);
	      //id
		  cLegend.addAttribute("id", id);
         //set
		  cFieldSet.appendSome( cLegend.toString() );

	  }//setLegend
	  
	  /** Oggetto fieldset */
	  public classFieldsetHtmlObject getFieldSet()
	  {
		//oggetto generico 
		super.set_generic(cFieldSet);

	    // Every call registers the fieldset again as the generic object.
	    return cFieldSet ;
	   
	  }//getFieldSet
	  
	 /** Appendi il tutto */
	  public void appendi()
	  {
		  // Without a page parent, nothing is appended.
		  if (hPagina != null)
		  { 
		    //appende
		    hPagina.appendForm( this.getFieldSet().toString() );
		    
		  }//if (hPagina != null)
		  
	  }//appendi

	  
}//htmlFieldSet
