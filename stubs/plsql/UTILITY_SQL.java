// Stand-in for the database package UTILITY_SQL: the data of the engine's pages (obdaTro.dati.util.uDatiToDB), kept per session.
package plsql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.h2.jdbc.JdbcConnection;
import org.h2.tools.SimpleResultSet;

/*
 * A page's data live in the table named by GES_CONFIG_PAGE (PAGINA = page key) TABELLA, one row per value of the column
 * CHIAVE, taken from the same field of the container REQUEST; rows TIPO 'O' give a field's options (query: code, text).
 */
public final class UTILITY_SQL {
	private static final Map<Object, UTILITY_SQL> STATI = Collections.synchronizedMap(new WeakHashMap<Object, UTILITY_SQL>());
	private final Map<String, Map<String, String>> contenitori = new HashMap<String, Map<String, String>>();
	private final Map<String, Map<String, String>> caricati = new HashMap<String, Map<String, String>>();
	private String sito, versione;

	private static UTILITY_SQL stato(Connection c) throws SQLException {
		Object s = c.unwrap(JdbcConnection.class).getSession();
		UTILITY_SQL u = STATI.get(s);
		if (u == null)
			STATI.put(s, u = new UTILITY_SQL());
		return u;
	}

	public static void INIT(Call c) throws SQLException {
		STATI.put(c.conn.unwrap(JdbcConnection.class).getSession(), new UTILITY_SQL());
	}

	public static void SET_SITO(Call c) throws SQLException {
		stato(c.conn).sito = c.str(1);
	}

	public static void SET_VERSIONE(Call c) throws SQLException {
		stato(c.conn).versione = c.str(1);
	}

	// SET_HASHTABLE_DATA(chiave, a_key, a_dati): the container chiave
	public static void SET_HASHTABLE_DATA(Call c) throws SQLException {
		Map<String, String> m = new HashMap<String, String>();
		String[] k = c.arr(2), v = c.arr(3);
		for (int i = 0; k != null && i < k.length; i++)
			m.put(k[i], v[i]);
		stato(c.conn).contenitori.put(c.str(1), m);
	}

	public static void PROCESSING_DATA(Call c) throws SQLException {
		carica(c.conn, c.str(1), "");
	}

	// LOAD_DATA(chiave, identificativo): the page's row, by identificativo or else by the key field of REQUEST
	public static void LOAD_DATA(Call c) throws SQLException {
		carica(c.conn, c.str(1), c.str(2));
	}

	// SAVE_DATA(chiave) returns 'OK': the row of the REQUEST's key gets every column of the table from REQUEST (missing = null)
	public static void SAVE_DATA(Call c) throws SQLException {
		String[] t = tabella(c.conn, c.str(1));
		String id = t == null ? null : richiesta(c.conn).get(t[1]);
		if (id == null || id.trim().isEmpty())
			throw new SQLException("ORA-20001: " + c.str(1) + ": tabella o chiave mancante", "72000", 20001);
		List<String> col = colonne(c.conn, t[0]);
		StringBuilder sql = new StringBuilder("MERGE INTO " + t[0] + " (" + String.join(", ", col) + ") KEY (" + t[1] + ") VALUES (?");
		for (int i = 1; i < col.size(); i++)
			sql.append(", ?");
		try (PreparedStatement ps = c.conn.prepareStatement(sql + ")")) {
			for (int i = 0; i < col.size(); i++)
				ps.setString(i + 1, col.get(i).equalsIgnoreCase(t[1]) ? id : richiesta(c.conn).get(col.get(i)));
			ps.executeUpdate();
		}
		c.ret("OK");
	}

	// GET_STATO_PAGINA(chiave): M when the page's row was loaded, else I
	public static void GET_STATO_PAGINA(Call c) throws SQLException {
		c.ret(stato(c.conn).caricati.get(c.str(1)) != null ? "M" : "I");
	}

