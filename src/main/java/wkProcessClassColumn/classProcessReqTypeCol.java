/*
 * A worklist column that shows the row's INT_EST code, trimmed and upper-cased, with its
 * description as the cell title. processData(Iview) stores the code, and processColumn passes it
 * through processData(String) to get the title.
 */
package wkProcessClassColumn;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

/** Colonna tipologia richiesta: codice INT_EST della provenienza con la descrizione nel title. */
public class classProcessReqTypeCol implements IprocessDataTable
{
	private String tipo = "";

	@Override
	public String processData(Iview iview) {
		try {
			tipo = iview.getField("INT_EST").trim().toUpperCase();
		} catch (Exception e) {
			tipo = "";
		}
		// An empty code gives a non-breaking space, so the cell is never empty.
		return tipo.equals("") ? "&nbsp;" : tipo;
	}

	@Override
	public String processData(String valore) {
		if ("I".equalsIgnoreCase(valore)) return "Interno";
		if ("E".equalsIgnoreCase(valore)) return "Esterno";
		if ("P".equalsIgnoreCase(valore)) return "Pronto soccorso";
		if ("L".equalsIgnoreCase(valore)) return "Libera professione";
		// Unknown codes are returned unchanged, so "X" gets the title "X". A null value gives an
		// empty string.
		return valore == null ? "" : valore;
	}

	@Override
	public classColDataTable processColumn(classColDataTable col) {
		col.addAttribute("title", processData(tipo));
		return col;
	}
}
