/*
 * Holds one row of the ESAMI table as public fields, which CEsami.fillStruct fills column by
 * column and callers then read directly. Integer identifier and user fields use -1 to mean
 * "absent". The constructor sets that value, and the loader uses it again when a column is SQL
 * NULL. Text fields start as empty strings, but the loader can replace them with null, because it
 * stores getString's result before checking for NULL. Only the constructor has code, so the fields
 * carry no checks or synchronization of their own.
 */
package raltavik.a_sql;

public class CEsaInfo
{
    public int m_iIDEN_ANAG;
    public int m_iIDEN_ANE;
    public int m_iIDEN_REF;
    /**
     * Filled from ID_ESAME_DICOM and trimmed. It is null rather than empty when the column is SQL
     * NULL.
     */
    public String m_strID_ESAME_DICOM;
    public int m_iIDEN_ARE;
    /**
     * CEsami.fillStruct never reads COD_ESA, COD_MIN, COD_SIRM, COD_DEC or NUM_ARC. These keep the
     * empty string from the constructor unless a caller assigns them.
     */
    public String m_strCOD_ESA;
    public String m_strCOD_MIN;
    public String m_strCOD_SIRM;
    public String m_strCOD_DEC;
    public String m_strNUM_ARC;
    /**
     * Row key. CEsami.loadData(int) selects on this column, and getData does not look it up by
     * this value.
     */
    public int m_iIDEN;
    public String m_strDAT_ESA;
    public String m_strDAT_ACC;
    public String m_strDATA_INS_PRE;
    public String m_strDATA_MOD_PRE;
    public String m_strDATA_INS_ACC;
    public String m_strDATA_MOD_ACC;
    public String m_strDATA_INS_ESE;
    public String m_strDATA_MOD_ESE;
    public String m_strDATA_ORA_FINE_ES;
    public String m_strCOD_SNC21;
    public String m_strCOD_SNC22;
    public String m_strCOD_SNC23;
    public String m_strINT_EST;
    public String m_strURGENTE;
    public String m_strPRENOTATO;
    public String m_strACCETTATO;
    public String m_strESEGUITO;
    public String m_strREFERTATO;
    public int m_iNUM_PRE;
    public String m_strDAT_PRE;
    public String m_strORA_ESA;
    public String m_strMATTINA;
    public String m_strORA_PRE;
    public String m_strORA_ACC;
    /**
     * Stored exactly as returned by the database, so padding spaces may remain. Comparisons should
     * allow for them.
     */
    public String m_strSTATO;
    public String m_strCOM_RES;
    /**
     * Filled from the NUMIMP_NUMRICH column, not from a column with this field's name.
     */
    public String m_strNUM_IMP16;
    public int m_iTIP_ESEC;
    public int m_iIDEN_ESA;
    public int m_iIDEN_TEC;
    public int m_iIDEN_TEC2;
    public int m_iIDEN_INF;
    public int m_iIDEN_INF2;
    public int m_iIDEN_MEDI;
    public int m_iIDEN_PRO;
    public int m_iIDEN_SAL;
    public int m_iIDEN_TICK;
    public int m_iIDEN_MEDE;
    public int m_iIDEN_MAC;
    public int m_iUTE_PRE;
    public int m_iUTE_ACC;
    public int m_iUTE_ESE;
    public int m_iUTE_FINE_ES;
    public int m_iUTE_MOD_ESE;
    public int m_iUTE_MOD_ACC;
    public int m_iUTE_MOD_PRE;
    /**
     * Neither CUP field is read by CEsami.fillStruct, so both stay empty strings after a load.
     */
    public String m_strCUP1;
    public String m_strCUP2;
    public String m_strQUESITO;
    public String m_strREPARTO;
    public String m_strFASCIA_ORARIA;
    public String m_strPREMEDICAZIONE;
    public String m_strORA_INI_ANESTESIA;
    public String m_strORA_FINE_ANESTESIA;

