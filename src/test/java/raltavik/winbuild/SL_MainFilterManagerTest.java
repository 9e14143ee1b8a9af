package raltavik.winbuild;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import webtest.Webapp;

public class SL_MainFilterManagerTest {
	@Test
	public void theUsersFiltersAndEachFilterPopup() throws Exception {
		Webapp.Client c = Webapp.login();
		String lista = c.post("/SL_MainFilterManager", "webuser", "admin");
		assertTrue(lista, lista.contains("var tipo = new Array(2,1,4,14);") && lista.contains("name='form_hidden' action='SL_MainFilterManager'"));
		String cdc = c.post("/SL_MainFilterManager", "hFilterType", "2", "hWebUserName", "admin", "nome_funzione_applica", "applica();");
		assertTrue(cdc, cdc.contains("checked value='RAD' name='chkCDC1'") && cdc.contains("href='javascript:applica();'"));
		assertTrue(c.post("/SL_MainFilterManager", "hFilterType", "1").contains("name='chkMetodica0'"));
		assertTrue(c.post("/SL_MainFilterManager", "hFilterType", "4").contains("name='chkSala0'"));
		String stato = c.post("/SL_MainFilterManager", "hFilterType", "14", "tabFiltriStato_valore_filtro", "SA@SE@NR@NF@NRS@NPL@NSD@NSP@NSN@NCA");
		assertTrue(stato, stato.contains("checked value='SA' name='accettati'") && stato.contains("checked value='SE' name='eseguito'"));
		assertTrue(c.get("/SL_RefreshFiltri").contains("var user_name = new Array('admin','admin','admin','admin');"));
	}
}
