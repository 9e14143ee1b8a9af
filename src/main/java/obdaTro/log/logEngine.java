/*
 * Keeps one process-wide logging setup in static fields: a Logger, a logHandler that writes to the
 * database, and a ten-slot array of context values that every record carries. Callers first give
 * init_connection a JDBC connection, then call init_logger, which attaches that handler. The
 * set_informazioni_* methods fill slots that stay set until overwritten, and the errore overloads
 * write a record, optionally with an exception's message and stack trace. Every method
 * synchronizes on the class, yet all callers share and overwrite the same slots.
 */
package obdaTro.log;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class logEngine {
    private static logHandler handler = null;
    private static Logger log = null;
    /**
     * Maps each parameter name to its slot in parametri; the indices 0 to 9 must match the
     * positions logHandler.publish reads.
     */
    private static Hashtable<String, Integer> chiave_parametro = null;
    private static Object[] parametri = null;
    private static Exception ex_error = null;

    static{
        /**
         * KEY_ID: parametro dell'ID chiave, univoco, di riga
         * TIPO_ID: parametro tipologia del campo del tipo ID chiave
         * GRUPPO: parametro id del gruppo record
         * KEY_LEGAME: parametro key legame della pagina
         * UTENTE: parametro utente che controlla la sessione
         * SITO: parametro sito su cui si lavoro
         * CLASSE: parametro classe che viene elaborata
         * METODO: parametro metodo che viene elaborato
         * LIVELLO: parametro livelli del messaggio di errore
         * VERSIONE: parametro versione del dato impostato
         */
        parametri = new Object[10];
        chiave_parametro = new Hashtable<>();
        chiave_parametro.put("KEY_ID", 0);
        chiave_parametro.put("TIPO_ID", 1);
        chiave_parametro.put("GRUPPO", 2);
        chiave_parametro.put("KEY_LEGAME", 3);
        chiave_parametro.put("UTENTE", 4);
        chiave_parametro.put("SITO", 5);
        chiave_parametro.put("CLASSE", 6);
        chiave_parametro.put("METODO", 7);
        chiave_parametro.put("LIVELLO", 8);
        chiave_parametro.put("VERSIONE", 9);
    }

    /**
     * Walks from the end and re-reads getHandlers() at each step, since every removal changes the
     * array the logger returns.
     */
    private static synchronized void remove_all_handler(){
        if(logEngine.log != null){
            for(int i=logEngine.log.getHandlers().length-1; i>=0; i--)
                logEngine.log.removeHandler(logEngine.log.getHandlers()[i]);
        }
    }

    private static synchronized void add_handler(){
        if(logEngine.log != null && logEngine.handler != null)
            logEngine.log.addHandler(logEngine.handler);
    }

    /**
     * An unknown name makes get return null, and the unboxing then throws NullPointerException;
     * every caller here passes a name from the static table.
     */
    private static synchronized void set_parametro(String nome_parametro, String valore_parametro){
        logEngine.parametri[logEngine.chiave_parametro.get(nome_parametro).intValue()] = valore_parametro;
    }

    /**
     * Returns the exception message followed by one line per stack frame, each ending in a
     * newline, or an empty string when no exception is set; e.g. message "boom" with two frames
     * gives "boom\nframe1\nframe2\n".
     */
    private static synchronized String generate_message_error(){
        String elenco_errori_sistema = new String("");

        if(logEngine.ex_error != null){
            elenco_errori_sistema = logEngine.ex_error.getMessage()+"\n";
            for (int i = 0; i < logEngine.ex_error.getStackTrace().length; i++){
                elenco_errori_sistema+=logEngine.ex_error.getStackTrace()[i].toString()+"\n";
            }
        }

        return elenco_errori_sistema;
    }

    /**
     * Does nothing until init_logger has run, and in that case the pending exception also stays
     * set. The record uses the logger's own level, so the level check passes unless that level is
     * OFF. It also holds the shared array itself, so the handler sees the slot values current at
     * publish time.
     */
    private static synchronized void write_log(String message){
        LogRecord lr = null;

        if(logEngine.log != null){
            lr = new LogRecord(log.getLevel(), message);
            lr.setParameters(parametri);
            logEngine.log.log(lr);
            logEngine.ex_error = null;
        }
    }

    /**
     * Logger.getLogger returns the same instance for a name, so clearing and re-adding keeps one
     * handler per logger when this runs again. Without that, each run would add another handler
     * and insert every row again. A logger with no level of its own gets SEVERE, and its level
     * name goes into the LIVELLO slot.
     */
    public static synchronized void init_logger(String log_name){
        logEngine.log = Logger.getLogger(log_name);
        logEngine.remove_all_handler();
        logEngine.add_handler();

        if(logEngine.log.getLevel() == null)
            logEngine.log.setLevel(Level.SEVERE);

        logEngine.set_parametro("LIVELLO", logEngine.log.getLevel().getName());
    }

    /**
     * Must precede init_logger: add_handler attaches only a handler that already exists, and a
     * later call here replaces the stored handler without attaching it.
     */
    public static synchronized void init_connection(Connection db_connection){
        logEngine.handler = new logHandler(db_connection);
    }

    public static synchronized void set_informazioni_pagina(String key_legame){
        logEngine.set_parametro("KEY_LEGAME", key_legame);
    }

    public static synchronized void set_informazioni_engine(String key_id, String tipo_id, String gruppo){
        logEngine.set_parametro("KEY_ID", key_id);
        logEngine.set_parametro("TIPO_ID", tipo_id);
        logEngine.set_parametro("GRUPPO", gruppo);
    }

    public static synchronized void set_informazioni_classe(String classe_eseguita){
        logEngine.set_parametro("CLASSE", classe_eseguita);
    }

    public static synchronized void set_informazioni_metodo(String metodo_eseguito){
        logEngine.set_parametro("METODO", metodo_eseguito);
    }

    public static synchronized void set_informazioni_utente(String utente){
        logEngine.set_parametro("UTENTE", utente);
    }

    public static synchronized void set_informazioni_sito(String sito){
        logEngine.set_parametro("SITO", sito);
    }

    public static synchronized void set_informazioni_versione(String versione){
        logEngine.set_parametro("VERSIONE", versione);
    }

    public static synchronized void set_exception(Exception e_throwable){
        logEngine.ex_error = e_throwable;
    }

    public static synchronized void errore(String _messaggio_errore){
        logEngine.write_log(_messaggio_errore);
    }

    /**
     * The caller's text comes first, then a newline and the exception details.
     */
    public static synchronized void errore(String _messaggio_errore, Exception e_throwable){
        logEngine.set_exception(e_throwable);
        logEngine.write_log(_messaggio_errore+"\n"+logEngine.generate_message_error());
    }

    public static synchronized void errore(Exception e_throwable){
        logEngine.set_exception(e_throwable);
        logEngine.write_log(logEngine.generate_message_error());
    }
}
