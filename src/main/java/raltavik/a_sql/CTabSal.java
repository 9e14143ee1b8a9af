/*
 * Loads TAB_SAL rows into a list of CTabSalData through one query assembled from optional ATTIVO,
 * REPARTO and ordering parts. The connection comes either directly or from the m_dbDati field of a
 * CDataBaseIX. loadDataIn clears the list, adds one item per row via fillStruct and rethrows
 * failures as ISQLException. getData returns the list.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CTabSal 
{
private Connection m_conConn;
private ArrayList  m_tsData = null;
private ArrayList  arr_descr_sale = null;

public CTabSal (Connection conConn)
{
	m_conConn = conConn;
	m_tsData  = new ArrayList();
}
public CTabSal (CDataBaseIX m_sdbDati)
{
	m_conConn = m_sdbDati.m_dbDati.getConnection();
	m_tsData  = new ArrayList();
}

private void fillStruct(ResultSet rs) throws SQLException
{
	try
	{
		CTabSalData item = new CTabSalData();
		
		// A NULL IDEN becomes -1. NULL strings leave the field null.
		item.m_iIDEN = rs.getInt("IDEN");	
			if(rs.wasNull()) item.m_iIDEN = -1;
		item.m_strCOD_DEC = rs.getString("COD_DEC");	
			if(!rs.wasNull()) item.m_strCOD_DEC = item.m_strCOD_DEC.trim();
		item.m_strDESCR = rs.getString("DESCR");	
			if(!rs.wasNull()) item.m_strDESCR = item.m_strDESCR.trim();
		item.m_strREPARTO = rs.getString("REPARTO");
			if(!rs.wasNull()) item.m_strREPARTO = item.m_strREPARTO.trim();

		m_tsData.add(item);
		item = null;
	}
	catch(SQLException ex){
		ex.printStackTrace();
		throw ex;
	}		
}

private void clearData()
{
	if( m_tsData != null )
		m_tsData.clear();
}

/**
 *
 * @param base_filtro String
 * @param orderBy String
 * @param isOrdinantor boolean
 * @param bAttivo boolean
 * @throws ISQLException
 */
public void loadDataIn( String base_filtro, String orderBy, boolean isOrdinantor, boolean bAttivo) throws ISQLException
{
ResultSet  rs     = null;
Statement  st     = null;
String     strSql   = new String("");
String	   strWhere = new String("");
String     authIden = new String("");
String     cdc      = new String("");
	try
	{
		clearData();
		strSql += "SELECT * FROM TAB_SAL";
		if(bAttivo== true) 
			strWhere = strWhere.concat(" WHERE ATTIVO = 'S'");
			
		// base_filtro goes verbatim inside IN (...), so it must already be a comma-separated list.
		// The WHERE or AND prefix depends on whether the ATTIVO condition was added.
		if( base_filtro != null && base_filtro.compareTo("") != 0 ){
			if ( strWhere.compareTo("")==0 ) 
				strWhere = strWhere.concat(" WHERE REPARTO in ("+base_filtro+")");
			else strWhere = strWhere.concat(" AND REPARTO in ("+base_filtro+")");
		}
		// Example: bAttivo true, base_filtro "1,2", orderBy "DESCR" and isOrdinantor true give
		// SELECT * FROM TAB_SAL WHERE ATTIVO = 'S' AND REPARTO in (1,2) ORDER BY DESCR ASC.
		if( orderBy != null && orderBy.compareTo("") != 0 )
		{
			if( isOrdinantor )
				strWhere = strWhere.concat(" ORDER BY " + orderBy + " ASC" );
			else
				strWhere = strWhere.concat(" ORDER BY " + orderBy + " DESC");
		}
		st = m_conConn.createStatement();
		rs = st.executeQuery(strSql+strWhere);
		while( rs.next() ){
			fillStruct(rs);
		}
		rs.close();
		st.close();
		rs = null;
		st = null;
	}
	catch(Exception ex) 
	{
		ex.printStackTrace();
		throw new ISQLException(ex.getMessage());
	}
	finally
	{
		try { if( rs != null ) rs.close(); } catch(SQLException e) {}
		try { if( st != null ) st.close(); } catch(SQLException e) {}
	}
}

public ArrayList getData()
{
	return m_tsData;
}
public ArrayList getDataDescr()
{
	return arr_descr_sale;
}


}
