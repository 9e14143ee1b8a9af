/*
 * Loads one patient's personal-data record from the ANAG table and keeps it in memory as a
 * CAnagData object. The two-argument constructor takes a JDBC connection from the user's database
 * object, and loadData and the log calls rely on that connection and on the log it stores.
 * loadData empties the list, picks a query by search type, binds the key and passes the first
 * matching row to fillStruct. fillStruct copies the columns into a new CAnagData and appends it,
 * so after a load the list holds zero or one element. getData exposes either the whole list or one
 * element by index.
 */
package raltavik.GestioneAnagrafica;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * <p>Description: Classe per la gestione dei record riguardanti l'anagafica del paziente</p>
 */

public class CAnag
{
  //**********************************************************************
  // RIFERIMENTO DI CONNESSIONE AL DB
  //**********************************************************************
  private Connection m_conConn = null;
  //**********************************************************************
  // RIFERIMENTO AL LOG DEGLI ERRORI
  //**********************************************************************
  private CLogError m_log = null;
  //**********************************************************************
  // ARRAYLIST CONTENTENTE I DATI INERENTI IL PAZIENTE
  //**********************************************************************
  private ArrayList al_anag = null;
  
  /**
   * Costruttore vuoto
   */
  public CAnag()
  {
  }
  
  /**
   * Costruttore che accetta riferimento all'utente
   * e al riferimento all'oggetto di gestione log.
   * @param a_utente
   * @param log
   */
  public CAnag(baseUser a_utente, CLogError log)
  {
  	// The log is stored and the list created before the connection attempt, so the catch block
  	// below can write to the log. If the connection fails, getData still returns an empty list
  	// rather than null.
  	m_log = log;
  	al_anag = new ArrayList();
  	try
  	{
  		// If this throws, m_conConn stays null and the error is only printed and logged. A later
  		// loadData then fails inside its own try and logs the failure there.
  		m_conConn = a_utente.db.getDataConnection();
  	}
  	catch (SqlQueryException e)
  	{
  		e.printStackTrace();
  		m_log.writeError("raltavik.GestioneAnagrafica.CAnag costruttore: " + e.getMessage());
  	}
  }

  /**
	 * Carica i dati del paziente avente identificativo uguale a
	 * a_strKey. Questo parametro viene interpretato a secondo del
	 * tipo di ricerca che si vuole eseguire.
	 * @param a_strKey Chiave di ricerca del paziente
	 * @param a_iTipoRicerca Tipo di ricerca che si vuole eseguire
	 */
	public void loadData(String a_strKey, int a_iTipoRicerca)
	{
	PreparedStatement st = null;
	ResultSet rs = null;
  String stm = new String("");
  
	// Clearing first means an empty key, no match or a failed query leaves an empty list instead
	// of the previously loaded patient.
	clearData();
	try
	{
  	// An empty key skips the query entirely, so the list stays empty. A null key throws here; the
  	// catch below logs it.
  	if (a_strKey.compareTo("") != 0)
  	{
      // Each constant selects the column to filter on, and every query returns only rows whose
      // DELETED flag is 'N'. A type not listed here leaves no filter column chosen.
      switch (a_iTipoRicerca)
      {
        case CAnagData.FLT_IDANAGREMOTA:
        	stm = "SELECT * " +
              "FROM ANAG " +
              "WHERE DELETED='N' AND " +
              "ID_ANAGREMOTA = ?";
        break;
        case CAnagData.FLT_IDEN:
        	stm = "SELECT * " +
              "FROM ANAG " +
              "WHERE DELETED='N' AND " +
              "IDEN = ?";
        break;
        case CAnagData.FLT_IDPAZDICOM:
        	stm = "SELECT * " +
              "FROM ANAG " +
              "WHERE DELETED='N' AND " +
              "ID_PAZ_DICOM = ?";
        break;
        default:
        break;
      }
  		st = m_conConn.prepareStatement(stm);
  		// The key is always bound as a string parameter, even for the IDEN column, so its text
  		// never becomes part of the SQL.
  		st.setString(1, a_strKey);
      rs = st.executeQuery();
  		// Only the first row is read. If several rows match, the rest are ignored; if none match,
  		// the list stays empty.
  		if (rs.next())
  			fillStruct(rs);
      // These explicit closes run on success. The finally block closes both again, which JDBC
      // treats as a no-op on resources that are already closed.
      rs.close();
      st.close();
  	}
	}
	catch (Exception e)
	{
		e.printStackTrace();
		m_log.writeError("raltavik.GestioneAnagrafica.CAnag.loadData(): " + e.getMessage());
	}
	finally
	{
		// On the exception path, these closes release the resources. Errors from close are
		// swallowed so they do not replace the error already logged.
		try { if (rs != null) rs.close(); } catch (SQLException e) {}
		try { if (st != null) st.close(); } catch (SQLException e) {}
	}
	}

