// Stand-in for the PL/SQL package PROCESS_WORKLIST: runs a worklist's query and gives its rows as ARRAY_HASH values.
package plsql;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

public final class PROCESS_WORKLIST {

	// table(readQueryWorklistExtends(query, processes, first row number, pc ip)): COLUMN_VALUE = the column names, then one
	// ARRAY_HASH of text values per row; the computed columns are already in the query's select list
	public static ResultSet readQueryWorklistExtends(Connection c, String query, String[] processi, Long indice, String pc) throws SQLException {
		SimpleResultSet r = new SimpleResultSet();
		r.addColumn("COLUMN_VALUE", Types.ARRAY, "VARCHAR ARRAY", 0, 0);
		if (c.getMetaData().getURL().equals("jdbc:columnlist:connection"))
			return r;
		try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery(query)) {
			int n = rs.getMetaData().getColumnCount();
			Object[] nomi = new Object[n];
			for (int i = 0; i < n; i++)
				nomi[i] = rs.getMetaData().getColumnLabel(i + 1);
			r.addRow((Object) nomi);
			while (rs.next()) {
				Object[] v = new Object[n];
				for (int i = 0; i < n; i++) {
					Object o = rs.getObject(i + 1); // NUMBER columns as Oracle writes them: 900, not H2's 9E+2
					v[i] = o instanceof BigDecimal ? ((BigDecimal) o).toPlainString() : rs.getString(i + 1);
				}
				r.addRow((Object) v);
			}
		}
		return r;
	}
}
