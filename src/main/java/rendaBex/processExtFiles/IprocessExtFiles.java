package rendaBex.processExtFiles;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * la generica "wrapper base" contenitrice che prevede l'inclusione di una interfaccia di processamento verso file esterni incorporabili
 *
 */
public interface IprocessExtFiles {
	/**
	 * This method checks session/other information to decide if include the file  
	 */
	public boolean includeExtFile(HttpSession session, ServletContext servlet, HttpServletRequest request);
}
