package raltavik.a_sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Loads the ESENZIONI_PAZIENTE rows of one patient or exemption into a list of CEsenzPazienteData.
 * Rows with DELETED other than 'N' are left out.
 */
public class CEsenzPaziente
{
	public final static int C_IDENANAG = 0;
	public final static int C_IDEN  = 1;

	private Connection        m_conConn = null;
	private ArrayList         m_alEP    = null;


	
	/*****************************************************************************************
	*	COSTRUTTORE
	******************************************************************************************/
	public CEsenzPaziente(CDataBaseIX db)
	{
		// The connection is taken once here and used for every query of this object.
		m_conConn        = db.m_dbDati.getConnection();
		m_alEP           = new ArrayList();
	}

	
	/*****************************************************************************************
	*	public void loadData(int iIden, int iFlag) throws ISQLException
	*
	*	Overview:
	*		Stacca l'esenzione SENZ dal database 
	*
	*	Inputs:
	*		iIden       == identicativo dell'esenzione
	*		iFlag            == se 0 esegue la query su iIden su IDEN_ANAG altrimenti su IDEN
	*		
	*	Outputs:
	*
	*	Note:
	******************************************************************************************/
	public void loadData(int iIden,int iFlag) throws ISQLException
	{
		String strQuery = new String("");

		// The previous results are dropped before the id is checked, so a rejected id leaves the
		// list empty. If the query fails partway, the rows already read stay in the list.
		clearData();
		try
		{
  		// Only non-negative ids and -1 run the query. Any other negative value returns with the
  		// list empty.
  		if(iIden >= 0 || iIden == -1)
  		{
	  		// Only C_IDENANAG (0) filters on IDEN_ANAG. Any other flag, not just C_IDEN, filters
	  		// on IDEN.
	  		if(iFlag == C_IDENANAG)
	    		strQuery = "SELECT * FROM ESENZIONI_PAZIENTE WHERE DELETED='N' AND IDEN_ANAG="+String.valueOf(iIden);
	    	else
	    		strQuery = "SELECT * FROM ESENZIONI_PAZIENTE WHERE DELETED='N' AND IDEN="+String.valueOf(iIden);
	    	
				Statement  stmtQuery   = m_conConn.createStatement();
				try
				{
					ResultSet  res         = stmtQuery.executeQuery(strQuery);
					try
					{
						while(res.next())
							fillStruct(res);
					}
					finally
					{
						res.close();
					}

					res       = null;
				}
				finally
				{
					stmtQuery.close();
				}
				stmtQuery = null;	    	
	    }
		}
		catch(SQLException ex)
		{
			ex.printStackTrace();
			// Only the message is passed on, so the stack trace is printed here first.
			throw new ISQLException(ex.getMessage());
		}
	}	
	
	
	/*****************************************************************************************
	*	public void loadData(int iIden) throws ISQLException
	*
	*	Overview:
	*		Stacca l'esenzione SENZ dal database cercandolo per IDEN_ANAG
	*
	*	Inputs:
	*		iIden == identicativo dell'esenzione
	*		
	*	Outputs:
	*
	*	Note:
	******************************************************************************************/
	public void loadData(int iIden) throws ISQLException
	{
		try
		{
  		// Unlike the two-argument form, a rejected id here returns before clearData, so the list
  		// keeps the previous results.
  		if(iIden >= 0 || iIden == -1)
				loadData(iIden,C_IDENANAG);
		}
		catch(ISQLException ex)
		{
			ex.printStackTrace();
			throw new ISQLException(ex.getMessage());
		}
	}

	
	/*****************************************************************************************
	*	private void fillStruct(ResultSet rsRis) throws SQLException
	*
	*	Overview:
	*		Riempie una struttura con gli elementi appena caricati dalla query
	*
	*	Inputs:
	*
	*	Outputs:
	*
	*	Note:
	******************************************************************************************/
	private void fillStruct(ResultSet rsRis) throws SQLException
	{
		try
		{
  		CEsenzPazienteData EP = new CEsenzPazienteData();
  		
  		EP.f_iIDEN_ANAG = rsRis.getInt("IDEN_ANAG");
  		// getInt returns 0 for SQL NULL, so -1 is stored instead to keep a real 0 apart from a
  		// missing id.
  		if(rsRis.wasNull())EP.f_iIDEN_ANAG = -1;
  		
  		EP.f_iIDEN_TICK = rsRis.getInt("IDEN_TICK");
  		if(rsRis.wasNull())EP.f_iIDEN_TICK = -1;
  		
  		EP.f_iIDEN_ESENZIONE = rsRis.getInt("IDEN_ESENZIONE");
  		if(rsRis.wasNull())EP.f_iIDEN_ESENZIONE = -1;
  		
  		EP.f_iIDEN = rsRis.getInt("IDEN");
  		if(rsRis.wasNull())EP.f_iIDEN = -1;
  		
  		EP.f_strDATA_INIZIO = rsRis.getString("DATA_INIZIO");
  		// getString returns null for SQL NULL. The field then becomes null, replacing the "" set
  		// by the constructor.
  		if(!rsRis.wasNull())EP.f_strDATA_INIZIO = EP.f_strDATA_INIZIO.trim();
  		
  		EP.f_strDATA_FINE = rsRis.getString("DATA_FINE");
  		if(!rsRis.wasNull())EP.f_strDATA_FINE = EP.f_strDATA_FINE.trim();

  		EP.f_strDELETED = rsRis.getString("DELETED");
  		if(!rsRis.wasNull())EP.f_strDELETED = EP.f_strDELETED.trim();

  		m_alEP.add(EP);  		
  	}
		catch(SQLException ex)
		{
			ex.printStackTrace();
			throw ex;
		}
	}

	
	/*****************************************************************************************
	*	private void clearData()
	*
	*	Overview:
	*		Elimina l'arraylist  dentro i quali sono contenuti i dati della query
	*
	*	Inputs:
	*
	*	Outputs:
	*
	*	Note:
	******************************************************************************************/
	private void clearData()
	{
		if(m_alEP != null)m_alEP.clear();
	}
	
	

	/*****************************************************************************************
	*	public CEsenzPazienteData  getData(int iIter)
	*
	*	Overview:
	*		Ritorna l'esenzione all'indice selezionato
	*
	*	Inputs:
	*		iIter == Indice dell'esenzione da ritornare
	*
	*	Outputs:
	*
	*	Note:
	******************************************************************************************/
	public CEsenzPazienteData getData(int iIter)
	{
		CEsenzPazienteData EP = null;
		
		if(iIter >= 0 && iIter < m_alEP.size())
		{		
  		EP = new CEsenzPazienteData();
  		// The returned object is the one held in the list, so changes to it are seen by later
  		// reads.
  		EP = (CEsenzPazienteData)m_alEP.get(iIter);
  	}
		
		return EP;
	}
	

	/*****************************************************************************************
	*	public  ArrayList getData()
	*
	*	Overview:
	*		Ritorna l'array list con tutta la lista degli esenz del paziente
	*
	*	Inputs:
	*
	*	Outputs:
	*
	*	Note:
	******************************************************************************************/
	public  ArrayList getData()
	{
		// This is the internal list itself. The next loadData clears it in place.
		return m_alEP;
	}
}
