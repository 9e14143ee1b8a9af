/*
 * Contract for holding a JDBC Connection, reading it back and testing whether it is empty.
 */
package obdaTro.dati.icomponents;

import java.sql.Connection;

public interface idbConnection {
	
	public void setConnection(Connection var_connection);
	
	public abstract Connection getConnection();
	
	public abstract boolean isEmptyConnection();
	
}
