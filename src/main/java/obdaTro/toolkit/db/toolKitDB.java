/*
 * Wraps a JDBC connection to an Oracle database with helpers for queries, row reading and stored
 * procedure calls. The query methods leave their result set in the shared rs field with its
 * statement still open; getRowHashtable reads rows from it and closeResultSet closes both, so each
 * query should be closed before the next one overwrites rs. Bind values are given as an Object
 * array paired with type codes: S string, L long, F float, A string array mapped to the database
 * type ARRAY_HASH, C CLOB. The connection must be set before any query.
 */
package obdaTro.toolkit.db;

import core.database.UtilityLobs;

import obdaTro.toolkit.string.toolKitString;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.CLOB;

public class toolKitDB {

	/* proprieta' */
	private final String NOME_ARRAY = "ARRAY_HASH"; // e' il nome del Type presente nel database
	protected Connection connessione = null;
	/**
	 * Holds the most recent result set; each getResultSet query overwrites it without closing the
	 * previous one.
	 */
	private ResultSet rs = null;
	private Statement stmt = null;

	public void setConnection (Connection connessione) {
		this.connessione = connessione;
	}

	public Connection getConnection () {
		return connessione;
	}

	public boolean isEmptyConnection () {
		return connessione == null;
	}

	/**
	 * Tags the database session: the module already reported by SYS_CONTEXT wins over
	 * moduloDefault when it is non-blank, then module and action are set and code becomes the
	 * client identifier. Errors while reading the module are ignored and the default is kept;
	 * errors while setting the info are only printed.
	 */
	public void setInfoContext (String moduloDefault, String azione, String code) {
		try {
			getResultSet("select SYS_CONTEXT('USERENV', 'MODULE') MODULO from dual");
			// MODULO non null e non vuoto
			if (rs.next() && rs.getString("MODULO") != null && !rs.getString("MODULO").trim().equals("")) {
				moduloDefault = rs.getString("MODULO").trim(); // recupero il modulo
			}
			closeResultSet();
		} catch (SQLException se) { }
		try {
			callStoredProcedure("DBMS_APPLICATION_INFO.SET_MODULE(:module, :action)", 
					new Object[]{moduloDefault, azione}, new String[][]{{"module", "S"}, {"action", "S"}});
			callStoredProcedure("DBMS_SESSION.SET_IDENTIFIER(:client)",
					new Object[]{code}, new String[][]{{"client","S"}});
		} catch (SQLException se) { se.printStackTrace(); }
	}

	public ResultSet getResultSet() { return rs; }

	public ResultSet getResultSet(String selectquery) throws SQLException {

		// The statement stays open after a successful query because rs depends on it; it is closed
		// here only when execution fails, and otherwise by closeResultSet through
		// rs.getStatement().
		Statement st = connessione.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		boolean eseguita = false;
		try {
			this.rs = st.executeQuery(selectquery);
			eseguita = true;
		} finally {
			if (!eseguita) {
				try {
					st.close();
				} catch (SQLException se) { }
			}
		}

		return getResultSet();
	}
	
