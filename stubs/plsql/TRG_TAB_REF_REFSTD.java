// Stand-in for the database trigger on TAB_REF: a new standard report gets its REFSTD row (same IDEN, its ATTIVO),
// which the editors then fill with an UPDATE.
package plsql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.h2.tools.TriggerAdapter;

public final class TRG_TAB_REF_REFSTD extends TriggerAdapter {

	@Override
	public void fire(Connection c, ResultSet vecchio, ResultSet nuovo) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement("INSERT INTO " + schemaName + ".REFSTD (IDEN, ATTIVO) VALUES (?, ?)")) {
			ps.setObject(1, nuovo.getObject("IDEN"));
			ps.setString(2, nuovo.getString("ATTIVO"));
			ps.executeUpdate();
		}
	}
}
