/*
 * Gathers the per-request context for servlet code: request parameters wrapped in CClientParam,
 * plus the user, PC parameters, reparti and global objects read from the HTTP session. Consumers
 * read the public fields directly, and the copy constructor shares the same references instead of
 * reloading them.
 */
package lorvavik.raltavik_function.obj;

import configurazioneReparto.baseReparti;

import core.Global;

import raltavik.a_util.CClientParam;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class functionObj
{
  public baseUser bUtente = null;
  public baseGlobal bGlobale = null;
  public basePC  bPC = null;
  public baseReparti bReparti = null;
  public CClientParam cParam = null;
  public ServletContext sContxt = null;
  public HttpServletRequest hRequest = null;
  public HttpSession hSessione = null;

  public functionObj (ServletContext pstCntx, HttpServletRequest hRequest, HttpSession hSession)
  {
    try
      {
        this.cParam = new CClientParam (hRequest);
        this.sContxt = pstCntx;
        // Without a session the four session-derived fields stay null.
        if (hSession != null)
          {
            this.bUtente = Global.getUser (hSession);
            this.bPC = (basePC)hSession.getAttribute ("parametri_pc");
            this.bReparti = Global.getReparti (hSession);
            this.bGlobale = baseRetrieveBaseGlobal.getBaseGlobal (pstCntx, hSession);
          }
        // These are assigned inside the try, so a RaltavikHttpException from an earlier call
        // leaves hSessione and hRequest null as well.
        this.hSessione = hSession;
        this.hRequest = hRequest;
      }
    catch (RaltavikHttpException err)
      {
        System.out.println (err.getMessage());
      }
  }

  public functionObj (ServletContext pstCntx, HttpServletRequest hRequest)
  {
    // getSession(false) never creates a session; with none, only cParam, context and request are
    // set.
    this (pstCntx, hRequest, hRequest.getSession (false));
  }
 
  /**
   * hRequest is not copied and stays null.
   */
  public functionObj (functionObj fObj ) {
	    this.cParam = fObj.cParam;
	    this.sContxt = fObj.sContxt;
	    this.bUtente = fObj.bUtente;
	    this.bGlobale = fObj.bGlobale;
	    this.bPC = fObj.bPC;
	    try {this.bReparti = fObj.bReparti;} catch (Exception e) {}
	    this.hSessione = fObj.hSessione;
  }
  
  public functionObj ()
  {
	  // serve solo per creare un oggetto vuoto
  }
  
}
