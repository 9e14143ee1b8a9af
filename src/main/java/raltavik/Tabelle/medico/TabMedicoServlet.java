/*
 * Serves GET and POST for the doctor rows of tab_per (inserted with tipo "M"). It reads and edits
 * those rows, then renders the form through MedicoLayout. Each request first checks the session
 * and then loads the user, log and global settings through creaUtente. It picks the operation and
 * row id from request parameters. When registrazione is "true" it applies an update or insert and
 * writes an ops_log audit row. Per-request state lives in instance fields, so processRequest is
 * synchronized and one request at a time sets and reads them. The database helpers must run only
 * after creaUtente, because they use logged_user and log.
 */
package raltavik.Tabelle.medico;

import raltavik.Tabelle.tecnici_infermieri.basePer;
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

public class TabMedicoServlet extends HttpServlet {
    
private ServletConfig sConfig=null;
private ServletContext context=null;
private CLogError log=null;
/**
 * Instance fields shared by all requests: session, logged_user, v_globali, filtro_per_cdc and
 * TIPODB are overwritten by each call of the synchronized processRequest.
 */
private HttpSession session=null;
private baseUser logged_user = null;
private baseGlobal v_globali = null;
private String filtro_per_cdc=null;
/**
 * Target of the update, insert and code lookup, and the value written into ops_log.table_name.
 */
private String tableName="tab_per";
/**
 * Reread from the context init parameter TIPODB on each request and passed to SqlUtility.getIden
 * to fetch the new row id.
 */
private String TIPODB=null;

    /** 
     * Initializes the servlet.
     */
    @Override
    public void init(ServletConfig sConfig) throws ServletException {
        super.init(sConfig);
        this.sConfig = sConfig;
        context = this.sConfig.getServletContext();
    }
     
 
    /** 
     * Destroys the servlet.
     */
    public void destroy() {
        
    }

    /**
     * Fills logged_user, log and v_globali from the session and servlet context, in that order, so
     * that later steps can log through the user's web connection.
     */
    private void getVarContextSession(HttpServletRequest request)
    {
	CVarContextSession gvContextSession = new CVarContextSession(this.session, context);		
        logged_user = gvContextSession.getBaseUser();
       
       try
       {
        // The log uses the web connection, while all table reads and writes below use
        // getDataConnection.
        log = new CLogError(logged_user.db.getWebConnection(), request, "TabMedicoServlet", logged_user.login);
        log.setClassName("raltavik.Tabelle.medico.TabMedicoServlet");
        log.setFileName("TabMedicoServlet.java");
        log.writeLog("Inizio della costruzione della pagina HTML per TabMedicoServlet", CLogError.LOG_DEBUG);
        // Records the submitted form data in the log.
        CUtility.datiFormLog("TabMedicoServlet", request, this.log);
       } catch(Exception e) { e.printStackTrace();}
        try{
         v_globali = gvContextSession.getBaseGlobal();
        }
        catch(Exception e) { e.printStackTrace(); log.writeError("raltavik.Tabelle.medico.TabMedicoServlet.getVarContextSession() "+e.getMessage());        }
        
        
    }
    
    private void creaUtente(HttpServletRequest request)
     {
        try
        {
           this.getVarContextSession(request); 
           
           // The cost-centre filter flag comes from the global settings and is later passed to
           // MedicoLayout. If loading fails, the exception is caught here and is only logged when
           // a log already exists.
           this.filtro_per_cdc=this.v_globali.filtro_cdc;
           
        }catch(Exception e) { e.printStackTrace(); if(log!=null) log.writeError("raltavik.Tabelle.medico.TabMedicoServlet.creaUtente() "+e.getMessage()); }
      
     }
     
