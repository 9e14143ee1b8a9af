/*
 * Checks the SL_Scelta picker page for CENTRI_DI_COSTO as admin: the two where conditions split
 * the rows between two lists, and omitting the column list gives only an error.
 */
package raltavik.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import webtest.Webapp;

public class SL_SceltaTest {
	@Test
	public void thePickerListsAvailableAndChosenRows() throws Exception {
		Webapp.Client c = Webapp.login();
		// %3C%3E and %3D are the URL-encoded <> and =, so the left list excludes RAD and the right
		// list holds only RAD.
		String page = c.get("/SL_Scelta?table=CENTRI_DI_COSTO&where_condition_sx=COD_CDC%3C%3E'RAD'&where_condition_dx=COD_CDC%3D'RAD'"
				+ "&elencoCampiSelect=COD_CDC@DESCR&campo_descr=cdc&ltitle=titolo");
		assertTrue(page, page.indexOf("<option value='ECO'>Ecografia") < page.indexOf("name='combo_dx'")
				&& page.indexOf("<option value='RAD'>Radiologia") > page.indexOf("name='combo_dx'") && page.contains("utilita/scelta.js"));
		// without the columns to show there is no page, only the error
		assertTrue(c.get("/SL_Scelta?table=CENTRI_DI_COSTO").startsWith("raltavik.util.SL_Scelta "));
	}
}
