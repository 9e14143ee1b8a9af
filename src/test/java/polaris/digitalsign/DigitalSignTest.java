/*
 * Builds a small certificate authority in memory and checks the signature helpers against it. The
 * class setup starts an in-process LDAP directory on a free loopback port, issues a CA certificate
 * and two user certificates signed by its key, and publishes a signed revocation list that names
 * only the second user's serial. The user certificates carry a distribution point aimed at that
 * directory entry plus OCSP and issuer URIs. The first test can then read names, URLs, CRL status
 * and a locally minted timestamp token, and the second routes OCSP requests through the HTTP proxy
 * properties to a local responder. The static fields are filled once by the setup and read by both
 * tests.
 */
package polaris.digitalsign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.jce.PrincipalUtil;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampTokenGenerator;
import org.bouncycastle.x509.X509V2CRLGenerator;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.Entry;

import ocsp.Responder;
import polaris.digitalsign.utils.OCSPUtils;
import polaris.digitalsign.utils.URLS;

public class DigitalSignTest {
	/**
	 * The CA name is the issuer of every certificate built by generator and of the CRL; the two
	 * URIs are written into the user certificates' access extension and compared back in the first
	 * test.
	 */
	private static final String CA = "CN=CA Test,O=Ospedale,C=IT", OCSP_URL = "http://ocsp.ospedale.it/", CA_URL = "http://ca.ospedale.it/ca.crt";
	/**
	 * Shared by both tests; it must be listening before crlUrl is built, since the URL embeds its
	 * port.
	 */
	private static InMemoryDirectoryServer ldap;
	private static String crlUrl;
	private static KeyPair caKeys;
	/**
	 * Filled in order by certificates(): ca uses serial 1, good and revoked are issued by it with
	 * serials 2 and 3, and only revoked's serial enters the CRL.
	 */
	private static X509Certificate ca, good, revoked;

	@BeforeClass
	public static void certificates() throws Exception {
		// Registers Bouncy Castle so the "BC" provider name passed to every generate call below
		// resolves; without it each signing step would throw.
		Security.addProvider(new BouncyCastleProvider());
		InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("o=ospedale");
		// Schema checking is off so entries can use object classes and binary attributes such as
		// certificateRevocationList without a schema defining them.
		cfg.setSchema(null);
		// Port 0 lets the system pick a free port; the real one is read back after startListening.
		cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
		ldap = new InMemoryDirectoryServer(cfg);
		ldap.startListening();
		// Points at the CA entry and its revocation attribute, with the space in the DN
		// percent-encoded; user() writes this string into each certificate, so it must be set
		// before the user certificates are issued.
		crlUrl = "ldap://127.0.0.1:" + ldap.getListenPort() + "/cn=CA%20Test,o=ospedale?certificateRevocationList";
		caKeys = keys();
		// Subject and issuer are both the CA name and the signature uses the CA's own key, so this
		// certificate is self-signed.
		ca = generator(CA, caKeys, 1).generate(caKeys.getPrivate(), "BC");
		// The subject carries every attribute the first test reads back except an organisational
		// unit, which is why that lookup is expected to give null.
		good = user("CN=Mario Rossi,SERIALNUMBER=IT:RSSMRA70A01H501U,GIVENNAME=Mario,SURNAME=Rossi,O=Ospedale,C=IT", 2);
		revoked = user("CN=Luigi Bianchi,O=Ospedale,C=IT", 3);
		X509V2CRLGenerator crl = new X509V2CRLGenerator();
		crl.setIssuerDN(new X509Name(CA));
		crl.setThisUpdate(new Date());
		// 86400000 ms is one day, so the list stays current for the whole run.
		crl.setNextUpdate(new Date(System.currentTimeMillis() + 86400000L));
		// Only the revoked certificate's serial is listed, so a CRL check of good finds no entry.
		crl.addCRLEntry(revoked.getSerialNumber(), new Date(), CRLReason.keyCompromise);
		crl.setSignatureAlgorithm("SHA256WithRSAEncryption");
		// The root entry has to exist before the CA entry beneath it can be added.
		ldap.add("dn: o=ospedale", "objectClass: organization", "o: ospedale");
		// The CRL is stored DER-encoded in the entry and attribute that crlUrl names.
		ldap.add(new Entry("cn=CA Test,o=ospedale", new Attribute("objectClass", "cRLDistributionPoint"),
				new Attribute("certificateRevocationList", crl.generate(caKeys.getPrivate(), "BC").getEncoded())));
	}

