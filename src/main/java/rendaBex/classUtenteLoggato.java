/*
 * Holds one login record and reads and writes rows of login tables. saveObjectToTable inserts this
 * object's fields into a named table. The static methods update or read utenti_loggati, where
 * logout_effettuato and sessione_scaduta start as 'N'. setLogoutForzato sets logout to 'F',
 * setLogoutEffettuato sets it to 'S', setSessioneScaduta marks one session expired, and
 * getListaUtentiLoggati reads back rows with both flags still 'N'. The write methods report
 * problems through a structErroreControllo instead of throwing. They build SQL by concatenation,
 * passing each value through classStringUtil.repapici. getInfoVerficaLoginUtente calls a named
 * stored procedure with a login and password.
 */
package rendaBex;

import raltavik.a_sql.CLogError;
import raltavik.sql.CallStoredProcedure;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;

import lanleVan.logToOutputConsole;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

public class classUtenteLoggato {

	//attributi --------------------------
	public String webuser = "";
	public String ip = "";
	public String data_accesso = "";
	public String webserver = "";
	public String nome_host = "";
	public String descrUtente = "";
	/**
	 * Session identifier that setSessioneScaduta and setLogoutEffettuato use, together with
	 * webuser, to pick a single row.
	 */
	public String ute_session ="";
	/**
	 * Filled only by getListaUtentiLoggati; saveObjectToTable does not write it.
	 */
	public String iden ="";
	/**
	 * Holds the column's text flag. The static methods compare against 'N' and write 'S', but no
	 * method in this class fills this field or the next one from the database.
	 */
	public String sessione_scaduta = "";
	public String logout_effettuato = "";
    
