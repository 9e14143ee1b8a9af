/*
 * Serves tab_stato_cartella: each GET or POST either opens the edit page of one folder-state
 * record or saves the record and shows it again. processRequest takes the user and connection from
 * the session, works out the operation, code and iden from the request parameters, and when
 * registrazione is "true" runs updateDb or insertDb and writes an ops_log row. It then renders the
 * page with StatoCartellaLayout. Request data is kept in instance fields shared by every request,
 * and processRequest is synchronized so one request cannot overwrite them while another is
 * running.
 */
package raltavik.Tabelle.stato_cartella;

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

public class TabStatoCartellaServlet extends HttpServlet {

    private HttpSession session= null;

    /**
     * Set by creaUtente to the logged user's db on each request; every query helper uses it.
     */
    private dbConnections con= null;

    private ServletConfig sConfig= null;
    private ServletContext context= null;

    private baseUser logged_user=null;

    private String tableName="tab_stato_cartella";

    /**
     * Read on each request from the TIPODB context init parameter and passed to
     * SqlUtility.getIden.
     */
    private String db_type=null;

    /**
     * A single Document per servlet instance, handed to the layout on every request.
     */
    public Document document = new Document();
    
    /**
     * Created in processRequest before any helper runs; the helpers' catch blocks write to it.
     */
    private CLogError log=null;
    
    @Override
    public void init (ServletConfig conf) throws ServletException {
        super.init(conf);

        this.sConfig= conf;
        // The context is kept for init parameters and for CVarContextSession.
        this.context= sConfig.getServletContext();
    }

    @Override
    public void destroy () {
        
    }

    /**
     * Needs session already set by processRequest; takes the baseUser from the session and
     * context.
     */
    private void getVarContextSession(){
        //recupero dei dati utente dalla semione
        CVarContextSession varCS=new CVarContextSession(session,context);
        logged_user=varCS.getBaseUser();
    }

    /**
     * Any failure, including a missing user, is rethrown as RaltavikHttpException and becomes a
     * ServletException in processRequest.
     */
    private void creaUtente()throws RaltavikHttpException {
        try{
            getVarContextSession();
            this.con=logged_user.db;
         }catch(Exception e){
             e.printStackTrace();
             throw new RaltavikHttpException(e.getMessage());
         }
    }
    /**
     * Sets only the columns whose parameters are present; the form's cod_dec parameter goes into
     * the cod_stato column. The attivo argument is used only when non-blank. processRequest passes
     * "", so attivo comes only from hattivo. On failure the update is closed and a
     * RuntimeException is thrown, which processRequest wraps.
     */
    private void updateDb(HttpServletRequest req,int iden,String attivo){
        TableUpdate tbUpd = null;
        try{
             tbUpd=new TableUpdate();
             tbUpd.setConnection(con.getDataConnection());
             tbUpd.setTableNameUpd(tableName);
             if(req.getParameter("cod_dec") != null){
                 tbUpd.setColumnValueString("cod_stato",req.getParameter("cod_dec"));
             }
             if(req.getParameter("descr") != null){
                 tbUpd.setColumnValueString("descr",req.getParameter("descr"));
             }
             if(attivo != null && ! attivo.trim().equalsIgnoreCase("")){
                 tbUpd.setColumnValueString("attivo",attivo);
             }
             // Applied after the attivo argument, so when both are given the hattivo value is set
             // last.
             if(req.getParameter("hattivo") != null){
                 tbUpd.setColumnValueString("attivo",req.getParameter("hattivo"));
             }
             tbUpd.setWhereClause("iden = "+iden);
             tbUpd.doUpdate();
            // chiudiamo la tabella
             tbUpd.close();
             tbUpd=null;
         }catch(Exception e){
        	 e.printStackTrace();
        	 log.writeLog("raltavik.Tabelle.stato_cartella.TabStatoCartellaServlet.updateDb(): " + e.getMessage(), CLogError.LOG_ERROR);
        	 if(tbUpd != null) try{ tbUpd.close(); }catch(Exception ex){}
        	 throw new RuntimeException(e.getMessage(), e);
        	 
         }
     }

