/*
 * Builds an HTML data-entry page for one row of the tab_tipo_mod_med table and saves the submitted
 * form back with an INSERT or UPDATE. creaHtml and insert_update are the two entry points, and
 * each calls getVarContextSession first to fill logged_user and log, which every other method
 * uses. creaHtml lays out a form as a header titled from the "procedura" parameter, then a
 * two-column table with the codice, descr and attivo fields, then a footer with the registra and
 * chiudi buttons, and finally some hidden fields. When hoperazioneTab is MOD, creaTabella loads
 * the row named by hidenTab and stores its key in iden, which creaHtml then writes into the hidden
 * "hiden" field. On submit, insert_update reads the hidden "operazione" field and builds the SQL
 * from the posted values.
 */
package raltavik.Tabelle.tab_tipo_mod_med;

import obdaTro.toolkit.html.toolkitHTML;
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

public class CTabTipoModMed {
    //parte di definizione delle variabili globali di classe
    private HttpSession           session    = null;
    /**
     * Set only by the three-argument constructor; creaHtml and insert_update read the request and
     * build the session helper from these fields, so both need that constructor.
     */
    private ServletContext        context    = null;
    private HttpServletRequest    request    = null;
    /**
     * Filled by getVarContextSession from the session/context helper; its db member supplies the
     * web connection for logging and the data connection for every query.
     */
    private baseUser              logged_user= null;
    /**
     * Stays null until getVarContextSession builds it, and also stays null if building it throws,
     * because that exception is only printed.
     */
    private CLogError             log        = null;
    /**
     * Row key carried from the MOD load into the hidden "hiden" field; null in INS mode or when
     * the load query fails, and then checkNull renders it as an empty value.
     */
    private String                iden       = null;
	
    /**
     * Leaves session, context and request null, so neither entry point can run on an instance
     * built this way.
     */
    public CTabTipoModMed() {		
    }

    public CTabTipoModMed(HttpSession session, ServletContext context, HttpServletRequest request) {
        this.session = session;
        this.context = context;
        this.request = request;
    }
	
    /**
     * Must run before any method that writes to log or reads logged_user; both public entry points
     * call it as their first step.
     */
    private void getVarContextSession() {
        CVarContextSession cvs = new CVarContextSession(session, context);		
	   logged_user = cvs.getBaseUser();
	 
        //in questo punto bisogna impostare il tipo di log da utilizzare
        try {
            // The logger is opened on the web connection, while table reads and writes elsewhere
            // use the data connection.
            log = new CLogError(logged_user.db.getWebConnection(), request, "CTabTipoModMed", logged_user.login); 
			log.setClassName("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed");
			log.setFileName("CTabTipoModMed.java");
			log.writeLog("Inizio della costruzione della pagina HTML per CTabTipoModMed",CLogError.LOG_DEBUG);												
			// Passes the request and the logger to CUtility.datiFormLog under this class's name
			// after the start-of-page debug entry.
			CUtility.datiFormLog("CTabTipoModMed",request,log);					
        } 
		catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title text is the raw "procedura" parameter; checkNull maps a missing value to the
     * string passed on, and escapeHTML runs on it before it reaches the label.
     */
    private String creaHeader() {
        classTabHeaderFooter objHeader = null;
		classLabelHtmlObject label = null;
		
        // apro la tabella del titolo
        try {
            label = new classLabelHtmlObject("", "", 
											 new toolkitHTML().escapeHTML(classStringUtil.checkNull(
											 request.getParameter("procedura")))); 
            objHeader = new classTabHeaderFooter(label);			                    			
        } catch (Exception e) { 
             e.printStackTrace();
			 log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.setHeader(): "+
                                     e.getMessage());																											
        }				
        return objHeader.toString();
    }

