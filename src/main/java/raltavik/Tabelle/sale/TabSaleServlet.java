/*
 * Serves the tab_sal maintenance page for GET and POST alike. processRequest checks the session,
 * resolves the operation, key and code from the request, optionally writes to the database, and
 * returns the page built by SaleLayout. A save happens only when registrazione is true. MOD
 * updates the tab_sal row and copies its attivo flag to the linked tab_mac and tab_are rows, while
 * INS inserts a row and reads its new key through SEQ_TAB_SAL. Each write also appends ops_log
 * rows. Connection, user, session and log live in instance fields that are set at the start of
 * each request and read by the helper methods.
 */
package raltavik.Tabelle.sale;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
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
import java.util.ArrayList;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * classe che implementa una servlet per la scrittura delle
 * informazioni varie sulla tabella delle sale/reparti
 */
public class TabSaleServlet extends HttpServlet
{
  private ServletConfig sConfig = null;
  private ServletContext context = null;
  /**
   * Session, connection, user and log are per-request values kept in fields shared by all
   * requests. processRequest is synchronized, so only one request at a time sets and uses them.
   */
  private HttpSession session = null;
  
  private dbConnections con = null;
  private baseUser logged_user = null;

  /**
   * The table written by insertDb and updateDb, and the name recorded in ops_log for their rows.
   */
  private String tableName = "tab_sal";
  /**
   * Read from the TIPODB context init parameter on each request and passed to SqlUtility.getIden.
   */
  private String TIPODB = null;
  
  /**
   * Created in processRequest. Every helper writes to it, so the helpers must run only after it is
   * set.
   */
  private CLogError log = null;

  public void init(ServletConfig config) throws ServletException 
  {
    super.init(config);
    sConfig = config;
    // The context is kept for the TIPODB parameter and for reading the logged user through
    // CVarContextSession.
    context = sConfig.getServletContext();
  }
  
  public void destroy() 
  {
    
  }
  
  /*this method update tab_sal table*/
  private void updateDb(HttpServletRequest request, int iden)
  {
     
    try
    {
      // Only parameters present in the request are set, so a missing field keeps its stored value.
      // An absent or blank aetitle instead sets iden_aetitle to null: aetitle 7 stores 7, while a
      // blank aetitle clears the link.
      TableUpdate tu = new TableUpdate();
      tu.setConnection(con.getDataConnection());
      tu.setTableNameUpd(tableName);
      
      if(request.getParameter("cod_dec") != null)
      tu.setColumnValueString("cod_dec", request.getParameter("cod_dec"));
      
      if(request.getParameter("descr") != null)
        tu.setColumnValueString("descr", request.getParameter("descr"));
      
      if(request.getParameter("reparto") != null)
        tu.setColumnValueString("reparto", request.getParameter("reparto"));

      if(request.getParameter("hattivo") != null)
        tu.setColumnValueString("attivo", request.getParameter("hattivo"));
      
      if(request.getParameter("aetitle") != null && !request.getParameter("aetitle").trim().equalsIgnoreCase(""))
        tu.setColumnValueLong("iden_aetitle", Integer.parseInt(request.getParameter("aetitle")));
      else
        tu.setColumnToNull("iden_aetitle");
      
      
      tu.setWhereClause("iden = " + iden);
      tu.doUpdate();
      tu.close();
      
      /*update tab_mac*/
      tu = new TableUpdate();
      tu.setConnection(con.getDataConnection());
      tu.setTableNameUpd("tab_mac");
      
      if(request.getParameter("hattivo") != null)
        tu.setColumnValueString("attivo", request.getParameter("hattivo"));
      
      tu.setWhereClause("iden_sal = " + iden);
      tu.doUpdate();
      tu.close();

      /*update tab_are*/
      tu = new TableUpdate();
      tu.setConnection(con.getDataConnection());
      tu.setTableNameUpd("tab_are");
      
      if(request.getParameter("hattivo") != null)
        tu.setColumnValueString("attivo", request.getParameter("hattivo"));
      
      tu.setWhereClause("iden_mac in (select iden from tab_mac where iden_sal = " + iden + ")");
      tu.doUpdate();
      tu.close();

      /*
       * inserisce nella ops_log gli iden dei record
       * interessati dall'operazione di update
       * */
      if(request.getParameter("hattivo") != null && !request.getParameter("hattivo").equalsIgnoreCase(""))
      {
        // ops_log entries for the cascaded rows are written only when hattivo carries a value. The
        // entry for the tab_sal row itself is added by processRequest after this method returns.
        insertOps_LogRighe("tab_are", "iden_mac in (select iden from tab_mac where iden_sal = " + iden + ")");
        insertOps_LogRighe("tab_mac", "iden_sal = " + iden);
      }
      
    }
    catch(Exception e)
    {
      // Failures are logged and rethrown unchecked. processRequest then turns them into a
      // ServletException, and no ops_log entry is written for the main row.
      e.printStackTrace();
      log.writeLog("raltavik.Tabelle.sale.TabSaleServlet.updateDb(): " +e.getMessage(), CLogError.LOG_ERROR);
      throw new RuntimeException(e);
    }
  }
  
