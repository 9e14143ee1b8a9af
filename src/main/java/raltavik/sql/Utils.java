package raltavik.sql;

import core.Global;
import core.database.PoolFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 Connessioni temporanee, fuori da quelle dell'utente: il chiamante le chiude con closeTemporaryConnection.
*/
public class Utils
{
	/**
	 Connessione con user e password dal DataSource del pool di default (parametro PoolName).
	*/
	public static Connection getTemporaryConnection(String user, String pwd) throws SqlQueryException
	{
		return new CommonFunctions(PoolFactory.getDefaultPoolName(), Utils.class).makeConnection(user, pwd, "Temporary connection, " + user);
	}

	/**
	 Con una stringa di connessione JDBC vuota si usa il pool di default.
	*/
	public static Connection getTemporaryConnection(String user, String pwd, String connectionString) throws SqlQueryException
	{
		if (connectionString == null || connectionString.trim().equals(""))
			return getTemporaryConnection(user, pwd);
		try {
			return DriverManager.getConnection(connectionString, user, pwd);
		} catch (SQLException e) {
			throw new SqlQueryException(e);
		}
	}

	/**
	 Connessione con le credenziali [conf] del pool di default.
	*/
	public static Connection getTemporaryWebConnection() throws SqlQueryException
	{
		String pool = PoolFactory.getDefaultPoolName() + "[" + PoolFactory.CONF + "]";
		return getTemporaryConnection(Global.context.getInitParameter(pool + "[user]"), Global.context.getInitParameter(pool + "[password]"));
	}

	public static void closeTemporaryConnection(Connection conn) throws SQLException
	{
		if (conn != null && !conn.isClosed())
			conn.close();
	}
}
