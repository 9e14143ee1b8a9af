/*
 * Drives the warehouse servlets over HTTP as a logged-in client and checks the results both in the
 * returned HTML and directly in the RADSQL tables. gestione() opens the management frameset for a
 * table and its search fields before any search or save on that client. Saves copy the edit pages'
 * posts, and the tests then check stored values, the stock levels derived from movements and the
 * operations log.
 */
package raltavik.GesMagazzino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import webtest.Webapp;

public class MagazzinoTest {
	/**
	 * Search fields for movements, comma-separated, passed as tipo_ricerca for the mg_mov table.
	 */
	private static final String MOV = "descr_mov_art,magazzino_attivo,cod_lotto,numero_bolla,da_data,a_data";

	private static Webapp.Client gestione(String tabella, String tipoRicerca) throws Exception {
		Webapp.Client c = Webapp.login();
		c.get("/GesMagazzinoFrameset?nome_tabella=" + tabella + "&tipo_ricerca=" + tipoRicerca + "&frame_rows=90&nome_funzione_ricerca=ricerca_x");
		return c;
	}

	private static List<String> rows(String sql) throws Exception {
		return Webapp.rows("RADSQL", sql);
	}

	// a save as the edit pages post it: form fields, columns and types '*'-separated, then the fields' values
	private static String salva(Webapp.Client c, String op, String iden, String campi, String colonne, String tipi, String... valori) throws Exception {
		// Parameters are name, value pairs in one flat list; the three '*' lists must line up
		// position by position, so the first form field goes to the first column with the first
		// type.
		List<String> p = new ArrayList<String>(Arrays.asList("operazione", op, "iden_mag", iden, "request", campi, "nome_campi", colonne, "tipo_campo_db", tipi));
		p.addAll(Arrays.asList(valori));
		return c.post("/MagazziniUpdate", p.toArray(new String[0]));
	}

	@Test
	public void ricercaDeiMovimentiERisultati() throws Exception {
		Webapp.Client c = gestione("mg_mov", MOV);
		String ricerca = c.get("/Ricerca");
		assertTrue(ricerca, ricerca.contains("<select") && ricerca.contains("name='magazzino_attivo'") && ricerca.contains("MAGAZZINO CENTRALE"));
		// hidWhere and hidOrder are SQL fragments as the search page builds them; the date bound
		// is in the yyyyMMdd form the column stores.
		String html = c.post("/RisultatiRicerca", "hidWhere", " where iden_magazzino = 1 and dat_mov <= '20240110'", "hidOrder", " order by dat_mov", "pagina_da_vis", "1");
		// The two movements must appear in date order, with the date shown as dd/MM/yyyy.
		assertTrue(html, 0 < html.indexOf(">CARICO DA FORNITORE<") && html.indexOf(">CARICO DA FORNITORE<") < html.indexOf(">SCARICO PER ESAME<") && html.contains(">05/01/2024<"));
		// A movement of another warehouse must be absent, and array_iden lists the key of each row
		// shown, here 1 and 2.
		assertTrue(html, !html.contains(">RADIOLOGIA<") && html.contains("var array_iden = new Array(1,2)") && html.contains("onClick='inserisci();'"));
	}

	@Test
	public void articoloInseritoModificatoECancellato() throws Exception {
		Webapp.Client c = gestione("mg_art", "descr_art,cod_art,attivo");
		// An empty reply after trimming means the insert went through with no message; txtDaData
		// is saved into data_taratura.
		assertEquals("", salva(c, "INS", "0", "cod_art*descr*txtDaData", "cod_art*descr*data_taratura", "S*S*S", "cod_art", "TST1", "descr", "ARTICOLO TEST", "txtDaData", "03/02/2024").trim());
		// The new key is read back by article code, since the insert reply carries none.
		String iden = rows("SELECT IDEN FROM MG_ART WHERE COD_ART = 'TST1'").get(0);
		// Opening for change returns a form whose hidden iden_mag holds the requested key.
		assertTrue(c.post("/MagazziniUpdate", "operazione", "MOD", "iden_mag", iden).contains("name='iden_mag' type='hidden' value='" + iden + "'"));
		// Opening article 1 in between must neither redirect the save below, which carries its own
		// key, nor change that article, as checked further down.
		c.post("/MagazziniUpdate", "operazione", "MOD", "iden_mag", "1");
		salva(c, "MOD", iden, "descr*hattivo", "descr*attivo", "S*S", "descr", "ARTICOLO MODIFICATO", "hattivo", "N");
		// ATTIVO comes from the hidden hattivo field, and the date posted as dd/MM/yyyy at insert
		// is kept in yyyyMMdd form.
		assertEquals(Arrays.asList("ARTICOLO MODIFICATO|N|20240203"), rows("SELECT DESCR, ATTIVO, DATA_TARATURA FROM MG_ART WHERE IDEN = " + iden));
		assertEquals(Arrays.asList("MEZZO DI CONTRASTO IODATO 100ML"), rows("SELECT DESCR FROM MG_ART WHERE IDEN = 1"));
		// The cancel reply calls the page's cancellazione_effettuata script and the row is removed
		// outright.
		assertTrue(c.post("/MagazziniUpdate", "operazione", "CANC", "iden_mag", iden, "iden_art", iden).contains("cancellazione_effettuata()"));
		assertEquals(Collections.emptyList(), rows("SELECT IDEN FROM MG_ART WHERE IDEN = " + iden));
		// One log row for each operation, sorted as C, I, M.
		assertEquals(Arrays.asList("C", "I", "M"), rows("SELECT OP_TYPE FROM OPS_LOG WHERE TABLE_NAME = 'mg_art' AND ROW_ID = " + iden + " ORDER BY OP_TYPE"));
	}