  /**
	 * Cancella il contenuto della ArrayList al_anag
	 */
	private void clearData()
	{
  	// The null check is needed because the no-argument constructor never creates the list.
  	if (al_anag != null)
  		al_anag.clear();
	}
    
  /**
	 * Aggiunge un nuovo elemento alla ArrayList al_anag.
	 * Tutti i dati all'interno dell'elemento sono contenuti
	 * in a_rsRecSet.
	 * @param a_rsRecSet
	 */
	private void fillStruct(ResultSet a_rsRecSet)
	{
  	try
  	{
      // creo oggetto dati
      CAnagData data = new CAnagData();
      // Clearing again keeps the rule of at most one record in the list, even if this method were
      // called twice.
      al_anag.clear();
      // leggo i campi del record
      data.m_iIDEN = a_rsRecSet.getInt("IDEN");
      // wasNull must be checked immediately after the getter for the same column. getInt returns 0
      // for SQL NULL, so a missing id becomes -1 and stays distinct from a real id of 0.
      if (a_rsRecSet.wasNull() == true)
        data.m_iIDEN = -1;
      data.m_iIDEN_BENEFICIARIO = a_rsRecSet.getInt("IDEN_BENEFICIARIO");
      if (a_rsRecSet.wasNull() == true)
  	    data.m_iIDEN_BENEFICIARIO = -1;
      data.m_iIDEN_MED_BASE = a_rsRecSet.getInt("IDEN_MED_BASE");
      if (a_rsRecSet.wasNull() == true)
  	    data.m_iIDEN_MED_BASE = -1;
      data.m_iIDEN_NAZIONE = a_rsRecSet.getInt("IDEN_NAZIONE");
      if (a_rsRecSet.wasNull() == true)
  	    data.m_iIDEN_NAZIONE = -1;
      data.m_iIDEN_PRF = a_rsRecSet.getInt("IDEN_PRF");
      if (a_rsRecSet.wasNull() == true)
  	    data.m_iIDEN_PRF = -1;
      // A NULL weight or height becomes 0, the same value the CAnagData constructor uses.
      data.m_iPESO = a_rsRecSet.getFloat("PESO");
      if (a_rsRecSet.wasNull() == true)
  	  	data.m_iPESO = 0;
      data.m_iALTEZZA = a_rsRecSet.getInt("ALTEZZA");
      if (a_rsRecSet.wasNull() == true)
  	    data.m_iALTEZZA = 0;
      // For string columns, SQL NULL overwrites the constructor's empty-string default with null,
      // so callers may see null here. A non-null value is trimmed, for example "ROSSI   " becomes
      // "ROSSI".
      data.m_strCogn = a_rsRecSet.getString("COGN");
      if (a_rsRecSet.wasNull() == false)
        data.m_strCogn = data.m_strCogn.trim();
      data.m_strNome = a_rsRecSet.getString("NOME");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strNome = data.m_strNome.trim();
      data.m_strData = a_rsRecSet.getString("DATA");
      if (a_rsRecSet.wasNull() == false)
      		data.m_strData = data.m_strData.trim();
      data.m_strDataMorte = a_rsRecSet.getString("DATA_MORTE");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strDataMorte = data.m_strDataMorte.trim();
      data.m_strSesso = a_rsRecSet.getString("SESSO");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strSesso = data.m_strSesso.trim();
      data.m_strComRes = a_rsRecSet.getString("COM_RES");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strComRes = data.m_strComRes.trim();
      data.m_strComNasc = a_rsRecSet.getString("COM_NASC");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strComNasc = data.m_strComNasc.trim();
      data.m_strTel = a_rsRecSet.getString("TEL");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strTel = data.m_strTel.trim();
      data.m_strEmail = a_rsRecSet.getString("EMAIL");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strEmail = data.m_strEmail.trim();
      data.m_strCELL = a_rsRecSet.getString("CELL");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strCELL = data.m_strCELL.trim();
      data.m_strCodFisc = a_rsRecSet.getString("COD_FISC");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strCodFisc = data.m_strCodFisc.trim();
      data.m_strTesseraSanitaria = a_rsRecSet.getString("TESSERA_SANITARIA");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strTesseraSanitaria = data.m_strTesseraSanitaria.trim();
      data.m_strIDPazDicom = a_rsRecSet.getString("ID_PAZ_DICOM");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strIDPazDicom = data.m_strIDPazDicom.trim();
      data.m_strDATA_SCAD_TESSERA = a_rsRecSet.getString("DATA_SCAD_TESSERA");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strDATA_SCAD_TESSERA = data.m_strDATA_SCAD_TESSERA.trim();
      data.m_strDomCap = a_rsRecSet.getString("DOM_CAP");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strDomCap = data.m_strDomCap.trim();
      data.m_strDomComune = a_rsRecSet.getString("DOM_COMUNE");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strDomComune = data.m_strDomComune.trim();
      data.m_strDomIndir = a_rsRecSet.getString("DOM_INDIR");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strDomIndir = data.m_strDomIndir.trim();
  		data.m_strDOM_CIVICO = a_rsRecSet.getString("DOM_CIVICO");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strDOM_CIVICO = data.m_strDOM_CIVICO.trim();
  		data.m_strCERTIFICATO = a_rsRecSet.getString("CERTIFICATO");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strCERTIFICATO = data.m_strCERTIFICATO.trim();
      data.m_strDomPresso = a_rsRecSet.getString("DOM_PRESSO");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strDomPresso = data.m_strDomPresso.trim();
      data.m_strDomProv = a_rsRecSet.getString("DOM_PROV");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strDomProv = data.m_strDomProv.trim();
      data.m_strDOM_TEL = a_rsRecSet.getString("DOM_TEL");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strDOM_TEL = data.m_strDOM_TEL.trim();
      data.m_strDATA_NULLA = a_rsRecSet.getString("DATA_NULLA");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strDATA_NULLA = data.m_strDATA_NULLA.trim();
      data.m_strINDIR = a_rsRecSet.getString("INDIR");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strINDIR = data.m_strINDIR.trim();
      data.m_strNUM_CIVICO = a_rsRecSet.getString("NUM_CIVICO");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strNUM_CIVICO = data.m_strNUM_CIVICO.trim();
      data.m_strFLAG_CONSENSO = a_rsRecSet.getString("FLAG_CONSENSO");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strFLAG_CONSENSO = data.m_strFLAG_CONSENSO.trim();
      data.m_strCOD_NAZIONE = a_rsRecSet.getString("COD_NAZIONE");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strCOD_NAZIONE = data.m_strCOD_NAZIONE.trim();
      data.m_strID_CARD_UTE = a_rsRecSet.getString("ID_CARD_UTE");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strID_CARD_UTE = data.m_strID_CARD_UTE.trim();
      data.m_strID_CARD = a_rsRecSet.getString("ID_CARD");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strID_CARD = data.m_strID_CARD.trim();
      data.m_strID_STRU_EMANANTE = a_rsRecSet.getString("ID_STRU_EMANANTE");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strID_STRU_EMANANTE = data.m_strID_STRU_EMANANTE.trim();
      data.m_strCODICE_VIA = a_rsRecSet.getString("CODICE_VIA");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strCODICE_VIA = data.m_strCODICE_VIA.trim();
      data.m_strPROV = a_rsRecSet.getString("PROV");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strPROV = data.m_strPROV.trim();
      data.m_strCAP = a_rsRecSet.getString("CAP");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strCAP = data.m_strCAP.trim();
      data.m_strNOTE = a_rsRecSet.getString("NOTE");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strNOTE = data.m_strNOTE.trim();
      data.m_strANAMNESI = a_rsRecSet.getString("ANAMNESI");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strANAMNESI = data.m_strANAMNESI.trim();
      data.m_strCUSL = a_rsRecSet.getString("CUSL");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strCUSL = data.m_strCUSL.trim();
      data.m_strCREG = a_rsRecSet.getString("CREG");
      if (a_rsRecSet.wasNull() == false)
  		  data.m_strCREG = data.m_strCREG.trim();
      // READONLY follows the same null-or-trim rule as the other string columns.
      data.readonly = a_rsRecSet.getString("READONLY");
      if (a_rsRecSet.wasNull() == false)
  		  data.readonly = data.readonly.trim();
      // Aggiunge l'oggetto all'ArrayList
      al_anag.add(data);
  	}
  	catch (SQLException e)
  	{
  		// If any column read fails, the partly filled object is never added. Because the list was
  		// cleared above, it stays empty.
  		e.printStackTrace();
  		m_log.writeError("raltavik.GestioneAnagrafica.CAnag.fillStruct(): " + e.getMessage());
  	}
	}
    
  /**
   * Returns the live list, not a copy. Its contents change on the next loadData, and it is null
   * when the object was built with the no-argument constructor.
   */
  public ArrayList getData()
  {
  	return al_anag;
  }

  public CAnagData getData(int a_iIndex)
  {
  	CAnagData dati = null;
  	// An out-of-range index returns null. Since a load stores at most one record, only index 0 can
  	// succeed, and only after a row was found.
  	if ((a_iIndex >= 0) && (a_iIndex < al_anag.size()))
  	{
  		dati = new CAnagData();
  		// The caller receives the same object that is stored in the list, so changes to it are
  		// visible through getData().
  		dati = (CAnagData) al_anag.get(a_iIndex);
  	}
  	return dati;
  }
}