  /**
   * registra nella ops_log gli iden dei record interessati all'update
   * @param table: nome tabella 
   * @param whereCond: condizione della clasula where
   */
  private void insertOps_LogRighe(String table, String whereCond)
  {
    // Collects all matching idens and closes the result set before inserting any ops_log row, so
    // no insert runs while the query is open. Every row is logged with type M.
    try
    {
      TableResultSet trs = new TableResultSet();
      trs.getSelectColumnsWhereCond(con.getDataConnection(), "iden", table, whereCond);
      ArrayList iden = new ArrayList();
      while(trs.rs.next())
        iden.add(String.valueOf(trs.rs.getInt("iden")));
      trs.close();
      for(int i = 0; i < iden.size(); ++i)
        insertOps_Log(Integer.parseInt((String)iden.get(i)),"M", table);
    }
    catch(Exception e)
    {
      // Errors are logged and swallowed, so a failure here does not abort the update that called
      // it.
      e.printStackTrace();
      log.writeLog("raltavik.Tabelle.sale.TabSaleServlet.insertOps_LogRighe(): " +e.getMessage(), CLogError.LOG_ERROR);
    }
  }
  
  /*this method execute insert to tab_sal table*/
  private int insertDb(HttpServletRequest request)
  {
    int iden = 0;
    try  
    {
      // As in updateDb, columns are set only for parameters that are present. A blank or absent
      // aetitle leaves iden_aetitle out of the insert.
      TableInsert ti = new TableInsert();
      ti.setConnection(con.getDataConnection());
      ti.setTableName(tableName);

      /*setting dati per inserimento*/
      if(request.getParameter("cod_dec") != null)
        ti.setColumnString("cod_dec", request.getParameter("cod_dec"));
      
      if(request.getParameter("descr") != null)
        ti.setColumnString("descr", request.getParameter("descr"));
      
      if(request.getParameter("hattivo") != null)
        ti.setColumnString("attivo", request.getParameter("hattivo"));
      
      if(request.getParameter("reparto") != null)
        ti.setColumnString("reparto", request.getParameter("reparto"));
      
      if(request.getParameter("aetitle") != null && !request.getParameter("aetitle").trim().equalsIgnoreCase(""))
        ti.setColumnLong("iden_aetitle", Integer.parseInt(request.getParameter("aetitle")));
      
      ti.doInsert();
      ti.close();
      // The new key is fetched after the insert through SqlUtility.getIden with SEQ_TAB_SAL and
      // TIPODB. This is the value processRequest logs as row_id.
      iden = SqlUtility.getIden(con.getDataConnection(), TIPODB, "SEQ_TAB_SAL");
    }
    catch(Exception e)
    {
      e.printStackTrace();
      log.writeLog("raltavik.Tabelle.sale.TabSaleServlet.insertDb(): " +e.getMessage(), CLogError.LOG_ERROR);
      throw new RuntimeException(e);
    }
    return iden;
  }
  
 
  
  private void insertOps_Log(int rowIden, String op_type, String tableName)
  {
    try 
    {
      TableInsert ti = new TableInsert();
      ti.setConnection(con.getDataConnection());
      ti.setTableName("ops_log");
      ti.setColumnValueData("date_time", "sysdate");
      ti.setColumnLong("row_id", rowIden);
      ti.setColumnString("op_type", op_type);
      ti.setColumnString("user_id", logged_user.login);
      ti.setColumnString("table_name", tableName);
      ti.doInsert();
      ti.close();
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
      log.writeLog("raltavik.Tabelle.sale.TabSaleServlet.insertOps_Log(): " +e.getMessage(), CLogError.LOG_ERROR);    
    }
  }
  
  /**
   * Returns the iden of the first row whose cod_dec matches, or 0 when none matches or the query
   * fails.
   */
  private int searchIdenTab(String codDec)
  {
    int iden = 0;
    try
    {
      TableResultSet trs = new TableResultSet();
      // raddoppia gli apici per non alterare la condizione SQL
      trs.getSelectColumnsWhereCond(con.getDataConnection(), "iden", tableName, "cod_dec = '" + codDec.replace("'", "''") + "'");

      if(trs.rs.next())
        iden = trs.rs.getInt("iden");
      
      trs.close();
    }
    catch(Exception e)
    {
      e.printStackTrace();
      log.writeLog("raltavik.Tabelle.sale.TabSaleServlet.searchIdenTab(): " + e.getMessage(), CLogError.LOG_ERROR);
    }
    return iden;
  }
  
  /**
   * Must run before the log is opened, because the log needs the user's connection and login.
   */
  private void getVarContextSession()
  {
    CVarContextSession cvcs = new CVarContextSession(session,context);
    logged_user = cvcs.getBaseUser();
  }
  
