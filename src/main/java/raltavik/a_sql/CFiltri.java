package raltavik.a_sql;

import raltavik.http.baseClass.baseUser;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

//==============================================================================
// CLASS CFiltri
// Class for the Access to the TABLE FILTRI
//==============================================================================
public class CFiltri
{
	public static final String TABELLAFILTRI     = "FILTRI";
	public static final String SEQUENZAFILTRI    = "SEQ_FILTRI";
	public static final int    FLT_URGENZE       = 0;
	public static final int    FLT_METODICA      = 1; 
	public static final int    FLT_CDC           = 2; 
	public static final int    FLT_PROVENIENZA   = 3; 
	public static final int    FLT_SALA          = 4;
	public static final int    FLT_MEDICO        = 5; 
	public static final int    FLT_DADATAESAME   = 6; 
	public static final int    FLT_ADATAESAME    = 7; 
	public static final int    FLT_COGNOME       = 8;   
	public static final int    FLT_NOME          = 9; 
	public static final int    FLT_DATANASCITA   = 10; 
	public static final int    FLT_NARCHIVIO     = 11; 
	public static final int    FLT_NACCETTAZIONE = 12;
	public static final int    FLT_NDICOM        = 13; 
	public static final int    FLT_STATOESAME    = 14;
	public static final int    FLT_CODICEFISCALE = 15;
	public static final int    FLT_NDICOMPAT     = 16;
	public static final int    FLT_NNOS          = 17;
	public static final int    FLT_METODICA_RICHIESTE = 100;
	public static final int    MN_TIPOLOGIA_ESAMI = 201;	
	
	/**
	 * One more than FLT_NNOS (17), which is the count of types 0 to 17.
	 */
	public static final int    NUMFILTRIATTIVI   = 18;
	
	/**
	 * This is the number of slots in m_fDati and the limit on rows kept by loadData.
	 */
	private static final int NUMFILTRI    = 30;
	
	private CFiltriDati[]    m_fDati      = null;
	private CDataBaseIX      m_dbX        = null;
	private int              m_iNumRecLoad;
	private int              m_iLastIdenInsert = -1;
	private String           m_strUserName = new String("");
	
	// Constructor
	public CFiltri(baseUser logonUser, int iServer) 
	{
		// inizializzo le variabili
		m_fDati = new CFiltriDati[NUMFILTRI];
	  m_iNumRecLoad = 0;
	  		
		for(int i=0;i<NUMFILTRI;i++)
			m_fDati[i] = new CFiltriDati();

		// A failed connect is only printed. The object is still built, and later calls use m_dbX
		// anyway.
		m_dbX = new CDataBaseIX(logonUser, iServer);
		try
		{
  		m_dbX.connect();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();		
		}
	} // fine costruttore    


	/*****************************************************************************************
	*	public void loadData(String username, boolean bUseMetodicheEsclusione) throws ISQLException
	* 
	*	Overview:
	*		Estrae le informazioni contenute nella tabella FILTRI relative ad 
	*		username
	*  
	*	Inputs:
	*		String  username                 ==   nome dell'utente
	*		boolean bUseMetodicheEsclusione  ==   Se true vengono esclusi i filtri con ATTIVO = 'N'
	*   
	*	Outputs:
	*
	*	Note:
	******************************************************************************************/
	public void loadData(String username, boolean bUseMetodicheEsclusione) throws ISQLException
	{
		Connection    connMaster;
	  int           iCont = 0;
	  String        strQuery = new String("");

		//**********************************************************************************
		// Connessione con il Database
		//**********************************************************************************
		clearData();
		m_iNumRecLoad = 0;
		
		Statement stTemp = null;
		try
		{
			
  		// A null username throws here. The catch turns it into an ISQLException.
  		if(username.compareTo("") != 0)
  		{
				// ATTIVO <> 'N' also drops rows whose ATTIVO is NULL, because in SQL a comparison
				// with NULL is never true.
				if(bUseMetodicheEsclusione == true)
		  		strQuery = "SELECT * FROM "+TABELLAFILTRI+" WHERE USER_NAME='"+CSqlUtil.raddoppiaApici(username)+"' AND ATTIVO <> 'N'";
		  	else
		  		strQuery = "SELECT * FROM "+TABELLAFILTRI+" WHERE USER_NAME='"+CSqlUtil.raddoppiaApici(username)+"'";

				connMaster	= m_dbX.m_dbDati.getConnection();
				stTemp      = connMaster.createStatement();
		
				ResultSet rsRis =	stTemp.executeQuery(strQuery);	  	
		  
				m_iNumRecLoad = 0;
				// At most NUMFILTRI (30) rows are kept, and any further rows are ignored.
				while (rsRis.next() && iCont < NUMFILTRI)
		  	{
					fillStruct(rsRis,iCont);
		  		iCont++;
			  }

		  	m_iNumRecLoad = iCont;

		  	//**************************************************************************
		  	// Chiusura cursore
		  	//**************************************************************************
		  	rsRis.close();
		  	stTemp.close();

		  	rsRis = null;
		  	stTemp = null;	
			}  	
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw new ISQLException(ex.getMessage());
		}
		finally
		{
			closeStatement(stTemp);
		}
	} // fine load

