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

public class SL_Manu_Tab_Frameset extends HttpServlet {
   private HttpSession session = null;
   private ServletConfig sConfig = null;
   private ServletContext context=null;
   private baseUser logged_user=null;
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
    * @throws javax.servlet.ServletException errore in caso di problemi nella servlet
    * @throws java.io.IOException errore in lettura o scrittura
    */
   protected void processRequest(HttpServletRequest request, HttpServletResponse response)
   throws ServletException, IOException {
       response.setContentType("text/html");
       PrintWriter out = response.getWriter();
       CLogError log=null;
       String nomefile="SL_Manu_Tab_Frameset.java";
       HttpSession session = request.getSession(false);

       if(session==null){
                String pagina=CSessionError.buildHTML();
                out.println(pagina);
                out.close();
       }else{
       // Instanza del log valida solo per il processRequest
       CContextParam context_param = new CContextParam(this);
       CClientParam client_param = new CClientParam(request);
       baseUser logged_user=new CVarContextSession(session,context).getBaseUser();
       try{
           log = new CLogError(logged_user.db.getWebConnection(),request,"SL_Manu_Tab_Frameset", logged_user.login);
       }catch(Exception e)
       {
           e.printStackTrace();
           log = new CLogError();
       }

       log.setClassName("raltavik.Manu_Tab.SL_Manu_Tab_Frameset");
       log.setFileName(nomefile);
       log.writeLog("Inizio della costruzione del frameset HTML per SL_Manu_Tab_Frameset"
               ,CLogError.LOG_DEBUG);
       CUtility.datiFormLog("SL_Manu_Tab_Frameset",request,log);

       CManu_Tab_Frameset manu_tab_frameset=new CManu_Tab_Frameset(client_param,session, context_param, log);

       out.println(manu_tab_frameset.creaFrame());
       out.close();
       }
   }

   // <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
   /** 
    * Handles the HTTP <code>GET</code> method.
    * @param request servlet request
    * @param response servlet response
    * @throws javax.servlet.ServletException errore in caso di problemi nella servlet
    * @throws java.io.IOException errore in lettura o scrittura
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
    * @throws javax.servlet.ServletException errore in caso di problemi nella servlet
    * @throws java.io.IOException errore in lettura o scrittura
    */
   @Override
   protected void doPost(HttpServletRequest request, HttpServletResponse response)
           throws ServletException, IOException {
       processRequest(request, response);
   }

   /** 
    * Returns a short description of the servlet.
    * @return una stringa descrittiva della servlet
    */
   @Override
   public String getServletInfo() {
       return "Short description";
   }// </editor-fold>

}
