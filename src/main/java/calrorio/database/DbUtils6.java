/*
 * Oracle helpers: setClientIDS reflectively fills the driver's end-to-end metrics array with
 * module, client ID and action, sets it on the connection and commits; getConnectionCharset reads
 * the charSet client-info property.
 */
package calrorio.database;

import java.sql.Connection;
import java.sql.SQLException;

public class DbUtils6 extends DbUtils {
    public static void setClientIDS(Connection pConn, String pModule, String pClientID,
                                    String pAction) {
        try {
            Class cl = Class.forName("oracle.jdbc.OracleConnection");
            // Module is cut to 48 characters and client ID to 64; the action is passed unchanged.
            if (pModule.length() > 48) {
                pModule = pModule.substring(0, 48);
            }
            if (pClientID.length() > 64) {
                pClientID = pClientID.substring(0, 64);
            }
            // Array size and slot positions come from the driver's static constants.
            String str[] = new String[cl.getField("END_TO_END_STATE_INDEX_MAX").
                                      getInt(null)];
            str[cl.getField("END_TO_END_MODULE_INDEX").getInt(null)] = pModule;
            str[cl.getField("END_TO_END_CLIENTID_INDEX").getInt(null)] = pClientID;
            str[cl.getField("END_TO_END_ACTION_INDEX").getInt(null)] = pAction;
            Object orac = cl.cast(pConn);
            cl.getMethod("setEndToEndMetrics", new Class [] {str.getClass(), Short.TYPE}).
                    invoke(orac, new Object[] {str, Short.valueOf(
                            (short)0)});
            pConn.commit();
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static String getConnectionCharset(Connection pConn) throws DbException {
        try {
            return pConn.getClientInfo("charSet");
        }
        catch (SQLException sqlex) {
            throw new DbException(sqlex);
        }
    }

}
