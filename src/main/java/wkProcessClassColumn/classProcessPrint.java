/*
 * A worklist column that shows a print icon for rows whose REFERTATO is "S", ignoring case and
 * surrounding spaces. processData(Iview) stores the flag that processColumn uses for the title, so
 * it has to run first for each row.
 */
package wkProcessClassColumn;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

/** Colonna icona stampa: icona sugli esami refertati (REFERTATO = 'S'). */
public class classProcessPrint implements IprocessDataTable
{
	private boolean refertato = false;

	@Override
	public String processData(Iview iview) {
		try {
			refertato = iview.getField("REFERTATO").trim().equalsIgnoreCase("S");
		} catch (Exception e) {
			// A missing or null field ends here and counts as not reported.
			refertato = false;
		}
		return processData(refertato ? "S" : "N");
	}

	@Override
	public String processData(String valore) {
		return "S".equalsIgnoreCase(valore) ? "<img src=\"imagexPix/worklist/stampa.gif\" alt=\"Stampa\"/>" : "&nbsp;";
	}

	@Override
	public classColDataTable processColumn(classColDataTable col) {
		// Rows that are not reported get an empty title.
		col.addAttribute("title", refertato ? "Referto stampabile" : "");
		return col;
	}
}
