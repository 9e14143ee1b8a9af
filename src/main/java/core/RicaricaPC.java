/*
 * Reloads the PC settings for the current session. It reads a JSON request body that holds an "ip"
 * value and builds a basePC for that address. The settings are loaded through the logged-in user's
 * web connection, and the result is stored in the session as "parametri_pc". The reply is
 * {"success":"OK","message":""} on success, or "KO" with the exception message on failure. It
 * relies on an existing session that holds a user, since getSession(false) never creates one.
 */
package core;

import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RicaricaPC extends HttpServlet {

	private static final long serialVersionUID = 1L;
private static final String CONTENT_TYPE = "application/json";
private ElcoLoggerInterface logger = null;
	
public RicaricaPC() {}

@Override
public void init(ServletConfig config) throws ServletException {
	super.init(config);
	logger = new ElcoLoggerImpl(this.getClass().getSimpleName());
}

//Process the HTTP Get request
@Override
protected void doGet(HttpServletRequest request,HttpServletResponse response)
	throws ServletException, IOException {
	  
	  processRequest(request,response);

	  }

@Override
protected void doPost(HttpServletRequest request,HttpServletResponse response)
	throws ServletException, IOException {

		  processRequest(request,response);
	  
  }

private void processRequest(HttpServletRequest request,HttpServletResponse response) throws IOException {
	  JSONObject jo = new JSONObject();
	  response.setContentType(CONTENT_TYPE);
	  Connection conn = null;
	  BufferedReader br;
	  StringBuffer jb = new StringBuffer();
	  String line = null;
	  // If reading the body fails, the method returns without writing anything, and the later
	  // finally is never reached.
	  try {
	    br = request.getReader();
	    while ((line = br.readLine()) != null) jb.append(line);
	  } catch (Exception e) {
		  return;}
	  try {
		  JSONObject j = new JSONObject(jb.toString());
		  // Without a session or user, the next line throws, which leads to the "KO" reply.
		  baseUser myUser = Global.getUser(request.getSession(false));
		  conn = myUser.db.getWebConnection();
		  basePC caricaPC = new basePC(j.getString("ip"));
	      caricaPC.loadInitValue(conn);
		  request.getSession(false).setAttribute("parametri_pc", caricaPC);

				
		jo.put("success", "OK");
		jo.put("message", "");
		response.getWriter().print(jo.toString());
	}catch (Exception e){ 
		logger.error(e.getMessage());
		try{
		jo.put("success", "KO");
		jo.put("message", e.getMessage());
		response.getWriter().print(jo);
		}catch (JSONException subE) {logger.error(subE.getMessage());}
	}
	finally
	{
		// The connection is closed only if it was actually opened.
		response.getWriter().flush();
		response.getWriter().close();		
		try {
			if (conn != null)
				conn.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}

}
