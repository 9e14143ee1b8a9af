/*
 * Overrides service, so every HTTP method is handled the same way: it writes, as ISO-8859-1 HTML,
 * the markup returned by draw of a new gesVisualCartelle built for this request.
 */
package lorvavik.visualizzatoreCartelle;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** URL servletVisualCartelle: il visualizzatore cartelle (gesVisualCartelle), aperto dal menu. */
public class servletVisualCartelle extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
		response.setContentType("text/html; charset=ISO-8859-1");
		response.getWriter().print(new gesVisualCartelle(getServletContext(), request).draw());
	}
}
