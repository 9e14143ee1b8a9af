package raltavik.Tabelle.onere;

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

/**
 * La Classe TabOnereServlet crea la scheda nella quale vengono
 * visualizzati o modificati in base al tipo di operazione
 * i dati dell'onere.
 */

public class TabOnereServlet extends HttpServlet
{

/*
* Variabili di sessione e di connessione
*/
   private HttpSession session = null;
   private dbConnections con = null;
   private ServletConfig sConfig = null;
   private ServletContext context = null;
   private baseUser logged_user = null;
   private String db_type = null;
   private String tableName = "tab_onere";
   private CLogError log = null;


   @Override
   public void init(ServletConfig sConfig) throws ServletException
   {
     super.init(sConfig);
     this.sConfig = sConfig;
     context = this.sConfig.getServletContext();
   }

   public void destroy()
   {
   }

   private void getVarContextSession()
   {
        CVarContextSession cvar = new CVarContextSession(session, context);
        logged_user = cvar.getBaseUser();
   }

   private void creaUtente() throws RaltavikHttpException
   {
     try
     {
        getVarContextSession();
        con = logged_user.db;
     }
     catch(Exception e)
     {
        e.printStackTrace();
        throw new RaltavikHttpException(e.getMessage());
     }
   }

   private void updateDb(HttpServletRequest request, int iden, String attivo)
   {
       TableUpdate tb_upd = null;
       try
       {
            tb_upd = new TableUpdate();
            tb_upd.setConnection( con.getDataConnection() );
            tb_upd.setTableNameUpd(tableName);

           if(request.getParameter("cod_dec") != null)
           {
                tb_upd.setColumnValueString("cod_dec", request.getParameter("cod_dec") );
           }

           String descr = request.getParameter("descr");
           if(request.getParameter("descr") != null)
           {
               tb_upd.setColumnValueString("descr", descr );
           }

           if(attivo != null && !attivo.trim().equalsIgnoreCase(""))
           {
               tb_upd.setColumnValueString("attivo", attivo);
           }
           if(request.getParameter("hattivo") != null)
           {
               tb_upd.setColumnValueString("attivo", request.getParameter("hattivo"));
           }

           if(request.getParameter("cod_gruppo_onere") != null)
           {
               tb_upd.setColumnValueString("cod_gruppo_onere", request.getParameter("cod_gruppo_onere"));
           }

           tb_upd.setWhereClause("iden = " + iden);
           tb_upd.doUpdate();
           tb_upd.close();
       }
       catch(Exception e)
       {
           e.printStackTrace();
           log.writeLog("raltavik.Tabelle.onere.TabOnereServlet.updateDb(): " + e.getMessage(), CLogError.LOG_ERROR);
           if(tb_upd != null)
           {
               try { tb_upd.close(); } catch(Exception ex) { ex.printStackTrace(); }
           }
           throw new RuntimeException(e);
       }
   }

   private int insertDb( HttpServletRequest request)

   {
       int iden = 0;
       try
       {
           TableInsert tb_insert = new TableInsert();
           tb_insert.setConnection( con.getDataConnection() );
           tb_insert.setTableName( "tab_onere" );

           if(request.getParameter("cod_dec") != null)
           {
             tb_insert.setColumnString("cod_dec", request.getParameter("cod_dec"));
         }

           String descr = request.getParameter("descr");
           if(request.getParameter("descr") != null)
           {
             tb_insert.setColumnString("descr", descr);
           }

           if(request.getParameter("hattivo") != null)
               tb_insert.setColumnString("attivo", request.getParameter("hattivo"));

           if(request.getParameter("cod_gruppo_onere") != null)
               tb_insert.setColumnString("cod_gruppo_onere", request.getParameter("cod_gruppo_onere"));

           tb_insert.doInsert();
           tb_insert.close();
           
          iden = SqlUtility.getIden( con.getDataConnection(), db_type, "SEQ_TAB_ONERE" );

       }
       catch(Exception e)
       {
           e.printStackTrace();
           log.writeLog("raltavik.Tabelle.onere.TabOnereServlet.insertDb(): " + e.getMessage(), CLogError.LOG_ERROR);
           throw new RuntimeException(e);
       }

       return iden;
   }

   private int searchIdenTab(String cod_dec)
   {
       int iden = 0;
       try
       {
           TableResultSet tbrs = new TableResultSet();
           // apici raddoppiati per non spezzare la condizione SQL
           tbrs.getSelectColumnsWhereCond( con.getDataConnection(), "iden", tableName, "cod_dec = '" + cod_dec.replace("'", "''") + "'");
           if(tbrs.rs.next())
           {
             iden = tbrs.rs.getInt("iden");
          }
          tbrs.close();
       }
       catch(Exception e)
       {
           e.printStackTrace();
           log.writeLog("raltavik.Tabelle.onere.TabOnereServlet.searchIdenTab(): " + e.getMessage(), CLogError.LOG_ERROR);
       }

       return iden;
   }

   private void insertOps_Log(int iden, String op_type)
   {
       try
       {
           TableInsert timb = new TableInsert();
           timb.setConnection( con.getDataConnection() );
           timb.setTableName("ops_log");

           timb.setColumnValueData("date_time", "sysdate");
           timb.setColumnLong("row_id", iden);
           timb.setColumnString("op_type", op_type);
           timb.setColumnString("user_id", logged_user.login);
           timb.setColumnString("table_name", tableName);

           timb.doInsert();
           timb.close();
       }
       catch(Exception e)
       {
           e.printStackTrace();
           log.writeLog("raltavik.Tabelle.onere.TabOnereServlet.insertOps_Log(): " + e.getMessage(), CLogError.LOG_ERROR);
       }
   }

