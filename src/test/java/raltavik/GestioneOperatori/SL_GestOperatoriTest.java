/*
 * Inserts a patient and an exam whose booking, change and execution stages each carry an operator
 * code and a timestamp. It then opens the operators popup for that exam and checks that each stage
 * shows its time and operator name in the form's value attributes.
 */
package raltavik.GestioneOperatori;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import webtest.Webapp;

// The operators' popup of an exam: patient, exam and, per stage, the time and the operator's name.
public class SL_GestOperatoriTest {
	@Test
	public void thePopupShowsWhoBookedChangedAndExecutedTheExam() throws Exception {
		Webapp.Client c = Webapp.login();
		Webapp.update("RADSQL", "insert into anag (iden, cogn, nome, data) values (9402, 'OPERATORI', 'PROVA', '19850704')");
		Webapp.update("RADSQL", "insert into esami (iden, iden_anag, iden_esa, dat_esa, stato, ute_pre, data_ins_pre, ute_mod_pre, data_mod_pre, ute_ese, data_ins_ese) values (9402, 9402, 901, '20240305', 'E', 904,"
				+ " timestamp '2024-03-01 08:30:00', 902, timestamp '2024-03-02 09:15:00', 903, timestamp '2024-03-05 11:45:10')");
		String page = c.get("/SL_GestOperatori?esame=9402");
		// The birth date stored as '19850704' (yyyyMMdd) must come back as '04/07/1985', and the
		// exam date '20240305' as '05/03/2024'.
		assertTrue(page, page.contains("value='OPERATORI PROVA 04/07/1985'") && page.contains("value='TC ENCEFALO'") && page.contains("value='05/03/2024'"));
		// Each timestamp is shown as dd/MM/yyyy, then ' H.', then HH:mm:ss. For example,
		// 2024-03-01 08:30:00 becomes '01/03/2024 H.08:30:00'.
		assertTrue(page, page.contains("value='01/03/2024 H.08:30:00'") && page.contains("value='GIALLI PAOLO'"));
		assertTrue(page, page.contains("value='02/03/2024 H.09:15:00'") && page.contains("value='VERDI GIORGIO'"));
		assertTrue(page, page.contains("value='05/03/2024 H.11:45:10'") && page.contains("value='NERI ANNA'") && page.contains("fillLabels"));
	}
}
