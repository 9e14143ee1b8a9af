/*
 * Abstract base for servlets whose GET and POST share one handler: init keeps the servlet context
 * for subclasses, and both HTTP methods pass the request and response unchanged to the subclass's
 * processRequest.
 */
package calrorio.servlets;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base servlet: GET and POST both go to processRequest.
 */
@SuppressWarnings( "serial" )
public abstract class ServletBase extends HttpServlet
{
	/**
	 * Set in init, so it is null until the container has initialized the servlet; subclasses read
	 * it while handling requests.
	 */
	protected ServletContext context;

	@Override
	public void init( ServletConfig config ) throws ServletException
	{
		super.init( config );
		this.context = config.getServletContext();
	}

	@Override
	protected void doGet( HttpServletRequest req, HttpServletResponse resp ) throws ServletException, IOException
	{
		processRequest( req, resp );
	}

	@Override
	protected void doPost( HttpServletRequest req, HttpServletResponse resp ) throws ServletException, IOException
	{
		processRequest( req, resp );
	}

	protected abstract void processRequest( HttpServletRequest req, HttpServletResponse resp ) throws ServletException, IOException;
}
