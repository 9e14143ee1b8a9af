package raltavik.Tabelle.ticket;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableInsert;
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

/**
 * Servlet gestisce il RECORD DELLA TABELLA
 */
public class TabTicketServlet extends HttpServlet {

  /**
   * Per-request state (session, user, connection, log, db type) is kept in these instance fields,
   * shared by every request. processRequest is synchronized so only one request uses them at a
   * time.
   */
  private HttpSession session = null;
  private String tableName = "tab_tick";
  private String db_type = null;
  private baseUser logged_user = null;
  private ServletConfig sConfig = null;
  private ServletContext context = null;
  private dbConnections con = null;
  private CLogError log = null;

  /**
   * Per la connessione al Servlet
   *
   * @param sConfig  ServletConfig
   * @throws javax.servlet.ServletException
   */
  public void init(ServletConfig sConfig) throws ServletException {
    super.init(sConfig);
    this.sConfig = sConfig;
    this.context = this.sConfig.getServletContext();
  }

  public void destroy() {
  }

  /**
   * Metodo che prende i valori del form di registrazione e procede all'update sulla tabella
   * del database
   *
   * @param request    HttpServletRequest
   * @param iden          int
   * @param attivo   String
   */
  private void updateDb(HttpServletRequest request, int iden, String attivo) {
    try {
      TableUpdate update = new TableUpdate();
      update.setConnection(con.getDataConnection());
      update.setTableNameUpd(tableName);
      if (request.getParameter("cod_dec") != null)
        update.setColumnValueString("cod_dec", request.getParameter("cod_dec"));
      if (request.getParameter("descr") != null)
        update.setColumnValueString("descr", request.getParameter("descr"));
      // A missing or blank amount clears the column to NULL. A non-numeric value makes parseDouble
      // throw, so the catch is reached before doUpdate and no column of the row changes.
      if (request.getParameter("imp_fisso_E") != null && !request.getParameter("imp_fisso_E").trim().equalsIgnoreCase(""))
        update.setColumnValueDouble("imp_fisso_E", Double.parseDouble(request.getParameter("imp_fisso_E")));
      else
        update.setColumnToNull("imp_fisso_E");
      if (request.getParameter("imp_max_E") != null && !request.getParameter("imp_max_E").trim().equalsIgnoreCase(""))
        update.setColumnValueDouble("imp_max_E", Double.parseDouble(request.getParameter("imp_max_E")));
      else
        update.setColumnToNull("imp_max_E");
      if (request.getParameter("hpagamento") != null)
        update.setColumnValueString("esente", request.getParameter("hpagamento"));
      if (request.getParameter("hob_esenzione") != null)
        update.setColumnValueString("ob_esenzione", request.getParameter("hob_esenzione"));
      // processRequest passes "", so there the attivo column comes only from hattivo below. When
      // both are given, hattivo is set last.
      if (attivo!=null && !attivo.trim().equalsIgnoreCase(""))
        update.setColumnValueString("attivo", attivo);
      if (request.getParameter("hattivo") != null)
        update.setColumnValueString("attivo", request.getParameter("hattivo"));

      // iden is an int, so the clause always holds a plain number. A missing or unparsable id
      // arrives here as 0.
      update.setWhereClause("iden = " +iden);
      update.doUpdate();
      update.close();
    } catch (Exception e) {
 	 e.printStackTrace();
      log.writeLog("raltavik.Tabelle.ticket.TabTicketServlet.updateDb(): " + e.getMessage(), CLogError.LOG_ERROR);
      throw new RuntimeException(e);
    }
  }//updateDb()

