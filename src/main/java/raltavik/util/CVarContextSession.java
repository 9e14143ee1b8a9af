/*
 * Gives access to per-user objects kept in an HTTP session: the logged user, the PC parameters and
 * the global settings. The two-argument constructor is required, because every getter reads the
 * stored session or context.
 */
package raltavik.util;

import core.Global;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

public class CVarContextSession
{
  private baseGlobal v_globali = null;
  private ServletContext context = null;
  private HttpSession session = null;
  
  public CVarContextSession()
  {
  }
    
  public CVarContextSession(HttpSession sess, ServletContext servcontext)
  {
    this.session = sess;
    this.context = servcontext;
  }

  public baseUser getBaseUser()
  {
    return(Global.getUser(this.session));
  }
  
  public basePC getBasePC()
  {
    // Reads the session attribute "parametri_pc" and casts it to basePC.
    return((basePC) this.session.getAttribute("parametri_pc"));
  }
  
  /**
   * Fetches the globals again on every call and caches them in v_globali. A failure is rethrown as
   * a new RaltavikHttpException built from the message alone.
   */
  public baseGlobal getBaseGlobal() throws RaltavikHttpException
  {
    
    try
    {
      this.v_globali = baseRetrieveBaseGlobal.getBaseGlobal(this.context, this.session);
    }
    catch(RaltavikHttpException ie)
    {
      ie.printStackTrace();
      throw(new RaltavikHttpException(ie.getMessage()));
    }
    
    return(this.v_globali);
  }
  
  
  
}
