/*
 * Engine built from the current DWR web context, whose work, output and session-error output all
 * do nothing, leaving only the fields set by the parent constructor.
 */
package calrorio.servlets.polaris;

import java.io.IOException;

import calrorio.servlets.RaltavikServletException;

public class Engine4ServletPolarisAjax extends Engine4ServletPolaris {
	public Engine4ServletPolarisAjax() throws RaltavikServletException {
		super();
	}
	
	public void output() throws IOException {
	}

	public void outputSessionError() throws IOException {
	}

	public void work() throws RaltavikServletException {
	}
}