  /**
   * Metodo che prende i valori del form di registrazione  e procede all'inserimento nella tabella del database
   *
   * @param request   HttpServletRequest
   * @return
   */
  private int insertDb(HttpServletRequest request) {
    int iden=0;
    try {
      TableInsert insert = new TableInsert();
      insert.setConnection(con.getDataConnection());
      insert.setTableName(tableName);
      if (request.getParameter("cod_dec") != null)
        insert.setColumnString("cod_dec", request.getParameter("cod_dec"));
      if (request.getParameter("descr") != null)
        insert.setColumnString("descr", request.getParameter("descr"));
      // Blank amounts are left out of the INSERT rather than set to NULL as in updateDb.
      if (request.getParameter("imp_fisso_E") != null && !request.getParameter("imp_fisso_E").trim().equalsIgnoreCase(""))
        insert.setColumnDouble("imp_fisso_E", Double.parseDouble(request.getParameter("imp_fisso_E")));
      if (request.getParameter("imp_max_E") != null && !request.getParameter("imp_max_E").trim().equalsIgnoreCase(""))
        insert.setColumnDouble("imp_max_E", Double.parseDouble(request.getParameter("imp_max_E")));
      if (request.getParameter("hattivo") != null)
        insert.setColumnString("attivo", request.getParameter("hattivo"));
      if (request.getParameter("hpagamento") != null)
        insert.setColumnString("esente", request.getParameter("hpagamento"));
      if (request.getParameter("hob_esenzione") != null)
        insert.setColumnString("ob_esenzione", request.getParameter("hob_esenzione"));
      insert.doInsert();
      insert.close();
      // Read after doInsert through sequence SEQ_TAB_TICK, using the db_type that processRequest
      // sets before calling this method.
      iden= SqlUtility.getIden(con.getDataConnection(),db_type,"SEQ_TAB_TICK");
    } catch (Exception e) {
 	 e.printStackTrace();
      log.writeLog("raltavik.Tabelle.ticket.TabTicketServlet.insertDb(): " + e.getMessage(), CLogError.LOG_ERROR);
      throw new RuntimeException(e);
    }
    return iden;
  }//insertDb()


  /**
   * Metodo che registra tutte le operazioni fatte sulla base dati
   *
   * @param iden         iden della riga
   * @param opType    il tipo di operazione
   */
 private void insertOps_Log(int iden, String opType) {
   try {
     TableInsert insert = new TableInsert();
     insert.setConnection(con.getDataConnection());
     insert.setTableName("ops_log");
     insert.setColumnValueData("date_time", "sysdate");
     insert.setColumnLong("row_id", iden);
     insert.setColumnString("op_type", opType);
     insert.setColumnString("user_id", logged_user.login);
     insert.setColumnString("table_name", tableName);
     insert.doInsert();
     insert.close();
   }
   catch (Exception e) {
	e.printStackTrace();
     log.writeLog("raltavik.Tabelle.ticket.TabTicketServlet.insertOps_Log(): " + e.getMessage(), CLogError.LOG_ERROR);
   }
 }//insertOps_Log()

  /**
   * Metodo che recupera le informazioni sessione/variabili di contesto
   */
  private void getVarContextSession() {
    logged_user = new CVarContextSession(session, context).getBaseUser();
  }//getVarContextSession()


  /**
   * Metodo che crea l'oggetto di connessione al DataBase
   */
  private void creaUtente() throws RaltavikHttpException {
    try{
    // Must run first: it fills logged_user, whose db becomes the connection used by every insert
    // and update.
    getVarContextSession();
    con = logged_user.db;
  } catch (Exception e) {
 	 e.printStackTrace();
          // Any failure here reaches processRequest as RaltavikHttpException.
          throw new RaltavikHttpException(e.getMessage());
 	 }
      }//creaUser


