/*
 * Checked exception raised when configuration cannot be read or parsed, wrapping the cause where
 * one is given.
 */
package calrorio.database.config;

/**
 * 
 * 
 *	Classe di eccezioni per la configurazione
 */
public class ConfigurazioneException extends Exception {

	public ConfigurazioneException() {
		super();
	}
	
	public ConfigurazioneException(String message){
		super(message);
	}

	public ConfigurazioneException(Throwable rootCause) {
		super(rootCause);
	}

	public ConfigurazioneException(String msg, Throwable rootCause) {
		super(msg, rootCause);
	}

}