     /**
      * The iden column is written only when the iden parameter is non-blank, and a non-numeric
      * value fails in parseInt and reaches the catch. After the insert, it returns the value
      * SqlUtility.getIden gives for SEQ_TAB_STATO_CARTELLA, which the caller uses as the new
      * record's iden. On any failure it throws instead of returning 0.
      */
     private int insertDb(HttpServletRequest req){
        TableInsert tb=null;
        int iden = 0;
        String descr="";
        try{
            tb=new TableInsert();
            tb.setConnection(con.getDataConnection());
            tb.setTableName(tableName);
            if(req.getParameter("iden") != null && ! req.getParameter("iden").trim().equalsIgnoreCase(""))
                tb.setColumnLong("iden",Integer.parseInt(req.getParameter("iden")));
            if(req.getParameter("cod_dec") != null){
                tb.setColumnString("cod_stato",req.getParameter("cod_dec"));
            }
            if(req.getParameter("descr") != null){
                tb.setColumnString("descr",req.getParameter("descr"));
            }
            if(req.getParameter("hattivo") != null){
                tb.setColumnString("attivo",req.getParameter("hattivo"));
            }
            tb.doInsert();
            tb.close();
            tb=null;
            iden=SqlUtility.getIden(con.getDataConnection(),this.db_type,"SEQ_TAB_STATO_CARTELLA");
        }catch(Exception e){
       	 e.printStackTrace();
    	 log.writeLog("raltavik.Tabelle.stato_cartella.TabStatoCartellaServlet.insertDb(): " + e.getMessage(), CLogError.LOG_ERROR);
    	 throw new RuntimeException(e.getMessage(), e);
        }
        return iden;
    }

    /**
     * Writes one audit row with the row id, the operation code ("M" or "I" from processRequest),
     * the login and the table name. Errors are only logged, so a failed audit row does not stop
     * the page from being shown.
     */
    private void insertOps_Log(int iden,String op_type){
        TableInsert tb=null;
        try{
             tb=new TableInsert();
             tb.setConnection(con.getDataConnection());
             tb.setTableName("ops_log");
             tb.setColumnValueData("date_time","sysdate");
             tb.setColumnLong("row_id",iden);
             tb.setColumnString("op_type",op_type);
             tb.setColumnString("user_id",logged_user.login);
             tb.setColumnString("table_name", tableName);
             tb.doInsert();
             tb.close();
             tb=null;
         }catch(Exception e){
        	 e.printStackTrace();
        	 log.writeLog("raltavik.Tabelle.stato_cartella.TabStatoCartellaServlet.insertOps_Log(): " + e.getMessage(), CLogError.LOG_ERROR);
         }
     }
     
    /**
     * Returns 0 when no row has this code or the query fails. Single quotes are doubled so the
     * code stays one SQL string literal: O'K becomes 'O''K'.
     */
    private int searchIdenTab(String cod_stato){
        int iden=0;
        TableResultSet rs=null;
        try{
            rs = new TableResultSet();
            // apici raddoppiati per non alterare la query
            rs.getSelectColumnsWhereCond(con.getDataConnection(),"iden",tableName,"cod_stato = '"+cod_stato.replace("'","''")+"'");
            if (rs.rs.next()){
                iden=rs.rs.getInt("iden");
            }
            rs.close();
            rs=null;
        }catch(Exception e){
       	 e.printStackTrace();
    	 log.writeLog("raltavik.Tabelle.stato_cartella.TabStatoCartellaServlet.searchIdenTab(): " + e.getMessage(), CLogError.LOG_ERROR);
    	 if(rs != null) try{ rs.close(); }catch(Exception ex){}
         
        }
        return iden;
    }

