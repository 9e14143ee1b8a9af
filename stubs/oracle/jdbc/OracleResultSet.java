// Stand-in for the Oracle JDBC driver's OracleResultSet: an H2 result set whose getArray gives ARRAY_HASH values as String[].
package oracle.jdbc;

import java.sql.ResultSet;

public interface OracleResultSet extends ResultSet {
}
