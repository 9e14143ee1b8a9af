/*
 * Drives the patient-state editor, whose code goes into the numeric TIP_ESEC column. One state is
 * inserted, reopened by the iden read after the insert, changed and deactivated. Then two saves
 * with non-numeric codes, a change and an insert, must both fail with a 500. The change must leave
 * the row and its log as they were. The iden travels in both htip_esec and iden.
 */
package raltavik.Tabelle.stato_paz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;

import org.junit.Test;

import webtest.Webapp;

// Patient states (numeric code TIP_ESEC): insert, reopen, change and deactivate by the page's iden field, with the log rows.
public class TabStatoPazServletTest {
	@Test
	public void aPatientStateIsInsertedChangedAndDeactivated() throws Exception {
		Webapp.Client c = Webapp.login();
		String page = c.get("/TabStatoPazServlet?hoperazioneTab=INS");
		// The insert page must reference check_num().
		assertTrue(page, page.contains("name='form_stato_paz'") && page.contains("check_num()"));
		// htip_esec and iden are 0 on insert, and cod_dec 9902 is stored in TIP_ESEC.
		c.post("/TabStatoPazServlet", "registrazione", "true", "hop", "INS", "htip_esec", "0", "hcodice_dec", "", "cod_dec", "9902", "descr", "DAY HOSPITAL", "hattivo", "S", "iden", "0");
		// tip_esec is compared with a number, not a quoted string.
		String iden = Webapp.rows("RADSQL", "select iden from tab_spaz where tip_esec = 9902").get(0);
		page = c.get("/TabStatoPazServlet?hoperazioneTab=MOD&hidenTab=" + iden);
		// The reopened page carries the iden in a hidden iden input, the field the change posts
		// back.
		assertTrue(page, page.contains("value='DAY HOSPITAL'") && page.contains("name='iden' type='hidden' value='" + iden + "'"));
		page = c.post("/TabStatoPazServlet", "registrazione", "true", "hop", "MOD", "htip_esec", iden, "hcodice_dec", "", "cod_dec", "9902", "descr", "DAY SURGERY", "hattivo", "N", "iden", iden);
		assertTrue(page, page.contains("value='DAY SURGERY'"));
		// TIP_ESEC reads back as 9902, so the code is kept through the change.
		assertEquals("[9902|DAY SURGERY|N]", Webapp.rows("RADSQL", "select tip_esec, descr, attivo from tab_spaz where iden = " + iden).toString());
		assertEquals("[I, M]", Webapp.rows("RADSQL", "select op_type from ops_log where table_name = 'tab_spaz' and row_id = " + iden + " order by 1").toString());
		// a code that is not a number: the change is refused, reported and not logged
		c.post("/TabStatoPazServlet", "registrazione", "true", "hop", "MOD", "htip_esec", iden, "hcodice_dec", "", "cod_dec", "99A", "descr", "DAY ALTRO", "hattivo", "N", "iden", iden);
		assertEquals(HttpURLConnection.HTTP_INTERNAL_ERROR, c.status);
		assertEquals("[DAY SURGERY]|[I, M]", Webapp.rows("RADSQL", "select descr from tab_spaz where iden = " + iden) + "|" + Webapp.rows("RADSQL", "select op_type from ops_log where table_name = 'tab_spaz' and row_id = " + iden + " order by 1"));
		// and so is a new state with such a code
		c.post("/TabStatoPazServlet", "registrazione", "true", "hop", "INS", "htip_esec", "0", "hcodice_dec", "", "cod_dec", "99B", "descr", "DAY NUOVO", "hattivo", "S", "iden", "0");
		// Only the status is checked for this insert.
		assertEquals(HttpURLConnection.HTTP_INTERNAL_ERROR, c.status);
	}
}
