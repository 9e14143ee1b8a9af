/*
 * Holds one tab_prf row in public fields; Professioni reads them to fill the form after
 * loadInitValue has loaded them by key.
 */
package raltavik.Tabelle.professioni;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

public class basePrf {
    private dbConnections con = null;
    public int iden = 0;
    public String cod_dec = null;
    public String attivo = null;
    public String descr = null;

    public basePrf() {
    }

    public basePrf(dbConnections con, int iden) {
        this.con = con;
        this.iden = iden;
    }

    /**
     * Selects the row by iden; if several match the last one read wins, and if none does the text
     * fields stay null. The result set is closed in finally, and any error becomes a
     * RaltavikHttpException.
     */
    public void loadInitValue() throws RaltavikHttpException {
        try {
            TableResultSet t_res = new TableResultSet();
            try {
                t_res.getSelectColumnsWhereCond(con.getDataConnection(), "*", "tab_prf", "iden = " + iden);

                while (t_res.rs.next()) {
                    this.iden = t_res.rs.getInt("iden");
                    this.attivo = t_res.rs.getString("attivo");
                    this.cod_dec = t_res.rs.getString("cod_dec");
                    this.descr = t_res.rs.getString("descr");
                }
            } finally {
                t_res.close();
            }
            t_res = null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }
    }

}
