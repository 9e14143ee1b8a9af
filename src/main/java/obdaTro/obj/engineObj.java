/*
 * Wraps one servlet request: init stores the context, request and session, then derives from the
 * session the user, the global settings and the PC parameters, so callers construct with a request
 * or call init before use. readRequest copies every request parameter into a string table, which
 * getRequestRead serves lazily by reading it on first use.
 */
package obdaTro.obj;

import core.Global;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class engineObj {

	/* proprieta' */
	private Hashtable<String, String> parametri = null;
	public baseUser utente = null;
	public baseGlobal globale = null;
	public basePC pc = null;

	public ServletContext context = null;

	public HttpServletRequest request = null;

	public HttpSession session = null;

	/* costruttori */
	public engineObj () { }

	public engineObj (baseUser objUser) {
		this.utente = objUser;
	}

	/**
	 * getSession(false) passes the existing session or null; init reads the PC attribute from it,
	 * so a session must already exist.
	 */
	public engineObj (ServletContext context, HttpServletRequest request) {
		this(context, request, request.getSession(false));
	}

	public engineObj (ServletContext context, HttpServletRequest request, HttpSession session){
		this.init(context, request, session);
	}

	/* metodi pubblici */
	public void init(ServletContext context, HttpServletRequest request) {
		this.init(context, request, request.getSession(false));
	}

	public void init(ServletContext context, HttpServletRequest request, HttpSession session) {
		this.context = context;
		this.request = request;
		this.session = session;
		this.utente = Global.getUser(session);
		// A failure to load the globals is only printed, leaving globale null while the rest of
		// init continues.
		try {
			this.globale = baseRetrieveBaseGlobal.getBaseGlobal(context, session);
		} catch (RaltavikHttpException ihe) {
			ihe.printStackTrace();
		}
		this.pc = (basePC) session.getAttribute("parametri_pc");
	}

	public Hashtable<String, String> readRequest() {
		Enumeration<String> enum_pars = null;
		String nome = null;
		String valore = null;
		
		// The table is rebuilt on each call, so its values reflect the request as it is now.
		parametri = new Hashtable<String, String>();
		if (request != null) {
			enum_pars = request.getParameterNames();
			while (enum_pars.hasMoreElements()) {
				nome = enum_pars.nextElement();
				if (nome != null) {
					// Null values become empty strings, since Hashtable rejects null.
					valore = request.getParameter(nome);
					//
					// Elimino i valori nulli.
					//
					parametri.put(nome, valore == null ? new String("") : valore);
				}
			}
		}
		return getRequestRead();
	}

	public Hashtable<String, String> getRequestRead() {
		if (parametri == null) readRequest();
		return parametri;
	}
}
