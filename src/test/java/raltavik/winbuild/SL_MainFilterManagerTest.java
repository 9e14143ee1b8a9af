/*
 * Drives SL_MainFilterManager through the embedded webapp to check both the filter list and the
 * per-type filter popups, and that posting a value saves the filter of the user named in
 * hWebUserName. The first test reads the seeded admin filters of types 2, 1, 4 and 14, each of
 * which renders its own checkbox names. The second test writes manager's filters through repeated
 * posts and then reads the filtri table directly through Webapp.rows to compare the saved rows
 * with what the page shows. Both tests run against the one database created for the run, so rows
 * written in one test are seen by the other.
 */
package raltavik.winbuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import webtest.Webapp;

public class SL_MainFilterManagerTest {
	@Test
	public void theUsersFiltersAndEachFilterPopup() throws Exception {
		Webapp.Client c = Webapp.login();
		// Posting only webuser returns the list page, whose script array gives the filter types in
		// display order.
		String lista = c.post("/SL_MainFilterManager", "webuser", "admin");
		assertTrue(lista, lista.contains("var tipo = new Array(2,1,4,14);") && lista.contains("name='form_hidden' action='SL_MainFilterManager'"));
		// Type 2 renders the cost-centre checkboxes, with the seeded RAD row checked, and a link
		// that runs the function named in nome_funzione_applica.
		String cdc = c.post("/SL_MainFilterManager", "hFilterType", "2", "hWebUserName", "admin", "nome_funzione_applica", "applica();");
		assertTrue(cdc, cdc.contains("checked value='RAD' name='chkCDC1'") && cdc.contains("href='javascript:applica();'"));
		assertTrue(c.post("/SL_MainFilterManager", "hFilterType", "1").contains("name='chkMetodica0'"));
		assertTrue(c.post("/SL_MainFilterManager", "hFilterType", "4").contains("name='chkSala0'"));
		// The @-joined state codes in tabFiltriStato_valore_filtro decide which state checkboxes
		// come out checked.
		String stato = c.post("/SL_MainFilterManager", "hFilterType", "14", "tabFiltriStato_valore_filtro", "SA@SE@NR@NF@NRS@NPL@NSD@NSP@NSN@NCA");
		assertTrue(stato, stato.contains("checked value='SA' name='accettati'") && stato.contains("checked value='SE' name='eseguito'"));
		assertTrue(c.get("/SL_RefreshFiltri").contains("var user_name = new Array('admin','admin','admin','admin');"));
	}

	@Test
	public void applicaSavesTheFilterOfTheListsUserWhichTheListAndThePopupShow() throws Exception {
		Webapp.Client c = Webapp.login();
		// Saving "2,1" and then "2" for type 4 must leave one row per type, holding the last
		// value.
		c.post("/SL_MainFilterManager", "hFilterType", "4", "hWebUserName", "manager", "valore_filtro", "2,1");
		c.post("/SL_MainFilterManager", "hFilterType", "14", "hWebUserName", "manager", "valore_filtro", "SA@SE@NR@NF@NRS");
		String lista = c.post("/SL_MainFilterManager", "hFilterType", "4", "hWebUserName", "manager", "valore_filtro", "2");
		// Exactly two rows in iden_filtri order: the second type-4 post replaced the first rather
		// than adding a row.
		assertEquals(Arrays.asList("4|2", "14|SA@SE@NR@NF@NRS"), Webapp.rows("RADSQL", "select tipo, lastvaluechar from filtri where user_name = 'manager' order by iden_filtri"));
		assertTrue(lista, lista.contains("var lastvaluechar = new Array('2','SA@SE@NR@NF@NRS');") && lista.contains("src='std/jscript/tabelle/associa.js'"));
		// With no hWebUserName, the popup checks exactly the room ids passed in hSale, so room 1
		// stays unchecked.
		String sale = c.post("/SL_MainFilterManager", "hFilterType", "4", "hSale", "2");
		assertTrue(sale, sale.contains("checked value='2' name='chkSala0'") && !sale.contains("checked value='1'"));
	}
}
