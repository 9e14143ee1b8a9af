package raltavik.sql;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.lang.strFunctions;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 *
 * Data un'istanza di connessione al database, consente di aggiornare tuple in una specificata
 * tabella (fornita in input).
 *
 */
public class TableUpdate {

  private Connection conn = null;
  private String tabName = null;
  private Statement stmt = null;
  private String whereCond = null;
  private CLogError log = null;

  public ArrayList arrListData = null;
  

  /**
   * Costruttore della classe.
   *
   */
  public TableUpdate() {
    arrListData = new ArrayList();
  }



  /**
   * Imposta la classe di log.
   *
   * @param user Oggetto utente che intende usare la classe di log.
   * @param tipolog La modalità di log.
   *
   */
  public void setLogOnDb(baseUser user, String tipolog) throws SqlQueryException {
    try {
      log = CUtilityForUpdateObject.setLogOnDb(user, tipolog);
    }
    catch (Exception e) {
      throw new SqlQueryException(this.getClass().getName() + ".setLogOnDb(): " + e.getMessage());
    }
  }



  /**
   * Imposta la connessione al DB.
   *
   * @param db connessione al DB.
   *
   */
  public void setConnection(Connection db) {
    conn = db;
  }



  /**
   * Imposta il nome della tabella nella quale effettuare la tupla di update.
   *
   * @param _tabName Nome della tabella da usare.
   *
   */
  public void setTableNameUpd(String _tabName) {
    tabName = _tabName;
  }



  /**
   * Imposta il nome della colonna e il valore assegnato alla rispettiva.
   *
   * @param column_name Nome della colonna da impostare.
   * @param column_value Valore della colonna da impostare (Data).
   *
   */
  public void setColumnValueData(String column_name, String column_value) {
    arrListData.add(new NomeColumnValue(column_name,  String.valueOf(column_value)));
  }



  /**
   * Setta ad Null la colonna di cui si è fornito il nome in input.
   *
   * @param column_name Nome della colonna da impostare a null.
   *
   */
  public void setColumnToNull(String column_name) {
    arrListData.add(new NomeColumnValue(column_name,  "null"));
  }



  /**
   * Imposta il nome della colonna e il valore (Long) assegnato alla rispettiva.
   * Il nome della colonna dovrà essere noto all'utilizzatore.
   *
   * @param column_name Nome della colonna da impostare.
   * @param column_value Valore della colonna da impostare (Long).
   *
   */
  public void setColumnValueLong(String column_name, long column_value) {
    if ((String.valueOf(column_value).trim()).equalsIgnoreCase("")) {
      setColumnToNull(column_name);
    }
    else {
      arrListData.add(new NomeColumnValue(column_name,  String.valueOf(column_value)));
    }
  }



  /**
   * Imposta il nome della colonna e il valore (Double) assegnato alla rispettiva.
   * Il nome della colonna dovrà essere noto all'utilizzatore.
   *
   * @param column_name Nome della colonna da impostare.
   * @param column_value Valore della colonna da impostare (Double).
   *
   */
  public void setColumnValueDouble(String column_name, double column_value) {
    if ((String.valueOf(column_value).trim()).equalsIgnoreCase("")) {
      setColumnToNull(column_name);
    }
    else {
      arrListData.add(new NomeColumnValue(column_name,  String.valueOf(column_value)));
    }
  }



  /**
   * Imposta il nome della colonna e il valore (String) assegnato alla rispettiva.
   * Il nome della colonna dovrà essere noto all'utilizzatore. Una stringa vuota
   * imposta la colonna a null.
   *
   * @param column_name Nome della colonna da impostare.
   * @param column_value Valore della colonna da impostare (String).
   *
   */
  public void setColumnValueString(String column_name, String column_value) {
    if (column_value.equalsIgnoreCase("")) {
      setColumnToNull(column_name);
    }
    else {
      String val_elab = strFunctions.putStringUpd(column_value);
      arrListData.add(new NomeColumnValue(column_name, val_elab));
    }
  }



  /**
   * Effettua l'update di una colonna da fornire in input, senza settare il flag per la sua impostazione a null.
   *
   * @param column_name Nome della colonna da impostare.
   * @param column_value Valore della colonna da impostare.
   * @param type La tipologia del valore da inserire: S-string, DATA-data, L-long, D-double
   *
   */
  public void updateColumn(String column_name, String column_value, String type) throws SqlQueryException{
    updateColumn(column_name, column_value, type, false);
  }



  /**
   * Effettua l'update di una colonna da fornire in input, con il flag per la sua impostazione a null.
   *
   * @param column_name Nome della colonna da impostare.
   * @param column_value Valore della colonna da impostare.
   * @param type La tipologia del valore da inserire: S-string, DATA-data, L-long, D-double
   * @param isToSetNull Flag che indica se si intende impostare a null la colonna.
   *
   */
  public void updateColumn(String column_name, String column_value, String type, boolean isToSetNull) throws SqlQueryException{
    if (column_value != null) {
      if (isToSetNull) {
        setColumnToNull(column_name);
      }
      else {
        if (type == null || type.equalsIgnoreCase("")){}
        else {
          String type_appo = type;
          type_appo = type_appo.toUpperCase();

          if (type_appo.equalsIgnoreCase("S")) {
            setColumnValueString(column_name, column_value);
          }
          else if (type_appo.equalsIgnoreCase("DATA")) {
            setColumnValueData(column_name, column_value);
          }
          else if (type_appo.equalsIgnoreCase("L")) {
            setColumnValueLong(column_name, Long.parseLong(column_value));
          }
          else if (type_appo.equalsIgnoreCase("D")) {
            setColumnValueDouble(column_name, Double.parseDouble(column_value));
          }
        }
      }
    }
  }



