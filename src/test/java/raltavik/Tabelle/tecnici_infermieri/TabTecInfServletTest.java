/*
 * Drives the technician and nurse editor over TAB_PER through an insert, a reopen and a change of
 * kind. The posted htipologia is stored as the row's TIPO. The change moves the same row from T to
 * I, sets a new titolo and deactivates it. The iden read after the insert keys the reopen, the
 * change and the log query.
 */
package raltavik.Tabelle.tecnici_infermieri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import webtest.Webapp;

// Technicians and nurses (TAB_PER tipo T/I/W from the radios): insert, reopen, change the kind and deactivate.
public class TabTecInfServletTest {
	@Test
	public void aTechnicianIsInsertedThenMadeANurseAndDeactivated() throws Exception {
		Webapp.Client c = Webapp.login();
		String page = c.get("/TabTecInfServlet?hoperazioneTab=INS");
		assertTrue(page, page.contains("name='form_tec_inf'") && page.contains("name='htipologia'"));
		// htipologia T makes the stored TIPO T.
		c.post("/TabTecInfServlet", "registrazione", "true", "hop", "INS", "hcod_dec", "0", "hcodice_dec", "", "cod_dec", "TEC_T2", "titolo", "TSRM", "nome", "LUCA", "cognome", "TECNICO",
				"cod_fisc", "", "hattivo", "S", "htipologia", "T", "email", "", "idenCampi", "");
		String iden = Webapp.rows("RADSQL", "select iden from tab_per where cod_dec = 'TEC_T2'").get(0);
		// DESCR is surname then name, so TECNICO and LUCA give TECNICO LUCA.
		assertEquals("[T|TSRM|TECNICO LUCA|S]", Webapp.rows("RADSQL", "select tipo, titolo, descr, attivo from tab_per where iden = " + iden).toString());
		page = c.get("/TabTecInfServlet?hoperazioneTab=MOD&hidenTab=" + iden);
		// The reopened page must fill the name and surname inputs from the stored row.
		assertTrue(page, page.contains("value='LUCA'") && page.contains("value='TECNICO'"));
		// The change keeps the code and iden but alters the kind, the title and attivo.
		c.post("/TabTecInfServlet", "registrazione", "true", "hop", "MOD", "hcod_dec", iden, "hcodice_dec", "", "hiden", iden, "cod_dec", "TEC_T2", "titolo", "INF.", "nome", "LUCA",
				"cognome", "TECNICO", "cod_fisc", "", "hattivo", "N", "htipologia", "I", "email", "", "idenCampi", "");
		assertEquals("[I|INF.|N]", Webapp.rows("RADSQL", "select tipo, titolo, attivo from tab_per where iden = " + iden).toString());
		assertEquals("[I, M]", Webapp.rows("RADSQL", "select op_type from ops_log where table_name = 'tab_per' and row_id = " + iden + " order by 1").toString());
	}
}
