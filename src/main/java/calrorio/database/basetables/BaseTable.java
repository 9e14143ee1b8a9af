/*
 * Builds and runs INSERT, UPDATE, DELETE and SELECT text for one table through a shared JDBC
 * Statement. Column values are kept as ready SQL expression strings, filled by the setField
 * methods. dbType picks Oracle or SQL Server syntax. A caller sets fields, then calls insert,
 * update or an updateOrInsert variant. LOB streams are held aside and written once the row exists,
 * using the caller's WHERE after an update or the subclass's generaWhereAfterInsert after an
 * insert. newRow clears values and streams between records, while excluded fields, dbType and the
 * statement persist.
 */
package calrorio.database.basetables;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Stack;
import java.util.TreeSet;

import calrorio.database.DbException;
import calrorio.database.DbUtils;
import calrorio.utils.DateUtils;
import calrorio.utils.StringUtils;

import org.jdom.Element;

/**
 * Astrazione dell'oggetto database (tabella/vista)
 */
public abstract class BaseTable
{
    /**
     * Table or view name, concatenated unquoted into every generated statement.
     */
    private String nome;
    /**
     * Null means getIdenFieldName falls back to "IDEN".
     */
    private String iden_field_name = null;
    /**
     * Maps column name to the exact SQL text written after "=" or into VALUES, so strings are
     * stored already quoted, e.g. 'abc', and dates already wrapped in TO_DATE or convert.
     */
    private Properties campi = new Properties();
    
    /**
     * Elenco dei campi esclusi dall'insert/update (perché ad esempio impostati da trigger).
     */
    private TreeSet<String> campi_esclusi = new TreeSet<String>();
    
    /**
     * Elenco di valori lob il cui salvataggio è necessariamente rimandato dopo l'INSERT
     */
    private Hashtable<String,InputStream> campi_lob = new Hashtable<String,InputStream>();
    
    /**
     * Set only while salvaLOBs runs its own update, so that update does not call salvaLOBs again.
     */
    private boolean saving_lob = false;
    
    /**
     * Row count of the last INSERT or UPDATE run by writeAndCommit; stays -1 until the first one.
     */
    private int righe_aggiornate = -1;
    
    /**
     * Shared by every query here; salvaLOBs also commits through its connection.
     */
    protected Statement stm = null;
    
    /**
     * Specifica come è strutturato il DB (per ciò che riguarda la sintassi SQL): 'O' Oracle, 'S' SQL Server
     */
    protected char dbType = 'O';
    
    /**
     * False by default, so an empty setField call leaves any earlier value of the column in place.
     */
    private boolean if_nullify_when_null = false;
    
    public String getTableName()
    { return nome; }
    public void setTableName(String nome)
    { this.nome = nome; }
    
    public void setExcludedField(String fieldname)
    { campi_esclusi.add(fieldname); }
    
    public void setDbTypeOracle()
    { this.dbType = 'O'; }
    public void setDbTypeSQLServer()
    { this.dbType = 'S'; }
    /**
     * Imposta il funzionamento della setFieldWhenNull (se eseguire o meno la nullify nei metodi setField)
     * @param if_nullify_when_null - TRUE: esegue la nullify per i campi null, FALSE: non fa nulla
     */
    public void setIfNullifyWhenNull(boolean if_nullify_when_null)
    { this.if_nullify_when_null = if_nullify_when_null; }
    
    /**
     * Returns true when the caller must stop, i.e. the value is null or a String that
     * DbUtils.isVuoto flags. With nullify on, the column becomes the literal SQL null, so INSERT
     * and UPDATE write NULL; with it off the column is left as it was. Returns false for any other
     * value, including a non-empty Date.
     */
    protected boolean setFieldWhenNull(String field_name, Object value)
    {
        if (value == null || (value instanceof String && DbUtils.isVuoto((String)value)))
        {
            if (if_nullify_when_null)
                campi.setProperty(field_name, "null");
            return true;
        }
        return false;
    }
    
    public void setStatement(Statement s)
    { this.stm = s; }
    public Statement getStatement()
    { return stm; }
    
