/*
 * Extracts single attribute values, such as common name or email, from a BouncyCastle X509Name by
 * looking up the attribute's OID.
 */
package polaris.digitalsign;

import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.x509.X509Name;

public class DNUtils {

	public String getCommonName(final X509Name param) {
		return getDNPart(param, X509Name.CN);
	}

	public String getOrgUnit(final X509Name param) {
		return getDNPart(param, X509Name.OU);
	}

	public String getOrganization(final X509Name param) {
		return getDNPart(param, X509Name.O);
	}

	public String getLocality(final X509Name param) {
		return getDNPart(param, X509Name.L);
	}

	public String getState(final X509Name param) {
		return getDNPart(param, X509Name.ST);
	}

	public String getCountryCode(final X509Name param) {
		return getDNPart(param, X509Name.C);
	}

	public String getEmail(final X509Name param) {
		return getDNPart(param, X509Name.E);
	}

	public String getGivenName(final X509Name param) {
		return getDNPart(param, X509Name.GIVENNAME);
	}

	public String getSurName(final X509Name param) {
		return getDNPart(param, X509Name.SURNAME);
	}

	public String getSerialNumber(final X509Name param) {
		return getDNPart(param, X509Name.SN);
	}

	public String getDNQualifier(final X509Name param) {
		return getDNPart(param, X509Name.DN_QUALIFIER);
	}

	/**
	 * The name's OID and value lists are parallel, so the index of the first matching OID selects
	 * the value. With repeated attributes, such as two OU entries, only the first is returned; an
	 * absent attribute yields null.
	 */
	private String getDNPart(final X509Name name, final DERObjectIdentifier oid) {
		int index = name.getOIDs().indexOf(oid);
		if (index >= 0)
			return (String) name.getValues().get(index);
		return null;
	}

}
