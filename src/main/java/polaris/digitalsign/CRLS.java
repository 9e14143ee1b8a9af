/*
 * Checks a certificate's revocation status against the CRLs named in its CRL distribution points
 * extension. getCrlDistributionPoint unwraps the extension's DER bytes, and getDERValue flattens
 * the decoded structure into a list of URL strings. getRevocationInfos then fetches each CRL by
 * anonymous LDAP lookup, parses it and records its dates in one CRLInfo per URL. Failures are
 * absorbed rather than thrown, so missing data shows up as null fields or a null result.
 */
package polaris.digitalsign;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.directory.Attribute;
import javax.naming.directory.InitialDirContext;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public final class CRLS  {

	public static final String CrlDistributionPointOID = "2.5.29.31";

	public CRLS() {
    super();
	}

    /**
     * Returns null when the certificate has no distribution point extension or it can't be
     * decoded, because that exception is caught below before the array exists. Otherwise the array
     * has one entry per URL, in extension order, each with its URL set even if the lookup fails.
     */
    public CRLInfo[] getRevocationInfos(final X509Certificate cert) {
    	X509CRL crl = null;
    	CertificateFactory cf = null;
    	InputStream inStream = null;
    	byte[] crlbyte = null;
    	Object oggetti[] = null;
    	CRLInfo crlinfo[] = null;
    	Attribute v = null;
    	try {
    		cf = CertificateFactory.getInstance("X.509");
    		Vector crlUrls = getCrlDistributionPoint(cert);
    		oggetti = crlUrls.toArray();
    		Hashtable env = new Hashtable();
        	env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        	env.put(Context.SECURITY_AUTHENTICATION, "none");
    		crlinfo = new CRLInfo[oggetti.length];
      		for (int a = 0; a < oggetti.length; a++) {
        		crlinfo[a] = new CRLInfo();
        		crlinfo[a].URL = (String) oggetti[a];
        		// The environment table is shared across iterations; only the provider URL is
        		// replaced for each point.
        		env.put(Context.PROVIDER_URL, crlinfo[a].URL);
        		try {
        			InitialDirContext ctx = new InitialDirContext(env);
        			try {
        				v = ctx.getAttributes("").get("certificaterevocationlist");
        			} finally {
        				ctx.close();
        			}
        			if (v != null) {
        				crlbyte = (byte[]) v.get();
        			} else {
        				crlbyte = null;
        			}
        			// An entry without a CRL attribute keeps only its URL and null dates.
        			if (crlbyte == null || crlbyte.length == 0) {
        				continue;
        			}

        			 try {
        				 inStream = new ByteArrayInputStream(crlbyte);
        				 crl = (X509CRL) cf.generateCRL(inStream);
        				 inStream.close();
        				 inStream = null;
        				 crlinfo[a].actualUpdateDate = crl.getThisUpdate();
        				 crlinfo[a].nextUpdateDate = crl.getNextUpdate();

        				 // revocationDate stays null unless the certificate is listed, so a
        				 // non-null value marks revocation.
        				 if (crl.isRevoked(cert)) {
        					 crlinfo[a].revocationDate = crl.getRevokedCertificate(cert).getRevocationDate();
        				 }
        			 } catch (Exception x0) {
        				 crlinfo[a].actualUpdateDate = null;
        				 crlinfo[a].nextUpdateDate = null;
        			 }

        		 } catch (Exception ex1) {
        			 inStream = null;
        		 }
        	}
    	} catch (Exception ex) {
    		crl = null;
        }
    	return crlinfo;
    }


    private Vector getCrlDistributionPoint(final X509Certificate cert) throws CertificateParsingException {
    	try {
    		// The extension value is an OCTET STRING wrapping the DER encoding, so it is decoded
    		// twice: first to the octet string, then to its contents. A missing extension makes
    		// the decode fail, and every error becomes a CertificateParsingException.
    		byte[] crldpExt = cert.getExtensionValue(CrlDistributionPointOID);
    		DEROctetString oct = (DEROctetString) (new ASN1InputStream(new ByteArrayInputStream(crldpExt)).readObject());
    		byte[] octets = oct.getOctets();
    		ASN1InputStream oAsnInStream = new ASN1InputStream(new ByteArrayInputStream(octets));
    		DERObject derObj = oAsnInStream.readObject();
    		Vector points = getDERValue(derObj);
    		return points;
    	} catch (java.lang.Exception e) {
    		throw new CertificateParsingException(e.toString());
    	}
    }

    /**
     * Recursively flattens the structure. Sequences concatenate their children's results, and
     * explicit non-empty tagged objects recurse into their content. Any other tagged object is
     * read as an octet string whose bytes become one string in the platform charset. Other types
     * yield null, which the caller skips.
     */
    private Vector getDERValue(final DERObject derObject) {
    	if (derObject instanceof DERSequence) {
    		Vector v = new Vector();
      	Enumeration enums;
      	enums = ((DERSequence) derObject).getObjects();
      	while (enums.hasMoreElements()) {
        		DERObject oX = null;
        		oX = (DERObject) enums.nextElement();
       			Vector temp = getDERValue(oX);
        		if (temp != null)
          			v.addAll(temp);
      		}
      		return v;
      	} else if (derObject instanceof DERTaggedObject) {
    		DERTaggedObject derTagObj = (DERTaggedObject) derObject;
    		if (derTagObj.isExplicit() && !derTagObj.isEmpty()) {
      			return getDERValue(derTagObj.getObject());
    		} else {
      			DEROctetString derStr = (DEROctetString) derTagObj.getObject();
      			String str = new String(derStr.getOctets());
      			Vector v = new Vector();
      			v.add(str);
      			return v;
    		}
      	} else {
    		return null;
    	}
    }

}
