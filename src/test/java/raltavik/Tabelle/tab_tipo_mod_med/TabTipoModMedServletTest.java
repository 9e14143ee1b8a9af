/*
 * Drives the modification-type editor with the same open and save protocol as the pathology
 * editor. The form is opened by posting hoperazioneTab. A save posts registra S and operazione,
 * with the operation also in the query string. One type is inserted, changed and deactivated by
 * the iden read after the insert, and an insert without code must store nothing.
 */
package raltavik.Tabelle.tab_tipo_mod_med;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import webtest.Webapp;

/**
 * All steps share one logged-in client inside a single test method.
 */
public class TabTipoModMedServletTest {

	@Test
	public void tipoInseritoModificatoEDisattivato() throws Exception {
		Webapp.Client c = Webapp.login();
		// procedura T_TIPO_MOD_MED must come back as the id of a label in the page.
		assertTrue(c.post("/TabTipoModMedServlet", "hoperazioneTab", "INS", "procedura", "T_TIPO_MOD_MED").contains("<label id='T_TIPO_MOD_MED'>"));
		// tipo is posted empty on insert.
		c.post("/TabTipoModMedServlet?hoperazioneTab=INS", "registra", "S", "operazione", "INS", "codice", "TT", "descr", "TIPO DI PROVA", "hattivo", "S", "tipo", "");
		String iden = Webapp.rows("RADSQL", "SELECT IDEN FROM TAB_TIPO_MOD_MED WHERE CODICE = 'TT'").get(0);
		// The change omits tipo and keys the row by hiden and hidenTab.
		String p = c.post("/TabTipoModMedServlet?hoperazioneTab=MOD&hidenTab=" + iden, "registra", "S", "operazione", "MOD", "hiden", iden,
				"codice", "TT", "descr", "TIPO MODIFICATO", "hattivo", "N");
		assertTrue(p.contains("value='TIPO MODIFICATO'"));
		// The SQL concatenates descr and attivo, so the list holds one string.
		assertEquals(Arrays.asList("TIPO MODIFICATO|N"), Webapp.rows("RADSQL", "SELECT DESCR || '|' || ATTIVO FROM TAB_TIPO_MOD_MED WHERE IDEN = " + iden));
		// a type without its code is refused
		c.post("/TabTipoModMedServlet?hoperazioneTab=INS", "registra", "S", "operazione", "INS", "codice", "", "descr", "SENZA CODICE", "hattivo", "S");
		// Only the absence of the row is checked here, not the response status.
		assertEquals(0, Webapp.rows("RADSQL", "SELECT IDEN FROM TAB_TIPO_MOD_MED WHERE DESCR = 'SENZA CODICE'").size());
	}
}