    /**
     * Istanzia una tabella (da estendere nella classe corretta)
     * @param nome_tab - nome del database object da cui estrarre la tabella
     * @param s - statement con cui effettuare l'operazione di update
     */
    public BaseTable(String nome_tab, Statement s)
    {
        // Both the table name and the statement must be set before any SQL is built or run.
        setTableName(nome_tab);
        setStatement(s);
    }
    
    /**
     * Drops current values and pending LOB streams by allocating new maps; excluded fields, dbType
     * and statement are kept. Always returns true.
     */
    public boolean newRow()
    {
        campi = new Properties();
        campi_lob = new Hashtable<String,InputStream>();
        return true;
    }
    
    /**
     * Copia nei campi della tabella i valori del Properties passato
     * @param pp
     */
    public void setFields(Properties pp)
    {
        // A null map is ignored rather than clearing the fields.
        if (pp == null)
            return;
        // Values are copied verbatim with no quoting, so each must already be valid SQL text, such
        // as 'x' or 42.
        for (Enumeration<String> enu = (Enumeration<String>)pp.propertyNames(); enu.hasMoreElements();)
        {
            String nome_campo = enu.nextElement();
            this.campi.setProperty(nome_campo, pp.getProperty(nome_campo));
        }
    }
    
    /**
     * Builds a quoted literal: the value passes through DbUtils.raddoppiaApici and
     * StringUtils.rtrim, then gets single quotes. getPropertyPreApici undoes this by stripping the
     * quotes and collapsing '' to '.
     */
    public void setFieldWithQuotes(String field_name, String value)
    {
        if (setFieldWhenNull(field_name, value))
            return;
        campi.setProperty(field_name, "'" + StringUtils.rtrim(DbUtils.raddoppiaApici(value)) + "'");
    }
    public void setFieldStringAnyValue(String field_name, String value, int size)
    {
        if (setFieldWhenNull(field_name, value))
            return;
        // Truncates to size characters before quoting. For example, size 3 and "ABCDE" stores
        // 'ABC'. Quoting comes afterwards, so a value holding apostrophes can exceed size
        // characters once doubled.
        if (value.length() > size)
            value = value.substring(0, size);
        setFieldWithQuotes(field_name, value);
    }
    public void setFieldString(String field_name, String value, int size)
    {
        if (setFieldWhenNull(field_name, value))
            return;
        setFieldStringAnyValue(field_name, value, size);
    }
    /**
     * Only the first character is used. "si" stores 'S' and "n" stores 'N'. Any other first letter
     * stores nothing, so the column keeps its earlier value.
     */
    public void setFieldSN(String field_name, String s)
    {
        if (setFieldWhenNull(field_name, s))
            return;
        String valore_normalizzato = s.substring(0,1);
        if ("N".equalsIgnoreCase(valore_normalizzato) || "S".equalsIgnoreCase(valore_normalizzato))
            setFieldString(field_name, valore_normalizzato.toUpperCase(), 1);
    }
    
    /**
     * Stores an unquoted 1 when the first character is "1", otherwise 0. For example, "1x" gives 1
     * and "yes" gives 0.
     */
    public void setField01(String field_name, String value)
    {
        if (setFieldWhenNull(field_name, value))
            return;
        String valore_normalizzato = value.substring(0,1);
        if ("1".equalsIgnoreCase(valore_normalizzato))
            setField(field_name,valore_normalizzato);
        else
            setField(field_name,"0");
    }
    
    public void setField(String field_name, String value)
    {
        if (setFieldWhenNull(field_name, value))
            return;
        campi.setProperty(field_name, value);
    }
    
    public void setFieldDatetime(String field, Date date)
    {
        if (setFieldWhenNull(field, date))
            return;
        // Formats the Date through DateUtils and reuses the String overload, which expects the
        // YYYY-MM-DD HH24:MI:SS layout.
        setFieldDatetime(field,DateUtils.getDateYYYYMMDDHHMISS(date));
    }
    
    public void setFieldDatetime(String field, String input)
    {
        if (setFieldWhenNull(field, input))
            return;
        // For any dbType other than 'O' or 'S', no value is stored.
        switch (dbType)
        {
            // Oracle parses the text with an explicit mask; SQL Server style 120 reads the same
            // yyyy-mm-dd hh:mi:ss layout.
            case 'O':  campi.setProperty(field, "TO_DATE('" + DbUtils.raddoppiaApici(input) + "','YYYY-MM-DD HH24:MI:SS')"); break;
            case 'S':  campi.setProperty(field, "convert(datetime,'" + DbUtils.raddoppiaApici(input) + "',120)");            break;
        }
    }
    
