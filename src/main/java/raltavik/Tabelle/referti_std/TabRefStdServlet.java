/*
 * Handles GET and POST requests for the standard-report page. It reads the logged-in user from an
 * existing session and uses request parameters to decide whether to save. A save inserts or
 * updates rows in tab_ref and refstd and writes two ops_log rows. The page is then built by
 * RefertiStdLayout from the chosen operation, row iden, doctor and code. Control runs from doGet
 * or doPost into processRequest, which calls creaUtente before any database helper, because every
 * helper uses the con and logged_user fields it sets. Per-request state lives in instance fields,
 * and processRequest is synchronized, so requests to one instance run one at a time over those
 * fields.
 */
package raltavik.Tabelle.referti_std;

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
 * Costruisce la pagina dinamica per gestire il testo dei referti standard.
 */
public class TabRefStdServlet extends HttpServlet
{
    /**
     * Table names used by updateDb and insertOps_Log; insertDb writes the literals "tab_ref" and
     * "refstd" instead, so editing these fields does not change where insertions go.
     */
    private String             tabRef = "tab_ref";
    private String             refStd = "refstd";
    /**
     * Taken from the logged-in user's db by creaUtente; null until a request with a session has
     * run.
     */
    private dbConnections      con = null;
    private ServletConfig      sConfig = null;
    private ServletContext     context = null;
    private HttpSession        session = null;
    private baseUser           logged_user = null;
    /**
     * Read from the context init parameter TIPODB on each request and passed to SqlUtility.getIden
     * when a new iden is fetched.
     */
    private String             TIPODB = null;
    
    /**
   * @see  javax.servlet.GenericServlet#init(ServletConfig conf) 
   */    
  public void init(ServletConfig sConfig) throws ServletException
  {
    super.init(sConfig);
    this.sConfig = sConfig;
    // The context is kept for CVarContextSession and for reading the TIPODB init parameter.
    this.context = this.sConfig.getServletContext();
  }
  
  /**
   * @see  javax.servlet.Servlet#destroy() 
   */    
  public void destroy()
  {
  }

  
  /**
   * recupera l'utente loggato dalla sessione
   */    
  private void getVarContextSession() 
  {
    // Reads from the session field, so processRequest must assign the session before calling this.
    this.logged_user = (new CVarContextSession(this.session, this.context)).getBaseUser() ; 
  }
  
 /**
   * crea oggetto connection per gestire l'interfaccia
   * al database 
   */    
  private void creaUtente() throws RaltavikHttpException
  {
     try {
         this.getVarContextSession();
         // If the session holds no user, logged_user is null and the NullPointerException here is
         // rethrown as a RaltavikHttpException carrying its message.
         this.con = logged_user.db;
     } catch (Exception ex) {
         ex.printStackTrace();
         throw new RaltavikHttpException(ex.getMessage());
     }
  }
 
