/*
 * Reads the digest, generation time, and the signing certificate's issuer and subject from a
 * time-stamp token into a TimeStampInfo.
 */
package polaris.digitalsign;

import java.security.cert.CertStore;
import java.security.cert.X509Certificate;
import java.util.Collection;

import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.jce.PrincipalUtil;
import org.bouncycastle.jce.X509Principal;
import org.bouncycastle.tsp.TimeStampToken;

public final class TimeStamp {

	public static final String TimeStampOID = "1.2.840.113549.1.9.16.1.4";

	public TimeStamp() {
    super();
  }
  public CMSSignedData addTimeStampToSignedData(String param, CMSSignedData dati) {
    return null;
  }

  public TimeStampInfo getTimeStampInfo(TimeStampToken tstoken) {
    TimeStampInfo info = new TimeStampInfo();
    try {
      info.TSPDigest = tstoken.getTimeStampInfo().getMessageImprintDigest();
      info.TSPDate = tstoken.getTimeStampInfo().getGenTime();
      // Certificates are read through the provider registered as "BC", and the token's signer ID
      // selects the signing certificate. If none matches, next() throws, and like every failure
      // here it is rethrown as IllegalStateException.
      CertStore certs = tstoken.getCertificatesAndCRLs("Collection", "BC");
      Collection certcoll = certs.getCertificates(tstoken.getSID());

      X509Certificate tspcert = (X509Certificate) certcoll.iterator().next();
      X509Principal issuerP = PrincipalUtil.getIssuerX509Principal(tspcert);

      info.issuer = issuerP.getName();

      X509Principal subjectP = PrincipalUtil.getSubjectX509Principal(tspcert);
      info.subject = subjectP.getName();
    } catch (Exception ex) { throw new IllegalStateException(ex); }
		return info;
  }
}