	/*****************************************************************************************
	*	public void loadData(String username) throws ISQLException
	* 
	*	Overview:
	*		Estrae le informazioni contenute nella tabella FILTRI relative ad 
	*		username
	*  
	*	Inputs:
	*
	*   
	*	Outputs:
	*
	*	Note:
	******************************************************************************************/
	public void loadData(String username) throws ISQLException
	{
		try
		{
  		loadData(username,false);
		}
		catch(ISQLException ex)
		{
			ex.printStackTrace();
			throw ex;
		}
	} // fine load	

	/*****************************************************************************************
	*	public CFiltriDati loadData(String username, int tipo, boolean bUseMetodicheEsclusione) throws ISQLException
	* 
	*	Overview:
	*		Estrae le informazioni contenute nella tabella FILTRI relative ad 
	*		username
	*  
	*	Inputs:
	*		String  USER_NAME                ==  nome dell'utente
	*		int     tipo                     ==  tipo di filtro
	*		boolean bUseMetodicheEsclusione  ==  se true vengono esclusi i filtri con ATTIVO = 'N'
	*   
	*	Outputs:
	*
	*	Note:
	******************************************************************************************/
	public CFiltriDati loadData(String username, int tipo,boolean bUseMetodicheEsclusione) throws ISQLException
	{
		Connection    connMaster;
	  String        strQuery; 
	  CFiltriDati   stFlt        = null;
	  Statement     stTemp       = null;
		
		strQuery  = new String("");

		//**********************************************************************************
	  // Connessione con il Database
		//**********************************************************************************
		try
		{
  		
	  	// controllo che almeno username sia passato
  		if(username.compareTo("") !=0 && tipo >= 0)
  		{
				if(bUseMetodicheEsclusione == true)
	  			strQuery = "SELECT * FROM "+TABELLAFILTRI+" WHERE USER_NAME='"+ CSqlUtil.raddoppiaApici(username)+"' AND TIPO="+String.valueOf(tipo)+" AND ATTIVO <> 'N'";		  	
		  	else
		  		strQuery = "SELECT * FROM "+TABELLAFILTRI+" WHERE USER_NAME='"+ CSqlUtil.raddoppiaApici(username)+"' AND TIPO="+String.valueOf(tipo);

  			//**************************************************************************
		  	// Esecuzione query 
		  	//**************************************************************************
				connMaster	= m_dbX.m_dbDati.getConnection();
		
				stTemp      = connMaster.createStatement();
		
				ResultSet rsRis =	stTemp.executeQuery(strQuery);

		  	//**************************************************************************
		  	// Caricamento dati caricati
		  	//**************************************************************************
				m_iNumRecLoad = 0;
		
				// ne ritorno solo uno
				if(rsRis.next() == true)
				{
		  		stFlt = new CFiltriDati();
		  		// The row goes into a new object, not into m_fDati. Only the count reflects it.
		  		fillStruct(rsRis,stFlt); 
		  		m_iNumRecLoad = 1;
		  	}
			
				rsRis.close();
				stTemp.close();

				rsRis = null;
				stTemp = null;				
  		}		
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			throw new ISQLException(ex.getMessage());
		}
		finally
		{
			closeStatement(stTemp);
		}

		return stFlt;
	} // fine load		

