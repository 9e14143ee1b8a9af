/*
 * Exercises the PC configuration servlets as a logged-in client: a PC keyed by IP address is
 * inserted, changed, copied to a new address and deleted, with each step checked in configura_pc
 * and the whole sequence in the RADSQL operations log.
 */
package raltavik.GesUtilita.gesPC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import webtest.Webapp;

public class PCServletTest {
	/**
	 * Host name, image limit and deleted flag joined by '|' for the PC with that IP; get(0) throws
	 * if there is no row.
	 */
	private static String pc(String ip) throws Exception {
		return Webapp.rows("IMAGOWEB", "select nome_host, maxkeyimagetoretrieve, deleted from configura_pc where ip = '" + ip + "'").get(0);
	}

	@Test
	public void aPcIsInsertedChangedDuplicatedAndDeletedWithItsLog() throws Exception {
		Webapp.Client c = Webapp.login();
		String page = c.post("/PCServlet", "hop", "INS", "hgu", "10.1.1.1", "reg", "true", "nome_host", "PC-PROVA", "maxKeyImageToRetrieve", "5");
		assertTrue(page, page.contains("value='PC-PROVA'") && page.contains("value='10.1.1.1'") && page.contains("name='hop' type='hidden' value='MOD'"));
		assertEquals("PC-PROVA|5|N", pc("10.1.1.1"));
		String iden = Webapp.rows("IMAGOWEB", "select iden from configura_pc where ip = '10.1.1.1'").get(0);
		// the page posts no maxKeyImageToRetrieve: the stored value stays
		assertTrue(c.post("/SL_PCServlet", "hop", "MOD", "hgu", "10.1.1.1", "reg", "true", "nome_host", "PC-MODIFICATO").contains("value='PC-MODIFICATO'"));
		assertEquals("PC-MODIFICATO|5|N", pc("10.1.1.1"));
		assertTrue(c.post("/DuplicaPC", "iden_old_pc", iden, "ip", "10.1.1.2", "nome_host", "PC-COPIA").contains("10.1.1.2"));
		assertEquals("PC-COPIA|5|N", pc("10.1.1.2"));
		// Cancel is logical: the row stays with deleted set to S.
		c.get("/SL_PCServlet?hoperazioneTab=CANC&hidenTab=" + iden);
		assertEquals("PC-MODIFICATO|5|S", pc("10.1.1.1"));
		// Insert, change and cancel are each logged once against the original row's key.
		assertEquals(Arrays.asList("C|1", "I|1", "M|1"), Webapp.rows("RADSQL",
				"select op_type, count(*) from ops_log where table_name = 'configura_pc' and row_id = " + iden + " group by op_type order by op_type"));
	}

	@Test
	public void insertingFromAPcAlreadyConfiguredOpensItToChange() throws Exception {
		// The client's own address already has a row, so an insert request opens the change form
		// with the IP read-only.
		String page = Webapp.login().get("/SL_PCServlet?hoperazioneTab=INS");
		assertTrue(page, page.contains("name='hop' type='hidden' value='MOD'") && page.contains("name='ip' maxlength='255' readonly"));
	}
}
