/*
 * Holds one form field's identifier, description, code, type and field type, plus the
 * gestioneStructCampo settings that fieldManager attaches. The shorter constructors fill the
 * missing strings with "" and the field type with "S".
 */
package lorvavik.raltavik_function.html_field;

import src.imago_gestione_campi.gestioneStructCampo;

public class fieldStruct {
	private String iden = null;
	private String descrizione = null;
	private String codice = null;
	private String tipo = null;
	private String type_field = null;
	private gestioneStructCampo stato = null;

	public fieldStruct() {
		init();
	}

	/**
	 * Unlike the no-argument constructor, this chain does not call init(), so stato stays null
	 * until setStato is called.
	 */
	public fieldStruct(String iden, String descrizione, String codice, String tipo, String type_field) {
		setIden(iden);
		setDescrizione(descrizione);
		setCodice(codice);
		setTipo(tipo);

		setTypeField(type_field);
	}

	public fieldStruct(String iden, String descrizione, String codice, String tipo) {
		this(iden, descrizione, codice, tipo, new String("S"));
	}

	public fieldStruct(String iden, String descrizione, String codice) {
		this(iden, descrizione, codice, new String(""));
	}

	public fieldStruct(String iden, String descrizione) {
		this(iden, descrizione, new String(""));
	}

	public fieldStruct(String iden) {
		this(iden, new String(""));
	}

	/**
	 * Resets every string to "" and the field type to "S", and gives a new, empty settings object.
	 * fieldManager.get_field builds missing fields this way.
	 */
	public void init() {
		iden = new String("");
		descrizione = new String("");
		codice = new String("");
		tipo = new String("");

		type_field = new String("S");

		stato = new gestioneStructCampo();
	}

	public void setIden(String in_iden) {
		iden = in_iden;
	}

	public void setDescrizione(String in_descrizione) {
		descrizione = in_descrizione;
	}

	public void setCodice(String in_codice) {
		codice = in_codice;
	}

	public void setTipo(String in_tipo) {
		tipo = in_tipo;
	}

	public void setTypeField(String in_type_field) {
		type_field = in_type_field;
	}

	public void setStato(gestioneStructCampo in_stato) {
		stato = in_stato;
	}

	public String getIden() {
		return iden;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public String getCodice() {
		return codice;
	}

	public String getTipo() {
		return tipo;
	}

	public String getTypeField() {
		return type_field;
	}

	public gestioneStructCampo getStato() {
		return stato;
	}


}
