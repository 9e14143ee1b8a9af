/*
 * Turns each log record into one LOG_ENGINE row by binding the record's message and its ten string
 * parameters by name into an Oracle prepared statement. The statement is prepared once from the
 * given connection. It expects the parameter array in the order logEngine keeps: key, type, group,
 * page key, user, site, class, method, level, version.
 */
package obdaTro.log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import oracle.jdbc.OraclePreparedStatement;

public class logHandler extends Handler{
    private final String SQL_LOG = "insert /*+APPEND*/  into LOG_ENGINE(KEY_ID, TIPO_ID, GRUPPO, KEY_LEGAME, UTENTE, DESCRIZIONE, SITO, CLASSE, METODO, LIVELLO, VERSIONE) values(:key_id, :tipo_id, :gruppo, :key_legame, :utente, :descrizione, :sito, :classe, :metodo, :livello, :versione)";
    private OraclePreparedStatement pStmt = null;

    /**
     * If preparing fails, the error is printed and pStmt stays null, so publish then writes
     * nothing.
     */
    public logHandler(Connection connD){
        try{
            pStmt = (OraclePreparedStatement)connD.prepareStatement(SQL_LOG);
        }catch(SQLException e){  e.printStackTrace(); }
    }

    @Override
    public synchronized void close() throws SecurityException {
        try{
            if(pStmt != null && !pStmt.isClosed())
                pStmt.close();
        }catch(SQLException e){  }
    }

    /**
     * Nothing is buffered: publish executes each insert immediately.
     */
    @Override
    public synchronized void flush() {
    }

    @Override
    public synchronized void publish(LogRecord log_entry) {
        if(pStmt == null)
            return;
        try {
            pStmt.setStringAtName("key_id", (String)log_entry.getParameters()[0]);
            pStmt.setStringAtName("tipo_id", (String)log_entry.getParameters()[1]);
            pStmt.setStringAtName("gruppo", (String)log_entry.getParameters()[2]);
            pStmt.setStringAtName("key_legame", (String)log_entry.getParameters()[3]);
            pStmt.setStringAtName("utente", (String)log_entry.getParameters()[4]);
            pStmt.setStringAtName("descrizione", log_entry.getMessage());
            pStmt.setStringAtName("sito", (String)log_entry.getParameters()[5]);
            pStmt.setStringAtName("classe", (String)log_entry.getParameters()[6]);
            pStmt.setStringAtName("metodo", (String)log_entry.getParameters()[7]);
            pStmt.setStringAtName("livello", (String)log_entry.getParameters()[8]);
            // A null version is stored as 0; a non-numeric string throws NumberFormatException,
            // which this method does not catch.
            pStmt.setIntAtName("versione", Integer.valueOf(log_entry.getParameters()[9]==null?"0":(String)log_entry.getParameters()[9]));
            pStmt.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
