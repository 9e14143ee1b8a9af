/*
 * Renders, as a full HTML document, a form for filtering exams by state: one row of radio buttons
 * per state, preselected from a filter value read from client parameters. creaPagina first loads
 * the global settings from session and context, then builds the head includes and a form made of
 * header, table and footer, in that order. The table builders share the fields lista_colonne and
 * lista_righe: each row method fills lista_colonne, wraps it in a row for lista_righe, then clears
 * it for the next row. Screening rows appear only when the global screening flag is S.
 */
package raltavik.winbuild;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.http.RaltavikHttpException;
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
import raltavik.util.CGestioneErrori;
import raltavik.util.CVarContextSession;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import lanleVan.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

/**
 * Keeps request, session and context plus scratch HTML objects as instance fields; creaTable
 * recreates the row lists on each call.
 */
public class CGestioneFiltriStatoEsame {
	
	private CLogError log = null; 
	private baseUser logged_user = null;
	private baseGlobal v_globali = null;
	private CClientParam client_param = null;
	
	/**
	 * label, td, tr and in are scratch objects overwritten by every row method; their values
	 * matter only inside the method that last set them.
	 */
	private classLabelHtmlObject label = null;
	private classColDataTable td = null;
	private classRowDataTable tr = null;
	/**
	 * Cells of the row being built; row methods append to it without clearing first, so it has to
	 * be empty when one starts.
	 */
	private ArrayList lista_colonne = null;
	/**
	 * Rows collected for the table, in display order.
	 */
	private ArrayList lista_righe = null;
	
	private classInputHtmlObject in = null;
	
	/**
	 * Default state codes, one slot per row in the order creaTable reads them: index 0 drives the
	 * three rows using SP, SA and S, indices 1 to 4 the executed, reported, signed and suspended
	 * rows, and 5 to 9 the screening rows. gestione_valore_stato replaces the whole array when a
	 * filter value is passed. With these defaults only index 0 matches a positive code (SP), so
	 * 'prenotati' is checked and every two-choice row starts on its second option.
	 */
	private String[] arr_stato = {"SP","NA","N","NE","NR","NF","NRS","NPL","NSD","NSP","NSN","NCA"};
	
	private ServletContext context = null;
	private HttpSession session = null;
	private HttpServletRequest request = null;
	
	//***************************************************************************************
	public CGestioneFiltriStatoEsame() {
		// creaPagina reads client_param and log, which this constructor does not set.
		super();
	}

	//***************************************************************************************
	public CGestioneFiltriStatoEsame(CLogError loggo, baseUser logged_user, CClientParam par_param,HttpSession sessione, ServletContext contesto,HttpServletRequest richiesta) {
		// Stores the collaborators as given, without checks; v_globali is filled later by
		// getVarContextSession.
		super();
		this.logged_user 		= 	logged_user;
		this.log = loggo; 
		this.client_param = par_param;
		this.session = sessione;
		this.context = contesto;
		this.request = richiesta;
	}
	
