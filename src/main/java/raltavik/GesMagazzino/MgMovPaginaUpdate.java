/*
 * Builds the HTML page for viewing, inserting or editing a warehouse movement, driven by the
 * request parameters iden_mag and operazione. The constructor stores the request context and reads
 * those two parameters. creaPaginaHtml is the public entry point: it builds the head, then a POST
 * form named form_mg_mov whose content comes from creaHeader, creaPagina and creaFooter in that
 * order, then the bottom script and the hidden tab fields. creaPagina fills the movement fields
 * through findMovimento (MOD only), and fills the causale and warehouse lists through causale,
 * magazzini and controllo_cod_ope. The browser scripts reference the field names, the form name
 * and the functions emitted here, so they must stay in step.
 */
package raltavik.GesMagazzino;

import generic.utility.html.HeaderUtils;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classAHtmlObject;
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
import raltavik.http.classTextAreaHtmlObject;
import raltavik.sql.TableResultSet;
import raltavik.util.CTabForm;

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
 * Gestione Magazzino:creo la pagina per la visualizzazione del movimento.
 */
public class MgMovPaginaUpdate {

	/* Variabili di classe */
	private classHeadHtmlObject testata							= null;
	/**
	 * Page-building state shared by the private builders: creaPaginaHtml creates document and
	 * corpoHtml on every call, while creaPagina reuses table, tr, td, in and label as scratch
	 * holders for whichever row it is assembling.
	 */
	private Document document									= null;
	private classFormHtmlObject form							= null;
	private Body corpoHtml 										= null;
	private classDataTable table								= null;
	private classRowDataTable tr								= null;
	private classColDataTable td								= null;
	private classInputHtmlObject in								= null;
	private classLabelHtmlObject label							= null;


	/**
	 * listaCol holds the cells of the row being assembled and is cleared after each row, so the
	 * next row starts with no cells; listaRighe collects the rows in display order and becomes the
	 * content of the data-entry table.
	 */
	private ArrayList listaCol 									= null;
	private ArrayList listaRighe						 		= null;
	
	/**
	 * The session user supplies the database connection, cod_ope and iden_per; pc supplies
	 * sezione_maga; v_globali is turned into a JavaScript object by addBottomJScode.
	 */
	private baseUser logged_user								= null;
	private baseGlobal v_globali 								= null;
	private basePC pc = null;
 				
    /* Variabili */	
	private int iden_mov										= 0;
    /**
     * Compared case-insensitively. "MOD" loads the stored movement and locks most fields, while
     * "INS" leaves them editable and adds date checks on blur.
     */
    private String operazione                               	= null;
    private CLogError log                                   	= null;

	/* Send Variabili */
    private int iden											= 0;
	/**
	 * Movement values set by findMovimento in MOD mode. In INS mode they keep these defaults: a
	 * numeric zero is shown as an empty input, and a null string is replaced with "" in creaPagina
	 * before it is rendered.
	 */
	private String dat_mov										= "";
	private String descr_art									= "";
	private String descr_cau									= "";
	/**
	 * Float, so a non-zero quantity is shown with a decimal part, e.g. 4 becomes "4.0".
	 */
	private float qta_mov										= 0;
	private int giacenza										= 0;
	private int scorta_minima									= 0;
	private String cod_lotto									= "";
	private String data_scad									= "";
	private String note											= "";
	private int iden_magazzino									= 0;
	private String tipo_uso					                	= null;
 	private String cod_bar										= null;
	private String numero_ordine								= null;
	private String data_ordine									= null;
	private String numero_bolla									= null;
	private String data_bolla									= null;
	private String ditta										= null;
	private String data_taratura								= null;
	private String ora_taratura									= null;
	
	/* Causali Variabili */
	private ArrayList iden_causale							= null;  	
	/**
	 * Parallel lists filled by causale() and magazzini(). Position i in every list of a group
	 * comes from the same database row. Ids are stored as strings, and creaPagina parses the
	 * warehouse ids back with Integer.parseInt to match them.
	 */
	private ArrayList descr_causale							= null;  	
	private ArrayList tip_cau_causale						= null;  	
	private ArrayList arr_iden_magazzino					= null;  	
	private ArrayList arr_descr_magazzino					= null;
	
	/* HttpServletRequest */
	private ServletContext context 								    = null;
	/**
	 * The request is kept after construction because creaPaginaHtml later reads iden_bidone_mn
	 * from it.
	 */
	private HttpSession session 									= null;	
	private HttpServletRequest request 								= null;	


