/*
 * Loads TAB_PRO rows into a list of CTabProData. loadData fetches at most one row by IDEN, COD_DEC
 * or COD_PRO, together with an ATTIVO flag. loadDataIn builds a query restricted to the user's CDC
 * patterns, plus an optional caller filter and ordering. Both paths add items through fillStruct
 * and report any failure as ISQLException. getData returns the stored list or one item from it.
 */
package raltavik.a_sql;

import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CTabPro
{
static final public int	FLT_IDEN	= 0;
static final public int FLT_COD_DEC	= 1;
static final public int FLT_COD_PRO = 2;

private Connection	m_conConn;
private ArrayList	m_tpData;

public CTabPro(Connection conConn)
{
	m_conConn = conConn;
	m_tpData  = new ArrayList();
}

/**
 * Shortcut for the FLT_IDEN filter.
 */
public void loadData(String p_strIDEN, boolean bAttivo) throws ISQLException
{
	try
	{
		loadData(p_strIDEN, FLT_IDEN, bAttivo);
	}
	catch(ISQLException ex)
	{
		ex.printStackTrace();
		throw ex;
	}
}
/**
 * flt_value picks the column (FLT_IDEN 0, FLT_COD_DEC 1, FLT_COD_PRO 2). An empty key runs no
 * query and leaves the list empty.
 */
public void loadData(String p_strIDEN, int flt_value, boolean bAttivo) throws ISQLException
{
ResultSet rs = null;
PreparedStatement st   = null;
String strSql = new String("");

	clearData();
	try
	{
		if( p_strIDEN.compareTo("") != 0 )
		{
			switch(flt_value){
				case FLT_IDEN:
					// prepareCall returns a CallableStatement, which is a PreparedStatement, so
					// the same binding and executeQuery apply.
					st = m_conConn.prepareCall(strSql = "SELECT * FROM TAB_PRO WHERE IDEN = ? AND ATTIVO=?");
					// The key must parse as an int here. "12 " is trimmed to 12, while a
					// non-numeric key throws NumberFormatException, which is reported as
					// ISQLException.
					st.setInt(1,Integer.valueOf(p_strIDEN.trim() ).intValue() );
					 // bAttivo false binds 'N', so it selects inactive rows rather than dropping
					 // the ATTIVO condition.
					 if(bAttivo== true) st.setString(2,"S");
					 else st.setString(2,"N");
					break;
				case FLT_COD_DEC:
					st = m_conConn.prepareCall(strSql = "SELECT * FROM TAB_PRO WHERE COD_DEC = ? and ATTIVO=?");
					st.setString(1,p_strIDEN.trim() );
					if(bAttivo== true) st.setString(2,"S");
					else st.setString(2,"N");
					break;
				case FLT_COD_PRO:
					st = m_conConn.prepareCall(strSql = "SELECT * FROM TAB_PRO WHERE COD_PRO = ? AND ATTIVO=?");
					st.setString(1,p_strIDEN.trim() );
					if(bAttivo== true) st.setString(2,"S");
					else st.setString(2,"N");
					break;
			}

			rs = st.executeQuery();
			
			// Only the first matching row is stored, even if several match.
			if ( rs.next() )
			{
				fillStruct(rs);
			}

			rs.close();
			st.close();
			rs = null;
			st = null;
		}		
	}
	catch(Exception e)
	{
		e.printStackTrace();
		throw new ISQLException(e.getMessage());
	}
	finally
	{
		try { if(rs != null) rs.close(); } catch(SQLException sqle) {}
		try { if(st != null) st.close(); } catch(SQLException sqle) {}
	}
}

private void fillStruct(ResultSet rs) throws SQLException
{
	try
	{
		CTabProData item = new CTabProData();
		
		// NULL IDEN and NUM_COPIE read as 0 and are mapped to -1. NULL strings leave the field
		// null.
		item.m_iIDEN = rs.getInt("IDEN");	
			if(rs.wasNull()) item.m_iIDEN = -1;
		item.m_strCDC = rs.getString("CDC");
			if(!rs.wasNull()) item.m_strCDC = item.m_strCDC.trim();
		item.m_strNOME_REPORT = rs.getString("NOME_REPORT");
			if(!rs.wasNull()) item.m_strNOME_REPORT = item.m_strNOME_REPORT.trim();
		item.m_iNUM_COPIE = rs.getInt("NUM_COPIE");	
			if(rs.wasNull()) item.m_iNUM_COPIE = -1;
		item.m_strDESCR = rs.getString("DESCR");	
			if(!rs.wasNull()) item.m_strDESCR = item.m_strDESCR.trim();
		item.m_strCOD_DEC = rs.getString("COD_DEC");	
			if(!rs.wasNull()) item.m_strCOD_DEC = item.m_strCOD_DEC.trim();			
		item.m_strINT_EST = rs.getString("INT_EST");
			if (!rs.wasNull()) item.m_strINT_EST = item.m_strINT_EST.trim();
		item.m_strCOD_PRO = rs.getString("COD_PRO");	
			if(!rs.wasNull()) item.m_strCOD_PRO = item.m_strCOD_PRO.trim();
		item.m_strCOD_STAT1 = rs.getString("COD_STAT1");
			if (!rs.wasNull()) item.m_strCOD_STAT1 = item.m_strCOD_STAT1.trim();

		m_tpData.add(item);
		item = null;
	}
	catch(SQLException ex)
	{
		ex.printStackTrace();
		throw ex;
	}
}

private void clearData()
{
	m_tpData.clear();
}

public CTabProData getData( int iIDX )
{
	CTabProData tpData = null;

	if( iIDX >= 0 && iIDX < m_tpData.size() )
	{
		tpData = new CTabProData();
		tpData = (CTabProData)m_tpData.get(iIDX);
	}
	return tpData;
}

public ArrayList getData()
{
	return m_tpData;
}

/**
 *
 * @param user baseUser
 * @param base_filtro String
 * @param orderBy String
 * @param isOrdinantor boolean
 * @param bAttivo boolean
 * @throws ISQLException
 */
public void loadDataIn( baseUser user, String base_filtro, String strFiltro, String orderBy, boolean isOrdinantor, boolean bAttivo) throws ISQLException
{
ResultSet  rs     = null;
Statement  st     = null;
ArrayList  arCdc  = null;
String     strSql   = new String("");
String     strApp   = new String("");

	try
	{
		arCdc = CUtility.CDCArrayList(user, base_filtro);
		String cdc   = new String("");
		String lista = "";
		
		// Example: CDC entries "A%" and "B" produce SELECT * FROM TAB_PRO WHERE (CDC LIKE 'A%' OR
		// CDC LIKE 'B'). AND strFiltro and AND ATTIVO='S' follow when given.
		if(arCdc!=null && !arCdc.isEmpty()){
			for(int k=0; k<arCdc.size() ; k++){
				cdc = (String)arCdc.get(k);
				if (k == 0)
					lista = lista +" WHERE (CDC LIKE '"+cdc+"'";
				else
					lista = lista + " OR CDC LIKE '"+cdc+"'";				
			}
			lista = lista + ")"; //CHIUDO LA PARENTESI CHE HO APERTO SOPRA.
			
			strSql = "SELECT * FROM TAB_PRO "+ lista;
			if(strFiltro!= null && !strFiltro.equalsIgnoreCase(""))
				strSql += " AND "+strFiltro;
			if(bAttivo== true) 
				strSql +=" AND ATTIVO='S' ";
		}
		else {
			// With no CDC entries the CDC condition is dropped, so all rows pass unless strFiltro
			// or bAttivo adds a WHERE.
			strSql ="SELECT * FROM TAB_PRO";
			if(strFiltro!= null && !strFiltro.equalsIgnoreCase("")){
				strSql += " WHERE "+strFiltro;
				if(bAttivo== true) strSql +=" AND ATTIVO='S' ";
			}
			else
			{
				if(bAttivo== true) strSql +=" WHERE ATTIVO='S' ";
			}
		}

		// isOrdinantor true sorts orderBy ascending and false sorts it descending. An empty
		// orderBy adds no ORDER BY.
		if( orderBy != null && orderBy.compareTo("") != 0 )
		{
			if( isOrdinantor )
				strSql = strSql.concat(" ORDER BY " + orderBy + " ASC" );
			else
				strSql = strSql.concat(" ORDER BY " + orderBy + " DESC");
		}

		st = m_conConn.createStatement();
		rs = st.executeQuery(strSql);

		// The list is cleared only after the query succeeds, so a failing query leaves the
		// previous results in place.
		clearData();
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
		try { if(rs != null) rs.close(); } catch(SQLException sqle) {}
		try { if(st != null) st.close(); } catch(SQLException sqle) {}
	}
}


}
