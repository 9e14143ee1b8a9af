/*
 * Serves GET and POST for the table tab_fasce_orarie: it checks the session, builds the user and
 * an error log, works out the iden of the row in question, saves the row when the request says so,
 * and writes the page from FasceOrarieLayout. A save is an update for MOD or an insert for INS,
 * each followed by a row in ops_log. Session, user, connection, log and database type are kept in
 * instance fields shared by all requests, which is why processRequest is synchronized. Inside a
 * request the order matters: creaUtente must run before the log is created, and the log before any
 * database helper, since the helpers write to it.
 */
package raltavik.Tabelle.fasce_orarie;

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

public class FasceOrarieServlet extends HttpServlet {
   /**
    * Per-request values stored on the servlet instance; processRequest resets or refills them on
    * each call.
    */
   private HttpSession session=null;
   private baseUser logged_user=null;
   private dbConnections con=null;
   private ServletConfig sConfig=null;
   private ServletContext context=null;
   /**
    * Table used by the update, the insert, the lookup by code and as table_name in ops_log.
    */
   private String tableName="tab_fasce_orarie";
   private CLogError log=null;
   private String db_type=null;

 /**
  * 
  * @param config ServletConfig
  * @throws ServletException
  */
 @Override
 public void init(ServletConfig config) throws ServletException {
   super.init(config);
   this.sConfig=config;
   this.context=sConfig.getServletContext();
 }
 
 
 /**
  * 
  * Destroys the servlet.
  */
 public void destroy() {
 }
 
 /**
  * Loads the user from the session and context and takes its database connection; any failure
  * becomes RaltavikHttpException, which processRequest wraps in ServletException.
  */
 private void creaUtente(PrintWriter out) throws RaltavikHttpException {
     try {
       logged_user=new CVarContextSession(session,context).getBaseUser();
       con=logged_user.db;
     }
     catch(Exception e) {
       e.printStackTrace();
       throw new RaltavikHttpException(e.getMessage());
     }
   }
 
