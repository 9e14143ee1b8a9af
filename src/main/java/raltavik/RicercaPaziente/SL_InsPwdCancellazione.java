/*
 * Servlet that serves the password-confirmation page for a deletion. GET and POST both reach
 * processRequest, which returns the session-error page when no session exists. Otherwise it reads
 * the user from the session, opens a log on the user's web connection and records the form data.
 * It then lets CInsPwdCancellazione write the page directly to the response.
 */
package raltavik.RicercaPaziente;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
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

public class SL_InsPwdCancellazione extends HttpServlet
{       private HttpSession session = null;
	private ServletConfig sConfig = null;
	private ServletContext context = null;
	private baseUser logged_user = null;
	
    public void init(ServletConfig sConfig) throws ServletException
    {   super.init(sConfig);

        // Stores the context, which is used together with the session to look up the user.
        this.sConfig = sConfig;
        context = this.sConfig.getServletContext();
    }

    public void destroy() {}
    
    private void getVarContextSession(PrintWriter pw)
    {   CVarContextSession varContextSession = new CVarContextSession(session, context);
        
        logged_user = varContextSession.getBaseUser();
    }

    /**
     * Synchronized because session and logged_user are instance fields set on each request;
     * without the lock, concurrent requests could mix their users.
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {   response.setContentType("text/html");

        PrintWriter pw = response.getWriter();
        CLogError log = null;
        CClientParam clientParam = null;
        
        try
        {   session = request.getSession(false);

            // getSession(false) does not create a session, so a request without one gets the error
            // page instead of reaching a missing user.
            if (session == null)
            {   pw.println(CSessionError.buildHTML());
                pw.close();
            }
            else
            {   getVarContextSession(pw);

                // The request parameters, including provenienza, are passed on to the page
                // builder, which uses them to choose scripts and button handlers.
                clientParam = new CClientParam(request);

                log = new CLogError(logged_user.db.getWebConnection(), request, "SL_InsPwdCancellazione", logged_user.login);
                log.setClassName("raltavik.RicercaPazienti.SL_InsPwdCancellazione");
                log.setFileName("SL_InsPwdCancellazione.java");
                log.writeLog("Inizio servlet SL_InsPwdCancellazione", CLogError.LOG_DEBUG);

                CUtility.datiFormLog("SL_InsPwdCancellazione", request, log);
                
                CInsPwdCancellazione cInsPwdCancellazione = new CInsPwdCancellazione(logged_user, clientParam, session, context, request);
                
                // writeHtml catches and logs its own failures, so exceptions that reach the catch
                // below come only from the setup steps above.
                cInsPwdCancellazione.writeHtml(pw, log);
            }
        }
        catch (Exception ex)
        {   ex.printStackTrace();
            // Before the log exists, errors are only printed as a stack trace.
            if (log != null)
                log.writeLog("raltavik.RicercaPazienti.SL_InsPwdCancellazione.processRequest "+ex.getMessage(),CLogError.LOG_ERROR);
        }
        
        // After the session-error branch this is a second close, which has no effect on a
        // PrintWriter.
        pw.close();
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        processRequest(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        processRequest(request, response);
    }

    public String getServletInfo()
    {   return "Short description";
    }
}
