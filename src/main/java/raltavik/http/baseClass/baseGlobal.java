/*
 * Holds global settings as public fields and fills them from the view v_globali. A new instance
 * carries only the field initializers. loadInitValue, called with an open connection, runs Select
 * * from v_globali and copies the columns of the first row into the matching fields. It then
 * closes its result set and wrapper, and rethrows any failure as RaltavikHttpException. Because
 * the class is Serializable, a loaded instance keeps all its values when it is serialized.
 */
package raltavik.http.baseClass;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Every field is public and mutable, so callers read values directly rather than through getters
 * and can overwrite them after loading.
 */
public class baseGlobal implements Serializable{

	/**
	 * Fixed version number for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1000L;
	
	// dati presenti all'interno della tabella V_GLOBALI
	public String  GESTIONE_SITI_REMOTI = "N";
	/**
	 * String settings start as the empty string, so a caller reading them before loadInitValue, or
	 * after it finds no row, gets "" rather than null; once a row is read, each holds whatever
	 * rsUtil.returnStringFromRs returns for its column.
	 */
	public String  num_arc = "";
	public String  numeraz_personalizzata = "";
	public String  ob_residenza = "";
	public String  ob_nascita = "";
	public String  ob_codice_fiscale = "";
	public String  uso_dhcp = "";
	public String  numLic = "";  // numero di licenze attivo, attualmente non usato
	
	public String  filtro_cdc = "";
	public String  prenotazione_per_centro = "";
	public String  sottonumero = "";
	public String  separasottonumeri = "";
	/**
	 * Integer settings default to 0 and are read with ResultSet.getInt, which also returns 0 for
	 * an SQL NULL, so a stored zero and a missing value look the same.
	 */
	public int  ggpreno;
	public int  ggprima;
	public String  acc_per_stessa_branca = "";
	public String  tecnico_non_mod = "";
	public String  gest_appropriatezza = "";
	public String  ob_appropriatezza = "";
	public String  segnala_appropriato = "";
	
	/**
	 * Loaded with getInt like ggpreno, so a NULL column in v_globali gives 0 here.
	 */
	public int  validita_login;
	public int  validita_pw;
	public String  verifica_lungh_pw = "";
	
	public String  EN_TIMEOUTLOGIN = "";
	/**
	 * Read as an int, unlike EN_TIMEOUTLOGIN, which is kept as text; both come from the same row.
	 */
	public int  TIMEOUT_LOGIN;
	public String  firma = "";
	
	public String  filtro_referta_con_sospesi = "";
	
	public String  OB_ACR = "";
	public String  FORZA_REFTXT = "";
	public String  mnneltesto = "";
	public String  mn_data_presente = "";
	public String  mn_label_data = "";
	public String  mn_data_a_capo = "";         //abilita l'a capo dopo la data nella funzione mostra anagrafica nel testo
	public String  mn_label_mat = "";
	public String  mn_ordine_mat = "";
	public String  mn_label_esami = "";
	public String  mn_label_referto = "";
	public String  mn_separa = "";
	
	public String  definitivo_senza_pwd = "";
	public String  abilita_stampa_ricevuta = "";

	public String  auto_refert_stessa_acc = "";
	public String  abilita_autosync_ref = "";
	public String  ref_std_visual_descr = "";
	
	public String  abilita_acr_campi_referto = "";
	/**
	 * Read with getInt, so a NULL column yields 0.
	 */
	public int  dim_char_default_rtf;
	
	public String  accorpa_paz_x_medilink = "";
	public String  attiva_sinc_medisurf = "";
	public String  server_medisurf = "";
	public String  DISATTIVA_FESTIVI = "";
	public String  auto_med_ref = "";
	
	public String  rptctl_trace = "";
	public String  rptctl_logreport = "";
	public String  rptctl_saveAlsoReportRtf = "";
	public String  rptctl_Daybeforedelete = "";
	
