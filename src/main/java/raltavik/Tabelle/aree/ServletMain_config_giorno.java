/*
 * Forwards every GET to the area table servlet in modify mode, so the area whose iden_are is
 * received is reopened for editing.
 */
package raltavik.Tabelle.aree;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Giorni di apertura dell'area appena inserita (CAreeUpdate): la pagina dell'area in modifica.
 */
public class ServletMain_config_giorno extends HttpServlet
{
	protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		// A missing iden_are becomes the text "null" through String.valueOf, and is still
		// URL-encoded and sent as hidenTab.
		req.getRequestDispatcher("TabAreeServlet?hoperazioneTab=MOD&hidenTab=" + URLEncoder.encode(String.valueOf(req.getParameter("iden_are")), "UTF-8")).forward(req, res);
	}
}
