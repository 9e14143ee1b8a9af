/*
 * Exercises the pathology editor with a protocol unlike most table tests here. The form is opened
 * by posting hoperazioneTab. A save posts registra S and operazione, with the operation also in
 * the query string. One row is inserted, reopened and changed by the iden read after the insert,
 * then an insert without code must store nothing.
 */
package raltavik.Tabelle.patologie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import webtest.Webapp;

/**
 * Every step runs in the one test method on a single logged-in client.
 */
public class TabPatologieServletTest {

	@Test
	public void patologiaInseritaModificataEDisattivata() throws Exception {
		Webapp.Client c = Webapp.login();
		// The opened insert form must carry operazione INS as a hidden field.
		assertTrue(c.post("/TabPatologieServlet", "hoperazioneTab", "INS").contains("name='operazione' type='hidden' value='INS'"));
		c.post("/TabPatologieServlet?hoperazioneTab=INS", "registra", "S", "operazione", "INS", "cod_patologia", "PAT_T", "descr", "PATOLOGIA DI PROVA", "hattivo", "S");
		String iden = Webapp.rows("RADSQL", "SELECT IDEN FROM TAB_PATOLOGIE WHERE COD_PATOLOGIA = 'PAT_T'").get(0);
		// Reopening posts MOD with hidenTab, and the page must show the stored description.
		assertTrue(c.post("/TabPatologieServlet", "hoperazioneTab", "MOD", "hidenTab", iden).contains("value='PATOLOGIA DI PROVA'"));
		String p = c.post("/TabPatologieServlet?hoperazioneTab=MOD&hidenTab=" + iden, "registra", "S", "operazione", "MOD", "hiden", iden,
				"cod_patologia", "PAT_T", "descr", "PATOLOGIA MODIFICATA", "hattivo", "N");
		assertTrue(p.contains("value='PATOLOGIA MODIFICATA'") && p.contains("<input checked value='' name='attivo' type='checkbox'>"));
		// The SQL concatenates the two columns itself, so the list holds one string to compare.
		assertEquals(Arrays.asList("PATOLOGIA MODIFICATA|N"), Webapp.rows("RADSQL", "SELECT DESCR || '|' || ATTIVO FROM TAB_PATOLOGIE WHERE IDEN = " + iden));
		// a pathology without its code is refused
		c.post("/TabPatologieServlet?hoperazioneTab=INS", "registra", "S", "operazione", "INS", "cod_patologia", "", "descr", "SENZA CODICE", "hattivo", "S");
		// Only the absence of the row is checked here, not the response status.
		assertEquals(0, Webapp.rows("RADSQL", "SELECT IDEN FROM TAB_PATOLOGIE WHERE DESCR = 'SENZA CODICE'").size());
	}
}