  /**
   * Metodo gestione TabellaServlet
   *
   * @param request  HttpServletRequest
   * @param response HttpServletResponse
   * @throws javax.servlet.ServletException
   * @throws java.io.IOException
   */
  protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    response.setContentType("text/html");
    PrintWriter out = response.getWriter();
    try {
      log = null;
      session = request.getSession(false);
      // Without an existing session nothing is read or written; only the session-error page is
      // sent.
      if (session == null){
        out.println(CSessionError.buildHTML());
        out.close();
      }
      else {
        // *** getVarContextSession() ***
        creaUtente();
        log = new CLogError(logged_user.db.getWebConnection(), request, "TabTicketServlet", logged_user.login);
        log.setClassName("raltavik.Tabelle.tabTick.TabTicketServlet");
        log.setFileName("TabTicketServlet.java");
        log.writeLog("Inizio della costruzione della pagina HTML per TabTicketServlet", CLogError.LOG_DEBUG);
        CUtility.datiFormLog("TabTicketServlet",request,log);
        this.db_type = context.getInitParameter("TIPODB");
        /* *****************************************************
          variabile registrazione: registrazione = vero il form di registrazione ed
          in questo caso passo a hidenTab anche iden, in questo modo viene passato al layout
          per mantenere il focus sull'iden della tabella
          false ignora il form di registrazione
        ******************************************************** */
        int iden=0;
        String registrazione = request.getParameter("registrazione");
        String sIden = null;
        // Outside a save the id comes from hidenTab. On a save it comes from the form's own iden
        // field.
        if (registrazione == null || registrazione.equalsIgnoreCase("false"))
          sIden = request.getParameter("hidenTab");
        else
          sIden = request.getParameter("iden");
        // A non-numeric id is logged and iden stays 0.
        if (sIden!= null && !sIden.equalsIgnoreCase("")){
          try {
            iden = Integer.parseInt(sIden);
          } catch (Exception e) {
 	       e.printStackTrace();
            log.writeLog("raltavik.Tabelle.ticket.TabTicketServlet.processRequest " + e.getMessage(), CLogError.LOG_ERROR);
          }
        }
        // ************ operazioneTab *************
        // operazioneTab: l'operazione é un INS per l'inserimento e MOD per la modifica
        String operazioneTab = null;
        // On a save, hoperazioneTab is ignored and only hop is read.
        if (registrazione == null || registrazione.equalsIgnoreCase("false") )
          operazioneTab = request.getParameter("hoperazioneTab");
        if (operazioneTab== null)
          operazioneTab = request.getParameter("hop");
        // *********************************************************************

        // -----------------------------------------------------------------------
        // Ho premuto il pulsante di registrazione del record
        // -----------------------------------------------------------------------
        if (registrazione!=null && registrazione.equalsIgnoreCase("true")) {
          if (operazioneTab != null && operazioneTab.equalsIgnoreCase("MOD"))  {
            updateDb(request, iden, "");
            insertOps_Log(iden, "M");
            new baseTicket(con, iden).loadInitValue();
          }
          if (operazioneTab != null && operazioneTab.equalsIgnoreCase("INS"))  {
            // iden becomes the id from insertDb so the layout focuses the new row; a failed insert
            // throws before the log row.
            iden = insertDb(request);
            insertOps_Log(iden, "I");
          }
        } // end

        // ----------------------------------------------------------------------------------
        // Esco immediatamente senza registrare nulla dal form
        // ----------------------------------------------------------------------------------
       if (registrazione==null && "INS".equalsIgnoreCase(operazioneTab) )
          iden=0;

       // Scrivo la tabella HTML del layout
       String cod_dec = null;
       out.println(new TicketLayout(cod_dec, logged_user, iden, operazioneTab, session, context, request).write());
       out.close();
      }
    } catch (Exception e) {
 	 e.printStackTrace();
      if (log != null)
        log.writeLog("raltavik.Tabelle.ticket.TabTicketServlet.processRequest "+e.getMessage(),CLogError.LOG_ERROR);
      throw new ServletException(e);
    }
  } // end processRequest()


  /**
   * Handles the HTTP <code>GET</code> method.
   *
   * @param request  HttpServletRequest
   * @param response HttpServletResponse
   * @throws javax.servlet.ServletException
   * @throws java.io.IOException
   */
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    processRequest(request, response);
  } // end doGet()


  /**
   * Handles the HTTP <code>POST</code> method.
   *
   * @param request  HttpServletRequest
   * @param response HttpServletResponse
   * @throws javax.servlet.ServletException
   * @throws java.io.IOException
   */
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    processRequest(request, response);
  } // end doPost()


  /**
   * Returns a short description of the servlet.
   *
   * @return  String
   */
  public String getServletInfo() {
    return "Short description";
  } // end getServletInfo()


} // end TabTicketServlet
