/*
 * Base of the parameter hierarchy, holding a single functionObj that is either built from servlet
 * context, request and session or supplied ready-made.
 */
package obdaTro.html.engine_html.param;

import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class pHtmlObjWork {


    // variabili di istanza
    private functionObj fObj = null;


    // inizializzazione
    protected void initObjWork(ServletContext sContext, HttpServletRequest request, HttpSession session) {
    	this.fObj = new functionObj(sContext, request, session);
    }


    protected void initObjWork(ServletContext sContext, HttpServletRequest request) {
    	// getSession(false) returns null when the request has no session, so functionObj may
    	// receive a null session.
    	this.initObjWork(sContext, request, request.getSession(false));
    }


    protected void initObjWork(functionObj obj) {
    	this.setObjWork(obj);
    }


    // metodi
    public void setObjWork(functionObj fObj) {
    	this.fObj = fObj;
    }


    /**
     * Returns null until one of the init methods or setObjWork has run.
     */
    public functionObj getObjWork() {
    	return this.fObj;
    }

}