	/*****************************************************************************************
	*	public CFiltriDati loadData(int idenFiltri) throws ISQLException
	* 
	*	Overview:
	*		Estrae le informazioni contenute nella tabella FILTRI relative al 
	*		filtro idenFiltri
	*  
	*	Inputs:
	*		int idenFiltri  == identificativo del filtro
	*   
	*	Outputs:
	*
	*	Note:
	******************************************************************************************/
	public CFiltriDati loadData(int idenFiltri) throws ISQLException
	{
		Connection    connMaster;
	  String        strQuery; 
	  CFiltriDati   stFlt = null;
	  Statement     stTemp = null;
		
		strQuery  = new String("");

		//**********************************************************************************
	  // Connessione con il Database
		//**********************************************************************************
		try
		{
		
	  	// There is no ATTIVO filter and the loaded count is not changed. The result is null when
	  	// no row matches.
	  	strQuery = "SELECT * FROM "+TABELLAFILTRI+" WHERE IDEN_FILTRI="+String.valueOf(idenFiltri);

			//**************************************************************************
		  // Esecuzione query 
			//**************************************************************************
			connMaster	= m_dbX.m_dbDati.getConnection();
			
			stTemp      = connMaster.createStatement();
			
			ResultSet rsRis = stTemp.executeQuery(strQuery);

		  //**************************************************************************
		  // Caricamento dati caricati
		  //**************************************************************************
			if(rsRis.next() == true)
			{
			  stFlt = new CFiltriDati();
			  fillStruct(rsRis,stFlt); 
		  }
			
			rsRis.close();
			stTemp.close();

			rsRis = null;
			stTemp = null;				
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			throw new ISQLException(ex.getMessage());
		}
		finally
		{
			closeStatement(stTemp);
		}

		return stFlt;
	} // fine load	

	/*****************************************************************************************
	* 	private void clearData()
	* 
	*	Overview:
	*		Azzera le strie CFiltriDati[]
	*  
	*	Inputs:
	*
	*   
	*	Outputs:
	*
	*	Note:
	******************************************************************************************/
	private void clearData()
	{   
	  // The slot objects are reset in place, not replaced. References already returned by getData
	  // or getDataFilter see the reset values.
	  for(int j=0;j<NUMFILTRI;j++)
	  {
	  	m_fDati[j].m_iIDEN_FILTRO    = -1; 
	  	m_fDati[j].m_iLASTVALUEINT   = -1;
	  	m_fDati[j].m_iTIPO           = -1;
	  	m_fDati[j].m_strUSER_NAME    = "";
	  	m_fDati[j].m_strATTIVO       = "";
	  	m_fDati[j].m_strLASTVALUECHAR = "";
	  }
	} // fine clear data	  
  
