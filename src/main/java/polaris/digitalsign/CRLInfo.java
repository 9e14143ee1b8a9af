/*
 * Holds one CRL lookup's URL, update dates and revocation date, null when unknown.
 */
package polaris.digitalsign;

import java.util.Date;

public final class CRLInfo {

	public String URL = null;

	public Date actualUpdateDate = null;

	public Date nextUpdateDate = null;

	public Date revocationDate = null;

}
