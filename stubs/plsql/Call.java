// Stand-in for a PL/SQL call: what every stored procedure or function of stubs/plsql receives from the callable statement.
package plsql;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

/*
 * A procedure or function called through prepareCall is `public static void NAME(Call c) throws SQLException` in
 * plsql.<PACKAGE> (stand-alone ones in plsql.Procedures), found by name in any case; a schema prefix is ignored.
 * c.conn: the caller's H2 connection (its schema is the caller's user); run SQL with it, never close it.
 * Arguments count from 1 as written in the call; a function's result is not one of them.
 * in(i): the IN value: String, a Number, String[] (ARRAY_HASH), String (CLOB), java.util.Date or null;
 * str(i), lng(i), arr(i) convert it. out(i, v) sets an OUT or IN OUT argument, ret(v) the function's result:
 * String, Number, String[] (ARRAY_HASH), String (CLOB) or null; the caller's getXxx converts them.
 * Functions used inside SQL text (SELECT PKG.F(..), FROM table(PKG.F(..))) are plain `public static` methods of the
 * same classes (optional first parameter java.sql.Connection), made H2 aliases on first use. A table function returns
 * a ResultSet, just its columns when conn.getMetaData().getURL() is "jdbc:columnlist:connection".
 */
public final class Call {
	public final Connection conn;
	public final Map<Integer, Object> outs = new HashMap<Integer, Object>();
	private final Object[] in;

	public Call(Connection conn, Object[] in) {
		this.conn = conn;
		this.in = in;
	}

	private Object in(int i) {
		return in[i - 1];
	}

	public String str(int i) {
		Object v = in(i);
		return v == null ? null : v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v.toString();
	}

	public Long lng(int i) {
		Object v = in(i);
		return v == null ? null : v instanceof Number ? ((Number) v).longValue() : Long.valueOf(v.toString().trim());
	}

	public String[] arr(int i) {
		return (String[]) in(i);
	}

	public void out(int i, Object v) {
		outs.put(i, v);
	}

	public void ret(Object v) {
		outs.put(0, v);
	}
}
