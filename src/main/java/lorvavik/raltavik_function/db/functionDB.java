/*
 * Gives servlet code one object for reaching three JDBC connections and turning query results into
 * lists, tables, filter strings and metadata. The data and web connections come from fields set
 * with set_connection_db and set_connection_web when present, otherwise from the user's db holder;
 * a third connection exists only after create_my_connection or set_connection_my. Read helpers
 * open scrollable read-only result sets whose statements stay open until close(rs) closes them.
 * setArrayDati and setArrayDatiWeb fill the parallel code and description lists that
 * getArrayCodici and getArrayDati return, so those getters show only the latest load. Stored
 * database functions supply filter strings and list query text, and most failures are printed and
 * turned into false, empty or default results rather than thrown.
 */
package lorvavik.raltavik_function.db;

import raltavik.a_util.CClientParam;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Extends functionObj to reuse its servlet context, user, global, PC, parameter and session
 * fields, which the constructors and setters here copy or replace.
 */
public class functionDB extends functionObj {
	
	/**
	 * Connection overrides: while one is null, getConnectData or getConnectWeb asks bUtente.db for
	 * a connection on every call instead.
	 */
	private Connection conn_db 			= null;
	/**
	 * Extra connection, null until create_my_connection or set_connection_my; openRsMy uses it as
	 * it stands.
	 */
	private Connection conn_my 			= null;
	private Connection conn_web 		= null;
	
	/**
	 * Parallel lists: index i of a_descrizione is the description for the code at index i of
	 * a_codice. Every load replaces both lists, even a load that then fails.
	 */
	private ArrayList a_descrizione 	= null;
	private ArrayList a_codice 			= null;
	private functionStr fStr			= null;
	/**
	 * When "S" (any case), each list load starts with one empty code and description pair, so a
	 * two-row table yields three entries; must not be null, since loads call equalsIgnoreCase on
	 * it.
	 */
	private String blank 				= null;
	
	/**
	 * Each constructor sets blank to "S", so loaded lists start with an empty entry unless
	 * setBlank changes it.
	 */
	public functionDB (ServletContext sContext, HttpServletRequest request, HttpSession hSession) {
		super(sContext, request, hSession);
		fStr	= new functionStr();
		blank 	= new String("S");
	}
	
	public functionDB (ServletContext sContext, HttpServletRequest request) {
		super(sContext, request);
		fStr	= new functionStr();
		blank 	= new String("S");
	}
	
	/**
	 * Takes the context objects of another functionObj but no connection overrides, so connections
	 * come from bUtente.db until one is set.
	 */
	public functionDB (functionObj fObj) {
		this.cParam 	= fObj.cParam;
		this.sContxt 	= fObj.sContxt;
		this.bUtente 	= fObj.bUtente;
		this.bGlobale 	= fObj.bGlobale;
		this.bPC 		= fObj.bPC;
		this.hSessione 	= fObj.hSessione;
		
		fStr			= new functionStr();
		blank 			= new String("S");
	}
	
	public functionDB () {
		fStr	= new functionStr();
		blank 	= new String("S");
	}
	
	/**
	 * Prefers the override from set_connection_db; otherwise it requests a connection from the
	 * user's db holder on each call, so one method calling this twice reaches the holder twice.
	 */
	public Connection getConnectData () throws SqlQueryException{
		try {
			return (this.conn_db == null) ? this.bUtente.db.getDataConnection() : this.conn_db;
		} catch (SqlQueryException e) {
			throw new SqlQueryException(e);
		}
	}
	
	/**
	 * Same rule as getConnectData, for the web connection and set_connection_web.
	 */
	public Connection getConnectWeb() throws SqlQueryException{
		try {
			return (this.conn_web == null) ? this.bUtente.db.getWebConnection() : conn_web;
		} catch (SqlQueryException e) {
			throw new SqlQueryException(e);
		}
	}
	
	/**
	 * Returns null until a connection has been created or set.
	 */
	public Connection getConnectMy () {
		return this.conn_my;
	}
	
	/**
	 * Any error from opening, including one caused by a null connection, is printed and rethrown
	 * wrapped in SqlQueryException.
	 */
	public ResultSet openRsMy (String query) throws SqlQueryException {
		try {
			return this.open(query, this.getConnectMy());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw new SqlQueryException(e);
		}
	}
	
