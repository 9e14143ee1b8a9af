// Stand-in for the Oracle JDBC driver's OracleConnection: what the code uses of it, over an H2 connection (see H2Bridge).
package oracle.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

public interface OracleConnection extends Connection {
	int END_TO_END_ACTION_INDEX = 0;
	int END_TO_END_CLIENTID_INDEX = 1;
	int END_TO_END_MODULE_INDEX = 3;
	int END_TO_END_STATE_INDEX_MAX = 4;

	void setEndToEndMetrics(String[] metrics, short sequenceNumber) throws SQLException;
}
