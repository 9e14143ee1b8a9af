/*
 * Login engine that builds its pages from the LOGIN and REDIRECT sections of the parsed config and
 * checks credentials against the table or view named under DATABASE_LOGIN. A matching row becomes
 * the LoggedUser, which the parent work() then stores in the session.
 */
package calrorio.servlets.login;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.database.DbUtils;
import calrorio.servlets.RaltavikServletException;
import calrorio.utils.XmlUtils;

import org.apache.ecs.html.Html;

public class Engine4ServletLoginByDb extends Engine4ServletLogin {
	public Engine4ServletLoginByDb(ServletContext c, HttpServletRequest req, HttpServletResponse res) throws RaltavikServletException {
		super(c, req, res);
	}

	public void drawLoginPage(boolean with_error) throws RaltavikServletException {
		try {
			// HEAD and BODY markup under LOGIN/HTML is copied as strings into the page; a missing
			// element breaks the chain, and every exception is rethrown as
			// RaltavikServletException.
			doc.getHead().addElement(XmlUtils.getJDomContentAsString(conf.getChild("LOGIN").getChild("HTML").getChild("HEAD")));
			doc.getBody().addElement(XmlUtils.getJDomContentAsString(conf.getChild("LOGIN").getChild("HTML").getChild("BODY")));
			String error_message = conf.getChild("LOGIN").getChildText("LOGIN_ERROR");
			// Fallback text used when LOGIN_ERROR is absent from the config.
			if (DbUtils.isVuoto(error_message)) error_message = "Errore di login";
			if (with_error) {
				// On a failed attempt an inline script shows the message in a browser alert, after
				// the body from the config.
				String a = "<SCRIPT type='text/javascript'>" + "alert('" + error_message + "')" + "</SCRIPT>";
				doc.appendBody(a);
			}
		} catch (Exception e) {
			throw new RaltavikServletException(e);
		}
	}

	public void drawRedirectPage() throws RaltavikServletException {
		try {
			// The redirect page replaces the whole html element with the REDIRECT/HTML content, so
			// anything added to doc before is dropped.
			doc.setHtml(new Html(XmlUtils.getJDomContentAsString(conf.getChild("REDIRECT").getChild("HTML"))));
		} catch (Exception e) {
			throw new RaltavikServletException(e);
		}
	}

	public boolean login(String username, String password) {
		String db_path = conf.getChild("DATABASE_LOGIN").getChildText("CONNECTION_STRING");
		String db_class = conf.getChild("DATABASE_LOGIN").getChildText("DATABASE_CLASS");
		String users_view = conf.getChild("DATABASE_LOGIN").getChildText("VISTA");
		Connection c = null;
		PreparedStatement st = null;
		ResultSet res = null;
		try {
			c = DbUtils.getConnection(db_path, db_class);
			// The name from VISTA goes into the statement text, while username and the password
			// after getPassword() are bound as parameters.
			String sql_query = "select * from " + users_view + " where username=? and password=?";
			st = c.prepareStatement(sql_query);
			st.setString(1, username);
			st.setString(2, getPassword(password));
			res = st.executeQuery();
			// Only the first matching row is read, and its columns become the user's properties;
			// no row, or any exception from config, connection, the crypt class or the query,
			// yields false.
			if (res.next()) {
				logged_user = new LoggedUser(res);
				return true;
			} else return false;
		} catch (Exception e) {
			return false;
		} finally {
			// Each close has its own try, so a failure closing one resource still lets the others
			// close.
			try { if (res != null) res.close(); } catch (Exception e) {}
			try { if (st != null) st.close(); } catch (Exception e) {}
			try { if (c != null) c.close(); } catch (Exception e) {}
		}
	}
}
