/*
 * Builds the HTML page for editing the stock of one article in one warehouse. creaPaginaHtml is
 * the entry point: it builds the head and the label script, then a form made of a header, a data
 * table and a footer, followed by a second hidden form. creaHeader must run before the hidden
 * fields are written, because it loads descr_art and cod_bar from mg_art. creaPagina first calls
 * findGiacenza and magazzini, which fill the stock fields and the warehouse lists read while the
 * table rows are built. Most failures are logged and swallowed, so a partly built page can still
 * be returned.
 */
package raltavik.GesMagazzino;

import generic.utility.html.HeaderUtils;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.TableResultSet;

import rendaBex.classStringUtil;

import lanleVan.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class MgGiacenzePaginaUpdate {
	
	/**
	 * Oggetti per la costruzione della pagina
	 */
  	private classHeadHtmlObject 	testata = null;
	/**
	 * Page-building objects are kept as fields, and label, td, in, tr, listaCol and listaRighe are
	 * reassigned by each builder as it creates its cells and rows.
	 */
	private Document 				document = null;
	private classFormHtmlObject 	form = null;
	private classFormHtmlObject     form_modifica = null; /* form nascosta */
	private Body 					corpoHtml = null;
	private classDataTable 			table = null;
	private classRowDataTable 		tr = null;
	private classColDataTable 		td = null;
	private classInputHtmlObject 	in = null;
	private classLabelHtmlObject 	label = null;
	private ArrayList 				listaCol = null;
	private ArrayList 				listaRighe = null;
	private ServletContext 		    context = null;
	private HttpSession 			session = null;
	private HttpServletRequest	    request = null;
	
  	private CLogError 		   		log = null;
  	private baseUser				logged_user = null;
  	private basePC 					pc = null;
  	
  	private String		    		iden_art = null;
  	/**
  	 * Zero also means "no value": creaPagina renders a zero stock, minimum stock or order quantity
  	 * as an empty input.
  	 */
  	private int						giacenza = 0;
  	private int						scorta_minima = 0;
  	private int						qta_da_ordinare = 0;
  	/**
  	 * Zero means no warehouse chosen. The constructor sets it from the request, and findGiacenza
  	 * overwrites it with the warehouse of the row it reads, which drives which select option is
  	 * preselected.
  	 */
  	private int						iden_magazzino = 0;
  	/**
  	 * Parallel lists filled in the same loop, so one index gives the id and the description of the
  	 * same warehouse.
  	 */
  	private ArrayList				arr_iden_magazzino = null;
  	private ArrayList				arr_descr_magazzino = null;
  	private String					descr_art = "";
  	private String					cod_bar = "";
  	
  	public MgGiacenzePaginaUpdate() {}
	
  	public MgGiacenzePaginaUpdate(baseUser 		logged_user,
  							      basePC 		pc, 
								  String   		iden_art, 
								  String   		iden_magazzino,
								  CLogError   	log, 
								  HttpSession 	session, 
								  ServletContext context, 
								  HttpServletRequest request) {
		
		// The logger passed in is shared, and setClassName below changes its class name for every
		// later user of that object.
		this.logged_user = logged_user;
		this.pc 		 = pc;
		this.iden_art    = iden_art;
	  	this.log         = log;	
	  	this.log.setClassName("raltavik.GesMagazzino.MgGiacenzePaginaUpdate");
	  	this.session     = session;
		this.context     = context;
		this.request     = request;
		// Only a non-empty value is parsed, and a non-numeric one throws NumberFormatException out
		// of the constructor because nothing catches it here.
		if (!classStringUtil.checkNull(iden_magazzino).equals("")) {
			this.iden_magazzino = Integer.parseInt(iden_magazzino);
		}
		
	}
  	
  	/**
  	 * Loads the article description and barcode into descr_art and cod_bar as a side effect. If no
  	 * row matches, both stay empty; if the query or the id parse fails, the error is logged and an
  	 * empty string is returned instead of a header.
  	 */
  	private String creaHeader() {
		classTabHeaderFooter tab = null;
		TableResultSet set = null;
		
		try {
			set = new TableResultSet();
			/* l'identificativo deve essere numerico prima di entrare nella query */
			set.getResultSet(logged_user.db.getDataConnection(),  
							"select descr, cod_bar from mg_art where iden = " + Long.parseLong(this.iden_art));
			
			if(set.rs.next()) {
				this.descr_art = set.rs.getString("descr");
				this.cod_bar = set.rs.getString("cod_bar");
			}
			
			label = new classLabelHtmlObject("", "", "lab_ins");
			// The header text is the label's string form, a space and the loaded description, for
			// example the lab_ins label followed by the article text.
			tab = new classTabHeaderFooter(label + " " + this.descr_art);
			
	    } catch (Exception e) {
	      	e.printStackTrace();
	      	log.writeLog(e.getMessage(),CLogError.LOG_ERROR);
	    } finally {
	    	chiudiSet(set);
	    }
		return tab == null ? "" : tab.toString();
	}
	
	/**
	 * Null-safe close used by every query method, so a close error is logged rather than replacing
	 * the result or the original error.
	 */
	private void chiudiSet(TableResultSet set) {
		if (set == null) {
			return;
		}
		try {
			set.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			log.writeLog(ex.getMessage(),CLogError.LOG_ERROR);
		}
	}
	
	/**
	 * Three buttons call the page script functions registra, cancella_art_magazzino and chiudi.
	 * The tab is built before the try, so a string is always returned.
	 */
	private String creaFooter() {
		classTabHeaderFooter tab = new classTabHeaderFooter("&nbsp;");
		
		try {
			tab.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
			
			classDivButton DivSalva = new classDivButton("", "pulsante", "javascript:registra();", "registra", "");
			classDivButton DivCancella = new classDivButton("", "pulsante", "javascript:cancella_art_magazzino();", "canc_art_maga", "");
			classDivButton DivChiudi = new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "");
			
			tab.addColumn("classButtonHeader", DivSalva.toString());
			tab.addColumn("classButtonHeader", DivCancella.toString());
			tab.addColumn("classButtonHeader", DivChiudi.toString());
		} catch (Exception e) {
	      	e.printStackTrace();
	      	log.writeLog(e.getMessage(),CLogError.LOG_ERROR);
	    }
		
		return tab.toString();
	}
	
	
	/**
	 * check giacenza
	 * 
	 * @param iden_articolo
	 * @param iden_magazzino
	 */
	private void findGiacenza(String iden_articolo, int iden_magazzino) {
		// Reads stock, minimum stock, order quantity and warehouse for the article from
		// mg_giacenze into the instance fields.
		TableResultSet  set = null;
		try {
			set = new TableResultSet();
			String cond = null;
			String colonne        = "giacenza, scorta_minima, qta_da_ordinare, iden_magazzino";
			/* l'identificativo deve essere numerico prima di entrare nella query */
			String condizione_base    = " iden_art = " + Long.parseLong(iden_articolo);
			
			// Three cases choose the warehouse filter. A non-zero argument filters on
			// pc.sezione_maga; otherwise the warehouse from the request is used, for example 4
			// gives "iden_magazzino = 4"; if both are zero, the literal -100 is used.
			if (iden_magazzino != 0) {
				cond 	  = condizione_base + " and iden_magazzino = " + pc.sezione_maga; 
				
			} else {
				if (this.iden_magazzino != 0) {
					cond = condizione_base + " and iden_magazzino = " + this.iden_magazzino; 
				} else {
					cond = condizione_base + " and iden_magazzino = -100";
				}
			}
			set.getSelectColumnsWhereCond(logged_user.db.getDataConnection(), colonne, "mg_giacenze", cond);
			
			// With several rows the last one wins; with none, the fields keep their defaults of 0
			// and iden_magazzino keeps its earlier value.
			while (set.rs.next()) {
				this.giacenza        = set.rs.getInt("giacenza");
				this.scorta_minima   = set.rs.getInt("scorta_minima");
				this.qta_da_ordinare = set.rs.getInt("qta_da_ordinare");
				this.iden_magazzino  = set.rs.getInt("iden_magazzino");
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			log.writeLog(ex.getMessage(),CLogError.LOG_ERROR);
		} finally {
			chiudiSet(set);
		}
	}
	
	
	/**
	 * creo l'elenco dei magazzini
	 */
	private void magazzini() {
		TableResultSet  set = null;
		try {
			set = new TableResultSet();
			// Both lists are recreated on every call, so a second call does not duplicate options.
			arr_iden_magazzino = new ArrayList();
			arr_descr_magazzino = new ArrayList();
			
			set.getResultSet(logged_user.db.getDataConnection(), "select iden, descr from mg_magazzini");
			
			while (set.rs.next()) {
				this.arr_descr_magazzino.add(set.rs.getString("descr"));
				// Ids are stored as strings and parsed back to int in creaPagina for comparison.
				this.arr_iden_magazzino.add(String.valueOf(set.rs.getInt("iden")));
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			log.writeLog(ex.getMessage(),CLogError.LOG_ERROR);
		} finally {
			chiudiSet(set);
		}
	}
	
	
	/**
	 * check codice operatore
	 * 
	 * @return la sezione magazzino del pc se il codice operatore ha 'S' in posizione 6 (da zero), altrimenti 0
	 */
	private int controllo_cod_ope() {
		// Example: if the operator code has 's' or 'S' at index 6, the PC's warehouse section is
		// returned. A code shorter than seven characters, or a null code, throws inside the try,
		// so the error is logged and 0 is returned.
		int iden_mag = 0;
		
		try {
			
			if (logged_user.cod_ope.substring(6,7).equalsIgnoreCase("S")) {
				iden_mag = pc.sezione_maga;
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			log.writeLog(ex.getMessage(), CLogError.LOG_ERROR);
		}
		
		return iden_mag;
	}
	
	
	
	private String creaPagina() {
		try {
			/* se il codice operatore ha 'S' in posizione 6 (da zero) allora una volta 
				selezionato il magazzino non posso modificarlo
			*/
			int controllo_cod_ope = controllo_cod_ope();
			// A non-zero value here makes findGiacenza filter on the PC's warehouse section
			// instead of the one from the request.
			findGiacenza(this.iden_art, controllo_cod_ope); 
			listaCol   = new ArrayList();
			listaRighe = new ArrayList();
			
			label = new classLabelHtmlObject("", "", "magazzino");
			td    = new classColDataTable("TD", "", label);
			td.addAttribute("width", "50%");
			td.addAttribute("class", "classTdLabel");
			listaCol.add(td);
			
			
			/* creo lista dei magazzini */
			classSelectHtmlObject select = new classSelectHtmlObject("magazzino");
			select.addAttribute("onChange", "javascript:cambia_magazzino();");
			magazzini();
			
			if (this.arr_iden_magazzino.size() != 0) {
				for (int cont = 0; cont < this.arr_iden_magazzino.size();cont++) {
					// An option is marked selected if it matches the loaded warehouse or the
					// operator's fixed section; with iden_magazzino 3 and controllo_cod_ope 5,
					// both options 3 and 5 are marked.
					if ((Integer.parseInt(this.arr_iden_magazzino.get(cont).toString()) == this.iden_magazzino ||
					    Integer.parseInt(this.arr_iden_magazzino.get(cont).toString()) == controllo_cod_ope)) {
						select.addOption(this.arr_iden_magazzino.get(cont).toString(), this.arr_descr_magazzino.get(cont).toString(), true);
					} else {
						select.addOption(this.arr_iden_magazzino.get(cont).toString(), this.arr_descr_magazzino.get(cont).toString(), false);
					}
							
				}
			}
			
			/* nessun magazzino impostato: aggiungo un'opzione vuota selezionata */
			if ((this.iden_magazzino == 0) && (controllo_cod_ope == 0)) {
				select.addOption("", "", true);
			}
			
			// Under HTML rules a disabled select is not sent when its form is submitted.
			if (controllo_cod_ope != 0) {
				select.setDisabled(true);
			}
			
			td    = new classColDataTable("TD", "", select);
			td.addAttribute("class", "classTdField");
			td.addAttribute("width", "50%");
			listaCol.add(td);
				
			tr = new classRowDataTable("", listaCol);
			listaRighe.add(tr);
			listaCol.clear();
			
			/* giacenza */
			label = new classLabelHtmlObject("", "", "giacenza");
			td    = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabel");
			td.addAttribute("width", "50%");
			listaCol.add(td);
			
			// A stored 0 and a missing row both produce an empty input, so the user cannot tell
			// them apart.
			String giac = String.valueOf(this.giacenza);			 
			if (giac.equalsIgnoreCase("0")) {
				giac = "";
			}
			in = new classInputHtmlObject("text", "giacenza", giac, "", "30");
			// Client-side check: a non-numeric entry shows the alert_number message, and the field
			// is cleared and focused again. ritornaJsMsg comes from the page scripts.
			in.addAttribute("onBlur", "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_number')); this.value = ''; this.focus();}");
			td    = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdField");
			td.addAttribute("width", "50%");
			listaCol.add(td);
		
			tr = new classRowDataTable("", listaCol);
			listaRighe.add(tr);
			listaCol.clear();
				
			
			/* scorta minima */
			label = new classLabelHtmlObject("", "", "scorta_minima");
			td    = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabel");
			td.addAttribute("width", "50%");
			listaCol.add(td);
				
			String scorta_min = String.valueOf(this.scorta_minima);
			if (scorta_min.equalsIgnoreCase("0")) {
				scorta_min = "";
			}
			in = new classInputHtmlObject("text", "scorta_minima", scorta_min, "", "30");
			in.addAttribute("onBlur", "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_number')); this.value = ''; this.focus();}");
			td    = new classColDataTable("TD", "", in);
			td.addAttribute("class", "classTdField");
			td.addAttribute("width", "50%");
			listaCol.add(td);
		
			tr = new classRowDataTable("", listaCol);
			listaRighe.add(tr);
			listaCol.clear();		
				
				
			/* quantita da ordinare */
			label = new classLabelHtmlObject("", "", "qta_da_ordinare");
			td    = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabel");
			td.addAttribute("width", "50%");
			listaCol.add(td);
				
			String qta_da_ordinare = String.valueOf(this.qta_da_ordinare);
			if (qta_da_ordinare.equalsIgnoreCase("0")) {
				qta_da_ordinare = "";
			}
			in = new classInputHtmlObject("text", "qta_da_ordinare", qta_da_ordinare, "", "60");
			in.addAttribute("onBlur", "javascript:if(isNaN(this.value)) {alert(ritornaJsMsg('alert_number')); this.value = ''; this.focus();}");
			td    = new classColDataTable("TD", "", in);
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
	
	/**
	 * If the head includes fail, the error is written and the page is still built without them.
	 */
	public String creaPaginaHtml() {
	    this.document = new Document();
		// apro il tag body
		this.corpoHtml = new Body();
		
	    try {
	    	
	    	/* include css, js */
	    	testata = HeaderUtils.createHeadWithIncludes(this.getClass().getName(), this.session);
	    	
	    	this.document.setHead(testata);  
	    } catch (Exception e) {
	      	e.printStackTrace();
	      	log.writeError("raltavik.GesMagazzino.MgGiacenzePaginaUpdate.creaPaginaHtml(): errore include css, js: " + e.getMessage());  
	    }	    
		
	    
	    /* aggiunge java script */
	    classJsObject js = new classJsObject();
	
	    // Only RaltavikHttpException is caught here; any other exception propagates to the caller and
	    // the body is never attached.
	    try {
	    
		    /* Array contenente le label della pagina */
		    String jstring = js.getArrayLabel("MgGiacenzePaginaUpdate", logged_user);
			// The label array goes into the head, and the body's onLoad handler passes
			// arrayLabelName and arrayLabelValue to fillLabels.
			this.document.appendHead(jstring);
	
			// titolo della pagina
			Title tit = new Title("Gestione Magazzino:Giacenze");
			this.document.setTitle(tit);
			
			corpoHtml.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();");
			corpoHtml.addAttribute("class","body");
			
	        form = new classFormHtmlObject("form_mg_giacenze" , "MgGiacenze" , "POST" , "");
	    	// This order is required: creaHeader fills descr_art and cod_bar, which the hidden
	    	// fields below read.
	    	form.appendSome(this.creaHeader());  			/* header della pagina */
		   	form.appendSome(this.creaPagina());	  	    /* page */
	    	form.appendSome(this.creaFooter());  			/* footer della pagina */
	    	/* campi nascosti */
	    	form.appendSome(new classInputHtmlObject("hidden", "iden_mag", classStringUtil.checkNull(iden_art)));
	    	form.appendSome(new classInputHtmlObject("hidden", "descr_art", classStringUtil.checkNull(this.descr_art)));				
	    	form.appendSome(new classInputHtmlObject("hidden", "cod_bar", classStringUtil.checkNull(this.cod_bar)));
	    	
	    	/* ============= Form nascosta ============= */
	    	form_modifica = new classFormHtmlObject("form_modifica","MagazziniUpdate","POST");
	    	form_modifica.appendSome(new classInputHtmlObject("hidden","magazzino",classStringUtil.checkNull(request.getParameter("magazzino"))));
	    	form_modifica.appendSome(new classInputHtmlObject("hidden","giacenza",""));
	    	form_modifica.appendSome(new classInputHtmlObject("hidden","scorta_minima",""));
	    	form_modifica.appendSome(new classInputHtmlObject("hidden","qta_da_ordinare",""));
	    	form_modifica.appendSome(new classInputHtmlObject("hidden","nome_campi",""));
	    	form_modifica.appendSome(new classInputHtmlObject("hidden","request",""));
			form_modifica.appendSome(new classInputHtmlObject("hidden","tipo_campo_db",""));
			form_modifica.appendSome(new classInputHtmlObject("hidden","iden_art",""));
			form_modifica.appendSome(new classInputHtmlObject("hidden","operazione",""));

			corpoHtml.addElement(form.toString());
			corpoHtml.addElement(form_modifica.toString());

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
