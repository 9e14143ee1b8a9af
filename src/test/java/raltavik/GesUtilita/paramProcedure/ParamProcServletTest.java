/*
 * Saves the global parameters through the servlet, checks them in v_globali and in the change log,
 * then posts the earlier values back.
 */
package raltavik.GesUtilita.paramProcedure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import webtest.Webapp;

public class ParamProcServletTest {
	/**
	 * Columns joined by '|' in this order; the restore and the last check both index into that
	 * string.
	 */
	private static final String GLOBALI = "select num_arc, uso_dhcp, log_gravity, validita_pw, ricerca_anagrafica from v_globali";

	@Test
	public void theParametersAreSavedAndReadBack() throws Exception {
		Webapp.Client c = Webapp.login();
		String before = Webapp.rows("IMAGOWEB", GLOBALI).get(0);
		String page = c.post("/SL_ParamProcServlet", "hregistra", "true", "hnum_arc", "A", "huso_dhcp", "S", "log_gravity", "2", "validita_pw", "90",
				"hricerca_anagrafica", "1");
		assertTrue(page, page.contains("checked value='A' name='numerazione'") && page.contains("value='90'"));
		assertEquals("A|S|2|90|1", Webapp.rows("IMAGOWEB", GLOBALI).get(0));
		// Counts are compared as strings; any nonzero count begins with a digit above 0 and so
		// compares greater than "0".
		assertTrue(Webapp.rows("RADSQL", "select count(*) from ops_log where table_name = 'v_globali' and op_type = 'M'").get(0).compareTo("0") > 0);
		// The earlier row is split back into values for the restore post, which sends no
		// hricerca_anagrafica, so the comparison stops before the last column.
		String[] v = before.split("\\|");
		c.post("/SL_ParamProcServlet", "hregistra", "true", "hnum_arc", v[0], "huso_dhcp", v[1], "log_gravity", v[2], "validita_pw", v[3]);
		assertEquals(before.substring(0, before.lastIndexOf('|')), Webapp.rows("IMAGOWEB", GLOBALI).get(0).substring(0, before.lastIndexOf('|')));
	}
}
