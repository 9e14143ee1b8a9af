/*
 * Servlet that runs the checks of CCancellazionePaziente and writes either its deletion output or
 * a message page. GET and POST both go through processRequest, which first checks for an existing
 * session and reads the user from it. It then sets up a log on the user's web connection and hands
 * the request parameters to CCancellazionePaziente. Two checks, controllo_anag_remote and esami,
 * choose between three outputs: a message calling anag_remote(), the result of cancellazione, or a
 * message calling non_cancellazione().
 */
package raltavik.RicercaPaziente;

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

public class CancellazionePaziente extends HttpServlet
{   private HttpSession session = null;
    private ServletConfig sConfig = null;
    private ServletContext context = null;
    private baseUser logged_user = null;
    
    public void init(ServletConfig sConfig) throws ServletException
    {   super.init(sConfig);

        // Keeps the servlet context, which getVarContextSession needs together with the session in
        // order to read the user.
        this.sConfig = sConfig;
        context = this.sConfig.getServletContext();
    }

    public void destroy() {}
    
    /**
     * Reads the logged user through the session field, so session has to be assigned before this
     * runs.
     */
    private void getVarContextSession()
    {   CVarContextSession varContextSession = new CVarContextSession(session, context);
        
        logged_user = varContextSession.getBaseUser();
    }

    /**
     * Synchronized because session and logged_user are instance fields written on every request.
     * Without the lock, two concurrent requests could read each other's user; the cost is that
     * requests to this servlet run one at a time.
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {   PrintWriter pw = response.getWriter();
        CLogError log = null;
        
        try
        {   response.setContentType("text/html");

            // getSession(false) never creates a session, so a request without one gets the
            // session-error page.
            session = request.getSession(false);

            if (session == null)
            {   pw.println(CSessionError.buildHTML());
                pw.close();
            }
            else
            {   getVarContextSession();

                CContextParam contextParam = new CContextParam(this);
                CClientParam clientParam = new CClientParam(request);

                log = new CLogError(logged_user.db.getWebConnection(), request, "SL_CancellazionePaziente", logged_user.login);
                log.setClassName("raltavik.RicercaPaziente.SL_CancellazionePaziente");
                log.setFileName("SL_CancellazionePaziente.java");
                log.writeLog("Inizio SL_CancellazionePaziente", CLogError.LOG_DEBUG);

                CUtility.datiFormLog("SL_CancellazionePaziente", request, log);

                CCancellazionePaziente cCancPaziente = new CCancellazionePaziente(logged_user, clientParam, contextParam, log);
                
                // The order matters: esami is consulted only when controllo_anag_remote returns
                // true, and deletion runs only when esami then returns false.
                if(!cCancPaziente.controllo_anag_remote())
                    pw.println(cCancPaziente.messaggio("anag_remote();"));
                else if(!cCancPaziente.esami())
                    pw.println(cCancPaziente.cancellazione());
                else
                    pw.println(cCancPaziente.messaggio("non_cancellazione();"));
            }
        }
        catch (Exception ex)
        {
            // Failures that happen before the log is built, such as a missing user, only produce a
            // stack trace.
            ex.printStackTrace();
            if (log != null)
                log.writeLog(ex.getMessage(), CLogError.LOG_ERROR);
        }

        // This line is also reached after the session-error branch has already closed the writer;
        // closing a PrintWriter a second time has no effect.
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
    {
        return "Short description";
    }
}
