package raltavik.a_sql;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableDelete;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.ServletContext;

public class CGroup {

	private Connection m_conConn;
	private CDataBaseIX m_db;	
	private ArrayList m_alGroupData = null;

	/**
	 *  Costruttore della classe <code>CGroup</code>.
	 *
	 * @param  db Oggetto di accesso al DBMS.
	 */
	public CGroup(CDataBaseIX db) {
		super();
		m_db = db;
		m_conConn = m_db.m_dbWeb.getConnection();
		m_alGroupData = new ArrayList();
	}	
	
	public CGroup(baseUser user, int iTipoDB)
	{
		super();
		
		m_db = new CDataBaseIX(user, iTipoDB);
		try {
			m_db.connect();
			m_conConn = user.db.getWebConnection();
		} catch (SqlQueryException e) {
			e.printStackTrace();
		}
		
		m_alGroupData = new ArrayList();
	}
	/**
	 *  Carica in Memoria i dati della tabella GRUPPI.
	 *
	 * @param  condWhere Condizione WHERE (solo la condizione senza la parola chiave WHERE)
	 * @param  condUser Condizione OPERATORE (solo la condizione senza la parola chiave AND). Es 'GES_UT' = USER_ID
	 * @exception  ISQLException Eccezione Generica
	 */
	public void loadData(String condWhere, String condUser) throws ISQLException {

		String query = "";
	  String daticonc = "";
	  String conc = "";
	
	  this.clearData();

	  Statement m_statement = null;
	  ResultSet m_resultSet = null;



	  try {
	      if (condWhere != null && !condWhere.trim().equals("")) {
	        daticonc = "COD_DEC LIKE '" + CSqlUtil.raddoppiaApici(condWhere) + "%'";
	      }


	      conc = daticonc;
	      if (condUser != null && !condUser.trim().equals("")) {
	        if (!conc.equals("")) {
	          conc = conc.concat(" AND ");
	        }
	
	        conc = conc.concat(condUser);
	      }

	      if (!conc.equals("")) {
	      	query = "SELECT * FROM GRUPPI WHERE DELETED='N' AND " + conc;
	      }
	      else
	      {
	      	query = "SELECT * FROM GRUPPI WHERE DELETED='N'";
	      }
	      query = query.concat(" ORDER BY COD_DEC");
	          
	      m_statement  = m_conConn.createStatement();
	      m_resultSet = m_statement.executeQuery(query);

	      while (m_resultSet.next()) {
	          fillStruct(m_resultSet);
	      }
	          
	      m_resultSet.close();
	      m_statement.close();
	
	      m_resultSet = null;
	      m_statement = null;

	  } catch (Exception e) {
	      e.printStackTrace();
	      try {
	          if (m_resultSet != null) m_resultSet.close();
	      } catch (SQLException e2) {
	      }
	      try {
	          if (m_statement != null) m_statement.close();
	      } catch (SQLException e2) {
	      }
	      throw new ISQLException(e.getMessage());
	
	  }
	}
	
	/**
	 *  Carica in Memoria i dati della tabella GRUPPI.
	 *
	 * @exception  ISQLException Eccezione Generica
	 */
	public void loadData() throws ISQLException {

		String query = "";
		String daticonc = "";
		String conc = "";

		this.clearData();

		try {
			query = "SELECT * FROM GRUPPI WHERE DELETED='N'";
			query = query.concat(" ORDER BY COD_DEC");

			Statement m_statement = m_conConn.createStatement();
			ResultSet m_resultSet = m_statement.executeQuery(query);

			while (m_resultSet.next()) {
				fillStruct(m_resultSet);
			}

			m_resultSet.close();
			m_statement.close();

			m_resultSet = null;
			m_statement = null;

		} catch (Exception e) {
			e.printStackTrace();
			throw new ISQLException(e.getMessage());

		}
	}

  /**
   *  Carica in Memoria i dati della tabella GRUPPI.
   *
   * @param  condWhere Condizione WHERE (solo la condizione senza la parola chiave WHERE)
   * @exception  ISQLException Eccezione Generica
   */
  public void loadData(String condWhere) throws ISQLException {
    if (condWhere != null && !condWhere.trim().equalsIgnoreCase("")) {
      this.loadData(condWhere, "");
    } else {
      this.clearData();
    }
  }

  /**
   *  Riempie la Struttura dati di GRUPPI.
   *
   * @param  rs Record di GRUPPI
   * @exception  SQLException 
   */
  private void fillStruct(ResultSet rs) throws SQLException {
  	try {
  		CGroupData item = new CGroupData();
	
	    item.m_iIDEN = rs.getInt("IDEN");
	    if (rs.wasNull()) {
	      item.m_iIDEN = -1;
	    }
	    item.m_strDESCR = rs.getString("DESCR");
	    if (!rs.wasNull()) {
	      item.m_strDESCR = item.m_strDESCR.trim();
	    }
	    item.m_strCOD_DEC = rs.getString("COD_DEC");
	    if (!rs.wasNull()) {
	      item.m_strCOD_DEC = item.m_strCOD_DEC.trim();
	    }
	    item.m_strCOD_OPE = rs.getString("COD_OPE");
	    if (!rs.wasNull()) {
	      item.m_strCOD_OPE = item.m_strCOD_OPE.trim();
	    }
	    item.m_strPERMISSIONI_TABELLE = rs.getString("PERMISSIONI_TABELLE");
	    if (!rs.wasNull()) {
	      item.m_strPERMISSIONI_TABELLE = item.m_strPERMISSIONI_TABELLE.trim();
	    }
	    m_alGroupData.add(item);
  	} catch (SQLException e) {
  		e.printStackTrace();
  		throw e;
  	}
  }

