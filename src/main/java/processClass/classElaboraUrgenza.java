package processClass;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

/** Cella urgenza della worklist richieste: id per riga, evidenziata se urgente (S/U). */
public class classElaboraUrgenza implements IprocessDataTable
{
	/** contatore di riga, riportato a 1 prima della costruzione di ogni tabella */
	public static int classElaboraUrgenza_indiceRiga = 1;
	private String urgenza = "";
	private int riga = 0;

	@Override
	public String processData(Iview iview) {
		try {
			urgenza = iview.getField(iview.getCampoWk().nomecampo.toUpperCase()).trim();
		} catch (Exception e) {
			urgenza = "";
		}
		riga = classElaboraUrgenza_indiceRiga++;
		return urgenza;
	}

	@Override
	public String processData(String valore) {
		return valore;
	}

	@Override
	public classColDataTable processColumn(classColDataTable col) {
		col.addAttribute("id", "urgenza" + riga);
		if (urgenza.equalsIgnoreCase("S") || urgenza.equalsIgnoreCase("U")) {
			col.addAttribute("class", "classUrgenza");
			col.addAttribute("title", "Richiesta urgente");
		}
		return col;
	}
}
