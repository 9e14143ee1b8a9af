/*
 * Reads the active entries of one tab bar menu from tab_barmenu in the user's language, ordered by
 * ORDINE, and returns them as classTabBarMenuElement objects, each column read through
 * classRsUtil. The constructor takes the connection and language from the user, and getBarMenu
 * then runs the query; errors are logged and printed, never thrown.
 */
package rendaBex;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import lanleVan.logToOutputConsole;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

public class classTabBarMenu {

	private Connection myConn=null;
	private String idBarMenu="";
	private String myLingua="";
	
	/**
	 * If getting the connection throws, idBarMenu stays empty and getBarMenu returns an empty list
	 * without querying.
	 */
	public classTabBarMenu(baseUser aUser, String pIdBarMenu){
		try{
			this.myConn = aUser.db.getWebConnection();
			this.idBarMenu=pIdBarMenu;
			this.myLingua = aUser.lingua;
		}// fine try 
		catch (Exception raltavikE) {raltavikE.printStackTrace();}
	}
	
	public ArrayList getBarMenu(){
		// Eseguo la query padre.
		classTabBarMenuElement myTabBarMenuElement=null;
		String query = "";
		ResultSet myRs = null;
		TableResultSet myTRS = new TableResultSet();
		ArrayList listaElementi = new ArrayList();
		classRsUtil myClasRsUtil = new classRsUtil();			
		// An empty menu id returns an empty list without any query.
		if(!this.idBarMenu.equalsIgnoreCase("")){
			// Values are concatenated into the SQL text, so they pass through repapici, which
			// doubles single quotes: an id a'b becomes 'a''b'.
			query ="Select * from tab_barmenu " + 
			" where idbarmenu='" + classStringUtil.repapici(this.idBarMenu) + "'";
			// A null or empty language falls back to IT.
			if(this.myLingua == null || this.myLingua.equalsIgnoreCase("")){
				query = query +  " AND lingua='IT'";
			}// Fine If 
			else{
				query = query + " AND lingua='" + classStringUtil.repapici(this.myLingua) +"'";
			}// Fine elSe
			query = query + " AND ATTIVO='S'";
			query = query + " ORDER BY ORDINE";
		    try{
		    	// If a row fails midway, the entries already added stay in the list, so a partial
		    	// menu is returned.
		    	myRs = myTRS.returnResultSet(this.myConn, query);
		    		while ( myRs.next() ){
		    			myTabBarMenuElement = new classTabBarMenuElement();
		    			myTabBarMenuElement.descrizione=myClasRsUtil.returnStringFromRs(myRs,"descrizione");
		    			myTabBarMenuElement.id_link=myClasRsUtil.returnStringFromRs(myRs,"id_link");
		    			myTabBarMenuElement.lingua=myClasRsUtil.returnStringFromRs(myRs,"lingua"); 
		    			myTabBarMenuElement.link=myClasRsUtil.returnStringFromRs(myRs,"link"); 
		    			myTabBarMenuElement.id_label=myClasRsUtil.returnStringFromRs(myRs,"id_label"); 
		    			myTabBarMenuElement.permissioniBase=myClasRsUtil.returnStringFromRs(myRs,"permissioniBase"); 
		    			myTabBarMenuElement.permissioniTabelle=myClasRsUtil.returnStringFromRs(myRs,"permissioniTabelle"); 
		    			myTabBarMenuElement.permissioniLivello=myClasRsUtil.returnStringFromRs(myRs,"permissioniLivello"); 
		    			myTabBarMenuElement.ordine=myClasRsUtil.returnStringFromRs(myRs,"ordine"); 
		    			myTabBarMenuElement.urlImg=myClasRsUtil.returnStringFromRs(myRs,"urlImg");
		    			listaElementi.add(myTabBarMenuElement);
		    		}// fine while
			}// fine try
			catch(Exception e){
		        logToOutputConsole.writeLogToSystemOutput(this,"Campo mancante nella creazione del tabBarMenu. \n" + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
				e.printStackTrace();
			}// Fine catch
			finally {
				try {
					if(myRs!=null){myRs.close();myRs=null;}
					myTRS.close();myTRS=null;
				} catch (Exception e) {e.printStackTrace();}
			}// fine finally			
			
		}// fine if
		return listaElementi;
	}
}
