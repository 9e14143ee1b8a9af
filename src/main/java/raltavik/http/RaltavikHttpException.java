/*
 * Exception for the HTTP layer; the message-only constructor wraps the text in a plain Exception
 * before handing it to RaltavikException.
 */
package raltavik.http;

import raltavik.lang.RaltavikException;

public class RaltavikHttpException extends RaltavikException
{

    public RaltavikHttpException(Exception e)
    {
        super(e);
    }

    public RaltavikHttpException(String msg)
    {
        super(new Exception(msg));
    }
}
