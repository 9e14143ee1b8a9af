/*
 * A servlet filter that asks checkAccountFilterEngine for a label on each request. An empty label
 * lets the request through. Any other label replaces the page with an error page: the label
 * becomes the id of the message element, and the label texts are read through a temporary web
 * connection.
 */
package talreLio;

import lanleVan.classJsObject;

import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.Utils;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Controllo di sessione e doppia login sulle pagine (checkAccountFilterEngine): se non passa, al posto della pagina
 * mostra quella d'errore con la label restituita (testi in LINGUE, origine checkAccountFilter).
 */
public class checkAccountFilter implements Filter {

	private FilterConfig filterConfig = null;

	public void init(FilterConfig filterConfig) {
		// The config is kept because a new checkAccountFilterEngine is built with it on every
		// request.
		this.filterConfig = filterConfig;
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		String label = new checkAccountFilterEngine(request, response, filterConfig).getNextPage();
		// An empty label is the only case that continues the chain; any other value ends the
		// request here.
		if (label.equals("")) {
			chain.doFilter(request, response);
			return;
		}
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		// The label returned by the engine becomes the id of the message element, and fillLabels
		// fills it and lblAvvertimento on load. The typeof guard keeps the page free of script
		// errors when getLabels returned "".
		out.print("<html><head><link href='std/css/errorMsg.css' type='text/css' rel='stylesheet'>"
				+ "<script type='text/javascript' src='std/jscript/label.js'></script>\n" + getLabels() + "</head>"
				+ "<body onLoad=\"if (typeof arrayLabelName != 'undefined') fillLabels(arrayLabelName, arrayLabelValue);\">"
				+ "<table class='classErrorTable'><tr class='titolo'><td><label id='lblAvvertimento'></label></td></tr>"
				+ "<tr class='information'><td><label id='" + label + "'></label></td></tr></table></body></html>");
		// Closing the writer commits the error page, so nothing further can be written to this
		// response.
		out.close();
	}

	private String getLabels() {
		Connection conn = null;
		try {
			conn = Utils.getTemporaryWebConnection();
			// Labels are looked up under the class's simple name, checkAccountFilter, in language
			// IT.
			return new classJsObject().getArrayLabel(getClass().getSimpleName(), conn, "IT");
		} catch (Exception e) {
			new ElcoLoggerImpl(checkAccountFilter.class).error(e);
			// A lookup failure is logged and yields an empty string, so the error page still
			// appears, only with blank labels.
			return "";
		} finally {
			try {
				// The temporary connection is returned on every path; errors raised while closing
				// it are ignored.
				Utils.closeTemporaryConnection(conn);
			} catch (Exception e) {
			}
		}
	}

	public void destroy() {
	}
}
