/*
 * Walks two patients through OperazioniTabRiconciliazione. The steps are adding each by iden,
 * rejecting a repeat and an undefined source, marking a source, opening the page, merging one
 * chosen exam, then reconciling the rest. The TAB and ESAMI queries are reused after each step.
 */
package raltavik.RicercaPaziente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import webtest.Webapp;

// Two patients in the user's reconciliation: source/destination swapped, some exams merged (mergeRegistra), then the rest
// reconciled (SP_RICONCILIA_PAZIENTI); each step leaves the reconciliation rows deleted.
public class RiconciliaPazientiTest {
	/**
	 * Ordering by deleted first, then iden_anag, keeps the expected lists in a fixed order.
	 */
	private static final String TAB = "select iden_anag, tipo, deleted from tab_riconciliazione where iden_anag in (9301, 9302) order by deleted, iden_anag";
	private static final String ESAMI = "select iden, iden_anag from esami where iden in (9301, 9302, 9303) order by iden";

	@Test
	public void twoPatientsAreMergedAndReconciled() throws Exception {
		Webapp.Client c = Webapp.login();
		// Clears admin's existing rows so that only this test's rows show in the lists and counts.
		Webapp.update("RADSQL", "delete from tab_riconciliazione where web_user = 'admin'");
		Webapp.update("RADSQL", "insert into anag (iden, cogn, nome) values (9301, 'RICONC', 'DEST')");
		Webapp.update("RADSQL", "insert into anag (iden, cogn, nome) values (9302, 'RICONC', 'SORG')");
		// Exam 9301 goes to patient 9301; exams 9302 and 9303 go to patient 9302.
		for (int e = 9301; e <= 9303; e++)
			Webapp.update("RADSQL", "insert into esami (iden, iden_anag, iden_esa, dat_esa) values (" + e + ", " + (e == 9301 ? 9301 : 9302) + ", 1, '20240101')");
		assertTrue(c.get("/OperazioniTabRiconciliazione?iden=9301").contains("reloadFrame();"));
		c.get("/OperazioniTabRiconciliazione?iden=9302");
		// Adding 9301 a second time is reported as already present.
		assertTrue(c.get("/OperazioniTabRiconciliazione?iden=9301").contains("pazienteEsistenteInTab"));
		assertTrue(c.get("/OperazioniTabRiconciliazione?iden_sorgente=undefined").contains("operazione_impossibile"));
		c.get("/OperazioniTabRiconciliazione?iden_sorgente=9301");
		assertEquals("[9301|2|N, 9302|1|N]", Webapp.rows("RADSQL", TAB).toString());
		String page = c.get("/RiconciliaPazienti");
		assertTrue(page, page.contains(">Destinazione<") && page.contains(">Sorgente<") && page.contains("var iden = new Array(9301,9302)"));
		page = c.get("/OperazioniTabRiconciliazione?id_sorgente=9302");
		assertTrue(page, page.contains("name='iden_destinazione' type='hidden' value='9301'") && page.contains("document.form_merge_inizio.submit();"));
		page = c.get("/mergeInizio?iden_sorgente=9302&iden_destinazione=9301");
		assertTrue(page, page.contains("<option value='9302'>") && page.contains("<option value='9303'>"));
		// Only exam 9302 is posted in a_esami, so exam 9303 stays with patient 9302 after the
		// merge.
		c.post("/mergeRegistra", "a_esami", "9302", "iden_destinazione", "9301", "param_ric", "", "rows_frame_uno", "", "rows_frame_due", "");
		assertEquals("[9301|9301, 9302|9301, 9303|9302]", Webapp.rows("RADSQL", ESAMI).toString());
		assertEquals("[9301|2|S, 9302|1|S]", Webapp.rows("RADSQL", TAB).toString());
		// The merge left both rows deleted, so both patients are added again before reconciling.
		c.get("/OperazioniTabRiconciliazione?iden=9302");
		c.get("/OperazioniTabRiconciliazione?iden=9301");
		// With riconcilia=true the exam still on the source, 9303, moves to 9301.
		c.get("/OperazioniTabRiconciliazione?id_sorgente=9302&riconcilia=true");
		assertEquals("[9301|9301, 9302|9301, 9303|9301]", Webapp.rows("RADSQL", ESAMI).toString());
		assertEquals("[0]", Webapp.rows("RADSQL", "select count(*) from tab_riconciliazione where web_user = 'admin' and deleted = 'N'").toString());
	}
}
