/*
 * Exception carrying SQL state and vendor error code, copied from a wrapped SQLException when one
 * is given, and reporting both alongside the text in every message.
 */
package calrorio.database;

import java.sql.SQLException;

public class DbException extends SQLException {
    public DbException() {
        super();
    }

    public DbException(String errore, SQLException ex) {
        super(ex.getMessage() + " - " + errore, ex.getSQLState(),
              ex.getErrorCode(), ex);
    }

    public DbException(String errore) {
        super(errore);
    }

    public DbException(SQLException sqlex) {
        super(sqlex.getMessage(), sqlex.getSQLState(), sqlex.getErrorCode(),
              sqlex);
    }
    
    /**
     * Plain-text constructors leave code 0 and state null, so new DbException("x") reads ErrorCode
     * [0] SQLState [null] Message [x].
     */
    public String getMessage(){
        return "ErrorCode [" + getErrorCode() + 
                "] SQLState [" + getSQLState() + 
                "] Message [" + super.getMessage() + "]";
    }
}
