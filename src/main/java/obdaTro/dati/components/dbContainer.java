package obdaTro.dati.components;

import java.util.Hashtable;

/**
 * Keeps two tables: field name to dbField, and insertion index to field name, so fields can be
 * read by name or by position.
 */
public class dbContainer{
	
	private Hashtable<String, dbField> contenitore_dati = null;
	private Hashtable<Integer,String> indice_dati = null;
	public dbContainer(){
		contenitore_dati = new Hashtable<String, dbField>();
		indice_dati = new Hashtable<Integer,String>();
		
	}
	
	/**
	 * Resetta HASHTABLE
	 */
	public void init(){
		// Both the name table and the index table are cleared.
		contenitore_dati.clear();
		indice_dati.clear();
	}
	
	/**
	 * Aggiunge ad HASHTABLE il campo (KEY) e VALORE.
	 * 
	 * @param CHIAVE
	 * @param VALORE in formato stringa
	 */
	public void addField(String nomecampo,String valore){
		contenitore_dati.put(nomecampo, new dbField(valore));
		// The next index equals the index table's size, e.g. after three adds the next field gets
		// index 3. Adding an existing name again replaces its value but adds another index entry.
		indice_dati.put(indice_dati.size(), nomecampo);
	}
	
	/**
	 * Aggiunge ad HASHTABLE il campo (KEY) e VALORE.
	 * 
	 * @param CHIAVE
	 * @param VALORE in formato dbFIELD
	 */
	public void addField(String nomecampo,dbField valore){
		contenitore_dati.put(nomecampo, valore);
		indice_dati.put(indice_dati.size(), nomecampo);
	}		
	
	/**
	 * Restituisce un dbFIELD
	 * 
	 * @param CHIAVE
	 * @return dbField se il campo chiave e' stato impostato, altrimenti un dbField Vuoto.
	 */
	public dbField getField(String nomecampo){
		// A missing name yields a new empty dbField, never null; it is not stored.
		return this.contenitore_dati.get(nomecampo)==null?new dbField(""):contenitore_dati.get(nomecampo);
	}
	
	/**
	 * Restituisce un dbFIELD
	 * 
	 * @param indice della chiave
	 * @return dbField se il campo e' stato impostato, altrimenti null.
	 */
	public dbField getField(int indice){
		return this.contenitore_dati.get(this.indice_dati.get(indice));
	}

	/**
	 * Restituisce una stringa di tipo dbFIELD.VALUE
	 */
	public String getFieldValue(String nomecampo){
		return this.contenitore_dati.get(nomecampo)==null?"":this.contenitore_dati.get(nomecampo).getValue();
	}
	
	/**
	 * Restituisce una stringa di tipo dbFIELD.VALUE
	 */
	public String getFieldValue(int indice){
		return this.contenitore_dati.get(this.indice_dati.get(indice)).getValue();
	}
	
	/**
	 * Rimuove un campo (Chiave) da HASHTABLE
	 */
	public void removeField(String nomecampo){
		contenitore_dati.remove(nomecampo);
		compattaIndice(nomecampo);
	}

	/**
	 * Toglie dall'indice il nome dato e rinumera le posizioni da 0.
	 */
	private void compattaIndice(String nomecampo){
		Hashtable<Integer,String> nuovo = new Hashtable<Integer,String>();
		int rimasti = indice_dati.size();
		for(int i=0; rimasti>0; i++){
			String nome = indice_dati.get(i);
			if(nome==null) continue;
			rimasti--;
			if(!nome.equals(nomecampo)) nuovo.put(nuovo.size(), nome);
		}
		indice_dati = nuovo;
	}
	
	/**
	 * Rimuove un campo (Chiave) da HASHTABLE
	 */
	public void removeField(int indice){
		String nome = this.indice_dati.get(indice);
		contenitore_dati.remove(this.indice_dati.get(indice));
		indice_dati.remove(indice);
		compattaIndice(nome);
	}

	/**
	 * Restituisce l'oggetto (locale)
	 * 
	 * @return
	 */
	public Hashtable<String, dbField> getHashData(){
		// Returns the live table, so changes through it affect this container but not the index
		// table.
		return this.contenitore_dati;
	}

	public int getSize(){
		return this.contenitore_dati.size();
	}
	
	/**
	 * Restituisce il nome della chiave di questo Container;
	 */
	public String getChiave(int n){
		return this.indice_dati.get(n);
	}
}