	/** Creates new MgMovPaginaUpdate */
	public MgMovPaginaUpdate() {		
	}

	
	/** Creates new MgMovPaginaUpdate */
	public MgMovPaginaUpdate(HttpSession con_session, ServletContext con_context, 
							HttpServletRequest con_request, CLogError con_log, baseUser con_user,
							basePC con_pc) {	
		session 										= con_session;
		context 										= con_context;
		request                 						= con_request;
		log												= con_log;
		
		// Inside this try, iden_mag is parsed on its own; a missing or non-numeric value gives 0.
		// For example "12" gives 12 and "abc" gives 0.
		try {
			// Tags the log entries written through this logger with this class name.
			log.setClassName(this.getClass().getName());
			
			this.logged_user 							= con_user; 
			this.pc 									= con_pc;
			
			/* Oggetto globali per la gestione utenti */
			v_globali								  	= baseRetrieveBaseGlobal.getBaseGlobal(context, session);

			/* Chiave primaria del movimento */
			try {iden_mov = Integer.parseInt(con_request.getParameter("iden_mag"));} catch (Exception e) {iden_mov = 0;}

			/* Parametro perVedere se devo andare in modifica, inserimento */
			operazione 							        = classStringUtil.checkNull(con_request.getParameter("operazione"));

		} catch (Exception e) {
			// A failure is only logged and the object is still built; any field not yet assigned
			// keeps its default.
			log.writeLog(this.getClass().getName()+" costruttore: "+e.getMessage(), CLogError.LOG_ERROR);						
		}		
	}
	
	
	/******************************************************************
	* Metodi Privati
	******************************************************************/

	
	/* Creo l'header delle pagina */
	private String creaHeader() {

		// The header is a single cell holding a label picked by operazione: "lab_mod" for MOD and
		// "lab_ins" for any other value, including INS.
		classTabHeaderFooter footer					           = null;
		
		try{
			if (operazione.equalsIgnoreCase("MOD"))
				label = new classLabelHtmlObject("","", "lab_mod");
			else
				label = new classLabelHtmlObject("","", "lab_ins");
			
			footer = new classTabHeaderFooter(label);

			
		} catch (Exception e) {
			log.writeLog(this.getClass().getName()+".creaHeader(): "+e.getMessage(), CLogError.LOG_ERROR);						
		}
		// The string returned here becomes the first content of the form, above the data table.
		return footer.toString();
	} /* Fine creaHeader */ 
	
	
	
	/* Creo il footer delle pagina */
	private String creaFooter() {

		// Starts with a "&nbsp;" placeholder, then gets the four CSS classes and two button
		// columns.
		classTabHeaderFooter footer					= new classTabHeaderFooter("&nbsp;");
		classDivButton button 						= null;
		
		try{
			footer.setClasses("classTabHeader","classTabFooterSx" ,
					"classTabHeaderMiddle","classTabFooterDx"  );

			/* Button Registra */
			button = new classDivButton("", "pulsante", "javascript:tipo_operazione();", "registra","");
			// The Registra button calls tipo_operazione(), which addBottomJScode defines to call
			// registra with the escaped operazione. The footer and the bottom script must
			// therefore end up in the same page.
			footer.addColumn("classButtonHeader",button.toString());
			
			/* Button Chiudi */
			button = new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi","");			
			// The Chiudi button calls the page's chiudi() script function.
			footer.addColumn("classButtonHeader", button.toString());
									
		} catch (Exception e) {
			log.writeLog(this.getClass().getName()+".creaFooter(): "+e.getMessage(), CLogError.LOG_ERROR);						
		}
		return footer.toString();
	} /* Fine creaFooter */   


	/* Cerco il movimento selezionato per la modifica */
	private void findMovimento(int iden_mov){
		// Reads one movement with its article description, causale description and stock data into
		// the instance fields. It then rewrites the five date fields from their stored form into
		// dd/MM/yyyy for display.
		TableResultSet elenco_mov				= null;

		String path								= null;
		String colonne                          = null;
		String clausole_where                   = null;
		try{
	       	elenco_mov	     					= new TableResultSet();     

	       	
	       	/* Preparo la stringa select */
			colonne      = "mg_mov.iden, mg_mov.dat_mov, mg_art.descr, mg_cau.descr, qta_mov, giacenza," +
						   " scorta_minima, cod_lotto, mg_mov.data_scad, note, mg_mov.iden_magazzino, tipo_uso, " +
						   " mg_art.cod_bar, mg_mov.numero_ordine, mg_mov.data_ordine, mg_mov.numero_bolla, " +
						   " mg_mov.data_bolla, mg_mov.ditta, mg_mov.data_taratura, mg_mov.ora_taratura ";
			// The stock row is matched on both article and warehouse, so giacenza and
			// scorta_minima belong to the movement's own warehouse rather than another one.
			path         = "mg_art, mg_mov, mg_cau, mg_giacenze";         
			clausole_where = "mg_art.iden = mg_mov.iden_art " +
					         "and mg_cau.iden = mg_mov.iden_cau " +
							 "and mg_giacenze.iden_art = mg_art.iden " +
							 "and mg_giacenze.iden_magazzino = mg_mov.IDEN_MAGAZZINO";
			// iden_mov is an int, so only digits are appended to the condition, e.g. 42 gives "
			// and  mg_mov.iden = 42".
			clausole_where  = clausole_where + " and  mg_mov.iden = " + iden_mov;
	       	
			/* Eseguo la select */
	        elenco_mov.getSelectColumnsWhereCond(logged_user.db.getDataConnection(), colonne, path, clausole_where);
	        
			/* Estraggo i parametri forniti da questa select. */
	       	if (elenco_mov.rs.next())
	       	{
	       		// Only the first row is read. If no row matches, every field keeps its default and
	       		// the form shows empty values. Columns are read by position, so the order of
	       		// colonne must match indexes 1 to 20.
	       		iden				= elenco_mov.rs.getInt(1);
				dat_mov 			= elenco_mov.rs.getString(2);
				descr_art 			= elenco_mov.rs.getString(3);
				descr_cau 			= elenco_mov.rs.getString(4);
				// The quantity is read as a float, while the stock level and minimum stock are
				// read as ints.
				qta_mov 			= elenco_mov.rs.getFloat(5);
				giacenza 			= elenco_mov.rs.getInt(6);
				scorta_minima 		= elenco_mov.rs.getInt(7);
				cod_lotto 			= elenco_mov.rs.getString(8);
				data_scad 			= elenco_mov.rs.getString(9);
				note 				= elenco_mov.rs.getString(10);	
				iden_magazzino		= elenco_mov.rs.getInt(11);
				tipo_uso			= elenco_mov.rs.getString(12);
				cod_bar				= elenco_mov.rs.getString(13);
				numero_ordine		= elenco_mov.rs.getString(14);
				data_ordine			= elenco_mov.rs.getString(15);
				numero_bolla		= elenco_mov.rs.getString(16);
				data_bolla			= elenco_mov.rs.getString(17);
				ditta				= elenco_mov.rs.getString(18);
				data_taratura		= elenco_mov.rs.getString(19);
				ora_taratura		= elenco_mov.rs.getString(20);
	       	}

	       	// Each date is treated as yyyyMMdd text and rebuilt as characters 6-8, 4-6, then 0-4;
	       	// for example "12345678" becomes "78/56/1234". A non-empty value shorter than eight
	       	// characters throws here, the catch below logs it, and the dates after it stay as
	       	// read.
	       	if (dat_mov != null && !dat_mov.equalsIgnoreCase(""))
		        dat_mov		= dat_mov.substring(6,8) +"/"+dat_mov.substring(4,6)+"/"+dat_mov.substring(0,4);
	       	if (data_scad != null && !data_scad.equalsIgnoreCase(""))
		        data_scad	= data_scad.substring(6,8) +"/"+data_scad.substring(4,6)+"/"+data_scad.substring(0,4);
	       	if (data_ordine != null && !data_ordine.equalsIgnoreCase(""))
		        data_ordine	= data_ordine.substring(6,8) +"/"+data_ordine.substring(4,6)+"/"+data_ordine.substring(0,4);
	       	if (data_bolla != null && !data_bolla.equalsIgnoreCase(""))
		        data_bolla	= data_bolla.substring(6,8) +"/"+data_bolla.substring(4,6)+"/"+data_bolla.substring(0,4);
	       	if (data_taratura != null && !data_taratura.equalsIgnoreCase(""))
		        data_taratura	= data_taratura.substring(6,8) +"/"+data_taratura.substring(4,6)+"/"+data_taratura.substring(0,4);
		} catch (Exception e) {
			// The error is only logged, so creaPagina still renders with whatever fields were set
			// before the failure.
			log.writeLog(this.getClass().getName()+".findMovimento(): "+e.getMessage(), CLogError.LOG_ERROR);						
		}	
		finally{
			// Closing is done in finally, and any error from close is swallowed so it cannot
			// replace the outcome of the read.
			try { elenco_mov.close(); } catch (Exception ef) {}
			elenco_mov							= null;
		}
	} /* Fine findMovimento */ 


