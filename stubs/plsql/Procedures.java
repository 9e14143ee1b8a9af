// Stand-in for the database's stand-alone stored procedures and functions (see Call for the contract).
package plsql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class Procedures {

	// table(GET_ALL_ATTRIBUTE_ENGINE(sito)): the active attribute engines of the site and of ALL, as the site's, by KEY_ID and
	// ORDINE; QTA = rows of the KEY_ID
	public static ResultSet GET_ALL_ATTRIBUTE_ENGINE(Connection c, String sito) throws SQLException {
		PreparedStatement ps = c.prepareStatement("SELECT CAST(? AS VARCHAR2(50)) SITO, KEY_ID, CLASSE_ID, METODO, PARAMETRO, ORDINE, COUNT(*) OVER "
				+ "(PARTITION BY KEY_ID) QTA FROM HTML_ATTRIBUTI_ENGINE WHERE ATTIVO = 'S' AND SITO IN (?, 'ALL') ORDER BY KEY_ID, ORDINE");
		ps.setString(1, sito);
		ps.setString(2, sito);
		return ps.executeQuery();
	}

	// SYS_CONTEXT('USERENV', x): MODULE, ACTION, CLIENT_IDENTIFIER as set on the session, CURRENT_SCHEMA
	public static String SYS_CONTEXT(Connection c, String namespace, String parameter) throws SQLException {
		String p = parameter == null || !"USERENV".equalsIgnoreCase(namespace) ? "" : parameter.toUpperCase();
		String e = p.equals("CURRENT_SCHEMA") ? p : p.matches("MODULE|ACTION") ? "@" + p : p.equals("CLIENT_IDENTIFIER") ? "@CLIENTID" : "NULL";
		try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT " + e)) {
			rs.next();
			return rs.getString(1);
		}
	}

	// sp_VerificaLoginUtente(login, ip, esito OUT): '2' (refused) when the user's latest open login in UTENTI_LOGGATI is from another ip, else '1'
	public static void sp_VerificaLoginUtente(Call c) throws SQLException {
		try (PreparedStatement ps = c.conn.prepareStatement("SELECT IP FROM UTENTI_LOGGATI WHERE WEBUSER = ? AND LOGOUT_EFFETTUATO = 'N' AND SESSIONE_SCADUTA = 'N' ORDER BY IDEN DESC")) {
			ps.setString(1, c.str(1));
			try (ResultSet rs = ps.executeQuery()) {
				c.out(3, rs.next() && !rs.getString(1).equals(c.str(2)) ? "2" : "1");
			}
		}
	}

	// SP_RICONCILIA_PAZIENTI(sorgente, destinazione): the source patient's exams go to the destination
	public static void SP_RICONCILIA_PAZIENTI(Call c) throws SQLException {
		try (PreparedStatement ps = c.conn.prepareStatement("UPDATE ESAMI SET IDEN_ANAG = ? WHERE IDEN_ANAG = ?")) {
			ps.setLong(1, c.lng(2));
			ps.setLong(2, c.lng(1));
			ps.executeUpdate();
		}
	}

	// SP_MERGE_ESAMI(exams "12, 34", destinazione): those exams go to the destination patient
	public static void SP_MERGE_ESAMI(Call c) throws SQLException {
		try (PreparedStatement ps = c.conn.prepareStatement("UPDATE ESAMI SET IDEN_ANAG = ? WHERE IDEN = ?")) {
			for (String id : c.str(1).split("\\s*,\\s*"))
				if (id.trim().matches("\\d+")) {
					ps.setLong(1, c.lng(2));
					ps.setLong(2, Long.parseLong(id.trim()));
					ps.executeUpdate();
				}
		}
	}

	// SP_GENERACONFIGGIORNO(idens "12, 13" of TAB_GIORNO_AREA): each opening day gets its length, MINUTI = CHIUDE - APRE ('HH:MM')
	public static void SP_GENERACONFIGGIORNO(Call c) throws SQLException {
		try (PreparedStatement ps = c.conn.prepareStatement("UPDATE TAB_GIORNO_AREA SET MINUTI = CAST(SUBSTR(CHIUDE, 1, 2) AS INT) * 60 + CAST(SUBSTR(CHIUDE, 4, 2) AS INT)"
				+ " - CAST(SUBSTR(APRE, 1, 2) AS INT) * 60 - CAST(SUBSTR(APRE, 4, 2) AS INT) WHERE IDEN = ? AND REGEXP_LIKE(APRE, '^\\d\\d:\\d\\d$') AND REGEXP_LIKE(CHIUDE, '^\\d\\d:\\d\\d$')")) {
			for (String id : String.valueOf(c.str(1)).split("\\s*,\\s*"))
				if (id.trim().matches("\\d+")) {
					ps.setLong(1, Long.parseLong(id.trim()));
					ps.executeUpdate();
				}
		}
	}

	// SP_ASSOCIA_AREA(tipo PRO|ESA, op I|C, area, idens "3,4", login): links the provenances (TAB_ARE_PRO) or exams (TAB_ARE_ESA)
	// to the area, or removes the links; one OPS_LOG row (the area's iden) for each
	public static void SP_ASSOCIA_AREA(Call c) throws SQLException {
		String t = "PRO".equals(c.str(1).trim()) ? "TAB_ARE_PRO" : "TAB_ARE_ESA", op = "I".equals(c.str(2).trim()) ? "I" : "C";
		String col = t.equals("TAB_ARE_PRO") ? "IDEN_PRO" : "IDEN_ESA";
		try (PreparedStatement del = c.conn.prepareStatement("DELETE FROM " + t + " WHERE IDEN_ARE = ? AND " + col + " = ?");
				PreparedStatement add = c.conn.prepareStatement("INSERT INTO " + t + " (IDEN_ARE, " + col + ") VALUES (?, ?)");
				PreparedStatement log = c.conn.prepareStatement("INSERT INTO OPS_LOG (ROW_ID, OP_TYPE, USER_ID, TABLE_NAME) VALUES (?, ?, ?, ?)")) {
			for (String id : String.valueOf(c.str(4)).trim().split("\\s*,\\s*"))
				if (id.matches("\\d+")) {
					for (PreparedStatement ps : op.equals("I") ? new PreparedStatement[] { del, add } : new PreparedStatement[] { del }) {
						ps.setLong(1, c.lng(3));
						ps.setLong(2, Long.parseLong(id));
						ps.executeUpdate();
					}
					log.setLong(1, c.lng(3));
					log.setString(2, op);
					log.setString(3, String.valueOf(c.str(5)).trim());
					log.setString(4, t);
					log.executeUpdate();
				}
		}
	}

	// SP_LOG_DWR_TOOLKITDB(sql): keeps the SQL text that a page ran through DWR toolKitDB
	public static void SP_LOG_DWR_TOOLKITDB(Call c) throws SQLException {
		try (PreparedStatement ps = c.conn.prepareStatement("INSERT INTO IMAGOWEB.LOG_DWR_TOOLKITDB (TESTO_SQL) VALUES (?)")) {
			String s = c.str(1);
			ps.setString(1, s != null && s.length() > 4000 ? s.substring(0, 4000) : s);
			ps.executeUpdate();
		}
	}

	// SP_LOCK_PAGE(percorso, utente, mac, risultato OUT, lock OUT): lock 'TRUE' and the holder in risultato when another user
	// holds the page, else the page is locked for this user and lock is 'FALSE'
	public static void SP_LOCK_PAGE(Call c) throws SQLException {
		try (PreparedStatement ps = c.conn.prepareStatement("SELECT WEBUSER FROM RADSQL.LOCK_PAGE WHERE PERCORSO = ? AND WEBUSER <> ?")) {
			ps.setString(1, c.str(1));
			ps.setString(2, c.str(2));
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					c.out(4, "Pagina in uso da " + rs.getString(1));
					c.out(5, "TRUE");
					return;
				}
			}
		}
		try (PreparedStatement ps = c.conn.prepareStatement("DELETE FROM RADSQL.LOCK_PAGE WHERE PERCORSO = ?")) {
			ps.setString(1, c.str(1));
			ps.executeUpdate();
		}
		try (PreparedStatement ps = c.conn.prepareStatement("INSERT INTO RADSQL.LOCK_PAGE (PERCORSO, WEBUSER, MAC) VALUES (?, ?, ?)")) {
			for (int i = 1; i <= 3; i++)
				ps.setString(i, c.str(i));
			ps.executeUpdate();
		}
		c.out(4, "");
		c.out(5, "FALSE");
	}
}
