// Stand-in for Oracle's DBMS_SESSION package: the client identifier kept on the H2 session for SYS_CONTEXT.
package plsql;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public final class DBMS_SESSION {

	public static void SET_IDENTIFIER(Call c) throws SQLException {
		try (PreparedStatement ps = c.conn.prepareStatement("SET @CLIENTID = ?")) {
			ps.setString(1, c.str(1));
			ps.execute();
		}
	}
}