 /**
  * Sets only the columns whose request parameter is present, so missing parameters leave columns
  * unchanged. A non-blank attivo is set first, and "hattivo", when present, overrides it. Errors
  * are logged at level 3 and rethrown, so the caller does not write ops_log.
  */
 private void updateDb(HttpServletRequest request,int iden,
                       String attivo) throws RaltavikHttpException {
   try {
     
     // close() sits in a finally block so the statement is released even when doUpdate fails.
     TableUpdate upd=new TableUpdate();
     upd.setConnection(con.getDataConnection());
     upd.setTableNameUpd(tableName);
     if (request.getParameter("cod_dec")!=null) 
       upd.setColumnValueString("fascia_oraria",request.getParameter("cod_dec"));
     if (request.getParameter("descr")!=null) 
       upd.setColumnValueString("descr",request.getParameter("descr"));
     // processRequest passes "" here, so on that path attivo is set only when the hattivo
     // parameter is present.
     if (attivo!=null && !attivo.trim().equalsIgnoreCase(""))
       upd.setColumnValueString("attivo",attivo);
     if (request.getParameter("hattivo")!=null) 
       upd.setColumnValueString("attivo",request.getParameter("hattivo"));
     if (request.getParameter("hora_ini")!=null) 
       upd.setColumnValueString("ora_ini",request.getParameter("hora_ini"));
     if (request.getParameter("hora_fine")!=null) 
       upd.setColumnValueString("ora_fine",request.getParameter("hora_fine"));
     if (request.getParameter("htipo_fascia")!=null) 
       upd.setColumnValueString("tipo_fascia",request.getParameter("htipo_fascia"));
     // iden_tab is 0 when no row was found by code, so the update then targets iden = 0.
     upd.setWhereClause("iden = "+iden);
     try {
       upd.doUpdate();
     }
     finally {
       upd.close();
     }
   }
   catch(Exception e) {
     e.printStackTrace();
     log.writeLog("raltavik.Tabelle.tabFasceOrarie."+
                  "FasceOrarieServlet.updateDb(): "+
                  e.getMessage(),CLogError.LOG_ERROR);
     throw new RaltavikHttpException(e.getMessage());
   }
 }
 /**
  * Inserts a row using the parameters that are present. The new iden is read from
  * SEQ_TAB_FASCE_ORARIE only after doInsert. Any error is logged and rethrown.
  */
 private int insertDb(HttpServletRequest request) throws RaltavikHttpException {
   int iden=0;
   try {
     TableInsert insert=new TableInsert();
     insert.setConnection(con.getDataConnection());
     insert.setTableName(tableName);

     // The same request parameters as in updateDb feed the columns; attivo comes only from
     // hattivo.
     String codice=request.getParameter("cod_dec");
     if (codice!=null) insert.setColumnString("fascia_oraria",codice);
     if (request.getParameter("descr")!=null)
       insert.setColumnString("descr",request.getParameter("descr"));
     if (request.getParameter("hattivo")!=null) 
       insert.setColumnString("attivo",request.getParameter("hattivo"));
     if (request.getParameter("hora_ini")!=null) 
       insert.setColumnString("ora_ini",request.getParameter("hora_ini"));
     if (request.getParameter("hora_fine")!=null) 
       insert.setColumnString("ora_fine",request.getParameter("hora_fine"));
     if (request.getParameter("htipo_fascia")!=null) 
       insert.setColumnString("tipo_fascia",request.getParameter("htipo_fascia"));
     try {
       insert.doInsert();
     }
     finally {
       insert.close();
     }
     // The new iden is read with the database type taken from TIPODB; processRequest writes it to
     // ops_log and passes it to the page.
     iden=SqlUtility.getIden(con.getDataConnection(),db_type,"SEQ_TAB_FASCE_ORARIE");
   }
   catch(Exception e) {
     e.printStackTrace();
     log.writeLog("raltavik.Tabelle.tabFasceOrarie."+
                  "FasceOrarieServlet.insertDb(): "+
                  e.getMessage(),CLogError.LOG_ERROR);
     throw new RaltavikHttpException(e.getMessage());
   }
   return iden;
 }
 /**
  * 
  * @param iden int
  * @param operazione String
  * @throws RaltavikHttpException
  * 
  * Registra in un log le operazioni fatte DML.
  */
 private void insertOps_Log(int iden,String operazione) throws RaltavikHttpException {
   try {
     TableInsert insert=new TableInsert();
     insert.setConnection(con.getDataConnection());
     insert.setTableName("ops_log");          
     // Records the time as sysdate, the row iden, the operation letter, the user's login and the
     // table name.
     insert.setColumnValueData("date_time","sysdate");
     insert.setColumnLong("row_id",iden);
     insert.setColumnString("op_type",operazione); //I: Insert M: Modify
     insert.setColumnString("user_id",logged_user.login);
     insert.setColumnString("table_name",this.tableName);
     insert.doInsert();
     insert.close();
   }
   catch(Exception e) {
     // Errors are logged but not rethrown, so a failed ops_log write does not stop the page from
     // being built.
     e.printStackTrace();
     log.writeLog("raltavik.Tabelle.tabFasceOrarie."+
                  "FasceOrarieServlet.insertOps_Log(): "+
                  e.getMessage(),CLogError.LOG_ERROR);
   }
 }
 /**
  * Returns the iden of the first row whose fascia_oraria equals cod_dec, or 0 when none matches or
  * the query fails (the failure is logged, not rethrown). Single quotes are doubled, so O'X is
  * searched as 'O''X'. cod_dec must be non-null, which processRequest checks before calling.
  */
 private int searchIdenTab(String cod_dec) throws RaltavikHttpException {
     int iden_tab=0;
     try {
       TableResultSet rs=new TableResultSet();
       rs.getSelectColumnsWhereCond(con.getDataConnection(),"iden",this.tableName,
                           "fascia_oraria = '"+cod_dec.replace("'","''")+"'");
       try {
         if (rs.rs.next()) 
           iden_tab=rs.rs.getInt("iden");
       }
       finally {
         rs.close();
       }
     }
     catch(Exception e) {
       e.printStackTrace();
       log.writeLog("raltavik.Tabelle.tabFasceOrarie."+
                    "FasceOrarieServlet.searchIdenTab(): "+
                    e.getMessage(),CLogError.LOG_ERROR);
     }
     return iden_tab;
   }
 
