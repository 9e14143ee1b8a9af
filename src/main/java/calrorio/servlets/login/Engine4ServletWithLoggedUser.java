/*
 * Base for engines that work with a LoggedUser and the web application's XML config. Its
 * constructor runs before any subclass constructor, so the user is taken from the session and conf
 * is ready by the time a subclass runs. The expired-session flag is switched on here, and
 * subclasses may switch it off again.
 */
package calrorio.servlets.login;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.servlets.Engine4ServletHtml;
import calrorio.servlets.RaltavikServletException;
import calrorio.utils.XmlUtils;

import org.jdom.Element;

/**
 * Adds the parsed config and the user stored in the session under "login_db".
 */
public abstract class Engine4ServletWithLoggedUser extends Engine4ServletHtml {
	protected Element conf = null;
	protected LoggedUser logged_user = null;

	public Engine4ServletWithLoggedUser(ServletContext c, HttpServletRequest req, HttpServletResponse res) throws RaltavikServletException {
		super(c, req, res);
		// The field is read once here, so a later logout that clears the session attribute leaves
		// this field still holding the old user.
		if (session != null) logged_user = (LoggedUser) session.getAttribute("login_db");
		setIfErrorForExpiredSession(true);
		try {
			// getRealPath("") gives the web application's root on disk; any read or parse failure
			// aborts construction.
			String conf_filename = c.getRealPath("") + "/WEB-INF/config.xml";
			conf = XmlUtils.parseJDomDocumentFromFile(conf_filename).detachRootElement();
		} catch (Exception e) {
			throw new RaltavikServletException(e);
		}
	}

	public boolean ifExpiredSessionError() {
		// A session counts as expired only when the flag is on and no user was found.
		return error_for_expired_session && logged_user == null;
	}
}
