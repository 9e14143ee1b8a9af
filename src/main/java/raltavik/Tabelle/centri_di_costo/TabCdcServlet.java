/*
 * Servlet that saves and shows cost centre records for a logged-in session. Each GET or POST goes
 * through processRequest, which resolves the user and the database connection, then reads the
 * operation (INS or MOD) and the record id from the request. When registrazione is "true", it
 * writes both the centri_di_costo row and its tab_int_ref row and logs each write in ops_log. It
 * then renders CentriDiCostoLayout. The helper methods read the instance fields con, log,
 * logged_user and db_type, so processRequest must set those fields before calling any helper.
 */
package raltavik.Tabelle.centri_di_costo;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
import raltavik.sql.dbConnections;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class TabCdcServlet extends HttpServlet
{
    /**
     * Per-request state kept on the servlet instance; it is reassigned on every call of
     * processRequest, which is synchronized so only one request at a time uses these fields.
     */
    private CLogError log = null;
    private HttpSession         session = null;
 
    private dbConnections con = null;
    private ServletConfig sConfig = null;
    private ServletContext context = null;
    private baseUser logged_user = null;
    /**
     * Main table name used by updateDb, insertDb, searchIdenTab and searchCodCdc.
     */
    private String tableName="centri_di_costo";
    /**
     * Read from the TIPODB context parameter in processRequest and passed to SqlUtility.getIden,
     * so the insert methods depend on it being set first.
     */
    private String db_type=null;
    
    @Override
    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
        // The context is kept because processRequest reads TIPODB from it and passes it to
        // CVarContextSession and the layout.
        sConfig = config;
        context = sConfig.getServletContext();
    }

    @Override
    public void destroy(){
    }
    
    // Doubles single quotes so the value can be embedded in a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * Takes the user from the current session and adopts that user's connections as con. Any
     * failure is rethrown as RaltavikHttpException, so processRequest stops before any database
     * work.
     */
    private void creaUtente()
        throws RaltavikHttpException
    {
        try {
            logged_user = new CVarContextSession(session,context).getBaseUser();
            con = logged_user.db;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }
    }
    
    /**
     * Updates the centri_di_costo row whose iden matches. Form field cod_dec is stored in column
     * cod_cdc. Absent parameters leave their columns unchanged, but ordine is different: an absent
     * or blank ordine sets the column to NULL. A non-numeric ordine makes parseInt throw, and the
     * error is logged and rethrown as RuntimeException.
     */
    private void updateDb(HttpServletRequest request, int iden) {
	    try {
                TableUpdate obj = new TableUpdate();
                obj.setConnection(con.getDataConnection());
                obj.setTableNameUpd(this.tableName);

                if(request.getParameter("cod_dec")!=null)
                    obj.setColumnValueString("cod_cdc",request.getParameter("cod_dec"));
                
                if(request.getParameter("descr")!=null)
                    obj.setColumnValueString("descr",request.getParameter("descr"));

                if(request.getParameter("ordine")!=null && !request.getParameter("ordine").trim().equalsIgnoreCase(""))
                    obj.setColumnValueLong("ordine",Integer.parseInt(request.getParameter("ordine")));
                else
                    obj.setColumnToNull("ordine");
                    
                if(request.getParameter("hattivo")!=null)
                    obj.setColumnValueString("attivo",request.getParameter("hattivo"));
               
               // iden is an int, so the WHERE clause is built by plain concatenation.
               obj.setWhereClause("iden = "+iden);
               obj.doUpdate();
               obj.close();

            } catch (Exception e) {
                e.printStackTrace();
                log.writeLog("raltavik.Tabelle.centri_di_costo.TabCdcServlet.updateDb(): "+e.getMessage(), CLogError.LOG_ERROR);
                throw new RuntimeException(e);
            }
    }

    /**
     * Updates the tab_int_ref row tied to a cost centre and returns its iden, or 0 when no row
     * carries the new code. The row is matched by the previous code, reparto, while cod_dec
     * becomes the new reparto. Example: previous "A1" with cod_dec "B2" updates WHERE reparto =
     * 'A1', sets reparto to 'B2', then selects the iden WHERE reparto = 'B2'.
     */
    private int updateDbTabIntRef(HttpServletRequest request, String reparto) {
        int idenTabIntRef = 0;
        try {
                TableUpdate obj = new TableUpdate();
                obj.setConnection(con.getDataConnection());
                obj.setTableNameUpd("tab_int_ref");

                if(request.getParameter("riga1")!=null)
                    obj.setColumnValueString("riga1",request.getParameter("riga1"));
                
                if(request.getParameter("riga2")!=null)
                    obj.setColumnValueString("riga2",request.getParameter("riga2"));

                if(request.getParameter("riga3")!=null)
                    obj.setColumnValueString("riga3",request.getParameter("riga3"));

                if(request.getParameter("riga4")!=null)
                    obj.setColumnValueString("riga4",request.getParameter("riga4"));

                if(request.getParameter("riga5")!=null)
                    obj.setColumnValueString("riga5",request.getParameter("riga5"));

                if(request.getParameter("riga6")!=null)
                    obj.setColumnValueString("riga6",request.getParameter("riga6"));

                if(request.getParameter("riga7")!=null)
                    obj.setColumnValueString("riga7",request.getParameter("riga7"));
                
                if(request.getParameter("riga8")!=null)
                    obj.setColumnValueString("riga8",request.getParameter("riga8"));

                if(request.getParameter("riga9")!=null)
                    obj.setColumnValueString("riga9",request.getParameter("riga9"));

                if(request.getParameter("riga10")!=null)
                    obj.setColumnValueString("riga10",request.getParameter("riga10"));
                
                if(request.getParameter("citta")!=null)
                    obj.setColumnValueString("citta",request.getParameter("citta"));

                if(request.getParameter("hattivo")!=null)
                    obj.setColumnValueString("attivo",request.getParameter("hattivo"));
               
                String _reparto = null;
                
                // A blank or null previous code falls back to cod_dec, so the match is then made
                // on the submitted code.
                if(reparto!=null && !reparto.trim().equalsIgnoreCase(""))
                    _reparto = reparto;
                else
                    _reparto = request.getParameter("cod_dec");
                    
               if(request.getParameter("cod_dec")!=null)
                   obj.setColumnValueString("reparto",request.getParameter("cod_dec"));
               obj.setWhereClause("reparto = '"+escapeSql(_reparto)+"'");
               obj.doUpdate();
               obj.close();
               // After the update the row carries the new code, so the lookup below must search by
               // cod_dec and not by the old value.
               if(request.getParameter("cod_dec")!=null)
                   _reparto = request.getParameter("cod_dec");
               
               TableResultSet rs = new TableResultSet();
               rs.getSelectColumnsWhereCond(con.getDataConnection(), "iden", "tab_int_ref", "reparto = '"+escapeSql(_reparto)+"'");
               // Only the first matching row is read. Without a match, 0 is returned.
               if(rs.rs.next())
                   idenTabIntRef = rs.rs.getInt("iden");
               rs.close();

            } catch (Exception e) {
                e.printStackTrace();
                log.writeLog("raltavik.Tabelle.centri_di_costo.TabCdcServlet.updateDbTabIntRef(): "+e.getMessage(), CLogError.LOG_ERROR);
                throw new RuntimeException(e);
            }
        return idenTabIntRef;
    }
    
    /**
     * Inserts a centri_di_costo row from the form and returns its iden through SqlUtility.getIden
     * with the sequence SEQ_CENTRI_DI_COSTO. Unlike updateDb, a blank ordine is simply omitted
     * from the insert. Failures are logged and rethrown as RuntimeException.
     */
    private int insertDb(HttpServletRequest request) {
        int iden = 0;
        
        try {
                TableInsert obj = new TableInsert();
                String s_app = "";
                
                obj.setConnection(con.getDataConnection());
                obj.setTableName(this.tableName);

                if(request.getParameter("ordine")!=null && !request.getParameter("ordine").trim().equalsIgnoreCase(""))
                    obj.setColumnLong("ordine",Integer.parseInt(request.getParameter("ordine")));
                
                if(request.getParameter("hattivo")!=null)
                    obj.setColumnString("attivo",request.getParameter("hattivo"));

                if(request.getParameter("cod_dec")!=null)
                    obj.setColumnString("cod_cdc",request.getParameter("cod_dec"));
               
                if(request.getParameter("descr")!=null)
                    obj.setColumnString("descr",request.getParameter("descr"));

               obj.doInsert();
               obj.close();
               
               // The id is fetched after the insert and on the same data connection, using db_type
               // to choose how SqlUtility reads it.
               iden = SqlUtility.getIden(con.getDataConnection(), db_type, "SEQ_CENTRI_DI_COSTO");

            } catch (Exception e) {
                e.printStackTrace();
                log.writeLog("raltavik.Tabelle.centri_di_costo.TabCdcServlet.insertDb(): "+e.getMessage(), CLogError.LOG_ERROR);
                throw new RuntimeException(e);
            }
        return iden;
    }

    /**
     * Inserts the tab_int_ref row for a new cost centre, with reparto taken from cod_dec so it can
     * later be found by that code. Returns the iden obtained from SEQ_TAB_INT_REF.
     */
    private int insertDbTabIntRef(HttpServletRequest request){
        int idenTabIntRef=0;
        try {
                TableInsert obj = new TableInsert();
                obj.setConnection(con.getDataConnection());
                obj.setTableName("tab_int_ref");

                if(request.getParameter("cod_dec")!=null)
                    obj.setColumnString("reparto",request.getParameter("cod_dec"));

                if(request.getParameter("riga1")!=null)
                    obj.setColumnString("riga1",request.getParameter("riga1"));
                
                if(request.getParameter("riga2")!=null)
                    obj.setColumnString("riga2",request.getParameter("riga2"));

                if(request.getParameter("riga3")!=null)
                    obj.setColumnString("riga3",request.getParameter("riga3"));

                if(request.getParameter("riga4")!=null)
                    obj.setColumnString("riga4",request.getParameter("riga4"));

                if(request.getParameter("riga5")!=null)
                    obj.setColumnString("riga5",request.getParameter("riga5"));

                if(request.getParameter("riga6")!=null)
                    obj.setColumnString("riga6",request.getParameter("riga6"));

                if(request.getParameter("riga7")!=null)
                    obj.setColumnString("riga7",request.getParameter("riga7"));
                
                if(request.getParameter("riga8")!=null)
                    obj.setColumnString("riga8",request.getParameter("riga8"));

                if(request.getParameter("riga9")!=null)
                    obj.setColumnString("riga9",request.getParameter("riga9"));

                if(request.getParameter("riga10")!=null)
                    obj.setColumnString("riga10",request.getParameter("riga10"));
                
                if(request.getParameter("citta")!=null)
                    obj.setColumnString("citta",request.getParameter("citta"));

                if(request.getParameter("hattivo")!=null)
                    obj.setColumnString("attivo",request.getParameter("hattivo"));
               
               obj.doInsert();
               obj.close();
               
               idenTabIntRef = SqlUtility.getIden(con.getDataConnection(), db_type, "SEQ_TAB_INT_REF");

            } catch (Exception e) {
                e.printStackTrace();
                log.writeLog("raltavik.Tabelle.centri_di_costo.TabCdcServlet.insertDbTabIntRef(): "+e.getMessage(), CLogError.LOG_ERROR);
                throw new RuntimeException(e);
            }
        return idenTabIntRef;
    }
    
    /**
     * Writes one audit row: the target row id, the operation letter ("I" or "M"), the user's login
     * and the table name. Errors are only logged and not rethrown, so a failed audit write does
     * not abort the save.
     */
    private void insertOps_Log(int row_id, String op_type, String t_name) {
            try {
                TableInsert obj = new TableInsert();
                obj.setConnection(con.getDataConnection());
                obj.setTableName("ops_log");

                // Passes "sysdate" through setColumnValueData instead of a Java date.
                obj.setColumnValueData("date_time", "sysdate");
                obj.setColumnLong("row_id", row_id);
                obj.setColumnString("op_type", op_type);
                obj.setColumnString("user_id", this.logged_user.login);
                obj.setColumnString("table_name", t_name);
                obj.doInsert();
                obj.close();
            } catch (Exception e) {
                e.printStackTrace();
                log.writeLog("raltavik.Tabelle.centri_di_costo.TabCdcServlet.insertOps_Log(): "+e.getMessage(), CLogError.LOG_ERROR);
            }
    }

    /**
     * Finds the iden of the cost centre with the given code. Returns 0 when nothing matches or
     * when the query fails, since the error is logged and swallowed.
     */
    private int searchIdenTab(String codCdc) {
        int iden=0;
        try {
            TableResultSet obj = new TableResultSet();
            obj.getSelectColumnsWhereCond(con.getDataConnection(), "iden", this.tableName, "cod_cdc = '"+escapeSql(codCdc)+"'");
            if(obj.rs.next())
                iden = obj.rs.getInt("iden");
            obj.close();
        } catch (Exception e) {
            e.printStackTrace();
            log.writeLog("raltavik.Tabelle.centri_di_costo.TabCdcServlet.searchIdenTab(): "+e.getMessage(), CLogError.LOG_ERROR);
        }
        return iden;
    } 
    
    /**
     * Reverse of searchIdenTab: returns the cod_cdc for an iden, or null when not found or on
     * error.
     */
    private String searchCodCdc(int iden) {
        String codice = null;
        try {
            TableResultSet obj = new TableResultSet();
            obj.getSelectColumnsWhereCond(con.getDataConnection(), "cod_cdc", this.tableName, "iden = "+iden);
            if(obj.rs.next())
                codice = obj.rs.getString("cod_cdc");
            obj.close();
        } catch (Exception e) {
            e.printStackTrace();
            log.writeLog("raltavik.Tabelle.centri_di_costo.TabCdcServlet.searchCodCdc(): "+e.getMessage(), CLogError.LOG_ERROR);
        }
        return codice;
    }

    /**
     * Synchronized because every helper works through the instance fields that this method
     * assigns. Without it, two requests could overwrite each other's user, connection or log.
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        try {
            // getSession(false) does not create a session, so an expired or missing login gets the
            // error page and no database access.
            session = request.getSession(false);
            if(session == null){
                out.println(CSessionError.buildHTML());
                out.close();
            } else {
                // Must be set before insertDb or insertDbTabIntRef runs, since both pass db_type
                // to SqlUtility.getIden.
                db_type = context.getInitParameter("TIPODB");

                creaUtente();

                // log is created only here. The helpers dereference it on error, so they must not
                // run before this line.
                log = new CLogError(logged_user.db.getWebConnection(),request,"TabCdcServlet",logged_user.login);
                log.setClassName("raltavik.Tabelle.tabCDC.TabCdcServlet");
                log.setFileName("TabCdcServlet.java");
                log.writeLog("Inizio della costruzione della pagina HTML per TabCdcServlet", CLogError.LOG_DEBUG);
                CUtility.datiFormLog("TabCdcServlet",request, log);
            
                CentriDiCostoLayout tabLayout = null;
                int idenTab = 0;
                String codCdc = null;
                
                int idenTabIntRef = 0;

                String registrazione = request.getParameter("registrazione");
                // The operation can come from either hoperazioneTab or hop. The former takes
                // priority.
                String operazione = request.getParameter("hoperazioneTab"); //INS o MOD
                if(operazione == null)
                    operazione = request.getParameter("hop");
                
                // The code field name depends on the phase: hcod_dec when the form is first shown,
                // hcodice_dec on a save.
                if((operazione != null)&&(operazione.equalsIgnoreCase("INS"))){
                   if(registrazione == null)
                        codCdc = request.getParameter("hcod_dec");
                   else
                        codCdc = request.getParameter("hcodice_dec");                
                }
                
                String sIdenTab = null;
                // Likewise, the id is read from hidenTab when showing the form and from iden on a
                // save.
                if(registrazione == null)
                    sIdenTab = request.getParameter("hidenTab");
                else
                    sIdenTab = request.getParameter("iden");
                
                
                // A non-numeric id is logged and leaves idenTab at 0 instead of failing the
                // request.
                if(sIdenTab != null && !sIdenTab.equalsIgnoreCase("")){
                    try{
                        idenTab = Integer.parseInt(sIdenTab);
                        
                    }catch(Exception e){
                        e.printStackTrace();
                        log.writeLog("raltavik.Tabelle.centri_di_costo.TabCdcServlet.processRequest(): "+e.getMessage(), CLogError.LOG_ERROR);
                    }
                }
                
                // With a code but no id (for example INS with hcod_dec "A1" and no hidenTab), the
                // id is resolved from the database.
                if(codCdc!=null && idenTab == 0)
                    idenTab = searchIdenTab(codCdc);
                
                if((registrazione != null)&&(registrazione.equalsIgnoreCase("true"))){
                    // On MOD the id is re-read from IDEN if present, otherwise from iden. This
                    // overrides any value found above.
                    if((operazione != null)&&(operazione.equalsIgnoreCase("MOD"))){
                        if(request.getParameter("IDEN") == null){
                            try{
                                idenTab = Integer.parseInt(request.getParameter("iden"));
                            }catch(Exception e){
                                e.printStackTrace();
                                log.writeLog("raltavik.Tabelle.tabCDC.TabCdcServlet.processRequest "+e.getMessage(), CLogError.LOG_ERROR);
                            }
                        }else{
                            try{
                                idenTab = Integer.parseInt(request.getParameter("IDEN"));
                            }catch(Exception e){
                                e.printStackTrace();
                                log.writeLog("raltavik.Tabelle.tabCDC.TabCdcServlet.processRequest "+e.getMessage(), CLogError.LOG_ERROR);
                            }
                        }
                        // The old code must be read before updateDb replaces cod_cdc, because
                        // updateDbTabIntRef needs it to locate the existing tab_int_ref row.
                        String codCdcPrec = searchCodCdc(idenTab);
                        updateDb(request, idenTab);
                        idenTabIntRef = updateDbTabIntRef(request, codCdcPrec);
                        insertOps_Log(idenTab, "M", "centri_di_costo");
                        insertOps_Log(idenTabIntRef, "M", "tab_int_ref");
                        baseCdc baseTab = new baseCdc(con,idenTab);
                        baseTab.loadInitValue();                        
                    }
                    // A save inserts both rows and replaces idenTab and idenTabIntRef with the new
                    // ids, so the layout receives the saved records.
                    if((operazione != null)&&(operazione.equalsIgnoreCase("INS"))){
                        idenTab = insertDb(request);
                        idenTabIntRef = insertDbTabIntRef(request);
                        insertOps_Log(idenTab, "I", "centri_di_costo");
                        insertOps_Log(idenTabIntRef, "I", "tab_int_ref");
                    }
                }
                // When an insert form is only being shown, any id found above is discarded and 0
                // is passed to the layout.
                if((registrazione == null)&&(operazione != null)&&(operazione.equalsIgnoreCase("INS")))
                    idenTab = 0;
                
                tabLayout = new CentriDiCostoLayout(codCdc, logged_user, operazione, idenTab, registrazione,idenTabIntRef, session,context,request);
                out.println(tabLayout.write());
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // log can still be null here if creaUtente failed.
            if(log != null)
                log.writeLog("raltavik.Tabelle.tabCDC.TabCdcServlet.processRequest "+e.getMessage(), CLogError.LOG_ERROR);
            throw new ServletException(e);
        }
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    @Override
    public String getServletInfo() {
        return "Short description";
    }
}
