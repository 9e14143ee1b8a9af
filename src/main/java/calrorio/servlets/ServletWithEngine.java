package calrorio.servlets;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base class for servlets that delegate each request to an Engine4Servlet:
 * the engine does its work and then writes its output, or writes a session
 * error when the session has expired and the engine requires one.
 */
public abstract class ServletWithEngine extends ServletBase
{
	
	/*
	 * (non-Javadoc)
	 * @see calrorio.servlets.ServletBase#processRequest(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected final void processRequest( HttpServletRequest req, HttpServletResponse resp ) throws IOException
	{
		try
		{
			Engine4Servlet engine_obj = getServletEngine( req, resp );	
			if( engine_obj.ifExpiredSessionError() )
			{
				engine_obj.outputSessionError();
				return;
			}
			engine_obj.work();
			if( engine_obj.ifExpiredSessionError() )
			{
				engine_obj.outputSessionError();
				return;
			}
			engine_obj.output();
		}
		catch( RaltavikServletException e )
		{
			e.printStackTrace();
			if( !resp.isCommitted() )
				resp.sendError( HttpServletResponse.SC_INTERNAL_SERVER_ERROR );
			return;
		}
		
	}
	
	protected abstract Engine4Servlet getServletEngine( HttpServletRequest _request, HttpServletResponse _response ) throws RaltavikServletException;
	
}
