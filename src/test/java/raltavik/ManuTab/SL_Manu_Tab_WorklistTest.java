/*
 * Exercises the table-maintenance screens chosen by a procedure code: the home and frameset links,
 * the search mask, the worklist for every procedure configured in WIN_TEST/WIN_DETT, LIKE
 * searches, and the context menu. Menu entries are filtered by the user's level and by the basic
 * permissions they require. The menu tests insert rows into TAB_ELEM_MENUDD and delete them in
 * finally, so the menu is restored even when an assertion fails.
 */
package raltavik.ManuTab;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import webtest.Webapp;

public class SL_Manu_Tab_WorklistTest {

	/**
	 * String.matches needs a full match, so only T_AREE_PROVENIENZE and T_TARE_ESA get iden_area
	 * '2'. Every other procedure posts it empty.
	 */
	static String worklist(Webapp.Client c, String procedura, String tipo, String ricerca, String attivo) throws Exception {
		return c.post("/SL_Manu_Tab_Worklist", "procedura", procedura, "htipo_ricerca", tipo, "hricerca", ricerca, "hattivo", attivo,
				"where_condition", "", "pagina_da_vis", "1", "iden_sala", "", "iden_mac", "", "iden_area", procedura.matches("T_AREE_PROVENIENZE|T_TARE_ESA") ? "2" : "");
	}

	@Test
	public void ogniProceduraHaRicercaElencoEditorEMenuContestuale() throws Exception {
		Webapp.Client c = Webapp.login();
		assertTrue(c.get("/Home").contains("SL_Manu_Tab_Frameset?procedura=T_ESA&frame_rows=120,*"));
		assertTrue(c.get("/SL_Manu_Tab_Frameset?procedura=T_ARE&frame_rows=120,*").contains("src='SL_Manu_Tab_Ricerca?procedura=T_ARE'"));
		String r = c.get("/SL_Manu_Tab_Ricerca?procedura=T_ARE&iden_mac=3");
		assertTrue(r, r.contains("name='htipo_ricerca' type='hidden' value='DESCR'") && r.contains("name='iden_mac' type='hidden' value='3'"));
		// The query joins procedure and edit page with '|'. The edit page itself holds an action
		// and a target separated by '*', so splitting on either character gives the procedure, the
		// action and the target.
		for (String p : Webapp.rows("IMAGOWEB", "SELECT T.PROCEDURA || '|' || D.PAGINA_EDIT FROM WIN_TEST T, WIN_DETT D WHERE T.OGGETTO = 'MANU_TAB' AND D.PROCEDURA = T.PROCEDURA AND D.ORDINE_NUM = 1")) {
			String[] e = p.split("[|*]"), w = { worklist(c, e[0], "DESCR", "", "") };
			assertTrue(p, w[0].contains("id='oTable'") && w[0].contains("<form target='" + e[2] + "' action='" + e[1] + "'") && w[0].contains("onClick='MT_inserisci();'"));
		}
		String w = worklist(c, "T_ARE", "DESCR", "", "");
		assertTrue(w.contains("MT_apri('T_TARE_ESA');") && w.contains("var array_prenotabile"));
		// Searching CODICE with 'IP%' and active 'S' must match one disease and not another.
		w = worklist(c, "T_PATOLOGIE", "CODICE", "IP%", "S");
		assertTrue(w, w.contains(">IPERTENSIONE<") && !w.contains(">DIABETE"));
		// a quote in the text is doubled in the SQL: no rows, no error
		w = worklist(c, "T_PATOLOGIE", "DESCR", "D'A%", "");
		assertTrue(w.contains("id='oTable'") && !w.contains("<td name='DESCR'"));
		// the provenances of the area in iden_area; none without an area
		w = worklist(c, "T_AREE_PROVENIENZE", "DESCR", "", "");
		assertTrue(w, w.contains(">Radiologia<"));
		// Only the procedure is posted, with no iden_area, so no data cell may appear.
		w = c.post("/SL_Manu_Tab_Worklist", "procedura", "T_AREE_PROVENIENZE");
		assertFalse(w, w.contains("<td name"));
	}

	/**
	 * permessiBase and livello go into the SQL as raw literals, so callers pass quoted strings or
	 * NULL.
	 */
	static void voceMenu(String link, String permessiBase, String livello) throws Exception {
		Webapp.update("IMAGOWEB", "INSERT INTO TAB_ELEM_MENUDD (PROCEDURA, LIVELLO, LINGUA, ORDINE, DESCRIZIONE, LINK, IDMENU, CSSLINKS, CSSOVER, CSSNORMAL, CSSICON, PERMISSIONIBASE, PERMISSIONILIVELLOUTE)"
				+ " VALUES ('MT_tab_are', '0', 'IT', 9, 'Voce di prova', '" + link + "', 'contextMenu', 'contextMenu', 'contextOver', 'contextOut', 'contextIcon', " + permessiBase + ", " + livello + ")");
	}

	@Test
	public void livelloRichiestoDallaVoceConfrontatoConQuelloDellUtente() throws Exception {
		// admin has LIVELLO '1' (Amministratore): an entry for level 0 (Utente) is shown to him, one for level 2 is not
		voceMenu("MT_livello0();", "NULL", "'0'");
		voceMenu("MT_livello2();", "NULL", "'2'");
		// The inserted entries are removed in finally whatever the assertions do, so other tests
		// see the usual menu.
		try {
			String w = worklist(Webapp.login(), "T_ARE", "DESCR", "", "");
			assertTrue(w, w.contains("MT_apri('T_TARE_ESA');") && w.contains("MT_livello0();"));
			assertFalse(w, w.contains("MT_livello2();"));
		} finally {
			Webapp.update("IMAGOWEB", "DELETE FROM TAB_ELEM_MENUDD WHERE LINK IN ('MT_livello0();', 'MT_livello2();')");
		}
	}

	@Test
	public void ogniPermessoBaseRichiestoDeveEssereAttribuito() throws Exception {
		// full access (X) on the 4th function and read (L) on the 5th: admin (COD_OPE 'XXXXXXXXXX9') sees the entry,
		// manager (COD_OPE 'XXXSXSXX 0', only S on the 4th) does not
		voceMenu("MT_serveLettura();", "'   XL'", "NULL");
		try {
			assertTrue(worklist(Webapp.login(), "T_ARE", "DESCR", "", "").contains("MT_serveLettura();"));
			// A second login as another user, whose permissions lack what the entry requires.
			String w = worklist(Webapp.login("manager"), "T_ARE", "DESCR", "", "");
			assertTrue(w, w.contains("MT_apri('T_TARE_ESA');") && !w.contains("MT_serveLettura();"));
		} finally {
			Webapp.update("IMAGOWEB", "DELETE FROM TAB_ELEM_MENUDD WHERE LINK = 'MT_serveLettura();'");
		}
	}
}
