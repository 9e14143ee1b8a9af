/*
 * Integration tests of /ServletHub on the started webapp. A known application calling a known
 * procedure gets its XML answer, and each call adds a row to hub_calls_log. An unknown application
 * or procedure gets an ERRORE answer instead.
 */
package calrorio.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import webtest.Webapp;

public class ServletHubTest {
	/**
	 * The counter is read before and after the calls, so rows left by earlier runs do not affect
	 * the check.
	 */
	private static final String LOG = "select count(*) from hub_calls_log where application_id = 'CUP' and call = 'HUB_INBOUND.PROVENIENZE'";

	@BeforeClass
	public static void start() throws Exception {
		Webapp.start();
	}

	@Test
	public void anApplicationGetsTheProcedureAnswerAndTheCallIsLogged() throws Exception {
		int logged = Integer.parseInt(Webapp.rows("RADSQL", LOG).get(0));
		Webapp.Client app = new Webapp.Client();
		// post takes name/value pairs in turn; here the filter COD_DEC = RAD is passed as a plain
		// parameter.
		String xml = app.post("/ServletHub", "APPLICATION_ID", "CUP", "PROCEDURA", "PROVENIENZE", "COD_DEC", "RAD");
		assertTrue(xml, xml.contains("<RESPONSE><PROVENIENZA><IDEN>1</IDEN><COD_DEC>RAD</COD_DEC><DESCR>Radiologia</DESCR>"));
		// Splitting on the tag gives one more piece than it has occurrences, so this checks for
		// exactly one PROVENIENZA.
		assertEquals(1, xml.split("<PROVENIENZA>").length - 1);
		// The same filter can also arrive inside an XML parameter. A code with no match must give
		// an empty RESPONSE, in either of its two serialisations.
		xml = app.post("/ServletHub", "APPLICATION_ID", "CUP", "PROCEDURA", "PROVENIENZE", "XML", "<REQUEST><COD_DEC>NESSUNA</COD_DEC></REQUEST>");
		assertTrue(xml, xml.contains("<RESPONSE />") || xml.contains("<RESPONSE/>"));
		// Two calls were made, so the counter must have grown by exactly two.
		assertEquals(String.valueOf(logged + 2), Webapp.rows("RADSQL", LOG).get(0));
		assertTrue(Webapp.rows("RADSQL", "select request from hub_calls_log where application_id = 'CUP' and logger = 'ServletHub'").toString().contains("<COD_DEC>RAD</COD_DEC>"));
	}

	@Test
	public void anUnknownApplicationOrProcedureGetsTheErrorAnswer() throws Exception {
		Webapp.Client app = new Webapp.Client();
		String xml = app.get("/ServletHub?APPLICATION_ID=NESSUNA&PROCEDURA=PROVENIENZE");
		// An unknown application gets error code 0, with a CDATA description that reports "Riga
		// non trovata".
		assertTrue(xml, xml.contains("<RESPONSE><ERRORE><CODICE>0</CODICE><DESCRIZIONE><![CDATA[") && xml.contains("Riga non trovata"));
		xml = app.get("/ServletHub?APPLICATION_ID=CUP&PROCEDURA=REFERTI");
		// An unknown procedure gets an error naming INBOUND_REFERTI.
		assertTrue(xml, xml.contains("<ERRORE>") && xml.contains("INBOUND_REFERTI"));
	}
}
