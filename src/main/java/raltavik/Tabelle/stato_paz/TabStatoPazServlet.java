package raltavik.Tabelle.stato_paz;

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

import org.apache.ecs.Document;

/**
 * <p>Servlet per la gestione della tabella degli stati paziente
 * <p>
 */
public class TabStatoPazServlet extends HttpServlet {

  /**
   * @variable session sessione http
   * @variable con connessione al DB
   * @variable sConfig servlet config
   * @variable context servlet context
   * @variable logged_user utente che ha eseguito login
   * @variable tableName nome della tabella degli stati paziente
   * @variable db_type tipo di db
   * @variable document documento html
   */
  private HttpSession session = null;
  private dbConnections con = null;
  private ServletConfig sConfig = null;
  private ServletContext context = null;
  private baseUser logged_user = null;
  /**
   * All inserts, updates and lookups here use this table, and it is recorded as table_name in
   * ops_log.
   */
  private String tableName = "tab_spaz";
  private String db_type = null;
public Document document = new Document();
  private CLogError log = null;

  /**
   * <p>Inizializzazione variabili iniziali
   * <p>
   * @param  sconfig ServletConfig
   * @throws ServletException eccezzione lanciata
   */
  public void init(ServletConfig sconfig) throws ServletException {
    /* inizializzazione */
    super.init(sconfig);
    sConfig = sconfig;
    context = sConfig.getServletContext();
  }

  /**
   * <p>Distruzione
   */
  public void destroy() {
  }

  /**
   * <p>lettura dei dati dal context e dalla sessione
   */
  private void getVarContextSession() {
    /* il web user */
    CVarContextSession logged = new CVarContextSession(session,context);
    logged_user = logged.getBaseUser();
  }

  /**
   * <p>creo l'utente con i dati della sessione
   * @throws raltavik.http.RaltavikHttpException eccezioni di generazione HTML
   */
  private void creaUtente() throws RaltavikHttpException {
    try {
      getVarContextSession();
      con = logged_user.db;
    } catch (Exception e) {
      e.printStackTrace();
      throw new RaltavikHttpException(e.getMessage());
    }
  }

  /**
   * <p>update della tabella TAB_SPAZ
   * @param request request HTTP della servlet
   * @param iden identificativo per il rewrite del record
   * @param disabilita valore da impostare nel campo attivo, se non vuoto
   */
  private void updateDb(HttpServletRequest request, int iden,
      String disabilita) {
    TableUpdate trs = null;
    try {
      trs = new TableUpdate();
      trs.setConnection(con.getDataConnection());
      trs.setTableNameUpd(tableName);
      if (request.getParameter("cod_dec") != null) {
              trs.setColumnValueString("tip_esec",  request.getParameter("cod_dec"));
            }
      if (request.getParameter("descr") != null) {
        trs.setColumnValueString("descr",  request.getParameter("descr"));
      }
      // A non-empty disabilita sets attivo, but a present hattivo is applied afterwards and wins.
      if (!(disabilita == null || disabilita.trim().equalsIgnoreCase(""))) {
        trs.setColumnValueString("attivo", disabilita);
      }
      if (request.getParameter("hattivo") != null) {
        trs.setColumnValueString("attivo", request.getParameter("hattivo"));
      }
      trs.setWhereClause("iden = " + iden);
      trs.doUpdate();
      trs.close();
      trs = null;
    } catch (Exception e) {
      e.printStackTrace();
      log.writeLog(this.getClass().getName()+".updateDb(): "+e.getMessage(),CLogError.LOG_ERROR);
      throw new RuntimeException(e);
    } finally {
      if (trs != null) {
        try {
          trs.close();
        } catch (Exception closeEx) {
          closeEx.printStackTrace();
        }
      }
    }
  }

