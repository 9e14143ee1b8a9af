// Stand-in for Oracle's UTL_INADDR package: host names through the JVM's resolver.
package plsql;

import java.net.InetAddress;
import java.sql.SQLException;

public final class UTL_INADDR {

	public static String GET_HOST_NAME(String ip) throws SQLException {
		try {
			return InetAddress.getByName(ip).getCanonicalHostName();
		} catch (Exception e) {
			throw new SQLException("ORA-29257: host " + ip + " unknown", "99999", 29257);
		}
	}
}
