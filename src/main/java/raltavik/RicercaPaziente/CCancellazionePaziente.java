/*
 * Soft-deletes a patient identified by the request parameter iden_paz_canc. controllo_anag_remote
 * and esami let the caller check for remote codes and active exams; cancellazione does not call
 * them itself. cancellazione marks the ANAG row deleted, writes an ops_log row, removes the
 * patient from TAB_RICONCILIAZIONE and logs that as well. It then returns a small page whose
 * script calls cancellazione() from cancellazione_paziente.js. Database errors are logged rather
 * than thrown, so the page is returned even when a step failed.
 */
package raltavik.RicercaPaziente;

import raltavik.a_sql.CEsami;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableDelete;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;

/**
 * 
 * Presa una anagrafica, controlla se ha codici anagrafici remoti
 * (COD_EST_ANAG). La cancellazione non e' totale: viene messo un flag a
 * cancellato su ANAG e l'anagrafica viene rimossa da TAB_RICONCILIAZIONE.
 * Si restituisce un messaggio Javascript per refreshare la tabella di
 * ricerca paziente.
 * 
 * 
 */

public class CCancellazionePaziente {

    private baseUser logged_user = null;
    private CClientParam client_param = null;
    private CContextParam context_param = null;
    private CLogError log = null;
    private int iden_anag = 0;

    public CCancellazionePaziente() {
    }

    public CCancellazionePaziente(baseUser logged_user,
    							  CClientParam client_param,
    							  CContextParam context_param, 
    							  CLogError log) {
        this.log = log;
        this.logged_user = logged_user;
        this.client_param = client_param;
        this.context_param = context_param;
        // parseInt throws NumberFormatException if the parameter is missing or not numeric.
        // Because the value is stored as an int, only digits and a sign reach the SQL strings
        // built below.
        this.iden_anag = Integer.parseInt(client_param.getParam("iden_paz_canc"));
    }

