/*
 * Inserts a cost centre with its heading fields, reads its iden back by code, and reopens it in
 * MOD. It then posts a change and checks both tables and their insert and change log rows.
 */
package raltavik.Tabelle.centri_di_costo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import webtest.Webapp;

// Cost centres: the centre and its report heading (TAB_INT_REF) are written together, the change by the page's iden.
public class TabCdcServletTest {
	@Test
	public void aCostCentreAndItsHeadingAreInsertedAndChanged() throws Exception {
		Webapp.Client c = Webapp.login();
		c.post("/TabCdcServlet", "registrazione", "true", "hop", "INS", "cod_dec", "TST", "ordine", "7", "descr", "PROVA", "hattivo", "S", "riga1", "REPARTO PROVA", "citta", "SAVONA");
		String iden = Webapp.rows("RADSQL", "select iden from centri_di_costo where cod_cdc = 'TST'").get(0);
		String page = c.get("/TabCdcServlet?hoperazioneTab=MOD&hidenTab=" + iden);
		assertTrue(page, page.contains("value='REPARTO PROVA'") && page.contains("name='iden' type='hidden' value='" + iden + "'"));
		// iden is posted twice, first the real value and then 0. The joint query below shows the
		// change still lands on the centre.
		c.post("/TabCdcServlet", "registrazione", "true", "hop", "MOD", "hcod_dec", iden, "cod_dec", "TST", "ordine", "7", "descr", "PROVA 2", "hattivo", "N",
				"riga1", "REPARTO 2", "citta", "SAVONA", "iden", iden, "iden", "0");
		// The heading row is found through reparto, which equals the centre's code.
		assertEquals("[PROVA 2|N|REPARTO 2|N]", Webapp.rows("RADSQL", "select c.descr, c.attivo, r.riga1, r.attivo from centri_di_costo c, tab_int_ref r where r.reparto = c.cod_cdc and c.iden = " + iden).toString());
		// The subquery finds the heading's iden by reparto 'TST', so the log rows of both tables
		// are matched.
		assertEquals("[centri_di_costo|I, centri_di_costo|M, tab_int_ref|I, tab_int_ref|M]", Webapp.rows("RADSQL", "select table_name, op_type from ops_log where table_name in ('centri_di_costo', 'tab_int_ref') and row_id in (" + iden
				+ ", (select iden from tab_int_ref where reparto = 'TST')) order by 1, 2").toString());
	}
}