    /**
     * Adds one footer column per button, registra first and chiudi second, each wired to the
     * client-side function of the same name.
     */
    private String creaFooter() { 
        classTabHeaderFooter objFooter = new classTabHeaderFooter("&nbsp;");
        classDivButton btnRegistra = null;
		
        // Costruisce i pulsanti necessari
        try{					
            objFooter.setClasses("classTabHeader","classTabFooterSx",
								 "classTabHeaderMiddle","classTabFooterDx");					
            btnRegistra  = new classDivButton("", "pulsante", 
						                      "javascript:registra();",
						                      "registra",""); 															 
            objFooter.addColumn("classButtonHeader", btnRegistra.toString());								
            btnRegistra  = new classDivButton("", "pulsante", 
						                      "javascript:chiudi();",
						                      "chiudi",""); 				
            objFooter.addColumn("classButtonHeader", btnRegistra.toString());							 															 					
        }
        catch(Exception e){
            e.printStackTrace();  
			log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.setFooter(): "+
                                      e.getMessage());							   
        }			
        return objFooter.toString();
    }	

    /**
     * Renders three label/field rows into one table; each row is built in its own try, so a
     * failure in one row is logged and the other rows still render.
     */
    private String creaTabella() {
        classDataTable table = null;
        classColDataTable colonna = null;
        classRowDataTable riga = null;
        classInputHtmlObject input =  null;            			
        classDivHtmlObject div = new classDivHtmlObject("div","display='block'");			
        // Reused as the cell list for every row and cleared between rows, so each
        // classRowDataTable gets only its own two cells.
        ArrayList list = new ArrayList();
        ArrayList list_righe = new ArrayList();
        classLabelHtmlObject label =  null;
        classInputHtmlObject checkbox =  null;
		
        String stringa = null;
        String codice = null; 	
        String descr  = null; 
        String attivo = null; 
		
        // The stored row is read only in MOD mode; in INS or any other mode the fields start
        // blank.
        if (classStringUtil.checkNull(request.getParameter("hoperazioneTab")).
                                                                 equals("MOD")) {
            try {
                iden = request.getParameter("hidenTab");
					 
                TableResultSet rs = new TableResultSet();
                stringa = "SELECT codice, cod_dec, descr, attivo "+
				          "FROM tab_tipo_mod_med ";
                // Doubling single quotes keeps the key inside one SQL literal, e.g. hidenTab a'b
                // becomes WHERE iden = 'a''b'.
                stringa += "WHERE iden = '"+classStringUtil.checkNull(iden).replace("'", "''")+"'";
                try {
                    rs.getResultSet(logged_user.db.getDataConnection(), 
									stringa);
                    // If several rows match, the last one's values win; if none match, codice,
                    // descr and attivo stay null and the inputs render blank.
                    while (rs.rs.next()) {
                        codice = rs.rs.getString("codice");                         
                        rs.rs.getString("cod_dec");
                        descr = rs.rs.getString("descr");
                        attivo = rs.rs.getString("attivo");							
                    }
                } catch (Exception e) {
                    codice = "";               
                    descr = "";
                    attivo = "";						
                    iden = null;
                    log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.creaTabella(): "+e.getMessage());
                } finally {
                    rs.close();
                }
            }
            catch (Exception e) {
              e.printStackTrace();
			  log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.creaTabella(): "+e.getMessage());
            }
        }
		
        try {
            list.clear();
            label = new classLabelHtmlObject("","", "cod");				
            colonna = new classColDataTable("TD", "", label );
            colonna.addAttribute("width","30%");	
            colonna.addAttribute("class","classTdLabelNoWidth");								
            list.add(colonna);

			input = new classInputHtmlObject("text","codice",
							                 classStringUtil.checkNull(codice),"80","2");
            // In INS mode the upper-casing and the checkForInsert call run every time the field
            // loses focus; in other modes they run only when the value actually changes.
            if (classStringUtil.checkNull(request.getParameter("hoperazioneTab")).
														  equals("INS")) 
							                     input.addAttribute("onBlur","javascript:document.form_tab_tipo_mod_med.codice.value = document.form_tab_tipo_mod_med.codice.value.toUpperCase(); checkForInsert('attivo', 'tab_tipo_mod_med', 'codice', document.form_tab_tipo_mod_med.codice.value.toUpperCase());"); 
            else
                input.addAttribute("onChange","javascript:document.form_tab_tipo_mod_med.codice.value = document.form_tab_tipo_mod_med.codice.value.toUpperCase(); checkForInsert('attivo', 'tab_tipo_mod_med', 'codice', document.form_tab_tipo_mod_med.codice.value.toUpperCase());"); 														
			
            colonna = new classColDataTable("TD", "", input);				 					
						  
            colonna.addAttribute("width","70%");
            colonna.addAttribute("class","classTdField");     				
            list.add(colonna);

            riga = new classRowDataTable("", list);
            list.clear();
            list_righe.add(riga);
        } 
		catch (Exception e) {
            e.printStackTrace();
            log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.creaTabella(): codice "+e.getMessage());
        }

        try {
            label = new classLabelHtmlObject("","", "descr");				
            colonna = new classColDataTable("TD", "", label );
            colonna.addAttribute("class","classTdLabelNoWidth");				
            list.add(colonna);
				
			// Only client-side script upper-cases descr on blur; insert and update store whatever
			// text is posted.
			input = new classInputHtmlObject(
				"text", "descr", classStringUtil.checkNull(descr), "80", "100");
			input.addAttribute(
				"onBlur","javascript:document.form_tab_tipo_mod_med.descr.value = document.form_tab_tipo_mod_med.descr.value.toUpperCase();");
				colonna = new classColDataTable("TD", "", input); 														
				colonna.addAttribute("class","classTdField");   								
				list.add(colonna);

            riga = new classRowDataTable("", list);
            list.clear();
            list_righe.add(riga);
        } catch (Exception e) {
            e.printStackTrace();
                                                                                   log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.creaTabella():descr"+e.getMessage());
        }

        try {
            list.clear();
            label = new classLabelHtmlObject("","", "attivo");				
            colonna = new classColDataTable("TD", "", label );
            colonna.addAttribute("width","30%");			
            colonna.addAttribute("class","classTdLabelNoWidth");				
            list.add(colonna);

            // The checkbox is ticked only when the stored attivo is exactly "N"; a null, empty or
            // "S" value leaves it unticked.
            checkbox = new classInputHtmlObject("checkbox", "attivo", "");
			     if (classStringUtil.checkNull(attivo).equals("N"))	
                 checkbox.setChecked(true);
            colonna = new classColDataTable("TD", "", checkbox); 																													
            // insert and update read this hidden hattivo field, not the checkbox, so the stored
            // ATTIVO is whatever value hattivo holds at submit time.
            colonna.appendSome(new classInputHtmlObject("hidden", "hattivo",""));
            colonna.addAttribute("width","70%");			
            colonna.addAttribute("class","classTdField");				
            list.add(colonna);

            riga = new classRowDataTable("", list);
            list.clear();
            list_righe.add(riga);
        }
        catch (Exception e) {
            e.printStackTrace();
            log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.creaTabella(): attivo "+e.getMessage());
        }

        // Wraps all rows collected in list_righe, in order codice, descr, attivo, in one
        // two-column table inside a visible div.
        table = new classDataTable("classDataEntryTable", list_righe);
        table.addAttribute("cols", "2");
        div.appendSome(table);
        return div.toString();
    }

    /**
     * Returns the whole page as a string; each of the two build stages catches and logs its own
     * failure, so a failure in one stage still leaves the document returned with the other's
     * output.
     */
    public String creaHtml() {
        //inizio la creazione del corpo del documento html
        Title title = null;
        classJsObject js = null;
        Document html = null;
        Body body = null;		
		classFormHtmlObject form =null;
		String funzioniJavascript = null;
		
        title = new Title();
        html = new Document();
        body = new Body();
        js = new classJsObject();

        // Must come before the body and head are filled, because getArrayLabel,
        // setNullContextMenuEvent and every error path use logged_user or log.
        getVarContextSession();
	 
		title.addAttribute("id", "title");	
	    body.addAttribute("class", "body");
        // For INS the onLoad script becomes
        // "javascript:fillLabels(arrayLabelName,arrayLabelValue);document.form_tab_tipo_mod_med.codice.focus();tutto_schermo();";
        // for other modes the focus call is left out.
        funzioniJavascript = "javascript:fillLabels(arrayLabelName,arrayLabelValue);";
		if (classStringUtil.checkNull(request.getParameter("hoperazioneTab")).
                                                   equals("INS")) 
			funzioniJavascript += "document.form_tab_tipo_mod_med.codice.focus();";
	    funzioniJavascript += "tutto_schermo();";	
	    body.addAttribute("onLoad", funzioniJavascript);
	    
		try {
            // The head is built from this class's name and the session, and then the title element
            // and the label array script are added to it.
            html.setHead(HeaderUtils.createHeadWithIncludes(this.getClass().
            												  getName(), session));
	    html.setTitle(title);
	    html.appendHead(js.getArrayLabel("CTabTipoModMed", logged_user)); 
                                                                                                            
        } catch (Exception e) {
            e.printStackTrace();
            log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.creaHtml()1: "+e.getMessage());
        }		

        // creaTabella has to run before the hidden "hiden" field is built, because that is where
        // iden gets set; reordering these appends would always post an empty key.
        try {
			 // inserisco la gestione del menu contestuale	
			classJsObject.setNullContextMenuEvent(body,logged_user);
			// inserisco il body con il suo contenuto nel documento html 
			html.setBody(body);	
			// creo la form
            form = new classFormHtmlObject("form_tab_tipo_mod_med", "", "", "");
				
            // creo l'intestazione della pagina
            form.appendSome(creaHeader());
			
            // creo la struttura della tabella
            form.appendSome(creaTabella());		
							
            // creo il piede con i pulsanti e i controlli nascosti
            form.appendSome(creaFooter());			
			// These hidden fields start empty; insert stores whatever value "tipo" holds at submit
			// time in the tipo column.
			form.appendSome(new classInputHtmlObject("hidden", "registra", ""));						
			form.appendSome(new classInputHtmlObject("hidden","tipo",""));						
						 
            // hidden contenente il tipo di operazione che devo effettuare
            form.appendSome(new classInputHtmlObject("hidden", "operazione",
			                   classStringUtil.checkNull(request.getParameter(
							   "hoperazioneTab"))));
            // hidden contenente l'iden del record da modificare
            form.appendSome(new classInputHtmlObject("hidden", "hiden", 
							classStringUtil.checkNull(iden)));							
            // chiudo la form											
            html.appendBody(form.toString());
		} catch (Exception e) {
           e.printStackTrace();
           log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.creaHtml()2: "+e.getMessage());
        }
		
        return html.toString();
    }

					
	/**
	 * Dispatches on the posted "operazione" field, which creaHtml copies from hoperazioneTab; only
	 * "INS" inserts, and any other value, including empty, runs update.
	 */
	public void insert_update() {
        getVarContextSession();
        if (classStringUtil.checkNull(request.getParameter("operazione")).
			                                                 equals("INS"))
           insert();
        else
           update();
    }

    /**
     * Builds the INSERT from codice, tipo, descr and hattivo with quotes doubled, e.g. codice O'K
     * is written as 'O''K'. On failure it logs the query text and rethrows as a RuntimeException
     * so the caller sees the failure, and it closes the statement helper in finally either way.
     */
    private void insert() {
        TableInsert tabInsert =null;
        String query = ""; 		  

        try {
            query = "INSERT INTO tab_tipo_mod_med "+
                         "(codice, tipo, DESCR, ATTIVO)";
            tabInsert = new TableInsert();
            query += " VALUES (" + "'";
            // checkNull maps a missing parameter to the string it is passed, so a missing field is
            // written as that value inside its quotes instead of a literal NULL.
            query += classStringUtil.checkNull(request.getParameter("codice")).replace("'", "''") + "', '";
            query += classStringUtil.checkNull(request.getParameter("tipo")).replace("'", "''") + "', '"; 
            query += classStringUtil.checkNull(request.getParameter("descr")).replace("'", "''") + "', '"; 				
            query += classStringUtil.checkNull(request.getParameter("hattivo")).replace("'", "''") + "')";					
            tabInsert.insertQuery(logged_user.db.getDataConnection(), 
			                      query);     					
        } catch (Exception e) {
            e.printStackTrace();
            log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.insert(): "+
			                          e.getMessage()+" - "+query);
            throw new RuntimeException(e);
        } finally {
            try {
                if (tabInsert != null) tabInsert.close();
            } catch (Exception ce) {
                ce.printStackTrace();
            }
        }
    }

    /**
     * Rewrites codice, DESCR and ATTIVO for the row whose IDEN equals the posted hiden value; tipo
     * is left unchanged, and errors are logged and rethrown in the same way as in insert.
     */
    private void update() {
        TableUpdate tabUpdate = null;    
        String query = null;         

        try {
            tabUpdate = new TableUpdate();				
            query = "UPDATE tab_tipo_mod_med "+
                         "SET codice = '"+
							classStringUtil.checkNull(request.getParameter("codice")).replace("'", "''");
            query += "', DESCR = '"+
							classStringUtil.checkNull(request.getParameter("descr")).replace("'", "''");
            query += "', ATTIVO = '"+classStringUtil.checkNull(request.getParameter("hattivo")).replace("'", "''")+"'";
            // The row is matched on IDEN against the hiden value after checkNull, with quotes
            // doubled.
            query += " WHERE IDEN = '" + classStringUtil.checkNull(request.getParameter("hiden")).replace("'", "''") + "'";				
            tabUpdate.updateQuery(logged_user.db.getDataConnection(), 
                                  query);
        } catch (Exception e) {
            e.printStackTrace();
            log.writeError("raltavik.Tabelle.tab_tipo_mod_med.CTabTipoModMed.update(): "+
			                          e.getMessage()+" - "+query);
            throw new RuntimeException(e);
        } finally {
            try {
                if (tabUpdate != null) tabUpdate.close();
            } catch (Exception ce) {
                ce.printStackTrace();
            }
        }
    }
}