	/* Carico le causali */
	private void causale(){		
		// Loads every row of mg_cau into the three causale lists; creaPagina turns them into the
		// options of the causale select.
		TableResultSet elenco_causali				= null;

		try {
			elenco_causali	 	      		    = new TableResultSet();                       

			// The lists are recreated on each call, so calling it again does not add duplicate
			// entries.
			iden_causale 			= new ArrayList();
        	descr_causale 			= new ArrayList();
        	tip_cau_causale 		= new ArrayList();
			/* Eseguo la select */
			elenco_causali.getResultSet(logged_user.db.getDataConnection(),"select iden, descr, tip_cau from mg_cau");

	        /* Estraggo i parametri forniti da questa select. */
			while (elenco_causali.rs.next()){
			    descr_causale.add(elenco_causali.rs.getString("descr"));
			   	iden_causale.add(String.valueOf(elenco_causali.rs.getInt("iden")));
			  	// tip_cau later becomes the prefix of each option value in the causale select.
			  	tip_cau_causale.add(String.valueOf(elenco_causali.rs.getString("tip_cau")));
			} /* Fine While */

		}catch (Exception e){
			log.writeLog(this.getClass().getName()+".causale(): "+e.getMessage(), CLogError.LOG_ERROR);						
		} /* Fine Try..catch */		
		finally	{
			try { elenco_causali.close(); } catch (Exception ef) {}
			elenco_causali							= null;
		}
	} /* Fine causale */
	
	
	/* Se l'operatore e' di laboratorio restituisco la sezione di magazzino del pc, altrimenti 0 */
	private int controllo_cod_ope(){
		// Returns the warehouse section to force for the current user, or 0 when none is forced. A
		// non-zero result makes creaPagina preselect that warehouse and disable the warehouse
		// select.
		int controllo_laboratorio					= 0;
		
		// The character at index 6 of cod_ope, the seventh, is compared with "S" ignoring case. A
		// code shorter than seven characters throws, the exception is caught, and 0 is returned.
		try {
			// 6 tipo_ope
			if (logged_user.cod_ope.substring(6,7).equalsIgnoreCase("S"))
				controllo_laboratorio = pc.sezione_maga;
		}
		catch (Exception e) {
			log.writeLog(this.getClass().getName()+".controllo_cod_ope(): "+e.getMessage(), CLogError.LOG_ERROR);						
		}
		// 0 means no forced warehouse; the result is returned even after a logged exception.
		return controllo_laboratorio;
	}
		
	
	/* Preparo il vettore di magazzini */
	private void magazzini(){		
		// Loads every row of mg_magazzini into the two warehouse lists, which creaPagina uses for
		// the iden_magazzino select; the lists are rebuilt on each call.
		TableResultSet elenco_magazzini				= null;
		
		try{
			elenco_magazzini					        = new TableResultSet();                       

			arr_iden_magazzino 					= new ArrayList();
			arr_descr_magazzino  				= new ArrayList();
			/* Eseguo la select */
			elenco_magazzini.getResultSet(logged_user.db.getDataConnection(),"select iden, descr from mg_magazzini");
			
			/* Estraggo i parametri forniti da questa select. */
			while (elenco_magazzini.rs.next())
			{
			    arr_descr_magazzino.add(elenco_magazzini.rs.getString("descr"));
			   	arr_iden_magazzino.add(String.valueOf(elenco_magazzini.rs.getInt("iden")));
			}
		} 
		catch (Exception e) {
			log.writeLog(this.getClass().getName()+".magazzini(): "+e.getMessage(), CLogError.LOG_ERROR);						
		}
		finally	{
			try { elenco_magazzini.close(); } catch (Exception ef) {}
			elenco_magazzini						= null;
		}
	} /* Fine magazzini */


