package generic.utility.html;

import core.Global;

import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import javax.servlet.http.HttpSession;

/**
 * Head di pagina con i file JS/CSS di TAB_EXT_FILES dell'utente in sessione.
 */
public class HeaderUtils {

	/**
	 * Include dell'origine "Default" e poi di quella della classe indicata.
	 */
	public static classHeadHtmlObject createHeadWithIncludes(String className, HttpSession session) {
		classHeadHtmlObject head = new classHeadHtmlObject();
		head.addElement(classTabExtFiles.getIncludeString(Global.getUser(session), "", "Default", session.getServletContext()));
		head.addElement(classTabExtFiles.getIncludeString(Global.getUser(session), "", className, session.getServletContext()));
		return head;
	}

	/**
	 * Solo gli include dell'origine della classe indicata.
	 */
	public static classHeadHtmlObject createHeadWithIncludesNoDefault(String className, HttpSession session) {
		classHeadHtmlObject head = new classHeadHtmlObject();
		head.addElement(classTabExtFiles.getIncludeString(Global.getUser(session), "", className, session.getServletContext()));
		return head;
	}
}
