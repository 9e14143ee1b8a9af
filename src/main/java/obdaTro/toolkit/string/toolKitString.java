package obdaTro.toolkit.string;

import rendaBex.classStringUtil;

/** Utilita' sulle stringhe. */
public class toolKitString {

	/** Restituisce il valore senza spazi esterni, stringa vuota se nullo. */
	public String checkValore(String valore) {
		return classStringUtil.checkNull(valore).trim();
	}
}
