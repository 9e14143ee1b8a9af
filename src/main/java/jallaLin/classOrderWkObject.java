package jallaLin;

import raltavik.http.classAHtmlObject;

/**
 * Contiene le informazioni per la creazione dell'oggetto inteso a
 * racchiudere gli elementi per ordinare una colonna
 *
 */
public class classOrderWkObject {

	/**
	 * Fields start empty and disabled, so an object built with no arguments renders nothing until
	 * a link is set and ordering is enabled.
	 */
	private String myObjAsc="", myObjDesc="";
	private String myLinkAsc="", myLinkDesc="";
	private boolean bolEnableOrderAsc=false, bolEnableOrderDesc=false;
	
	
	/* ------------- Constructors------------------------------ */
	public classOrderWkObject(){
	}
	
	/**
	 * This constructor enables both directions; either can be turned off afterwards with
	 * setEnableAscendente or setEnableDiscendente.
	 */
	public classOrderWkObject(String objAsc, String objDesc, String linkAsc, String linkDesc){
		bolEnableOrderAsc = true;
		bolEnableOrderDesc = true;
		setObjectAscendente(objAsc);
		setObjectDiscendente(objDesc);
		setLinkAscendente(linkAsc);
		setLinkDiscendente(linkDesc);
	}
	
	
	/* ------------- Getter and setter--------------- */
	/**
	 * Imposta l'oggetto  visualizzato per l'ordine ascendente
	 */
	public void setObjectAscendente(String obj){
		myObjAsc = obj;
	}
	/**
	 * Imposta l'oggetto visualizzato per l'ordine discendente
	 */
	public void setObjectDiscendente(String obj){
		myObjDesc = obj;
	}
	
	/**
	 * Restituisce l'oggetto visualizzato per l'ordine ascendente
	 */
	public final String getObjectAscendente(){
		return myObjAsc;
	}
	/**
	 * Restituisce l'oggetto  visualizzato per l'ordine discendente
	 */
	public final String getObjectDiscendente(){
		return myObjDesc;
	}
	
	
	/**
	 * Imposta il link per l'ordine ascendente
	 */
	public void setLinkAscendente(String obj){
		myLinkAsc = obj;
	}
	/**
	 * Imposta il link per l'ordine discendente
	 */
	public void setLinkDiscendente(String obj){
		myLinkDesc = obj;
	}
	
	/**
	 * Restituisce il link per l'ordine ascendente
	 */
	public final String getLinkAscendente(){
		return myLinkAsc;
	}
	/**
	 * Restituisce il link per l'ordine discendente
	 */
	public final String getLinkDiscendente(){
		return myLinkDesc;
	}
	
	
	/**
	 * Abilita l'ordine ascendente
	 */
	public void setEnableAscendente(boolean bol){
		bolEnableOrderAsc = bol;
	}
	/**
	 * Abilita l'ordine discendente
	 */
	public void setEnableDiscendente(boolean bol){
		bolEnableOrderDesc = bol;
	}
	
	/**
	 * Controlla se è abilitato o no l'ordinamento ascendente
	 */
	public final boolean getEnableAscendente(){
		return bolEnableOrderAsc;
	}
	/**
	 * Controlla se è abilitato o no l'ordinamento discendente
	 */
	public final boolean getEnableDiscendente(){
		return bolEnableOrderDesc;
	}
	/*--------------------- Metodi ----------------------*/
	
	/**
	 * Restituisce l'HTML degli oggetti per ordinare
	 */
	public String makeOrderWkObject(){
		// The setters must not be given null, since the checks below call equalsIgnoreCase on
		// these fields.
		String result = "";
		classAHtmlObject tag = null;
		
		// A direction is rendered only when it is enabled and its link is not empty; an enabled
		// direction with an empty link is skipped.
		if (bolEnableOrderAsc &&  ! myLinkAsc.equalsIgnoreCase("")){
			//creo il tag
			if (! myObjAsc.equalsIgnoreCase("")){
				//Assegno al tag il simbolo scelto
				tag = new classAHtmlObject();
				// The anchor points to "#"; the action is the script in the link string, attached
				// as onclick.
				tag.addAttribute("href", "#");
				tag.addEvent("onclick", myLinkAsc);
				tag.appendSome(myObjAsc);
			}else{
				tag = new classAHtmlObject();
				tag.addAttribute("href", "#");
				tag.addEvent("onclick", myLinkAsc);
				// With no symbol chosen, the letter "A" is shown, and "D" for descending.
				tag.appendSome("A");
			}
			result = result + tag.toString();
		}
		if (bolEnableOrderDesc &&  ! myLinkDesc.equalsIgnoreCase("")){
			//creo il tag
			if (! myObjDesc.equalsIgnoreCase("")){
				//Assegno al tag il simbolo scelto
				tag = new classAHtmlObject();
				tag.addAttribute("href", "#");
				tag.addEvent("onclick", myLinkDesc);
				tag.appendSome(myObjDesc);
			}else{
				tag = new classAHtmlObject();
				tag.addAttribute("href", "#");
				tag.addEvent("onclick", myLinkDesc);
				tag.appendSome("D");
			}
			// The non-breaking space is added only when the ascending tag was written. Both
			// directions give ascending tag, space, descending tag; descending alone has no
			// leading space.
			if (! result.equalsIgnoreCase("")) result = result + "&nbsp;";
			result = result + tag.toString();
		}

		
		return result;
	}
}