	/*****************************************************************************************
	*	private void fillStruct(ResultSet rsRis,int numStruct)
	*
	*	Overview:
	*		Riempie una struttura con gli elementi appena caricati dalla query e la
	*		memorizzo in un vettore di CFiltriDati[] nella posizione numStruct
	*
	*	Inputs:
	*
	*	Outputs:
	*
	*	Note:
	******************************************************************************************/
	private void fillStruct(ResultSet rsRis,int numStruct) throws ISQLException
	{
  	try
  	{
      //***********************************************************************************
      // Recupero i dati da ResultSet
      //***********************************************************************************
  		m_fDati[numStruct].m_iIDEN_FILTRO = rsRis.getInt("IDEN_FILTRI");
  		if(rsRis.wasNull())m_fDati[numStruct].m_iIDEN_FILTRO = -1;
  		
  		m_fDati[numStruct].m_iLASTVALUEINT = rsRis.getInt("LASTVALUEINT");
  		if(rsRis.wasNull())m_fDati[numStruct].m_iLASTVALUEINT = -1;
  		
  		m_fDati[numStruct].m_iTIPO = rsRis.getInt("TIPO");
  		if(rsRis.wasNull())m_fDati[numStruct].m_iTIPO =-1;
  		
  		m_fDati[numStruct].m_strATTIVO = rsRis.getString("ATTIVO");
  		if(!rsRis.wasNull())m_fDati[numStruct].m_strATTIVO = m_fDati[numStruct].m_strATTIVO.trim();

  		m_fDati[numStruct].m_strLASTVALUECHAR = rsRis.getString("LASTVALUECHAR");
  		if(!rsRis.wasNull())m_fDati[numStruct].m_strLASTVALUECHAR = m_fDati[numStruct].m_strLASTVALUECHAR.trim();
  		
  		m_fDati[numStruct].m_strUSER_NAME = rsRis.getString("USER_NAME");
  		if(!rsRis.wasNull())m_fDati[numStruct].m_strUSER_NAME = m_fDati[numStruct].m_strUSER_NAME.trim();
  	}
  	catch(Exception ex)
  	{
			ex.printStackTrace();  		
  		throw new ISQLException(ex.getMessage());
  	}
	}
	

	/*****************************************************************************************
	*	private void fillStruct(ResultSet rsRis,CFiltriDati stFlt)
	*
	*	Overview:
	*		Riempie una struttura con gli elementi appena caricati dalla query e la
	*		memorizzo in CFLtriDati st
	*
	*	Inputs:
	*
	*	Outputs:
	*
	*	Note:
	******************************************************************************************/
	private void fillStruct(ResultSet rsRis,CFiltriDati st) throws ISQLException
	{
  	try
  	{
      //***********************************************************************************
      // Recupero i dati da ResultSet
      //***********************************************************************************
  		st.m_iIDEN_FILTRO = rsRis.getInt("IDEN_FILTRI");
  		if(rsRis.wasNull())st.m_iIDEN_FILTRO = -1;
  		
  		st.m_iLASTVALUEINT = rsRis.getInt("LASTVALUEINT");
  		if(rsRis.wasNull())st.m_iLASTVALUEINT = -1;
  		
  		st.m_iTIPO = rsRis.getInt("TIPO");
  		if(rsRis.wasNull())st.m_iTIPO =-1;
  		
  		st.m_strATTIVO = rsRis.getString("ATTIVO");
  		if(!rsRis.wasNull())st.m_strATTIVO = st.m_strATTIVO.trim();
  		
  		st.m_strLASTVALUECHAR = rsRis.getString("LASTVALUECHAR");
  		if(!rsRis.wasNull())st.m_strLASTVALUECHAR = st.m_strLASTVALUECHAR.trim();			

  		st.m_strUSER_NAME = rsRis.getString("USER_NAME");
  		if(!rsRis.wasNull())st.m_strUSER_NAME = st.m_strUSER_NAME.trim();
  	}
  	catch(Exception ex)
  	{
  		ex.printStackTrace();
  		throw new ISQLException(ex.getMessage());
  	}
	}
	
