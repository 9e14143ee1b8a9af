// Stand-in for the Oracle JDBC driver's connection layer: H2 connections wrapped in the Oracle interfaces, database created once.
package oracle.jdbc;

import java.io.StringReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.common.io.Resources;

import org.h2.util.ScriptReader;

import oracle.sql.ARRAY;
import oracle.sql.CLOB;

/*
 * connect(url, user): an H2 connection whose default schema is the user's (IMAGOWEB if no such schema), with
 * IMAGOWEB, RADSQL and PUBLIC on the search path. The first connection to a database creates IMAGOWEB and RADSQL
 * and runs the scripts listed in classpath db/scripts.txt, each in the schema its file name starts with.
 * SQL goes through OracleSql; PKG.F(..) and F(..) found in it become H2 aliases of plsql.PKG / plsql.Procedures.
 */
public final class H2Bridge implements InvocationHandler {
	private static final Set<String> READY = new HashSet<String>(), DONE = ConcurrentHashMap.newKeySet();
	private static final Map<String, Class<?>> CLASSES = new ConcurrentHashMap<String, Class<?>>();
	private final Object t, conn, owner;
	private final OracleSql q;
	private final String url;

	private H2Bridge(Object t, Object conn, Object owner, OracleSql q, String url) {
		this.t = t;
		this.conn = conn;
		this.owner = owner;
		this.q = q;
		this.url = url;
	}

	public static OracleConnection connect(String url, String user) throws SQLException {
		init(url);
		Connection c = open(url);
		String u = user == null ? "" : user.trim().toUpperCase();
		try (Statement st = c.createStatement()) {
			// Unlike the Oracle driver, which rejects an unknown user, a malformed or unknown user
			// name here falls back to the IMAGOWEB schema, and no password is taken at all.
			if (!u.matches("[A-Z][A-Z0-9_]*") || !exists(st, u))
				u = "IMAGOWEB";
			use(st, u);
		}
		return (OracleConnection) proxy(OracleConnection.class, new H2Bridge(c, null, null, null, url));
	}

	private static Connection open(String url) throws SQLException {
		Properties p = new Properties();
		p.put("user", "SA");
		p.put("password", "");
		Connection c = new org.h2.Driver().connect(url, p);
		if (c == null)
			throw new SQLException("Not an H2 URL: " + url);
		return c;
	}

	private static boolean exists(Statement st, String schema) throws SQLException {
		try (ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = '" + schema + "'")) {
			return rs.next() && rs.getInt(1) > 0;
		}
	}

	private static void use(Statement st, String schema) throws SQLException {
		st.execute("SET SCHEMA " + schema);
		st.execute("SET SCHEMA_SEARCH_PATH " + String.join(", ", new LinkedHashSet<String>(Arrays.asList(schema, "IMAGOWEB", "RADSQL", "PUBLIC"))));
		st.execute("SET NON_KEYWORDS KEY, VALUE");
	}

	private static synchronized void init(String url) throws SQLException {
		if (READY.contains(url))
			return;
		try (Connection c = open(url); Statement st = c.createStatement()) {
			if (!exists(st, "IMAGOWEB")) {
				st.execute("SET DEFAULT_NULL_ORDERING HIGH");
				String list = read("db/scripts.txt");
				for (String f : list == null ? new String[0] : list.trim().split("\\s*\\n\\s*")) {
					String schema = f.replaceAll("[^A-Za-z].*", "").toUpperCase();
					st.execute("CREATE SCHEMA IF NOT EXISTS " + schema);
					use(st, schema);
					String text = read("db/" + f);
					if (text == null)
						System.err.println("db/" + f + " not found");
					ScriptReader script = new ScriptReader(new StringReader(text == null ? "" : text));
					script.setSkipRemarks(true);
					for (String sql; (sql = script.readStatement()) != null;)
						try {
							if (sql.trim().isEmpty())
								continue;
							OracleSql q = OracleSql.of(sql.trim());
							aliases(url, q, c);
							st.execute(q.sql);
						} catch (SQLException e) {
							System.err.println("db/" + f + ": " + e.getMessage());
						}
				}
			}
		}
		READY.add(url);
	}