	/* Query con binding variables */
	/*
	 * parametri {valore}
	 * tipo (S, L)
	 */
	public ResultSet getResultSet(String selectquery, Object[] parametri, String[]tipo) throws SQLException {
		PreparedStatement ps = null;

		ps = connessione.prepareStatement(selectquery, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		boolean eseguita = false;
		try {
			// Binds by position, 1-based, and stops at the shorter array; codes other than S and L
			// leave the placeholder unbound. Example: parametri {"ab", 42} with tipo {"S","L"}
			// gives setString(1,"ab") and setLong(2,42). L values pass through String.valueOf, so
			// a non-numeric value throws NumberFormatException.
			for (int i=0; i < parametri.length && i < tipo.length; i++) {
				if (tipo[i].equals("S")) ps.setString(i + 1, String.valueOf(parametri[i]));
				else if (tipo[i].equals("L")) ps.setLong(i + 1, Long.valueOf(String.valueOf(parametri[i])));
			}
			this.rs = ps.executeQuery();
			eseguita = true;
		} finally {
			if (!eseguita) {
				try {
					ps.close();
				} catch (SQLException se) { }
			}
		}
		
		return getResultSet();
	}

	/*
	 * parametri {valore}
	 * tipo {nome, tipo}
	 * tipo (S, L, F, A, C)
	 */
	public ResultSet getResultSet (String sql, Object[] parametri, String[][] tipo) throws SQLException {
		OraclePreparedStatement ps = null;
		ARRAY el_array = null;
		CLOB tempClob = null;
		// Temporary CLOBs created for C binds are collected here so that the finally block frees
		// them after the query has run or failed.
		List<CLOB> tempClobs = new ArrayList<CLOB>();

		ps = (OraclePreparedStatement) connessione.prepareStatement (sql, 
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		boolean eseguita = false;
		try {
			// Binds by placeholder name, where tipo[i][0] is the name and tipo[i][1] is the type
			// code.
			for (int i=0; i < parametri.length && i < tipo.length; i++) {
				if (tipo[i][1].equals ("S")) ps.setStringAtName (tipo[i][0], String.valueOf (parametri[i]));
				else if (tipo[i][1].equals ("L")) ps.setLongAtName (tipo[i][0], Long.valueOf (String.valueOf (parametri[i])));
				else if (tipo[i][1].equals ("F")) ps.setFloatAtName (tipo[i][0], Float.valueOf (String.valueOf (parametri[i])));
				else if (tipo[i][1].equals ("A")) {
					// The String[] value becomes an Oracle ARRAY described by NOME_ARRAY on the
					// same connection.
					el_array = new ARRAY (ArrayDescriptor.createDescriptor (this.NOME_ARRAY, connessione), connessione, (String[]) parametri[i]);
					ps.setARRAYAtName (tipo[i][0], el_array);
				} else if (tipo[i][1].equals ("C")) {
					// A session-duration temporary CLOB is filled with the string value, starting
					// at position 1.
					tempClob = CLOB.createTemporary (connessione, false, CLOB.DURATION_SESSION);
					tempClobs.add (tempClob);
					tempClob.putString (1, (String) parametri[i]);
					ps.setCLOBAtName (tipo[i][0], tempClob);
				}
			}
			// Rows are fetched from the database 600 at a time.
			ps.setFetchSize (600);
			this.rs = ps.executeQuery ();
			eseguita = true;
		} finally {
			if (!eseguita) {
				try {
					ps.close();
				} catch (SQLException se) { }
			}
			//
			// Se sono stati istanziati oggetti CLOB, li rimuovo
			// dalla memoria dei temporanei del db.
			//
			for (CLOB clob : tempClobs) CLOB.freeTemporary (clob);
		}
		return getResultSet();
	}

	/*
	 * rs (resultset)
	 * cursore (boolean -> se true avanza il resultset alla riga successiva prima di leggerla)
	 */
	public Hashtable<String, String> getRowHashtable (ResultSet rs, boolean cursore) throws SQLException {

		toolKitString tkString = new toolKitString();
		Hashtable<String, String> riga = new Hashtable<String, String>();

		String[] arrayMetadata = null;

		// With cursore false the current row is read as is, so the caller must already be
		// positioned on a row; with cursore true and no next row, an empty table is returned.
		if (cursore ? rs.next() : true) {
			arrayMetadata = getArrayMetadata (rs);
			// Keys are upper-cased column names; values are trimmed after passing through
			// toolKitString.checkValore.
			for (int i=0; i < arrayMetadata.length; i++)
				riga.put (arrayMetadata[i].toUpperCase(), tkString.checkValore(rs.getString(arrayMetadata[i])).trim());
		}

		return riga;
	}

	public Hashtable<String, String> getRowHashtable (ResultSet rs) throws SQLException {
		return getRowHashtable (rs, false);
	}

	/**
	 * Reads the current row of the last query without advancing it.
	 */
	public Hashtable<String, String> getRowHashtable () throws SQLException {
		return getRowHashtable (this.rs);
	}


	/** \brief
	 * Chiamata di una Stored Procedure senza parametri.
	 * @param callableStatement
	 * @throws SQLException
	 */
	public void callStoredProcedure (String callableStatement) throws SQLException {
		// Empty arrays make the binding loops do nothing, so only the call runs.
		callStoredProcedure (callableStatement, new Object[0], new String[0][2]);
	}

	/*
	 * callableStatement
	 * parametri {valore}
	 * tipo {nome, tipo, input/output}
	 * tipo (S, L, F, A, C)
	 * inout (I O)
	 */
	public void callStoredProcedure (String callableStatement, Object[] parametri, String[][] tipo) throws SQLException {
		OracleCallableStatement ps = null;
		ARRAY el_array = null;
		// Counts the parameters marked for output; when it stays zero, reading results back is
		// skipped.
		int output = 0;

		try {
			// The text is wrapped in the JDBC escape syntax, so the caller passes only the call
			// itself, e.g. "pkg.proc(:a, :b)".
			ps = (OracleCallableStatement) connessione.prepareCall("{call " + callableStatement + "}");
			for (int i=0; i < parametri.length && i < tipo.length; i++) {
				// A third element containing O marks an output parameter; IO makes it both output
				// and input.
				if (tipo[i].length == 3 && tipo[i][2].indexOf("O") >= 0) {
					output++;
					// When the text contains :=, the first entry is the function result, e.g. ":r
					// := f(:x)", and it is registered at index 1 rather than by name.
					if (callableStatement.indexOf(":=") > 0 && i == 0) {
						if (tipo[i][1].equals("S")) ps.registerOutParameter(1, OracleTypes.VARCHAR, 0, 2000);
						else if (tipo[i][1].equals("L")) ps.registerOutParameter(1, OracleTypes.INTEGER);
						else if (tipo[i][1].equals("F")) ps.registerOutParameter(1, OracleTypes.FLOAT);
						else if (tipo[i][1].equals("A")) ps.registerOutParameter(1, OracleTypes.ARRAY, this.NOME_ARRAY);
						else if (tipo[i][1].equals("C")) ps.registerOutParameter(1, OracleTypes.CLOB);
					} else if (!tipo[i][0].equals("?")) {
						// Named output; strings are registered with a maximum length of 2000.
						if (tipo[i][1].equals("S")) ps.registerOutParameter(tipo[i][0], OracleTypes.VARCHAR, 0, 2000);
						else if (tipo[i][1].equals("L")) ps.registerOutParameter(tipo[i][0], OracleTypes.INTEGER);
						else if (tipo[i][1].equals("F")) ps.registerOutParameter(tipo[i][0], OracleTypes.FLOAT);
						else if (tipo[i][1].equals("A")) ps.registerOutParameter(tipo[i][0], OracleTypes.ARRAY, this.NOME_ARRAY);
						else if (tipo[i][1].equals("C")) ps.registerOutParameter(tipo[i][0], OracleTypes.CLOB);
					} else {
						// A name of ? means positional binding, where the index is the entry
						// position plus 1, so entries must follow the placeholder order.
						if (tipo[i][1].equals("S")) ps.registerOutParameter((i+1), OracleTypes.VARCHAR, 0, 2000);
						else if (tipo[i][1].equals("L")) ps.registerOutParameter((i+1), OracleTypes.INTEGER);
						else if (tipo[i][1].equals("F")) ps.registerOutParameter((i+1), OracleTypes.FLOAT);
						else if (tipo[i][1].equals("A")) ps.registerOutParameter((i+1), OracleTypes.ARRAY, this.NOME_ARRAY);
						else if (tipo[i][1].equals("C")) ps.registerOutParameter((i+1), OracleTypes.CLOB);
					}
				}
				// Two-element entries are inputs, as are three-element entries containing I. Only
				// S, L, F and A values are bound as inputs.
				if (tipo[i].length == 2 || (tipo[i].length == 3 && tipo[i][2].indexOf("I") >= 0)) {
					if (!tipo[i][0].equals("?")) {
						if (tipo[i][1].equals("S")) ps.setStringAtName(tipo[i][0], String.valueOf(parametri[i]));
						else if (tipo[i][1].equals("L")) ps.setLongAtName(tipo[i][0], Long.valueOf(String.valueOf(parametri[i])));
						else if (tipo[i][1].equals("F")) ps.setFloatAtName(tipo[i][0], Float.valueOf(String.valueOf(parametri[i])));
						else if (tipo[i][1].equals("A")) {
							el_array = new ARRAY (ArrayDescriptor.createDescriptor (this.NOME_ARRAY, connessione), connessione, (String[]) parametri[i]);
							ps.setARRAYAtName (tipo[i][0], el_array);
						}
					} else {
						if (tipo[i][1].equals("S")) ps.setString((i+1), String.valueOf(parametri[i]));
						else if (tipo[i][1].equals("L")) ps.setLong((i+1), Long.valueOf(String.valueOf(parametri[i])));
						else if (tipo[i][1].equals("F")) ps.setFloat((i+1), Float.valueOf(String.valueOf(parametri[i])));
						else if (tipo[i][1].equals("A")) {
							el_array = new ARRAY (ArrayDescriptor.createDescriptor (this.NOME_ARRAY, connessione), connessione, (String[]) parametri[i]);
							ps.setARRAY((i+1), el_array);
						}
					}
				}
			}
			ps.executeUpdate();
			// Output values are written back into parametri at their own positions, so the caller
			// reads the results from the array it passed in; L and F values arrive boxed as Long
			// and Float.
			if (output > 0) {
				for (int i=0; i < parametri.length && i < tipo.length; i++) {
					if (tipo[i].length == 3 && tipo[i][2].indexOf("O") >= 0) {
						if (callableStatement.indexOf(":=") > 0 && i == 0) {
							if (tipo[i][1].equals("S")) parametri[i] = ps.getString(1);
							else if (tipo[i][1].equals("L")) parametri[i] = ps.getLong(1);
							else if (tipo[i][1].equals("F")) parametri[i] = ps.getFloat(1);
							else if (tipo[i][1].equals("A")) parametri[i] = (String[]) ps.getArray(1).getArray();
							else if (tipo[i][1].equals("C")){
								try {
									// At most the first 50000 characters of a CLOB are returned,
									// and the CLOB is then passed to UtilityLobs.freeClob.
									parametri[i] = ps.getClob(1).getSubString(1,50000);
								} finally {
									UtilityLobs.freeClob(ps.getClob(1));
								}
							}
						} else if (!tipo[i][0].equals("?")) {
							if (tipo[i][1].equals("S")) parametri[i] = ps.getString(tipo[i][0]);
							else if (tipo[i][1].equals("L")) parametri[i] = ps.getLong(tipo[i][0]);
							else if (tipo[i][1].equals("F")) parametri[i] = ps.getFloat(tipo[i][0]);
							else if (tipo[i][1].equals("A")) parametri[i] = (String[]) ps.getArray(tipo[i][0]).getArray();
							else if (tipo[i][1].equals("C")){
								try {

									parametri[i] = ps.getClob(tipo[i][0]).getSubString(1, 50000);
								} finally {
									UtilityLobs.freeClob(ps.getClob(tipo[i][0]));
								}
							}
						} else {
							if (tipo[i][1].equals("S")) parametri[i] = ps.getString(i+1);
							else if (tipo[i][1].equals("L")) parametri[i] = ps.getLong(i+1);
							else if (tipo[i][1].equals("F")) parametri[i] = ps.getFloat(i+1);
							else if (tipo[i][1].equals("A")) parametri[i] = (String[]) ps.getArray(i+1).getArray();
							else if (tipo[i][1].equals("C")){
								try {
									parametri[i] = ps.getClob(i+1).getSubString(1,50000);
								} finally {
									UtilityLobs.freeClob(ps.getClob(i+1));
								}
							}
						}
					}
				}
			}
		} catch (SQLException se) {
			throw se;
		} finally {
			// The statement is closed whether or not the call succeeded; errors on close are
			// ignored.
			try {
				if (ps != null) ps.close();
			} catch (SQLException se) { }
		}
	}

	public void closeResultSet() throws SQLException { closeResultSet(this.rs); }

	/**
	 * Closes the statement that produced the result set, then the result set itself, which
	 * releases what getResultSet left open.
	 */
	public void closeResultSet(ResultSet rs) throws SQLException {
		if (rs != null) {
			// Chiudo lo statement associato al resultset.
			closeStatement(rs.getStatement());
			// Chiudo il resultset.
			rs.close();
		}
	}

	public  String[] getArrayMetadata (ResultSetMetaData rsm) throws SQLException {
		String campi[] = null;
		int i=1;
		// JDBC numbers columns from 1 and they are stored here from index 0, so a three-column row
		// gives campi[0..2].
		campi = new String[rsm.getColumnCount()];
		while (i <= rsm.getColumnCount()) {
			campi[i-1] = rsm.getColumnName(i++);
		}
		return campi;
	}

	public  String[] getArrayMetadata (ResultSet rs) throws SQLException {
		return getArrayMetadata (rs.getMetaData());
	}

	public Statement getStatement() throws SQLException {
		// The new statement is also kept in stmt so that closeStatement() can close it; without a
		// connection both are null.
		stmt = !isEmptyConnection() ? getConnection().createStatement() : null;
		return stmt;
	}

	public void closeStatement(Statement stmt) throws SQLException {
		if (stmt != null) stmt.close();
	}

	public void closeStatement() throws SQLException { closeStatement(this.stmt); }
}
