/*
 * Loads ROWS_LOCK rows into a list of CRowsLockData and returns them by index or as the whole
 * list. The caller passes an open Connection, calls loadData with an SQL tail, then reads the
 * results with getData; each load with a non-null tail replaces the previous results.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CRowsLock
{
	private Connection connessione = null;
	private ArrayList rows_lock_data = null;
	

	// Costruttori
	//-------------------------------------------------------------------------------
	public CRowsLock()
	{
	}
	/**
	 * Only this constructor sets the connection and creates the list that loadData and getData
	 * rely on.
	 */
	public CRowsLock( Connection conn )
	{
		connessione = conn;
		rows_lock_data = new ArrayList();
	}
	

	// Metodi
	//-------------------------------------------------------------------------------
	public void loadData( String condizione ) throws ISQLException
	{
		Statement Query = null;
		ResultSet RSet = null;
		String sql = new String( "" );
		
		try
		{
			// Creo la query con la condizione passata
			if( condizione != null )
			{
				// Pulisco la struttura dati e carico i dati dal db
				clearData();
				// The tail is appended verbatim, so it must be complete SQL, e.g. "WHERE tab_iden
				// = 5"; a null tail also skips the clear, so earlier rows are kept.
				sql = "SELECT * FROM ROWS_LOCK " + condizione;
				Query = connessione.createStatement();
				RSet  = Query.executeQuery( sql );			
				while( RSet.next() )
					fillStruct( RSet );
				
				RSet.close();
				Query.close();
				RSet = null; Query = null;
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			// Any failure, SQL or not, reaches the caller as an ISQLException holding only the
			// original message.
			throw new ISQLException( e.getMessage() );
		}
		finally
		{
			try { if( RSet != null ) RSet.close(); } catch( SQLException e ) {}
			try { if( Query != null ) Query.close(); } catch( SQLException e ) {}
		}
	}
	//-------------------------------------------------------------------------------
	private void fillStruct( ResultSet rSet ) throws SQLException
	{
		try
		{
			CRowsLockData row_lock_data = new CRowsLockData();
			row_lock_data.date_lock = rSet.getDate( "date_lock" );
			row_lock_data.tab_name = rSet.getString( "tab_name" );
			// getInt gives 0 for a SQL NULL, so a missing tab_iden or ute_lock reads as zero.
			row_lock_data.tab_iden = rSet.getInt( "tab_iden" );
			row_lock_data.ute_lock = rSet.getInt( "ute_lock" );
			row_lock_data.ute_session = rSet.getString( "ute_session" );
			row_lock_data.ip = rSet.getString( "ip" );
			row_lock_data.nome_host = rSet.getString( "nome_host" );
			rows_lock_data.add( row_lock_data );
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			throw e;
		}
	}
	//-------------------------------------------------------------------------------
	private void clearData()
	{
		rows_lock_data.clear();
	}
	//-------------------------------------------------------------------------------
	public CRowsLockData getData( int indice )
	{
		CRowsLockData row_lock_data = null;
		
		if( indice >= 0 && indice < rows_lock_data.size() )
		{
			row_lock_data = new CRowsLockData();
			// Returns the stored object itself; an index outside 0..size-1 gives null.
			row_lock_data = (CRowsLockData)rows_lock_data.get( indice );
		}
		
		return row_lock_data;
	}
	//-------------------------------------------------------------------------------
	public ArrayList getData()
	{
		return rows_lock_data;
	}
	//-------------------------------------------------------------------------------
}
