/*
 * Servlet that reads the nine request parameters cod_min1 to cod_min9 and passes them, together
 * with the logged-in user, session, context and request, to CodiciMinisteriali. The HTML that its
 * write() returns is sent as the response. processRequest first reads the user from the session,
 * then opens the logger on the user's web connection, then builds the page. Session and user are
 * kept in instance fields, so processRequest is synchronized. Failures are logged when the logger
 * exists and are rethrown as ServletException.
 */
package raltavik.Tabelle.esame;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CVarContextSession;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class CodMinServlet extends HttpServlet{
	
	private static final long serialVersionUID = 1L;

	private ServletConfig sConfig = null;
	private ServletContext context = null;
	private HttpSession session = null;
	private baseUser logged_user = null;
	
	@Override
	public void init(ServletConfig config) throws ServletException{
			
		super.init(config);
		sConfig = config;
		context = sConfig.getServletContext();
	}
	
	public void destroy(){

	}
	
	/**
     * creazione utente loggato
     * @param out
     * @throws RaltavikHttpException
     */
	private void creaUtente(PrintWriter out) throws RaltavikHttpException{
		
		try{
			CVarContextSession cvarc = new CVarContextSession(session, context);
			logged_user = cvarc.getBaseUser();
		}catch(Exception e){
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
				
	}
	
	/**
	 * Synchronized because session and logged_user are instance fields shared by every request
	 * that reaches this servlet.
	 */
	protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{
		
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		session = request.getSession(false);
		
		CLogError l_err = null;
		
		try{
			
			creaUtente(out);
			CContextParam cparam = new CContextParam(this);
			CClientParam clparam = new CClientParam(request);
			
			// The logger needs logged_user and its web connection, so creaUtente must run before
			// this line.
			l_err = new CLogError(logged_user.db.getWebConnection(), request, "CodMinServlet",logged_user.login);
			l_err.setClassName("raltavik.Tabelle.tabEsame.CodMinServlet");
			l_err.setFileName("CodMinServlet.java");
			l_err.writeLog("Inizio della costruzione della pagina HTML per CodMinServlet",CLogError.LOG_DEBUG);
			CUtility.datiFormLog("CodMinServlet",request,l_err);
			
			// Parameters that are absent arrive as null and are passed on unchanged to
			// CodiciMinisteriali.
			String cod_min1 = request.getParameter("cod_min1");
			String cod_min2 = request.getParameter("cod_min2");
			String cod_min3 = request.getParameter("cod_min3");
			String cod_min4 = request.getParameter("cod_min4");
			String cod_min5 = request.getParameter("cod_min5");
			String cod_min6 = request.getParameter("cod_min6");
			String cod_min7 = request.getParameter("cod_min7");
			String cod_min8 = request.getParameter("cod_min8");
			String cod_min9 = request.getParameter("cod_min9");
			
			CodiciMinisteriali tab_win = new CodiciMinisteriali(this.logged_user,cod_min1,cod_min2,cod_min3,cod_min4,cod_min5,cod_min6,cod_min7,cod_min8,cod_min9,this.session,this.context,request);
			// The whole page comes from CodiciMinisteriali.write(); this servlet adds nothing
			// before or after it.
			out.println(tab_win.write());
			out.close();
				
		}catch(Exception e){
			
			e.printStackTrace();
			// l_err stays null if creaUtente or the parameter objects fail before the logger is
			// created, so only the stack trace records those errors.
			if(l_err != null)
				l_err.writeLog(e.getMessage(),CLogError.LOG_ERROR);
			throw new ServletException(e);
		}
	}
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException{
		processRequest(request, response);
	}
	
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException{
		processRequest(request, response);
	}
	
	public String getServletInfo(){
		return "Short description";
	}
}
