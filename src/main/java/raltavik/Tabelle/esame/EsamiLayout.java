/*
 * Builds, as one HTML string, the full page for inserting or editing an exam, with a
 * case-insensitive operation of INS or MOD. The constructor only stores the request data and takes
 * the database connection from the logged user. write() then assembles an ECS Document with a head
 * and a body. The head holds external includes, a generated filtro_cdc script and translated label
 * arrays. The body's onLoad fills the labels and can fill the selects. Each section builder is
 * created in turn and its markup is appended to form_esa in a fixed order, followed by a button
 * bar and a separate form_cod_min of empty hidden fields.
 */
package raltavik.Tabelle.esame;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.dbConnections;
import raltavik.util.classTagScript;

import rendaBex.classTabExtFiles;

import lanleVan.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class EsamiLayout{
	
	/**
	 * Head element holding the external includes; it is rebuilt on every write() and appended
	 * before any other head content.
	 */
	private classHeadHtmlObject testata = null;
	private Document document = null;
	private classFormHtmlObject form = null;
	private dbConnections db = null;
	/**
	 * Identifier sent back as the hidden field iden and passed to every section builder.
	 */
	private int getIden = 0;
	/**
	 * Operation code: INS sets the initial focus and picks the insert titles, MOD picks the edit
	 * titles.
	 */
	private String getOperazione = null;
	private String registrazione = null;
	private baseUser logged_user = null;
	private String cod_dec = null;
	/**
	 * "S", in any case, turns on the client-side filter flag and the select filling in onLoad; any
	 * other value or null turns both off.
	 */
	private String filtro_cdc = null;
	private ServletContext context = null;
	private HttpSession session = null;
	private HttpServletRequest request = null;
	
	/**
	 * Leaves every field at its default, so write() on such an instance fails once it reaches
	 * gest_esa, because getOperazione is null.
	 */
	public EsamiLayout(){
	}
	
	/**
	 * db is read from logged_user, so a null user throws NullPointerException here; the other
	 * arguments are stored as references without checks.
	 */
	public EsamiLayout(String cod_dec, int getIden, String getOperazione, String registrazione, baseUser logged_user, String filtro_cdc, HttpSession session, ServletContext context, HttpServletRequest request){
		this.db = logged_user.db;
		this.getIden = getIden;
		this.getOperazione = getOperazione;
		this.registrazione = registrazione;
		this.logged_user = logged_user;
		this.cod_dec = cod_dec;
		this.filtro_cdc = filtro_cdc;
		this.session = session;
		this.context = context;
		this.request = request;
	}
	
	/**
	 * Emits a JavaScript function that reports the server-side flag to page scripts; "s" gives
	 * "function filtro_cdc(){\nreturn true;\n}\n\n", while null or "N" gives the same with return
	 * false.
	 */
	private String filtro_cdc(){
    		String main_code = null;
    		
    		main_code = "function filtro_cdc(){\n";

    		if (filtro_cdc != null && filtro_cdc.equalsIgnoreCase("S")){
    			main_code += "return true;\n";
    		}else{
    			main_code += "return false;\n";
    		}

    		main_code += "}\n\n";

        	return main_code;
	}
	
	
	

	/**
	 * Each call starts from a new Document, so repeated calls do not accumulate markup; the
	 * section builders also run again on each call.
	 */
	public String write() throws RaltavikHttpException{
		String javascript = null;
		String body_code = null;

		classJsObject jsObject = null;
		classFormHtmlObject formCodMin = null;
		classInputHtmlObject _cod_min1 = null;
		classInputHtmlObject _cod_min2 = null;
		classInputHtmlObject _cod_min3 = null;
		classInputHtmlObject _cod_min4 = null;
		classInputHtmlObject _cod_min5 = null;
		classInputHtmlObject _cod_min6 = null;
		classInputHtmlObject _cod_min7 = null;
		classInputHtmlObject _cod_min8 = null;
		classInputHtmlObject _cod_min9 = null;

		classTabHeaderFooter button_table = null;

		classDivButton registra = null;
		classDivButton chiudi = null;
		
		classLabelHtmlObject label_titolo_1 = null;
		classLabelHtmlObject label_titolo_2 = null;
		classLabelHtmlObject label_titolo_6 = null;
		classLabelHtmlObject label_titolo_7 = null;

		classTabHeaderFooter gest_esa = null;
		
		
		classTabHeaderFooter stat_esa = null;
		Esami_Statistiche esami_stat = null;
		
		CCodiciEsterni cod_esterni = null;
		
		Esami_Stat_Raggr esami_stat_raggr = null;
		Esami_Stat_Tariffari esami_stat_tar = null;
		Esami_Stat_Cod_Stat esami_cod_stat = null;
		CRefertoStrutturato rs = null;
		CTabEsaMN esame_mn = null;
		
		// The field itself is overwritten, so the hidden hcodice_dec field and every section get
		// "" instead of null, and later calls see "" too.
		if (this.cod_dec == null){
			this.cod_dec = "";
		}
		
		
		// PULIZIA DEL DOCUMENTO: LO ELIMINO =======================================================================================
		this.document = new Document();
			
		
		//ATTRIBUTI DI DEFAULT -------------------------------------------------------------------------------------------------
		String main_code = this.filtro_cdc();
		
		classTagScript main_script = new classTagScript(main_code,"JavaScript");
		
		Title _title;
		_title = new Title();
		_title.addAttribute("id", "title");

		
		Body _body;
		_body = new Body();
		_body.addAttribute("class","body");
		
		//FOCUS -----------------------------------------------------------------------------------------------------------------
		if (getOperazione != null && getOperazione.equalsIgnoreCase("INS")){
			// Only INS focuses a field, and the reference relies on the form being named form_esa
			// further down.
			body_code = "document.form_esa.cod_esa.focus();"; 
		}
		
		//ONLOAD ---------------------------------------------------------------------------------------------------------------
		javascript = "javascript:fillLabels(arrayLabelName,arrayLabelValue);"; 
		
		// With "S" and INS the onLoad reads
		// fillLabels(...);fill_select('selCampiSx',...);fill_select('selCampiDx',...);tutto_schermo();document.form_esa.cod_esa.focus();
		// the arrays named here are not built in this class.
		if (filtro_cdc != null && filtro_cdc.equalsIgnoreCase("S")){
			javascript = javascript + "fill_select('selCampiSx',arrayCampoOrdine,arrayCampoSx);" + "fill_select('selCampiDx',arrayCampoOrdineDx,arrayCampoDx);";
		}
		
		javascript += "tutto_schermo();";
		// il focus va in coda all'onLoad (se assente viene accodato "null")
		_body.addAttribute("onLoad",javascript + body_code);
		
		//GESTIONE LABELS - (TRADUZIONE)-----------------------------------------------------------------------------------------
		jsObject = new classJsObject();
		// The javascript variable is reused for the label arrays; this is only possible because
		// the onLoad attribute was already set from its previous value.
		javascript = jsObject.getArrayLabel("TabEsamiServlet",logged_user);
		
		
		//FORM -----------------------------------------------------------------------------------------------------------------
		form = new classFormHtmlObject("form_esa","TabEsamiServlet","POST","winTabEsa");
		
		//parametri hidden 
		
		classInputHtmlObject _hop = new classInputHtmlObject("hidden","hop",getOperazione);
		// Carries the operation back to TabEsamiServlet on submit.
		form.appendSome(_hop);
		
		// The numeric identifier is sent as its decimal text, for example 42 becomes "42".
		classInputHtmlObject _iden = new classInputHtmlObject("hidden","iden",String.valueOf(getIden));
		form.appendSome(_iden);
		
		classInputHtmlObject _hcodice_dec = new classInputHtmlObject("hidden","hcodice_dec",this.cod_dec);
		form.appendSome(_hcodice_dec);
		
		// Always starts empty, whatever the registrazione field holds; that field only reaches the
		// section builders.
		classInputHtmlObject _registrazione = new classInputHtmlObject("hidden","registrazione","");
		form.appendSome(_registrazione);
		
		//----- form cod_min
		
		formCodMin = new classFormHtmlObject("form_cod_min","CodMinServlet","POST","winCodMin");
			// Nine empty hidden fields, cod_min1 to cod_min9, in a form posting to CodMinServlet
			// in window winCodMin; it is appended after form_esa, so the two forms are siblings,
			// not nested.
			_cod_min1 = new classInputHtmlObject("hidden","cod_min1","");
			formCodMin.appendSome(_cod_min1);

			_cod_min2 = new classInputHtmlObject("hidden","cod_min2","");
			formCodMin.appendSome(_cod_min2);

			_cod_min3 = new classInputHtmlObject("hidden","cod_min3","");
			formCodMin.appendSome(_cod_min3);

			_cod_min4 = new classInputHtmlObject("hidden","cod_min4","");
			formCodMin.appendSome(_cod_min4);
			
			_cod_min5 = new classInputHtmlObject("hidden","cod_min5","");
			formCodMin.appendSome(_cod_min5);

			_cod_min6 = new classInputHtmlObject("hidden","cod_min6","");
			formCodMin.appendSome(_cod_min6);

			_cod_min7 = new classInputHtmlObject("hidden","cod_min7","");
			formCodMin.appendSome(_cod_min7);

			_cod_min8 = new classInputHtmlObject("hidden","cod_min8","");
			formCodMin.appendSome(_cod_min8);

			_cod_min9 = new classInputHtmlObject("hidden","cod_min9","");
			formCodMin.appendSome(_cod_min9);
			
		//----- gestione esami ------------------------------------------------------------------------
		label_titolo_1 = new classLabelHtmlObject("","","label_titolo_1");
	
		// One click on the title toggles all five exam layers together, so they open and close as
		// a group.
		label_titolo_1.addAttribute("onClick","javascript:ShowHideLayer('div');ShowHideLayer('div2');ShowHideLayer('div_p');ShowHideLayer('div3');ShowHideLayer('div5');");
		
		label_titolo_2 = new classLabelHtmlObject("","","label_titolo_2");

		// The same toggle as the insert title; only the label differs between MOD and INS.
		label_titolo_2.addAttribute("onClick","javascript:ShowHideLayer('div');ShowHideLayer('div2');ShowHideLayer('div_p');ShowHideLayer('div3');ShowHideLayer('div5');");

		// gest_esa and stat_esa are only created for MOD or INS, so write() requires one of those
		// operations. Any other value, null included, leaves them null. setClasses then throws a
		// NullPointerException outside the try below, not an RaltavikHttpException.
		if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD")){
			gest_esa = new classTabHeaderFooter(label_titolo_2);
		}
		if (getOperazione != null && getOperazione.equalsIgnoreCase("INS")){
			gest_esa = new classTabHeaderFooter(label_titolo_1);
		}
		gest_esa.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddleTitle","classTabFooterDx");
	
		
		// Only Esami receives the gest_esa header. Esami_cdc is the only section that receives the
		// Document under construction, and it also takes the filter flag.
		Esami _esami = new Esami(gest_esa,this.cod_dec,logged_user,getIden,getOperazione,registrazione);
		Esami_parti_del_corpo _parti_corpo = new Esami_parti_del_corpo(cod_dec,logged_user,getIden,getOperazione,registrazione);
		Esami_preparazione _parti_preparazione = new Esami_preparazione(cod_dec,logged_user,getIden,getOperazione,registrazione);
		Esami_cdc _parti_cdc = new Esami_cdc(cod_dec,document,logged_user,getIden,getOperazione,registrazione,filtro_cdc);
		Esami_refertoStd _refertoStd = new Esami_refertoStd(cod_dec,logged_user,getIden,getOperazione,registrazione);
		
		//----- statistiche ------------------------------------------------------------------------

		label_titolo_6 = new classLabelHtmlObject("","","label_titolo_6");
	
		// The statistics titles toggle four layers at once, including div_s4, which
		// Esami_Stat_Cod_Stat builds.
		label_titolo_6.addAttribute("onClick","javascript:ShowHideLayer('div_s');ShowHideLayer('div_s2');ShowHideLayer('div_s3');ShowHideLayer('div_s4');");
		
		label_titolo_7 = new classLabelHtmlObject("","","label_titolo_7");

		label_titolo_7.addAttribute("onClick","javascript:ShowHideLayer('div_s');ShowHideLayer('div_s2');ShowHideLayer('div_s3');ShowHideLayer('div_s4');");

		if (getOperazione != null && getOperazione.equalsIgnoreCase("MOD")){
			stat_esa = new classTabHeaderFooter(label_titolo_7);
			
		}
		
		if (getOperazione != null && getOperazione.equalsIgnoreCase("INS")){
			stat_esa = new classTabHeaderFooter(label_titolo_6);
		}
		
		
		
		stat_esa.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddleTitle","classTabFooterDx");
		
			// The statistics and coding sections get db and iden directly, while rs, like the exam
			// sections, gets the logged user.
			esami_stat = new Esami_Statistiche(stat_esa,getOperazione,db,getIden);
			cod_esterni = new CCodiciEsterni(getOperazione,db,getIden);
			
			esami_stat_raggr = new Esami_Stat_Raggr(getOperazione,db,getIden);
			esami_stat_tar = new Esami_Stat_Tariffari(getOperazione,db,getIden);
			esami_cod_stat = new Esami_Stat_Cod_Stat(getOperazione,db,getIden);
			rs = new CRefertoStrutturato(cod_dec,logged_user,getIden,getOperazione,registrazione);
			esame_mn = new CTabEsaMN(getOperazione,db,getIden);
		
		
		//DECORAZIONI SCREEN -----------------------------------------------------------------------------------------------------
		
		try{
			
			// The order of these appends sets the order on the page. Any section failure is caught
			// below and rewrapped with only its message.
			form.appendSome(_esami.write());
			form.appendSome(_parti_corpo.write());
			form.appendSome(_parti_preparazione.write());
			form.appendSome(_parti_cdc.write(this.context,this.request,this.session));
			form.appendSome(_refertoStd.write());
			
			form.appendSome(esami_stat.write());
			form.appendSome(esami_stat_raggr.write());
			form.appendSome(esami_stat_tar.write());
			form.appendSome(esami_cod_stat.write());
			
			// cod_esterni is built before the statistics groupings but placed after them, because
			// only the append order matters.
			form.appendSome(cod_esterni.write());
			form.appendSome(rs.write());
			form.appendSome(esame_mn.write());
			
			
			
			// Button bar with a blank title; its buttons call salva() and chiudi(), which this
			// class does not define.
			button_table = new classTabHeaderFooter("&nbsp;");
			button_table.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");

			registra = new classDivButton("","pulsante","javascript:salva();","registra","");
			chiudi = new classDivButton("","pulsante","javascript:chiudi();","chiudi","");
			
			button_table.addColumn("classButtonHeader",registra.toString());
			button_table.addColumn("classButtonHeader",chiudi.toString());
			
			form.appendSome(button_table.toString());
			
			// Failures building the external includes are rethrown as RaltavikHttpException. The
			// outer handler then catches and wraps them again with the same message, so the stack
			// trace is printed twice.
			try{
				testata = new classHeadHtmlObject();
				// The include list is looked up by this class's fully qualified name, so renaming
				// or moving the class changes which files are included.
				testata.addElement(classTabExtFiles.getIncludeString(logged_user,"",this.getClass().getName(),this.context));

				// Head order is fixed: includes first, then the filtro_cdc script, then the label
				// arrays.
				this.document.appendHead(testata);
			}catch(Exception e){
				e.printStackTrace();

				throw new RaltavikHttpException(e.getMessage());
			}
			
			this.document.appendHead(main_script.toStringLanguage());
			this.document.setTitle(_title);
			this.document.appendHead(javascript);
			
        	// The body's attributes are completed before it is placed in the document.
        	classJsObject.setNullContextMenuEvent(_body, logged_user);
			
			this.document.setBody(_body);
			// form_esa comes before form_cod_min in the body.
			this.document.appendBody(form.toString());
			this.document.appendBody(formCodMin.toString());

		}catch (Exception e){
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
		// Returns the complete page markup. Any failure inside the try surfaces as
		// RaltavikHttpException carrying the cause's message.
		return this.document.toString();
		
	}

}
