package raltavik.GestioneAnagrafica;

/**
 * <p>Description: Classe di servizio contenente i dati anagrafici
 * del paziente</p>
 */

public class CAnagData
{
  // Identificativo dell'utente nel db
  public int m_iIDEN;
	// Identificativo beneficiario
	public int m_iIDEN_BENEFICIARIO;
	// Identificativo medico di base
	public int m_iIDEN_MED_BASE;
	// Identificativo nazione
	public int m_iIDEN_NAZIONE;
	// Identificativo professione
	public int m_iIDEN_PRF;
	// Peso
	public float m_iPESO;
	// Altezza
	public int m_iALTEZZA;
  // Cognome
  public String m_strCogn = null;
	// Nome
  public String m_strNome = null;
  // Data
  public String m_strData = null;
  // Data di morte
  public String m_strDataMorte = null;
  // Sesso
  public String m_strSesso = null;
  // Cel
  public String m_strCELL = null;
  // Comune di residenza
  public String m_strComRes = null;
  // Comune di nascita
  public String m_strComNasc = null;
  // Telefono del domicilio
  public String m_strDOM_TEL = null;
  // Telefono
  public String m_strTel = null;
  // Posta elettronica
  public String m_strEmail = null;
  // Codice fiscale
  public String m_strCodFisc = null;
	// Tessera n°
  public String m_strTesseraSanitaria = null;
	// Id DICOM del paziente
  public String m_strIDPazDicom = null;
	// CAP del domicilio
  public String m_strDomCap = null;
	// Comune
	public String m_strDomComune = null;
	// indirizzo
	public String m_strDomIndir = null;
	// Domicilio presso
	public String m_strDomPresso = null;
	// Provincia
	public String m_strDomProv = null;
	// Data scadenza tessera
	public String m_strDATA_SCAD_TESSERA = null;
  // Indirizzo
  public String m_strINDIR = null;
  // Numero civico
  public String m_strNUM_CIVICO = null;
  // Flag consenso paziente
  public String m_strFLAG_CONSENSO = null;
  // Data nulla
  public String m_strDATA_NULLA = null;
  // Codice nazione
  public String m_strCOD_NAZIONE = null;
  // Id card
  public String m_strID_CARD_UTE = null;
  /**
   * Filled from column ID_CARD and trimmed when not null.
   */
  public String m_strID_CARD = null;
  // Identificativo struttura emanante
  public String m_strID_STRU_EMANANTE = null;
  // Codice via
  public String m_strCODICE_VIA = null;
  // Codice provincia
  public String m_strPROV = null;
  // Codice CAP
  public String m_strCAP = null;
  // Note
  public String m_strNOTE = null;
  // Campo anamnesi
  public String m_strANAMNESI = null;
	// Codice azienda ULSS
  public String m_strCUSL = null;
	/**
	 * Filled from column CREG and trimmed when not null.
	 */
	public String m_strCREG = null;
	// Domicilio civico
	public String m_strDOM_CIVICO = null;
	// Identificativi delle esenzioni del paziente
  public String esenzioni_paziente_iden = null;
	// READONLY
	public String readonly = null;
	// certificato
	public String m_strCERTIFICATO = null;
	// Ricerca mediante l'identificativo DICOM del paziente
	public static final int FLT_IDPAZDICOM = 0;
	// Ricerca mediante l'identificativo dell'anagrafica remota
	public static final int FLT_IDANAGREMOTA = 1;
	// Ricerca mediante l'identificativo del paziente nella base dati locale
  public static final int FLT_IDEN = 2;
	
  /**
   * The defaults mark every field as absent: -1 for identifiers, 0 for weight and height, and
   * empty strings for text, so a new object never holds null text.
   */
  public CAnagData()
  {
  	m_iALTEZZA = 0;
  	m_iPESO = 0;
  	// CAnag.fillStruct also writes -1 for a NULL identifier, so callers test a single sentinel. It
  	// does not do the same for text: a NULL text column gives null, not "".
  	m_iIDEN = -1;
  	m_iIDEN_BENEFICIARIO = -1;
  	m_iIDEN_MED_BASE = -1;
  	m_iIDEN_NAZIONE = -1;
  	m_iIDEN_PRF = -1;
  	m_strANAMNESI = new String("");
  	m_strCAP = new String("");
  	m_strCELL = new String("");
  	m_strCOD_NAZIONE = new String("");
  	m_strCodFisc = new String("");
  	m_strCODICE_VIA = new String("");
  	m_strCogn = new String("");
  	m_strComNasc = new String("");
  	m_strComRes = new String("");
  	m_strCREG = new String("");
  	m_strCUSL = new String("");
  	m_strData = new String("");
  	m_strDataMorte = new String("");
  	m_strDATA_NULLA = new String("");
  	m_strDATA_SCAD_TESSERA = new String("");
  	m_strDOM_CIVICO = new String("");
  	m_strDOM_TEL = new String("");
  	m_strDomCap = new String("");
  	m_strDomComune = new String("");
  	m_strDomIndir = new String("");
  	m_strDomPresso = new String("");
  	m_strDomProv = new String("");
  	m_strEmail = new String("");
  	m_strFLAG_CONSENSO = new String("");
  	m_strID_CARD = new String("");
  	m_strID_CARD_UTE = new String("");
  	m_strID_STRU_EMANANTE = new String("");
  	m_strIDPazDicom = new String("");
  	m_strINDIR = new String("");
  	m_strNome = new String("");
  	m_strNOTE = new String("");
  	m_strNUM_CIVICO = new String("");
  	m_strPROV = new String("");
  	m_strSesso = new String("");
  	m_strTel = new String("");
  	m_strTesseraSanitaria = new String("");
    
    // CAnag.fillStruct does not read this field, so after a load it still holds this empty string.
    esenzioni_paziente_iden = new String("");
		readonly = new String("");
		m_strCERTIFICATO = new String("");
  }
}
