package raltavik.sql;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 La classe TableDelete esegue le query di cancellazione nel database,
 scrivendo gli errori nel log se impostato.<br>
 */
public class TableDelete
{
private long cursor=0;
private Statement stmt=null;
private CLogError log=null;

private Connection conn=null;

/**
 Costruttore<br>
*/
public TableDelete()
{
}//TableDelete()

//-----------------------------------------------------------------------------
/**
 Per impostare il log degli errori su DB.<br>
 
 @param hbu baseUser
 @param tipo tipo di errore
 @throws SqlQueryException eccezione personalizzata
 */
public void setLogOnDb(baseUser hbu, String tipo)throws SqlQueryException
{
try
	{
	log=CUtilityForUpdateObject.setLogOnDb(hbu, tipo);
	}
catch(SqlQueryException e)
	{
	throw new SqlQueryException(getClass().getName()+".setLogOnDb(): "+e.getMessage());
	}//try/catch
}//setLogOnDb()

//-----------------------------------------------------------------------------
/**
 Per impostare l'oggetto di connessione al database.<br>
*/
public void setConnection(Connection con)
{
this.conn=con;
}//setConnection()

//-----------------------------------------------------------------------------
/**
 Per creare lo statement ed eseguire la query di cancellazione; in caso di errore
 scrive nel log se impostato, altrimenti lancia l'eccezione.<br>
 
 @param con			connessione al database
 @param query		query
 @return <code>true</code> esito positivo
 */
public boolean deleteQuery(Connection con, String query)throws SqlQueryException
{
boolean esito=true;

try
	{
	if(stmt!=null) stmt.close();
	stmt=con.createStatement();
	cursor++;

	try
		{
		if(log!=null) CUtilityForUpdateObject.write_on_log_error_debug(log, "Funzione in raltavik.sql.TableDelete:doDelete", query);

		stmt.executeUpdate(query);
		}
	catch(SQLException s)
		{
		esito=false;

		if(log==null) throw new SqlQueryException(getClass().getName()+".deleteQuery(): "+query+"\n\n"+s.getMessage());
		CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableDelete:", query, s);
		}//try/catch
	}
catch(Exception e)
	{
	esito=false;
	if(log==null) throw new SqlQueryException(getClass().getName()+".deleteQuery(): "+query+"\n\n"+e.getMessage());
	CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableDelete:", query, e);
	}//try/catch

return esito;
}//deleteQuery()

//-----------------------------------------------------------------------------
/**
 Per chiudere e rilasciare le risorse relative al query.<br>
 */
public void close()throws SqlQueryException
{
if(cursor>0) cursor--;

try
	{
	if(stmt!=null)
		{
		stmt.close();
		stmt=null;
		}

	if(conn!=null)
		{
		conn=null;
		}//if conn
	}
catch(SQLException se)
	{
	if(log==null) throw new SqlQueryException(getClass().getName()+".deleteQuery(): "+se.getMessage());
	CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableDelete:", "metodo close()", se);
	}//catch

}//close()

}//class TableDelete
