/*
 * Builds the HTML page for viewing and editing one patient's exemption records, and performs the
 * matching insert, update and delete, all driven by request parameters. buildHTML loads the
 * patient named by anag_cod and builds a header with name and birth date. It adds script includes
 * and labels to head, then dispatches on hEsenzione: empty lists the records, "insese"/"modese"
 * build the edit form, "reginsese" writes a record and "cancese" deletes one. Every helper shares
 * the CDataBaseIX kept in f_db, so buildHTML must set it before dispatching; each write configures
 * it, runs the operation and then calls clearFields. After a write, a script resubmits frmDati
 * with an empty hEsenzione so the list is redrawn with fresh data.
 */
package raltavik.GestioneAnagrafica;

import raltavik.a_sql.CDataBaseIX;
import raltavik.a_sql.CEsenzPaziente;
import raltavik.a_sql.CEsenzPazienteData;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.CTabEsenzioniPatologia;
import raltavik.a_sql.CTabEsenzioniPatologiaData;
import raltavik.a_sql.CTabTick;
import raltavik.a_sql.CTabTickData;
import raltavik.a_sql.ISQLException;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.js.CJavaScript;
import raltavik.winbuild.CComboBox;
import raltavik.winbuild.CTxtBox;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import lanleVan.classJsObject;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Form;
import org.apache.ecs.html.Input;
import org.apache.ecs.html.TD;
import org.apache.ecs.html.TR;
import org.apache.ecs.html.Table;

public class CEsenzioniPaziente {
	   /**
	    * Receives messages from every method here; buildHTML also sets its class and file name
	    * before logging.
	    */
	   private CLogError f_log;
	   /**
	    * Set by buildHTML from its p_db argument and shared by all helpers for reads and writes,
	    * so no helper may run before buildHTML assigns it.
	    */
	   private CDataBaseIX f_db;
	   private CAnag f_anag;
	   private CAnagData anag_data;
	   /**
	    * Stays -1 until a patient record is found; buildEsenzioni reads it to load that patient's
	    * exemptions.
	    */
	   private int iden_anag;
	    
	    /**
	     * Only the log is set here; f_db, f_anag and anag_data stay null until buildHTML runs.
	     */
	    public CEsenzioniPaziente(CLogError log){
	        iden_anag = -1;
	      this.f_log = log; 
	    }

