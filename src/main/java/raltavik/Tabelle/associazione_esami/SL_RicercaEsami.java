package raltavik.Tabelle.associazione_esami;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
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
 * Serves the exam search page. GET and POST are handled the same way, through processRequest.
 */
public class SL_RicercaEsami extends HttpServlet {
    
    private ServletConfig sConfig = null;
    private ServletContext context = null;
    private HttpSession session = null;
    private baseUser logged_user = null;
      
   
    public void init(ServletConfig sConfig) throws ServletException {
      super.init(sConfig);
      this.sConfig = sConfig;
      context = this.sConfig.getServletContext();
    }
     
    
    public void destroy()   {

     
    }
    
   
    // <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">    
    
     private void getVarContextSession(){        
       CVarContextSession var = new CVarContextSession(session, context);
       logged_user = var.getBaseUser();
     }
   
    /**
     * Processes requests for both HTTP 
     * <code>GET</code> and
     * <code>POST</code> methods.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        
       response.setContentType("text/html");
       PrintWriter out = response.getWriter();
       
       CLogError err = null;
       
    try{
      // Passing false means no new session is created. Without an existing session the user gets
      // the session-error page instead of the search page.
      HttpSession session = request.getSession(false); 
      if (session== null) {
                out.println(CSessionError.buildHTML());
                out.close();
      }
      else
      {
          // This must run before the logger is built, because the logger takes its connection and
          // login from logged_user.
          baseUser logged_user = new CVarContextSession(session, context).getBaseUser();
          CContextParam cParam = new CContextParam(this);
          CClientParam clParam = new CClientParam(request);
         
          err = new CLogError(logged_user.db.getWebConnection(),
                              request,
                              "SL_RicercaEsami",
                              logged_user.login);
          err.setClassName("raltavik.Tabelle.associazione_esami.SL_RicercaEsami");
          err.setFileName("SL_RicercaEsami.java");
          err.writeLog("Inizio della costruzione della pagina HTML per SL_RicercaEsami", CLogError.LOG_DEBUG);
          
          // The submitted form data is logged only after the logger exists, so it has somewhere to
          // be written.
          CUtility.datiFormLog("SL_RicercaEsami", request, err);

          CRicercaEsami left = new CRicercaEsami(err,
                                                 logged_user,
                                                 clParam,
                                                 cParam,
                                                 session,
                                                 context,
                                                 request);
                   
          // The whole page body comes from CRicercaEsami.creaRicerca().
          out.println(left.creaRicerca());
             
      }     
    } catch(Exception e){
      // On failure the exception is printed and, if possible, logged at level 3. If the response
      // is not yet committed, the client gets an error status.
      e.printStackTrace();      
      if (!response.isCommitted()) {
        response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      }
      // the logger is not available if the failure happened before it was created
      if (err != null) {
        err.writeLog("raltavik.Tabelle.associazione_esami.SL_RicercaEsami.processRequest "+ e.getMessage(), CLogError.LOG_ERROR);
      }
    } 
    // The writer is closed on every path, including after the session-error page.
    out.close();
            

        
    }
    
     
    
   

    
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        this.processRequest(request, response);
    } 

    /** 
     * Handles the HTTP 
     * <code>POST</code> method.
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        this.processRequest(request, response);
    }

    /** 
     * Returns a short description of the servlet.
     * @return a String containing servlet description
     */
    public String getServletInfo() {
        return "Short description";
    }
    // </editor-fold>
}
