/*
 * Finds a trusted CA certificate by distinguished name in a keystore file whose path is set
 * through the static ksPath field.
 */
package polaris.digitalsign;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import org.bouncycastle.jce.PrincipalUtil;
import org.bouncycastle.jce.X509Principal;

public final class SignUtils {

	public static String ksPath;

	static final String ksPWD = "KEYSTORE_PASSWORD";

	public static String CAcertsURL = "http://www.cnipa.gov.it/site/_files/lista%20dei%20certificati.html";

	/** smart card del certificato da verificare */
	private String smartcard = null;

	public SignUtils() {
    super();
	}

	/**
	 * The smart card name appears only in error messages.
	 */
	public SignUtils(String smartcard_name) {
		this.smartcard = smartcard_name;
	}

	/** Certificato della CA con il DN dato, letto dal keystore delle CA fidate (ksPath). */
	public X509Certificate getCACert(String issuerDN) throws GeneralSecurityException, IOException {
		// ksPath must be set before any call. The keystore, of the platform default type, is
		// reloaded from that file on every call. The DN string is parsed into an X509Principal and
		// compared with each certificate's subject principal. The first match in alias enumeration
		// order is returned, and no match raises GeneralSecurityException.
		if (ksPath == null)
			throw new IOException("Keystore delle CA non configurato (smart card " + smartcard + ")");
		KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
		InputStream in = new FileInputStream(ksPath);
		try {
			ks.load(in, ksPWD.toCharArray());
		} finally {
			in.close();
		}
		X509Principal dn = new X509Principal(issuerDN);
		for (Enumeration<String> al = ks.aliases(); al.hasMoreElements();) {
			Certificate c = ks.getCertificate(al.nextElement());
			if (c instanceof X509Certificate && PrincipalUtil.getSubjectX509Principal((X509Certificate) c).equals(dn))
				return (X509Certificate) c;
		}
		throw new GeneralSecurityException("CA " + issuerDN + " non trovata (smart card " + smartcard + ")");
	}
}