		/**
		 * Assembles the whole page for one request: loads the patient, fills head with includes
		 * and labels, builds the section chosen by hEsenzione into frmDati, then appends both
		 * forms to body.
		 */
		public void buildHTML(
				classHeadHtmlObject head, 
				Body body, 
				baseUser pi_user, 
				CDataBaseIX p_db,
				HttpServletRequest request, 
				baseGlobal p_glob,
				ServletContext application, 
				HttpSession session)
	    {
			String classTabHeader = new String("");
			String classTabFooterSx = new String("");
			String classTabHeaderMiddle = new String("");
			String classTabFooterDx = new String("");
			

			Form f = new Form();
			Form f1 = new Form();

			classTabHeaderFooter tabHeader = null;
			classTabHeaderFooter tabFooter = new classTabHeaderFooter("&nbsp;");

			classJsObject jsObject = new classJsObject();
			
			f_anag = new CAnag(pi_user, f_log);
			
			f_db = p_db;
			
			f_log.setClassName("raltavik.winbuild.CEsenzioniPaziente");
			f_log.setFileName("CEsenzioniPaziente.java");
			f_log.writeLog(
				"Inizio costruzione della pagina per la gestione delle esenzioni paziente",
				CLogError.LOG_DEBUG);

			// When anag_cod comes back null from checkNull, the code "-1" is used for the lookup.
			String anagCod = classStringUtil.checkNull(request.getParameter("anag_cod"));
			String codiceAnag = (anagCod != null) ?  anagCod : "-1";
			
			String hEsenzione =
				classStringUtil.checkNull(request.getParameter("hEsenzione"));
			String esenzioneAction = (hEsenzione != null) ? hEsenzione : "";
			
			String hIdenEsenz =
				classStringUtil.checkNull(request.getParameter("hIdenEsenz"));
			String idenEsenz = (hIdenEsenz != null) ? hIdenEsenz : "";

			try {
			    // Looks the patient up by identifier and keeps only the first match; a null result
			    // leaves iden_anag unchanged.
			    f_anag.loadData(codiceAnag, CAnagData.FLT_IDEN);
			    anag_data = f_anag.getData(0);
			    //	se non ha trovato dati iden_anag resta -1
			    if(anag_data != null)
			    	iden_anag = anag_data.m_iIDEN;
			    // True for -1 and for any non-negative id, so only values below -1 skip the
			    // header; with -1 the header shows the bare label.
			    if (iden_anag >= 0 || iden_anag == -1) {
			        if (iden_anag == -1)
			          tabHeader = new classTabHeaderFooter("<label id='LBL_InfoEsenzionePaziente'></label>");
			        else {
			          // Birth date is stored as yyyymmdd and shown as dd/mm/yyyy, e.g. "19800315"
			          // gives "15/03/1980"; null or shorter than 8 characters gives an empty
			          // string.
			          String dataNascita = (anag_data.m_strData == null || anag_data.m_strData.length() < 8) ? "" :
			            anag_data.m_strData.substring(6)
			              + "/"
			              + anag_data.m_strData.substring(4, 6)
			              + "/"
			              + anag_data.m_strData.substring(0, 4);
			          tabHeader =
			            new classTabHeaderFooter(
			              "<label id='LBL_InfoEsenzionePaziente'></label>: "
			                + anag_data.m_strCogn
			                + " "
			                + anag_data.m_strNome
			                + " "
			                + dataNascita);
			        }
			    }
			} catch (Exception ex) {
		        // A failed lookup is only logged; iden_anag and tabHeader keep whatever values
		        // they had before the failure.
		        ex.printStackTrace();
				f_log.writeLog(ex.getMessage());
			}
			
		// Se iden_anag <0 (e diverso da -1) registra l'errore e non costruisce la pagina
			if(iden_anag < 0 && iden_anag != -1){
				// Reached only for ids below -1; nothing is added to head or body, so the response
				// stays empty.
				f_log.writeLog("Inserimento Esenzione nell'inserimento di un paziente: paziente non trovato per il codice ["+String.valueOf(iden_anag)+"]",CLogError.LOG_WARNING);
			}else{
				try{
					// Adds the shared "Default" includes first, then those registered under this
					// class's name.
					head.addElement(classTabExtFiles.getIncludeString(pi_user,"", "Default", application));
					head.addElement(classTabExtFiles.getIncludeString(pi_user,"", this.getClass().getName(), application));
				
					//	include le formatDateEx e checkDate
					head.addElement("<script type='text/javascript' language='JavaScript'>" + CJavaScript.getFormatDateEx() + CJavaScript.getCheckDate() + "</script>\n");
					
				}catch(Exception ex){
					ex.printStackTrace();
					f_log.writeError("raltavik.GestioneAnagrafica.CEsenzioniPaziente.buildHTML(): errore include css, js: " + ex.getMessage());
				}
				
				// frmDati carries the section content and the hidden fields; it posts to
				// SL_TestaAnag unless the reload script below points it at SL_EsenzioniPaziente.
				f.addAttribute("class", "FILFRMDATI");
				f.addAttribute("name", "frmDati");
				f.addAttribute(
						"enctype",
						"application/x-www-form-urlencoded");
				f.addAttribute("action", "SL_TestaAnag");
				f.addAttribute("target", "_self");
				f.addAttribute("method", "post");
		
				// tab_std posts to scanDB in the winstd window and carries only the three empty
				// hidden fields added further down.
				f1.addAttribute("method", "post");
				f1.addAttribute("target", "winstd");
				f1.addAttribute("name", "tab_std");
				f1.addAttribute("action", "scanDB");
		
				// costruisce il vettore delle label
				try {
					// Label texts for the LBL_ ids used below are fetched under
					// "SL_EsenzioniPaziente"; on failure the page is still built, just without
					// that array.
					head.addElement(jsObject.getArrayLabel("SL_EsenzioniPaziente",pi_user));
				} catch (RaltavikHttpException ex) {
					ex.printStackTrace();
					f_log.writeLog("Impossibile reperire informazioni riguardo lengthLabel" + ex.getMessage(), CLogError.LOG_INFO);
				}        
		
				// The four CSS classes apply to the footer that every section adds its buttons to.
				tabFooter.setClasses(
						"classTabHeader",
						"classTabFooterSx",
						"classTabHeaderMiddle",
						"classTabFooterDx");
		
				// Inizio costruzione 
				f_log.writeLog("hEsenzione [" + esenzioneAction + "]", CLogError.LOG_DEBUG);
		
				// Lista delle esenzioni attiva
				if (esenzioneAction.compareTo("") == 0)
					buildEsenzioni(head, f, tabHeader, tabFooter, request);
				// Finestra per l'inserimento
				else if (esenzioneAction.compareTo("insese") == 0)
					buildInsModEse(0, f, tabHeader, tabFooter, "");
				else if (esenzioneAction.compareTo("modese") == 0)
					buildInsModEse(1, f, tabHeader, tabFooter, idenEsenz);
				// Registra inserimento
				else if (esenzioneAction.compareTo("reginsese") == 0)
					buildRegInsEse(request, body, pi_user.login);
				// Cancellazione Esenzione
				else if (esenzioneAction.compareTo("cancese") == 0)
					buildCancEse(request, body, pi_user.login);
				
				// Hidden fields go after the section content, so each submit of frmDati resends
				// the request parameters, including hEsenzione, which the reload script below
				// depends on.
				f.addElement(buildHiddenFields(request));
		
				// Three empty hidden inputs for tab_std, each rendered and appended as a string.
				Input in = new Input();
				in.addAttribute("type", "hidden");
				in.addAttribute("name", "myric");
				in.addAttribute("value", "");
				f1.addElement(in.toString() + "\n");
		
				in = new Input();
				in.addAttribute("type", "hidden");
				in.addAttribute("name", "myproc");
				in.addAttribute("value", "");
				f1.addElement(in.toString() + "\n");
		
				in = new Input();
				in.addAttribute("type", "hidden");
				in.addAttribute("name", "mywhere");
				in.addAttribute("value", "");
				f1.addElement(in.toString() + "\n");
		
				// Aggiunge la finestra al body
				body.addElement(f.toString() + "\n");
				// frmDati is written before tab_std. After a "reginsese" or "cancese" write, the
				// script that follows clears hEsenzione and resubmits frmDati to
				// SL_EsenzioniPaziente, so the page comes back as the list.
				body.addElement(f1.toString() + "\n");
				
				//	Ricarica la pagina appena terminata l'esecuzione di una query di tipo 
				//	INSERT, DELETE o UPDATE per fare si che la pagina abbia i valori aggiornati
				if(esenzioneAction.compareTo("reginsese") == 0 || esenzioneAction.compareTo("cancese") == 0)
					body.addElement("<script>document.frmDati.hEsenzione.value=\"\";document.frmDati.action=\"SL_EsenzioniPaziente\";document.frmDati.submit();</script>");
			}
		}