     /**
      * Builds an UPDATE on tab_per for row iden that sets only the columns whose request
      * parameters are present. An absent parameter leaves its column unchanged, and a present
      * empty string writes an empty value. On failure it logs the error and rethrows it as a
      * RuntimeException, which processRequest turns into a ServletException.
      */
     private void updateDb(HttpServletRequest request,int iden,String attivo)
     {
         TableUpdate t_upd=null;
         try
         {
           t_upd=new TableUpdate();
           t_upd.setConnection(this.logged_user.db.getDataConnection());
           t_upd.setTableNameUpd(this.tableName);
            
           if(request.getParameter("cod_dec")!=null)
              t_upd.setColumnValueString("cod_dec",request.getParameter("cod_dec")); 
           
           if(request.getParameter("titolo")!=null)
               t_upd.setColumnValueString("titolo",request.getParameter("titolo")); 
           
           if(request.getParameter("nome")!=null)
               t_upd.setColumnValueString("nome",request.getParameter("nome")); 
 
           if(request.getParameter("cognome")!=null)
               t_upd.setColumnValueString("cognome",request.getParameter("cognome"));
           
           if(request.getParameter("indirizzo1")!=null)
              t_upd.setColumnValueString("indirizzo1",request.getParameter("indirizzo1")); 
           
           if(request.getParameter("indirizzo2")!=null)
               t_upd.setColumnValueString("indirizzo2",request.getParameter("indirizzo2")); 
 
           if(request.getParameter("indirizzo3")!=null)
               t_upd.setColumnValueString("indirizzo3",request.getParameter("indirizzo3")); 
 
           if(request.getParameter("email")!=null)
               t_upd.setColumnValueString("email",request.getParameter("email")); 
           
           // processRequest always passes "" here, so in practice only the hattivo parameter below
           // supplies the attivo column.
           if((attivo!=null)&&(!attivo.trim().equalsIgnoreCase("")))
           {
             t_upd.setColumnValueString("attivo",attivo); 
           }
           
           if((request.getParameter("hattivo")!=null))
           {
             t_upd.setColumnValueString("attivo",request.getParameter("hattivo")); 
           }
         
           // Several form names differ from their columns: htipologia goes to tipo_med, file to
           // file1, profili_via_voice to PROFILO_VIAV, cod_reg to COD_REGIONALE and tipo_supp_paz
           // to TIPO_SUPPORTO_PAZ.
           if(request.getParameter("htipologia")!=null)
              t_upd.setColumnValueString("tipo_med",request.getParameter("htipologia"));
           
           if(request.getParameter("file")!=null)
              t_upd.setColumnValueString("file1",request.getParameter("file"));
           
           
           if(request.getParameter("profili_via_voice")!=null)
              t_upd.setColumnValueString("PROFILO_VIAV",request.getParameter("profili_via_voice"));
           
           if(request.getParameter("cod_reg")!=null)
              t_upd.setColumnValueString("COD_REGIONALE",request.getParameter("cod_reg"));  
           
           if(request.getParameter("cod_fisc")!=null)
              t_upd.setColumnValueString("cod_fisc",request.getParameter("cod_fisc"));    
           
           if(request.getParameter("tipo_supp_paz")!=null)
              t_upd.setColumnValueString("TIPO_SUPPORTO_PAZ",request.getParameter("tipo_supp_paz"));   
           
           if(request.getParameter("hmedico_reparto")!=null)
              t_upd.setColumnValueString("medico_reparto",request.getParameter("hmedico_reparto"));   
           
           //aggiungo cdc
           String cdc=utilTabelle.getCampoCdc(request.getParameter("idenCampi"));
             
           // cdc is written only when the attivo argument is exactly "" (null does not qualify).
           // With the "" passed by processRequest, any non-empty cdc derived from idenCampi is
           // written.
           if((cdc!=null)&&(!cdc.equalsIgnoreCase(""))&&(attivo!=null)&&(attivo.equalsIgnoreCase("")))
                 t_upd.setColumnValueString("cdc",cdc); 
           
          
           
           // iden is an int, so the clause holds only a number: for example, 42 gives "iden = 42".
           t_upd.setWhereClause("iden = " + iden);
           t_upd.doUpdate();
           // Closing here and then nulling t_upd stops the finally block from closing it a second
           // time; the finally block only closes after a failure.
           t_upd.close(); 
           t_upd=null;
            
        }catch(Exception e) { e.printStackTrace(); log.writeError("raltavik.Tabelle.medico.TabMedicoServlet.updateDb() "+e.getMessage()); throw new RuntimeException(e); }
        finally { if(t_upd!=null) { try { t_upd.close(); } catch(Exception ce) { ce.printStackTrace(); } } }
         
     }
     