    public void setFieldDatetimeAsString(String field_name, Date date)
    {
        // Stores the same 19-character timestamp as a quoted string instead of a date expression.
        setFieldString(field_name, DateUtils.getDateYYYYMMDDHHMISS(date), 19);
    }
    
    public void setFieldDataAAAAMMGG(String field_name, String data_aaaammgg)
    {
        // Accepts exactly eight digits. Null, seven digits or a value with separators is silently
        // ignored, even with nullify on, since setFieldWhenNull is not consulted.
        if (data_aaaammgg != null && data_aaaammgg.matches("[0-9]{8}"))
            setFieldString(field_name, data_aaaammgg, 8);
    }
    
    public void setFieldOraHH24MI(String field_name, java.util.Date time)
    {
        if (setFieldWhenNull(field_name, time))
            return;
        // Hour and minute come from the default time zone and are zero-padded. A time of 9:05 is
        // stored as '09:05', a 5-character string.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(time);
        setFieldString(field_name, 
                       DateUtils.addZeros(cal.get(GregorianCalendar.HOUR_OF_DAY), 2) + ":" + DateUtils.addZeros(cal.get(GregorianCalendar.MINUTE), 2),
                       5);
    }
    
    /**
     * @param where - condizione where da attribuire all'update
     */
    public boolean update(String where) throws DbException
    {
        // Returns true only when the executed UPDATE touched at least one row. When no fields are
        // set no SQL runs, righe_aggiornate keeps its previous value, and the result reflects the
        // earlier statement.
        update(where,null);
        return (righe_aggiornate > 0);
    }
    
    /**
     * 
     * @param where
     * @throws DbException
     */
    public Stack<Properties> update(String where, String[] returnFields) throws DbException
    {
        String query = "UPDATE " + getTableName() + " SET ";
        // With no non-excluded fields, nothing is executed and null is returned.
        Enumeration<String> enu = (Enumeration<String>)getInitializedFields(); if (!enu.hasMoreElements()) return null;
        String field = enu.nextElement();
        query += field + "=" + campi.getProperty(field);
        while (enu.hasMoreElements())
        {
            field = enu.nextElement();
            query += ", " + field + "=" + campi.getProperty(field);
        }
        // Nel caso della UPDATE dopo non effettuo più controlli perché l'importante è che l'interessato
        // utilizzi la stessa condizione WHERE utilizzata nell'update.
        writeAndCommit(query + " WHERE " + where);
        // Pending LOB streams are written to the rows matched by the same WHERE; skipped during
        // the nested update issued from salvaLOBs.
        if (!campi_lob.isEmpty() && !saving_lob)
            salvaLOBs(where);
        if (!DbUtils.isVuoto(returnFields))
        {
            // Re-reads the updated rows with the same WHERE, returning one Properties per row.
            try { return getReturnFields(stm.executeQuery(generaSelectQuery(returnFields, where)), returnFields); }
            catch (SQLException e)
            { throw new DbException("BaseTable.update",e); }
        }
        return null;
    }
    
    /**
     * For {"A","B"} and where "X=1", this yields "select A,B from T where X=1". An empty field
     * list yields "*", and a null where drops the clause.
     */
    public String generaSelectQuery(String[] select_return_fields, String where)
    {
        String query = "select ";
        if (DbUtils.isVuoto(select_return_fields))
            query += "*";
        else
        {
            query += select_return_fields[0];
            // The loop body is empty; the update part appends the next name and advances i.
            for (int i = 1 ; i < select_return_fields.length ; query += "," + select_return_fields[i++]);
        }
        query += " from " + getTableName();
        if (where != null)
            query += " where " + where;
        return query;
    }
    
