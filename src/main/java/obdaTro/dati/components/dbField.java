package obdaTro.dati.components;

/**
 * A trimmed scalar value plus key and description arrays used for multiselect fields.
 */
public class dbField{
	private String valore=null;
	private String[] a_chiave=null,a_descrizione=null;
	
	/**
	 * <b>Costruttore della classe</b>
	 * 
	 * <li>Imposta i valori di default per le proprietà</li>
	 * <br/>
	 * 
	 */
	public dbField(){
		init();
	}
	
	/**
	 * <b>Costruttore della classe</b>
	 * 
	 * <li>Imposta i valori di default per le proprietà</li>
	 * <li>Imposta il valore passato come paramentro</li> 
	 * <br/>
	 * @param vl
	 */
	public dbField(String vl){
		init();
		setValue(vl);
	}
	
	/**
	 * <b>Imposta i valori di default per le proprietà</b>
	 * 
	 * <li>valore</li>
	 * <li>a_chiave</li>
	 * <li>a_descrizione</li>
	 * <br/>
	 * 
	 */
	public void init(){
		// After init nothing is null: an empty value and two empty arrays.
		valore=new String("");
		a_chiave = new String[]{};
		a_descrizione = new String[]{};
	}
	
	/**
	 * <b>Imposta il valore</b>
	 * <br/>
	 * <br/>
	 * @param vl
	 */
	public void setValue(String vl){
		// Trims surrounding spaces, e.g. "  abc " becomes "abc"; a null argument becomes the text
		// "null" through the concatenation.
		valore=(vl+"").trim();
	}
	
	/**
	 * <b>Imposta il valore della chiave array [multiselect]</b>
	 * 
	 * @param ac_val
	 */
	public void setArrayChiave(String[] ac_val){
		// Stores the given array itself, not a copy; null is accepted.
		a_chiave = ac_val;
	}
	
	/**
	 * <b>Imposta il valore/i descrizione array [multiselect]</b>
	 * 
	 * @param ad_val
	 */
	public void setArrayDescrizione(String[] ad_val){
		a_descrizione = ad_val;
	}
	
	/**
	 * <b>Imposta tutti i valori 'array' in una sola volta</b>
	 * 
	 * @param ac_val	Array di chiavi
	 * @param ad_val	Array di descrizioni
	 */
	public void setArray(String[] ac_val,String[] ad_val){
		this.setArrayChiave(ac_val);
		this.setArrayDescrizione(ad_val);
	}
	
	/**
	 * <b>Restituisce il valore impostato</b>
	 * 
	 */
	public String getValue(){
		return this.valore;
	}
	
	/**
	 * <b>Restituisce il valore dell'array di chiavi impostato</b>
	 * 
	 */
	public String[] getArrayChiave(){
		return a_chiave;
	}
	
	/**
	 * <b>Restituisce il valore dell'array di descrizione impostato</b>
	 * 
	 */
	public String[] getArrayDescrizione(){
		return a_descrizione;
	}	
}
