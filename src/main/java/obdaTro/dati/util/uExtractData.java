/*
 * Converts between key/value tables and two index-aligned string arrays, with the key at index i
 * and its value at index i. The arrays start empty through init, so the generate methods return
 * empty results before any data is set. setArrayKey and setArrayDati store arrays as given and do
 * not check that their lengths match.
 */
package obdaTro.dati.util;

import obdaTro.dati.components.dbContainer;
import obdaTro.dati.components.dbField;

import java.util.Enumeration;
import java.util.Hashtable;

public class uExtractData {
	
	private String [] a_chiave=null;
	private String [] a_dati=null;
	
	public uExtractData() {
		this.init();
	}
	
	public void init() {
		this.a_chiave=new String[0];
		this.a_dati=new String[0];
	}
	
	/**
	 * A value whose class is exactly dbField is read through getValue; any other value is cast to
	 * String. A null table gives empty arrays. i advances only after each value is stored, so keys
	 * x and y fill slots 0 and 1.
	 */
	public void extractArray(Hashtable hash_dati) {
		int i=0;
		dbField var_campodb=null;
		
		if (hash_dati==null) {
			hash_dati=new Hashtable<>();
		}
		this.a_chiave=new String[hash_dati.size()];
		this.a_dati=new String[hash_dati.size()];
		
		Enumeration e=hash_dati.keys();
		while (e.hasMoreElements()) {
			this.a_chiave[i]=(String)e.nextElement();
			if (hash_dati.get(this.a_chiave[i]).getClass()==dbField.class) {
				this.a_dati[i]=((dbField)hash_dati.get(this.a_chiave[i++])).getValue();
			}
			else {
				this.a_dati[i]=(String)hash_dati.get(this.a_chiave[i++]);
			}
		}
	}
	
	public void setArrayKey(String [] array_chiave) {
		this.a_chiave=array_chiave;
	}
	
	public void setArrayDati(String [] array_dati) {
		this.a_dati=array_dati;
	}
	
	public String [] getArrayKey() {
		return this.a_chiave;
	}
	
	public String [] getArrayDati() {
		return this.a_dati;
	}
	
	/**
	 * The row count follows the length of a_dati, and each row is {key, value}.
	 */
	public String[][] getMatrixArray() {
		String[][] var_array=new String[this.a_dati.length][2];
		
		for (int i=0; i<this.a_dati.length; i++) {
			var_array[i][0]=this.a_chiave[i];
			var_array[i][1]=this.a_dati[i];
		}
		
		return var_array;
	}
	
	public Hashtable<String,String> generateHashTable() {
		Hashtable<String,String> hash_dato=new Hashtable<String,String>();
		
		// Pairs with a null key or value are skipped, because Hashtable rejects nulls.
		for (int i=0; i<this.a_chiave.length; i++) {
			if (this.a_chiave[i]!=null && this.a_dati[i]!=null)
				hash_dato.put(this.a_chiave[i],this.a_dati[i]);
		}
		
		return hash_dato;
	}
	
	/**
	 * A null value is wrapped in a dbField rather than skipped.
	 */
	public Hashtable<String,dbField> generateHashTableDbField() {
		Hashtable<String,dbField> hash_dato=new Hashtable<String,dbField>();
		int i=0;
		
		while (i<this.a_chiave.length) {
			hash_dato.put(this.a_chiave[i],new dbField(this.a_dati[i++]));
		}
		
		return hash_dato;
	}
	
	public dbContainer generateHashTableDbContainer() {
		dbContainer container_dato=new dbContainer();
		int i=0;
		
		while (i<this.a_chiave.length) {
			container_dato.addField(this.a_chiave[i],new dbField(this.a_dati[i++]));
		}
		
		return container_dato;
	}
	
}