		/**
		 * Deletes the ESENZIONI_PAZIENTE row whose IDEN is in hIdenEsenz, acting as idUser.
		 * Nothing is written to body.
		 */
		private void buildCancEse(
			HttpServletRequest request,
			Body body,
			String idUser){
			
	//		variabili passate in input
			String idenEsenz = classStringUtil.checkNull(request.getParameter("hIdenEsenz"));
			
			// A negative id skips the delete; a non-numeric one makes parseInt throw
			// NumberFormatException, which is not caught here or in buildHTML.
			if(idenEsenz != null && Integer.parseInt(idenEsenz) >= 0){
				f_db.setTableName("ESENZIONI_PAZIENTE");
		 		f_db.setWhereCondition("IDEN=" + idenEsenz);
				f_db.setIdenTab(Integer.parseInt(idenEsenz));
				f_db.setUserName(idUser);
				f_db.setDBType(CDataBaseIX.DB_RADSQL);		 			
				
				try {
					// A delete failure is only logged. clearFields still runs afterwards so the
					// settings do not carry over to the next use of f_db.
					f_db.delete();
				} catch (Exception ex) {
					ex.printStackTrace();
					f_log.writeLog("raltavik.winbuild.CEsenzioniPaziente.buildCancEsa(): " + ex.getMessage());
				}	
				f_db.clearFields();
			}
		}

