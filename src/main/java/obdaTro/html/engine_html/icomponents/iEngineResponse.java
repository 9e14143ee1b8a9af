/*
 * Contract for components that hold a servlet HttpServletResponse, through a setter and a getter.
 */
package obdaTro.html.engine_html.icomponents;

import javax.servlet.http.HttpServletResponse;

public interface iEngineResponse
{
	public void setHTTPResponse(HttpServletResponse response);
	
	public HttpServletResponse getHTTPResponse();
}
