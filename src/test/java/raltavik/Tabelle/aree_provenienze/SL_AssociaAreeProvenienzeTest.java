/*
 * Links provenance 1 to area 1 through the stored procedure called over DWR. It checks that the
 * provenance leaves the list still to associate, then removes the link and checks that both
 * operations are logged under admin. The associa helper is shared with other tests.
 */
package raltavik.Tabelle.aree_provenienze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.Arrays;

import org.junit.Test;

import webtest.Webapp;

public class SL_AssociaAreeProvenienzeTest {

	// the pages' call functionDwr.launch_sp('SP_ASSOCIA_AREA@I#I#I#I#I@tipo#op#area#idens#login')
	public static String associa(Webapp.Client c, String argomenti) throws Exception {
		// Builds a DWR plain-call body of newline-separated fields. The single parameter is
		// 'string:' followed by the URL-encoded procedure call, with the login 'admin' appended as
		// its last argument.
		return c.send("POST", "/dwr/call/plaincall/functionDwr.launch_sp.dwr", "callCount=1\nc0-scriptName=functionDwr\nc0-methodName=launch_sp\nc0-id=0\n"
				+ "c0-param0=string:" + URLEncoder.encode("SP_ASSOCIA_AREA@I#I#I#I#I@" + argomenti + "#admin", "UTF-8") + "\nbatchId=0\ninstanceId=0\n"
				+ "page=%2FSL_Manu_Tab_Worklist\nscriptSessionId=webtest/associa\n");
	}

	@Test
	public void provenienzeAssociateERimosseDallArea() throws Exception {
		Webapp.Client c = Webapp.login();
		assertTrue(c.get("/SL_AssociaAreeProvenienze?iden_sala=&iden_mac=&iden_area=1").contains("src='SL_RicercaProvenienze?iden_sala=&iden_mac=&iden_area=1'"));
		// no room nor machine: the search mask opens all the same
		assertTrue(c.get("/SL_RicercaProvenienze?iden_sala=&iden_mac=&iden_area=1").contains("name='iden_area' type='hidden' value='1'"));
		// The where clause is URL-encoded, and the '+' signs in order_by stand for spaces.
		String lista = "/SL_ProvenienzeDaAssociare?where_condition=" + URLEncoder.encode(" where ATTIVO = 'S' and IDEN_ARE = 1", "UTF-8") + "&order_by=+order+by+DESCR";
		assertTrue(c.get(lista).contains(">RAD<"));
		assertTrue(associa(c, "PRO#I#1#1").contains("handleCallback(\"0\",\"0\",\"\")"));
		String legami = "SELECT IDEN_PRO FROM TAB_ARE_PRO WHERE IDEN_ARE = 1";
		assertEquals(Arrays.asList("1"), Webapp.rows("RADSQL", legami));
		assertFalse(c.get(lista).contains(">RAD<"));
		associa(c, "PRO#C#1#1");
		assertTrue(Webapp.rows("RADSQL", legami).isEmpty());
		// Ordered by operation type, so the removal 'C' comes before the insert 'I'.
		assertEquals(Arrays.asList("C|admin", "I|admin"), Webapp.rows("RADSQL", "SELECT OP_TYPE || '|' || USER_ID FROM OPS_LOG WHERE TABLE_NAME = 'TAB_ARE_PRO' AND ROW_ID = 1 ORDER BY OP_TYPE"));
	}
}
