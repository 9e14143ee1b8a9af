/*
 * Base for engines that render a whole HTML page. The constructor copies every request parameter
 * into hashRequest, a subclass calls setBaseObject to choose the session objects it needs, and
 * service writes either the session-expired page or the page from getPage. getPage builds the head
 * from the includes, the labels and the chosen objects as JavaScript. It then builds the body from
 * getBody, a hidden EXTERN form that carries the request parameters again, and getBottomScript.
 * The subclass supplies the title, the body and the bottom script.
 */
package generic;

import configurazioneReparto.baseReparti;

import core.Global;

import generic.utility.html.HeaderUtils;

import lanleVan.classJsObject;

import obdaTro.toolkit.html.toolkitHTML;

import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classMetaHtmlObject;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.winbuild.CSessionError;

import rendaBex.classStringUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Script;
import org.apache.ecs.html.Title;

/**
 * Pagina intera: head con gli include di TAB_EXT_FILES (origini "Default" e la classe), le label
 * di LINGUE (origine il nome semplice della classe) e gli oggetti JS richiesti con setBaseObject;
 * body con getBody(), i parametri di hashRequest nella form nascosta EXTERN e getBottomScript().
 */
public abstract class servletEngine {

	protected final ElcoLoggerInterface log = new ElcoLoggerImpl(getClass());
	protected final ServletContext sContxt;
	protected final HttpServletRequest hRequest;
	protected final HttpSession hSessione;
	/**
	 * Maps each parameter name to its value after checkNull; a multi-valued parameter keeps only
	 * the first value, which is what getParameter returns.
	 */
	protected final Hashtable<String, String> hashRequest = new Hashtable<String, String>();
	protected baseUser bUtente = null;
	protected baseGlobal bGlobale = null;
	protected basePC bPC = null;
	protected baseReparti bReparti = null;
	/**
	 * Set by setBaseObject; when true and no user was found, service sends the session-expired
	 * page instead of the content.
	 */
	private boolean utenteRichiesto = false;

	public servletEngine(ServletContext servletContext, HttpServletRequest httpRequest) {
		sContxt = servletContext;
		hRequest = httpRequest;
		// Passing false creates no session, so hSessione is null for a request without one, and
		// setBaseObject then loads nothing.
		hSessione = httpRequest.getSession(false);
		Enumeration<String> nomi = httpRequest.getParameterNames();
		while (nomi.hasMoreElements()) {
			String nome = nomi.nextElement();
			hashRequest.put(nome, classStringUtil.checkNull(httpRequest.getParameter(nome)));
		}
	}

	/**
	 * Oggetti di sessione che la pagina usa e scrive in JS: utente (senza, la sessione e' scaduta),
	 * parametri globali, PC, reparti.
	 */
	protected void setBaseObject(boolean utente, boolean globale, boolean pc, boolean reparti) {
		// Recorded before the null-session check, so a request with no session still gets the
		// session-expired page when a user was asked for.
		utenteRichiesto = utente;
		if (hSessione == null)
			return;
		if (utente)
			bUtente = Global.getUser(hSessione);
		if (globale) {
			try {
				bGlobale = baseRetrieveBaseGlobal.getBaseGlobal(sContxt, hSessione);
			} catch (Exception e) {
				log.error(e);
			}
		}
		if (pc)
			bPC = (basePC) hSessione.getAttribute("parametri_pc");
		if (reparti)
			bReparti = Global.getReparti(hSessione);
	}

	protected abstract String getTitle();

	public abstract String getBody();

	public abstract String getBottomScript();

	/**
	 * Scrive la pagina nella response (la pagina di sessione scaduta se manca l'utente richiesto).
	 */
	public void service(HttpServletResponse response) throws IOException {
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		// If setBaseObject was never called, utenteRichiesto stays false and the page is rendered
		// even without a user.
		if (utenteRichiesto && bUtente == null)
			out.print(CSessionError.buildHTML());
		else
			out.print(getPage());
		out.close();
	}

	private String getPage() {
		Document doc = new Document();
		// The includes and the label array both depend on the user, so without one the head starts
		// out empty.
		classHeadHtmlObject head = bUtente != null ? HeaderUtils.createHeadWithIncludes(getClass().getName(), hSessione) : new classHeadHtmlObject();
		head.addElement(new classMetaHtmlObject());
		try {
			if (bUtente != null)
				head.addElement(new classJsObject().getArrayLabel(getClass().getSimpleName(), bUtente));
		} catch (Exception e) {
			log.error(e);
		}
		addOggettoJs(head, bGlobale, "baseGlobal");
		addOggettoJs(head, bUtente, "baseUser");
		addOggettoJs(head, bPC, "basePC");
		if (bReparti != null)
			head.addElement(bReparti.getConfigurazioniReparti());
		doc.setHead(head);
		doc.setTitle(new Title(getTitle()));

		Body body = doc.getBody();
		// fillLabels runs only if the label arrays were written into the head, and that happens
		// only when there is a user.
		body.addAttribute("onLoad", "if (typeof arrayLabelName != 'undefined') fillLabels(arrayLabelName, arrayLabelValue);");
		classJsObject.setNullContextMenuEvent(body, bUtente);
		body.addElement(getBody());
		classFormHtmlObject extern = new classFormHtmlObject("EXTERN", "", "POST");
		toolkitHTML html = new toolkitHTML();
		// Names and values are HTML-escaped so that parameter text stays inside the attributes of
		// the hidden inputs.
		for (Map.Entry<String, String> p : hashRequest.entrySet())
			extern.appendSome(new classInputHtmlObject("hidden", html.escapeHTML(p.getKey()), html.escapeHTML(p.getValue())));
		body.addElement(extern.toString());
		String script = getBottomScript();
		if (script != null && !script.equals(""))
			body.addElement(new Script().setType("text/javascript").addElement(script));
		return doc.toString();
	}

	/**
	 * Writes the object as a JavaScript class followed by a call to its init function; for
	 * example, nome baseUser gives initbaseUser(). Null objects are skipped.
	 */
	private void addOggettoJs(classHeadHtmlObject head, Object oggetto, String nome) {
		if (oggetto != null) {
			head.addElement(classJsObject.javaClass2jsClass(oggetto));
			head.addElement("<script>\n\tinit" + nome + "();\n</script>\n");
		}
	}
}