    public String m_strPROCEDURA;
    public String m_strORA_INI_PROCEDURA;
    public String m_strORA_FINE_PROCEDURA;
    public String m_strDESCR_PROCEDURA;
    public String m_strEQUIVAL_DOSE;
    public String m_strNUM_VERBALE;

    /**
     * Gives every field a defined starting value, so an unloaded record reads as -1 or "" instead
     * of 0 or null.
     */
    public CEsaInfo()
    {
        m_iIDEN          = -1;
        m_iIDEN_ANAG     = -1;
        m_iIDEN_ANE      = -1;
        m_iIDEN_REF      = -1;
        // new String("") makes a distinct empty instance each time. Test these fields with equals
        // or isEmpty, not ==.
        m_strID_ESAME_DICOM = new String("");
        m_iIDEN_ARE      = -1;
        m_iIDEN_ESA      = -1;
        m_iIDEN_INF      = -1;
        m_iIDEN_INF2       = -1;
        m_iIDEN_MAC      = -1;
        m_iIDEN_MEDI       = -1;
        m_iIDEN_MEDE     = -1;
        m_iIDEN_PRO      = -1;
        m_iIDEN_SAL      = -1;
        m_iIDEN_TEC      = -1;
        m_iIDEN_TEC2     = -1;
        m_iIDEN_TICK     = -1;
        // NUM_PRE is a count-like column but follows the same -1 convention for "absent" as the
        // identifiers.
        m_iNUM_PRE       = -1;
        m_iTIP_ESEC      = -1;

        // utenti
        m_iUTE_PRE       = -1;
        m_iUTE_ACC       = -1;
        m_iUTE_ESE       = -1;
        m_iUTE_FINE_ES   = -1;
        m_iUTE_MOD_ESE   = -1;
        m_iUTE_MOD_ACC   = -1;
        m_iUTE_MOD_PRE   = -1;


        m_strACCETTATO   = new String("");
        m_strCOD_DEC     = new String("");
        m_strCOD_ESA     = new String("");
        m_strCOD_MIN     = new String("");
        m_strCOD_SIRM    = new String("");
        m_strCOM_RES     = new String("");
        m_strCUP1     = new String("");
        m_strCUP2     = new String("");
        m_strDAT_ESA     = new String("");
        m_strDAT_ACC     = new String("");
        m_strDAT_PRE     = new String("");
        m_strESEGUITO     = new String("");
        m_strFASCIA_ORARIA = new String("");
        m_strINT_EST     = new String("");
        m_strMATTINA     = new String("");
        m_strNUM_ARC    = new String("");
        m_strNUM_IMP16   = new String("");
        m_strORA_ESA     = new String("");
        m_strORA_PRE     = new String("");
        m_strORA_ACC     = new String("");
        m_strPRENOTATO   = new String("");
        m_strQUESITO     = new String("");

        m_strPREMEDICAZIONE     = new String("");
        m_strORA_INI_ANESTESIA     = new String("");
        m_strORA_INI_PROCEDURA     = new String("");
        m_strORA_FINE_PROCEDURA     = new String("");
        m_strDESCR_PROCEDURA     = new String("");
        m_strEQUIVAL_DOSE     = new String("");
        m_strNUM_VERBALE     = new String("");



        m_strORA_FINE_ANESTESIA     = new String("");
        m_strPROCEDURA     = new String("");

        m_strREFERTATO     = new String("");
        m_strREPARTO     = new String("");
        m_strSTATO     = new String("");
        m_strURGENTE   = new String("");

        // date e ore
        m_strDATA_INS_PRE = new String("");
        m_strDATA_INS_ACC = new String("");
        m_strDATA_INS_ESE = new String("");
        m_strDATA_ORA_FINE_ES = new String("");
        m_strDATA_MOD_PRE = new String("");
        m_strDATA_MOD_ACC = new String("");
        m_strDATA_MOD_ESE = new String("");
        //ordine nazionale prestazioni
        m_strCOD_SNC21 =  new String("");
        m_strCOD_SNC22 =  new String("");
        m_strCOD_SNC23 =  new String("");

    }

}