    public boolean insert() throws DbException
    {
        String query = "INSERT INTO " + getTableName() + " (";
        // Returns false without running SQL when no non-excluded field is set.
        Enumeration<String> enu = (Enumeration<String>)getInitializedFields(); if (!enu.hasMoreElements()) return false;
        // Column list and value list use the same enumeration, so the i-th column always pairs
        // with the i-th value. Their order follows the Properties enumeration, not the order of
        // the setField calls.
        String field = enu.nextElement(); String valori = "values (";
        query   += field;
        valori  += campi.getProperty(field);
        while (enu.hasMoreElements())
        {
            field = enu.nextElement();
            query   += "," + field;
            valori  += "," + campi.getProperty(field);
        }
        query += ") " + valori + ")";
        writeAndCommit(query);
        if (!campi_lob.isEmpty())
            salvaLOBs(generaWhereAfterInsert());
        return true;
    }
    
    /**
     * Scrive i lob del record e al termine effettua il commit
     * @param where - identificativo record (condizione WHERE)
     * @throws DbException
     */
    private void salvaLOBs(String where) throws DbException
    {
        // Without a row identifier, the LOB streams stay unwritten and no commit is made.
        if (where == null || where.isEmpty())
            return;
        if (!campi_lob.isEmpty())
        {
            Enumeration<String> enu = campi_lob.keys();
            String lobs[] = new String[campi_lob.size()];
            for (int i = 0 ; enu.hasMoreElements() ; i++) // Riempie il vettore con i nomi dei campi di tipo lob
                lobs[i] = enu.nextElement();
            String campo = null;
            try
            {
                // Esegue l'update per init i lob, se incontrerà errori nell'update di coloro che non sono nulli li saprà
                String lobsUpdate = generaSelectQuery(lobs,where) + " for update";
                // On Oracle the row is first updated again with the current fields, so LOB columns
                // receive the empty_blob()/empty_clob() placeholders. The flag stops that update
                // from re-entering this method, and finally resets it even on failure. This also
                // overwrites righe_aggiornate.
                if (dbType == 'O')
                {
                    saving_lob = true;
                    try { update(where); } // per init i lob
                    finally { saving_lob = false; }
                }
                ResultSet rs = stm.executeQuery(lobsUpdate);
                // Only the first returned row is written; other rows matched by the WHERE are left
                // untouched.
                if (rs.next()) // mi posiziona sul primo record (e posso averne ovviamente uno solo)
                {
                    for (int i = 0 ; i  < lobs.length ; i++) // cicla sui campi
                    {
                        campo = lobs[i];
                        Object ob = rs.getObject(campo);
                        // Both byte and char copies move up to 250000 units per read.
                        int bufferSize = 250000;
                        int l = 0;
                        // Anything that is not a Blob, including a null column value, goes down
                        // the Clob branch.
                        if (ob != null && ob instanceof Blob)
                        {
                            BufferedInputStream bis = new BufferedInputStream(campi_lob.get(campo));
                            OutputStream os = ((Blob)ob).setBinaryStream(1L);
                            BufferedOutputStream bos = new BufferedOutputStream(os);
                            byte [] ba = new byte[bufferSize];
                            try
                            {
                                // read returns -1 at end of stream, ending the copy; flush and
                                // close must succeed before the Blob write is complete.
                                for (l = bis.read(ba) ; l != -1 ; l = bis.read(ba)) 
                                {
                                  bos.write(ba,0,l);
                                }
                                bos.flush();
                                bos.close();
                                bos = null;
                            }
                            catch (IOException e)
                            { throw new DbException("BaseTable.salvaLOBs (Blob) - IOException - WHERE: " + where + " - Campo: " + campo + " - Messaggio: " + e.getMessage()); }
                            finally
                            {
                                if (bos != null)
                                    try { bos.close(); } catch (IOException e) { }
                            }
                        }
                        else // Clob
                        {
                            Clob clob = (Clob)ob;
                            // Bytes are decoded with the platform default charset of
                            // InputStreamReader before being written as characters.
                            BufferedReader br = new BufferedReader(new InputStreamReader(campi_lob.get(campo)));
                            BufferedWriter bw = new BufferedWriter(clob.setCharacterStream(1L));
                            char [] ba = new char[bufferSize];
                            try
                            {
                                // Stops on -1 at end of stream; a read of 0 chars cannot occur
                                // with a non-empty buffer.
                                for (l = br.read(ba) ; l > 0 ; l = br.read(ba)) 
                                { bw.write(ba,0,l); }
                                bw.flush();
                                bw.close();
                                bw = null;
                            }
                            catch (IOException e)
                            { throw new DbException("BaseTable.salvaLOBs (Clob) - IOException - WHERE: " + where + " - Campo: " + campo + " - Messaggio: " + e.getMessage()); }
                            finally
                            {
                                if (bw != null)
                                    try { bw.close(); } catch (IOException e) { }
                            }
                        }
                    }
                }
                // Commits through the statement's connection, so all work pending on that
                // connection is committed with the LOBs.
                stm.getConnection().commit();
            }
            catch (SQLException e)
            { 
                throw new DbException("BaseTable.salvaLOBs",e); 
            }
        }
    }
    