		/**
		 * Inserts or updates one exemption row from the edit form's fields. Nothing happens unless
		 * both anag_cod and hEsePat are non-empty.
		 */
		private void buildRegInsEse(
			HttpServletRequest request,
			Body body,
			String idUser){
			String strInserimento = new String("");
			
	//		Variabili locali
			String idEsenz = "";
			String idAnag = "";
			String idEsenzPat = "";
			String idTicket = "";
			String dataInizio ="";
			String dataFine = "";
			
			idAnag = classStringUtil.checkNull(request.getParameter("anag_cod"));
			idEsenzPat = classStringUtil.checkNull(request.getParameter("hEsePat"));
			if(idAnag != null && idEsenzPat != null && idAnag.compareTo("") != 0 && idEsenzPat.compareTo("") != 0){
				idEsenz = classStringUtil.checkNull(request.getParameter("hIdenEsenz"));
				idTicket = classStringUtil.checkNull(request.getParameter("lstTicket"));

				if(idTicket == null)
					idTicket = "";
				
				// Form dates arrive as dd/mm/yyyy and are stored as yyyymmdd, e.g. "15/03/2024"
				// becomes "20240315"; any value not exactly 10 characters long becomes "".
				dataInizio = classStringUtil.checkNull(request.getParameter("strDataInizio"));
				if(dataInizio != null && dataInizio.length() == 10)
					dataInizio = dataInizio.substring(6) + dataInizio.substring(3, 5) + dataInizio.substring(0, 2); 
				else
					dataInizio = "";
		
				dataFine = classStringUtil.checkNull(request.getParameter("strDataFine"));
				if(dataFine != null && dataFine.length() == 10)
					dataFine = dataFine.substring(6) + dataFine.substring(3, 5) + dataFine.substring(0, 2); 
				else
					dataFine = "";
				// Every value used by the write is logged at debug level before the write runs.
				f_log.writeLog("hIdenEsenz[" + ((idEsenz != null) ? idEsenz : "") + "], idenAnag[" + idAnag + "], idenEse[" + idEsenzPat + "], idenTick[" + idTicket + "], dataInizio[" + dataInizio + "], dataFine[" + dataFine + "]", CLogError.LOG_DEBUG);
				//	Se l'id esenzione è -1 (o assente) è un inserimento, altrimenti è un aggiornamento
				if(idEsenz != null && idEsenz.compareTo("-1") != 0){
			 		// Aggiorna
			 		f_db.setField(new String[]{"I", "IDEN_ANAG",idAnag});
			 		// Each field is a triple of type code ("I" or "S"), column name and value. An
			 		// update always sends all five fields: an empty ticket is sent as "null" and
			 		// empty dates as "", so earlier values are overwritten.
			 		f_db.setField(new String[]{"I", "IDEN_ESENZIONE", idEsenzPat});
			 		f_db.setField(new String[]{"I", "IDEN_TICK", idTicket.equals("") ? "null" : idTicket});
			 		f_db.setField(new String[]{"S", "DATA_INIZIO", dataInizio});
			 		f_db.setField(new String[]{"S", "DATA_FINE", dataFine});
			 		f_db.setTableName("ESENZIONI_PAZIENTE");
			 		f_db.setWhereCondition("IDEN=" + idEsenz);
			 		// parseInt throws NumberFormatException, uncaught, when hIdenEsenz is not
			 		// numeric.
			 		f_db.setIdenTab(Integer.parseInt(idEsenz));
			 		f_db.setUserName(idUser);
					f_db.setDBType(CDataBaseIX.DB_RADSQL);
			 			
			 		try {
			 			f_db.update();
			 		} catch (Exception ex) {
			 			ex.printStackTrace();
			 			f_log.writeLog("raltavik.winbuild.CEsenzioniPaziente.buildCancEsa(): " + ex.getMessage());
					}
					
					f_db.clearFields();
				}else{
					// An insert adds the ticket and dates only when they are non-empty, so missing
					// values are left out of the insert entirely.
					f_db.setField(new String[]{"I", "IDEN_ANAG",idAnag});
					f_db.setField(new String[]{"I", "IDEN_ESENZIONE", idEsenzPat});
					if(idTicket.compareTo("") != 0)
				 		f_db.setField(new String[]{"I", "IDEN_TICK", idTicket});
					if(dataInizio.compareTo("") != 0)
				 		f_db.setField(new String[]{"S", "DATA_INIZIO", dataInizio});
					if(dataFine.compareTo("") != 0)
				 		f_db.setField(new String[]{"S", "DATA_FINE", dataFine});
			 		f_db.setTableName("ESENZIONI_PAZIENTE");
			 		f_db.setUserName(idUser);
					f_db.setDBType(CDataBaseIX.DB_RADSQL);
			 			
			 		try {
			 			// Insert failures are only logged; clearFields then resets f_db as in the
			 			// update branch.
			 			f_db.insert();
			 		} catch (Exception ex) {
			 			ex.printStackTrace();
			 			f_log.writeLog("raltavik.winbuild.CEsenzioniPaziente.buildRegInsEse(): " + ex.getMessage());
					}
					
					f_db.clearFields();
				}
			}				
			
			// Aggiunge alla pagina
			body.addElement(strInserimento);
		}
		
