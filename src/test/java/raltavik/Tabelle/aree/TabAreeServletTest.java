/*
 * Inserts an area with hours on two days, reopens it through the day page, changes it, and checks
 * that an area without a code is refused. The day fields come as apreN/chiudeN/slotN. Index 0 is
 * stored as LUNEDI, 2 as MERCOLEDI and 4 as VENERDI, and MINUTI is the closing time minus the
 * opening time. For example, 08:00 to 12:30 gives 270 and 09:00 to 11:00 gives 120.
 */
package raltavik.Tabelle.aree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import webtest.Webapp;

public class TabAreeServletTest {

	@Test
	public void areaConOrariInseritaModificataEDisattivata() throws Exception {
		Webapp.Client c = Webapp.login();
		assertTrue(c.post("/TabAreeServlet", "hoperazioneTab", "INS", "hidenTab", "").contains("name='hop' type='hidden' value='INS'"));
		String p = c.post("/TabAreeServlet", "registrazione", "true", "hop", "INS", "cod_dec", "ORARI_T", "descr", "AREA DI PROVA", "hattivo", "S",
				"hprenotabile", "0", "apre0", "08:00", "chiude0", "12:30", "slot0", "10", "apre4", "09:00", "chiude4", "11:00");
		String iden = Webapp.rows("RADSQL", "SELECT IDEN FROM TAB_ARE WHERE COD_DEC = 'ORARI_T'").get(0);
		// The response holds a JavaScript concatenation that opens the day page with the new iden.
		assertTrue(p.contains("ServletMain_config_giorno?iden_are=\"+" + iden));
		p = c.get("/ServletMain_config_giorno?iden_are=" + iden);
		assertTrue(p.contains("value='AREA DI PROVA'") && p.contains("value='12:30'") && p.contains("name='hop' type='hidden' value='MOD'"));
		String giorni = "SELECT GIORNO || '|' || MINUTI || '|' || SLOT FROM TAB_GIORNO_AREA WHERE IDEN_ARE = " + iden + " ORDER BY GIORNO_NUM_SETT";
		assertEquals(Arrays.asList("LUNEDI|270|10", "VENERDI|120|"), Webapp.rows("RADSQL", giorni));
		// The existing day rows' idens, each followed by '@', are posted back in
		// tab_giorno_areaIden with the change.
		String idens = String.join("@", Webapp.rows("RADSQL", "SELECT IDEN FROM TAB_GIORNO_AREA WHERE IDEN_ARE = " + iden)) + "@";
		// update: deactivated, Friday dropped, Wednesday added; the non-numeric slot is not written
		p = c.post("/TabAreeServlet", "registrazione", "true", "hop", "MOD", "iden", iden, "cod_dec", "ORARI_T", "descr", "AREA MODIFICATA", "hattivo", "N",
				"hprenotabile", "1", "apre0", "08:00", "chiude0", "13:00", "slot0", "ABC", "apre2", "10:00", "chiude2", "12:00", "slot2", "5", "tab_giorno_areaIden", idens);
		assertTrue(p.contains("value='AREA MODIFICATA'"));
		assertEquals(Arrays.asList("N|1"), Webapp.rows("RADSQL", "SELECT ATTIVO || '|' || PRENOTABILE FROM TAB_ARE WHERE IDEN = " + iden));
		// 08:00 to 13:00 gives 300 minutes. The slot stays 10 because 'ABC' was not written.
		assertEquals(Arrays.asList("LUNEDI|300|10", "MERCOLEDI|120|5"), Webapp.rows("RADSQL", giorni));
		// One insert row and one change row are logged for the area's iden.
		assertEquals(Arrays.asList("I|tab_are", "M|tab_are"), Webapp.rows("RADSQL", "SELECT OP_TYPE || '|' || TABLE_NAME FROM OPS_LOG WHERE ROW_ID = " + iden
				+ " AND TABLE_NAME = 'tab_are' ORDER BY OP_TYPE"));
		// an area without its code is refused
		p = c.post("/TabAreeServlet", "registrazione", "true", "hop", "INS", "cod_dec", "", "descr", "AREA SENZA CODICE", "hattivo", "S",
				"apre0", "08:00", "chiude0", "12:00");
		assertEquals(0, Webapp.rows("RADSQL", "SELECT IDEN FROM TAB_ARE WHERE DESCR = 'AREA SENZA CODICE'").size());
		// and neither its days nor the day page go to an area 0
		assertTrue(p, !p.contains("iden_are=\"+0"));
		assertEquals(Arrays.asList("0"), Webapp.rows("RADSQL", "SELECT COUNT(*) FROM TAB_GIORNO_AREA WHERE IDEN_ARE = 0"));
	}
}