  /**
   *  Pulisce l'ArrayList.
   */
  private void clearData() {
    if (m_alGroupData != null) {
    	m_alGroupData.clear();
    }
  }
	
	/**
	 *  Restituisce un oggetto della classe <code>CGroupData</code> che contiene i dati.
	 *
	 * @return  CGroupData.
	 */
	public CGroupData getData(int iIndex) {
		CGroupData group = null;

		if(iIndex >= 0 && iIndex < m_alGroupData.size())
		{
			group = new CGroupData();
			group = (CGroupData) m_alGroupData.get(iIndex);
		}
		return group;
	}

  /**
   *  Ritorna un ArrayList di <code>CGroupData</code>.
   *
   * @return  ArrayList di CGroupData.
   */
  public ArrayList getData() {
    return m_alGroupData;
  }


	/**
	 *  Aggiorna i dati sul DBMS richiamando l'oggetto <code>m_db</code>.
	 *
	 * @param  condWhere Condizioni where
	 * @param  group Gruppo
	 * @param  user Nome utente
	 * @return  sempre -1.
	 */
	public int updateData(CGroupData group, String condWhere, String user) {
		String[] field = new String[3];
		int ret = -1;

		if (condWhere != null && !condWhere.trim().equals("")) {
			if (group.m_strDESCR != null && group.m_strCOD_DEC != null) {
				if (!group.m_strDESCR.trim().equals("")
					&& !group.m_strCOD_DEC.trim().equals("")) {
					field[0] = "S";
					field[1] = "COD_DEC";
					field[2] = group.m_strCOD_DEC;
					m_db.setField(field);

					field = new String[3];
					field[0] = "S";
					field[1] = "DESCR";
					field[2] = group.m_strDESCR;
					m_db.setField(field);
					
					field = new String[3];
					field[0] = "S";
					field[1] = "COD_OPE";
					field[2] = group.m_strCOD_OPE;
					m_db.setField(field);
					
					field = new String[3];
					field[0] = "S";
					field[1] = "PERMISSIONI_TABELLE";
					field[2] = group.m_strPERMISSIONI_TABELLE;
					m_db.setField(field);

					m_db.setTableName("GRUPPI");
					m_db.setWhereCondition(condWhere);
					m_db.setIdenTab(group.m_iIDEN);
					m_db.setUserName(user);
					m_db.setDBType(CDataBaseIX.DB_IMAGOWEB);
					m_db.update();
					m_db.clearFields();
				}
			}
		}
		return ret;
	}

	/**
	 *  Aggiunge i dati sul DBMS richiamando l'oggetto <code>m_db</code>.
	 *
	 * @param  group Gruppo
	 * @param  user Nome utente
	 * @return  sempre -1.
	 */
	public int insertData(CGroupData group, String user) {
		String[] field = new String[3];
		int ret = -1;

			if (group.m_strDESCR != null && group.m_strCOD_DEC != null) {
				if (!group.m_strDESCR.trim().equals("")
					&& !group.m_strCOD_DEC.trim().equals("")) {
					field[0] = "S";
					field[1] = "COD_DEC";
					field[2] = group.m_strCOD_DEC;
					m_db.setField(field);

					field = new String[3];
					field[0] = "S";
					field[1] = "DESCR";
					field[2] = group.m_strDESCR;
					m_db.setField(field);
					
					field = new String[3];
					field[0] = "S";
					field[1] = "COD_OPE";
					field[2] = group.m_strCOD_OPE;
					m_db.setField(field);
					
					field = new String[3];
					field[0] = "S";
					field[1] = "PERMISSIONI_TABELLE";
					field[2] = group.m_strPERMISSIONI_TABELLE;
					m_db.setField(field);

					m_db.setTableName("GRUPPI");
					m_db.setIdenTab(group.m_iIDEN);
					m_db.setUserName(user);
					m_db.setDBType(CDataBaseIX.DB_IMAGOWEB);
					m_db.insert();
				}
			}

		return ret;
	}

  /**
   * Cancella il gruppo con l'identificatore Iden se non utilizzato
   * @param baseUser user tracciato dell'utente
   * @param ServletContext context contesto ServletContext	
   * @param int iden identificatore del gruppo
   * @return ret Restituisce 0 se cancellato, -1 se il gruppo e' utilizzato, -2 in caso di errore
   * @throws SqlQueryException Eccezione in caso di errore
   * 
   */

	public int delDataAfterCheck(baseUser user, ServletContext context, int iden) throws SqlQueryException
	{
		int ret = -1;
		// elimina dopo controllo se non utilizzato
	  // controllo se il gruppo e' utilizzato da qualche utente
		CWeb web = null;
		CWebData webData = null;
		TableDelete currQuery = null;
		
		try {
			web = new CWeb(user.db.getWebConnection(), Integer.parseInt(context.getInitParameter("TIPODB")));
			
			try {
				web.loadData(iden, true, false);
			} catch (ISQLException e) {
				e.printStackTrace();
				throw new SqlQueryException(e.getMessage());
			}
			webData = web.getData(0);

		}catch (SqlQueryException e1) {
			e1.printStackTrace();
			throw new SqlQueryException(e1.getMessage());
		}
		
		if (webData == null) {
			currQuery = new TableDelete();
			currQuery.setLogOnDb(user, "CGroup");
			
			if(currQuery.deleteQuery(user.db.getWebConnection(), "delete from gruppi where iden = " + iden))
			{
				ret = 0; // ok delete
			}
			else
				ret = -2; // errore
			
			currQuery.close();
		}
		
		return ret;
	}

}
