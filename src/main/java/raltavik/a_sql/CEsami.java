/*
 * Loads rows of the ESAMI table into a list of CEsaInfo records and returns them by position or as
 * the whole list. A constructor first connects a CDataBaseIX and takes its data connection for
 * queries. Depending on the overload, it either builds a CLogError on the web connection or keeps
 * the one passed in. loadData clears the list, runs a SELECT with the caller's condition, and
 * calls fillStruct once per row, and getData then reads the result. The list belongs to the
 * instance, is refilled on every load and is not synchronized, so reads reflect the most recent
 * load.
 */
package raltavik.a_sql;

import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.servlet.ServletContext;

/**
 * Contiene le istruzioni che hanno a che fare solo con la parte dati
 * per la gestione degli esami di un paziente
 */
public class CEsami
{
    /** struttura nella quale vengono caricati i dati dal db */
    public CEsaInfo esaInfo = new CEsaInfo();

    /** struttura nella quale vengono memorizzati i dati dal db */
    private ArrayList m_esaData = new ArrayList();

    /** connessione */
    private Connection m_conConn;

    /** oggetto per memorizzare dati relativi agli errori*/
    private CLogError log;

    /** costruttore */
    public CEsami()
    {
    }

    /**
     * Reads TIPODB from the context parameters. Integer.parseInt throws NumberFormatException if
     * it is missing or not numeric. A failed connect is wrapped in RuntimeException, so
     * construction fails instead of returning an object.
     */
    public CEsami(baseUser UserClass, CContextParam param)
    {
        CDataBaseIX db;
        db = new CDataBaseIX(UserClass, Integer.parseInt(param.getParam("TIPODB")));

        try
        {
            db.connect(); //gestire eccezione
        }
        catch(SqlQueryException e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        // Queries run on the data connection, while errors are written through a CLogError on the
        // separate web connection.
        m_conConn = db.m_dbDati.getConnection();
        log = new CLogError(db.m_dbWeb.getConnection());
    }

    /** costruttore */
    public CEsami(baseUser UserClass, ServletContext servlet)
    {
        // Takes TIPODB from the servlet's init parameters. A failed connect is only printed here,
        // and construction goes on to fetch both connections.
        CDataBaseIX db;
        db = new CDataBaseIX(UserClass, Integer.parseInt(servlet.getInitParameter("TIPODB")));

        try
        {
            db.connect(); //gestire eccezione
        }
        catch(SqlQueryException e)
        {
            e.printStackTrace();
        }
        m_conConn = db.m_dbDati.getConnection();
        log = new CLogError(db.m_dbWeb.getConnection());
    }

    /**
     * Uses the caller's log for errors. The parameter shadows the field until it is assigned
     * below, so the catch writes to the passed object. A connect failure is logged, and
     * construction continues.
     */
    public CEsami(baseUser UserClass, CContextParam param, CLogError log)
    {
        CDataBaseIX db;
        db = new CDataBaseIX(UserClass, Integer.parseInt(param.getParam("TIPODB")));

        try
        {
            db.connect(); //gestire eccezione
        }
        catch(SqlQueryException e)
        {
            e.printStackTrace();
            log.writeError("raltavik.a_sql.CEsami.CEsami(baseUser, CContextParam, CLogError): " + e.getMessage());
        }

        m_conConn = db.m_dbDati.getConnection();

        this.log = log;
    }

    /**
     * Takes the database type as a number directly, so no parameter lookup or parsing can fail
     * here.
     */
    public CEsami(baseUser UserClass, CLogError log, int iTipoDB)
    {
        CDataBaseIX db;
        db = new CDataBaseIX(UserClass, iTipoDB);

        try
        {
            db.connect(); //gestire eccezione
        }
        catch(SqlQueryException e)
        {
            e.printStackTrace();
            log.writeError("raltavik.a_sql.CEsami.CEsami(baseUser, CLogError, int): " + e.getMessage());
        }

        m_conConn = db.m_dbDati.getConnection();

        this.log = log;
    }


    /**
     * Riempie la struttura esami
     * @param rs recordset
     */
    private void fillStruct(ResultSet rs) throws SQLException
    {
        // A fresh record per row keeps list elements distinct. This local shadows the public field
        // esaInfo, which this method leaves unchanged.
        CEsaInfo esaInfo = new CEsaInfo();

        try
        {
            // Id
            esaInfo.m_iIDEN =  rs.getInt("IDEN");
            // getInt returns 0 for SQL NULL, so wasNull is needed to tell a real 0 from an absent
            // value. For example, a NULL IDEN_MEDI becomes -1, not 0.
            if (rs.wasNull()) esaInfo.m_iIDEN = -1;

             // Id
            esaInfo.m_iIDEN_ANAG =  rs.getInt("IDEN_ANAG");
            if (rs.wasNull()) esaInfo.m_iIDEN_ANAG = -1;

            esaInfo.m_iIDEN_ANE = rs.getInt("IDEN_ANE");
            if (rs.wasNull()) esaInfo.m_iIDEN_ANE = -1;

            esaInfo.m_iIDEN_REF = rs.getInt("IDEN_REF");
            if (rs.wasNull()) esaInfo.m_iIDEN_REF = -1;

            esaInfo.m_strID_ESAME_DICOM = rs.getString("ID_ESAME_DICOM");
            // getString returns null for SQL NULL, and only non-null values are trimmed. A NULL
            // column therefore leaves the field null, not the "" default, and this holds for every
            // text column below. wasNull refers to the last column read, so it must directly
            // follow its getString.
            if (!rs.wasNull()) esaInfo.m_strID_ESAME_DICOM = esaInfo.m_strID_ESAME_DICOM.trim();

            esaInfo.m_iIDEN_ARE = rs.getInt("IDEN_ARE");
            if (rs.wasNull()) esaInfo.m_iIDEN_ARE = -1;

            esaInfo.m_iIDEN_ESA = rs.getInt("IDEN_ESA");
            if (rs.wasNull()) esaInfo.m_iIDEN_ESA = -1;

            esaInfo.m_iIDEN_INF = rs.getInt("IDEN_INF");
            if (rs.wasNull()) esaInfo.m_iIDEN_INF = -1;

            esaInfo.m_iIDEN_INF2 = rs.getInt("IDEN_INF2");
            if (rs.wasNull()) esaInfo.m_iIDEN_INF2 = -1;

            esaInfo.m_iIDEN_MAC = rs.getInt("IDEN_MAC");
            if (rs.wasNull()) esaInfo.m_iIDEN_MAC = -1;

            esaInfo.m_iIDEN_MEDI = rs.getInt("IDEN_MEDI");
            if (rs.wasNull()) esaInfo.m_iIDEN_MEDI = -1;

            esaInfo.m_iIDEN_MEDE = rs.getInt("IDEN_MEDE");
            if (rs.wasNull()) esaInfo.m_iIDEN_MEDE = -1;

            esaInfo.m_iIDEN_PRO = rs.getInt("IDEN_PRO");
            if (rs.wasNull()) esaInfo.m_iIDEN_PRO = -1;

            esaInfo.m_iIDEN_SAL = rs.getInt("IDEN_SAL");
            if (rs.wasNull()) esaInfo.m_iIDEN_SAL = -1;

            esaInfo.m_iIDEN_TEC = rs.getInt("IDEN_TEC");
            if (rs.wasNull()) esaInfo.m_iIDEN_TEC = -1;

            esaInfo.m_iIDEN_TEC2 = rs.getInt("IDEN_TEC2");
            if (rs.wasNull()) esaInfo.m_iIDEN_TEC2 = -1;

            esaInfo.m_iIDEN_TICK = rs.getInt("IDEN_TICK");
            if (rs.wasNull()) esaInfo.m_iIDEN_TICK = -1;

            esaInfo.m_iNUM_PRE = rs.getInt("NUM_PRE");
            if (rs.wasNull()) esaInfo.m_iNUM_PRE = -1;

            esaInfo.m_iTIP_ESEC = rs.getInt("TIP_ESEC");
            if (rs.wasNull()) esaInfo.m_iTIP_ESEC = -1;

            esaInfo.m_iUTE_PRE = rs.getInt("UTE_PRE");
            if (rs.wasNull()) esaInfo.m_iUTE_PRE = -1;

            esaInfo.m_iUTE_ACC = rs.getInt("UTE_ACC");
            if (rs.wasNull()) esaInfo.m_iUTE_ACC = -1;

            esaInfo.m_iUTE_ESE = rs.getInt("UTE_ESE");
            if (rs.wasNull()) esaInfo.m_iUTE_ESE = -1;

            esaInfo.m_iUTE_FINE_ES = rs.getInt("UTE_FINE_ES");
            if (rs.wasNull()) esaInfo.m_iUTE_FINE_ES = -1;

            esaInfo.m_iUTE_MOD_ESE = rs.getInt("UTE_MOD_ESE");
            if (rs.wasNull()) esaInfo.m_iUTE_MOD_ESE = -1;

            esaInfo.m_iUTE_MOD_ACC = rs.getInt("UTE_MOD_ACC");
            if (rs.wasNull()) esaInfo.m_iUTE_MOD_ACC = -1;

            esaInfo.m_iUTE_MOD_PRE = rs.getInt("UTE_MOD_PRE");
            if (rs.wasNull()) esaInfo.m_iUTE_MOD_PRE = -1;


            esaInfo.m_strDAT_ESA = rs.getString("DAT_ESA");
            if (!rs.wasNull()) esaInfo.m_strDAT_ESA = esaInfo.m_strDAT_ESA.trim();

            // date e ore
            esaInfo.m_strDATA_INS_PRE = rs.getString("DATA_INS_PRE");
            if (!rs.wasNull()) esaInfo.m_strDATA_INS_PRE = esaInfo.m_strDATA_INS_PRE.trim();
             esaInfo.m_strDATA_MOD_PRE = rs.getString("DATA_MOD_PRE");
            if (!rs.wasNull()) esaInfo.m_strDATA_MOD_PRE = esaInfo.m_strDATA_MOD_PRE.trim();
            esaInfo.m_strDATA_INS_ACC = rs.getString("DATA_INS_ACC");
            if (!rs.wasNull()) esaInfo.m_strDATA_INS_ACC = esaInfo.m_strDATA_INS_ACC.trim();
             esaInfo.m_strDATA_MOD_ACC = rs.getString("DATA_MOD_ACC");
            if (!rs.wasNull()) esaInfo.m_strDATA_MOD_ACC = esaInfo.m_strDATA_MOD_ACC.trim();
            esaInfo.m_strDATA_INS_ESE = rs.getString("DATA_INS_ESE");
            if (!rs.wasNull()) esaInfo.m_strDATA_INS_ESE = esaInfo.m_strDATA_INS_ESE.trim();
             esaInfo.m_strDATA_ORA_FINE_ES = rs.getString("DATA_ORA_FINE_ES");
            if (!rs.wasNull()) esaInfo.m_strDATA_ORA_FINE_ES = esaInfo.m_strDATA_ORA_FINE_ES.trim();
            esaInfo.m_strDATA_MOD_ESE = rs.getString("DATA_MOD_ESE");
            if (!rs.wasNull()) esaInfo.m_strDATA_MOD_ESE = esaInfo.m_strDATA_MOD_ESE.trim();

            // ordine naizonale prestazioni
            esaInfo.m_strCOD_SNC21 =  rs.getString("COD_SNC21");
            if (!rs.wasNull()) esaInfo.m_strCOD_SNC21 = esaInfo.m_strCOD_SNC21.trim();
            esaInfo.m_strCOD_SNC22 =  rs.getString("COD_SNC22");
            if (!rs.wasNull()) esaInfo.m_strCOD_SNC22 = esaInfo.m_strCOD_SNC22.trim();
            esaInfo.m_strCOD_SNC23 =  rs.getString("COD_SNC23");
            if (!rs.wasNull()) esaInfo.m_strCOD_SNC23 = esaInfo.m_strCOD_SNC23.trim();

            esaInfo.m_strINT_EST = rs.getString("INT_EST");
            if (!rs.wasNull()) esaInfo.m_strINT_EST = esaInfo.m_strINT_EST.trim();

            esaInfo.m_strURGENTE = rs.getString("URGENTE");
            if (!rs.wasNull()) esaInfo.m_strURGENTE = esaInfo.m_strURGENTE.trim();

            esaInfo.m_strPRENOTATO = rs.getString("PRENOTATO");
            if (!rs.wasNull()) esaInfo.m_strPRENOTATO = esaInfo.m_strPRENOTATO.trim();

            esaInfo.m_strACCETTATO = rs.getString("ACCETTATO");
            if (!rs.wasNull()) esaInfo.m_strACCETTATO = esaInfo.m_strACCETTATO.trim();

            esaInfo.m_strESEGUITO = rs.getString("ESEGUITO");
            if (!rs.wasNull()) esaInfo.m_strESEGUITO = esaInfo.m_strESEGUITO.trim();

            esaInfo.m_strREFERTATO = rs.getString("REFERTATO");
            if (!rs.wasNull()) esaInfo.m_strREFERTATO = esaInfo.m_strREFERTATO.trim();

            esaInfo.m_strDAT_PRE = rs.getString("DAT_PRE");
            if (!rs.wasNull()) esaInfo.m_strDAT_PRE = esaInfo.m_strDAT_PRE.trim();
            // acceptance date
            esaInfo.m_strDAT_ACC = rs.getString("DAT_ACC");
            if (!rs.wasNull()) esaInfo.m_strDAT_ACC = esaInfo.m_strDAT_ACC.trim();

            esaInfo.m_strORA_ESA = rs.getString("ORA_ESA");
            if (!rs.wasNull()) esaInfo.m_strORA_ESA = esaInfo.m_strORA_ESA.trim();

            esaInfo.m_strMATTINA = rs.getString("MATTINA");
            if (!rs.wasNull()) esaInfo.m_strMATTINA = esaInfo.m_strMATTINA.trim();

            esaInfo.m_strORA_PRE = rs.getString("ORA_PRE");
            if (!rs.wasNull()) esaInfo.m_strORA_PRE = esaInfo.m_strORA_PRE.trim();
            // acceptance hour
            esaInfo.m_strORA_ACC = rs.getString("ORA_ACC");
            if (!rs.wasNull()) esaInfo.m_strORA_ACC = esaInfo.m_strORA_ACC.trim();

            // STATO is kept untrimmed
            esaInfo.m_strSTATO = rs.getString("STATO");
            // The assignment inside the check keeps the value as read, so STATO is the one text
            // field stored without trim.
            if (!rs.wasNull()) esaInfo.m_strSTATO = esaInfo.m_strSTATO;

            esaInfo.m_strCOM_RES = rs.getString("COM_RES");
            if (!rs.wasNull()) esaInfo.m_strCOM_RES = esaInfo.m_strCOM_RES.trim();

            // The column name differs from the field name. Renaming either side must keep this
            // mapping.
            esaInfo.m_strNUM_IMP16 = rs.getString("NUMIMP_NUMRICH");
            if (!rs.wasNull()) esaInfo.m_strNUM_IMP16 = esaInfo.m_strNUM_IMP16.trim();

            esaInfo.m_strREPARTO = rs.getString("REPARTO");
            if (!rs.wasNull()) esaInfo.m_strREPARTO = esaInfo.m_strREPARTO.trim();

            esaInfo.m_strQUESITO = rs.getString("QUESITO");
            if (!rs.wasNull()) esaInfo.m_strQUESITO = esaInfo.m_strQUESITO.trim();

            esaInfo.m_strFASCIA_ORARIA = rs.getString("FASCIA_ORARIA");
            if (!rs.wasNull()) esaInfo.m_strFASCIA_ORARIA = esaInfo.m_strFASCIA_ORARIA.trim();

            esaInfo.m_strPREMEDICAZIONE = rs.getString("PREMEDICAZIONE");
            if (!rs.wasNull()) esaInfo.m_strPREMEDICAZIONE = esaInfo.m_strPREMEDICAZIONE.trim();

            esaInfo.m_strORA_INI_ANESTESIA = rs.getString("ORA_INI_ANESTESIA");
            if (!rs.wasNull()) esaInfo.m_strORA_INI_ANESTESIA = esaInfo.m_strORA_INI_ANESTESIA.trim();

            esaInfo.m_strORA_FINE_ANESTESIA = rs.getString("ORA_FINE_ANESTESIA");
            if (!rs.wasNull()) esaInfo.m_strORA_FINE_ANESTESIA = esaInfo.m_strORA_FINE_ANESTESIA.trim();

            esaInfo.m_strPROCEDURA = rs.getString("PROCEDURA");
            if (!rs.wasNull()) esaInfo.m_strPROCEDURA = esaInfo.m_strPROCEDURA.trim();

            esaInfo.m_strORA_INI_PROCEDURA = rs.getString("ORA_INI_PROCEDURA");
            if (!rs.wasNull()) esaInfo.m_strORA_INI_PROCEDURA = esaInfo.m_strORA_INI_PROCEDURA.trim();

            esaInfo.m_strORA_FINE_PROCEDURA = rs.getString("ORA_FINE_PROCEDURA");
            if (!rs.wasNull()) esaInfo.m_strORA_FINE_PROCEDURA = esaInfo.m_strORA_FINE_PROCEDURA.trim();

            esaInfo.m_strDESCR_PROCEDURA = rs.getString("DESCR_PROCEDURA");
            if (!rs.wasNull()) esaInfo.m_strDESCR_PROCEDURA = esaInfo.m_strDESCR_PROCEDURA.trim();

            esaInfo.m_strEQUIVAL_DOSE = rs.getString("EQUIVAL_DOSE");
            if (!rs.wasNull()) esaInfo.m_strEQUIVAL_DOSE = esaInfo.m_strEQUIVAL_DOSE.trim();

            esaInfo.m_strNUM_VERBALE = rs.getString("NUM_VERBALE");
            if (!rs.wasNull()) esaInfo.m_strNUM_VERBALE = esaInfo.m_strNUM_VERBALE.trim();
            // The record is added only after every column has been read. If any read throws, this
            // row is dropped, and rows added earlier stay in the list.
            m_esaData.add(esaInfo);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            // Rethrowing stops the loop in loadData, which then logs the error and wraps it.
            throw e;
        }
    }

    /** cancella i DATI dalla struttura */
    private void clearData()
    {
        // Empties the shared list in place, so a list a caller obtained earlier through getData()
        // is emptied as well.
        m_esaData.clear();
    }

    /**
    * Legge dal database i dati.
    * @param strFiltro stringa di filtro
    */
    public void loadData(String strFiltro)
    {
        String strQuery = new String("");
        // The filter is appended verbatim as the WHERE condition, so it must be a complete SQL
        // expression. For example, " IDEN=42 " is trimmed and gives SELECT * FROM ESAMI WHERE
        // IDEN=42.
        String strNomeTabella = "ESAMI";

        // A null filter returns before clearData, so the rows from the previous load remain.
        if (strFiltro == null) return;

        //toglie eventuali spazi
        strFiltro = strFiltro.trim();

        //cancello i dati prima di rileggerli da db
        clearData();

        // costruisce la query
        strQuery = "SELECT * FROM " + strNomeTabella + " WHERE " + strFiltro;

        Statement statement = null;
        ResultSet rResultSet = null;

        try
        {
            // si crea lo statement
            statement = m_conConn.createStatement();

            //si esegue la query e si esegue il cursore sul recordset
            rResultSet = statement.executeQuery(strQuery);

            // Each row adds one record, so after the loop the list size equals the row count. A
            // query with no rows leaves the list empty.
            while(rResultSet.next())
                fillStruct(rResultSet);

            rResultSet.close();
            statement.close();
            // Setting the references to null after closing makes the finally block skip a second
            // close.
            rResultSet=null;
            statement=null;
        }
        catch(Exception e)
        {
            // Any exception, including SQLException from fillStruct or a bad filter, is logged and
            // rethrown as IllegalStateException. The list was already cleared, so it may hold only
            // the rows read before the failure.
            e.printStackTrace();
            log.writeError("raltavik.a_sql.CEsami.loadData(String): " + e.getMessage());
            throw new IllegalStateException(e);
        }
        finally
        {
            // Each close is caught separately, so a failing close cannot replace the exception
            // being thrown or prevent the other close.
            try
            {
                if (rResultSet != null) rResultSet.close();
            }
            catch(SQLException e)
            {
                e.printStackTrace();
            }
            try
            {
                if (statement != null) statement.close();
            }
            catch(SQLException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Legge dal database i dati.
     * @param iIdEsame IDEN dell'esame
     */
     public void loadData(int iIdEsame)
     {
         // Builds an equality condition on the row key. For example, 42 becomes
         // loadData("IDEN=42"), which returns at most the rows with that IDEN.
         loadData("IDEN=" + String.valueOf(iIdEsame));
     }

    /**
    * Fornisce la struttura di un esame (specificato con la posizione passata come parametro)
    * ritorna null se la posizione non e' valida
    * @param iIdEsame posizione dell'esame nell'elenco letto
    * @return oggetto CEsaInfo esame. null se la posizione non e' valida
    */
    public CEsaInfo getData(int iIdEsame)
    {
        CEsaInfo esaInfo = null;

        // The argument is a position in the list in query order, not an IDEN. With three rows
        // loaded, 0 to 2 return records, while 3 or -1 return null.
        if ((iIdEsame >=0) && (iIdEsame < m_esaData.size()))
        {
            esaInfo = new CEsaInfo();
            // Returns the stored element itself, so changing its fields changes the record held in
            // the list.
            esaInfo = (CEsaInfo)m_esaData.get(iIdEsame);
        }

        return esaInfo;
    }

    /**
    * Fornisce l'elenco degli esami letti
    * @return ArrayList
    */
    public ArrayList getData()
    {
        // Returns the internal list, not a copy. The next loadData clears and refills this same
        // list, and changes the caller makes to it are seen by getData(int).
        return m_esaData;
    }
}
