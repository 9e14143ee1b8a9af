/*
 * Describes one column as plain public fields, keyed by the keycampo set in the constructor. Every
 * other string starts as "" except HTML_TITLE "VOID" and maxlength "0"; sortable starts true and
 * attributi null.
 */
package raltavik.http.baseClass;

public class baseWorklistField {
		
	public String keycampo="";
	public String nomecampo="";
	public String labelcampo="";
	public String linkcampo="";
	public String linktestata="";
	public String lingua="";
	public String obbligatorio="";
	public String ordine="";
	public String larghezza="";
	public String tipo_wk="";
	public String classe_testata="";
	public String classe_campo="";
	public Object[] attributi;
	public String processClass="";
	public String processClassTestata="";
	public String HTML_TITLE="VOID";
	public String maxlength="0";
	public String padstring="";
	public boolean sortable=true;

	public baseWorklistField(String varKeyCampo) {
		this.keycampo=varKeyCampo;
	}

}
