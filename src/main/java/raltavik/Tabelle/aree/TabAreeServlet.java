/*
 * Handles GET and POST the same way, through one synchronized method that checks for an existing
 * HTTP session, resolves the logged user from it, builds a per-request error log and passes the
 * request to CAreeUpdate.elabora_process, which writes the HTML response. The session, user and
 * log are instance fields that each request reassigns. Because processRequest is synchronized,
 * concurrent requests can't overwrite each other's values. With no session or no resolvable user,
 * a session-error page is written instead.
 */
package raltavik.Tabelle.aree;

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

public class TabAreeServlet extends HttpServlet 
{
  /**
   * Reset to null at the start of each request, so the catch blocks skip logging until a new log
   * has been built for that request.
   */
  private CLogError       log = null;
  private ServletConfig  sConfig = null;
  private ServletContext  context = null;
  private HttpSession     session = null;
  private baseUser  logged_user=null;

  public void init(ServletConfig sConfig) throws ServletException 
  {
    super.init(sConfig);
    this.sConfig  = sConfig;
    this.context  = this.sConfig.getServletContext();
  }

  public void destroy() 
  {
  }

  /**
   * Reads this.session, so processRequest must assign session before calling it. Any failure
   * leaves logged_user null, which processRequest answers with the session-error page.
   */
  private void  creaUtente()
  {
    try
    {
      CVarContextSession ctx= new CVarContextSession(this.session,this.context); 
      logged_user= ctx.getBaseUser();
       
    }
    catch(Exception e)
    {
      logged_user = null;
      e.printStackTrace();
      // When called from processRequest, log is still null here, because it is reset before this
      // call, so the failure is only printed.
      if(log != null)
        log.writeError("raltavik.Tabelle.tabAree.CAreeUpdate.creaUtente(): "+e.getMessage());   
    }
    
  }
  
  protected synchronized void processRequest(HttpServletRequest req,          
                                             HttpServletResponse res)
           throws ServletException, IOException 
  {
    res.setContentType("text/html");
    PrintWriter  out = res.getWriter();
    try
    {
      log = null;
      // Passing false means no session is created, so a request without one gets the error page.
      session = req.getSession(false);
      if(session == null) 
      {
        out.println(CSessionError.buildHTML());
        out.close();
      }
      else 
      {
        creaUtente();
        if(logged_user == null)
        {
          out.println(CSessionError.buildHTML());
          out.close();
          return;
        }
           
        new CContextParam(this);
        new CClientParam(req);
        // Built only after the user is known, because it needs the user's web connection and
        // login.
        log  = new CLogError(logged_user.db.getWebConnection(),req,
                             "TabAreeServlet",logged_user.login);
        log.setClassName("raltavik.Tabelle.tabAree.TabAreeServlet");
        log.setFileName("TabAreeServlet.java");
        log.writeLog("Inizio della costruzione della pagina HTML per TabAreeServlet",
                      CLogError.LOG_DEBUG);
        CUtility.datiFormLog("TabAreeServlet",req,log);
        CAreeUpdate update  = 
            new CAreeUpdate(req,this.context,this.session,log,this.logged_user);
        try
        {

          update.elabora_process(out);
        }
        catch(Exception e)
        {
          e.printStackTrace();
          log.writeError("raltavik.Tabelle.tabAree.TabArreeServlet.processRequest(): "+e.getMessage());    
        }
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      // log may still be null if the failure came before it was built.
      if(log != null)
        log.writeError("raltavik.Tabelle.tabAree.TabArreeServlet.processRequest(): "+e.getMessage());  
    }
  
  }

  protected void doGet(HttpServletRequest req,          
                       HttpServletResponse res)
          throws ServletException, IOException 
  {
    processRequest(req,res);
  }

  protected void doPost(HttpServletRequest req,          
                        HttpServletResponse res)
           throws ServletException, IOException 
  {
    processRequest(req,res);
  }

  public String getServletInfo() 
  {
    return "Short description";
  }
}
