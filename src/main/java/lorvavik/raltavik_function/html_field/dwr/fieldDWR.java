/*
 * Takes a page name and its field values from a browser call through DWR and writes them into the
 * session field store that fieldManager keeps. readDati binds to the current request, loads that
 * page's field table, sets each field and saves the table back.
 */
package lorvavik.raltavik_function.html_field.dwr;

import lorvavik.raltavik_function.html_field.fieldManager;
import lorvavik.raltavik_function.html_field.fieldStruct;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.directwebremoting.WebContextFactory;

public class fieldDWR {
	private ServletContext contxt		= null;
	private HttpServletRequest req		= null;

	private functionObj fObj			= null;

	private fieldManager cGesDati	= null;

	private void init() throws Exception {
		contxt	= WebContextFactory.get().getServletContext();
		req		= WebContextFactory.get().getHttpServletRequest();

		fObj = new functionObj(contxt, req);

		cGesDati = new fieldManager();
	}

	/**
	 * Formato: pagina§campo=valoreçççcampo=valore...
	 * ritorna SEMPRE: stringa vuota | msg errore
	 */
	public String readDati(String in) {
		String s = new String("");
		String s1[] = null;
		String s2[] = null;
		String pagina = null;

		in = in.trim();

		if ( ! in.equalsIgnoreCase("")) {
			try {
				s1 = in.split("§");
				pagina = s1[0];

				// Example: "pag§a=1çççb=2" gives page "pag" and the segments "a=1" and "b=2".
				// Input with no § makes s1[1] throw, and that exception's message is returned
				// instead.
				s2 = s1[1].split("ççç");

				init();

				cGesDati.init_session(fObj);
				cGesDati.load_session(pagina, "");

				for (int i = 0; i < s2.length; i++) {
					s2[i] = s2[i] + " ";
					// Splits on the first "=" only, so a value may itself contain "=". The
					// appended space is removed again by trim.
					s1 = s2[i].split("=", 2);
					cGesDati.set_field(s1[0], new fieldStruct("", s1[1].trim()));
				}

				cGesDati.save_session(pagina);
			} catch (Exception e) {
				s = e.getMessage();
			}
		} else {
			s = "Errore nel passaggio dei dati!!!";
		}

		s1 = null; s2 = null;

		return s;
	}
}