		/**
		 * Builds the edit form: azione 0 gives an empty form with an insert button, and any other
		 * value loads the record idenEsenz to prefill the form with a modify button. The table
		 * sits between tabHeader and tabFooter inside f.
		 */
		private void buildInsModEse(
			int azione,
			Form f,
			classTabHeaderFooter tabHeader,
			classTabHeaderFooter tabFooter,
			String idenEsenz) {

			int i = 0;
			Input in = new Input();

			Table tabella = new Table();
			TR tr = new TR();
			TR tr2 = new TR();
			TD td = new TD();
			TD td2 = new TD();
			TD td3 = new TD();
			TD td4 = new TD();
			
			CComboBox combo = null;

			// Dichiarazioni Esenzione
			CTabTick tabTick = new CTabTick(f_db);
			CTabTickData dataTick = new CTabTickData();
			ArrayList datiTick = new ArrayList();
			ArrayList listeTick = new ArrayList();
			String[] itemTick = null;
			
			CEsenzPaziente esenPaz = null;
			CEsenzPazienteData dataEsenPaz = null;
			
			CTabEsenzioniPatologia esenPat = null;
			CTabEsenzioniPatologiaData dataEsenPat = null;
			
			String idenTick =  new String("");
			String descTick =  new String("");
			
			String codiceEsenzione = new String("");
			String idenPatEsen = new String("");
			String descrPatEsen = new String("");
			
			String dataInizio = new String("");
			String dataFine = new String("");
			
			
			if(azione == 0){		//	se si deve inserire
				// Label INSERISCI
				tabFooter.addColumn(
					"classButtonHeader",
					"<div class='pulsante'><a id='LBL_InsEse' href='javascript:gestEsenzione(\"INSESE\", \"\");'></a></div>");
			}else{		//	se si deve modificare
				// Label MODIFICA
				tabFooter.addColumn(
					"classButtonHeader",
					"<div class='pulsante'><a id='LBL_ModEse' href='javascript:gestEsenzione(\"MODESE\", \"\");'></a></div>");

				// These loaders are created only in modify mode; in insert mode every prefill
				// string stays "".
				esenPaz = new CEsenzPaziente(f_db);
				dataEsenPaz = new CEsenzPazienteData();

				esenPat = new CTabEsenzioniPatologia(f_db); 
				dataEsenPat = new CTabEsenzioniPatologiaData();
				
				try{
					// Only ISQLException is caught, so a non-numeric idenEsenz throws
					// NumberFormatException out of the page build.
					esenPaz.loadData(Integer.parseInt(idenEsenz), CEsenzPaziente.C_IDEN);
					
					dataEsenPaz = esenPaz.getData(0);
					if(dataEsenPaz != null){
						// The ticket id is kept as text so it can be compared with each ticket's
						// id while the combo is filled.
						idenTick = String.valueOf(dataEsenPaz.f_iIDEN_TICK);
						
						
						// Stored yyyymmdd dates are shown as dd/mm/yyyy, the reverse of the
						// conversion in buildRegInsEse; values not 8 characters long stay "".
						if(dataEsenPaz.f_strDATA_INIZIO != null && dataEsenPaz.f_strDATA_INIZIO.length() == 8)
							dataInizio = dataEsenPaz.f_strDATA_INIZIO.substring(6) + "/" + dataEsenPaz.f_strDATA_INIZIO.substring(4, 6) + "/" + dataEsenPaz.f_strDATA_INIZIO.substring(0, 4);
						if(dataEsenPaz.f_strDATA_FINE != null && dataEsenPaz.f_strDATA_FINE.length() == 8)
							dataFine = dataEsenPaz.f_strDATA_FINE.substring(6) + "/" + dataEsenPaz.f_strDATA_FINE.substring(4, 6) + "/" + dataEsenPaz.f_strDATA_FINE.substring(0, 4);
						
						// The patient record stores only the pathology exemption's id, so code, id
						// and description are read from that table.
						esenPat.loadData(dataEsenPaz.f_iIDEN_ESENZIONE);
						dataEsenPat = esenPat.getData(0);
						if(dataEsenPat != null){
							codiceEsenzione = dataEsenPat.f_strCOD_ESENZIONE;
							idenPatEsen = String.valueOf(dataEsenPat.f_iIDEN);
							descrPatEsen = dataEsenPat.f_strDESCR;
						}
					}
				}catch(ISQLException ex){
					ex.printStackTrace();
					f_log.writeLog(ex.getMessage());
				}
			}
			// Label ESCI
			tabFooter.addColumn(
			"classButtonHeader",
			"<div class='pulsante'><a id='LBL_EsciInsModEse' href='javascript:gestEsenzione(\"EXINSMOD\", \"\");'></a></div>");

			
			// Inizio costruzione della tabella 
			// Impostazione  attributi di table
			tabella.addAttribute("border", "0");
			tabella.addAttribute("cellspacing", "0");
			tabella.addAttribute("cellpadding", "0");
			tabella.addAttribute("class", "classDataTable");
			
			td.addAttribute("class", "classDatiTabella");
			td2.addAttribute("class", "classDatiTabella");
			td3.addAttribute("class", "classDatiTabella");
			td4.addAttribute("class", "classDatiTabella");
			
			try{
				// Loads every ticket row; each becomes an {id, description} pair for the combo.
				tabTick.loadData();
				datiTick = tabTick.getData();
				if(datiTick != null){
					for(i = 0; i< datiTick.size(); i++){
						dataTick = (CTabTickData) datiTick.get(i);
						itemTick = new String[2];
						itemTick[0] = String.valueOf(dataTick.f_iIDEN);
						itemTick[1] = dataTick.f_strDESCR;		
						
						// Only a ticket whose id text equals idenTick sets descTick; in insert
						// mode idenTick is "" and nothing matches.
						if(idenTick.compareTo(itemTick[0]) == 0)
							descTick = dataTick.f_strDESCR;
						
						listeTick.add(itemTick);
					}
					// The combo submits as lstTicket, the parameter buildRegInsEse reads. If the
					// ticket list is null, no combo is built and td stays empty.
					combo = new CComboBox(listeTick, descTick, "LBL_Ticket","lstTicket");
					td.addElement(combo.buildCombo());
				}
				
			}catch(ISQLException ex){
				ex.printStackTrace();
				f_log.writeLog(ex.getMessage());
			}
			
			// The pop-up box fills hCodEsePat, hEsePat and strEsePat. hEsePat is the id
			// buildRegInsEse requires, and buildHiddenFields skips these names so they are not
			// sent twice.
			td2.addElement(
				CSchedaAnagWin.buildTxtBoxPopUp("ESE","LBL_ESENZIONEPATOLOGIA","hCodEsePat", codiceEsenzione, "hEsePat", idenPatEsen, "strEsePat", descrPatEsen,60, false));

			// Dates are capped at 10 characters and pass through checkDate on blur, which is
			// included in head; buildRegInsEse stores only values exactly 10 characters long.
			CTxtBox txtData = new CTxtBox("LBL_DATAINIZIO", "strDataInizio", dataInizio);
			txtData.setInputOnBlur("javascript:this.value=checkDate(this.value);");
			txtData.setMaxLength(10);
			td3.addElement(txtData.buildHTML(null,null));

			txtData = new CTxtBox("LBL_DATAFINE", "strDataFine", dataFine);
			txtData.setInputOnBlur("javascript:this.value=checkDate(this.value);");
			txtData.setMaxLength(10);
			td4.addElement(txtData.buildHTML(null,null));

				
			// Ticket and pathology form the first row, start and end dates the second.
			tr.addElement(td);		//	prima riga: ticket
			tr.addElement(td2);		// 	prima riga: patologia

			tr2.addElement(td3);	// seconda riga: data inizio e data fine
			tr2.addElement(td4);

			tabella.addElement(tr.toString() + "\n");			
			tabella.addElement(tr2.toString() + "\n");			
			
			// Unisce le parti
			f.addElement(tabHeader.toString() + "\n");
			f.addElement(tabella.toString() + "\n");
			f.addElement(tabFooter.toString() + "\n");
		} // End buildInsModEse
		
