/*
 * Watches session attributes and, when the removed attribute is named login, casts its value to
 * baseUser and asks that user's db field to close all of its connections. Added and replaced
 * attributes are ignored. A value of another type or a null db throws inside the try, and the
 * error is only printed to standard output.
 */
package raltavik.http;

import raltavik.http.baseClass.baseUser;

import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;

public class classSessionListener implements HttpSessionAttributeListener {
	// Public constructor is required by servlet spec
	public classSessionListener() {
	}

	// -------------------------------------------------------
	// HttpSessionAttributeListener implementation
	// -------------------------------------------------------
	public void attributeAdded(HttpSessionBindingEvent sbe) {
	}

	public void attributeRemoved(HttpSessionBindingEvent sbe) {
		baseUser usr = null;
		try {
			if (sbe.getName().equals("login")) {
				usr = (baseUser) sbe.getValue();
				// Chiudo tutte le connessioni APERTE dall'apposito Manager
				usr.db.closeAllConnections();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
	}

	public void attributeReplaced(HttpSessionBindingEvent sbe) {
	}

}
