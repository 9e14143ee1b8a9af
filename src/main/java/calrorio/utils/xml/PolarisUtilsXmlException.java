/*
 * Checked exception that Xsl throws, wrapping any failure while transforming or rendering XML.
 */
package calrorio.utils.xml;

public class PolarisUtilsXmlException extends Exception {

	public PolarisUtilsXmlException() {
		super();
	}

	public PolarisUtilsXmlException(String message) {
		super(message);
	}

	public PolarisUtilsXmlException(Throwable cause) {
		super(cause);
	}

	public PolarisUtilsXmlException(String message, Throwable cause) {
		super(message, cause);
	}
}
