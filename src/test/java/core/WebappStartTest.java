/*
 * Checks that the test webapp starts, and that a servlet reached without a session answers HTTP
 * 200 with the expired-session page instead of an error status.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;

import org.junit.BeforeClass;
import org.junit.Test;

import webtest.Webapp;

public class WebappStartTest {
	@BeforeClass
	public static void start() throws Exception {
		Webapp.start();
	}

	@Test
	public void theWebappStartsAndAnswersWithItsSessionErrorPage() throws Exception {
		assertTrue(Webapp.context.isAvailable());
		// A new client carries no session cookie, which is what triggers the expired-session page.
		Webapp.Client browser = new Webapp.Client();
		String html = browser.get("/SL_Rows_Lock");
		assertEquals(HttpURLConnection.HTTP_OK, browser.status);
		assertTrue(html, html.contains("SESSIONE SCADUTA"));
	}
}
