package raltavik.a_sql;

//==============================================================================
//CLASS CFiltriDati
//Contiene i dati della tabella FILTRI
//==============================================================================
public class CFiltriDati 
{
	public int    m_iIDEN_FILTRO;
	public int    m_iTIPO;
	public int    m_iLASTVALUEINT ;
	public String m_strUSER_NAME;
	public String m_strLASTVALUECHAR;
	public String m_strATTIVO;

	// Constructor
	public CFiltriDati()
	{
		// -1 and null mean "not set". modifyData writes no column for a -1 LASTVALUEINT or a null
		// LASTVALUECHAR.
		m_iIDEN_FILTRO  = -1; 
		m_iLASTVALUEINT = -1;
		m_iTIPO         = -1;
	  m_strUSER_NAME    = null;
	  m_strLASTVALUECHAR = null;
	  // An empty ATTIVO is skipped by modifyData. insertData sets ATTIVO from the type.
	  m_strATTIVO       = "";
	} // fine costruttore

  
} // fine classe
