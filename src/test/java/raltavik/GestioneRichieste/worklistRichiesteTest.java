/*
 * Drives the requests worklist by posting form fields, and checks sorting in both directions,
 * paging with its next and previous links, and per-user column widths. It also checks the fallback
 * for a non-numeric page number and the short worklist type. One helper always posts the where
 * clause first. The other checks that texts occur in the page in a given order.
 */
package raltavik.GestioneRichieste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import webtest.Webapp;

public class worklistRichiesteTest {

	/**
	 * The array has two extra slots because slots 0 and 1 hold the hidWhere pair. The caller's
	 * name/value pairs are copied after them, so two fields give a four-element array.
	 */
	private static String pagina(Webapp.Client c, String... campi) throws Exception {
		String[] p = new String[campi.length + 2];
		p[0] = "hidWhere";
		p[1] = "where iden>0";
		System.arraycopy(campi, 0, p, 2, campi.length);
		return c.post("/worklistRichieste", p);
	}

	/**
	 * Compares first occurrences only. A missing later text gives -1, which is below any found
	 * index, so it also fails. With a single text the loop never runs, so the method returns true
	 * without looking for it.
	 */
	private static boolean inOrdine(String s, String... testi) {
		for (int i = 1; i < testi.length; i++)
			if (s.indexOf(testi[i - 1]) < 0 || s.indexOf(testi[i - 1]) > s.indexOf(testi[i])) return false;
		return true;
	}

	@Test
	public void paginazioneOrdinamentoLarghezza() throws Exception {
		Webapp.Client c = Webapp.login();
		String p1 = pagina(c, "hidManualOrderAsc", "PAZIENTE");
		assertTrue(inOrdine(p1, "BIANCHI ANNA", "NERI SARA", "ROSSI MARIO"));
		// Only the first names in sorted order fit on page one, so the next name must be absent
		// here and found by asking for page 2.
		assertFalse(p1.contains("VERDI LUCA"));
		assertTrue(p1.contains("javascript:avanti(2);") && p1.contains("DivUpArrowSelected"));
		String p2 = pagina(c, "hidManualOrderAsc", "PAZIENTE", "pagina_da_vis", "2");
		assertTrue(p2.contains("VERDI LUCA") && !p2.contains("ROSSI MARIO") && p2.contains("javascript:indietro(1);"));
		assertTrue(inOrdine(pagina(c, "hidManualOrderDesc", "PAZIENTE"), "VERDI LUCA", "ROSSI MARIO", "NERI SARA"));
		// Sending a column name with a width resizes that column in the returned header.
		assertTrue(pagina(c, "hidNomeCampoToResize", "PAZIENTE", "hidWidthFieldToResize", "222").contains("<th width='222'>"));
		// The width is also stored in IMAGOWEB for the logged-in user, the worklist type and the
		// column.
		assertEquals("[222]", Webapp.rows("IMAGOWEB", "select LARGHEZZA from TAB_DIM_COL_BY_USER where WEBUSER = 'admin' and TIPO_WK = 'WK_RICHIESTE' and NOMECAMPO = 'PAZIENTE'").toString());
	}

	@Test
	public void richieste() throws Exception {
		Webapp.Client c = Webapp.login();
		// 'abc' is not a page number, so the page falls back to page 1 in its hidden field.
		String p = pagina(c, "pagina_da_vis", "abc", "hidManualOrderAsc", "DATA_RICHIESTA");
		assertTrue(p.contains("name='pagina_da_vis' type='hidden' value='1'") && p.contains("ROSSI MARIO"));
		assertTrue(p.contains("<td id='urgenza1' title='Richiesta urgente' width='40' class='classUrgenza' name='urgenza'>S</td>"));
		assertTrue(p.contains("<td name='colonnaTipologiaRichiesta' width='25px' title='Interno'>"));
		assertTrue(p.contains("var array_iden = new Array(1,2,3);") && p.contains("<script>caricamento();</script>"));
		String b = pagina(c, "Htipowk", "WK_RICHIESTE_BREVE");
		assertTrue(b.contains("name='Htipowk' type='hidden' value='WK_RICHIESTE_BREVE'") && b.contains("VERDI LUCA") && !b.contains("Esami richiesti"));
	}
}
