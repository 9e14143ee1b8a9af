/*
 * Wraps a JDBC connection together with a type code, MSSQL or ORACLE, and reads back the key
 * generated by the last insert using a query chosen by that type. The two-argument getIdentity
 * runs on the caller's statement, so it shares the session of the insert made through that
 * statement. Both versions return -1 when the query fails or returns no row.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class CDataBase {

	public static final int MSSQL = 0;

	public static final int ORACLE = 1;

	private int m_iTipoDB = -1;

	private int f_iPortNum;

	private String f_strServer;

	private String f_strDataBase;

	private String f_strLogin;

	private String f_strPassword;

	private Connection f_conConn;

	public CDataBase(Connection conn, int iTipoDB) {
		f_conConn = conn;

		m_iTipoDB = iTipoDB;
	}

	public Connection getConnection() {
		return f_conConn;
	}

	public int getTipoDB() {
		return m_iTipoDB;
	}

	public int getIdentity(String szTabella, Statement statement) {
		int iID = -1;

		String szQuery = new String("");

		try {
			
			switch (m_iTipoDB) {
			case MSSQL:
				szQuery = "SELECT @@IDENTITY";
				break;
			case ORACLE:
				// For ORACLE the key is the current value of a sequence named SEQ_ followed by the
				// table name, for example SEQ_TAB_TICK.currval for table TAB_TICK.
				szQuery = "SELECT SEQ_" + szTabella + ".currval from dual";
				break;
			}


			ResultSet rsRS = statement.executeQuery(szQuery);

			if (rsRS.next()) {

				iID = rsRS.getInt(1);
			}
			rsRS.close();
			rsRS = null;

		} catch (SQLException sqlx) {
			iID = -1;
		}

		return iID;
	}

	public int getIdentity() {
		int iID = -1;

		Statement statement = null;

		String szQuery = new String("");

		try {
			statement = f_conConn.createStatement();

			switch (m_iTipoDB) {
			case MSSQL:
				szQuery = "SELECT @@IDENTITY";
				break;
			}

			ResultSet rsRS = statement.executeQuery(szQuery);

			if (rsRS.next()) {

				iID = rsRS.getInt(1);
			}
			rsRS.close();
			statement.close();
			rsRS = null;
			statement = null;

		} catch (SQLException sqlx) {
			iID = -1;
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException e) {
				}
			}
		}

		return iID;
	}

	public String getServer() {
		return f_strServer;
	}

		public int getPort() {
			return f_iPortNum;
		}

		public String getDataBase() {
			return f_strDataBase;
		}

		public String getLogin() {
			return f_strLogin;
		}

		public String getPsw() {
			return f_strPassword;
		}

	
}