    /**
     * Esegue l'insert ed effettua una select basata sull'identificativo record generato dall'insert
     * @param select_return_fields - campi da ritornare per l'identificativo appena inserito (se null, ritorno null)
     * @return
     * @throws DbException
     */
    public Stack<Properties> insert(String[] select_return_fields)
    throws DbException
    {
        // The boolean result is ignored. If no field was set, nothing is inserted, yet the
        // follow-up select still runs with generaWhereAfterInsert.
        this.insert();
        if (!DbUtils.isVuoto(select_return_fields))
        {
            // generaWhereAfterInsert is called again here, after any LOB save that already used
            // it.
            try { return this.getReturnFields(stm.executeQuery(generaSelectQuery(select_return_fields, this.generaWhereAfterInsert())), select_return_fields); }
            catch (SQLException e)
            { throw new DbException("BaseTable.insert", e); }
        }
        return null;
    }
    
    /**
     * Estrae i campi di ritorno
     * @param rs
     * @param select_return_fields
     * @return
     */
    protected Stack<Properties> getReturnFields(ResultSet rs, String[] select_return_fields) throws SQLException
    {
        // Builds one Properties per row, pushed in read order, so the last row ends up on top of
        // the Stack.
        Properties prop = null;
        Stack<Properties> out = new Stack<Properties>();
        while (rs.next() && !DbUtils.isVuoto(select_return_fields))
        {
            prop = new Properties();
            String dato = null;
            for (int i=0; i<select_return_fields.length; i++)
            {
                String nomeCampo = select_return_fields[i];
                // A name listed twice joins its values with a comma; {"ID","ID"} on a row with ID
                // 5 gives "5,5".
                dato = prop.getProperty(nomeCampo);
                if (DbUtils.isVuoto(dato))
                    prop.setProperty(nomeCampo, rs.getString(nomeCampo));
                else
                    prop.setProperty(nomeCampo, dato + "," + rs.getString(nomeCampo));
            }
            out.push(prop);
        }
        return out;
    }
    
    /**
     * Effettua l'update o l'insert a seconda che la condizione della where trovi o meno riscontro
     * @param where
     * @throws DbException
     */
    public Stack<Properties> updateOrInsert(String where, String[] select_return_fields)
    throws DbException
    {
        // Wraps the single condition so the array overload handles both cases.
        return updateOrInsert(new String[]{where}, select_return_fields);
    }
    
    /**
     * Effettua l'update o l'insert a seconda che una delle condizioni della where trovi o meno riscontro
     * @param where
     * @throws DbException
     */
    public Stack<Properties> updateOrInsert(String[] where, String[] select_return_fields)
    throws DbException
    {    
        try
        {
            if (DbUtils.isVuoto(where))
                throw new DbException("Campi per la where condition non specificati (array vuoto).");
            ResultSet rs = null; String query = "";
            boolean trovato = false;
            // Conditions are probed in order with select *. The first match returns at once when
            // return fields are wanted. Otherwise each matching condition triggers its own UPDATE,
            // so several rows or conditions can be updated.
            for (int i=0; i<where.length; i++)
            {
                String condizione = where[i];
                query = "select * from " + getTableName() + " where " + condizione;
                rs = stm.executeQuery(query);
                if (rs.next())
                {
                    trovato = true; // Basta una condizione vera per effettuare un update
                    if (!DbUtils.isVuoto(select_return_fields))
                        return update(condizione, select_return_fields);
                    else
                        update(condizione, select_return_fields);
                }
            }
            // An insert happens only when no condition matched any row.
            if (trovato)
                return null;
            else
                return this.insert(select_return_fields);
        }
        catch (SQLException e)
        { throw new DbException("BaseTable.updateOrInsert", e); }
    }
    