    // RITORNA false SE IL PAZIENTE HA CODICI REMOTI, true SE NON LI HA
    public boolean controllo_anag_remote() {
        // ret starts as true, so a user without 'L' as the fifth permission character, or a query
        // that fails, reports no remote codes. A permission string shorter than five characters
        // makes substring throw StringIndexOutOfBoundsException.
        TableResultSet tab = null;
        boolean ret = true;
        String id1 = null;
        String id2 = null;
        String id3 = null;
        String id4 = null;
        String id5 = null;
        // LEGGO SOLO SE CE L'HA IL PERMESSO DI VEDERE ANAG. REMOTE (COD_EST_ANAG)
        if (client_param.getParam("permissione").substring(4, 5).equalsIgnoreCase("L")) {
            
            tab = new TableResultSet();
            String sql = "SELECT ID1, ID2, ID3, ID4, ID5 " +
            		     "FROM COD_EST_ANAG WHERE IDEN_ANAG = " + 
            		     this.iden_anag;
            try {
                tab.getResultSet(logged_user.db.getDataConnection(), sql);
                // Only the first COD_EST_ANAG row for the patient is read.
                if (tab.rs.next()) {
                    id1 = tab.rs.getString("id1");
                    id2 = tab.rs.getString("id2");
                    id3 = tab.rs.getString("id3");
                    id4 = tab.rs.getString("id4");
                    id5 = tab.rs.getString("id5");
                }

                // A single non-null ID is enough to return false. If no row is found, all five
                // stay null and the method returns true.
                if (id1 != null || id2 != null || id3 != null || id4 != null || id5 != null)
                    ret = false;
            } catch (Exception e) {
                e.printStackTrace();
                log.writeLog("raltavik.RicercaPaziente.CCancellazionionePaziente.controllo_anag_remote(): " + e.getMessage(), CLogError.LOG_ERROR);
            } finally {
                try {
                    tab.close();
                    tab = null;
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

        }

        return ret;
    }
    
    /**
     * Counts only exams with deleted = 'N'. The method returns true when the first loaded item
     * exists, which means the patient has at least one active exam.
     */
    public boolean esami(){
    	CEsami e=new CEsami(logged_user,context_param);
    	e.loadData("iden_anag = "+iden_anag+" and deleted = 'N'");
    	if(e.getData(0)==null)
    		return false;
    	else
    		return true;
    	
    }

    /**
     * js is inserted into the script as is. cancellazione passes only the constant
     * cancellazione();.
     */
    public String messaggio(String js) {
        String doc = ""; 
        doc += "<html>\n<head>\n";
        doc += "<script type='text/javascript' src='std/jscript/RicercaPazienti/Worklist/cancellazione_paziente.js' language='JavaScript'></script>\n";
        doc += "</head>\n<body>\n";
        doc += "<script>";
        doc += js;
        doc += "</script>\n";
        doc += "</body>\n</html>\n";
        return doc;
    }

    // CANCELLA IL PAZIENTE DALLA TABELLA DI RICONCILIAZIONE
    private void cancellazione_from_tab_riconciliazione() {
        TableDelete tab = new TableDelete();
        String sql = "DELETE FROM TAB_RICONCILIAZIONE WHERE IDEN_ANAG = " + this.iden_anag;
        try {
            tab.deleteQuery(logged_user.db.getDataConnection(), sql);
        } catch (Exception e) {
            e.printStackTrace();
            log.writeLog("raltavik.RicercaPaziente.CCancellazionePaziente.cancellazione_tab_riconciliazione(): " + e.getMessage(), CLogError.LOG_ERROR);
        } finally {
            try {
                tab.close();
                tab = null;
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        
        // The ops_log row is written after the try block, so it is recorded even when the DELETE
        // failed.
        insert_ops_log("TAB_RICONCILIAZIONE");
    }


    public String cancellazione() {

        String js = "";
        TableUpdate tab = new TableUpdate();
        try {
            // Marks the patient deleted with 'S' and records the deleting user's iden_per in
            // ute_canc. If this update throws, the ANAG log entry and the reconciliation removal
            // that follow in the same try are skipped.
            String sql = "update anag set deleted = 'S', ute_canc = " + logged_user.iden_per + "  where iden = " + this.iden_anag;
            
            tab.updateQuery(logged_user.db.getDataConnection(), sql);
            this.insert_ops_log("ANAG");
            this.cancellazione_from_tab_riconciliazione();
        } catch (Exception e) {
            e.printStackTrace();
            log.writeLog("raltavik.RicercaPaziente.CCancellazionePaziente.cancellazione(): " + e.getMessage(), CLogError.LOG_ERROR);
        } finally {
            try {
                tab.close();
                tab = null;
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        // The refresh script is returned whether or not the database steps succeeded.
        js = "cancellazione();";

        return messaggio(js);
    }

    public void insert_ops_log(String table_name) {
        // Each entry records the patient id as row_id, the operation type 'M', the login and the
        // table name. Both ANAG and TAB_RICONCILIAZIONE changes use this same operation type.
        TableInsert tab = new TableInsert();

        try {
            tab.setConnection(logged_user.db.getDataConnection());
            tab.setTableName("ops_log");
            tab.setColumnValueData("date_time", "sysdate");
            tab.setColumnLong("row_id", iden_anag);
            tab.setColumnString("op_type", "M");
            tab.setColumnString("user_id", logged_user.login);
            tab.setColumnString("table_name", table_name);

            tab.doInsert();
        } catch (Exception e) {
            e.printStackTrace();
            log.writeLog("raltavik.RicercaPaziente.CCancellazionePaziente.insert_ops_log(): " + e.getMessage(), CLogError.LOG_ERROR);
        } finally {
            try {
                tab.close();
                tab = null;
            } catch (Exception e){
                e.printStackTrace();
            }
        }

    }

}