		/**
		 * Builds the table of the patient's exemptions. Insert, modify and delete buttons appear
		 * only when readonly equals "false" ignoring case; the exit button is always shown.
		 */
		private void buildEsenzioni(
			classHeadHtmlObject head,
			Form f,
			classTabHeaderFooter tabHeader,
			classTabHeaderFooter tabFooter,
			HttpServletRequest request) {

			int i = 0;
			String strInserimento = new String("");
			Input in = new Input();
			TD td = null;
			TR tr = null;
			Table tabella = new Table();

			// Strutture dati per la ricerca delle esenzioni paziente
			CEsenzPaziente esenzPaz = new CEsenzPaziente(f_db);
			CEsenzPazienteData dataEsenzPaz = new CEsenzPazienteData();
			CTabTick tabTick = new CTabTick(f_db);
			CTabTickData dataTick = new CTabTickData();
			CTabEsenzioniPatologia esenzPat = new CTabEsenzioniPatologia(f_db);
			CTabEsenzioniPatologiaData dataEsenzPat = new CTabEsenzioniPatologiaData();
			
			ArrayList listaEsenzPaz = new ArrayList();
			ArrayList listId = new ArrayList();
			
			//	parametro di READONLY
			String readonly = classStringUtil.checkNull(request.getParameter("readonly"));

			// Se readonly = false crea le label di inserimento, se no le sopprime
			if(readonly == null || !readonly.equalsIgnoreCase("false")){
			}else{
				// Label INSERISCI
				tabFooter.addColumn(
						"classButtonHeader",
						"<div class='pulsante'><a id='LBL_InserisciNuovaEsenzione' href='javascript:gestEsenzione(\"INS\", \""+ readonly + "\");'></a></div>");
				
				// Label MODIFICA
				tabFooter.addColumn(
						"classButtonHeader",
						"<div class='pulsante'><a id='LBL_ModificaEsenzione' href='javascript:gestEsenzione(\"MOD\", \""+ readonly + "\");'></a></div>");
				
				// Label SOPPRIMI
				tabFooter.addColumn(
						"classButtonHeader",
						"<div class='pulsante'><a id='LBL_CancellaEsenzione' href='javascript:gestEsenzione(\"CAN\", \""+ readonly + "\");'></a></div>");

			}
			// Label ESCI
			tabFooter.addColumn(
				"classButtonHeader",
				"<div class='pulsante'><a id='LBL_EsciGestioneEsenzioni' href='javascript:gestEsenzione(\"ESC\", \""+ jsEscape(readonly) + "\");'></a></div>");
			
			// Inizio costruzione della tabella 
			tabella.addAttribute("border", "0");
			// The id oTable and the illumina handlers on each row are what the page scripts use to
			// highlight the chosen row.
			tabella.addAttribute("cellpadding", "0");
			tabella.addAttribute("cellspacing", "0");
			tabella.addAttribute("width", "97%");
			tabella.addAttribute("class", "classDataTable");
			tabella.addAttribute("id", "oTable");
			
			// Struttura intestazione tabella esenzioni
			tr = new TR();
			
			// Header row with four columns: ticket, pathology, start date and end date.
			tr.addElement("<th><b><label class='classHeaderTabella' id=LBL_TabellaEsenzioni_Ticket></label></b></th>\n");
			tr.addElement("<th><b><label class='classHeaderTabella' id=LBL_TabellaEsenzioni_Patologia></label></b></th>\n");
			tr.addElement("<th><b><label class='classHeaderTabella' id=LBL_TabellaEsenzioni_DataInizio></label></b></th>\n");
			tr.addElement("<th><b><label class='classHeaderTabella' id=LBL_TabellaEsenzioni_DataFine></label></b></th>\n");
			tabella.addElement(tr.toString()+"\n");
			
			try{
	    		// Loads every record for iden_anag; with -1 this is a lookup by -1.
	    		esenzPaz.loadData(iden_anag);

	    		listaEsenzPaz = esenzPaz.getData();
	    		if(listaEsenzPaz != null){
	    			for(i=0; i<listaEsenzPaz.size(); i++){
	    				
	    				dataEsenzPaz = (CEsenzPazienteData) listaEsenzPaz.get(i);
	    				listId.add(String.valueOf(dataEsenzPaz.f_iIDEN));

	    				// Ticket and pathology are each looked up by id for every record; a null
	    				// result leaves that cell blank.
	    				tabTick.loadData(dataEsenzPaz.f_iIDEN_TICK);
	    				dataTick = tabTick.getData(0);

	    				esenzPat.loadData(dataEsenzPaz.f_iIDEN_ESENZIONE);
	    				dataEsenzPat = esenzPat.getData(0);
	    				
	    				tr = new TR();
						// Rows are numbered from 1 because the header is row 0, so the record at
						// index i becomes row i+1.
						tr.addAttribute("onClick", "javascript:illumina(" + String.valueOf(i+1) + ", 0);");
	    				
	    				td = new TD();
	    				td.addAttribute("class", "classDatiTabella");
	    				// dataTick and dataEsenzPat are reassigned on every pass, so a missing
	    				// lookup never shows the previous row's text.
	    				td.addElement(dataTick == null ? "" : dataTick.f_strDESCR);
	    				tr.addElement(td.toString() + "\n");
	    				
	    				td = new TD();
	    				td.addAttribute("class", "classDatiTabella");
	    				td.addElement(dataEsenzPat == null ? "" : dataEsenzPat.f_strDESCR);
	    				tr.addElement(td.toString() + "\n");

	    				String dataInizio = "";
	    				if(dataEsenzPaz.f_strDATA_INIZIO != null && dataEsenzPaz.f_strDATA_INIZIO.length() == 8)
	    					dataInizio = dataEsenzPaz.f_strDATA_INIZIO.substring(6) + "/" + dataEsenzPaz.f_strDATA_INIZIO.substring(4, 6) + "/" + dataEsenzPaz.f_strDATA_INIZIO.substring(0, 4);

	    				td = new TD();
	    				td.addAttribute("class", "classDatiTabella");
	    				td.addElement(dataInizio);
	    				tr.addElement(td.toString() + "\n");

	    				String dataFine = "";
	    				if(dataEsenzPaz.f_strDATA_FINE != null && dataEsenzPaz.f_strDATA_FINE.length() == 8)
	    					dataFine = dataEsenzPaz.f_strDATA_FINE.substring(6) + "/" + dataEsenzPaz.f_strDATA_FINE.substring(4, 6) + "/" + dataEsenzPaz.f_strDATA_FINE.substring(0, 4);
	    				
	    				td = new TD();
	    				td.addAttribute("class", "classDatiTabella");
	    				td.addElement(dataFine);
	    				tr.addElement(td.toString() + "\n");
	    				f_log.writeLog(tr.toString(), CLogError.LOG_DEBUG);
	    				tabella.addElement(tr.toString() + "\n");
	    			}
	    			// listId holds the record ids in row order, so its index i matches table row
	    			// i+1; the generated script is added to head only when the list is not null.
	    			head.addElement(CUtility.getScriptForSel(listId, false) + "\n");
	    		}else{
	    			// With no data the table keeps only its header row and no selection script is
	    			// added.
	    			f_log.writeLog("Nessun dato trovato in tabella ESENZIONI_PAZIENTI per il codice [" + String.valueOf(iden_anag) + "]", CLogError.LOG_INFO);
	    		}
			}catch(ISQLException ex){
				ex.printStackTrace();
				f_log.writeLog(ex.getMessage(), CLogError.LOG_WARNING);
			}
	    	
	    	// Header, table and footer are always added in this order, even when loading fails.
	    	f.addElement(tabHeader.toString() + "\n");
			f.addElement(tabella.toString() + "\n");
			f.addElement(tabFooter.toString() + "\n");
		} // End buildEsenzioni

