/*
 * Covers rooms and their machines over HTTP. A room is inserted, a machine is added to it through
 * the machine editor, and an area is inserted for that machine straight into the database.
 * Deactivating the room must then set attivo N on room, machine and area and log the area's
 * change. A second test checks that a room change the database refuses leaves both the row and the
 * log untouched.
 */
package raltavik.Tabelle.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;

import org.junit.Test;

import webtest.Webapp;

// Rooms and machines: a new machine takes the posted attivo; deactivating a room deactivates its machines and their areas.
public class TabSaleServletTest {
	@Test
	public void aRoomsDeactivationReachesItsMachinesAndAreas() throws Exception {
		Webapp.Client c = Webapp.login();
		c.post("/TabSaleServlet", "registrazione", "true", "hop", "INS", "cod_dec", "SAL_T", "descr", "SALA PROVA", "hattivo", "S", "reparto", "RAD", "aetitle", "1");
		String sala = Webapp.rows("RADSQL", "select iden from tab_sal where cod_dec = 'SAL_T'").get(0);
		// The machine form is opened for a room by iden_sala, and the page must carry that iden
		// back.
		String page = c.get("/TabMacchineServlet?hoperazioneTab=INS&iden_sala=" + sala + "&campo_attivo_db=");
		assertTrue(page, page.contains("name='form_mac'") && page.contains("value='" + sala + "'"));
		// cod_autom_sala carries the room's iden, and hattivo N is posted so the query below can
		// find the machine only if it kept that state.
		c.post("/TabMacchineServlet", "registrazione", "true", "hop", "INS", "cod_autom_sala", sala, "cod_dec", "MAC_T", "descr", "MACCHINA", "hattivo", "N", "heventi_pacs", "N");
		String mac = Webapp.rows("RADSQL", "select iden from tab_mac where cod_dec = 'MAC_T' and attivo = 'N' and iden_sal = " + sala).get(0);
		// The area row is written straight to the database so the cascade has a row to reach.
		Webapp.update("RADSQL", "insert into tab_are (iden_mac, cod_dec, descr) values (" + mac + ", 'ARE_T', 'AREA')");
		// hattivo N on the room is what starts the cascade.
		page = c.post("/TabSaleServlet", "registrazione", "true", "hop", "MOD", "iden", sala, "cod_dec", "SAL_T", "descr", "SALA PROVA", "hattivo", "N", "reparto", "RAD", "aetitle", "1");
		assertTrue(page, page.contains("label_titolo_2"));
		// The join yields a row only when room, machine and area are linked, and N|N|N shows each
		// one was deactivated.
		assertEquals("[N|N|N]", Webapp.rows("RADSQL", "select s.attivo, m.attivo, a.attivo from tab_sal s, tab_mac m, tab_are a where m.iden_sal = s.iden and a.iden_mac = m.iden and s.iden = " + sala).toString());
		assertEquals("[M]", Webapp.rows("RADSQL", "select op_type from ops_log where table_name = 'tab_are' and row_id = (select iden from tab_are where cod_dec = 'ARE_T')").toString());
		// a machine without its code is not stored, and the page reports it
		c.post("/TabMacchineServlet", "registrazione", "true", "hop", "INS", "cod_autom_sala", sala, "cod_dec", "", "descr", "SENZA CODICE", "hattivo", "S");
		// A 500 on the page plus a zero count below shows the refusal was both reported and kept
		// out of the table.
		assertEquals(HttpURLConnection.HTTP_INTERNAL_ERROR, c.status);
		assertEquals("[0]", Webapp.rows("RADSQL", "select count(*) from tab_mac where descr = 'SENZA CODICE'").toString());
	}

	@Test
	public void aRoomChangeTheDatabaseRefusesIsNotLoggedAsDone() throws Exception {
		Webapp.Client c = Webapp.login();
		c.post("/TabSaleServlet", "registrazione", "true", "hop", "INS", "cod_dec", "SAL_T3", "descr", "SALA TRE", "hattivo", "S", "reparto", "RAD", "aetitle", "1");
		String sala = Webapp.rows("RADSQL", "select iden from tab_sal where cod_dec = 'SAL_T3'").get(0);
		// without its code the database refuses the change: an error page, the row as it was and no 'M' log row
		c.post("/TabSaleServlet", "registrazione", "true", "hop", "MOD", "iden", sala, "cod_dec", "", "descr", "SALA CAMBIATA", "hattivo", "S", "reparto", "RAD", "aetitle", "1");
		assertEquals(HttpURLConnection.HTTP_INTERNAL_ERROR, c.status);
		// cod_dec and descr both still hold the insert's values, so no part of the change was
		// applied.
		assertEquals("[SAL_T3|SALA TRE]", Webapp.rows("RADSQL", "select cod_dec, descr from tab_sal where iden = " + sala).toString());
		assertEquals("[I]", Webapp.rows("RADSQL", "select op_type from ops_log where table_name = 'tab_sal' and row_id = " + sala).toString());
	}
}