  /**
   * Imposta le condizioni (where) per l'aggiornamento della tabella (tupla).
   *
   * @param cond Espressione condizioni.
   *
   */
  public void setWhereClause(String cond) throws SqlQueryException {
    whereCond = cond;
  }



  /**
   * In base al metodo utilizzato e ai parametri fissati intende effettuare la generazione della stringa SQL di update-query
   * da eseguire sulla singola tabella fornita in input e la sua esecuzione.
   * Nella query di aggiornamento vengono settati tutti i campi assegnati con i valori a loro forniti.
   *
   */
  public void doUpdate() throws SqlQueryException {

    String query_return = "update " + tabName + " set ";
    String query = null;
    String query_set = "";

    try {
      if (arrListData.size() == 1) {
        NomeColumnValue appo = (NomeColumnValue)arrListData.get(0);
        query_set = query_set + appo.nomeColonna + " = " + appo.valoreColonna;
      }
      else {
        for (int i = 0; i < arrListData.size() - 1; i++) {
          NomeColumnValue appo = (NomeColumnValue)arrListData.get(i);
          query_set = query_set + appo.nomeColonna + " = " + appo.valoreColonna + ", ";
        }

        NomeColumnValue appo = (NomeColumnValue)arrListData.get(arrListData.size() - 1);
        query_set = query_set + appo.nomeColonna + " = " + appo.valoreColonna;
      }
    }
    catch (Exception e) {
      if (log == null)
        throw new SqlQueryException(this.getClass().getName() + ".doUpdate(): " + query_return + "\n\n" + e.getMessage());
      else {
        CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableUpdate:", query_return, e);
      }
    }

    if (whereCond == null) {
      query = query_return + query_set;
    }
    else {
      query = query_return + query_set + " where " + whereCond;
    }

    try {
      Statement stmt1 = conn.createStatement();      
      try {
        if (log != null)
          CUtilityForUpdateObject.write_on_log_error_debug(log, "Funzione in raltavik.sql.TableUpdate: doUpdate()-query:", query);
        stmt1.executeUpdate(query);
      }
      catch (SQLException sqlEx) {
        if (log != null)
          CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableUpdate:", query, sqlEx);
        throw new SqlQueryException(this.getClass().getName() + ".doUpdate(): " + query + "\n\n" + sqlEx.getMessage());
      }
      finally {
        stmt1.close();
      }
    }
    catch (SqlQueryException ex) {
      throw ex;
    }
    catch (Exception ex) {
      if (log != null)
        CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableUpdate:", query, ex);
      throw new SqlQueryException(this.getClass().getName() + ".doUpdate(): " + query + "\n\n" + ex.getMessage());
    }
  }


  
  /**
   * Esegue la query di aggiornamento specificata nel campo stringa passato in input.
   *
   * @param _conn Un'oggetto connessione con la connessione verso il database.
   * @param query Query da eseguire verso il database.
   *
   */
  public int updateQuery(Connection _conn, String query) throws SqlQueryException {

    int ritorno = 0;

    try {
      try {
        if (stmt != null)
          stmt.close();
        stmt = _conn.createStatement();
        if (log != null)
          CUtilityForUpdateObject.write_on_log_error_debug(log, "Funzione in raltavik.sql.TableUpdate: updateQuery()-query:", query);
        ritorno = stmt.executeUpdate(query);
      }
      catch (SQLException sqlEx) {
        if (log != null)
          CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableUpdate:", query, sqlEx);
        throw new SqlQueryException(this.getClass().getName() + ".updateQuery(): " + query + "\n\n" + sqlEx.getMessage());
      }
    }
    catch (SqlQueryException ex) {
      throw ex;
    }
    catch (Exception ex) {
      if (log != null)
        CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableUpdate:", query, ex);
      throw new SqlQueryException(this.getClass().getName() + ".updateQuery(): " + query + "\n\n" + ex.getMessage());
    }
    
    return ritorno;
  }



  /**
   * Chiude e distrugge tutti gli oggetti utilizzati.
   *
   */
  public void close() throws SqlQueryException {
    try {
      if (stmt != null) {
        stmt.close();
        stmt = null;
      }
      if (conn != null) {
        conn = null;
      }
      if (arrListData != null) {
        arrListData.clear();
      }
    }
    catch (Exception e) {
      if (log == null)
        throw new SqlQueryException(this.getClass().getName() + ".close(): " + e.getMessage());
      else {
        CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableUpdate:", "metodo close()", e);
      }
    }
  }





}
