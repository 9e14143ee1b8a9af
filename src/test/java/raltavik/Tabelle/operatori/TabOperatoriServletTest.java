/*
 * Drives the operator editor over TAB_PER through an insert, a reopen and a change. After each
 * save it reads the row back. The iden read after the insert keys the reopen, the change (as
 * hcod_dec and hiden) and the ops_log query. Blank cod_fisc, email and idenCampi are posted as the
 * form would send empty fields.
 */
package raltavik.Tabelle.operatori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import webtest.Webapp;

// Operators (TAB_PER tipo O): insert, reopen, change and deactivate, with the log rows.
public class TabOperatoriServletTest {
	@Test
	public void anOperatorIsInsertedChangedAndDeactivated() throws Exception {
		Webapp.Client c = Webapp.login();
		String page = c.get("/TabOperatoriServlet?hoperazioneTab=INS");
		assertTrue(page, page.contains("name='form_operatore'") && page.contains("SIG."));
		// The insert form page is checked first for form_operatore and the SIG. title option.
		c.post("/TabOperatoriServlet", "registrazione", "true", "hop", "INS", "hcod_dec", "0", "hcodice_dec", "", "cod_dec", "OPE_T2", "titolo", "SIG.", "nome", "ANNA", "cognome", "PROVA",
				"cod_fisc", "", "hattivo", "S", "indirizzo1", "VIA ROMA 1", "email", "", "idenCampi", "");
		String iden = Webapp.rows("RADSQL", "select iden from tab_per where cod_dec = 'OPE_T2'").get(0);
		// TIPO is O for rows saved here, and DESCR is surname then name, so PROVA and ANNA give
		// PROVA ANNA.
		assertEquals("[O|SIG.|PROVA ANNA|S]", Webapp.rows("RADSQL", "select tipo, titolo, descr, attivo from tab_per where iden = " + iden).toString());
		page = c.get("/TabOperatoriServlet?hoperazioneTab=MOD&hidenTab=" + iden);
		assertTrue(page, page.contains("value='ANNA'") && page.contains("value='VIA ROMA 1'"));
		// The change alters the name, the address and attivo together, and the next check reads
		// all three back.
		c.post("/TabOperatoriServlet", "registrazione", "true", "hop", "MOD", "hcod_dec", iden, "hcodice_dec", "", "hiden", iden, "cod_dec", "OPE_T2", "titolo", "SIG.", "nome", "ANNA MARIA",
				"cognome", "PROVA", "cod_fisc", "", "hattivo", "N", "indirizzo1", "VIA ROMA 2", "email", "", "idenCampi", "");
		// TIPO stays O after the change, so a save through this editor does not alter the kind.
		assertEquals("[O|PROVA ANNA MARIA|VIA ROMA 2|N]", Webapp.rows("RADSQL", "select tipo, descr, indirizzo1, attivo from tab_per where iden = " + iden).toString());
		assertEquals("[I, M]", Webapp.rows("RADSQL", "select op_type from ops_log where table_name = 'tab_per' and row_id = " + iden + " order by 1").toString());
	}
}
