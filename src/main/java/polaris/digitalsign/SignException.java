/*
 * Exception for signing failures that only wraps the causing exception.
 */
package polaris.digitalsign;

import raltavik.lang.RaltavikException;

public final class SignException extends RaltavikException {

	private static final long serialVersionUID = 7317465119442028154L;

	public SignException(final Exception ex) {
		super(ex);
	}

}
