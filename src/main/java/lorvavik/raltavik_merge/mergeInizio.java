/*
 * Servlet that opens the merge page; GET and POST both run processRequest. When a session exists,
 * it builds a mergeGestione from the request and writes the HTML from gestisciMerge. Otherwise it
 * writes the CSessionError page.
 */
package lorvavik.raltavik_merge;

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

public class mergeInizio extends HttpServlet{

	/**
	 * Kept from init so each request's mergeGestione gets the servlet context.
	 */
	private  ServletContext  sContext 	  = null;
	public void init(ServletConfig iSC) throws ServletException {
		
		super.init(iSC);
		sContext = iSC.getServletContext();
		
	}

	public void destroy(){ }

	protected void processRequest(HttpServletRequest iRequest, HttpServletResponse iResponse)
			throws ServletException, IOException {
		PrintWriter lOut = null;
		lOut = iResponse.getWriter();
		HttpSession lSession = null;

		// With false, no session is created, so a request without one gets the session error page.
		lSession = iRequest.getSession(false);
		if (lSession != null){
			mergeGestione lGestione = new mergeGestione(sContext, iRequest);
			iResponse.setContentType("text/html");
			lOut.print(lGestione.gestisciMerge());
		}
		else
			lOut.println(CSessionError.buildHTML());
		// The writer is closed on both branches once the page has been written.
		lOut.close();
	}

	protected void doGet(HttpServletRequest iRequest, HttpServletResponse iResponse)
			throws ServletException, IOException {
		processRequest(iRequest, iResponse);
	}

	protected void doPost(HttpServletRequest iRequest, HttpServletResponse iResponse)
			throws ServletException, IOException {
		processRequest(iRequest, iResponse);
	}

	public String getServletInfo(){ return "Short description";}
	
}
