/*
 * Creates a logger named after the class that called getLogger.
 */
package calrorio.servlets;

import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;

public class Logger
{
	public static ElcoLoggerInterface getLogger()
	{
		Class<?> desired_log_class;
		try
		{
			// Stack frame 1 is the caller of getLogger; if that class cannot be loaded, the Logger
			// class itself names the log.
			desired_log_class = 
				Class.forName(
					new Throwable().getStackTrace()[1].getClassName()
				);
		}
		catch( ClassNotFoundException e )
		{
			desired_log_class = calrorio.servlets.Logger.class;
		}
		return new ElcoLoggerImpl( desired_log_class );
	}
}
