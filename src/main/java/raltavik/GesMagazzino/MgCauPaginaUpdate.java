/*
 * Builds the HTML page for inserting or modifying one row of the mg_cau table, with a read-only
 * iden field, a descr text field and a C/S tipologia radio pair. The constructor stores the user,
 * the row id, the operation code, the logger and the servlet objects, and creaPaginaHtml is the
 * entry point. It sets up the head and label script, then fills a POST form with hidden fields
 * followed by the outputs of creaHeader, creaPagina and creaFooter in that order. In "MOD" mode
 * creaPagina first loads iden, descr and tip_cau through findCausale into instance fields, and
 * those fields then prefill the inputs. The helpers reuse the shared fields label, td, in and
 * listaCol, overwriting them on each call.
 */
package raltavik.GesMagazzino;

import generic.utility.html.HeaderUtils;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.TableResultSet;

import lanleVan.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class MgCauPaginaUpdate {

  private classHeadHtmlObject testata = null;
  private Document             document = null;
  private classFormHtmlObject  form = null;
  private Body                 corpoHtml = null;
  private classDataTable       table = null;
  private classRowDataTable    tr = null;
  private classColDataTable    td = null;
  private classInputHtmlObject in = null;
  private classInputHtmlObject inh = null;
  private classLabelHtmlObject label = null;
  /**
   * listaCol holds the cells of the row being built and is cleared after each row is wrapped,
   * while listaRighe collects the finished rows for the table.
   */
  private ArrayList            listaCol = null;
  private ArrayList            listaRighe = null;
  private baseUser             logged_user = null;
  /**
   * Id supplied by the caller, used for the lookup and sent back in the hidden iden_mag field,
   * while iden holds the value read from the row.
   */
  private int                  iden_cau = 0;
  /**
   * The header and the lookup test only for "MOD" and the onLoad focus tests only for "INS", both
   * ignoring case.
   */
  private String               operazione = null;
  private CLogError            log = null;
  private int                  iden = 0;
  private String               tip_cau = null;
  private String               descr = null;

  private ServletContext context = null;
  private HttpSession session = null;
  private HttpServletRequest request = null;

  public MgCauPaginaUpdate() {
  }

  /**
   * The shared logger gets this class's name, so log must be non-null.
   */
  public MgCauPaginaUpdate(baseUser logged, int iden, String oper,
      CLogError log, HttpSession s, ServletContext c, HttpServletRequest r) {
    logged_user = logged;
    iden_cau = iden;
    operazione = oper;
    this.log = log;
    this.log.setClassName(getClass().getName());
    context = c;
    session = s;
    request = r;

  }

  /**
   * Chooses the label key by operation: "MOD" gives lab_mod, and any other value gives lab_ins.
   */
  private String creaHeader() {
    classTabHeaderFooter header = null;
    try {
      if (operazione.equalsIgnoreCase("MOD")) {
        label = new classLabelHtmlObject("", "", "lab_mod");
      }
      else {
        label = new classLabelHtmlObject("", "", "lab_ins");
      }
      header = new classTabHeaderFooter(label);
    }
    catch (Exception e) {
      e.printStackTrace();
      log.writeLog(e.getMessage(), CLogError.LOG_ERROR);
    }
    return header.toString();
  }

  private String creaFooter() {
    // The "&nbsp;" text gives the footer a blank caption, and the two buttons call the client-side
    // functions registra() and chiudi().
    classTabHeaderFooter footer = new classTabHeaderFooter("&nbsp;");
    try {
      footer.setClasses("classTabHeader", "classTabFooterSx",
                        "classTabHeaderMiddle", "classTabFooterDx");

      classDivButton btregistra = new classDivButton("", "pulsante",
          "javascript:registra();", "registra", "");
      classDivButton btchiudi = new classDivButton("", "pulsante",
          "javascript:chiudi();", "chiudi", "");
      footer.addColumn("classButtonHeader", btregistra.toString());
      footer.addColumn("classButtonHeader", btchiudi.toString());

    }
    catch (Exception e) {
      e.printStackTrace();
      log.writeLog(e.getMessage(), CLogError.LOG_ERROR);
    }
    return footer.toString();
  }

  /**
   * The condition is built from an int, so only a number reaches the WHERE clause. If several rows
   * match, the loop keeps the last one, and if none match, iden, descr and tip_cau keep their
   * current values.
   */
  private void findCausale(int iden_cau) {
    try {
      TableResultSet set = new TableResultSet();
      String colonne = "iden, descr, tip_cau";
      String tabella = "mg_cau";
      String condizioni = "iden = " + iden_cau;
      set.getSelectColumnsWhereCond(logged_user.db.getDataConnection(), colonne, tabella,
                                    condizioni);
      while (set.rs.next()) {
        iden = set.rs.getInt(1);
        descr = set.rs.getString(2);
        tip_cau = set.rs.getString(3);
      }
      set.close();
    }
    catch (Exception e) {
      e.printStackTrace();
      log.writeLog(e.getMessage(), CLogError.LOG_ERROR);
      // Rethrown rather than swallowed, and creaPaginaHtml catches only RaltavikHttpException, so
      // this propagates out of the page build.
      throw new IllegalStateException(e);
    }
  }

  private String creaPagina() {
    // A read error is not caught here, so no empty page is shown.
    if (operazione.equalsIgnoreCase("MOD")) {
      findCausale(iden_cau);
    }
    try {
      listaCol = new ArrayList();
      listaRighe = new ArrayList();
      // Only modification shows the iden row, as a read-only field.
      if (operazione.equalsIgnoreCase("MOD")) {
        label = new classLabelHtmlObject("", "", "cod_autom");
        td = new classColDataTable("TD", "", label);
        td.addAttribute("width", "50%");
        td.addAttribute("class", "classTdLabel");
        listaCol.add(td);
        in = new classInputHtmlObject("text", "iden", String.valueOf(iden), "",
                                      "10");
        in.setReadOnly(true);
        td = new classColDataTable("TD", "", in);
        td.addAttribute("class", "classTdField");
        td.addAttribute("width", "50%");
        listaCol.add(td);
        tr = new classRowDataTable("", listaCol);
        listaRighe.add(tr);
        listaCol.clear();

      }
      label = new classLabelHtmlObject("", "", "descr");
      td = new classColDataTable("TD", "", label);
      td.addAttribute("class", "classTdLabel");
      td.addAttribute("width", "50%");
      listaCol.add(td);
      // In insert mode descr was never loaded, so an empty string becomes the field value.
      if (descr == null)
        descr = "";
      in = new classInputHtmlObject("text", "descr", descr, "60", "60");
      // Uppercases the description on the client when the field loses focus.
      in.addAttribute("onBlur",
                      "javascript:document.form_mg_cau.descr.value = document.form_mg_cau.descr.value.toUpperCase();");
      td = new classColDataTable("TD", "", in);
      td.addAttribute("class", "classTdField");
      td.addAttribute("width", "50%");
      listaCol.add(td);
      tr = new classRowDataTable("", listaCol);
      listaRighe.add(tr);
      listaCol.clear();
      label = new classLabelHtmlObject("", "", "tipologia");
      // Collects the pieces of the tipologia cell in render order: radio C with the "carico"
      // label, radio S, then hidden htipologia with the "scarico" label.
      ArrayList lista = new ArrayList();
      td = new classColDataTable("TD", "", label);
      td.addAttribute("class", "classTdLabel");
      td.addAttribute("width", "50%");
      listaCol.add(td);
      in = new classInputHtmlObject("radio", "tipologia", "C");
      in.addAttribute("onClick",
                      "javascript:document.form_mg_cau.htipologia.value = 'C';");
      // A radio is pre-checked only on an ignore-case match, so tip_cau "c" checks C, and a null
      // tip_cau (insert mode) leaves both unchecked.
      if (tip_cau != null) {
        if (tip_cau.equalsIgnoreCase("C")) {
          in.setChecked(true);
        }
      }
      label = new classLabelHtmlObject("", "", "carico");
      lista.add(in + label.toString());
      in = new classInputHtmlObject("radio", "tipologia", "S");
      in.addAttribute("onClick",
                      "javascript:document.form_mg_cau.htipologia.value = 'S';");
      if (tip_cau != null) {
        if (tip_cau.equalsIgnoreCase("S")) {
          in.setChecked(true);
        }
      }
      lista.add(in);
      // Starts empty and is set to 'C' or 'S' only by the radios' onClick handlers.
      inh = new classInputHtmlObject("hidden", "htipologia", "");
      label = new classLabelHtmlObject("", "", "scarico");
      lista.add(inh + label.toString());
      td = new classColDataTable("TD", "", lista);
      td.addAttribute("class", "classTdField");
      td.addAttribute("width", "50%");
      listaCol.add(td);
      tr = new classRowDataTable("", listaCol);
      listaRighe.add(tr);
      listaCol.clear();
      lista.clear();
      table = new classDataTable("classDataEntryTable", listaRighe);
    }
    catch (Exception e) {
      e.printStackTrace();
      log.writeLog(e.getMessage(), CLogError.LOG_ERROR);
    }
    return table.toString();
  }

  public String creaPaginaHtml() {
    document = new Document();
    corpoHtml = new Body();
    try {
      // If the includes fail, the error is logged and the page is built without them.
      testata = HeaderUtils.createHeadWithIncludes( getClass().getName(),session);
      document.setHead(testata);
    }
    catch (Exception ex) {
      ex.printStackTrace();
      log.writeError("raltavik.GesMagazzino.MgCauPaginaUpdate.creaPaginaHtml(): errore include css, js: "+ex.getMessage());
    }

    classJsObject js = new classJsObject();
    String script = null;
    try {
      //Creazione Blocco JavaScript
      script = js.getArrayLabel("MgCauPaginaUpdate", logged_user);
      document.appendHead(script);
      Title title = new Title("Gestione Magazzino:Causali");
      document.setTitle(title);
      // After the labels are filled, focus goes to descr for "INS" and to iden otherwise.
      String onLoad = "javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();";
      if (operazione.equalsIgnoreCase("INS")) {
        onLoad += "document.form_mg_cau.descr.focus();";
      }
      else {
        onLoad += "document.form_mg_cau.iden.focus();";
      }
      corpoHtml.addAttribute("onLoad", onLoad);
      corpoHtml.addAttribute("class", "body;");
      // The hidden nome_campi, request and tipo_campo_db fields start empty, while operazione and
      // the id go back to the server unchanged.
      form = new classFormHtmlObject("form_mg_cau", "MagazziniUpdate", "POST", "");
      form.addAttribute("id", "form_mg_cau");
      form.appendSome(new classInputHtmlObject("hidden", "nome_campi", ""));
      form.appendSome(new classInputHtmlObject("hidden", "request", ""));
      form.appendSome(new classInputHtmlObject("hidden", "tipo_campo_db", ""));
      form.appendSome(new classInputHtmlObject("hidden", "operazione",
                                               operazione));
      form.appendSome(new classInputHtmlObject("hidden", "iden_mag", String.valueOf(iden_cau)));
      form.appendSome(creaHeader());
      form.appendSome(creaPagina());
      form.appendSome(creaFooter());

      corpoHtml.addElement(form.toString());
      classJsObject.setNullContextMenuEvent(corpoHtml, logged_user);

    }
    catch (RaltavikHttpException e) {
      e.printStackTrace();
      log.writeLog(e.getMessage(), CLogError.LOG_ERROR);
    }
    document.setBody(corpoHtml);
    return document.toString();
  }


}
