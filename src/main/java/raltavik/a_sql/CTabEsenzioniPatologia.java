/*
 * Loads the active, non-deleted TAB_ESENZIONI_PATOLOGIA rows for one IDEN into a list of
 * CTabEsenzioniPatologiaData, reusing the connection of a given CDataBaseIX. Each loadData clears
 * the list, runs the query, and appends one object per row through fillStruct. getData then
 * returns a single element or the whole list.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CTabEsenzioniPatologia
{
	private ArrayList m_alEP = null;							// Struttura dati che contiene i records
	private Connection m_conConn;								// Connessione al database

	// Costruttore
	//---------------------------------------------------------------------------------------------------------------
	public CTabEsenzioniPatologia( CDataBaseIX db )
	{
		// The connection is borrowed from the passed object and is never closed here.
		m_conConn = db.m_dbDati.getConnection();
		m_alEP = new ArrayList();
	}
	//---------------------------------------------------------------------------------------------------------------
	public void loadData( int IDEN ) throws ISQLException
	{
		Statement Query = null;
		ResultSet RSet = null;
		String sql = new String( "" );		
		
		// Pulisco la struttura dati e carico i dati dal db
		clearData();
		try
		{
			// A negative IDEN skips the query, leaving the list empty since it was already
			// cleared.
			if( IDEN >= 0 )
			{
				// The filter keeps only rows with DELETED='N' and ATTIVO='S'; the IDEN is a
				// number, so it needs no quoting, e.g. 7 gives IDEN=7.
				sql = "SELECT * FROM TAB_ESENZIONI_PATOLOGIA WHERE DELETED='N' AND ATTIVO='S' AND IDEN=" + String.valueOf( IDEN );
				Query = m_conConn.createStatement();
				RSet  = Query.executeQuery( sql );			
				// Every matching row is added, so more than one row per IDEN is kept.
				while( RSet.next() )
					fillStruct( RSet );
				RSet.close();
				Query.close();
				RSet = null; Query = null;
			}
		}
		catch(SQLException e)
		{
			// Only SQLException is converted to ISQLException; other runtime exceptions pass
			// through unwrapped.
			e.printStackTrace();
			throw new ISQLException( e.getMessage() );
		}
		finally
		{
			try { if( RSet != null ) RSet.close(); } catch(SQLException e) {}
			try { if( Query != null ) Query.close(); } catch(SQLException e) {}
		}
	}
	//---------------------------------------------------------------------------------------------------------------
	private void fillStruct( ResultSet rSet ) throws SQLException
	{
		try
		{
			CTabEsenzioniPatologiaData epData = new CTabEsenzioniPatologiaData(); 
			// A NULL IDEN becomes -1, while NULL strings below stay null.
			epData.f_iIDEN = rSet.getInt( "IDEN" );
			if( rSet.wasNull() )
				epData.f_iIDEN = -1;
			epData.f_strCOD_ESENZIONE = rSet.getString( "COD_ESENZIONE" );
			if( !rSet.wasNull() )
				epData.f_strCOD_ESENZIONE = epData.f_strCOD_ESENZIONE.trim();
			epData.f_strDESCR = rSet.getString( "DESCR" );
			if( !rSet.wasNull() )
				epData.f_strDESCR = epData.f_strDESCR.trim();
			// Dates are read as strings in whatever text form the driver produces, then trimmed.
			epData.f_strDATA_INIZIO = rSet.getString( "DATA_INIZIO" );
			if( !rSet.wasNull() )
				epData.f_strDATA_INIZIO = epData.f_strDATA_INIZIO.trim();
			epData.f_strDATA_FINE = rSet.getString( "DATA_FINE" );
			if( !rSet.wasNull() )
				epData.f_strDATA_FINE = epData.f_strDATA_FINE.trim();
			epData.f_strATTIVO = rSet.getString( "ATTIVO" );
			if( !rSet.wasNull() )
				epData.f_strATTIVO = epData.f_strATTIVO.trim();
			epData.f_strDELETED = rSet.getString( "DELETED" );
			if( !rSet.wasNull() )
				epData.f_strDELETED = epData.f_strDELETED.trim();
			m_alEP.add( epData );
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			throw e;
		}
	}
	//---------------------------------------------------------------------------------------------------------------
	private void clearData()
	{
		if( m_alEP != null )
			m_alEP.clear();
	}
	//---------------------------------------------------------------------------------------------------------------
	public CTabEsenzioniPatologiaData getData( int indice )
	{
		CTabEsenzioniPatologiaData epData = null;
		
		if( indice >= 0 && indice < m_alEP.size() )
		{
			epData = new CTabEsenzioniPatologiaData();
			// Returns the stored object itself; an index out of range gives null, unlike CTabEsa,
			// which returns a default object.
			epData = (CTabEsenzioniPatologiaData)m_alEP.get( indice );
		}
		
		return epData;
	}
	//---------------------------------------------------------------------------------------------------------------
	public ArrayList getData()
	{
		return m_alEP;
	}
}