  /**
   * <p>insert della tabella TAB_SPAZ
   * @param request request HTTP della servlet
   * @return identificativo per il rewrite del record
   */
  private int insertDb(HttpServletRequest request) {
    int iden = 0;
    try {
      TableInsert tIns = new TableInsert();
      String codice_dec = "";
      tIns.setConnection(con.getDataConnection());
      tIns.setTableName(tableName);
      if (request.getParameter("cod_dec") != null) {
              tIns.setColumnString("tip_esec",  request.getParameter("cod_dec"));
            }
      if (request.getParameter("descr") != null) {
        tIns.setColumnString("descr",  request.getParameter("descr"));
      }
      if (request.getParameter("hattivo") != null) {
        tIns.setColumnString("attivo", request.getParameter("hattivo"));
      }
      tIns.doInsert();
      tIns.close();
      tIns = null;
      //reperisco l'iden del record inserito dalla sequenza
      iden = SqlUtility.getIden(con.getDataConnection(), db_type, "SEQ_TAB_SPAZ");
    } catch (Exception e) {
      e.printStackTrace();
      log.writeLog(this.getClass().getName()+".insertDb(): "+e.getMessage(),CLogError.LOG_ERROR);
      throw new RuntimeException(e);
    }
    return iden;
  }

  /**
   * <p>inserisce un record a ogni DML in OPS_LOG
   * @param rowId identificativo del record
   * @param opType tipo di operazione eseguita
   */
  private void insertOps_Log(int rowId, String opType) {
    try {
      TableInsert TIns = new TableInsert();
      TIns.setConnection(con.getDataConnection());
      TIns.setTableName("ops_log");
      TIns.setColumnValueData("date_time","sysdate");
      TIns.setColumnLong("row_id",rowId);
      TIns.setColumnString("op_type",opType);
      TIns.setColumnString("user_id",logged_user.login);
      TIns.setColumnString("table_name",tableName);
      TIns.doInsert();
      TIns.close();
      TIns = null;
    } catch (Exception e) {
      e.printStackTrace();
      log.writeLog(this.getClass().getName()+".insertOps_Log(): "+e.getMessage(),CLogError.LOG_ERROR);
    }
  }

  /**
   * <p>cerca l'identificativo del record dato il codice
   * @param cod_dec codice del record
   * @return iden identificativo intero del record
   */
  private int searchIdenTab(String cod_dec) {
    int iden = 0;
    TableResultSet trs = null;
    try {
      trs = new TableResultSet();
      // Single quotes are doubled so the code stays one SQL literal, e.g. O'K becomes 'O''K'.
      trs.getSelectColumnsWhereCond(con.getDataConnection(),"iden",tableName,"tip_esec = '"+cod_dec.replace("'", "''")+"'");
      // Only the first matching row is used; 0 means not found or failed.
      if (trs.rs.next()) {
        iden = trs.rs.getInt("iden");
      }
      trs.close();
      trs = null;
    } catch (Exception ex) {
      ex.printStackTrace();
      log.writeLog(this.getClass().getName()+".searchIdenTab(): "+ex.getMessage(),CLogError.LOG_ERROR);
    } finally {
      if (trs != null) {
        try {
          trs.close();
        } catch (Exception closeEx) {
          closeEx.printStackTrace();
        }
      }
    }
    return iden;
  }

