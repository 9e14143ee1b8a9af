/*
 * Drives the standard-report editor, which posts hregistrazione and hoperaz and answers a save
 * with the form page itself. A report is saved with its text, reopened and changed. Then a copy
 * form is opened and a copy is saved under another doctor with the same code. The checks join
 * TAB_REF to REFSTD on iden and read both tables' log rows for the first report.
 */
package raltavik.Tabelle.referti_std;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import webtest.Webapp;

// Standard reports: TAB_REF with its text in REFSTD; saving answers with the page; a copy for another doctor.
public class TabRefStdServletTest {
	@Test
	public void aReportIsSavedChangedAndCopiedForAnotherDoctor() throws Exception {
		Webapp.Client c = Webapp.login();
		// medico 900 is the doctor the report belongs to, and testo goes to REFSTD.
		String page = c.post("/TabRefStdServlet", "hregistrazione", "true", "hoperaz", "INS", "cod_dec", "REF_T", "descr", "PROVA", "hattivo", "S", "medico", "900", "testo", "Testo di prova.");
		assertTrue(page, page.contains("name='form_ref'"));
		String iden = Webapp.rows("RADSQL", "select iden from tab_ref where cod_ref = 'REF_T'").get(0);
		page = c.get("/TabRefStdServlet?hoperazioneTab=MOD&hidenTab=" + iden);
		// The reopened page shows the doctor's name for 900 and the text held in REFSTD.
		assertTrue(page, page.contains("value='ROSSI MARIO'") && page.contains("Testo di prova."));
		page = c.post("/TabRefStdServlet", "hregistrazione", "true", "hoperaz", "MOD", "hcod_dec", iden, "descr", "PROVA 2", "hattivo", "N", "testo", "Testo 2.");
		assertTrue(page, page.contains("value='PROVA 2'") && page.contains("Testo 2."));
		// The join on r.iden = t.iden shows that the text row shares the report's iden and that
		// its attivo follows the report's.
		assertEquals("[PROVA 2|N|Testo 2.|N]", Webapp.rows("RADSQL", "select t.descr, t.attivo, r.testo, r.attivo from tab_ref t, refstd r where r.iden = t.iden and t.iden = " + iden).toString());
		// tipo D with the doctor and code asks for the copy form. It returns with duplicazione set
		// to D and the source report's iden.
		page = c.post("/TabRefStdServlet", "tipo", "D", "opDup", "MOD", "iden_medDup", "900", "cod_refDup", "REF_T");
		assertTrue(page, page.contains("var duplicazione = 'D';") && page.contains("value='" + iden + "'"));
		// hduplicazione D with hoperaz MOD stores a new TAB_REF row for doctor 901 instead of
		// changing the source.
		c.post("/TabRefStdServlet", "hregistrazione", "true", "hoperaz", "MOD", "hduplicazione", "D", "hcod_dec", iden, "cod_dec", "REF_T", "descr", "COPIA", "hattivo", "S", "medico", "901", "testo", "Copia.");
		// order by iden lists the source before the copy, since the copy gets the higher iden.
		assertEquals("[PROVA 2|900, COPIA|901]", Webapp.rows("RADSQL", "select descr, iden_med from tab_ref where cod_ref = 'REF_T' order by iden").toString());
		assertEquals("[tab_ref|I, tab_ref|M, refstd|I, refstd|M]", Webapp.rows("RADSQL", "select table_name, op_type from ops_log where table_name in ('tab_ref', 'refstd') and row_id = " + iden + " order by 1 desc, 2").toString());
		// a report without its code is not stored
		c.post("/TabRefStdServlet", "hregistrazione", "true", "hoperaz", "INS", "cod_dec", "", "descr", "SENZA CODICE", "hattivo", "S", "testo", "x");
		// Only the stored count is checked here, not the status.
		assertEquals("[0]", Webapp.rows("RADSQL", "select count(*) from tab_ref where descr = 'SENZA CODICE'").toString());
	}
}
