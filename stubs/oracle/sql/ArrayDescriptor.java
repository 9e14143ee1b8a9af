// Stand-in for the Oracle JDBC driver's oracle.sql.ArrayDescriptor: only the ARRAY_HASH collection (a table of VARCHAR2) exists.
package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;

public class ArrayDescriptor {

	private ArrayDescriptor() {
	}

	public static ArrayDescriptor createDescriptor(String name, Connection conn) throws SQLException {
		if (name == null || !name.toUpperCase().matches("([A-Z_$#]+\\.)?ARRAY_HASH"))
			throw new SQLException("invalid name pattern: " + name, "99999", 17074);
		return new ArrayDescriptor();
	}
}
