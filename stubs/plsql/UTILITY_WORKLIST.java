// Stand-in for the PL/SQL package UTILITY_WORKLIST: the computed columns of a JSON worklist, from TAB_CAMPI_WK_EXTENDS.
package plsql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.SimpleResultSet;

public final class UTILITY_WORKLIST {

	// table(GET_EXTRA_CAMPI_WK(tipo_wk, lingua, utente)): COLUMN_VALUE 'NOMECAMPO*LARGHEZZA' (or 'NOMECAMPO') for each computed column
	public static ResultSet GET_EXTRA_CAMPI_WK(Connection c, String tipoWk, String lingua, String utente) throws SQLException {
		SimpleResultSet r = new SimpleResultSet();
		r.addColumn("COLUMN_VALUE", Types.VARCHAR, 4000, 0);
		if (!c.getMetaData().getURL().equals("jdbc:columnlist:connection"))
			for (String[] e : colonne(c, tipoWk, lingua))
				r.addRow(e[2] == null ? e[0] : e[0] + "*" + e[2]);
		return r;
	}

	// GET_CAMPI_WK_EXTENDS(tipo_wk, lingua, OUT select list, OUT processes, schema, only_extend): "T.*, expr NAME, ..." on the
	// view's row T and the computed columns' names ("T.*" and none when the worklist has no computed column)
	public static void GET_CAMPI_WK_EXTENDS(Call c) throws SQLException {
		StringBuilder s = new StringBuilder("T.*");
		List<String> p = new ArrayList<String>();
		for (String[] e : colonne(c.conn, c.str(1), c.str(2))) {
			s.append(", ").append(e[1]).append(' ').append(e[0]);
			p.add(e[0]);
		}
		c.out(3, s.toString());
		c.out(4, p.toArray(new String[0]));
	}

	private static List<String[]> colonne(Connection c, String tipoWk, String lingua) throws SQLException {
		List<String[]> l = new ArrayList<String[]>();
		try (PreparedStatement ps = c.prepareStatement("SELECT NOMECAMPO, ESPRESSIONE, LARGHEZZA FROM IMAGOWEB.TAB_CAMPI_WK_EXTENDS WHERE TIPO_WK = ? AND LINGUA = ? AND ATTIVO = 'S' ORDER BY ORDINE")) {
			ps.setString(1, tipoWk);
			ps.setString(2, lingua);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					l.add(new String[] { rs.getString(1), rs.getString(2), rs.getString(3) });
			}
		}
		return l;
	}
}
