/*
 * Maps LDAP error codes, held as strings, to the messages shown for them, in one shared static
 * table filled once when the class is loaded.
 */
package polaris.security;

import java.util.Hashtable;

public final class LDAPErrorMessage {

	public static Hashtable<String, String> errors;

	static {
		// Keys omit the "LDAP " prefix while each message repeats its code, so errors.get("1004")
		// returns text already labelled with the code.
		errors = new Hashtable<String, String>(10);
		// errore password scaduta
		errors.put("1003", "LDAP 1003: Errore password scaduta");

		errors.put("1002", "LDAP 1002: Errore utente disabilitato");
		
		errors.put("1004", "LDAP 1004: Errore utente bloccato");
		
		errors.put("1005", "LDAP 1005: L'utente non appartiene a nessuno dei gruppi definiti sull'applicativo");
	
		errors.put("1001", "LDAP 1001: Attributi utente non disponibili");

		errors.put("1006", "LDAP 1006: Oggetto non disponibile");
		
		errors.put("1000", "LDAP 1000: Provider SSL non supportato");
		
		errors.put("1010", "LDAP 1010: Impossibile proseguire settare il Bind User");
		
		errors.put("1011", "LDAP 1011: Impossibile proseguire settare il baseDN");
		
		errors.put("1012", "LDAP 1012: Impossibile proseguire settare il searchUserDN");
	}
}