  /**
   * modifica i dati del referto standard nelle tabelle
   * tab_ref e refstd
   */    

private void updateDb(HttpServletRequest  request,
                        int                 iden,
                        String              attivo)  throws RaltavikHttpException
  {
    // Runs two updates on the same iden: descr and attivo in tab_ref, then testo and attivo in
    // refstd. A non-blank attivo argument is set first, and the hattivo parameter, when present,
    // is set on the same column after it. processRequest passes "", which the trim check skips, so
    // there only hattivo is applied.
    TableUpdate tabUpd = null;
    try {
        tabUpd = new TableUpdate();               
        tabUpd.setConnection(this.con.getDataConnection());             
        tabUpd.setTableNameUpd(this.tabRef);
        if (request.getParameter("descr") != null)
           tabUpd.setColumnValueString("descr", request.getParameter("descr"));
        if (attivo != null && !attivo.trim().equalsIgnoreCase(""))
           tabUpd.setColumnValueString("attivo", attivo);
        if (request.getParameter("hattivo") != null)
           tabUpd.setColumnValueString("attivo", request.getParameter("hattivo"));
           // Despite the indentation this runs unconditionally, so the update is always limited to
           // the row with this iden.
           tabUpd.setWhereClause("iden = " + iden);
        tabUpd.doUpdate();
        tabUpd.close();      
        
        // A new TableUpdate is used so that no column from the tab_ref update carries over to
        // refstd.
        tabUpd = null;
        tabUpd = new TableUpdate();
        tabUpd.setConnection(this.con.getDataConnection());
        tabUpd.setTableNameUpd(this.refStd);   
        String testo = request.getParameter("testo");
        if (testo != null)
        {    
           tabUpd.setColumnValueString("testo", testo);
        }    
        if (attivo != null && !attivo.trim().equalsIgnoreCase(""))         
           tabUpd.setColumnValueString("attivo", attivo);
        if (request.getParameter("hattivo") != null)
           tabUpd.setColumnValueString("attivo", request.getParameter("hattivo"));
           tabUpd.setWhereClause("iden = " + iden);
           tabUpd.doUpdate();
           tabUpd.close();      
    } catch (Exception ex) {
         // Close errors are swallowed so that the exception rethrown is the original one.
         try { if (tabUpd != null) tabUpd.close(); } catch (Exception e) { }
         ex.printStackTrace();
         throw new RaltavikHttpException(ex.getMessage());        
    } 
  }  
  
  /**
   * Writes one ops_log row per table, both with the same row_id, op_type and user. Callers pass
   * "I" after an insert and "M" after a modification. logged_user must already be set by
   * creaUtente.
   */
  private void insertOps_Log(int     iden,
                             String  ops) 
                                      throws RaltavikHttpException
  {
    TableInsert tabMov = null;          
    /**
     * registra l'operazione in ops_log per tab_ref e per refstd
     */         
    try {
        tabMov = new TableInsert();
        tabMov.setConnection(this.con.getDataConnection());
        tabMov.setTableName("ops_log");
        tabMov.setColumnValueData("date_time", "sysdate");
        tabMov.setColumnLong("row_id", iden);                              //iden del referto standard
        tabMov.setColumnString("op_type", ops);                            //I o M
        tabMov.setColumnString("user_id", this.logged_user.login);          //utente
        tabMov.setColumnString("table_name", this.tabRef);            
        tabMov.doInsert();
        tabMov.close();
        
        // The second row differs from the first only in table_name; if the first insert throws,
        // this one is not attempted.
        tabMov = null;
        tabMov = new TableInsert();
        tabMov.setConnection(this.con.getDataConnection());
        tabMov.setTableName("ops_log");
        tabMov.setColumnValueData("date_time", "sysdate");
        tabMov.setColumnLong("row_id", iden);                              //iden del referto standard
        tabMov.setColumnString("op_type", ops);                            //I o M
        tabMov.setColumnString("user_id", this.logged_user.login);          //utente
        tabMov.setColumnString("table_name", this.refStd);            
        tabMov.doInsert();
        tabMov.close();
    } catch (Exception ex) {
        ex.printStackTrace();
        throw new RaltavikHttpException(ex.getMessage()); 
    }
  }
  
