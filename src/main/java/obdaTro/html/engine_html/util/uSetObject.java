package obdaTro.html.engine_html.util;

import java.lang.reflect.Method;
import java.util.ArrayList;

/** Classe di Utility che implementa la funzione di aggiornamento dei parametri di un oggetto
 */
public class uSetObject {

	private boolean check_empty = true;
	
	private Method cMet = null;
	private Object[] arg = null;
	private Class[] cPar = null;
	private Class cCls = null;
	
	public void set_check_empty(boolean check_empty){
		
		this.check_empty = check_empty;
	}
	
	/** Funzione che permette l'impostazione dei parametri di un oggetto
	 * @param o Oggetto alla quale vogliamo implementare l'impostazione dei suoi attributi
	 * @param key_value Lista della chiave
	 * @param values Lista dei valori associati alla chiave
	 * @param metodo metodo da richiamare per il set dei parametri
	 * @throws Exception
	 */
	public void set_parametri(Object o, ArrayList key_value, ArrayList values, String metodo) throws Exception{
		
		// Every list element must be a String, or toArray throws ArrayStoreException.
		set_parametri(o, (String[])key_value.toArray(new String[key_value.size()]), (String[])values.toArray(new String[values.size()]), metodo);
	}
	
	/** Funzione che permette l'impostazione dei parametri di un oggetto singolo
	 * @param o Oggetto alla quale vogliamo implementare l'impostazione dei suoi attributi
	 * @param key Chiave
	 * @param valore Valore associato alla chiave
	 * @param metodo metodo da richiamare per il set dei parametri
	 * @throws Exception
	 */
	public void set_parametri(Object o, String key, String valore, String metodo) throws Exception{
		
		set_parametri(o, new String[]{key}, new String[]{valore}, metodo);
	}
	
	/** Funzione che permette l'impostazione dei parametri di un oggetto
	 * @param o Oggetto alla quale vogliamo implementare l'impostazione dei suoi attributi
	 * @param key_value Lista della chiave
	 * @param values Lista dei valori associati alla chiave
	 * @param metodo metodo da richiamare per il set dei parametri
	 * @throws Exception
	 */
	public void set_parametri(Object o, String[] key_value, String[] values, String metodo) throws Exception{
		
		arg = new Object[2];
		cPar = new Class[]{String.class,String.class };
		cCls = null;
		cMet = null;
		
		cCls = Class.forName(o.getClass().getName());
		// metodo must be public with exactly these parameter types, or getMethod throws
		// NoSuchMethodException; the same holds in the other methods.
		cMet = cCls.getMethod(metodo, cPar);
		
		if(cMet != null){
			
			// Pairs beyond the shorter array are ignored. Null or blank keys are skipped, and so
			// are blank values while check_empty is true. A null value throws on trim. Both parts
			// are trimmed, so keys {" a ", ""} with values {" 1 ", "2"} give the single call
			// metodo("a", "1").
			for(int i=0;i<key_value.length && i<values.length;i++){
				
				if(key_value[i] == null)
					continue;
				
				if(key_value[i].trim().equalsIgnoreCase(""))
					continue;
				
				if(check_empty && values[i].trim().equalsIgnoreCase(""))
					continue;
				
				arg[0] = key_value[i].trim();
				arg[1] = values[i].trim();
				
				cMet.invoke(o, arg);
			}
		}
	}
	
	/** Funzione che permette di impostare una struttura di Matrice String[] all'interno di un Oggetto
	 * @param o oggetto su cui si vuole impostare la matrice
	 * @param key_value chiave nella matrice
	 * @param values valore nella matrice
	 * @param metodo metodo che permette di impostare la matrice all'interno dell'oggetto
	 * @throws Exception
	 */
	public void set_parametri_matrix(Object o, String[] key_value, String[] values, String metodo) throws Exception{
		
		// One row {key, value} per key, so {"a","b"} with {"1","2"} gives {{"a","1"},{"b","2"}}.
		// values must be at least as long as key_value. Nothing is trimmed or skipped, and empty
		// arrays still invoke metodo with an empty matrix.
		String[][] matrice = new String[key_value.length][2];
		
		arg = new Object[1];
		cPar = new Class[]{String[][].class};
		cCls = null;
		cMet = null;
		
		cCls = Class.forName(o.getClass().getName());
		cMet = cCls.getMethod(metodo, cPar);
		
		if(cMet != null){
			
			for(int i=0;i<key_value.length;i++){
				
				matrice[i][0] = key_value[i];
				matrice[i][1] = values[i];
			}
			
			arg[0] = matrice;
			
			cMet.invoke(o, arg);
		}
	}
	
	/** Funzione che permette di inserire su un Oggetto più liste assieme alla chiave per assegnare l'impostazione all'interno di un oggetto
	 * @param o oggetto in questione
	 * @param valore_da_impostare valore da impostare all'interno del singolo oggetto vuoto rappresentato dalla chiave
	 * @param key_value chiave in questione con tutti i valori coinvolti in "valore_da_impostare"
	 * @param values tutti i valori da impostare all'interno di ogni chiave
	 * @param metodo metodo da utilizzare che ha in ingresso 3 argomenti: ID della struttura da generare, valore da impostare ed un valore booleano di controllo.
	 * @throws Exception
	 */
	public void set_parametri_cicle_matrix(Object o, String valore_da_impostare, String[] key_value, String[] values, String metodo) throws Exception{
		
		arg = new Object[3];
		cPar = new Class[]{String.class,String.class, boolean.class};
		cCls = null;
		cMet = null;
		
		cCls = Class.forName(o.getClass().getName());
		cMet = cCls.getMethod(metodo, cPar);
		
		if(cMet != null){
			
			// One call per key. A null key is passed as "". The flag is true only where the key
			// equals valore_da_impostare, ignoring case.
			for(int i=0;i<key_value.length;i++){
				
				arg[0] = (key_value[i] == null ? "" : key_value[i]);
				arg[1] = values[i];
				arg[2] = (key_value[i] == null ? "" : key_value[i]).equalsIgnoreCase(valore_da_impostare);
				
				cMet.invoke(o, arg);
			}
		}
	}
	
}