	/*****************************************************************************************
	*	public CFiltriDati  getDataFilter(int iTipo)
	*
	*	Overview:
	*		Ritorna la struct con TIPO iTipo
	*
	*	Inputs:
	*		int iTipo  == tipo del filtro
	*
	*	Outputs:
	*
	*	Note:
	******************************************************************************************/
	public CFiltriDati getDataFilter(int iTipo)
	{
		int         i;
		CFiltriDati stTemp = null;
		int         iNumRec = m_iNumRecLoad;
		
	  // For these four types the search covers at least NUMFILTRIATTIVI (18) slots. The loaded
	  // count itself is not changed.
	  if(iTipo == CFiltri.FLT_MEDICO || iTipo == CFiltri.FLT_STATOESAME || iTipo == CFiltri.FLT_DADATAESAME || iTipo == CFiltri.FLT_ADATAESAME)
			iNumRec = Math.max(iNumRec, CFiltri.NUMFILTRIATTIVI);
		
		for(i=0;i<iNumRec;i++)
  	{
  		// The first slot with a matching type wins, and the stored object itself is returned.
  		if(m_fDati[i].m_iTIPO == iTipo)
  		{
  			stTemp = m_fDati[i];
  			break;
  		}
  	}

		return stTemp;
	} // fine getData

  
	/*****************************************************************************************
	*	public CFiltriDati[]  getData()
	*
	*	Overview:
	*		Ritorna la struttura contenente tutti i filtri senza considerare le metodiche 
	*		escluse dall'utente
	*
	*	Inputs:
	*
	*	Outputs:
	*
	*	Note:
	******************************************************************************************/
	public CFiltriDati[] getData()
	{
		int          i;
		// The array is new, but its elements are the stored slot objects.
		CFiltriDati[] stTemp = new CFiltriDati[m_iNumRecLoad];
		
		for(i=0;i<m_iNumRecLoad;i++)
  		stTemp[i] = m_fDati[i];

		return stTemp;
	} // fine getData

	/*****************************************************************************************
	*	public int getNRecordLoad()
	*
	*	Overview:
	*		Ritorna il numero di record caricati
	*
	*	Inputs:
	*
	*	Outputs:
	*
	*	Note:
	******************************************************************************************/
	public int getNRecordLoad()
	{
		return m_iNumRecLoad;
	}	
	
	
	
