package polaris.digitalsign.utils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Vector;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.x509.X509Extension;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.jce.PrincipalUtil;
import org.bouncycastle.jce.X509Principal;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.ocsp.BasicOCSPResp;
import org.bouncycastle.ocsp.CertificateID;
import org.bouncycastle.ocsp.CertificateStatus;
import org.bouncycastle.ocsp.OCSPException;
import org.bouncycastle.ocsp.OCSPReq;
import org.bouncycastle.ocsp.OCSPReqGenerator;
import org.bouncycastle.ocsp.OCSPResp;
import org.bouncycastle.ocsp.OCSPRespGenerator;
import org.bouncycastle.ocsp.RevokedStatus;
import org.bouncycastle.ocsp.SingleResp;
import org.bouncycastle.ocsp.UnknownStatus;

import polaris.digitalsign.SignUtils;

/*
  Description: Verifies a certificate using OCSP
*/
public final class OCSPUtils {


  public static final void OCSP(X509Certificate certificate, String smartcard_name) throws Exception {
    X509Certificate issuerCertificate = null;
    byte[] requestEncoded;
    HttpURLConnection httpURLConnection;
    OutputStream out;
    BufferedOutputStream bufOut;
    DataOutputStream objOutputStream;
    InputStream in;
    OCSPResp ocspResponse;

    try {
      // Print the authority information access URLs (OCSP, CA issuers) of the certificate
      Object[] url = URLS.getURLS(certificate, "1.3.6.1.5.5.7.1.1").toArray();
      for (int i = 0; i < url.length; i++) {
        System.out.println(url[i]);
      }
    } catch (Exception ee) {
      // The URLs are only printed, a failure is ignored
    }

    try {
      // Get name of the issuer of the CA as to retrieve it from database
      X509Principal identityCA = PrincipalUtil.getIssuerX509Principal(certificate);
      // Get the issuer of the certificate
      issuerCertificate = new SignUtils(smartcard_name).getCACert(identityCA.getName());
    } catch (Exception ee) {
      // The issuer certificate stays null
    }

    requestEncoded = generateOCSPRequest(issuerCertificate, certificate.getSerialNumber()).getEncoded();

    // Connect to OCSP responder
    httpURLConnection = (HttpURLConnection) new URL("http://ocsp.digsigtrust.com:80/").openConnection();
    httpURLConnection.setRequestProperty("Content-Type", "application/ocsp-request");
    httpURLConnection.setRequestProperty("Accept", "application/ocsp-response");
    httpURLConnection.setDoOutput(true);

    // Send request
    out = httpURLConnection.getOutputStream();
    bufOut = new BufferedOutputStream(out);
    objOutputStream = new DataOutputStream(bufOut);
    objOutputStream.write(requestEncoded);
    objOutputStream.flush();
    objOutputStream.close();

    // Check response code
    if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
      throw new Exception("Communication error, can't verify using OCSP");
    }

    // Get the response a input stream to decode
    in = (InputStream)httpURLConnection.getContent();
    ocspResponse = new OCSPResp(in);

    // Check response status
    if (ocspResponse.getStatus() != OCSPRespGenerator.SUCCESSFUL) {
      throw new Exception("OCSP response status is not successful!");
    }
    // Get content of the response
    BasicOCSPResp basic = (BasicOCSPResp)ocspResponse.getResponseObject();
    if (basic == null) {
      throw new Exception("OCSP response is empty!");
    }
    // Check the signature of the response
    if (!isSignedByIssuer(basic, issuerCertificate)) {
      throw new Exception("OCSP response signature is not valid!");
    }
    // Get the single response
    SingleResp[] responses = basic.getResponses();
    if (responses == null || responses.length != 1) {
      throw new Exception("OCSP response is not valid!");
    }
    // Get the status response
    SingleResp resp = responses[0];
    if (resp.getCertID() == null
        || !certificate.getSerialNumber().equals(resp.getCertID().getSerialNumber())) {
      throw new Exception("OCSP response does not match the certificate!");
    }
    Object status = resp.getCertStatus();
    // Validate response with the status get of the certificate
    if (status == CertificateStatus.GOOD) {
      // Good
    } else if (status instanceof RevokedStatus) {
      // Revoked
      throw new Exception("OCSP status is revoked!");
    } else if (status instanceof UnknownStatus) {
      // Unknown
      throw new Exception("OCSP status is unknown!");
    } else {
      throw new Exception("OCSP status is unknown!");
    }
  }

  private static boolean isSignedByIssuer(BasicOCSPResp basic, X509Certificate issuerCert) throws Exception {
    if (issuerCert == null) {
      return false;
    }
    if (basic.verify(issuerCert.getPublicKey(), "BC")) {
      return true;
    }
    // Delegated responder certificate issued by the CA
    X509Certificate[] certs = basic.getCerts("BC");
    if (certs != null) {
      for (int i = 0; i < certs.length; i++) {
        try {
          certs[i].verify(issuerCert.getPublicKey());
          certs[i].checkValidity();
          List eku = certs[i].getExtendedKeyUsage();
          if (eku != null && eku.contains("1.3.6.1.5.5.7.3.9")
              && basic.verify(certs[i].getPublicKey(), "BC")) {
            return true;
          }
        } catch (Exception e) {
          // Try the next certificate
        }
      }
    }
    return false;
  }

  private static final OCSPReq generateOCSPRequest(X509Certificate issuerCert, BigInteger serialNumber) throws OCSPException {
    // Add provider BC
    Security.addProvider(new BouncyCastleProvider());

    // Generate OCSP request
    CertificateID id = new CertificateID(CertificateID.HASH_SHA1, issuerCert, serialNumber);
    OCSPReqGenerator ocspRequestGenerator = new OCSPReqGenerator();
    ocspRequestGenerator.addRequest(id);

    // Add nonce (optional) to the request
    BigInteger nonce = BigInteger.valueOf(System.currentTimeMillis());
    Vector oids = new Vector();
    Vector values = new Vector();

    oids.add(OCSPObjectIdentifiers.id_pkix_ocsp_nonce);
    values.add(new X509Extension(false, new DEROctetString(nonce.toByteArray())));

    ocspRequestGenerator.setRequestExtensions(new X509Extensions(oids, values));
    return ocspRequestGenerator.generate();
  }

}
