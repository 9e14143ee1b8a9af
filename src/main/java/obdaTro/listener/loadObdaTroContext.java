/*
 * Startup borrows a temporary web connection, wraps it with the servlet context in a functionDB
 * and forces check_attribute_engine. That method reads the CONNESSIONE_DB_CONFIGURAZIONE_SCHEDE
 * configuration, opens a second connection with its USER and PASSWORD and loads the engine
 * attributes for its SITO. The one-argument overload lets other callers rebuild the attribute only
 * while RELOAD_CONTEXT is "S". Each rebuild writes "N" back to the configuration table, so setting
 * the flag once yields one reload.
 */
package obdaTro.listener;

import core.Global;

import obdaTro.html.generate_html.parsingEngine.readAttribute;

import raltavik.sql.SqlQueryException;
import raltavik.sql.Utils;

import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.db.functionDB;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Servlet listener that stores a readAttribute under "obdaTroAttribute" in the servlet
 * context at startup and removes it at shutdown.
 */
public class loadObdaTroContext implements ServletContextListener{

    @Override
    public void contextDestroyed(ServletContextEvent event) {
        event.getServletContext().removeAttribute("obdaTroAttribute");
    }

    @Override
    public void contextInitialized(ServletContextEvent event) {
        Connection conn_db = null;
        if (Global.context == null)
            Global.context = event.getServletContext();

        // Skips the load when an earlier start has already stored the attribute.
        if(event.getServletContext().getAttribute("obdaTroAttribute") == null){
            try {
                conn_db = Utils.getTemporaryWebConnection();
                functionDB fDB = new functionDB();
                fDB.sContxt = event.getServletContext();
                fDB.set_connection_web(conn_db);

                // Passing true builds the attribute whatever RELOAD_CONTEXT holds. It runs before
                // the finally block because the flag reset inside it uses fDB's web connection,
                // which is conn_db.
                loadObdaTroContext.check_attribute_engine(fDB, true);
            } catch (SqlQueryException e) {
                // connessione web non disponibile: gli attributi non vengono caricati
            } finally{
                try{ Utils.closeTemporaryConnection(conn_db); } catch(Exception ex){}
            }
        }
    }

    public static void check_attribute_engine(functionDB fDB){
        loadObdaTroContext.check_attribute_engine(fDB, false);
    }

    public static void check_attribute_engine(functionDB fDB, boolean inizializzazione){
        Connection conn_db = null;
        Statement stmt = null;
        functionConfig confParametri = new functionConfig(fDB);

        try {
            confParametri.loadConfig("CONNESSIONE_DB_CONFIGURAZIONE_SCHEDE");
            // The condition passes when the flag is "S" in any letter case, or when the caller
            // forces it; a missing flag counts as not set.
            if((confParametri.getParametro("RELOAD_CONTEXT") != null && confParametri.getParametro("RELOAD_CONTEXT").equalsIgnoreCase("S")) || (inizializzazione == true)){
                conn_db = Utils.getTemporaryConnection(confParametri.getParametro("USER"), confParametri.getParametro("PASSWORD"));
                readAttribute rAttb = new readAttribute();
                rAttb.setConnection(conn_db);
                rAttb.load_attributi_engine(confParametri.getParametro("SITO"));
                fDB.sContxt.setAttribute("obdaTroAttribute", rAttb);

                // The flag reset goes through fDB's web connection, not conn_db. The table comes
                // from the TABELLA_CONFIGURAZIONE init parameter, or GES_CONFIG_PAGE when that is
                // absent or blank. An SQLException from the update is ignored, so the new
                // attribute stays even if the flag is not cleared.
                String t_config = fDB.sContxt.getInitParameter("TABELLA_CONFIGURAZIONE");
                if(t_config == null || t_config.trim().equals(""))
                    t_config = new String("GES_CONFIG_PAGE");

                try{
                    stmt = fDB.getConnectWeb().createStatement();
                    stmt.executeUpdate("update "+t_config+" set VALORE = 'N' where PAGINA = 'CONNESSIONE_DB_CONFIGURAZIONE_SCHEDE' and PARAMETRO = 'RELOAD_CONTEXT'");
                }catch(SQLException ex){

                }finally{
                    if(stmt != null)
                        stmt.close();
                }
            }
        } catch (SQLException e) {
            // An exception before setAttribute leaves any earlier attribute in place; the finally
            // block still closes the connection opened with the configured credentials.
            e.printStackTrace();
        } catch (SecurityException se) {
            se.printStackTrace();
        } catch (SqlQueryException sqle) {
            sqle.printStackTrace();
        } finally{
            try { if(conn_db != null) Utils.closeTemporaryConnection(conn_db); } catch (Exception _e) {}
        }
    }
}
