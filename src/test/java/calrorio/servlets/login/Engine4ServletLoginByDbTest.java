/*
 * Tests the /LoginByDb form. A GET shows the form, and a wrong password gets an alert. The right
 * password redirects to blank.htm even with the user name in a different case. Repeated failures
 * leave the open database session count unchanged. A database login and logout do not touch the
 * application login already placed in the session by autoLogin.
 */
package calrorio.servlets.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import webtest.Webapp;

public class Engine4ServletLoginByDbTest {
	@BeforeClass
	public static void start() throws Exception {
		Webapp.start();
	}

	@Test
	public void aWrongPasswordIsRefusedAndTheRightOneRedirects() throws Exception {
		Webapp.Client browser = new Webapp.Client();
		assertTrue(browser.get("/LoginByDb").contains("<form action=\"LoginByDb\" method=\"post\">"));
		String html = browser.post("/LoginByDb", "USERNAME", "admin", "PASSWORD", "sbagliata");
		assertTrue(html, html.contains("alert('Utente o password errati')"));
		// "Admin" with a capital A must be accepted where the first attempt used "admin".
		html = browser.post("/LoginByDb", "USERNAME", "Admin", "PASSWORD", "admin");
		assertTrue(html, html.contains("<meta content=\"0;url=blank.htm\" http-equiv=\"refresh\" />") && !html.contains("alert("));
		// each check gives its connection back
		String sessioni = "select count(*) from information_schema.sessions";
		// Sessions on IMAGOWEB are counted before and after three failed logins; the two counts
		// must be equal.
		List<String> prima = Webapp.rows("IMAGOWEB", sessioni);
		for (int i = 0; i < 3; i++)
			browser.post("/LoginByDb", "USERNAME", "admin", "PASSWORD", "sbagliata");
		assertEquals(prima, Webapp.rows("IMAGOWEB", sessioni));
	}

	@Test
	public void theDbLoginLeavesTheApplicationsLoginInTheSessionAlone() throws Exception {
		Webapp.Client browser = new Webapp.Client();
		// autoLogin puts the application user into the browser's session before the database login
		// runs.
		browser.get("/autoLogin?utente=admin&pagina=HOME&reparto=RAD");
		assertTrue(browser.post("/LoginByDb", "USERNAME", "admin", "PASSWORD", "admin").contains("Accesso eseguito"));
		assertTrue(browser.get("/Home").contains("baseUser.LOGIN = 'admin';"));
		// logout=1 shows the form again, yet /Home must still report admin as the logged user.
		assertTrue(browser.get("/LoginByDb?logout=1").contains("name=\"USERNAME\""));
		assertTrue(browser.get("/Home").contains("baseUser.LOGIN = 'admin';"));
	}
}
