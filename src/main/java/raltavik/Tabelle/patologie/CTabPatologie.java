/*
 * Builds the edit page for one row of TAB_PATOLOGIE and saves that page's posted form back into
 * the table. creaHtml draws a form with a header, a data table holding the code, description and
 * active-flag fields, and a footer with registra and chiudi buttons. The form also carries hidden
 * operazione and hiden fields. insert_update then reads those hidden fields to choose between an
 * INSERT and an UPDATE keyed by hiden. Both public entry points load the user and logger first,
 * and the instance holds a single request.
 */
package raltavik.Tabelle.patologie;

import generic.utility.html.HeaderUtils;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
import raltavik.util.CVarContextSession;

import rendaBex.classStringUtil;

import lanleVan.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

/**
 * Holds one request's session, context and request. The iden field is shared between creaTabella,
 * which sets it, and creaHtml, which writes it out.
 */
public class CTabPatologie {
  private HttpSession session = null;
  private ServletContext context = null;
  private HttpServletRequest request = null;
  private baseUser logged_user = null;
  private CLogError log = null;
  /**
   * Set only when the page is opened for MOD; otherwise the hidden hiden field is written with the
   * value checkNull gives for null.
   */
  private String iden = null;

  //costruttori
  public CTabPatologie(){
  }

  public CTabPatologie(HttpSession session,ServletContext context,HttpServletRequest request){
    this.session = session;
    this.context = context;
    this.request = request;
  }

  /**
   * Must run before anything that uses logged_user or log; creaHtml and insert_update both call it
   * first.
   */
  private void getVarContextSession()
  {
    // Recupero l'istanza di contesto dal gestore delle sessioni
    CVarContextSession varContextSession = new CVarContextSession(this.session, this.context);

    // Recupero l'istanza dell'utente dalla sessione
    this.logged_user = varContextSession.getBaseUser();

    // Creo il logger
    try {
        log = new CLogError(logged_user.db.getWebConnection(), request, "CTabPatologie", logged_user.login);
        log.setClassName("raltavik.Tabelle.patologie.CTabPatologie");
        log.setFileName("CTabPatologie.java");
        log.writeLog("Inizio della costruzione della pagina HTML per CTabPatologie", CLogError.LOG_DEBUG);

        // scrivo registro delle variabili dalla form
        CUtility.datiFormLog("CTabPatologie", request, log);
    }
    catch (Exception e) {
        // A logger failure is only printed, so log may stay null for the error paths that follow.
        e.printStackTrace();
    }
  }

  // raddoppia gli apici per non spezzare la stringa SQL
  private static String escapeSql(String value) {
    return value.replace("'", "''");
  }

  /**
    * creaHeader
    * @return header
    */
  private String creaHeader()
  {
    classTabHeaderFooter header = null;
    try {
      // The header contains only a label element with id "titolo".
      header = new classTabHeaderFooter(new classLabelHtmlObject("","","titolo"));
    }
    catch(Exception e) {
      e.printStackTrace();
      log.writeError("raltavik.Tabelle.patologie.CTabPatologie.setHeader(): " + e.getMessage());
    }
    return header.toString();
  }

