// Stand-in for the database's stand-alone stored procedures and functions (see Call for the contract).
package plsql;

import java.sql.Connection;
import java.sql.PreparedStatement;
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

	// sp_VerificaLoginUtente(login, ip, esito OUT): '2' (refused) when the user's latest open login in UTENTI_LOGGATI is from another ip, else '1'
	public static void sp_VerificaLoginUtente(Call c) throws SQLException {
		try (PreparedStatement ps = c.conn.prepareStatement("SELECT IP FROM UTENTI_LOGGATI WHERE WEBUSER = ? AND LOGOUT_EFFETTUATO = 'N' AND SESSIONE_SCADUTA = 'N' ORDER BY IDEN DESC")) {
			ps.setString(1, c.str(1));
			try (ResultSet rs = ps.executeQuery()) {
				c.out(3, rs.next() && !rs.getString(1).equals(c.str(2)) ? "2" : "1");
			}
		}
	}
}
