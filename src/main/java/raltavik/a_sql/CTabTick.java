/*
 * Loads TAB_TICK ticket rows into a list of CTabTickData. It loads either all active tickets
 * ordered by DESCR, or the single row with a given IDEN. Both paths clear the list and go through
 * load, which binds IDEN only when it is zero or more. getData returns the live list, or one item
 * by index.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class CTabTick
{
	private ArrayList m_alTick = null;							// Struttura dati che contiene i records
	private Connection m_conConn;								// Connessione al database

	// Costruttore
	//---------------------------------------------------------------------------------------------------------------
	public CTabTick( CDataBaseIX db )
	{
		// The connection is taken once here and used by every later load.
		m_conConn = db.m_dbDati.getConnection();
		m_alTick = new ArrayList();
	}
	//---------------------------------------------------------------------------------------------------------------
	// Tutti i ticket attivi
	public void loadData() throws ISQLException
	{
		// -1 tells load not to bind a parameter, since this query has none.
		load( "SELECT * FROM TAB_TICK WHERE ATTIVO='S' ORDER BY DESCR", -1 );
	}
	//---------------------------------------------------------------------------------------------------------------
	// Il ticket con quell'IDEN, anche se non piu' attivo
	public void loadData( int IDEN ) throws ISQLException
	{
		m_alTick.clear();
		// A negative IDEN leaves the list empty without querying.
		if( IDEN >= 0 )
			load( "SELECT * FROM TAB_TICK WHERE IDEN=?", IDEN );
	}
	//---------------------------------------------------------------------------------------------------------------
	private void load( String sql, int IDEN ) throws ISQLException
	{
		m_alTick.clear();
		PreparedStatement Query = null;
		ResultSet RSet = null;
		try
		{
			Query = m_conConn.prepareStatement( sql );
			if( IDEN >= 0 )
				Query.setInt( 1, IDEN );
			RSet  = Query.executeQuery();
			while( RSet.next() )
				fillStruct( RSet );
			RSet.close();
			Query.close();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			throw new ISQLException( e.getMessage() );
		}
		finally
		{
			// Runs after the explicit closes as well; closing an already closed JDBC object has no
			// effect, and errors here are ignored.
			try { if( RSet != null ) RSet.close(); } catch( SQLException ex ) {}
			try { if( Query != null ) Query.close(); } catch( SQLException ex ) {}
		}
	}
	//---------------------------------------------------------------------------------------------------------------
	private void fillStruct( ResultSet rSet ) throws SQLException
	{
		CTabTickData tkData = new CTabTickData();
		tkData.f_iIDEN = rSet.getInt( "IDEN" );
		// A NULL IDEN is stored as -1, the same value as a record never filled.
		if( rSet.wasNull() )
			tkData.f_iIDEN = -1;
		tkData.f_strDESCR = rSet.getString( "DESCR" );
		if( !rSet.wasNull() )
			tkData.f_strDESCR = tkData.f_strDESCR.trim();
		m_alTick.add( tkData );
	}
	//---------------------------------------------------------------------------------------------------------------
	public CTabTickData getData( int indice )
	{
		CTabTickData tkData = null;

		// Indexes out of range, negatives included, give null instead of an exception.
		if( indice >= 0 && indice < m_alTick.size() )
			tkData = (CTabTickData)m_alTick.get( indice );

		return tkData;
	}
	//---------------------------------------------------------------------------------------------------------------
	public ArrayList getData()
	{
		return m_alTick;
	}
}
