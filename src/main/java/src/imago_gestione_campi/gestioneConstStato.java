package src.imago_gestione_campi;

/** Codici di stato dei campi di una scheda. */
public class gestioneConstStato {
	public static final int DISABILITATO = 1;
	public static final int NASCOSTO = 10;
	public static final int MODIFICABILE = 20;
	public static final int OBBLIGATORIO = 30;
	public static final int OPZIONALE = 50;

	public gestioneConstStato() { }
}
