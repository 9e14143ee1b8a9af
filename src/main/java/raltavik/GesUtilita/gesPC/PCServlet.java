/*
 * Serves a web form for reading and changing per-workstation configuration rows in the
 * configura_pc table, each row found either by its IP string or by its numeric iden. Every GET or
 * POST goes through processRequest, which loads the logged user, local PC and globals from the
 * session, opens the error log and takes the user's database connection. It then reads the
 * operation (INS, MOD or CANC) and the reg flag to choose between a logical delete, an update, an
 * insert or only drawing the form. Each write adds an audit row to ops_log, and the HTML comes
 * from CConfiguraPC given a basePC loaded for the target IP. Helpers pass state through instance
 * fields such as con, getIp and iden, so creaUtente_log_errori must run before any database
 * helper.
 */
package raltavik.GesUtilita.gesPC;

import core.Global;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.configura_pc.CConfiguraPC;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.lang.strFunctions;
import raltavik.sql.SqlQueryException;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
import raltavik.sql.dbConnections;
import raltavik.util.CVarContextSession;

import rendaBex.classStringUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import stampe.crystalclear.Parametri;

public class PCServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	/**
	 * These fields hold state for the request being served and are reused across requests;
	 * processRequest is synchronized on the servlet, so requests pass through them one at a time.
	 */
	private HttpSession session = null;
	private ServletConfig sConfig = null;
	private ServletContext context = null;
	private baseUser logged_user = null;
	/**
	 * Target PC handed to CConfiguraPC in the form-only branch; aggiornaSessionPC also points it
	 * at the session's "parametri_pc" object.
	 */
	private basePC ip = null;
	private basePC local_pc = null;
	private baseGlobal v_globali = null;

	/**
	 * IP of the configura_pc row being worked on; updateDb and insertDb read it directly. It is
	 * not cleared at the start of a request, so processRequest only falls back to hgu while it is
	 * still null.
	 */
	private String getIp = null;
	/**
	 * Operation code from hoperazioneTab, else hop; compared case-insensitively with INS, MOD and
	 * CANC.
	 */
	private String getOperazione = null;
	/**
	 * Row key for the delete and for reading the IP back; reset to 0 at the start of each request
	 * and filled from hidenTab or, when reg is sent, from the IP lookup.
	 */
	private int iden = 0;

    // nome tabella per aggiornamento
	private String tableName = "configura_pc";
	/**
	 * Taken from the logged user's dbConnections in creaUtente_log_errori; selectIden, getIp,
	 * updateDb, insertDb, deleteDb, insertOps_Log and aggiornaSessionPC all read it, so it must be
	 * set first.
	 */
	private dbConnections con = null;
	/**
	 * Folder passed to CConfiguraPC; comes from the report-folder context parameter or, if that is
	 * missing, the web application's real path plus "/report".
	 */
	private String PathDirectoryReport = null;
	/**
	 * Database type from the TIPODB context parameter, read on each request and used only by
	 * insertDb to fetch the new row's iden.
	 */
	private String TIPODB = null;

	@Override
	public void init(ServletConfig sConfig) throws ServletException {
		super.init(sConfig);
		// The context kept here supplies TIPODB and the real path for the report fallback, and is
		// handed to CVarContextSession and CConfiguraPC.
		this.sConfig = sConfig;
		this.context = this.sConfig.getServletContext();
	}
	
	@Override
	public void destroy() {
		// Rende nulle le variabili allocate nel servlet
		con = null;
	}

	// *****************************************************************************************************
	// Recupera dalla session l'utente loggato, il pc locale e le variabili
	// globali
	// *****************************************************************************************************
	private void getVarContextSession() throws RaltavikHttpException {
		// Wraps the current session and context so the user, the local PC and the globals come
		// from one place.
		CVarContextSession session = new CVarContextSession(this.session, this.context);
		logged_user = session.getBaseUser();
		local_pc = session.getBasePC();
		try {
			// Only the globals lookup is guarded; its failure becomes a RaltavikHttpException that
			// processRequest catches before any page is written. At that point errore is still
			// null, so only the stack trace is printed.
			v_globali = session.getBaseGlobal();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
	}

	// *****************************************************************************************************
	// Crea un oggetto di tipo CLogError per scrivere nella tabella dei log
	// degli errori
	// nome della classe sviluppata (parametro di CLogError) [richiesto]
	// file java relativo alla classe (parametro di CLogError) [richiesto]
	// *****************************************************************************************************
	private CLogError creaUtente_log_errori(HttpServletRequest request) {
		CLogError errore = null;
		try {
			// The folder is read from Global.context, not from this servlet's own context; a
			// missing parameter falls back to the real path plus "/report", e.g. /app/report when
			// the real path is /app.
			PathDirectoryReport = Global.context.getInitParameter(Parametri.param_stampeReportFolder);
			if(PathDirectoryReport == null) {
				PathDirectoryReport = this.context.getRealPath("") + "/report";
			}
			// Sets the shared connection holder used by every later database helper; apart from
			// destroy this is the only place con is assigned.
			con = logged_user.db;
			// Log rows are tagged with the request and the user's login; after the LOG_DEBUG start
			// entry, datiFormLog is handed the request and this log.
			errore = new CLogError(logged_user.db.getWebConnection(), request, "SL_PCServlet",
					logged_user.login);
			errore.setClassName("raltavik.GesUtilita.gesPC.SL_PCServlet");
			errore.setFileName("SL_PCServlet" + ".java");
			// write inizio pagina
			errore.writeLog("Inizio " + "SL_PCServlet", CLogError.LOG_DEBUG);
			CUtility.datiFormLog("SL_PCServlet", request, errore);

		} catch (Exception e) {
			e.printStackTrace();
			if (errore != null) {
				errore.writeLog("raltavik.GesUtilita.gesPC.PCServlet.creaUtente_log_errori(): " + e.getMessage(), CLogError.LOG_ERROR);
			}
		}
		// Returns null if the failure happens before CLogError is built; otherwise returns the log
		// even when a later setup step failed.
		return errore;
	}

	private basePC creaClassePC(String pc_ip, CLogError errore) {
		// Builds a basePC for the given IP and loads its values over the web connection. A load
		// failure is logged and the object is still returned, so callers can receive a basePC
		// without its stored values.
		basePC ip = new basePC(pc_ip);
		try {
			ip.loadInitValue(logged_user.db.getWebConnection());
		} catch (Exception e) {
			e.printStackTrace();
			errore.writeLog("raltavik.GesUtilita.gesPC.PCServlet.creaClassePC(): " + e.getMessage(), CLogError.LOG_ERROR);
		}
		return ip;
	}

	/**
	 * Reloads, from the database, the basePC kept in the session under "parametri_pc"; the object
	 * is not put back into the session, so the refresh reaches later requests only through this
	 * same instance. Throws if the attribute is missing or con was never set, and processRequest
	 * logs that and carries on.
	 */
	private void aggiornaSessionPC() throws Exception {
		/*Write new parameter in session*/
		this.ip = (basePC) this.session.getAttribute("parametri_pc");
		this.ip.loadInitValue(this.con.getWebConnection());
	}
	
	// *****************************************************************************************************
	// Select sulla tabella configura del campo iden dato un ip
	// *****************************************************************************************************
	private int selectIden(String ip, CLogError errore) {
		// Looks up the row whose ip equals the given string, passed through
		// strFunctions.putStringUpd; rows marked deleted are included. Returns 0 when no row
		// matches or the query fails, so callers read 0 as "not found".
		int result = 0;
		try {
			TableResultSet mypc = new TableResultSet();
			mypc.getSelectColumnsWhereCond(con.getWebConnection(), "iden", tableName, "ip = "
					+ strFunctions.putStringUpd(ip));
			// Only the first row is read, so if several rows share an IP the one returned depends
			// on database order.
			if (mypc.rs.next()) {
				result = mypc.rs.getInt("iden");
			}
			mypc.close();
		} catch (Exception e) {
			e.printStackTrace();
			errore.writeLog("raltavik.GesUtilita.gesPC.PCServlet.selectIden(): " + e.getMessage(), CLogError.LOG_ERROR);
		}
		return result;
	}

	// *****************************************************************************************************
	// Select sulla tabella configura del campo ip dato un iden
	// *****************************************************************************************************
	private String getIp(int iden, CLogError errore) {
		// Reverse of selectIden: the ip for the given iden, including deleted rows; null when
		// nothing matches or the query fails. processRequest stores that null in getIp, and the
		// next basePC is then built with a null IP.
		String result = null;
		try {
			TableResultSet mypc = new TableResultSet();
			mypc.getSelectColumnsWhereCond(con.getWebConnection(), "ip", tableName, "iden = " + iden);
			if (mypc.rs.next()) {
				result = mypc.rs.getString("ip");
			}
			mypc.close();
		} catch (Exception e) {
			e.printStackTrace();
			errore.writeLog("raltavik.GesUtilita.gesPC.PCServlet.getIp(): " + e.getMessage(), CLogError.LOG_ERROR);
		}
		return result;
	}

	// *****************************************************************************************************
	// Update del db
	// *****************************************************************************************************
	private int updateDb(HttpServletRequest request, CLogError errore) {
		try {
			// Builds one UPDATE on configura_pc from the form. Most text columns follow one rule:
			// a parameter missing from the request leaves its column unchanged, while a present
			// value, even empty, is written as sent. Numeric columns and a few text columns have
			// their own rules, noted below.
			TableUpdate tabu = new TableUpdate();
			tabu.setConnection(con.getWebConnection());
			tabu.setTableNameUpd(tableName);
			if (request.getParameter("hauto_stampa_eti_anag") != null) {
				tabu.setColumnValueString("auto_stampa_eti_anag", request.getParameter("hauto_stampa_eti_anag"));
			}
			if (request.getParameter("habilita_pacs_mim") != null) {
				tabu.setColumnValueString("abilita_pacs_mim", request.getParameter("habilita_pacs_mim"));
			}
			if (request.getParameter("url_pacs_mim") != null) {
				tabu.setColumnValueString("url_pacs_mim", request.getParameter("url_pacs_mim"));
			}
			if (request.getParameter("url_pacs_mim_action") != null) {
				tabu.setColumnValueString("url_pacs_mim_action", request.getParameter("url_pacs_mim_action"));
			}
			if (request.getParameter("hprocessPSforKeyImages") != null) {
				tabu.setColumnValueString("processPSforKeyImages", request.getParameter("hprocessPSforKeyImages"));
			}
			if (request.getParameter("hALEUS_PLAYSOUND") != null) {
				tabu.setColumnValueString("ALEUS_PLAYSOUND", request.getParameter("hALEUS_PLAYSOUND"));
			}
			// maxKeyImageToRetrieve: a non-empty value is parsed as an int, e.g. "25" stores 25; a
			// present but empty value stores NULL; a missing one leaves the column alone. The
			// value is not trimmed here, so " 25" makes parseInt throw, which skips the whole
			// update.
			if (!classStringUtil.checkNull(request.getParameter("maxKeyImageToRetrieve")).equalsIgnoreCase("")) {
				tabu.setColumnValueLong("maxKeyImageToRetrieve",
						Integer.parseInt(request.getParameter("maxKeyImageToRetrieve")));
			} else if (request.getParameter("maxKeyImageToRetrieve") != null) {
				tabu.setColumnToNull("maxKeyImageToRetrieve");
			}
			// Same three-way rule for iden_aetitle, except that a value of only spaces counts as
			// empty and stores NULL.
			if (request.getParameter("iden_AEtitle") != null && !request.getParameter("iden_AEtitle").trim().equalsIgnoreCase("")) {
				tabu.setColumnValueLong("iden_aetitle", Integer.parseInt(request.getParameter("iden_AEtitle")));
			} else if (request.getParameter("iden_AEtitle") != null) {
				tabu.setColumnToNull("iden_aetitle");
			}
			String portmp2img = request.getParameter("portmp2img");
			// Port and the three timers: present and blank is stored as 0, e.g. "" becomes "0" and
			// then 0; a missing parameter leaves the column unchanged.
			if (portmp2img != null) {
				if (portmp2img.trim().equalsIgnoreCase(""))
					portmp2img = "0";
				tabu.setColumnValueLong("PORTMP2IMG", Integer.parseInt(portmp2img));
			}
			String timerDrivepc = request.getParameter("timer_drivepc");
			if (timerDrivepc != null) {
				if (timerDrivepc.trim().equalsIgnoreCase(""))
					timerDrivepc = "0";
				tabu.setColumnValueLong("timer_drivepc", Integer.parseInt(timerDrivepc));
			}
			String timerNewChat = request.getParameter("timer_newChat");
			if (timerNewChat != null) {
				if (timerNewChat.trim().equalsIgnoreCase(""))
					timerNewChat = "0";
				tabu.setColumnValueLong("timer_newChat", Integer.parseInt(timerNewChat));
			}
			String timerNewChatMsg = request.getParameter("timer_newChatMsg");
			if (timerNewChatMsg != null) {
				if (timerNewChatMsg.trim().equalsIgnoreCase(""))
					timerNewChatMsg = "0";
				tabu.setColumnValueLong("timer_newChatMsg", Integer.parseInt(timerNewChatMsg));
			}
			// sezione_maga, DIRECTORY_REPORT and IDEN_AETITLE_VE are set to NULL whenever the
			// parameter is missing or blank, so a request that omits them clears them.
			if (request.getParameter("sezione_maga") != null && !request.getParameter("sezione_maga").trim().equalsIgnoreCase("")) {
				tabu.setColumnValueLong("sezione_maga", Integer.parseInt(request.getParameter("sezione_maga")));
			} else {
				tabu.setColumnToNull("sezione_maga");
			}

			if (request.getParameter("habilita_mp2img") != null) {
				tabu.setColumnValueString("ABILITA_MP2IMG", request.getParameter("habilita_mp2img"));
			}
			if (request.getParameter("dir_report") != null && !request.getParameter("dir_report").trim().equalsIgnoreCase("")) {
				tabu.setColumnValueString("DIRECTORY_REPORT", request.getParameter("dir_report"));
			} else {
				tabu.setColumnToNull("DIRECTORY_REPORT");
			}
			if (request.getParameter("hMedSt4_Enable") != null) {
				tabu.setColumnValueString("MEDST4_ENABLE", request.getParameter("hMedSt4_Enable"));
			}
			if (request.getParameter("MedSt4_Node") != null) {
				tabu.setColumnValueString("MEDST4_NODE", request.getParameter("MedSt4_Node"));
			}
			if (request.getParameter("hMedSt4_Verbose") != null) {
				tabu.setColumnValueString("MEDST4_VERBOSE", request.getParameter("hMedSt4_Verbose"));
			}
			if (request.getParameter("Medst4_SyncData") != null) {
				tabu.setColumnValueString("MEDST4_SYNCDATA", request.getParameter("Medst4_SyncData"));
			}
			if (request.getParameter("Medst4_SyncDataPatId") != null) {
				tabu.setColumnValueString("MEDST4_SYNCDATAPATID", request.getParameter("Medst4_SyncDataPatId"));
			}
			if (request.getParameter("habilita_log_MP") != null) {
				tabu.setColumnValueString("ABILITA_LOG_MP", request.getParameter("habilita_log_MP"));
			}
			if (request.getParameter("habilita_sinc_mediprime") != null) {
				tabu.setColumnValueString("ABILITA_SINC_MEDIPRIME", request.getParameter("habilita_sinc_mediprime"));
			}
			// This URL is written only when non-empty (not trimmed), so an update never clears it
			// to empty or NULL.
			if (request.getParameter("habilita_sinc_mediprime_url") != null
					&& !request.getParameter("habilita_sinc_mediprime_url").equalsIgnoreCase("")) {
				tabu.setColumnValueString("ABILITA_SINC_MEDIPRIME_URL",
						request.getParameter("habilita_sinc_mediprime_url"));
			}
			if (request.getParameter("prefixUrlCareStream") != null) {
				tabu.setColumnValueString("PREFIXURLCARESTREAM", request.getParameter("prefixUrlCareStream"));
			}
			if (request.getParameter("class_carestream") != null) {
				tabu.setColumnValueString("class_carestream", request.getParameter("class_carestream"));
			}
			if (request.getParameter("etichetta_ocx_kill") != null) {
				tabu.setColumnValueString("ETICHETTA_OCX_KILL", request.getParameter("etichetta_ocx_kill"));
			}
			if (request.getParameter("nome_host") != null) {
				tabu.setColumnValueString("nome_host", request.getParameter("nome_host"));
			}
			if (request.getParameter("configurazione_eti") != null) {
				tabu.setColumnValueString("configurazione_eti", request.getParameter("configurazione_eti"));
			}
			if (request.getParameter("htiponome_server_web") != null) {
				tabu.setColumnValueString("NOME_SERVER_WEB", request.getParameter("htiponome_server_web"));
			}
			if (request.getParameter("path_ais") != null) {
				tabu.setColumnValueString("PATH_AIS", request.getParameter("path_ais"));
			}
			if (request.getParameter("printername_eti_client") != null) {
				tabu.setColumnValueString("PRINTERNAME_ETI_CLIENT", request.getParameter("printername_eti_client"));
			}
			if (request.getParameter("printername_ref_client") != null) {
				tabu.setColumnValueString("PRINTERNAME_REF_CLIENT", request.getParameter("printername_ref_client"));
			}
			if (request.getParameter("printername_ricetta_rossa") != null) {
				tabu.setColumnValueString("PRINTERNAME_RICETTA_ROSSA",
						request.getParameter("printername_ricetta_rossa"));
			}
			if (request.getParameter("hscelta_stampante") != null) {
				tabu.setColumnValueString("SCELTA_STAMPANTE", request.getParameter("hscelta_stampante"));
			}
			if (request.getParameter("Hvoc_abilita") != null) {
				tabu.setColumnValueString("VOCALE_ABILITA", request.getParameter("Hvoc_abilita"));
			}
			if (request.getParameter("Habilita_phoneidos") != null) {
				tabu.setColumnValueString("abilita_phoneidos", request.getParameter("Habilita_phoneidos"));
			}
			if (request.getParameter("Habilita_magic_phoneidos") != null) {
				tabu.setColumnValueString("abilita_magic_phoneidos", request.getParameter("Habilita_magic_phoneidos"));
			}
			if (request.getParameter("habilita_synthema") != null) {
				tabu.setColumnValueString("abilita_synthema", request.getParameter("habilita_synthema"));
			}
			if (request.getParameter("husa_utente_emergenza_sysv") != null) {
				tabu.setColumnValueString("usa_utente_emergenza_sysv",
						request.getParameter("husa_utente_emergenza_sysv"));
			}
			if (request.getParameter("utente_emergenza_sysv") != null) {
				tabu.setColumnValueString("utente_emergenza_sysv", request.getParameter("utente_emergenza_sysv"));
			}
			if (request.getParameter("password_emergenza_sysv") != null) {
				tabu.setColumnValueString("password_emergenza_sysv", request.getParameter("password_emergenza_sysv"));
			}
			if (request.getParameter("habilita_pacs_agfa") != null) {
				tabu.setColumnValueString("abilita_pacs_agfa", request.getParameter("habilita_pacs_agfa"));
			}
			if (request.getParameter("url_pacs_agfa") != null) {
				tabu.setColumnValueString("url_pacs_agfa", request.getParameter("url_pacs_agfa"));
			}
			if (request.getParameter("habilita_firma_digitale") != null) {
				tabu.setColumnValueString("abilita_firma_digitale", request.getParameter("habilita_firma_digitale"));
			}
			if (request.getParameter("habilita_login_smart_card") != null) {
				tabu.setColumnValueString("abilita_login_smart_card", request.getParameter("habilita_login_smart_card"));
			}
			if (request.getParameter("js_file_smart_card") != null) {
				tabu.setColumnValueString("js_file_smart_card", request.getParameter("js_file_smart_card"));
			}
			if (request.getParameter("hshow_toolbar") != null) {
				tabu.setColumnValueString("show_toolbar", request.getParameter("hshow_toolbar"));
			}
			if (request.getParameter("hattiva_carebox") != null) {
				tabu.setColumnValueString("attiva_carebox", request.getParameter("hattiva_carebox"));
			}

			if(request.getParameter("carebox_db_string")!=null) {
				tabu.setColumnValueString("carebox_db_string", request.getParameter("carebox_db_string"));
			}

			if(request.getParameter("carebox_webserver")!=null) {
				tabu.setColumnValueString("carebox_webserver", request.getParameter("carebox_webserver"));
			}

			if (request.getParameter("hABILITA_SYNC_VE") != null) {
				tabu.setColumnValueString("ABILITA_SYNC_VE", request.getParameter("hABILITA_SYNC_VE"));
			}
			if (request.getParameter("URL_VE") != null) {
				tabu.setColumnValueString("URL_VE", request.getParameter("URL_VE"));
			}
			if (request.getParameter("WEBSYSV_JS_OBJECT") != null) {
				tabu.setColumnValueString("WEBSYSV_JS_OBJECT", request.getParameter("WEBSYSV_JS_OBJECT"));
			}
			if (request.getParameter("IDEN_AETITLE_VE") != null && !request.getParameter("IDEN_AETITLE_VE").trim().equalsIgnoreCase("")) {
				tabu.setColumnValueLong("IDEN_AETITLE_VE", Integer.parseInt(request.getParameter("IDEN_AETITLE_VE")));
			} else {
				tabu.setColumnToNull("IDEN_AETITLE_VE");
			}

			if (request.getParameter("habilita_sinc_isite") != null) {
				tabu.setColumnValueString("abilita_sinc_isite", request.getParameter("habilita_sinc_isite"));
			}
			if (request.getParameter("ph_serverip") != null) {
				tabu.setColumnValueString("ph_serverip", request.getParameter("ph_serverip"));
			}
			if (request.getParameter("ph_serverport") != null) {
				tabu.setColumnValueString("ph_serverport", request.getParameter("ph_serverport"));
			}
			if (request.getParameter("ph_serverurl") != null) {
				tabu.setColumnValueString("ph_serverurl", request.getParameter("ph_serverurl"));
			}
			if (request.getParameter("ph_serverdsn") != null) {
				tabu.setColumnValueString("ph_serverdsn", request.getParameter("ph_serverdsn"));
			}
			if (request.getParameter("ph_authsource") != null) {
				tabu.setColumnValueString("ph_authsource", request.getParameter("ph_authsource"));
			}
			if (request.getParameter("ph_organization") != null) {
				tabu.setColumnValueString("ph_organization", request.getParameter("ph_organization"));
			}
			if (request.getParameter("ph_serveroptions") != null) {
				tabu.setColumnValueString("ph_serveroptions", request.getParameter("ph_serveroptions"));
			}

			// Every update sets deleted to 'N', so saving a row that was logically deleted makes
			// it active again.
			tabu.setColumnValueString("deleted", "N");
			// Rows are matched by the getIp field, not by the iden from hidenTab; every row with
			// that IP receives the same values.
			tabu.setWhereClause(" ip = " + strFunctions.putStringUpd(getIp));
			tabu.doUpdate();
			tabu.close();
		} catch (Exception e) {
			e.printStackTrace();
			errore.writeLog("raltavik.GesUtilita.gesPC.PCServlet.updateDb(): " + e.getMessage(), CLogError.LOG_ERROR);
		}
		// Returns the iden found again for the same IP, even when the update threw and nothing was
		// written; 0 if no row has that IP.
		return selectIden(getIp, errore);
	}

	// *****************************************************************************************************
	// Insert del db
	// *****************************************************************************************************
	private int insertDb(HttpServletRequest request, CLogError errore) {
		try {
			// Insert counterpart of updateDb with mostly the same presence rules; the differences
			// are noted below. No deleted value is given, so that column takes whatever the table
			// supplies.
			TableInsert tabi = new TableInsert();
			tabi.setConnection(con.getWebConnection());
			tabi.setTableName(tableName);
			// On INS getIp is the hgu parameter or an empty string, so the ip column is normally
			// written, possibly as "".
			if (getIp != null) {
				tabi.setColumnString("ip", getIp);
			}
			if (request.getParameter("hauto_stampa_eti_anag") != null) {
				tabi.setColumnString("auto_stampa_eti_anag", request.getParameter("hauto_stampa_eti_anag"));
			}
			if (request.getParameter("habilita_pacs_mim") != null) {
				tabi.setColumnString("abilita_pacs_mim", request.getParameter("habilita_pacs_mim"));
			}
			if (request.getParameter("url_pacs_mim") != null) {
				tabi.setColumnString("url_pacs_mim", request.getParameter("url_pacs_mim"));
			}
			if (request.getParameter("url_pacs_mim_action") != null) {
				tabi.setColumnString("url_pacs_mim_action", request.getParameter("url_pacs_mim_action"));
			}
			if (request.getParameter("hprocessPSforKeyImages") != null) {
				tabi.setColumnString("processPSforKeyImages", request.getParameter("hprocessPSforKeyImages"));
			}
			if (request.getParameter("hALEUS_PLAYSOUND") != null) {
				tabi.setColumnString("ALEUS_PLAYSOUND", request.getParameter("hALEUS_PLAYSOUND"));
			}
			// Unlike updateDb, a missing or empty maxKeyImageToRetrieve or iden_aetitle becomes
			// NULL in both cases.
			if (!classStringUtil.checkNull(request.getParameter("maxKeyImageToRetrieve")).equalsIgnoreCase("")) {
				tabi.setColumnLong("maxKeyImageToRetrieve",
						Integer.parseInt(request.getParameter("maxKeyImageToRetrieve")));
			} else {
				tabi.setColumnToNull("maxKeyImageToRetrieve");
			}
			if (request.getParameter("iden_AEtitle") != null && !request.getParameter("iden_AEtitle").trim().equalsIgnoreCase("")) {
				tabi.setColumnLong("iden_aetitle", Integer.parseInt(request.getParameter("iden_AEtitle")));
			} else {
				tabi.setColumnToNull("iden_aetitle");
			}
			String portmp2img = request.getParameter("portmp2img");
			if (portmp2img != null) {
				if (portmp2img.trim().equalsIgnoreCase(""))
					portmp2img = "0";
				tabi.setColumnLong("PORTMP2IMG", Integer.parseInt(portmp2img));
			}
			String timerDrivepc = request.getParameter("timer_drivepc");
			// The timers are left out of the insert when missing or blank, rather than stored as 0
			// as updateDb does.
			if (timerDrivepc != null && !timerDrivepc.trim().equalsIgnoreCase("")) {
				tabi.setColumnLong("timer_drivepc", Integer.parseInt(timerDrivepc));
			}
			String timerNewChat = request.getParameter("timer_newChat");
			if (timerNewChat != null && !timerNewChat.trim().equalsIgnoreCase("")) {
				tabi.setColumnLong("timer_newChat", Integer.parseInt(timerNewChat));
			}
			String timerNewChatMsg = request.getParameter("timer_newChatMsg");
			if (timerNewChatMsg != null && !timerNewChatMsg.trim().equalsIgnoreCase("")) {
				tabi.setColumnLong("timer_newChatMsg", Integer.parseInt(timerNewChatMsg));
			}
			if (request.getParameter("sezione_maga") != null && !request.getParameter("sezione_maga").trim().equalsIgnoreCase("")) {
				tabi.setColumnLong("sezione_maga", Integer.parseInt(request.getParameter("sezione_maga")));
			} else {
				tabi.setColumnToNull("sezione_maga");
			}
			if (request.getParameter("habilita_mp2img") != null) {
				tabi.setColumnString("ABILITA_MP2IMG", request.getParameter("habilita_mp2img"));
			}
			if (request.getParameter("dir_report") != null && !request.getParameter("dir_report").trim().equalsIgnoreCase("")) {
				tabi.setColumnString("DIRECTORY_REPORT", request.getParameter("dir_report"));
			} else {
				tabi.setColumnToNull("DIRECTORY_REPORT");
			}
			if (request.getParameter("hMedSt4_Enable") != null) {
				tabi.setColumnString("MEDST4_ENABLE", request.getParameter("hMedSt4_Enable"));
			}
			if (request.getParameter("MedSt4_Node") != null) {
				tabi.setColumnString("MEDST4_NODE", request.getParameter("MedSt4_Node"));
			}
			if (request.getParameter("hMedSt4_Verbose") != null) {
				tabi.setColumnString("MEDST4_VERBOSE", request.getParameter("hMedSt4_Verbose"));
			}
			if (request.getParameter("Medst4_SyncData") != null) {
				tabi.setColumnString("MEDST4_SYNCDATA", request.getParameter("Medst4_SyncData"));
			}
			if (request.getParameter("Medst4_SyncDataPatId") != null) {
				tabi.setColumnString("MEDST4_SYNCDATAPATID", request.getParameter("Medst4_SyncDataPatId"));
			}
			if (request.getParameter("habilita_log_MP") != null) {
				tabi.setColumnString("ABILITA_LOG_MP", request.getParameter("habilita_log_MP"));
			}
			if (request.getParameter("habilita_sinc_mediprime") != null) {
				tabi.setColumnString("ABILITA_SINC_MEDIPRIME", request.getParameter("habilita_sinc_mediprime"));
			}
			if (request.getParameter("habilita_sinc_mediprime_url") != null
					&& !request.getParameter("habilita_sinc_mediprime_url").equalsIgnoreCase("")) {
				tabi.setColumnString("ABILITA_SINC_MEDIPRIME_URL",
						request.getParameter("habilita_sinc_mediprime_url"));
			}

			// These two columns are inserted only when non-empty; the prefix is trimmed for that
			// test, the class name is not.
			if (request.getParameter("prefixUrlCareStream") != null && !request.getParameter("prefixUrlCareStream").trim().equalsIgnoreCase("")) {
				tabi.setColumnString("PREFIXURLCARESTREAM", request.getParameter("prefixUrlCareStream"));
			}
			if (request.getParameter("class_carestream") != null && !request.getParameter("class_carestream").equalsIgnoreCase("")) {
				tabi.setColumnString("class_carestream", request.getParameter("class_carestream"));
			}
			if (request.getParameter("etichetta_ocx_kill") != null) {
				tabi.setColumnString("ETICHETTA_OCX_KILL", request.getParameter("etichetta_ocx_kill"));
			}
			if (request.getParameter("nome_host") != null) {
				tabi.setColumnString("nome_host", request.getParameter("nome_host"));
			}
			if (request.getParameter("configurazione_eti") != null) {
				tabi.setColumnString("configurazione_eti", request.getParameter("configurazione_eti"));
			}
			if (request.getParameter("htiponome_server_web") != null) {
				tabi.setColumnString("NOME_SERVER_WEB", request.getParameter("htiponome_server_web"));
			}
			if (request.getParameter("path_ais") != null) {
				tabi.setColumnString("PATH_AIS", request.getParameter("path_ais"));
			}
			if (request.getParameter("printername_eti_client") != null) {
				tabi.setColumnString("PRINTERNAME_ETI_CLIENT", request.getParameter("printername_eti_client"));
			}
			if (request.getParameter("printername_ref_client") != null) {
				tabi.setColumnString("PRINTERNAME_REF_CLIENT", request.getParameter("printername_ref_client"));
			}
			if (request.getParameter("printername_ricetta_rossa") != null) {
				tabi.setColumnString("PRINTERNAME_RICETTA_ROSSA", request.getParameter("printername_ricetta_rossa"));
			}
			if (request.getParameter("hscelta_stampante") != null) {
				tabi.setColumnString("SCELTA_STAMPANTE", request.getParameter("hscelta_stampante"));
			}
			if (request.getParameter("Hvoc_abilita") != null) {
				tabi.setColumnString("VOCALE_ABILITA", request.getParameter("Hvoc_abilita"));
			}
			if (request.getParameter("Habilita_phoneidos") != null) {
				tabi.setColumnString("abilita_phoneidos", request.getParameter("Habilita_phoneidos"));
			}
			if (request.getParameter("Habilita_magic_phoneidos") != null) {
				tabi.setColumnString("abilita_magic_phoneidos", request.getParameter("Habilita_magic_phoneidos"));
			}
			if (request.getParameter("habilita_synthema") != null) {
				tabi.setColumnString("abilita_synthema", request.getParameter("habilita_synthema"));
			}
			if (request.getParameter("husa_utente_emergenza_sysv") != null) {
				tabi.setColumnString("usa_utente_emergenza_sysv", request.getParameter("husa_utente_emergenza_sysv"));
			}
			if (request.getParameter("utente_emergenza_sysv") != null) {
				tabi.setColumnString("utente_emergenza_sysv", request.getParameter("utente_emergenza_sysv"));
			}
			if (request.getParameter("password_emergenza_sysv") != null) {
				tabi.setColumnString("password_emergenza_sysv", request.getParameter("password_emergenza_sysv"));
			}
			if (request.getParameter("habilita_pacs_agfa") != null) {
				tabi.setColumnString("abilita_pacs_agfa", request.getParameter("habilita_pacs_agfa"));
			}
			if (request.getParameter("url_pacs_agfa") != null) {
				tabi.setColumnString("url_pacs_agfa", request.getParameter("url_pacs_agfa"));
			}
			if (request.getParameter("habilita_firma_digitale") != null) {
				tabi.setColumnString("abilita_firma_digitale", request.getParameter("habilita_firma_digitale"));
			}

			if (request.getParameter("habilita_login_smart_card") != null) {
				tabi.setColumnString("abilita_login_smart_card", request.getParameter("habilita_login_smart_card"));
			}

			if (request.getParameter("js_file_smart_card") != null) {
				tabi.setColumnString("js_file_smart_card", request.getParameter("js_file_smart_card"));
			}
			if (request.getParameter("hattiva_carebox") != null) {
				tabi.setColumnString("attiva_carebox", request.getParameter("hattiva_carebox"));
			}

			if(request.getParameter("carebox_db_string")!=null) {
				tabi.setColumnString("carebox_db_string", request.getParameter("carebox_db_string"));
			}

			if(request.getParameter("carebox_webserver")!=null) {
				tabi.setColumnString("carebox_webserver", request.getParameter("carebox_webserver"));
			}

			if (request.getParameter("hshow_toolbar") != null) {
				tabi.setColumnString("show_toolbar", request.getParameter("hshow_toolbar"));
			}

			if (request.getParameter("hABILITA_SYNC_VE") != null) {
				tabi.setColumnString("ABILITA_SYNC_VE", request.getParameter("hABILITA_SYNC_VE"));
			}
			if (request.getParameter("URL_VE") != null) {
				tabi.setColumnString("URL_VE", request.getParameter("URL_VE"));
			}
			if (request.getParameter("WEBSYSV_JS_OBJECT") != null) {
				tabi.setColumnString("WEBSYSV_JS_OBJECT", request.getParameter("WEBSYSV_JS_OBJECT"));
			}
			if (request.getParameter("IDEN_AETITLE_VE") != null && !request.getParameter("IDEN_AETITLE_VE").trim().equalsIgnoreCase("")) {
				tabi.setColumnLong("IDEN_AETITLE_VE", Integer.parseInt(request.getParameter("IDEN_AETITLE_VE")));
			} else {
				tabi.setColumnToNull("IDEN_AETITLE_VE");
			}

			if (request.getParameter("habilita_sinc_isite") != null) {
				tabi.setColumnString("abilita_sinc_isite", request.getParameter("habilita_sinc_isite"));
			}
			if (request.getParameter("ph_serverip") != null) {
				tabi.setColumnString("ph_serverip", request.getParameter("ph_serverip"));
			}
			if (request.getParameter("ph_serverport") != null) {
				tabi.setColumnString("ph_serverport", request.getParameter("ph_serverport"));
			}
			if (request.getParameter("ph_serverurl") != null) {
				tabi.setColumnString("ph_serverurl", request.getParameter("ph_serverurl"));
			}
			if (request.getParameter("ph_serverdsn") != null) {
				tabi.setColumnString("ph_serverdsn", request.getParameter("ph_serverdsn"));
			}
			if (request.getParameter("ph_authsource") != null) {
				tabi.setColumnString("ph_authsource", request.getParameter("ph_authsource"));
			}
			if (request.getParameter("ph_organization") != null) {
				tabi.setColumnString("ph_organization", request.getParameter("ph_organization"));
			}
			if (request.getParameter("ph_serveroptions") != null) {
				tabi.setColumnString("ph_serveroptions", request.getParameter("ph_serveroptions"));
			}

			// A failure anywhere above, including parseInt on a non-numeric field, is logged and
			// skips doInsert, but the iden lookup below still runs.
			tabi.doInsert();
			tabi.close();
		} catch (Exception e) {
			e.printStackTrace();
			errore.writeLog("raltavik.GesUtilita.gesPC.PCServlet.insertDb(): " + e.getMessage(), CLogError.LOG_ERROR);
		}
		int iden = 0;
		try {
			// The new row's key is fetched through SqlUtility.getIden with the sequence name and
			// TIPODB. On SqlQueryException the method returns 0, and processRequest then writes
			// the audit row and reads the IP for iden 0.
			iden = SqlUtility.getIden(con.getWebConnection(), TIPODB, "SEQ_CONFIGURA_PC");
		} catch (SqlQueryException e) {
			e.printStackTrace();
			errore.writeLog("raltavik.GesUtilita.gesPC.PCServlet.insertDb(): " + e.getMessage(), CLogError.LOG_ERROR);
		}
		return iden;
	}

	// *****************************************************************************************************
	// Delete logico del db (deleted = 'S')
	// *****************************************************************************************************
	private void deleteDb(HttpServletRequest request, int iden, CLogError errore) {
		try {
			TableUpdate tabu = new TableUpdate();
			tabu.setConnection(con.getWebConnection());
			tabu.setTableNameUpd(tableName);
			// Logical delete: the row stays and deleted becomes 'S'. With no hidenTab and no reg,
			// iden is 0 and only a row whose iden is 0 matches.
			tabu.setColumnValueString("deleted", "S");
			tabu.setWhereClause("iden = " + iden);
			tabu.doUpdate();
			tabu.close();
		} catch (Exception e) {
			e.printStackTrace();
			errore.writeLog("raltavik.GesUtilita.gesPC.PCServlet.deleteDb(): " + e.getMessage(), CLogError.LOG_ERROR);
		}
	}

	private void insertOps_Log(int iden, String op_type, CLogError errore) {
		try {
			TableInsert tabi = new TableInsert();
			tabi.setConnection(con.getDataConnection());
			tabi.setTableName("ops_log");
			// date_time is given the text sysdate through setColumnValueData rather than a Java
			// timestamp.
			tabi.setColumnValueData("date_time", "sysdate");
			tabi.setColumnLong("row_id", iden);
			tabi.setColumnString("op_type", op_type);
			tabi.setColumnString("user_id", logged_user.login);
			tabi.setColumnString("table_name", tableName);
			tabi.doInsert();
			tabi.close();
		} catch (Exception e) {
			e.printStackTrace();
			errore.writeLog("raltavik.GesUtilita.gesPC.PCServlet.insertOps_Log(): " + e.getMessage(), CLogError.LOG_ERROR);
		}
	}

	/**
	 * Reads the operation and the reg flag, loads session values and logging, then does one of: a
	 * logical delete (CANC), an update or insert when reg is true, or only drawing the form. An
	 * error in any step is logged and the writer is still closed.
	 */
	protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();

		// With false, no session is created; a request without one gets null here.
		session = request.getSession(false);
		TIPODB = this.context.getInitParameter("TIPODB");

		getOperazione = request.getParameter("hoperazioneTab");
		// iden is cleared on each request, while getIp keeps its earlier value.
		iden = 0;

		CLogError errore = null; // mettiamo qui per farlo partecipare a tutto il
						// try catch
		try {

			// *************************************************************************************************
			// va a prendere i valori di session
			// *************************************************************************************************
			getVarContextSession();

			// *************************************************************************************************
			// Imposta l'oggetto per la scrittura nella tabella degli errori
			// *************************************************************************************************
			errore = creaUtente_log_errori(request);

			// hoperazioneTab wins over hop; hop is read only when the first is missing.
			if (getOperazione == null) {
				getOperazione = request.getParameter("hop");
			}
			if (getOperazione != null) {
				if (getOperazione.equalsIgnoreCase("INS")) {
					// For INS, getIp is always replaced, by hgu or by an empty string when hgu is
					// missing, so the null fallback below does not apply.
					if (request.getParameter("hgu") == null) {
						this.getIp = "";
					} else {
						this.getIp = request.getParameter("hgu");
					}
				}
			}

			// For any other operation the row key comes from hidenTab, e.g. hop=MOD with
			// hidenTab=17 gives iden 17; a non-numeric value throws and ends the request after
			// logging.
			if (getOperazione != null && !getOperazione.equalsIgnoreCase("INS")) {
				if(request.getParameter("hidenTab") != null){
					iden = Integer.parseInt(request.getParameter("hidenTab"));
				}
			}
			// Reached with null only when no INS set it and no earlier request left a value.
			if (getIp == null) {
				getIp = request.getParameter("hgu");
			}
			String reg = request.getParameter("reg");
			// Any reg value, even "false", makes hgu the target IP and replaces iden with the key
			// found for it, overriding hidenTab; iden becomes 0 if the IP has no row.
			if (reg != null) {
				getIp = request.getParameter("hgu");
				iden = selectIden(getIp, errore);
			}
			// CANC deletes by iden, records op type C and writes no page.
			if (getOperazione != null && getOperazione.equalsIgnoreCase("CANC")) {

				deleteDb(request, iden, errore);
				insertOps_Log(iden, "C", errore);

			} else {
				// Viewing an existing row: without reg and for anything but INS, the IP is read
				// back from the row. Trace: hop=MOD, hidenTab=17 and no reg give getIp from row
				// 17; since reg is null, the form branch below loads that PC and draws it in MOD
				// mode.
				if ((reg == null || reg.equalsIgnoreCase("false")) && getOperazione != null
						&& !getOperazione.equalsIgnoreCase("INS")) {
					getIp = getIp(iden, errore);
					creaClassePC(getIp, errore);
				}
				// reg=true (any case) marks a submitted form: MOD updates, INS inserts, and either
				// way the page is redrawn in MOD mode for the row's IP.
				if (reg != null && reg.equalsIgnoreCase("true")) {
					if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD")) {
						/*Update on database*/
						int iden = updateDb(request, errore);
						/*Take new ip configuration*/
						getIp = getIp(iden, errore);
						
						try {
							/*Write new parameter in session*/
							this.aggiornaSessionPC();
						} catch (Exception e) {
							e.printStackTrace();
							errore.writeLog("raltavik.GesUtilita.gesPC.PCServlet.processRequest(): " + e.getMessage(), CLogError.LOG_ERROR);
						}
						
						// Uses the iden returned by updateDb in this block, which hides the iden
						// field; a failed session refresh above does not stop this audit row.
						insertOps_Log(iden, "M", errore);
					}
					if (getOperazione != null && getOperazione.equalsIgnoreCase("INS")) {
						int iden = insertDb(request, errore);
						insertOps_Log(iden, "I", errore);
						getIp = getIp(iden, errore);
						creaClassePC(getIp, errore);
					}
					// Draws in MOD mode whatever operation was sent, with a basePC freshly loaded
					// for getIp; an operation other than MOD or INS with reg=true only redraws.
					out.println(new CConfiguraPC(PathDirectoryReport, creaClassePC(getIp, errore), "MOD", logged_user, local_pc, v_globali,
							context, request, session).write());

				} else {
					// Form-only branch, taken when reg is missing or not "true"; the CANC test
					// always passes here because CANC was handled above. No page is written when
					// no operation was sent.
					if (getOperazione != null && !getOperazione.equalsIgnoreCase("CANC")) {
						if (getOperazione.equalsIgnoreCase("INS")) {
							// INS for the user's own machine: if an active row already has the
							// local IP, the form opens it for editing as MOD with its stored
							// values; otherwise it opens a basePC for that IP that is not loaded
							// from the database.
							if (esistenza_pc_locale()) {
								ip = creaClassePC(local_pc.ip, errore);
								getOperazione = "MOD";
							} else {
								ip = new basePC(local_pc.ip);
							}

						} else {
							// MOD or any other code loads the PC for getIp, which came from the
							// row key above or from hgu.
							ip = creaClassePC(getIp, errore);
						}
						out.println((new CConfiguraPC(PathDirectoryReport,
								ip, getOperazione, logged_user, local_pc,
								v_globali, context, request, session)).write());
					}
				}
			}

		} catch (Exception e) {
			// Any exception from the steps above ends up here and is logged only when the error
			// log was built; the response then holds whatever was printed before the failure, or
			// nothing.
			e.printStackTrace();
			if (errore != null) {
				errore.writeLog("raltavik.GesUtilita.gesPC.PCServlet.processRequest(): " + e.getMessage(), CLogError.LOG_ERROR);
			}
		}

		// Placed after the catch, so the writer is closed on success and on handled failure alike.
		out.close();
	}

	/**
	 * Handles the HTTP <code>GET</code> method.
	 * 
	 * @param request
	 *            servlet request
	 * @param response
	 *            servlet response
	 * @throws ServletException
	 *             if a servlet-specific error occurs
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// GET and POST share processRequest, so both take the same parameters and both can change
		// data.
		processRequest(request, response);
	}

	/**
	 * Handles the HTTP <code>POST</code> method.
	 * 
	 * @param request
	 *            servlet request
	 * @param response
	 *            servlet response
	 * @throws ServletException
	 *             if a servlet-specific error occurs
	 * @throws IOException
	 *             if an I/O error occurs
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		processRequest(request, response);
	}

	/**
	 * Returns a short description of the servlet.
	 * 
	 * @return a String containing servlet description
	 */
	@Override
	public String getServletInfo() {
		return "Short description";
	}

	// *****************************************************************************************************
	// Verifica l'esistenza del pc dell'utente
	// *****************************************************************************************************
	private boolean esistenza_pc_locale() throws RaltavikHttpException {
		TableResultSet controlla = null;
		// Matches non-deleted rows whose IP is LIKE the local IP; no wildcards are added, so this
		// is an exact match unless the IP itself holds % or _.
		String query = "SELECT IP FROM CONFIGURA_PC WHERE IP LIKE ? and deleted = ?" + " and deleted = 'N'";
		boolean esiste = false;
		PreparedStatement pstmt = null;
		controlla = new TableResultSet();
		ResultSet rs=null;
		try {
			pstmt = logged_user.db.getWebConnection().prepareStatement(query);
			// Both values are bound as parameters: the local PC's IP and "N".
			pstmt.setString(1, local_pc.ip);
			pstmt.setString(2, "N");
			rs = pstmt.executeQuery();
			
			// One row is enough; further rows are not counted.
			if (rs.next())
				esiste = true;
			else
				esiste = false;
			rs.close();
			pstmt.close();
		} catch (Exception e) {
			// On failure both handles are closed if they were opened, and the error is rethrown as
			// RaltavikHttpException, which processRequest catches and logs, so no form is drawn.
			try {
				if (rs != null) {
					rs.close();
				}
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
		return esiste;
	}

}
