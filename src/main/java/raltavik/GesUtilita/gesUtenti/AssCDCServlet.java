/*
 * Serves an HTML page built by UTAssociaCDCLayout.writeHtml, which receives the request's webuser,
 * cdc_scelti and operazione parameters; GET and POST are handled the same way. init caches the
 * servlet context. Each request first requires an existing session, then loads the logged-in user
 * from session and context, creates CContextParam and CClientParam, and opens a CLogError log on
 * the user's web connection before the page is built. Per-request state lives in instance fields
 * that all requests share, which is why processRequest is synchronized.
 */
package raltavik.GesUtilita.gesUtenti;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.raltavik_gestione_utenti.UTAssociaCDCLayout;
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

public class AssCDCServlet extends HttpServlet {
    
    /**
     * Overwritten at the start of every request; processRequest is synchronized, so each request
     * reads its own session here.
     */
    private HttpSession session = null;
    private ServletConfig sConfig = null;
    private ServletContext context = null;
    /**
     * Filled by getVarContextSession on each request; its db connection and login feed both the
     * log and the layout.
     */
    private baseUser logged_user = null;
    
    /** 
     * initialize servlet
     */
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        this.sConfig = config;
        // Kept so CVarContextSession and the layout can read context-wide values on every request.
        this.context = this.sConfig.getServletContext();
    }
    
    /** 
     * Destroys the servlet.
     */
    public void destroy() {
        
        this.sConfig = null;
        this.context = null;
    }
    
    
    /**
     * Reads the user from the session field, so it must run only after this.session has been set
     * for the current request.
     */
    private void getVarContextSession(){
        
        CVarContextSession c_var = new CVarContextSession(this.session,this.context);
        this.logged_user = c_var.getBaseUser();
    }


    /**
     * Synchronized because session and logged_user are instance fields; two requests running at
     * once would otherwise overwrite each other's user.
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        
        String lista_cdc = null;
        String uten = null;
        String operazione = null;
        
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        CLogError lerror = null;
        
        try{
            // getSession(false) never creates a session, so an expired or absent one yields null
            // and the error page instead of an empty new session.
            this.session = request.getSession(false);
            if (this.session == null) {//Session scaduta
                out.println(CSessionError.buildHTML());
                out.close();
                
            } else {
                
                getVarContextSession();//recupero var context e var session
                
                new CContextParam(this);
                
                new CClientParam(request);
                
                //Oggetto per i log
                lerror =  new CLogError(this.logged_user.db.getWebConnection(),request,"SL_AssCDCServlet",this.logged_user.login);
                lerror.setClassName("raltavik.GesUtilita.gesUtenti.SL_AssCDCServlet");
                lerror.setFileName("SL_AssCDCServlet.java");
                lerror.writeLog("Inizio SL_AssCDCServlet",CLogError.LOG_DEBUG);
                CUtility.datiFormLog("SL_AssCDCServlet",request,lerror);
                lista_cdc = request.getParameter("cdc_scelti");
                uten = request.getParameter("webuser");
                operazione = request.getParameter("operazione");
                
                // Any of the three parameters is null when it is absent from the request, and the
                // layout receives them as they are.
                UTAssociaCDCLayout ass_cdc= new UTAssociaCDCLayout(this.logged_user,operazione,this.session,this.context,request);
                out.println(ass_cdc.writeHtml(uten,lista_cdc));
                out.close();
            }
            
        }catch (Exception e){
            e.printStackTrace();
            if (lerror != null) {
                lerror.writeLog("raltavik.GesUtilita.gesUtenti.AssCDCServlet.processRequest: "+e.getMessage(),CLogError.LOG_ERROR);
            }
            // sendError throws IllegalStateException on a committed response, for example after
            // out.close(), so the 500 status is sent only when nothing has reached the client yet.
            if (!response.isCommitted()) {
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
        }
    }
    
    
      /**
     * Processa le richieste richieste do servizi HTTP <code>GET</code>.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        processRequest(request, response);
    }
    
    /**
     * Processa le richieste di servizi HTTP <code>POST</code>.
     * @param request servlet request
     * @param response servlet response
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        processRequest(request, response);
    }
    
    
    /**
     * Ritorna una descrizione corta del servlet
     */
    public String getServletInfo() {
        return "Short description";
    }
    
    
}
