/*
 * Converts result-set columns to strings and manages record locks. returnStringFromRs picks a
 * conversion from the column's JDBC type and turns SQL NULL into an empty string; classReferto,
 * classPersonale and classTabBarMenu read their rows through it. checkLockRecord asks CRows_Lock
 * about each requested id and, for the first locked one, builds a message naming who holds it,
 * looked up with classPersonale; the two unlock methods delete locks by session or by user. The
 * lock methods report outcomes in a structErroreControllo instead of throwing.
 */
package rendaBex;

import raltavik.RowsLock.CRows_Lock;
import raltavik.a_sql.CRowsLockData;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;

import lanleVan.logToOutputConsole;

import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

/**
 * Utilità per la manipolazione di ResultSet
 *
 */
public class classRsUtil {
	/**
	 * In base al tipo del campo, torna una strinfa contenete il valore
	 * Il campo viene ritornato anche se è 'null'.
	 *
	 */
	public String returnStringFromRs(ResultSet rsDaAnalizzare, String nomCmp) throws RaltavikUtilException {
        Date myData;
        String value="";
        try{
        	// The type is read at the column position found by name; a name missing from the
        	// result set makes findColumn throw SQLException, reported below as an error on that
        	// field.
        	int iType = rsDaAnalizzare.getMetaData().getColumnType(rsDaAnalizzare.findColumn(nomCmp));
            switch (iType) {
            case java.sql.Types.BLOB:
                // The bytes are decoded with the platform default charset, and the length is cast
                // to int so the whole blob is read in one call.
                Blob javaSqlBlob = rsDaAnalizzare.getBlob(nomCmp);
                if ( rsDaAnalizzare.wasNull() )
                	return "";
           		else
           			return new String(javaSqlBlob.getBytes(1,(int) javaSqlBlob.length()));
            case java.sql.Types.CHAR: 
                value = rsDaAnalizzare.getString(nomCmp);
                if ( rsDaAnalizzare.wasNull() ) value="";
            	break;
            case java.sql.Types.CLOB: 
                Clob myClob = rsDaAnalizzare.getClob(nomCmp);
                if ( rsDaAnalizzare.wasNull() )
                	return "";
           		else
           			return myClob.getSubString(1,(int) myClob.length()+1);
            case java.sql.Types.TIMESTAMP: 
            	// Declared at switch scope so the DATE case, which assigns it too, can use it when
            	// entered directly.
            	String ora;
            	try{
            		String strMyData = rsDaAnalizzare.getString(nomCmp);
            		ora=strMyData.split(" ")[1];
                    myData=rsDaAnalizzare.getDate(nomCmp);
                    if(nomCmp!=null){
                   			SimpleDateFormat formatterOut = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss.S");
                            value = formatterOut.format(myData.getTime()) + " " + ora ;
                    }// fine if
                    else{
                    	value = "";
                    }// fine else
            	}// fine try 
            	catch (Exception e) {value="";}
            	// nessun break: il valore viene ricalcolato come per DATE
            case java.sql.Types.DATE: 
            	try{
            		String strMyData = rsDaAnalizzare.getString(nomCmp);
            		// The string form is split on spaces: if there is a second part it is appended
            		// after the dd/MM/yyyy date with one space between; if not, the result is the
            		// date alone.
            		String[] strParti = strMyData.split(" ");
            		ora = strParti.length > 1 ? strParti[1] : "";
                    myData=rsDaAnalizzare.getDate(nomCmp);
                    if(nomCmp!=null){
                   			SimpleDateFormat formatterOut = new SimpleDateFormat("dd/MM/yyyy");
                            value = formatterOut.format(myData.getTime()) + (ora.length() > 0 ? " " + ora : "");
                    }// fine if
                    else{
                    	value = "";
                    }// fine else
            	}// fine try 
            	catch (Exception e) {value="";}
                // For a NULL date getString returns null, split throws and value is already empty;
                // this check covers the same case through wasNull.
                if ( rsDaAnalizzare.wasNull() ) value="";
                break;
            case java.sql.Types.NUMERIC:
                value = rsDaAnalizzare.getString(nomCmp);
                if ( rsDaAnalizzare.wasNull() ) value="";
                break;
            case java.sql.Types.VARCHAR:
                value = rsDaAnalizzare.getString(nomCmp);
                if ( rsDaAnalizzare.wasNull() ) value="";
               break;
            case java.sql.Types.NULL:
                return "";
            // Any other type, such as INTEGER, leaves value as the empty string it started with.
            default:
            }// fine switch
        }// fine try
        catch (NullPointerException e) { 
            // Both catches log the column name and rethrow as RaltavikUtilException, differing in
            // the leading text: "Missing field" here, "Error on field" for SQLException.
            logToOutputConsole.writeLogToSystemOutput(this,"Campo mancante: " + nomCmp +"\n" + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
            throw new RaltavikUtilException("Missing field: " + nomCmp + "\n" + e.toString());
        }// fine NullPointerException
        catch (SQLException e) { 
            logToOutputConsole.writeLogToSystemOutput(this,"Campo mancante: " + nomCmp +"\n" + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
            throw new RaltavikUtilException("Error on field: " + nomCmp + "\n" + e.toString());
        }// fine SQLException
       return value;
	}// fine metodo
	
	// Controllo se uno o più record sono lockati, torna la stringa di Lock 
	public static structErroreControllo checkLockRecord(Connection myConn, String tabella, String idenToEdit){
		structErroreControllo myStructErrore = new structErroreControllo(false,"");
		String myIdenPerLock="";
		String myDescrPersonaleCheLockaUnRecord="";
		String myTipoPersonaleCheLockaUnRecord="";
		classPersonale myPersonale=null;
		CRowsLockData myLock=null;
		try {
			// Ids are separated by a literal asterisk, so "12*15" yields 12 and 15; an empty
			// string yields one empty part, and any non-numeric part makes parseInt throw, both
			// ending in the outer catch with bolError set.
			String[] recordDaControllare = idenToEdit.split("[*]");
			for (int i = 0; i < recordDaControllare.length; i++) {
				// The loop returns at the first locked id, so ids after it are not checked.
				myLock = CRows_Lock.is_lock(myConn,tabella,Integer.parseInt(recordDaControllare[i]));
				if (myLock != null){
					myStructErrore.bolError = true;
					myDescrPersonaleCheLockaUnRecord ="";
					// A failed lookup of the lock holder is ignored; the message is then built
					// with empty iden, type and description.
					try{
						myPersonale = new classPersonale(myConn, String.valueOf(myLock.ute_lock));
						myDescrPersonaleCheLockaUnRecord = myPersonale.descr;
						myIdenPerLock = myPersonale.iden;
						myTipoPersonaleCheLockaUnRecord = myPersonale.tipo;
						
					}// fine try
					catch(Exception e){}
					// Example: a holder with iden 7 and type M gives "7*M*" followed by ip, host
					// name and description joined by " - ".
					myStructErrore.strDescrErrore = myIdenPerLock+ "*" + myTipoPersonaleCheLockaUnRecord + "*" + myLock.ip + " - " + myLock.nome_host + " - "+ myDescrPersonaleCheLockaUnRecord;
					return myStructErrore;
				}//fine if		
			}// Fine for
		} catch (Exception e) { // Errore nell'esecuzione della query.
			myStructErrore.bolError = true;
			myStructErrore.strDescrErrore = "checkLockRecord, table: " + tabella +"\n" +
											"iden: " + idenToEdit + "\n" +
											e.getMessage();
		}// Fine Catch
		// Reached with bolError false when no id is locked, or after the catch has filled in the
		// error.
		return myStructErrore;
	}// fine metodo
	
	/**
	 * Sblocco ti tutti i record lockati per la session passata in params.
	 * @param myConn
	 * @param sessionId
	 * @return 
	 */
	public static final structErroreControllo unLockRecordForSavingReportForSession(Connection myConn, String sessionId) {
		structErroreControllo myStructErrore = new structErroreControllo(false,"");

		// An empty session id is refused without touching the database; a null one throws
		// NullPointerException, since this check sits outside the try.
		if(sessionId.equalsIgnoreCase("")) {
			myStructErrore.bolError = true;
			myStructErrore.strJsMsgErr = "jsmsgErrUnlockEmptySession";
			myStructErrore.strDescrErrore = "Can't unlock session, cause it's empty";
			return myStructErrore;
		}//end if - sessione vuota
		
		try {
			// With a null connection nothing is deleted and the result reports no error.
			if (myConn!=null)
				if (!CRows_Lock.delete_session(myConn, sessionId)) {
					myStructErrore.bolError = true;
					myStructErrore.strJsMsgErr = "jsmsgErrUnlockSession";
					myStructErrore.strDescrErrore = "Error unlocking session " + sessionId;
				}//end if - errore
		} catch (SqlQueryException e) {
			// Unlike the false-return path, this path leaves strJsMsgErr at its constructor value.
			myStructErrore.bolError = true;
			myStructErrore.strDescrErrore = "Error deleting session " + sessionId + "\n" + e.getMessage();
		}// fine catch    

		return myStructErrore;
	}//end unLockRecordForSavingReportForSession

	
	/**
	 * Sblocco ti tutti i record lockati per l'utente passato in params.
	 * 
	 * @param myConn
	 * @param aUser
	 * @return 
	 */
	public static final structErroreControllo unLockRecordForUser(Connection myConn, baseUser aUser) {
		structErroreControllo myStructErrore = new structErroreControllo(false,"");
		
		try {
			try {
				// As in the session variant, a null connection skips deletion and returns no
				// error; locks are selected by the user's iden_per.
				if (myConn!=null)
					if (!CRows_Lock.delete_all_for_user_log(myConn, aUser.iden_per)) {
						myStructErrore.bolError = true;
						myStructErrore.strJsMsgErr = "jsmsgErrUnlockSession";
						myStructErrore.strDescrErrore = "Error unlocking session for user: " + aUser.description;
					}
			} catch (SqlQueryException e) {
				myStructErrore.bolError = true;
				myStructErrore.strDescrErrore = "Error deleting lock for user " + aUser.description + "\n" + e.getMessage();
			}
		
		} catch (Exception e) {

			// Exceptions other than SqlQueryException are logged and reported with the same
			// message key as a failed deletion.
			logToOutputConsole.writeLogToSystemOutput(new String("unLockRecordForUser"), "Errore unlocking session \n" + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
			myStructErrore.bolError = true;
			myStructErrore.strJsMsgErr = "jsmsgErrUnlockSession";
			myStructErrore.strDescrErrore = "Error unlocking session for user: " + aUser.description;
			
		}// fine catch
		return myStructErrore;
	}//end unLockRecordForUser
	
}// fine classe
