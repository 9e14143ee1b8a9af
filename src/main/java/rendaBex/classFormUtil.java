/*
 * Turns the current request's parameters into a form of hidden inputs. getFormAggiorna only
 * renders to a string the form object that getObjectFormAggiorna builds.
 */
package rendaBex;

import raltavik.http.classFormHtmlObject;
import raltavik.http.classInputHtmlObject;

import java.util.Enumeration;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class classFormUtil {

	public classFormUtil() {
		super();
	}
	public static String getFormAggiorna(HttpServletRequest req, String nomeForm, String action, String method, String target) {
		classFormHtmlObject oFormHtmlObject = null;
		oFormHtmlObject = getObjectFormAggiorna(req, nomeForm, action, method, target);
		// Renders the built form object as its string form.
		return oFormHtmlObject.toString();
	}
	// Builds a form carrying every request parameter as a hidden input
	public static classFormHtmlObject getObjectFormAggiorna(HttpServletRequest req, String nomeForm, String action, String method, String target) {
		classFormHtmlObject oFormHtmlObject = null;
		classInputHtmlObject oInputTxtHtmlObject = null;
		Enumeration enPar = null;
		Map m = null;
		String parNome = "";
		String parValu = "";		

		m = req.getParameterMap();
		int lenPar = m.size();

		String stringMethod = method;
		String stringNomeForm = nomeForm;
		
		// When checkNull of the name gives an empty string, the form is named frmAggiorna, and an
		// empty method falls back to POST in the same way. Action and target pass through as
		// given.
		if (classStringUtil.checkNull(nomeForm).equalsIgnoreCase("")) {
			stringNomeForm = "frmAggiorna";
		}
		if (classStringUtil.checkNull(method).equalsIgnoreCase("")) {
			stringMethod = "POST";
		}

		oFormHtmlObject = new classFormHtmlObject(stringNomeForm, action,
				stringMethod, target);
		// With no parameters, the form is returned with no inputs.
		if (lenPar>0) {
			enPar = req.getParameterNames();
			while (enPar.hasMoreElements()) {
				parNome = (String)enPar.nextElement();
				String[] parValori = req.getParameterValues(parNome);
				// A parameter with several values yields one hidden input for each value, all
				// under the same name; for example, a=1&a=2 gives two inputs named a, with values
				// 1 and 2.
				for (int i = 0; i < parValori.length; i++) {
					parValu = parValori[i];
					oInputTxtHtmlObject = new classInputHtmlObject("hidden", parNome, parValu);
					oFormHtmlObject.appendSome(oInputTxtHtmlObject);
				}
			}
		}
		return oFormHtmlObject;
	}
}
