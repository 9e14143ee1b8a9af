/*
 * Supplies ServletWithEngine with a new Engine4ServletLoginByDb on each call, built from the
 * servlet context saved at init plus the current request and response.
 */
package calrorio.servlets.login;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.servlets.Engine4Servlet;
import calrorio.servlets.RaltavikServletException;
import calrorio.servlets.ServletWithEngine;

public class ServletLoginByDb extends ServletWithEngine
{
	@Override
	protected Engine4Servlet getServletEngine( HttpServletRequest req, HttpServletResponse resp ) throws RaltavikServletException
	{
		return new Engine4ServletLoginByDb( this.context, req, resp );
	}
}
