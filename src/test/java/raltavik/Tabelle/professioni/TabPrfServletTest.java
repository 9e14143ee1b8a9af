/*
 * Drives the profession editor through an insert, a reopen, a change and a refused insert. The
 * iden read from RADSQL after the insert keys every later request and query. The change identifies
 * the row by an iden field. The final insert has no code and must fail both on the page and in the
 * table.
 */
package raltavik.Tabelle.professioni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;

import org.junit.Test;

import webtest.Webapp;

// Professions: open, insert, change, deactivate.
public class TabPrfServletTest {
	@Test
	public void aProfessionIsInsertedChangedAndDeactivatedWithItsLogRows() throws Exception {
		Webapp.Client c = Webapp.login();
		String page = c.get("/TabPrfServlet?hoperazioneTab=INS");
		// The insert page must load editor.js and show the insert title label_titolo_1. The
		// reopened page below shows label_titolo_2 instead.
		assertTrue(page, page.contains("name='form_prof'") && page.contains("label_titolo_1") && page.contains("std/jscript/tabelle/editor.js"));
		c.post("/TabPrfServlet", "registrazione", "true", "hop", "INS", "hcodice_dec", "", "cod_dec", "PRF_T", "descr", "PROVA", "hattivo", "S");
		String iden = Webapp.rows("RADSQL", "select iden from tab_prf where cod_dec = 'PRF_T'").get(0);
		page = c.get("/TabPrfServlet?hoperazioneTab=MOD&hidenTab=" + iden);
		assertTrue(page, page.contains("label_titolo_2") && page.contains("value='PROVA'"));
		// The change sends the row as iden, not hiden or hcod_dec as the other editors do.
		page = c.post("/TabPrfServlet", "registrazione", "true", "hop", "MOD", "iden", iden, "cod_dec", "PRF_T", "descr", "PROVA 2", "hattivo", "N");
		assertTrue(page, page.contains("value='PROVA 2'"));
		assertEquals("[PROVA 2|N]", Webapp.rows("RADSQL", "select descr, attivo from tab_prf where iden = " + iden).toString());
		assertEquals("[I, M]", Webapp.rows("RADSQL", "select op_type from ops_log where table_name = 'tab_prf' and row_id = " + iden + " order by op_type").toString());
		// no code: the database refuses the row, and the page reports it
		c.post("/TabPrfServlet", "registrazione", "true", "hop", "INS", "cod_dec", "", "descr", "SENZA CODICE", "hattivo", "S");
		// The 500 shows the database refusal reached the page, and the zero count below shows
		// nothing was stored.
		assertEquals(HttpURLConnection.HTTP_INTERNAL_ERROR, c.status);
		assertEquals("[0]", Webapp.rows("RADSQL", "select count(*) from tab_prf where descr = 'SENZA CODICE'").toString());
	}
}
