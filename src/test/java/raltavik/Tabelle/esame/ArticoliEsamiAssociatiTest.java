/*
 * Handles the articles linked to exam 2 through the frameset, the article search and the duplicate
 * check. It then inserts an article, changes it with a non-numeric quantity, and deletes it
 * through iden_mat_esa_canc.
 */
package raltavik.Tabelle.esame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import webtest.Webapp;

public class ArticoliEsamiAssociatiTest {

	static String controllo(Webapp.Client c, String articolo) throws Exception {
		// Checks mat_esa for a row matching article and exam, posted as 'article*2'. The opener
		// call switches from INS to MOD once the row exists.
		return c.post("/CheckEsaArtMatEsa", "nome_campi_check", "iden", "valore_campi_check", articolo + "*2", "nome_tabella", "mat_esa",
				"tipo_connessione", "dataConnection", "nome_servlet", "ElencoArticoli");
	}

	@Test
	public void articoliDellEsameAggiuntiModificatiETolti() throws Exception {
		Webapp.Client c = Webapp.login();
		assertTrue(c.post("/AssociazioneMaterialiFrameSet", "iden", "2").contains("src='ElencoArticoli?descr_esame=ECOGRAFIA+ADDOME&iden_esame=2'"));
		String p = c.post("/ElencoArticoli", "iden_esame", "2", "articolo", "MEZZO", "htipo_ricerca", "M", "hwhere_condition", " where mdc_sino = 'S'");
		// The where clause keeps article 901 and leaves out 900.
		assertTrue(p.contains("<option value='901'>") && !p.contains("<option value='900'>"));
		assertTrue(controllo(c, "901").contains("opener.inserisci('INS')"));
		p = c.post("/ArticoliEsamiAssociati", "operazione_modifica", "INS", "iden_esa", "2", "iden_esame", "2", "elenco_articoli", "901", "qta", "2", "htipologia", "U");
		assertTrue(p.contains(">IOP300<"));
		assertTrue(controllo(c, "901").contains("opener.inserisci('MOD')"));
		// a quantity that is not a number is stored empty
		c.post("/ArticoliEsamiAssociati", "operazione_modifica", "MOD", "iden_esa", "2", "iden_esame", "2", "elenco_articoli", "901", "qta", "due", "htipologia", "S");
		String riga = "SELECT IDEN || '|' || QUANTITA || '|' || TIPO_USO FROM MAT_ESA WHERE IDEN_ESA = 2 AND IDEN_ART = 901";
		// The row's iden is the first '|'-separated column.
		String iden = Webapp.rows("RADSQL", riga).get(0).split("\\|")[0];
		// The expected row has an empty quantity between the two '|' and the new use type 'S'.
		assertEquals(Arrays.asList(iden + "||S"), Webapp.rows("RADSQL", riga));
		p = c.post("/ArticoliEsamiAssociati", "iden_mat_esa_canc", iden, "iden_esame", "2");
		assertTrue(!p.contains(">IOP300<") && Webapp.rows("RADSQL", riga).isEmpty());
	}
}
