/*
 * Applies to a password, for DWR callers, the crypt class named by the web context's CryptType
 * init parameter; each call first rebinds the current DWR call's servlet context and request, then
 * loads, instantiates and applies that class.
 */
package obdaTro.dwr;

import raltavik.crypto.CryptPasswordInterface;
import raltavik.crypto.RaltavikCryptoException;
import raltavik.lang.atr;

import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class toolKitUtility {
	private ServletContext     contxt = null;
	private HttpServletRequest req    = null;
	private functionObj        fObj   = null;
	/**
	 * Inizializzo
	 */
	private void init () {
		// Reread on every call so the fields match the DWR call in progress.
		contxt = org.directwebremoting.WebContextFactory.get().getServletContext();
		req    = org.directwebremoting.WebContextFactory.get().getHttpServletRequest();
		fObj   = new functionObj(contxt, req);
	}
	/**
	 * Elabora la password passata con la classe di crittografia configurata (CryptType)
	 * @param password
	 * @return stringa vuota in caso di errore
	 */
	public String decriptaPassword(String password) {
		// Stays empty when any of the four caught exceptions occurs.
		String respnse = new String("");
		CryptPasswordInterface crypt = null;
		//inizializzo l'oggetto
		init();
		try {
			// A fresh instance is made on each call, so the configured class needs an accessible
			// no-argument constructor.
			crypt = (CryptPasswordInterface)Class.forName(contxt.getInitParameter("CryptType")).newInstance();
			//
			respnse = atr.toString(crypt.crypt(password));
		} catch (ClassNotFoundException e) {
		} catch (IllegalAccessException e) {
		} catch (InstantiationException e) {
		} catch (RaltavikCryptoException e) {
		}
		//
		return respnse;
	}
}
