/*
 * Loads at most one TAB_ARE record, chosen by IDEN, into the public fields of the object itself.
 * loadData resets every field before querying, so after a call the fields hold either the found
 * row or the defaults of -1 and an empty string.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CTabAre
{
	private Connection m_conConn;									// Connessione al database
	
	public int m_iIDEN = -1;
	public int m_iIDEN_MAC = -1;
	
	public String m_strDESCR = new String( "" );
	public String m_strCOD_DEC = new String( "" );
	public String m_strATTIVO = new String( "" );
	public String m_strPRENOTABILE = new String( "" );

	
	// Costruttori
	// --------------------------------------------------------------------------------------
	public CTabAre( Connection conn )
	{
		// The connection is used as given; this class never closes it.
		m_conConn = conn;
	}
	
	// Metodi
	// --------------------------------------------------------------------------------------
	// Caricamento del record con l'IDEN indicato
	//-------------------------------------------------------------------------------------
	public void loadData( String Iden ) throws ISQLException
	{
		PreparedStatement Query = null;
		ResultSet RSet = null;
		String query = new String( "" );
		
		// Pulisco la struttura dati e carico i dati dal db
		clearData();	
		try
		{
			// An empty Iden leaves the defaults; a null Iden throws inside the try and surfaces as
			// ISQLException.
			if( Iden.compareTo("") != 0 )
			{
				query = "SELECT * FROM TAB_ARE WHERE IDEN = ?";
				Query = m_conConn.prepareStatement( query );
				Query.setString( 1, Iden );
				RSet  = Query.executeQuery();			
				// Only the first matching row is read; any further rows are ignored.
				if( RSet.next() )
					fillStruct( RSet );
				RSet.close();
				Query.close();
				RSet = null; Query = null;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any exception, including SQL errors, is rethrown as ISQLException with only its
			// message.
			throw new ISQLException( e.getMessage() );
		}
		finally
		{
			try { if( RSet != null ) RSet.close(); } catch( SQLException e ) {}
			try { if( Query != null ) Query.close(); } catch( SQLException e ) {}
		}
	}
	//-------------------------------------------------------------------------------------
	private void fillStruct( ResultSet rSet ) throws SQLException
	{
		try
		{
			// Numeric NULLs become -1, matching the clearData defaults.
			m_iIDEN = rSet.getInt( "IDEN" );
			if( rSet.wasNull() )
				m_iIDEN = -1;
			m_iIDEN_MAC = rSet.getInt( "IDEN_MAC" );
			if( rSet.wasNull() )
				m_iIDEN_MAC = -1;
			// A NULL string column leaves the field null rather than empty, since getString
			// returns null and the trim is skipped; non-null values are trimmed, e.g. "AB  "
			// becomes "AB".
			m_strCOD_DEC = rSet.getString( "COD_DEC" );
			if( !rSet.wasNull() )
				m_strCOD_DEC = m_strCOD_DEC.trim();
			m_strDESCR = rSet.getString( "DESCR" );
			if( !rSet.wasNull() )
				m_strDESCR = m_strDESCR.trim();
			m_strATTIVO = rSet.getString( "ATTIVO" );
			if( !rSet.wasNull() )
				m_strATTIVO = m_strATTIVO.trim();
			m_strPRENOTABILE = rSet.getString( "PRENOTABILE" );
			if( !rSet.wasNull() )
				m_strPRENOTABILE = m_strPRENOTABILE.trim();
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			throw e;
		}
	}
	
	
	
	//-------------------------------------------------------------------------------------
	private void clearData()
	{
		m_iIDEN = -1;
		m_iIDEN_MAC = -1;
		m_strCOD_DEC = "";
		m_strDESCR = "";
		m_strATTIVO = "";
		m_strPRENOTABILE = "";
	}
}
