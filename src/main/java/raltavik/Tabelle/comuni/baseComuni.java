/*
 * Holds one comuni row in public String fields named like its columns. loadInitValue() fills them
 * from the row whose iden matches; Comuni.write reads these fields and replaces nulls with ""
 * while it renders.
 */
package raltavik.Tabelle.comuni;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

public class baseComuni {

    private dbConnections con = null;

    public String xxx_ccom = null;
    public String comune = null;
    public String attivo = null;
    public String xxx_crgn = null;
    public String xxx_cusl = null;
    public String cod_distretto = null;
    public String cod_com = null;
    public String cap = null;
    public String cod_pro = null;

    /**
     * Key used in the where clause; only the two-argument constructor sets it.
     */
    public int iden = 0;

    public baseComuni() {
    }

    /**
     * loadInitValue needs a connection, and only this constructor sets one.
     */
    public baseComuni(dbConnections _con, int _iden){

        this.con = _con;
        this.iden = _iden;
    }

    /**
     * Reads the row whose iden equals this.iden, e.g. "iden = 42", using only the first row. If
     * none matches, the fields stay null. Errors are rethrown as RaltavikHttpException.
     */
    public void loadInitValue() throws RaltavikHttpException{

        try{
            TableResultSet trs = new TableResultSet();
            trs.getSelectColumnsWhereCond(con.getDataConnection(),
                                          "*",
                                          "comuni",
                                          "iden = "+iden);

            try {
            if (trs.rs.next())
			{
                xxx_ccom = trs.rs.getString("xxx_ccom");
                comune = trs.rs.getString("comune");
                attivo = trs.rs.getString("attivo");
                xxx_crgn = trs.rs.getString("xxx_crgn");
                xxx_cusl = trs.rs.getString("xxx_cusl");
                cod_distretto = trs.rs.getString("cod_distretto");
                cod_com = trs.rs.getString("cod_com");
                cap = trs.rs.getString("cap");
                cod_pro = trs.rs.getString("cod_pro");

				}


            } finally {
            // The result set is closed in finally, so it is also closed when reading a column
            // fails.
            trs.close();
            }
            trs = null;


        }
        catch (Exception e){
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }



    }
}
