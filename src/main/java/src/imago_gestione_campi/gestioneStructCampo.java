package src.imago_gestione_campi;

/** Definizione di un campo di scheda (nome, tipo, lunghezza) e del suo stato. */
public class gestioneStructCampo {

	public static class structCampo {
		public String nome = "";
		public String tipo = "";
		public int lunghezza = 0;
	}

	public static class structStato {
		public int stato = gestioneConstStato.MODIFICABILE;
	}

	public structCampo campo = new structCampo();
	public structStato stato = new structStato();

	gestioneStructCampo copia() {
		gestioneStructCampo c = new gestioneStructCampo();
		c.campo.nome = campo.nome;
		c.campo.tipo = campo.tipo;
		c.campo.lunghezza = campo.lunghezza;
		c.stato.stato = stato.stato;
		return c;
	}
}
