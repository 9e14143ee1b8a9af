/*
 * Opens the municipalities form, inserts a row by its code, reopens it, and changes and
 * deactivates it. It then posts two saves that fail. c.status holds the HTTP code of the last
 * response. Both failures must return 500 and leave the row and its log rows as they were.
 */
package raltavik.Tabelle.comuni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;

import org.junit.Test;

import webtest.Webapp;

// Municipalities: open, insert, reopen in MOD (code read-only), change and deactivate, with the log rows.
public class TabComuniServletTest {
	@Test
	public void aMunicipalityIsInsertedChangedAndDeactivated() throws Exception {
		Webapp.Client c = Webapp.login();
		String page = c.get("/TabComuniServlet?hoperazioneTab=INS");
		assertTrue(page, page.contains("name='form_com'") && page.contains("label_titolo_1"));
		// hcod_dec is '0' on insert. The row is then found by its code, which is stored in
		// xxx_ccom.
		c.post("/TabComuniServlet", "registrazione", "true", "hop", "INS", "hcod_dec", "0", "hcodice_dec", "", "cod_dec", "099902", "comune", "PROVA T2", "hattivo", "S",
				"xxx_crgn", "070", "xxx_cusl", "101", "cod_distretto", "", "cod_com", "Z902", "cap", "17100", "cod_pro", "SV");
		String iden = Webapp.rows("RADSQL", "select iden from comuni where xxx_ccom = '099902'").get(0);
		page = c.get("/TabComuniServlet?hoperazioneTab=MOD&hidenTab=" + iden);
		assertTrue(page, page.contains("value='PROVA T2'") && page.contains("name='hcod_dec' type='hidden' value='" + iden + "'"));
		page = c.post("/TabComuniServlet", "registrazione", "true", "hop", "MOD", "hcod_dec", iden, "hcodice_dec", "", "cod_dec", "099902", "comune", "PROVA T2 BIS", "hattivo", "N",
				"xxx_crgn", "070", "xxx_cusl", "102", "cod_distretto", "", "cod_com", "Z902", "cap", "17100", "cod_pro", "SV");
		assertTrue(page, page.contains("value='PROVA T2 BIS'"));
		// The expected string joins the selected columns with '|'.
		assertEquals("[099902|PROVA T2 BIS|N|102|17100]", Webapp.rows("RADSQL", "select xxx_ccom, comune, attivo, xxx_cusl, cap from comuni where iden = " + iden).toString());
		assertEquals("[I, M]", Webapp.rows("RADSQL", "select op_type from ops_log where table_name = 'comuni' and row_id = " + iden + " order by 1").toString());
		// without its code the database refuses the row: an error page, and no log row for a row 0
		c.post("/TabComuniServlet", "registrazione", "true", "hop", "INS", "hcod_dec", "0", "hcodice_dec", "", "cod_dec", "", "comune", "SENZA CODICE", "hattivo", "S");
		assertEquals(HttpURLConnection.HTTP_INTERNAL_ERROR, c.status);
		assertEquals("[0]", Webapp.rows("RADSQL", "select count(*) from ops_log where table_name = 'comuni' and row_id = 0").toString());
		// a postcode too long for its column: the change is refused, reported and not logged
		c.post("/TabComuniServlet", "registrazione", "true", "hop", "MOD", "hcod_dec", iden, "hcodice_dec", "", "cod_dec", "099902", "comune", "PROVA T2 TER", "hattivo", "N", "cap", "171000");
		assertEquals(HttpURLConnection.HTTP_INTERNAL_ERROR, c.status);
		// Joins both lists into one string, so a single assertion checks that the name and the log
		// rows are unchanged.
		assertEquals("[PROVA T2 BIS]|[I, M]", Webapp.rows("RADSQL", "select comune from comuni where iden = " + iden) + "|" + Webapp.rows("RADSQL", "select op_type from ops_log where table_name = 'comuni' and row_id = " + iden + " order by 1"));
	}
}
