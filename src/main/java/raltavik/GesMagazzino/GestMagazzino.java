/*
 * Holds the search settings of the warehouse screens as a serializable bean, which
 * GesMagazzinoFrameset fills from request parameters and the client's sezione_maga and stores in
 * the session under "gestione_magazzino".
 */
package raltavik.GesMagazzino;

import java.io.Serializable;

/**
 * <p>Classe che contiene i dati gestiti da Gestione Magazzino.</p>
 */

public class GestMagazzino implements Serializable{
	private static final long serialVersionUID = 1000;
	
	/** Variabili*/
	public String tipo_ricerca=null;
	public String frame_rows=null;
	public String nome_tabella=null;
	public String menuVerticalMenu=null;
	public int valore_iden_magazzino=0;
	public String nome_funzione_ricerca=null;
		
	/**
	 * With this constructor every String field stays null and valore_iden_magazzino stays 0.
	 */
	public GestMagazzino(){
		
	}
	
	public GestMagazzino(String tipo_ricerca,String frame_rows,String nome_tabella,String menuVerticalMenu,int valore_iden_magazzino,String nome_funzione_ricerca){
		
		this.nome_funzione_ricerca=nome_funzione_ricerca;
		this.tipo_ricerca = tipo_ricerca;
		this.frame_rows = frame_rows;
		this.nome_tabella = nome_tabella;
		this.menuVerticalMenu = menuVerticalMenu;
		this.valore_iden_magazzino = valore_iden_magazzino;
	}
}
