// Stand-in for Oracle's DBMS_APPLICATION_INFO package: module and action kept on the H2 session for SYS_CONTEXT.
package plsql;

import java.sql.SQLException;

import oracle.jdbc.H2Bridge;

public final class DBMS_APPLICATION_INFO {

	public static void SET_MODULE(Call c) throws SQLException {
		H2Bridge.var(c.conn, "MODULE", c.str(1));
		H2Bridge.var(c.conn, "ACTION", c.str(2));
	}
}
