// Stand-in for the Oracle JDBC driver's OracleCallableStatement: PL/SQL calls run as Java methods of stubs/plsql (see PlsqlStatement).
package oracle.jdbc;

import java.sql.CallableStatement;
import java.sql.SQLException;

public interface OracleCallableStatement extends OraclePreparedStatement, CallableStatement {
	void registerOutParameter(int index, int sqlType, int scale, int maxLength) throws SQLException;

	void registerOutParameter(String name, int sqlType, int scale, int maxLength) throws SQLException;
}
