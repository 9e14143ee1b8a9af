package raltavik.sql;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;

/**
 La classe CUtilityForUpdateObject fornisce i metodi di utilita' comuni
 alla maggior parte degli oggetti
*/
public class CUtilityForUpdateObject
{
public CUtilityForUpdateObject()
{
}//CUtilityForUpdateObject()

//-----------------------------------------------------------------------------
/**
 Per creare il log degli errori su DB.<br>
 
 @param hbu baseUser
 @param tipo tipo di errore
 @return l'oggetto CLogError
 */
public static CLogError setLogOnDb(baseUser hbu, String tipo)throws SqlQueryException
{
CLogError log=null;
try
	{
	log=new CLogError(hbu.db.getWebConnection(), tipo);
	log.setUserID(hbu.login);
	}
catch(SqlQueryException e)
	{
	e.printStackTrace();
	throw new SqlQueryException(e.getMessage());
	}//try/catch

return log;
}//setLogOnDb()

//-----------------------------------------------------------------------------
/**
 Per scrivere nel log il messaggio di errore <br>
 @param log	istanza di CLogError 
 @param msg Punto del codice e la descrizione dell'errore <br>
 @param query query eseguita <br>
 @param ex Eccezione generata <br>
 */
public static void write_on_log_error(CLogError log, String msg, String query, Throwable ex)
{
	log.writeLog(msg+"---"+query+"---"+ex, CLogError.LOG_ERROR);
}//write_on_log_error()

//-----------------------------------------------------------------------------
/**
 Per scrivere nel log il messaggio di debug.<br>
 @param log	istanza di CLogError 
 @param msg Punto del codice.<br>
 @param query query eseguita<br>
 */
public static void write_on_log_error_debug(CLogError log, String msg, String query)
{
	log.writeLog(msg+"---"+query, CLogError.LOG_DEBUG);
}//write_on_log_error_debug()

}//class CUtilityForUpdateObject
