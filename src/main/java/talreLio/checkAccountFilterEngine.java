/*
 * Picks, for one servlet request, the error label a filter should move the user to, or the empty
 * string to let the request go on. The constructor stores the request and filter config, and
 * getNextPage runs its checks in a fixed order. The order is the filter's init switch, then
 * session presence, the client machine object in session, the logged user, and the manager and
 * opener exemptions. Last comes a stored procedure check of login and client IP.
 */
package talreLio;

import core.Global;

import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;

import rendaBex.classUtenteLoggato;
import rendaBex.structErroreControllo;

import lanleVan.logToOutputConsole;

import java.util.ArrayList;

import javax.servlet.FilterConfig;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class checkAccountFilterEngine {
	static final String sessioneScadutaLabel = "lblsessioneScaduta";
	static final String userLoggedErrorLabel = "lblerroreLogin";
	static final String doubbleLoginErrorLabel = "lbldoubbleLogin";
	static final String overflowLicences = "lbllicence";
	/**
	 * Returned whenever no check blocks the request.
	 */
	static final String continueChain = "";
	private ServletRequest myRequest = null;
	private FilterConfig fc = null;

	public checkAccountFilterEngine(ServletRequest request,
			ServletResponse response, FilterConfig filterConfig) {
		this.myRequest = request;
		this.fc = filterConfig;
	}

	/**
	 * controlla se esistono delle sessioni sovrdimensionate
	 * 
	 * @return next pagina di errore
	 */
	public String getNextPage() {
		// inizializzo

		baseUser loggedUser = null;
		int numOpenTry = 0;
		HttpSession session = null;
		structErroreControllo oErrore = new structErroreControllo(false, "");
		basePC oIpObjRichiedente = null;
		String rcUtente = "";
		// controllo se è configurato doppia login

		if ("S".equalsIgnoreCase(fc.getInitParameter("abilitaDoppiaLogin"))) {
			return continueChain;
		}

		// recupero la jsession
		if (myRequest instanceof HttpServletRequest) {
			// getSession(false) never creates a session, so a non-HTTP request or an absent
			// session leads to the expired-session label.
			session = ((HttpServletRequest) myRequest).getSession(false);
		}
		if (session == null) {
			System.out.println("getNextPage: Sessione nulla!!!!");
			return sessioneScadutaLabel;
		}

		// recupero IP Obj
		oIpObjRichiedente = getPc(session, oErrore);
		// With no client object in session yet, the request passes unchecked.
		if (oIpObjRichiedente == null) {
			System.out
					.println("getNextPage: IP obj null, devo ancora autenticarmi!!!!");
			return continueChain;
		}

		try {
			loggedUser = Global.getUser(session);
		} catch (Exception e) {
			System.out.println("getNextPage: Error creating loggedUser!!!!");
			return continueChain;
		}

		// testo se sono manager
		if (loggedUser.login.equalsIgnoreCase("manager")) {
			System.out.println("getNextPage: Manager inside!!!!");
			return continueChain;
		}

		if ("UNISYS".equalsIgnoreCase(Global.getOpener(session))) {
			return continueChain;
		}

		// Array dei dati x la verifica
		ArrayList listaDati = new ArrayList();
		listaDati.add(loggedUser.login);
		listaDati.add(oIpObjRichiedente.ip);
		try {
			rcUtente = classUtenteLoggato.getInfoVerficaLoginUtente(
					loggedUser.db.getWebConnection(),
					"sp_VerificaLoginUtente", loggedUser.login,
					oIpObjRichiedente.ip);

			// Only return code "2" yields the error label; any other code continues. If the call
			// throws, the catch also returns that label, logging rcUtente as still empty.
			if (rcUtente.equalsIgnoreCase("2")) {
				logToOutputConsole.writeLogToSystemOutput(this, "Disconnect "
						+ loggedUser.login + "," + oIpObjRichiedente.ip
						+ " - sp_VerificaLoginUtente output: " + rcUtente);
				return doubbleLoginErrorLabel;
			}
			return continueChain;
		} catch (Exception e) {
			logToOutputConsole.writeLogToSystemOutput(this,
					"Filter.getNextPage " + e.getMessage()
							+ " - sp_VerificaLoginUtente output: " + rcUtente);
			return doubbleLoginErrorLabel;
		}
	}

	/**
	 * 
	 * Lettura dell'oggetto ip quale attributo di sessione
	 * 
	 * @param session
	 *            sessione utente
	 * @param oErrore
	 *            oggetto errore
	 * @return oggetto ip contenente i parametri macchina client
	 */
	private basePC getPc(HttpSession session, structErroreControllo oErrore) {
		basePC oIpObj = null;
		try {
			// A failed read or cast is recorded in oErrore and null is returned.
			oIpObj = (basePC) session.getAttribute("parametri_pc");
		} catch (Exception e) {
			oErrore.bolError = true;
			oErrore.strDescrErrore = e.getMessage();
		}
		return oIpObj;
	}

}
