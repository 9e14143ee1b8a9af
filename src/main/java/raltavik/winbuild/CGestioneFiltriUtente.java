/*
 * Returns an HTML worklist page of the filters saved for the web user named by the client
 * parameter webuser, or an empty string when any step throws. crea_worklist configures a
 * generateWorklist in sequence: query condition and parameters, title, one column, form, header
 * and footer, context menu and a second hidden form, then asks it to render the page. escapeHtml
 * encodes the user name wherever it is written into HTML.
 */
package raltavik.winbuild;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import processClass.classDescrFiltri;

public class CGestioneFiltriUtente {
	
	private CLogError log = null; 
	private baseUser logged_user = null;
	private CClientParam client_param = null;
	
	private ServletContext context = null;
	private HttpSession session = null;
	private HttpServletRequest request = null;
	
	//***************************************************************************************
	public CGestioneFiltriUtente() {
		super();
	}

	//***************************************************************************************
	public CGestioneFiltriUtente(CLogError loggo, baseUser logged_user, CClientParam par_param,HttpSession sessione, ServletContext contesto,HttpServletRequest richiesta) {
		super();
		this.log 			= 	loggo;
		this.logged_user 	= 	logged_user;
		this.client_param = par_param;
		this.session = 	sessione;
		this.context = 	contesto;
		this.request = 	richiesta;
	}
	
	//**********************************************************************************************************************
	public String crea_worklist() 
	{
		String pagina ="";
		generateWorklist worklist = null;
		Hashtable   hsFunctionOrder = new Hashtable();
		Hashtable   hFunctionParamOrder = new Hashtable();
		
		ArrayList listFormalParameter = new ArrayList();
		ArrayList listParameter = new ArrayList();	
		
		String sWhereCond = null;
		
		//****
		//**** costruisco i parametri residuali
		listFormalParameter.add("iden_filtri");  
		// Each name is added to both lists at the same position, so the two lists stay aligned.
		listParameter.add("iden_filtri");
		listFormalParameter.add("tipo");  
		listParameter.add("tipo");
		listFormalParameter.add("user_name");  
		listParameter.add("user_name");
		listFormalParameter.add("lastvaluechar");  
		listParameter.add("lastvaluechar");
		
		//**** gestione modulo di gestione worklist
		String sWorkList = "WK_GESTIONE_FILTRI_UTENTE";
		String sTipo = "TIPO_WK";
		
		//*********************************************************
		//**** Costruisco condizione select del cursore del controllo
		// condizione where della select (apici raddoppiati)
		sWhereCond = " where user_name like '" + String.valueOf(client_param.getParam("webuser")).replace("'", "''") + "'";
		
		
		// Row script that passes the row's position within its section to
		// illumina_multiplo_generica.
		String sScript = "illumina_multiplo_generica(this.sectionRowIndex);";
		
		//**** personalizzazione per chiamata
		try{
			
			worklist = new generateWorklist(this.logged_user,
				sWorkList,
				sTipo,
				null,
				hsFunctionOrder ,
				hFunctionParamOrder ,
				1,
				sWhereCond,
				listFormalParameter,
				listParameter,
				sScript,
				log, "", "");
			
			//**************************************
			// ***** titolo della schermata ****************************************
			worklist.setTitle("Gestione Filtri Utente");
			
			// *****gestione lancio di script javascript particolari
			worklist.addBottomJScode("tutto_schermo();");
			
			//**** definizione colonne 
			worklist.addColumn("Tipo", "20px", new classDescrFiltri());
							
			//**************************************
			// **** Imposto classe per la gestione labels
			worklist.setNomeTabellaLabel("CGestioneFiltriUtente");
			
			//**************************************
			// ***** settaggio parametri form: nome,id, action, method
			worklist.setFormPage("form", "", "form", "","POST");
								
			//**************************************
			// **** campo nascosto per l'iden del filtro
			worklist.addInputElementToForm("hidden", "iden_filtro","");
			
			//**************************************
			// gestione creazione header e footer
			ArrayList nameIcoLeft = new ArrayList ();
			ArrayList idIcoLeft = new ArrayList ();
			ArrayList nameIcoRight = new ArrayList ();
			ArrayList idIcoRight = new ArrayList ();
						
			// ***** header senza icone
			worklist.creaHeader("titolo",nameIcoLeft,idIcoLeft," :"+escapeHtml(client_param.getParam("webuser")));
			
			// ***** pulsante di chiusura nel footer
			nameIcoRight.add("chiudi()");
			// nameIcoRight and idIcoRight are parallel: position 0 pairs the call chiudi() with
			// the id chiudi.
			idIcoRight.add("chiudi");
						
			worklist.creaFooter(nameIcoRight,idIcoRight);
			
			// ***** reset elenchi delle icone
			nameIcoLeft.clear();
			idIcoLeft.clear();
			nameIcoRight.clear();
			idIcoRight.clear();
			   
			// ***** personalizzo il menu a tendina
			worklist.addContextMenu ( this.logged_user,"CGestioneFiltriUtente", session);
			
			//***************************************************
			// ***** carico parametri della form
			worklist.setNumberForms(1);

			// ***** parametri specifici per il sottomenu
			String sParam = "";
			// Hidden fields for the second form. Only hWebUserName is prefilled, with the escaped
			// user name; the others start empty.
			sParam += "<input value='' name='hIdenUser'  type='hidden'>\n";
			sParam += "<input value='' name='hIdenFilter'  type='hidden'>\n";
			sParam += "<input value='' name='hFilterType'  type='hidden'>\n";
			sParam += "<input value='" +escapeHtml(client_param.getParam("webuser")) + "' name='hWebUserName'  type='hidden'>\n";
			sParam += "<input value='' name='webuser'  type='hidden'>\n";
			
			// The second form, named form_hidden, posts these fields to SL_MainFilterManager with
			// target _self.
			worklist.setForms("form_hidden","SL_MainFilterManager","","_self","POST",sParam);
			
			baseRetrieveBaseGlobal.getBaseGlobal(this.context, this.session);
			
			// ***** creazione pagina da ritornare al richiedente
			pagina = worklist.creaPagina(this.getClass().getName(), session, context, request );
			
		}catch (Exception e) {
			// Any failure is logged, and the method returns an empty page rather than partial
			// output.
			e.printStackTrace();
			log.writeError ("raltavik.winbuild.CGestioneFiltriUtente.crea_worklist(): " +e.getMessage() );
			pagina = "";
		}
		return pagina;
	}

	//**********************************************************************************************************************
	private static String escapeHtml(String value) {
		// Replaces & first so that the entities inserted afterwards are not escaped again; for
		// example, a<b's becomes a&lt;b&#39;s. String.valueOf turns null into the text null.
		return String.valueOf(value)
				.replace("&", "&amp;")
				.replace("<", "&lt;")
				.replace(">", "&gt;")
				.replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

}
