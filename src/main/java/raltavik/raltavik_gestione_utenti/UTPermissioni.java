/*
 * Reads permission data from the database into public arrays and lists that callers read directly.
 * getSelectDb loads every dett_permessi row for one indice into six parallel arrays, sized by a
 * row count taken just before. permessiAssociati loads every GRUPPI row with deleted = 'N' into
 * four parallel lists. Both methods go through db.getWebConnection(), close their result sets in
 * finally, and turn any exception into RaltavikHttpException carrying only the message.
 */
package raltavik.raltavik_gestione_utenti;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableColumn;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

public class UTPermissioni extends baseUser{
 /**
  * Set only by the two-argument constructor. With the no-arg constructor it stays null, so both
  * queries fail with an exception that is wrapped as RaltavikHttpException.
  */
 private dbConnections db=null;
 /**
  * Parallel arrays: position i in each of the six arrays describes the same dett_permessi row.
  */
 public int [] iden =null;
 public int [] indice =null;
 public String [] valore =null;
 public String [] descr =null;
 public String [] attivo =null;
 public String [] deleted =null;
 
 /**
  * Parallel lists: position i in each of the four lists describes the same group, and the group id
  * is stored as a String.
  */
 public java.util.ArrayList iden_gruppo = null;
 public java.util.ArrayList permissioni = null;
 public java.util.ArrayList permissioniTabelle = null;
 public java.util.ArrayList descr_gruppo = null;
 
 public UTPermissioni(){}
 
 public UTPermissioni(String it, dbConnections db)
 {
     super(it,db);
     this.db=db;
 }
 
 
 /**
  * codice must parse as a long, so " 42 " becomes "42". Non-numeric text fails and is rethrown as
  * RaltavikHttpException. A null codice yields "indice = null", which matches no row in SQL.
  */
 protected void getSelectDb(String codice)throws RaltavikHttpException{
        try{     
            TableResultSet mytabrs = new TableResultSet();
            TableColumn mytab = new TableColumn();
            String chiave = "indice";
            String chiave_selection = codice == null ? "null" : String.valueOf(Long.parseLong(codice.trim()));
            String campi = "*";
            // The first query only counts the matching rows to size the arrays. The second query,
            // built from the same filter, reads the data.
            mytab.getRows(this.db.getWebConnection(), campi, "dett_permessi"+" where "+chiave+" = "+chiave_selection);
            // numberRows is converted through its string form, so a count of 3 becomes "3" and
            // then 3.
            int righe = Integer.parseInt(String.valueOf(mytab.numberRows));
            mytab.close();
            
            // Each call replaces all six arrays. When no rows match, they become zero-length
            // arrays.
            this.iden = new int[righe];
            this.indice = new int[righe];
            this.valore = new String[righe];
            this.descr = new String[righe];
            this.attivo = new String[righe];
            this.deleted= new String[righe];
             
            String sql = "select * from "+"dett_permessi"+" where "+chiave+" = "+chiave_selection;
            mytabrs.getResultSet(this.db.getWebConnection(),sql);
            try {
            // The loop is bounded by the earlier count. If the second query returns fewer rows,
            // the remaining slots keep 0 or null; if it returns more, the extra rows are ignored.
            for (int i=0; i<righe;i++)
            {
                if (mytabrs.rs.next()){
                    this.iden[i]=mytabrs.rs.getInt("iden");
                    this.indice[i]=mytabrs.rs.getInt("indice");
                    this.valore[i]=mytabrs.rs.getString("valore");
                    this.descr[i]=mytabrs.rs.getString("descr");
                    this.attivo[i]=mytabrs.rs.getString("attivo");
                    this.deleted[i]=mytabrs.rs.getString("deleted");
                }
            }
            } finally {
                mytabrs.close();
            }
        }catch(Exception ex){ex.printStackTrace();throw new RaltavikHttpException( ex.getMessage()); }
       
  }
 
    
    /**
     * Il metodo preleva tutti i gruppi non cancellati.
     * @param pLogin - Login dell'utente.
     * @param pLanguage - Lingua utente.
     * @throws RaltavikHttpException - in caso di errore di accesso al db
     */
    public void permessiAssociati( String pLogin, String pLanguage ) throws RaltavikHttpException
    {
          try
          {
              TableResultSet rs = null;
              String sql = "";
              
              // The lists are recreated on every call. An exception while reading leaves them
              // partly filled with the groups read so far.
              this.iden_gruppo = new java.util.ArrayList();
              this.permissioni = new java.util.ArrayList();
              this.descr_gruppo = new java.util.ArrayList();
              this.permissioniTabelle = new java.util.ArrayList();
              
              rs = new TableResultSet();
              
              // The query uses neither pLogin nor pLanguage, so every non-deleted group is
              // returned whatever the arguments.
              sql="select iden, descr, cod_ope, permissioni_tabelle from GRUPPI ";
              sql+=" where deleted = 'N'";
              
              rs.getResultSet(this.db.getWebConnection(),sql);
              try {
              while(rs.rs.next())
              {
                  // getInt makes the id an int, then String.valueOf stores it as text, for example
                  // 7 becomes "7".
                  this.iden_gruppo.add(String.valueOf(rs.rs.getInt("iden")));
                  this.permissioni.add(rs.rs.getString("cod_ope"));
                  this.descr_gruppo.add(rs.rs.getString("descr"));
                  this.permissioniTabelle.add(rs.rs.getString("permissioni_tabelle"));
              }
              } finally {
                  rs.close();
              }
          }
          catch(Exception ex)
          {
              ex.printStackTrace();
              throw new RaltavikHttpException(ex.getMessage());
          }
    }
    
    
}
