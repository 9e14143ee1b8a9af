/*
 * Holds one tab_vertical_menu row as copied by classTabVerticalMenu, every column as a string; all
 * fields start empty so unset values are never null.
 */
package rendaBex;

public class classTabVerticalMenuElement {

	public String attivo ="";
	public String codice ="";
	public String descrizione ="";
	public String lingua ="";
	public String link ="";
	public String livello ="";
	public String ordine ="";
	public String permissionibase ="";
	public String permissionitabelle ="";
	public String permissionilivelloute ="";
	public String processClass ="";
	public String tooltip ="";

	public classTabVerticalMenuElement() {
		super();
	}

}
