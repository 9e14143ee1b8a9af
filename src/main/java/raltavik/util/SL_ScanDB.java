/*
 * Answers the scan window. For an allowed table named in myproc, it selects the rows whose
 * upper-cased DESCR starts with myric. It writes their IDEN, TIPO and DESCR into three JavaScript
 * arrays in the page head, and lists each DESCR as a row that calls scegli_per with its position
 * when clicked. Without a session it prints the session error page. A table outside TABELLE, or
 * any error, prints a one-line text message instead.
 */
package raltavik.util;

import generic.utility.html.HeaderUtils;

import lanleVan.classJsObject;

import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;
import raltavik.winbuild.CSessionError;

import rendaBex.classStringUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * Finestra di scelta (scanDB): le righe della tabella myproc, una di TABELLE, la cui descrizione inizia per
 * myric; la riga cliccata passa all'opener (scegli_per in utenti.js). mywhere, SQL del client, non e' usato.
 */
public class SL_ScanDB extends HttpServlet
{
	/** le tabelle che la finestra elenca: ognuna ha IDEN, TIPO e DESCR */
	private static final List<String> TABELLE = Arrays.asList("TAB_PER");

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		HttpSession session = request.getSession(false);
		// Upper-cased before the check, so "tab_per" matches "TAB_PER".
		String myproc = classStringUtil.checkNull(request.getParameter("myproc")).toUpperCase();
		if (session == null)
			out.println(CSessionError.buildHTML());
		else if (!TABELLE.contains(myproc))
			out.println(getClass().getName() + " myproc: tabella non ammessa");
		else
		{
			baseUser user = new CVarContextSession(session, getServletContext()).getBaseUser();
			// The table name goes into the SQL text, which is why only names in TABELLE reach this
			// line; the search text is bound as a parameter.
			String query = "SELECT * FROM " + myproc + " WHERE UPPER(DESCR) LIKE ? ORDER BY DESCR";
			// Scroll-insensitive so the same result set can be read by the three creaArrayJS calls
			// and then rewound for the rows; try-with-resources closes the statement on every
			// path.
			try (PreparedStatement ps = user.db.getDataConnection().prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY))
			{
				// Prefix match: myric "ab" becomes "AB%" and is compared with UPPER(DESCR); an
				// empty myric gives "%", which matches every non-null DESCR.
				ps.setString(1, classStringUtil.checkNull(request.getParameter("myric")).toUpperCase() + "%");
				ResultSet rs = ps.executeQuery();
				classJsObject js = new classJsObject();
				Document doc = new Document().setHead(HeaderUtils.createHeadWithIncludes(getClass().getName(), session));
				doc.appendHead(js.getArrayLabel("SL_ScanDB", user) + js.creaArrayJS(rs, "IDEN", "array_iden")
					+ js.creaArrayJS(rs, "TIPO", "array_tipo") + js.creaArrayJS(rs, "DESCR", "array_descr"));
				classDataTable tabella = new classDataTable("classDataEntryTable");
				// Rewinds after the array building, which read the result set, so the table starts
				// again from the first row.
				rs.beforeFirst();
				// i counts rows from zero in ORDER BY DESCR order and is the index passed to
				// scegli_per.
				for (int i = 0; rs.next(); i++)
				{
					classRowDataTable riga = new classRowDataTable("", new classColDataTable("TD", "", classStringUtil.checkNull(rs.getString("DESCR"))));
					riga.addAttribute("onClick", "javascript:scegli_per(" + i + ");");
					tabella.addRow(riga);
				}
				classTabHeaderFooter footer = new classTabHeaderFooter("&nbsp;");
				footer.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
				footer.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "").toString());
				Body body = new Body();
				body.addAttribute("class", "body");
				body.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);");
				body.addElement(new classTabHeaderFooter(new classLabelHtmlObject("", "", "titolo")).toString());
				// If the table has no rows, the nessun_risultato label takes its place.
				body.addElement(tabella.getElementsNum() > 0 ? tabella.toString() : new classLabelHtmlObject("", "", "nessun_risultato").toString());
				body.addElement(footer.toString());
				out.println(doc.setBody(body).toString());
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				// Errors are written to the page as plain text with the class name and message.
				out.println(getClass().getName() + " " + ex.getMessage());
			}
		}
		// Closes the writer on every branch, including the session and table errors.
		out.close();
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		doGet(request, response);
	}
}