   /**
    * Gestisce la richiesta del client di tipo HTTP <code> Get </code>
    * e <code> Post </code>. Qui avviene tutto il processo che porta alla
    * costruzione della pagina da parte della servlet <code> TabOnereServlet </code>.
    *
    * @param request contiene la richiesta del client.
    * @param response contiene la risposta che fornisce la servlet al client.
    * @exception ServletException se sopravviene un errore durante la gestione
    * delle operazioni di <code> Get </code> o <code> Post </code>
    * @exception IOException se sopravviene un errore di input/output nella
    * gestione delle operazioni di <code> Get </code> o <code> Post </code>
    */

  protected synchronized void processRequest(HttpServletRequest request,
                                             HttpServletResponse response) throws javax.servlet.ServletException, java.io.IOException
  {
    response.setContentType("text/html");
    PrintWriter pw = response.getWriter();

    try
    {

       session = request.getSession(false);
       if (session==null)
       {
          pw.println(CSessionError.buildHTML());
          pw.close();
          return;
       }

       // carica i dati dell'utente.
       creaUtente();

       log = new CLogError(logged_user.db.getWebConnection(), request, "TabOnereServlet", logged_user.login);
       log.setClassName("raltavik.Tabelle.tabOnere.TabOnereServlet");
       log.setFileName("TabOnereServlet.java");
       log.writeLog("Inizio della costruzione della pagina HTML per TabOnereServlet", CLogError.LOG_DEBUG);
       CUtility.datiFormLog("TabOnereServlet", request, log);

       db_type = context.getInitParameter("TIPODB");

     String hIden = null;
     int iden = 0;
     int tab_iden = 0;
     String operazione = null;
     String registrazione = null;
     String cod_dec = null;

     /*
     * Prendo i paramentri dalla pagina
     */

     registrazione = request.getParameter("registrazione");
     if(registrazione == null || registrazione.equalsIgnoreCase("false"))
         operazione = request.getParameter("hoperazioneTab");
     if(operazione == null)
         operazione = request.getParameter("hop");

     if(operazione != null && operazione.equalsIgnoreCase("INS"))
     {
         if(registrazione == null)
             cod_dec = request.getParameter("hcod_dec");
         else
             cod_dec = request.getParameter("hcodice_dec");
     }

     if(registrazione == null)
         hIden = request.getParameter("hidenTab");
     else
         hIden = request.getParameter("hiden");

     if(hIden != null && !hIden.equalsIgnoreCase(""))
     {
         try
         {
             tab_iden = (Integer.valueOf(hIden)).intValue();
             iden = tab_iden;
         }
         catch(Exception e)
         {
         e.printStackTrace();
         log.writeLog("raltavik.Tabelle.onere." +
                              "TabOnereServlet.processRequest " +
                              e.getMessage(), CLogError.LOG_ERROR);
         }
     }

     if(cod_dec != null && tab_iden == 0)
         iden = searchIdenTab(cod_dec);

     if(registrazione != null && registrazione.equalsIgnoreCase("true"))
     {
         if(operazione != null && operazione.equalsIgnoreCase("MOD"))
         {
             updateDb(request, iden, "");
             insertOps_Log(iden, "M");
             baseOnere base = new baseOnere(con, iden);
             base.loadInitValue();
         }

         if(operazione != null && operazione.equalsIgnoreCase("INS"))
         {
             iden = insertDb(request);
             insertOps_Log(iden, "I");
         }
     }

     if(registrazione == null && "INS".equalsIgnoreCase(operazione))
         iden = 0;

     OnereLayout layout = new OnereLayout(cod_dec, logged_user, operazione, iden, registrazione, session, context, request);
     pw.println(layout.write());
     pw.close();
    }
    catch(Exception e)
    {
       e.printStackTrace();
       if(log != null)
         log.writeLog("raltavik.Tabelle.onere." +
                       "TabOnereServlet.processRequest " +
                       e.getMessage(), CLogError.LOG_ERROR);
       throw new ServletException(e);
    }
  }

  /**
   * Gestisce la richiesta del client di tipo HTTP <code> Get </code>.
   * La richiesta viene delegata al metodo <code> processRequest </code>
   *
   * @param request contiene la richiesta del client.
   * @param response contiene la risposta che fornisce la servlet al client.
   * @exception ServletException se sopravviene un errore durante la gestione
   * dell'operazione di <code> Get </code>
   * @exception IOException se sopravviene un errore di input/output nella
   * gestione dell'operazione di <code> Get </code>
   */

  protected void doGet(HttpServletRequest request, HttpServletResponse response)
  throws ServletException, IOException
  {
    processRequest(request, response);
  }

  /**
   * Gestisce la richiesta del client di tipo HTTP <code> Post </code>.
   * La richiesta viene delegata al metodo <code> processRequest </code>
   *
   * @param request contiene la richiesta del client.
   * @param response contiene la risposta che fornisce la servlet al client.
   * @exception ServletException se sopravviene un errore durante la gestione
   * dell'operazione di <code> Post </code>
   * @exception IOException se sopravviene un errore di input/output nella
   * gestione dell'operazione di <code> Post </code>
   */

  protected void doPost(HttpServletRequest request, HttpServletResponse response)
  throws ServletException, IOException
  {
    processRequest(request, response);
  }

  /**
   * Restituisce una breve descrizione della servlet.
   */

  public String getServletInfo()
  {
    return "Short description";
  }
}
