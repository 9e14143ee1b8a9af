/*
 * Serves the edit page for the medical mode types. With no existing session it prints the session
 * error page. Otherwise CTabTipoModMed runs insert_update only when registra is present and
 * non-empty, and then writes the mask. Because of that order, the mask reflects the saved values.
 */
package raltavik.Tabelle.tab_tipo_mod_med;

import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Pagina di CTabTipoModMed (WIN_DETT.pagina_edit di T_TIPO_MOD_MED): registra se richiesto, poi la maschera.
 */
public class TabTipoModMedServlet extends HttpServlet
{
	protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		res.setContentType("text/html");
		PrintWriter out = res.getWriter();
		// Passing false avoids creating a fresh session, which would have no user data.
		if (req.getSession(false) == null) {
			out.println(CSessionError.buildHTML());
			return;
		}
		CTabTipoModMed pagina = new CTabTipoModMed(req.getSession(false), getServletContext(), req);
		if (req.getParameter("registra") != null && !req.getParameter("registra").equals(""))
			pagina.insert_update();
		out.println(pagina.creaHtml());
	}

	protected void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		doGet(req, res);
	}
}
