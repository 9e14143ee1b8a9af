/*
 * Builds the HTML page for inserting or modifying a warehouse record in mg_magazzini. The
 * operazione string selects the mode: "MOD" loads the stored record and adds a read-only row for
 * its id, while any other value gets the insert header. creaPaginaHtml is the entry point: it sets
 * up the head, label script, title and onLoad focus, then a form posting to MagazziniUpdate with
 * hidden fields, followed by the header, the data table and the footer. The text fields are
 * converted to upper case in the browser when they lose focus.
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
import raltavik.http.classTextAreaHtmlObject;
import raltavik.sql.TableResultSet;

import lanleVan.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class MgMagPaginaUpdate {
  
  /**
   * Oggetti per la costruzione della pagina
   */
  private classHeadHtmlObject 	testata = null;
  private Document 				document = null;
  private classFormHtmlObject 	form = null;
  private Body 					corpoHtml = null;
  private classDataTable 		table = null;
  private classRowDataTable 	tr = null;
  private classColDataTable 	td = null;
  private classInputHtmlObject 	in = null;
  private classLabelHtmlObject 	label = null;
  private ArrayList 			listaCol = null;
  private ArrayList 			listaRighe = null;
  
  private baseUser				logged_user = null;
  /**
   * Id supplied by the caller; it is used for the query and echoed in the hidden field iden_mag.
   */
  private int 				  	iden_maga = 0;
  private String			  	operazione = null;
  private CLogError 		   	log = null;
  
  /**
   * These fields stay null until findMagazzino runs, and creaPagina replaces a null with "" before
   * rendering.
   */
  private String				cod_magazzino = null;
  private String				note = null;
  private String				descr = null;
  private String				scarico_per_accettazione = null;
  /**
   * Id read back from the row; it stays 0 in insert mode or when no row matches.
   */
  private int					iden = 0;
  private ServletContext 		context = null;
  private HttpSession 			session = null;
  private HttpServletRequest	request = null;
  
  public MgMagPaginaUpdate() {}
  
  /**
   * 
   * @param logged_user 
   * @param iden_maga identificativo del magazzino
   * @param operazione MOD, INS
   * @param log 
   * @param session 
   * @param context 
   * @param request 
   */
  public MgMagPaginaUpdate(baseUser 		logged_user,
  						   int 				iden_maga, 
  						   String			operazione,
  						   CLogError   		log, 
 						   HttpSession 		session, 
  						   ServletContext   context,
  						   HttpServletRequest request) {
  	// The shared logger is changed by setClassName, so later messages from any holder of it carry
  	// this class name.
  	this.logged_user = logged_user;
  	this.iden_maga   = iden_maga;
  	this.operazione  = operazione;
  	this.session     = session;
  	this.context     = context;
  	this.request     = request;
  	this.log         = log;
  	this.log.setClassName("raltavik.GesMagazzino.MgMagPaginaUpdate");
  }
  
  /**
   * Any value other than "MOD", compared ignoring case, shows the lab_ins label. If the label or
   * tab construction throws, tab stays null.
   */
  private String creaHeader() {
  	  classTabHeaderFooter tab = null;
		try {
		
			if (operazione.equalsIgnoreCase("MOD")) {
				/* compongo la label */
				label = new classLabelHtmlObject("", "", "lab_mod");
				
			} else  {
				/* inserimento */
				/* compongo la label */
				label = new classLabelHtmlObject("", "", "lab_ins");
				
			}
			
			tab = new classTabHeaderFooter(label);
				
	    } catch (Exception e) {
	      	e.printStackTrace();
	      	log.writeLog(e.getMessage(),CLogError.LOG_ERROR);
		}
		return tab.toString();
    }
		
  /**
   * Only save and close buttons are added, calling the page script functions registra and chiudi.
   */
  private String creaFooter() {
  	  classTabHeaderFooter tab = null;
  	  tab = new classTabHeaderFooter("&nbsp;");
		
		try {
			tab.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
			
			classDivButton DivSalva = new classDivButton("","pulsante","javascript:registra();","registra","");
			
			classDivButton DivChiudi = new classDivButton("","pulsante","javascript:chiudi();","chiudi","");
			
			tab.addColumn("classButtonHeader", DivSalva.toString());
			tab.addColumn("classButtonHeader", DivChiudi.toString());
				
	    } catch (Exception e) {
	      	e.printStackTrace();
	      	log.writeLog(e.getMessage(),CLogError.LOG_ERROR);
		}
		return tab.toString();
  }
	
  
  /**
   * prendo il magazzino
   * 
   * @param iden_maga, identificativo del magazzino
   */
  private void findMagazzino(int iden_maga) {
	  // Copies the row's columns by position, in the order given in colonne, so changing that list
	  // means changing the index reads too. With several rows the last one wins; with none, the
	  // fields keep their previous values.
	  TableResultSet  set = null;
	  
	  try {
		  
		  set = new TableResultSet();
		  String colonne = "iden, cod_magazzino, descr, note, scarico_per_accettazione";
		  String tabella = "mg_magazzini";
		  String condizione = "iden = " + iden_maga; 
		  
		  set.getSelectColumnsWhereCond(logged_user.db.getDataConnection(), colonne, tabella, condizione);
		  
		  while (set.rs.next()) {
			  this.iden 							= set.rs.getInt(1);
			  this.cod_magazzino 					= set.rs.getString(2);
			  this.descr 							= set.rs.getString(3);
			  this.note 							= set.rs.getString(4);
			  this.scarico_per_accettazione			= set.rs.getString(5);
		  }
	  	  
	  } catch (Exception ex) {
			ex.printStackTrace();
			log.writeLog(ex.getMessage(),CLogError.LOG_ERROR);
			// The error is logged, then rethrown unchecked, so it travels through creaPagina and
			// creaPaginaHtml, which catches only RaltavikHttpException, up to their caller.
			throw new IllegalStateException(ex);
		} finally {
			try {
				if (set != null) {
					set.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				log.writeLog(ex.getMessage(),CLogError.LOG_ERROR);
			}
		}
	  
  }
  
  
  
  private String creaPagina() {
	  // Only MOD loads the stored warehouse; INS starts from empty fields. A read error is not
	  // caught here, so no empty page is shown.
	  if (operazione.equalsIgnoreCase("MOD")) {
		  findMagazzino(this.iden_maga);
	  }
	  try {
		  
		  listaCol   = new ArrayList();
		  listaRighe = new ArrayList();
		  
		  if (operazione.equalsIgnoreCase("MOD")) {
			  /* cod. aut */
			  label = new classLabelHtmlObject("", "", "cod_autom");
			  td    = new classColDataTable("TD", "", label);
			  td.addAttribute("width", "50%");
			  td.addAttribute("class", "classTdLabel");
			  listaCol.add(td);
			  in = new classInputHtmlObject("text", "iden", String.valueOf(iden), "40", "10");
			  in.setReadOnly(true);
			  td    = new classColDataTable("TD", "", in);
			  td.addAttribute("class", "classTdField");
			  td.addAttribute("width", "50%");
			  listaCol.add(td);
				
			  tr = new classRowDataTable("", listaCol);
			  listaRighe.add(tr);
			  listaCol.clear();
		  }
		  
		  /* codice magazzino */
		  label = new classLabelHtmlObject("", "", "codifica");
		  td    = new classColDataTable("TD", "", label);
		  td.addAttribute("class", "classTdLabel");
		  td.addAttribute("width", "50%");
		  listaCol.add(td);
		  
		  if (this.cod_magazzino == null) {
              this.cod_magazzino = "";
		  }
		  
		  in = new classInputHtmlObject("text", "cod_magazzino", this.cod_magazzino, "40", "30");
		  // Uppercases the code when it loses focus. onChange calls controlla_cod_magazzino from
		  // the page scripts, and both handlers find the field through the form name form_mg_mag.
		  in.addAttribute("onBlur", "javascript:document.form_mg_mag.cod_magazzino.value = document.form_mg_mag.cod_magazzino.value.toUpperCase();");
		  in.addAttribute("onChange", "javascript:controlla_cod_magazzino();");
		  td    = new classColDataTable("TD", "", in);
		  td.addAttribute("class", "classTdField");
		  td.addAttribute("width", "50%");
		  listaCol.add(td);
			
		  tr = new classRowDataTable("", listaCol);
		  listaRighe.add(tr);
		  listaCol.clear();
		
		  
		  /* descrizione magazzino */
		  label = new classLabelHtmlObject("", "", "descr");
		  td    = new classColDataTable("TD", "", label);
		  td.addAttribute("class", "classTdLabel");
		  td.addAttribute("width", "50%");
		  listaCol.add(td);
		  
		  if (this.descr == null) {
              this.descr = "";
		  }
		  
		  in = new classInputHtmlObject("text", "descr", this.descr, "40", "60");
		  in.addAttribute("onBlur", "javascript:document.form_mg_mag.descr.value = document.form_mg_mag.descr.value.toUpperCase();");
		  td    = new classColDataTable("TD", "", in);
		  td.addAttribute("class", "classTdField");
		  td.addAttribute("width", "50%");
		  listaCol.add(td);
			
		  tr = new classRowDataTable("", listaCol);
		  listaRighe.add(tr);
		  listaCol.clear();
		
		  
		  /* scarico per accettazione */
		  label = new classLabelHtmlObject("", "", "scarico_per_accettazione");
		  td    = new classColDataTable("TD", "", label);
		  td.addAttribute("class", "classTdLabel");
		  td.addAttribute("width", "50%");
		  listaCol.add(td);
		  
		  in = new classInputHtmlObject("checkbox", "scarico_per_accettazione", "");
		  // The box is checked only when the stored value is "S", ignoring case; null or any other
		  // value leaves it unchecked.
		  if ((this.scarico_per_accettazione != null) && (this.scarico_per_accettazione.equalsIgnoreCase("S"))) {
			  in.setChecked(true);
		  }
		  /* campo nascosto dello scarico per accettazione */
		  classInputHtmlObject hscarico = new classInputHtmlObject("hidden", "hscarico_per_accettazione", "");
		  
		  td    = new classColDataTable("TD", "", in);
		  td.appendSome(hscarico);
		  td.addAttribute("class", "classTdField");
		  td.addAttribute("width", "50%");
		  listaCol.add(td);
			
		  tr = new classRowDataTable("", listaCol);
		  listaRighe.add(tr);
		  listaCol.clear();
		
		  
		  /* note */
		  label = new classLabelHtmlObject("", "", "note");
		  td    = new classColDataTable("TD", "", label);
		  td.addAttribute("class", "classTdLabel");
		  td.addAttribute("width", "50%");
		  listaCol.add(td);
		  
		  if (this.note == null) {
              this.note = "";
		  }
		  
		  classTextAreaHtmlObject input_note = new classTextAreaHtmlObject("note", this.note, "10", "50");
		  input_note.addAttribute("onBlur", "javascript:document.form_mg_mag.note.value = document.form_mg_mag.note.value.toUpperCase();");
		  td    = new classColDataTable("TD", "", input_note);
		  td.addAttribute("class", "classTdField");
		  td.addAttribute("width", "50%");
		  listaCol.add(td);
			
		  tr = new classRowDataTable("", listaCol);
		  listaRighe.add(tr);
		  listaCol.clear();
		
	  
		  table = new classDataTable("classDataEntryTable", listaRighe);
	  } catch (Exception e) {
	      	e.printStackTrace();
	      	log.writeLog(e.getMessage(),CLogError.LOG_ERROR);
	  }
	  return table.toString();
  }
  
  public String creaPaginaHtml() {
    this.document= new Document();
	// apro il tag body
	this.corpoHtml = new Body();
	
    try {
    	
    	/* include css, js */
    	testata = HeaderUtils.createHeadWithIncludes(this.getClass().getName(), this.session);
    	this.document.setHead(testata);
    } catch (Exception e) {
      	e.printStackTrace();
      	log.writeError("raltavik.GesMagazzino.MgMagPaginaUpdate.creaPaginaHtml(): errore include css, js: " + e.getMessage());
    }
    
    /* aggiunge java script */
    classJsObject js = new classJsObject();

    // Only RaltavikHttpException is caught; any other exception propagates and the body is never
    // attached.
    try {
    
	    /* Array contenente le label della pagina */
	    String jstring;
		jstring = js.getArrayLabel("MgMagPaginaUpdate", logged_user);
		
	    this.document.appendHead(jstring);
		// titolo della pagina
		Title tit = new Title("Gestione Magazzino"); 
		this.document.setTitle(tit);
		String onLoadFinale;
		String onLoad  = "javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();";
		// INS focuses the code field. Any other mode focuses iden, which creaPagina renders only
		// for MOD.
		if (operazione.equalsIgnoreCase("INS")) {
			onLoadFinale  = onLoad + "document.form_mg_mag.cod_magazzino.focus();";			
		} else {
			onLoadFinale  = onLoad + "document.form_mg_mag.iden.focus();";			
		}
		
		corpoHtml.addAttribute("onLoad",onLoadFinale);
		corpoHtml.addAttribute("class","body;");
		
		// istanzio la form
		form = new classFormHtmlObject("form_mg_mag" , "MagazziniUpdate" , "POST" , "");
		form.addAttribute("id", "form_mg_mag");
		/* parametri in più */
		form.appendSome(new classInputHtmlObject("hidden", "nome_campi", ""));
		form.appendSome(new classInputHtmlObject("hidden", "request", ""));
		form.appendSome(new classInputHtmlObject("hidden", "tipo_campo_db", ""));
		// Mode and warehouse id travel to MagazziniUpdate as hidden fields placed before the
		// visible table.
		form.appendSome(new classInputHtmlObject("hidden", "operazione", operazione));
		form.appendSome(new classInputHtmlObject("hidden", "iden_mag", String.valueOf(iden_maga)));
	    
	    
	    /* =====================================================
	     * Creo la pagina	
	     * ===================================================== */
	    // carico la testata della pagina
	    form.appendSome(this.creaHeader());
	    // carico la pagina
	    form.appendSome(this.creaPagina());
	    // carico il footer della pagina
	    form.appendSome(this.creaFooter());
		
		corpoHtml.addElement(form.toString());

		/* disabilito il menu contestuale - Dichiarato in classJsObject */
		classJsObject.setNullContextMenuEvent(corpoHtml, logged_user);
	} catch (RaltavikHttpException e) {
      	e.printStackTrace();
      	log.writeLog(e.getMessage(),CLogError.LOG_ERROR);
    }
    // aggiungo il body al documento
    this.document.setBody(corpoHtml);
    return this.document.toString();
  }
  
  
}
