/*
 * Holds the configuration of one client workstation, identified by its IP. The constructor records
 * the IP, and loadInitValue must then be called with an open JDBC connection to fill the public
 * fields from the matching non-deleted row of configura_pc. Until that call, or when no row
 * matches, each field keeps its declared default: "" for most strings, "N" or "S" for a few flags,
 * and 0 for the int fields. Callers read the fields directly. The class is Serializable, so whole
 * instances can be written out and read back.
 */
package raltavik.http.baseClass;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;

import lanleVan.logToOutputConsole;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;

public class basePC implements Serializable {
	/**
	 * Fixed serialization version; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1000L;
	/**
	 * Lookup key for loadInitValue. It is null by default, and a null ip is concatenated into the
	 * query as the text null, so it only matches a row whose ip is literally 'null'.
	 */
	public String ip=null;
	public String nome_host = "";
	public String DIRECTORY_REPORT = "";
	public String nome_server_web = "";
	public int sezione_maga;
	public String printername_eti_client = "";
	public String printername_ref_client = "";
	public String printername_ricetta_rossa = "";
	public String scelta_stampante = "";
	public String auto_stampa_eti_anag = "";
	public String MedSt4_Enable = "";
	public String MedSt4_Verbose = "";
	public String MedSt4_Node = "";
	public String Medst4_SyncDataPatId = "";
	public String Medst4_SyncData = "";
	public String etichetta_ocx_kill = "";
	public String abilita_sinc_mediprime = "";
	public String prefixUrlCareStream = "";
	public String abilita_sinc_mediprime_url = "";
	public String class_carestream = "";
	public String abilita_log_MP = "";
	public int iden_aetitle;
	public String ABILITA_MP2IMG = "";
    public int portMP2IMG;
	public String vocale_abilita = "";
	public String configurazione_eti = "";
	public String abilita_synthema = "";
	public String abilita_firma_digitale = "";
	public String CDBURN_BASEURL = "";
	public int CDBURN_DEFAULT;
	/**
	 * These non-empty defaults survive only when no row is found, since a successful load
	 * overwrites them with whatever is read from the column.
	 */
	public String CDBURN_burnEveryExam ="N";
	public String ABILITA_PHONEIDOS ="N";
	public String ABILITA_LOGIN_SMART_CARD = "";
	public String JS_FILE_SMART_CARD = "";
	public String ABILITA_MAGIC_PHONEIDOS = "";
	public int IDEN_AETITLE_VE;
	public String URL_VE = "";
	public String ABILITA_SYNC_VE = "";
	public String WEBSYSV_JS_OBJECT = "";
	public String USA_UTENTE_EMERGENZA_SYSV = "";
	public String UTENTE_EMERGENZA_SYSV = "";
	public String PASSWORD_EMERGENZA_SYSV = "";
	public String SHOW_TOOLBAR = "";
	public String timer_drivepc = "";
	public String timer_newChat = "";
	public String timer_newChatMsg = "";
	public String ricerca_keyimages = "";
	public String class4get_keyimages = "";
	public String GESTIONE_DAO = "";
	public String loadBigJsFileForWorklist = "S";
	public String processPSforKeyImages = "N";
	public String maxKeyImageToRetrieve = "";
	public String ALEUS_PLAYSOUND = "N";
	public String abilita_pacs_mim = "";
	public String url_pacs_mim = "";
	public String url_pacs_mim_action = "";
	public String abilita_pacs_agfa = "";
	public String url_pacs_agfa = "";
	public String nfy_referto_futuro = "";
	public String abilita_sinc_isite = "";
	public String ph_serverip = "";
	public String ph_serverport = "";
	public String ph_serverurl = "";
	public String ph_serverdsn = "";
	public String ph_authsource = "";
	public String ph_organization = "";
	public String ph_serveroptions = "";
	public String screenHeight = "";
	public String screenWidth = "";
	/* nuovo pacs EBIT */
	public String ABILITA_SYNC_PACS_EBIT = "";
	/**
	 * Fields from here down to CAREBOX_WEBSERVER are optional in configura_pc: loadInitValue still
	 * succeeds when their columns are absent.
	 */
	public String ABILITA_LOG_PACS_EBIT = "";
	public String CODICE_IDIS = "";	
	/* fine */
	/* Abilita applet per stampa */
	public String USO_APPLET_STAMPA = "";
	/* Abilita applet per firma */
	public String USO_APPLET_FIRMA = "";

	public String ATTIVA_CAREBOX = "";
	public String CAREBOX_DB_STRING = "";
	public String CAREBOX_WEBSERVER = "";

	
	
