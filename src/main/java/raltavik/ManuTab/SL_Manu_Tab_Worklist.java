package raltavik.ManuTab;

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

public class SL_Manu_Tab_Worklist extends HttpServlet {

   private HttpSession session = null;
   private ServletConfig sConfig = null;
   private ServletContext context=null;
   
   /**
    * 
    * @param config 
    * @throws javax.servlet.ServletException 
    */
   @Override
   public void init(ServletConfig config) throws ServletException {
        super.init(config);
        this.sConfig = config;
        context=sConfig.getServletContext();
   }
   
   @Override
   public void destroy() {

   }

   private baseUser getVarContextSession(){
       CVarContextSession vCS=new CVarContextSession(session,context);
       baseUser user=vCS.getBaseUser();
       return user;
   }
       
   /** 
 * Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
    * @param request servlet request
    * @param response servlet response
    * @throws javax.servlet.ServletException
    * @throws java.io.IOException
    */
   protected void processRequest(HttpServletRequest request, HttpServletResponse response)
   throws ServletException, IOException {
       response.setContentType("text/html");
       PrintWriter out = response.getWriter();
       CLogError log=null;
       
       try{
// controlla se una session e' scaduta e in caso positivo mostra la pagina di errore
       HttpSession session = request.getSession(false);
          if(session==null){
                   String pagina=CSessionError.buildHTML();
                   out.println(pagina);
                   out.close();
          }else
          {
            baseUser logged_user=new CVarContextSession(session,context).getBaseUser();

// Instanza del log valida solo per il processRequest
                    CContextParam context_param = new CContextParam(this);
                    CClientParam client_param = new CClientParam(request);

                    log = new CLogError(logged_user.db.getWebConnection(),request,"SL_Manu_Tab_Worklist", logged_user.login);

                    log.setClassName("raltavik.Manu_Tab.SL_Manu_Tab_Worklist");
                    log.setFileName("SL_Manu_Tab_Worklist.java");
                    log.writeLog("Inizio della costruzione della pagina HTML per SL_Manu_Tab_Worklist"
                            ,CLogError.LOG_DEBUG);

                    CUtility.datiFormLog("SL_Manu_Tab_Worklist",request,log);

                    CManu_Tab_Worklist manu_tab_wk=new CManu_Tab_Worklist(client_param,session, context_param, log,logged_user,context,request);

                    out.println(manu_tab_wk.creaPagina());
                    out.close();             
          }
       }
        catch(Exception e)
        {
            e.printStackTrace();
            if(log!=null)
                log.writeLog("raltavik.ManuTab.SL_Manu_Tab_Worklist.processRequest "+e.getMessage(),CLogError.LOG_ERROR);
            if(!response.isCommitted())
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
   }

   // <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
   /** 
    * Handles the HTTP <code>GET</code> method.
    * @param request servlet request
    * @param response servlet response
    * @throws javax.servlet.ServletException
    * @throws java.io.IOException
    */
   @Override
   protected void doGet(HttpServletRequest request, HttpServletResponse response)
           throws ServletException, IOException {
       processRequest(request, response);
   }

   /** 
    * Handles the HTTP <code>POST</code> method.
    * @param request servlet request
    * @param response servlet response
    * @throws javax.servlet.ServletException
    * @throws java.io.IOException
    */
   @Override
   protected void doPost(HttpServletRequest request, HttpServletResponse response)
           throws ServletException, IOException {
       processRequest(request, response);
   }

   /** 
    * Returns a short description of the servlet.
    * @return String
    */
   @Override
   public String getServletInfo() {
       return "Short description";
   }// </editor-fold>

}
