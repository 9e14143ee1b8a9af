package raltavik.sql;

import raltavik.a_sql.CLogError;
import raltavik.lang.strFunctions;

import rendaBex.classStringUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 *
 * Data un'istanza di connessione al database, consente di inserire tuple in una specificata
 * tabella (fornita in input).
 *
 */
public class TableInsert {

  private long cursor = 0l;
  private Connection conn = null;
  private String tabName = null;
  private Statement stmt = null;
  private CLogError log = null;
  ArrayList arrListData = null;


  /**
   * Costruttore della classe.
   *
   */
  public TableInsert() {
    arrListData = new ArrayList();
  }



  /**
   * Imposta l'istanza di connessione al database.
   *
   * @param _conn Istanza di connessione al database.
   *
   */
  public void setConnection(Connection _conn) {
    conn = _conn;
  }



  /**
   * Imposta il nome della tabella nella quale inserire la tupla.
   *
   * @param _tabName Nome della tabella nella quale inserire la tupla.
   *
   */
  public void setTableName(String _tabName) {
    tabName = _tabName;
  }



  /**
   * Imposta il valore di una generica colonna.
   *
   * @param column_name Nome della colonna da impostare.
   * @param column_value Valore da impostare nella colonna.
   *
   */
  public void setColumnValueData(String column_name, String column_value) {
    arrListData.add(new NomeColumnValue(column_name,  String.valueOf(column_value)));
  }



  /**
   * Imposta il valore nullo di una generica colonna.
   *
   * @param column_name Nome della colonna da impostare.
   *
   */
  public void setColumnToNull(String column_name) {
    arrListData.add(new NomeColumnValue(column_name,  "null"));
  }



  /**
   * Imposta il valore di una colonna che rappresenta una stringa.
   *
   * @param column_name Nome della colonna di tipo stringa da impostare.
   * @param column_value Valore di tipo stringa da impostare nella colonna.
   *
   */
  public void setColumnString(String column_name, String column_value)
    throws SqlQueryException {
    if ((column_value.trim()).equalsIgnoreCase("")) {
      setColumnToNull(column_name);
    }
    else {
      String val_elab = strFunctions.putStringUpd(column_value);
      arrListData.add(new NomeColumnValue(column_name, val_elab));
    }
  }



  /**
   * Imposta il valore di una colonna che rappresenta un valore di tipo long.
   *
   * @param column_name Nome della colonna di tipo long da impostare.
   * @param column_value Valore da intero da impostare nella colonna.
   *
   */
  public void setColumnLong(String column_name, long column_value)
    throws SqlQueryException {
    if ((String.valueOf(column_value).trim()).equalsIgnoreCase("")) {
      setColumnToNull(column_name);
    }
    else {
      arrListData.add(new NomeColumnValue(column_name, String.valueOf(column_value)));
    }
  }



  /**
   * Imposta il valore di una colonna che rappresenta un valore di tipo double.
   *
   * @param column_name Nome della colonna di tipo double da impostare.
   * @param column_value Valore da double da impostare nella colonna.
   *
   */
  public void setColumnDouble(String column_name, double column_value)
    throws SqlQueryException {
    if ((String.valueOf(column_value).trim()).equalsIgnoreCase("")) {
      setColumnToNull(column_name);
    }
    arrListData.add(new NomeColumnValue(column_name, String.valueOf(column_value)));
  }



  /**
   * Inserisce il valore di una colonna convertendolo secondo il tipo indicato
   * (S:string, DATA:data, L:long, D:double).
   *
   * @param column_name Nome della colonna da impostare.
   * @param column_value Valore da impostare nella colonna.
   * @param type Tipo del valore.
   *
   */
  public void insertColumn(String column_name, String column_value, String type)
    throws SqlQueryException {
    insertColumn(column_name, column_value, type, false);
  }



  /**
   * Inserisce il valore di una colonna convertendolo secondo il tipo indicato
   * (S:string, DATA:data, L:long, D:double). Se setNull è vero o il valore è vuoto
   * la colonna viene impostata a null.
   *
   * @param column_name Nome della colonna da impostare.
   * @param column_value Valore da impostare nella colonna.
   * @param type Tipo del valore.
   * @param setNull Flag che indica se impostare la colonna a null.
   *
   */
  public void insertColumn(String column_name, String column_value, String type, boolean setNull)
    throws SqlQueryException {
    if (column_value != null) {
      if (setNull || classStringUtil.checkNull(column_value).equalsIgnoreCase("")) {
        setColumnToNull(column_name);
      }
      else {
        if (type == null || type.equalsIgnoreCase("")){}
        else {
          String type_appo = type;
          type_appo = type_appo.toUpperCase();

          if (type_appo.equalsIgnoreCase("S")) {
            setColumnString(column_name, column_value);
          }
          else if (type_appo.equalsIgnoreCase("DATA")) {
            setColumnValueData(column_name, column_value);
          }
          else if (type_appo.equalsIgnoreCase("L")) {
            setColumnLong(column_name, Long.parseLong(column_value));
          }
          else if (type_appo.equalsIgnoreCase("D")) {
            setColumnDouble(column_name, Double.parseDouble(column_value));
          }
        }
      }
    }
  }



