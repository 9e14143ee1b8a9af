/*
 * Drives the charge editor through an insert, a reopen and a change, then a refused insert. The
 * insert posts hcod_dec as 0. The change posts the row's iden, read from RADSQL after the insert,
 * in both hcod_dec and hiden. The stored columns and the ops_log rows are checked before the
 * refused insert is tried.
 */
package raltavik.Tabelle.onere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;

import org.junit.Test;

import webtest.Webapp;

// Charges: insert, reopen, change and deactivate by the page's hiden field, with the log rows.
public class TabOnereServletTest {
	@Test
	public void aChargeIsInsertedChangedAndDeactivated() throws Exception {
		Webapp.Client c = Webapp.login();
		String page = c.get("/TabOnereServlet?hoperazioneTab=INS");
		assertTrue(page, page.contains("name='form_onere'") && page.contains("name='cod_gruppo_onere'"));
		// hcod_dec 0 and an empty hcodice_dec are what the insert form posts. cod_gruppo_onere
		// CONV is read back after the change.
		c.post("/TabOnereServlet", "registrazione", "true", "hop", "INS", "hcod_dec", "0", "hcodice_dec", "", "cod_dec", "ONE_T2", "descr", "CONVENZIONE", "hattivo", "S", "cod_gruppo_onere", "CONV");
		String iden = Webapp.rows("RADSQL", "select iden from tab_onere where cod_dec = 'ONE_T2'").get(0);
		page = c.get("/TabOnereServlet?hoperazioneTab=MOD&hidenTab=" + iden);
		// The reopened page must carry the iden in a read-only hiden input, the value the change
		// post sends back.
		assertTrue(page, page.contains("value='CONVENZIONE'") && page.contains("name='hiden' maxlength='10' readonly value='" + iden + "'"));
		// The change keeps the code and group but alters descr and sets hattivo to N.
		page = c.post("/TabOnereServlet", "registrazione", "true", "hop", "MOD", "hcod_dec", iden, "hcodice_dec", "", "hiden", iden, "cod_dec", "ONE_T2", "descr", "CONVENZIONE 2", "hattivo", "N", "cod_gruppo_onere", "CONV");
		assertTrue(page, page.contains("value='CONVENZIONE 2'"));
		assertEquals("[CONVENZIONE 2|N|CONV]", Webapp.rows("RADSQL", "select descr, attivo, cod_gruppo_onere from tab_onere where iden = " + iden).toString());
		assertEquals("[I, M]", Webapp.rows("RADSQL", "select op_type from ops_log where table_name = 'tab_onere' and row_id = " + iden + " order by 1").toString());
		// a charge without its code is refused and reported
		c.post("/TabOnereServlet", "registrazione", "true", "hop", "INS", "hcod_dec", "0", "hcodice_dec", "", "cod_dec", "", "descr", "SENZA CODICE", "hattivo", "S");
		// c.status holds the HTTP code of the last response, so 500 here means the refusal reached
		// the page as an error.
		assertEquals(HttpURLConnection.HTTP_INTERNAL_ERROR, c.status);
	}
}
