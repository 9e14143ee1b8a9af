/*
 * Opens Oracle connections from a pool's DataSource, found by JNDI name. Each connection is tagged
 * with the module, client id and session id set earlier through the setters, so those must be
 * called before makeConnection to take effect. Failures to get a connection are logged and
 * rethrown as SqlQueryException. Closing logs errors instead of throwing.
 */
package raltavik.sql;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import oracle.jdbc.OracleConnection;

/**
 Connessioni prese dal DataSource del pool (JNDI java:comp/env/jdbc/&lt;pool&gt;), marcate con
 modulo, client e sessione.
*/
public class CommonFunctions implements Serializable
{
	private static final long serialVersionUID = -6093815460622374437L;
	// DataSource per pool, kept after the first lookup: java:comp/env is unbound outside the webapp's threads (session end)
	private static final Map<String, DataSource> dataSources = new ConcurrentHashMap<String, DataSource>();

	protected String usePoolName;
	private String module;
	private String clientID;
	private String sessionID;
	private final ElcoLoggerInterface log;

	public CommonFunctions(String poolName, Class<?> owner)
	{
		usePoolName = poolName;
		log = new ElcoLoggerImpl(owner);
	}

	public void setModule(String module)
	{
		this.module = module;
	}

	public void setClientID(String clientID)
	{
		this.clientID = clientID;
	}

	public void setSessionID(String sessionID)
	{
		this.sessionID = sessionID;
	}

	public OracleConnection makeConnection(String user, String pwd, String label) throws SqlQueryException
	{
		OracleConnection conn;
		try {
			// The map is static, so one lookup per pool name serves every instance.
			DataSource ds = dataSources.get(usePoolName);
			if (ds == null) {
				ds = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/" + usePoolName);
				dataSources.put(usePoolName, ds);
			}
			// The cast requires the pool to give Oracle connections; any other type fails here and
			// is reported as SqlQueryException.
			conn = (OracleConnection) ds.getConnection(user, pwd);
		} catch (Exception e) {
			log.error(label + " - pool " + usePoolName + ": " + e.getMessage());
			throw new SqlQueryException(e);
		}
		// Tagging is best effort: null values are skipped, and a failure is only logged at debug
		// level while the connection is still returned.
		try {
			if (module != null) conn.setClientInfo("OCSID.MODULE", module);
			if (clientID != null) conn.setClientInfo("OCSID.CLIENTID", clientID);
			if (sessionID != null) conn.setClientInfo("OCSID.ECID", sessionID);
		} catch (Exception e) {
			log.debug(label + " - metriche non impostate: " + e.getMessage());
		}
		log.debug(label + " aperta");
		return conn;
	}

	public void closeOracleConnection(OracleConnection conn, String label)
	{
		try {
			// A null or already closed connection is left alone.
			if (conn != null && !conn.isClosed())
				conn.close();
		} catch (SQLException e) {
			log.error(label + ": " + e.getMessage());
		}
	}
}