	public ResultSet openRs (String query) throws SqlQueryException {
		try {
			return this.open(query, this.getConnectData());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw new SqlQueryException(e);
		}
	}
	
	public ResultSet openRsWeb (String query) throws SqlQueryException {
		try {
			return this.open (query, this.getConnectWeb());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw new SqlQueryException(e);
		}
	}
	
	/**
	 * An empty query yields null rather than a result set, so callers that go on to call next()
	 * must pass non-empty text. The statement is scroll-insensitive and read-only, so the result
	 * can be moved over in either direction.
	 */
	public ResultSet open(String query, Connection conn) throws SQLException {
		ResultSet r_set = null;
		Statement stmt = null;
		try {
			if (!query.equalsIgnoreCase("")) {
				stmt   = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				r_set  = stmt.executeQuery(query);
				// The statement stays open together with the result set; close(rs) reaches it
				// later through getStatement().
				stmt = null;
			}
			
			return r_set;
		} catch (Exception e) {
			System.out.println(e.getMessage());
			System.out.println("Query Jack Fallita: " + query);
			if (stmt != null) {
				try { stmt.close(); } catch (SQLException e2) {}
			}
			// The rethrown SQLException carries only the message text, not the original exception
			// as its cause.
			throw new SQLException (e.getMessage());
		}
	}
	
	/**
	 * Returns true on success and false on any error, which is printed instead of thrown.
	 */
	public boolean executeQueryData (String query) throws SqlQueryException {
		return this.execute(query, this.getConnectData());
	}
	
	public boolean executeQueryWeb (String query) throws SqlQueryException {
		return this.execute(query, this.getConnectWeb());
	}
	
	/**
	 * No commit is issued here, so the change is committed only as the connection's auto-commit
	 * setting decides. The statement is closed in every case.
	 */
	private boolean execute (String query, Connection conn) {
		Statement stmt = null;
		
		try {
			stmt = conn.createStatement();
			stmt.executeUpdate(query);
			return true;
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return false;
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (SQLException e) {
				System.out.println (e.getMessage());
			}
			
			stmt = null;
		}
	}
	
	/**
	 * Returns the copy made by the superclass clone; on failure the message is printed and a new
	 * CloneNotSupportedException without it is thrown.
	 */
	public functionObj getObj() throws CloneNotSupportedException{
		try {
			return (functionObj) super.clone();
		} catch (CloneNotSupportedException e) {
			
			System.out.println (e.getMessage());
			throw new CloneNotSupportedException();
		}
	}
	
	public baseGlobal getGlobal(){
		return this.bGlobale;
	}
	
	public basePC getPC() {
		return this.bPC;
	}
	
	public baseUser getUser() {
		return this.bUtente;
	}
	
	public CClientParam getParam() {
		return this.cParam;
	}
	
	public HttpSession getSession() {
		return this.hSessione;
	}
	
	public void setGlobal (baseGlobal global) {
		this.bGlobale = global;
	}
	
	public void setPC (basePC pc) {
		this.bPC = pc;
	}
	
	public void setUser (baseUser u) {
		this.bUtente = u;
	}
	
	public void setParam (CClientParam p) {
		this.cParam = p;
	}
	
	public void setSession (HttpSession h) {
		this.hSessione = h;
	}
	
	/**
	 * Copies the global, PC, user, parameter and session references through the setters; the
	 * servlet context and the connections are left as they are.
	 */
	public void setObj (functionObj o) {
		this.setGlobal(o.bGlobale);
		this.setPC(o.bPC);
		this.setUser(o.bUtente);
		this.setParam(o.cParam);
		this.setSession(o.hSessione);
	}
	
	public boolean check_session() {
		return (this.hSessione != null);
	}
	
	/**
	 * Same load with DISTINCT off ("N").
	 */
	public boolean setArrayDati (String tabella, 
								 String campo_descrizione, 
								 String campo_codice, 
								 String whereClause, 
								 String orderClause, 
								 String flagDescIsString, 
								 String flagCodeIsString) {
		
		return this.setArrayDati(tabella, 
				 campo_descrizione, 
				 campo_codice, 
				 whereClause, 
				 orderClause, 
				 flagDescIsString, 
				 flagCodeIsString,
				 "N");
	}
	
