package obdaTro.toolkit.string;

/** Utilita' sulle stringhe. */
public class toolKitString {

	public toolKitString() { }

	/** Restituisce il valore senza spazi esterni, stringa vuota se nullo. */
	public String checkValore(String valore) {
		return (valore == null) ? "" : valore.trim();
	}
}
