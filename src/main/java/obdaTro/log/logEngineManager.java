package obdaTro.log;

import java.util.logging.Logger;

public final class logEngineManager{
    /**
     * Ritorna il logger richiesto dopo averne rimosso tutti gli handler.
     */
    public static synchronized Logger getLogger(String loggerName){
        Logger tmp_logger = Logger.getLogger(loggerName);
        // Iterates backwards because each removal shortens the array returned by getHandlers.
        for(int i=tmp_logger.getHandlers().length-1; i>=0; i--)
            tmp_logger.removeHandler(tmp_logger.getHandlers()[i]);

        return tmp_logger;
    }
}
