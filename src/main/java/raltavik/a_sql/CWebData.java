/*
 * Holds one record of web-user settings as public fields with no behaviour: text values as Strings
 * and numeric values as ints. The constructor gives each field a known starting value, so code
 * that fills the object from a data source can leave some fields untouched without exposing nulls.
 * Every String field starts as an empty string. Every int field starts at -1 except
 * m_iFILTRO_ORD_WKL, which keeps Java's default of 0.
 */
package raltavik.a_sql;

public class CWebData
{
	/**
	 * The m_str prefix marks String fields and the m_i prefix marks int fields; that split decides
	 * which start value each field gets in the constructor below.
	 */
	public String m_strABILITA_OMINO;

	public String m_strABILITA_RIC_REMOTA;

	public String m_strACCESSO_LIBERO;

	public String m_strATTIVO;

	public String m_strCART_INT;

	public String m_strCODICE_SMART_CARD;

	public String m_strCOD_OPE;

	public String m_strCOD_PER;

	public String m_strCOD_PRO;

	/**
	 * Starts at -1 through this initializer only, because the constructor does not assign it
	 * again; the same holds for m_iDEFAULT_MACCH and m_iFILTRO_ESA_ACC, so removing these
	 * initializers would leave them at 0.
	 */
	public int m_iCOPIE = -1;

	public String m_strDELETED;

	public String m_strDESCR;

	public int 	  m_iDEFAULT_MACCH = -1;

	public String m_strDSN_FISSO;

	public int 	  m_iFILTRO_ESA_ACC = -1;

	public String m_strFILTRO_ACC;

	public String m_strFILTRO_A_DATA_REF;

	public String m_strFILTRO_ESE;

	public String m_strFILTRO_MED_REF;

	public String m_strFILTRO_REF;

	public String m_strFILTRO_REF_ANA;

	public String m_strFILTRO_DADATA_ACC;

	public String m_strFILTRO_DADATA_REF;

	public String m_strMG_COD_BAR;

	/**
	 * Set to -1 both here and at the top of the constructor; either assignment alone gives the
	 * same starting value.
	 */
	public int 	  m_iFILTRO_REF_WKL = -1;

	public String m_strFILTRO_SCELTA_ESAMI;

	public String m_strFILTRO_DATA_CONS_PREN;

	public String m_strFILTRO_ORD_CONS_PREN;

	/**
	 * Has no initializer and reaches -1 only through the constructor, like the other int fields
	 * below that lack one.
	 */
	public int 	  m_iFILTRO_SALA_CONS_PREN;

	public String m_strTIPO;

	public String m_strTIPO_VOCALE;

	public String m_strVOCALE_PATH_LING;

	public String m_strFILTRO_DATA_WKL;

	public String m_strFILTRO_VERSO_ORD_ACC;

	public String m_strFILTRO_VERSO_ORD_REF;

	/**
	 * Neither initialized here nor set in the constructor, so it starts at 0 rather than -1; code
	 * that tests for -1 to spot an unassigned int will not treat this field as unassigned.
	 */
	public int 	  m_iFILTRO_ORD_WKL;

	public String m_strFILTRO_METODICA_ACC;

	public String m_strFILTRO_METODICA_REF;

	public String m_strFILTRO_SAL_REF;

	public int    m_iFILTRO_SAL_ACC;

	public String m_strFILTRO_REFERTA_CON_SOSPESI;

	public String m_strWEBPASSWORD;

	public String m_strWEBUSER;

	public String m_strFILTRO_SELEZIONE_REF;

	public String m_strFILTRO_PRO_REF;

	public String m_strFILTRO_RICHIESTE;

	public String m_strFILTRO_SAL_ESE;

	public String m_strFILTRO_ORD_ACC;

	public String m_strRICHIESTA_SOLO_TESTO;

	public String m_strRICHIESTA_NUM_ETI;

	public String m_strOB_ESECUZIONE;

	public String m_strINTESTA_CITTA;

	public String m_strINTESTA_REF1;

	public String m_strINTESTA_REF2;

	public String m_strINTESTA_REF3;

	public String m_strINTESTA_REF4;

	public String m_strINTESTA_REF5;

	public String m_strINTESTA_STATISTICHE;

	public int 	  m_iMINUTI_PRIMA;

	public String m_strINT_ETIC;

	public String m_strLIMITE_RICERCA_ANAG;

	public String m_strIP;

	public String m_strLICENZA;

	public String m_strLINGUA;

	public 	String m_strLIVELLO;

	public String m_strMEDST4_LOGINRIS;

	public int     m_iMG_MAGAZZINO;

	public int 	   m_iNUM_ETI_COM;

	public int 	   m_iNUM_ETI_NOR;

	public String m_strNOME_DSN;

	/**
	 * Starts at -1 from the constructor, as do m_iIDEN_GROUP, m_iIDEN_PER and m_iIDEN_PRO.
	 */
	public int 	   m_iIDEN;

	public int 	   m_iIDEN_GROUP;

	public int 	   m_iIDEN_PER;

	public int 	   m_iIDEN_PRO;

	public String m_strPRESENTAZIONE;

	public String m_strNOTE;

	public String m_strWORKLIST;

	public String m_strORDINAM_ESAMI;

	public String m_strULTIMA_PROVENIENZA;

	public String m_strORDIN_PRESTAZIONI;

	public String m_strPATH_EXCEL;

	public String m_strTIPOREFERTODEFAULT;

	public String m_strSBLOCCA_REFERTO;

	public String m_strVISUA_ACCETTA_X_WORKLIST;

	public String m_strVISUA_REFERTA_X_ACCETTA;

