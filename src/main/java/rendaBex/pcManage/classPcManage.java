/*
 * Checks whether a PC with a given IP is registered. existPc opens a temporary database connection
 * with the credentials from the servlet's init parameters, looks in configura_pc for a row with
 * that IP not marked deleted, and then hands the connection to closeConnection. Failures along the
 * way are logged and reported as false.
 */
package rendaBex.pcManage;

import raltavik.sql.TableResultSet;
import raltavik.sql.Utils;

import rendaBex.checkUser.classUserManage;
import rendaBex.classStringUtil;

import lanleVan.logToOutputConsole;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Properties;

import javax.servlet.ServletContext;

public class classPcManage {

	
	/**
	 * Check if a pc exists
	 * @param servlet servlet useful fo the db connecton pool
	 * @param ip
	 * @return true if the pc exists, false if does not exist
	 */
	public static boolean existPc(ServletContext servlet, String ip){
		boolean result = false;
		classStringUtil sUtil = null;
		ResultSet rs = null;
		TableResultSet tab = null;
		String selectStr = "";
		Connection conn=null;
		Properties jdbcProps=null;
		
		try{
			
			// An empty IP returns false before any connection is opened.
			if (ip.equalsIgnoreCase("")) return result;
			sUtil = new classStringUtil();
			// ottengo le properties di accesso
			jdbcProps = new Properties();
			jdbcProps.put("user", servlet.getInitParameter("WebUser"));
			//ottengo la connessione
			try{
				// The password init parameter is passed through classUserManage.decodificaPwd
				// before use. If getting the connection fails, existPc logs it and returns false.
				conn = Utils.getTemporaryConnection(servlet.getInitParameter("WebUser"), classUserManage.decodificaPwd(servlet,servlet.getInitParameter("WebPwd")));
			}catch(Exception e){
				logToOutputConsole.writeLogToSystemOutput("existPc","Connection troubble: " + e.getCause().getMessage());
				return false;
			}
			if (conn != null){
				selectStr = "Select ip from configura_pc ";
				selectStr += " where ip = '" + classStringUtil.repapici(ip) + "'";
				selectStr += " AND DELETED='N'";
				tab = new TableResultSet();
				try{
					rs = tab.returnResultSet(conn, selectStr);
					// One matching row is enough. The query filters on DELETED='N', so
					// soft-deleted PCs count as absent.
					if (rs.next()) result = true;
				}catch(Exception e){
					result = false;
					logToOutputConsole.writeLogToSystemOutput("existPc","Error checking if a pc exists: " + e.getMessage());
				}finally{
					try{
						if (rs != null) rs.close();
						rs = null;
						tab.close();
						tab=null;
						// The connection is closed here in the finally block, after the result set
						// and the TableResultSet.
						closeConnection(conn);
					}catch(Exception e2){}
				}
			}else{
				result=false;
			}
		}catch(Exception e){
			logToOutputConsole.writeLogToSystemOutput("existPc","Error checking if a pc exists: " + e.getMessage());
		}
		
		return result;
	}

	/**
	 * Chiude la connessione al database
	 */
	private static void closeConnection(Connection conn){
		// A null connection is ignored.
		if(conn == null) return;
		try {
			if (! conn.isClosed())
				conn.close();
			conn = null;
		}
		catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
}