	public String  motivo_cancellazione_obb = "";
	public String  ricerca_anagrafica = "";
	public String  ob_pwd_canc = "";
	public String  ABILITA_CONTEXT_MENU = "";
	public String	log_gravity = "";
	
	public String  DISAB_RICH_METO_DIVERSA = "";
	
	/**
	 * These two start as "N" rather than ""; the loaded value replaces them whenever v_globali has
	 * a row, so "N" survives only when the view is empty or loading fails before these columns are
	 * read.
	 */
	public String CDBURN_ABILITA = "N";
	public String CDBURN_SOLODEF = "N";
	public String urlHomepage = "";
	public String lingua = "";
	
	public String login_ldap = "";
	public String ip_server_ldap = "";
	public String server_port_ldap = "";
	public String base_dn_ldap = "";
	public String ssl_type_ldap = "";
	public String keystore_ldap = "";
	public String search_dn = "";
	public String bind_user = "";
	public String bind_user_pwd = "";
	/**
	 * The "S" default applies only when no row is read; a loaded row replaces it with whatever the
	 * check_lic column yields.
	 */
	public String check_lic = "S";
	
	/**
	 * Same rule as check_lic: "S" lasts only until a row of v_globali is copied in.
	 */
	public String stampa_etichette_prenotazione = "S";
	public String INTERROGA_DNS_SERVER = "";
	public String ob_ric_paz_data = "";
	public String RISOLUZIONE_SCANNER = "";
	public String screening = "";
	public String gericos_alert_esa_urgente = "";
	public String gericos_auto_insert_pc ="N";
	public String gericos_vis_esa_firmati = "";
	public String gestione_lotto = "";
	public String check_cod_fisc ="N";
	public String acc_per_stessa_metodica = "";
	public String lockCheckBeforeReporting = "";
	public String disablePrintIfPending = "";
	// nel caso la lista di consultazione del paziente è multiutente e il paziente è "in mano" ad almeno
	// un medico diverso da chi richiede l'accesso in visualizzazione, il paziente viene oscurato a tutti gli utenti
	// tranne quello che effettivamente referta il paziente.
	public String NOTIFICA_DIV_REFERTANTE = "";
	public String TIMER_CHECK_CHAT_MSG = "";
	public String pathWhereSavingDicomObj = "";
	public String deleteDicomFileEachSign = "";
	public String VERSIONE_POLARIS = "";
	public String SET_CARATTERI_ERRATI = "";
	public String ob_ric_paz_nome = "";
	/**
	 * "S" here is likewise just the value seen before loading or when the view has no row.
	 */
	public String processDicomObjInMemory = "S";
	public String keyImgThumbWidth = "";
	public String keyImgThumbHeight = "";
	public String acc_delgiorno = "";
	public String mainCss = "";
	public String gestione_fine_esecuzione = "";
	// dati di stampante default per buffer stampe urgenti
	public String printername_stat = "";
	public String drivername_stat = "";
	public String portname_stat = "";
	
	public String REPARTO_DI_RICOVERO = "";
	public String classeAnagRemotaRicoverati = "";  // CLASSEANAGREMOTARICOVERATI
	public String URL_PRENOTAZIONE = "";
	public String URI_REGISTRY = "";
	public String classeAnagraficaRemota = "";
	public String USAOCXKILLHOME = "";
	public String LDAP_KEYSTORE_PWD = "";
	public String SITO = "";
	
	
	/**
	 * Leaves every field at its initializer; call loadInitValue afterwards to read the values from
	 * the database.
	 */
	public baseGlobal(){
	
	}
	