	public String m_strVISUA_LISTA_LAVORO;

	public String m_strVOCALE_ABILITA;

	public String m_strPERMISSIONI_TABELLE;

	public String m_strSTAMPANTE_ETI;

	public String m_strULTIMO_MED_RESP_INS;

	public String m_strTABELLA_NOSOLOGICO;

	public String m_strSOLO_TESTO;

	public String m_strPH_DIMCAR;

	public String m_strRICHIESTE_SIO;

	/**
	 * Costruttore Default
	 */
	public CWebData()
	{	m_iFILTRO_REF_WKL = -1;
		// Gives the int fields without an initializer -1 instead of Java's default 0, matching
		// m_iCOPIE and the other initialized ints, so -1 uniformly marks a value that was never
		// assigned.
		m_iFILTRO_SALA_CONS_PREN = -1;
		m_iFILTRO_SAL_ACC = -1;
		m_iIDEN = -1;
		m_iIDEN_GROUP = -1;
		m_iIDEN_PER = -1;
		m_iIDEN_PRO = -1;
		m_iMG_MAGAZZINO = -1;
		m_iMINUTI_PRIMA = -1;
		m_iNUM_ETI_COM = -1;
		m_iNUM_ETI_NOR = -1;
		// Every String field is set to an empty string, so methods such as length() or equals()
		// can be called on any field of a freshly built object without a null check; each new
		// String("") is a distinct instance that equals "".
		m_strABILITA_OMINO = new String("");
		m_strABILITA_RIC_REMOTA = new String("");
		m_strACCESSO_LIBERO = new String("");
		m_strATTIVO = new String("");
		m_strCART_INT = new String("");
		m_strCODICE_SMART_CARD = new String("");
		m_strCOD_OPE = new String("");
		m_strCOD_PER = new String("");
		m_strCOD_PRO = new String("");
		m_strDELETED = new String("");
		m_strDESCR = new String("");
		m_strDSN_FISSO = new String("");
		m_strFILTRO_VERSO_ORD_ACC = new String("");
		m_strFILTRO_VERSO_ORD_REF = new String("");
		m_strFILTRO_ACC = new String("");
		m_strFILTRO_A_DATA_REF = new String("");
		m_strFILTRO_DADATA_ACC = new String("");
		m_strFILTRO_DADATA_REF = new String("");
		m_strFILTRO_DATA_CONS_PREN = new String("");
		m_strFILTRO_DATA_WKL = new String("");
		m_strFILTRO_ESE = new String("");
		m_strFILTRO_MED_REF = new String("");
		m_strFILTRO_METODICA_ACC = new String("");
		m_strFILTRO_METODICA_REF = new String("");
		m_strFILTRO_ORD_ACC = new String("");
		m_strFILTRO_ORD_CONS_PREN = new String("");
		m_strFILTRO_PRO_REF = new String("");
		m_strFILTRO_REF = new String("");
		m_strFILTRO_REFERTA_CON_SOSPESI = new String("");
		m_strFILTRO_REF_ANA = new String("");
		m_strFILTRO_RICHIESTE = new String("");
		m_strFILTRO_SAL_ESE = new String("");
		m_strFILTRO_SAL_REF = new String("");
		m_strFILTRO_SCELTA_ESAMI = new String("");
		m_strFILTRO_SELEZIONE_REF = new String("");
		m_strINTESTA_CITTA = new String("");
		m_strINTESTA_REF1 = new String("");
		m_strINTESTA_REF2 = new String("");
		m_strINTESTA_REF3 = new String("");
		m_strINTESTA_REF4 = new String("");
		m_strINTESTA_REF5 = new String("");
		m_strINTESTA_STATISTICHE = new String("");
		m_strINT_ETIC = new String("");
		m_strIP = new String("");
		m_strLICENZA = new String("");
		m_strLIMITE_RICERCA_ANAG = new String("");
		m_strLINGUA = new String("");
		m_strLIVELLO = new String("");
		m_strMEDST4_LOGINRIS = new String("");
		m_strMG_COD_BAR = new String("");
		m_strNOME_DSN = new String("");
		m_strNOTE = new String("");
		m_strOB_ESECUZIONE = new String("");
		m_strORDINAM_ESAMI = new String("");
		m_strORDIN_PRESTAZIONI = new String("");
		m_strPATH_EXCEL = new String("");
		m_strPERMISSIONI_TABELLE = new String("");
		m_strPH_DIMCAR = new String("");
		m_strPRESENTAZIONE = new String("");
		m_strRICHIESTA_NUM_ETI = new String("");
		m_strRICHIESTA_SOLO_TESTO = new String("");
		m_strRICHIESTE_SIO = new String("");
		m_strSBLOCCA_REFERTO = new String("");
		m_strSOLO_TESTO = new String("");
		m_strSTAMPANTE_ETI = new String("");
		m_strTABELLA_NOSOLOGICO = new String("");
		m_strTIPO = new String("");
		m_strTIPOREFERTODEFAULT = new String("");
		m_strTIPO_VOCALE = new String("");
		m_strULTIMA_PROVENIENZA = new String("");
		m_strULTIMO_MED_RESP_INS = new String("");
		m_strVISUA_ACCETTA_X_WORKLIST = new String("");
		m_strVISUA_LISTA_LAVORO = new String("");
		m_strVISUA_REFERTA_X_ACCETTA = new String("");
		m_strVOCALE_ABILITA = new String("");
		m_strVOCALE_PATH_LING = new String("");
		m_strWEBPASSWORD = new String("");
		m_strWORKLIST = new String("");
		m_strWEBUSER = new String("");
	}

}
