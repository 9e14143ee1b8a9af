/*
 * Checks that /DirectoryReport, after login, answers a JSON object with keys report0 and report1,
 * each listing one folder, RAD or STANDARD, with RAD among them.
 */
package core;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import webtest.Webapp;

public class DirectoryReportTest {
	@Test
	public void theReportFoldersAreListed() throws Exception {
		String json = Webapp.login().get("/DirectoryReport");
		assertTrue(json, json.matches("\\{\"report[01]\":\\[\"(RAD|STANDARD)\"\\],\"report[01]\":\\[\"(RAD|STANDARD)\"\\]\\}") && json.contains("RAD"));
	}
}
