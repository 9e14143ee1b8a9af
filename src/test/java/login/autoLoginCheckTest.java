/*
 * Tests /autoLogin. A known user with pagina HOME and reparto RAD gets a home page with the menus,
 * the user's login in script and a blank.htm frame, and one LOGIN@REPARTO trace row is added. An
 * unknown user is refused and left without a session.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;

import org.junit.BeforeClass;
import org.junit.Test;

import webtest.Webapp;

public class autoLoginCheckTest {
	@BeforeClass
	public static void start() throws Exception {
		Webapp.start();
	}

	@Test
	public void theAutomaticLoginOpensTheHomePageWithTheUsersMenus() throws Exception {
		// Trace rows are counted before and after the login, so the check holds whatever earlier
		// runs wrote.
		String trace = "select count(*) from trace_user_action where webuser = 'admin' and action = 'LOGIN@REPARTO'";
		int traced = Integer.parseInt(Webapp.rows("IMAGOWEB", trace).get(0));
		Webapp.Client browser = new Webapp.Client();
		String home = browser.get("/autoLogin?utente=admin&pagina=HOME&reparto=RAD");
		assertEquals(HttpURLConnection.HTTP_OK, browser.status);
		assertTrue(home, home.contains("<div id='menuMain' class='jqueryslidemenu'><ul><li><a href='#' onClick=' return false;'>Tabelle</a>"));
		assertTrue(home, home.contains("onClick=\"apriPagina('GesMagazzinoFrameset?nome_tabella=mg_art&") && home.contains(">Articoli</a>"));
		assertTrue(home, home.contains("<div id='menuBar'><ul>") && home.contains(">Pagina iniziale</a>"));
		assertTrue(home, home.contains("baseUser.LOGIN = 'admin';") && home.contains("data-src='blank.htm'"));
		assertEquals(String.valueOf(traced + 1), Webapp.rows("IMAGOWEB", trace).get(0));
	}

	@Test
	public void anUnknownUserIsRefused() throws Exception {
		Webapp.Client browser = new Webapp.Client();
		String html = browser.get("/autoLogin?utente=nessuno&pagina=HOME");
		assertTrue(html, html.contains("Utente non esistente!"));
		// After the refusal, the same browser still has no usable session, so /Home answers with
		// the expired-session page.
		assertTrue(browser.get("/Home").contains("SESSIONE SCADUTA"));
	}
}
