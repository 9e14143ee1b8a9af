package calrorio.database;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import calrorio.database.basetables.BaseTable;
import calrorio.utils.StringUtils;

/**
 * Un? classe di utilit? per trattare i database multipli
 */
public class DbUtils {
    public static final String TYPE_ORACLE = "O";
    public static final String TYPE_SQLSERVER = "S";

    /**
     * Tipo di dato in cui vengono convertiti i campi LONGVARCHAR.
     * Il default ? L.
     */
    private static char convert_long_to = 'L'; //C=CLOB, V=VARCHAR, L=LONG
    private static boolean manage_triggers = true;
    private static boolean manage_sequences = true;

    public DbUtils() {
    }

    ////////////////////////////////////////////
    //static setters - getters
    ///////////////////////////////////////////

    /**
     * Setta il tipo di dato per i data di tipo LONG (di merda per??
     * ok in oracle).
     * @param longto char
     */
    public static void setLongTo(char longto) {
        convert_long_to = longto;
    }

    public static void setManageTriggers(boolean manage) {
        manage_triggers = manage;
    }

    public static boolean ifManageTriggers() {
        return manage_triggers;
    }

    public static void setManageSequences(boolean manage) {
        manage_sequences = manage;
    }

    public static boolean ifManageSequences() {
        return manage_sequences;
    }
    
    public static Statement myCreateStatement(Connection conn) throws DbException{
        try {
            return conn.createStatement();
        } catch (SQLException ex) {
            throw new DbException("Impossibile ottenere uno statement dalla connessione",
                                  ex);
        }
    }

    ////////////////////////////////////////////////////////////////
    //Gestione connessioni al database
    ////////////////////////////////////////////////////////////////

    //Solo url
    public static Connection getConnection(String url, String dbclass) throws
            DbException {
        try {
            //caricamento del driver
            Class.forName(dbclass);
            //connessione al database
            Connection dbcon = DriverManager.getConnection(url);
            return dbcon;
        } catch (ClassNotFoundException cnfex) {
            throw new DbException("ClassNotFoundException, classe: [" + dbclass +
                                  "]");
        } catch (SQLException sqlex) {
            throw new DbException("Connessione impossibile: " + url, sqlex);
        }
    }

    //con username e password
    public static Connection getConnection(String url, String dbclass,
                                           String username, String password) throws
            DbException {
        try {
            //caricamento del driver
            Class.forName(dbclass);
            //connessione al database
            Connection dbcon = DriverManager.getConnection(url, username,
                    password);
            return dbcon;
        } catch (NullPointerException npex) {
            throw new DbException("NullPointerException, connstring [" + url +
                                  "] dbclass [" + dbclass + "] username [" +
                                  username +
                                  "] password [***]");
        } catch (ClassNotFoundException cnfex) {
            throw new DbException("ClassNotFoundException, classe: [" + dbclass +
                                  "]");
        } catch (SQLException sqlex) {
            throw new DbException("Connessione impossibile: " + url, sqlex);
        }
    }

