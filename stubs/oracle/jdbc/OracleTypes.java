// Stand-in for the Oracle JDBC driver's OracleTypes: the type codes the code uses (equal to java.sql.Types).
package oracle.jdbc;

public class OracleTypes {
	public static final int INTEGER = java.sql.Types.INTEGER;
	public static final int FLOAT = java.sql.Types.FLOAT;
	public static final int VARCHAR = java.sql.Types.VARCHAR;
	public static final int ARRAY = java.sql.Types.ARRAY;
	public static final int CLOB = java.sql.Types.CLOB;
}
