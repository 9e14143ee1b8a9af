/*
 * Loads TAB_GIORNO_AREA rows into a list of CTabGiornoAreaData, filtering on one column chosen
 * with the FLT_ constants. loadData clears the list, runs a single parameterised query and appends
 * one item per row through fillStruct. getData returns that same list. SQL errors are printed and
 * rethrown as ISQLException.
 */
package raltavik.a_sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class CTabGiornoArea
{
static final public int	FLT_IDEN		= 0;
static final public int	FLT_IDEN_ARE	= 1;

private Connection	m_conConn;
private ArrayList	m_TgaData;

public CTabGiornoArea(Connection conConn)
{
	m_conConn = conConn;
	m_TgaData = new ArrayList();
}

private void clearData()
{
	m_TgaData.clear();
}

private void fillStruct(ResultSet rs)  throws SQLException
{
	try
	{
		CTabGiornoAreaData item = new CTabGiornoAreaData();
		
		// A NULL integer reads as 0, so wasNull replaces it with -1. A NULL string stays null
		// rather than empty.
		item.iden 		= rs.getInt("IDEN");		if( rs.wasNull() )	item.iden 		= -1;
		item.iden_are 	= rs.getInt("IDEN_ARE");	if( rs.wasNull() )	item.iden_are 	= -1;
		item.minuti 	= rs.getInt("MINUTI");		if( rs.wasNull() )	item.minuti 	= -1;
		item.slot 		= rs.getInt("SLOT");		if( rs.wasNull() )	item.slot 		= -1;
		item.giorno 	= rs.getString("GIORNO");	if( !rs.wasNull() )	item.giorno 	= item.giorno.trim();
		item.apre 		= rs.getString("APRE");		if( !rs.wasNull() )	item.apre 		= item.apre.trim();
		item.chiude 	= rs.getString("CHIUDE");	if( !rs.wasNull() )	item.chiude 	= item.chiude.trim();
		item.prenotabile = rs.getString("PRENOTABILE");
		if( !rs.wasNull() )	item.prenotabile  = item.prenotabile.trim();
		
		m_TgaData.add(item);
		item = null;
	}
	catch( SQLException ex ){
		ex.printStackTrace();
		throw ex;
	}
}

/**
 * tipo_filtro selects the column: FLT_IDEN (0) filters on IDEN and FLT_IDEN_ARE (1) on IDEN_ARE.
 */
public void loadData(String arg_filtro, int tipo_filtro) throws ISQLException
{
ResultSet rs = null;
PreparedStatement st = null;
String strSql = new String("");
	
	clearData();
	try
	{
		// An empty filter runs no query and leaves the list empty. arg_filtro must not be null,
		// since the resulting NullPointerException is not caught here.
		if( arg_filtro.compareTo("") != 0 )
		{
			switch(tipo_filtro)
			{
			case FLT_IDEN:
				strSql += "SELECT * FROM TAB_GIORNO_AREA WHERE IDEN = ?";
				break;
			case FLT_IDEN_ARE:
				strSql += "SELECT * FROM TAB_GIORNO_AREA WHERE IDEN_ARE = ?";
				break;
			}

			st = m_conConn.prepareStatement(strSql);
			// The filter is trimmed and bound as a string for both columns.
			st.setString(1, arg_filtro.trim());
			rs = st.executeQuery();
			while( rs.next() )
			{
				fillStruct(rs);
			}
			rs.close();
			st.close();

			rs = null;
			st = null;
		}		
	}
	catch(SQLException ex)
	{
		ex.printStackTrace();
		throw new ISQLException(ex.getMessage());
	}
	finally
	{
		try { if( rs != null )	rs.close(); } catch(SQLException ex) { ex.printStackTrace(); }
		try { if( st != null )	st.close(); } catch(SQLException ex) { ex.printStackTrace(); }
	}
}

public ArrayList getData()
{
	return m_TgaData;
}

}
