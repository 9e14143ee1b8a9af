package quariLio;

import raltavik.lang.RaltavikException;

/**
 * Checked exception for the view layer, reusing the RaltavikException wrapping.
 */
public class QuariLioException extends RaltavikException {

    public QuariLioException(Exception ex) {
       super(ex);
    }

    public QuariLioException(String message) {
       // The text is wrapped in a plain Exception so that both constructors hand a cause to the
       // parent.
       super(new Exception(message));
    }
}
