/*
 * Servlet that answers GET and POST alike by writing an HTML page from MgGiacenzePaginaUpdate.
 * processRequest needs an existing session and otherwise writes the session-error page. With a
 * session it reads the user and the pc from session and context, opens a database log, logs the
 * form data, and passes the iden_mag and magazzino parameters to the page builder.
 */
package raltavik.GesMagazzino;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.basePC;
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

public class MgGiacenze extends HttpServlet {

  /**
   * These fields are shared by every request to this instance and reassigned on each one, and
   * processRequest is synchronized so only one request uses them at a time.
   */
  private HttpSession       session = null;
  private ServletConfig     sConfig = null;
  private ServletContext    context = null;
  private baseUser logged_user = null;
  private basePC pc = null;


	public void init(ServletConfig config) throws ServletException
	{
		super.init(config);
		sConfig = config;
		context = sConfig.getServletContext();

	}

  public void destroy() {
	}

  /**
   * Must run after session is assigned, since it reads from that field.
   */
  private void getVarContextSession() {
    CVarContextSession v = new CVarContextSession(session, context);
    logged_user = v.getBaseUser();
    pc          = v.getBasePC();
  }

  protected synchronized void processRequest(HttpServletRequest request,
      HttpServletResponse response) throws ServletException, IOException {
    response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		CLogError dblog = null;
		MgGiacenzePaginaUpdate pagina = null;
		try {
      // With false no session is created, so a visitor without one gets the error page.
      session = request.getSession(false);

      if (session ==  null) {
        out.println(CSessionError.buildHTML());
        out.close();
      }
      else {
        getVarContextSession();
        dblog = new CLogError(logged_user.db.getWebConnection(),request,"SL_MgGiacenze",logged_user.login);
        dblog.setClassName("raltavik.GesMagazzino.SL_MgGiacenze");
        dblog.setFileName("SL_MgGiacenze.java");
        dblog.writeLog("Inizio SL_MgGiacenze", CLogError.LOG_DEBUG);
        CUtility.datiFormLog("SL_MgGiacenze", request, dblog);
        // Missing parameters arrive as null and are passed on unchanged.
        String iden = request.getParameter("iden_mag");
        String magazzino = request.getParameter("magazzino");

        pagina = new MgGiacenzePaginaUpdate(logged_user, pc, iden, magazzino, dblog,
                                            session, context, request);
        out.println(pagina.creaPaginaHtml());
        out.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (dblog != null) {
        dblog.writeLog("raltavik.GesMagazzino.MgGiacenze.processRequest"+e.getMessage(),CLogError.LOG_ERROR);
      }
      throw new ServletException(e);
    }
	}

 // Process the HTTP Get request
 protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
    processRequest(request, response);
 }

 // Process the HTTP Post request
 protected void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
    processRequest(request, response);
    }

  /**Return a short description of the servlet.
   */
  public String getServletInfo() {
    return "Short description";
  }

}
