/*
 * Checks that a request to /Home from a browser without a session gets the expired-session label
 * and message.
 */
package talreLio;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import webtest.Webapp;

public class checkAccountFilterTest {
	@BeforeClass
	public static void start() throws Exception {
		// A bare Client, unlike login(), does not start the server, so the class starts it here.
		Webapp.start();
	}

	@Test
	public void aPageWithoutSessionGetsTheSessionErrorLabel() throws Exception {
		String html = new Webapp.Client().get("/Home");
		assertTrue(html, html.contains("<label id='lblsessioneScaduta'></label>") && html.contains("'SESSIONE SCADUTA: ripetere l\\'accesso'"));
	}
}
