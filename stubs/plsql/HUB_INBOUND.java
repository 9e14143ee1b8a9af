// Stand-in for the PL/SQL package HUB_INBOUND: the inbound procedures of the XML gateway (calrorio.hub), (request IN CLOB, response OUT CLOB).
package plsql;

import java.io.StringReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public final class HUB_INBOUND {

	// <REQUEST><COD_DEC>x</COD_DEC></REQUEST> (no COD_DEC: all) -> <RESPONSE><PROVENIENZA><IDEN/><COD_DEC/><DESCR/><INT_EST/></PROVENIENZA>..</RESPONSE>
	public static void PROVENIENZE(Call c) throws SQLException {
		Element req;
		try {
			req = new SAXBuilder().build(new StringReader(c.str(1))).getRootElement();
		} catch (Exception e) {
			throw new SQLException("ORA-31011: XML parsing failed: " + e.getMessage(), "99999", 31011);
		}
		Element res = new Element("RESPONSE");
		String sql = "SELECT TO_CHAR(IDEN) IDEN, COD_DEC, DESCR, INT_EST FROM TAB_PRO WHERE ATTIVO = 'S' AND COD_DEC = COALESCE(?, COD_DEC) ORDER BY IDEN";
		try (PreparedStatement ps = c.conn.prepareStatement(sql)) {
			ps.setString(1, req.getChildTextTrim("COD_DEC"));
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Element p = new Element("PROVENIENZA");
					for (int i = 1; i <= 4; i++)
						p.addContent(new Element(rs.getMetaData().getColumnName(i)).setText(rs.getString(i)));
					res.addContent(p);
				}
			}
		}
		c.out(2, new XMLOutputter().outputString(new Document(res)));
	}
}
