/*
 * Builds the whole procedure-parameters page for ParamProcServlet as one HTML string. write
 * creates every section object from the logged user or its database connections, then sets up an
 * ECS Document with a title, a head from HeaderUtils plus a label script, and a body. It appends
 * each section's markup to one POST form in a fixed order and serializes the document.
 * CGestioneScanner, CParametriPrenotazione, ParametriAccettazione and ParametriAppropriatezza
 * extend this class through its empty constructor, so in them the fields here stay null, and they
 * render themselves through their own write or creaLayer.
 */
package raltavik.raltavik_parametri_procedure;

import generic.utility.html.HeaderUtils;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;

import lanleVan.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

/**
 * <p>
 * Titolo ParamProcLayout
 * </p>
 * <p>
 * Descrizione Bean legato alla servlet ParamProcServlet. Costruisce il layer
 * dei parametri di procedura
 * </p>
 */

public class ParamProcLayout extends baseGlobal {
	/**
	 * Only write reads or assigns these three fields, and each call to write replaces all of them.
	 */
	private classHeadHtmlObject testata = null;
	private Document document = null;
	private classFormHtmlObject form = null;

	/**
	 * Set only by the five-argument constructor. With the empty constructor, write fails at
	 * logged_user.db and reports an RaltavikHttpException.
	 */
	private baseUser logged_user = null;
	/**
	 * session is passed to HeaderUtils when write builds the head.
	 */
	private ServletContext context = null;
	private HttpSession session = null;
	private HttpServletRequest request = null;
	private CLogError log = null;

	/**
	 * ParamProcLayout Costruttore vuoto
	 */
	public ParamProcLayout() {
	}

	/**
	 * ParamProcLayout Costruttore. Inizializza le variabili di reference
	 * 
	 * @param logged_user
	 *            baseUser
	 * @param session
	 *            HttpSession
	 * @param context
	 *            ServletContext
	 * @param log
	 *            CLogError
	 * @param request
	 *            HttpServletRequest
	 */
	public ParamProcLayout(baseUser logged_user, HttpSession session, ServletContext context, CLogError log,
			HttpServletRequest request) {
		this.logged_user = logged_user;
		this.session = session;
		this.context = context;
		this.log = log;
		this.request = request;

	}

