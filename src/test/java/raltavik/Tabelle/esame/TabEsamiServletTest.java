/*
 * Inserts an exam with two ministry codes and an external code, reopens it, changes and
 * deactivates it, and checks its columns, its ministry row and its log rows. It also checks that
 * CodMinServlet shows the posted codes again. An exam whose code is a number must show the saved
 * exam after a change, and one without a code is refused.
 */
package raltavik.Tabelle.esame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import webtest.Webapp;

public class TabEsamiServletTest {

	@Test
	public void esameInseritoRiapertoModificatoEDisattivato() throws Exception {
		Webapp.Client c = Webapp.login();
		assertTrue(c.post("/TabEsamiServlet", "hoperazioneTab", "INS").contains("name='hop' type='hidden' value='INS'"));
		String p = c.post("/TabEsamiServlet", "registrazione", "true", "hop", "INS", "cod_esa", "ESA_T", "descr", "ESAME DI PROVA", "htipo", "T",
				"hattivo", "S", "hcorpo", "AB", "cod_min", "11111", "hIdenCodMin1", "empty", "hcod_min2", "22222", "hIdenCodMin2", "empty",
				"cod1", "C1", "descr1", "CODICE ESTERNO", "textToAddToSr", "SR", "textAreaRef", "");
		assertTrue(p.contains("name='hop' type='hidden' value='INS'"));
		String iden = Webapp.rows("RADSQL", "SELECT IDEN FROM TAB_ESA WHERE COD_ESA = 'ESA_T'").get(0);
		// the new exam opens again, with its external codes and ministry codes
		p = c.post("/TabEsamiServlet", "hoperazioneTab", "MOD", "hidenTab", iden);
		assertTrue(p.contains("value='ESAME DI PROVA'") && p.contains("value='C1'") && p.contains("name='hcod_min2' type='hidden' value='22222'")
				&& p.contains("<input checked value='T' name='tipo' type='radio'>"));
		// Reads the ministry row of code 22222, whose iden is posted with an empty code in the
		// change.
		String min = Webapp.rows("RADSQL", "SELECT IDEN FROM TAB_ESAMINIS WHERE COD_MIN = '22222'").get(0);
		p = c.post("/TabEsamiServlet", "registrazione", "true", "hop", "MOD", "iden", iden, "cod_esa", "ESA_T", "descr", "ESAME MODIFICATO", "htipo", "M",
				"hattivo", "N", "cod_min", "11111", "hIdenCodMin1", "empty", "hcod_min2", "", "hIdenCodMin2", min, "cod1", "C2", "textAreaRef", "");
		assertTrue(p.contains("value='ESAME MODIFICATO'") && p.contains("value='C2'"));
		// htipo 'M' is read back from UTENTE_RICHIESTA. CORPO keeps 'AB' even though hcorpo is not
		// posted in the change.
		assertEquals(Arrays.asList("N|M|AB|C2"), Webapp.rows("RADSQL", "SELECT ATTIVO || '|' || UTENTE_RICHIESTA || '|' || CORPO || '|' || COD1"
				+ " FROM TAB_ESA, COD_EST_TAB_ESA WHERE IDEN = IDEN_ESA AND IDEN = " + iden));
		// After the change, the ministry row posted with an empty code no longer exists.
		assertEquals(0, Webapp.rows("RADSQL", "SELECT IDEN FROM TAB_ESAMINIS WHERE IDEN = " + min).size());
		assertEquals(Arrays.asList("I", "M"), Webapp.rows("RADSQL", "SELECT OP_TYPE FROM OPS_LOG WHERE TABLE_NAME = 'tab_esa' AND ROW_ID = " + iden + " ORDER BY OP_TYPE"));
		assertTrue(c.post("/CodMinServlet", "cod_min1", "11111", "cod_min2", "", "cod_min3", "", "cod_min4", "", "cod_min5", "", "cod_min6", "",
				"cod_min7", "", "cod_min8", "", "cod_min9", "").contains("value='11111' name='cod_min1'"));
		// a numeric code is a code after a save too: the page shows the saved exam, not the exam whose iden it is
		c.post("/TabEsamiServlet", "registrazione", "true", "hop", "INS", "cod_esa", "2", "descr", "ESAME CODICE 2", "htipo", "T", "hattivo", "S", "textAreaRef", "");
		String num = Webapp.rows("RADSQL", "SELECT IDEN FROM TAB_ESA WHERE COD_ESA = '2'").get(0);
		p = c.post("/TabEsamiServlet", "registrazione", "true", "hop", "MOD", "iden", num, "cod_esa", "2", "descr", "ESAME CODICE DUE", "htipo", "T", "hattivo", "S",
				"cod_min", "11111", "hIdenCodMin1", "empty", "hcod_min2", "", "hIdenCodMin2", "empty", "cod1", "C3", "textAreaRef", "");
		// The page must carry the changed description of the exam coded '2'.
		assertTrue(p, p.contains("value='ESAME CODICE DUE'"));
		// an exam without its code is refused with the error text
		assertTrue(c.post("/TabEsamiServlet", "registrazione", "true", "hop", "INS", "cod_esa", "", "descr", "SENZA CODICE").contains("insertDb()"));
		// No row may be written for the refused exam.
		assertEquals(0, Webapp.rows("RADSQL", "SELECT IDEN FROM TAB_ESA WHERE DESCR = 'SENZA CODICE'").size());
	}
}
