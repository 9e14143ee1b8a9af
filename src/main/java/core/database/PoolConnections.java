/*
 * Opens Oracle connections for a named pool through the inherited makeConnection, reading
 * credentials from servlet context init parameters. The user and password are found by keys built
 * from the inherited usePoolName and an optional request name. They are then passed to
 * getGenericConnection, which labels the connection with the user name.
 */
package core.database;

import core.Global;

import raltavik.sql.CommonConstants;
import raltavik.sql.CommonFunctions;
import raltavik.sql.SqlQueryException;

import java.sql.Connection;

import oracle.jdbc.OracleConnection;

public class PoolConnections extends CommonFunctions {

    private static final long serialVersionUID = 5272446482858850093L;

    /**
     * Tags connections with the application name as module and UNKNOWN as client and session id.
     */
    PoolConnections(String poolName) {
        super(poolName, PoolConnections.class);
        setModule(CommonConstants.applicationName);
        setClientID("UNKNOWN");
        setSessionID("UNKNOWN");
    }

    /**
     * Passes a null pool name and sets no module or ids; in the code shown, PoolFactory uses it
     * only to close connections.
     */
    PoolConnections() {
        super(null, PoolConnections.class);
    }

    public Connection getConnection() throws SqlQueryException {
        return (getConnection(null));
    }

    public Connection getConnection(String reqName) throws SqlQueryException {
        String user = getUser(reqName);
        String password = getPassword(reqName);
        return (getGenericConnection(user, password));
    }

    /**
     * Keys take the form prefix[req][user] or prefix[user], with usePoolName as prefix; for
     * example, prefix P and request conf give P[conf][user]. A parameter that is not defined
     * yields null.
     */
    private String getUser(String reqName) {
        if (reqName != null) {
            return Global.context.getInitParameter(usePoolName + "[" + reqName + "]" + "[user]");
        } else {
            return Global.context.getInitParameter(usePoolName + "[user]");
        }
    }

    private String getPassword(String reqName) {
        if (reqName != null) {
            return Global.context.getInitParameter(usePoolName + "[" + reqName + "]" + "[password]");
        } else {
            return Global.context.getInitParameter(usePoolName + "[password]");
        }
    }

    Connection getGenericConnection(String user, String password) throws SqlQueryException {
        return makeConnection(user, password, "User connection, " + user);
    }

    private OracleConnection getConnection(OracleConnection dbGenericConnection, String reqName, String reqPassword) throws SqlQueryException {

        return makeConnection(reqName, reqPassword, "User connection, " + reqName);
    }
}
