/*
 * Sends each level to a java.util.logging Logger named after the writing class: trace goes to
 * FINEST, debug to FINE and info to INFO. Both error and fatal go to SEVERE.
 */
package raltavik.sql;

import java.io.Serializable;
import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 ElcoLoggerInterface su java.util.logging, con il nome della classe che scrive.
*/
public class ElcoLoggerImpl implements ElcoLoggerInterface, Serializable
{
	private static final long serialVersionUID = -2127304948811740227L;

	private final String nome;

	public ElcoLoggerImpl(Class<?> classe)
	{
		this(classe.getName());
	}

	public ElcoLoggerImpl(String nome)
	{
		this.nome = nome;
	}

	private void log(Level livello, Object msg, Throwable t)
	{
		// The Logger is looked up by name on every call, not kept in a field.
		Logger logger = Logger.getLogger(nome);
		// Returning early avoids building the message text for levels that are off.
		if (!logger.isLoggable(livello))
			return;
		// A Throwable passed as the message also becomes the logged throwable, so its stack trace
		// is written.
		if (t == null && msg instanceof Throwable)
			t = (Throwable) msg;
		logger.log(livello, String.valueOf(msg), t);
	}

	public void trace(Object msg) { log(Level.FINEST, msg, null); }

	public void debug(Object msg) { log(Level.FINE, msg, null); }

	public void debug(Object msg, Throwable t) { log(Level.FINE, msg, t); }

	public void debug(Connection conn, Object msg) { log(Level.FINE, msg + " [" + conn + "]", null); }

	public void info(Object msg) { log(Level.INFO, msg, null); }

	public void error(Object msg) { log(Level.SEVERE, msg, null); }

	public void error(Object msg, Throwable t) { log(Level.SEVERE, msg, t); }

	public void fatal(Object msg) { log(Level.SEVERE, msg, null); }
}