  /** 
  * Processes requests for both HTTP <code>GET</code> and <code>POST</code>
  * methods.
  * @param request servlet request
  * @param response servlet response
  */
 protected synchronized void processRequest(HttpServletRequest request, 
                                            HttpServletResponse response) 
                                            throws ServletException, 
                                                IOException {
    response.setContentType("text/html");
    PrintWriter out = response.getWriter();
    
    String codice=null;
    String operazione=null;
    String registrazione=null;
    String fasciaOraria=null;
    // Cleared so the final catch writes to the log only when this request created one.
    log=null;
    
    try {
      session=request.getSession(false);

      // Without a session an error page is written and nothing else runs for this request.
      if (session==null) {
        out.println(CSessionError.buildHTML());
        out.close();
      }
      else { 
        creaUtente(out);
        
        // The log must exist before updateDb, insertDb and the other helpers run, because their
        // catch blocks write to it.
        log=new CLogError(logged_user.db.getWebConnection(),request,"FasceOrarieServlet",logged_user.login);
        log.setClassName("raltavik.Tabelle.tabFasceOrarie.FasceOrarieServlet");
        log.setFileName("FasceOrarieServlet.java");
        
        log.writeLog("Inizio della costruzione della pagina HTML per "+
                     "FasceOrarieServlet",CLogError.LOG_DEBUG);     
        CUtility.datiFormLog("FasceOrarieServlet",request,log);
       
        int iden_tab=0;
        db_type=this.context.getInitParameter("TIPODB");
        registrazione=request.getParameter("registrazione");
        operazione=request.getParameter("hoperazioneTab");
        // Outside a save the code comes from hidenTab; during a save it comes from the cod_dec
        // field of the posted form.
        if (registrazione==null)
         codice=request.getParameter("hidenTab");
        else
         codice=request.getParameter("cod_dec");
                
        // For MOD outside a save, the hidenTab code is first read as a numeric iden, so "17" gives 17. A non-numeric code
        // is logged and leaves 0, which sends it to the lookup by code below.
        if (codice!=null && !codice.equalsIgnoreCase("") && 
            registrazione==null &&
            (operazione!=null && operazione.equalsIgnoreCase("MOD")) ) {
          try {
            iden_tab=Integer.parseInt(codice);
          }
          catch(Exception e) {
            e.printStackTrace();
            log.writeLog("raltavik.Tabelle.tabFasceOrarie."+
                         "FasceOrarieServlet.processRequest"+
                         e.getMessage(),CLogError.LOG_ERROR);
          }
        }
        // no numeric iden: look the code up in the table
        if (codice!=null && iden_tab==0)
         iden_tab=searchIdenTab(codice);
         
        // Saves only when registrazione equals "true", ignoring case; if hoperazioneTab is
        // missing, the operation falls back to the hidden hop field the page posts.
        if (registrazione!=null && registrazione.equalsIgnoreCase("true")) {
         if (operazione==null)     
           operazione=request.getParameter("hop");
         if (operazione!=null && operazione.equalsIgnoreCase("MOD")) {
           // The row is updated and logged as "M", then reloaded through baseFasciaOraria; the
           // loaded values are not kept, but a failed read raises an exception that ends in
           // ServletException.
           updateDb(request,iden_tab,"");
           insertOps_Log(iden_tab,"M");
           new baseFasciaOraria(con,iden_tab).loadInitValue();
         }
         if (operazione!=null && operazione.equalsIgnoreCase("INS")) {
           // For INS, the iden found by code is replaced by the one read after the insert.
           iden_tab=insertDb(request);
           insertOps_Log(iden_tab,"I");
         }
        }
        
        // For INS without a save the page gets an empty code; in every other case fasciaOraria
        // stays null, which the layout also turns into "".
        if (operazione!=null && operazione.equalsIgnoreCase("INS") &&
           (registrazione==null || registrazione.equalsIgnoreCase("false")))
           fasciaOraria="";
        
        
        FasceOrarieLayout f=new FasceOrarieLayout(iden_tab,logged_user,operazione,fasciaOraria,registrazione,session,context,request);
        out.println(f.write());
        out.close();
      }
    }
    catch(Exception e) {
      // Any failure is logged when a log exists and rethrown wrapped in ServletException, so the
      // container handles the error response.
      e.printStackTrace();
      if (log!=null)
        log.writeLog("raltavik.Tabelle.tabFasceOrarie."+
                     "FasceOrarieServlet.processRequest"+
                     e.getMessage(),CLogError.LOG_ERROR);
      throw new ServletException(e);
    }   
   
 }
 /** 
  * Handles the HTTP <code>GET</code> method.
  * @param request servlet request
  * @param response servlet response
  */
 protected void doGet(HttpServletRequest request, HttpServletResponse response) 
                      throws ServletException, IOException {
     // GET and POST share the same path, so a save can arrive by either method.
     processRequest(request, response);
 } 

 /** 
  * Handles the HTTP <code>POST</code> method.
  * @param request servlet request
  * @param response servlet response
  */
 protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
     processRequest(request, response);
 }

 /** 
  * Returns a short description of the servlet.
  */
 public String getServletInfo() {
     return "Short description";
 }
}
