/*
 * Builds the HTML search mask for exams to link to a room, machine or area. The constructor reads
 * the numeric ids and metodica from the client parameters into a baseAssEsami. creaRicerca later
 * reads that object for the method buttons and the hidden fields. The form is made of three table
 * rows (free text, a description/code radio pair, one button per method), hidden fields and a
 * footer with apply and close buttons. The body then ends with a script that calls applica() once.
 * Failures of the head includes and RaltavikHttpException are logged, not thrown, so a page string
 * is still returned.
 */
package raltavik.Tabelle.associazione_esami;

import generic.utility.html.HeaderUtils;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;

import lanleVan.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * Mask di ricerca degli esami da associare a sala/macchina/area: testo, tipo ricerca
 * (descrizione/codice) e pulsanti delle metodiche (tab_tesa) che filtrano per metodica.
 */
public class CRicercaEsami
{
	private CLogError log = null;
	private baseUser logged_user = null;
	private CClientParam clParam = null;
	private HttpSession session = null;
	private baseAssEsami assEsami = null;
	/**
	 * Used as the colspan of the last cell in every row this class builds.
	 */
	private static final int numero_colonne = 6;

	public CRicercaEsami(CLogError log, baseUser logged_user, CClientParam clParam, CContextParam cParam,
						 HttpSession session, ServletContext context, HttpServletRequest request)
	{
		// The log object passed in is changed in place, so later writeError and writeLog lines
		// carry this class name.
		this.log = log;
		this.log.setClassName("raltavik.Tabelle.associazione_esami.CRicercaEsami");
		this.logged_user = logged_user;
		this.clParam = clParam;
		this.session = session;
		// Ids that do not parse as numbers reach baseAssEsami as 0 through intero; metodica is
		// passed as the raw string.
		this.assEsami = new baseAssEsami(logged_user, intero("iden_sala"), intero("iden_mac"), intero("iden_area"),
										 clParam.getParam("metodica"));
	}

