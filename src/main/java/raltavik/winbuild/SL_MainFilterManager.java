/*
 * Routes a filter request by its hFilterType parameter. When valore_filtro is present, it first
 * saves that value through CFiltri.update for the user in hWebUserName, then clears the type so
 * the user's filter list is shown again. FLT_STATOESAME prints the page built by
 * CGestioneFiltriStatoEsame. FLT_CDC, FLT_METODICA and FLT_SALA fill a shared head and body, which
 * are then wrapped in an ECS Document. Any other type falls to the user filter worklist. Any
 * exception prints the CSessionError page instead.
 */
package raltavik.winbuild;

import raltavik.a_sql.CDataBaseIX;
import raltavik.a_sql.CFiltri;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classHeadHtmlObject;
import raltavik.util.CVarContextSession;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/** Filtri dell'utente (CGestioneFiltriUtente) e, con hFilterType = CFiltri.FLT_*, la finestra del filtro di quel tipo o, con valore_filtro, il suo salvataggio. */
public class SL_MainFilterManager extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		// The false argument means no new session is created, so an expired session is not
		// silently replaced by an empty one.
		HttpSession session = request.getSession(false);
		ServletContext context = getServletContext();
		try {
			CVarContextSession var = new CVarContextSession(session, context);
			baseUser user = var.getBaseUser();
			baseGlobal global = var.getBaseGlobal();
			CLogError log = new CLogError(user.db.getWebConnection(), request, "SL_MainFilterManager", user.login);
			CClientParam param = new CClientParam(request);
			// String.valueOf turns a missing parameter into the text "null", which matches no FLT_
			// constant. With valore_filtro also set, Integer.parseInt("null") on the next step
			// throws and the request ends in the error page.
			String tipo = String.valueOf(request.getParameter("hFilterType"));
			// Applica di una finestra (applicaFiltro): il valore scelto e' salvato per l'utente della lista, che si rivede
			if (request.getParameter("valore_filtro") != null) {
				new CFiltri(user, Integer.parseInt(context.getInitParameter("TIPODB"))).update(param.getParam("hWebUserName"), Integer.parseInt(tipo), request.getParameter("valore_filtro"));
				// An empty type matches none of the FLT_ strings, so the request falls to the
				// final else and shows the updated filter list.
				tipo = "";
			}
			// This branch prints its own complete page and returns before the shared head and body
			// are built.
			if (tipo.equals(String.valueOf(CFiltri.FLT_STATOESAME))) {
				out.println(new CGestioneFiltriStatoEsame(log, user, param, session, context, request).creaPagina());
				return;
			}
			classHeadHtmlObject head = new classHeadHtmlObject();
			Body body = new Body();
			if (tipo.equals(String.valueOf(CFiltri.FLT_CDC)))
				new CGestFiltroCDC(log).buildHTML(head, body, user, request, global, context, session);
			else if (tipo.equals(String.valueOf(CFiltri.FLT_METODICA)))
				new CGestioneMetodiche(log).buildHTML(head, body, user, request, global, context, session);
			else if (tipo.equals(String.valueOf(CFiltri.FLT_SALA))) {
				// FLT_SALA is the only branch that opens a CDataBaseIX of its own, typed by the
				// TIPODB init parameter, and hands it to CGestioneSale.
				CDataBaseIX db = new CDataBaseIX(user, Integer.parseInt(context.getInitParameter("TIPODB")));
				db.connect();
				new CGestioneSale(log).buildHTML(head, body, user, db, request, global, context, session);
			} else {
				// webuser defaults to hWebUserName, and to the logged-in login when that is empty
				// too. For example, with no webuser and hWebUserName "", the list is built for
				// user.login.
				if (param.getParam("webuser").equals(""))
					param.getParams().put("webuser", param.getParam("hWebUserName").equals("") ? user.login : param.getParam("hWebUserName"));
				out.println(new CGestioneFiltriUtente(log, user, param, session, context, request).crea_worklist());
				return;
			}
			// The body attributes are set after the builder has filled the body. The onLoad
			// handler calls fillLabels with arrayLabelName and arrayLabelValue, so the built page
			// must define those arrays.
			body.addAttribute("class", "body");
			body.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);");
			out.println(new Document().setHead(head).setBody(body).toString());
		} catch (Exception e) {
			// The stack trace goes to the server log only. Every failure, including a non-numeric
			// TIPODB or hFilterType, gives the client the same CSessionError page.
			e.printStackTrace();
			out.println(CSessionError.buildHTML());
		}
	}
}