	/**
	 * Builds "select <desc>[, <code>] from <table> [where ...] [order by ...]" and reads the
	 * columns by position. For example, table "T", desc "NAME", code "ID", where "X=1", order
	 * "NAME ", distinct "S" give "select distinct NAME, ID from T where X=1 order by NAME". All
	 * arguments must be non-null. An empty table or field name returns false without querying.
	 */
	public boolean setArrayDati (String tabella, 
								 String campo_descrizione, 
								 String campo_codice, 
								 String whereClause, 
								 String orderClause, 
								 String flagDescIsString, 
								 String flagCodeIsString,
								 String flagDistinct) {
		boolean result = false;
		ResultSet ris = null;
		String query = null;
		
		int positionDesc = 1;
		int positionCode = 2;
		
		a_codice 		= new ArrayList();
		a_descrizione 	= new ArrayList();
		
		// When enabled, the blank pair goes first, so index 0 is the empty choice.
		if (this.blank.equalsIgnoreCase("S")) {
			a_codice 		.add("");
			a_descrizione 	.add("");
		}
		
		if (!tabella.equalsIgnoreCase("") && 
			!campo_descrizione.equalsIgnoreCase("") && 
			!campo_codice.equalsIgnoreCase("")     ) {
			
			query = new String("select ");
			
			if (flagDistinct.equalsIgnoreCase("S")) {
				query = query + "distinct ";
			}
			
			query = query + campo_descrizione;
			
			if (!campo_descrizione.equalsIgnoreCase(campo_codice)) {
				query = query + ", " + campo_codice;
			}
			else {
				// When the same column is named for both roles (any case), only one column is
				// selected, so the code is also read from column 1.
				positionCode = 1;
			}
			
			query = query + " from " + tabella;
			
			if (!whereClause.equalsIgnoreCase("")) {
				query = query + " where " + whereClause;
			}
			
			if (!orderClause.equalsIgnoreCase("")) {
				query = query + " order by " + orderClause.trim();
			}
			
			try {
				ris = this.openRs(query);
				
				while (ris.next()) {
					
					if (flagDescIsString.equalsIgnoreCase("S")) {
						a_descrizione.add ((ris.getString(positionDesc) == null) ? "" : (ris.getString(positionDesc)).trim());
					}
					else {
						// Numeric columns go through getInt, so an SQL NULL becomes "0".
						a_descrizione.add ((String.valueOf(ris.getInt(positionDesc))).trim());
					}
					
					if (flagCodeIsString.equalsIgnoreCase("S")) {
						a_codice.add ((ris.getString(positionCode) == null) ? "" : ris.getString(positionCode).trim());
					}
					else {
						a_codice.add ((String.valueOf(ris.getInt(positionCode))).trim());
					}
				}
				
				// Closing and clearing ris here leaves nothing for the finally block. After an
				// exception, ris is still set and finally closes its statement.
				this.close(ris);
				ris = null;
				
				result = true;
			}
			catch (SQLException e) {
				System.out.println (e.getMessage());
			} catch (SqlQueryException e) {
				System.out.println (e.getMessage());
			} finally {
				try {
					this.close(ris);
				} catch (SQLException e) {
					System.out.println (e.getMessage());
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Variant whose description may be several comma-separated columns joined into one string; the
	 * code column is selected first. For example, code "ID", descriptions "NAME,CITY" and
	 * separator " - " give "select ID, NAME,CITY from T". A row (7, Rossi, Roma) then gives code
	 * "7" and description "Rossi-Roma", because the separator is trimmed to "-" before use. All
	 * arguments are trimmed first, so they must be non-null.
	 */
	public boolean setArrayDati (String tabella, 
								 String campi_descrizione, 
								 String campo_codice, 
								 String whereClause, 
								 String orderClause, 
								 String flagDescIsString, 
								 String flagCodeIsString,
								 String flagDistinct,
								 String chr_Separation) {
		boolean result = false;
		ResultSet ris = null;
		String query = null, formatDesc = null;
		String[] campi_desc = null;
		
		a_codice 		= new ArrayList();
		a_descrizione 	= new ArrayList();
		
		if (this.blank.equalsIgnoreCase("S")) {
			a_codice 		.add("");
			a_descrizione 	.add("");
		}
		
		tabella 			= tabella.trim();
		campi_descrizione 	= campi_descrizione.trim();
		campo_codice		= campo_codice.trim();
		whereClause			= whereClause.trim();
		orderClause			= orderClause.trim();
		flagDescIsString	= flagDescIsString.trim();
		flagCodeIsString	= flagCodeIsString.trim();
		flagDistinct		= flagDistinct.trim();
		chr_Separation		= chr_Separation.trim();
		
		if (!tabella.equalsIgnoreCase("") && 
			!campi_descrizione.equalsIgnoreCase("") && 
			!campo_codice.equalsIgnoreCase("")     ) {
			
			// Only the number of parts is used: it sets how many columns after the code are read
			// by position.
			campi_desc = campi_descrizione.split(",");
			
			query = new String("select ");
			
			if (flagDistinct.equalsIgnoreCase("S")) {
				query = query + "distinct ";
			}
			
			query = query + campo_codice;
			
			if (!campo_codice.equalsIgnoreCase(campi_descrizione)) {
				query = query + ", " + campi_descrizione;
			}
			
			query = query + " from " + tabella;
			
			if (!whereClause.equalsIgnoreCase("")) {
				query = query + " where " + whereClause;
			}
			
			if (!orderClause.equalsIgnoreCase("")) {
				query = query + " order by " + orderClause;
			}
			
			try {
				ris = this.openRs(query);
				
				while (ris.next()) {
					formatDesc = "";
					
					// description columns follow the code column (or are the code column itself) and are joined with the separator
					int first = (campo_codice.equalsIgnoreCase(campi_descrizione)) ? 1 : 2;
					for (int k=first; k<first+campi_desc.length; k++) {
						if (k > first) {
							formatDesc += chr_Separation;
						}
						
						if (flagDescIsString.equalsIgnoreCase("S")) {
							formatDesc += ris.getString(k);
						}
						else {
							formatDesc += (String.valueOf(ris.getInt(k))).trim();
						}
					}
					
					a_descrizione.add((formatDesc.trim()));
					
					if (flagCodeIsString.equalsIgnoreCase("S")) {
						// String codes are read by column name; numeric codes are read from
						// position 1, which holds the code column in this query.
						a_codice.add ((ris.getString(campo_codice) == null) ? "" : ris.getString(campo_codice).trim());
					}
					else {
						a_codice.add (String.valueOf(ris.getInt(1)).trim());
					}
				}
				
				this.close(ris);
				ris = null;
				
				result = true;
			}
			catch (SQLException e) {
				System.out.println (e.getMessage());
			} catch (SqlQueryException e) {
				System.out.println (e.getMessage());
			} finally {
				try {
					this.close(ris);
				} catch (SQLException e) {
					System.out.println (e.getMessage());
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Same web-connection load with DISTINCT off.
	 */
	public boolean setArrayDatiWeb (String tabella, 
									 String campo_descrizione, 
									 String campo_codice, 
									 String whereClause, 
									 String orderClause, 
									 String flagDescIsString, 
									 String flagCodeIsString) {
			
		return this.setArrayDatiWeb(tabella, 
									campo_descrizione, 
									campo_codice, 
									whereClause, 
									orderClause, 
									flagDescIsString, 
									flagCodeIsString,
									"N");
	}
	
	/**
	 * Mirrors the eight-argument setArrayDati on the web connection, but reads values by column
	 * name instead of position. The desc and code names must therefore match the labels the result
	 * set reports. When the two names are equal (any case), one column is selected and read for
	 * both.
	 */
	public boolean setArrayDatiWeb (String tabella, 
									String campo_descrizione, 
									String campo_codice, 
									String whereClause, 
									String orderClause, 
									String flagDescIsString, 
									String flagCodeIsString,
									String flagDistinct) {
			
		boolean result = false;
		ResultSet ris = null;
		String query = null;
		
		a_codice 		= new ArrayList();
		a_descrizione 	= new ArrayList();
		
		if (this.blank.equalsIgnoreCase("S")) {
			a_codice 		.add("");
			a_descrizione 	.add("");
		}
		
		if (!tabella.equalsIgnoreCase("") && 
			!campo_descrizione.equalsIgnoreCase("") && 
			!campo_codice.equalsIgnoreCase("")     ) {
			
			query = new String("select ");
			
			if (flagDistinct.equalsIgnoreCase("S")) {
				query = query + "distinct ";
			}
			
			query = query + campo_descrizione;
			
			if (!campo_descrizione.equalsIgnoreCase(campo_codice)) {
				query = query + ", " + campo_codice;
			}
			
			query = query + " from " + tabella;
			
			if (!whereClause.equalsIgnoreCase("")) {
				query = query + " where " + whereClause;
			}
			
			if (!orderClause.equalsIgnoreCase("")) {
				query = query + " order by " + orderClause.trim();
			}
			
			try {
				ris = this.openRsWeb(query);
				
				while (ris.next()) {
					
					if (flagDescIsString.equalsIgnoreCase("S")) {
						a_descrizione.add ((ris.getString(campo_descrizione) == null) ? "" : (ris.getString(campo_descrizione)).trim());
					}
					else {
						a_descrizione.add ((String.valueOf(ris.getInt(campo_descrizione))).trim());
					}
					
					if (flagCodeIsString.equalsIgnoreCase("S")) {
						a_codice.add ((ris.getString(campo_codice) == null) ? "" : ris.getString(campo_codice).trim());
					}
					else {
						a_codice.add ((String.valueOf(ris.getInt(campo_codice))).trim());
					}
				}
				
				this.close(ris);
				ris = null;
				
				result = true;
			}
			catch (SQLException e) {
				System.out.println (e.getMessage());
			} catch (SqlQueryException e) {
				System.out.println (e.getMessage());
			} finally {
				try {
					this.close(ris);
				} catch (SQLException e) {
					System.out.println (e.getMessage());
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Mirrors the nine-argument setArrayDati on the web connection; the column positions,
	 * separator trimming and code handling are the same.
	 */
	public boolean setArrayDatiWeb (String tabella, 
									 String campi_descrizione, 
									 String campo_codice, 
									 String whereClause, 
									 String orderClause, 
									 String flagDescIsString, 
									 String flagCodeIsString,
									 String flagDistinct,
									 String chr_Separation) {
		boolean result = false;
		ResultSet ris = null;
		String query = null, formatDesc = null;
		String[] campi_desc = null;
		
		a_codice 		= new ArrayList();
		a_descrizione 	= new ArrayList();
		
		if (this.blank.equalsIgnoreCase("S")) {
			a_codice 		.add("");
			a_descrizione 	.add("");
		}
		
		tabella 			= tabella.trim();
		campi_descrizione 	= campi_descrizione.trim();
		campo_codice		= campo_codice.trim();
		whereClause			= whereClause.trim();
		orderClause			= orderClause.trim();
		flagDescIsString	= flagDescIsString.trim();
		flagCodeIsString	= flagCodeIsString.trim();
		flagDistinct		= flagDistinct.trim();
		chr_Separation		= chr_Separation.trim();
		
		if (!tabella.equalsIgnoreCase("") && 
			!campi_descrizione.equalsIgnoreCase("") && 
			!campo_codice.equalsIgnoreCase("")     ) {
			
			campi_desc = campi_descrizione.split(",");
			
			query = new String("select ");
			
			if (flagDistinct.equalsIgnoreCase("S")) {
				query = query + "distinct ";
			}
			
			query = query + campo_codice;
			
			if (!campo_codice.equalsIgnoreCase(campi_descrizione)) {
				query = query + ", " + campi_descrizione;
			}
			
			query = query + " from " + tabella;
			
			if (!whereClause.equalsIgnoreCase("")) {
				query = query + " where " + whereClause;
			}
			
			if (!orderClause.equalsIgnoreCase("")) {
				query = query + " order by " + orderClause;
			}
			
			try {
				ris = this.openRsWeb(query);
				
				while (ris.next()) {
					formatDesc = "";
					
					int first = (campo_codice.equalsIgnoreCase(campi_descrizione)) ? 1 : 2;
					for (int k=first; k<first+campi_desc.length; k++) {
						if (k > first) {
							formatDesc += chr_Separation;
						}
						
						if (flagDescIsString.equalsIgnoreCase("S")) {
							formatDesc += ris.getString(k);
						}
						else {
							formatDesc += (String.valueOf(ris.getInt(k))).trim();
						}
					}
					
					a_descrizione.add((formatDesc).trim());
					
					if (flagCodeIsString.equalsIgnoreCase("S")) {
						a_codice.add ((ris.getString(campo_codice) == null) ? "" : ris.getString(campo_codice).trim());
					}
					else {
						a_codice.add (String.valueOf(ris.getInt(1)).trim());
					}
				}
				
				this.close(ris);
				ris = null;
				
				result = true;
			}
			catch (SQLException e) {
				System.out.println (e.getMessage());
			} catch (SqlQueryException e) {
				System.out.println (e.getMessage());
			} finally {
				try {
					this.close(ris);
				} catch (SQLException e) {
					System.out.println (e.getMessage());
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the list from the latest load, or null before any load; the field's own list is
	 * returned, so changes a caller makes show up in later reads until the next load.
	 */
	public ArrayList getArrayDati () {
		return this.a_descrizione;
	}
	
	public ArrayList getArrayCodici () {
		return this.a_codice;
	}
	
	public String getFiltro() {
		return this.getFiltro("N");
	}
	
	/**
	 * First takes a filter string from the stored function getCDCUser(login, flagPosizione) on the
	 * data connection. If that gives null, empty text or an error, it falls back to the WEB_CDC
	 * rows for the login on the web connection and joins each REPARTO as a quoted, comma-separated
	 * list; rows A and B give "'A','B'". Returns "" when neither source gives anything.
	 */
	public String getFiltro(String flagPosizione) {
		String filtro = new String(""), query = null;
		ResultSet ris = null;
		CallableStatement clStmt = null;
		
		try {
			String strSql   = "{ call ? := getCDCUser(?,?) }";
			clStmt 			= this.getConnectData().prepareCall(strSql);
		
			clStmt.registerOutParameter(1, Types.VARCHAR);
			clStmt.setString 			(2, this.bUtente.login);
			clStmt.setString 			(3, flagPosizione);
			
			clStmt.executeUpdate();
			// The call is committed on the data connection before the output parameter is read.
			this.getConnectData().commit();
		
			filtro = clStmt.getString(1);
			
			clStmt.close();
			clStmt = null;
		} catch (SqlQueryException e1) {
			System.out.println (e1.getMessage());
		} catch (SQLException e1) {
			System.out.println (e1.getMessage());
		} finally {
			try {
				if (clStmt != null) {
					clStmt.close();
				}
			} catch (SQLException e1) {
				System.out.println (e1.getMessage());
			}
		}
	
		// A null result from the function counts as empty and sends control to the fallback.
		if (filtro == null) {
			filtro = "";
		}
		
		if (filtro.equalsIgnoreCase("")) {
			// Apostrophes in the login are doubled so the value stays a single SQL string literal;
			// a'b becomes 'a''b'.
			query = "select REPARTO from WEB_CDC where WEBUSER = '" + (this.bUtente.login).replaceAll("'", "''") + "'";
			
			try {
				ris = this.openRsWeb(query);
			
				while (ris.next()) {
					if (!filtro.equalsIgnoreCase("")) {
						filtro += ",";
					}
					
					// Each value is passed through fStr.verifica_dato and wrapped in single
					// quotes. A comma goes before every value but the first, because filtro is
					// still empty when the loop starts.
					filtro += ("'" + this.fStr.verifica_dato(ris.getString("REPARTO")) + "'");
				}
			
				this.close(ris);
				ris = null;
			} catch (SqlQueryException e) {
				System.out.println (e.getMessage());
			} catch (SQLException e) {
				System.out.println (e.getMessage());
			} finally {
				try {
					this.close(ris);
				} catch (SQLException e) {
					System.out.println (e.getMessage());
				}
			}
		}
		
		return filtro;
	}
	
	/**
	 * Asks the stored function getCDCXPOSITION for the filter of the given position and commits
	 * after the call. Any failure, which is silently ignored, or a null result gives the default
	 * "%".
	 */
	public String getFiltroCDCPosition (String position) {
		String default_filter 	= new String("%");
		String filtro			= new String("");
		
		String query			= null;
		
		CallableStatement clStmt = null;
		
		// Reset so that a failed call leaves null and the default below applies.
		filtro = null;
		
		query = "{ call ? := getCDCXPOSITION(?) }";
		
		try {
			clStmt = this.getConnectData().prepareCall(query);
			clStmt.registerOutParameter(1, Types.VARCHAR);
			clStmt.setString(2, position);
			clStmt.executeUpdate();
			
			this.getConnectData().commit();
			
			filtro = clStmt.getString(1);
		} catch (SqlQueryException e1) {
		} catch (SQLException e) {
		} finally {
			try {
				if (clStmt != null) {
					clStmt.close();
				}
			} catch (SQLException e) {}
			
			clStmt 	= null;
		}
		
		if (filtro == null) {
			filtro = default_filter;
		}
		
		return filtro;
	}
	
	/**
	 * Closes the statement that produced rs; under JDBC, closing a statement also closes its
	 * current result set. A null rs is ignored. Meant for result sets whose statement is still
	 * open, as open() leaves them.
	 */
	public void close (ResultSet rs) throws SQLException{
		if (rs != null) {
			(rs.getStatement()).close();
			rs = null;
		}
	}
	
	/**
	 * "S" (any case) turns the leading empty entry on for later loads; any other non-null value
	 * turns it off.
	 */
	public void setBlank (String p) {
		this.blank = p;
	}
	
	/**
	 * Defaults: the code column is IDEN, read as an integer, and the description column is DESCR,
	 * read as a string.
	 */
	public String[][] getElencoSelect(String query) {
		return getElencoSelect(query, "IDEN", "DESCR", "N", "S");
	}
	
	public String[][] getElencoSelect(String query, String campo_codice){
		return this.getElencoSelect(query, campo_codice, "DESCR", "N", "S");
	}
	
	public String[][] getElencoSelect(String query, String campo_codice, String campo_descrizione){
		return this.getElencoSelect(query, campo_codice, campo_descrizione, "N", "S");
	}
	
	public String[][] getElencoSelect(String query, String campo_codice, String campo_descrizione, String flagCodeNumber){
		return this.getElencoSelect(query, campo_codice, campo_descrizione, flagCodeNumber, "S");
	}
	
	/**
	 * Returns a rows by 2 table, with the code in column 0 and the description in column 1. A
	 * count query sizes the table first: it keeps the text from the first " from " (any case) and
	 * puts select count(*) before it, so "select IDEN, DESCR from T where X=1" becomes "select
	 * count(*)  from T where X=1". The query must contain " from " with spaces around it. Failures
	 * are rethrown as IllegalStateException.
	 */
	public String[][] getElencoSelect(String query, String campo_codice, String campo_descrizione, String flagCodeNumber, String flagDescString){
		int recNumb = 0;
		String[][] myTable = null;
		ResultSet ris = null;
		
		try {
			ris = this.openRs("select count(*) " + query.substring(query.toLowerCase().indexOf(" from "), query.length()));
			
			if (ris.next()) {
				myTable = new String[ris.getInt(1)][2];
			}
			
			this.close(ris);
			ris = null;
			
			ris = this.openRs(query);
		
			while (ris.next()) {
				// flagCodeNumber "N" reads the code with getInt and passes wasNull along; any
				// other value reads it as a string. For the description it is the reverse: "N" in
				// flagDescString means an integer.
				myTable[recNumb][0] = (flagCodeNumber.equalsIgnoreCase("N")) ? this.fStr.verifica_dato(ris.getInt(campo_codice), ris.wasNull()) : this.fStr.verifica_dato(ris.getString(campo_codice)); 
				myTable[recNumb++][1] = (flagDescString.equalsIgnoreCase("N")) ? this.fStr.verifica_dato(ris.getInt(campo_descrizione), ris.wasNull()) : this.fStr.verifica_dato(ris.getString(campo_descrizione));
			}
				
			this.close(ris);
			ris = null;
		} catch (SqlQueryException e) {
			throw new IllegalStateException(e);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		
		return myTable;
	}
	
	public void set_connection_db(Connection conn_db) {
		this.conn_db = conn_db;
	}
	
	public void set_connection_web(Connection conn_web) {
		this.conn_web = conn_web;
	}
	
	/**
	 * Opens the extra connection through DriverManager only when URL, user and password are all
	 * non-null and the URL is non-empty; otherwise conn_my keeps its current value. Auto-commit is
	 * turned on, so each statement commits by itself.
	 */
	public void create_my_connection(String connectionUrl, String user, String password) throws SQLException {
		if (connectionUrl != null && user != null && password != null) {
			if (!connectionUrl.equalsIgnoreCase("")) {
				this.conn_my = DriverManager.getConnection(connectionUrl, user, password);
				
				this.conn_my.setAutoCommit(true);				
			}	
		}
	}
	
	public void set_connection_my(Connection conn_my) {
		this.conn_my = conn_my;
	}
	
	/**
	 * conn_my must not be null when this is called.
	 */
	public void close_connection_my() throws SQLException {
		this.conn_my.close();
		this.conn_my = null;
	}
	
	/**
	 * Calls GET_QUERY_LISTA with codice, azienda, the login and codicefunzione, then copies its
	 * five outputs into the result in order, so index 0 holds output 5. Outputs 5 and 8 are
	 * registered as CLOB and outputs 6, 7 and 9 as VARCHAR. Any database failure yields five empty
	 * strings instead.
	 */
	public String[] getQuerySelect(String codice, String azienda, String codicefunzione) {
		String[] array1 = {"", "",  "", "", ""};
		CallableStatement clStmt = null;
		
		try {
			clStmt = this.getConnectData().prepareCall("{ call GET_QUERY_LISTA(?,?,?,?,?,?,?,?,?) }");
		
			clStmt.setString(1, codice);
			clStmt.setString(2, azienda);
			clStmt.setString (3, this.bUtente.login);
			clStmt.setString (4, codicefunzione);
			clStmt.registerOutParameter (5, Types.CLOB);
			clStmt.registerOutParameter (6, Types.VARCHAR);
			clStmt.registerOutParameter (7, Types.VARCHAR);
			clStmt.registerOutParameter (8, Types.CLOB);
			clStmt.registerOutParameter (9, Types.VARCHAR);
		
			clStmt.executeUpdate();
		
			this.getConnectData().commit();
		
			array1[0] = clStmt.getString(5);
			array1[1] = clStmt.getString(6);
			array1[2] = clStmt.getString(7);
			
			array1[3] = clStmt.getString(8);
			array1[4] = clStmt.getString(9);
		
			clStmt.close();
			clStmt = null;
		} catch (SqlQueryException e1) {
			array1 = new String[]{"", "",  "", "", ""};
		} catch (SQLException e) {
			array1 = new String[]{"", "",  "", "", ""};
		} finally {
			try {
				if (clStmt != null) {
					clStmt.close();
				}
			} catch (SQLException e) {}
		}
		
		return array1;
	}
	
	/**
	 * Maps each column name to its database type name. Java evaluates getColumnName(k) before
	 * getColumnTypeName(k++), so both read the same column. When two columns share a name, only
	 * the last type is kept, and an error returns the entries gathered so far.
	 */
	public Hashtable genera_hash_type_metadata(ResultSetMetaData metadata) {
		Hashtable a_metadata = new Hashtable();
		int k = 1;
		
		try {
			while (k <= metadata.getColumnCount()) {
				a_metadata.put(metadata.getColumnName(k), metadata.getColumnTypeName(k++));
			}
		} catch (SQLException e) {}
		
		return a_metadata;
	}
	
	/**
	 * Column names in result order, with index 0 holding column 1. Returns null if the column
	 * count cannot be read, and a partly filled array if reading a later name fails.
	 */
	public String[] genera_array_name_metadata(ResultSetMetaData metadata) {
		int k = 1;
		String[] a_metadata = null;
		
		try {
			a_metadata = new String[metadata.getColumnCount()];
			
			while (k<=metadata.getColumnCount()) {
				a_metadata[k-1] = metadata.getColumnName(k++);
			}
		} catch (SQLException e) {}
		
		return a_metadata;
	}
	
}
