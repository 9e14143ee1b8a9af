/*
 * Serves GET and POST for the page that edits rows of the tab_per table. processRequest first
 * reads the session and loads the user, the logger and the global settings into instance fields.
 * When the parameter registrazione is "true", it then updates (MOD) or inserts (INS) a row and
 * records the operation in ops_log. In every branch it works out the iden and decode code to show
 * and writes the HTML built by TecInfLayout to the response. Per-request state sits in fields
 * shared by all requests, so processRequest is synchronized and must run creaUtente before any
 * database helper, because those helpers read logged_user, log and filtro_per_cdc.
 */
package raltavik.Tabelle.tecnici_infermieri;

import raltavik.Tabelle.utilTabelle;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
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
 *
 * <p>Title: raltavik.Tabelle.tabTecniciInfermieri.TabTecInfServlet</p>
 * <p>Description:
 Servlet principale che contiene il programma per la gestione della
 tabella dei tecnici / infermieri
 *
 La servlet contiene le classi per costruire la struttura HTML
 * </p>
 */
public class TabTecInfServlet extends HttpServlet
{

    /**
     * Replaced on each request by getVarContextSession; creaUtente and processRequest check it for
     * null before writing, since it is null until a logger has been built successfully.
     */
    private CLogError log = null;    
    private ServletConfig sConfig = null;
    private ServletContext context = null;
    /**
     * Set by processRequest from getSession(false) before getVarContextSession reads it; being a
     * field shared across requests, it depends on processRequest being synchronized.
     */
    private HttpSession session = null;
    /**
     * Supplies both the data connection used for writes and the login stored in ops_log.user_id.
     */
    private baseUser logged_user = null;
    /**
     * Used as the target of inserts, updates and the iden lookup, and as the table_name value
     * written to ops_log.
     */
    private String tableName = "tab_per";
    private baseGlobal v_globali = null;
    /**
     * Copied from the global settings by creaUtente; the value "S" (any case) enables the cdc
     * update in updateDb and the cdc-related script in the layout.
     */
    private String filtro_per_cdc = null;
    /**
     * Read from the context init parameters on each request and passed to SqlUtility.getIden after
     * an insert.
     */
    private String TIPODB = null;

    /**
     *
     * @param sConfig ServletConfig
     * @throws ServletException
     */
    @Override
    public void init(ServletConfig sConfig) throws ServletException {
        // Calling super.init keeps the config available to GenericServlet methods such as
        // getServletConfig.
        super.init(sConfig);
        this.sConfig = sConfig;
        // Kept for CVarContextSession and for reading the TIPODB init parameter.
        this.context = sConfig.getServletContext();
    }

    /**
     *
     * <p>
     * Overriding destroy method
     * </p>
     */
    @Override
    public void destroy() {
    }