	@AfterClass
	public static void stop() {
		// true also closes client connections still open.
		ldap.shutDown(true);
	}

	/**
	 * A fresh 1024-bit RSA pair per call, so each certificate owner has its own key.
	 */
	private static KeyPair keys() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		return g.generateKeyPair();
	}

	/**
	 * Returns an unsigned generator issued by the CA name, valid from one minute before now to one
	 * day after, so a certificate checked right after issue is already valid; callers add
	 * extensions and sign with the CA key.
	 */
	private static X509V3CertificateGenerator generator(String subject, KeyPair keys, long serial) {
		X509V3CertificateGenerator g = new X509V3CertificateGenerator();
		g.setSerialNumber(BigInteger.valueOf(serial));
		g.setIssuerDN(new X509Name(CA));
		g.setSubjectDN(new X509Name(subject));
		g.setNotBefore(new Date(System.currentTimeMillis() - 60000));
		g.setNotAfter(new Date(System.currentTimeMillis() + 86400000L));
		g.setPublicKey(keys.getPublic());
		g.setSignatureAlgorithm("SHA256WithRSAEncryption");
		return g;
	}

	/**
	 * Issues a CA-signed end-entity certificate with a new key, a CRL distribution point set to
	 * crlUrl and an access extension listing the OCSP URI first and the issuer URI second, an
	 * order the getURLS assertion depends on. It reads the static crlUrl and caKeys, so it works
	 * only after certificates() has set them.
	 */
	private static X509Certificate user(String subject, long serial) throws Exception {
		X509V3CertificateGenerator g = generator(subject, keys(), serial);
		g.addExtension(X509Extensions.CRLDistributionPoints, false, new CRLDistPoint(new DistributionPoint[] { new DistributionPoint(
				new DistributionPointName(new GeneralNames(new GeneralName(GeneralName.uniformResourceIdentifier, crlUrl))), null, null) }));
		ASN1EncodableVector aia = new ASN1EncodableVector();
		aia.add(new AccessDescription(AccessDescription.id_ad_ocsp, new GeneralName(GeneralName.uniformResourceIdentifier, OCSP_URL)));
		aia.add(new AccessDescription(AccessDescription.id_ad_caIssuers, new GeneralName(GeneralName.uniformResourceIdentifier, CA_URL)));
		g.addExtension(X509Extensions.AuthorityInfoAccess, false, new DERSequence(aia));
		return g.generate(caKeys.getPrivate(), "BC");
	}

	@Test
	public void theCertificateFieldsUrlsCrlAndTimeStampAreRead() throws Exception {
		X509Name dn = PrincipalUtil.getSubjectX509Principal(good);
		DNUtils dnu = new DNUtils();
		// The getters' results are joined with '|' so one assertion covers them all; the last one
		// is null because the subject has no OU.
		assertEquals("Mario Rossi|IT:RSSMRA70A01H501U|Mario|Rossi|Ospedale|IT|null", dnu.getCommonName(dn) + "|" + dnu.getSerialNumber(dn) + "|"
				+ dnu.getGivenName(dn) + "|" + dnu.getSurName(dn) + "|" + dnu.getOrganization(dn) + "|" + dnu.getCountryCode(dn) + "|" + dnu.getOrgUnit(dn));
		// This OID returns the OCSP and issuer URIs in the order user() added them.
		assertEquals(Arrays.asList(OCSP_URL, CA_URL), URLS.getURLS(good, "1.3.6.1.5.5.7.1.1"));
		assertEquals(Arrays.asList(crlUrl), URLS.getURLS(good, CRLS.CrlDistributionPointOID));

		// The CRL is fetched through the distribution point URL from the in-memory directory; an
		// unlisted serial gives a null revocation date while a next update date is still reported.
		CRLInfo info = new CRLS().getRevocationInfos(good)[0];
		assertEquals(crlUrl, info.URL);
		assertNotNull(info.nextUpdateDate);
		assertNull(info.revocationDate);
		// The same lookup for the listed serial returns a revocation date.
		assertNotNull(new CRLS().getRevocationInfos(revoked)[0].revocationDate);

		KeyPair tsaKeys = keys();
		X509V3CertificateGenerator g = generator("CN=TSA Test,O=Ospedale,C=IT", tsaKeys, 4);
		// Bouncy Castle's token generator checks for a critical extended key usage of time
		// stamping only and rejects the certificate otherwise.
		g.addExtension(X509Extensions.ExtendedKeyUsage, true, new ExtendedKeyUsage(KeyPurposeId.id_kp_timeStamping));
		X509Certificate tsa = g.generate(caKeys.getPrivate(), "BC");
		TimeStampTokenGenerator tokens = new TimeStampTokenGenerator(tsaKeys.getPrivate(), tsa, TSPAlgorithms.SHA1, "1.2.3.4");
		// Attaching the TSA certificate, together with setCertReq(true) on the request, makes the
		// token carry the certificate whose issuer and subject are asserted below.
		tokens.setCertificatesAndCRLs(CertStore.getInstance("Collection", new CollectionCertStoreParameters(Collections.singleton(tsa)), "BC"));
		TimeStampRequestGenerator request = new TimeStampRequestGenerator();
		request.setCertReq(true);
		// The request carries only this digest of the content, and the token has to return it
		// unchanged.
		byte[] digest = MessageDigest.getInstance("SHA-1").digest("referto".getBytes("UTF-8"));
		// Token serial 1 and the current time as generation time; the token object is passed
		// directly, not its encoding.
		TimeStampInfo ts = new TimeStamp().getTimeStampInfo(tokens.generate(request.generate(TSPAlgorithms.SHA1, digest), BigInteger.ONE, new Date(), "BC"));
		assertArrayEquals(digest, ts.TSPDigest);
		assertEquals(CA + "|CN=TSA Test,O=Ospedale,C=IT", ts.issuer + "|" + ts.subject);
		assertNotNull(ts.TSPDate);
	}

	@Test
	public void theOcspResponderAnswersGoodOrRevokedThroughTheProxySettings() throws Exception {
		// A temporary keystore holding only the CA certificate, written with SignUtils' own
		// password so the OCSP code can open it at the path set below.
		File ks = File.createTempFile("cacerts", ".p12");
		ks.deleteOnExit();
		KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
		// A new store must be initialised with load(null, null) before entries can be set.
		store.load(null, null);
		store.setCertificateEntry("ca", ca);
		try (FileOutputStream out = new FileOutputStream(ks)) {
			store.store(out, SignUtils.ksPWD.toCharArray());
		}
		// A static field, so the path stays set for any later code in the same JVM.
		SignUtils.ksPath = ks.getPath();
		// Gets the CA certificate and key plus the set of serials to answer as revoked, here the
		// single revoked serial.
		Responder responder = new Responder(ca, caKeys.getPrivate(), Collections.singleton(revoked.getSerialNumber()));
		// Requests to the OCSP URI in the certificates go through these HTTP proxy properties to
		// the local responder, so no real host is contacted.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(responder.getPort()));
		try {
			// good has to pass without an exception.
			OCSPUtils.OCSP(good, "smartcard");
			try {
				OCSPUtils.OCSP(revoked, "smartcard");
				fail("revoked certificate accepted");
			} catch (Exception e) {
				// The exact text is asserted, so a failure for another reason does not count as a
				// revocation.
				assertEquals("OCSP status is revoked!", e.getMessage());
			}
		} finally {
			// Cleared in finally so later code in the JVM does not route HTTP through a stopped
			// responder.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			responder.stop();
		}
	}
}
