/*
 * Servlet that handles both display and save requests for the tab_pro table and always answers
 * with the HTML from ProvenienzeLayout. For each request it loads the user, the log and the global
 * settings from the session, then works out the operation (INS or MOD) and whether this is a save
 * (registrazione "true"). On a save it inserts or updates the row and writes an audit row to
 * ops_log. It finally renders the page for the resulting row key. Per-request state is kept in
 * instance fields, so the request method is synchronized.
 */
package raltavik.Tabelle.provenienze;

import raltavik.Tabelle.utilTabelle;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseGlobal;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * All fields except the config, context and table name are overwritten at the start of each
 * request, which is why processRequest is synchronized.
 */
public class TabProServlet extends HttpServlet {
    private ServletConfig sConfig=null;
    private ServletContext context=null;
    private HttpSession session=null;
    private dbConnections con=null;
    private baseUser logged_user=null;
    private baseGlobal v_globali=null;
    
    /**
     * filtro_per_cdc comes from the global settings and gates cost-centre handling. TIPODB is
     * reread from the context init parameters on every request.
     */
    private String filtro_per_cdc=null,
            tableName="tab_pro",
            TIPODB=null;
    
    private CLogError log=null;
    
    @Override
    public void init(ServletConfig sConfig) throws ServletException
    {
        super.init(sConfig);
        
        this.sConfig=sConfig;
        
        // The context is kept for reading TIPODB and for the layout's include lookup.
        context=this.sConfig.getServletContext();
    }

    public void destroy() {
    }
    
    /**
     * Loads the user and global settings from the session. It also opens a log bound to the user's
     * web connection, which records the form data. A failure while building the log is only
     * printed, so log keeps whatever value it held before.
     */
    private void getVarContextSession(HttpServletRequest request){
        CVarContextSession cvcs=new CVarContextSession(this.session,context);
        
        logged_user=cvcs.getBaseUser();
        
        try{
            log=new CLogError(logged_user.db.getWebConnection(),request,"TabProServlet",logged_user.login);
            log.setClassName("raltavik.Tabelle.tabProv.TabProServlet");
            log.setFileName("TabProServlet.java");
            log.writeLog("Inizio della costruzione della pagina HTML per TabProServlet",CLogError.LOG_DEBUG);
            CUtility.datiFormLog("TabProServlet",request,log);
        }catch(Exception err){
            err.printStackTrace();
        }
        
        try{
            v_globali=cvcs.getBaseGlobal();
        }catch(Exception err){
            err.printStackTrace();
            log.writeError("raltavik.Tabelle.provenienze.TabProServlet.getVarContextSession: baseGlobal "+err.getMessage());
        }
        
    }
    
    /**
     * Sets the data connection and the cost-centre flag for this request. On failure these keep
     * their values from the earlier request, or stay null.
     */
    private void creaUtente(HttpServletRequest request){
        try{
            getVarContextSession(request);
            con=logged_user.db;
            filtro_per_cdc=v_globali.filtro_cdc;
        }catch(Exception err){
            err.printStackTrace();
            if(log!=null){
                log.writeError("raltavik.Tabelle.provenienze.TabProServlet.creaUtente(): "+err.getMessage());
            }
        }
    }
    
