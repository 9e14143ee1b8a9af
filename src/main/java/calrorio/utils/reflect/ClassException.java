/*
 * Checked exception that ClassUtils throws, wrapping each reflection failure with a message and
 * its cause.
 */
package calrorio.utils.reflect;

public class ClassException extends Exception {
	public ClassException() {
		super();
	}

	public ClassException(String message) {
		super(message);
	}

	public ClassException(String message, Throwable cause) {
		super(message, cause);
	}

	public ClassException(Throwable cause) {
		super(cause);
	}
}
