/*
 * Turns a user filter's TIPO code into a readable description for a data-table cell and sets the
 * cell title from the last code read; unknown codes are shown as they are.
 */
package processClass;

import raltavik.a_sql.CFiltri;
import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

import java.util.Hashtable;

/** Descrizione del tipo di filtro utente (FILTRI.TIPO, codici di CFiltri). */
public class classDescrFiltri implements IprocessDataTable
{
	/**
	 * Keys are the String.valueOf of each CFiltri constant, so a lookup succeeds whenever that
	 * text equals the trimmed TIPO value, whatever the constants' type.
	 */
	private static final Hashtable<String, String> DESCR = new Hashtable<String, String>();
	static {
		Object[][] t = {{CFiltri.FLT_URGENZE, "Urgenze"}, {CFiltri.FLT_METODICA, "Metodica"}, {CFiltri.FLT_CDC, "Centro di costo"},
			{CFiltri.FLT_PROVENIENZA, "Provenienza"}, {CFiltri.FLT_SALA, "Sala"}, {CFiltri.FLT_MEDICO, "Medico"},
			{CFiltri.FLT_DADATAESAME, "Da data esame"}, {CFiltri.FLT_ADATAESAME, "A data esame"}, {CFiltri.FLT_COGNOME, "Cognome"},
			{CFiltri.FLT_NOME, "Nome"}, {CFiltri.FLT_DATANASCITA, "Data di nascita"}, {CFiltri.FLT_NARCHIVIO, "Numero archivio"},
			{CFiltri.FLT_NACCETTAZIONE, "Numero accettazione"}, {CFiltri.FLT_NDICOM, "Numero DICOM esame"},
			{CFiltri.FLT_STATOESAME, "Stato esame"}, {CFiltri.FLT_CODICEFISCALE, "Codice fiscale"},
			{CFiltri.FLT_NDICOMPAT, "Numero DICOM paziente"}, {CFiltri.FLT_NNOS, "Numero nosologico"},
			{CFiltri.FLT_METODICA_RICHIESTE, "Metodica richieste"}, {CFiltri.MN_TIPOLOGIA_ESAMI, "Tipologia esami"}};
		for (int i = 0; i < t.length; i++)
			DESCR.put(String.valueOf(t[i][0]), (String) t[i][1]);
	}
	/**
	 * Shared by processData and processColumn, so processColumn must come after the processData
	 * call for the same row.
	 */
	private String tipo = "";

	@Override
	public String processData(Iview iview) {
		try {
			tipo = iview.getField("TIPO").trim();
		} catch (Exception e) {
			tipo = "";
		}
		return processData(tipo);
	}

	@Override
	public String processData(String valore) {
		String d = (valore == null) ? null : DESCR.get(valore.trim());
		// An unmapped " X " comes back untrimmed as " X ", and null gives an empty string.
		return (d == null) ? (valore == null ? "" : valore) : d;
	}

	@Override
	public classColDataTable processColumn(classColDataTable col) {
		col.addAttribute("title", "Tipo filtro " + tipo);
		return col;
	}
}
