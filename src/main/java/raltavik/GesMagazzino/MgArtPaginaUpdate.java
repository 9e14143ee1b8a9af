/*
 * Builds the HTML insert/edit page for one row of the MG_ART article table and returns it as a
 * string. The constructor stores the user, row id, operation code and logger, and creaPaginaHtml
 * is the single public entry point. It assembles the head, then a form posted to "MagazziniUpdate"
 * holding a header, the main field table, a second header and table for the nuclear medicine
 * fields, and a footer with the save and close buttons. When the operation is "MOD", creaPagina
 * first calls findArticolo, which fills the instance fields from the stored row. Those fields are
 * then read by creaPagina and creaLayerMedicinaNucleare, so creaPagina must run before
 * creaLayerMedicinaNucleare.
 */
package raltavik.GesMagazzino;

import generic.utility.html.HeaderUtils;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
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
import raltavik.sql.TableResultSet;

import rendaBex.classStringUtil;

import lanleVan.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class MgArtPaginaUpdate 
{
/**
 * Its db object supplies the connection that findArticolo queries, and it is passed to the label
 * and context-menu helpers in creaPaginaHtml.
 */
private baseUser logged_user = null;
/**
 * Id of the MG_ART row. It is read from the database only when operazione is "MOD", but it is
 * always posted back in the hidden field iden_mag.
 */
private int iden = 0;
/**
 * "MOD" (compared ignoring case) selects the edit layout; any other value builds the insert
 * layout. The value is echoed back in the hidden field "operazione".
 */
private String operazione = null;
private CLogError log = null;
private ServletContext context = null;
private HttpSession session = null;
private HttpServletRequest request = null;
// dati della pagina
private classFormHtmlObject form = null;
// campi della tabella mg_art
private String attivo = null;
/**
 * Column values of MG_ART. They stay null until findArticolo runs, and each text input shows ""
 * for null through classStringUtil.checkNull.
 */
private String cod_art = null;
private String descr = null;
private String cod_bar = null;
private String codice_categoria = null;
private String un_mis = null;
private String mdc_sino = null;
private String cod_gara = null;
private String descr_gara = null;
private String conto_dep = null;
// dati per la medicina nucleare
private String nuclide = null;
private String forma_chimica = null;
private String stato_fisico = null;
private String data_taratura = null;
/**
 * Numeric columns default to 0, so on insert String.valueOf renders them in their inputs as "0.0".
 */
private double costo_std_unitario = 0;
private String tracciante = null;
private float emivita = 0;

   public MgArtPaginaUpdate ()
   {
   }

   /**
    * lg must not be null, because setClassName is called on it before anything else.
    */
   public MgArtPaginaUpdate (baseUser lu, int i, String a, CLogError lg, HttpSession ss, ServletContext sc, 
                             HttpServletRequest req)
   {
      logged_user = lu;
      iden = i;
      operazione = a;
      log = lg;
      log.setClassName(this.getClass().getName());
      session = ss;
      context = sc;
      request = req;
   }

   /**
    * Builds the title bar of the main table. The label key is "lab_mod" for "MOD" and "lab_ins"
    * for every other operation, so the heading reflects edit versus insert.
    */
   private String creaHeader()
   {
   classTabHeaderFooter headerTabella = null;
   classLabelHtmlObject lbl = null;

      try
      {
      if ( operazione.equalsIgnoreCase("MOD") )
         lbl = new classLabelHtmlObject("", "", "lab_mod");
      else
         lbl = new classLabelHtmlObject("", "", "lab_ins");
      headerTabella = new classTabHeaderFooter(lbl);
      }
      catch (Exception e)
      {
      log.writeError(this.getClass().getName() + ".creaHeader(): " + e.getMessage());
      }
      return headerTabella.toString();
   }

   /**
    * Builds the title bar for the nuclear medicine section under the key "lmn", adding one empty
    * button-styled column to the right.
    */
   private String creaHeaderMN()
   {
   classTabHeaderFooter headerTabella = null;
   classLabelHtmlObject lbl = null;

      try
      {
      lbl = new classLabelHtmlObject("", "", "lmn");
      headerTabella = new classTabHeaderFooter(lbl);
      headerTabella.addColumn("classButtonHeader", "");
      }
      catch (Exception e)
      {
      log.writeError(this.getClass().getName() + ".creaHeaderMN(): " + e.getMessage());
      }
      return headerTabella.toString();
   }

   /**
    * Builds the footer bar with two buttons that call the page's client-side registra() and
    * chiudi() functions. setClasses gives the bar footer styling instead of the default header
    * styling.
    */
   private String creaFooter()
   {
   classDivButton btn = null;
   classTabHeaderFooter tbl = null;

      try
      {
      tbl = new classTabHeaderFooter("&nbsp;");
      tbl.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx"); 
      btn = new classDivButton("", "pulsante", "javascript:registra();", "registra", "");
      tbl.addColumn("classButtonHeader", btn.toString());
      btn = new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "");
      tbl.addColumn("classButtonHeader", btn.toString());
      }
      catch (Exception e)
      {
      log.writeError(this.getClass().getName() + ".creaFooter(): " + e.getMessage());
      }
      return tbl.toString();
   }

   /**
    * Loads the row with IDEN = idArt into the instance fields. A failure is logged with the SQL
    * text and rethrown as IllegalStateException, and the result set is closed in every case.
    */
   private void findArticolo(int idArt)
   {
   TableResultSet articoloTable = null;
   String sql = null;

      try
      {
      articoloTable = new TableResultSet();      
      // idArt is an int, so the concatenation can only ever produce a numeric literal in the WHERE
      // clause.
      sql = "SELECT * FROM MG_ART WHERE IDEN = " + idArt;
      articoloTable.getResultSet(logged_user.db.getDataConnection(), sql);
      // Each matching row overwrites the fields, so the last row wins. If no row matches, the
      // fields keep their null/0 defaults and the form renders empty, as on insert.
      while ( articoloTable.rs.next() )
         {
         attivo = articoloTable.rs.getString("attivo");
         cod_art = articoloTable.rs.getString("cod_art");
         descr = articoloTable.rs.getString("descr");
         cod_bar = articoloTable.rs.getString("cod_bar");
         codice_categoria = articoloTable.rs.getString("codice_categoria");
         cod_gara = articoloTable.rs.getString("cod_gara");
         descr_gara = articoloTable.rs.getString("descr_gara");
         un_mis = articoloTable.rs.getString("un_mis");
         conto_dep = articoloTable.rs.getString("conto_dep");
         mdc_sino = articoloTable.rs.getString("mdc_sino");
         // medicina nucleare
         nuclide = articoloTable.rs.getString("nuclide");
         forma_chimica = articoloTable.rs.getString("forma_chimica");
         stato_fisico = articoloTable.rs.getString("stato_fisico");
         data_taratura = articoloTable.rs.getString("data_taratura");
         // da yyyyMMdd a dd/MM/yyyy
         if ( data_taratura != null && !data_taratura.equalsIgnoreCase("") )
            data_taratura = data_taratura.substring(6, 8) + "/" + data_taratura.substring(4, 6) + "/" + data_taratura.substring(0, 4);
         // getDouble and getFloat return 0 for SQL NULL, so a missing cost or half-life shows as
         // "0.0".
         costo_std_unitario = articoloTable.rs.getDouble("costo_std_unitario");
         tracciante = articoloTable.rs.getString("tracciante");
         emivita = articoloTable.rs.getFloat("emivita");
         }
      }
      catch (Exception e)
      {
      log.writeError(this.getClass().getName() + ".findArticolo(): " + sql + " -- "+ e.getMessage());
      // The wrapped exception is unchecked and creaPagina calls this method outside its try, so a
      // read error propagates out of creaPaginaHtml, which catches only RaltavikHttpException.
      throw new IllegalStateException(e);
      }
      finally
      {
      // Errors from close are ignored, so a close failure cannot hide the original exception or
      // the loaded values.
      try { articoloTable.close();  } catch (Exception a) {}
      articoloTable = null;
      sql = null;
      }
   }

   /**
    * Builds the main two-column data-entry table. Each row pairs a label cell with a field cell,
    * both 50% wide, and the field is pre-filled from the instance fields.
    */
   private String creaPagina()
   {
   ArrayList colonne_riga = null;
   ArrayList righe = null;
   classDataTable table = null;
   classRowDataTable riga = null;
   classColDataTable colonna = null;
   classInputHtmlObject input = null;
   classLabelHtmlObject lbl = null;

      // Only "MOD" loads the stored row. On insert every text field starts empty and the two
      // numeric fields start at 0. A read error is not caught here, so no empty page is shown.
      if ( operazione.equalsIgnoreCase("MOD") )
         findArticolo(iden);
      try
      {
      // colonne_riga is reused for every row and cleared after each finished row is added to
      // righe.
      colonne_riga = new ArrayList();
      righe = new ArrayList();
      // codice articolo
      lbl = new classLabelHtmlObject("", "", "codice");
      colonna = new classColDataTable("TD","", lbl);
      colonna.addAttribute("width", "50%");
      colonna.addAttribute("class", "classTdLabel");
      colonne_riga.add(colonna);
      input = new classInputHtmlObject("text", "cod_art", classStringUtil.checkNull(cod_art), "50", "30");
      // The article code cannot be changed when editing. On insert the client upper-cases it on
      // blur and then calls controlla_cod_art().
      if ( operazione.equalsIgnoreCase("MOD") )
         input.setReadOnly(true);
      else
         input.addAttribute("onBlur", "javascript:document.form_mg_art.cod_art.value = document.form_mg_art.cod_art.value.toUpperCase();controlla_cod_art();");
      colonna = new classColDataTable("TD", "", input);
      colonna.addAttribute("class", "classTdField");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      riga = new classRowDataTable("", colonne_riga);
      righe.add(riga);
      colonne_riga.clear();
      // descrizione
      lbl = new classLabelHtmlObject("", "", "descrizione");
      colonna = new classColDataTable("TD","", lbl);
      colonna.addAttribute("class", "classTdLabel");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      input = new classInputHtmlObject("text", "descr", classStringUtil.checkNull(descr), "50", "100");
      input.addAttribute("onBlur", "javascript:document.form_mg_art.descr.value = document.form_mg_art.descr.value.toUpperCase();");
      colonna = new classColDataTable("TD", "", input);
      colonna.addAttribute("class", "classTdField");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      riga = new classRowDataTable("", colonne_riga);
      righe.add(riga);
      colonne_riga.clear();
      // attivo
      lbl = new classLabelHtmlObject("", "", "lattivo");
      colonna = new classColDataTable("TD","", lbl);
      colonna.addAttribute("class", "classTdLabel");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      input = new classInputHtmlObject("checkbox", "attivo", "");
      // Unlike the mdc_sino, conto_dep and tracciante checkboxes, this box is checked when the
      // stored value is "N" (any case), not "S". A null value, or any other value, leaves it
      // unchecked.
      if ( attivo != null && attivo.equalsIgnoreCase("N") )
         input.setChecked(true);
      colonna = new classColDataTable("TD", "", input);
      colonna.addAttribute("class", "classTdField");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      riga = new classRowDataTable("", colonne_riga);
      righe.add(riga);
      colonne_riga.clear();
      // codice barre
      lbl = new classLabelHtmlObject("", "", "cod_barre");
      colonna = new classColDataTable("TD","", lbl);
      colonna.addAttribute("class", "classTdLabel");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      input = new classInputHtmlObject("text", "cod_bar", classStringUtil.checkNull(cod_bar), "50", "100");
      input.addAttribute("onBlur", "javascript:document.form_mg_art.cod_bar.value = document.form_mg_art.cod_bar.value.toUpperCase();");
      colonna = new classColDataTable("TD", "", input);
      colonna.addAttribute("class", "classTdField");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      riga = new classRowDataTable("", colonne_riga);     
      righe.add(riga);
      colonne_riga.clear();
      // codice categoria
      lbl = new classLabelHtmlObject("", "", "cod_categoria");
      colonna = new classColDataTable("TD","", lbl);
      colonna.addAttribute("class", "classTdLabel");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      input = new classInputHtmlObject("text", "codice_categoria", classStringUtil.checkNull(codice_categoria), "50", "30");
      input.addAttribute("onBlur", "javascript:document.form_mg_art.codice_categoria.value = document.form_mg_art.codice_categoria.value.toUpperCase();");
      colonna = new classColDataTable("TD", "", input);
      colonna.addAttribute("class", "classTdField");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      riga = new classRowDataTable("", colonne_riga);     
      righe.add(riga);
      colonne_riga.clear();
      // codice gara
      lbl = new classLabelHtmlObject("", "", "cod_gara");
      colonna = new classColDataTable("TD","", lbl);
      colonna.addAttribute("class", "classTdLabel");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      input = new classInputHtmlObject("text", "cod_gara", classStringUtil.checkNull(cod_gara), "50", "30");
      input.addAttribute("onBlur", "javascript:document.form_mg_art.cod_gara.value = document.form_mg_art.cod_gara.value.toUpperCase();");
      colonna = new classColDataTable("TD", "", input);
      colonna.addAttribute("class", "classTdField");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      riga = new classRowDataTable("", colonne_riga);     
      righe.add(riga);
      colonne_riga.clear();
      // descrizione gara   
      lbl = new classLabelHtmlObject("", "", "descr_gara");
      colonna = new classColDataTable("TD","", lbl);
      colonna.addAttribute("class", "classTdLabel");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      input = new classInputHtmlObject("text", "descr_gara", classStringUtil.checkNull(descr_gara), "50", "60");
      input.addAttribute("onBlur", "javascript:document.form_mg_art.descr_gara.value = document.form_mg_art.descr_gara.value.toUpperCase();");
      colonna = new classColDataTable("TD", "", input);
      colonna.addAttribute("class", "classTdField");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      riga = new classRowDataTable("", colonne_riga);     
      righe.add(riga);
      colonne_riga.clear();
      // unita' di misura
      lbl = new classLabelHtmlObject("", "", "un_mis");
      colonna = new classColDataTable("TD","", lbl);
      colonna.addAttribute("class", "classTdLabel");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      input = new classInputHtmlObject("text", "un_mis", classStringUtil.checkNull(un_mis), "20", "4");
      input.addAttribute("onBlur", "javascript:document.form_mg_art.un_mis.value = document.form_mg_art.un_mis.value.toUpperCase();");
      colonna = new classColDataTable("TD", "", input);
      colonna.addAttribute("class", "classTdField");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      riga = new classRowDataTable("", colonne_riga);     
      righe.add(riga);
      colonne_riga.clear();
      // costo standard unitario
      lbl = new classLabelHtmlObject("", "", "csu");
      colonna = new classColDataTable("TD","", lbl);
      colonna.addAttribute("class", "classTdLabel");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      // Renders the double directly, for example 12.5 becomes "12.5" and 0 becomes "0.0".
      // Client-side checking is left to fcosto_std_unitario() on blur.
      input = new classInputHtmlObject("text", "costo_std_unitario", String.valueOf(costo_std_unitario), "20", "19");
      input.addAttribute("onBlur", "javascript:fcosto_std_unitario();");
      colonna = new classColDataTable("TD", "", input);
      colonna.addAttribute("class", "classTdField");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      riga = new classRowDataTable("", colonne_riga);     
      righe.add(riga);
      colonne_riga.clear();
      // nuclide
      lbl = new classLabelHtmlObject("", "", "nuclide");
      colonna = new classColDataTable("TD","", lbl);
      colonna.addAttribute("class", "classTdLabel");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      input = new classInputHtmlObject("text", "nuclide", classStringUtil.checkNull(nuclide), "50", "50");
      input.addAttribute("onBlur", "javascript:document.form_mg_art.nuclide.value = document.form_mg_art.nuclide.value.toUpperCase();");
      colonna = new classColDataTable("TD", "", input);
      colonna.addAttribute("class", "classTdField");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna); 
      riga = new classRowDataTable("", colonne_riga);     
      righe.add(riga);
      colonne_riga.clear();
      // forma chimica
      lbl = new classLabelHtmlObject("", "", "forma_chimica");
      colonna = new classColDataTable("TD","", lbl);
      colonna.addAttribute("class", "classTdLabel");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      input = new classInputHtmlObject("text", "forma_chimica", classStringUtil.checkNull(forma_chimica), "50", "50");
      input.addAttribute("onBlur", "javascript:document.form_mg_art.forma_chimica.value = document.form_mg_art.forma_chimica.value.toUpperCase();");
      colonna = new classColDataTable("TD", "", input);
      colonna.addAttribute("class", "classTdField");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      riga = new classRowDataTable("", colonne_riga);  
      righe.add(riga);
      colonne_riga.clear();
      // stato fisico
      lbl = new classLabelHtmlObject("", "", "stato_fisico");
      colonna = new classColDataTable("TD","", lbl);
      colonna.addAttribute("class", "classTdLabel");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      // Normalised to "" here, not through checkNull, because the value is passed straight into
      // the text input below.
      if ( stato_fisico == null )
         stato_fisico = "";
      colonna = new classColDataTable("TD", "", "");
      colonna.addAttribute("class", "classTdField");
      colonna.addAttribute("width", "50%");
      // Four radios share the name scelta_stato_fisico, and each calls statoFisico with its index
      // 0 to 3. None is pre-checked, so the stored value appears only in the stato_fisico text
      // field.
      input = new classInputHtmlObject("radio", "scelta_stato_fisico", "");
      input.addAttribute("onClick", "javascript:statoFisico(0);");
      colonna.appendSome(input.toString() + new classLabelHtmlObject("", "", "l"));
      input = new classInputHtmlObject("radio", "scelta_stato_fisico", "");
      input.addAttribute("onClick", "javascript:statoFisico(1);");
      colonna.appendSome(input.toString() + new classLabelHtmlObject("", "", "s"));
      input = new classInputHtmlObject("radio", "scelta_stato_fisico", "");
      input.addAttribute("onClick", "javascript:statoFisico(2);");
      colonna.appendSome(input.toString() + new classLabelHtmlObject("", "", "c"));
      input = new classInputHtmlObject("radio", "scelta_stato_fisico", "");
      input.addAttribute("onClick", "javascript:statoFisico(3);");
      colonna.appendSome(input.toString() + new classLabelHtmlObject("", "", "a"));
      // This text field, not the radio group, carries the stored stato_fisico value.
      colonna.appendSome(new classInputHtmlObject("text", "stato_fisico", stato_fisico, "25", "50"));
      colonne_riga.add(colonna);
      riga = new classRowDataTable("", colonne_riga);
      righe.add(riga);
      colonne_riga.clear();
      // data taratura
      lbl = new classLabelHtmlObject("", "", "data_taratura");
      colonna = new classColDataTable("TD","", lbl);
      colonna.addAttribute("class", "classTdLabel");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      // The field is named and id'd txtDaData rather than data_taratura. Its id is set explicitly,
      // and the value, already converted to DD/MM/YYYY, is passed through checkDate on blur.
      input = new classInputHtmlObject("text", "txtDaData", classStringUtil.checkNull(data_taratura), "20", "10");
      input.addAttribute("id", "txtDaData");
      input.addAttribute("onBlur", "javascript:this.value=checkDate(this.value);");
      colonna = new classColDataTable("TD", "", input);
      colonna.addAttribute("class", "classTdField");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      riga = new classRowDataTable("", colonne_riga);
      righe.add(riga);
      colonne_riga.clear();
      // mdc si/no
      lbl = new classLabelHtmlObject("", "", "mdc");
      colonna = new classColDataTable("TD","", lbl);
      colonna.addAttribute("class", "classTdLabel");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      input = new classInputHtmlObject("checkbox", "mdc_sino", "");
      // Checked only when the stored value is "S" ignoring case; the conto_dep box below follows
      // the same rule.
      if ( mdc_sino != null && mdc_sino.equalsIgnoreCase("S") )
         input.setChecked(true);
      colonna = new classColDataTable("TD", "", input);
      colonna.addAttribute("class", "classTdField");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      riga = new classRowDataTable("", colonne_riga);
      righe.add(riga);
      colonne_riga.clear();
      // conto_dep
      lbl = new classLabelHtmlObject("", "", "conto_dep");
      colonna = new classColDataTable("TD","", lbl);
      colonna.addAttribute("class", "classTdLabel");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      input = new classInputHtmlObject("checkbox", "conto_dep", "");
      if ( conto_dep != null && conto_dep.equalsIgnoreCase("S") )
         input.setChecked(true);
      colonna = new classColDataTable("TD", "", input);
      colonna.addAttribute("class", "classTdField");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      riga = new classRowDataTable("", colonne_riga);
      righe.add(riga);
      colonne_riga.clear();
      // If any step above throws, the error is logged and table stays null when toString runs
      // below.
      table = new classDataTable("classDataEntryTable", righe);
      table.addAttribute("cols", "2");
      }
      catch (Exception e)
      {
      log.writeError(this.getClass().getName() + ".creaPagina(): " + e.getMessage());
      }
      return table.toString();
   }

   /**
    * Builds the nuclear medicine block inside the div "div_mn". It reads tracciante and emivita,
    * which are loaded only by findArticolo during creaPagina, so calling it first would show the
    * defaults. It has no try/catch, so any exception reaches creaPaginaHtml.
    */
   private String creaLayerMedicinaNucleare()
   {
   classDivHtmlObject div = null;
   ArrayList colonne_riga = null;
   ArrayList righe = null;
   classDataTable tbl = null;
   classRowDataTable riga = null;
   classColDataTable colonna = null;
   classLabelHtmlObject lbl = null;
   classInputHtmlObject input = null;

      colonne_riga = new ArrayList();
      righe = new ArrayList();
      // div contenitore
      div = new classDivHtmlObject("div_mn", "");
      // tracciante si/no
      lbl = new classLabelHtmlObject("", "", "tracciante");
      colonna = new classColDataTable("TD","", lbl);
      colonna.addAttribute("class", "classTdLabel");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      input = new classInputHtmlObject("checkbox", "tracciante", "");
      // Checked only for a stored "S", with the same rule as mdc_sino.
      if ( tracciante != null && tracciante.equalsIgnoreCase("S") )
         input.setChecked(true);
      colonna = new classColDataTable("TD", "", input);
      colonna.addAttribute("class", "classTdField");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      riga = new classRowDataTable("", colonne_riga);
      righe.add(riga);
      colonne_riga.clear();
      // emivita
      lbl = new classLabelHtmlObject("", "", "lemivita");
      colonna = new classColDataTable("TD","", lbl);
      colonna.addAttribute("class", "classTdLabel");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      // The float is rendered with String.valueOf, for example 6.0 as "6.0". The "lore" label is
      // appended inside the same cell, after the input.
      input = new classInputHtmlObject("text", "emivita", String.valueOf(emivita), "50", "30");
      input.addAttribute("onBlur", "javascript:femivita();");
      colonna = new classColDataTable("TD", "", input.toString() + new classLabelHtmlObject("", "", "lore").toString());
      colonna.addAttribute("class", "classTdField");
      colonna.addAttribute("width", "50%");
      colonne_riga.add(colonna);
      riga = new classRowDataTable("", colonne_riga);
      righe.add(riga);
      colonne_riga.clear();
      tbl = new classDataTable("classDataEntryTable", righe);
      tbl.addAttribute("cols", "2");
      div.appendSome(tbl);
      return div.toString();
   }

   /**
    * Assembles the full document. Head includes come from HeaderUtils, then the label arrays and
    * title are added, then the body with the form, a calendar setup script and the context-menu
    * handler. It returns doc.toString() even when a step was logged as failed.
    */
   public String creaPaginaHtml()
   {
   org.apache.ecs.html.Title title = null;
   classJsObject jsObj = null;
   classInputHtmlObject sh = null;
   org.apache.ecs.Document doc = null;
   org.apache.ecs.html.Body d = null;

      doc = new org.apache.ecs.Document();
      d = new org.apache.ecs.html.Body();
      try
         {
         // A failure here is only logged, so the page is still built, just without the shared
         // CSS/JS includes in the head.
         doc.setHead(HeaderUtils.createHeadWithIncludes(this.getClass().getName(), session));
         }
         catch (Exception e)
         {
         log.writeError("raltavik.GesMagazzino.MgArtPaginaUpdate.creaPaginaHtml(): errore include css, js: "+e.getMessage());
         }
      jsObj = new classJsObject();
      try
      {
      // Label arrays are looked up under the simple class name "MgArtPaginaUpdate". The body's
      // onLoad passes arrayLabelName and arrayLabelValue to fillLabels, while the labels on the
      // page are created with empty text and only a key.
      doc.appendHead(jsObj.getArrayLabel(MgArtPaginaUpdate.class.getSimpleName(), logged_user));
      // contenuto
      title = new org.apache.ecs.html.Title("Gestione Magazzino:Articoli");
      doc.setTitle(title);
      // Runs on load in order: fills the labels, focuses cod_art (read-only on edit but still
      // focusable), then calls tutto_schermo().
      d.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);document.form_mg_art.cod_art.focus();tutto_schermo();");
      d.addAttribute("class", "body");
      // The form name form_mg_art must match the document.form_mg_art references in every onBlur
      // handler built by creaPagina.
      form = new classFormHtmlObject("form_mg_art", "MagazziniUpdate", "POST", "");
      form.appendSome(new classInputHtmlObject("hidden", "nome_campi", ""));
      form.appendSome(new classInputHtmlObject("hidden", "request", ""));
      form.appendSome(new classInputHtmlObject("hidden", "tipo_campo_db", ""));
      // operazione and iden_mag carry the mode and row id back with the POST; the three hidden
      // fields before them are emitted empty.
      form.appendSome(new classInputHtmlObject("hidden", "operazione", operazione));
      form.appendSome(new classInputHtmlObject("hidden", "iden_mag", String.valueOf(iden)));
      // tabella principale
      form.appendSome(creaHeader());
      form.appendSome(creaPagina());
      form.appendSome(creaHeaderMN().toString());
      form.appendSome(creaLayerMedicinaNucleare());
      form.appendSome(creaFooter());
      // parametri nascosti
      sh = new classInputHtmlObject("hidden", "hmdc_sino", "");
      form.appendSome(sh.toString());
      sh = new classInputHtmlObject("hidden", "htracciante", "");
      form.appendSome(sh.toString());
      sh = new classInputHtmlObject("hidden", "hconto_dep", "");
      form.appendSome(sh.toString());
      sh = new classInputHtmlObject("hidden", "hattivo", "");
      form.appendSome(sh.toString());
      d.addElement(form.toString());
      // Placed after the form so that the calendar setup runs once the txtDaData field already
      // exists in the page.
      d.addElement("<SCRIPT>gestioneCalendario();</SCRIPT>");
      classJsObject.setNullContextMenuEvent(d, logged_user); 
      doc.setBody(d);
      }
      catch (RaltavikHttpException e)
      {
      // Only RaltavikHttpException is caught here. If it is thrown before setBody, the returned
      // document has no body, and unchecked exceptions such as the one from findArticolo pass to
      // the caller.
      log.writeError(this.getClass().getName() + ".creaPaginaHtml(): " + e.getMessage());
      }
      return doc.toString();
   }
}
