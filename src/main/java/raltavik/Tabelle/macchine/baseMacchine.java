/*
 * Holds one tab_mac machine row in public fields, and loadInitValue fills them from the database
 * using the connection and iden given to the two-argument constructor.
 */
package raltavik.Tabelle.macchine;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

public class baseMacchine {
    
    /**
     * Only the two-argument constructor sets it; calling loadInitValue without it fails inside the
     * try and is rethrown as RaltavikHttpException.
     */
    private dbConnections con = null;
    public int   iden;
    public int iden_sal;
    
      public String cod_dec = null;
    public String  descr = null;
    public String   attivo = null;
    public int dosaggio = 0;
    public String cod_mod = null;
    public int pc_kv = 0;
    public int pc_ma = 0;
    public int pc_msec = 0;
    public int pc_masec = 0;
    public String eventi_pacs = null;
    public String texttoaddtosr = null;
    
    
    public baseMacchine() { }
    
    public baseMacchine(dbConnections con,
            int iden) {
        this.con = con;
        this.iden = iden;
    }
    /**
     * If no row matches, the fields keep their current values. NULL numeric columns are read as 0
     * by getInt. Any failure is rethrown as RaltavikHttpException.
     */
    public void loadInitValue() throws RaltavikHttpException{
        TableResultSet  oRs = null;
        try{
            oRs = new TableResultSet();
            // All columns are selected for the given iden, and only the first row is read.
            oRs.getSelectColumnsWhereCond(this.con.getDataConnection(), "*", "tab_mac","iden = "+ this.iden) ;
            if(oRs.rs.next()){
                iden = oRs.rs.getInt("iden");

                cod_dec = oRs.rs.getString("cod_dec");
                descr = oRs.rs.getString("descr");

                attivo = oRs.rs.getString("attivo");
                iden_sal = oRs.rs.getInt("iden_sal");
                dosaggio = oRs.rs.getInt("dosaggio");
                cod_mod = oRs.rs.getString("cod_mod");
                pc_kv = oRs.rs.getInt("pc_kv");
                pc_ma = oRs.rs.getInt("pc_ma");
                pc_msec = oRs.rs.getInt("pc_msec");
                pc_masec = oRs.rs.getInt("pc_masec");
                eventi_pacs = oRs.rs.getString("eventi_pacs");
                texttoaddtosr = oRs.rs.getString("texttoaddtosr");
                
                
            }
            
        } catch (Exception E){
            E.printStackTrace();
            throw new RaltavikHttpException(E.getMessage());
        } finally {
            // Close errors are ignored so that they cannot replace an exception already being
            // rethrown.
            try{oRs.close();} catch(Exception E){;}
            oRs = null;
        }
        
    }
    
}
