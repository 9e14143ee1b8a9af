/*
 * Builds the complete user management page as one HTML string. writeHtml creates the head and
 * label array, then a frm_web form whose content comes from seven section layouts rendered in a
 * fixed order. Three more forms follow: frm_generale, form_scan_db and form_associa_cdc. All
 * hidden fields in these three forms are emitted empty. The operation string from the constructor
 * decides the onLoad focus and is handed to the two sections whose constructors take it.
 */
package raltavik.raltavik_gestione_utenti;

import generic.utility.html.HeaderUtils;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.sql.dbConnections;

import lanleVan.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class UTDocumentSetLayout {

	/**
	 * Public so callers can read the last page built; each writeHtml call replaces document and
	 * testata.
	 */
	public Document document = null;
	public Document docAssociaCDC = null;
	public classHeadHtmlObject testata = null;
	
	
	/**
	 * Passed unchanged to the section layouts: webUser goes to all seven, con to five, al only to
	 * UTUtilitaDiSistemaLayout, and logged_user to the permissions and LDAP sections.
	 */
	private String webUser = null;
	
	private dbConnections con = null;
	
	private String al = null;
	
	private String operazione = null;	
	
	private baseUser logged_user = null;
	
    private ServletContext context = null;
    private HttpSession session = null;
    private HttpServletRequest request = null;
    
    /**
     * Handed only to CGestioneLDAP.
     */
    private CLogError log = null;

	/**
	 * Leaves operazione and logged_user null; writeHtml calls operazione.equalsIgnoreCase outside
	 * any try, so use the full constructor.
	 */
	public UTDocumentSetLayout() {}
	
	
	/**
	 * Only stores the arguments; nothing is built until writeHtml.
	 */
	public UTDocumentSetLayout(
			baseUser utenteCollegato,
	        dbConnections con,
	        String al,
			String operazione,
			String web_user,
			HttpSession session,
			ServletContext context,
			CLogError logger,
			HttpServletRequest request) {

		this.webUser = web_user;

		this.con = con;
		
		this.al = al;
		
		this.operazione = operazione;
		
		this.logged_user = utenteCollegato;
		
		this.session = session;
		
		this.context = context;
		
		this.log = logger;
		
		this.request = request;
	}

	public String writeHtml() throws RaltavikHttpException {
		
		
		this.document = new Document();
		
        try{
            // A failure while building the head is rethrown before the title or body exist.
            this.testata = HeaderUtils.createHeadWithIncludes(this.getClass().getName(),
                                                              this.session);
            this.document.setHead(testata);
        }catch (Exception e){
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }
		
		Title titolo = new Title();
		titolo.addAttribute("id","l46");
		this.document.setTitle(titolo);
		
		classJsObject js = new classJsObject();
		
		String arrayLabel = null;
		
		arrayLabel =
			js.getArrayLabel(
					"UtServlet",
					this.logged_user);
		
		// Labels for 'UtServlet' are fetched outside any try, so an unchecked failure here reaches
		// the caller unwrapped.
		this.document.appendHead(arrayLabel);
		
		Body body = new Body();

		body.addAttribute("class", "body");
		
		// onLoad runs fillLabels and then tutto_schermo(). For INS, a focus call on
		// frm_web.webuser is added to the same string, which needs no separator because the base
		// already ends with ';'.
		String metodiAggiuntivi = "javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();";  
        
		if(this.operazione.equalsIgnoreCase("INS"))
			metodiAggiuntivi += "document.frm_web.webuser.focus();";
				
		body.addAttribute("onLoad",metodiAggiuntivi);
		
        classJsObject.setNullContextMenuEvent(body,this.logged_user);

		this.document.setBody(body);
	
		// All sections are constructed before any is rendered; only this one and
		// UTPermissioniLayout receive the operation.
		UTGestParUtenteLayout utente = new UTGestParUtenteLayout(this.webUser,this.con,this.operazione);	

		UTPermissioniLayout permessi = new UTPermissioniLayout(this.webUser,this.logged_user, this.operazione);

		UTAltriParametriLayout altri_parametri = new UTAltriParametriLayout(this.webUser,this.con);
		
		UTDatiObbligatoriLayout dati_obbligatori = new UTDatiObbligatoriLayout(this.webUser,this.con);
		
		UTUtilitaDiSistemaLayout utilita_sistema = new UTUtilitaDiSistemaLayout(this.webUser,this.con,this.al);

		CGestioneLDAP gest_ldap = new CGestioneLDAP(this.webUser,this.logged_user,this.log);
		
		UTParametriPOCXLayout poc_x = new UTParametriPOCXLayout(this.webUser,this.con);
		
		// frm_web gets five hidden fields first, then the sections' markup.
		classFormHtmlObject form_utente = new classFormHtmlObject("frm_web","","POST");
		
		classInputHtmlObject h_tipo = new classInputHtmlObject(
				"hidden",
				"tipo",
				"");
		
		// opIMC carries the constructor's operation string; the other four hidden fields start
		// empty.
		classInputHtmlObject h_operazione = new classInputHtmlObject(
				"hidden",
				"opIMC",
				this.operazione);
		
		classInputHtmlObject h_iden_per = new classInputHtmlObject(
                "hidden",
                "iden_per",
                "");
		classInputHtmlObject h_htipo_iden_per = new classInputHtmlObject(
                "hidden",
                "htipo_iden_per",
                "");
		
		classInputHtmlObject h_nome_per_precedente = new classInputHtmlObject(
                "hidden",
                "nome_per_precedente",
                "");
		
		form_utente.appendSome(h_tipo);
		form_utente.appendSome(h_operazione);
		form_utente.appendSome(h_iden_per);
		form_utente.appendSome(h_htipo_iden_per);
		form_utente.appendSome(h_nome_per_precedente);
		
		
		try {
			
			// The on-page order of the sections follows these calls; a failure in any section
			// aborts the whole page through the catch below.
			form_utente.appendSome(utente.writeHtml());
			form_utente.appendSome(permessi.writeHtml());
			form_utente.appendSome(altri_parametri.writeHtml());
			form_utente.appendSome(dati_obbligatori.writeHtml());
			form_utente.appendSome(utilita_sistema.writeHtml());
			form_utente.appendSome(gest_ldap.writeHtml());
			form_utente.appendSome(poc_x.writeHtml());
			
			this.document.appendBody(form_utente.toString());   
		
			// frm_generale is created with the extra arguments UtServlet and winUT. Its fields are
			// all emitted empty, so whatever they hold when it is submitted is set on the page.
			// The name htipo_scelta_esami also appears in frm_web, from the mandatory-data
			// section, but in a different form.
			classFormHtmlObject form_generale = new classFormHtmlObject("frm_generale","UtServlet","POST","winUT");
			
			classInputHtmlObject InreUt = null;
			classInputHtmlObject Iordin_prestazioni = null;
			classInputHtmlObject InhcodiciUt = null;
			classInputHtmlObject ItipoUt = null;
			classInputHtmlObject ItipoUtente = null;
			classInputHtmlObject IcodOpe = null;
			classInputHtmlObject InpreUt = null;
			classInputHtmlObject IwebuserUt = null;
			classInputHtmlObject IwebuserOldUt = null;
			classInputHtmlObject Ilivello_utente = null;
			classInputHtmlObject Iiden_per = null;
			classInputHtmlObject Iiden_group = null;
			classInputHtmlObject Igest_tab = null;
			classInputHtmlObject Iob_esecuzione = null;				
			classInputHtmlObject Ivisualizza_omino = null;			
			classInputHtmlObject Itipo_scelta_esami = null;	
			classInputHtmlObject Iattivo = null;
			
			classInputHtmlObject Ifiltro_provenienza = null;
			classInputHtmlObject Ilingua = null;			
			classInputHtmlObject Iult_prov = null;
			classInputHtmlObject  Iobbligo_ins_iden_esecutore = null;
			classInputHtmlObject  IPHDimCar = null;
			
			classInputHtmlObject  IUseLDAP = null;
			classInputHtmlObject  Ildap_warning_days = null;
			
			classInputHtmlObject Imed_res = null;
			
			classInputHtmlObject ISblocca_referto = null;
			
			classInputHtmlObject IGEUR = null;
			classInputHtmlObject IOP = null;
			
			classInputHtmlObject IPressRegistra = null;
			classInputHtmlObject IsetCdc = null;
			
			classInputHtmlObject Iabilita_cdburn = null;
			
			classInputHtmlObject Ipwd = null;
		
			classInputHtmlObject habilita_context_menu= null;
			
			classInputHtmlObject worklist_refresh = null;
			
			classInputHtmlObject Ihabilita_auto_info_prec = null;
					
			classInputHtmlObject IsospAutomDopoRefert = null;
			
			classInputHtmlObject IuseNewConsoleLayout = null;
			
			
			classInputHtmlObject IUseNewReportTool = null;
			
			classInputHtmlObject IUseTinyMCE = null;
			
			
			classInputHtmlObject IRichiediPasswordSuBozza = null;
						
			classInputHtmlObject recoUsaVocale= null;			
			
			classInputHtmlObject  Ifiltri_voci_inattive = null;
			
			classInputHtmlObject  Ihcdc_utente= null;
			
			
			classInputHtmlObject  IattivaNuovaWorklist = null;
			
													
			// The fields are created here and appended in a separate block below; the field order
			// in the form follows that append block, not this one.
			InreUt = new classInputHtmlObject("hidden","hreg","");
			
			InhcodiciUt=new classInputHtmlObject("hidden","hcodici","");
						
			InpreUt=new classInputHtmlObject("hidden","hnome_per","");
			
			Iordin_prestazioni = new classInputHtmlObject("hidden","hordin_prestazioni","");
			
			Iult_prov =new classInputHtmlObject("hidden","hultima_provenienza","");			
			
			IwebuserUt=new classInputHtmlObject("hidden","hwebuser","");		
			
			IwebuserOldUt=new classInputHtmlObject("hidden","hwebuser_old","");		
					
			Ilivello_utente=new classInputHtmlObject("hidden","hlivello","");
			
			Iiden_per=new classInputHtmlObject("hidden","hiden_per",""); 
			
			ItipoUt =new classInputHtmlObject("hidden","htipo","");	
			
			ItipoUtente =new classInputHtmlObject("hidden","htipo_utente","");	
			
			IcodOpe =new classInputHtmlObject("hidden","hcod_ope","");	
			
			Iiden_group=new classInputHtmlObject("hidden","hiden_group","");
			
			Igest_tab=new classInputHtmlObject("hidden","hgest_tab","");
			
			Iob_esecuzione=new classInputHtmlObject("hidden","hob_esecuzione","");  
			
			Iobbligo_ins_iden_esecutore=new classInputHtmlObject("hidden","hob_ins_pwd_esecuzione","");
			
			Ivisualizza_omino =new classInputHtmlObject("hidden","hvisualizza_omino","");
			
			Itipo_scelta_esami=new classInputHtmlObject("hidden","htipo_scelta_esami","");
			
			
			Iattivo =new classInputHtmlObject("hidden","hattivo","");
			
			Ifiltro_provenienza=new classInputHtmlObject("hidden","hfiltro_provenienza","");
			
			Ilingua=new classInputHtmlObject("hidden","hlingua","");
			
			
			classInputHtmlObject Icdc_attivi_utente = new classInputHtmlObject("hidden","hcdc_attivi_utente","");
			
			
			Imed_res=new classInputHtmlObject("hidden","hmedst4_loginRis","");
			
			IPHDimCar=new classInputHtmlObject("hidden","hPH_DimCar","");
						
			IUseLDAP = new classInputHtmlObject("hidden", "infoGruppoLDAP", "");

			Ildap_warning_days = new classInputHtmlObject("hidden",	"ldapWarningDays_pwdExpired", "");
			
			classInputHtmlObject Iultimo_med_resp_ins = new classInputHtmlObject("hidden", "hultimo_med_resp_ins", "");
			
			ISblocca_referto = new classInputHtmlObject("hidden", "hsblocca_referto", "");
			
			
						
			IGEUR = new classInputHtmlObject("hidden","hgu","");	
			
			IOP =new classInputHtmlObject("hidden","hop","");
			
			IPressRegistra = new classInputHtmlObject("hidden","hpressRegistra","");
			
						
			IsetCdc = new classInputHtmlObject("hidden","hsetCdc","");
			
			Iabilita_cdburn = new classInputHtmlObject("hidden","hABILITA_CDBURN","");
						
			Ipwd = new classInputHtmlObject("hidden","hpwd","");
			worklist_refresh= new classInputHtmlObject("hidden","worklist_refresh","");
			
			habilita_context_menu = new classInputHtmlObject("hidden","habilita_context_menu","");
			
			Ihabilita_auto_info_prec = new classInputHtmlObject("hidden","habilita_auto_info_precedenti","");
			
			IsospAutomDopoRefert = new classInputHtmlObject("hidden","hsospAutomDopoRefert","");
			
			IuseNewConsoleLayout = new classInputHtmlObject("hidden","huseNewConsoleLayout","");
			
			
			IUseNewReportTool = new classInputHtmlObject("hidden","huseNewReportTool","");
			
			IUseTinyMCE = new classInputHtmlObject("hidden","huseTinyMCE","");
			
			IRichiediPasswordSuBozza = new classInputHtmlObject("hidden","hrich_pwd_su_bozza","");			
			
			Ifiltri_voci_inattive = new classInputHtmlObject("hidden","hfiltri_voci_inattive","");			
	
			recoUsaVocale=new classInputHtmlObject("hidden","husaVocale","");
			
			
			Ihcdc_utente=new classInputHtmlObject("hidden","hcdc_utente","");
			
			
			IattivaNuovaWorklist= new classInputHtmlObject("hidden","hattiva_nuova_worklist","");
			
			// Append order for frm_generale; a field created above but left out here would not be
			// emitted.
			form_generale.appendSome(InreUt);
			form_generale.appendSome(InhcodiciUt);
			form_generale.appendSome(InpreUt);	
			form_generale.appendSome(Iordin_prestazioni);
			form_generale.appendSome(Iult_prov);
			form_generale.appendSome(IwebuserUt);	
			form_generale.appendSome(IwebuserOldUt);
			form_generale.appendSome(Ilivello_utente);
			form_generale.appendSome(Iiden_per);
			form_generale.appendSome(ItipoUt);
			form_generale.appendSome(ItipoUtente);
			form_generale.appendSome(IcodOpe);	
			form_generale.appendSome(Iiden_group);
			form_generale.appendSome(Igest_tab);
			form_generale.appendSome(Iob_esecuzione);
			form_generale.appendSome(Iobbligo_ins_iden_esecutore);
			form_generale.appendSome(Ivisualizza_omino);
			form_generale.appendSome(Itipo_scelta_esami);
			form_generale.appendSome(Ifiltro_provenienza);
			form_generale.appendSome(Ilingua);
			form_generale.appendSome(Icdc_attivi_utente);
			form_generale.appendSome(Imed_res);
			form_generale.appendSome(IPHDimCar);
			form_generale.appendSome(IUseLDAP);
			form_generale.appendSome(Ildap_warning_days);
			form_generale.appendSome(Iultimo_med_resp_ins);
			form_generale.appendSome(ISblocca_referto);
			
			form_generale.appendSome(IGEUR);
			form_generale.appendSome(IOP);
			form_generale.appendSome(IPressRegistra);
			form_generale.appendSome(IsetCdc);
			form_generale.appendSome(Ipwd);
			
			form_generale.appendSome(worklist_refresh);
			form_generale.appendSome(Iattivo);
			form_generale.appendSome(Ifiltri_voci_inattive);
			form_generale.appendSome(habilita_context_menu);
			
			form_generale.appendSome(Ihabilita_auto_info_prec);
			form_generale.appendSome(IsospAutomDopoRefert);
			form_generale.appendSome(IuseNewConsoleLayout);
			form_generale.appendSome(IUseNewReportTool);
			form_generale.appendSome(IUseTinyMCE);
			form_generale.appendSome(IRichiediPasswordSuBozza);
			form_generale.appendSome(recoUsaVocale);
			form_generale.appendSome(Ihcdc_utente);
			form_generale.appendSome(Iabilita_cdburn);
			
			form_generale.appendSome(IattivaNuovaWorklist);
			
			
			
			this.document.appendBody(form_generale.toString());
			
			
			
			// Third form, created with scanDB and winScanDb, carrying three empty fields: myric,
			// myproc and mywhere.
			classFormHtmlObject fc = new classFormHtmlObject("form_scan_db","scanDB","POST","winScanDb");
			classInputHtmlObject ir = new classInputHtmlObject("hidden","myric","");
			classInputHtmlObject ip = new classInputHtmlObject("hidden","myproc","");
			classInputHtmlObject iw = new classInputHtmlObject("hidden","mywhere","");

			fc.appendSome(ir);
			fc.appendSome(ip);
			fc.appendSome(iw);

			this.document.appendBody(fc.toString());

	        // Fourth form, created with AssCDCServlet and winAssCdc, carrying empty cdc_scelti,
	        // webuser and operazione fields; like the others, it goes into the body as text right
	        // after it is built.
	        classFormHtmlObject gestAssocCDC = new classFormHtmlObject("form_associa_cdc","AssCDCServlet","POST","winAssCdc");
			
			gestAssocCDC.appendSome(new classInputHtmlObject("hidden","cdc_scelti",""));
			gestAssocCDC.appendSome(new classInputHtmlObject("hidden","webuser",""));
			gestAssocCDC.appendSome(new classInputHtmlObject("hidden","operazione",""));
						
			this.document.appendBody(gestAssocCDC.toString());

		} catch (Exception e) {
			// Failures in any section or form become a RaltavikHttpException that keeps only the
			// message.
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
		
				
		// Reached only when all four forms were appended.
		return this.document.toString();
	}
	
	private String addBottomJScode() throws RaltavikHttpException {		
		
		return null;
	}
}
