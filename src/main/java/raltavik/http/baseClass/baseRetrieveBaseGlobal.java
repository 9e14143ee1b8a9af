/*
 * Provides one shared baseGlobal for the web application, cached both in static fields and under
 * the servlet context attribute parametri_globali. getBaseGlobal is synchronized: it refreshes
 * both statics from the session and context, returns the cached object if present, and otherwise
 * builds and loads a new one.
 */
package raltavik.http.baseClass;

import core.Global;

import raltavik.http.RaltavikHttpException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

public class baseRetrieveBaseGlobal {

	static baseUser logged_user=null;
	static baseGlobal infoGlobali=null;
	
	public static synchronized baseGlobal getBaseGlobal(ServletContext contesto,HttpSession sessione) throws RaltavikHttpException{
		initMainObjects(contesto, sessione);
		if (infoGlobali!=null) {
			return infoGlobali;
		}else if (contesto!=null){
			if (!creaClasseParametri(contesto)){
				String errore1 = "Errore creazione variabile contesto. Probabile perdita connessione DB\n";
				throw new RaltavikHttpException(errore1);
			}else{
				return infoGlobali;
			}
			
		} else {
			String problema="Errore creazione variabile contesto. Contesto nullo.\n";
			throw new RaltavikHttpException(problema);
		}
	}
	
	private static boolean creaClasseParametri(ServletContext contesto){
		baseGlobal info = new baseGlobal();
		try {
			// Relies on the logged_user set by initMainObjects, possibly during an earlier call. A
			// null user or a failed load makes this return false, which the caller reports as a
			// probable lost DB connection.
			info.loadInitValue(logged_user.db.getWebConnection());
			contesto.setAttribute("parametri_globali", info);
			infoGlobali=info;
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	private static void initMainObjects(ServletContext contesto,HttpSession sessione){
		if (sessione!=null)logged_user = Global.getUser(sessione);
		if (contesto!=null) infoGlobali = (baseGlobal)contesto.getAttribute("parametri_globali");
	}
	
}