    /**
     * Updates only the columns whose request parameters are present, on the row whose iden equals
     * the given key. Errors are logged and rethrown unchecked, so in processRequest they reach the
     * outer catch, the audit insert is skipped, and the request ends as a ServletException.
     */
    private void updateDb(HttpServletRequest request,int iden,String attivo){
        TableUpdate updt=null;
        try{
            updt=new TableUpdate();
            updt.setConnection(con.getDataConnection());
            updt.setTableNameUpd(tableName);
            if(request.getParameter("cod_dec")!=null){
                updt.setColumnValueString("cod_pro",request.getParameter("cod_dec"));
            }
            if(request.getParameter("cod_pro")!=null){
                updt.setColumnValueString("cod_dec",request.getParameter("cod_pro"));
            }
            if(request.getParameter("descr")!=null){
                updt.setColumnValueString("descr",request.getParameter("descr"));
            }
            // An empty or blank hone clears the default charge to NULL. The insert instead leaves
            // the column out in that case.
            if(request.getParameter("hone")!=null && !request.getParameter("hone").trim().equalsIgnoreCase("")){
                updt.setColumnValueLong("iden_onere_def",Integer.parseInt(request.getParameter("hone")));
            }else{
                updt.setColumnToNull("iden_onere_def");
            }
            // The attivo argument is applied first, and a hattivo parameter then overrides it.
            // processRequest passes "", so only hattivo can set the column there.
            if(attivo!=null && !attivo.trim().equalsIgnoreCase("")){
                updt.setColumnValueString("attivo",attivo);
            }
            if(request.getParameter("hattivo")!=null){
                updt.setColumnValueString("attivo",request.getParameter("hattivo"));
            }
            if(request.getParameter("cod_stat1")!=null){
                updt.setColumnValueString("cod_stat1",request.getParameter("cod_stat1"));
            }
            if(request.getParameter("cod_stat2")!=null){
                updt.setColumnValueString("cod_stat2",request.getParameter("cod_stat2"));
            }
            if(request.getParameter("htipologia")!=null){
                updt.setColumnValueString("int_est",request.getParameter("htipologia"));
            }
            if(request.getParameter("num_tel")!=null){
                updt.setColumnValueString("telefono",request.getParameter("num_tel"));
            }
            if(request.getParameter("hcolore")!=null){
                updt.setColumnValueString("colore",request.getParameter("hcolore"));
            }
            if(request.getParameter("nome_rep")!=null){
                updt.setColumnValueString("nome_report",request.getParameter("nome_rep"));
            }
            if(request.getParameter("hricerca_anagrafica")!=null && !request.getParameter("hricerca_anagrafica").equalsIgnoreCase("")){
                updt.setColumnValueString("ricerca_anagrafica",request.getParameter("hricerca_anagrafica"));
            }
            if(request.getParameter("num_cop")!=null){
                updt.setColumnValueString("num_copie",request.getParameter("num_cop"));
            }
            String tmpCdc=utilTabelle.getCampoCdc(request.getParameter("idenCampi"));
            // The cost centre is written only when the filter is "S", the value taken from
            // idenCampi is non-empty, and attivo is exactly "", which is what the MOD save path
            // passes.
            if(tmpCdc!=null && filtro_per_cdc.equalsIgnoreCase("S") && tmpCdc!=null && !tmpCdc.equalsIgnoreCase("") && attivo!=null && attivo.equalsIgnoreCase("")){
                updt.setColumnValueString("cdc",tmpCdc);
            }
            // The key is concatenated as an int, so the condition is always numeric, for example
            // "iden = 42".
            updt.setWhereClause("iden = "+iden);
            updt.doUpdate();
        }catch(Exception err){
            err.printStackTrace();
            log.writeError("raltavik.Tabelle.provenienze.TabProServlet.updateDb(): "+err.getMessage());
            throw new RuntimeException(err);
        }finally{
            if(updt!=null){
                try{
                    updt.close();
                }catch(Exception err){
                    err.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Inserts a row built from the same parameters as the update and returns the key read back
     * afterwards. It returns 0 on any failure; errors are logged and not rethrown.
     */
    private int insertDb(HttpServletRequest request){
        int iden=0;
        TableInsert tabInsert=null;
        try{
            tabInsert=new TableInsert();
            tabInsert.setConnection(con.getDataConnection());
            tabInsert.setTableName(tableName);
            if(request.getParameter("cod_dec")!=null){
                tabInsert.setColumnString("cod_pro",request.getParameter("cod_dec"));
            }
            String cod_dec=request.getParameter("cod_pro");
            if(cod_dec!=null){
                tabInsert.setColumnString("cod_dec",cod_dec);
            }
            if(request.getParameter("descr")!=null){
                tabInsert.setColumnString("descr",request.getParameter("descr"));
            }
            // Integer.parseInt throws on non-numeric text, for example "1a". That sends control to
            // the catch, which skips the insert entirely and returns 0.
            if(request.getParameter("hone")!=null && !request.getParameter("hone").trim().equalsIgnoreCase("")){
                tabInsert.setColumnLong("iden_onere_def",Integer.parseInt(request.getParameter("hone")));
            }
            if(request.getParameter("hattivo")!=null){
                tabInsert.setColumnString("attivo",request.getParameter("hattivo"));
            }
            if(request.getParameter("cod_stat1")!=null){
                tabInsert.setColumnString("cod_stat1",request.getParameter("cod_stat1"));
            }
            if(request.getParameter("cod_stat2")!=null){
                tabInsert.setColumnString("cod_stat2",request.getParameter("cod_stat2"));
            }
            if(request.getParameter("htipologia")!=null){
                tabInsert.setColumnString("int_est",request.getParameter("htipologia"));
            }
            if(request.getParameter("num_tel")!=null){
                tabInsert.setColumnString("telefono",request.getParameter("num_tel"));
            }
            if(request.getParameter("hcolore")!=null){
                tabInsert.setColumnString("colore",request.getParameter("hcolore"));
            }
            if(request.getParameter("nome_rep")!=null){
                tabInsert.setColumnString("nome_report",request.getParameter("nome_rep"));
            }
            if(request.getParameter("hricerca_anagrafica")!=null && !request.getParameter("hricerca_anagrafica").equalsIgnoreCase("")){
                tabInsert.setColumnString("ricerca_anagrafica",request.getParameter("hricerca_anagrafica"));
            }
            if(request.getParameter("num_cop")!=null){
                tabInsert.setColumnString("num_copie",request.getParameter("num_cop"));
            }
            // Unlike the update, the cost centre is written whenever it is non-empty, whatever the
            // filter flag.
            String tmpCdc=utilTabelle.getCampoCdc(request.getParameter("idenCampi"));
            if(tmpCdc!=null && !tmpCdc.equalsIgnoreCase("")){
                tabInsert.setColumnString("cdc",tmpCdc);
            }
            tabInsert.doInsert();
            // The key is fetched after the insert, with the database type and the sequence name
            // SEQ_TAB_PRO passed to SqlUtility.getIden.
            iden=SqlUtility.getIden(con.getDataConnection(),TIPODB,"SEQ_TAB_PRO");
        }catch(Exception err){
            err.printStackTrace();
            log.writeError("raltavik.Tabelle.provenienze.TabProServlet.insertDb(): "+err.getMessage());
        }finally{
            if(tabInsert!=null){
                try{
                    tabInsert.close();
                }catch(Exception err){
                    err.printStackTrace();
                }
            }
        }
        return iden;
    }

    /**
     * Writes one audit row: the time is given as the value "sysdate", then the row key, the
     * operation letter ("M" or "I"), the user's login and the table name. Failures are only
     * logged, so the saved change stands without an audit entry.
     */
    private void insertOps_Log(int iden,String operazione){
        //effettuo l'inserimento nella ops_log
        try{
            TableInsert tabInsert=new TableInsert();
            tabInsert.setConnection(con.getDataConnection());
            tabInsert.setTableName("ops_log");
            tabInsert.setColumnValueData("date_time", "sysdate");
            tabInsert.setColumnLong("row_id", iden);
            tabInsert.setColumnString("op_type", operazione);
            tabInsert.setColumnString("user_id", logged_user.login);
            tabInsert.setColumnString("table_name", tableName);
            tabInsert.doInsert();
            tabInsert.close();
        }catch(Exception err){
            err.printStackTrace();
            log.writeError("raltavik.Tabelle.provenienze.TabProServlet.insertOps_Log(): "+err.getMessage());
        }
    }
    
    /**
     * Returns the iden of the first row whose cod_pro equals the given code. It returns 0 when
     * there is no match or the query fails.
     */
    private int searchIdenTab(String cod_dec){
        int iden=0;
        PreparedStatement ps=null;
        ResultSet rs=null;
        try{
            ps=con.getDataConnection().prepareStatement("SELECT iden FROM "+tableName+" WHERE cod_pro = ?");
            ps.setString(1,cod_dec);
            rs=ps.executeQuery();
            // Only the first row is read, so if several rows share the code, which key is used
            // depends on the database's row order.
            if(rs.next()){
                iden=rs.getInt("iden");
            }
        }catch(Exception err){
            err.printStackTrace();
            log.writeError("raltavik.Tabelle.provenienze.TabProServlet.searchIdenTab(): "+err.getMessage());
        }finally{
            try{
                if(rs!=null){
                    rs.close();
                }
                if(ps!=null){
                    ps.close();
                }
            }catch(Exception err){
                err.printStackTrace();
            }
        }
        return iden;
    }
    
    /**
     * Every GET and POST comes here. When there is no session, only the session-error page is
     * written. Otherwise the page is always rendered, after any save.
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/html");
        PrintWriter out=response.getWriter();
        
        baseProv bprov=null;
        String codDec=null;
        
        try{
            session=request.getSession(false);
            if(session==null){
                out.println(CSessionError.buildHTML());
                out.close();
            }else{
                int iden=0;
                
                creaUtente(request);
                
                // Read before any insert, because insertDb passes it to the key lookup.
                TIPODB=context.getInitParameter("TIPODB");
                
                String registrazione=request.getParameter("registrazione");
                String operazione=null;
                
                // hoperazioneTab is consulted only when this is not a save: registrazione is
                // missing or "false". Otherwise, or when that parameter is absent, the hidden
                // field hop written by the layout supplies the operation.
                if(registrazione==null || registrazione.equalsIgnoreCase("false")){
                    operazione=request.getParameter("hoperazioneTab");
                }
                
                if(operazione==null){
                    operazione=request.getParameter("hop");
                }
                
                // For INS the code to look up comes from hcod_dec when registrazione is missing,
                // and from hcodice_dec otherwise. The layout sends registrazione as an empty
                // string, which counts as present.
                if(operazione!=null && operazione.equalsIgnoreCase("INS")){
                    if(registrazione==null){
                        codDec=request.getParameter("hcod_dec");
                    }else{
                        codDec=request.getParameter("hcodice_dec");
                    }
                }
                
                String hiden=null;
                
                // The same rule picks the key parameter: hidenTab without registrazione, hiden
                // with it.
                if(registrazione==null){
                    hiden=request.getParameter("hidenTab");
                }else{
                    hiden=request.getParameter("hiden");
                }
                
                // iden is still 0 here, so this runs whenever an INS code was found. It preloads
                // the key of an existing row with that code.
                if(codDec!=null && iden==0){
                    iden=searchIdenTab(codDec);
                }
                
                // Only the exact text "true", in any case, triggers a save. For example,
                // registrazione="true", hop="MOD", hiden="42" updates row 42, logs "M" and later
                // renders row 42.
                if(registrazione!=null && registrazione.equalsIgnoreCase("true")){
                    if(operazione!=null && operazione.equalsIgnoreCase("MOD")){
                        // If hiden is not numeric, the update and audit are skipped, the error is
                        // logged, and the page is still rendered.
                        String tmpIden=request.getParameter("hiden");
                        try{
                            iden=Integer.parseInt(tmpIden);
                            updateDb(request,iden,"");
                            insertOps_Log(iden,"M");
                        }catch(NumberFormatException err){
                            err.printStackTrace();
                            log.writeLog("raltavik.Tabelle.provenienze.TabProServlet.processRequest "+err.getMessage(),CLogError.LOG_ERROR);
                        }
                        bprov=new baseProv();
                        bprov.loadInitValue(logged_user,iden,log);
                    }
                    if(operazione!=null && operazione.equalsIgnoreCase("INS")){
                        iden=insertDb(request);
                        // A key of 0 means the insert failed, so no audit row is written.
                        if(iden!=0){
                            insertOps_Log(iden,"I");
                        }
                    }
                }
                
                // After any INS, including a successful save, the page is rendered with key 0. The
                // code typed in is carried over in codDec, for example "AB".
                if(operazione!=null && operazione.equalsIgnoreCase("INS")){
                    iden=0;
                }
                
                // For MOD the key is always taken again from the request parameter picked above. A
                // non-numeric value leaves the earlier key in place.
                if(operazione!=null && operazione.equalsIgnoreCase("MOD")){
                    if(hiden!=null){
                        try{
                            iden=Integer.parseInt(hiden);
                        }catch(Exception err){
                            err.printStackTrace();
                            log.writeLog("raltavik.Tabelle.provenienze.TabProServlet.processRequest "+err.getMessage(),CLogError.LOG_ERROR);
                        }
                    }
                }
                // The layout receives the filter flag read during creaUtente, together with the
                // operation and registrazione as received.
                out.println(new ProvenienzeLayout(codDec,iden,operazione,registrazione,logged_user,filtro_per_cdc,session,context,request,log).write());
            
                out.close();
            }
        }catch(Exception err){
            err.printStackTrace();
            if(log!=null){
                log.writeLog("raltavik.Tabelle.provenienze.TabProServlet.processRequest "+err.getMessage(),CLogError.LOG_ERROR);
            }
            // Any other failure, including the RuntimeException from updateDb, becomes a
            // ServletException after logging.
            throw new ServletException(err);
        }
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    public String getServletInfo() {
        return "Short description";
    }
}
