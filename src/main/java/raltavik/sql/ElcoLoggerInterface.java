package raltavik.sql;

import java.sql.Connection;

/**
 Log applicativo; un Throwable passato come messaggio viene scritto con il suo stack.
*/
public interface ElcoLoggerInterface
{
	public void trace(Object msg);

	public void debug(Object msg);

	public void debug(Object msg, Throwable t);

	public void debug(Connection conn, Object msg);

	public void info(Object msg);

	public void error(Object msg);

	public void error(Object msg, Throwable t);

	public void fatal(Object msg);
}
