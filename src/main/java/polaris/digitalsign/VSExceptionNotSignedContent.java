/*
 * Exception named for unsigned content; it only wraps the causing exception.
 */
package polaris.digitalsign;

import raltavik.lang.RaltavikException;

public final class VSExceptionNotSignedContent extends RaltavikException {

	private static final long serialVersionUID = -4412583569071390387L;

	public VSExceptionNotSignedContent(final Exception ex) {
		super(ex);
	}

}
