/*
 * Base engine for pages of the host application. Its constructor takes the host's user, global
 * info and PC parameters from the session and wraps them in a baseWrapperInfo. Connections,
 * password decoding and page decoration are then handed to PolarisContext with those values. The
 * no-argument constructor takes context, request and response from the DWR WebContextFactory for
 * the current call. All four fields are final and are left null when there is no session.
 */
package calrorio.servlets.polaris;

import core.Global;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;

import java.sql.Connection;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.database.DbException;
import calrorio.servlets.Engine4Servlet;
import calrorio.servlets.RaltavikServletException;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Script;
import org.directwebremoting.WebContextFactory;

public abstract class Engine4ServletPolaris extends Engine4Servlet {
	protected final baseUser logged_user;
	protected final baseGlobal infoGlobali;
	protected final basePC infoPC;
	protected final baseWrapperInfo myBaseInfo;

	public Engine4ServletPolaris(ServletContext c, HttpServletRequest req, HttpServletResponse res) throws RaltavikServletException {
		super(c, req, res);
		if (session != null) {
			logged_user = Global.getUser(session);
			try {
				// Failure to load global info aborts construction as a RaltavikServletException.
				infoGlobali = baseRetrieveBaseGlobal.getBaseGlobal(context, session);
			} catch (RaltavikHttpException e) {
				throw new RaltavikServletException(e);
			}
			// getAttribute returns null when "parametri_pc" is absent, and the null is passed on
			// as is.
			infoPC = (basePC) session.getAttribute("parametri_pc");
			baseWrapperInfo wi = null;
			try {
				wi = new baseWrapperInfo(logged_user, infoGlobali, infoPC, session, c, req);
			} catch (NoSuchMethodError nsme) {
				wi = new baseWrapperInfo(logged_user, infoGlobali, infoPC);
			}
			myBaseInfo = wi;
		} else {
			logged_user = null;
			infoGlobali = null;
			infoPC = null;
			myBaseInfo = null;
		}
	}
	
	public Engine4ServletPolaris() throws RaltavikServletException {
		this(WebContextFactory.get().getServletContext(), WebContextFactory.get().getHttpServletRequest(), WebContextFactory.get().getHttpServletResponse());
	}

	protected Connection getWebConnection() throws DbException {
		// The really_try flag passed on is true unless the session counts as expired.
		return PolarisContext.getWebConnection(logged_user, context, !ifExpiredSessionError());
	}

	protected Connection getDataConnection() throws DbException {
		return PolarisContext.getDataConnection(logged_user, context);
	}
	
	protected String decodePassword(String s) {
		return PolarisContext.decodePassword(context, s);
	}
	
	protected void polarizeDocumentHead(Document d) {
		PolarisContext.polarizeDocumentHead(d, infoGlobali, logged_user, this.getClass(), context, infoPC, log, request, session);
	}

	protected void polarizeDocumentEnd(Document d) {
		Body b = d.getBody();
		Script s = new Script();
		// Calls the page's fillLabels with the label arrays, and the try/catch keeps a page
		// lacking them from raising a script error.
		s.addElement("try{fillLabels(arrayLabelName,arrayLabelValue);} catch (e) {} \n");
		b.addElement(s);
	}
}
