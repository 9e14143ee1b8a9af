// Stand-in for the Oracle JDBC driver's PL/SQL callable statement: the called procedure runs as a Java method of stubs/plsql.
package oracle.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sql.ARRAY;
import plsql.Call;

/*
 * Accepts {call P(..)}, {call ? := F(..)}, {? = call F(..)}, begin P(..); end; and begin :r := F(..); end;
 * where P/F is [SCHEMA.][PACKAGE.]NAME and each argument a bind (? or :name).
 * Placeholders are numbered in order of appearance, the function result included; named ones are also set by name.
 */
final class PlsqlStatement implements InvocationHandler {
	private static final Pattern CALL = Pattern.compile("(?is)\\s*(?:begin\\s+)?(?:call\\s+)?(?:" + OracleSql.BIND + "\\s*:?=\\s*)?(?:call\\s+)?([\\w$#.\"]+)\\s*(?:\\((.*)\\))?\\s*;?\\s*(?:end\\s*;?)?\\s*");
	private final Connection h2;
	private final OracleSql q;
	private final String name;
	private final int ret;
	private final int[] bind;
	private final Object[] in, out;
	private final boolean[] set;

	PlsqlStatement(Connection h2, OracleSql q) throws SQLException {
		this.h2 = h2;
		this.q = q;
		String b = q.marked.trim();
		Matcher m = CALL.matcher(b.startsWith("{") && b.endsWith("}") ? b.substring(1, b.length() - 1) : b);
		if (!m.matches())
			throw new SQLException("ORA-06550: line 1, column 1:\nPLS-00103: cannot read the call " + q.sql, "65000", 6550);
		ret = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
		name = m.group(2).replace("\"", "");
		List<String> args = new ArrayList<String>();
		if (m.group(3) != null && m.group(3).trim().length() > 0)
			args = OracleSql.split(m.group(3), OracleSql.top(m.group(3)));
		bind = new int[args.size()];
		// Only binds may be arguments here, and a literal argument raises ORA-06550, whereas the
		// Oracle driver accepts literal arguments in a PL/SQL call and passes them to the
		// database.
		for (int j = 0; j < bind.length; j++)
			if (OracleSql.BIND.matcher(args.get(j)).matches())
				bind[j] = Integer.parseInt(args.get(j).substring(1, args.get(j).length() - 1));
			else
				throw new SQLException("ORA-06550: line 1, column 1:\nPLS-00103: arguments other than binds in " + q.sql, "65000", 6550);
		in = new Object[q.names.length + 1];
		out = new Object[in.length];
		set = new boolean[in.length];
	}

	public Object invoke(Object p, Method m, Object[] a) throws Throwable {
		String n = m.getName();
		int na = a == null ? 0 : a.length;
		if (m.getDeclaringClass() == Object.class)
			return H2Bridge.object(p, m, a);
		// This stub needs no registration of out parameters and ignores the SQL type, scale and
		// length given, whereas the Oracle driver records each out parameter's type.
		if (n.startsWith("registerOutParameter"))
			return null;
		if (n.startsWith("set") && na >= 2) {
			Object v = n.equals("setNull") ? null : value(a[1]);
			for (int k : idx(a[0], false))
				in[k] = v;
			return null;
		}
		if (n.startsWith("get") && na >= 1) {
			int k = idx(a[0], true)[0];
			return H2Bridge.conv(set[k] ? out[k] : in[k], m.getReturnType());
		}
		if (n.startsWith("execute"))
			run();
		else if (!n.equals("close"))
			throw new SQLFeatureNotSupportedException("ORA-17023: Unsupported feature: " + n);
		return H2Bridge.conv(null, m.getReturnType());
	}

	// the placeholders a parameter index or name stands for
	private int[] idx(Object key, boolean get) throws SQLException {
		if (key instanceof Integer) {
			int i = (Integer) key;
			if (i < 1 || i >= in.length)
				throw new SQLException("ORA-17003: Invalid column index: " + i, "99999", 17003);
			return new int[] { i };
		}
		String s = ((String) key).replaceFirst("^:", "");
		int[] r = new int[0];
		for (int i = 1; i < in.length; i++)
			if (s.equalsIgnoreCase(q.names[i - 1]))
				(r = Arrays.copyOf(r, r.length + 1))[r.length - 1] = i;
		if (r.length == 0 && get)
			throw new SQLException("ORA-17003: Invalid column name: " + key, "99999", 17003);
		return r;
	}

	private static Object value(Object v) throws SQLException {
		if (v instanceof Clob)
			return ((Clob) v).getSubString(1, (int) ((Clob) v).length());
		return v instanceof ARRAY ? ((ARRAY) v).getArray() : v;
	}

	private void run() throws Exception {
		Arrays.fill(set, false);
		Object[] av = new Object[bind.length];
		for (int j = 0; j < av.length; j++)
			av[j] = in[bind[j]];
		String[] p = name.split("\\.");
		Class<?> k = p.length > 1 ? H2Bridge.plsql(p[p.length - 2]) : null;
		Method fn = H2Bridge.method(k == null ? plsql.Procedures.class : k, p[p.length - 1], true);
		if (fn == null)
			throw new SQLException("ORA-06550: line 1, column 7:\nPLS-00201: identifier '" + name.toUpperCase() + "' must be declared", "65000", 6550);
		Call c = new Call(h2, av);
		try {
			fn.invoke(null, c);
		} catch (InvocationTargetException e) {
			Throwable x = e.getCause();
			throw x instanceof SQLException ? (SQLException) x : new SQLException("ORA-06512: at " + name.toUpperCase() + ": " + x, "65000", 6512, x);
		}
		for (Map.Entry<Integer, Object> e : c.outs.entrySet()) {
			int j = e.getKey(), i = j == 0 ? ret : j <= bind.length ? bind[j - 1] : 0;
			if (i > 0) {
				out[i] = e.getValue();
				set[i] = true;
			}
		}
	}
}
