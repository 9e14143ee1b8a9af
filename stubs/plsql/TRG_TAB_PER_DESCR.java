// Stand-in for the database trigger on TAB_PER: DESCR, read as the person's name, is "COGNOME NOME", set on insert when
// none is given and on update when the name changes (the editors write only NOME and COGNOME).
package plsql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.h2.tools.TriggerAdapter;

public final class TRG_TAB_PER_DESCR extends TriggerAdapter {

	@Override
	public void fire(Connection c, ResultSet vecchio, ResultSet nuovo) throws SQLException {
		String d = nome(nuovo);
		if (d != null && (vecchio == null ? nuovo.getString("DESCR") == null : !d.equals(nome(vecchio))))
			nuovo.updateString("DESCR", d);
	}

	private static String nome(ResultSet r) throws SQLException {
		String s = ((r.getString("COGNOME") == null ? "" : r.getString("COGNOME")) + " " + (r.getString("NOME") == null ? "" : r.getString("NOME"))).trim();
		return s.isEmpty() ? null : s;
	}
}
