/*
 * Builds INSERT and UPDATE statements from a list of field triples and runs them on either the web
 * connection or the data connection of the logged user, then records each operation through
 * COpsLog. A caller sets the table, where condition, fields, id, user name and target type, calls
 * connect() to wrap both connections, and then calls insert(), update() or delete(). delete() is
 * an update that sets DELETED to 'S' and logs code C instead of M. Each statement runs in its own
 * transaction and is rolled back on failure; SQL failures surface as RuntimeException, while
 * failures to write the log entry are only reported.
 */
package raltavik.a_sql;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CDataBaseIX{

	public baseUser logged_user = null;
		
	public CDataBase m_dbWeb = null;

	public CDataBase m_dbDati = null;

	/**
	 * Values for setDBType: DB_IMAGOWEB selects the web connection and the IMAGOWEB log prefix,
	 * and DB_RADSQL, the default, selects the data connection and the RADSQL prefix.
	 */
	public static final int DB_RADSQL = 0;

	public static final int DB_IMAGOWEB = 1;

	private int m_iTipoDB = -1;

	/**
	 * Each element is a String[3] holding a type code, a column name and a value. setField adds
	 * elements and only clearFields removes them.
	 */
	private ArrayList f_alFields = new ArrayList();

	private String f_strNomeTabella = new String("");

	private String f_strWhereCondition = new String("");

	private String f_strUserName = new String("");

	private int f_iIdenTab = -1;

	private int f_iDBType = DB_RADSQL;

	/**
	 * Set only while delete() runs update(), so that the log entry is written with code C.
	 */
	private boolean f_bEseguiDelete = false;

	private CLogError f_log = null;

	public CDataBaseIX() {
		
	}
	
	public CDataBaseIX(baseUser user, int iTipoDB) {

		logged_user = user;
		
		m_iTipoDB = iTipoDB;

		f_alFields = new ArrayList();
	}

	
	
	/**
	 * Must run before insert, update or delete, because those use m_dbWeb and m_dbDati.
	 */
	public void connect()throws SqlQueryException{
		
		try{
			
			m_dbWeb =  new CDataBase( logged_user.db.getWebConnection() , m_iTipoDB );
			m_dbDati =  new CDataBase( logged_user.db.getDataConnection() , m_iTipoDB);
			
		}catch(SqlQueryException e){
			e.printStackTrace();
			throw new SqlQueryException( e.getMessage() );
		}
	}
	
	public void insert() {

		int iPos = 0;

		int iIdenTab = -1;

		String szQuery = new String("");

		String szValues = new String("");

		String szFields = new String("");

		String szQueryLog = new String("");

		String szP[] = new String[3];

		String szNomeTabLog = null;

		if (null != f_alFields && null != f_strNomeTabella) {

			f_strNomeTabella = f_strNomeTabella.trim();

			f_strWhereCondition = f_strWhereCondition.trim();

			for (iPos = 0; iPos < f_alFields.size(); iPos++) {

				// The triple is cloned, so trimming and quoting do not change the array held in
				// the list.
				szP = ((String[]) f_alFields.get(iPos)).clone();

				// A triple with any null part or with an empty column name is skipped and adds no
				// column.
				if (null == szP[0] || null == szP[1] || null == szP[2]) {
					continue;
				}

				szP[0] = szP[0].trim().toUpperCase();

				szP[1] = szP[1].trim();

				if (0 == szP[1].compareTo("")) {
					continue;
				}

				if (0 != szFields.length()) {
					szFields = szFields.concat(", ");
					szValues = szValues.concat(", ");
				}

				szFields = szFields.concat(szP[1]);

				szP[2] = CSqlUtil.raddoppiaApici(szP[2].trim());

				// type "S" marks string values, which are quoted unless they are the literal null
				if (0 == szP[0].compareTo("S")) {
					if (0 == szP[2].compareTo("null")) {
						szValues = szValues.concat(szP[2]);
					} else {
						szValues = szValues.concat("'" + szP[2] + "'");
					}
				} else {
					// Other type codes are appended without quotes, so {"N","IDEN","5"}
					// contributes 5, while {"S","DESCR","abc"} contributes 'abc'.
					szValues = szValues.concat(szP[2]);
				}

			}

			// When no triple passed the filters, nothing is executed and nothing is logged.
			if (0 != szFields.compareTo("")) {

				szQuery = "INSERT INTO " + f_strNomeTabella + " (" + szFields
						+ ") VALUES(" + szValues + ")";

				Connection conn = null;

				if (CDataBaseIX.DB_IMAGOWEB == f_iDBType) {

					conn = m_dbWeb.getConnection();

					szNomeTabLog = "[IMAGOWEB].[" + f_strNomeTabella + "]";

				} else {

					conn = m_dbDati.getConnection();

					szNomeTabLog = "[RADSQL].[" + f_strNomeTabella + "]";
				}

				Statement statement = null;

				try {

					statement = conn.createStatement();

					// Autocommit is turned off so that the insert and the read of the new key
					// share one transaction and are committed together.
					conn.setAutoCommit(false);
					statement.executeUpdate(szQuery);

					// The new key is read on the same statement before the commit, and it goes
					// into the log entry with code I.
					iIdenTab = m_dbDati.getIdentity(f_strNomeTabella,
							statement);

					conn.commit();
					conn.setAutoCommit(true);

					statement.close();
					statement = null;

				} catch (SQLException sqlx) {
					sqlx.printStackTrace();

					if (null != f_log) {
						f_log.writeError("raltavik.a_sql.CDataBaseIX.insert(): "
								+ szQuery + ": " + sqlx.getMessage());
					}

					if (null != statement) {
						try {
							statement.close();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}

					try {
						conn.rollback();
						conn.setAutoCommit(true);
					} catch (SQLException e) {
						e.printStackTrace();

						if (null != f_log) {
							f_log
									.writeError("raltavik.a_sql.CDataBaseIX.insert():problemi con il rollback(): "
											+ e.getMessage());
						}
					}

					// After the rollback the SQL error is rethrown unchecked, so no log entry is
					// written for a failed insert.
					throw new RuntimeException(sqlx);
				}

				COpsLogData opsData = new COpsLogData(iIdenTab, "I",
						szNomeTabLog, f_strUserName);

				// A failure while writing the log entry is printed and logged, but it does not
				// undo the committed insert.
				try {
					COpsLog.insertData(m_dbDati, opsData);

				} catch (Exception sqlx) {
					sqlx.printStackTrace();

					if (null != f_log) {
						f_log
								.writeError("raltavik.a_sql.CDataBaseIX.inser():COpsLog.inserData "
										+ sqlx.getMessage());
					}
				}
			}
		}
	}

	public void update() {

		int iPos = 0;

		String szQuery = new String("");

		String szFields = new String("");

		String szP[] = new String[3];

		String szNomeTabLog = null;

		// Unlike insert, update also requires a non-null where condition; an empty condition
		// produces an UPDATE with no WHERE clause.
		if (null != f_alFields && null != f_strNomeTabella
				&& null != f_strWhereCondition) {

			f_strNomeTabella = f_strNomeTabella.trim();

			f_strWhereCondition = f_strWhereCondition.trim();

			for (iPos = 0; iPos < f_alFields.size(); iPos++) {

				szP = ((String[]) f_alFields.get(iPos)).clone();

				if (null == szP[0] || null == szP[1] || null == szP[2]) {
					continue;
				}

				szP[0] = szP[0].trim().toUpperCase();

				szP[1] = szP[1].trim();

				if (0 == szP[1].compareTo("")) {
					continue;
				}

				if (0 != szFields.length()) {
					szFields = szFields.concat(", ");
				}

				if (null != szP[2]) {
					szP[2] = CSqlUtil.raddoppiaApici(szP[2].trim());

					// String values are quoted unless they are the literal null. For example,
					// {"S","DESCR","abc"} gives DESCR='abc' and {"N","ORDINE","3"} gives ORDINE=3.
					if (0 == szP[0].compareTo("S") && 0 != szP[2].compareTo("null")) {
						szFields = szFields.concat(szP[1] + "='" + szP[2]
								+ "'");
					} else {
						szFields = szFields.concat(szP[1] + "=" + szP[2]);
					}
				} else {
					szFields = szFields.concat(szP[1] + "=null");
				}

			}

			if (0 != szFields.compareTo("")) {

				// the condition may be given with or without the leading WHERE keyword
				if (0 == f_strWhereCondition.compareTo("")) {
					szQuery = "UPDATE " + f_strNomeTabella + " SET "
							+ szFields;
				} else {

					// A condition of six characters or fewer always gets WHERE in front of it; a
					// longer one is checked for a leading WHERE. So "iden=5" becomes WHERE iden=5,
					// and "WHERE iden=5" is used as given.
					if (f_strWhereCondition.length() <= 6) {
						szQuery = "UPDATE " + f_strNomeTabella + " SET "
								+ szFields + " WHERE " + f_strWhereCondition;
					} else {
						if (0 == f_strWhereCondition.substring(0, 5)
								.toUpperCase().compareTo("WHERE")) {
							szQuery = "UPDATE " + f_strNomeTabella + " SET "
									+ szFields + " " + f_strWhereCondition;
						} else {
							szQuery = "UPDATE " + f_strNomeTabella + " SET "
									+ szFields + " WHERE "
									+ f_strWhereCondition;
						}
					}
				}

				Connection conn = null;

				if (CDataBaseIX.DB_IMAGOWEB == f_iDBType) {

					conn = m_dbWeb.getConnection();

					szNomeTabLog = "[IMAGOWEB].[" + f_strNomeTabella + "]";

				} else {

					conn = m_dbDati.getConnection();

					szNomeTabLog = "[RADSQL].[" + f_strNomeTabella + "]";
				}

				Statement statement = null;

				try {

					statement = conn.createStatement();

					conn.setAutoCommit(false);
					statement.executeUpdate(szQuery);
					conn.commit();
					conn.setAutoCommit(true);

					statement.close();
					statement = null;

				} catch (SQLException sqlx) {
					sqlx.printStackTrace();

					if (null != f_log) {
						f_log.writeError("raltavik.a_sql.CDataBaseIX.update(): "
								+ szQuery + ": " + sqlx.getMessage());
					}

					if (null != statement) {
						try {
							statement.close();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}

					try {
						conn.rollback();
						conn.setAutoCommit(true);
					} catch (SQLException e) {
						e.printStackTrace();

						if (null != f_log) {
							f_log
									.writeError("raltavik.a_sql.CDataBaseIX.update():problemi con il rollback(): "
											+ e.getMessage());
						}

					}

					throw new RuntimeException(sqlx);
				}

				// The log entry uses the id given to setIdenTab, or -1 if it was never set, with
				// code C after delete() and M otherwise.
				if (true == f_bEseguiDelete) {
					COpsLogData opsData = new COpsLogData(f_iIdenTab, "C",
							szNomeTabLog, f_strUserName);

					try {
						COpsLog.insertData(m_dbDati, opsData);
					} catch (Exception sqlx) {
						sqlx.printStackTrace();

						if (null != f_log) {
							f_log
									.writeError("raltavik.a_sql.CDataBaseIX.update():udpate COpsLog.insertData "
											+ sqlx.getMessage());
						}
					}

				} else {
					COpsLogData opsData = new COpsLogData(f_iIdenTab, "M",
							szNomeTabLog, f_strUserName);

					try {
						COpsLog.insertData(m_dbDati, opsData);
					} catch (Exception sqlx) {
						sqlx.printStackTrace();

						if (null != f_log) {
							f_log
									.writeError("raltavik.a_sql.CDataBaseIX.update():COpsLog.insertData "
											+ sqlx.getMessage());
						}
					}
				}
			}
		}
	}

	public void delete() {

		// logical delete: flag the row as deleted instead of removing it
		String szP[] = new String[3];
		szP[0] = "S";
		szP[1] = "DELETED";
		szP[2] = "S";

		// The DELETED triple is appended to the field list, so any fields set earlier are updated
		// in the same statement.
		this.setField(szP);

		f_bEseguiDelete = true;

		try {
			update();
		} catch (Exception sqlx) {

			sqlx.printStackTrace();

			if (null != f_log) {
				f_log.writeError("raltavik.a_sql.CDataBaseIX.delete(): "
						+ sqlx.getMessage());
			}

			// The flag is reset on both paths, so a later plain update logs code M.
			f_bEseguiDelete = false;
			throw new RuntimeException(sqlx);
		}

		f_bEseguiDelete = false;
	}

	/**
	 * Arrays that are null or not exactly three elements long are ignored, and the array itself is
	 * stored in the list.
	 */
	public void setField(String szVetField[]) {

		if (null != szVetField && 3 == szVetField.length) {
			f_alFields.add(szVetField);
		}
	}

	/**
	 * setTableName, setWhereCondition and setUserName trim the value and ignore null or empty
	 * input, keeping the previous value. As a result, a where condition cannot be cleared once it
	 * has been set.
	 */
	public void setTableName(String szTabella) {
		if (null != szTabella) {

			szTabella = szTabella.trim();

			if (0 != szTabella.compareTo("")) {
				f_strNomeTabella = szTabella;
			}
		}
	}

	public void setWhereCondition(String szWhereCondition) {
		if (null != szWhereCondition) {

			szWhereCondition = szWhereCondition.trim();

			if (0 != szWhereCondition.compareTo("")) {
				f_strWhereCondition = szWhereCondition;
			}
		}
	}

	public void setIdenTab(int iIdenTab) {
		if (iIdenTab >= 0) {
			f_iIdenTab = iIdenTab;
		}
	}

	public void setUserName(String szUserName) {
		if (null != szUserName) {

			szUserName = szUserName.trim();

			if (0 != szUserName.compareTo("")) {
				f_strUserName = szUserName;
			}
		}
	}

	public void setDBType(int iTipoDB) {
		if (CDataBaseIX.DB_IMAGOWEB == iTipoDB
				|| CDataBaseIX.DB_RADSQL == iTipoDB) {
			f_iDBType = iTipoDB;
		}
	}

	public int getDBType() {
		return f_iDBType;
	}

	public int getIdenTab() {
		return f_iIdenTab;
	}

	public String getTableName() {
		return f_strNomeTabella;
	}

	public String getUserName() {
		return f_strUserName;
	}

	public String getWhereCondition() {
		return f_strWhereCondition;
	}

	/**
	 * Call this between operations on the same object; otherwise the field list keeps the earlier
	 * triples.
	 */
	public void clearFields() {
		f_alFields.clear();
	}

	public void setLog(CLogError log) {
		if (null != log) {
			f_log = log;
		}
	}
}
