package rendaBex.httpRequestUtil;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class requestUtil {

	
	/**
	 * Controlla se esiste un parametro all'interno di una Request
	 * @param request La request nella quale cercare il parametro
	 * @param par il parametro da verificare
	 * @return true se esiste, false altrimenti
	 */
	public static boolean esisteParametroInRequest(HttpServletRequest request, String par){
		boolean result = false;
		Enumeration parameterNames = null;
		
		parameterNames =request.getParameterNames();
		
		// An empty name always gives false.
		if ("".equalsIgnoreCase(par)) return result;
		if (parameterNames == null || par == null){
			return result;
		}else{
			while (parameterNames.hasMoreElements()) {
				// Names are compared ignoring case, so asking for "ID" finds a parameter sent as
				// "id"; the loop stops at the first match.
				if(((String) parameterNames.nextElement()).equalsIgnoreCase(par) ){
					result = true;
					break;
				}
			}
		}
	
		
		return result;		
	}
	
}
