// Stand-in for the Oracle JDBC driver's oracle.sql.ARRAY: an ARRAY_HASH collection, held as a String[].
package oracle.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Map;

public class ARRAY implements java.sql.Array {
	private final String[] a;

	public ARRAY(ArrayDescriptor type, Connection conn, Object elements) throws SQLException {
		Object[] o = (Object[]) elements;
		a = o == null ? null : new String[o.length];
		for (int i = 0; a != null && i < o.length; i++)
			a[i] = o[i] == null ? null : o[i].toString();
	}

	public Object getArray() {
		return a;
	}

	public Object getArray(Map<String, Class<?>> map) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public Object getArray(long index, int count) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public Object getArray(long index, int count, Map<String, Class<?>> map) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public int getBaseType() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public String getBaseTypeName() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public ResultSet getResultSet() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public ResultSet getResultSet(Map<String, Class<?>> map) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public ResultSet getResultSet(long index, int count) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public ResultSet getResultSet(long index, int count, Map<String, Class<?>> map) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void free() {
	}
}
