// Stand-in for the database package UTILITY_ENGINE: tabs of a group of engine pages and the events of their fields.
package plsql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UTILITY_ENGINE {
	private static final Pattern BIND = Pattern.compile("'[^']*'|:(\\w+)");

	// table(GET_TABULATION(gruppo, filtro, key_id, sito, versione)): the tabs of HTML_TABULAZIONE in ORDINE; each page gets the
	// record (KEY_ID) and its tab's index (INDICE_TABULAZIONE)
	public static ResultSet GET_TABULATION(Connection conn, String gruppo, String filtro, String keyId, String sito, String versione) throws SQLException {
		PreparedStatement ps = conn.prepareStatement("SELECT KEY_GRUPPO, PAGINA, LINK_PAGINA || '&KEY_ID=' || ? || '&INDICE_TABULAZIONE=' || N LINK_PAGINA, ORDINE, "
				+ "N TABULATO, NVL(CLASSE, 'classTdLabelNoWidth') CLASSE, NVL(JS, 'javascript:switch_tab(this.cellIndex);') JS FROM (SELECT T.*, "
				+ "ROW_NUMBER() OVER (ORDER BY ORDINE) - 1 N FROM HTML_TABULAZIONE T WHERE KEY_GRUPPO = ? AND SITO IN (?, 'ALL') AND VERSIONE = ? "
				+ "AND (FILTRO IS NULL OR FILTRO = ?)) ORDER BY ORDINE");
		Object[] v = { keyId == null ? "" : keyId, gruppo, sito, versione, filtro };
		for (int i = 0; i < v.length; i++)
			ps.setObject(i + 1, v[i]);
		return ps.executeQuery();
	}

	// GET_FIELD_FORM_EVENT(key, evento, 0, tipo, sito): the value the event's CONDIZIONE gives its field
	public static void GET_FIELD_FORM_EVENT(Call c) throws SQLException {
		List<String> r = condizione(c.conn, c.str(1), c.str(2), c.str(4), c.str(5), new HashMap<String, String>());
		c.ret(r.isEmpty() ? null : r.get(0));
	}

	// PROCESS_CONDIZIONE(key, evento, a_key, a_valori, risultato OUT, tipo, sito): the rows of the event's CONDIZIONE, its binds
	// being the page's fields (a_key = form + field name)
	public static void PROCESS_CONDIZIONE(Call c) throws SQLException {
		Map<String, String> campi = new HashMap<String, String>();
		String[] k = c.arr(3), v = c.arr(4);
		for (int i = 0; k != null && i < k.length; i++)
			campi.put(k[i].toUpperCase(), v[i]);
		c.out(5, condizione(c.conn, c.str(1), c.str(2), c.str(6), c.str(7), campi).toArray(new String[0]));
	}

	private static List<String> condizione(Connection conn, String key, String evento, String tipo, String sito, Map<String, String> campi) throws SQLException {
		List<String> r = new ArrayList<String>();
		String sql = null;
		try (PreparedStatement ps = conn.prepareStatement("SELECT CONDIZIONE FROM HTML_EVENTI WHERE KEY_LEGAME = ? AND EVENTO = ? AND TIPO = ? AND SITO IN (?, 'ALL') AND ATTIVO = 'S'")) {
			for (int i = 0; i < 4; i++)
				ps.setString(i + 1, new String[] { key, evento, tipo, sito }[i]);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next())
					sql = rs.getString(1);
			}
		}
		if (sql == null)
			return r;
		List<String> nomi = new ArrayList<String>();
		StringBuffer b = new StringBuffer();
		Matcher m = BIND.matcher(sql);
		while (m.find())
			if (m.group(1) != null) {
				nomi.add(m.group(1).toUpperCase());
				m.appendReplacement(b, "?");
			}
		try (PreparedStatement ps = conn.prepareStatement(m.appendTail(b).toString())) {
			for (int i = 0; i < nomi.size(); i++)
				ps.setString(i + 1, campi.get(nomi.get(i)));
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					r.add(rs.getString(1));
			}
		}
		return r;
	}
}
