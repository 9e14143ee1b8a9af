/*
 * Holds one row of table tab_onere as public fields that Onere reads and edits before rendering.
 * loadInitValue() fills the fields from the row whose iden equals the constructor value. The
 * no-argument constructor leaves everything null and 0, and that object is used for new entries.
 */
package raltavik.Tabelle.onere;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

public class baseOnere {


    private dbConnections con = null;

    public String cod_onere = null;
    public String cod_gruppo_onere = null;
    public String descr = null;
    public String attivo = null;
    public int iden;

    public baseOnere()
    {
    }

    public baseOnere(dbConnections con, int iden)
    {
        this.con = con;
        this.iden = iden;
    }

    /**
     * If no row matches, all fields stay as they were and iden is unchanged. If several rows
     * match, the last one read wins.
     */
    public void loadInitValue() throws RaltavikHttpException
    {
        try
        {
            TableResultSet tbrs = new TableResultSet();
            tbrs.getSelectColumnsWhereCond( con.getDataConnection(), "*", "tab_onere", "iden = " + iden );
            try
            {
            while(tbrs.rs.next())
            {
                cod_gruppo_onere  = tbrs.rs.getString("cod_gruppo_onere");
                cod_onere = tbrs.rs.getString("cod_dec");
                descr = tbrs.rs.getString("descr");
                attivo = tbrs.rs.getString("attivo");
                iden = tbrs.rs.getInt("iden");
            }
            }
            finally
            {
                // The result set is closed even when reading a column fails. The failure is then
                // wrapped by the outer catch.
                tbrs.close();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }
    }
}
