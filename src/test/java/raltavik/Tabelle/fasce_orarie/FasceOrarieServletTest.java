/*
 * Drives the time-slot editor over HTTP with one logged-in client. It opens the insert form, posts
 * a new slot and reads the generated iden back from RADSQL. It then reopens that row, posts a
 * change and checks both the stored columns and the ops_log rows. Each request after the insert is
 * keyed by that iden, so the steps must run in this order.
 */
package raltavik.Tabelle.fasce_orarie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import webtest.Webapp;

// Time slots: insert, reopen, change and deactivate by the (read-only) code, with the log rows.
public class FasceOrarieServletTest {
	@Test
	public void aTimeSlotIsInsertedChangedAndDeactivated() throws Exception {
		Webapp.Client c = Webapp.login();
		String page = c.get("/FasceOrarieServlet?hoperazioneTab=INS");
		assertTrue(page, page.contains("name='form_fasce'") && page.contains("name='htipo_fascia'"));
		c.post("/FasceOrarieServlet", "registrazione", "true", "hop", "INS", "cod_dec", "FO_T2", "descr", "SERA", "hattivo", "S", "hora_ini", "19:00", "hora_fine", "23:00", "htipo_fascia", "S");
		// get(0) fails at once if the insert stored no row, before any later step runs.
		String iden = Webapp.rows("RADSQL", "select iden from tab_fasce_orarie where fascia_oraria = 'FO_T2'").get(0);
		page = c.get("/FasceOrarieServlet?hoperazioneTab=MOD&hidenTab=" + iden);
		assertTrue(page, page.contains("value='SERA'") && page.contains("value='19:00'") && page.contains("readonly"));
		// Every posted field differs from the insert, so the check below shows each column was
		// rewritten. hattivo N deactivates the slot.
		page = c.post("/FasceOrarieServlet", "registrazione", "true", "hop", "MOD", "cod_dec", "FO_T2", "descr", "NOTTE", "hattivo", "N", "hora_ini", "22:00", "hora_fine", "23:59", "htipo_fascia", "N");
		assertTrue(page, page.contains("value='NOTTE'"));
		// A row's columns read back joined by '|' and the list prints in brackets, so the one
		// changed row reads as [NOTTE|N|22:00|23:59|N].
		assertEquals("[NOTTE|N|22:00|23:59|N]", Webapp.rows("RADSQL", "select descr, attivo, ora_ini, ora_fine, tipo_fascia from tab_fasce_orarie where iden = " + iden).toString());
		assertEquals("[I, M]", Webapp.rows("RADSQL", "select op_type from ops_log where table_name = 'tab_fasce_orarie' and row_id = " + iden + " order by 1").toString());
	}
}