	/**
	 * Parses a client parameter as an int after trimming. For example " 12 " gives 12, while "" or
	 * "abc" throw NumberFormatException and give 0.
	 */
	private int intero(String nome)
	{
		try {
			return Integer.parseInt(clParam.getParam(nome).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Builds one TD with the given CSS class; width is set only when larghezza is non-empty, so ""
	 * leaves the cell without a width attribute.
	 */
	private classColDataTable cella(String classe, String larghezza, String contenuto)
	{
		classColDataTable td = new classColDataTable("TD", "", contenuto);
		td.addAttribute("class", classe);
		if (!larghezza.equals("")) td.addAttribute("width", larghezza);
		return td;
	}

	/**
	 * The text field is refilled with the last submitted text_ricerca and calls intercetta_tasti()
	 * on each key press.
	 */
	private classRowDataTable creaCampoRicerca()
	{
		ArrayList colonne = new ArrayList();
		colonne.add(cella("classTdLabelNoWidth", "10%", new classLabelHtmlObject("", "", "text_ricerca").toString()));
		classInputHtmlObject in = new classInputHtmlObject("text", "text_ricerca", clParam.getParam("text_ricerca"));
		in.addAttribute("size", "45");
		in.addAttribute("onKeyPress", "javascript:intercetta_tasti();");
		classColDataTable td = cella("classTdField", "10%", in.toString());
		td.addAttribute("colspan", String.valueOf(numero_colonne));
		colonne.add(td);
		return new classRowDataTable("", colonne);
	}

	private classRowDataTable creaRicercaPerCodiceDescr()
	{
		ArrayList colonne = new ArrayList();
		colonne.add(cella("classTdLabelNoWidth", "", ""));
		colonne.add(cella("classTdLabelNoWidth", "10%", new classLabelHtmlObject("", "", "descr").toString()));
		classInputHtmlObject in = new classInputHtmlObject("radio", "tipo_ricerca", "descr");
		// Exactly one radio is checked: code only when tipo_ricerca equals "cod_dec", description
		// for any other value, including an empty one.
		in.setChecked(!clParam.getParam("tipo_ricerca").equals("cod_dec"));
		colonne.add(cella("classTdField", "10%", in.toString()));
		colonne.add(cella("classTdLabelNoWidth", "10%", new classLabelHtmlObject("", "", "codice").toString()));
		in = new classInputHtmlObject("radio", "tipo_ricerca", "cod_dec");
		in.setChecked(clParam.getParam("tipo_ricerca").equals("cod_dec"));
		classColDataTable td = cella("classTdField", "10%", in.toString());
		td.addAttribute("colspan", String.valueOf(numero_colonne));
		colonne.add(td);
		return new classRowDataTable("", colonne);
	}

	/** una riga di pulsanti, uno per metodica: imposta il campo metodica e riapplica la ricerca */
	private classRowDataTable creaMetodiche() throws RaltavikHttpException
	{
		ArrayList colonne = new ArrayList();
		// Must run before the loop, which reads arr_metodiche and arr_met_app_org from assEsami.
		assEsami.metodica();
		colonne.add(cella("classTdLabelNoWidth", "10%", new classLabelHtmlObject("", "", "metodica").toString()));
		StringBuilder pulsanti = new StringBuilder();
		// Both lists are read at the same index i, so label i and code i go together; the loop is
		// bounded by the size of arr_metodiche only.
		for (int i = 0; i < assEsami.arr_metodiche.size(); i++) {
			// Apostrophes are escaped because the code is placed inside a single-quoted JavaScript
			// string; for example, a code O'X becomes O\'X.
			String met = String.valueOf(assEsami.arr_met_app_org.get(i)).replace("'", "\\'");
			pulsanti.append(new classDivButton(String.valueOf(assEsami.arr_metodiche.get(i)),
					"pulsante",
					"javascript:document.form.metodica.value='" + met + "';applica();", "", "").toString());
		}
		classColDataTable td = cella("classTdField", "", pulsanti.toString());
		td.addAttribute("colspan", String.valueOf(numero_colonne));
		colonne.add(td);
		return new classRowDataTable("", colonne);
	}

	public String creaRicerca()
	{
		Document doc = new Document();
		Body body = new Body();
		try {
			// If the head includes fail, the error is logged and the page is built without that
			// head.
			doc.setHead(HeaderUtils.createHeadWithIncludes(this.getClass().getName(), this.session));
		} catch (Exception e) {
			e.printStackTrace();
			this.log.writeError("raltavik.Tabelle.associazione_esami.CRicercaEsami.creaRicerca(): errore include css, js: " + e.getMessage());
		}
		classJsObject jso = new classJsObject();
		try {
			doc.appendHead(jso.getArrayLabel("GestioneAreaEsami", logged_user));
			// onLoad fills the labels, runs tutto_schermo and puts the cursor in the search field.
			body.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();document.form.text_ricerca.focus();");
			body.addAttribute("class", "body;");

			classFormHtmlObject form = new classFormHtmlObject("form", "", "POST", "");
			classDataTable tableRic = new classDataTable("classDataEntryTable");
			tableRic.addRow(creaCampoRicerca());
			tableRic.addRow(creaRicercaPerCodiceDescr());
			// A RaltavikHttpException from creaMetodiche jumps to the catch before the form is
			// added to the body, so the page then holds only the final script.
			tableRic.addRow(creaMetodiche());
			form.appendSome(new classTabHeaderFooter(new classLabelHtmlObject("", "", "label_titolo")).toString());
			form.appendSome(tableRic.toString());
			form.appendSome(new classInputHtmlObject("hidden", "iden_sala", String.valueOf(assEsami.iden_sal)));
			form.appendSome(new classInputHtmlObject("hidden", "iden_mac", String.valueOf(assEsami.iden_mac)));
			form.appendSome(new classInputHtmlObject("hidden", "iden_area", String.valueOf(assEsami.iden_are)));
			form.appendSome(new classInputHtmlObject("hidden", "metodica", assEsami.metodica));
			// where_condition, sub_select and order_by start empty; nothing in this class fills
			// them.
			form.appendSome(new classInputHtmlObject("hidden", "where_condition", ""));
			form.appendSome(new classInputHtmlObject("hidden", "sub_select", ""));
			form.appendSome(new classInputHtmlObject("hidden", "order_by", ""));
			form.appendSome(creaFooter());
			body.addElement(form.toString());
			jso.setNullContextMenuEvent(body, logged_user);
		} catch (RaltavikHttpException e) {
			e.printStackTrace();
			log.writeLog(e.getMessage(), CLogError.LOG_ERROR);
		}
		// Added after the try, so the script is present whether or not the form was built, and it
		// comes after the form in the body.
		body.addElement("<SCRIPT>applica();</SCRIPT>");
		doc.setBody(body);
		return doc.toString();
	}

	/**
	 * Footer bar whose two buttons call applica() and chiudi().
	 */
	private String creaFooter()
	{
		classTabHeaderFooter tabFoot = new classTabHeaderFooter("&nbsp;");
		tabFoot.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
		tabFoot.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:applica();", "applica", "").toString());
		tabFoot.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "").toString());
		return tabFoot.toString();
	}
}
