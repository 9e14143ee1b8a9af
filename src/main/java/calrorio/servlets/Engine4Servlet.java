/*
 * Base for per-request engines: it holds the context, request, response, any existing session and
 * a logger named after the subclass, while subclasses supply work, output and outputSessionError.
 * An expired-session error is reported only when a subclass enables the flag and the request had
 * no session.
 */
package calrorio.servlets;

import raltavik.sql.ElcoLoggerInterface;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.directwebremoting.WebContextFactory;

public abstract class Engine4Servlet
{
	protected final ServletContext context;
	protected final HttpServletRequest request;
	protected final HttpServletResponse response;
	protected HttpSession session;
	protected boolean error_for_expired_session = false;
	protected final ElcoLoggerInterface log;
	
	public boolean setIfErrorForExpiredSession( boolean _is_error )
	{
		this.error_for_expired_session = _is_error;
		return ifExpiredSessionError();
	}

	public boolean ifExpiredSessionError()
	{
		return this.error_for_expired_session && this.session == null;
	}

	public Engine4Servlet( ServletContext _context, HttpServletRequest _req, HttpServletResponse _resp )
	{
		this.context = _context;
		this.request = _req;
		this.response = _resp;
		// Passing false creates no session, so session stays null when the request has none.
		this.session = _req.getSession( false );
		this.log = Logger.getLogger();
	}
	
	public Engine4Servlet()
	{
		// For DWR calls, the current context, request and response come from WebContextFactory.
		this(
				WebContextFactory.get().getServletContext(),
				WebContextFactory.get().getHttpServletRequest(),
				WebContextFactory.get().getHttpServletResponse()
		);
	}
	
	public abstract void work() throws RaltavikServletException;
	
	public abstract void output() throws IOException;
	
	public abstract void outputSessionError() throws IOException;
	
	protected String getBaseUrl()
	{
		StringBuffer url = request.getRequestURL();
		// Keeps the request URL up to its last slash, so a URL ending in /app/hub/call gives one
		// ending in /app/hub.
		return url.substring( 0, url.lastIndexOf( "/" ) );
	}
}
