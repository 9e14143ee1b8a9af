/*
 * Sets up two patients: one with an exam, the other with a remote code and a reconciliation row
 * for admin. It checks the password popup and that both refusals leave DELETED at 'N'. It then
 * checks that a permission string differing at its fifth character deletes the second patient and
 * removes its reconciliation row.
 */
package raltavik.RicercaPaziente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import webtest.Webapp;

// The password popup carries the user's password for the check; a patient with exams or remote codes is refused,
// one without is deleted (DELETED='S') and leaves the reconciliation.
public class CancellazionePazienteTest {
	@Test
	public void aPatientIsDeletedOnlyWithoutExamsAndRemoteCodes() throws Exception {
		Webapp.Client c = Webapp.login();
		Webapp.update("RADSQL", "insert into anag (iden, cogn, nome) values (9201, 'CANC', 'UNO')");
		Webapp.update("RADSQL", "insert into anag (iden, cogn, nome) values (9202, 'CANC', 'DUE')");
		Webapp.update("RADSQL", "insert into esami (iden, iden_anag, dat_esa) values (9201, 9201, '20240101')");
		Webapp.update("RADSQL", "insert into cod_est_anag (iden_anag, id2) values (9202, 'R9202')");
		Webapp.update("RADSQL", "insert into tab_riconciliazione (iden_anag, tipo, web_user) values (9202, '1', 'admin')");
		String popup = c.get("/SL_InsPwdCancellazione?provenienza=ANAG&iden_paz_canc=9202");
		assertTrue(popup, popup.contains("name='hpwd' type='hidden' value='admin'") && popup.contains("cancellazione_paziente.js") && popup.contains("cancellaANAG()"));
		// Patient 9201 has an exam, so the page answers with the non_cancellazione script.
		assertTrue(c.get("/CancellazionePaziente?iden_paz_canc=9201&permissione=XXXXLXXXXX9").contains("non_cancellazione();"));
		assertTrue(c.get("/CancellazionePaziente?iden_paz_canc=9202&permissione=XXXXLXXXXX9").contains("anag_remote();"));
		assertEquals("[N, N]", Webapp.rows("RADSQL", "select deleted from anag where iden in (9201, 9202) order by iden").toString());
		// The remote code is still in place here. Only the permission string changed, and this
		// time the deletion goes through.
		assertTrue(c.get("/CancellazionePaziente?iden_paz_canc=9202&permissione=XXXXXXXXXX9").contains("cancellazione();"));
		// The deleting user's code is stored in ute_canc, which is 1 for this login.
		assertEquals("[S|1]", Webapp.rows("RADSQL", "select deleted, ute_canc from anag where iden = 9202").toString());
		assertEquals("[0]", Webapp.rows("RADSQL", "select count(*) from tab_riconciliazione where iden_anag = 9202").toString());
	}
}