      /**
       * Inserts a tab_per row with tipo fixed to "M" and every optional column whose parameter is
       * present, plus cdc when it is non-empty. It then reads the new id. It returns 0 on any
       * failure, because errors are logged and not rethrown, and processRequest uses that 0 to
       * skip the audit row.
       */
      private int insertDb(HttpServletRequest request)
      {
       int iden = 0;
         
       TableInsert t_ins=null;
       try
       {
           t_ins=new TableInsert();
           t_ins.setConnection(this.logged_user.db.getDataConnection());
           t_ins.setTableName(this.tableName);
   
           t_ins.setColumnString("tipo","M");
            
           if(request.getParameter("cod_dec")!=null)
               t_ins.setColumnString("cod_dec",request.getParameter("cod_dec")); 

           if(request.getParameter("titolo")!=null)
               t_ins.setColumnString("titolo",request.getParameter("titolo")); 

           if(request.getParameter("nome")!=null)
               t_ins.setColumnString("nome",request.getParameter("nome")); 

           if(request.getParameter("cognome")!=null)
               t_ins.setColumnString("cognome",request.getParameter("cognome")); 
           
           if(request.getParameter("hattivo")!=null)
               t_ins.setColumnString("attivo",request.getParameter("hattivo"));

           if(request.getParameter("indirizzo1")!=null)
               t_ins.setColumnString("indirizzo1",request.getParameter("indirizzo1")); 

           if(request.getParameter("indirizzo2")!=null)
               t_ins.setColumnString("indirizzo2",request.getParameter("indirizzo2")); 

           if(request.getParameter("indirizzo3")!=null)
               t_ins.setColumnString("indirizzo3",request.getParameter("indirizzo3")); 

           if(request.getParameter("email")!=null)
               t_ins.setColumnString("email",request.getParameter("email")); 
           
           if(request.getParameter("htipologia")!=null)
               t_ins.setColumnString("tipo_med",request.getParameter("htipologia")); 
           
           if(request.getParameter("file")!=null)
               t_ins.setColumnString("file1",request.getParameter("file")); 
           
            if(request.getParameter("profili_via_voice")!=null)
              t_ins.setColumnString("PROFILO_VIAV",request.getParameter("profili_via_voice"));
            
            if(request.getParameter("cod_reg")!=null)
              t_ins.setColumnString("COD_REGIONALE",request.getParameter("cod_reg"));  
           
            if(request.getParameter("cod_fisc")!=null)
               t_ins.setColumnString("cod_fisc",request.getParameter("cod_fisc"));
            
             if(request.getParameter("tipo_supp_paz")!=null)
              t_ins.setColumnString("TIPO_SUPPORTO_PAZ",request.getParameter("tipo_supp_paz")); 
             
            if(request.getParameter("hmedico_reparto")!=null)
              t_ins.setColumnString("medico_reparto",request.getParameter("hmedico_reparto"));   
            
           //aggiungo cdc        
           String cdc=utilTabelle.getCampoCdc(request.getParameter("idenCampi"));    
            
           if((cdc!=null)&&(!cdc.equalsIgnoreCase("")))
                 t_ins.setColumnString("cdc",cdc); 
           
           t_ins.doInsert();
           
           t_ins.close(); 
           t_ins=null;
           
           // The id is read after the insert, from sequence SEQ_TAB_PER through SqlUtility with
           // the database type in TIPODB.
           iden = SqlUtility.getIden(this.logged_user.db.getDataConnection(), this.TIPODB, "SEQ_TAB_PER"); 
          
            
       }catch(Exception e) { e.printStackTrace(); log.writeError("raltavik.Tabelle.medico.TabMedicoServlet.insertDb() "+e.getMessage()); }
       finally { if(t_ins!=null) { try { t_ins.close(); } catch(Exception ce) { ce.printStackTrace(); } } }
        
        return iden;
      }
      