    //con le properties
    public static Connection getConnection(String url, String dbclass,
                                           Properties props) throws DbException {
        try {
            //caricamento del driver
            Class.forName(dbclass);
            //connessione al database
            Connection dbcon = DriverManager.getConnection(url, props);
            return dbcon;
        } catch (NullPointerException npex) {
            throw new DbException("NullPointerException, connstring [" + url +
                                  "] dbclass [" + dbclass + "]");
        } catch (ClassNotFoundException cnfex) {
            throw new DbException("ClassNotFoundException, classe: [" + dbclass +
                                  "]");
        } catch (SQLException sqlex) {
            throw new DbException("Connessione impossibile: " + url, sqlex);
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //properties
    ///////////////////////////////////////////////////////////////////////

    public static void setCharsetProperty(Properties props, String charset) {
        props.setProperty("charSet", charset);
    }

    public static void setUsernameProperty(Properties props, String username) {
        props.setProperty("user", username);
    }

    public static void setPasswordProperty(Properties props, String password) {
        props.setProperty("password", password);
    }

    //////////////////////////////////////////////////////////////////////
    //operazioni sulle connessioni
    //////////////////////////////////////////////////////////////////////

    public static void close(Connection dbcon) {
        if (dbcon != null) {
            try {
                dbcon.close();
                dbcon = null;

            } catch (SQLException sqlex) {
            }
        }
    }

    ////////////////////////////////////////////////////////////////////
    //operazioni sugli statement
    ////////////////////////////////////////////////////////////////////

    public static void close(Statement stmt) {
        if (stmt != null) {
            try {
                stmt.close();
                stmt = null;
            } catch (SQLException sqlex) {
            }
        }
    }

    ////////////////////////////////////////////////////////////////////
    //operazioni sui resultset
    ///////////////////////////////////////////////////////////////////

    /**
     * Chiude un recordset.
     * Se il recordset ? null o se viene generato un errore non fa niente.
     * @param rs ResultSet
     */
    public static void close(ResultSet rs) {
        if (rs != null) {
            try {
                rs.close();
                rs = null;
            } catch (SQLException sqlex) {
            }
        }
    }

    ///////////////////////////////////////////////////////////////////
    //trasferisce il contenuto di tutti i campi di un oggetto ResultSet
    //in un oggetto BaseTable
    //////////////////////////////////////////////////////////////////

    /**
     * Il metodo si comporta come se fosse a BLACKLIST
     * @param resultset ResultSet
     * @param tabella BaseTable
     * @param fieldstranscodetran Properties
     * @throws DbException
     */
    public static void setAllFieldsForOracle(ResultSet resultset,
                                             BaseTable tabella,
                                             Properties fieldstranscodetran) throws
            DbException {
        setAllFieldsForOracle(resultset, tabella, fieldstranscodetran, true);
    }

    /**
     * Gestisce la blacklist/whitelist
     * @param resultset ResultSet
     * @param tabella BaseTable
     * @param fieldstranscodetran Properties
     * @param isBlackList boolean
     * @throws DbException
     */
    public static void setAllFieldsForOracle(ResultSet resultset,
                                             BaseTable tabella,
                                             Properties fieldstranscodetran,
                                             boolean isBlackList) throws
            DbException {
        setAllFieldsForOracle(resultset, tabella, fieldstranscodetran,
                              isBlackList, null);

    }

    /**
     * Trasferisce i valori dei un ResultSet sui campi di una tabella.
     * @param resultset ResultSet
     * @param tabella BaseTable
     * @param fieldstranscodetran Properties
     * @param isBlackList boolean
     * @param valori_vari_default Properties
     * @throws DbException
     */
    public static void setAllFieldsForOracle(ResultSet resultset,
                                             BaseTable tabella,
                                             Properties fieldstranscodetran,
                                             boolean isBlackList,
                                             Properties valori_vari_default) throws
            DbException {
        String tester;
        try {
            byte[] buffer_byte = null;
            ResultSetMetaData rsmd = resultset.getMetaData();

            for (int t = 1; t <= rsmd.getColumnCount(); t++) {
                int type = rsmd.getColumnType(t);
                String valore = null;
                String campotabella = null;
                String nomecampo = rsmd.getColumnName(t).toUpperCase();

                //test relativo all'uno/all'altro/nessuno dei due metodi
                if (isBlackList) {
                    //se il campo ha una traduzione nelle properties la uso
                    if (fieldstranscodetran != null &&
                        fieldstranscodetran.getProperty(nomecampo) != null) {
                        campotabella = fieldstranscodetran.getProperty(nomecampo).
                                toUpperCase();
                    } else {
                        //controllo extra dato dalla non esistenza delle properties
                        campotabella = nomecampo;
                    }
                } else {
                    //whitelist
                    if (fieldstranscodetran == null) {
                        throw new DbException(
                                "setAllFields: specificato il metodo a whitelist, ma nessun campo in fieldstranslation. Tabella: " +
                                tabella.getTableName());
                    }
                    tester = fieldstranscodetran.getProperty(nomecampo);
                    if (tester != null) {
                        campotabella = fieldstranscodetran.getProperty(nomecampo);
                        if (campotabella.equals("")) {
                            campotabella = nomecampo;
                        }
                    } else {
                        campotabella = "";
                    }
                }

                //campo da non trasferire
                if (isVuoto(campotabella)) {
                    continue;
                }
                //se arrivo qui dentro ho sicuramente il nome completo del campo da trasferire...
                campotabella = campotabella.toUpperCase();

                switch (type) {
                case java.sql.Types.BLOB:
                    java.sql.Blob blob = resultset.getBlob(t);
                    if (blob != null) {
                        tabella.setFieldBlob(campotabella,
                                             blob.getBinaryStream());
                    }
                    break;
                case java.sql.Types.LONGVARCHAR: //gestito come LONG -> DUE valori
                    valore = resultset.getString(t);
                    if (valore != null) {
                        buffer_byte = valore.getBytes();
                        java.io.ByteArrayInputStream bais = new java.io.
                                ByteArrayInputStream(buffer_byte);
                        switch (convert_long_to) {
                        case 'C':
                            tabella.setFieldClob(campotabella, bais);
                            break;
                        case 'V':
                            tabella.setFieldString(campotabella, valore, 4000);
                            break;
                        default:
                            tabella.setFieldString(campotabella, valore, 8000);
                            break;
                        }
                    }
                    break;
                case java.sql.Types.CLOB:
                    java.sql.Clob clob = resultset.getClob(t);
                    if (clob != null) {
                        tabella.setFieldClob(campotabella,
                                             clob.getAsciiStream());
                    }
                    break;
                case java.sql.Types.DATE:
                case java.sql.Types.TIME: //lascio!
                case java.sql.Types.TIMESTAMP:
                    tabella.setFieldDatetime(campotabella,
                                             resultset.getTimestamp(t));
                    break;
                case java.sql.Types.CHAR: //preso come valore
                case java.sql.Types.VARCHAR:
                    valore = resultset.getString(t);
                    if (isVuoto(valore)) {
                        if (valori_vari_default != null) {
                            valore = valori_vari_default.getProperty(
                                    campotabella);
                        }
                    }
                    tabella.setFieldWithQuotes(campotabella, valore);
                    break;
                default:
                    valore = resultset.getString(t);
                    if (isVuoto(valore)) {
                        if (valori_vari_default != null) {
                            valore = valori_vari_default.getProperty(
                                    campotabella);
                        }
                    }
                    tabella.setField(campotabella, valore);
                    break;
                }
            }
        } catch (SQLException sqlex) {
            throw new DbException(sqlex);
        }
    }

    /**
     * Ritorna true se la stringa pStringa ? null o zero-length
     * @param pStringa String
     * @return boolean
     */
    public static boolean isVuoto(String pStringa) {
        return (pStringa == null || pStringa.trim().equalsIgnoreCase(""));
    }

    /**
     * Se la stringa passata ? null o zero-length, ritorna una stringa vuota. Altrimenti ritorna la stringa originale
     * @param valore String
     * @return String
     */
    public static String checkNullString(String valore) {
        if (isVuoto(valore)) {
            return "";
        }
        return valore;
    }

    /**
     * Ritorna true se l'array pStringa ? null o zero-length
     * @param pStringa Object[]
     * @return boolean
     */
    public static boolean isVuoto(Object[] pStringa) {
        return (pStringa == null || pStringa.length == 0);
    }

    /**
     * Ritorna true se l'array pStringa ? null o zero-length
     * @param pStringa byte[]
     * @return boolean
     */
    public static boolean isVuoto(byte[] pStringa) {
        return (pStringa == null || pStringa.length == 0);
    }

    /**
     * ovvero metto ''
     * @param valore String
     * @return String
     */
    public static String checkNullStringReturnWithQuotes(String valore) {
        if (valore == null) {
            return "''";
        }
        return valore;
    }

    public static String checkNullNumber(String valore) {
        if (valore == null) {
            return "0";
        }
        return valore;
    }

    public static String raddoppiaApici(String stringa) {
        return stringa.replaceAll("'", "''");
    }

    /**
     * Rigenera una sequenza attraverso le due istruzioni DROP e CREATE. Eventuali 
     * privilegi sulla sequenza vengono persi e devono essere riconcessi. 
     * Da utilizzare solo in casi particolari, quando le sequenze non sono pi?
     * allineate con i dati.
     * In ogni caso l'area di cache resta di 20.
     * @param stmt Statement
     * @param nome_sequenza String
     * @param start_with long
     * @throws DbException
     */
    public static void regenSequence(Statement stmt, String nome_sequenza,
                                     long start_with) throws DbException {
        String drop = "", create = "";
        if (!ifManageSequences()) {
            return;
        }
        try {
            drop = "DROP SEQUENCE " + nome_sequenza;
            create = "CREATE SEQUENCE " + nome_sequenza + " " +
                    "START WITH " + start_with + " " +
                    "MAXVALUE 1E27 MINVALUE 1 NOCYCLE CACHE 20 NOORDER";
            stmt.execute(drop);
            stmt.execute(create);

        } catch (SQLException sqlex) {
            throw new DbException(
                    "Impossibile rigenerare la sequenza " + nome_sequenza +
                    " [" + drop + "] [" + create + "]", sqlex);
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //Restituisce una query semplice, priva di un riferimento alle tabelle
    ////////////////////////////////////////////////////////////////////////////

    public static String getSimpleQuery(String pDBType) {
        char tipo = 'S';
        if (pDBType != null && pDBType.length() > 0) {
            tipo = pDBType.charAt(0);
        }
        switch (tipo) {
        case 'O':
            return "select 1 from dual";
        default:
            return "select 1";
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //Verifica se la connessione ? effettivamente aperta (o semplicemente valida)
    ////////////////////////////////////////////////////////////////////////////

    public static boolean isOpen(Connection pConn, String pDBType) {
        if (pConn == null) {
            return false;
        }
        boolean toRet = false;
        Statement stmt = null;
        java.sql.ResultSet rs = null;
        try {
            stmt = pConn.createStatement();
            rs = stmt.executeQuery(getSimpleQuery(pDBType));
            if (rs.next()) {
                toRet = true;
                rs.close();
                stmt.close();
                rs = null;
                stmt = null;
            }
        } catch (SQLException ex) {
            toRet = false;
        } finally {
            DbUtils.close(rs);
            DbUtils.close(stmt);
        }
        return toRet;
    }

    /////////////////////////////////////////////////////////////////////////////
    //Se la connessione e' aperta la restituisce, altrimenti la apre
    ////////////////////////////////////////////////////////////////////////////

    public static Connection checkOrOpenConnection(Connection pCon,
            String pDBType, String pUrl, String pClasse) throws DbException {
        if (isOpen(pCon, pDBType)) {
            return pCon;
        }
        return getConnection(pUrl, pClasse);
    }

    /**
     * Viene impostata una query che Restituisce un campo di una tabella (basato sulla chiave).
     * Se trova la riga e il campo restituisce il valore, altrimenti DbException
     * @param nome_tabella String
     * @param chiave String
     * @param nome_campo String
     * @param conn Connection
     * @throws DbException
     * @return String
     */
    public static String getTableField(String nome_tabella, String chiave,
                                       String nome_campo, Connection conn) throws
            DbException {
        ResultSet rs = null;
        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery("select " + nome_campo + " from " +
                                   nome_tabella + " where " + chiave);
            if (rs.next()) {
                return StringUtils.voidStringIfNull(rs.getString(1));
            }
            throw new DbException("Riga non trovata");
        } catch (SQLException sqlex) {
            throw new DbException(sqlex);
        } finally {
            DbUtils.close(rs);
            DbUtils.close(stmt);
            rs = null;
            stmt = null;
        }
    }

    /**
     * Quando uno stored package va in errore
     * @param sqlex SQLException
     * @return boolean
     */
    public static boolean ifOracleInvalidPackageState(SQLException sqlex) {
        if (sqlex.getErrorCode() == 4068 || sqlex.getErrorCode() == 4061 ||
            sqlex.getErrorCode() == 4065 || sqlex.getErrorCode() == 6508) {
            return true;
        }
        return false;
    }

}
