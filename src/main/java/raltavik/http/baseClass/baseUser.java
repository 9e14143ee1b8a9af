/*
 * Builds and keeps a web user's profile for an HTTP session. It reads the user's web row, the
 * person row from tab_per, the user's cost centres and their attributes into public fields. It
 * turns the star, equals and comma encoded preference columns into Hashtables and writes changed
 * preferences back to the web table. When the object leaves a session, it releases that session's
 * database state. Every method shares the login and the db connection holder, so call
 * loadInitValue after the two-argument constructor and before setPersonalOrderWk or
 * setPosizioneCampiWk. Those two methods use maps that only the non-manager path of loadInitValue
 * creates.
 */
package raltavik.http.baseClass;

import raltavik.a_sql.CWebCdc;
import raltavik.a_sql.CWebCdcData;
import raltavik.http.RaltavikHttpException;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
import raltavik.sql.dbConnections;

import rendaBex.classCentroDiCosto;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.classUtenteLoggato;
import rendaBex.structErroreControllo;

import lanleVan.logToOutputConsole;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * Serializable so it can be stored as a session attribute; as an HttpSessionBindingListener the
 * container calls valueUnbound when it is removed from a session or the session ends.
 */
public class baseUser implements Serializable,
		HttpSessionBindingListener {
	/**
	 * Leaves login empty and db null, so the setters below stop at their empty-login check and
	 * return an error instead of touching the database.
	 */
	public baseUser() {

	}

	private static final long serialVersionUID = (long) 1000;
	public String login = "";
	/**
	 * Raw bytes of the webpassword column, copied as read and not converted here.
	 */
	public byte[] pwd;
	public String description = "";
	public dbConnections db = null;
	/**
	 * Filled in the same loop as listaRepartiUtenteCodDec and listaOggettiReparto, one entry per
	 * cost centre row; if getCDCFromCodDec throws for a row, the first two lists get the entry and
	 * the third does not, so indexes only line up when no row failed.
	 */
	public ArrayList<String> listaReparti = null;	
	public ArrayList listaRepartiUtenteCodDec = null;
	public String tipo = "";
	public String livello = "";
	public String cod_ope = "";
	public java.sql.Date data_ultimo_utilizzo = null;
	public java.sql.Date data_inserimento_pw = null;
	public int iden_per;
	public int iden_group;
	public String permissioni_tabelle = "";
	public String ph_dimcar = "";
	public String lingua = "";
	public String tipo_med = "";
	public String loadOnStartUp = "";
	public String menuOnStartUp = "";
	public String filtri_voci_inattive = "";
	/**
	 * Each preference map below holds String keys mapped to ArrayLists of String values, as
	 * produced by convertSplitString2Hashtable.
	 */
	public Hashtable listPersonalTab = null;
	public String personal_tab = "";
	public Hashtable listSortedFieldOfWorklist = null;
	public String POSIZIONE_CAMPI_WK = "";
	public String ABILITA_CONTEXT_MENU = "";
	public String CDC_UTENTE = "";
	public String infoGruppoLDAP = "";
	public String VALORE_ULT_MED_RESP_INS = "";
	public String useTinyMCE = "";
	public ArrayList<classCentroDiCosto> listaOggettiReparto = null;
	public String PERSONAL_CAMPI_WORKLIST = "";
	public Hashtable listPersonalCampiWk = null;
	public String visualizza_omino = "";
	public String cod_fisc = "";
	public String cod_dec = "";
	public String TIPO_SCELTA_ESAMI = "";
	public Hashtable listPersonalOptionMenu = null;
	public String personal_menu_option = "";
	public String tipo_ricerca_anagrafica = "";
	public String ldapWarningDays_pwdExpired = "";
	public Hashtable listPersonalOrderWk = null;
	public String personal_order_wk = "";
	public String attiva_nuova_worklist = "";
	/**
	 * Starts as null rather than "" and stays null when its column cannot be read, because the
	 * read below has its own catch that leaves the field untouched.
	 */
	public String home2012 = null;
	public String log_level = null;
	public String filtro_reparti_wk = "";
	public String modalita_accesso = "";
	public ArrayList<String> attributi = null;

	/**
	 * Only stores the two values; no query runs until loadInitValue.
	 */
	public baseUser(String login, dbConnections db) {
		this.login = login;
		this.db = db;
	}


	/**
	 * Fills the profile fields for login. "manager" gets fixed values without any query. Any other
	 * login loads its non-deleted web row, then its tab_per person row, cost centres, default tabs
	 * and attributes. An unknown login ends with the fields at their defaults and no exception. A
	 * failure outside the inner catches is logged and rethrown as RaltavikHttpException.
	 */
	public void loadInitValue() throws RaltavikHttpException {

		ResultSet rs = null;
		PreparedStatement objStat = null;
		PreparedStatement objStat_2 = null;

		classRsUtil objRsUtil = new classRsUtil();

		String strErrore = "";

		// Reset first so that even the manager and unknown logins leave with a non-null option
		// map.
		listPersonalOptionMenu = new Hashtable();

		// Case-insensitive, so "Manager" takes this branch too; getPermissioneDefinitivo reads the
		// eighth character of this cod_ope, giving "X".
		if (login.equalsIgnoreCase("manager")) {
			// define the rights
			cod_ope = "XXXSXSXX 0";
			livello = "1";
			lingua = "IT";
			loadOnStartUp = "pc";
		} else {
			try {

				// Only rows whose DELETED flag is "N" count; if none matches, rs.next() is false
				// and the whole block is skipped.
				objStat = db.getWebConnection().prepareStatement(
						"Select * from web where webuser=? AND DELETED=?");
				objStat.setString(1, login);
				objStat.setString(2, "N");
				//
				rs = objStat.executeQuery();
				if (rs.next()) {
					pwd = rs.getBytes("webpassword");
					iden_per = rs.getInt("iden_per");
					iden_group = rs.getInt("iden_group");

					// getInt returns 0 for SQL NULL too, so users with no person link skip the
					// tab_per lookup and objStat_2 stays null.
					if (iden_per != 0) {
						objStat_2 = db
								.getDataConnection()
								.prepareStatement(
										"Select * from tab_per where iden=?");
						objStat_2.setInt(1, iden_per);

						ResultSet rs_2 = objStat_2.executeQuery();
						if (rs_2.next()) {
							description = objRsUtil.returnStringFromRs(rs_2,
									"descr");
							tipo_med = objRsUtil.returnStringFromRs(rs_2,
									"tipo_med");
							tipo = objRsUtil.returnStringFromRs(rs_2, "tipo");
							cod_fisc = objRsUtil.returnStringFromRs(rs_2,
									"cod_fisc");
							cod_dec = objRsUtil.returnStringFromRs(rs_2,
									"cod_dec");
						}

					}

					// getCdC da web_cdc

					// Azzera i dati relativi ai riparti
					CWebCdc orCdc = new CWebCdc(db.getWebConnection());
					// The cost centre rows come from the web connection, while the person data
					// above came from the data connection.
					orCdc.loadData(login, true);
					CWebCdcData orEl;

					// Recreated on every call so a reload does not append to the previous
					// session's departments.
					listaReparti = new ArrayList();
					listaRepartiUtenteCodDec = new ArrayList();
					listaOggettiReparto = new ArrayList();

					// One failing row is printed and skipped; the loop goes on with the rest.
					for (int i = 0; i < orCdc.getData().size(); i++) {
						try {
							orEl = (CWebCdcData) orCdc.getData().get(i);
							listaReparti.add(orEl.m_strREPARTO);
							listaRepartiUtenteCodDec.add(orEl.m_strCOD_DEC);
							listaOggettiReparto.add(classCentroDiCosto
									.getCDCFromCodDec(this, orEl.m_strCOD_DEC));
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
					// These columns come from the web row read earlier; the intervening queries
					// used other statements, so rs is still on that row.
					livello = objRsUtil.returnStringFromRs(rs, "livello");
					cod_ope = objRsUtil.returnStringFromRs(rs, "cod_ope");
					data_ultimo_utilizzo = rs.getDate("data_ultimo_utilizzo");
					data_inserimento_pw = rs.getDate("data_inserimento_pw");

					permissioni_tabelle = objRsUtil.returnStringFromRs(rs,
							"permissioni_tabelle");
					ph_dimcar = objRsUtil.returnStringFromRs(rs, "ph_dimcar");
					lingua = objRsUtil.returnStringFromRs(rs, "lingua");
					loadOnStartUp = objRsUtil.returnStringFromRs(rs,
							"loadOnStartUp");
					// Both columns share one try, so if menuOnStartUp cannot be read,
					// FILTRO_REPARTI_WK is not read either and both keep their old values with
					// nothing logged.
					try {
						menuOnStartUp = objRsUtil.returnStringFromRs(rs,
								"menuOnStartUp");
						filtro_reparti_wk = objRsUtil.returnStringFromRs(rs,
								"FILTRO_REPARTI_WK");
					} catch (Throwable oEx) {
					}
					filtri_voci_inattive = objRsUtil.returnStringFromRs(rs,
							"filtri_voci_inattive");

					personal_menu_option = objRsUtil.returnStringFromRs(rs,
							"PERSONAL_MENU_OPTION");

					// For example "M1=a,b*M2=c" becomes {M1:[a,b], M2:[c]}.
					listPersonalOptionMenu = convertSplitString2Hashtable(personal_menu_option);
					try {
						PERSONAL_CAMPI_WORKLIST = objRsUtil.returnStringFromRs(
								rs, "PERSONAL_CAMPI_WORKLIST");
						// If the column read fails, listPersonalCampiWk keeps its previous value,
						// which is null on a first load.
						listPersonalCampiWk = convertSplitString2Hashtable(PERSONAL_CAMPI_WORKLIST);
					} catch (Throwable oEx) {
					}
					personal_tab = objRsUtil.returnStringFromRs(rs,
							"PERSONAL_TAB");
					// listPersonalTab must be assigned before initTabSelected, which tests it for
					// emptiness and may replace it with defaults.
					listPersonalTab = convertSplitString2Hashtable(personal_tab);
					initTabSelected();
					personal_order_wk = objRsUtil.returnStringFromRs(rs,
							"PERSONAL_ORDER_WK");
					listPersonalOrderWk = convertSplitString2Hashtable(personal_order_wk);

					POSIZIONE_CAMPI_WK = objRsUtil.returnStringFromRs(rs,
							"POSIZIONE_CAMPI_WK");
					listSortedFieldOfWorklist = convertSplitString2Hashtable(POSIZIONE_CAMPI_WK);
					ABILITA_CONTEXT_MENU = objRsUtil.returnStringFromRs(rs,
							"ABILITA_CONTEXT_MENU");
					visualizza_omino = objRsUtil.returnStringFromRs(rs,
							"visualizza_omino");
					CDC_UTENTE = objRsUtil
							.returnStringFromRs(rs, "CDC_UTENTE");
					infoGruppoLDAP = objRsUtil.returnStringFromRs(rs,
							"infoGruppoLDAP");
					VALORE_ULT_MED_RESP_INS = objRsUtil.returnStringFromRs(rs,
							"VALORE_ULT_MED_RESP_INS");
					tipo_ricerca_anagrafica = objRsUtil.returnStringFromRs(rs,
							"tipo_ricerca_anagrafica");

					// Runs here so attributes are loaded only for a login that has a web row.
					setAttributi();

					// Columns from here on are read one per try; when one is absent the message is
					// logged and the field keeps its earlier value.
					try {
						TIPO_SCELTA_ESAMI = objRsUtil.returnStringFromRs(rs,
								"TIPO_SCELTA_ESAMI");
					} catch (Exception oEx) {
						logToOutputConsole
						.writeLogToSystemOutput(this,
								"loadInitValue - Error starting up WEB: TIPO_SCELTA_ESAMI does not exist ");
					}

					try {
						useTinyMCE = objRsUtil.returnStringFromRs(rs,
								"USETINYMCE");
					} catch (Exception oEx) {
						logToOutputConsole
						.writeLogToSystemOutput(this,
								"loadInitValue - Error starting up WEB: USETINYMCE does not exist ");
					}

					try {
						ldapWarningDays_pwdExpired = objRsUtil
								.returnStringFromRs(rs,
										"LDAPWARNINGDAYS_PWDEXPIRED");
					} catch (Exception oEx) {
						logToOutputConsole
						.writeLogToSystemOutput(this,
								"loadInitValue - Error starting up WEB: LDAPWARNINGDAYS_PWDEXPIRED does not exist ");
					}
					try {
						attiva_nuova_worklist = objRsUtil.returnStringFromRs(
								rs, "attiva_nuova_worklist");
					} catch (Exception oEx) {
						// Se la colonna non esiste come di default è "N"
						attiva_nuova_worklist = "N";
						logToOutputConsole
						.writeLogToSystemOutput(this,
								"loadInitValue - Error starting up WEB: attiva_nuova_worklist does not exist ");
					}
					// Read with getString, so a SQL NULL here gives a Java null.
					try {
						home2012 = rs.getString("home2012");
					} catch (Exception oEx) {
						logToOutputConsole
						.writeLogToSystemOutput(this,
								"loadInitValue - Error starting up WEB: home2012 does not exist ");
					}
					try {
						log_level = rs.getString("log_level");
					} catch (Exception oEx) {
						logToOutputConsole
						.writeLogToSystemOutput(this,
								"loadInitValue - Error starting up WEB: log_level does not exist ");
					}

				}
			} catch (Exception e) {
				// Logs the cause's message when the exception wraps another, otherwise its own
				// message, before wrapping it for the HTTP layer.
				logToOutputConsole.writeLogToSystemOutput(this,
						"loadInitValue - Error starting up WEB: "
								+ (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
				throw new RaltavikHttpException(e);
			} finally {
				// Each close has its own try so that a null reference (for example objStat_2 when
				// iden_per was 0) or a failed close does not stop the others.
				try {
					rs.close();
					rs = null;
				} catch (Exception oEx) {
				}
				try {
					objStat_2.close();
					objStat_2 = null;
				} catch (Exception oEx) {
				}

				try {
					objStat.close();
					objStat = null;
				} catch (Exception oEx) {
				}

			}
		}

	}

	/**
	 * Parses "key=v1,v2*key2=v3" into {key:[v1,v2], key2:[v3]}; "" gives an empty map. A later
	 * duplicate key replaces an earlier one. An entry without a value part, such as "b" or "b="
	 * (split drops trailing empty strings), throws on split2[1]. The catch then keeps the entries
	 * parsed so far: "a=1*b*c=2" yields only {a:[1]}.
	 */
	private Hashtable convertSplitString2Hashtable(String strSplit) {
		String[] split1 = null;

		String[] split2 = null;
		ArrayList tmpArray = null;
		String tmpString = "";
		Hashtable tmpHashSplit = new Hashtable();

		if (!strSplit.equalsIgnoreCase("")) {
			try {
				// The square brackets make "*" a literal character for the regex, since a bare "*"
				// is a quantifier.
				split1 = strSplit.split("[*]");
				for (int k = 0; k < split1.length; k++) {
					split2 = null;

					split1[k] = split1[k].toString();
					split2 = split1[k].split("[=]");

					tmpString = "";
					tmpString = split2[0].toString();

					split2[1] = split2[1].toString();

					tmpArray = null;
					tmpArray = new ArrayList();

					String[] split3;

					split3 = split2[1].split("[,]");

					for (int kloop3 = 0; kloop3 < split3.length; kloop3++) {
						tmpArray.add(split3[kloop3]);
					}

					tmpHashSplit.put(tmpString, tmpArray);

				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return tmpHashSplit;

	}

	public String getPermissioneDefinitivo() {

		if (this != null) {

			// Returns the eighth character of cod_ope, or "" when cod_ope has fewer than 8
			// characters. For the manager's "XXXSXSXX 0" the result is "X".
			if (this.cod_ope == null || this.cod_ope.length() < 8) {
				return "";
			}
			return this.cod_ope.substring(7, 8);
		} else {
			return "";
		}
	}

	/**
	 * Nothing is done when the object is bound to a session.
	 */
	@Override
	public void valueBound(HttpSessionBindingEvent arg0) {

	}

	/**
	 * Delegates to forcedValueUnbound with the session being unbound; any exception is printed and
	 * not passed back to the container.
	 */
	@Override
	public void valueUnbound(HttpSessionBindingEvent arg0) {
		structErroreControllo erroreControllo = new structErroreControllo(false,
				"");
		try {
			forcedValueUnbound(arg0.getSession());

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Cleans up everything tied to this user's session in a fixed order: it deletes the remoteanag
	 * rows for the session id, marks the session expired, marks the logout, unlocks the user's
	 * records and finally closes all connections. The close comes last because the earlier steps
	 * use db's connections. Each step has its own try, so a failure is logged and the next step
	 * still runs.
	 */
	public void forcedValueUnbound(HttpSession oSession) {
		structErroreControllo erroreControllo = new structErroreControllo(false,
				"");
		String strSQL = "";
		String tmpLogin = "";
		Connection objConnection = null;

		try {
			// tmpLogin is used only in the log messages below.
			tmpLogin = login;
		} catch (Exception ex) {
			tmpLogin = "";
		} catch (Throwable oTh) {
			tmpLogin = "";
		}
		PreparedStatement objStat = null;
				try {
					// Rows are matched by the HTTP session id, not by login, so only this
					// session's rows are removed.
					strSQL = "Delete from remoteanag where user_session=?";
					if (db != null) {
						objStat = db.getDataConnection().prepareCall(strSQL);
						objStat.setString(1, oSession.getId());
						objStat.execute();
						logToOutputConsole.writeLogToSystemOutput(this,
								"Remote anag deleted. User: " + tmpLogin);
					}
				} catch (Exception ex) {
					logToOutputConsole
					.writeLogToSystemOutput(this,
							"forcedValueUnbound - No delete remoteanag. User: "
									+ tmpLogin);
				} finally {
					// objStat is still null when db is null or the prepare failed; the empty catch
					// absorbs that.
					try {
						objStat.close();
						objStat = null;
					} catch (Exception ex) {
					}
				}
		try {
			// Both flag updates identify the entry by login and session id on the web connection.
			classUtenteLoggato.setSessioneScaduta(this.db.getWebConnection(),
					this.login, oSession.getId());
			logToOutputConsole.writeLogToSystemOutput(this,
					"setSessioneScaduta done. User: " + tmpLogin);
		} catch (Exception ex) {
			logToOutputConsole
			.writeLogToSystemOutput(this,
					"forcedValueUnbound - Can't set logout expired flag. User: "
							+ tmpLogin);
		}

		try {
			classUtenteLoggato.setLogoutEffettuato(this.db.getWebConnection(),
					this.login, oSession.getId());

			logToOutputConsole.writeLogToSystemOutput(this,
					"setLogoutEffettuato done. User: " + tmpLogin);
		} catch (Exception ex) {
			logToOutputConsole
			.writeLogToSystemOutput(this,
					"forcedValueUnbound - Can't set logout flag. User: "
							+ tmpLogin);
		}

		classRsUtil oClassUtRs = new classRsUtil();
		try {

			try {
				objConnection = this.db.getDataConnection();
			} catch (Exception oEx) {
				logToOutputConsole.writeLogToSystemOutput(this,
						"Error getting DataConnection!! User: " + tmpLogin);

			}

			// A null data connection is only logged, and the unlock step is skipped.
			if (objConnection == null) {
				logToOutputConsole
				.writeLogToSystemOutput(this,
						"Connection is null can't unlock record for User: "
								+ tmpLogin);
			} else {
				// Passes the whole user object, so the unlock is scoped to this user.
				oClassUtRs.unLockRecordForUser(objConnection, this);
				logToOutputConsole.writeLogToSystemOutput(this,
						"unLockRecordForUser done. User: " + tmpLogin);
			}
		} catch (Exception e) {
			logToOutputConsole
			.writeLogToSystemOutput(this,
					"forcedValueUnbound - Can't unLock Record For User. User: "
							+ tmpLogin);
		} catch (Throwable oTh) {
			logToOutputConsole
			.writeLogToSystemOutput(
					this,
					"forcedValueUnbound Throwable exception - Can't unLock Record For User. User: "
							+ tmpLogin);

		}
		
		// After this call the db holder's connections are closed, so this object should not be
		// used for queries again.
		try {
			if (db != null) {
				db.closeAllConnections();
				logToOutputConsole.writeLogToSystemOutput(this,
						"closeAllConnections done. User: " + tmpLogin);
			}
		} catch (Exception oEx) {
			logToOutputConsole
			.writeLogToSystemOutput(
							this,
							"Impossibile chiamare closeAllConnections - probabilmente gia' chiuse da unloadSessionEngine\n. User: "
									+ tmpLogin);
		}
	}

	/**
	 * Aggiunge i preferiti nel PERSONAL_MENU_OPTION, usato per i Preferiti
	 * 
	 * @param oUser
	 * @param strPreferiti
	 * @return
	 */
	public structErroreControllo setPreferiti(baseUser oUser,
			String strPreferiti) {
		// Writes strPreferiti to the PERSONAL_MENU_OPTION column of oUser's web row, not this
		// object's row. It does not refresh personal_menu_option or listPersonalOptionMenu in
		// memory. Checks run in order: null user, empty login, null connection, closed connection.
		// The result reports an error unless exactly one row is updated, so an unknown login gives
		// "Records updated: 0".
		structErroreControllo erroreControllo = new structErroreControllo(false,
				"");
		TableUpdate objTableUpd = null;
		String strSql = "";
		classStringUtil objStringUtil = new classStringUtil();

		if (oUser == null) {
			erroreControllo.bolError = true;
			erroreControllo.strDescrErrore = "User is null";
			return erroreControllo;
		}
		if (oUser.login.equalsIgnoreCase("")) {
			erroreControllo.bolError = true;
			erroreControllo.strDescrErrore = "User is empty";
			return erroreControllo;
		}

		try {
			Connection oWebConnection = oUser.db.getWebConnection();
			if (oWebConnection == null) {
				erroreControllo.bolError = true;
				erroreControllo.strDescrErrore = "Connection is null";
				return erroreControllo;
			}

			if (oWebConnection.isClosed()) {
				erroreControllo.bolError = true;
				erroreControllo.strDescrErrore = "Connection closed";
				return erroreControllo;
			}

			// setto la SQL
			int iRowAffect = 0;

			// Both values are passed through repapici before being placed between single quotes in
			// the statement.
			strSql = "Update web " + " set personal_menu_option='"
					+ objStringUtil.repapici(strPreferiti) + "'";

			strSql = strSql + " WHERE webuser ='"
					+ objStringUtil.repapici(oUser.login) + "'";
			objTableUpd = new TableUpdate();
			objTableUpd.setLogOnDb(oUser, "baseUser.setPreferiti");
			iRowAffect = objTableUpd.updateQuery(oWebConnection, strSql);
			if (iRowAffect != 1) {
				erroreControllo.bolError = true;
				erroreControllo.strDescrErrore = "Records updated: "
						+ String.valueOf(iRowAffect);
			}

		} catch (Exception e) {
			e.printStackTrace();
			erroreControllo.bolError = true;
			erroreControllo.strDescrErrore = e.getMessage();
			return erroreControllo;
		} finally {
			// After the early returns inside the try, objTableUpd is still null; the empty catch
			// absorbs the failed close.
			try {
				objTableUpd.close();
				objTableUpd = null;
			} catch (Exception ex) {
			}
		}

		return erroreControllo;
	}

	/**
	 * When the user has no stored tabs, builds a default from the tab_gruppo_tabulatori rows with
	 * ordine 0 in the same "idoggetto=idtab*..." form, parses it into listPersonalTab and saves it
	 * to PERSONAL_TAB. For example, rows (A,1) and (B,2) give "A=1*B=2" and the map {A:[1],
	 * B:[2]}.
	 */
	private void initTabSelected() {
		String strListTabSelect = "";
		TableResultSet objTableResulset = null;
		TableUpdate objTableUpd = null;
		ResultSet rs = null;
		String strSQL = "";

		// A non-empty map means a stored choice exists and is kept as is.
		if (!this.listPersonalTab.isEmpty()) {

		} else {
			classRsUtil oClassRsUtil = new classRsUtil();

			strSQL = "select idoggetto,idtab from tab_gruppo_tabulatori where ordine =0";
			try {
				objTableResulset = new TableResultSet();
				objTableResulset.setLogOnDb(this, "baseUser.initTabSelected");
				rs = objTableResulset.returnResultSet(
						this.db.getWebConnection(), strSQL);
				while (rs.next()) {

					if (strListTabSelect.equalsIgnoreCase("")) {
						strListTabSelect = oClassRsUtil.returnStringFromRs(rs,
								"idoggetto")
								+ "="
								+ oClassRsUtil.returnStringFromRs(rs, "idtab");
					} else {
						strListTabSelect = strListTabSelect
								+ "*"
								+ oClassRsUtil.returnStringFromRs(rs,
										"idoggetto")
								+ "="
								+ oClassRsUtil.returnStringFromRs(rs, "idtab");
					}
				}
			} catch (Exception ex) {
				// If reading fails partway, the rows gathered so far are still parsed and saved;
				// with no rows, an empty map is kept and PERSONAL_TAB is set to an empty string.
				ex.printStackTrace();
			} finally {
				try {
					rs.close();
					rs = null;
					objTableResulset.close();
					objTableResulset = null;
				} catch (Exception ex) {
				}
			}
			this.listPersonalTab = convertSplitString2Hashtable(strListTabSelect);

			try { // Update table and fields
				objTableUpd = new TableUpdate();
				objTableUpd.setLogOnDb(this, "baseUser.setTabSelected");
				strSQL = "Update web set PERSONAL_TAB='"
						+ classStringUtil.repapici(strListTabSelect) + "'";
				strSQL = strSQL + " WHERE webuser='"
						+ classStringUtil.repapici(this.login) + "'";
				// The number of updated rows is not checked here.
				objTableUpd.updateQuery(this.db.getWebConnection(), strSQL);

			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				
				try {
					objTableUpd.close();
					objTableUpd = null;
				} catch (Exception ex) {
				}
			}
		}

	}

	/**
	 * Replaces the tipoWk entry of listPersonalOrderWk with [idField, order] and saves the whole
	 * map to PERSONAL_ORDER_WK. order is sortOrder as given when it equals ASC or DESC ignoring
	 * case, otherwise DESC. For example, ("W1", "DATA", "x") stores W1=[DATA,DESC]. The map
	 * changes before the write, so it stays changed even if the update fails; personal_order_wk is
	 * not refreshed.
	 */
	public structErroreControllo setPersonalOrderWk(String tipoWk,
			String idField, String sortOrder) {
		structErroreControllo erroreControllo = new structErroreControllo(false,
				"");
		TableUpdate objTableUpd = null;
		String strSQL = "";
		String strTmpSortOrder = "";
		String tmpString = "";
		ArrayList tmpArray;
		classStringUtil objStringUtil = new classStringUtil();

		if (this == null) {
			erroreControllo.bolError = true;
			erroreControllo.strDescrErrore = "User is null";
			return erroreControllo;
		}
		if (this.login.equalsIgnoreCase("")) {
			erroreControllo.bolError = true;
			erroreControllo.strDescrErrore = "User is empty";
			return erroreControllo;
		}

		try {
			Connection oWebConnection = this.db.getWebConnection();
			if (oWebConnection == null) {
				erroreControllo.bolError = true;
				erroreControllo.strDescrErrore = "Connection is null";
				return erroreControllo;
			}

			if (oWebConnection.isClosed()) {
				erroreControllo.bolError = true;
				erroreControllo.strDescrErrore = "Connection closed";
				return erroreControllo;
			}

			// Runs after the connection checks, so a closed connection is reported before empty
			// arguments are.
			if (tipoWk.equalsIgnoreCase("") || idField.equalsIgnoreCase("")) {
				erroreControllo.bolError = true;
				erroreControllo.strDescrErrore = "TipoWk is null or idField is null";
				return erroreControllo;
			}
			this.listPersonalOrderWk.remove(tipoWk);

			tmpArray = null;
			tmpArray = new ArrayList();
			tmpArray.add(idField);
			if (sortOrder
					.equalsIgnoreCase("ASC")
					|| sortOrder
					.equalsIgnoreCase("DESC")) {
				tmpArray.add(sortOrder);
			} else {
				tmpArray.add("DESC");
			}
			this.listPersonalOrderWk.put(tipoWk, tmpArray);

			tmpArray = null;

			// Rebuilds the string in the same format convertSplitString2Hashtable reads; keys
			// follow Hashtable enumeration order, so the saved order can differ from the order
			// loaded. Keys and values must not contain "*", "=" or "," or they will split
			// differently on the next load.
			for (Enumeration<String> e = this.listPersonalOrderWk.keys(); e
					.hasMoreElements();) {

				String frmNomeField = e.nextElement();
				tmpArray = null;
				tmpArray = new ArrayList();
				tmpArray = (ArrayList) this.listPersonalOrderWk.get(frmNomeField);

				if (strTmpSortOrder.equalsIgnoreCase("")) {
					strTmpSortOrder = frmNomeField + "=";
				} else {
					strTmpSortOrder = strTmpSortOrder + "*" + frmNomeField
							+ "=";
				}
				tmpString = "";
				for (int jcont = 0; jcont < tmpArray.size(); jcont++) {
					if (tmpString.equalsIgnoreCase("")) {
						tmpString = tmpArray.get(jcont).toString();
					} else {
						tmpString = tmpString + ","
								+ tmpArray.get(jcont).toString();
					}
				}
				strTmpSortOrder = strTmpSortOrder + tmpString;
			}
			tmpString = "";
			objTableUpd = new TableUpdate();
			objTableUpd.setLogOnDb(this, "baseUser.setPersonalOrderWk");
			strSQL = "Update web set PERSONAL_ORDER_WK='"
					+ classStringUtil.repapici(strTmpSortOrder) + "'";
			strSQL = strSQL + " WHERE webuser='"
					+ classStringUtil.repapici(this.login) + "'";
			objTableUpd.updateQuery(this.db.getWebConnection(), strSQL);

		} catch (Exception e) {
			e.printStackTrace();
			erroreControllo.bolError = true;
			erroreControllo.strDescrErrore = e.getMessage();
			return erroreControllo;
		} finally {
			try {
				objTableUpd.close();
				objTableUpd = null;
			} catch (Exception ex) {
			}
		}

		return erroreControllo;
	}

	/**
	 * Sets one web column for this login to newValue. The column name is checked with isWebColumn
	 * before it is placed into the statement, and the value is quoted after repapici. No public
	 * field is updated in memory, and the count of updated rows is not checked.
	 */
	public structErroreControllo setFieldValue(String field, String newValue) {
		structErroreControllo erroreControllo = new structErroreControllo(false,
				"");
		TableUpdate objTableUpd = null;
		String strSQL = "";
		if (this == null) {
			erroreControllo.bolError = true;
			erroreControllo.strDescrErrore = "User is null";
			return erroreControllo;
		}
		if (this.login.equalsIgnoreCase("")) {
			erroreControllo.bolError = true;
			erroreControllo.strDescrErrore = "User is empty";
			return erroreControllo;
		}

		try {
			Connection oWebConnection = this.db.getWebConnection();
			if (oWebConnection == null) {
				erroreControllo.bolError = true;
				erroreControllo.strDescrErrore = "Connection is null";
				return erroreControllo;
			}

			if (oWebConnection.isClosed()) {
				erroreControllo.bolError = true;
				erroreControllo.strDescrErrore = "Connection closed";
				return erroreControllo;
			}

			if (field.equalsIgnoreCase("")) {
				erroreControllo.bolError = true;
				erroreControllo.strDescrErrore = "Field is empty";
				return erroreControllo;
			}
			if (!isWebColumn(oWebConnection, field)) {
				erroreControllo.bolError = true;
				erroreControllo.strDescrErrore = "Field is not a column of web";
				return erroreControllo;
			}
			objTableUpd = new TableUpdate();
			objTableUpd.setLogOnDb(this, "baseUser.setFieldValue");
			strSQL = "Update web set " + field + " = '"
					+ classStringUtil.repapici(newValue) + "'";
			strSQL = strSQL + " WHERE webuser='"
					+ classStringUtil.repapici(this.login) + "'";

			objTableUpd.updateQuery(this.db.getWebConnection(), strSQL);

		} catch (Exception e) {
			e.printStackTrace();
			erroreControllo.bolError = true;
			erroreControllo.strDescrErrore = e.getMessage();
			return erroreControllo;
		}

		finally {
			try {
				objTableUpd.close();
				objTableUpd = null;
			} catch (Exception oEx) {
			}
		}

		return erroreControllo;
	}

	/**
	 * Metodo per aggiornare con sysdate un campo della tabella web
	 * 
	 * @param field campo
	 * @return
	 */
	public structErroreControllo updateDateWithTodayValue(String field) {
		structErroreControllo erroreControllo = new structErroreControllo(false,
				"");
		TableUpdate objTableUpd = null;
		String strSQL = "";
		classStringUtil objStringUtil = new classStringUtil();

		if (this == null) {
			erroreControllo.bolError = true;
			erroreControllo.strDescrErrore = "User is null";
			return erroreControllo;
		}
		if (this.login.equalsIgnoreCase("")) {
			erroreControllo.bolError = true;
			erroreControllo.strDescrErrore = "User is empty";
			return erroreControllo;
		}

		try {
			Connection oWebConnection = this.db.getWebConnection();
			if (oWebConnection == null) {
				erroreControllo.bolError = true;
				erroreControllo.strDescrErrore = "Connection is null";
				return erroreControllo;
			}

			if (oWebConnection.isClosed()) {
				erroreControllo.bolError = true;
				erroreControllo.strDescrErrore = "Connection closed";
				return erroreControllo;
			}

			if (field.equalsIgnoreCase("")) {
				erroreControllo.bolError = true;
				erroreControllo.strDescrErrore = "Field is empty";
				return erroreControllo;
			}
			if (!isWebColumn(oWebConnection, field)) {
				erroreControllo.bolError = true;
				erroreControllo.strDescrErrore = "Field is not a column of web";
				return erroreControllo;
			}
			objTableUpd = new TableUpdate();
			objTableUpd.setLogOnDb(this, "baseUser.setFieldValue");
			// sysdate is evaluated by the database server, so the stored date comes from the
			// server clock, not the application's.
			strSQL = "Update web set " + field + " = sysdate";
			strSQL = strSQL + " WHERE webuser='"
					+ classStringUtil.repapici(this.login) + "'";

			objTableUpd.updateQuery(this.db.getWebConnection(), strSQL);

		} catch (Exception e) {
			e.printStackTrace();
			erroreControllo.bolError = true;
			erroreControllo.strDescrErrore = e.getMessage();
			return erroreControllo;
		}

		finally {
			try {
				objTableUpd.close();
				objTableUpd = null;
			} catch (Exception oEx) {
			}
		}

		return erroreControllo;
	}

	/**
	 * Runs a query whose condition is never true, which returns no rows but still exposes the web
	 * table's column metadata. It then compares each column name ignoring case. JDBC column
	 * indexes start at 1. A SQLException from the prepare or execute reaches the caller, whose
	 * catch turns it into an error result.
	 */
	private boolean isWebColumn(Connection oConnection, String field)
			throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = oConnection.prepareStatement("select * from web where 1=0");
			rs = ps.executeQuery();
			java.sql.ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				if (md.getColumnName(i).equalsIgnoreCase(field)) {
					return true;
				}
			}
			return false;
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception oEx) {
			}
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception oEx) {
			}
		}
	}

	/**
	 * Replaces the tipoWk entry of listSortedFieldOfWorklist with the comma-separated value,
	 * serialises the whole map and saves it through setFieldValue. For example, ("W1", "A,B,C")
	 * stores W1=[A,B,C] and, with no other keys, writes "W1=A,B,C". POSIZIONE_CAMPI_WK and the map
	 * are changed in memory before the write, so they stay changed even when setFieldValue returns
	 * an error; the connection checks happen only inside that call.
	 */
	public structErroreControllo setPosizioneCampiWk(String tipoWk, String value) {
		structErroreControllo erroreControllo = new structErroreControllo(false,
				"");

		String tmpString = "";
		TableUpdate objTableUpd = null;
		String strSQL = "";
		ArrayList tmpArray;
		classStringUtil objStringUtil = new classStringUtil();

		if (this == null) {
			erroreControllo.bolError = true;
			erroreControllo.strDescrErrore = "User is null";
			return erroreControllo;
		}
		if (this.login.equalsIgnoreCase("")) {
			erroreControllo.bolError = true;
			erroreControllo.strDescrErrore = "User is empty";
			return erroreControllo;
		}
		if (tipoWk.equalsIgnoreCase("")) {
			erroreControllo.bolError = true;
			erroreControllo.strDescrErrore = "tipoWk is empty";
			return erroreControllo;
		}
		this.listSortedFieldOfWorklist.remove(tipoWk);
		java.util.ArrayList oArr;
		String[] filtri2;
		oArr = new java.util.ArrayList();

		filtri2 = value.split("[,]");

		for (int i = 0; i < filtri2.length; i++) {
			filtri2[i] = filtri2[i].toString();
			oArr.add(filtri2[i]);
		}
		this.listSortedFieldOfWorklist.put(tipoWk, oArr);

		tmpArray = null;
		String strTmpSortOrder = "";

		// Same serialisation as in setPersonalOrderWk, with the same key order and forbidden
		// characters.
		for (Enumeration<String> e = this.listSortedFieldOfWorklist.keys(); e
				.hasMoreElements();) {

			String frmNomeField = e.nextElement();
			tmpArray = null;
			tmpArray = new ArrayList();
			tmpArray = (ArrayList) this.listSortedFieldOfWorklist.get(frmNomeField);

			if (strTmpSortOrder.equalsIgnoreCase("")) {
				strTmpSortOrder = frmNomeField + "=";
			} else {
				strTmpSortOrder = strTmpSortOrder + "*" + frmNomeField + "=";
			}
			tmpString = "";
			for (int jcont = 0; jcont < tmpArray.size(); jcont++) {
				if (tmpString.equalsIgnoreCase("")) {
					tmpString = tmpArray.get(jcont).toString();
				} else {
					tmpString = tmpString + ","
							+ tmpArray.get(jcont).toString();
				}
			}
			strTmpSortOrder = strTmpSortOrder + tmpString;
		}
		POSIZIONE_CAMPI_WK = strTmpSortOrder;
		return this.setFieldValue("POSIZIONE_CAMPI_WK", strTmpSortOrder);
	}

	/**
	 * Joins the department codes with commas, for example [R1,R2] gives "R1,R2"; a null or empty
	 * list gives "".
	 */
	public String getListaReparti() {
		if (listaReparti == null) {
			return "";
		}
		String strListaCentriDiCostoAutorizzati = "";

		Iterator<String> iterator = listaReparti.iterator();
		if (iterator.hasNext()) {
			strListaCentriDiCostoAutorizzati = iterator.next();
		}
		while (iterator.hasNext()) {			
			strListaCentriDiCostoAutorizzati = strListaCentriDiCostoAutorizzati
					+ "," + iterator.next();
		}		
		return strListaCentriDiCostoAutorizzati;
	}
	/**
	 * Rebuilds attributi from the attributi rows whose tabella is WEB and whose
	 * valore_campo_filtro equals login. The list is replaced first, so earlier values are always
	 * dropped, and after a query failure it holds only the rows read before the error.
	 */
	public void setAttributi(){
		attributi = new ArrayList<String>();
		String query="Select * from attributi where tabella = 'WEB' and valore_campo_filtro=?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			ps = db.getWebConnection().prepareStatement(query);
			ps.setString(1,login);
			rs = ps.executeQuery();
			while(rs.next()){
				attributi.add(rs.getString("ATTRIBUTO"));
			}
		}catch(SqlQueryException s){
			s.printStackTrace();
		}catch(SQLException q){
			q.printStackTrace();
		}finally{
			try{
				if (rs != null) {
					rs.close();
				}
				ps.close();
				
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
};
