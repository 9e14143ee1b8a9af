/*
 * Static helpers over the ROWS_LOCK table. Three of them remove lock rows by table name and key,
 * by owning session, or by locking user, and is_lock reads the lock row for one table row. Each
 * delete binds its values to a prepared statement, closes it again in finally so an error path
 * does not leave it open, and rethrows any SQLException as SqlQueryException. Callers supply and
 * keep the connection: no method here commits or closes it.
 */
package raltavik.RowsLock;

import raltavik.a_sql.CRowsLock;
import raltavik.a_sql.CRowsLockData;
import raltavik.sql.SqlQueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class CRows_Lock
{


    /**
     * Removes the lock on one row, matching tab_iden to key and tab_name to tab; the result is
     * true whenever the method returns, because a failure throws instead of returning false.
     */
    public static boolean delete( Connection connectionData, String tab, int key ) throws SqlQueryException{
        boolean esito = true;
        PreparedStatement pstmt = null;
        String stmt = "";
        int index = 0;

        stmt = "delete" + 
                " from ROWS_LOCK " +  
                " where tab_iden = ?" +
                " and tab_name = ?";


        try{
            pstmt = connectionData.prepareCall( stmt );
            // Values are bound in placeholder order, key first and tab second, matching the order
            // of the where clause.
            pstmt.setInt( ++index, key );
            pstmt.setString( ++index, tab );
            pstmt.execute();
            pstmt.close();

        }catch( SQLException se ){
            esito = false;
            se.printStackTrace();
            throw new SqlQueryException( se.getMessage() );
        } finally{
            if( pstmt != null ) try{ pstmt.close(); }catch( SQLException ce ){ ce.printStackTrace(); }
            pstmt = null;
        }

        return( esito );

    }


    /**
     * Removes every lock row recorded under the given session id, so all locks taken in one
     * session are released with a single statement.
     */
    public static boolean delete_session( Connection connectionData, String session ) throws SqlQueryException{

        boolean esito = true;
        PreparedStatement pstmt = null;
        String stmt = "";


        stmt = "delete from ROWS_LOCK "+
                " where ute_session = ?";

        try{
            pstmt = connectionData.prepareCall( stmt );
            pstmt.setString( 1, session );
            pstmt.execute(); 
            pstmt.close();

        }catch( SQLException se ){
            esito = false;
            se.printStackTrace();
            throw new SqlQueryException( se.getMessage() );
        } finally{
            if( pstmt != null ) try{ pstmt.close(); }catch( SQLException ce ){ ce.printStackTrace(); }
            pstmt = null;
        }

        return( esito );


    }

    //
    // delete di tutti i blocchi appartenenti ad un certo utente
    public static boolean delete_all_for_user_log( Connection connectionData, int iden_utente_log ) throws SqlQueryException{

        boolean esito = true;
        PreparedStatement pstmt = null;
        String stmt = "";


        stmt = "delete from ROWS_LOCK"+
               " where ute_lock = ?";

        try{
            
            pstmt = connectionData.prepareCall( stmt );
            pstmt.setInt( 1, iden_utente_log );
            pstmt.execute(); 
            pstmt.close();

        }catch( SQLException se ){
            esito = false;
            se.printStackTrace();
            throw new SqlQueryException( se.getMessage() );
        } finally{
            if( pstmt != null ) try{ pstmt.close(); }catch( SQLException ce ){ ce.printStackTrace(); }
            pstmt = null;
        }

        return( esito );


    }
    



    public static CRowsLockData is_lock( Connection connectionData, String tab, int key ) throws SqlQueryException {

        CRowsLock rowsLock = new CRowsLock( connectionData );

        // Condizione (apici raddoppiati per evitare l'iniezione SQL)
        String where = "where tab_name = '" + ( tab == null ? null : tab.replace( "'", "''" ) ) + "' ";
        where += "and tab_iden = " + key;

        // The where clause built above doubles any apostrophe in tab. For example, tab A'B with
        // key 7 gives where tab_name = 'A''B' and tab_iden = 7; the key is an int, so it needs no
        // quoting.
        try{
            // Valorizzazione dei variabili
            rowsLock.loadData(where);
            CRowsLockData rowsLockData = null;
            // Any failure reading the first loaded row, such as there being none, yields null, so
            // a null result means no lock was found; errors while loading still throw.
            try{
                rowsLockData = rowsLock.getData(0);
            }catch (Exception ex) {
                rowsLockData = null;
            }
            return rowsLockData;

        }catch (Exception e) {
            e.printStackTrace();
            throw new SqlQueryException( e.getMessage() );
        }

    }


}
