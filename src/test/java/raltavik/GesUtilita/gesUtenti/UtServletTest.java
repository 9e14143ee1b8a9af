/*
 * Drives the web-user servlets as a logged-in client and checks users and their cost centres in
 * the IMAGOWEB tables web and web_cdc. salva() posts the user page's form with codes as
 * '*'-terminated lists, and password() decrypts the stored value with the AES helper to compare it
 * with what was posted. The tests cover insert, change, logical deactivation, copy, reactivation,
 * the cost-centre popup and the staff picker, and count the operations logged in RADSQL.
 */
package raltavik.GesUtilita.gesUtenti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import raltavik.crypto.CCryptPasswordAES;
import webtest.Webapp;

public class UtServletTest {
	// the user page's frm_generale as salva() posts it
	private static String salva(Webapp.Client c, String op, String user, String codici, String livello) throws Exception {
		// Password and language are fixed; only operation, user, codes and level vary between
		// calls.
		return c.post("/UtServlet", "hop", op, "hgu", user, "hwebuser", user, "hpwd", "segreta", "hcodici", codici, "hpressRegistra", "true",
				"hsetCdc", "true", "hlivello", livello, "hlingua", "IT");
	}

	private static List<String> rows(String sql) throws Exception {
		return Webapp.rows("IMAGOWEB", sql);
	}

	private static String password(String user) throws Exception {
		String crypted = rows("select webpassword from web where webuser = '" + user + "'").get(0);
		// The stored string is turned back into bytes as ISO-8859-1 so each character maps to
		// exactly one byte before decryption.
		return new CCryptPasswordAES().deCrypt(crypted.getBytes("ISO-8859-1"));
	}

	@Test
	public void aUserIsInsertedChangedDeactivatedDuplicatedAndReactivated() throws Exception {
		Webapp.Client c = Webapp.login();
		// The reply reopens the user read-only, with its codes in a hidden field.
		String page = salva(c, "INS", "tprova", "ECO*", "0");
		assertTrue(page, page.contains("readonly value='tprova'") && page.contains("name='cdc_attivi_utente' type='hidden' value='ECO*'"));
		String iden = rows("select iden from web where webuser = 'tprova'").get(0);
		assertEquals("segreta", password("tprova"));
		// a code added before the one kept: both, once each
		salva(c, "MOD", "tprova", "RAD*ECO*", "1");
		// The centres are read sorted, so the order they were posted in does not matter.
		assertEquals(Arrays.asList("ECO", "RAD"), rows("select reparto from web_cdc where webuser = 'tprova' order by reparto"));
		assertEquals("S|1", rows("select attivo, livello from web where iden = " + iden).get(0));
		// Cancel only sets attivo to N.
		c.get("/SL_UTServlet?hoperazioneTab=CANC&hidenTab=" + iden);
		assertEquals("N", rows("select attivo from web where iden = " + iden).get(0));
		// Copies the deactivated user under a new name with an empty person and type T; the copy
		// is active, keeps level 1 and gets the posted password, not the source's.
		c.post("/DuplicaUtente", "webuser", "tcopia", "iden_old_webuser", iden, "iden_per", "", "htipo_iden_per", "T", "hpwd", "altra");
		assertEquals("S|1|T", rows("select attivo, livello, tipo from web where webuser = 'tcopia'").get(0));
		assertEquals("altra", password("tcopia"));
		assertEquals(Arrays.asList("ECO", "RAD"), rows("select reparto from web_cdc where webuser = 'tcopia' order by reparto"));
		// without the password popup's value no copy is made, nor its cost centres
		c.post("/DuplicaUtente", "webuser", "tsenzapwd", "iden_old_webuser", iden, "iden_per", "", "htipo_iden_per", "T");
		// toString of the result list, so [0] means one row holding a count of zero.
		assertEquals("[0]", rows("select count(*) from web_cdc where webuser = 'tsenzapwd'").toString());
		// Posting only id reactivates the user with that key.
		c.post("/DuplicaUtente", "id", iden);
		assertEquals("S", rows("select attivo from web where iden = " + iden).get(0));
		// Counts per operation type for this user's key only.
		assertEquals(Arrays.asList("I|1", "M|3"), Webapp.rows("RADSQL",
				"select op_type, count(*) from ops_log where table_name = 'web' and row_id = " + iden + " group by op_type order by op_type"));
	}

