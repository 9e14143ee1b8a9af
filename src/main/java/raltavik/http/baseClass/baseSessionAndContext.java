/*
 * Pairs a servlet context with an HTTP session so both can be passed as one object; the
 * constructor just calls the two setters, and either value may be null or be replaced later.
 */
package raltavik.http.baseClass;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

public class baseSessionAndContext {
	private ServletContext myContext = null;
	private HttpSession mySession = null;
	
	public baseSessionAndContext(ServletContext varContext,HttpSession varSession) {
		this.setContesto(varContext);
		this.setSessione(varSession);
	}
	public void setSessione(HttpSession varSession) {
		this.mySession = varSession;
	}
	public HttpSession getSessione(){
		return this.mySession;
	}	
	public void setContesto(ServletContext varContext) {
		this.myContext = varContext;
	}
	public ServletContext getContesto(){
		return this.myContext;
	}
}
