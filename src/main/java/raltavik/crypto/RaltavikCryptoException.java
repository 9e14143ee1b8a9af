/*
 * Wraps a failure in password encryption or decryption as an application exception.
 */
package raltavik.crypto;

import raltavik.lang.RaltavikException;

public class RaltavikCryptoException extends RaltavikException
{

private static final long serialVersionUID = -3598421775093310562L;

public RaltavikCryptoException(Exception e)
{
super(e);
}

}