    /**
   * Processes requests for both HTTP
   * <code>GET</code> and 
   * <code>POST</code> methods.
   *
   * @param request servlet request
   * @param response servlet response
   */
  protected synchronized void processRequest(HttpServletRequest request, 
                                             HttpServletResponse response)  throws ServletException, IOException 
  { 
    response.setContentType("text/html");
    PrintWriter out = response.getWriter();
      
    try
    {
      // getSession(false) does not create a session, and without one only an error page is
      // written.
      session = request.getSession(false);
      if (session == null)
      {
          out.println(CSessionError.buildHTML());
          out.close();
      }
      else
      {
        getVarContextSession();     
        
        //Apro il log e imposto le informazioni sulla classe
        log = new CLogError(logged_user.db.getWebConnection(), request, "TabSaleServlet",logged_user.login);
        log.setClassName("raltavik.Tabelle.tabSale.TabSaleServlet");
        log.setFileName("TabSaleServlet.java");
        log.writeLog("Inizio della costruzione della pagina HTML per TabSaleServlet", CLogError.LOG_DEBUG);
        
        //Scrivo nel log i dati della richiesta
        CUtility.datiFormLog("TabSaleServlet", request, log);
                
        con = logged_user.db;
        TIPODB = context.getInitParameter("TIPODB");
        
        int iden = 0;
        String getOperazione = null;
        String getCodDec = null;
        String getRegistrazione = request.getParameter("registrazione");
        
        // The operation comes from hoperazioneTab only when registrazione is absent or false, as
        // on opening the page. On a save it comes from hop further down.
        if(getRegistrazione == null || getRegistrazione.equalsIgnoreCase("false"))
          getOperazione = request.getParameter("hoperazioneTab");
        
        // For INS the code is read from hcod_dec on the first call, and from hcodice_dec once
        // registrazione is present.
        if(getOperazione != null && getOperazione.equalsIgnoreCase("INS"))
        {
          if( getRegistrazione == null)
            getCodDec = request.getParameter("hcod_dec");
          else
            getCodDec = request.getParameter("hcodice_dec");

        }
        String getIden = null;
        // Likewise the key comes from hidenTab on the first call, and from the iden field of
        // form_sale once registrazione is present.
        if(getRegistrazione == null)
          getIden = request.getParameter("hidenTab");
        else
          getIden = request.getParameter("iden");

        //cerca l'iden a partire dal codice cod_dec
        if(getCodDec != null && iden == 0)
          iden = searchIdenTab(getCodDec);
        
        // A save requires registrazione to equal true, ignoring case. For example, registrazione
        // true, hop MOD and iden 12 update row 12, log it and redisplay row 12.
        if(getRegistrazione != null && getRegistrazione.equalsIgnoreCase("true"))
        {
        	if(getOperazione == null)
        		getOperazione = request.getParameter("hop");
        	
          //scrittura su db
          if(getOperazione!=null && getOperazione.equalsIgnoreCase("MOD"))
          {
              String strIden = request.getParameter("iden");
              try
              {
                // If the key cannot be parsed, the error is logged and iden keeps its previous
                // value.
                iden = Integer.parseInt(strIden);
              }
              catch(Exception e)
              {
                e.printStackTrace();
                log.writeLog("raltavik.Tabelle.sale.TabSaleServlet.processRequest " + e.getMessage(), CLogError.LOG_ERROR);
              }
              updateDb(request, iden);
              insertOps_Log(iden, "M", tableName);
              baseSale bs = new baseSale(con,iden);
              bs.loadInitValue();
          }

          if(getOperazione!=null && getOperazione.equalsIgnoreCase("INS"))
          {
            iden = insertDb(request);
            insertOps_Log(iden, "I", tableName);
          }
        }

        if(getOperazione != null && getOperazione.equalsIgnoreCase("INS"))
        {
          // For INS the key is reset to 0, both on opening and after a save, so the mask is built
          // empty for another insert.
          iden = 0;
        }  

        // In MOD the key for redisplay is parsed from getIden, replacing the one used for the
        // update.
        if(getOperazione != null && getOperazione.equalsIgnoreCase("MOD") && getIden != null)
        {
          try
          {
            iden = Integer.parseInt(getIden);
          }
          catch(Exception e)
          {
            e.printStackTrace();
            log.writeLog("raltavik.Tabelle.sale.TabSaleServlet.processRequest " + e.getMessage(), CLogError.LOG_ERROR);
          }
        }
        // The page is built from the resolved code, key and operation and written as the whole
        // response.
        out.println(new SaleLayout(getCodDec, logged_user, iden, getOperazione, session, context, request).write());
        out.close();
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      if(log != null)
        log.writeLog("raltavik.Tabelle.sale.TabSaleServlet.processRequest " + e.getMessage(), CLogError.LOG_ERROR);
      // Any failure in the try block, including those rethrown by updateDb and insertDb, reaches
      // the container as a ServletException. It is logged first when the log exists.
      throw new ServletException(e);
    }
  }

  protected void doGet(HttpServletRequest request, 
                       HttpServletResponse response) 
  throws ServletException, IOException 
  {
    processRequest(request, response);
  }
  
  protected void doPost(HttpServletRequest request, 
                        HttpServletResponse response) 
  throws ServletException, IOException 
  {
    processRequest(request, response);
  }    
  
  public String getServletInfo() 
  {
    return "Short description";
  }  
}
