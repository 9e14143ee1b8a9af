/*
 * Runs XSLT transformations on XML input and returns the result as bytes. xml2xml writes the
 * transformed stream directly, while xml2pdf feeds the transformation's SAX events into an Apache
 * FOP renderer that produces PDF. Every variant builds a fresh transformer through getTransformer
 * and collects the output in an in-memory buffer. Any failure becomes a PolarisUtilsXmlException.
 */
package calrorio.utils.xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;

public class Xsl {

	public static byte[] xml2pdf(byte[] xml, byte[] xsl) throws PolarisUtilsXmlException {
		return xml2pdf(new ByteArrayInputStream(xml), new ByteArrayInputStream(xsl));
	}

	public static byte[] xml2pdf(InputStream xml, InputStream xsl) throws PolarisUtilsXmlException {

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		Source src = new StreamSource(xml);
		try {
			Result res = getResult(stream);
			Transformer transformer = getTransformer(xsl);
			transformer.transform(src, res);

		} catch (Exception e) {
			throw new PolarisUtilsXmlException(e);
		}

		return stream.toByteArray();
	}

	public static byte[] xml2xml(InputStream xml, InputStream xsl) throws PolarisUtilsXmlException {

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		Source src = new StreamSource(xml);
		try {
			StreamResult res = new StreamResult(stream);
			Transformer transformer = getTransformer(xsl);
			transformer.transform(src, res);

		} catch (Exception e) {
			throw new PolarisUtilsXmlException(e);
		}

		return stream.toByteArray();
	}

	public static byte[] xml2pdf(byte[] xml) throws PolarisUtilsXmlException {
		return xml2pdf(new ByteArrayInputStream(xml));
	}

	public static byte[] xml2pdf(InputStream xml) throws PolarisUtilsXmlException {
		// With no stylesheet the transformer is an identity copy, so the input must already be
		// XSL-FO for FOP to render it.
		return xml2pdf(xml, null);
	}


	protected static Transformer getTransformer(InputStream xsl) throws TransformerException {
		TransformerFactory tFactory = TransformerFactory.newInstance();
		Transformer transformer;
		if (xsl != null) {
			Source srcXsl = new StreamSource(xsl);
			transformer = tFactory.newTransformer(srcXsl);
		} else {
			transformer = tFactory.newTransformer();
		}
		// Sets a stylesheet parameter named versionParam on both stylesheet and identity
		// transformers; a stylesheet that does not declare it ignores it.
		transformer.setParameter("versionParam", "2.0");

		return transformer;
	}

	protected static Transformer getTransformer() throws TransformerException {
		return  getTransformer(null);
	}

	protected static Result getResult(OutputStream stream) throws FOPException  {

		FopFactory fopFactory = FopFactory.newInstance();
		// The FOP instance writes PDF into the given stream as it consumes the SAX events
		// delivered through its default handler.
		Fop fop = fopFactory.newFop("application/pdf", fopFactory.newFOUserAgent(), stream);

		return new SAXResult(fop.getDefaultHandler());
	}
}