	/** Preparo la pagina */
	private String creaPagina() {		
		// Builds the data-entry table as label/field rows, each split 40%/60%, and returns its
		// HTML followed by an empty hidden iden_cau field. Which fields are read-only or get blur
		// checks depends on operazione.
		classAHtmlObject a			 						= null;		
		classSelectHtmlObject select						= null;
		
		try{
			/* Cerco il movimento */
			if (operazione.equalsIgnoreCase("MOD")) {
				// Must run before the rows are built, because each row reads the fields
				// findMovimento sets.
				findMovimento(iden_mov);
			}
			// Fresh lists on every call, so a second call does not repeat the rows of the first.
			listaCol 								= new ArrayList(); 
			listaRighe 								= new ArrayList();
         
       
			/* Iden */
			if (operazione.equalsIgnoreCase("MOD"))
			{
				// The progressive-code row exists only in MOD. In INS there is no iden field, and
				// the body's onLoad focuses txtDaData instead.
				label = new classLabelHtmlObject("","", "cod_progr");
				td = new classColDataTable("TD","", label);
				td.addAttribute("width", "40%");
				td.addAttribute("class","classTdLabel");
				listaCol.add(td);
				
				in = new classInputHtmlObject("text", "iden", String.valueOf(iden), "60", "10");
				in.setReadOnly(true);
				td = new classColDataTable("TD","", in);
				td.addAttribute("class","classTdField");
				td.addAttribute("width", "60%");
				listaCol.add(td);
				tr = new classRowDataTable("", listaCol );
				listaRighe.add(tr);
				listaCol.clear();
			}
			
			/* Data Movimento */
			label = new classLabelHtmlObject("","", "dat_mov");
			td = new classColDataTable("TD","", label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width", "40%");
			listaCol.add(td);
			
			// dat_mov defaults to "", so it is null here only when the database returned null.
			if(dat_mov == null )
				dat_mov = "";
			
			in = new classInputHtmlObject("text", "txtDaData", dat_mov, "60", "10");
			in.addAttribute("id", "txtDaData");
			// In INS, checkDate reformats the typed value on blur. In any other mode the field is
			// read-only.
			if (operazione.equalsIgnoreCase("INS"))
				in.addAttribute("onBlur", "javascript:this.value=checkDate(this.value);");
			else
				in.setReadOnly(true);
			td = new classColDataTable("TD","", in);
			td.addAttribute("class","classTdField");
			td.addAttribute("width", "60%");
			listaCol.add(td);
			
			tr = new classRowDataTable("", listaCol );
			listaRighe.add(tr);
			listaCol.clear();

			
			/* Articolo */
			a = new classAHtmlObject("javascript:scegli_articolo();");
			a.addAttribute("id", "articolo");

			td = new classColDataTable("TD","", a);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width", "40%");
			listaCol.add(td);
			
			if(descr_art == null )
				descr_art = "";
			
			in = new classInputHtmlObject("text", "descr_art", descr_art, "60", "100");
			// Read-only in MOD. Otherwise, on blur, the value is upper-cased and then
			// scegli_articolo() is called.
			if (operazione.equalsIgnoreCase("MOD"))
				in.setReadOnly(true);
			else
				in.addAttribute("onBlur", "javascript:document.form_mg_mov.descr_art.value = document.form_mg_mov.descr_art.value.toUpperCase();scegli_articolo();");
			td = new classColDataTable("TD","", in);
			//Aggiungo il campo hidden hiden_art
			in = new classInputHtmlObject("hidden", "hiden_art", "");
			td.appendSome(in);
			//Aggiungo il campo hidden cod_bar
			in = new classInputHtmlObject("hidden", "cod_bar", "");
			td.appendSome(in);
			//Aggiungo il campo hidden cod_art
			in = new classInputHtmlObject("hidden", "cod_art", "");
			td.appendSome(in);

			td.addAttribute("class","classTdField");
			td.addAttribute("width", "60%");
			listaCol.add(td);
			tr = new classRowDataTable("", listaCol );
			listaRighe.add(tr);
			listaCol.clear();
			
			/* Causale */
			label = new classLabelHtmlObject("", "", "causale");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabel");
			td.addAttribute("width", "40%");
			listaCol.add(td);
			
			// Causale select; in MOD it is disabled further down, so it shows the stored causale
			// without allowing a change.
			select = new classSelectHtmlObject("causale");
			select.addAttribute("style", "width:55%");
			
			causale();
			// Each option value is tip_cau, "*", iden, e.g. tip_cau "C" and iden 7 give "C*7". An
			// option is selected when its description equals descr_cau ignoring case, so if two
			// causali share a description both are marked selected.
			if (iden_causale.size() != 0)
			{
				for (int i=0; i<iden_causale.size(); i++)
				{
					if (descr_cau != null && descr_cau.equalsIgnoreCase(descr_causale.get(i).toString()) )
						select.addOption(tip_cau_causale.get(i).toString()+"*"+iden_causale.get(i).toString(), descr_causale.get(i).toString(), true);
					else
						select.addOption(tip_cau_causale.get(i).toString()+"*"+iden_causale.get(i).toString(), descr_causale.get(i).toString() , false );
				}
			}
			// A blank option is appended last and marked selected in INS, or whenever no causale
			// description was loaded.
			if (operazione.equalsIgnoreCase("INS") || (descr_cau == null || descr_cau.equalsIgnoreCase("")))
				select.addOption("", "" , true );
			if (operazione.equalsIgnoreCase("MOD"))
				select.setDisabled(true);
			td = new classColDataTable("TD", "", select);
			td.addAttribute("class", "classTdField");
			listaCol.add(td);
			tr = new classRowDataTable("", listaCol );
			listaRighe.add(tr);
			listaCol.clear();

			/* Magazzino */
			label = new classLabelHtmlObject("", "", "su_magazzino");
			td = new classColDataTable("TD", "", label);
			td.addAttribute("class", "classTdLabel");
			td.addAttribute("width", "40%");
			listaCol.add(td);
			
			select = new classSelectHtmlObject("iden_magazzino");
			select.addAttribute("style", "width:55%");
			magazzini();
			// Computed once and used for preselecting, for the blank option and for disabling the
			// select.
			int controllo_laboratorio = controllo_cod_ope();
			if (arr_iden_magazzino.size() != 0)
			{
				for (int i=0; i<arr_iden_magazzino.size(); i++)
				{
					// An option is selected when its id equals the movement's warehouse or the
					// forced section. For example, in INS with a section of 3 (iden_magazzino 0),
					// warehouse 3 is preselected.
					if (Integer.parseInt(arr_iden_magazzino.get(i).toString()) == iden_magazzino || Integer.parseInt(arr_iden_magazzino.get(i).toString()) == controllo_laboratorio)
						select.addOption(arr_iden_magazzino.get(i).toString(), arr_descr_magazzino.get(i).toString(), true);
					else
						select.addOption(arr_iden_magazzino.get(i).toString(), arr_descr_magazzino.get(i).toString(), false );
				}
			}
			// The blank option is offered only when neither a stored warehouse nor a forced
			// section picks an entry.
			if (iden_magazzino == 0 && controllo_laboratorio == 0)
				select.addOption("", "" , true );
			// The select is locked in MOD or when the user has a forced section. Only INS gets the
			// onChange that calls associa_dati_mg_giacenze().
			if (operazione.equalsIgnoreCase("MOD") || controllo_laboratorio != 0)
				select.setDisabled(true);
			if (operazione.equalsIgnoreCase("INS"))
				select.addAttribute("onChange", "javascript:associa_dati_mg_giacenze();");
			td = new classColDataTable("TD", "", select);
			td.addAttribute("class", "classTdField");
			listaCol.add(td);
			tr = new classRowDataTable("", listaCol );
			listaRighe.add(tr);
			listaCol.clear();

			/* Quantita' */
			label = new classLabelHtmlObject("","", "qta_mov");
			td = new classColDataTable("TD","", label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width", "40%");
			listaCol.add(td);
			
			String valore = null;
			// A zero quantity is shown empty so the user types it; 2.5 shows as "2.5".
			if(qta_mov == 0)
				valore = "";
			else
				valore = String.valueOf(qta_mov);
			
			in = new classInputHtmlObject("text", "qta_mov", valore, "60", "53");
			in.addAttribute("onBlur", "javascript: controlla_qta_mov();");
			td = new classColDataTable("TD","", in);
			td.addAttribute("class","classTdField");
			td.addAttribute("width", "60%");
			listaCol.add(td);
			
			tr = new classRowDataTable("", listaCol );
			listaRighe.add(tr);
			listaCol.clear();
			
			/* Giacenza */
			label = new classLabelHtmlObject("","", "giacenza");
			td = new classColDataTable("TD","", label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width", "40%");
			listaCol.add(td);

			String valore1 =  "";
			
			// Stock level is display-only, and 0 is shown as an empty field.
			if(giacenza == 0)
				valore1 = "";
			else
				valore1 = String.valueOf(giacenza);
			
			in = new classInputHtmlObject("text", "giacenza", valore1, "60", "60");
			in.addAttribute("onBlur", "javascript:document.form_mg_mov.giacenza.value = document.form_mg_mov.giacenza.value.toUpperCase();");
			in.setReadOnly(true);
			td = new classColDataTable("TD","", in);
			td.addAttribute("class","classTdField");
			td.addAttribute("width", "60%");
			listaCol.add(td);
			
			tr = new classRowDataTable("", listaCol );
			listaRighe.add(tr);
			listaCol.clear();
			
			/* Scorta */
			label = new classLabelHtmlObject("","", "scorta");
			td = new classColDataTable("TD","", label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width", "40%");
			listaCol.add(td);

			String valore2 = "";
			// Minimum stock is display-only, and 0 is shown empty.
			if(scorta_minima == 0)
				valore2 = "";
			else
				valore2 = String.valueOf(scorta_minima);
			
			in = new classInputHtmlObject("text", "scorta", valore2, "60", "10");
			in.addAttribute("onBlur", "javascript:document.form_mg_mov.scorta.value = document.form_mg_mov.scorta.value.toUpperCase();");
			in.setReadOnly(true);
			td = new classColDataTable("TD","", in);
			td.addAttribute("class","classTdField");
			td.addAttribute("width", "60%");
			listaCol.add(td);
			
			tr = new classRowDataTable("", listaCol );
			listaRighe.add(tr);
			listaCol.clear();
			
			/* codice lotto */
			label = new classLabelHtmlObject("","", "cod_lotto");
			td = new classColDataTable("TD","", label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width", "40%");
			listaCol.add(td);
			
			if(cod_lotto == null )
				cod_lotto = "";
			
			in = new classInputHtmlObject("text", "cod_lotto", cod_lotto, "60", "50");
			in.addAttribute("onBlur", "javascript:document.form_mg_mov.cod_lotto.value = document.form_mg_mov.cod_lotto.value.toUpperCase();");
			// The lot code is editable only outside MOD and is upper-cased on blur.
			if (operazione.equalsIgnoreCase("MOD"))
				in.setReadOnly(true);
			td = new classColDataTable("TD","", in);
			td.addAttribute("class","classTdField");
			td.addAttribute("width", "60%");
			listaCol.add(td);
			
			tr = new classRowDataTable("", listaCol );
			listaRighe.add(tr);
			listaCol.clear();
			
			/* Scadenza */
			label = new classLabelHtmlObject("","", "data_scad");
			td = new classColDataTable("TD","", label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width", "40%");
			listaCol.add(td);
			
			if(data_scad == null )
				data_scad = "";
			
			in = new classInputHtmlObject("text", "txtAData", data_scad, "60", "10");
			in.addAttribute("id", "txtAData");
			// In INS the expiry date is reformatted by checkDate on blur and then passed to
			// controlla_data(); otherwise it is read-only.
			if (operazione.equalsIgnoreCase("INS"))
				in.addAttribute("onBlur", "javascript:this.value=checkDate(this.value);controlla_data();");
			else
				in.setReadOnly(true);
			td = new classColDataTable("TD","", in);
			td.addAttribute("class","classTdField");
			td.addAttribute("width", "60%");
			listaCol.add(td);
			
			tr = new classRowDataTable("", listaCol );
			listaRighe.add(tr);
			listaCol.clear();
			
			/* Numero ordine */
			label = new classLabelHtmlObject("","", "numero_ordine");
			td = new classColDataTable("TD","", label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width", "40%");
			listaCol.add(td);
			
			// Order number, order date, delivery-note number and date, supplier and calibration
			// fields stay editable in both modes.
			if(numero_ordine == null )
				numero_ordine = "";
			
			in = new classInputHtmlObject("text", "numero_ordine", numero_ordine, "60", "50");
			in.addAttribute("onBlur", "javascript:document.form_mg_mov.numero_ordine.value = document.form_mg_mov.numero_ordine.value.toUpperCase();");
			td = new classColDataTable("TD","", in);
			td.addAttribute("class","classTdField");
			td.addAttribute("width", "60%");
			listaCol.add(td);
			
			tr = new classRowDataTable("", listaCol );
			listaRighe.add(tr);
			listaCol.clear();
			
			/* Data ordine */
			label = new classLabelHtmlObject("","", "data_ordine");
			td = new classColDataTable("TD","", label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width", "40%");
			listaCol.add(td);
			
			if(data_ordine == null )
				data_ordine = "";
			
			in = new classInputHtmlObject("text", "txtDataOrdine", data_ordine, "60", "10");
			in.addAttribute("id", "txtDataOrdine");
			// Unlike the movement and expiry dates, this date runs checkDate on blur in MOD as
			// well.
			in.addAttribute("onBlur", "javascript:this.value=checkDate(this.value);");
			td = new classColDataTable("TD","", in);
			td.addAttribute("class","classTdField");
			td.addAttribute("width", "60%");
			listaCol.add(td);
			
			tr = new classRowDataTable("", listaCol );
			listaRighe.add(tr);
			listaCol.clear();
			
			/* Numero bolla */
			label = new classLabelHtmlObject("","", "numero_bolla");
			td = new classColDataTable("TD","", label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width", "40%");
			listaCol.add(td);
			
			if(numero_bolla == null )
				numero_bolla = "";
			
			in = new classInputHtmlObject("text", "numero_bolla", numero_bolla, "60", "50");
			in.addAttribute("onBlur", "javascript:document.form_mg_mov.numero_bolla.value = document.form_mg_mov.numero_bolla.value.toUpperCase();");
			td = new classColDataTable("TD","", in);
			td.addAttribute("class","classTdField");
			td.addAttribute("width", "60%");
			listaCol.add(td);
			
			tr = new classRowDataTable("", listaCol );
			listaRighe.add(tr);
			listaCol.clear();
			
			/* Data bolla */
			label = new classLabelHtmlObject("","", "data_bolla");
			td = new classColDataTable("TD","", label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width", "40%");
			listaCol.add(td);
			
			if(data_bolla == null )
				data_bolla = "";
			
			in = new classInputHtmlObject("text", "txtDataBolla", data_bolla, "60", "10");
			in.addAttribute("id", "txtDataBolla");
			in.addAttribute("onBlur", "javascript:this.value=checkDate(this.value);");
			td = new classColDataTable("TD","", in);
			td.addAttribute("class","classTdField");
			td.addAttribute("width", "60%");
			listaCol.add(td);
			
			tr = new classRowDataTable("", listaCol );
			listaRighe.add(tr);
			listaCol.clear();
			
			/* Ditta */
			label = new classLabelHtmlObject("","", "ditta");
			td = new classColDataTable("TD","", label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width", "40%");
			listaCol.add(td);
			
			if(ditta == null )
				ditta = "";
			
			in = new classInputHtmlObject("text", "ditta", ditta, "60", "100");
			in.addAttribute("onBlur", "javascript:document.form_mg_mov.ditta.value = document.form_mg_mov.ditta.value.toUpperCase();");
			td = new classColDataTable("TD","", in);
			td.addAttribute("class","classTdField");
			td.addAttribute("width", "60%");
			listaCol.add(td);
			
			tr = new classRowDataTable("", listaCol );
			listaRighe.add(tr);
			listaCol.clear();
			
			/* data taratura */
			label = new classLabelHtmlObject("","", "data_tar");
			td = new classColDataTable("TD","", label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width", "40%");
			listaCol.add(td);
			
			if(data_taratura == null )
				data_taratura = "";
			
			in = new classInputHtmlObject("text", "txtDataTaratura", data_taratura, "60", "10");
			in.addAttribute("id", "txtDataTaratura");
			in.addAttribute("onBlur", "javascript:this.value=checkDate(this.value);");
			td = new classColDataTable("TD","", in);
			td.addAttribute("class","classTdField");
			td.addAttribute("width", "60%");
			listaCol.add(td);
			
			tr = new classRowDataTable("", listaCol );
			listaRighe.add(tr);
			listaCol.clear();
			
			/* ora taratura */
			label = new classLabelHtmlObject("","", "ora_tar");
			td = new classColDataTable("TD","", label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width", "40%");
			listaCol.add(td);
			
			if(ora_taratura == null )
				ora_taratura = "";
			
			in = new classInputHtmlObject("text", "ora_taratura", ora_taratura, "60", "5");
			// Five-character input checked by check_ora() on blur.
			in.addAttribute("onBlur", "javascript:check_ora();");
			td = new classColDataTable("TD","", in);
			td.addAttribute("class","classTdField");
			td.addAttribute("width", "60%");
			listaCol.add(td);
			
			tr = new classRowDataTable("", listaCol );
			listaRighe.add(tr);
			listaCol.clear();
			
			/* Tipo di uso */
			label = new classLabelHtmlObject("","", "tipologia");
			// Holds the cell content for the usage type: a hidden htipologia field, then two
			// radios with their labels. Clicking a radio sets htipologia to "S" or "U", and
			// htipologia starts empty even when tipo_uso pre-checks a radio.
			ArrayList list = new ArrayList();
			td = new classColDataTable("TD","", label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width", "40%");
			listaCol.add(td);
			
			in = new classInputHtmlObject("hidden", "htipologia", "");
			list.add(in);
			
			in = new classInputHtmlObject("radio", "tipologia", "S");
			in.addAttribute("onClick", "javascript:document.form_mg_mov.htipologia.value = \'S\';");
			label = new classLabelHtmlObject("","", "scarto");
			if (tipo_uso != null && tipo_uso.equalsIgnoreCase("S"))
				in.setChecked(true);
			// The radio's HTML and its label text are joined into a single list entry.
			list.add(in+ label.toString());

			in = new classInputHtmlObject("radio", "tipologia", "U");
			in.addAttribute("onClick", "javascript:document.form_mg_mov.htipologia.value = \'U\';");
			label = new classLabelHtmlObject("","", "utilizzo");
			if (tipo_uso != null && tipo_uso.equalsIgnoreCase("U"))
				in.setChecked(true);
			list.add(in+ label.toString());

			td = new classColDataTable("TD","", list);
			td.addAttribute("class","classTdField");
			td.addAttribute("width", "60%");
			listaCol.add(td);
			
			tr = new classRowDataTable("", listaCol );
			listaRighe.add(tr);
			listaCol.clear();
			list.clear();
			
			/* Note */
			label = new classLabelHtmlObject("","", "note");
			td = new classColDataTable("TD","", label);
			td.addAttribute("class","classTdLabel");
			td.addAttribute("width", "40%");
			listaCol.add(td);

			// Note text area built with the value loaded by findMovimento and upper-cased on blur.
			classTextAreaHtmlObject taNote = new classTextAreaHtmlObject("note",note,"10","90");
			taNote.addAttribute("onBlur", "javascript:document.form_mg_mov.note.value = document.form_mg_mov.note.value.toUpperCase();");
			td = new classColDataTable("TD","", taNote);
			td.addAttribute("class","classTdField");
			td.addAttribute("width", "60%");
			listaCol.add(td);
			
			tr = new classRowDataTable("", listaCol );
			listaRighe.add(tr);
			listaCol.clear();

			// The table takes the rows in the order they were added to listaRighe.
			table = new classDataTable("classDataEntryTable",listaRighe);

			/* Aggiunge il campo cod_bar dell'articolo */
			if (cod_bar == null)
				cod_bar = "";
			in = new classInputHtmlObject("hidden", "cod_bar_art", cod_bar);
			// Hidden fields after the rows: cod_bar_art with the article barcode ("" when none was
			// loaded) and iden_ope with the logged user's iden_per.
			table.appendSome(in);

			in = new classInputHtmlObject("hidden", "iden_ope", String.valueOf(logged_user.iden_per));
			table.appendSome(in);
			
		} 
		catch (Exception e)
		{
			// Only logged; the return below still emits the table if it was created.
			log.writeLog(this.getClass().getName()+".creaPagina(): "+e.getMessage(), CLogError.LOG_ERROR);						
		}

		// iden_cau is written after the table, always empty. If the page build failed before the
		// table was created, only iden_cau is written.
		return (table == null ? "" : table.toString()) + new classInputHtmlObject("hidden", "iden_cau", "").toString();
	} /* Fine creaPagina */	
    

	/* Creo la nuova Pagina Html */
	public String creaPaginaHtml() {

        /* Dichiaro gli oggetti */
        document = new Document();            
        // Document and body are created anew on each call, so the page is rebuilt from scratch
        // every time.
        corpoHtml = new Body();
		
		try {
			/* Creo l'header della pagina */
			testata = HeaderUtils.createHeadWithIncludes(this.getClass().getName() , session);
			// A head failure is logged and the rest of the page is still built.
			document.setHead(testata);
		} 
		catch (Exception e) {
			log.writeError(this.getClass().getName()+".creaPaginaHtml(): "+ e.getMessage());			        
		}		
			
		try{
			/* Setta le le Label del JSP come array */
			String arraylabel = new classJsObject().getArrayLabel("MgMovPaginaUpdate", logged_user);			
			document.appendHead(arraylabel);
			
			/* Setto il titolo. */
			Title title = new Title("Gestione Magazzino:Movimenti");
			document.setTitle(title);
			

			/* Aggancio il JScript */
			String message = "javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();";
			// INS focuses the first date field; other modes focus iden, a field that creaPagina
			// renders only in MOD.
			if (operazione.equalsIgnoreCase("INS"))
				message = message + "document.form_mg_mov.txtDaData.focus();";
			else
				message = message + "document.form_mg_mov.iden.focus();";
			corpoHtml.addAttribute("onLoad", message);
			corpoHtml.addAttribute("class", "body;");
			
			// The page scripts address fields through document.form_mg_mov, so the form name must
			// stay the same; the form is posted to MagazziniUpdate.
			form = new classFormHtmlObject("form_mg_mov", "MagazziniUpdate", "POST", "" );
			form.addAttribute("id", "form_mg_mov");

		   // Chiavi utilizzate
		   form.appendSome(new classInputHtmlObject("hidden", "nome_campi",""));
		   form.appendSome(new classInputHtmlObject("hidden", "request",""));
		   form.appendSome(new classInputHtmlObject("hidden", "tipo_campo_db",""));
		   // operazione and the movement key go back to the server unchanged.
		   form.appendSome(new classInputHtmlObject("hidden", "operazione",operazione));
		   form.appendSome(new classInputHtmlObject("hidden", "iden_mag", String.valueOf(iden_mov)));
		   
		   /* Populate parameters to update an item. */ 
		   form.appendSome(new classInputHtmlObject("hidden", "hiden_magazzino", ""));
		   form.appendSome(new classInputHtmlObject("hidden", "descr_magazzino", ""));  
		   form.appendSome(new classInputHtmlObject("hidden", "inserito_da", ""));
		   
		   /* Parametro per la gestione del genera Carico */
		   form.appendSome(new classInputHtmlObject("hidden", "iden_bidone_mn", classStringUtil.checkNull(request.getParameter("iden_bidone_mn"))));		   

		   // CreaHeader-Pagina-FOoter...
		   form.appendSome(creaHeader());
		   form.appendSome(creaPagina());
		   form.appendSome(creaFooter());

		   // Aggiungo il form al Body
	       corpoHtml.addElement(form.toString());
	       // The bottom script is added after the form, so gestioneCausaleMN() runs once the form
	       // fields above it exist.
	       corpoHtml.addElement(addBottomJScode());

	       // Disabilito il menu contestuale
	       classJsObject.setNullContextMenuEvent(corpoHtml, logged_user);		
		} 
		catch (Exception e)	{
			// On failure the body still gets the hidden tab fields and is returned, possibly
			// without the form.
			log.writeLog(this.getClass().getName()+".creaPaginaHtml(): "+ e.getMessage(), CLogError.LOG_ERROR);			        
		}
		
		// Aggiungo i campi hidden
		corpoHtml.addElement(campi_hidden());
		
        this.document.setBody(corpoHtml);
        return document.toString();
	}/* Fine creaPaginaHtml */
	
	
	/* Costruisco i campi hidden */
	private String campi_hidden()
	{
		CTabForm retcompTabForm				= null;
		String campi_nascosti				= "";

		try
		{
			// The hidden fields come from CTabForm, built for this user and this class name.
			retcompTabForm = new CTabForm(logged_user, getClass().getName());
			campi_nascosti											  = retcompTabForm.get();
		} 
		catch (Exception e) {
			log.writeError(this.getClass().getName()+".campi_hidden(): "+e.getMessage());
		}
		// Returns "" if CTabForm fails, so the body simply gets no hidden fields.
		return campi_nascosti;
	} /* Fine campi_hidden */
		
		
	/* Aggancio il JScript */
	private String addBottomJScode() {
		// Emits v_globali as a JavaScript object and calls initbaseGlobal(), then a script block
		// that defines tipo_operazione() for the Registra button and calls gestioneCausaleMN().
		StringBuffer buff = new StringBuffer(); 
		// Definisco la classe javascript utente partendo
		// dalla classe java
		buff.append(classJsObject.javaClass2jsClass(v_globali)+"<script>initbaseGlobal();</script>");

        /* Run gestioneCausaleMN() */
		
        try{ 
        	// Everything appended from here on is inside this try, so a failure returns only what
        	// was added so far.
        	buff.append("<SCRIPT>\n");
    
        	/* Operazione: il parametro della request viene escapato per la stringa javascript */ 
        	String operazioneJs = operazione == null ? null
        			: operazione.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3C");
        	// Backslashes are escaped first, so the backslashes added for quotes are not doubled,
        	// and "<" becomes \x3C so the value cannot end the script block. For example a'b is
        	// emitted as a\'b inside registra('...').
        	buff.append("function tipo_operazione(){\n");
        	buff.append(" registra('" + operazioneJs + "');\n");
        	buff.append("}\n\n");
 
        	// Runs as soon as the browser parses this block.
        	buff.append("gestioneCausaleMN();\n");
        	
        	buff.append("</SCRIPT>");
		}
		
		catch (Exception e) {
			// Only logged; the buffer built so far is still returned.
			log.writeLog(this.getClass().getName()+".addBottomJScode(): "+e.getMessage(), CLogError.LOG_ERROR);						
		}
		return buff.toString();
	}
} /* FINE CLASSE */
