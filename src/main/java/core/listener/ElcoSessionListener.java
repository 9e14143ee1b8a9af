package core.listener;

import core.database.PoolFactory;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * Session listener that releases the connection pools bound to a session
 * when the session is destroyed.
 */
public class ElcoSessionListener implements HttpSessionListener {
	
	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpSessionListener#sessionCreated(javax.servlet.http.HttpSessionEvent)
	 */
	public void sessionCreated(HttpSessionEvent Event) {		
	}

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpSessionListener#sessionDestroyed(javax.servlet.http.HttpSessionEvent)
	 */
	public void sessionDestroyed(HttpSessionEvent Event) {
		
		// Releases only the pools registered under this session's id. Session creation needs no
		// setup, so sessionCreated is empty.
		PoolFactory.wipePools(Event.getSession().getId());
	}
}