	private static String read(String path) throws SQLException {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		URL u = (cl == null ? H2Bridge.class.getClassLoader() : cl).getResource(path);
		try {
			return u == null ? null : Resources.toString(u, StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	static Class<?> plsql(String name) {
		Class<?> k = CLASSES.get(name);
		if (k == null)
			try {
				k = Class.forName("plsql." + name.toUpperCase(), true, H2Bridge.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				k = Void.class;
			}
		CLASSES.put(name, k);
		return k == Void.class ? null : k;
	}

	// the public static method of k named name (any case): the procedure taking a plsql.Call, or the SQL function
	static Method method(Class<?> k, String name, boolean call) {
		for (Method m : k.getMethods()) {
			Class<?>[] p = m.getParameterTypes();
			if (Modifier.isStatic(m.getModifiers()) && m.getName().equalsIgnoreCase(name) && call == (p.length == 1 && p[0] == plsql.Call.class))
				return m;
		}
		return null;
	}

	static void aliases(String url, OracleSql q, Connection c) throws SQLException {
		for (String[] f : q.fns) {
			String name = (f[0] == null ? "PUBLIC" : f[0].toUpperCase()) + "." + f[1].toUpperCase();
			if (!DONE.add(url + "|" + name))
				continue;
			Class<?> k = f[0] == null ? null : plsql(f[0]);
			Method m = method(k == null ? plsql.Procedures.class : k, f[1], false);
			if (m == null)
				continue;
			try (Connection a = c == null ? open(url) : null; Statement st = (c == null ? a : c).createStatement()) {
				st.execute("CREATE SCHEMA IF NOT EXISTS " + name.substring(0, name.indexOf('.')));
				st.execute("CREATE ALIAS IF NOT EXISTS " + name + " FOR \"" + m.getDeclaringClass().getName() + "." + m.getName() + "\"");
			}
		}
	}

	static Object proxy(Class<?> type, InvocationHandler h) {
		return Proxy.newProxyInstance(H2Bridge.class.getClassLoader(), new Class<?>[] { type }, h);
	}

	static Object object(Object p, Method m, Object[] a) {
		String n = m.getName();
		return n.equals("equals") ? p == a[0] : n.equals("hashCode") ? (Object) System.identityHashCode(p) : "Oracle stand-in " + p.getClass().getInterfaces()[0].getSimpleName();
	}

	public static void var(Connection c, String name, Object v) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement("SET @" + name + " = ?")) {
			ps.setObject(1, v);
			ps.execute();
		}
	}

	// a value as the getter's return type wants it; ARRAY_HASH values become oracle.sql.ARRAY, CLOB values oracle.sql.CLOB
	static Object conv(Object v, Class<?> r) throws SQLException {
		if (v == null)
			return r.isPrimitive() && r != void.class ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(r, 1), 0) : null;
		if (v instanceof Object[] && r.isAssignableFrom(ARRAY.class))
			return new ARRAY(null, null, v);
		if (r.isInstance(v))
			return v;
		if (r == String.class)
			return v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v.toString();
		if (r == Clob.class) {
			CLOB c = CLOB.createTemporary(null, true, CLOB.DURATION_SESSION);
			c.setString(1, v.toString());
			return c;
		}
		try {
			BigDecimal d = new BigDecimal(v.toString().trim());
			if (r == int.class)
				return d.intValue();
			if (r == long.class)
				return d.longValue();
			if (r == float.class)
				return d.floatValue();
		} catch (NumberFormatException e) {
			throw new SQLException("ORA-01722: invalid number: " + v, "42000", 1722);
		}
		throw new SQLException("ORA-17004: Invalid column type: " + v.getClass().getName() + " as " + r.getName(), "99999", 17004);
	}

	public Object invoke(Object p, Method m, Object[] a) throws Throwable {
		String n = m.getName();
		if (m.getDeclaringClass() == Object.class)
			return object(p, m, a);
		if (t instanceof Connection) {
			// Does nothing here, while the Oracle driver passes the metrics to the server session.
			if (n.equals("setEndToEndMetrics"))
				return null;
			// An OCSID.<key> client-info value, which the Oracle driver passes to the server as
			// end-to-end metrics, becomes the H2 session variable @<key> here.
			if (n.equals("setClientInfo") && a.length == 2 && ((String) a[0]).startsWith("OCSID.")) {
				var((Connection) t, ((String) a[0]).substring(6), a[1]);
				return null;
			}
			if (n.startsWith("prepare") || n.equals("createStatement")) {
				OracleSql s = n.equals("createStatement") ? null : OracleSql.of((String) a[0]);
				if (s != null)
					aliases(url, s, null);
				boolean call = n.equals("prepareCall");
				// A prepareCall whose text is not a plain SELECT, INSERT, UPDATE, DELETE, WITH or
				// MERGE goes to PlsqlStatement instead of any database, whereas the Oracle driver
				// sends such PL/SQL to the server.
				if (call && !s.plain())
					return proxy(OracleCallableStatement.class, new PlsqlStatement((Connection) t, s));
				Object[] b = a == null ? null : a.clone();
				if (s != null)
					b[0] = s.sql;
				Object st = call(Connection.class.getMethod(call ? "prepareStatement" : n, m.getParameterTypes()), b);
				return proxy(s == null ? Statement.class : call ? OracleCallableStatement.class : OraclePreparedStatement.class, new H2Bridge(st, p, null, s, url));
			}
		} else if (t instanceof Statement) {
			if (n.equals("getConnection"))
				return conn;
			if (q != null && n.startsWith("set") && a != null && a.length >= 2 && (a[0] instanceof Integer || n.endsWith("AtName"))) {
				Class<?>[] pt = m.getParameterTypes().clone();
				pt[0] = int.class;
				for (int i = 1; i < pt.length; i++)
					pt[i] = pt[i] == ARRAY.class ? java.sql.Array.class : pt[i] == CLOB.class ? Clob.class : pt[i];
				Method hm = PreparedStatement.class.getMethod(n.replace("AtName", "").replace("ARRAY", "Array").replace("CLOB", "Clob"), pt);
				boolean hit = false;
				for (int k = 0; k < q.pos.length; k++)
					if (a[0] instanceof Integer ? a[0].equals(q.pos[k]) : ((String) a[0]).equalsIgnoreCase(q.names[q.pos[k] - 1])) {
						Object[] b = a.clone();
						b[0] = k + 1;
						call(hm, b);
						hit = true;
					}
				return hit || !(a[0] instanceof Integer) ? null : call(hm, a);
			}
			if (q == null && a != null && a.length > 0 && a[0] instanceof String && (n.startsWith("execute") || n.equals("addBatch"))) {
				OracleSql s = OracleSql.of((String) a[0]);
				aliases(url, s, null);
				a = a.clone();
				a[0] = s.sql;
			}
		} else if (t instanceof ResultSet) {
			if (n.equals("getStatement"))
				return owner;
			if (n.equals("getArray")) {
				java.sql.Array r = (java.sql.Array) call(m, a);
				return r == null ? null : new ARRAY(null, null, r.getArray());
			}
			if ((n.equals("getString") || n.equals("getObject") || n.equals("getBigDecimal")) && a.length == 1) {
				// NUMBER columns: 100, not H2's 1E+2
				Object o = call(ResultSet.class.getMethod("getObject", m.getParameterTypes()), a);
				BigDecimal d = o instanceof BigDecimal ? (BigDecimal) o : null;
				if (d != null)
					return n.equals("getString") ? d.toPlainString() : d.scale() < 0 ? d.setScale(0) : d;
			}
		}
		Object r = call(m, a);
		return r instanceof ResultSet && t instanceof Statement ? proxy(OracleResultSet.class, new H2Bridge(r, conn, p, null, url)) : r;
	}

	private Object call(Method m, Object[] a) throws Throwable {
		try {
			return m.invoke(t, a);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalArgumentException e) {
			throw new SQLFeatureNotSupportedException("ORA-17023: Unsupported feature: " + m.getName());
		}
	}
}