      /**
       * Writes one audit row to ops_log with the row id, the operation letter ("M" for update, "I"
       * for insert), the user's login and the table name. Failures are only logged, so a failed
       * audit does not undo the data change.
       */
      private void insertOps_Log(int iden, String tipo)
      {
         TableInsert t_ins=null;
         try
         {
           t_ins=new TableInsert();
           t_ins.setConnection(this.logged_user.db.getDataConnection());
           t_ins.setTableName("ops_log");
              t_ins.setColumnValueData("date_time", "sysdate");
              t_ins.setColumnLong("row_id", iden);
              t_ins.setColumnString("op_type", tipo);
              t_ins.setColumnString("user_id",this.logged_user.login);
              t_ins.setColumnString("table_name",this.tableName);
           t_ins.doInsert();
           t_ins.close();
           t_ins=null;
            
         }catch(Exception e) { e.printStackTrace(); log.writeError("raltavik.Tabelle.medico.TabMedicoServlet.insertOps_Log() "+e.getMessage()); }
         finally { if(t_ins!=null) { try { t_ins.close(); } catch(Exception ce) { ce.printStackTrace(); } } }
          
      }
      
      
      /**
       * Returns the iden of the first tab_per row whose cod_dec matches, or 0 when none matches or
       * the query fails. cod_dec must be non-null, which the only caller checks first.
       */
      private int searchIdenTab(String cod_dec)
      {
        int iden =0;
        
        TableResultSet tr = null;
        try
        {
          tr = new TableResultSet();
          // quote escaping keeps the request value inside the SQL literal
          tr.getSelectColumnsWhereCond(this.logged_user.db.getDataConnection(), "iden", this.tableName, "cod_dec = '" + cod_dec.replace("'", "''") + "'");
          if(tr.rs.next())
            iden = tr.rs.getInt("iden");
          tr.close();
          tr=null;
          
        }catch(Exception e) { e.printStackTrace(); log.writeError("raltavik.Tabelle.medico.TabMedicoServlet.searchIdenTab() "+e.getMessage()); }
        finally { if(tr!=null) { try { tr.close(); } catch(Exception ce) { ce.printStackTrace(); } } }
        
        return iden;
      }
   
      
      
