/*
 * Warehouse-module exception that passes its message to RaltavikException.
 */
package raltavik.GesMagazzino.exception;

import raltavik.lang.RaltavikException;

public class MagazzinoException extends RaltavikException {
    
    public MagazzinoException(String message) {
        super(message);
    }
    
}
