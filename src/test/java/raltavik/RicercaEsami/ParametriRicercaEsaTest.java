package raltavik.RicercaEsami;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import webtest.Webapp;

// The exam search form posts its where to the exams worklist (URL worklist), which lists the matching exams;
// the patient's exams frameset heads that worklist with the patient.
public class ParametriRicercaEsaTest {
	@Test
	public void theSearchFormAndItsWorklist() throws Exception {
		Webapp.Client c = Webapp.login();
		String page = c.get("/ParametriRicercaEsa?param_ric_esa=cognome");
		assertTrue(page, page.contains("name='form_worklist'") && page.contains("action='worklist'") && page.contains("name='cognome'")
			&& page.contains("name='data_nascita'") && page.contains("ricerca_esami.js") && page.contains("Ricerca esami per paziente"));
		assertTrue(c.get("/ParametriRicercaEsa?param_ric_esa=numacc").contains("name='numacc'"));
		page = c.post("/worklist", "hidWhere", "where COGN like 'BIANCHI%' or NUM_PRE = 1001", "sorgente", "ParametriRicercaEsa");
		assertTrue(page, page.contains("id='idRow_0'") && page.contains(">1001<") && !page.contains("id='idRow_1'") && page.contains("var iden_worklist"));
		// a patient's exams (SL_Visualizza_Esami_Frameset): the top frame shows the patient
		page = c.get("/SL_Visualizza_Esami_Frameset?sorgente=RiconciliaPazienti&campi_ricerca=&iden_anag=1&hidWhere=where%20iden_anag%20%3D%201");
		page = c.get("/" + page.replaceFirst("(?s).*name='worklistTopFrame' [^>]*src='([^']*)'.*", "$1"));
		assertTrue(page, page.contains(">ROSSI<") && page.contains(">MARIO<") && page.contains("12/05/1960") && page.contains(">RSSMRA60E12H501A<"));
	}
}
