/*
 * Holds a time-stamp token's digest, time and signer certificate names.
 */
package polaris.digitalsign;

import java.util.Date;

public final class TimeStampInfo {

	byte[] TSPDigest = null;

	Date TSPDate = null;

	String issuer = null;

	String subject = null;
}
