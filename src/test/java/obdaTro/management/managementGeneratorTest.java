/*
 * Tests the page engine on the seeded SCHEDA_ESAME form. The form opens in insert state,
 * servletRegisters saves the posted values, and servletGenerator rebuilds the form in modify state
 * with those values selected. A second test checks that a tab of the SCHEDE_ESAME group removes
 * itself on saving, and that the summary tab shows the saved value.
 */
package obdaTro.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import obdaTro.html.generate_html.parsingEngine.readAttribute;
import webtest.Webapp;

public class managementGeneratorTest {

	@Test
	public void theSeededPageIsGeneratedSavedAndRegeneratedWithTheSavedValues() throws Exception {
		Webapp.Client c = Webapp.login();
		String page = c.get("/autoLogin?utente=admin&pagina=SCHEDA&KEY_ID=T1");
		assertTrue(page, page.contains("var _STATO_PAGINA = 'I';") && page.contains(">Peso (kg)</label>") && page.contains("name='TIPO_SCHEDA' type='hidden'"));
		assertTrue(page, page.contains("<option value='M'>Media</option>") && page.contains("<option value='RAD'>Radiologia</option>"));
		// After generation, the servlet context's obdaTroAttribute must hold the engine attribute
		// RIS.CAMPO.TESTO.
		assertTrue(((readAttribute) Webapp.context.getServletContext().getAttribute("obdaTroAttribute")).get_attribute_engine().containsKey("RIS.CAMPO.TESTO"));
		// an unticked checkbox is not sent: the fields' events send the forms to an emptied map
		assertTrue(c.get("/std/jscript/engine.js").matches("(?s).*eventDWR\\.initFieldForm\\(\\);\\s*eventDWR\\.setFieldFormMulti.*"));

		// Without INDICE_TABULAZIONE the save answer closes the window.
		assertEquals("chiudi();", c.post("/servletRegisters", "KEY_LEGAME", "SCHEDA_ESAME", "KEY_ID", "T1", "PESO", "72", "PRIORITA", "M",
				"NOTE", "Paziente collaborante", "CDC", "RAD", "ALLERGIE", "N", "MEZZO_CONTRASTO", "S", "TIPO_SCHEDA", "RX"));
		// DATA_CONTROLLO is not posted, so it must stay null in the saved row.
		assertEquals("72|M|S|null", Webapp.rows("RADSQL", "select PESO, PRIORITA, MEZZO_CONTRASTO, DATA_CONTROLLO from DATI_SCHEDA_ESAME where KEY_ID = 'T1'").get(0));

		page = c.get("/servletGenerator?KEY_LEGAME=SCHEDA_ESAME&KEY_ID=T1");
		// Once a row exists, the same form comes back in state 'M', with saved values filled in
		// and selected.
		assertTrue(page, page.contains("var _STATO_PAGINA = 'M';") && page.contains("value='72'") && page.contains("<option selected value='M'>Media</option>"));
		assertTrue(page, page.contains(">Paziente collaborante</textarea>") && page.contains("<option selected value='RAD'>") && page.contains("checked value='N' name='ALLERGIE'"));
	}

	// a tab of a group saves and goes away (INDICE_TABULAZIONE); the summary tab shows the saved value
	@Test
	public void aTabOfTheGroupClosesItselfOnSaving() throws Exception {
		Webapp.Client c = Webapp.login();
		// The group page has one frame per tab, each with its own INDICE_TABULAZIONE; the summary
		// tab is served by servletSynthesis.
		String tabs = c.get("/servletGenerator?KEY_GRUPPO=SCHEDE_ESAME&KEY_ID=T2");
		assertTrue(tabs, tabs.contains("src='servletGenerator?KEY_LEGAME=SCHEDA_ESAME&KEY_ID=T2&INDICE_TABULAZIONE=0'")
				&& tabs.contains("src='servletSynthesis?KEY_LEGAME=SINTESI_ESAME&KEY_ID=T2&INDICE_TABULAZIONE=1'"));
		// With INDICE_TABULAZIONE 0 the answer removes tab 0 from the parent instead of closing
		// the window.
		assertEquals("parent.remove_tab(0);", c.post("/servletRegisters", "KEY_LEGAME", "SCHEDA_ESAME", "KEY_ID", "T2", "INDICE_TABULAZIONE", "0", "PESO", "64"));
		assertTrue(c.get("/servletSynthesis?KEY_LEGAME=SINTESI_ESAME&KEY_ID=T2&INDICE_TABULAZIONE=1").contains("<label name='PESO' id='PESO' title='64'>64</label>"));
	}
}
