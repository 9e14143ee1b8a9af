// Stand-in for the maker's it.elco.privacy.exceptions.RichiestaAutorizzazioniException: authorisation to the data must be requested.
package it.elco.privacy.exceptions;

public class RichiestaAutorizzazioniException extends Exception {
	private static final long serialVersionUID = 1L;
}
