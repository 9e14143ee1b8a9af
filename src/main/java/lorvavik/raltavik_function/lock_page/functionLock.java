/*
 * Asks the database whether a page is locked by calling the stored procedure SP_LOCK_PAGE with the
 * path, user and mac arguments, and keeps its two outputs. isLock(...) resets the outcome, runs
 * the call and commits. getOutResult, getOutLock and isLock() then report that last outcome.
 */
package lorvavik.raltavik_function.lock_page;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.CallableStatement;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class functionLock {
	private functionDB fDB;
	private functionStr fStr;

	/**
	 * Output 4 of the procedure, or the error message after a failure.
	 */
	private String sResult;
	/**
	 * Output 5 of the procedure. "TRUE" in any letter case means locked, and the value starts as
	 * "FALSE".
	 */
	private String sLock;


	public functionLock() {
		fDB = new functionDB();
		fStr = new functionStr();

		sResult = new String("");
		sLock = new String("FALSE");
	}

	public functionLock(ServletContext servletContext, HttpServletRequest req, HttpSession sessione) {
		fDB = new functionDB(servletContext, req, sessione);
		fStr = new functionStr();

		sResult = new String("");
		sLock = new String("FALSE");
	}

	public functionLock(ServletContext servletContext, HttpServletRequest req) {
		this(servletContext, req, req.getSession(false));
	}

	public functionLock(functionObj fObj) {
		fDB = new functionDB(fObj);
		fStr = new functionStr();

		sResult = new String("");
		sLock = new String("FALSE");
	}

	public functionLock(baseUser bUtente) {
		this();

		fDB.setUser(bUtente);
	}

	/** ritorna true se la procedura SP_LOCK_PAGE restituisce TRUE come lock */
	public boolean isLock(String in_percorso, String in_utente, String in_mac) {
		CallableStatement pstmt	= null;
		String sql				= new String("");

		// Reset here so that a failed call never reports an earlier outcome.
		sResult = new String("");
		sLock = new String("FALSE");

		sql = "{call SP_LOCK_PAGE(?, ?, ?, ?, ?)}";
		try {
			pstmt = fDB.getConnectData().prepareCall(sql);
			pstmt.setString(1, in_percorso.trim());
			pstmt.setString(2, in_utente.trim());
			pstmt.setString(3, in_mac.trim());

			pstmt.registerOutParameter(4, java.sql.Types.VARCHAR);
			pstmt.registerOutParameter(5, java.sql.Types.VARCHAR);

			pstmt.executeUpdate();

			// The commit runs on the same connection as the call, before the outputs are read.
			fDB.getConnectData().commit();

			sResult = fStr.verifica_dato(pstmt.getString(4));
			sLock = fStr.verifica_dato(pstmt.getString(5));

			pstmt.close();
			pstmt = null;
		} catch (SqlQueryException e) {
			System.out.println(e.getMessage());
			// A database error is reported as locked, with its message as the result, so callers
			// treat any failure as a lock.
			sLock = new String("TRUE");
			sResult = fStr.verifica_dato(e.getMessage());
		} catch (SQLException e) {
			System.out.println(e.getMessage());
			sLock = new String("TRUE");
			sResult = fStr.verifica_dato(e.getMessage());
		} finally {
			try { pstmt.close(); pstmt = null; } catch (Exception ec) {}
		}

		return sLock.equalsIgnoreCase("TRUE");
	}

	public boolean isLock(String in_percorso, String in_utente) {
		return isLock(in_percorso, in_utente, new String(""));
	}

	public boolean isLock() {
		return sLock.equalsIgnoreCase("TRUE");
	}

	public String getOutResult() {
		return sResult;
	}

	public String getOutLock() {
		return sLock;
	}
}
