/*
 * Drives the exemption servlet's insert, change and cancel requests for a patient row created
 * directly in RADSQL, checking the stored columns after each request and the patient's exemption
 * list in the returned page.
 */
package raltavik.GestioneAnagrafica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import webtest.Webapp;

// A patient's exemption inserted, changed (its ticket removed: the list still shows it) and logically deleted.
public class SL_EsenzioniPazienteTest {
	@Test
	public void anExemptionIsInsertedChangedAndDeleted() throws Exception {
		Webapp.Client c = Webapp.login();
		// Patient 9101 is created directly so the requests below have an existing patient.
		Webapp.update("RADSQL", "insert into anag (iden, cogn, nome, data) values (9101, 'ESENTE', 'PROVA', '19900101')");
		String sel = "select iden_esenzione, iden_tick, data_inizio, data_fine, deleted from esenzioni_paziente where iden_anag = 9101";
		// hIdenEsenz -1 asks for a new row; the dd/MM/yyyy start date is stored as yyyyMMdd, the
		// missing end date as null and deleted as N.
		c.post("/SL_EsenzioniPaziente", "anag_cod", "9101", "hEsenzione", "reginsese", "hIdenEsenz", "-1", "lstTicket", "900", "hEsePat", "1", "strDataInizio", "01/02/2024");
		assertEquals("[1|900|20240201|null|N]", Webapp.rows("RADSQL", sel).toString());
		String id = Webapp.rows("RADSQL", "select iden from esenzioni_paziente where iden_anag = 9101").get(0);
		// The same action with the row's key changes that row: the empty ticket is stored as null
		// and both dates are saved.
		c.post("/SL_EsenzioniPaziente", "anag_cod", "9101", "hEsenzione", "reginsese", "hIdenEsenz", id, "lstTicket", "", "hEsePat", "2", "strDataInizio", "01/03/2024", "strDataFine", "31/12/2024");
		assertEquals("[2|null|20240301|20241231|N]", Webapp.rows("RADSQL", sel).toString());
		String page = c.get("/SL_EsenzioniPaziente?anag_cod=9101&readonly=false");
		// The page's array holds the exemption's key while the exemption is not deleted.
		assertTrue(page, page.contains("IPERTENSIONE ARTERIOSA") && page.contains("31/12/2024") && page.contains("var array_codDec = new Array('" + id + "')"));
		// without the exemption nothing is stored
		c.post("/SL_EsenzioniPaziente", "anag_cod", "9101", "hEsenzione", "reginsese", "hIdenEsenz", "-1", "lstTicket", "900", "hEsePat", "");
		// cancese sets deleted to S and leaves the other columns as they were.
		c.post("/SL_EsenzioniPaziente", "anag_cod", "9101", "hEsenzione", "cancese", "hIdenEsenz", id);
		assertEquals("[2|null|20240301|20241231|S]", Webapp.rows("RADSQL", sel).toString());
		// A deleted exemption no longer appears in the page's list.
		assertTrue(!c.get("/SL_EsenzioniPaziente?anag_cod=9101&readonly=false").contains("new Array('" + id + "')"));
	}
}