	//**********************************************************************************************************************
	private void getVarContextSession () throws RaltavikHttpException {
		// Reads baseGlobal through CVarContextSession. Any failure is logged here and not
		// rethrown, despite the declared RaltavikHttpException, so v_globali then keeps its
		// previous value, which is null on a fresh instance.
		CVarContextSession cVarContext = new CVarContextSession(this.session, this.context);
		try{
			this.v_globali = cVarContext.getBaseGlobal();
		}catch (Exception e) {
			e.printStackTrace();
			log.writeLog("raltavik.winbuild.CGestioneFiltriStatoEsame.getVarContextSession(): " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace()), CLogError.LOG_ERROR);
		}
	}
	
	//**********************************************************************************************************************
	private String creaHeader() {
		classTabHeaderFooter tab = null;
		this.label = new classLabelHtmlObject("", "", "titolo");
				
		try{
			tab = new classTabHeaderFooter(this.label);
		}catch (Exception e) {
			e.printStackTrace();
			log.writeLog("raltavik.winbuild.CGestioneFiltriStatoEsame.creaHeader(): " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace()), CLogError.LOG_ERROR);
		}
		
		return tab.toString();
		
	}

	//**********************************************************************************************************************
	private String creaFooter() {
		classTabHeaderFooter tab = null;
		
		try{
			// Footer bar with a non-breaking space as its text, restyled through setClasses; two
			// buttons are then appended as extra columns, the first running the page script
			// applica(), the second chiudi().
			tab = new classTabHeaderFooter("&nbsp;");
			
			tab.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
			
			classDivButton applica = new classDivButton("", "pulsante", "javascript: applica();", "applica", "");
			tab.addColumn("classButtonHeader", applica.toString());
			
			classDivButton annulla = new classDivButton ("", "pulsante", "javascript: chiudi();", "chiudi","");
			tab.addColumn("classButtonHeader", annulla.toString());
			
		}catch (Exception e) {
			e.printStackTrace();
			log.writeLog("raltavik.winbuild.CGestioneFiltriStatoEsame.creaFooter(): " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace()), CLogError.LOG_ERROR);
		}
		
		return tab.toString();
		
	}
	
	//*********************************************************************************************************************
	private void creaLayer(String ngroup, String etich, String val1, String val2, String onClickMethod, boolean value) {
		
		// Appends one three-cell row: a label cell at 50% width, then two radio inputs sharing
		// group ngroup at 25% each, so the browser lets only one of val1 and val2 be selected.
		// value true checks val1, false checks val2. For example, creaLayer("eseguito", ..., "SE",
		// "NE", ..., false) renders SE unchecked and NE checked. Each radio's visible text is its
		// own code, and both get the same onClick when onClickMethod is not null.
		this.label = new classLabelHtmlObject("", "", etich);
		this.td = new classColDataTable("TD", "", this.label);
		this.td.addAttribute("class", "classTdLabel");
		this.td.addAttribute("width", "50%");
		this.lista_colonne.add(this.td);
		
		this.in = new classInputHtmlObject("radio", ngroup, val1);
		if (onClickMethod != null) {
			this.in.addAttribute("onClick", "javascript:"+onClickMethod);
		}
		this.label = new classLabelHtmlObject("", "", val1);
		if (value) {
			this.in.setChecked(value);
		}
		this.td = new classColDataTable("TD", "", this.in + this.label.toString());
		this.td.addAttribute("class", "classTdField");
		this.td.addAttribute("width", "25%");
		this.lista_colonne.add(this.td);
		
		this.in = new classInputHtmlObject("radio", ngroup, val2);
		if (onClickMethod != null) {
			this.in.addAttribute("onClick", "javascript:"+onClickMethod);
		}
		this.label = new classLabelHtmlObject("", "", val2);
		if (!value) {
			this.in.setChecked(!value);
		}
		this.td = new classColDataTable("TD", "", this.in + this.label.toString());
		this.td.addAttribute("class", "classTdField");
		this.td.addAttribute("width", "25%");
		
		this.lista_colonne.add(this.td);
		this.tr = new classRowDataTable("", this.lista_colonne);
		this.lista_righe.add(this.tr);
		
		// Leaves lista_colonne empty for the next row method.
		this.lista_colonne.clear();
		
	}
	
	//*********************************************************************************************************************
	private void creaLayerPrenAcc(String ngroup, String etich, String val1, String onClickMethod, boolean value) {
		
		// Two-cell variant: a label at 50% and a single radio cell spanning two columns at 50%, so
		// it lines up with the three-cell rows. The radio has no text beside it; value decides
		// only whether it is checked.
		this.label = new classLabelHtmlObject("", "", etich);
		this.td = new classColDataTable("TD", "", this.label);
		this.td.addAttribute("class", "classTdLabel");
		this.td.addAttribute("width", "50%");
		this.lista_colonne.add(this.td);
		
		this.in = new classInputHtmlObject("radio", ngroup, val1);
		if (onClickMethod != null) {
			this.in.addAttribute("onClick", "javascript:"+onClickMethod);
		}
		if (value) {
			this.in.setChecked(value);
		}
		this.td = new classColDataTable("TD", "", this.in);
		this.td.addAttribute("class", "classTdField");
		this.td.addAttribute("colspan", "2");
		this.td.addAttribute("width", "50%");
		
		this.lista_colonne.add(this.td);
		this.tr = new classRowDataTable("", this.lista_colonne);
		this.lista_righe.add(this.tr);
		
		this.lista_colonne.clear();
	}
	
	//*********************************************************************************************************************
	private void gestione_valore_stato() {
		
		String val = null;
		
		// Replaces arr_stato with the parts of this parameter split on '@'; null, empty or -1 keep
		// the defaults. For example, "'SA'@'SE'@'NR'@'SF'@'NRS'" gives five parts. The quotes stay
		// in and are stripped later by creaTable, so index 0 then selects accettati, index 1
		// selects SE and index 3 selects SF.
		val = client_param.getParam("tabFiltriStato_valore_filtro");
		
		if ((val != null) && (!val.equalsIgnoreCase("")) && (!val.equalsIgnoreCase("-1"))) {
			arr_stato = val.split("[@]");
		}
	}

	//*********************************************************************************************************************
	private classRowDataTable creaLayerNomeFiltro() {
		
		// Builds the filter-name row but, unlike the other row methods, returns it instead of
		// adding it to lista_righe; creaTable appends it last. The text field nome_filtro is
		// prefilled from tabFiltriStato_nome_filtro, or left empty when that parameter is null.
		this.label = new classLabelHtmlObject("", "", "nomeFiltro");
		this.td = new classColDataTable("TD", "", this.label);
		this.td.addAttribute("class", "classTdLabel");
		this.td.addAttribute("width", "50%");
		this.lista_colonne.add(this.td);
		
		String val = client_param.getParam("tabFiltriStato_nome_filtro");
		if (val == null) {
			val = "";
		}
		
		this.in = new classInputHtmlObject("text", "nome_filtro", val, "100", "100");
		this.td = new classColDataTable("TD", "", this.in);
		this.td.addAttribute("class", "classTdField");
		this.td.addAttribute("colspan", "2");
		this.td.addAttribute("width", "50%");
		
		this.lista_colonne.add(this.td);
		this.tr = new classRowDataTable("", this.lista_colonne);
		
		this.lista_colonne.clear();
		return this.tr;
	}

	//*********************************************************************************************************************
	private String creaTable() {
		
		classDataTable table = null;
		boolean value = false;
		
		// Both lists are recreated on every call, so repeated calls start from empty and the clear
		// that follows has nothing to remove.
		this.lista_colonne = new ArrayList();
		this.lista_righe = new ArrayList();
		this.lista_righe.clear();

		// Must run before any row is built, since every row reads arr_stato.
		gestione_valore_stato();
		
		// primo layer PRENOTATI/ACCETTATI
		try{
			// Quotes are stripped and the comparison ignores case. Only whichever of SP, SA or S
			// equals arr_stato[0] gets its radio checked; value is reset to false after each row
			// so that a match does not carry over.
			if ((arr_stato[0].replaceAll("'", "") != null) && (arr_stato[0].replaceAll("'", "").equalsIgnoreCase("SP"))) {
				value = true;
			}
			// The three rows use different group names, so the browser does not make them mutually
			// exclusive; all three pass the clicked value to gestione_pren_acc.
			this.creaLayerPrenAcc("prenotati", "prenotati", "SP", "gestione_pren_acc(this.value);", value);
			value = false;
		}catch (Exception e) {
			e.printStackTrace();
			log.writeLog("raltavik.winbuild.CGestioneFiltriStatoEsame.creaTable(): PRENOTATI " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace()), CLogError.LOG_ERROR);
		}
		try{
			if ((arr_stato[0].replaceAll("'", "") != null) && (arr_stato[0].replaceAll("'", "").equalsIgnoreCase("SA"))) {
				value = true;
			}
			
			this.creaLayerPrenAcc("accettati", "accettati", "SA", "gestione_pren_acc(this.value);", value);
			value = false;
		}catch (Exception e) {
			e.printStackTrace();
			log.writeLog("raltavik.winbuild.CGestioneFiltriStatoEsame.creaTable(): ACCETTATI " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace()), CLogError.LOG_ERROR);
		}
		try{
			if ((arr_stato[0].replaceAll("'", "") != null) && (arr_stato[0].replaceAll("'", "").equalsIgnoreCase("S"))) {
				value = true;
			}
			
			this.creaLayerPrenAcc("pren_acc", "entrambi", "S", "gestione_pren_acc(this.value);", value);
			value = false;
		}catch (Exception e) {
			e.printStackTrace();
			log.writeLog("raltavik.winbuild.CGestioneFiltriStatoEsame.creaTable(): ACCETTATI/PRENOTATI " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace()), CLogError.LOG_ERROR);
		}
		
		// A one-cell row with an empty label cell, added twice as the same object, separates the
		// rows above from the state rows below.
		this.td = new classColDataTable("TD","", "");
		this.td.addAttribute("class", "classTdLabel");
		
		this.lista_colonne.add(this.td);
		this.tr = new classRowDataTable("", this.lista_colonne);
		this.lista_righe.add(this.tr);
		this.lista_righe.add(this.tr);
		this.lista_colonne.clear();
		
		// secondo layer ESEGUITO
		try{
			// Indices 1 to 4 have no length check. With a filter value of fewer than five parts
			// the lookup throws, the catch below logs it, and that row is not added.
			if ((arr_stato[1].replaceAll("'", "") != null) && (arr_stato[1].replaceAll("'", "").equalsIgnoreCase("SE"))) {
				value = true;
			}
			this.creaLayer("eseguito", "eseguito", "SE", "NE", "gestione_eseguito(this.value);", value);
			value = false;
		}catch (Exception e) {
			e.printStackTrace();
			log.writeLog("raltavik.winbuild.CGestioneFiltriStatoEsame.creaTable(): ESEGUITO " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace()), CLogError.LOG_ERROR);
		}
		
		// terzo layer REFERTATO
		try{
			if ((arr_stato[2].replaceAll("'", "") != null) && (arr_stato[2].replaceAll("'", "").equalsIgnoreCase("SR"))) {
				value = true;
			}
			this.creaLayer("refertato", "refertato", "SR", "NR", "gestione_refertato(this.value);", value);
			value = false;
		}catch (Exception e) {
			e.printStackTrace();
			log.writeLog("raltavik.winbuild.CGestioneFiltriStatoEsame.creaTable(): REFERTATO " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace()), CLogError.LOG_ERROR);
		}
		
		// quarto layer FIRMATO
		try{
			if ((arr_stato[3].replaceAll("'", "") != null) && (arr_stato[3].replaceAll("'", "").equalsIgnoreCase("SF"))) {
				value = true;
			}
			this.creaLayer("firmato", "firmato", "SF", "NF", "gestione_firmato(this.value);", value);
			value = false;
		}catch (Exception e) {
			e.printStackTrace();
			log.writeLog("raltavik.winbuild.CGestioneFiltriStatoEsame.creaTable(): VALIDATO/FIRMATO " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace()), CLogError.LOG_ERROR);
		}
		
		// quinto layer REFERTO SOSPESO
		try{
			if ((arr_stato[4].replaceAll("'", "") != null) && (arr_stato[4].replaceAll("'", "").equalsIgnoreCase("SRS"))) {
				value = true;
			}
			this.creaLayer("referto_sospeso", "referto_sospeso", "SRS", "NRS", "gestione_sospeso(this.value);", value);
			value = false;
		}catch (Exception e) {
			e.printStackTrace();
			log.writeLog("raltavik.winbuild.CGestioneFiltriStatoEsame.creaTable(): REFERTO SOSPESO " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace()), CLogError.LOG_ERROR);
		}
		
		//gestione layer per Screening
		if (classStringUtil.checkNull(this.v_globali.screening).equalsIgnoreCase("S")) {
			// Screening section, built only when the global screening flag, passed through
			// checkNull, is S. It adds the same spacer, then five two-choice rows. Each lookup
			// checks the array length first, so a shorter filter value leaves the row on its
			// negative option instead of throwing.
			this.td = new classColDataTable("TD","", "");
			this.td.addAttribute("class", "classTdLabel");
			
			this.lista_colonne.add(this.td);
			this.tr = new classRowDataTable("", this.lista_colonne);
			this.lista_righe.add(this.tr);
			this.lista_righe.add(this.tr);
			this.lista_colonne.clear();
			
		//	sesto layer SCREENING PRIMO MEDICO REFERTANTE
			try{
				// For example, with the default array index 5 holds NF, which is not SPL, so NPL
				// starts checked.
				if ((arr_stato.length > 5) && (arr_stato[5].replaceAll("'", "") != null) && (arr_stato[5].replaceAll("'", "").equalsIgnoreCase("SPL"))) {
					value = true;
				}
				this.creaLayer("screening_primoMedicoRef", "screening_primoMedicoRef", "SPL", "NPL", "gestione_screening_primoMedicoRef(this.value);", value);
				value = false;
			}catch (Exception e) {
				e.printStackTrace();
				log.writeLog("raltavik.winbuild.CGestioneFiltriStatoEsame.creaTable(): Screening PRIMO MEDICO REFERTANTE " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace()), CLogError.LOG_ERROR);
			}
				
		//	settimo layer SCREENING DISCORDANTE
			try{
				if ((arr_stato.length > 6) && (arr_stato[6].replaceAll("'", "") != null) && (arr_stato[6].replaceAll("'", "").equalsIgnoreCase("SSD"))) {
					value = true;
				}
				this.creaLayer("screening_discordante", "screening_discordante", "SSD", "NSD", "gestione_screening_discordante(this.value);", value);
				value = false;
			}catch (Exception e) {
				e.printStackTrace();
				log.writeLog("raltavik.winbuild.CGestioneFiltriStatoEsame.creaTable(): Screening DISCORDANTE " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace()), CLogError.LOG_ERROR);
			}
				
		//	ottavo layer SCREENING POSITIVO
			try{
				if ((arr_stato.length > 7) && (arr_stato[7].replaceAll("'", "") != null) && (arr_stato[7].replaceAll("'", "").equalsIgnoreCase("SSP"))) {
					value = true;
				}

				this.creaLayer("screening_positivo", "screening_positivo", "SSP", "NSP", "gestione_screening_positivo(this.value);", value);
				value = false;
			}catch (Exception e) {
				e.printStackTrace();
				log.writeLog("raltavik.winbuild.CGestioneFiltriStatoEsame.creaTable(): Screening POSITIVO " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace()), CLogError.LOG_ERROR);
			}
				
		//	nono layer SCREENING NEGATIVO	
			try{
				if ((arr_stato.length > 8) && (arr_stato[8].replaceAll("'", "") != null) && (arr_stato[8].replaceAll("'", "").equalsIgnoreCase("SSN"))) {
					value = true;
				}
				this.creaLayer("screening_negativo", "screening_negativo", "SSN", "NSN", "gestione_screening_negativo(this.value);", value);
				value = false;
			}catch (Exception e) {
				e.printStackTrace();
				log.writeLog("raltavik.winbuild.CGestioneFiltriStatoEsame.creaTable(): Screening NEGATIVO " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace()), CLogError.LOG_ERROR);
			}
				
		//	decimo layer SCREENING CASO APERTO
			try{
				if ((arr_stato.length > 9) && (arr_stato[9].replaceAll("'", "") != null) && (arr_stato[9].replaceAll("'", "").equalsIgnoreCase("SCA"))) {
					value = true;
				}
				this.creaLayer("screening_caso_aperto", "screening_caso_aperto", "SCA", "NCA", "gestione_screening_caso_aperto(this.value);", value);
				value = false;
			}catch (Exception e) {
				e.printStackTrace();
				log.writeLog("raltavik.winbuild.CGestioneFiltriStatoEsame.creaTable(): Screening CASO APERTO DI APPROFONDIMENTO " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace()), CLogError.LOG_ERROR);
			}	
		}
		
		// layer nome filtro
		this.lista_righe.add(this.creaLayerNomeFiltro());
		
		// The filter-name row, added just above, is the last row. The hidden inputs that follow
		// are named h plus a radio group name and start empty; operazione and tabFiltriStato_iden
		// echo the incoming parameters through checkNull.
		table = new classDataTable("classDataEntryTable", this.lista_righe);
		table.appendSome(new classInputHtmlObject("hidden", "hpren_acc", ""));
		table.appendSome(new classInputHtmlObject("hidden", "heseguito", ""));
		table.appendSome(new classInputHtmlObject("hidden", "hrefertato", ""));
		table.appendSome(new classInputHtmlObject("hidden", "hfirmato", ""));
		table.appendSome(new classInputHtmlObject("hidden", "hreferto_sospeso", ""));
		table.appendSome(new classInputHtmlObject("hidden", "hscreening_primoMedicoRef", ""));
		table.appendSome(new classInputHtmlObject("hidden", "hscreening_discordante", ""));
		table.appendSome(new classInputHtmlObject("hidden", "hscreening_positivo", ""));
		table.appendSome(new classInputHtmlObject("hidden", "hscreening_negativo", ""));
		table.appendSome(new classInputHtmlObject("hidden", "hscreening_caso_aperto", ""));
		
		table.appendSome(new classInputHtmlObject("hidden", "operazione", classStringUtil.checkNull(client_param.getParam("operazione"))));
		table.appendSome(new classInputHtmlObject("hidden", "tabFiltriStato_iden", classStringUtil.checkNull(client_param.getParam("tabFiltriStato_iden"))));
		// cols is 3, the cell count of the widest rows.
		table.addAttribute("cols", "3");
		
		return table.toString();
	}
	
	//*********************************************************************************************************************************
	public String creaPagina() {
		
		// Builds the whole page and returns it as HTML text. getVarContextSession runs first
		// because both the head, which writes v_globali into script, and creaTable, which reads
		// its screening flag, depend on it.
		Document document = new Document();
		Body	cBody = new Body();
		classFormHtmlObject form = null;
		
		classJsObject JsObjParam = null;
		
		//gestione lettura variabili globali da contesto-sessione
		try {
			getVarContextSession ();
		} catch (Exception e) {
			e.printStackTrace();
			log.writeLog("raltavik.winbuild.CGestioneFiltriStatoEsame.creaPagina(): gestione screening " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace()), CLogError.LOG_ERROR);
		}
		
		try{
			classHeadHtmlObject head = new classHeadHtmlObject();
			// Include strings come first for the shared Default set, then for this class's fully
			// qualified name.
			head.addElement(classTabExtFiles.getIncludeString(this.logged_user, "", "Default", this.context));
			head.addElement(classTabExtFiles.getIncludeString(this.logged_user, "", this.getClass().getName(), this.context));
			
			// The script text produced from logged_user and from v_globali is each followed by an
			// inline call to its init function.
			head.addElement(classJsObject.javaClass2jsClass(this.logged_user)+"<script>"+"initbaseUser();"+"</script>");
			head.addElement(classJsObject.javaClass2jsClass(this.v_globali)+"<script>"+"initbaseGlobal();"+"</script>");
				
			document.setHead(head);
		}catch (Exception e) {
			e.printStackTrace();
			log.writeLog("raltavik.winbuild.CGestioneFiltriStatoEsame.creaPagina(): errore include css, js: " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace()), CLogError.LOG_ERROR);
		}
		JsObjParam = new classJsObject();
		try{
			// The label array for this class goes into the head; the body onLoad passes
			// arrayLabelName and arrayLabelValue to fillLabels, then calls tutto_schermo.
			document.appendHead(JsObjParam.getArrayLabel("CGestioneFiltriStatoEsame", this.logged_user));
			
			document.setTitle(new Title("Gestione Stato Esame"));
			cBody.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();");
			
			form = new classFormHtmlObject("form", "", "POST", "");
			
			// Header, table and footer are appended in display order, and a script call to
			// funzione() follows the form in the body.
			form.appendSome(creaHeader());
			
			form.appendSome(creaTable());
			
			form.appendSome(creaFooter());
			
			cBody.addElement(form.toString()+"<script>"+"funzione();"+"</script>");
			
			classJsObject.setNullContextMenuEvent(cBody, this.logged_user);
			
		}catch (RaltavikHttpException e) {
			// Only RaltavikHttpException is caught here; other exceptions from the form builders
			// leave this method.
			e.printStackTrace();
			log.writeLog("raltavik.winbuild.CGestioneFiltriStatoEsame.creaPagina(): " + CGestioneErrori.GetStackTraceErrorAsString(e.getStackTrace()), CLogError.LOG_ERROR);
		}
		
		// The body is set even when the building above failed, so a partial page can still be
		// returned.
		document.setBody(cBody);
		
		return document.toString();
	}
	
}