	@Test
	public void movimentoCambiaLaGiacenza() throws Exception {
		Webapp.Client c = gestione("mg_mov", MOV);
		// Stock of article 2 in warehouse 3, read again after each change.
		String giacenza = "SELECT GIACENZA FROM MG_GIACENZE WHERE IDEN_ART = 2 AND IDEN_MAGAZZINO = 3";
		// Type letters S, L and D go with the columns in order; iden_bidone_mn is posted outside
		// the three lists and is expected in MG_MN_BIDONE_MAT for the new movement.
		salva(c, "INS", "0", "txtDaData*hiden_art*iden_cau*hiden_magazzino*qta_mov*iden_ope*inserito_da", "dat_mov*iden_art*iden_cau*iden_magazzino*qta_mov*iden_ope*inserito_da",
				"S*L*L*L*D*L*S", "txtDaData", "10/03/2024", "hiden_art", "2", "iden_cau", "1", "hiden_magazzino", "3", "qta_mov", "10", "iden_ope", "1",
				"inserito_da", "MAGAZZINO_MN", "iden_bidone_mn", "B7");
		String iden = rows("SELECT IDEN FROM MG_MOV WHERE IDEN_MAGAZZINO = 3 AND IDEN_ART = 2").get(0);
		assertEquals(Arrays.asList("20240310|10"), rows("SELECT DAT_MOV, QTA_MOV FROM MG_MOV WHERE IDEN = " + iden));
		// The 10-unit movement leaves the stock at 10.
		assertEquals(Arrays.asList("10"), rows(giacenza));
		assertEquals(Arrays.asList("B7|1"), rows("SELECT IDEN_BIDONE, IDEN_PER FROM MG_MN_BIDONE_MAT WHERE IDEN_MOV = " + iden));
		salva(c, "MOD", iden, "txtDaData*qta_mov", "dat_mov*qta_mov", "S*D", "txtDaData", "10/03/2024", "qta_mov", "4");
		// Changing the quantity moves stock by the difference: 10 + (4 - 10) = 4, not 10 + 4.
		assertEquals(Arrays.asList("4"), rows(giacenza));
		assertTrue(c.get("/AssociaArtMagaGiacenze?articolo=2&magazzino=3").contains("giacenza.value = '4'"));
		c.post("/MagazziniUpdate", "operazione", "CANC", "iden_mag", iden, "iden_art", iden);
		// Deleting the movement takes its 4 units back out, leaving 0.
		assertEquals(Arrays.asList("0"), rows(giacenza));
		// Operation MG_GIACENZE with an empty key saves the stock row's minimum level and leaves
		// the stock itself at 0.
		salva(c, "MG_GIACENZE", "", "iden_art*magazzino*scorta_minima", "iden_art*iden_magazzino*scorta_minima", "L*L*D", "iden_art", "2", "magazzino", "3", "scorta_minima", "5");
		assertEquals(Arrays.asList("0|5"), rows("SELECT GIACENZA, SCORTA_MINIMA FROM MG_GIACENZE WHERE IDEN_ART = 2 AND IDEN_MAGAZZINO = 3"));
		assertTrue(c.post("/MgGiacenze", "iden_mag", "2", "magazzino", "3").contains("value='5' name='scorta_minima'"));
	}

	@Test
	public void magazzinoConMovimentiNonSiCancella() throws Exception {
		Webapp.Client c = gestione("mg_magazzini", "descr_maga");
		// A warehouse with one movement and no stock rows, so only the movement can block its
		// deletion.
		Webapp.update("RADSQL", "INSERT INTO MG_MAGAZZINI (COD_MAGAZZINO, DESCR) VALUES ('TSTW', 'MAGAZZINO DI PROVA')");
		String mag = rows("SELECT IDEN FROM MG_MAGAZZINI WHERE COD_MAGAZZINO = 'TSTW'").get(0);
		Webapp.update("RADSQL", "INSERT INTO MG_MOV (DAT_MOV, IDEN_ART, IDEN_CAU, IDEN_MAGAZZINO, QTA_MOV) VALUES ('20240301', 1, 1, " + mag + ", 1)");
		Webapp.update("RADSQL", "DELETE FROM MG_GIACENZE WHERE IDEN_MAGAZZINO = " + mag);
		String html = c.post("/MagazziniUpdate", "operazione", "CANC", "iden_mag", mag, "iden_art", mag);
		assertTrue(html, html.contains("Impossibile effettuare la cancellazione"));
		// The row is still present after the refusal.
		assertEquals(Arrays.asList("TSTW"), rows("SELECT COD_MAGAZZINO FROM MG_MAGAZZINI WHERE IDEN = " + mag));
	}
}