	/**
	 * write
	 * 
	 * @throws RaltavikHttpException
	 * @return String
	 */
	public String write() throws RaltavikHttpException {

		try {

			// All section objects are created before any markup, each from logged_user.db or from
			// logged_user itself. The constructors of CGestioneScanner, CParametriPrenotazione,
			// ParametriAccettazione and ParametriAppropriatezza only store these references, so
			// the database is read later, when each section renders.
			ParametriGlobaliNA parGlobNA = new ParametriGlobaliNA(logged_user.db);
			ParametriGlobaliDO parGlobDO = new ParametriGlobaliDO(logged_user.db);
			ParametriCentriDiCosto parCentriCosto = new ParametriCentriDiCosto(logged_user.db);
			CParametriPrenotazione parPrenotaz = new CParametriPrenotazione(logged_user.db);
			ParametriAccettazione parAccettaz = new ParametriAccettazione(logged_user.db);
			ParametriEsecuzione parEsecuzione = new ParametriEsecuzione(logged_user.db);
			ParametriCancellazione parCancellaz = new ParametriCancellazione(logged_user.db);
			ParametriAppropriatezza parApproprietezza = new ParametriAppropriatezza(logged_user.db);
			ParametriSicurezza parSicurezza = new ParametriSicurezza(logged_user.db);
			ParametriRefertazionePG parRefertPG = new ParametriRefertazionePG(logged_user.db);
			ParametriRefertoMedNucl parRefertMedNucl = new ParametriRefertoMedNucl(logged_user.db);
			Abilitaz_Impostaz Abil_Impost = new Abilitaz_Impostaz(logged_user.db);
			ParametriIntegrazioni parIntegraz = new ParametriIntegrazioni(logged_user.db);
			CGestioneMasterizzazione CMasterizzaz = new CGestioneMasterizzazione(logged_user, log);
			CGestioneScanner CScanner = new CGestioneScanner(logged_user, log);
			CGestioneRichieste CRichieste = new CGestioneRichieste(logged_user);
			CGestioneLDAP CLDap = new CGestioneLDAP(logged_user, log);
			CGestioneMagazzino CMagazzino = new CGestioneMagazzino(logged_user, log);
			CGestioneMessaggistica CMessaggist = new CGestioneMessaggistica(logged_user, log);
			CGestioneRefertoStrutturato CRefertoStrutt = new CGestioneRefertoStrutturato(logged_user, log);

			document = new Document();

			Title title = new Title();
			// The title element gets only the id title and no text.
			title.addAttribute("id", "title");
			document.setTitle(title);

			try {
				// The head is built from this class's name and the session. A failure here is
				// printed and rethrown with its message, and then it still passes through the
				// outer catch.
				testata = HeaderUtils.createHeadWithIncludes(this.getClass().getName(), session);
				document.setHead(testata);
			} catch (Exception ex1) {
				ex1.printStackTrace();
				throw new RaltavikHttpException(ex1.getMessage());
			}

			Body body = new Body();
			body.addAttribute("class", "body");
			// On load the page calls fillLabels with arrayLabelName and arrayLabelValue, then
			// calls tutto_schermo. The labels built by the sections carry empty text and a key
			// such as t18 or gp.
			body.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();");
			classJsObject.setNullContextMenuEvent(body, logged_user);
			document.setBody(body);

			classJsObject js = new classJsObject();
			classInputHtmlObject hiddenCampo = null;
			/**
			 * Javascript specifici
			 */
			String jsCode = js.getArrayLabel("ParamProcServlet", logged_user);
			// The label script for ParamProcServlet and the user goes into the head, so it is
			// already parsed when the body's onLoad handler runs.
			document.appendHead(jsCode);

			/**
			 * costruisco il form
			 */
			form = new classFormHtmlObject("form_par", "ParamProcServlet", "POST");

			// Sections appear on the page in the order they are appended here. Scanner, booking,
			// acceptance and appropriateness each call loadInitValue again on their own object, so
			// each of them reads the database separately. An exception from any one section stops
			// the whole page.
			form.appendSome(parGlobNA.write());
			form.appendSome(parGlobDO.write());
			form.appendSome(parCentriCosto.write());
			form.appendSome(parPrenotaz.write());
			form.appendSome(parAccettaz.write());
			form.appendSome(parEsecuzione.write());
			form.appendSome(parCancellaz.write());
			form.appendSome(parApproprietezza.write());
			form.appendSome(parSicurezza.write());
			form.appendSome(parRefertPG.write());
			form.appendSome(parRefertMedNucl.write());
			form.appendSome(Abil_Impost.write());
			form.appendSome(parIntegraz.write());
			form.appendSome(CMasterizzaz.creaLayer());
			// CScanner.creaLayer returns null instead of throwing when a failure other than the
			// load occurs, and that null is handed to appendSome.
			form.appendSome(CScanner.creaLayer());
			form.appendSome(CLDap.creaLayer());
			form.appendSome(CMagazzino.creaLayer());
			form.appendSome(CMessaggist.creaLayer());
			form.appendSome(CRefertoStrutt.creaLayer());
			form.appendSome(CRichieste.creaLayer());

			// hregistra is a hidden field posted with an empty value alongside all the section
			// fields.
			hiddenCampo = new classInputHtmlObject("hidden", "hregistra", "");
			form.appendSome(hiddenCampo);

			document.appendBody(form.toString());

			return document.toString();
		} catch (Exception ex) {
			// Any exception thrown in the try is printed and replaced by a new
			// RaltavikHttpException that carries only its message, so the original stack trace
			// does not travel with it.
			ex.printStackTrace();
			throw new RaltavikHttpException(ex.getMessage());
		}
	}

}