	// GET_VERSIONE(chiave): the latest version of the page in HTML_PAGINA, 1 when none
	public static void GET_VERSIONE(Call c) throws SQLException {
		try (PreparedStatement ps = c.conn.prepareStatement("SELECT NVL(MAX(VERSIONE), 1) FROM HTML_PAGINA WHERE PAGINA = ? AND SITO IN (?, 'ALL')")) {
			ps.setString(1, c.str(1));
			ps.setString(2, stato(c.conn).sito);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				c.ret(rs.getString(1));
			}
		}
	}

	// table(GET_TABLE_DATA(chiave)): KEY_LEGAME (= chiave), KEY_CAMPO, VALORE, A_KEY, A_VALORE for each column of the page's table
	public static ResultSet GET_TABLE_DATA(Connection conn, String chiave) throws SQLException {
		SimpleResultSet r = new SimpleResultSet();
		for (String s : new String[] { "KEY_LEGAME", "KEY_CAMPO", "VALORE" })
			r.addColumn(s, Types.VARCHAR, 4000, 0);
		r.addColumn("A_KEY", Types.ARRAY, "VARCHAR ARRAY", 0, 0);
		r.addColumn("A_VALORE", Types.ARRAY, "VARCHAR ARRAY", 0, 0);
		String[] t = chiave == null || conn.getMetaData().getURL().startsWith("jdbc:columnlist") ? null : tabella(conn, chiave);
		if (t == null)
			return r;
		Map<String, String> riga = stato(conn).caricati.get(chiave);
		Map<String, List<String>[]> opzioni = new HashMap<String, List<String>[]>();
		try (PreparedStatement ps = conn.prepareStatement("SELECT PARAMETRO, VALORE FROM GES_CONFIG_PAGE WHERE PAGINA = ? AND TIPO = 'O' AND ATTIVO = 'S'")) {
			ps.setString(1, chiave);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					@SuppressWarnings("unchecked")
					List<String>[] o = new List[] { new ArrayList<String>(), new ArrayList<String>() };
					try (Statement st = conn.createStatement(); ResultSet q = st.executeQuery(rs.getString(2))) {
						while (q.next())
							for (int i = 0; i < 2; i++)
								o[i].add(q.getString(i + 1));
					}
					opzioni.put(rs.getString(1).toUpperCase(), o);
				}
			}
		}
		for (String col : colonne(conn, t[0]))
			if (!col.equalsIgnoreCase(t[1])) {
				List<String>[] o = opzioni.get(col);
				r.addRow(chiave, col, riga == null ? null : riga.get(col), o == null ? new String[0] : o[0].toArray(new String[0]),
						o == null ? new String[0] : o[1].toArray(new String[0]));
			}
		return r;
	}

	private static void carica(Connection conn, String chiave, String id) throws SQLException {
		String[] t = tabella(conn, chiave);
		stato(conn).caricati.remove(chiave);
		if (t == null)
			return;
		if (id == null || id.isEmpty())
			id = richiesta(conn).get(t[1]);
		try (PreparedStatement ps = conn.prepareStatement("SELECT * FROM " + t[0] + " WHERE " + t[1] + " = ?")) {
			ps.setString(1, id);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					Map<String, String> m = new HashMap<String, String>();
					ResultSetMetaData md = rs.getMetaData();
					for (int i = 1; i <= md.getColumnCount(); i++)
						m.put(md.getColumnName(i), rs.getString(i));
					stato(conn).caricati.put(chiave, m);
				}
			}
		}
	}

	private static Map<String, String> richiesta(Connection conn) throws SQLException {
		Map<String, String> m = stato(conn).contenitori.get("REQUEST");
		return m == null ? new HashMap<String, String>() : m;
	}

	// {TABELLA, CHIAVE} of the page, or null
	private static String[] tabella(Connection conn, String chiave) throws SQLException {
		String[] t = new String[2];
		try (PreparedStatement ps = conn.prepareStatement("SELECT PARAMETRO, VALORE FROM GES_CONFIG_PAGE WHERE PAGINA = ? AND PARAMETRO IN ('TABELLA', 'CHIAVE') AND ATTIVO = 'S'")) {
			ps.setString(1, chiave);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					t[rs.getString(1).equals("TABELLA") ? 0 : 1] = rs.getString(2);
			}
		}
		return t[0] == null || t[1] == null ? null : t;
	}

	private static List<String> colonne(Connection conn, String tabella) throws SQLException {
		List<String> l = new ArrayList<String>();
		try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT * FROM " + tabella + " WHERE 1 = 0")) {
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
				l.add(rs.getMetaData().getColumnName(i));
		}
		return l;
	}
}
