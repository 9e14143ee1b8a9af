// Stand-in for Oracle's DBMS_APPLICATION_INFO package: module and action kept on the H2 session for SYS_CONTEXT.
package plsql;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public final class DBMS_APPLICATION_INFO {

	public static void SET_MODULE(Call c) throws SQLException {
		try (PreparedStatement ps = c.conn.prepareStatement("SET @MODULE = ?"); PreparedStatement pa = c.conn.prepareStatement("SET @ACTION = ?")) {
			ps.setString(1, c.str(1));
			ps.execute();
			pa.setString(1, c.str(2));
			pa.execute();
		}
	}
}
