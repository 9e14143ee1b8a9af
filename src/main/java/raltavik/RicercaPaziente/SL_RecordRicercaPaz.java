/*
 * Renders the header record of the chosen patient as a WK_RECORD_PAZIENTE worklist page. The
 * patient is selected by the hidWhere parameter, and the page uses a POST form targeting
 * RecordRicercaPaz and the labels of SL_RecordRicercaPaz.
 */
package raltavik.RicercaPaziente;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CVarContextSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * URL RecordRicercaPaz: testata di SL_Visualizza_Esami_Frameset, il paziente scelto da hidWhere (worklist WK_RECORD_PAZIENTE).
 * La sessione la controlla il filtro checkAccount.
 */
public class SL_RecordRicercaPaz extends HttpServlet
{
	protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		response.setContentType("text/html");
		HttpSession session = request.getSession(false);
		baseUser user = new CVarContextSession(session, getServletContext()).getBaseUser();
		try
		{
			// The worklist is built for page 1 with empty hashtables for the two map arguments,
			// and its error logger is bound to the user's web connection under this servlet's
			// name.
			generateWorklist wk = new generateWorklist(user, "WK_RECORD_PAZIENTE", "TIPO_WK", null, new Hashtable(), new Hashtable(), 1, request.getParameter("hidWhere"),
					null, null, "", new CLogError(user.db.getWebConnection(), request, "SL_RecordRicercaPaz", user.login), null, null);
			wk.setNomeTabellaLabel("SL_RecordRicercaPaz");
			wk.setFormPage("form", "RecordRicercaPaz", "", "", "POST");
			wk.creaHeader("titolo", new ArrayList(), new ArrayList(), "");
			response.getWriter().println(wk.creaPagina(getClass().getName(), session, getServletContext(), request));
		}
		catch (Exception ex)
		{
			// On any exception nothing reaches the body, because the page is printed only as the
			// last step.
			ex.printStackTrace();
		}
	}
}
