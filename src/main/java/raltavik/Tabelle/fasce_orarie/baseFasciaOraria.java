/*
 * Holds one row of tab_fasce_orarie as public string fields. The no-argument constructor sets
 * every field to "" and has no connection. The (db, iden) constructor leaves the fields null until
 * loadInitValue copies the matching row's columns, and loadInitValue needs that constructor
 * because it reads through db.
 */
package raltavik.Tabelle.fasce_orarie;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

public class baseFasciaOraria {
 
  /**
   * Connection and row key used only by loadInitValue; both are set only by the two-argument
   * constructor.
   */
  private dbConnections db=null;
  private int iden=0;
  
  public String fascia_oraria=null;
  public String ora_ini=null;
  public String ora_fine=null;
  public String descr=null;
  public String attivo=null;
  public String tipo_fascia=null;

  public baseFasciaOraria() {
    attivo="";
    descr="";
    fascia_oraria = "";
    ora_fine="";
    ora_ini = "";
    tipo_fascia="";
  }
  public baseFasciaOraria(dbConnections db,int iden) {
    this.db=db;
    this.iden=iden;
  }
  /**
   * Loads the row with this iden. If no row matches, the fields keep their current values. Errors
   * are rethrown as RaltavikHttpException.
   */
  public void loadInitValue() throws RaltavikHttpException  {
    try {
      TableResultSet rs=new TableResultSet();
      // Selects every column of the row whose iden equals the stored number, for example "iden =
      // 17".
      rs.getSelectColumnsWhereCond(db.getDataConnection(),
                               "*","tab_fasce_orarie","iden = "+iden);
      try {
      // Only the first matching row is read; the columns are copied by name, so renaming one in
      // the table breaks this load.
      if (rs.rs.next()) {
        this.fascia_oraria=rs.rs.getString("fascia_oraria");
        this.attivo=rs.rs.getString("attivo");
        this.ora_ini=rs.rs.getString("ora_ini");
        this.ora_fine=rs.rs.getString("ora_fine");
        this.descr=rs.rs.getString("descr");
        this.tipo_fascia=rs.rs.getString("tipo_fascia");
      }
      }
      finally {
        rs.close();
      }
    }
    catch(Exception e) {
      e.printStackTrace();
      throw new RaltavikHttpException(e.getMessage());
    }
  }
}
