/*
 * Writes the popup listing the operators of an exam's phases. Without a session it prints the
 * session-error page; otherwise CVisOperatori builds the HTML for the session user, with an error
 * logger bound to the user's web connection.
 */
package raltavik.GestioneOperatori;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/** Popup con gli operatori delle fasi di un esame (parametro esame). */
public class SL_GestOperatori extends HttpServlet
{
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		// Passing false creates no new session, so a request whose session has expired gets the
		// error page.
		HttpSession session = request.getSession(false);
		if (session == null)
			out.println(CSessionError.buildHTML());
		else
		{
			CVarContextSession var = new CVarContextSession(session, getServletContext());
			baseUser user = var.getBaseUser();
			try
			{
				CLogError log = new CLogError(user.db.getWebConnection(), request, "SL_GestOperatori", user.login);
				out.println(new CVisOperatori(log).buildHTML(user, request, var.getBaseGlobal(), getServletContext(), session));
			}
			catch (Exception ex)
			{
				// An exception is only printed to the server's error stream; the response is still
				// closed and may be left empty.
				ex.printStackTrace();
			}
		}
		out.close();
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		doGet(request, response);
	}
}
