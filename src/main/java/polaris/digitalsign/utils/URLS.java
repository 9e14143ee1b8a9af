package polaris.digitalsign.utils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

/*
  Description: Get the URL provided in X509Certificate (using asn1 format)
*/
public final class URLS {


  // Get the URL found in OID certicate
  public static final Vector<String> getURLS(X509Certificate cert, String oid) throws CertificateParsingException {
    DEROctetString extValue;
    DERObject derExtValue;
    try {
      // Get bytes of oid to DER OCTET STRING
      byte[] byteValue = cert.getExtensionValue(oid);
      ASN1InputStream oct = new ASN1InputStream(new ByteArrayInputStream(byteValue));
      extValue = (DEROctetString)oct.readObject();

      // Get DERObject from DER OCTET STRING
      // Generate ASN1InputStream from extValue
      oct = new ASN1InputStream(new ByteArrayInputStream(extValue.getOctets()));
      derExtValue = oct.readObject();
      // Get urls
      return getDERValue(derExtValue);
    } catch (Exception ex) {
      throw new CertificateParsingException(ex.toString());
    }
  }

  /* Get a Vector that contains a DERObject and also every child of that object */
  private static final Vector<String> getDERValue(DERObject derObject) {
    if (derObject instanceof DERSequence) {
      // If DERObject is a DERSequence, loop and discover the children of the
      // actual DERObject
      Vector<String> derObjSet = null;
      derObjSet = new Vector<String>();
      Enumeration e = ((DERSequence)derObject).getObjects();

      // Loop the DERSequence to discover child objects (if has)
      while (e.hasMoreElements()) {
        Vector z = getDERValue((DERObject)e.nextElement());
        if (z != null) {
          derObjSet.addAll(z);
        }
      }
      return derObjSet;
    } else if (derObject instanceof DERTaggedObject) {
      // If DERObject is a DERTaggedObject, to get the String value from it
      DERTaggedObject dotag = (DERTaggedObject)derObject;
      String str = null;

      // An explicit, non-empty tag wraps another object to be explored
      if (dotag.isExplicit() && !dotag.isEmpty()) {
        return getDERValue(dotag.getObject());
      } else {
        // Take DERObject converted to DEROctetString as to get the String
        DEROctetString derOCTECTString = (DEROctetString)dotag.getObject();
        str = new String(derOCTECTString.getOctets());
      }
      // Generate new Vector and add the string value of the octect associated
      Vector<String> derObjSet = new Vector<String>();
      derObjSet.add(str);
      return derObjSet;
    } else {
      // Unknown DERObject
      return null;
    }
  }
}
