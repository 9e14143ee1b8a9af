/*
 * Bundles the user, global and per-PC objects, optionally with the session, servlet context and
 * request, so they travel as one argument. The three-argument constructor leaves the servlet
 * references null; the six-argument one delegates to it and then sets them. Each getter returns
 * exactly what its setter last stored, with no copying or null checks. The fields are
 * package-private, so classes in this package can also reach them directly.
 */
package raltavik.http.baseClass;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class baseWrapperInfo {
	baseUser myUser = null;
	baseGlobal myGlobal = null;
	basePC myPC = null;
	HttpSession mySessione = null;
	ServletContext myContext = null;
	HttpServletRequest myRequest = null;

	public baseWrapperInfo(baseUser varUser,baseGlobal varGlobal,basePC varPC) {
		this.setUser(varUser);
		this.setGlobal(varGlobal);
		this.setPC(varPC);
	}
	public baseWrapperInfo(baseUser varUser,baseGlobal varGlobal,basePC varPC,HttpSession varSessione, ServletContext varContext, HttpServletRequest varRequest) {
		this(varUser,varGlobal,varPC);
		setSessione(varSessione);
		setContext(varContext);
		setRequest(varRequest);
	}
	public void setSessione(HttpSession varSessione) {
		this.mySessione = varSessione;
	}

	public HttpSession getSessione(){
		return this.mySessione;
	}	
	public void setContext(ServletContext varContext) {
		this.myContext = varContext;
	}
		
	public ServletContext getContext(){
		return this.myContext;
	}
	public void setRequest(HttpServletRequest varRequest) {
		this.myRequest = varRequest;
	}
	public HttpServletRequest getRequest(){
		return this.myRequest;
	}
	public void setUser(baseUser varUser) {
		this.myUser = varUser;
	}
	public baseUser getUser(){
		return this.myUser;
	}
	public void setGlobal(baseGlobal varGlobal) {
		this.myGlobal = varGlobal;
	}		
	public baseGlobal getGlobal(){
		return this.myGlobal;
	}
	public void setPC(basePC varPC) {
		this.myPC = varPC;
	}		
	public basePC getPC(){
		return this.myPC;
	}
}