  /**
   * In base al metodo utilizzato e ai parametri fissati intende effettuare la generazione della stringa SQL di insert-query
   * da eseguire sulla singola tabella fornita in input e la sua esecuzione.
   *
   */
  public void doInsert() throws SqlQueryException {

    String query = null;
    String query_return = null;
    String query_return_nomeColonna = "";
    String query_return_valoreColonna = "";

    try {
      if (arrListData.size() == 1) {
        NomeColumnValue appo = (NomeColumnValue)arrListData.get(0);
        query_return = "insert into " + tabName + " (" + appo.nomeColonna + ") values (" + appo.valoreColonna + ")";
      }
      else {
        query_return = "insert into " + tabName + " (";

        for (int i = 0; i < arrListData.size() - 1; i++) {
          NomeColumnValue appo = (NomeColumnValue)arrListData.get(i);
          query_return_nomeColonna += (appo.nomeColonna + ", ");
          query_return_valoreColonna += (appo.valoreColonna + ", ");
        }

        NomeColumnValue appo = (NomeColumnValue)arrListData.get(arrListData.size() - 1);
        query_return_nomeColonna += (appo.nomeColonna);
        query_return_valoreColonna += (appo.valoreColonna);

        query_return = query_return + query_return_nomeColonna + " ) values (" + query_return_valoreColonna + ")";
      }
    }
    catch (Exception e) {
      if (log == null)
        throw new SqlQueryException(this.getClass().getName() + ".doInsert(): " + query_return + "\n\n" + e.getMessage());
      else {
        CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableInsert:", query_return, e);
      }
    }

    try {
      if (stmt != null) stmt.close();
      stmt = conn.createStatement();
      cursor++;

      try {
        if (log != null)CUtilityForUpdateObject.write_on_log_error_debug(log, "raltavik.sql.TableInsert:query=", query_return);
        stmt.executeUpdate(query_return);
      }
      catch (SQLException sqlEx) {
        if (log == null)
          throw new SqlQueryException(this.getClass().getName() + ".doInsert(): " + query_return + "\n\n" + sqlEx.getMessage());
        else {
          CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableInsert:", query_return, sqlEx);
        }
      }
    }
    catch (SQLException sqlEx) {
      if (log == null)
        throw new SqlQueryException(this.getClass().getName() + ".doInsert(): " + query_return + "\n\n" + sqlEx.getMessage());
      else {
        CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableInsert:", query_return, sqlEx);
      }
    }
    catch (Exception ex) {
      if (log == null)
        throw new SqlQueryException(this.getClass().getName() + ".doInsert(): " + query_return + "\n\n" + ex.getMessage());
      else {
        CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableInsert:", query_return, ex);
      }
    }
  }



  /**
   * Esegue la query di inserimento specificata nel campo stringa passato in input.
   *
   */
  public void insertQuery(Connection _conn, String query) throws SqlQueryException {


    try {
      if (stmt != null) stmt.close();
      stmt = _conn.createStatement();
      cursor++;

      try {
        if (log != null)CUtilityForUpdateObject.write_on_log_error_debug(log, "raltavik.sql.TableInsert:query=", query);
        stmt.executeUpdate(query);
      }
      catch (SQLException sqlEx) {
        if (log == null)
          throw new SqlQueryException(this.getClass().getName() + ".insertQuery(): " + query + "\n\n" + sqlEx.getMessage());
        else {
          CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableInsert:", query, sqlEx);
        }
      }
    }
    catch (Exception ex) {
      if (log == null)
        throw new SqlQueryException(this.getClass().getName() + ".insertQuery(): " + query + "\n\n" + ex.getMessage());
      else {
        CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableInsert:", query, ex);
      }
    }
  }



  /**
   * Esegue la query di inserimento specificata nel campo stringa passato in input e restituisce anche il valore
   * dell'id (della tupla) inserita.
   *
   */
  public int insertQuery(Connection _conn, String query, String nameTable, String nameColumn) throws SqlQueryException {


    try {
      if (stmt != null) stmt.close();
      stmt = _conn.createStatement();
      cursor++;

      try {
        if (log != null)CUtilityForUpdateObject.write_on_log_error_debug(log, "raltavik.sql.TableInsert:query=", query);
        stmt.executeUpdate(query);
      }
      catch (SQLException sqlEx) {
        if (log == null)
          throw new SqlQueryException(this.getClass().getName() + ".insertQuery(): " + query + "\n\n" + sqlEx.getMessage());
        else {
          CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableInsert:", query, sqlEx);
        }
      }
    }
    catch (Exception ex) {
      if (log == null)
        throw new SqlQueryException(this.getClass().getName() + ".insertQuery(): " + query + "\n\n" + ex.getMessage());
      else {
        CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableInsert:", query, ex);
      }
    }

    int ident = SqlUtility.getIden(_conn, nameTable, nameColumn);
    return ident;
  }



  /**
   * Chiude e distrugge tutti gli oggetti utilizzati.
   *
   */
  public void close() throws SqlQueryException {

    if (cursor > 0l)
      cursor--;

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
        CUtilityForUpdateObject.write_on_log_error(log, "Eccezione generata da raltavik.sql.TableInsert:", "metodo close()", e);
      }
    }
  }


}
