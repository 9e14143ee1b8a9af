/*
 * Integration test on Oracle as RADSQL. It inserts a TAB_PER row with OracleTable, reads back its
 * IDEN and ATTIVO, then sets ATTIVO through setFieldSN. GenericTable.updateOrInsert is called
 * twice on one code to prove the second call hits the same row. A temporary XML config supplies a
 * TAB_PER select whose results are turned into text by an XSL, and both rows are deleted at the
 * end.
 */
package calrorio.database.basetables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.Test;

import calrorio.database.DbUtils;
import calrorio.database.config.ConfigReader;
import calrorio.utils.XmlUtils;
import calrorio.utils.xml.Xsl;
import oracle.jdbc.pool.OracleDataSource;

public class BaseTableTest {
	private static ByteArrayInputStream stream(String s) {
		return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void rowsAreWrittenThenReadBackThroughTheConfiguredSelects() throws Exception {
		Connection c = new OracleDataSource().getConnection("RADSQL", "radsql");
		// Every table object below shares this one statement.
		Statement st = DbUtils.myCreateStatement(c);
		OracleTable per = new OracleTable("TAB_PER", st);
		per.setFieldString("COD_DEC", "HUB1", 30);
		per.setFieldString("DESCR", "Rossi Mario", 200);
		// Columns listed in the array are returned for the new row. ATTIVO is not set by the test,
		// yet it must come back as S.
		Properties row = per.insert(new String[] { "IDEN", "ATTIVO" }).pop();
		String iden = row.getProperty("IDEN");
		assertEquals("S", row.getProperty("ATTIVO"));
		per.newRow();
		// The text "no" is expected to be stored as N, as the check that follows reads from the
		// table.
		per.setFieldSN("ATTIVO", "no");
		assertTrue(per.update("IDEN=" + iden));
		assertEquals("N", DbUtils.getTableField("TAB_PER", "IDEN=" + iden, "ATTIVO", c));

		GenericTable gen = new GenericTable("TAB_PER", st);
		gen.setFieldString("COD_DEC", "HUB2", 30);
		// On a table without an HUB2 row, the first call inserts. The second call, with DESCR
		// added, must return the same IDEN, which shows it updated instead of inserting a
		// duplicate.
		String other = gen.updateOrInsert("COD_DEC='HUB2'", new String[] { "IDEN" }).pop().getProperty("IDEN");
		gen.setFieldString("DESCR", "Verdi Anna", 200);
		assertEquals(other, gen.updateOrInsert("COD_DEC='HUB2'", new String[] { "IDEN" }).pop().getProperty("IDEN"));

		File cfg = File.createTempFile("tabelle", ".xml");
		cfg.deleteOnExit();
		// __SCHEMA__ is expected to be replaced by the default SCHEMA value, RADSQL. Because
		// ifSplitSelect is set, getSelects may yield several queries; the loop runs each one and
		// collects every DESCR.
		Files.write(cfg.toPath(), ("<CONFIG><database/><variabili/><select><TAB_PER ifSplitSelect='true' step='500'>select IDEN, DESCR from"
				+ " __SCHEMA__.TAB_PER where COD_DEC in ('HUB1', 'HUB2')</TAB_PER></select><default><SCHEMA>RADSQL</SCHEMA></default></CONFIG>").getBytes("UTF-8"));
		Element rows = new Element("ROWS");
		for (String q : new ConfigReader(cfg.getPath()).getInfoFor("TAB_PER").getSelects(st))
			for (ResultSet rs = st.executeQuery(q); rs.next();)
				rows.addContent(new Element("ROW").setText(rs.getString("DESCR")));
		String xsl = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'><xsl:output method='text'/>"
				+ "<xsl:template match='/'><xsl:for-each select='//ROW'><xsl:value-of select='.'/>;</xsl:for-each></xsl:template></xsl:stylesheet>";
		byte[] out = Xsl.xml2xml(stream(XmlUtils.getStringFromDocument(new Document(rows))), stream(xsl));
		// The expected text lists Rossi Mario before Verdi Anna, each followed by the ";" the
		// stylesheet appends after every ROW.
		assertEquals("Rossi Mario;Verdi Anna;", new String(out, StandardCharsets.UTF_8));
		// delete returns the number of rows removed: one for each of the two IDEN values.
		assertEquals(2, per.delete("IDEN in (" + iden + ", " + other + ")"));
		c.close();
	}
}
