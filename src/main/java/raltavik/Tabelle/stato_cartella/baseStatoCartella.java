/*
 * Holds one tab_stato_cartella row. Built with a connection and an iden, loadInitValue fills
 * cod_stato, attivo and descr, which StatoCartella uses to pre-fill its form.
 */
package raltavik.Tabelle.stato_cartella;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

public class baseStatoCartella {

    private dbConnections con =null;
    //costruttori
    public baseStatoCartella(){}

    /**
     * Only this constructor sets con; after the no-argument one, loadInitValue cannot run.
     */
    public baseStatoCartella(dbConnections con,int iden){
        this.con=con;
        this.iden=iden;
    }

    //dati
    public int iden=0;
    public String cod_stato=null;
    public String attivo=null;
    public String descr=null;


    public void loadInitValue() throws RaltavikHttpException{
        TableResultSet rs=null;
        try{
            //eseguo la query sulla tabella tab_stato_cartella
            rs = new TableResultSet();
            rs.getSelectColumnsWhereCond(con.getDataConnection(),"*","tab_stato_cartella","iden = "+iden);
            //leggo i dati del record
            while (rs.rs.next()){
                iden=rs.rs.getInt("iden");
                attivo=rs.rs.getString("attivo");
                cod_stato=rs.rs.getString("cod_stato");
                descr=rs.rs.getString("descr");
            }
            rs.close();
            rs=null;
        }catch(Exception e){
            e.printStackTrace();
            // The result set is closed before the error is rethrown as RaltavikHttpException.
            if (rs!=null){
                try{ rs.close(); }catch(Exception ex){}
                rs=null;
            }
            throw new RaltavikHttpException(e.getMessage());
        }
    }

}
