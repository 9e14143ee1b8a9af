/*
 * Servlet that sets an HTML content type and hands both GET and POST to autoLoginCheck, passing it
 * the context, the request and the response.
 */
package login;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Login automatico (autoLogin?utente=..&amp;pagina=chiave switch): campi e destinazioni in GES_CONFIG_PAGE, pagina AUTO_LOGIN.
 */
public class autoLogin extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// Set before autoLoginCheck runs, so the content type is in place before anything is
		// written.
		response.setContentType("text/html");
		new autoLoginCheck(getServletContext(), request, response).checkLogin();
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}
}
