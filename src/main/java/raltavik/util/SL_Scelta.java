/*
 * Servlet that serves the two-list selection page built by CScelta. POST requests are handled the
 * same way as GET. Without an existing session, the response is the session-error HTML. Otherwise
 * the logged user is read from the session, a CLogError bound to the request is created, and the
 * rendered page is written out. Errors are printed and reported as the class name and the message
 * in the response body.
 */
package raltavik.util;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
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

public class SL_Scelta extends HttpServlet 
{
  private static final String CONTENT_TYPE = "text/html";
  private HttpSession session = null;
  private ServletContext context = null;
  private ServletConfig sConfig = null;
  private CLogError log          = null;
  private baseUser logged_user   = null;

  public void init(ServletConfig config) throws ServletException
  {
    super.init(config);
    this.sConfig = config;
    this.context = this.sConfig.getServletContext();
  }

  
  /**
   * Being synchronized, this method lets only one request at a time run through this servlet
   * instance.
   */
  public synchronized void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    response.setContentType(CONTENT_TYPE);
    PrintWriter out = response.getWriter();
    CVarContextSession v_con = null;
    HttpSession session = null;
    CLogError log = null;
    baseUser logged_user = null;
    
    try 
    {
      // getSession(false) never creates a session, so a request without a login gets the error
      // page.
      session=request.getSession(false);
      if(session==null)
      {
        out.println(CSessionError.buildHTML());
      }
      else
      {
        v_con=new CVarContextSession(session,this.context);
        logged_user = v_con.getBaseUser();

        try
        {
          log=new CLogError(logged_user.db.getWebConnection(),request,"SL_Scelta",logged_user.login);
        }
        catch(Exception e)
        {
          // If creating the log fails, the failure goes to standard output and log stays null.
          System.out.println("raltavik.util.SL_Scelta.init(): creazione del LOG " + e);
        }

        CScelta obj = new CScelta(logged_user,request,session,this.context,log);

        out.println(obj.creaPagina());
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      out.println(this.getClass().getName() + " " + e.getMessage());
    }

    out.close();
  }
  
  
  public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    this.doGet(request, response);
  }

  public void destroy() {
  }
}