    /**
     * Processes requests for both HTTP
     * <code>GET</code> and
     * <code>POST</code> methods.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws java.io.IOException if an I/O error occurs
     */
    protected synchronized void processRequest (HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException {
        res.setContentType("text/html");
        PrintWriter out = res.getWriter();
        
        try {
            this.session = req.getSession(false);
	        
            // Without an existing session only the error page is written; getSession(false) never
            // creates a new one.
            if(this.session == null) {
    	        // manca la sessione
    	        out.println(CSessionError.buildHTML());
    	        out.close();
            }
            else{
                creaUtente();
                
                //creazione file log
                log=new CLogError(logged_user.db.getWebConnection(),req,"TabStatoCartellaServlet",logged_user.login);
                //inizio update del file di log
                log.setClassName("raltavik.Tabelle.stato_cartella.TabStatoCartellaServlet");
                log.setFileName("TabStatoCartellaServlet.java");
                log.writeLog("Inizio della costruzione della pagina HTML per TabStatoCartellaServlet",CLogError.LOG_DEBUG);
                //scrivo sul file di log i dati passati dalla perta
                CUtility.datiFormLog("TabStatoCartellaServlet",req,log);
                
                //creo il db type
                db_type=context.getInitParameter("TIPODB");

                int iden=0;
                
                // Operation lookup: if registrazione is missing or "false", hoperazioneTab is
                // tried first; if that gives nothing, or registrazione has any other value, hop is
                // used. For example, registrazione "true" with hop "MOD" gives MOD.
                String registrazione=req.getParameter("registrazione");
                //recupero il tipo di operazione
                String operazione=null;
                if(registrazione == null || registrazione.equalsIgnoreCase("false"))
                    operazione=req.getParameter("hoperazioneTab");
                if(operazione == null)
                    operazione=req.getParameter("hop");
                String cod_dec=null;
                // The code matters only for INS. With no registrazione it comes from hcod_dec;
                // otherwise it comes from this form's hcodice_dec.
                if(operazione != null && operazione.equalsIgnoreCase("INS")){
                	if(registrazione == null)
                        cod_dec=req.getParameter("hcod_dec");
                	else
                		cod_dec=req.getParameter("hcodice_dec");
                }
                	
                /* se arrivo da un'altra pagina (non quindi dall'interno della griglia degli stati_cartella)*/
                String appo=null;
                // Without registrazione the iden comes from hidenTab; otherwise it comes from this
                // form's hiden. A non-numeric value is logged and iden stays 0.
                if(registrazione == null){
                    appo=req.getParameter("hidenTab");
                }else{
                    appo=req.getParameter("hiden");
                }
                if(appo != null && ! appo.equalsIgnoreCase("")){
                   	try{
                   		iden=Integer.parseInt(appo);
                   	}catch(Exception e){
                   		e.printStackTrace();
                 		log.writeLog("raltavik.Tabelle.stato_cartella.TabStatoCartellaServlet.processRequest " + e.getMessage(), CLogError.LOG_ERROR);
                   	}
                   	
                }
                // A code without an iden is resolved through searchIdenTab, which gives 0 if the
                // code is not found.
                if(cod_dec != null && iden == 0)
                	iden=searchIdenTab(cod_dec);
                
                // se la pressione sul bottone salva di una form esterna a questa viene registrato a db
                if(registrazione != null && registrazione.equalsIgnoreCase("true")){
                    // se modifica aggiorno il record in tabella
                    if(operazione != null && operazione.equalsIgnoreCase("MOD")){
                        this.updateDb(req,iden,"");
                        insertOps_Log(iden,"M");
                        //ricarico per vedere le modifiche nei campi
                        baseStatoCartella bc=null;
                        bc=new baseStatoCartella(con,iden);
                        bc.loadInitValue();
                    }
                    // se inserisco creo un nuovo record in tabella
                    if(operazione != null && operazione.equalsIgnoreCase("INS")){
                        iden=insertDb(req);
                        insertOps_Log(iden,"I");
                    }
                }
                
                // A first INS open shows an empty form. For example, hoperazioneTab "INS" with
                // hcod_dec "X" and no registrazione still ends with iden 0, even if searchIdenTab
                // found X.
                if(registrazione == null && "INS".equalsIgnoreCase(operazione))
                    iden=0;
                // The layout receives the resolved code, operation and iden, and the output stream
                // is closed after the page is written.
                out.println(new StatoCartellaLayout(cod_dec,this.document,logged_user,operazione,iden,registrazione,session,context,req).write());
                out.close();
            }
        }catch(Exception e){
       	 e.printStackTrace();
    	 if(log != null) log.writeLog("raltavik.Tabelle.stato_cartella.TabStatoCartellaServlet.processRequest " + e.getMessage(), CLogError.LOG_ERROR);
    	 // Any failure is logged if the log exists and rethrown as ServletException.
    	 throw new ServletException(e);
            
        }            
    }

    // <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">

    /**
     * Handles the HTTP
     * <code>GET</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws java.io.IOException if an I/O error occurs
     */
    @Override
    protected void doGet (HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        // GET and POST share processRequest, so both accept the same parameters.
        processRequest(request, response);
    }

    /**
     * Handles the HTTP
     * <code>POST</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws java.io.IOException if an I/O error occurs
     */
    @Override
    protected void doPost (HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Returns a short description of the servlet.
     *
     * @return a String containing servlet description
     */
    @Override
    public String getServletInfo () {
        return "Short description";
    }

    // </editor-fold>
}
