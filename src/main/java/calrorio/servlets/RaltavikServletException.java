/*
 * Checked exception used by the servlet engines, with the usual message and cause constructors of
 * Exception.
 */
package calrorio.servlets;

@SuppressWarnings( "serial" )
public class RaltavikServletException extends Exception
{
	public RaltavikServletException()
	{
		super();
	}

	public RaltavikServletException( String message )
	{
		super( message );
	}

	public RaltavikServletException( Throwable cause )
	{
		super( cause );
	}

	public RaltavikServletException( String message, Throwable cause )
	{
		super( message, cause );
	}
}
