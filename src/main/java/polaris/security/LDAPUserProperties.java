/*
 * Derives an LDAP user's account state from one search result: flags for disabled, locked and
 * expired password, taken from the account-control bits and the time attributes, plus the entry's
 * full name and the application groups the user belongs to. The package-private fields are written
 * only in the constructor. It needs the domain's maximum password age and a comma-separated list
 * of application group names.
 */
package polaris.security;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchResult;

/**
 * Stato dell'utente LDAP (Active Directory) letto dalla voce trovata dalla ricerca:
 * userAccountControl, lockoutTime, pwdLastSet, memberOf.
 */
public final class LDAPUserProperties {
	private static final long UAC_DISABILITATO = 0x2L, UAC_BLOCCATO = 0x10L, UAC_NON_SCADE = 0x10000L, UAC_PWD_SCADUTA = 0x800000L;
	/** millisecondi tra 1601-01-01 (epoca AD) e 1970-01-01 */
	private static final long EPOCA_AD_MS = 11644473600000L;

	boolean passwordExpired = false;
	boolean accountDisabled = false;
	boolean accountLocked = false;
	/** gruppi dell'applicazione di cui l'utente e' membro, separati da virgola */
	String userInGroups = "";
	/** DN completo dell'utente, usato per il bind */
	String nameSpace = null;

	LDAPUserProperties(SearchResult hit, long maxPwdAge, String applicationGroups) throws NamingException {
		Attributes attr = hit.getAttributes();
		nameSpace = hit.getNameInNamespace();

		long uac = valore(attr, "userAccountControl", 0L);
		accountDisabled = (uac & UAC_DISABILITATO) != 0;
		accountLocked = (uac & UAC_BLOCCATO) != 0 || valore(attr, "lockoutTime", 0L) > 0;

		// Defaults to -1, so a missing or unreadable value never counts as expired; a value of 0
		// does count, unless the never-expires bit is set.
		long pwdLastSet = valore(attr, "pwdLastSet", -1L);
		// A maxPwdAge of zero or of either extreme long means there is no age limit, so only the
		// flag bits and a zero pwdLastSet can then mark the password expired.
		boolean limite = maxPwdAge != 0 && maxPwdAge != Long.MAX_VALUE && maxPwdAge != Long.MIN_VALUE;
		// The current time in 100-nanosecond units since 1601, the same scale as pwdLastSet, so
		// the two values can be subtracted.
		long adesso = (System.currentTimeMillis() + EPOCA_AD_MS) * 10000L;
		passwordExpired = (uac & UAC_PWD_SCADUTA) != 0
				|| ((uac & UAC_NON_SCADE) == 0 && (pwdLastSet == 0
					|| (limite && pwdLastSet > 0 && adesso - pwdLastSet > Math.abs(maxPwdAge))));

		Attribute memberOf = attr.get("memberOf");
		if (memberOf != null && applicationGroups != null) {
			StringBuilder gruppi = new StringBuilder();
			String[] app = applicationGroups.split(",");
			NamingEnumeration<?> en = memberOf.getAll();
			while (en.hasMore()) {
				String cn = nomeGruppo(String.valueOf(en.next()));
				for (int i = 0; i < app.length; i++) {
					// Matching ignores case and surrounding spaces and skips empty list entries;
					// for example, the list "radiologi, ,Admin" with group CN=Radiologi adds
					// "Radiologi", spelled as in the directory.
					if (!app[i].trim().equals("") && app[i].trim().equalsIgnoreCase(cn)) {
						gruppi.append(gruppi.length() > 0 ? "," : "").append(cn);
						break;
					}
				}
			}
			userInGroups = gruppi.toString();
		}
	}

	/** CN del DN di un gruppo ("CN=Radiologi,OU=..." da' "Radiologi") */
	private static String nomeGruppo(String dn) {
		String primo = dn.split("(?<!\\\\),")[0].trim();
		return primo.regionMatches(true, 0, "CN=", 0, 3) ? primo.substring(3).trim() : primo;
	}

	private static long valore(Attributes attr, String nome, long predefinito) throws NamingException {
		Attribute a = attr.get(nome);
		if (a == null || a.get() == null) return predefinito;
		try {
			return Long.parseLong(String.valueOf(a.get()).trim());
		} catch (NumberFormatException e) {
			return predefinito;
		}
	}
}