    /** 
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
     * @param request servlet request
     * @param response servlet response
     */
    protected synchronized  void processRequest(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, java.io.IOException {

        // Every response is HTML: either the session error page or the doctor form.
        response.setContentType("text/html"); 
        
        
        PrintWriter out=response.getWriter();
       
        try
        {
           this.log=null;
           // Passing false means no session is created. A request without one gets the session
           // error page and no database work.
           this.session=request.getSession(false);
            
          if(this.session==null)
          {
            // Nothing below runs in this case, so no user, log or database connection is set up.
            out.println(CSessionError.buildHTML());
            out.close();
            
          }else
          {
             
            this.creaUtente(request); 
            
            // Read before any insert, because insertDb needs it to fetch the new id.
            this.TIPODB=this.context.getInitParameter("TIPODB");
            
             int iden=0;
             String reg_obj=request.getParameter("registrazione");
             String cod_dec=null;
             String operazione=null;
             String iden_obj=null;
             
             // The operation is taken from hoperazioneTab only when registrazione is absent or
             // "false"; when it is "true", it comes from hop further down.
             if((reg_obj==null)||(reg_obj.equalsIgnoreCase("false")))
             {
              operazione=request.getParameter("hoperazioneTab");
             }
             
             if((operazione!=null)&&(operazione.equalsIgnoreCase("INS")))
              { 
                  
                // For an insert, the code is read from hcod_dec when registrazione is absent and
                // from hcodice_dec otherwise.
                if(reg_obj==null)
                 cod_dec=request.getParameter("hcod_dec");
                else
                 cod_dec=request.getParameter("hcodice_dec");
              
              }
          
             
             // The row id text is read from hidenTab when registrazione is absent and from hiden
             // otherwise, and is parsed only for MOD below.
             if(reg_obj==null)
             {
               iden_obj=request.getParameter("hidenTab");
             }else
             {
               iden_obj=request.getParameter("hiden");
     
             }
              
               if((cod_dec!=null)&&(iden==0))
               {
                 iden=this.searchIdenTab(cod_dec);
               }
               
              //SE SONO IN FRAME GIARDINETTO MODIFICO DATI ED LOGGO 
              if((reg_obj!=null)&&(reg_obj.equalsIgnoreCase("true")))
              {
                // In registration mode the operation comes from the hidden hop field that
                // MedicoLayout writes with the operation it was given.
                if(operazione==null)
                  operazione=request.getParameter("hop");
                 
                if((operazione!=null)&&(operazione.equalsIgnoreCase("MOD")))
                {
                  String r_iden=request.getParameter("hiden"); 
                 
                  try
                  {
                    // If hiden is missing or not a number, the parse error is logged and iden
                    // keeps its earlier value.
                    iden=Integer.parseInt(r_iden);
                  }catch(Exception e) {e.printStackTrace(); this.log.writeLog("raltavik.Tabelle.medico.TabMedicoServlet.processRequest "+e.getMessage(), CLogError.LOG_ERROR);}
                  
                  // Passing "" as attivo means the hattivo parameter alone decides that column,
                  // and a non-empty cdc is written.
                  this.updateDb(request,iden,"");
                  
                  this.insertOps_Log(iden, "M"); 
                  //aggiorno in memoria i dati del medico se lo vado a modificare
                  basePer objmed=new basePer(this.log);
                  // Reloads the stored data for this doctor after the update, so that basePer
                  // reflects the new values.
                  objmed.loadInitValue(logged_user, iden);
                }
                 
                if((operazione!=null)&&(operazione.equalsIgnoreCase("INS")))
                {
                  iden=this.insertDb(request); 
                  // The audit row is written only when insertDb returned a positive id; 0 means
                  // the insert or the id lookup failed.
                  if(iden>0)
                    this.insertOps_Log(iden, "I");
                }
                 
              }
              
              //SE SONO IN INSERIMENTO IDEN = 0 
              if((operazione!=null)&&(operazione.equalsIgnoreCase("INS")))
                  iden=0;
              
             // For MOD the id shown on the page comes from iden_obj when it is present: for
             // example, hidenTab "17" gives iden 17. A bad number is logged and leaves iden as it
             // was.
             if((operazione!=null)&&(operazione.equalsIgnoreCase("MOD")))
              {
               
                if(iden_obj!=null)
                {
                    try
                    {
                      iden=Integer.parseInt(iden_obj);
                    }catch(Exception e) {e.printStackTrace(); this.log.writeLog("raltavik.Tabelle.medico.TabMedicoServlet.processRequest "+e.getMessage(), CLogError.LOG_ERROR);}
                    
                }  
               }  
             
             //visualizzo la pagina
             MedicoLayout medicoLay=new MedicoLayout(this.context,
                                                cod_dec,
                                                iden,
                                                operazione,
                                                reg_obj,
                                                this.logged_user,
                                                this.filtro_per_cdc,
                                                this.session,request,this.log);
            
            // Renders the form with the resolved code, id, operation and registrazione value, then
            // closes the writer.
            out.println(medicoLay.write());
            out.close();
          }
       }catch(Exception e) { e.printStackTrace(); if(this.log!=null) this.log.writeLog("raltavik.Tabelle.medico.TabMedicoServlet.processRequest "+e.getMessage(), CLogError.LOG_ERROR); throw new ServletException(e); }
        
        
    }  
    
    
    /** 
     * Handles the HTTP <code>GET</code> method.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, java.io.IOException {
        // GET and POST share one path, so both run through the same synchronized processRequest.
        this.processRequest(request, response);
    }
    
    /** 
     * Handles the HTTP <code>POST</code> method.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, java.io.IOException {
        this.processRequest(request, response);
    }
    
    /** 
     * Returns a short description of the servlet.
     */
    public String getServletInfo() {
        return "Short description";
    }
    
}
