/*
 * Loads the TAB_TESA rows of one type into a list of CTabTesaDati, ordered by DESCR1 and without
 * deleted ones. getData returns that same list, which each loadData empties first.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class CTabTesa 
{
private Connection m_conConn;
private ArrayList  m_ttData = null;

public CTabTesa (Connection conConn)
{
	m_conConn = conConn;
	m_ttData  = new ArrayList();
}

private void fillStruct(ResultSet rs) throws SQLException
{
	CTabTesaDati item = new CTabTesaDati();

	item.m_strMET_APP_ORG = rs.getString("MET_APP_ORG");
		// Trimmed only when not SQL NULL, so a NULL column stays null, not "".
		if(!rs.wasNull()) item.m_strMET_APP_ORG = item.m_strMET_APP_ORG.trim();
	item.m_strDESCR_PULSANTE = rs.getString("DESCR_PULSANTE");
		if(!rs.wasNull()) item.m_strDESCR_PULSANTE = item.m_strDESCR_PULSANTE.trim();

	m_ttData.add(item);
}

/**
 * Carica le righe non cancellate di TAB_TESA del tipo dato (A, M, O).
 */
public void loadData(String tipo) throws ISQLException
{
	try
	{
		m_ttData.clear();
		PreparedStatement st = m_conConn.prepareStatement("SELECT * FROM TAB_TESA WHERE TIPO = ? AND DELETED = 'N' ORDER BY DESCR1");
		try
		{
		st.setString(1, tipo);
		ResultSet rs = st.executeQuery();
		while( rs.next() ){
			fillStruct(rs);
		}
		rs.close();
		}
		finally
		{
		st.close();
		}
	}
	catch(Exception ex) 
	{
		// Any failure is rethrown as ISQLException; rows read before it stay in the list.
		ex.printStackTrace();
		throw new ISQLException(ex.getMessage());
	}
}

public ArrayList getData()
{
	return m_ttData;
}
}
