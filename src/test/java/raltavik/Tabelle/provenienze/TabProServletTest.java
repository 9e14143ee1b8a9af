/*
 * Drives the provenance editor through an insert and a change. After each save it reads TAB_PRO
 * back to see where every posted field landed. The insert is found by the COD_PRO column holding
 * the value posted as cod_dec. The reopened page must map the two codes back the same crossed way,
 * so a resave keeps them in place. The iden keys the reopen, the change and the log query.
 */
package raltavik.Tabelle.provenienze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import webtest.Webapp;

// Provenances: the form's cod_dec is the COD_PRO column and its cod_pro the COD_DEC column, both ways; change and deactivate.
public class TabProServletTest {
	@Test
	public void aProvenanceIsInsertedChangedAndDeactivated() throws Exception {
		Webapp.Client c = Webapp.login();
		String page = c.get("/TabProServlet?hoperazioneTab=INS");
		assertTrue(page, page.contains("name='form_prov'") && page.contains("SERVIZIO SANITARIO NAZIONALE"));
		// hone is stored as iden_onere_def, htipologia as int_est, hcolore as colore and num_cop
		// as num_copie, as the check below reads back.
		c.post("/TabProServlet", "registrazione", "true", "hop", "INS", "hcod_dec", "0", "hcodice_dec", "", "cod_dec", "PRO_T2", "cod_pro", "DEC_T2", "descr", "AMBULATORIO",
				"hone", "1", "hattivo", "S", "htipologia", "E", "num_tel", "010 123", "hcolore", "G", "nome_rep", "", "num_cop", "2", "hricerca_anagrafica", "1", "idenCampi", "");
		// The lookup uses cod_pro = 'PRO_T2', the value posted as cod_dec.
		String iden = Webapp.rows("RADSQL", "select iden from tab_pro where cod_pro = 'PRO_T2'").get(0);
		assertEquals("[DEC_T2|1|E|G|2|1|S]", Webapp.rows("RADSQL", "select cod_dec, iden_onere_def, int_est, colore, num_copie, ricerca_anagrafica, attivo from tab_pro where iden = " + iden).toString());
		page = c.get("/TabProServlet?hoperazioneTab=MOD&hidenTab=" + iden);
		// The cod_dec input shows PRO_T2, the COD_PRO value, and cod_pro shows DEC_T2, the COD_DEC
		// value.
		assertTrue(page, page.contains("value='PRO_T2' name='cod_dec'") && page.contains("name='cod_pro' maxlength='30' value='DEC_T2'") && page.contains("value='AMBULATORIO'"));
		// hone is posted empty on the change.
		c.post("/TabProServlet", "registrazione", "true", "hop", "MOD", "hcod_dec", iden, "hcodice_dec", "", "hiden", iden, "cod_dec", "PRO_T2", "cod_pro", "DEC_T2", "descr", "AMBULATORIO 2",
				"hone", "", "hattivo", "N", "htipologia", "E", "num_tel", "010 123", "hcolore", "G", "nome_rep", "", "num_cop", "2", "hricerca_anagrafica", "1", "idenCampi", "");
		// The empty hone leaves iden_onere_def null rather than keeping 1.
		assertEquals("[AMBULATORIO 2|null|N]", Webapp.rows("RADSQL", "select descr, iden_onere_def, attivo from tab_pro where iden = " + iden).toString());
		assertEquals("[I, M]", Webapp.rows("RADSQL", "select op_type from ops_log where table_name = 'tab_pro' and row_id = " + iden + " order by 1").toString());
	}
}
