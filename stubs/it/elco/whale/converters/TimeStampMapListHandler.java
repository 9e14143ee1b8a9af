// Stand-in for the maker's it.elco.whale.converters.TimeStampMapListHandler: result rows as maps, timestamps as text.
package it.elco.whale.converters;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TimeStampMapListHandler {

	// one map per remaining row, keyed by column label in any case; java.util.Date values become "yyyy-MM-dd HH:mm:ss"
	public List<Map<String, Object>> handle(ResultSet rs) throws SQLException {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		ResultSetMetaData md = rs.getMetaData();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		while (rs.next()) {
			Map<String, Object> row = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
			for (int i = 1; i <= md.getColumnCount(); i++) {
				Object v = rs.getObject(i);
				row.put(md.getColumnLabel(i), v instanceof java.util.Date ? f.format(v) : v);
			}
			rows.add(row);
		}
		return rows;
	}
}
