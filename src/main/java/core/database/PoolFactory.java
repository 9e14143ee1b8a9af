/*
 * Static entry point that hands out Oracle connections for named pools, resolving credentials
 * through PoolConnections. Every request builds a new PoolConnections, so nothing is kept per
 * session here. The HttpSession only supplies an id, and a null session is logged but still
 * served. The per-database helpers pair a pool name with the CONF or DATI request name to choose
 * which credential pair is read.
 */
package core.database;

import core.Global;

import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.SqlQueryException;

import java.sql.Connection;

import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;

public class PoolFactory {

    /**
     * Request names inserted into the pool's init-parameter keys, for example
     * elcoPool_whale[conf][user].
     */
    public static final String CONF = "conf";
    public static final String DATI = "dati";
    /**
     * Pool names used as prefixes of the init-parameter keys that hold credentials.
     */
    public static final String polaris_old = "elcoPool_oracle_polaris";
    public static final String registry_old = "registryPool_oracle_whale";
    public static final String unisys_old = "elcoPool_oracle_unisys";
    public static final String whale_old = "elcoPool_oracle_whale";
    public static final String ambulatorio = "elcoPool_ambulatorio";
    public static final String polaris = "elcoPool_polaris";
    public static final String registry = "elcoPool_registry";
    public static final String unisys = "elcoPool_unisys";
    public static final String whale = "elcoPool_whale";
    private static final ElcoLoggerInterface log = new ElcoLoggerImpl(PoolFactory.class);

    // The session id is not used: every call builds a new pool object
    private static PoolConnections getPool(String poolName, String sessID) {
        return new PoolConnections(poolName);
    }

    public static void wipePools(String notImplemented) {
    }

    public static String getDefaultPoolName() {
        return Global.context.getInitParameter("PoolName");
    }

    /**
     * With no session, the id NO_SESSION is used after logging an error, so callers without a
     * session still get a connection.
     */
    private static PoolConnections getPool(String poolName, HttpSession sess) {
        String sessID;
        if (sess != null) {
            sessID = sess.getId();
        } else {
            sessID = "NO_SESSION";
            log.error("KnownPools - sessione null. Ci provo lo stesso ma non garantisco");
        }

        return getPool(poolName, sessID);
    }

    /**
     * Reads the pool-level credential keys pool[user] and pool[password]; the overload below
     * inserts reqName, as in pool[dati][user].
     */
    public static Connection getConnection(String poolName, HttpSession sess) throws SqlQueryException {
        PoolConnections thisPool = getPool(poolName, sess);
        return (thisPool.getConnection());
    }

    public static Connection getConnection(String poolName, String reqName, HttpSession sess) throws SqlQueryException {
        PoolConnections thisPool = getPool(poolName, sess);
        return (thisPool.getConnection(reqName));
    }

    /**
     * The caller's user and password are used directly instead of being read from context
     * parameters.
     */
    public static Connection getConnection(String poolName, String reqName, String reqPass, HttpSession sess) throws SqlQueryException {
        PoolConnections thisPool = getPool(poolName, sess);
        return (thisPool.getGenericConnection(reqName, reqPass));
    }

    /**
     * The argument is cast to OracleConnection, so it must be one, and it is closed through a
     * PoolConnections built with no pool name.
     */
    public static void closeConnection(Connection toClose) {
        new PoolConnections().closeOracleConnection((OracleConnection) toClose, PoolFactory.class.getName() + " ->  closing connection (returning to the pool)");
    }

    public static PoolConnections getDefaultPool(HttpSession sess) {
        return getPool(getDefaultPoolName(), sess);
    }

    /**
     * The Conf and Dati variants differ only in the request name, which selects the conf or dati
     * credential pair under elcoPool_ambulatorio.
     */
    public static Connection getAmbulatorioConf(HttpSession sess) throws SqlQueryException {

        return (getAmbulatorioPool(sess).getConnection(CONF));
    }

    public static Connection getAmbulatorioDati(HttpSession sess) throws SqlQueryException {

        return (getAmbulatorioPool(sess).getConnection(DATI));
    }

    public static PoolConnections getAmbulatorioPool(HttpSession sess) throws SqlQueryException {

        return (getPool(ambulatorio, sess));
    }

    public static Connection getPolarisConf(HttpSession sess) throws SqlQueryException {
        return (getPolarisPool(sess).getConnection(CONF));
    }

    public static Connection getPolarisDati(HttpSession sess) throws SqlQueryException {
        return (getPolarisPool(sess).getConnection(DATI));
    }

    public static PoolConnections getPolarisPool(HttpSession sess) {
        return (getPool(polaris, sess));
    }

    /**
     * The Registry and UniSys helpers use the pool-level credentials, with no request name.
     */
    public static Connection getRegistryConnection(HttpSession sess) throws SqlQueryException {

        return (getRegistryPool(sess).getConnection());
    }

    public static PoolConnections getRegistryPool(HttpSession sess) throws SqlQueryException {
        return (getPool(registry, sess));
    }

    public static Connection getWhaleConf(HttpSession sess) throws SqlQueryException {

        return ((getWhalePool(sess)).getConnection(CONF));
    }

    public static Connection getWhaleDati(HttpSession sess) throws SqlQueryException {

        return ((getWhalePool(sess)).getConnection(DATI));
    }

    public static PoolConnections getWhalePool(HttpSession sess) throws SqlQueryException {
        return (getPool(whale, sess));
    }

    public static Connection getUniSysConnection(HttpSession sess) throws SqlQueryException {
        return (getUniSysPool(sess).getConnection());
    }

    public static PoolConnections getUniSysPool(HttpSession sess) throws SqlQueryException {
        return (getPool(unisys, sess));
    }
}
