/*
 * Finds the row just inserted through an identity column, "IDEN" unless renamed. It uses that
 * column's value if one was set, or else the sequence's currval. The sequence name defaults to
 * SEQ_ plus the upper-cased table name, and the trigger name to TR_ plus the sequence name. Table
 * "ordini" thus gives SEQ_ORDINI and TR_SEQ_ORDINI.
 */
package calrorio.database.basetables;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import calrorio.database.DbException;
import calrorio.database.DbUtils;

public class OracleTable extends BaseTable
{
    
    public OracleTable(String nome_tab, Statement s) { super(nome_tab, s); }
    
    @Override
    protected String generaWhereAfterInsert()
    throws DbException
    {
        // The stored value is already SQL text, so it is appended unchanged.
        String iden = getProperty(getIdenFieldName());
        if (iden != null)
            return getIdenFieldName() + "=" + iden;
        try {
            // Oracle returns currval only after nextval has run in the same session.
            ResultSet rs = stm.executeQuery("select " + getSequenceName() + ".currval from dual");
            try {
                if (rs.next())
                    return getIdenFieldName() + "=" + rs.getString("CURRVAL");
                return null;
            }
            finally
            {
                rs.close();
            }
        }
        catch (SQLException e)
        {
            throw new DbException("generaWhereAfterInsert", e);
        }
    }
    
    private String sequence_name = null;
    public void setSequenceName(String seq_name)
    { this.sequence_name = seq_name; }
    protected String getSequenceName()
    {
        if (sequence_name == null)
            return "SEQ_" + getTableName().toUpperCase();
        else
            return sequence_name;
    }
    
    private String seq_trigger_name = null;
    public void setSeqTriggerName(String seq_trigger_name)
    { this.seq_trigger_name = seq_trigger_name; }
    protected String getSeqTriggerName()
    {
        if (seq_trigger_name == null)
            return "TR_" + getSequenceName();
        else
            return seq_trigger_name;
    }
    
    public void disableSeqTrigger()
    throws DbException
    {
        disableTrigger(getSeqTriggerName());
    }
    
    public void enableSeqTrigger()
    throws DbException
    {
        enableTrigger(getSeqTriggerName());
    }
    
    /**
     * Setta la sequence sul valore specificato aumentato di 10000
     * @param newValue
     * @throws DbException 
     */
    public void regenSequence(long newValue) throws DbException
    {
        // Passes a 10000 margin, so regenSequence(500) sets the sequence from 10500.
        DbUtils.regenSequence(stm, getSequenceName(), newValue + 10000);
    }
    
    public void regenSequence(String newValue) throws DbException
    {
        regenSequence(Long.parseLong(newValue));
    }
    
}