    /**
     * richiede la variabile di sessione, l'utente e le variabili globali
     * e inizializza il log
     *
     * @param request HttpServletRequest
     */
    private void getVarContextSession(HttpServletRequest request)
    {
        CVarContextSession varContextSession;
        // Built from the session field, so processRequest must assign the session before calling
        // this.
        varContextSession = new CVarContextSession(session, context);
        logged_user = varContextSession.getBaseUser();
        try
        {

            // The logger uses the web connection, while table writes use the data connection; if
            // logged_user is null, the NullPointerException is caught below and log is not
            // replaced.
            log = new CLogError(logged_user.db.getWebConnection(), request, "TabTecInfServlet", logged_user.login);
            log.setClassName("raltavik.Tabelle.tecnici_infermieri.TabTecInfServlet");
            log.setFileName("TabTecInfServlet.java");
            log.writeLog("Inizio della costruzione della pagina HTML per TabTecInfServlet",CLogError.LOG_DEBUG);
            CUtility.datiFormLog("TabTecInfServlet",request,log);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // A separate try block, so a failure while building the logger does not stop the global
        // settings from loading.
        try
        {
            v_globali = varContextSession.getBaseGlobal();

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            log.writeError("raltavik.Tabelle.tecnici_infermieri.TabTecInfServlet.getVarContextSession(): " + ex.getMessage());
        }
    }



    /**
     * imposta nella logged_user i parametri specifici che non è possibile impostare
     *nella classe di controllo della sessione <BR>
     * setta:a) per filtro_cdc true/false <BR>
     *
     * @param request HttpServletRequest
     */
    private void creaUtente(HttpServletRequest request)
    {
        try
        {
            getVarContextSession(request);
            // If v_globali is null, the exception is caught and filtro_per_cdc keeps whatever
            // value it already had.
            filtro_per_cdc = v_globali.filtro_cdc;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            if (log != null)
                log.writeError("raltavik.Tabelle.tecnici_infermieri.TabTecInfServlet.creaUtente(): " + ex.getMessage());
        }
    }


    /**
     * Aggiorna il record della tabella tab_per con i parametri di input non nulli
     * @param request HttpServletRequest: dati in arrivo dalla form
     * @param iden int: identificativo univoco del record della tabella
     * @param attivo String: valore del campo attivo; se vuoto si aggiorna anche il cdc
     */
    private void updateDb(HttpServletRequest request, int iden,String attivo)
    {

        // Declared outside the try so that finally can close it when an exception interrupts the
        // work before the explicit close.
        TableUpdate tableUpdate = null;
        try
        {


            tableUpdate = new TableUpdate();

            tableUpdate.setConnection(logged_user.db.getDataConnection());
            tableUpdate.setTableNameUpd(tableName);

            // Each column is added only when its parameter is in the request, so fields absent
            // from the form leave those columns out of the update.
            if (request.getParameter("cod_dec") != null)
            {
                tableUpdate.setColumnValueString("cod_dec", request.getParameter("cod_dec"));
            }
            if (request.getParameter("titolo") != null)
            {
                tableUpdate.setColumnValueString("titolo", request.getParameter("titolo"));
            }
            if (request.getParameter("nome") != null)
            {
                tableUpdate.setColumnValueString("nome", request.getParameter("nome"));
            }
            if (request.getParameter("cognome") != null)
            {
                tableUpdate.setColumnValueString("cognome", request.getParameter("cognome"));
            }
            if (request.getParameter("cod_fisc") != null)
            {
                tableUpdate.setColumnValueString("cod_fisc", request.getParameter("cod_fisc"));
            }
            if (request.getParameter("indirizzo1") != null)
            {
                tableUpdate.setColumnValueString("indirizzo1", request.getParameter("indirizzo1"));
            }
            if (request.getParameter("indirizzo2") != null)
            {
                tableUpdate.setColumnValueString("indirizzo2", request.getParameter("indirizzo2"));
            }
            if (request.getParameter("indirizzo3") != null)
            {
                tableUpdate.setColumnValueString("indirizzo3", request.getParameter("indirizzo3"));
            }
            if (request.getParameter("email")!= null)
            {
                tableUpdate.setColumnValueString("email", request.getParameter("email"));
            }
            // processRequest passes "" here, so on that path the attivo column is set only from
            // hattivo.
            if (attivo!= null&&!attivo.trim().equalsIgnoreCase(""))
            {
                tableUpdate.setColumnValueString("attivo", attivo);
            }
            // Runs after the attivo argument, so when both are present the column is set twice,
            // with hattivo second.
            if (request.getParameter("hattivo")!=null)
            {
                tableUpdate.setColumnValueString("attivo",request.getParameter("hattivo"));
            }
            if(request.getParameter("htipologia")!=null)
            {
                tableUpdate.setColumnValueString("tipo", request.getParameter("htipologia"));
            }

            // The cdc value is derived from the idenCampi parameter.
            String campiCdc = utilTabelle.getCampoCdc(request.getParameter("idenCampi"));
            if (campiCdc!=null&&filtro_per_cdc.equalsIgnoreCase("S"))
            {
                // cdc is written only when the filter is "S", campiCdc is non-empty and attivo is
                // exactly ""; a null or non-empty attivo never changes cdc.
                if(campiCdc!=null&&!campiCdc.equalsIgnoreCase("")&&attivo!=null&&attivo.equalsIgnoreCase(""))
                {
                    tableUpdate.setColumnValueString("cdc", campiCdc);
                }
            }
            tableUpdate.setWhereClause("iden = " + iden);
            tableUpdate.doUpdate();
            // The object is nulled after closing so that finally does not close it a second time.
            tableUpdate.close();
            tableUpdate = null;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            log.writeError("raltavik.Tabelle.tecnici_infermieri.TabTecInfServlet.updateDb(): " + ex.getMessage());
            // Rethrown so that processRequest skips insertOps_Log and the reload, logs the error
            // and sends a 500 if the response is not yet committed.
            throw new RuntimeException(ex);
        }
        finally
        {
            if (tableUpdate != null)
            {
                try
                {
                    tableUpdate.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Inserisce un nuovo record nella tabella tab_per, ricavando i valori dalla form
     * e restituisce l'iden assegnato dal sequence
     *
     * @param request HttpServletRequest
     * @return int
     */
    private int insertDb(HttpServletRequest request)
    {
        // Stays 0 when the insert or the sequence read fails; processRequest treats 0 as "nothing
        // inserted" and writes no ops_log row.
        int iden = 0;
        TableInsert insert = null;
        try
        {

            insert = new TableInsert();
            insert.setConnection(logged_user.db.getDataConnection());
            insert.setTableName(this.tableName);

            if (request.getParameter("cod_dec") != null)
            {
                insert.setColumnString("cod_dec", request.getParameter("cod_dec"));
            }
            if (request.getParameter("titolo") != null)
            {
                insert.setColumnString("titolo", request.getParameter("titolo"));
            }
            if(request.getParameter("nome")!=null)
            {
                insert.setColumnString("nome", request.getParameter("nome"));
            }
            if(request.getParameter("cognome")!=null)
            {
                insert.setColumnString("cognome",request.getParameter("cognome"));
            }
            if (request.getParameter("cod_fisc") != null)
            {
                insert.setColumnString("cod_fisc", request.getParameter("cod_fisc"));
            }
            if(request.getParameter("hattivo")!=null)
            {
                insert.setColumnString("attivo", request.getParameter("hattivo"));
            }
            if (request.getParameter("indirizzo1") != null)
            {
                insert.setColumnString("indirizzo1",request.getParameter("indirizzo1"));
            }
            if (request.getParameter("indirizzo2") != null)
            {
                insert.setColumnString("indirizzo2",request.getParameter("indirizzo2"));
            }
            if (request.getParameter("indirizzo3") != null)
            {
                insert.setColumnString("indirizzo3", request.getParameter("indirizzo3"));
            }

            if (request.getParameter("email") != null)
            {
                insert.setColumnString("email", request.getParameter("email"));
            }
            if (request.getParameter("htipologia") != null)
            {
                insert.setColumnString("tipo", request.getParameter("htipologia"));
            }
            String campoCdc = utilTabelle.getCampoCdc(request.getParameter("idenCampi"));
            // Unlike updateDb, the insert writes cdc whenever it is non-empty, whatever the value
            // of filtro_per_cdc.
            if (campoCdc!=null &&!campoCdc.equalsIgnoreCase(""))
            {
                if(campoCdc!=null&&!campoCdc.equalsIgnoreCase(""))
                {
                    insert.setColumnString("cdc",campoCdc);
                }
            }

            // After the insert, the new key is read from sequence SEQ_TAB_PER through
            // SqlUtility.getIden, which needs the TIPODB value set earlier by processRequest.
            insert.doInsert();
            insert.close();
            insert = null;


            //si ricava il valore assegnato alla chiave (iden) dal sequence
            iden = SqlUtility.getIden(this.logged_user.db.getDataConnection(), this.TIPODB,
                   "SEQ_TAB_PER");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Not rethrown, unlike updateDb: the caller just gets the current iden value, normally
            // 0.
            log.writeError("raltavik.Tabelle.tecnici_infermieri.TabTecInfServlet.insertDb(): " + ex.getMessage());
        }
        finally
        {
            if (insert != null)
            {
                try
                {
                    insert.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return iden;
    }


    /**
     * Inserisce un record nella tabella ops_log contenente ogni singola operazione (insert o update)
     *sulla tabella tab_per
     *
     * @param iden int: identificativo univoco del record sulla tabella tab_per
     * @param opType String: tipo di operazione sulla tabella tab_per. Puo essere
     * solo una delle operazioni di insert (I) o update(M)
     */
    private void insertOps_Log(int iden, String opType)
    {
        // Failures are only logged, so a failed audit insert leaves the tab_per change in place.
        try
        {
            TableInsert insert;

            insert = new TableInsert();
            insert.setConnection(logged_user.db.getDataConnection());
            insert.setTableName("ops_log");

            insert.setColumnValueData("date_time", "sysdate");
            // row_id ties the audit row to the tab_per iden; op_type is "I" or "M" as passed by
            // processRequest.
            insert.setColumnLong("row_id", iden);
            insert.setColumnString("op_type", opType);
            insert.setColumnString("user_id", logged_user.login);
            insert.setColumnString("table_name", this.tableName);

            insert.doInsert();
            insert.close();
            insert = null;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            log.writeError("raltavik.Tabelle.tecnici_infermieri.TabTecInfServlet.insertOps_Log(): " + ex.getMessage());
        }
    }


    /**
     * Restituisce un identificativo
     * @param codiceDecodifica: codice decodifica del tecnico/infermiere
     * @return
     */
    private int searchIdenTab(String codiceDecodifica)
    {
        // Returned unchanged when no row matches or the query fails.
        int iden = 0; //valore default
        //effettuo una query per ricavare l'iden dalla tabella
        TableResultSet tRisultato = null;
        // The code is embedded as a quoted literal with single quotes doubled, so O'N becomes
        // cod_dec = 'O''N'.
        try{
            //run query
            tRisultato = new TableResultSet();
            //ad esempio: select iden from tab_per where cod_dec = 'PR'
            tRisultato.getSelectColumnsWhereCond(this.logged_user.db.getDataConnection(), "iden", this.tableName, "cod_dec = '" + codiceDecodifica.replace("'", "''") + "'");
            // Only the first returned row is read, so if several rows share a code, the first one
            // the query yields decides.
            if(tRisultato.rs.next())
            {
                iden = tRisultato.rs.getInt("iden");
            }
            tRisultato.close();
            tRisultato = null;
        } catch(Exception ex){
            ex.printStackTrace();
            log.writeError("raltavik.Tabelle.tecnici_infermieri.TabTecInfServlet.searchIdenTab(): " + ex.getMessage());
        }
        finally
        {
            if (tRisultato != null)
            {
                try
                {
                    tRisultato.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return iden;
    }

     /**
     *
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @throws ServletException
     * @throws IOException
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        response.setContentType("text/html");
        // The writer is obtained before the session check so both the error page and the normal
        // page can use it.
        PrintWriter out = response.getWriter();

        try
        {
            // The false argument means no new session is created; without one, only the session
            // error page is sent.
            session = request.getSession(false);
            if (session == null)
            {
                out.println(CSessionError.buildHTML());
                out.close();
            }
            else
            {
              // Must run before any database helper, since it sets logged_user, log and
              // filtro_per_cdc.
              creaUtente(request);
              this.TIPODB = context.getInitParameter("TIPODB");
              int iden = 0;
              String getRegistrazione = request.getParameter("registrazione");
              String codice_dec = null;

              //operazione richiesta
              String getOperazione = null;

            // The operation comes from hoperazioneTab only when registrazione is missing or
            // "false"; for "true" it is read later from hop.
            if ( getRegistrazione == null || getRegistrazione.equalsIgnoreCase("false"))
            {
              getOperazione = request.getParameter("hoperazioneTab");
            }

              //si ricava l'eventuale codice decodifica
              if (getOperazione !=null && getOperazione.equalsIgnoreCase("INS"))
              {
                //si ricava il codice di decodifica che deve essere ancora inserito nel database
                if(getRegistrazione == null)
                {
                  // With registrazione absent the code comes from hcod_dec, otherwise from
                  // hcodice_dec, the hidden field TecInfLayout fills with the code.
                  codice_dec = request.getParameter("hcod_dec");
                }
                else
                {
                  codice_dec = request.getParameter("hcodice_dec");
                }
              }


              String getIden = null;
              if (getRegistrazione == null)
              {
                // The current row iden is read from a different hidden field depending on whether
                // registrazione is present.
                getIden = request.getParameter("hidenTab");
              }
              else
              {
                getIden = request.getParameter("hiden");
              }

              //si predispongono le iden il modofica e la iden di chiamata
              if(codice_dec != null && iden == 0)
              {
                iden = searchIdenTab(codice_dec);
              }

              // Only registrazione "true" writes to the database; every other value just renders
              // the page.
              if ( getRegistrazione != null && getRegistrazione.equalsIgnoreCase("true"))
              {
                if (getOperazione == null)
                {
                  // hop is the hidden field into which TecInfLayout writes the current operation.
                  getOperazione = request.getParameter("hop");
                }

                //Si effettua l'insert / update nel caso in cui sia richiamata dal registratore (getRegistrazione == true)
                if(getOperazione !=null && getOperazione.equalsIgnoreCase("MOD"))
                {
                  String hTabKeyVal = request.getParameter("hiden");
                  try
                  {
                    // On this path codice_dec is null and iden is still 0, so a missing or
                    // non-numeric hiden is logged and the update runs with iden 0.
                    iden = Integer.parseInt(hTabKeyVal);
                  }
                  catch (Exception ex)
                  {
                    ex.printStackTrace();
                    log.writeLog("raltavik.Tabelle.tabTecniciInfermieri.TabTecInfServlet.processRequest " + ex.getMessage(), CLogError.LOG_ERROR);
                  }

                  // Passing "" takes attivo only from hattivo and allows the cdc update inside
                  // updateDb.
                  updateDb(request,iden,"");
                  // Reached only if updateDb did not throw, so ops_log records completed updates
                  // only.
                  insertOps_Log(iden, "M");
                  basePer basePer = new basePer(this.log);
                  basePer.loadInitValue(this.logged_user,iden);
                }

                //Si concretizza l'inserimento dal registratore
                if(getOperazione != null && getOperazione.equalsIgnoreCase("INS"))
                {
                  iden = insertDb(request);
                  // A zero iden means the insert or sequence read failed, so no audit row is
                  // written.
                  if (iden != 0)
                  {
                    insertOps_Log(iden, "I");
                  }
                }
              }

                if(getOperazione != null && getOperazione.equalsIgnoreCase("INS"))
                {
                  // After an insert the page is always rendered with iden 0, even when the insert
                  // succeeded.
                  iden = 0;//Si invia iden 0 dato che non si conosce il record
                  //appena inserito
                }
                // For MOD the displayed iden is re-parsed from hidenTab or hiden; with
                // registrazione "true" this is the same hiden used for the update.
                if( getOperazione != null && getOperazione.equalsIgnoreCase("MOD")
                    && getIden != null )
                {
                  try
                  {
                    iden = Integer.parseInt(getIden);
                  }
                  catch (Exception ex)
                  {
                    ex.printStackTrace();
                    log.writeLog("raltavik.Tabelle.tabTecniciInfermieri.TabTecInfServlet.processRequest " + ex.getMessage(), CLogError.LOG_ERROR);
                  }
                }
                // The layout receives the resolved state plus the session, context, request and
                // logger it needs to build the form.
                TecInfLayout TecInfLayout = new TecInfLayout(codice_dec, iden, getOperazione, getRegistrazione, logged_user,filtro_per_cdc,
                  session,context,request,log);
                out.println(TecInfLayout.write());

                // Closing the writer commits the response, which is why the error handler checks
                // isCommitted before sending a 500.
                out.close();
            }//end-if
        }//try
        catch (Exception ex)
        {
          ex.printStackTrace();
          if (log != null)
          {
            log.writeLog("raltavik.Tabelle.tabTecniciInfermieri.TabTecInfServlet.processRequest " + ex.getMessage(), CLogError.LOG_ERROR);
          }
          // sendError is only possible while nothing has been committed; once the page has been
          // flushed, the error is only logged.
          if (!response.isCommitted())
          {
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
          }
        }
    }//end-processRequest method

    /**
     *
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @throws ServletException
     * @throws IOException
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        // GET and POST share one path, so both accept the same parameters.
        processRequest(request, response);
    }

    /**
     *
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @throws ServletException
     * @throws IOException
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
      processRequest(request, response);
    }

    /**
     *
     * @return String
     */
    @Override
    public String getServletInfo()
    {
        return "Short description";
    }
}
