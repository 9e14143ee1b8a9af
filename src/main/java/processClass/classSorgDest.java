/*
 * Shows the reconciliation type codes 1 and 2 as Sorgente and Destinazione, passes any other value
 * through, and copies the shown text into the cell title.
 */
package processClass;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

/** Colonna tipo della riconciliazione pazienti: 1 = sorgente, 2 = destinazione. */
public class classSorgDest implements IprocessDataTable
{
	/**
	 * Written by processData(Iview) and read by processColumn, so for each row the calls must come
	 * in that order.
	 */
	private String descr = "";

	@Override
	public String processData(Iview iview) {
		String tipo = "";
		try {
			tipo = iview.getField(iview.getCampoWk().nomecampo.toUpperCase()).trim();
		} catch (Exception e) { }
		descr = processData(tipo);
		return descr;
	}

	@Override
	public String processData(String valore) {
		if ("1".equals(valore)) return "Sorgente";
		if ("2".equals(valore)) return "Destinazione";
		return valore == null ? "" : valore;
	}

	@Override
	public classColDataTable processColumn(classColDataTable col) {
		col.addAttribute("title", descr);
		return col;
	}
}
