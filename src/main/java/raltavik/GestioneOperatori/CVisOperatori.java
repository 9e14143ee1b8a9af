/*
 * Renders, as an HTML page string, a read-only summary of one exam chosen by the request parameter
 * "esame": the patient, the exam description and date, then for each workflow phase the insert and
 * change timestamps and the operator behind each. buildHTML drives it. setPageElement creates the
 * document, form, head includes and label arrays, and then the header, body table and footer
 * strings are appended to the form, which goes into the page body. setBody and setPAER share the
 * instance fields td, tr, label, in, listCol and listRow: cells go into listCol, each finished row
 * into listRow, and listCol is cleared before the next row starts. Because of that shared state,
 * overlapping calls on one instance would mix their rows.
 */
package raltavik.GestioneOperatori;

import raltavik.GestioneAnagrafica.CAnag;
import raltavik.GestioneAnagrafica.CAnagData;
import raltavik.a_sql.CEsaInfo;
import raltavik.a_sql.CEsami;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.CTabEsa;
import raltavik.a_sql.CTabEsaData;
import raltavik.a_sql.CTabPer;
import raltavik.a_sql.CTabPerData;
import raltavik.a_sql.ISQLException;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseGlobal;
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

import rendaBex.classTabExtFiles;

import lanleVan.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class CVisOperatori {

  /**
   * Set only by the one-argument constructor; buildHTML and every catch block write to it.
   */
  private CLogError log;
  private Document document = null;
  private classHeadHtmlObject testata = null;
  private Body corpoHtml = null;
  private classFormHtmlObject form = null;
  private classColDataTable td = null;
  private classRowDataTable tr = null;
  private classDataTable table = null;
  private classLabelHtmlObject label = null;
  private classInputHtmlObject in = null;

  /**
   * Cells of the row currently being built; each section adds cells, wraps them in a
   * classRowDataTable and clears the list. The patient, exam and date sections also clear it in
   * their catch so half-built cells don't join the next row.
   */
  private ArrayList listCol = new ArrayList();
  /**
   * Rows collected by all sections of setBody, in display order, until setBody turns them into one
   * table.
   */
  private ArrayList listRow = new ArrayList();

  public CVisOperatori() {

  }

  public CVisOperatori(CLogError log) {
    this.log = log;

  }

  private String setHeader() {

    classTabHeaderFooter header = null;
    classLabelHtmlObject btnLabel = null;
	// The header holds only the "titolo" label.
	btnLabel = new classLabelHtmlObject("", "", "titolo");
	header = new classTabHeaderFooter(btnLabel);

    return header.toString();
  }

  private String setFooter() {
      classTabHeaderFooter footer = null;
      footer = new classTabHeaderFooter("\u00a0");
      footer.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
      // The footer's only button calls aggiorna() on the window that opened this page and then
      // closes this one, so the page works as a popup of another window.
      footer.addColumn("classButtonHeader", new classDivButton("", "pulsante", "javascript:opener.aggiorna();self.close();", "annulla", "").toString());
      return footer.toString();
  }

  /**
   * Builds the four-column table: label/field rows for patient, exam and exam date, then for each
   * phase a centred title row followed by rows from setPAER. Each section has its own try, so a
   * failing section drops only its own rows and the table is still returned.
   */
  private String setBody(baseUser user, ServletContext context, HttpServletRequest request) {
    String str="";
    CEsaInfo esameInfo = null;
    CAnag listAnag = null;
    CAnagData anagData = null;
    CTabEsa esa = null;
    CTabEsaData esaData = null;

    String dataMod="", dataIns="";
    int idUteIns = 0, idUteMod = 0;

    // The three loads must come before the sections below. A read error in CEsami is not caught
    // here, so buildHTML logs it. Otherwise missing exam or patient data stays null and each
    // section's own catch logs the error and leaves its rows out.
    try {

      CEsami esami = new CEsami(user, context);
      // A missing or non-numeric "esame" parameter makes parseInt throw NumberFormatException,
      // which neither catch below handles; setBody then exits, buildHTML's catch logs it, and the
      // returned document gets no body set.
      esami.loadData( Integer.parseInt(request.getParameter("esame")) );
      esameInfo = esami.getData(0);

      esa = new CTabEsa(user, context);
	  // getData(0) is used without a null check, so an empty exam result surfaces as the
	  // NullPointerException caught below.
	  esa.loadData(esameInfo.m_iIDEN_ESA);
      esaData = new CTabEsaData();
      esaData = esa.getData(0);

	  listAnag = new CAnag(user, log);
      // The patient is looked up by the exam's m_iIDEN_ANAG, passed as a string with the FLT_IDEN
      // filter.
      listAnag.loadData(String.valueOf(esameInfo.m_iIDEN_ANAG),CAnagData.FLT_IDEN);
      anagData = listAnag.getData(0);

    }
    catch (ISQLException e) {
      log.writeError(getClass().getName() + ".setBody(): " + e.getMessage());
    }
    catch (NullPointerException e) {
      log.writeError(getClass().getName() + ".setBody(): " + e.getMessage());
    }

	//------PAZIENTE------
    try {

       label = new classLabelHtmlObject("","","paz");
       td = new classColDataTable( "TD" ,"",label );
       td.addAttribute("colspan","2");
       td.addAttribute("class","classTdLabelNoWidth");
       listCol.add(td);

       String s3;
       try {
          // m_strData is read as YYYYMMDD and shown as DD/MM/YYYY. A null value falls back to an
          // empty date, but a string shorter than 8 characters throws
          // StringIndexOutOfBoundsException, which the outer catch turns into a missing patient
          // row.
          s3 = anagData.m_strData.substring(6,8) + "/" + anagData.m_strData.substring(4,6) + "/" + anagData.m_strData.substring(0,4) ;
       }catch (NullPointerException nEx) {
          s3 = "";
       }

       in = new classInputHtmlObject("text", "paziente",CUtility.check_value(anagData.m_strCogn) + " " +  CUtility.check_value(anagData.m_strNome) + " " + s3 , "80", "");
       // If anagData is null, the date falls back to empty above but the check_value call throws,
       // and the catch drops the whole patient row.
       in.setReadOnly(true);
       // The tooltip uses the raw fields without check_value, so the stored date appears
       // unformatted there.
       in.addAttribute("title", anagData.m_strCogn + " " + anagData.m_strNome + " " + anagData.m_strData);

       td = new classColDataTable("TD", "", in);
       td.addAttribute("class", "classTdField");
       td.addAttribute("colspan", "2");
       listCol.add(td);

       tr = new classRowDataTable("",listCol);
       listRow.add(tr);
       listCol.clear();

    }
    catch (Exception e) { listCol.clear(); log.writeError( getClass().getName() + ".setBody(): PAZIENTE " + e.getMessage() ); }


	//------ESAME------
    try {

       label = new classLabelHtmlObject("","","esame");
       td = new classColDataTable( "TD" ,"",label );
       td.addAttribute("colspan","2");
       td.addAttribute("class","classTdLabelNoWidth");
       listCol.add(td);

       // If esaData stayed null after the loads, this throws and the catch drops the exam row.
       str = esaData.f_strDESCR;
       str = CUtility.check_value(str);
       in = new classInputHtmlObject("text", "esame", str, "80", "");
       in.setReadOnly(true);
       in.addAttribute("title", esaData.f_strDESCR);

       td = new classColDataTable("TD", "", in);
       td.addAttribute("class", "classTdField");
       td.addAttribute("colspan", "2");
       listCol.add(td);

       tr = new classRowDataTable("",listCol);
       listRow.add(tr);
       listCol.clear();

    }
    catch (Exception e) { listCol.clear(); log.writeError( getClass().getName() + ".setBody(): ESAME " + e.getMessage()); }

	//------DATA ESAME------
    try {

       label = new classLabelHtmlObject("","","data_esame");
       td = new classColDataTable( "TD" ,"",label );
       td.addAttribute("colspan","2");
       td.addAttribute("class","classTdLabelNoWidth");
       listCol.add(td);

       try {
          // Same YYYYMMDD to DD/MM/YYYY conversion as the patient date; here the tooltip shows the
          // formatted value.
          str = esameInfo.m_strDAT_ESA.substring(6,8) + "/" + esameInfo.m_strDAT_ESA.substring(4,6) + "/" + esameInfo.m_strDAT_ESA.substring(0,4) ;
       }catch (NullPointerException nEx) { str = ""; }

	   in = new classInputHtmlObject("text", "data_esame", str , "80", "");
       in.setReadOnly(true);
       in.addAttribute("title", str);

       td = new classColDataTable("TD", "", in);
       td.addAttribute("class", "classTdField");
       td.addAttribute("colspan", "2");
       listCol.add(td);

       tr = new classRowDataTable("",listCol);
       listRow.add(tr);
       listCol.clear();

    }
    catch (Exception e) { listCol.clear(); log.writeError( getClass().getName() + ".setBody(): DATA ESAME " + e.getMessage() ); }

	//------PRENOTAZIONE------
    try {

        // Phase title row: a single cell spanning all four columns.
        label = new classLabelHtmlObject("","","pren");
        td = new classColDataTable( "TD" ,"",label );
        td.addAttribute("colspan","4");
        td.addAttribute("align","center");
        td.addAttribute("class", "classTdFieldBlu");
        listCol.add(td);
        tr = new classRowDataTable("",listCol);
        listRow.add(tr);
        listCol.clear();

        // The esameInfo fields are read while building the arguments, so a null esameInfo throws
        // here after the title row is already in listRow; the phase then shows its title with no
        // detail rows.
        tr = setPAER("ins_p", user, CUtility.check_value(esameInfo.m_strDATA_INS_PRE), esameInfo.m_iUTE_PRE);
        listRow.add(tr);
        tr = setPAER("mod_p", user, CUtility.check_value(esameInfo.m_strDATA_MOD_PRE), esameInfo.m_iUTE_MOD_PRE);
		listRow.add(tr);

   }
   catch (Exception e) { log.writeError( getClass().getName() + ".setBody(): PRENOTAZIONE " + e.getMessage()); }

   //------ACCETTAZIONE------
   try {

       label = new classLabelHtmlObject("","","acc");
       td = new classColDataTable( "TD" ,"",label );
       td.addAttribute("colspan","4");
       td.addAttribute("align","center");
       td.addAttribute("class", "classTdFieldBlu");
       listCol.add(td);
       tr = new classRowDataTable("",listCol);
       listRow.add(tr);
       listCol.clear();

       tr = setPAER("ins_a", user, CUtility.check_value(esameInfo.m_strDATA_INS_ACC), esameInfo.m_iUTE_ACC);
       listRow.add(tr);
       tr = setPAER("mod_a", user, CUtility.check_value(esameInfo.m_strDATA_MOD_ACC), esameInfo.m_iUTE_MOD_ACC);
       listRow.add(tr);


   }
   catch (Exception e) { log.writeError( getClass().getName() + ".setBody(): ACCETTAZIONE " + e.getMessage()); }

   //------INIZIO ESECUZIONE------
   try {

       label = new classLabelHtmlObject("","","ese");
       td = new classColDataTable( "TD" ,"",label );
       td.addAttribute("colspan","4");
       td.addAttribute("align","center");
       td.addAttribute("class", "classTdFieldBlu");
       listCol.add(td);
       tr = new classRowDataTable("",listCol);
       listRow.add(tr);
       listCol.clear();

       tr = setPAER("ins_e", user, CUtility.check_value(esameInfo.m_strDATA_INS_ESE), esameInfo.m_iUTE_ESE);
       listRow.add(tr);
       tr = setPAER("mod_e", user, CUtility.check_value(esameInfo.m_strDATA_MOD_ESE), esameInfo.m_iUTE_MOD_ESE);
       listRow.add(tr);


   }
   catch (Exception e) { log.writeError( getClass().getName() + ".setBody(): INIZIO ESECUZIONE " + e.getMessage()); }

   //------FINE ESECUZIONE------
   try {

       label = new classLabelHtmlObject("","","lfineEse");
       td = new classColDataTable( "TD" ,"",label );
       td.addAttribute("colspan","4");
       td.addAttribute("align","center");
       td.addAttribute("class","classTdFieldBlu");
       listCol.add(td);
       tr = new classRowDataTable("",listCol);
       listRow.add(tr);
       listCol.clear();

       // The end-of-execution phase has only an insertion row, no change row.
       tr = setPAER("ins_fineE", user, CUtility.check_value(esameInfo.m_strDATA_ORA_FINE_ES), esameInfo.m_iUTE_FINE_ES);
       listRow.add(tr);

   }
   catch (Exception e) { log.writeError( getClass().getName() + ".setBody(): FINE ESECUZIONE " + e.getMessage()); }

   //------REFERTAZIONE------
   try {

       label = new classLabelHtmlObject("","","ref");
       td = new classColDataTable( "TD" ,"",label );
       td.addAttribute("colspan","4");
       td.addAttribute("align","center");
       td.addAttribute("class","classTdFieldBlu");
       listCol.add(td);
       tr = new classRowDataTable("",listCol);
       listRow.add(tr);
       listCol.clear();

	   // Unlike the other phases, these values come from the locals declared at the top of
	   // setBody, not from esameInfo.
	   tr = setPAER("ins_r", user, CUtility.check_value(dataIns), idUteIns );
       listRow.add(tr);
       tr = setPAER("mod_r", user, CUtility.check_value(dataMod), idUteMod );
	   listRow.add(tr);


   }
   catch (Exception e) { log.writeError( getClass().getName() + ".setBody(): REFERTAZIONE " + e.getMessage()); }


  // Costruisco la tabella
  table = new classDataTable("classDataEntryTable", listRow);
  // Every row fills these four columns: two colspan-2 cells, one colspan-4 title cell, or four 25%
  // cells from setPAER.
  table.addAttribute("cols","4");
  listRow.clear();

  return table.toString();
  }

  /**
   * Builds one four-cell row: phase label, formatted timestamp, operator label and operator
   * description. label2 names the first label and, prefixed with "ute", the second, so "ins_p"
   * gives "uteins_p".
   */
  private classRowDataTable setPAER(String label2, baseUser user, String val, int idUte) {

      String strUteMod = "";
      CTabPer utente = null;
      CTabPerData utenteData = null;

      try {
          label = new classLabelHtmlObject("","",label2);
          td = new classColDataTable( "TD", "", label );
          td.addAttribute("width","25%");
          td.addAttribute("class","classTdLabelNoWidth");
          listCol.add(td);

          // val is read as "YYYY-MM-DD hh:mm:ss" and becomes "DD/MM/YYYY H.hh:mm:ss". An empty
          // value stays empty, and a non-empty value shorter than 19 characters throws into the
          // catch, which returns an empty row.
          if (val != null && !val.equalsIgnoreCase("")) {
              val = val.substring(8,10) + "/" + val.substring(5,7) + "/" + val.substring(0,4) + " H." + val.substring(11,19);
	      }
          in = new classInputHtmlObject("text", "ins_mod", val, "30", "");
          in.setReadOnly(true);
          in.addAttribute("title", val);
          td = new classColDataTable( "TD", "", in );
          td.addAttribute("class","classTdField");
          td.addAttribute("width","25%");
          listCol.add(td);

          label = new classLabelHtmlObject("","","ute"+label2);
          td = new classColDataTable( "TD", "", label );
          td.addAttribute("width","25%");
          td.addAttribute("class","classTdLabelNoWidth");
          listCol.add(td);

          // An id of 0 means no operator is recorded, so the lookup is skipped. Otherwise the
          // first CTabPer record for the id supplies the description, and a missing record or
          // description also gives an empty field.
          if (idUte != 0) {
              // The lookup uses the current user's database connection.
              utente = new CTabPer(user.db.getDataConnection());
              utenteData = new CTabPerData();
              utente.loadData(idUte);
              utenteData = utente.getData(0);
              if(utenteData != null && utenteData.m_strDESCR != null)
                  strUteMod = utenteData.m_strDESCR;
              else
                  strUteMod = "";
          }else {
              strUteMod = "";
          }

          in = new classInputHtmlObject("text", "utente", strUteMod, "30", "");
          in.setReadOnly(true);
          in.addAttribute("title", strUteMod);
          td = new classColDataTable( "TD", "", in );
          td.addAttribute("class","classTdField");
          td.addAttribute("width","25%");
          listCol.add(td);

          // This row is returned. On an exception, an empty row is returned instead.
          tr = new classRowDataTable("", listCol);
          listCol.clear();
      }
      catch (Exception e) {
          listCol.clear();
          tr = new classRowDataTable("", listCol);
          log.writeError( getClass().getName() + ".setPAER():" + e.getMessage());
      }

      return  tr;
  }

  /**
   * Creates the document, the POST form, the head and the body object, so it must run before
   * anything is appended to form or corpoHtml. A failure while adding the stylesheet and script
   * includes is logged and the page continues without them; a later failure can leave form or
   * corpoHtml null, and buildHTML's catch then logs the resulting exception.
   */
  private void setPageElement(baseUser user, ServletContext context, HttpServletRequest request, HttpSession httpSession) {
     String arrayLabel = "";

     try {
        document = new Document();
        form = new classFormHtmlObject("form", "", "POST", "");

       try {
           testata = new classHeadHtmlObject();
           testata.addElement(classTabExtFiles.getIncludeString(user, "", "Default", context));
           document.setHead(testata);
       }
       catch (Exception e) { log.writeError(getClass().getName() + ".setPageElement(): errore include css, js: " + e.getMessage()); }

	   classJsObject classSL = new classJsObject();
       // Writes the label arrays of the "SL_GestOperatori" set into the head; the body's onLoad
       // passes arrayLabelName and arrayLabelValue to fillLabels and relies on them being defined
       // there.
       arrayLabel = classSL.getArrayLabel("SL_GestOperatori", user);
       document.appendHead(arrayLabel);

       corpoHtml = new Body();
       // On load the labels are filled in first, then tutto_schermo runs.
       corpoHtml.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();");
       corpoHtml.addAttribute("class", "body;");

     }
     catch (Exception e) {
        log.writeError( getClass().getName() + ".setPageElement(): " + e.getMessage() );
     }
  }

  /**
   * Returns the whole page as a string. The order matters: setPageElement creates the page
   * objects, the header, body table and footer strings are appended to the form, the form text is
   * added to the body, the context menu is disabled, and only then is the body set on the
   * document. Any exception is logged, and the document as far as it was built is returned.
   */
  public String buildHTML(baseUser user, HttpServletRequest request, baseGlobal global, ServletContext context, HttpSession httpSession) {

    log.setClassName("raltavik.GestioneOperatori.CVisOperatori");
    log.setFileName("CVisOperatori.java");

    try {
        setPageElement(user, context, request, httpSession);
        form.appendSome(setHeader());
        form.appendSome(setBody(user, context, request));
        form.appendSome(setFooter());
        corpoHtml.addElement(form.toString());
        classJsObject.setNullContextMenuEvent(corpoHtml, user);
        document.setBody(corpoHtml);

    }
    catch (Exception e) { log.writeError( getClass().getName() + ".buildHTML():" + e.getMessage() ); }

    return document.toString();
  }

}
