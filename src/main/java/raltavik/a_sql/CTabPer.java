/*
 * Reads rows into a list of CTabPerData in one of two ways. loadData takes one TAB_PER row by
 * IDEN. loadDataSetView takes all rows of a named table whose CDC matches the user's CDC patterns.
 * Both loaders clear the list first and add items through fillStruct, so the getters see only the
 * last load. Failures are printed and rethrown as ISQLException.
 */
package raltavik.a_sql;

import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public	class CTabPer 
{
private Connection m_conConn;
private ArrayList  m_tpData;

	public CTabPer (Connection conConn)
	{
		m_conConn = conConn;
		m_tpData  = new ArrayList();
	}
	
	public void loadData( int iIDEN) throws ISQLException
	{
	ResultSet rs = null;
	Statement st = null; 
	String strSql = new String("");
	
		clearData();  
		
		try
		{
			// A negative id runs no query and leaves the list empty. Otherwise only the first
			// matching row is stored.
			if(iIDEN >= 0 )
			{
				strSql += "SELECT * FROM TAB_PER";
				strSql += " WHERE IDEN = ";
				strSql += String.valueOf(iIDEN);

				st = m_conConn.createStatement();
				rs = st.executeQuery(strSql);
				
				if(rs.next())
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
	}

	// Carica le righe della tabella indicata filtrate sui CDC dell'utente.
	public void loadDataSetView( String strTableName, baseUser user, String strCDC_TAG)throws ISQLException
	{
	ResultSet rs = null;
	Statement st = null; 
	ArrayList  arCdc = null;
	String strSql = new String("");
	String strWhere = new String("");
		
		try {
			clearData();
			// Each entry of arCdc becomes a LIKE pattern. For example, entries "A%" and "B" yield
			// WHERE (CDC LIKE 'A%' OR CDC LIKE 'B').
			arCdc = CUtility.CDCArrayList(user, strCDC_TAG);
			String cdc   = new String("");
			String lista = "";
			
			if(arCdc != null && arCdc.size()> 0){
				for(int k=0; k<arCdc.size() ; k++){
					cdc = (String)arCdc.get(k);
					if (k == 0){
						lista = lista +" (CDC LIKE '"+cdc+"'";
					}
					else  lista = lista + " OR CDC LIKE '"+cdc+"'";
				}
				lista = lista + ")";
				strSql = "SELECT * FROM "+ strTableName+" WHERE "+ strWhere +lista;
			}
			else strSql = "SELECT * FROM "+ strTableName+" WHERE "+ strWhere+" 1=0";
			
			// The table must have the columns fillStruct reads (IDEN, COD_DEC, DESCR, TIPO,
			// TIPO_MED, CDC), or reading a row fails.
			st = m_conConn.createStatement();
			rs = st.executeQuery(strSql);
			while( rs.next() ){
				fillStruct(rs);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ISQLException(e.getMessage());
		}
		finally{
			try{if(rs != null) rs.close();} catch(Exception ex){}
			try{if(st != null) st.close();} catch(Exception ex){}
			rs = null;
			st = null;
		}		
	}
	
	private void fillStruct(ResultSet rs) throws SQLException
	{
		try
		{
			CTabPerData item = new CTabPerData();
			
			// A NULL IDEN reads as 0, hence -1 after wasNull. NULL strings leave the field null.
			item.m_iIDEN		= rs.getInt("IDEN");	
				if(rs.wasNull()) item.m_iIDEN = -1;
			item.m_strCOD_DEC	= rs.getString("COD_DEC");	
				if(!rs.wasNull()) item.m_strCOD_DEC = item.m_strCOD_DEC.trim();
			item.m_strDESCR		= rs.getString("DESCR");	
				if(!rs.wasNull()) item.m_strDESCR = item.m_strDESCR.trim();
			item.m_strTIPO		= rs.getString("TIPO");	
				if(!rs.wasNull()) item.m_strTIPO = item.m_strTIPO.trim();
			item.m_strTIPO_MED	= rs.getString("TIPO_MED");	
				if(!rs.wasNull()) item.m_strTIPO_MED = item.m_strTIPO_MED.trim();
			item.m_strCDC		= rs.getString("CDC");	
				if(!rs.wasNull()) item.m_strCDC = item.m_strCDC.trim();

			m_tpData.add(item);
			item = null;
		}
		catch(SQLException ex){
			ex.printStackTrace();
			throw ex;
		}		
	}
	
	private void clearData()
	{
		m_tpData.clear();
	}
	
	/**
	 * Returns the stored item itself at that index, or null when the index is outside the list.
	 */
	public CTabPerData getData( int iIDX )
	{
	CTabPerData tpData = null;
	
		if( iIDX >= 0 && iIDX < m_tpData.size() )
		{
			tpData = new CTabPerData();
			tpData = (CTabPerData)m_tpData.get(iIDX);
		}
		return tpData;
	}
	
	public ArrayList getData()
	{
		return m_tpData;
	}
}
