/*
 * Tests the JSON worklists. For worklistRichieste, the JSON object handed to the jQuery worklist
 * plugin is cut out of the page and its paging, columns, rows and events are checked. Two further
 * lists without computed columns must render their values. The folder viewer must link to the
 * engine script.
 */
package obdaTro.worklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import webtest.Webapp;

public class worklistCreatorTest {

	@Test
	public void worklistJson() throws Exception {
		// These tests log in as nuovawk.
		Webapp.Client c = Webapp.login("nuovawk");
		String p = c.post("/worklistRichieste", "hidWhere", "where iden>0", "pagina_da_vis", "2", "ORDINAMENTO", "PAZIENTE ASC");
		// 27 is the length of "jQuery('#oTable').worklist(", so i lands on the first character of
		// the JSON argument.
		int i = p.indexOf("jQuery('#oTable').worklist(") + 27;
		// The JSON ends at the first ");</script>" after i.
		JSONObject j = new JSONObject(p.substring(i, p.indexOf(");</script>", i)));
		assertEquals(2, j.getInt("page"));
		// Page 2 of 2 is asked for in the request and must come back holding a single row.
		assertEquals(2, j.getInt("totalPages"));
		assertTrue(j.getBoolean("usepager"));
		assertEquals("COLONNATIPOLOGIARICHIESTA", j.getJSONArray("colModel").getJSONObject(0).getString("name"));
		assertEquals(1, j.getJSONArray("rows").length());
		String riga = j.getJSONArray("rows").getJSONObject(0).getJSONArray("cell").toString();
		// The row must contain VERDI LUCA, and a cell given as an object with value I.
		assertTrue(riga.contains("\"VERDI LUCA\"") && riga.contains("{\"value\":\"I\"}"));
		assertTrue(j.getJSONObject("rowEvents").getString("onclick").contains("illumina_multiplo"));
		assertTrue(p, p.contains("<SCRIPT>\nvar array_iden = new Array('"));
	}

	// lists without computed columns: the users' list searched with nothing (only " order by CODICE"), its keys as
	// digits (900), and the warehouse articles (type without its own LIMITE_RECORD)
	@Test
	public void listsWithoutComputedColumns() throws Exception {
		Webapp.Client c = Webapp.login("nuovawk");
		String p = c.post("/SL_Manu_Tab_Worklist", "procedura", "T_WEB", "htipo_ricerca", "CODICE", "pagina_da_vis", "1");
		assertTrue(p, p.contains("\"value\":\"nuovawk\"") && p.contains("'900');"));
		// indexOf above 0 means the jQuery script is present, and the comparison makes it load
		// before worklistJson.js.
		assertTrue(p, 0 < p.indexOf("webjars/jquery/3.7.1/jquery.min.js") && p.indexOf("jquery.min.js") < p.indexOf("worklistJson.js"));
		// The frameset is opened first, in the same session, before the warehouse results are
		// requested.
		c.get("/GesMagazzinoFrameset?nome_tabella=mg_art&tipo_ricerca=descr_art,cod_art,attivo&frame_rows=90&nome_funzione_ricerca=ricerca_x");
		String a = c.post("/RisultatiRicerca", "hidWhere", " where attivo = 'S'", "hidOrder", " order by descr", "pagina_da_vis", "1");
		assertTrue(a, a.contains("\"value\":\"GUA01\""));
	}

	// the folder viewer (menu): the engine's pages, shown in its frame by aggiorna() (engine.js)
	@Test
	public void folderViewer() throws Exception {
		Webapp.Client c = Webapp.login();
		String p = c.get("/servletVisualCartelle");
		// The viewer page must offer SCHEDA_ESAME, contain the iFrameVisualizza frame and load
		// engine.js.
		assertTrue(p, p.contains("<option value='SCHEDA_ESAME'>") && p.contains("id='iFrameVisualizza'") && p.contains("std/jscript/engine.js"));
		assertTrue(c.get("/std/jscript/engine.js").contains("function aggiorna()"));
	}
}
