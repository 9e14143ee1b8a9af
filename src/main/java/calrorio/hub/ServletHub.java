/*
 * Servlet whose engine is a new HubEngine for each request, given the servlet context;
 * ServletWithEngine then runs and outputs it.
 */
package calrorio.hub;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.servlets.Engine4Servlet;
import calrorio.servlets.RaltavikServletException;
import calrorio.servlets.ServletWithEngine;

public class ServletHub extends ServletWithEngine
{
	public ServletHub()
	{
	}

	@Override
	protected Engine4Servlet getServletEngine( HttpServletRequest req, HttpServletResponse resp ) throws RaltavikServletException
	{
		return new HubEngine( this.context, req, resp );
	}

	
}
