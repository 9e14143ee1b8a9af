/*
 * Sends DWR plain calls to the logged-in webapp and checks their answers, plus the rows some of
 * them write to the database. The dwr helper builds the request body DWR expects for a single
 * call. The page name sets both the page and the scriptSessionId, so values stored by eventDWR
 * under one page are not seen under another.
 */
package obdaTro.dwr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import org.junit.Test;

import webtest.Webapp;

public class DwrCallsTest {

	// a DWR plain call from the page pagina (its own script session); params are String values, or DWR's own form (array:[..])
	static String dwr(Webapp.Client c, String pagina, String classe, String metodo, String... params) throws Exception {
		// Each request carries exactly one call, numbered 0, to the given class and method.
		StringBuilder b = new StringBuilder("callCount=1\nnextReverseAjaxIndex=0\nc0-scriptName=" + classe + "\nc0-methodName=" + metodo + "\nc0-id=0\n");
		for (int i = 0; i < params.length; i++)
			b.append("c0-param").append(i).append('=')
					.append(params[i].startsWith("array:") ? params[i] : "string:" + URLEncoder.encode(params[i], "UTF-8").replace("+", "%20")).append('\n');
		// The page is sent encoded as %2F plus the name, so pagina1 gives "/pagina1" and script
		// session "webtest/pagina1".
		b.append("batchId=0\ninstanceId=0\npage=%2F").append(pagina).append("\nscriptSessionId=webtest/").append(pagina).append('\n');
		// The call goes to /dwr/call/plaincall/ followed by class.method.dwr.
		return c.send("POST", "/dwr/call/plaincall/" + classe + "." + metodo + ".dwr", b.toString());
	}

	@Test
	public void leChiamateDwrRispondono() throws Exception {
		Webapp.Client c = Webapp.login();
		// A procedure name containing a space is refused before any database call.
		assertTrue(dwr(c, "pagina1", "functionDwr", "launch_sp", "bad name").contains("\"ERROR*Nome procedura non valido!\""));
		assertTrue(dwr(c, "pagina1", "dwrLockPage", "isLockRet", "/test/pagina*admin*mac").contains("\"FALSE\""));
		// In the launch_sp argument, '@' separates the name, the parameter kinds and the values;
		// '#' separates the items within each list.
		assertTrue(dwr(c, "pagina1", "functionDwr", "launch_sp", "SP_LOCK_PAGE@I#I#I#OVARCHAR#OVARCHAR@/test/pagina#manager#m#x#x")
				.contains("\"Pagina in uso da admin@TRUE\""));
		// the last value reaches the procedure as sent, also when it is empty
		dwr(c, "pagina1", "functionDwr", "launch_sp", "SP_LOCK_PAGE@I#I#I#OVARCHAR#OVARCHAR@/test/mac#manager#mac");
		// The last value, mac, must be stored as sent in the lock_page row for /test/mac.
		assertEquals("[mac]", Webapp.rows("RADSQL", "select mac from lock_page where percorso = '/test/mac'").toString());
		// A trailing empty value must still reach the procedure without an ERROR* answer.
		assertTrue(!dwr(c, "pagina1", "functionDwr", "launch_sp", "SP_LOCK_PAGE@I#I#I#OVARCHAR#OVARCHAR@/test/vuoto#manager#").contains("ERROR*"));
		assertTrue(dwr(c, "pagina1", "toolKitUtility", "decriptaPassword", "admin").contains("\"yWtY8cO1ADJ6WhMwyUmbGg==\""));
		// '§' separates the form name SCHEDA from its field pairs; the callback must answer with
		// zeros and an empty message.
		assertTrue(dwr(c, "pagina1", "fieldDWR", "readDati", "SCHEDA\u00a7PESO=70").contains("handleCallback(\"0\",\"0\",\"\")"));
		// An empty argument must be refused with a data-passing error.
		assertTrue(dwr(c, "pagina1", "fieldDWR", "readDati", "").contains("Errore nel passaggio dei dati"));
		// The answer lists the column names first and then the data rows.
		assertTrue(dwr(c, "pagina1", "toolKitDB", "getListResultDataMeta", "select COGNOME from RICHIESTE where IDEN = 1").contains("[[\"COGNOME\"],[\"ROSSI\"]]"));
		// Each executed query is logged with its text in LOG_DWR_TOOLKITDB.
		assertEquals("[1]", Webapp.rows("IMAGOWEB", "select count(*) from LOG_DWR_TOOLKITDB where TESTO_SQL = 'select COGNOME from RICHIESTE where IDEN = 1'").toString());
		// eventDWR keeps its fields per page
		dwr(c, "pagina1", "eventDWR", "setFieldForm", "FORMCAMPO", "7");
		assertTrue(dwr(c, "pagina1", "eventDWR", "getFieldForm", "FORMCAMPO").contains("\"7\""));
		assertTrue(dwr(c, "pagina2", "eventDWR", "getFieldForm", "FORMCAMPO").contains("null"));
		// The array argument uses DWR's own notation with four strings, the second of them empty.
		assertTrue(dwr(c, "pagina1", "eventDWR", "setEvents", "array:[string:NESSUNA,string:,string:PAGINA,string:ORDER_ENTRY]").contains("setVisibilityPage();"));
	}
}
