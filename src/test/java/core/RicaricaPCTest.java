/*
 * Checks /RicaricaPC. A JSON body carrying the local IP, read from the PC insert page, must answer
 * OK; a body that is not JSON must answer KO with the parser's message. Afterwards, a further page
 * must still work on the same session.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import webtest.Webapp;

public class RicaricaPCTest {
	@Test
	public void theSessionPcIsReloadedOrTheAnswerIsKO() throws Exception {
		Webapp.Client c = Webapp.login();
		String page = c.get("/SL_PCServlet?hoperazioneTab=INS");
		// (?s) lets .* cross line breaks, so the whole page is replaced by the value attribute of
		// the hidden ip_locale input.
		String ip = page.replaceFirst("(?s).*name='ip_locale' type='hidden' value='([^']*)'.*", "$1");
		assertEquals("{\"success\":\"OK\",\"message\":\"\"}", c.send("POST", "/RicaricaPC", "{\"ip\":\"" + ip + "\"}"));
		assertTrue(c.send("POST", "/RicaricaPC", "non json").startsWith("{\"success\":\"KO\",\"message\":\"A JSONObject text must begin with '{'"));
		// the user's web connection, closed by the reload, is opened again
		assertTrue(c.get("/SL_ParamProcServlet").contains("name='form_par'"));
	}
}
