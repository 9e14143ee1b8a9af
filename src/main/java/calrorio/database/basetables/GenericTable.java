package calrorio.database.basetables;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.TreeSet;

import calrorio.database.DbException;

/**
 * Tabella generica in cui è possibile specificare la where condition dopo l'inserimento del record.
 */
public final class GenericTable extends BaseTable
{
    private String query_after_insert    = null;
    private String[] return_after_insert = null;
    private String where_after_insert = null;
    
    public GenericTable(String nome_tab, Statement s) { super(nome_tab, s); }
    
    /**
     * Setta la query per recuperare l'identificativo utilizzato nella table per memorizzare univocamente il record (WHERE_AFTER_INSERT)
     * @param query
     * @param return_after_insert
     */
    public void setAfterInsert(String query, String[] return_after_insert)
    {
        this.query_after_insert  = query;
        this.return_after_insert = return_after_insert;
    }
    
    /**
     * Sovrascrive la WHERE_AFTER_INSERT settata automaticamente con i valori inseriti
     * @param where_after_insert
     */
    public void sovrascriviWhereAfterInsert(String where_after_insert)
    { this.where_after_insert = where_after_insert; }
    
    @Override
    protected String generaWhereAfterInsert()
    throws DbException
    {
        if (where_after_insert != null)
            return where_after_insert;
        if (query_after_insert != null && return_after_insert != null)
        {
            // Estrazione dell'IDEN di una tabella tramite statement + query
            ResultSet rs = null;
            try {
                rs = stm.executeQuery(query_after_insert);
                if (!rs.next())
                    return null;
                String where = "";
                for (int i=0; i<return_after_insert.length; i++)
                {
                    if (i > 0) where += " and ";
                    String field = return_after_insert[i];
                    where += field + "=" + rs.getString(field);
                }
                if (where == "")
                    return null;
                return where;
            }
            catch (SQLException e)
            {
                throw new DbException("generaWhereAfterInsert", e);
            }
            finally
            {
                if (rs != null)
                {
                    try { rs.close(); }
                    catch (SQLException e) { }
                }
            }
        }
        else // Where condition basata sui valori inseriti
        {
            String where = ""; Enumeration enu = getInitializedFields();
            Enumeration enu_lob = getInitializedLobFields();
            TreeSet<String> lobs = new TreeSet<String>();
            while (enu_lob.hasMoreElements())
                lobs.add((String)enu_lob.nextElement());
            while (enu.hasMoreElements())
            {
                String field = (String)enu.nextElement();
                if (!lobs.contains(field)) // i campi lob sono esclusi: il loro valore è un inizializzatore
                {                          // (es. empty_blob()) e non il dato salvato
                    if (where.length() != 0) where += " and ";
                    where += field + "=" + getFieldValue(field);
                }
            }
            return where;
        }
    }
}
