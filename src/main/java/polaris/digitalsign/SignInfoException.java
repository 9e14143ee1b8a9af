/*
 * Exception for signature validation failures, carrying a numeric status and an error text.
 */
package polaris.digitalsign;

import raltavik.lang.RaltavikException;

public final class SignInfoException extends RaltavikException {

	private static final long serialVersionUID = 8323499462247167591L;

	/**
	 * The wrapping constructor leaves status at -5 with the generic error text.
	 */
	public int status = -5;

	public String error = "Error can't validate sign";

	public SignInfoException(final Exception ex) {
		super(ex);
	}

	public SignInfoException(final int stmsg, final String msg) {
		super(msg);
		this.status = stmsg;
		this.error = msg;
	}

}
