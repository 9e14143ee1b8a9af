/*
 * Converts map entry values to text, and checks or releases row locks through CRows_Lock. The lock
 * methods report their outcome in a structErroreControllo instead of throwing. Each starts with a
 * no-error struct and, on failure, sets bolError and a description; some failures also set a JS
 * message key in strJsMsgErr.
 */
package rendaBex;

import raltavik.RowsLock.CRows_Lock;
import raltavik.a_sql.CRowsLockData;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;

import lanleVan.logToOutputConsole;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Map;

public class classMapUtil {


	public classMapUtil() {
		
	}
	
	/**
	 * Returns the entry's value as text: a String as it is, and any other object, BigDecimal
	 * included, through toString. A null value matches none of the instanceof tests and yields an
	 * empty string. The entry itself must be non-null.
	 */
	public String returnStringFromMap(Map.Entry<String, Object> obj) throws RaltavikUtilException{
		String stringa="";
		if (obj.getValue() instanceof String)
			stringa = (obj.getValue() != null ? (String)obj.getValue() : "");
		else
			if (obj.getValue() instanceof java.math.BigDecimal)
				stringa = (obj.getValue() != null ? ((java.math.BigDecimal)obj.getValue()).toString() : "");
			else
				if (obj.getValue() instanceof java.lang.Object)
					stringa = (obj.getValue() != null ? obj.getValue().toString() : "");
		return stringa;
	}
	
	/**
	 * Splits myIden on '*', for example "12*40*7", and asks CRows_Lock.is_lock about each id in
	 * myTabella, stopping at the first locked one. The error text then has the form iden*tipo*ip -
	 * host - description of the locking staff member. A non-numeric id or a null myIden falls into
	 * the outer catch, which reports an error naming the table and the id list.
	 */
	public static structErroreControllo  checkLockRecord (Connection myConn, String myTabella,String myIden ){
		structErroreControllo struttErrore=new structErroreControllo(false,"");
		String strDescrPersonale="";
		String strIden="";
		String strTipo="";
		CRowsLockData objCRows_LockData=null;
		classPersonale objPersonaleLocked=null;
		
		try{
			String[] vectIden = myIden.split("[*]");
			for (int i=0;i<vectIden.length;i++){
				objCRows_LockData=CRows_Lock.is_lock(myConn, myTabella, Integer.parseInt(vectIden[i]));
				if (objCRows_LockData!=null){
					struttErrore.bolError=true;
					strDescrPersonale="";
					try{
				 		// ute_lock identifies who holds the lock. If that staff member can't be
				 		// loaded, iden, tipo and description stay empty, but the lock is still
				 		// reported.
				 		objPersonaleLocked=new classPersonale(myConn, String.valueOf(objCRows_LockData.ute_lock));
				 		
				 		strDescrPersonale=objPersonaleLocked.descr;
						strIden=objPersonaleLocked.iden;
						strTipo=objPersonaleLocked.tipo;
					}catch(Exception exce){
					}
					struttErrore.strDescrErrore=strIden+"*"+strTipo+"*"+objCRows_LockData.ip+" - "+objCRows_LockData.nome_host+" - "+strDescrPersonale;
					break;
			 	}
			}
		}	catch (Exception e){
			struttErrore.bolError=true;
			struttErrore.strDescrErrore="checkLockRecord, table: "+myTabella+"\n"+"iden: "+myIden+"\n"+e.getMessage();
		}
		return struttErrore;
	}
	
    public static final structErroreControllo unLockRecordForSavingReportForSession(Connection dbCon,String myCodiceSession){
    	structErroreControllo struttErrore=new structErroreControllo(false,"");
    	// myCodiceSession must be non-null, because it is dereferenced before the try. An empty
    	// code is rejected without touching the database.
    	if (myCodiceSession.equalsIgnoreCase("")){
			struttErrore.bolError=true;
			struttErrore.strJsMsgErr="jsmsgErrUnlockEmptySession";
			struttErrore.strDescrErrore="Can't unlock session, cause it's empty";
			return struttErrore;
    	}
    	try{
	        // A null connection skips the delete and returns no error.
	        if (dbCon!=null){
	    		// delete_session returning false counts as a failure, as well as an exception
	    		// does.
	    		if (!CRows_Lock.delete_session(dbCon, myCodiceSession)){
	    			struttErrore.bolError=true;
	    			struttErrore.strJsMsgErr="jsmsgErrUnlockSession";
	    			struttErrore.strDescrErrore="Error unlocking session "+myCodiceSession;
	    		}	
	        }
    	} catch (SqlQueryException e) {
			struttErrore.bolError=true;
			struttErrore.strDescrErrore="Error deleting session "+myCodiceSession+"\n"+e.getMessage();
    	}
    	return struttErrore;
    }
    
    public static final structErroreControllo unLockRecordForUser(Connection dbCon,baseUser myUtente){
    	structErroreControllo struttErrore=new structErroreControllo(false,"");
    	try{
	        if (dbCon!=null){
	    		// Removes every lock recorded for the user's iden_per. A null user throws inside
	    		// the try and is handled by the generic catch below.
	    		if (!CRows_Lock.delete_all_for_user_log(dbCon, myUtente.iden_per)){
	    			struttErrore.bolError=true;
	    			struttErrore.strJsMsgErr="jsmsgErrUnlockSession";
	    			struttErrore.strDescrErrore="Error unlocking session for user: "+myUtente.description;
	    		}	
	        }
    	} catch (SqlQueryException e) {
			struttErrore.bolError=true;
			struttErrore.strDescrErrore="Error deleting lock for user "+myUtente.description+"\n"+e.getMessage();
    	} catch (Exception e){
			logToOutputConsole.writeLogToSystemOutput(new String("unLockRecordForUser"),"Errore unlocking session \n"+(e.getCause()!=null ? e.getCause().getMessage() : e.getMessage()));
			struttErrore.bolError=true;
			struttErrore.strJsMsgErr="jsmsgErrUnlockSession";
			struttErrore.strDescrErrore="Error unlocking session for user: "+(myUtente!=null ? myUtente.description : "");
		}
    	return struttErrore;
    }

}