  /*****************************************************************************************
	*	public void insertData(CFiltriDati st) throws ISQLException
	*
	*	Overview:
	*		Inserisce nella tabella FILTRI il filtro st
	*
	*	Inputs:
	*		CFiltriDati st  ==  filtro
	*
	*	Outputs:
	*
	*	Note:
	******************************************************************************************/
  public void insertData(CFiltriDati st) throws ISQLException
  {
    Connection    conn;
		String        strInsert   = new String("");   

	  ArrayList alListFilter  = new ArrayList();
	  ArrayList alListValue   = new ArrayList();
	  ArrayList alListType    = new ArrayList();  		
  	
  	conn = m_dbX.m_dbDati.getConnection();

		m_iLastIdenInsert = -1;
  	
  	// Both checks run before m_dbX is touched, so a rejected filter queues no fields.
  	if(st.m_iTIPO < 0)
			throw new ISQLException("INSERT FAILED : Incorrect filter type");
  	
  	if(st.m_strUSER_NAME == null || st.m_strUSER_NAME.compareTo("") == 0)
			throw new ISQLException("INSERT FAILED : User name must not be null or empty");

		// Verifico l'esistenza dell'userName
		CWeb cw = new CWeb(m_dbX.m_dbWeb);		
		// The user must exist in the web database, or the insert is refused before any field is
		// queued.
		cw.loadData(st.m_strUSER_NAME);
		
		if(cw.getNRecordLoad() <= 0)
			throw new ISQLException("INSERT FAILED : User name is not present in imagoweb Data Base");
		
		
  	// preparo il vettore dei field 
  	String[] arFilter = {"I","LASTVALUEINT",String.valueOf(st.m_iLASTVALUEINT)}; // Field
  	m_dbX.setField(arFilter);
		
  	String[] arFilterTipo = {"I","TIPO",String.valueOf(st.m_iTIPO)};  // Field
  	m_dbX.setField(arFilterTipo);
  	
  	// On insert, ATTIVO comes from the type, not from st: "X" for these four types and "S" for all
  	// others.
  	if(st.m_iTIPO == CFiltri.FLT_METODICA || st.m_iTIPO == CFiltri.FLT_CDC || st.m_iTIPO == CFiltri.FLT_SALA || st.m_iTIPO == CFiltri.FLT_METODICA_RICHIESTE)
		{
	  	String[] arFilterAttivo = {"S","ATTIVO","X"}; // Field
	  	m_dbX.setField(arFilterAttivo);
  	}
  	else
		{		
	  	String[] arFilterAttivo = {"S","ATTIVO","S"}; // Field
	  	m_dbX.setField(arFilterAttivo);
	  }
  	
  	String[] arFilterLastChar = {"S","LASTVALUECHAR",String.valueOf(st.m_strLASTVALUECHAR)}; // Field
  	m_dbX.setField(arFilterLastChar);
  	
  	String[] arFilterLastUserName = {"S","USER_NAME",String.valueOf(st.m_strUSER_NAME)}; // Field
  	m_dbX.setField(arFilterLastUserName);

  	m_dbX.setTableName(CFiltri.TABELLAFILTRI);
  	m_dbX.setIdenTab(st.m_iIDEN_FILTRO);
  	m_dbX.setUserName(m_strUserName);
  	m_dbX.setDBType(CDataBaseIX.DB_RADSQL);
		m_dbX.insert();    		
  	m_dbX.clearFields();    		
  }
  /*****************************************************************************************
  *	public void modifyData(CFiltriDati st) throws ISQLException
  *
  *	Overview:
  *		Modifica all'interno della tabella FILTRI il filtro st
  *
  *	Inputs:
  *		CFiltriDati st  ==  filtro
  *
  *	Outputs:
  *
  *	Note:
  ******************************************************************************************/
  public void modifyData(CFiltriDati st) throws ISQLException
  {
    Connection    conn;
		String        strFilter   = new String("");   
		CFiltriDati   stTemp = null;
		boolean       bInserito = false;
  	
  	conn = m_dbX.m_dbDati.getConnection();
  	  	
  	if(st.m_iTIPO < 0)
			throw new ISQLException("UPDATE FAILED : Incorrect filter type");
  	
  	if(st.m_strUSER_NAME == null || st.m_strUSER_NAME.compareTo("") == 0)
			throw new ISQLException("UPDATE FAILED : User name must not be null or empty");
  	
  	// controllo se esiste un record con username e tipo se non esiste lo inserisco
  	try
  	{
  		// The lookup ignores ATTIVO, so a row with ATTIVO 'N' is updated rather than duplicated.
  		// The call also sets the loaded count to 0 or 1, which changes what getData returns
  		// afterwards.
  		stTemp = loadData(st.m_strUSER_NAME,st.m_iTIPO,false);
  		if(stTemp == null)
  		{
  			bInserito = true;
  			// When no row exists, st is inserted and the update below is skipped.
  			insertData(st);
  		}
  	}
  	catch(ISQLException ex)
  	{
			ex.printStackTrace();
			throw new ISQLException(ex.getMessage());
  	}
  	
  	if(bInserito == false)
  	{
	  	// On update, only meaningful values are written. LASTVALUEINT is written only when it is
	  	// >= 0, ATTIVO only when it is not empty, and LASTVALUECHAR only when it is not null. Any
	  	// other value leaves the column as it is.
	  	if(st.m_iLASTVALUEINT >= 0)
	  	{
	  		String[] arFilter = {"I","LASTVALUEINT",String.valueOf(st.m_iLASTVALUEINT)}; // Field
	  		m_dbX.setField(arFilter);
	  	}

	  	if(st.m_iTIPO >= 0)
	  	{
				String[] arFilterTipo = {"I","TIPO",String.valueOf(st.m_iTIPO)};  // Field
				m_dbX.setField(arFilterTipo);
	  	}
	  	
	  	if(st.m_strATTIVO != null && st.m_strATTIVO.equalsIgnoreCase("") == false)
	  	{
	  		String[] arFilterAttivo = {"S","ATTIVO",String.valueOf(st.m_strATTIVO)}; // Field
				m_dbX.setField(arFilterAttivo);
			}
	  	
	  	if(st.m_strLASTVALUECHAR != null)
	  	{
	  		String[] arFilterLastChar = {"S","LASTVALUECHAR",String.valueOf(st.m_strLASTVALUECHAR)}; // Field
				m_dbX.setField(arFilterLastChar);
			}

	  	if(st.m_strUSER_NAME != null)
	  	{
	  		String[] arFilterLastUserName = {"S","USER_NAME",String.valueOf(st.m_strUSER_NAME)}; // Field
				m_dbX.setField(arFilterLastUserName);
			}
			
			// The row is matched by user name and type, not by IDEN_FILTRI.
			String strWhere = "WHERE USER_NAME='"+CSqlUtil.raddoppiaApici(st.m_strUSER_NAME)+"' AND TIPO="+String.valueOf(st.m_iTIPO);
			m_dbX.setTableName(CFiltri.TABELLAFILTRI);
			m_dbX.setWhereCondition(strWhere);
			m_dbX.setIdenTab(st.m_iIDEN_FILTRO);
			m_dbX.setUserName(m_strUserName);
			m_dbX.setDBType(CDataBaseIX.DB_RADSQL);
			m_dbX.update();    		
	  	m_dbX.clearFields();
		}
  }
  
  