    /**
     * Each inner array becomes one AND-joined condition; the conditions act as alternatives for
     * updateOrInsert.
     */
    public Stack<Properties> updateOrInsertByInitialized(String[][] campi_where_condition, String[] select_return_fields, TreeSet<String>[] vars)
    throws DbException
    {
        String[] where_condition = getWhereByInitialized(campi_where_condition, vars);
        return updateOrInsert(where_condition, select_return_fields);
    }
    
    /**
     * Consente di specificare più condizioni alternative (in OR) per l'update
     * @param campi_where_condition - ogni elemento è una condizione già pronta (String) oppure un elenco di campi (String[]) legati da AND
     * @param select_return_fields
     * @param vars - nomi delle variabili da rimpiazzare nelle condizioni costruite dagli elenchi di campi
     * @return
     * @throws DbException
     */
    public Stack<Properties> updateOrInsertByMixed(Object[] campi_where_condition, String[] select_return_fields, TreeSet<String>[] vars)
    throws DbException
    {
        if (DbUtils.isVuoto(campi_where_condition))
            throw new DbException("updateOrInsertByMixed - Condizioni per l'update non specificate (array vuoto)");
        String[] where = new String[campi_where_condition.length];
        for (int i=0; i<campi_where_condition.length; i++)
        {
            // A String is used as a ready condition. A String[] is built alone through
            // getWhereByInitialized, so its index there is 0 and vars[0] applies to every array
            // element.
            Object obj = campi_where_condition[i];
            if (obj instanceof String)
                where[i] = (String)obj;
            else if (obj instanceof String[])
                where[i] = getWhereByInitialized(new String[][]{(String[])obj}, vars)[0];
            else
                throw new DbException("DbUtils.updateOrInsertByMixed - Ricevuto tipo sconosciuto");
        }
        return updateOrInsert(where, select_return_fields);
    }
    
    /**
     * Turns each field list into one condition string. A plain name becomes name=<stored SQL
     * value>; a name starting with '#' contributes the rest as raw SQL. Parts are joined with "
     * and ". Then __X__ placeholders are replaced by field X's stored value. For example,
     * {"A","#B>__X__"} with A set to 'a' and X to 5 yields "A='a' and B>5". When vars is not
     * empty, it needs an entry for each condition index.
     */
    private String[] getWhereByInitialized(String[][] campi_where_condition, TreeSet<String>[] vars)
    throws DbException
    {
        if (DbUtils.isVuoto(campi_where_condition))
            return null;
        String[] where_condition = new String[campi_where_condition.length];
        for (int j=0; j<campi_where_condition.length; j++)
        {
            String[] where = campi_where_condition[j];
            if (DbUtils.isVuoto(where))
                throw new DbException("Campi per la where condition non specificati.");
            String condizione_build = "";
            for (int i=0; i<where.length; i++)
            {
                String campo = where[i];
                if (DbUtils.isVuoto(campo))
                    throw new DbException("Specificato campo di lunghezza nulla");
                // The first part is appended without a leading " and ".
                if (condizione_build.length() > 1)
                    condizione_build += " and ";
                switch (campo.charAt(0))
                {
                    case '#':
                        String cond = campo.substring(1);
                        if (DbUtils.isVuoto(cond))
                            throw new DbException("Specificata condizione di lunghezza nulla");
                        condizione_build += cond;
                        break;
                    default:
                        String valore = campi.getProperty(campo); 
                        if (DbUtils.isVuoto(valore)) // Se alla voce passata non c'è riscontro nei campi settati, la stringa non potrà fare match
                        {
                            // A field with no stored value makes the whole condition "1=0" so it
                            // never matches. The break only leaves the switch, so later parts are
                            // still appended, e.g. "1=0 and B=2", which stays false.
                            condizione_build = "1=0";
                            break;
                        }
                        condizione_build += campo + "=" + valore;
                        break;
                }
            }
            if (!DbUtils.isVuoto(vars) && vars[j] != null && !vars[j].isEmpty())
                for (String var : vars[j])
                {
                    String valore_var = campi.getProperty(var);
                    // A placeholder variable with no stored value also forces "1=0", discarding
                    // the condition built so far.
                    if (valore_var == null)
                        condizione_build = "1=0";
                    else
                        condizione_build = condizione_build.replace("__" + var + "__", valore_var);
                }
            where_condition[j] = condizione_build;
        }
        return where_condition;
    }
    