	/**
	 * Reads only the first row of v_globali into this instance. If the view returns no row, the
	 * method returns normally and all fields keep their current values. If an exception occurs
	 * part-way, the fields assigned before it keep their new values and the rest keep their old
	 * ones. A RaltavikHttpException is then thrown.
	 */
	public void loadInitValue(Connection connectionDicom) throws RaltavikHttpException{
		String stmt = "";
		ResultSet rsGlobali = null;
		// Kept in its own variable so the finally block can close the wrapper after the ResultSet
		// it produced.
		TableResultSet tableResSetGlobali = null;
		
			try{
				classRsUtil rsUtil = new classRsUtil();
				// No WHERE or ORDER BY: if the view returns several rows, which one comes first is
				// left to the database.
				stmt = "Select * from v_globali";
				tableResSetGlobali = new TableResultSet();
				// The TableResultSet wrapper runs the query on the given connection; the
				// connection itself is never closed here and stays owned by the caller.
				rsGlobali = tableResSetGlobali.returnResultSet(connectionDicom, stmt);
				
				// if rather than while: at most one row is copied, and an empty view is not
				// treated as an error.
				if(rsGlobali.next()){
					
					this.num_arc = rsUtil.returnStringFromRs(rsGlobali, "num_arc");
					
					this.numeraz_personalizzata = rsUtil.returnStringFromRs(rsGlobali, "numeraz_personalizzata");
					this.ob_residenza = rsUtil.returnStringFromRs(rsGlobali, "ob_residenza");
					this.ob_nascita = rsUtil.returnStringFromRs(rsGlobali, "ob_nascita");
					this.ob_codice_fiscale = rsUtil.returnStringFromRs(rsGlobali, "ob_codice_fiscale");
					this.uso_dhcp = rsUtil.returnStringFromRs(rsGlobali, "uso_dhcp");
					
					this.filtro_cdc = rsUtil.returnStringFromRs(rsGlobali, "filtro_cdc");
					this.prenotazione_per_centro = rsUtil.returnStringFromRs(rsGlobali, "prenotazione_per_centro");
					this.sottonumero = rsUtil.returnStringFromRs(rsGlobali, "sottonumero");
					
					this.separasottonumeri = rsUtil.returnStringFromRs(rsGlobali, "separasottonumeri");
					// getInt throws SQLException if the column does not exist, which aborts the
					// load through the catch below with the earlier fields already set.
					this.ggpreno = rsGlobali.getInt("ggpreno");
					this.ggprima = rsGlobali.getInt("ggprima");
					this.acc_per_stessa_branca = rsUtil.returnStringFromRs(rsGlobali, "acc_per_stessa_branca");
					
					this.tecnico_non_mod = rsUtil.returnStringFromRs(rsGlobali, "tecnico_non_mod");
					this.gest_appropriatezza = rsUtil.returnStringFromRs(rsGlobali, "gest_appropriatezza");
					this.ob_appropriatezza = rsUtil.returnStringFromRs(rsGlobali, "ob_appropriatezza");
					this.segnala_appropriato = rsUtil.returnStringFromRs(rsGlobali, "segnala_appropriato");

					this.validita_login = rsGlobali.getInt("validita_login");
					this.validita_pw = rsGlobali.getInt("validita_pw");
					this.verifica_lungh_pw = rsUtil.returnStringFromRs(rsGlobali, "verifica_lungh_pw");
					
					this.EN_TIMEOUTLOGIN = 	rsUtil.returnStringFromRs(rsGlobali, "EN_TIMEOUTLOGIN");
					this.TIMEOUT_LOGIN = rsGlobali.getInt("TIMEOUT_LOGIN");
					this.firma = rsUtil.returnStringFromRs(rsGlobali, "firma");
					
					this.filtro_referta_con_sospesi = rsUtil.returnStringFromRs(rsGlobali, "filtro_referta_con_sospesi");
					
					this.OB_ACR = rsUtil.returnStringFromRs(rsGlobali, "OB_ACR");
					
					this.FORZA_REFTXT = rsUtil.returnStringFromRs(rsGlobali, "FORZA_REFTXT");
					this.mnneltesto = rsUtil.returnStringFromRs(rsGlobali, "mnneltesto");
					this.mn_data_presente = rsUtil.returnStringFromRs(rsGlobali, "mn_data_presente");
					this.mn_label_data = rsUtil.returnStringFromRs(rsGlobali, "mn_label_data");
					
					this.mn_data_a_capo = rsUtil.returnStringFromRs(rsGlobali, "mn_data_a_capo");         //abilita l'a capo dopo la data nella funzione mostra anagrafica nel testo
					this.mn_label_mat = rsUtil.returnStringFromRs(rsGlobali, "mn_label_mat");
					this.mn_ordine_mat = rsUtil.returnStringFromRs(rsGlobali, "mn_ordine_mat");
					this.mn_label_esami = rsUtil.returnStringFromRs(rsGlobali, "mn_label_esami");
					
					this.mn_label_referto = rsUtil.returnStringFromRs(rsGlobali, "mn_label_referto");
					this.mn_separa = rsUtil.returnStringFromRs(rsGlobali, "mn_separa");
					
					this.definitivo_senza_pwd = rsUtil.returnStringFromRs(rsGlobali, "definitivo_senza_pwd");
					this.abilita_stampa_ricevuta = rsUtil.returnStringFromRs(rsGlobali, "abilita_stampa_ricevuta");
					
					this.auto_refert_stessa_acc = rsUtil.returnStringFromRs(rsGlobali, "auto_refert_stessa_acc");
					this.abilita_autosync_ref = rsUtil.returnStringFromRs(rsGlobali, "abilita_autosync_ref");
					this.ref_std_visual_descr = rsUtil.returnStringFromRs(rsGlobali, "ref_std_visual_descr");
					
					this.abilita_acr_campi_referto = rsUtil.returnStringFromRs(rsGlobali, "abilita_acr_campi_referto");
					this.dim_char_default_rtf = rsGlobali.getInt("dim_char_default_rtf");
					
					this.accorpa_paz_x_medilink = rsUtil.returnStringFromRs(rsGlobali, "accorpa_paz_x_medilink");
					this.attiva_sinc_medisurf = rsUtil.returnStringFromRs(rsGlobali, "attiva_sinc_medisurf");
					this.server_medisurf = rsUtil.returnStringFromRs(rsGlobali, "server_medisurf");
					this.DISATTIVA_FESTIVI = rsUtil.returnStringFromRs(rsGlobali, "DISATTIVA_FESTIVI");
					// The four rptctl fields are filled from columns spelled with an extra
					// underscore (rpt_ctl_logreport, rpt_ctl_saveAlsoReportRtf, rpt_ctl_trace,
					// rpt_ctl_Daybeforedelete), so renaming either side must keep this mapping in
					// step.
					this.rptctl_logreport = rsUtil.returnStringFromRs(rsGlobali, "rpt_ctl_logreport");
					this.rptctl_saveAlsoReportRtf = rsUtil.returnStringFromRs(rsGlobali, "rpt_ctl_saveAlsoReportRtf");
					this.rptctl_trace = rsUtil.returnStringFromRs(rsGlobali, "rpt_ctl_trace");
					this.rptctl_Daybeforedelete = rsUtil.returnStringFromRs(rsGlobali, "rpt_ctl_Daybeforedelete");
					this.motivo_cancellazione_obb = rsUtil.returnStringFromRs(rsGlobali, "motivo_cancellazione_obb");
					
					this.ricerca_anagrafica = rsUtil.returnStringFromRs(rsGlobali, "ricerca_anagrafica");
					this.ob_pwd_canc = rsUtil.returnStringFromRs(rsGlobali, "ob_pwd_canc");
					this.ABILITA_CONTEXT_MENU = rsUtil.returnStringFromRs(rsGlobali, "ABILITA_CONTEXT_MENU");
					// Overwrites the "S" initializer, so after a successful read check_lic
					// reflects whatever the column yields.
					this.check_lic = rsUtil.returnStringFromRs(rsGlobali, "check_lic");
					
					
					this.log_gravity = rsUtil.returnStringFromRs(rsGlobali, "log_gravity");
					this.DISAB_RICH_METO_DIVERSA = rsUtil.returnStringFromRs(rsGlobali, "DISAB_RICH_METO_DIVERSA");
					
					this.CDBURN_ABILITA = rsUtil.returnStringFromRs(rsGlobali, "CDBURN_ABILITA"); // globale per abilitare o dispabilitare il cdburning
					this.CDBURN_SOLODEF = rsUtil.returnStringFromRs(rsGlobali, "CDBURN_SOLODEF"); // globale per masterizzare solo ed esclusivamente lo stesso esame firmato

					this.lingua = rsUtil.returnStringFromRs(rsGlobali, "lingua"); // return lingua
					
					this.login_ldap = rsUtil.returnStringFromRs(rsGlobali, "login_ldap");
					
					this.ip_server_ldap = rsUtil.returnStringFromRs(rsGlobali, "ip_server_ldap");
					this.server_port_ldap = rsUtil.returnStringFromRs(rsGlobali, "server_port_ldap");
					this.base_dn_ldap = rsUtil.returnStringFromRs(rsGlobali, "base_dn_ldap");
					
					this.ssl_type_ldap = rsUtil.returnStringFromRs(rsGlobali, "ssl_type_ldap");
					this.keystore_ldap = rsUtil.returnStringFromRs(rsGlobali, "keystore_ldap");
					
					this.search_dn = rsUtil.returnStringFromRs(rsGlobali, "search_dn");
					this.bind_user = rsUtil.returnStringFromRs(rsGlobali, "bind_user");
					this.bind_user_pwd = rsUtil.returnStringFromRs(rsGlobali, "bind_user_pwd");
					this.stampa_etichette_prenotazione = rsUtil.returnStringFromRs(rsGlobali, "stampa_etichette_prenotazione");	
					this.INTERROGA_DNS_SERVER =rsUtil.returnStringFromRs(rsGlobali, "INTERROGA_DNS_SERVER");
					this.ob_ric_paz_data = rsUtil.returnStringFromRs(rsGlobali, "ob_ric_paz_data");
					this.RISOLUZIONE_SCANNER = rsUtil.returnStringFromRs(rsGlobali, "RISOLUZIONE_SCANNER");
					this.screening = rsUtil.returnStringFromRs(rsGlobali, "screening");
					this.gericos_alert_esa_urgente = rsUtil.returnStringFromRs(rsGlobali, "gericos_alert_esa_urgente");
					// Like check_lic, this field and check_cod_fisc below replace their "N"
					// initializers with the column value.
					this.gericos_auto_insert_pc = rsUtil.returnStringFromRs(rsGlobali, "gericos_auto_insert_pc");
					this.gericos_vis_esa_firmati = rsUtil.returnStringFromRs(rsGlobali, "gericos_vis_esa_firmati");
					this.gestione_lotto = rsUtil.returnStringFromRs(rsGlobali, "gestione_lotto");
					this.check_cod_fisc = rsUtil.returnStringFromRs(rsGlobali, "check_cod_fisc");
					this.acc_per_stessa_metodica = rsUtil.returnStringFromRs(rsGlobali, "acc_per_stessa_metodica");
					this.lockCheckBeforeReporting = rsUtil.returnStringFromRs(rsGlobali, "lockCheckBeforeReporting");
					this.disablePrintIfPending= rsUtil.returnStringFromRs(rsGlobali, "disablePrintIfPending");
					this.NOTIFICA_DIV_REFERTANTE = rsUtil.returnStringFromRs(rsGlobali, "NOTIFICA_DIV_REFERTANTE");
					this.TIMER_CHECK_CHAT_MSG = rsUtil.returnStringFromRs(rsGlobali, "TIMER_CHECK_CHAT_MSG");
					this.pathWhereSavingDicomObj = rsUtil.returnStringFromRs(rsGlobali, "pathWhereSavingDicomObj");
					this.deleteDicomFileEachSign = rsUtil.returnStringFromRs(rsGlobali, "deleteDicomFileEachSign");
					this.VERSIONE_POLARIS = rsUtil.returnStringFromRs(rsGlobali, "VERSIONE_POLARIS");
					this.SET_CARATTERI_ERRATI = rsUtil.returnStringFromRs(rsGlobali, "SET_CARATTERI_ERRATI");
					this.ob_ric_paz_nome = rsUtil.returnStringFromRs(rsGlobali, "ob_ric_paz_nome");
					// Replaces the "S" initializer with the column value.
					this.processDicomObjInMemory = rsUtil.returnStringFromRs(rsGlobali, "processDicomObjInMemory");
					this.keyImgThumbWidth = rsUtil.returnStringFromRs(rsGlobali, "keyImgThumbWidth");					
					this.keyImgThumbHeight = rsUtil.returnStringFromRs(rsGlobali, "keyImgThumbHeight");
					this.acc_delgiorno = rsUtil.returnStringFromRs(rsGlobali, "acc_delgiorno");
					this.mainCss = rsUtil.returnStringFromRs(rsGlobali, "mainCss");
					this.gestione_fine_esecuzione= rsUtil.returnStringFromRs(rsGlobali, "gestione_fine_esecuzione");
					
					this.printername_stat = rsUtil.returnStringFromRs(rsGlobali, "printername_stat");
					this.drivername_stat = rsUtil.returnStringFromRs(rsGlobali, "drivername_stat");
					this.portname_stat = rsUtil.returnStringFromRs(rsGlobali, "portname_stat");
					this.REPARTO_DI_RICOVERO = rsUtil.returnStringFromRs(rsGlobali, "REPARTO_DI_RICOVERO");
					
					// Read from CLASSEANAGREMOTARICOVERATI, and classeAnagraficaRemota below from
					// CLASSEANAGRAFICAREMOTA, so searching by field name will not find these
					// columns.
					this.classeAnagRemotaRicoverati = rsUtil.returnStringFromRs(rsGlobali, "CLASSEANAGREMOTARICOVERATI");
					this.URL_PRENOTAZIONE = rsUtil.returnStringFromRs(rsGlobali, "URL_PRENOTAZIONE");
					this.URI_REGISTRY = rsUtil.returnStringFromRs(rsGlobali, "URI_REGISTRY");
					
					this.classeAnagraficaRemota = rsUtil.returnStringFromRs(rsGlobali, "CLASSEANAGRAFICAREMOTA");
					// Field and column spell the name in different case: USAOCXKILLHOME reads
					// usaocxkillhome and LDAP_KEYSTORE_PWD reads ldap_keystore_pwd.
					this.USAOCXKILLHOME = rsUtil.returnStringFromRs(rsGlobali, "usaocxkillhome");
					this.LDAP_KEYSTORE_PWD = rsUtil.returnStringFromRs(rsGlobali, "ldap_keystore_pwd"); 
					this.SITO = rsUtil.returnStringFromRs(rsGlobali, "SITO");
					}
			}catch(Exception e){
				// Prints the cause's message when the exception wraps one, otherwise its own
				// message, so the root error text shows up on standard output; no stack trace is
				// printed.
				System.out.println("loadInitValue - Error starting up V_GLOBALI: " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
				RaltavikHttpException exception = new RaltavikHttpException(e);//trasformo l'eccezione in RaltavikHttpException in modo da propagare solo quella.
				throw exception;
			}
			finally{
				// The null checks cover a failure before the query returned; close errors are
				// swallowed so they never replace the exception already thrown from the catch.
				try {if (rsGlobali != null) rsGlobali.close();} catch(Exception xc1){}
				rsGlobali = null;
				try {if (tableResSetGlobali != null) tableResSetGlobali.close(); tableResSetGlobali = null;} catch(Exception xc1){}
			}
		}
}
