/*
 * Writes one row to TRACE_USER_ACTION describing an action a user performed. saveAction checks, in
 * order, the session, the request, the user from Global.getUser and the basePC stored in the
 * session under "parametri_pc", and returns a structErroreControllo with bolError set and a
 * message at the first that is missing. Otherwise it gathers the user's login and description, the
 * client IP and host name, the server name, the action type and its three identifiers, and the
 * current date and time, then inserts them on the user's web connection. A failed insert is
 * reported through the returned struct, not thrown.
 */
package rendaBex;

import core.Global;

import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableInsert;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Traccia alcune attività dell'utente nel sistema.
 */
public class classTraceUserAction {

	/**
	 * Metodo per inserimento log delle azioni utente a partire da oggetto <code>classTypeUserAction</code>.
	 * @param action classTypeUserAction - azione da tracciare <i>(TABELLA: TRACE_USER_ACTION)</i><br/>
	 * @param sessione sessione dell'utente
	 * @param request request corrente
	 * @return esito dell'operazione con eventuale descrizione dell'errore
	 */
	public static structErroreControllo saveAction(classTypeUserAction action,
												   HttpSession sessione,
												   ServletRequest request) {

		/*** Inizializzazioni e dichiarazione variabili ***/
		structErroreControllo structCheck = new structErroreControllo(false, "");
		baseUser user = null;
		basePC pc = null;
		String strUser = "";
		String strDescrizUtente = "";
		String strIpClient = "";
		String strServerWeb = "";
		String strAction = "";
		String strDataIso = "";
		String strOraIso = "";
		String strNomeClient = "";
		String strIdenAnag = "";
		String strIdenEsame = "";
		String strIdenRef = "";
		Connection connession = null;
		String strSql = "";
		TableInsert tableInsert = null;

		/*** Controllo sessione e request ***/
		if (sessione == null) {
			structCheck.bolError = true;
			structCheck.strDescrErrore = "saveAction - Session null";
			return structCheck;
		} else {
			// The user is read before the request is checked, but a null user is only reported
			// after the request and PC checks.
			user = Global.getUser(sessione);
			if (request == null) {
				structCheck.bolError = true;
				structCheck.strDescrErrore = "saveAction - Request null";
				return structCheck;
			} else {
				pc = (basePC) sessione.getAttribute("parametri_pc");
			}
		}

		if (user == null) {
			structCheck.bolError = true;
			structCheck.strDescrErrore = "saveAction - User null";
			return structCheck;
		}

		if (pc == null) {
			structCheck.bolError = true;
			structCheck.strDescrErrore = "saveAction - PC null";
			return structCheck;
		}
		
		/*** Valorizzazione parametri del metodo ***/
		strUser = user.login;
		strDescrizUtente = user.description;
		strIpClient = pc.ip;
		strServerWeb = request.getServerName();
		// action itself is never checked for null, so callers must always pass one.
		strAction = action.getAction();
		strDataIso = getStringOggi();
		strOraIso = getStringOra();
		strNomeClient = pc.nome_host;
		strIdenAnag = action.getIdenAnag();
		strIdenEsame = action.getIdenEsame();
		strIdenRef = action.getIdenRef();
		
		// The column list and the value list below are positional; a new column needs an entry in
		// both, in the same place.
		strSql = "INSERT INTO TRACE_USER_ACTION ";
		strSql += "(WEBUSER, DESCR, IP, SERVERWEB, ACTION, ACTION_DATE_ISO, ACTION_TIME_ISO, NOME_CLIENT, IDEN_ANAG, IDEN_ESAME, IDEN_REF)";
		strSql += " VALUES (";
		strSql += "'"+classStringUtil.repapici(strUser)+"',";
		strSql += "'"+classStringUtil.repapici(strDescrizUtente)+"',";
		strSql += "'"+classStringUtil.repapici(strIpClient)+"',";
		strSql += "'"+classStringUtil.repapici(strServerWeb)+"',";
		strSql += "'"+classStringUtil.repapici(strAction)+"',";
		strSql += "'"+classStringUtil.repapici(strDataIso)+"',";
		strSql += "'"+classStringUtil.repapici(strOraIso)+"',";
		strSql += "'"+classStringUtil.repapici(strNomeClient)+"',";
		strSql += "'"+classStringUtil.repapici(strIdenAnag)+"',";
		strSql += "'"+classStringUtil.repapici(strIdenEsame)+"',";
		strSql += "'"+classStringUtil.repapici(strIdenRef)+"'";
		strSql += ")";

		tableInsert = new TableInsert();

		try {
			// The connection is taken from the user and is not closed here; only tableInsert is
			// released in finally.
			connession = user.db.getWebConnection();
			tableInsert.insertQuery(connession, strSql);
		} catch (Exception ex) {
			// The exception itself is discarded; the description carries the failing SQL text
			// instead.
			structCheck.bolError = true;
			structCheck.strDescrErrore = "saveAction - Error insert sql " + strSql;
		} finally {
			try {
				tableInsert.close();
				tableInsert = null;
			} catch (Exception ex1) {}
		}

		// On success bolError stays false and the description is empty.
		return structCheck;
	}


	/**
	 * Formats the current date as eight digits, year, month, day, in the JVM's default time zone;
	 * a new formatter per call avoids sharing the non-thread-safe SimpleDateFormat.
	 */
	private static String getStringOggi() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String strOggi = sdf.format(new Date());
		return(strOggi);
	}


	/**
	 * Formats the current time on a 24-hour clock with minutes, e.g. 9:05 PM becomes "21:05";
	 * seconds are dropped.
	 */
	private static String getStringOra() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String strOra = sdf.format(new Date());
		return(strOra);
	}

}
