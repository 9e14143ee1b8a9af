/*
 * Keeps a user's two connections from the default pool: the web one with [conf] credentials and
 * the data one with [dati]. Each getter reopens its connection when it is missing or closed,
 * tagging it with module, client id and session id. closeAllConnections hands both back and clears
 * the fields, so the next getter opens new ones.
 */
package raltavik.sql;

import core.database.PoolConnections;
import core.database.PoolFactory;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

/**
 Connessioni di un utente: una web (credenziali [conf]) e una dati ([dati]) del pool di default,
 aperte alla prima richiesta, tenute per tutte le successive e riaperte se trovate chiuse.
*/
public class dbConnections implements Serializable
{
	private static final long serialVersionUID = -4718409524871502135L;

	/**
	 * Transient, so after deserialization both are null and the next getter opens them again.
	 */
	private transient Connection webConnection = null;
	private transient Connection dataConnection = null;
	private String module = CommonConstants.applicationName;
	private String clientID = null;
	private String sessionID = null;

	/**
	 * synchronized so that two threads cannot both see a closed connection and open two.
	 */
	public synchronized Connection getWebConnection() throws SqlQueryException
	{
		if (isChiusa(webConnection))
			webConnection = apri(PoolFactory.CONF);
		return webConnection;
	}

	public synchronized Connection getDataConnection() throws SqlQueryException
	{
		if (isChiusa(dataConnection))
			dataConnection = apri(PoolFactory.DATI);
		return dataConnection;
	}

	private Connection apri(String credenziali) throws SqlQueryException
	{
		PoolConnections pool = PoolFactory.getDefaultPool(null);
		pool.setModule(module);
		// Client and session ids are set only when present; module is always set, defaulting to
		// the application name.
		if (clientID != null) pool.setClientID(clientID);
		if (sessionID != null) pool.setSessionID(sessionID);
		return pool.getConnection(credenziali);
	}

	private static boolean isChiusa(Connection conn)
	{
		try {
			// An error while checking counts as closed, so the connection is opened again.
			return conn == null || conn.isClosed();
		} catch (SQLException e) {
			return true;
		}
	}

	/**
	 * Setters affect only connections opened after the call.
	 */
	public void setModule(String module)
	{
		this.module = module;
	}

	public String getModule()
	{
		return module;
	}

	public void setClientID(String clientID)
	{
		this.clientID = clientID;
	}

	public void setSessionID(String sessionID)
	{
		this.sessionID = sessionID;
	}

	public synchronized void closeAllConnections()
	{
		if (webConnection != null)
			PoolFactory.closeConnection(webConnection);
		if (dataConnection != null)
			PoolFactory.closeConnection(dataConnection);
		webConnection = null;
		dataConnection = null;
	}
}