    public Stack<Properties> updateOrInsertByInitialized(String[] campi_where_condition, String[] select_return_fields, TreeSet<String>[] vars)
    throws DbException
    {
        return updateOrInsertByInitialized(new String[][]{campi_where_condition}, select_return_fields, vars);
    }
    
    /**
     * Each element yields one condition. Its child tag names are field names, any text becomes a
     * final '#' raw condition, and the vars attribute lists ';'-separated placeholders. Children A
     * and B, text "C>0" and vars "X;Y" give {"A","B","#C>0"} with vars {X,Y}.
     */
    private String[] getWhereByXml(Element[] xml_where_condition)
    throws DbException
    {
        String[][] campi_where_condition = new String[xml_where_condition.length][];
        TreeSet<String>[] vars = new TreeSet[xml_where_condition.length];
        for (int j=0; j<xml_where_condition.length; j++)
        {
            Element e = xml_where_condition[j];
            List<Element> children = e.getChildren();
            int tot = children.size();
            if (!DbUtils.isVuoto(e.getText())) // Un testo si presuppone esserci solo nel tag <CONDITION> in coda ai tag dei campi
                tot ++;
            campi_where_condition[j] = new String[tot];
            int i=0;
            for (; i<children.size(); i++)
            {
                Element xml_campo = children.get(i);
                campi_where_condition[j][i] = xml_campo.getName();
            }
            TreeSet<String> var_table = new TreeSet<String>();
            String variables = e.getAttributeValue("vars");
            if (!DbUtils.isVuoto(variables))
            {
                String[] variabili_list = variables.split(";");
                for (int k=0; k<variabili_list.length; k++)
                    var_table.add(variabili_list[k]);
            }
            vars[j] = var_table;
            if (!DbUtils.isVuoto(e.getText()))
                campi_where_condition[j][i] = "#" + e.getText();
        }
        return getWhereByInitialized(campi_where_condition, vars);
    }
    
    /**
     * Consente di specificare più condizioni alternative (in OR) per l'update tramite elementi XML
     * @param xml_where_condition - ogni elemento contiene i tag dei campi (legati da AND), un'eventuale condizione come testo e le variabili da rimpiazzare nell'attributo "vars" (separate da ';')
     * @param select_return_fields
     * @return
     * @throws DbException
     */
    public Stack<Properties> updateOrInsertByXml(Element[] xml_where_condition, String[] select_return_fields)
    throws DbException
    {
        String[] where = getWhereByXml(xml_where_condition);
        return updateOrInsert(where, select_return_fields);
    }
    
    public String getIdenFieldName()
    {
        if (iden_field_name == null)
            return "IDEN";
        else
            return iden_field_name;
    }
    
    public void setIdenFieldName(String iden)
    {
        this.iden_field_name = iden;
    }
    
    /**
     * Genera la WHERE che identifica il record dopo l'insert
     * @return
     */
    protected abstract String generaWhereAfterInsert()
    throws DbException;
    
    protected Enumeration getInitializedFields()
    {
        // Works on a clone, so excluded fields are left out of the statement but keep their values
        // in campi.
        Properties clon = (Properties)campi.clone();
        // Rimuove i campi esclusi dall'INSERT/UPDATE dal Properties
        for (String escluso : campi_esclusi)
            clon.remove(escluso);
        return clon.propertyNames();
    }
    
    protected Enumeration getInitializedLobFields()
    {
        return campi_lob.keys();
    }
    
    protected String getFieldValue(String nome_campo)
    { return campi.getProperty(nome_campo); }
    
