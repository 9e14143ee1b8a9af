/*
 * Opens its own database connection from the user and a servlet init parameter, then loads the
 * TAB_ESA rows that match a caller-given WHERE condition into a list of CTabEsaData. Each loadData
 * clears the list, maps every column of each row into a new CTabEsaData with fixed values for
 * NULLs, and appends it. getData then returns one element or the whole list. The list and
 * connection persist across loads, so each call's results replace those of the previous one.
 */
package raltavik.a_sql;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.ServletContext;

public class CTabEsa
{
	private Connection m_conConn;									// Connessione al database
	private ArrayList m_alRSet;										// Struttura dati che contiene i records
	
	// Costruttore
	//-----------------------------------------------------------------------------------------------------------
	public CTabEsa( baseUser dataUser, ServletContext conContext )
	{
		// TIPODB must be an integer init parameter; a missing or non-numeric value makes parseInt
		// throw NumberFormatException out of the constructor.
		CDataBaseIX m_dbDati = new CDataBaseIX( dataUser, Integer.parseInt( conContext.getInitParameter("TIPODB") ) );	
		try 
		{
			m_dbDati.connect();
		} 
		catch(SqlQueryException e)
		{
			// A failed connect is only printed; construction goes on and still takes the
			// connection from m_dbDati.
			e.printStackTrace();
		}
		// This connection is kept for every later loadData, and this class never closes it.
		m_conConn = m_dbDati.m_dbDati.getConnection();
		m_alRSet = new ArrayList();
	}
	//-----------------------------------------------------------------------------------------------------------
	public void loadData( int Iden ) throws ISQLException
	{
		// Builds the condition from the number, e.g. 42 gives WHERE IDEN = 42.
		loadData( "IDEN = " + Iden );
	}
	//-----------------------------------------------------------------------------------------------------------
	public void loadData( String where ) throws ISQLException
	{
		Statement Query = null;
		ResultSet RSet = null;
		String sql = new String( "" );		
		
		// Pulisco la struttura dati e carico i dati dal db
		clearData();	
		try
		{
			// An empty condition leaves the list empty; a null one throws inside the try and
			// surfaces as ISQLException.
			if( where.compareTo("") != 0 )
			{
				// The condition is placed after WHERE verbatim and may match many rows, each
				// becoming one list element.
				sql = "SELECT * FROM TAB_ESA WHERE " + where;
				Query = m_conConn.createStatement();
				RSet  = Query.executeQuery( sql );			
				// Rows are mapped in result order, so list index i holds the i-th row returned.
				while( RSet.next() )
					fillStruct( RSet );
				
				RSet.close();
				Query.close();
				// Nulled after closing so the finally block does not close them again.
				RSet = null; Query = null;
			}
		}
		catch(Exception e) 
		{
			// Any exception, not only SQLException, is caught, printed and converted.
			e.printStackTrace();
			throw new ISQLException( e.getMessage() );
		}
		finally
		{
			// These closes act only when an exception left a statement or result set open, and
			// their own failures are printed rather than thrown.
			try { if( RSet != null ) RSet.close(); } catch(SQLException e) { e.printStackTrace(); }
			try { if( Query != null ) Query.close(); } catch(SQLException e) { e.printStackTrace(); }
		}
	}
	//-----------------------------------------------------------------------------------------------------------
	private void fillStruct( ResultSet rSet ) throws SQLException
	{
		// A new object per row leaves earlier list elements untouched.
		CTabEsaData dSet = new CTabEsaData();
		
		try
		{
			// The four PESO floats map NULL to 0, the same as their defaults.
			dSet.f_fPESO_SIRM = rSet.getFloat( "PESO_SIRM" );
			if( rSet.wasNull() )
				dSet.f_fPESO_SIRM = 0;
			dSet.f_fPESO_STAT1 = rSet.getFloat( "PESO_STAT1" );
			if( rSet.wasNull() )
				dSet.f_fPESO_STAT1 = 0;
			dSet.f_fPESO_STAT2 = rSet.getFloat( "PESO_STAT2" );
			if( rSet.wasNull() )
				dSet.f_fPESO_STAT2 = 0;
			dSet.f_fPESO_STAT3 = rSet.getFloat( "PESO_STAT3" );
			if( rSet.wasNull() )
				dSet.f_fPESO_STAT3 = 0;
			// Integer columns map NULL to -1, matching the int field defaults.
			dSet.f_iCOSTO_ESAME = rSet.getInt( "COSTO_ESAME" );
			if( rSet.wasNull() )
				dSet.f_iCOSTO_ESAME = -1;
			dSet.f_iCOSTO_ESAME_E = rSet.getInt( "COSTO_ESAME_E" );
			if( rSet.wasNull() )
				dSet.f_iCOSTO_ESAME_E = -1;
			dSet.f_iDISTANZA = rSet.getInt( "DISTANZA" );
			if( rSet.wasNull() )
				dSet.f_iDISTANZA = -1;
			dSet.f_iGIORNI_PRIMA_RIP = rSet.getInt( "GIORNI_PRIMA_RIP" );
			if( rSet.wasNull() )
				dSet.f_iGIORNI_PRIMA_RIP = -1;
			dSet.f_iGIORNI_SECONDA_RIP = rSet.getInt( "GIORNI_SECONDA_RIP" );
			if( rSet.wasNull() )
				dSet.f_iGIORNI_SECONDA_RIP = -1;
			dSet.f_iIDEN = rSet.getInt( "IDEN" );
			if( rSet.wasNull() )
				dSet.f_iIDEN = -1;
			dSet.f_iIDEN_PROTEZIONE = rSet.getInt( "IDEN_PROTEZIONE" );
			if( rSet.wasNull() )
				dSet.f_iIDEN_PROTEZIONE = -1;
			dSet.f_iIMP_DRG = rSet.getInt( "IMP_DRG" );
			if( rSet.wasNull() )
				dSet.f_iIMP_DRG = -1;
			// The float _E columns map NULL to -1 while their field default is 0, so a row with
			// NULL here differs from a fresh CTabEsaData.
			dSet.f_fIMP_DRG_E = rSet.getFloat( "IMP_DRG_E" );
			if( rSet.wasNull() )
				dSet.f_fIMP_DRG_E = -1;				
			dSet.f_iIMP_INT = rSet.getInt( "IMP_INT" );
			if( rSet.wasNull() )
				dSet.f_iIMP_INT = -1;
			dSet.f_fIMP_INT_E = rSet.getFloat( "IMP_INT_E" );
			if( rSet.wasNull() )
				dSet.f_fIMP_INT_E = -1;	
			dSet.f_iIMP_NOTIC = rSet.getInt( "IMP_NOTIC" );
			if( rSet.wasNull() )
				dSet.f_iIMP_NOTIC = -1;
			dSet.f_iIMP_PRI = rSet.getInt( "IMP_PRI" );
			if( rSet.wasNull() )
				dSet.f_iIMP_PRI = -1;
			dSet.f_fIMP_PRI_E = rSet.getFloat( "IMP_PRI_E" );
			if( rSet.wasNull() )
				dSet.f_fIMP_PRI_E = -1;		
			dSet.f_iIMP_TIC = rSet.getInt( "IMP_TIC" );
			if( rSet.wasNull() )
				dSet.f_iIMP_TIC = -1;				
			dSet.f_iIMP_USL = rSet.getInt( "IMP_USL" );
			if( rSet.wasNull() )
				dSet.f_iIMP_USL = -1;					
			dSet.f_fIMP_USL_E = rSet.getFloat( "IMP_USL_E" );
			if( rSet.wasNull() )
				dSet.f_fIMP_USL_E = -1;						
			dSet.f_iKV = rSet.getInt( "KV" );
			if( rSet.wasNull() )
				dSet.f_iKV = -1;
			dSet.f_iMA = rSet.getInt( "MA" );
			if( rSet.wasNull() )
				dSet.f_iMA = -1;
			dSet.f_iMASEC = rSet.getInt( "MASEC" );
			if( rSet.wasNull() )
				dSet.f_iMASEC = -1;
			dSet.f_iMSEC = rSet.getInt( "MSEC" );
			if( rSet.wasNull() )
				dSet.f_iMSEC = -1;
			dSet.f_iNUM_ESA = rSet.getInt( "NUM_ESA" );
			if( rSet.wasNull() )
				dSet.f_iNUM_ESA = -1;
			dSet.f_iNUM_ESPOSIZIONI = rSet.getInt( "NUM_ESPOSIZIONI" );
			if( rSet.wasNull() )
				dSet.f_iNUM_ESPOSIZIONI = -1;
			dSet.f_iPER_TIC = rSet.getInt( "PER_TIC" );
			if( rSet.wasNull() )
				dSet.f_iPER_TIC = -1;
			dSet.f_iTMP_ESA = rSet.getInt( "TMP_ESA" );
			if( rSet.wasNull() )
				dSet.f_iTMP_ESA = -1;
			dSet.f_iTMP_TEC = rSet.getInt( "TMP_TEC" );
			if( rSet.wasNull() )
				dSet.f_iTMP_TEC = -1;
			// String columns keep null for a SQL NULL, replacing the empty default, and are
			// trimmed otherwise, e.g. " TC " becomes "TC".
			dSet.f_strAPPARATO = rSet.getString( "APPARATO" );
			if( !rSet.wasNull() )
				dSet.f_strAPPARATO = dSet.f_strAPPARATO.trim();
			dSet.f_strATTIVO = rSet.getString( "ATTIVO" );
			if( !rSet.wasNull() )
				dSet.f_strATTIVO = dSet.f_strATTIVO.trim();
			dSet.f_strBRANCA = rSet.getString( "BRANCA" );
			if( !rSet.wasNull() )
				dSet.f_strBRANCA = dSet.f_strBRANCA.trim();
			dSet.f_strCDC = rSet.getString( "CDC" );
			if( !rSet.wasNull() )
				dSet.f_strCDC = dSet.f_strCDC.trim();
			dSet.f_strCOD_CUP = rSet.getString( "COD_CUP" );
			if( !rSet.wasNull() )
				dSet.f_strCOD_CUP = dSet.f_strCOD_CUP.trim();
			dSet.f_strCOD_DEC = rSet.getString( "COD_DEC" );
			if( !rSet.wasNull() )
				dSet.f_strCOD_DEC = dSet.f_strCOD_DEC.trim();
			dSet.f_strCOD_ESA = rSet.getString( "COD_ESA" );
			if( !rSet.wasNull() )
				dSet.f_strCOD_ESA = dSet.f_strCOD_ESA.trim();
			dSet.f_strCOD_GRUPPO = rSet.getString( "COD_GRUPPO" );
			if( !rSet.wasNull() )
				dSet.f_strCOD_GRUPPO = dSet.f_strCOD_GRUPPO.trim();
			dSet.f_strCOD_MIN = rSet.getString( "COD_MIN" );
			if( !rSet.wasNull() )
				dSet.f_strCOD_MIN = dSet.f_strCOD_MIN.trim();
			dSet.f_strCOD_SCHEDA = rSet.getString( "COD_SCHEDA" );
			if( !rSet.wasNull() )
				dSet.f_strCOD_SCHEDA = dSet.f_strCOD_SCHEDA.trim();
			dSet.f_strCOD_SIRM = rSet.getString( "COD_SIRM" );
			if( !rSet.wasNull() )
				dSet.f_strCOD_SIRM = dSet.f_strCOD_SIRM.trim();
			dSet.f_strCOD_SOTTOG = rSet.getString( "COD_SOTTOG" );
			if( !rSet.wasNull() )
				dSet.f_strCOD_SOTTOG = dSet.f_strCOD_SOTTOG.trim();
			dSet.f_strCOD_STAT1 = rSet.getString( "COD_STAT1" );
			if( !rSet.wasNull() )
				dSet.f_strCOD_STAT1 = dSet.f_strCOD_STAT1.trim();
			dSet.f_strCOD_STAT2 = rSet.getString( "COD_STAT2" );
			if( !rSet.wasNull() )
				dSet.f_strCOD_STAT2 = dSet.f_strCOD_STAT2.trim();
			dSet.f_strCOD_STAT3 = rSet.getString( "COD_STAT3" );
			if( !rSet.wasNull() )
				dSet.f_strCOD_STAT3 = dSet.f_strCOD_STAT3.trim();
			dSet.f_strCOD_STAT4 = rSet.getString( "COD_STAT4" );
			if( !rSet.wasNull() )
				dSet.f_strCOD_STAT4 = dSet.f_strCOD_STAT4.trim();
			dSet.f_strCORPO = rSet.getString( "CORPO" );
			if( !rSet.wasNull() )
				dSet.f_strCORPO = dSet.f_strCORPO.trim();
			dSet.f_strDESCR = rSet.getString( "DESCR" );
			if( !rSet.wasNull() )
				dSet.f_strDESCR = dSet.f_strDESCR.trim();
			dSet.f_strDESCSIRM = rSet.getString( "DESCSIRM" );
			if( !rSet.wasNull() )
				dSet.f_strDESCSIRM = dSet.f_strDESCSIRM.trim();
			dSet.f_strESAME_DI_SERVIZIO = rSet.getString( "ESAME_DI_SERVIZIO" );
			if( !rSet.wasNull() )
				dSet.f_strESAME_DI_SERVIZIO = dSet.f_strESAME_DI_SERVIZIO.trim();
			dSet.f_strMDC_SINO = rSet.getString( "MDC_SINO" );
			if( !rSet.wasNull() )
				dSet.f_strMDC_SINO = dSet.f_strMDC_SINO.trim();
			dSet.f_strMETODICA = rSet.getString( "METODICA" );
			if( !rSet.wasNull() )
				dSet.f_strMETODICA = dSet.f_strMETODICA.trim();
			dSet.f_strORGANO = rSet.getString( "ORGANO" );
			if( !rSet.wasNull() )
				dSet.f_strORGANO = dSet.f_strORGANO.trim();
			dSet.f_strUTENTE_RICHIESTA = rSet.getString( "UTENTE_RICHIESTA" );
			if( !rSet.wasNull() )
				dSet.f_strUTENTE_RICHIESTA = dSet.f_strUTENTE_RICHIESTA.trim();
			// The row is added only after every column is read, so a failing column read adds
			// nothing for this row.
			m_alRSet.add( dSet );
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			// Rethrown so that loadData stops and wraps it in ISQLException.
			throw e;
		}
	}
	//-----------------------------------------------------------------------------------------------------------
	private void clearData()
	{
		m_alRSet.clear();
	}
	//-----------------------------------------------------------------------------------------------------------
	public CTabEsaData getData( int indice )
	{
		// Out of range, a fresh CTabEsaData with defaults is returned instead of null; in range,
		// the stored object itself.
		CTabEsaData dSet = new CTabEsaData();
		
		if( indice >= 0 && indice < m_alRSet.size() )
			dSet = (CTabEsaData)m_alRSet.get( indice );
		
		return dSet;
	}
	//-----------------------------------------------------------------------------------------------------------
	public ArrayList getData()
	{
		// Returns the live list, which the next loadData clears.
		return m_alRSet;
	}
}