	/**
	 * Only stores the IP; nothing touches the database until loadInitValue is called.
	 */
	public basePC(String varIp){
		this.ip=varIp;
	}
	/**
	 * Runs one query and copies the first row into the fields; further rows are ignored, and no
	 * match leaves every field unchanged. Because SQL treats NULL <> 'S' as unknown, a row whose
	 * deleted column is NULL is not returned either. Any exception from the query or from an
	 * unguarded column read is logged and rethrown, and by then the fields before the failing
	 * column have already been overwritten.
	 */
	public void loadInitValue(Connection db_conn) throws RaltavikHttpException{
		String statement="";
		TableResultSet l_tab4=null;
		ResultSet l_rs4=null;
		try {
			classRsUtil l_rsUtil= new classRsUtil();
			// quote the ip literal so it cannot break out of the SQL string
			String l_ipSql = ip == null ? null : ip.replace("'", "''");
			statement="Select * from configura_pc " +
					" where ip='"+l_ipSql+"' " +
					" and deleted<>'S' ";
			// Kept in a local so the finally block can close it after the result set it produced.
			l_tab4 = new TableResultSet();
			l_rs4= l_tab4.returnResultSet(db_conn,statement);
			// An if rather than a loop, so at most one row is applied even when several rows share
			// the same ip.
			if (l_rs4.next()){
				nome_host = l_rsUtil.returnStringFromRs(l_rs4, "nome_host");
				DIRECTORY_REPORT = l_rsUtil.returnStringFromRs(l_rs4, "DIRECTORY_REPORT");
				nome_server_web = l_rsUtil.returnStringFromRs(l_rs4, "nome_server_web");
				// ResultSet.getInt returns 0 for an SQL NULL column, so a NULL here cannot be told
				// apart from a stored 0; the same holds for the other int fields below.
				sezione_maga = l_rs4.getInt("sezione_maga");
				printername_eti_client = l_rsUtil.returnStringFromRs(l_rs4, "printername_eti_client");
				printername_ref_client = l_rsUtil.returnStringFromRs(l_rs4, "printername_ref_client");
				printername_ricetta_rossa = l_rsUtil.returnStringFromRs(l_rs4, "printername_ricetta_rossa");
				scelta_stampante = l_rsUtil.returnStringFromRs(l_rs4, "scelta_stampante");
				auto_stampa_eti_anag = l_rsUtil.returnStringFromRs(l_rs4, "auto_stampa_eti_anag");
				MedSt4_Enable = l_rsUtil.returnStringFromRs(l_rs4, "MedSt4_Enable");
				MedSt4_Verbose = l_rsUtil.returnStringFromRs(l_rs4, "MedSt4_Verbose");
				MedSt4_Node = l_rsUtil.returnStringFromRs(l_rs4, "MedSt4_Node");
				Medst4_SyncDataPatId = l_rsUtil.returnStringFromRs(l_rs4, "Medst4_SyncDataPatId");
				Medst4_SyncData = l_rsUtil.returnStringFromRs(l_rs4, "Medst4_SyncData");
				etichetta_ocx_kill = l_rsUtil.returnStringFromRs(l_rs4, "etichetta_ocx_kill");
				abilita_sinc_mediprime = l_rsUtil.returnStringFromRs(l_rs4, "abilita_sinc_mediprime");
				abilita_log_MP = l_rsUtil.returnStringFromRs(l_rs4, "abilita_log_MP");
				iden_aetitle = l_rs4.getInt("iden_aetitle");
				ABILITA_MP2IMG = l_rsUtil.returnStringFromRs(l_rs4, "ABILITA_MP2IMG");
				portMP2IMG = l_rs4.getInt("portMP2IMG");
				vocale_abilita = l_rsUtil.returnStringFromRs(l_rs4, "vocale_abilita");
				configurazione_eti = l_rsUtil.returnStringFromRs(l_rs4, "configurazione_eti");
				abilita_sinc_mediprime_url = l_rsUtil.returnStringFromRs(l_rs4,"abilita_sinc_mediprime_url");
		   	    	prefixUrlCareStream = l_rsUtil.returnStringFromRs(l_rs4,"prefixUrlCareStream");
				class_carestream = l_rsUtil.returnStringFromRs(l_rs4, "class_carestream");
				abilita_synthema = l_rsUtil.returnStringFromRs(l_rs4, "abilita_synthema");
				abilita_firma_digitale = l_rsUtil.returnStringFromRs(l_rs4, "abilita_firma_digitale");
				CDBURN_DEFAULT = l_rs4.getInt("CDBURN_DEFAULT");
				CDBURN_burnEveryExam = l_rsUtil.returnStringFromRs(l_rs4, "CDBURN_burnEveryExam");
				CDBURN_BASEURL = l_rsUtil.returnStringFromRs(l_rs4, "CDBURN_BASEURL");
				ABILITA_PHONEIDOS = l_rsUtil.returnStringFromRs(l_rs4, "ABILITA_PHONEIDOS");
				ABILITA_LOGIN_SMART_CARD = l_rsUtil.returnStringFromRs(l_rs4, "ABILITA_LOGIN_SMART_CARD");
				JS_FILE_SMART_CARD = l_rsUtil.returnStringFromRs(l_rs4, "JS_FILE_SMART_CARD");
				ABILITA_MAGIC_PHONEIDOS = l_rsUtil.returnStringFromRs(l_rs4, "ABILITA_MAGIC_PHONEIDOS");
				IDEN_AETITLE_VE = l_rs4.getInt("IDEN_AETITLE_VE");
				URL_VE = l_rsUtil.returnStringFromRs(l_rs4, "URL_VE");
		   	    	ABILITA_SYNC_VE = l_rsUtil.returnStringFromRs(l_rs4, "ABILITA_SYNC_VE");
		   	    	USA_UTENTE_EMERGENZA_SYSV = l_rsUtil.returnStringFromRs(l_rs4, "USA_UTENTE_EMERGENZA_SYSV");
		   	    	UTENTE_EMERGENZA_SYSV = l_rsUtil.returnStringFromRs(l_rs4, "UTENTE_EMERGENZA_SYSV");
		   	    	PASSWORD_EMERGENZA_SYSV = l_rsUtil.returnStringFromRs(l_rs4, "PASSWORD_EMERGENZA_SYSV");
		   	    	SHOW_TOOLBAR = l_rsUtil.returnStringFromRs(l_rs4, "SHOW_TOOLBAR");
		   	    	WEBSYSV_JS_OBJECT = l_rsUtil.returnStringFromRs(l_rs4, "WEBSYSV_JS_OBJECT");
		   	    	timer_drivepc = l_rsUtil.returnStringFromRs(l_rs4, "timer_drivepc");
		   	    	timer_newChat = l_rsUtil.returnStringFromRs(l_rs4, "timer_newChat");
		   	    	timer_newChatMsg = l_rsUtil.returnStringFromRs(l_rs4, "timer_newChatMsg");
		   	    	ricerca_keyimages = l_rsUtil.returnStringFromRs(l_rs4, "ricerca_keyimages");
		   	    	class4get_keyimages = l_rsUtil.returnStringFromRs(l_rs4, "class4get_keyimages");
		   	    	GESTIONE_DAO =l_rsUtil.returnStringFromRs(l_rs4, "GESTIONE_DAO");
		   	    	loadBigJsFileForWorklist = l_rsUtil.returnStringFromRs(l_rs4, "loadBigJsFileForWorklist");
		   	    	processPSforKeyImages = l_rsUtil.returnStringFromRs(l_rs4, "processPSforKeyImages");
		   	    	maxKeyImageToRetrieve = l_rsUtil.returnStringFromRs(l_rs4, "maxKeyImageToRetrieve");
  	    	    	ALEUS_PLAYSOUND = l_rsUtil.returnStringFromRs(l_rs4, "ALEUS_PLAYSOUND");
				abilita_pacs_mim = l_rsUtil.returnStringFromRs(l_rs4, "abilita_pacs_mim");
				url_pacs_mim = l_rsUtil.returnStringFromRs(l_rs4, "url_pacs_mim");
		   			url_pacs_mim_action = l_rsUtil.returnStringFromRs(l_rs4, "url_pacs_mim_action");
		   			abilita_pacs_agfa = l_rsUtil.returnStringFromRs(l_rs4, "abilita_pacs_agfa");
		   			url_pacs_agfa = l_rsUtil.returnStringFromRs(l_rs4, "url_pacs_agfa");
		   			nfy_referto_futuro = l_rsUtil.returnStringFromRs(l_rs4, "nfy_referto_futuro");
		   			abilita_sinc_isite = l_rsUtil.returnStringFromRs(l_rs4, "abilita_sinc_isite");	
		   			ph_authsource = l_rsUtil.returnStringFromRs(l_rs4, "ph_authsource");
		   			ph_organization = l_rsUtil.returnStringFromRs(l_rs4, "ph_organization");
		   			ph_serverdsn = l_rsUtil.returnStringFromRs(l_rs4, "ph_serverdsn");
		   			ph_serverip = l_rsUtil.returnStringFromRs(l_rs4, "ph_serverip");
		   			ph_serveroptions = l_rsUtil.returnStringFromRs(l_rs4, "ph_serveroptions");
		   			ph_serverport = l_rsUtil.returnStringFromRs(l_rs4, "ph_serverport");
		   			ph_serverurl = l_rsUtil.returnStringFromRs(l_rs4, "ph_serverurl");
		   			/* nuovo pacs EBIT */
				try {
					// Each remaining column is read in its own try block. A column missing from
					// configura_pc therefore only logs a message and keeps the field's current
					// value, whereas a missing column above this point aborts the whole load.
					ABILITA_SYNC_PACS_EBIT = l_rsUtil.returnStringFromRs(l_rs4, "ABILITA_SYNC_PACS_EBIT");
				}
				catch (Exception e){
							logToOutputConsole.writeLogToSystemOutput(this, "loadInitValue - Error starting up CONFIGURA_PC: ABILITA_SYNC_PACS_EBIT does not exit ");
		   			}
				try {
							ABILITA_LOG_PACS_EBIT = l_rsUtil.returnStringFromRs(l_rs4, "ABILITA_LOG_PACS_EBIT");
				}
				catch (Exception e){
							logToOutputConsole.writeLogToSystemOutput(this, "loadInitValue - Error starting up CONFIGURA_PC: ABILITA_LOG_PACS_EBIT does not exit ");
				}
				try {
						CODICE_IDIS = l_rsUtil.returnStringFromRs(l_rs4, "CODICE_IDIS");
						}
				catch (Exception e){
							logToOutputConsole.writeLogToSystemOutput(this, "loadInitValue - Error starting up CONFIGURA_PC: CODICE_IDIS does not exit ");
				}
				/* fine */
				/* Abilita applet stampa */
				try {
						USO_APPLET_STAMPA = l_rsUtil.returnStringFromRs(l_rs4, "USO_APPLET_STAMPA");
				}
				catch (Exception e){
							logToOutputConsole.writeLogToSystemOutput(this, "loadInitValue - Error starting up CONFIGURA_PC: USO_APPLET_STAMPA does not exit ");
				}
				/* fine */
				/* Abilita applet firma  */
				try {
						USO_APPLET_FIRMA = l_rsUtil.returnStringFromRs(l_rs4, "USO_APPLET_FIRMA");
				}
				catch (Exception e){
							logToOutputConsole.writeLogToSystemOutput(this, "loadInitValue - Error starting up CONFIGURA_PC: USO_APPLET_FIRMA does not exit ");
				}
				/* fine  */

				/* carebox  */
				try {
						ATTIVA_CAREBOX = l_rsUtil.returnStringFromRs(l_rs4, "ATTIVA_CAREBOX");
				}
				catch (Exception e){
						logToOutputConsole.writeLogToSystemOutput(this, "loadInitValue - Error starting up CONFIGURA_PC: ATTIVA_CAREBOX does not exit ");
				}
				try {
						CAREBOX_DB_STRING = l_rsUtil.returnStringFromRs(l_rs4, "CAREBOX_DB_STRING");
				}
				catch (Exception e){
						logToOutputConsole.writeLogToSystemOutput(this, "loadInitValue - Error starting up CONFIGURA_PC: CAREBOX_DB_STRING does not exit ");
				}
				try {
						CAREBOX_WEBSERVER = l_rsUtil.returnStringFromRs(l_rs4, "CAREBOX_WEBSERVER");
				}
				catch (Exception e){
						logToOutputConsole.writeLogToSystemOutput(this, "loadInitValue - Error starting up CONFIGURA_PC: CAREBOX_WEBSERVER does not exit ");
				}
				/* fine  */
			}
		}catch(Exception e){
			// Uses the wrapped cause's message when there is one, else the exception's own; either
			// may be null, which the concatenation prints as null.
			String l_msg = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
			logToOutputConsole.writeLogToSystemOutput(this, "loadInitValue - Error starting up CONFIGURA_PC: "+l_msg);
			// Wrapping keeps the original exception reachable for callers, which only declare
			// RaltavikHttpException.
			throw new RaltavikHttpException(e);
		} finally{
			// Closes the result set before its TableResultSet and swallows close errors, so they
			// neither replace an exception already being thrown nor fail a load that succeeded.
			try {
				if (l_rs4 != null) l_rs4.close();
			} catch (Exception e) {}
			l_rs4=null;
			try {
				if (l_tab4 != null) l_tab4.close();
				l_tab4=null;
			} catch (Exception e) {}
		}
	}
}