    private void writeAndCommit(String query) throws DbException
    {
        try
        { righe_aggiornate = stm.executeUpdate(query); }
        catch (SQLException e)
        { throw new DbException("BaseTable.esegui(\"" + query + "\")", e); }
    }
    
    public String getProperty(String nome_campo)
    {
        return campi.getProperty(nome_campo);
    }
    
    /**
     * Turns a stored quoted literal back into the plain text: "'l''ora'" becomes "l'ora". Only one
     * leading and one trailing quote are removed.
     */
    public String getPropertyPreApici(String nome_campo)
    {
        String expr = campi.getProperty(nome_campo);
        if (expr.indexOf("'") == 0)
            expr = expr.substring(1);
        if (expr.lastIndexOf("'") == (expr.length() - 1))
            expr = expr.substring(0, expr.length() - 1);
        return expr.replaceAll("''", "'");
    }
    
    public void setFieldClob(String field, InputStream is)
    {
        // Oracle needs an empty_clob() placeholder so salvaLOBs finds a locator; SQL Server gets
        // NULL. In both cases the stream is kept for salvaLOBs.
        switch (dbType)
        {
            case 'O':  campi.setProperty(field, "empty_clob()");  break;
            case 'S':  campi.setProperty(field, "null");          break;
        }
        campi_lob.put(field, is);
    }
    
    public void setFieldLong(String field, InputStream is)
    {
        // Always a NULL placeholder, whatever dbType is; the stream is written later by salvaLOBs.
        campi.setProperty(field, "null");
        campi_lob.put(field, is);
    }
    
    public void setFieldBlob(String field, InputStream is)
    {
        switch (dbType)
        {
            case 'O':  campi.setProperty(field, "empty_blob()");  break;
            case 'S':  campi.setProperty(field, "null");          break;
        }
        campi_lob.put(field, is);
    }
    
    public int delete(String where) throws DbException
    {
        // A null WHERE deletes nothing and returns 0 instead of clearing the table.
        if (where == null)
            return 0;
        String query = "delete from " + getTableName() + " where " + where;
        try
        { return stm.executeUpdate(query); }
        catch (SQLException e)
        { throw new DbException("BaseTable.delete", e); }
    }
    
    /**
     * Deletes rows matching every set, non-excluded field, ANDed; with no fields set, returns 0
     * without running SQL.
     */
    public int delete() throws DbException
    {
        Enumeration enu = getInitializedFields(); if (!enu.hasMoreElements()) return 0;
        String field = (String)enu.nextElement();
        String where = field + "=" + campi.getProperty(field);
        while (enu.hasMoreElements())
        {
            field = (String)enu.nextElement();
            where += " and " + field + "=" + campi.getProperty(field);
        }
        return delete(where);
    }
    
    public void disableTrigger(String trigger_name)
    throws DbException
    {
        // When DbUtils.ifManageTriggers is false, nothing is executed and no error is raised; the
        // same holds in enableTrigger.
        if (!DbUtils.ifManageTriggers())
            return;
        try
        {
            stm.execute(getTriggerDisableStatement(trigger_name));
        }
        catch (SQLException e)
        {
            throw new DbException("Impossibile disabilitare il trigger " + trigger_name, e);
        }
    }
    
    public String getTriggerDisableStatement(String trigger_name)
    {
        // Returns null for any dbType other than 'O' or 'S'; getTriggerEnableStatement behaves the
        // same way.
        switch (dbType)
        {
            case 'O':  return "ALTER TRIGGER " + trigger_name + " DISABLE";
            case 'S':  return "DISABLE TRIGGER " + trigger_name;
        }
        return null;
    }
    
    public String getTriggerEnableStatement(String trigger_name)
    {
        switch (dbType)
        {
            case 'O':  return "ALTER TRIGGER " + trigger_name + " ENABLE";
            case 'S':  return "ENABLE TRIGGER " + trigger_name;
        }
        return null;
    }
    
    public void enableTrigger(String trigger_name)
    throws DbException
    {
        if (!DbUtils.ifManageTriggers())
            return;
        try
        {
            stm.execute(getTriggerEnableStatement(trigger_name));
        }
        catch (SQLException e)
        {
            throw new DbException("Impossibile abilitare il trigger " + trigger_name, e);
        }
    }
    
}
