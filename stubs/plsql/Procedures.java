// Stand-in for the database's stand-alone stored procedures and functions (see Call for the contract).
package plsql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class Procedures {

	// SYS_CONTEXT('USERENV', x): MODULE, ACTION, CLIENT_IDENTIFIER as set on the session, CURRENT_SCHEMA/CURRENT_USER/SESSION_USER
	public static String SYS_CONTEXT(Connection c, String namespace, String parameter) throws SQLException {
		String p = parameter == null || !"USERENV".equalsIgnoreCase(namespace) ? "" : parameter.toUpperCase();
		String e = p.matches("CURRENT_SCHEMA|CURRENT_USER|SESSION_USER") ? "CURRENT_SCHEMA" : p.matches("MODULE|ACTION") ? "@" + p : p.equals("CLIENT_IDENTIFIER") ? "@CLIENTID" : "NULL";
		try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT " + e)) {
			rs.next();
			return rs.getString(1);
		}
	}
}
