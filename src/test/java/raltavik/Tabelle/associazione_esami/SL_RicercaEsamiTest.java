/*
 * Opens the exam search for area 2 and replays the worklist post made by its applica(). It links
 * an exam of method 'E' to the area through the shared DWR helper, then checks that the ASSOCIATO
 * cell turns from N to S. That cell must still read S after a removal whose exam list is not a
 * number.
 */
package raltavik.Tabelle.associazione_esami;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import raltavik.Tabelle.aree_provenienze.SL_AssociaAreeProvenienzeTest;
import webtest.Webapp;

public class SL_RicercaEsamiTest {

	@Test
	public void esamiDellAreaCercatiPerMetodicaEAssociati() throws Exception {
		Webapp.Client c = Webapp.login();
		String p = c.post("/SL_RicercaEsami", "iden_sala", "", "iden_mac", "", "iden_area", "2", "hoperazioneTab", "INS");
		assertTrue(p.contains("document.form.metodica.value='E';applica();") && p.contains("name='iden_area' type='hidden' value='2'"));
		// what its applica() posts: the exams of the method, with the link to the area
		String w = c.post("/SL_Manu_Tab_Worklist?procedura=T_TARE_ESA", "where_condition", "METODICA = 'E'", "iden_area", "2");
		// The method filter must keep one exam and drop another, and the exam must start unlinked.
		assertTrue(w, w.contains(">ECOADD<") && !w.contains(">RXTOR<") && w.contains("<td name='ASSOCIATO' width='10' title=''>N<"));
		SL_AssociaAreeProvenienzeTest.associa(c, "ESA#I#2#2");
		assertTrue(c.post("/SL_Manu_Tab_Worklist?procedura=T_TARE_ESA", "where_condition", "METODICA = 'E'", "iden_area", "2").contains("title=''>S<"));
		// a malformed list of exams links nothing
		SL_AssociaAreeProvenienzeTest.associa(c, "ESA#C#2#due");
		assertTrue(c.post("/SL_Manu_Tab_Worklist?procedura=T_TARE_ESA", "where_condition", "METODICA = 'E'", "iden_area", "2").contains("title=''>S<"));
	}
}
