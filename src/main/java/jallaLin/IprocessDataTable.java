package jallaLin;

import raltavik.http.classColDataTable;

import quariLio.Iview;

/**
 * Interfaccia per la processazione dei dati di una tabella dati (classDataTable)
 *
 */
public interface IprocessDataTable {
	
	/**
	 * Overloaded for a plain value or an Iview; both return a String.
	 */
	public String processData(String value);
	
	public String processData(Iview view);

	/**
	 * Processa l'intera colonna della tabella dati
	 * @param col La colonna dati da processare
	 * @return La colonna dati processata
	 */
	public classColDataTable processColumn(classColDataTable col);
	
}