 /**
   * crea nelle tabelle tab_ref e refstd i dati del nuovo referto
   * standard
   */  
  private int insertDb(HttpServletRequest    request) 
                                                       throws RaltavikHttpException
  {
     // Inserts the tab_ref row, then gets an iden from SqlUtility.getIden for sequence SEQ_TAB_REF
     // and uses it as the key of the refstd update and as the return value. refstd is only updated
     // here, never inserted.
     TableInsert    tabIns = null;
     TableUpdate    tabUpdate = null;
     int            iden = 0;
     
     try {
        /**
        * operazione di tipo insert di dati in tab_ref
        */   
        tabIns   = new TableInsert();
        tabIns.setConnection(this.con.getDataConnection()); 
        tabIns.setTableName("tab_ref");
        // The cod_dec parameter is stored as cod_ref, and is skipped when blank.
        if (request.getParameter("cod_dec") != null && !request.getParameter("cod_dec").trim().equalsIgnoreCase(""))
           tabIns.setColumnString("cod_ref", request.getParameter("cod_dec"));
        if (request.getParameter("descr") != null)
             tabIns.setColumnString("descr", request.getParameter("descr"));
        if (request.getParameter("hattivo") != null)
                  tabIns.setColumnString("attivo", request.getParameter("hattivo")); 
        if (request.getParameter("medico") != null && !request.getParameter("medico").trim().equalsIgnoreCase(""))
               tabIns.setColumnLong("iden_med", Integer.parseInt(request.getParameter("medico")));   
               tabIns.doInsert();
        tabIns.close();
        
        iden = SqlUtility.getIden(this.con.getDataConnection(), this.TIPODB, "SEQ_TAB_REF");
        tabUpdate = new TableUpdate(); 
        tabUpdate.setConnection(this.con.getDataConnection());
        tabUpdate.setTableNameUpd("refstd");
        if (request.getParameter("hattivo") != null)
                 tabUpdate.setColumnValueString("attivo", request.getParameter("hattivo"));               
        // When testo is blank no where clause is set and doUpdate is not called, so refstd is left
        // untouched even when hattivo was given.
        if (request.getParameter("testo") != null && !request.getParameter("testo").trim().equalsIgnoreCase(""))
        {    
              tabUpdate.setColumnValueString("testo", request.getParameter("testo"));      
              tabUpdate.setWhereClause("iden = " + iden);
              tabUpdate.doUpdate();
        } 
        tabUpdate.close();
     } catch (Exception ex) {
         ex.printStackTrace();
         throw new RaltavikHttpException(ex.getMessage()); 
     }
    return iden;
 }
 /**
  * ricava l'iden del medico dal codice numerico o dalla descrizione
  */
 private int findIdenMed(String medico) throws RaltavikHttpException
 {
    // Treats the value as numeric if Integer.decode accepts it, and then parses it with
    // Integer.parseInt. "12" gives 12. "0x1F" passes decode but fails parseInt, which ends in a
    // RaltavikHttpException.
    boolean         is_num = false;
    int             iden_med = 0;
    TableResultSet  tabRes = null;
    
    try {
        Integer.decode(medico);
        is_num = true;
    } catch (NumberFormatException ne){
      is_num = false;
    }
    
    try {
        if (medico == null)
           medico = "";
         tabRes = new TableResultSet();
         if (is_num == false)
         {
            // Non-numeric text is matched against tab_per.descr, with single quotes doubled. The
            // first match's iden is returned, and no match leaves 0, so "Rossi" with no row gives
            // 0.
            tabRes.getSelectColumnsWhereCond(this.con.getDataConnection(), "iden", "tab_per", "descr = '" + medico.replace("'", "''") + "'"); //trova iden del medico
            if (tabRes.rs.next())
            {
               iden_med = tabRes.rs.getInt("iden");    
            }   
         }
         else {
              try {
                  iden_med = Integer.parseInt(medico);
              } catch(Exception ex) {
                  ex.printStackTrace();  
                  throw new RaltavikHttpException(ex.getMessage()); 
              }
         }
         tabRes.close();
    } catch(Exception ex) {
        try { if (tabRes != null) tabRes.close(); } catch (Exception e) { }
        ex.printStackTrace(); 
        throw new RaltavikHttpException(ex.getMessage()); 
    }
    return iden_med; 
 }
  /**
   * processa la request originata dall'entry point
   * dell'utente
   */    
  protected synchronized void processRequest (HttpServletRequest request, HttpServletResponse response) 
                                                    throws ServletException, 
                                                           IOException
  {
    Document      doc = null;              /* documento html */
    PrintWriter   pw = null; 
    CLogError     err = null;
    int           iden = 0;
    String        iden_medico = null;
    String        cod_ref = null;
    String        idenTab = null;
    String        tipo = null;
    String        operaz = null;
    String        dupl = null;
    String        where = null;
    TableResultSet  tabRes = null;
    
    doc = new Document();
    response.setContentType("text/html");              //risposta html
    pw = response.getWriter();   
    int       idenMed = 0;
    
    try {
        // getSession(false) does not create a session, so without one only the session-error HTML
        // is printed.
        this.session = request.getSession(false);
        if (this.session == null) {
           pw.println(CSessionError.buildHTML());
        } else {
          this.creaUtente();
          err = new CLogError(logged_user.db.getWebConnection(), request, "TabRefStdServlet", this.logged_user.login);
          err.setClassName("raltavik.Tabelle.tabRefStd.TabRefStdServlet");
          err.setFileName("TabRefStdServlet.java");
          err.writeLog("Inizio della costruzione della pagina HTML per TabRefStdServlet", CLogError.LOG_DEBUG);
          CUtility.datiFormLog("TabRefStdServlet", request, err);
          // Read before any save so that insertDb has the database type available for getIden.
          this.TIPODB = this.context.getInitParameter("TIPODB");
     
          tipo = request.getParameter("tipo");                   //diverso da null se si sta
                                                                 // riproponendo il layout per la duplicazione
                                                                 // di una nota
         dupl = request.getParameter("hduplicazione");           //diverso da null se si sta duplicando nota
         /**
          * recupera registrazione
          */    
         String regist = request.getParameter("hregistrazione");
         /**
          * recupera iden testo nota
          */         
          idenTab = null;
          // hoperazioneTab takes precedence, and hoperazione is used only when hoperazioneTab is
          // absent.
          operaz = request.getParameter("hoperazioneTab");
          if (operaz == null)
             operaz = request.getParameter("hoperazione");
       
          iden = 0;
          // When not saving and the operation is not INS, the row iden comes from hidenTab. A
          // non-numeric value is logged and iden stays 0.
          if (regist == null && operaz != null && !operaz.equalsIgnoreCase("INS"))
          {    
              idenTab = request.getParameter("hidenTab");
              cod_ref = request.getParameter("cod_dec");
          } 
          if (regist == null && idenTab != null && !idenTab.equalsIgnoreCase(""))
          {     
             try {
                 iden = Integer.parseInt(idenTab);
             } catch (Exception ex) {
                 ex.printStackTrace(); 
                 err.writeLog("raltavik.Tabelle.tabRefStd.TabRefStdServlet.processRequest " + ex.getMessage(), CLogError.LOG_ERROR);
             }
          }  
          /**
           * recupera medico
           */   
          iden_medico = null;
          // Operation, doctor and code come from one of three sets of fields. Plain browsing of a
          // non-INS operation uses the hidden fields. tipo "D" uses the Dup fields. A registration
          // uses the h_ fields. Because regist makes the first test false, a registration with
          // tipo "D" reads the Dup fields rather than the h_ ones.
          if (regist == null && tipo == null && operaz != null && !operaz.equalsIgnoreCase("INS"))
          {    
              iden_medico = request.getParameter("hiden_med");
              cod_ref = request.getParameter("hcodice_dec");
          }      
          else {
              if (tipo != null && tipo.equalsIgnoreCase("D"))
              {
                 operaz = request.getParameter("opDup");
                 iden_medico = request.getParameter("iden_medDup");
                 cod_ref = request.getParameter("cod_refDup");
              }
              else {
                  if (regist != null)
                  {
                     operaz = request.getParameter("hoperaz");
                     iden_medico = request.getParameter("h_iden_med");
                     cod_ref = request.getParameter("h_cod_referto");
                  }
              }                 
          }
          
          
          idenMed = 0;
          // idenMed is resolved only when not saving and the operation is MOD. It is used only to
          // build the duplication where clause further down.
          if (regist == null && operaz != null && operaz.equalsIgnoreCase("MOD"))
          {  
              if (tipo != null && tipo.equalsIgnoreCase("D") && iden_medico != null)
              {
                 idenMed = this.findIdenMed(iden_medico);
              }
              else {
                  if (request.getParameter("medico") != null)
                     idenMed = this.findIdenMed(request.getParameter("medico"));
              }
          }
          /**
           * quanodo esegue la registrazione controlla
           * se deve inserire o modificare
           */    
          if ((regist != null) && (operaz != null && operaz.equalsIgnoreCase("INS")))
          { 
               int iden2 = this.insertDb(request);
               this.insertOps_Log(iden2, "I");
          }
          else if ((regist != null) && (operaz != null && operaz.equalsIgnoreCase("MOD")))
          {    
               int iden2;
               if (dupl != null && dupl.equalsIgnoreCase("D"))
               {
                  iden2 = this.insertDb(request);
                  this.insertOps_Log(iden2, "I");
               } else {
               iden2 = Integer.parseInt(request.getParameter("hcod_dec"));
               updateDb(request, iden2, ""); 
               this.insertOps_Log(iden2, "M");
               }
               // After a save, the layout shows the saved row.
               iden = iden2;
          }   
          /**
           * carica il layout in base all'operazione indicata
           */   
          
          if (dupl != null)
                tipo = dupl;

         // A plain INS shows an empty form: no row and an empty doctor.
         if (operaz != null && operaz.equalsIgnoreCase("INS") && tipo == null)
         {
              iden = 0;
              iden_medico = "";
         }  
         
         // In duplication mode the row is found by cod_refDup and doctor. idenMed 0 matches
         // iden_med is null. Otherwise, for code A'1 and idenMed 7, the clause is "cod_ref =
         // 'A''1' and iden_med = 7". With no match, iden keeps its earlier value.
         if (tipo != null && tipo.equalsIgnoreCase("D"))
         {
              cod_ref = request.getParameter("cod_refDup");
              where = null;
              if (idenMed == 0)
                 where  = "cod_ref = '" + String.valueOf(cod_ref).replace("'", "''") + "' and iden_med is null";
              else
                  where  = "cod_ref = '" + String.valueOf(cod_ref).replace("'", "''") + "' and iden_med = " + idenMed;

              tabRes = null;
              tabRes = new TableResultSet();
              tabRes.getSelectColumnsWhereCond(this.con.getDataConnection(), "iden", "tab_ref", where); //trova iden del referto
              if (tabRes.rs.next())
              {
                 iden = tabRes.rs.getInt("iden");    
              } 
              tabRes.close();
              tabRes = null;
          }    
          // The layout receives the final values of operaz, iden, tipo, doctor and code, whichever
          // branch set them.
          pw.println(new RefertiStdLayout(doc, 
                                          this.logged_user, 
                                          operaz, 
                                          iden, 
                                          tipo, 
                                          iden_medico, 
                                          cod_ref, 
                                          this.session,
                                          this.context, 
                                          request).write());
        }
        pw.close(); 
    } catch (Exception ex) {
       ex.printStackTrace();  
       if (err != null)
          err.writeLog("raltavik.Tabelle.tabRefStd.TabRefStdServlet.processRequest " + ex.getMessage(), CLogError.LOG_ERROR);
       try { if (tabRes != null) tabRes.close(); } catch (Exception e) { }
    } 
  }
  
  /**
   * <p>Title: doGet</p>
   * <p>Description: Serve il protocollo  GET</p>
   * @param request
   * @param response
   */    
  protected void doGet(HttpServletRequest  request, 
                       HttpServletResponse response) throws ServletException, 
                                                            IOException
  {
    // GET and POST are handled identically.
    this.processRequest(request, response);
  }
    
 /**
  * <p>Title: DoPost</p>
  * <p>Description: Serve il protocollo  Post</p>
  * @param request
  * @param response
  */    
  protected void doPost(HttpServletRequest  request, 
                        HttpServletResponse response) throws ServletException, 
                                                             IOException
  {
    this.processRequest(request, response);
  }

  /**
  * <p>Title: getServletInfo()</p>
  * <p>Description: Serve per descrivere  la servlet.</p>
  * @return String contiene la  descrizione
  */
  public String getServletInfo()
  {
    return "Short description";
  }
}
