/*
 * Assembles the complete HTML page for the cost centre form. The head holds shared includes plus a
 * script label array. The body's onLoad fills the labels, focuses the code field and calls
 * tutto_schermo(), and the body contains a form that posts to TabCdcServlet. The form carries
 * hidden operation, identifier, code and registrazione values, followed by the fragment returned
 * by CentriDiCosto.write(). A failure while building the head or the fragment is rethrown as
 * RaltavikHttpException.
 */
package raltavik.Tabelle.centri_di_costo;

import generic.utility.html.HeaderUtils;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.sql.dbConnections;

import lanleVan.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;

public class CentriDiCostoLayout {

  classHeadHtmlObject testata = null;
  Html html = null;
  classFormHtmlObject form = null;
  private dbConnections con = null;
  private String getOperazione = null;
  private int getIden = 0;
  private int idenTabIntRef = 0;
  private String registrazione = null;
  private baseUser logged_user = null;
  private Document document = null;
  private ServletContext context = null;
  private HttpSession session = null;
  private HttpServletRequest request = null;
  private String cod_dec = null;

  /**
   * Constructor.
   */
  public CentriDiCostoLayout() {
  }

  /**
   * Constructor
   * @param logged_user
   * @param getOperazione The operation to perform : INS, MOD.
   * @param getIden The identifier of the record to load.
   * @param registrazione
   * @param idenTabIntRef The identifier of the current "referente".
   */
  public CentriDiCostoLayout(String cod_dec,
          baseUser logged_user,
          String getOperazione,
          int getIden,
          String registrazione,
          int idenTabIntRef,
          HttpSession session,
          ServletContext context,
          HttpServletRequest request) {

    // Only stores references; the database connection is taken from logged_user.db, so logged_user
    // must not be null.
    this.getIden = getIden;
    this.getOperazione = getOperazione;
    this.registrazione = registrazione;
    this.con = logged_user.db;
    this.logged_user = logged_user;
    this.idenTabIntRef = idenTabIntRef;
    this.cod_dec = cod_dec;
    this.session = session;
    this.context = context;
    this.request = request;
  }

  /**
   * Returns the created html page for the cost centre management.
   */
  public String write() throws RaltavikHttpException {

    // Null becomes an empty string here because CentriDiCosto calls equalsIgnoreCase on cod_dec
    // without a null check.
    if (cod_dec == null) {
      cod_dec = "";
    }

    Title title = new Title();
    title.addAttribute("id", "title");
    document = new Document();

    Body body = new Body();
    body.addAttribute("class", "body");
    // The onLoad script relies on the form name form_cdc and the field cod_dec, both produced
    // below and in CentriDiCosto.
    body.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);document.form_cdc.cod_dec.focus();tutto_schermo();");

    try {
      testata = HeaderUtils.createHeadWithIncludes(this.getClass().getName(), session);
      document.setHead(testata);
    } catch (Exception e) {
      e.printStackTrace();
      throw new RaltavikHttpException(e.getMessage());
    }

    document.setTitle(title);
    classJsObject obj = new classJsObject();
    String head_bottom = null;
    // Label names and values fetched for TabCdcServlet are appended to the head; onLoad passes
    // arrayLabelName and arrayLabelValue to fillLabels.
    head_bottom = obj.getArrayLabel("TabCdcServlet", logged_user);

    document.appendHead(head_bottom);

    classJsObject.setNullContextMenuEvent(body, logged_user);

    document.setBody(body);

    classFormHtmlObject form = new classFormHtmlObject("form_cdc", "TabCdcServlet", "POST", "winTabCdc");
    classInputHtmlObject op = new classInputHtmlObject("hidden", "hop", getOperazione);
    // Despite its name, hcod_dec carries the numeric record identifier, while hcodice_dec carries
    // the cod_dec string.
    classInputHtmlObject key = new classInputHtmlObject("hidden", "hcod_dec", String.valueOf(getIden));
    classInputHtmlObject key_cdc = new classInputHtmlObject("hidden", "hcodice_dec", cod_dec);

    // A null registrazione is sent as an empty hidden value.
    if (registrazione == null) {
      registrazione = "";
    }

    classInputHtmlObject reg = new classInputHtmlObject("hidden", "registrazione", registrazione);

    form.appendSome(reg);
    form.appendSome(key_cdc);
    form.appendSome(op);
    form.appendSome(key);

    CentriDiCosto dc = new CentriDiCosto(cod_dec, con, getOperazione, getIden, idenTabIntRef);
    try {
      form.appendSome(dc.write());
    } catch (Exception e) {
      e.printStackTrace();
      throw new RaltavikHttpException(e.getMessage());
    }

    document.appendBody(form.toString());

    return document.toString();
  }
}
