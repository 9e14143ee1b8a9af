/*
 * Drives the record-state editor through an insert, a reopen and a change, then a refused insert.
 * The insert posts hcod_dec and hiden as 0. The reopened page carries the real iden in a hidden
 * hiden input, which the change posts back together with hcod_dec. The posted cod_dec is stored in
 * the COD_STATO column. Log rows are checked for the saved row and, after the refused insert, for
 * row 0.
 */
package raltavik.Tabelle.stato_cartella;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;

import org.junit.Test;

import webtest.Webapp;

// Record states: insert, reopen, change and deactivate by the page's hiden field, with the log rows.
public class TabStatoCartellaServletTest {
	@Test
	public void aRecordStateIsInsertedChangedAndDeactivated() throws Exception {
		Webapp.Client c = Webapp.login();
		String page = c.get("/TabStatoCartellaServlet?hoperazioneTab=INS");
		assertTrue(page, page.contains("name='form_stato_cartella'") && page.contains("label_titolo_1"));
		// hcod_dec and hiden are 0 because the row has no iden yet.
		c.post("/TabStatoCartellaServlet", "registrazione", "true", "hop", "INS", "hcod_dec", "0", "hcodice_dec", "", "cod_dec", "SC_T2", "descr", "SOSPESA", "hattivo", "S", "hiden", "0");
		// The lookup is by cod_stato because that column receives the posted cod_dec.
		String iden = Webapp.rows("RADSQL", "select iden from tab_stato_cartella where cod_stato = 'SC_T2'").get(0);
		page = c.get("/TabStatoCartellaServlet?hoperazioneTab=MOD&hidenTab=" + iden);
		assertTrue(page, page.contains("value='SOSPESA'") && page.contains("name='hiden' type='hidden' value='" + iden + "'"));
		// The change posts the row's iden in both hcod_dec and hiden.
		page = c.post("/TabStatoCartellaServlet", "registrazione", "true", "hop", "MOD", "hcod_dec", iden, "hcodice_dec", "", "cod_dec", "SC_T2", "descr", "SOSPESA 2", "hattivo", "N", "hiden", iden);
		assertTrue(page, page.contains("value='SOSPESA 2'"));
		// Reading cod_stato back shows the code survives the change.
		assertEquals("[SC_T2|SOSPESA 2|N]", Webapp.rows("RADSQL", "select cod_stato, descr, attivo from tab_stato_cartella where iden = " + iden).toString());
		assertEquals("[I, M]", Webapp.rows("RADSQL", "select op_type from ops_log where table_name = 'tab_stato_cartella' and row_id = " + iden + " order by 1").toString());
		// without its code the database refuses the row: an error page, and no log row for a row 0
		c.post("/TabStatoCartellaServlet", "registrazione", "true", "hop", "INS", "hcod_dec", "0", "hcodice_dec", "", "cod_dec", "", "descr", "SENZA CODICE", "hattivo", "S", "hiden", "0");
		assertEquals(HttpURLConnection.HTTP_INTERNAL_ERROR, c.status);
		// Row 0 is the hiden an insert posts, so a log row under 0 would mean the failed insert
		// was logged.
		assertEquals("[0]", Webapp.rows("RADSQL", "select count(*) from ops_log where table_name = 'tab_stato_cartella' and row_id = 0").toString());
	}
}
