package cartellaclinica.dwr;

import raltavik.sql.ElcoLoggerImpl;

import rendaBex.classTraceUserAction;
import rendaBex.classTypeUserAction;
import rendaBex.structErroreControllo;

import java.lang.reflect.Proxy;
import java.net.InetAddress;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Traccia in TRACE_USER_ACTION le azioni dell'utente in sessione.
 */
public class dwrTraceUserAction {

	private final HttpSession session;

	public dwrTraceUserAction(HttpSession session) {
		this.session = session;
	}

	/**
	 * L'azione registrata e' action, seguita da @modalita e @extra quando valorizzati.
	 */
	public void openTraceUserAction(String action, String modalita, String extra) {
		String azione = action;
		if (modalita != null && !modalita.equals(""))
			azione += "@" + modalita;
		if (extra != null && !extra.equals(""))
			azione += "@" + extra;
		structErroreControllo esito = classTraceUserAction.saveAction(new classTypeUserAction(azione), session, getRequest());
		if (esito.bolError)
			new ElcoLoggerImpl(dwrTraceUserAction.class).error(esito.strDescrErrore);
	}

	/**
	 * Della request il tracciamento legge solo il nome del server web.
	 */
	private static ServletRequest getRequest() {
		return (ServletRequest) Proxy.newProxyInstance(ServletRequest.class.getClassLoader(), new Class<?>[] { ServletRequest.class },
				(proxy, method, args) -> method.getName().equals("getServerName") ? InetAddress.getLocalHost().getHostName() : null);
	}
}