  /**
    * creaFooter
    * @return footer
    */
  private String creaFooter()
  {
    classTabHeaderFooter footer = new classTabHeaderFooter("&nbsp;");
    try {
      footer.setClasses(
        "classTabHeader",
        "classTabFooterSx",
        "classTabHeaderMiddle",
        "classTabFooterDx"
      );

      // The buttons call the page's registra() and chiudi() script functions.
      footer.addColumn("classButtonHeader",
        new classDivButton("", "pulsante", "javascript:registra();", "registra", "").toString()
      );

      footer.addColumn("classButtonHeader",
        new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "").toString()
      );
    }
    catch (Exception e) {
      e.printStackTrace();
      log.writeError("raltavik.Tabelle.patologie.CTabPatologie.setFooter(): " + e.getMessage());
    }
    return footer.toString();
  }

  /**
    * creaTabella
    * @return tabella
    */
  private String creaTabella() {
    classInputHtmlObject input = null;
    classColDataTable cella = null;
    classRowDataTable riga = null;
    ArrayList colonne = new ArrayList();
    ArrayList righe = new ArrayList();
    classDataTable data_entry_table = null;
    String cod_patologia = null;
    String descr = null;
    String attivo = null;
    classDivHtmlObject tabella = new classDivHtmlObject("div", "display='block'");

    if (classStringUtil.checkNull(request.getParameter("hoperazioneTab")).equals("MOD")) {
      // va a recuperare tutti i dati per riempire la tabella
      try {
        // Stored in the field so that creaHtml can echo it in the hiden hidden input; this must
        // happen before creaHtml appends that input.
        iden = request.getParameter("hidenTab");
        String query = null;
        TableResultSet exe = new TableResultSet();
        query = "SELECT cod_patologia, descr, attivo ";
        query = query + "FROM TAB_PATOLOGIE ";
        try {
          // Parsing the key keeps the where clause numeric. A missing or non-numeric hidenTab
          // makes the inner catch blank all three fields.
          String whereClause = "WHERE iden = " + Integer.parseInt(classStringUtil.checkNull(iden).trim());
          query = query + whereClause;
          exe.getResultSet(logged_user.db.getDataConnection(), query);
          // If several rows matched, the last one read would win; with no match the fields stay
          // null and display as checkNull renders them.
          for (; exe.rs.next(); ) {
            cod_patologia = exe.rs.getString("cod_patologia");
            descr = exe.rs.getString("descr");
            attivo = exe.rs.getString("attivo");
          }
          exe.close();
        }
        catch (Exception e) {
          cod_patologia = "";
          descr = "";
          attivo = "";
        }
      }
      catch(Exception e) {
        e.printStackTrace();
        log.writeError("raltavik.Tabelle.patologie.CTabPatologie.creaTabella(): " + e.getMessage());
      }
    }

    // cod_patologia
    try {
      colonne.clear();
      cella = new classColDataTable("TD", "", new classLabelHtmlObject("","","cp"));
      cella.addAttribute("width","30%");
      cella.addAttribute("class", "classTdLabelNoWidth");
      colonne.add(cella);
      input = new classInputHtmlObject("text","cod_patologia",
        classStringUtil.checkNull(cod_patologia),"80","30");
      // Both handlers upper-case the code and call checkForInsert. On insert they fire on blur; on
      // edit they fire only when the value changes.
      if (classStringUtil.checkNull(request.getParameter("hoperazioneTab")).equals("INS"))
        input.addAttribute("onBlur", "javascript:document.form_patologie.cod_patologia.value = document.form_patologie.cod_patologia.value.toUpperCase(); checkForInsert('attivo', 'tab_patologie', 'cod_patologia', document.form_patologie.cod_patologia.value.toUpperCase());");
      else
        input.addAttribute("onChange", "javascript:document.form_patologie.cod_patologia.value = document.form_patologie.cod_patologia.value.toUpperCase(); checkForInsert('attivo', 'tab_patologie', 'cod_patologia', document.form_patologie.cod_patologia.value.toUpperCase());");
      cella = new classColDataTable("TD", "", input);
      cella.addAttribute("width","70%");
      cella.addAttribute("class", "classTdField");
      colonne.add(cella);
      riga = new classRowDataTable("", colonne);
      colonne.clear();
      righe.add(riga);
    }
    catch (Exception e) {
      e.printStackTrace();
      log.writeError("raltavik.Tabelle.patologie.CTabPatologie.creaTabella(): cod_patologia " + e.getMessage());
    }

    // descr
    try {
      cella = new classColDataTable("TD", "", new classLabelHtmlObject("","","descr"));
      cella.addAttribute("class", "classTdLabelNoWidth");
      colonne.add(cella);
      input = new classInputHtmlObject("text", "descr",
        classStringUtil.checkNull(descr), "80", "200");
      input.addAttribute("onBlur", "javascript:document.form_patologie.descr.value = document.form_patologie.descr.value.toUpperCase();");
      cella = new classColDataTable("TD", "", input);
      cella.addAttribute("class", "classTdField");
      colonne.add(cella);
      riga = new classRowDataTable("", colonne);
      colonne.clear();
      righe.add(riga);
    }
    catch (Exception e) {
      e.printStackTrace();
      log.writeError("raltavik.Tabelle.patologie.CTabPatologie.creaTabella():descr" + e.getMessage());
    }

    // attivo
    try {
      colonne.clear();
      cella = new classColDataTable("TD", "", new classLabelHtmlObject("","","attivo"));
      cella.addAttribute("width","30%");
      cella.addAttribute("class", "classTdLabelNoWidth");
      colonne.add(cella);
      input = new classInputHtmlObject("checkbox","attivo", "");
      // The box is checked when the stored flag is "N".
      if (classStringUtil.checkNull(attivo).equals("N"))
        input.setChecked(true);
      cella = new classColDataTable("TD", "", input);
      // The empty hattivo hidden field travels next to the checkbox; insert and update save
      // hattivo, not the checkbox.
      cella.appendSome(new classInputHtmlObject("hidden", "hattivo",""));
      cella.addAttribute("width","70%");
      cella.addAttribute("class", "classTdField");
      colonne.add(cella);
      riga = new classRowDataTable("", colonne);
      colonne.clear();
      righe.add(riga);
    }
    catch (Exception e) {
      e.printStackTrace();
      log.writeError("raltavik.Tabelle.patologie.CTabPatologie.creaTabella(): attivo " + e.getMessage());
    }
    data_entry_table = new classDataTable("classDataEntryTable", righe);
    data_entry_table.addAttribute("cols", "2");
    tabella.appendSome(data_entry_table);
    return tabella.toString();
  }

  /**
    * creaHtml
    */
  public String creaHtml() {
    Title title = new Title();
    Document document = new Document();
    Body body = new Body();
    classFormHtmlObject form = null;
    classJsObject jsObject = new classJsObject();

//--recupero del baseUser ----------------------------------------------------
    getVarContextSession();

    // carico i dati necessari per creare l'header
    title.addAttribute("id", "title");
    body.addAttribute("class", "body");
    String onLoadBody = "javascript:fillLabels(arrayLabelName,arrayLabelValue);";
    if (classStringUtil.checkNull(request.getParameter("hoperazioneTab")).equals("INS"))
      onLoadBody = onLoadBody + "document.form_patologie.cod_patologia.focus();";
    onLoadBody = onLoadBody + "tutto_schermo();";
    body.addAttribute("onLoad", onLoadBody);

    // definisco lo head
    try {
      document.setHead(HeaderUtils.createHeadWithIncludes(
        this.getClass().getName(), session)
      );
      document.setTitle(title);
      document.appendHead(jsObject.getArrayLabel("CTabPatologie",logged_user));
    }
    catch (Exception e) {
      e.printStackTrace();
      log.writeError("raltavik.Tabelle.patologie.CTabPatologie.creaHtml()1: " + e.getMessage());
    }


    // definisco il body
    try {
      // Body and form are built in one try block, so a failure there leaves the document with
      // whatever head was already set.
      classJsObject.setNullContextMenuEvent(body,logged_user);

      document.setBody(body);
      form = new classFormHtmlObject("form_patologie", "", "", "");
      form.appendSome(creaHeader());
      form.appendSome(creaTabella());
      form.appendSome(creaFooter());
      form.appendSome(new classInputHtmlObject("hidden","registra",""));
      // The operation is carried forward under the name "operazione", which is the parameter
      // insert_update reads.
      form.appendSome(
        new classInputHtmlObject("hidden","operazione",
          classStringUtil.checkNull(request.getParameter("hoperazioneTab"))
        )
      );
      form.appendSome(
        new classInputHtmlObject("hidden","hiden",
          classStringUtil.checkNull(iden)
        )
      );
      document.appendBody(form.toString());
    }
    catch (Exception e){
      e.printStackTrace();
      log.writeError("raltavik.Tabelle.patologie.CTabPatologie.creaHtml()2: " + e.getMessage());
    }
    return document.toString();
  }

  /**
    * insert_update
    * inserisco o modifico la patologia
    */
  public void insert_update() {
    getVarContextSession();
    String type = classStringUtil.checkNull(request.getParameter("operazione"));
    if (type.equals("INS")) {
      insert();
    }
    else {
      update();
    }
  }

  /**
    * insert
    */
  private void insert() {
    TableInsert table_insert = null;
    String query = "INSERT INTO TAB_PATOLOGIE (COD_PATOLOGIA, DESCR, ATTIVO)";

    try {
      table_insert = new TableInsert();
      query = query + " VALUES ('" + escapeSql(classStringUtil.checkNull(request.getParameter("cod_patologia"))) + "', '";
      query = query + escapeSql(classStringUtil.checkNull(request.getParameter("descr"))) + "', '";
      query = query + escapeSql(classStringUtil.checkNull(request.getParameter("hattivo"))) + "')";
      table_insert.insertQuery(this.logged_user.db.getDataConnection(), query);
    }
    catch (Exception e) {
      e.printStackTrace();
      // The query text is logged with the error to show what was executed.
      log.writeError("raltavik.Tabelle.patologie.CTabPatologie.insert(): " + e.getMessage() + " - " + query);
    }
    finally {
      try {
        if (table_insert != null)
          table_insert.close();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
    * update
    */
  private void update() {
    TableUpdate table_update = null;
    String query = null;

    try {
      table_update = new TableUpdate();
      query = "UPDATE TAB_PATOLOGIE SET COD_PATOLOGIA = '" +
        escapeSql(classStringUtil.checkNull(request.getParameter("cod_patologia")));
      query = query + "', DESCR = '" + escapeSql(classStringUtil.checkNull(request.getParameter("descr")));
      query = query + "', ATTIVO = '" + escapeSql(classStringUtil.checkNull(request.getParameter("hattivo"))) + "'";
      query = query + " WHERE IDEN = " + Integer.parseInt(classStringUtil.checkNull(request.getParameter("hiden")).trim());
      table_update.updateQuery(this.logged_user.db.getDataConnection(),query);

    }
    catch(Exception e) {
      e.printStackTrace();
      log.writeError("raltavik.Tabelle.patologie.CTabPatologie.update(): " + e.getMessage() + " - " + query);
    }
    finally {
      try {
        // Closed whether or not updateQuery succeeded.
        if (table_update != null)
          table_update.close();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
