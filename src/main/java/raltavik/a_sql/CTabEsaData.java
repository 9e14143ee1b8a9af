/*
 * Holds one TAB_ESA row as filled by CTabEsa.fillStruct; its defaults are what getData returns for
 * an index out of range.
 */
package raltavik.a_sql;

//Struttura a supporto della classe CTabEsa
//-------------------------------------------------------------------------------
public class CTabEsaData
{
	/**
	 * Int fields default to -1, the same value fillStruct stores for a SQL NULL.
	 */
	public int f_iCOSTO_ESAME = -1;
	public int f_iCOSTO_ESAME_E = -1;
	public int f_iDISTANZA = -1;
	public int f_iGIORNI_PRIMA_RIP = -1;
	public int f_iGIORNI_SECONDA_RIP = -1;
	public int f_iIDEN = -1;
	public int f_iIDEN_PROTEZIONE = -1;
	public int f_iIMP_DRG = -1;
	/**
	 * The _E floats default to 0, but fillStruct stores -1 for a NULL in these columns, so 0 and
	 * -1 mean different cases.
	 */
	public float f_fIMP_DRG_E = 0;
	public int f_iIMP_INT = -1;
	public float f_fIMP_INT_E = 0;
	public int f_iIMP_NOTIC = -1;
	public int f_iIMP_PRI = -1;
	public float f_fIMP_PRI_E = 0;
	public int f_iIMP_TIC = -1;
	public int f_iIMP_USL = -1;
	public float f_fIMP_USL_E = 0;
	public int f_iKV = -1;
	public int f_iMA = -1;
	public int f_iMASEC = -1;
	public int f_iMSEC = -1;
	public int f_iNUM_ESA = -1;
	public int f_iNUM_ESPOSIZIONI = -1;
	public int f_iPER_TIC = -1;
	public int f_iTMP_ESA = -1;
	public int f_iTMP_TEC = -1;
	
	/**
	 * String fields default to empty, but fillStruct replaces them with null for a NULL column.
	 */
	public String f_strAPPARATO = new String( "" );
	public String f_strATTIVO = new String( "" );
	public String f_strBRANCA = new String( "" );
	public String f_strCDC = new String( "" );
	public String f_strCOD_CUP = new String( "" );
	public String f_strCOD_DEC = new String( "" );
	public String f_strCOD_ESA = new String( "" );
	public String f_strCOD_GRUPPO = new String( "" );
	public String f_strCOD_MIN = new String( "" );
	public String f_strCOD_SCHEDA = new String( "" );
	public String f_strCOD_SIRM = new String( "" );
	public String f_strCOD_SOTTOG = new String( "" );
	public String f_strCOD_STAT1 = new String( "" );
	public String f_strCOD_STAT2 = new String( "" );
	public String f_strCOD_STAT3 = new String( "" );
	public String f_strCOD_STAT4 = new String( "" );
	public String f_strCORPO = new String( "" );
	/**
	 * DESCR alone has no initializer and starts null, so even a default object has a null
	 * description.
	 */
	public String f_strDESCR;
	public String f_strDESCSIRM = new String( "" );
	public String f_strESAME_DI_SERVIZIO = new String( "" );
	public String f_strMDC_SINO = new String( "" );
	public String f_strMETODICA = new String( "" );
	public String f_strORGANO = new String( "" );
	public String f_strUTENTE_RICHIESTA = new String( "" );
	
	/**
	 * The PESO floats default to 0, the same value fillStruct stores for a NULL.
	 */
	public float f_fPESO_SIRM = 0;
	public float f_fPESO_STAT1 = 0;
	public float f_fPESO_STAT2 = 0;
	public float f_fPESO_STAT3 = 0;
	
	public CTabEsaData()
	{
	}
}
