package raltavik.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 La classe TableColumn definisce un'esecutore di query testuali
 per ottenere il numero di record.<br>
*/
public class TableColumn
{
private long cursor=0;
public ResultSet rs=null;
private ResultSetMetaData md=null;
private Statement stmt=null;
private short columnNumber;
public long numberRows=0;

/**
 Costruttore<br>
*/
public TableColumn()
{
}//TableColumn()

//-----------------------------------------------------------------------------
/**
 Per ottenere il numero di record.<br>
 <br>
 @param con		connessione al database
 @param query	query
 @return numberRows il numero di record
 */
public int getNumberRows(Connection con, String query)throws SqlQueryException
{
try
	{
	if(stmt!=null) stmt.close();
	stmt=con.createStatement();
	cursor++;
	rs=stmt.executeQuery("select count(*) from ("+query+")");
	rs.next();
	numberRows=rs.getLong(1);
	rs.close();
	rs=null;
	stmt.close();
	stmt=null;
	return (int)numberRows;
	}
catch(SQLException e)
	{
	throw new SqlQueryException(e);
	}//try/catch
}//getNumberRows()

//-----------------------------------------------------------------------------
/**
 Per verificare l'esistenza di record con condizione.<br>
 <br>
 @param con				connessione al database
 @param select			selezione di colonne
 @param tabella			nome tabella
 @param condizione		condizione
 @return <code>true</code> se esiste almeno un record
 */
public boolean getRowsWhereCond(Connection con, String select, String tabella, String condizione)throws SqlQueryException
{
return getNumberRows(con, "SELECT "+select+" FROM "+tabella+" WHERE "+condizione) != 0;
}//getRowsWhereCond()

//-----------------------------------------------------------------------------
/**
 Per verificare se la tabella contiene esattamente un record.<br>
 <br>
 @param con		connessione al database
 @param select	selezione di colonne
 @param tabella	nome tabella
 @return <code>true</code> se il numero di record e' 1
 */
public boolean getRows(Connection con, String select, String tabella)throws SqlQueryException
{
return getNumberRows(con, "SELECT "+select+" FROM "+tabella)==1;
}//getRows()

//-----------------------------------------------------------------------------
/**
 Per ottenere il numero di colonne.<br>
 <br>
 @return numero di colonne
 */
public short getColumnNumber()throws SqlQueryException
{
try
	{
	md=rs.getMetaData();
	columnNumber=(short)md.getColumnCount();

	return columnNumber;
	}
catch(Exception e)
	{
	e.printStackTrace();
	throw new SqlQueryException(e.getMessage());
	}//try/catch
}//getColumnNumber()

//-----------------------------------------------------------------------------
/**
 Per chiudere e rilasciare le risorse relative al query.<br>
 */
public void close()throws SqlQueryException
{
if(cursor>0) cursor--;

try
	{
	if(rs!=null)
		{
		rs.close();
		rs=null;
		}

	if(md!=null) md=null;

	if(stmt!=null)
		{
		stmt.close();
		stmt=null;
		}//if(stmt!=null)
	}
catch(SQLException e)
	{
	e.printStackTrace();
	throw new SqlQueryException(e.getMessage());
	}//try/catch

}//close()

}//class TableColumn