  /**
   * <p>processRequest
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @throws ServletException eccezzione lanciata
   * @throws java.io.IOException - eccezzione lanciata
   */
  protected synchronized void processRequest(HttpServletRequest request,
      HttpServletResponse response) throws ServletException, IOException {
    response.setContentType("text/html");
    PrintWriter out = response.getWriter();
    log = null;
    try {
      session = request.getSession(false);
      // Without an existing session only the session error page is written.
      if (session == null) {
        out.println(CSessionError.buildHTML());
        out.close();
      } else {
        /* inizializzazione utente */
        creaUtente();
        /* creo l'oggetto per il log */
        log = new CLogError(logged_user.db.getWebConnection(),request,"TabStatoPazServlet",logged_user.login);
        log.setClassName("raltavik.Tabelle.tabStatoPaz.TabStatoPazServlet");
        log.setFileName("TabStatoPazServlet.java");
        
        //scrivo il separatore del file rispetto alle call-servlet successive
        log.writeLog("Inizio della costruzione della pagina HTML per TabStatoPazServlet",CLogError.LOG_DEBUG);
        //log dei parametri ricevuti
        CUtility.datiFormLog("TabStatoPazServlet",request,log);
        db_type = context.getInitParameter("TIPODB");
        int iden = 0;  // identificativo dello stato paziente
        String reg = request.getParameter("registrazione");
        String op = null;
        // Outside a registration the operation comes from hoperazioneTab; hop, posted by this
        // page's own form, is the fallback.
        if (reg == null || reg.equalsIgnoreCase("false")) {
          op = request.getParameter("hoperazioneTab");
        }
        if (op == null) {
          op = request.getParameter("hop");
        }
        String cod_dec = null;
        // The code is taken only on "INS": from htip_esec without registrazione, from hcodice_dec
        // with it.
        if (op != null && op.equalsIgnoreCase("INS")) {
          if (reg == null) {
            cod_dec = request.getParameter("htip_esec");
          } else {
            cod_dec = request.getParameter("hcodice_dec");
          }
        }
        String sIden = null;
        // The id source switches the same way: hidenTab without registrazione, htip_esec (the
        // layout's iden) with it.
        if (reg == null) {
          sIden = request.getParameter("hidenTab");
        } else {
          sIden = request.getParameter("htip_esec");
        }
        // An id that does not parse is logged and left at 0, which lets the code lookup below run.
        if (!(sIden == null || sIden.equalsIgnoreCase(""))) {
          try {
            iden = Integer.parseInt(sIden);
          } catch (Exception ex1) {
        	ex1.printStackTrace();
        	log.writeLog(this.getClass().getName()+".processRequest "+ex1.getMessage(),CLogError.LOG_ERROR);
          }
        }
        //se l'identificativo non e' stato ricevuto lo cerco dal codice
        if (cod_dec != null && iden == 0) {
          iden = searchIdenTab(cod_dec);
        }
        // Only registrazione "true" writes to the DB; any other value only redisplays the page.
        if (reg != null && reg.equalsIgnoreCase("true")) {
          //			 Modifica
          if (op != null && op.equalsIgnoreCase("MOD")) {
            // The upper-case IDEN parameter takes precedence over the lower-case iden hidden field
            // written by StatoPaz.
            if (request.getParameter("IDEN") == null) {
              try {
                iden = Integer.parseInt(request.getParameter("iden"));
              } catch (Exception ex2) {
               ex2.printStackTrace();
               log.writeLog(this.getClass().getName()+".processRequest "+ex2.getMessage(),CLogError.LOG_ERROR);
              }
            } else {
              try {
                iden = Integer.parseInt(request.getParameter("IDEN"));
              } catch (Exception ex3) {
                ex3.printStackTrace();
                log.writeLog(this.getClass().getName()+".processRequest "+ex3.getMessage(),CLogError.LOG_ERROR);
              }
            }
            // An empty disabilita means only hattivo can change attivo.
            updateDb(request, iden, "");
            insertOps_Log(iden, "M");
            baseStatoPaz base = new baseStatoPaz(con, iden);
            base.loadInitValue();
          }
          //			 Inserimento
          if (op != null && op.equalsIgnoreCase("INS")) {
            // iden becomes the new record's id; a failed insert throws, so only a new record
            // gets an ops_log row.
            iden = insertDb(request);
            insertOps_Log(iden, "I");
          }
        } // registrazione != null
        //imposto a 0 l'identificativo se INS senza registrazione
        if (reg == null && op != null && op.equalsIgnoreCase("INS")) {
          // The layout posts iden back in htip_esec, so a value found from the code must not
          // travel with a fresh insert form.
          iden = 0;
        }
        StatoPazLayout  layDetRep = new StatoPazLayout(cod_dec, document, logged_user, op, iden, reg,session,context,request);

        out.println(layDetRep.write());
        out.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (log != null) {
        log.writeLog(this.getClass().getName()+".processRequest "+e.getMessage(),CLogError.LOG_ERROR);
      }
      throw new ServletException(e);
    }
  }

  /**
   * <p>Handles the HTTP <code>GET</code> method.
   * @param request servlet request
   * @param response servlet response
   * @throws ServletException eccezzione lanciata
   * @throws java.io.IOException eccezzione lanciata
   */
  protected void doGet(HttpServletRequest request,
      HttpServletResponse response) throws ServletException, IOException {
    processRequest(request, response);
  }

  /**
   * <p>Handles the HTTP <code>POST</code> method.
   * @param request servlet request
   * @param response servlet response
   * @throws ServletException eccezzione lanciata
   * @throws java.io.IOException eccezzione lanciata
   */
  protected void doPost(HttpServletRequest request,
      HttpServletResponse response) throws ServletException, IOException {
    processRequest(request, response);
  }

  /**
    * <p>Returns a short description of the servlet.
    * @return descrizione breve della servlet
    */
  public String getServletInfo() {
    return "Short description";
  }
}