	@Test
	public void insertingAnExistingUserChangesItsCostCentres() throws Exception {
		Webapp.Client c = Webapp.login();
		salva(c, "INS", "tdoppio", "RAD*", "0");
		// A second insert of the same name adds no row; its codes replace the stored ones.
		salva(c, "INS", "tdoppio", "ECO*", "0");
		assertEquals(Arrays.asList("1"), rows("select count(*) from web where webuser = 'tdoppio'"));
		assertEquals(Arrays.asList("ECO"), rows("select reparto from web_cdc where webuser = 'tdoppio'"));
		String popup = c.get("/AssCDCServlet?cdc_scelti=ECO*&webuser=tdoppio&operazione=MOD");
		// RAD must appear before the lst_seleesa list starts and ECO after it.
		assertTrue(popup, popup.contains("name='lst_dispoesa'") && popup.indexOf("'RAD'") < popup.indexOf("name='lst_seleesa'")
				&& popup.indexOf("'ECO'") > popup.indexOf("name='lst_seleesa'"));
		// The password popup copies its value into the hpwd field of the opener form named by
		// nome_form.
		assertTrue(c.get("/PasswordServlet?nome_form=frm_generale").contains("window.opener.document.frm_generale.hpwd.value = document.form.pwd.value;"));
		// the popup then calls the opener's chiudi_ins_mod: the user page's JS has it
		assertTrue(c.get("/std/jscript/utilita/utenti.js").contains("function chiudi_ins_mod()"));
	}

	@Test
	public void theStaffPickerGivesTheUserItsPersonAndTypeWhichASaveKeeps() throws Exception {
		Webapp.Client c = Webapp.login();
		// A name search in TAB_PER returns each match's key and type as JS arrays and one choice
		// link per row.
		String picker = c.post("/scanDB", "myric", "ross", "myproc", "TAB_PER", "mywhere", "");
		assertTrue(picker, picker.contains("array_iden[0] = 900;") && picker.contains("array_tipo[0] = 'M';") && picker.contains("onClick='javascript:scegli_per(0);'")
				&& picker.contains("src='std/jscript/utilita/utenti.js'"));
		// mywhere is SQL written by the client and is not applied; a table outside the picker's list is not read
		assertEquals(c.post("/scanDB", "myric", "", "myproc", "TAB_PER", "mywhere", ""), c.post("/scanDB", "myric", "", "myproc", "TAB_PER", "mywhere", "TIPO = 'T'"));
		String esami = c.post("/scanDB", "myric", "", "myproc", "TAB_ESA", "mywhere", "");
		// A table outside the list gets a message instead of rows.
		assertTrue(esami, esami.contains("tabella non ammessa"));
		String nessuno = c.post("/scanDB", "myric", "zzz", "myproc", "TAB_PER", "mywhere", "");
		// No match gives a marker element and no choice links.
		assertTrue(nessuno, nessuno.contains("id='nessun_risultato'") && !nessuno.contains("scegli_per("));
		// the user page's salva with the picked row, a level and the two selects
		salva(c, "INS", "tpersona", "", "0");
		// Change with person 900 of type M, level 1 and the two select values; the query below
		// reads them back in the same order.
		c.post("/UtServlet", "hop", "MOD", "hgu", "tpersona", "hwebuser", "tpersona", "hcodici", "undefined", "hpressRegistra", "true", "hsetCdc", "true",
				"hiden_per", "900", "htipo", "M", "hlivello", "1", "hvisualizza_omino", "S", "htipo_scelta_esami", "N");
		assertEquals("900|M|1|S|N", rows("select iden_per, tipo, livello, visualizza_omino, tipo_scelta_esami from web where webuser = 'tpersona'").get(0));
		String iden = rows("select iden from web where webuser = 'tpersona'").get(0);
		// Reopening the user shows the stored type and level checked and the two select values in
		// hidden fields.
		String page = c.get("/SL_UTServlet?hoperazioneTab=MOD&hidenTab=" + iden);
		assertTrue(page, page.contains("checked value='M' name='tipo_utente'") && page.contains("checked value='1' name='livello'")
				&& page.contains("name='hvis_omino' type='hidden' value='S'") && page.contains("name='htipo_scelta_esami' type='hidden' value='N'"));
	}

	@Test
	public void aCentreTakenOffTheListInThePopupCanBeChosenAgain() throws Exception {
		Webapp.Client c = Webapp.login();
		// admin's stored centre is RAD; the user page's list now holds ECO only
		String popup = c.get("/AssCDCServlet?cdc_scelti=ECO*&webuser=admin&operazione=MOD");
		// Where the selected list starts: RAD must come before it and ECO after it, so the centre
		// removed on the page is offered for choice again.
		int scelti = popup.indexOf("name='lst_seleesa'");
		assertTrue(popup, scelti > 0 && popup.indexOf("'RAD'") >= 0 && popup.indexOf("'RAD'") < scelti && popup.indexOf("'ECO'") > scelti);
	}
}
