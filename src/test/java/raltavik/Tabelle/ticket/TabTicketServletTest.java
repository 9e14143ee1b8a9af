package raltavik.Tabelle.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;

import org.junit.Test;

import webtest.Webapp;

// Tickets: insert with amounts and payment kind, reopen, change (a blank amount clears it) and deactivate.
public class TabTicketServletTest {
	@Test
	public void aTicketIsInsertedChangedAndDeactivated() throws Exception {
		Webapp.Client c = Webapp.login();
		String page = c.get("/TabTicketServlet?hoperazioneTab=INS");
		assertTrue(page, page.contains("name='form_ticket'") && page.contains("name='hpagamento'"));
		// hpagamento P is stored in the ESENTE column, as the change's E reads back there.
		c.post("/TabTicketServlet", "registrazione", "true", "hop", "INS", "hcod_dec", "0", "hcodice_dec", "", "cod_dec", "TCK_T2", "descr", "TICKET RIDOTTO", "hattivo", "S",
				"imp_max_E", "20.5", "imp_fisso_E", "5", "hpagamento", "P", "hob_esenzione", "N");
		String iden = Webapp.rows("RADSQL", "select iden from tab_tick where cod_dec = 'TCK_T2'").get(0);
		page = c.get("/TabTicketServlet?hoperazioneTab=MOD&hidenTab=" + iden);
		// The reopened page shows the decimal amount as posted, 20.5, and the iden in a read-only
		// input.
		assertTrue(page, page.contains("value='TICKET RIDOTTO'") && page.contains("value='20.5'") && page.contains("readonly value='" + iden + "'"));
		// A blank imp_max_E clears IMP_MAX_E to null, while imp_fisso_E 0 stores zero.
		page = c.post("/TabTicketServlet", "registrazione", "true", "hop", "MOD", "hcod_dec", iden, "hcodice_dec", "", "iden", iden, "cod_dec", "TCK_T2", "descr", "TICKET ESENTE", "hattivo", "N",
				"imp_max_E", "", "imp_fisso_E", "0", "hpagamento", "E", "hob_esenzione", "S");
		assertTrue(page, page.contains("value='TICKET ESENTE'"));
		// null for imp_max_e and 0 for imp_fisso_e show that a blank amount and a zero amount are
		// kept apart.
		assertEquals("[TICKET ESENTE|null|0|E|S|N]", Webapp.rows("RADSQL", "select descr, imp_max_e, imp_fisso_e, esente, ob_esenzione, attivo from tab_tick where iden = " + iden).toString());
		assertEquals("[I, M]", Webapp.rows("RADSQL", "select op_type from ops_log where table_name = 'tab_tick' and row_id = " + iden + " order by 1").toString());
	}

	@Test
	public void aChangeThatCannotBeSavedIsReportedAndNotLogged() throws Exception {
		Webapp.Client c = Webapp.login();
		Webapp.update("RADSQL", "insert into tab_tick (cod_dec, descr, imp_fisso_e, esente, ob_esenzione) values ('TCK_T3', 'TICKET T3', 10, 'P', 'N')");
		String iden = Webapp.rows("RADSQL", "select iden from tab_tick where cod_dec = 'TCK_T3'").get(0);
		// a fixed amount that is not a number: the row is not changed, so an error page and no M log row
		c.post("/TabTicketServlet", "registrazione", "true", "hop", "MOD", "hcod_dec", iden, "hcodice_dec", "", "iden", iden, "cod_dec", "TCK_T3", "descr", "TICKET T3 BIS", "hattivo", "S",
				"imp_max_E", "", "imp_fisso_E", "dieci", "hpagamento", "P", "hob_esenzione", "N");
		// A 500 means the error reached the page instead of a normal form.
		assertEquals(HttpURLConnection.HTTP_INTERNAL_ERROR, c.status);
		// descr also kept TICKET T3, so the bad amount stopped the whole update and not just the
		// number.
		assertEquals("[TICKET T3|10]", Webapp.rows("RADSQL", "select descr, imp_fisso_e from tab_tick where iden = " + iden).toString());
		// An empty list means no log row of any kind exists for this row.
		assertEquals("[]", Webapp.rows("RADSQL", "select op_type from ops_log where table_name = 'tab_tick' and row_id = " + iden).toString());
		// nor is a new ticket with such an amount: no row, an error page and no I log row for row 0
		c.post("/TabTicketServlet", "registrazione", "true", "hop", "INS", "hcod_dec", "0", "hcodice_dec", "", "cod_dec", "TCK_T4", "descr", "TICKET T4", "hattivo", "S",
				"imp_max_E", "", "imp_fisso_E", "dieci", "hpagamento", "P", "hob_esenzione", "N");
		assertEquals(HttpURLConnection.HTTP_INTERNAL_ERROR, c.status);
		// One query returns both counts, TCK_T4 rows and log rows under row 0, joined as 0|0.
		assertEquals("[0|0]", Webapp.rows("RADSQL", "select (select count(*) from tab_tick where cod_dec = 'TCK_T4') || '|' || count(*) from ops_log where table_name = 'tab_tick' and row_id = 0").toString());
	}
}
