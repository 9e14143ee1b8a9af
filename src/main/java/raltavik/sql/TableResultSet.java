package raltavik.sql;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * A fronte di una query fornita in input, restituisce il corrispondente ResultSet ottenuto
 * verso la connessione al database identificata dall'istanza di connessione fornita in input.
 *
 */
public class TableResultSet {

  private PreparedStatement prep_stmt = null;
  private CLogError log = null;

  public ResultSet rs;
  public ResultSetMetaData md;



  /**
   * Imposta la tipologia di classe di log.
   *
   * @param user Oggetto utente che individua l'utente che intende usare la classe di log.
   * @param tipoLog La modalità di log.
   *
   */
  public void setLogOnDb(baseUser user, String tipoLog) throws SqlQueryException {
    try {
      log = CUtilityForUpdateObject.setLogOnDb(user, tipoLog);
    }
    catch (SqlQueryException sqlEx) {
      throw new SqlQueryException(this.getClass().getName() + ".setLogOnDb(): " + sqlEx.getMessage());
    }
  }



  /**
   * A fronte di una query fornita in input, restituisce il corrispondente ResultSet ottenuto verso
   * la connessione al database identificata dall'istanza di connessione fornita in input.
   *
   * @param _conn Un'oggetto connessione con la connessione verso il database.
   * @param query Query da eseguire verso il database.
   * @param params Valori dei parametri (?) della query, nell'ordine.
   *
   * @return ResultSet L'oggetto ResultSet ottenuto dall'esecuzione della query.
   *
   */
  public ResultSet returnResultSet(Connection _conn, String query, String... params) throws SqlQueryException {

    try {
      close();
      prep_stmt = _conn.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      for (int i = 0; i < params.length; i++)
        prep_stmt.setString(i + 1, params[i]);
      if (log != null)
        CUtilityForUpdateObject.write_on_log_error_debug(log, "Funzione TableResultSet.returnResultSet - query:", query);
      rs = prep_stmt.executeQuery();
      md = rs.getMetaData();
    }
    catch (Exception ex) {
      if (log != null)
        CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableResultSet:", query, ex);
      throw new SqlQueryException(this.getClass().getName() + ".returnResultSet(): " + query + "\n\n" + ex.getMessage());
    }
    return rs;
  }



  /**
   * Esegue la query passata come input verso il database utilizzando l'istanza di connessione fornita
   * in input.
   *
   * @param _conn Un'oggetto connessione con la connessione verso il database.
   * @param query Query da eseguire verso il database.
   *
   */
  public void getResultSet(Connection _conn, String query) throws SqlQueryException {
    try {
      close();
      prep_stmt = _conn.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      if (log != null)
        CUtilityForUpdateObject.write_on_log_error_debug(log, "Funzione TableResultSet.getResultSet - query:", query);
      rs = prep_stmt.executeQuery();
      md = rs.getMetaData();
    }
    catch (Exception ex) {
      if (log != null)
        CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableResultSet:", query, ex);
      throw new SqlQueryException(this.getClass().getName() + ".getResultSet(): " + query + "\n\n" + ex.getMessage());
    }
  }



  /**
   * Effettua la query "select * from (nome_tabella) where (condizione)" verso il database utilizzando la tabella fornita in input e la condizione
   * fornita (sempre in input).
   *
   * @param _conn Un'oggetto connessione con la connessione verso il database.
   * @param tab_name Nome della tabella interessata.
   * @param cond Condizione where della query.
   *
   */
  public void getSelectAsterisk(Connection _conn, String tab_name, String cond) throws SqlQueryException {

    String query = "select * from " + tab_name + " where " + cond;

    try {
      close();
      prep_stmt = _conn.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      if (log != null)
        CUtilityForUpdateObject.write_on_log_error_debug(log, "Funzione TableResultSet.getSelectAsterisk - query:", query);
      rs = prep_stmt.executeQuery();
      md = rs.getMetaData();
    }
    catch (Exception ex) {
      if (log != null)
        CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableResultSet:", query, ex);
      throw new SqlQueryException(this.getClass().getName() + ".getSelectAsterisk(): " + query + "\n\n" + ex.getMessage());
    }
  }



  /**
   * Effettua la query "select [columns] from (nome_tabella) where (condizione)" verso il database
   * utilizzando la tabella fornita in input e la condizione fornita (sempre in input).
   *
   * @param _conn Un'oggetto connessione con la connessione verso il database.
   * @param columns La lista di colonne da selezionare.
   * @param tab_name Nome della tabella interessata.
   * @param cond Condizione where della query.
   *
   */
  public void getSelectColumnsWhereCond(Connection _conn, String columns, String tab_name, String cond)
    throws SqlQueryException {

    String query = " select " + columns + " from " + tab_name + " where " + cond;

    try {
      close();
      prep_stmt = _conn.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      if (log != null)
        CUtilityForUpdateObject.write_on_log_error_debug(log, "Funzione TableResultSet.getSelectColumnsWhereCond - query:", query);
      rs = prep_stmt.executeQuery();
      md = rs.getMetaData();
    }
    catch (Exception ex) {
      if (log != null)
        CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableResultSet:", query, ex);
      throw new SqlQueryException(this.getClass().getName() + ".getSelectColumnsWhereCond(): " + query + "\n\n" + ex.getMessage());
    }
  }



  /**
   * Effettua la query "select [columns] from (nome_tabella)" verso il database utilizzando
   * la tabella fornita in input e la lista delle colonne da selezionare (sempre in input).
   *
   * @param _conn Un'oggetto connessione con la connessione verso il database.
   * @param columns La lista di colonne da selezionare.
   * @param tab_name Nome della tabella interessata.
   *
   */
  public void getSelectColumns(Connection _conn, String columns, String tab_name)
    throws SqlQueryException {

    String query = " select " + columns + " from " + tab_name;

    try {
      close();
      prep_stmt = _conn.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      if (log != null)
        CUtilityForUpdateObject.write_on_log_error_debug(log, "Funzione TableResultSet.getSelectColumns - query:", query);
      rs = prep_stmt.executeQuery();
      md = rs.getMetaData();
    }
    catch (Exception ex) {
      if (log != null)
        CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableResultSet:", query, ex);
      throw new SqlQueryException(this.getClass().getName() + ".getSelectColumns(): " + query + "\n\n" + ex.getMessage());
    }
  }



  /**
   * Chiude tutti gli oggetti utilizzati.
   *
   */
  public void close() throws SqlQueryException {
    try {
      if (rs != null) {
        try {
          rs.close();
        }
        catch (SQLException sqlEx) {
          sqlEx.printStackTrace();
        }
        rs = null;
      }
      if (prep_stmt != null) {
        prep_stmt.close();
        prep_stmt = null;
      }
    }
    catch (SQLException sqlEx) {
      if (log == null)
        throw new SqlQueryException(this.getClass().getName() + ".close(): " + sqlEx.getMessage());
      else {
        CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableResultSet", "metodo close()", sqlEx);
      }
    }
  }


}