		private static String jsEscape(String s) {
			String v = String.valueOf(s);
			StringBuffer sb = new StringBuffer();
			for (int k = 0; k < v.length(); k++) {
				char c = v.charAt(k);
				if (c < 128 && Character.isLetterOrDigit(c)) {
					sb.append(c);
				} else {
					String h = Integer.toHexString(c);
					// toHexString gives 1 to 4 digits for a char, so the "0000" prefix slice pads
					// to exactly four, e.g. "27" becomes "0027".
					sb.append("\\u").append("0000".substring(h.length())).append(h);
				}
			}
			return sb.toString();
		}
				
		/**
		 * Turns the request parameters into hidden inputs for frmDati, then adds any of hIdenAnag,
		 * hEsenzione and hIdenEsenz that were missing. The fields come out in Hashtable key order,
		 * which is not fixed.
		 */
		private String buildHiddenFields(HttpServletRequest request){
			int hIdenAnag = 0;
			int hEsenzione = 0;
			int hIdenEsenz = 0;
			
			String strSL_InputField = new String("");
			String strSL_InputField_nomi = new String("");
			String strSL_InputField_data = new String("");
			
			CClientParam cCP = new CClientParam(request);
			Hashtable ht_appo = cCP.getParams();
			Enumeration enum_appo = ht_appo.keys();
			Input in  = null;
			
			while (enum_appo.hasMoreElements() == true) {
				String strKey = (String) enum_appo.nextElement();
				String strValue = (String) ht_appo.get(strKey);
					
				// These flags only record whether a key was present; its value does not matter.
				if(strKey.compareTo("hEsenzione") == 0)
					hEsenzione = 1;
				if(strKey.compareTo("hIdenEsenz") == 0)
					hIdenEsenz = 1;
				if(strKey.compareTo("hIdenAnag") == 0)
					hIdenAnag = 1;

				// Non trasferisce i campi della maschera di inserimento/modifica esenzione
				if(strKey.compareTo("hCodEsePat") != 0 && strKey.compareTo("hEsePat") != 0 && strKey.compareTo("strDataInizio") != 0 && strKey.compareTo("strDataFine") != 0 && strKey.compareTo("strEsePat") != 0 && strKey.compareTo("lstProf") != 0){
					in = new Input();
					in.addAttribute("type", "hidden");
					in.addAttribute("name", (strKey != null) ? strKey : "");
					in.addAttribute("value", (strValue != null) ? strValue : "");
					strSL_InputField = strSL_InputField.concat(in.toString()+"\n");
				}
			}

			if(hIdenAnag == 0){
				in = new Input();
				in.addAttribute("type", "hidden");
				in.addAttribute("name", "hIdenAnag");
				in.addAttribute("value", "");
				strSL_InputField = strSL_InputField.concat(in.toString()+"\n");
			}
			if(hEsenzione == 0){
				in = new Input();
				in.addAttribute("type", "hidden");
				in.addAttribute("name", "hEsenzione");
				// The default "esenzione" matches no branch of the buildHTML dispatch, so a submit
				// carrying it builds no section. The reload script sets the field to "" before
				// submitting.
				in.addAttribute("value", "esenzione");
			strSL_InputField = strSL_InputField.concat(in.toString()+"\n");
		}
		if(hIdenEsenz == 0){
			in = new Input();
			in.addAttribute("type", "hidden");
				in.addAttribute("name", "hIdenEsenz");
				in.addAttribute("value", "");
			strSL_InputField = strSL_InputField.concat(in.toString()+"\n");
			}
			
			// Returns one string of hidden inputs, each followed by a newline, ready to be added
			// to frmDati as a single element.
			return strSL_InputField;
		}
	}
