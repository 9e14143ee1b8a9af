/*
 * Posts a new doctor, then a change, to the doctor editor and reads TAB_PER back after each. The
 * row's TIPO is M, the posted htipologia lands in TIPO_MED, and DESCR is surname then name. The
 * iden read after the insert keys both the change and the log check.
 */
package raltavik.Tabelle.medico;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import webtest.Webapp;

// Doctors, operators, technicians and nurses share TAB_PER: the editors write the name, DESCR follows it.
public class TabMedicoServletTest {
	@Test
	public void aDoctorsNameIsReadBackAsItsDescription() throws Exception {
		Webapp.Client c = Webapp.login();
		c.post("/TabMedicoServlet", "registrazione", "true", "hop", "INS", "cod_dec", "MED_T", "titolo", "DOTT.", "nome", "ADA", "cognome", "PROVA", "hattivo", "S", "htipologia", "R", "hmedico_reparto", "N");
		String iden = Webapp.rows("RADSQL", "select iden from tab_per where cod_dec = 'MED_T'").get(0);
		assertEquals("[M|R|PROVA ADA|S]", Webapp.rows("RADSQL", "select tipo, tipo_med, descr, attivo from tab_per where iden = " + iden).toString());
		// The change sends no titolo and no hmedico_reparto, and only the asserted columns are
		// checked afterwards.
		c.post("/TabMedicoServlet", "registrazione", "true", "hop", "MOD", "hiden", iden, "cod_dec", "MED_T", "nome", "ADELE", "cognome", "PROVA", "hattivo", "N", "htipologia", "S");
		assertEquals("[S|PROVA ADELE|N]", Webapp.rows("RADSQL", "select tipo_med, descr, attivo from tab_per where iden = " + iden).toString());
		assertEquals("[I, M]", Webapp.rows("RADSQL", "select op_type from ops_log where table_name = 'tab_per' and row_id = " + iden + " order by 1").toString());
	}
}
