/*
 * Each public method first binds to the current DWR request and its session, because the lock
 * outcomes live there between calls. isLockRet runs the check and reads the result in a single
 * call.
 */
package lorvavik.raltavik_function.lock_page;

import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.directwebremoting.WebContextFactory;

/**
 * Verifica via DWR il lock di una pagina. L'ingresso e' nel formato
 * percorso*utente*mac; gli esiti vengono salvati in sessione e letti con
 * getOut/getResult.
 */
public class dwrLockPage {
	private ServletContext contxt		= null;
	private HttpServletRequest req		= null;

	private functionObj fObj			= null;

	private void init() throws Exception {
		contxt	= WebContextFactory.get().getServletContext();
		req		= WebContextFactory.get().getHttpServletRequest();

		fObj = new functionObj(contxt, req);
	}

	/** salva in sessione gli esiti della verifica, gli errori vengono solo registrati nel log */
	public void isLock(String in) {
		String out = new String("");
		String result = new String("");

		try {
			init();
			// Clearing first means a failure later in this block leaves "" instead of an older
			// outcome, so getOut then returns "" rather than "FALSE".
			fObj.hSessione.setAttribute("isLockPageOut", "");
			fObj.hSessione.setAttribute("isLockPageResult", "");

			functionLock fLock = new functionLock(fObj);
			// The padding guarantees at least three parts. For example, "p" becomes "p * * * * *
			// ", giving "p " plus blanks that functionLock trims to an empty user and mac.
			String s[] = (in + " * * * * * ").split("[*]");

			fLock.isLock(s[0], s[1], s[2]);
			out = fLock.getOutLock();
			result = fLock.getOutResult();

			fObj.hSessione.setAttribute("isLockPageOut", out);
			fObj.hSessione.setAttribute("isLockPageResult", result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String isLockRet(String in) {
		isLock(in);

		return getOut();
	}

	public String getOut() {
		String out = new String("");
		try { init(); } catch (Exception e) { e.printStackTrace(); }
		// "FALSE" is returned only when isLock has never set the attribute in this session.
		out = (String) (fObj.hSessione.getAttribute("isLockPageOut") == null ? "FALSE" : fObj.hSessione.getAttribute("isLockPageOut"));
		return out;
	}

	public String getResult() {
		String out = new String("");
		try { init(); } catch (Exception e) { e.printStackTrace(); }
		out = (String) (fObj.hSessione.getAttribute("isLockPageResult") == null ? "FALSE" : fObj.hSessione.getAttribute("isLockPageResult"));
		return out;
	}
}
