// Stand-in for the OCSP responder at the fixed address of polaris.digitalsign.utils.OCSPUtils (http://ocsp.digsigtrust.com:80/):
// a local HTTP server answering for one CA, reached as the JVM's HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=getPort()).
package ocsp;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Set;

import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.ocsp.BasicOCSPRespGenerator;
import org.bouncycastle.ocsp.CertificateID;
import org.bouncycastle.ocsp.CertificateStatus;
import org.bouncycastle.ocsp.OCSPReq;
import org.bouncycastle.ocsp.OCSPRespGenerator;
import org.bouncycastle.ocsp.Req;
import org.bouncycastle.ocsp.RevokedStatus;
import org.bouncycastle.ocsp.UnknownStatus;

import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpServer;

/** Each request's certificates: revoked if their serial is in the set, unknown if another CA issued them, else good; signed by the CA (provider BC). */
public final class Responder {
	private final HttpServer server;

	public Responder(X509Certificate ca, PrivateKey caKey, Set<BigInteger> revoked) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", x -> {
			byte[] r;
			try {
				BasicOCSPRespGenerator g = new BasicOCSPRespGenerator(ca.getPublicKey());
				for (Req q : new OCSPReq(ByteStreams.toByteArray(x.getRequestBody())).getRequestList()) {
					CertificateID id = q.getCertID();
					g.addResponse(id, !id.matchesIssuer(ca, "BC") ? new UnknownStatus()
							: revoked.contains(id.getSerialNumber()) ? new RevokedStatus(new Date(), CRLReason.keyCompromise) : CertificateStatus.GOOD);
				}
				r = new OCSPRespGenerator().generate(OCSPRespGenerator.SUCCESSFUL, g.generate("SHA256WithRSA", caKey, null, new Date(), "BC")).getEncoded();
			} catch (Exception e) {
				r = new byte[0];
			}
			x.getResponseHeaders().set("Content-Type", "application/ocsp-response");
			x.sendResponseHeaders(r.length > 0 ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_BAD_REQUEST, r.length > 0 ? r.length : -1);
			try (OutputStream o = x.getResponseBody()) {
				o.write(r);
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
