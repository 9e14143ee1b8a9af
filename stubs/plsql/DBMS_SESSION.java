// Stand-in for Oracle's DBMS_SESSION package: the client identifier kept on the H2 session for SYS_CONTEXT.
package plsql;

import java.sql.SQLException;

import oracle.jdbc.H2Bridge;

public final class DBMS_SESSION {

	public static void SET_IDENTIFIER(Call c) throws SQLException {
		H2Bridge.var(c.conn, "CLIENTID", c.str(1));
	}
}
