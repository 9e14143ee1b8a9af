package obdaTro.toolkit.html;

/** Codifica e decodifica delle entita' HTML nei valori dei tag. */
public class toolkitHTML {

	/**
	 * & is replaced first so the ampersands of entities added later are not escaped again;
	 * unescapeHTML walks the table backwards, so "&amp;lt;" becomes "&lt;" and not "<".
	 */
	private static final String[][] ENTITA = {{"&", "&amp;"}, {"<", "&lt;"}, {">", "&gt;"}, {"\"", "&quot;"}, {"'", "&#39;"}};

	public String escapeHTML(String valore) {
		if (valore == null) return null;
		for (int i = 0; i < ENTITA.length; i++)
			valore = valore.replace(ENTITA[i][0], ENTITA[i][1]);
		return valore;
	}

	public String unescapeHTML(String valore) {
		if (valore == null) return null;
		for (int i = ENTITA.length - 1; i >= 0; i--)
			valore = valore.replace(ENTITA[i][1], ENTITA[i][0]);
		return valore;
	}
}