	//----------------------------------------
	//-- saveObjectToTable
	//----------------------------------------
	public structErroreControllo saveObjectToTable(Connection conn, String nameTable) {
	 // Begins as no error with an empty JavaScript message and an empty description. The checks
	 // run in order (null connection, empty table name, closed connection), and each returns this
	 // object with bolError set, so callers must test bolError.
	 structErroreControllo objStructErroreControllo = new structErroreControllo(false,"");
	 String sql = "";     
	 TableInsert objTableInsert = null;
	 if (conn == null) {
			objStructErroreControllo.bolError = true;
			objStructErroreControllo.strDescrErrore = "saveObjectToTable - Connection is null";
			return objStructErroreControllo;				
	 	}
	 // A null table name throws a NullPointerException here, because only the connection is
	 // checked for null. The name is then concatenated into the statement without quotes.
	 if (nameTable.equalsIgnoreCase(""))  {
			objStructErroreControllo.bolError = true;
			objStructErroreControllo.strDescrErrore = "saveObjectToTable - Table name is empty";
			return objStructErroreControllo;
		 }
	 try {    
	     if (conn.isClosed()) {
				objStructErroreControllo.bolError = true;
				objStructErroreControllo.strDescrErrore = "saveObjectToTable - Connection already closed";
				return objStructErroreControllo;
	     	}
	     CLogError objCLogError = new CLogError(conn,0);
	     objCLogError.setServletName("classUtenteLoggato.saveObjectToTable");    
	         
	   // Writes seven columns. iden, sessione_scaduta and logout_effettuato are not listed, so
	   // their values are left to the database.
	   sql = "INSERT INTO " + nameTable;
	   sql += " (webserver, ip, data_accesso, nome_host,descrUtente, webuser, ute_session) VALUES (";
	   sql += " '" + classStringUtil.repapici(this.webserver) +  "', ";
	   sql += " '" + classStringUtil.repapici(this.ip) +  "', ";
	   sql += " '" + classStringUtil.repapici(this.data_accesso) +  "', ";
	   sql += " '" + classStringUtil.repapici(this.nome_host) +  "', ";
	   sql += " '" + classStringUtil.repapici(this.descrUtente) +  "', ";
	   sql += " '" + classStringUtil.repapici(this.webuser) +  "', ";
	   sql += " '" + classStringUtil.repapici(this.ute_session) +  "')";
	   // The insert is created only after the SQL text is complete. If building the text throws,
	   // objTableInsert is still null in the finally block, and the resulting exception there is
	   // caught and printed.
	   objTableInsert = new TableInsert();
	   objTableInsert.insertQuery(conn,sql);
	   
	 } catch (Exception  e) {
			objStructErroreControllo.bolError = true;
			objStructErroreControllo.strDescrErrore = "saveObjectToTable - "+ e.getMessage() ;
			logToOutputConsole.writeLogToSystemOutput(this,"Error sql: " + sql + "\n" +  e.getMessage() );			
			// Returning from the catch still runs the finally block, so the insert object is
			// closed on success and on failure.
			return objStructErroreControllo;
		} finally {
			try {
				objTableInsert.close();
				objTableInsert = null;
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	return objStructErroreControllo;
	}  
  //----------------------------------------
  //-- getInfoVerficaLoginUtente
  //----------------------------------------    
  public static  String getInfoVerficaLoginUtente(Connection conn, String strNameSP, String strLogin, String strPwd) {
	 // Returns an empty string if the call throws. Otherwise it returns whatever
	 // executeStoredProcedure gives back.
	 String strReturn = "";
	 ArrayList<String> objArrayList_Param = new ArrayList<String>();
	 try {               
	   objArrayList_Param = new ArrayList<String>();
	   objArrayList_Param.add(strLogin);
	   objArrayList_Param.add(strPwd);
	   // Parameters are passed by position, login first and password second. The flag and the
	   // "String" type argument are passed unchanged to CallStoredProcedure.
	   strReturn = new CallStoredProcedure().executeStoredProcedure(conn, strNameSP, objArrayList_Param, true, "String");                
	 } catch (Exception e) {			
			e.printStackTrace();
	 }
	 return strReturn;	 
  }	 
  //----------------------------------------
  public static  structErroreControllo setLogoutForzato(Connection conn, String strLogin) {
	 structErroreControllo objStructErroreControllo = new structErroreControllo(false,"");
	 String sql = "";    
     TableUpdate objTableUpdate = null; 
     if (conn == null) {
			objStructErroreControllo.bolError = true;
			objStructErroreControllo.strDescrErrore = "setLogoutForzato - Connection is null";
			return objStructErroreControllo;
		}         
     // An empty login records the error without touching the database. Unlike a null connection,
     // it falls through to the shared return, and a null login throws a NullPointerException.
     if (strLogin.equalsIgnoreCase("")) {
				objStructErroreControllo.bolError = true;
				objStructErroreControllo.strDescrErrore = "setLogoutForzato - User null";
     } else {
    	try {
           objTableUpdate = new TableUpdate();
           // Changes every session of this login that is still 'N' to 'F'. A second call therefore
           // finds nothing to update, and sessions already closed with 'S' are left alone.
           sql = "Update utenti_loggati set logout_effettuato ='F' where webuser='"+classStringUtil.repapici(strLogin) + "' and logout_effettuato='N'";
           objTableUpdate.updateQuery(conn,sql);
	 	} catch (SqlQueryException e) {
			objStructErroreControllo.bolError = true;
			objStructErroreControllo.strDescrErrore = "setLogoutForzato - "+e.getMessage();
			logToOutputConsole.writeLogToSystemOutput(new String("setLogoutForzato"),"setLogoutForzato - Error sql: " + sql + "\n" + e.getMessage());
		 } finally {
			try {
				objTableUpdate.close();
				objTableUpdate = null;                
			} catch (Exception e) {
				e.printStackTrace();
			}                 
	     	}
 	}
	return objStructErroreControllo;
    }
  // -----------------------------------------------------------------------------------------
  public static  structErroreControllo setSessioneScaduta(Connection conn, String strLogin, String strSessionID) {
     structErroreControllo objStructErroreControllo = new structErroreControllo(false,"");
	 String sql = "";    
     TableUpdate objTableUpdate = null;   
     if (conn == null) {
			objStructErroreControllo.bolError = true;
			objStructErroreControllo.strDescrErrore = "setSessioneScaduta - Connection is null";
			return objStructErroreControllo;
			}                  
     if (strLogin.equalsIgnoreCase("")) {
			objStructErroreControllo.bolError = true;
			objStructErroreControllo.strDescrErrore = "setSessioneScaduta - User null";
     	} else {
 		try {
           objTableUpdate = new TableUpdate();
           // A null strSessionID is concatenated as the text null inside quotes, so it matches
           // only a stored value of that text. Nothing filters on the current flag, so sessions
           // already expired are written again with 'S'.
           sql = "Update utenti_loggati set sessione_scaduta ='S' where webuser='"+classStringUtil.repapici(strLogin) + "' and ute_session='"+(strSessionID == null ? strSessionID : classStringUtil.repapici(strSessionID))+"'";
           objTableUpdate.updateQuery(conn,sql);
	 	} catch (SqlQueryException e) {
			objStructErroreControllo.bolError = true;
			objStructErroreControllo.strDescrErrore = "setSessioneScaduta - "+e.getMessage();
			logToOutputConsole.writeLogToSystemOutput(new String("setSessioneScaduta"),"setSessioneScaduta - Error sql: " + sql + "\n" + e.getMessage());
		 } finally {                 
			try {
				objTableUpdate.close();
				objTableUpdate = null;                
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	return objStructErroreControllo;
    }
 // -----------------------------------------------------------------------------------------
 public static  structErroreControllo setLogoutEffettuato (Connection conn, String strLogin, String strSessionID) {
	 structErroreControllo objStructErroreControllo = new structErroreControllo(false,"");
	 String sql = "";    
     TableUpdate objTableUpdate = null;   
     if (conn == null) {
			objStructErroreControllo.bolError = true;
			objStructErroreControllo.strDescrErrore = "setLogoutEffettuato - Connection is null";
			return objStructErroreControllo;
			}                  
     if (strLogin.equalsIgnoreCase("")) {
		 objStructErroreControllo.bolError = true;
		 objStructErroreControllo.strDescrErrore = "setLogoutEffettuato - User null";
     	} else {
 		try {
           objTableUpdate = new TableUpdate();
           // Sets 'S' only on the given login and session while its logout flag is still 'N', so a
           // row already forced to 'F' keeps that value. A null session behaves as in
           // setSessioneScaduta.
           sql = "Update utenti_loggati set logout_effettuato ='S' where webuser='"+classStringUtil.repapici(strLogin) + "' AND logout_effettuato = 'N' and ute_session='"+(strSessionID == null ? strSessionID : classStringUtil.repapici(strSessionID))+"'";
           objTableUpdate.updateQuery(conn,sql);
	 	} catch (SqlQueryException e) {
			objStructErroreControllo.bolError = true;
			objStructErroreControllo.strDescrErrore = "setLogoutEffettuato - "+e.getMessage();
			logToOutputConsole.writeLogToSystemOutput(new String("setLogoutEffettuato"),"setLogoutEffettuato - Error sql: " + sql + "\n" + e.getMessage());
		 } finally {                 
			try {
				objTableUpdate.close();
				objTableUpdate = null;                
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	return objStructErroreControllo;
 	}  
 // -----------------------------------------------------------------------------------------
 public static ArrayList<classUtenteLoggato>  getListaUtentiLoggati(Connection conn) {
	// Returns null if anything fails before the list is created and an empty list when no row is
	// active. If reading fails partway, it returns the rows collected up to that point.
	ArrayList<classUtenteLoggato> objArrayList_Utenti = null;
	classUtenteLoggato objUte_login = null;
	String sql ="";
    TableResultSet objTableResultSet = null;
    ResultSet rs = null;
    classRsUtil objclassRsUtil = new classRsUtil();
    
    // A row counts as active only when both flags are 'N'. DISTINCT over all columns removes only
    // rows that are identical in every column.
    sql = "select distinct * from utenti_loggati where logout_effettuato='N' and sessione_scaduta='N'";
   try {
       objTableResultSet = new TableResultSet();
	   rs = objTableResultSet.returnResultSet(conn,sql);
       objArrayList_Utenti= new ArrayList<classUtenteLoggato>();
       while (rs.next()) {
    	   objUte_login = new classUtenteLoggato();
    	   // ute_session, sessione_scaduta and logout_effettuato are not copied, so the returned
    	   // objects keep those fields as empty strings.
    	   objUte_login.data_accesso = objclassRsUtil.returnStringFromRs(rs, "data_accesso");
    	   objUte_login.descrUtente = objclassRsUtil.returnStringFromRs(rs, "descrUtente");
    	   objUte_login.iden = objclassRsUtil.returnStringFromRs(rs, "iden");
    	   objUte_login.ip = objclassRsUtil.returnStringFromRs(rs, "ip");
    	   objUte_login.nome_host = objclassRsUtil.returnStringFromRs(rs, "nome_host");
    	   objUte_login.webserver = objclassRsUtil.returnStringFromRs(rs, "webserver");
    	   objUte_login.webuser = objclassRsUtil.returnStringFromRs(rs, "webuser");
    	   objArrayList_Utenti.add(objUte_login);
       	}                
	 }catch (Exception e) {
		 e.printStackTrace();
		 logToOutputConsole.writeLogToSystemOutput(new String("getListaUtentiLoggati"),"getListaUtentiLoggati - Error sql: " + sql + "\n" + e.getMessage());
	 }finally {
	   try {
		   // The null checks cover a failure before the result set or the TableResultSet was
		   // assigned.
		   if (rs != null) rs.close();
		   rs = null;
		   if (objTableResultSet != null) objTableResultSet.close();
		   objTableResultSet = null;
		   }catch (Exception ex) {
		   ex.printStackTrace();
		   }
	}  
	return objArrayList_Utenti;
  }
 // -----------------------------------------------------------------------------------------
 }
