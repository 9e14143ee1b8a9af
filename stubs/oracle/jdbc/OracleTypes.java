// Stand-in for the Oracle JDBC driver's OracleTypes: the type codes the code uses (equal to java.sql.Types).
package oracle.jdbc;

public class OracleTypes {
	public static final int INTEGER = 4;
	public static final int FLOAT = 6;
	public static final int VARCHAR = 12;
	public static final int ARRAY = 2003;
	public static final int CLOB = 2005;
}
