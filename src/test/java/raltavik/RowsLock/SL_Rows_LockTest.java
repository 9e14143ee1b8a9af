/*
 * Seeds four locks: three under session 'x', and one under the session of the newest
 * UTENTI_LOGGATI row, taken as this login. It then clears locks through SL_Rows_Lock by table and
 * row, then by locking user. A call with no parameters removes only the lock of that session.
 */
package raltavik.RowsLock;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import webtest.Webapp;

public class SL_Rows_LockTest {

	@Test
	public void iBlocchiSiTolgonoPerRigaPerUtenteEPerSessione() throws Exception {
		Webapp.Client c = Webapp.login();
		String sessione = Webapp.rows("IMAGOWEB", "SELECT UTE_SESSION FROM UTENTI_LOGGATI ORDER BY IDEN DESC").get(0);
		for (String r : new String[] { "'TAB_ARE', 1, 7, 'x'", "'TAB_ARE', 2, 7, 'x'", "'TAB_ESA', 1, 8, 'x'", "'TAB_ESA', 2, 9, '" + sessione + "'" })
			Webapp.update("RADSQL", "INSERT INTO ROWS_LOCK (TAB_NAME, TAB_IDEN, UTE_LOCK, UTE_SESSION) VALUES (" + r + ")");
		String blocchi = "SELECT TAB_NAME || TAB_IDEN FROM ROWS_LOCK WHERE UTE_LOCK IN (7, 8, 9) ORDER BY TAB_NAME, TAB_IDEN";
		c.get("/SL_Rows_Lock?tab_name=TAB_ARE&tab_iden=1");
		assertEquals(Arrays.asList("TAB_ARE2", "TAB_ESA1", "TAB_ESA2"), Webapp.rows("RADSQL", blocchi));
		c.get("/SL_Rows_Lock?ute_lock=7");
		assertEquals(Arrays.asList("TAB_ESA1", "TAB_ESA2"), Webapp.rows("RADSQL", blocchi));
		c.get("/SL_Rows_Lock");
		assertEquals(Arrays.asList("TAB_ESA1"), Webapp.rows("RADSQL", blocchi));
	}
}
