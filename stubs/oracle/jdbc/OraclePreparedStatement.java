// Stand-in for the Oracle JDBC driver's OraclePreparedStatement: binds by :name (every occurrence of the name) over H2.
package oracle.jdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.CLOB;

public interface OraclePreparedStatement extends PreparedStatement {
	void setStringAtName(String name, String value) throws SQLException;

	void setIntAtName(String name, int value) throws SQLException;

	void setLongAtName(String name, long value) throws SQLException;

	void setFloatAtName(String name, float value) throws SQLException;

	void setARRAYAtName(String name, ARRAY value) throws SQLException;

	void setCLOBAtName(String name, CLOB value) throws SQLException;

	void setARRAY(int index, ARRAY value) throws SQLException;
}
