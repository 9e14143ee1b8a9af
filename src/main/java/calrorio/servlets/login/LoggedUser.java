/*
 * Properties holding one user's attributes, filled from the columns of the current ResultSet row
 * or from all request parameters. Instances put themselves into the session and take themselves
 * out of it under "login_db". getJavascript renders every key except the password as a JavaScript
 * object literal with escaped strings.
 */
package calrorio.servlets.login;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import calrorio.database.DbUtils;
import calrorio.utils.StringUtils;

/**
 * Holds the user's attributes as string properties and is stored in the session under "login_db" ("login" holds the host application's baseUser).
 */
public class LoggedUser extends Properties implements HttpSessionBindingListener {
	/**
	 * Reads the session attribute regardless of this instance and returns null when it is absent.
	 */
	public LoggedUser getLoggedUser(HttpSession s) {
		Object attribute = s.getAttribute("login_db");
		return (LoggedUser) attribute;
	}

	public void setLoggedUser(HttpSession s) {
		s.setAttribute("login_db", this);
	}

	public void logout(HttpSession s) {
		// Setting an attribute to null removes it from the session, per the servlet API.
		s.setAttribute("login_db", null);
	}

	public LoggedUser(ResultSet res) throws SQLException {
		super();
		ResultSetMetaData meta = res.getMetaData();
		int ncolumns = meta.getColumnCount();
		// JDBC columns are 1-based; each column name becomes a key, so a row with USERNAME and
		// NAME columns gives those two keys.
		for (int i = 1; i <= ncolumns; i++) {
			setProperty(meta.getColumnName(i), res.getString(i));
		}
	}

	public LoggedUser(HttpServletRequest req) {
		Enumeration names = req.getParameterNames();
		while (names.hasMoreElements()) {
			// For a repeated parameter only the first value is kept, since getParameter returns
			// the first.
			String name = (String) names.nextElement();
			setProperty(name, req.getParameter(name));
		}
	}

	public String getJavascript() {
		Enumeration e = propertyNames();
		String s = "";
		while (e.hasMoreElements()) {
			String name = (String) e.nextElement();
			// Any key equal to PASSWORD ignoring case is left out of the literal.
			if (name.equalsIgnoreCase("PASSWORD")) continue;
			else s = (DbUtils.isVuoto(s) ? "{" : (s + ",")) + "'" + jsString(name) + "': '" + jsString(this.getProperty(name)) + "'";
		}
		// The first entry opens with "{" and later ones add ","; with no entries the result is
		// "{}", and NAME=Bo gives {'NAME': 'Bo'}.
		return (DbUtils.isVuoto(s) ? "{" : s) + "}";
	}

	private static String jsString(String v) {
		if (v == null) return "";
		StringBuffer b = new StringBuffer(v.length());
		for (int i = 0; i < v.length(); i++) {
			char ch = v.charAt(i);
			if (ch < 0x20 || ch == '\'' || ch == '"' || ch == '\\' || ch == '<' || ch == '>' || ch == '&' || ch == '\u2028' || ch == '\u2029') {
				String hex = Integer.toHexString(ch);
				b.append("\\u");
				for (int k = hex.length(); k < 4; k++) b.append('0');
				b.append(hex);
			} else b.append(ch);
		}
		return b.toString();
	}

	public Object setProperty(String key, String value) {
		// Values pass through StringUtils.voidStringIfNull before storage, because the Hashtable
		// behind Properties throws on a null value.
		return super.setProperty(key, StringUtils.voidStringIfNull(value));
	}
	
	public void valueBound(HttpSessionBindingEvent arg0) {
	}

	public void valueUnbound(HttpSessionBindingEvent arg0) {
	}
}