  /*****************************************************************************************
  *	public int getLastIdentity()
  *
  *	Overview:
  *		Ritorna l'ultimo identificativo inserito
  *
  *	Inputs:
  *
  *	Outputs:
  *
  *	Note:
  ******************************************************************************************/
  public int getLastIdentity()
  {
  	return m_iLastIdenInsert;
  }	
  
	private void closeStatement(Statement st)
	{
		try
		{
			if(st != null)
				st.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void update(String iden_user,int TipoFiltro,String strLastValue)
	{
		CFiltriDati stFlt = new CFiltriDati();
		
		try
		{
			// All of the user's filters are loaded, including those with ATTIVO 'N'.
			loadData(iden_user);
			stFlt = getDataFilter(TipoFiltro);
    
			if(stFlt != null)
			{
				// The value is rewritten when the stored text is null, differs, or is "-1", even
				// if the new value is also "-1".
				if(stFlt.m_strLASTVALUECHAR == null ||stFlt.m_strLASTVALUECHAR.compareTo(strLastValue) != 0 || stFlt.m_strLASTVALUECHAR.compareTo("-1") == 0)
				{
					stFlt.m_strLASTVALUECHAR = strLastValue;
					modifyData(stFlt);
				}
			}
			else
			{
  			// Inserisco un nuovo record
				stFlt = new CFiltriDati();
				stFlt.m_iTIPO           = TipoFiltro;
				stFlt.m_strLASTVALUECHAR= strLastValue;
				stFlt.m_strUSER_NAME    = iden_user;
				// No row was found for this type, so modifyData inserts one.
				modifyData(stFlt);  				
      }
		}  			
		catch(ISQLException ex)
		{
			// Failures are only printed. The caller gets no sign that nothing was saved.
			ex.printStackTrace();
		}
	}
	
	
	public void update(String iden_user,int TipoFiltro,int intLastValue)
	{
		CFiltriDati stFlt = new CFiltriDati();
		
		try
		{
			loadData(iden_user);
			stFlt = getDataFilter(TipoFiltro);

			if(stFlt != null)
			{
				if(stFlt.m_iLASTVALUEINT != intLastValue)
				{
					stFlt.m_iLASTVALUEINT = intLastValue;
					// Setting null keeps modifyData from touching LASTVALUECHAR, so only the
					// integer column changes.
					stFlt.m_strLASTVALUECHAR = null;
					modifyData(stFlt);
				}
			}
			else
			{
  			// Inserisco un nuovo record
				stFlt = new CFiltriDati();
				stFlt.m_iTIPO           = TipoFiltro;
				stFlt.m_iLASTVALUEINT   = intLastValue;
				stFlt.m_strUSER_NAME    = iden_user;
				stFlt.m_strLASTVALUECHAR = null;
				modifyData(stFlt);  				
      }
		}
		catch(ISQLException ex)
		{
			// As above, errors are printed and not passed on.
			ex.printStackTrace();
		}
	}  
  
  
	public void setUserName(String strUserName)
	{
  	if(strUserName != null)
  	{
  		// Null or blank names are ignored. The stored name is trimmed and passed to m_dbX on
  		// insert and update.
  		strUserName = strUserName.trim();
  		if(strUserName.compareTo("") != 0)
        m_strUserName = strUserName;
    }
	}  
  
} // fine classe
