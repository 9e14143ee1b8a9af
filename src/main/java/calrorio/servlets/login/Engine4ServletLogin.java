/*
 * Drives one login exchange. The constructor always creates a session and, when a logout parameter
 * equals "1" ignoring case, logs the stored user out. work() then reads USERNAME and PASSWORD and
 * does one of two things: it redraws the login page, or, after a successful login(), it stores
 * logged_user in the session and draws the redirect page. Subclasses supply page drawing and the
 * credential check.
 */
package calrorio.servlets.login;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.database.DbUtils;
import calrorio.servlets.RaltavikServletException;
import calrorio.utils.reflect.ClassUtils;

public abstract class Engine4ServletLogin extends Engine4ServletWithLoggedUser {
	protected String username = null;
	protected String password = null;

	public Engine4ServletLogin(ServletContext c, HttpServletRequest req, HttpServletResponse res) throws RaltavikServletException {
		super(c, req, res);
		// getSession(true) makes sure there is a session to store the user in, even on a first
		// request.
		session = req.getSession(true);
		String check_logout = req.getParameter("logout");
		// If DbUtils.isVuoto holds for the lowercase parameter, the uppercase name is tried.
		if (DbUtils.isVuoto(check_logout)) check_logout = req.getParameter("LOGOUT");
		if ("1".equalsIgnoreCase(check_logout)) {
			if (logged_user != null) logged_user.logout(session);
		}
		// The parent turned this flag on; switching it off means a missing user on the login page
		// is never treated as an expired session.
		setIfErrorForExpiredSession(false);
	}

	public void work() throws RaltavikServletException {
		username = request.getParameter("USERNAME");
		password = request.getParameter("PASSWORD");
		if (DbUtils.isVuoto(username)) {
			drawLoginPage(false);
		} else {
			// The username is lowercased before the check, and login() must set logged_user when
			// it returns true, since the next line dereferences it.
			if (login(username.toLowerCase(), password)) {
				logged_user.setLoggedUser(session);
				drawRedirectPage();
			} else drawLoginPage(true);
		}
	}

	public String getPassword(String password) throws Exception {
		// CODIFICA_PASSWORD names a class to instantiate; its "crypt" result, a byte array, is
		// turned back into a String, and without the setting the password is returned unchanged.
		String classname = conf.getChildText("CODIFICA_PASSWORD");
		if (DbUtils.isVuoto(classname)) return password;
		Object o = Class.forName(classname).newInstance();
		return new String((byte[]) ClassUtils.Invoca(o, "crypt", new String[] { password }));
	}

	public void outputSessionError() throws IOException {
	}

	public abstract void drawLoginPage(boolean error) throws RaltavikServletException;

	public abstract boolean login(String username, String password) throws RaltavikServletException;

	public abstract void drawRedirectPage() throws RaltavikServletException;
}
