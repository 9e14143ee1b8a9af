/*
 * Serves the exam-view frameset page for both GET and POST. When the request has an existing
 * session, it resolves the logged user from the session and the servlet context, opens a request
 * log on that user's web connection, records the form data, and writes the HTML that
 * CVisualizza_Esami_Frameset.creaFrame builds. With no session it writes only the session-error
 * page. init must run before any request, because it stores the servlet context that the user
 * lookup needs.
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

public class SL_Visualizza_Esami_Frameset extends HttpServlet {

    private HttpSession session = null;
    private ServletConfig sConfig = null;
    private ServletContext context = null;
    private baseUser logged_user = null; 

    /**
     * Caches the servlet context once per servlet instance, and processRequest reads it on every
     * request, so init has to have run before any request is served.
     */
    public void init( ServletConfig sConfig ) throws ServletException {
        super.init( sConfig );
        this.sConfig = sConfig; 
        this.context = this.sConfig.getServletContext();
    }

    public void destroy() {
    }

    private void getVarContextSession(){

        CVarContextSession cvcs = new CVarContextSession( session, context );                
        logged_user = cvcs.getBaseUser();
    }


    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {

        CContextParam contextParam = null;
        CClientParam clientParam = null;
        PrintWriter out = null;
        CLogError logError = null;


        response.setContentType("text/html");
        out = response.getWriter();

        try {

            // Passing false returns null rather than creating a session, so a request without a
            // login goes to the error page instead of reaching the user lookup.
            HttpSession session = request.getSession( false );


            if( session == null ){

                out.println( CSessionError.buildHTML() );
                out.close();

            }else{


                contextParam = new CContextParam( this );
                clientParam = new CClientParam( request );
                baseUser logged_user = new CVarContextSession( session, context ).getBaseUser();
                // Creare un oggetto per la gestione del nuovo file di log
                try {
                    // Any failure opening the log aborts the request as a ServletException before
                    // any frameset output is written, including a null user or database holder
                    // failing on dereference.
                    logError = new CLogError( logged_user.db.getWebConnection(), request, "SL_Manu_Tab_Frameset", logged_user.login );
                } catch ( Exception e ) {
                    e.printStackTrace();
                    throw new ServletException( e );
                }
                logError.setClassName("raltavik.RicercaPaziente.SL_Visualizza_Esami_Frameset");
                logError.setFileName("SL_Visualizza_Esami_Frameset.java");
                logError.writeLog("Inizio della costruzione del frameset HTML per SL_Visualizza_Esami_Frameset", CLogError.LOG_DEBUG );
                CUtility.datiFormLog("SL_Visualizza_Esami_Frameset", request, logError);


                try {               

                    // The frameset builder receives the request parameters, session, context
                    // parameters and the open log; anything it throws becomes a ServletException,
                    // so nothing is printed for a failed build.
                    out.println( (new CVisualizza_Esami_Frameset(clientParam, session, contextParam, logError)).creaFrame() );

                } catch ( Exception e ) {
                    e.printStackTrace();
                    throw new ServletException( e );
                }
                out.close();
            }

        } finally {
        }
    }


    protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        processRequest(request, response);
    }


    protected void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        processRequest(request, response);
    }

    public String getServletInfo() {
        return "Short description";
    }
}
