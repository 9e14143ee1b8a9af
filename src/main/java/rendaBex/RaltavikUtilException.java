/*
 * Exception type that wraps a given cause or a plain message in the parent library exception.
 */
package rendaBex;

import raltavik.lang.RaltavikException;

public class RaltavikUtilException extends raltavik.lang.RaltavikException {
	public RaltavikUtilException(Exception et) {
		super (et);
	}
	public RaltavikUtilException(String strMessage) {
		super(new Exception(strMessage));
	}
	public RaltavikUtilException(Object oException, String strMessage) {
		// The prefix is the object's class name plus CRLF, so a null object throws
		// NullPointerException here.
		this(oException.getClass().getName() +"\r\n"+strMessage);
	}
}
