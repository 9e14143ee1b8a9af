package obdaTro.management;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Pagine del motore: servletGenerator (KEY_LEGAME, o KEY_GRUPPO per le schede), servletSynthesis (sintesi) e
 * servletRegisters (salvataggio: risponde lo script da eseguire nella pagina).
 */
public class servletGenerator extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		response.setContentType("text/html; charset=ISO-8859-1");
		String url = request.getServletPath();
		if (url.endsWith("Registers"))
			response.getWriter().print(new managementRegisters(getServletContext(), request).registerPage());
		else
			response.getWriter().print((url.endsWith("Synthesis") ? new managementSynthesis(getServletContext(), request, response)
					: new managementGenerator(getServletContext(), request, response)).generatePage());
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		doGet(request, response);
	}
}
