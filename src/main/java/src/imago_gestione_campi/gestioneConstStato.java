package src.imago_gestione_campi;

/** Codici di stato dei campi di una scheda (1 disabilitato, 10 nascosto, 20 modificabile, 30 obbligatorio, 50 opzionale). */
public class gestioneConstStato {
	public static final int MODIFICABILE = 20;
}
