/*
 * Logs in, plants a lock row, ends the server-side session directly and then checks both
 * databases. The session's end must mark the user's login row in IMAGOWEB as logged out and
 * expired. It must also remove the planted lock from RADSQL.
 */
package raltavik.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import webtest.Webapp;

public class classSessionListenerTest {
	@Test
	public void theSessionEndMarksTheLoggedUserRowAndReleasesTheLocks() throws Exception {
		Webapp.login();
		// order by iden desc picks the newest login row for admin, the one this login wrote.
		String id = Webapp.rows("IMAGOWEB", "select ute_session from utenti_loggati where webuser = 'admin' order by iden desc").get(0);
		Webapp.update("RADSQL", "insert into rows_lock (tab_name, tab_iden, ute_lock) values ('TAB_ARE', 1, 1)");
		// The session is ended through the embedded container's session handler, without waiting
		// for a timeout.
		Webapp.context.getSessionHandler().getSession(id).invalidate();
		assertEquals("S|S", Webapp.rows("IMAGOWEB", "select logout_effettuato, sessione_scaduta from utenti_loggati where ute_session = '" + id + "'").get(0));
		// A zero count for ute_lock 1 means the planted lock was released.
		assertEquals("0", Webapp.rows("RADSQL", "select count(*) from rows_lock where ute_lock = 1").get(0));
	}
}
