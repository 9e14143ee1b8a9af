package raltavik.winbuild;

import raltavik.a_sql.CCentriDiCosto;
import raltavik.a_sql.CCentriDiCostoData;
import raltavik.a_sql.CFiltri;
import raltavik.a_sql.CLogError;
import raltavik.a_sql.CWebCdc;
import raltavik.a_sql.CWebCdcData;
import raltavik.a_sql.ISQLException;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.SqlQueryException;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import lanleVan.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CGestFiltroCDC {
	// costanti locali
	private static final int NUM_COLONNE = 3;   // Numero di colonne della tabella dati
	
	// variabile di istanza per la classe, impostata
	// quando viene costruito l'oggetto.
	private CLogError f_log = null;
		
	/**
	 * Viene istanziato l'oggetto, ma non sono richiamati i metodi per
	 * impostare alcunché di necessario al funzionamento dell'oggetto.
	 */
	public CGestFiltroCDC() {
		super();
	}
	/**
	 * 
	 * @param log oggetto che mantiene il riferimento al file di log dell'utente
	 */
	public CGestFiltroCDC(CLogError log) {
		super();
		this.f_log = log;
	}
	/**
	 * Metodo per costruire la pagina per la gestione del filtro dei CDC
	 * @param head ATag di riferimento cui inserire l'oggetto che verra' costruito dal metodo (Tag Head)
	 * @param body ATag di riferimento cui inserire l'oggetto che verra' costruito dal metodo (Tag Body)
	 * @param user oggetto utente
	 * @param request oggetto richiesta HTTP
	 * @param global variabili globali dell'applicativo
	 * @param context riferimento al context server
	 * @param session riferimento alla sessione dell'utente
	 */
	public void buildHTML ( classHeadHtmlObject head, 
							org.apache.ecs.html.Body body, 
							baseUser user,
							HttpServletRequest request,
							baseGlobal global,
							ServletContext context,
							HttpSession session ) {
		// dichiaro le variabili locali
		int i=0;

		String str_Table = new String (""); 	//stringa che contiene la tabella per la visualizzazione della struttura
		String str_hCdc = new String ("");		//stringa che contiene la variabile hCdc (la stringa dei CDC)
		String str_Err = new String ("");
		classJsObject AObjJS = new classJsObject();
		org.apache.ecs.html.Form lObjFormGenerale = new org.apache.ecs.html.Form();
		
		// serve per la gestione dei CDC
		ArrayList lA_CDC = new ArrayList();

		//oggetto repository base
		CCentriDiCosto AObj = null;
		//oggetto repository con tabella viste
		CWebCdc AObjWeb = null;

		// setto il log iniziale di avvenuto ingresso nel programma
		this.f_log.setClassName("raltavik.winbuild.CGestFiltroCDC");
		this.f_log.setFileName("CGestFiltroCDC.java");
		this.f_log.writeLog("Inizio costruzione della pagina per la gestione delle CGestFiltroCDC", CLogError.LOG_DEBUG);
				
		try {
			// recupero gli include del css
			head.addElement(classTabExtFiles.getIncludeString(user, "", "Default",context));
			head.addElement(classTabExtFiles.getIncludeString(user, "", this.getClass().getName(),context));
			
		} catch (Exception e) {
			e.printStackTrace();
			this.f_log.writeError("raltavik.winbuild.CGestFiltroCDC.buildHTML(): errore include css, js: " + e.getMessage());
		}
		
		//leggo il querystring passato
		String c_test = classStringUtil.checkNull(request.getParameter("hCdc"));
		str_hCdc = c_test != null?c_test:"";
		
		this.f_log.writeLog("hCdc["+str_hCdc+"]", CLogError.LOG_DEBUG);
		
		// comincio a costruire il form principale
		lObjFormGenerale.addAttribute("name", "frmDati");
		lObjFormGenerale.addAttribute("enctype", "application/x-www-form-urlencoded");
		lObjFormGenerale.addAttribute("action", "");
		lObjFormGenerale.addAttribute("target", "");
		lObjFormGenerale.addAttribute("method", "post");
		// costruiamo 4 campi hidden uno per memorizzare se l'aggiornamento e' quello del cdc
		// un altro per memorizzare il cdc di divisione
		// un altro per memorizzare la funzione js da richiamare una volta effettuata l'applicazione 
		// dei filtri
		// un altro per memorizzare la funzione js da richiamare se l'utente vuole chiudere la finestra 
		// dei filtri
		lObjFormGenerale.addElement(new org.apache.ecs.html.Input("hidden","update_cdc",""));
		lObjFormGenerale.addElement(new org.apache.ecs.html.Input("hidden","cdc",""));
		lObjFormGenerale.addElement(new org.apache.ecs.html.Input("hidden","nome_funzione_applica",""));
		lObjFormGenerale.addElement(new org.apache.ecs.html.Input("hidden","nome_funzione_chiudi",""));
		
		try {
			// recupero i dati dal database
			try {
				// se i cdc sono per utente leggo i reparti dalla tabella web
				if (user.CDC_UTENTE.equalsIgnoreCase("S")) {
					// instanzio l'oggetto con la connessione da utilizzare
					AObjWeb = new CWebCdc(user.db.getWebConnection());
					boolean fa_vedere_inattive=false;
					// se e' impostato a N allora rivedo le viste inattive
					if (user.filtri_voci_inattive!=null && user.filtri_voci_inattive.equalsIgnoreCase("N")) {
						fa_vedere_inattive = true;
					}// recupero la lista dei cdc, filtrati in base all'utente
					AObjWeb.loadData(user.login,"REPARTO",true,fa_vedere_inattive);
					lA_CDC = AObjWeb.getData();
					
				} else {
					// instanzio l'oggetto con la connessione da utilizzare
					AObj = new CCentriDiCosto(user.db.getDataConnection());
					boolean fa_vedere_inattive=false;
					// se e' impostato a N allora rivedo i cdc inattivi
					if (user.filtri_voci_inattive!=null && user.filtri_voci_inattive.equalsIgnoreCase("N")) {
						fa_vedere_inattive = true;
					}// recupero la lista dei cdc ordinata per codice
					AObj.loadData("cod_cdc",true,fa_vedere_inattive);
					lA_CDC = AObj.getData();
				}
			} catch (SqlQueryException ex) {
				ex.printStackTrace();
				this.f_log.writeLog(ex.getMessage(), CLogError.LOG_ERROR);
			}
			// creo la stringa finale con la tabella dati
			str_Table = str_Table.concat(this.creaTabellaDati(lA_CDC, lA_CDC.size(),str_hCdc,user,context,request));
			this.f_log.writeLog("strTable [" + str_Table + "]", CLogError.LOG_DEBUG);
		} catch (Exception e) {
			e.printStackTrace();
			this.f_log.writeLog(e.getMessage(), CLogError.LOG_ERROR);
		}
						
		try {
			// ricerco le label della pagina
			head.addElement(AObjJS.getArrayLabel("CGestFiltroCDC",user));
		} catch (RaltavikHttpException e) {
			e.printStackTrace();
			this.f_log.writeLog("Impossibile reperire informazioni riguardo lengthLabel" + e.getMessage(), CLogError.LOG_INFO);
		}
		// inserisco la tabella al form
		lObjFormGenerale.addElement(str_Table);
		// aggiungo il form html al corpo della pagina
		body.addElement(lObjFormGenerale.toString()+ "\n");
	} //BUILDHTML
	
	/**
	 * Metodo che costruisce la tabella dati. 
	 * @param listCdc array list dei cdc
	 * @param numCdc numero dei cdc per la creazione della tabella
	 * @param str_hCdc stringa dei codice cdc separati dalla virgola
	 * @param user oggetto utente
	 * @param context contesto del server
	 * @param request oggetto request
	 * @return html dell'intestazione e della tabella dei cdc con i pulsanti
	 */
	private String creaTabellaDati( ArrayList listCdc, 
									int numCdc, 
									String str_hCdc, 
									baseUser user,
									ServletContext context,
									HttpServletRequest request) {
		// dichiaro le variabili locali
		int i=0;
		int index=0;
		String strLAbelRif = "";
		String codice_cdc = "";
		
		classTabHeaderFooter AObjHeader = new classTabHeaderFooter("&nbsp;");
		classTabHeaderFooter AObjHTesta = null;
		classInputHtmlObject AObjHtml 	= null;
		classDataTable AObjTabella	= null;							
		classRowDataTable AObjRiga 	= null;
		classColDataTable AObjColonna 	= null;
		
		CCentriDiCostoData A_CentriDiCostoData = new CCentriDiCostoData();
		CWebCdcData A_CentriDiCostoDataWeb = new CWebCdcData();
		
		classLabelHtmlObject AObjLabel = null;
		classDivHtmlObject AObjCont = null;
		int iIndice=0,iNCol=0;
		classInputHtmlObject AObjInputCheck = null;
		int iPos = 0;
//		indice della riga corrente della tabella
		int iRiga = 0;
		ArrayList A_Righe = new ArrayList();
		ArrayList A_Colonne = new ArrayList();
		
		
//		 riporto il titolo nel campo
		AObjLabel = new classLabelHtmlObject("","", "label_titolo");
		AObjHTesta	= new classTabHeaderFooter(AObjLabel);
		
		AObjCont = new classDivHtmlObject("div","display='block'");

//		setto il numero di colonne
		iNCol = Math.abs(numCdc/NUM_COLONNE);
		// recupero il riferimento di ciascuna riga
		for (iIndice=0;iIndice < numCdc;iIndice++){
			try {
//				se la riga corrente esiste gia' le aggiungo le celle,
//				altrimenti ne creo una nuova
				AObjRiga = (classRowDataTable) A_Righe.get(iRiga);
			} catch (Exception Eee)
			{
				AObjRiga = new classRowDataTable ("",A_Colonne);
			}
		
//			costruisco l'oggetto
			String tipo_cdc_selezionabili = classStringUtil.checkNull(request.getParameter("tipo_cdc"));
			int i_tipo_cdc=CFiltri.FLT_CDC;
			if (!tipo_cdc_selezionabili.equalsIgnoreCase("")) {
				i_tipo_cdc = Integer.parseInt(tipo_cdc_selezionabili);
			}
			// se i cdc sono per utente si tratta dei reparti della tabella web
			if (user.CDC_UTENTE.equalsIgnoreCase("S")) {				
				A_CentriDiCostoDataWeb = (CWebCdcData)listCdc.get(iIndice);
				codice_cdc = String.valueOf(A_CentriDiCostoDataWeb.m_strREPARTO);
				AObjInputCheck = new classInputHtmlObject("checkbox", "chkCDC" + iIndice, codice_cdc);
				// controllo che sia contenuto all'interno della stringa dei cdc, se lo e' allora lo seleziono
				if (controlloCDCChecked (str_hCdc,A_CentriDiCostoDataWeb.m_strREPARTO,user,context,i_tipo_cdc)) {
					AObjInputCheck.setChecked(true);
				} else {
					// se invece non lo seleziono
					AObjInputCheck.setChecked(false);
				}					
			} else {
				A_CentriDiCostoData = (CCentriDiCostoData)listCdc.get(iIndice);
				codice_cdc = String.valueOf(A_CentriDiCostoData.m_strCOD_CDC);					
				// costruisco la casella di controllo
				AObjInputCheck = new classInputHtmlObject("checkbox", "chkCDC" + iIndice, codice_cdc);
				// controllo che sia contenuto all'interno della stringa dei cdc, se lo e' allora lo seleziono
				if (controlloCDCChecked (str_hCdc,A_CentriDiCostoData.m_strCOD_CDC,user,context,i_tipo_cdc)) {
					AObjInputCheck.setChecked(true);
				} else {
					// se invece non lo seleziono
					AObjInputCheck.setChecked(false);
				}
			}
			// aggiungo l'evento per poter effettuare il controllo nel caso che si modifichi la check box
			AObjInputCheck.addAttribute("onClick", "javascript:cambioCheck(document.all.chkCDC"+String.valueOf(iIndice)+");");
			// inserisco la colonna con la casella di controllo
			AObjColonna = new classColDataTable("TD","",AObjInputCheck);
			AObjColonna.addAttribute("class", "classTdFiltriField");
			AObjColonna.addAttribute("width", "1%");
			AObjRiga.addCol(AObjColonna);
			// costruisco la stringa per il cdc di cui fare il filtro
			AObjColonna = new classColDataTable("TD", "",codice_cdc);
			AObjColonna.addAttribute("onClick", "javascript:cambioCheck(document.all.chkCDC"+String.valueOf(iIndice)+");");
			AObjColonna.addAttribute("class", "classTdFiltriLabel");
			AObjColonna.addAttribute("title",codice_cdc);
			AObjRiga.addCol(AObjColonna);
			try {
//				verifico se la riga corrente e' gia' presente
				A_Righe.get(iRiga);
			} catch (Exception Eee) {
//				se nn c'e' l'aggiungo forzatamente
				A_Righe.add(AObjRiga);
			}
			iRiga++;
			if (iRiga > iNCol) {
				iRiga = 0;
			}
		} // chiudo il for dei record recuperati  
		// mi creo la tabella dati
		AObjTabella = new classDataTable ("classTableFiltri");
//		la riempo con tutti i dati
		for (iIndice=0;iIndice < A_Righe.size();iIndice++){
			AObjTabella.addRow((classRowDataTable)A_Righe.get(iIndice));
		}
//		ripulisco il vettore in memoria
		A_Righe.clear();
				
		AObjHeader.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
		AObjHeader.addColumn ("classTabHeaderMiddleFiltri","<div><a id='LBL_CTRL'></a></div>");
//		aggiungo i pulsanti
		AObjHeader.addColumn ("classButtonHeader","<div class='pulsante'><a id='LBL_SELEZIONATUTTE' href='javascript:getSeldesel(true);'></a></div>");
		AObjHeader.addColumn ("classButtonHeader","<div class='pulsante'><a id='LBL_DESELEZIONATUTTE' href='javascript:getSeldesel(false);'></a></div>");
		AObjHeader.addColumn ("classButtonHeader","<div class='pulsante'><a id='LBL_APPLICA' href='javascript:"+nomeFunzioneJs(request.getParameter("nome_funzione_applica"))+"'></a></div>");
		AObjHeader.addColumn ("classButtonHeader","<div class='pulsante'><a id='LBL_ANNULLA' href='javascript:"+nomeFunzioneJs(request.getParameter("nome_funzione_chiudi"))+"'></a></div>");
		
		// aggiungo i dati in formato tabella
		AObjCont.appendSome(AObjTabella.toString() + AObjHeader.toString());

		return AObjHTesta.toString() + AObjCont.toString();
	} // creaTabellaDati
	/**
	 * restituisce il nome della funzione js solo se e' un nome di funzione valido
	 * @param nome nome della funzione passato nella richiesta
	 * @return il nome della funzione oppure stringa vuota
	 */
	private String nomeFunzioneJs(String nome) {
		String s = classStringUtil.checkNull(nome);
		if (s != null && s.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*\\s*(\\(\\s*\\))?\\s*;?")) {
			return s;
		}
		return "";
	}
	/**
	 * metodo per verificare se un determinato cdc e' contenuto nella stringa di CDC cliccati per il 
	 * calcolo.
	 * @param val_hid_CDC stringa sql dei cdc
	 * @param cdc_cliccato valore del codice cdc da controllare
	 * @param user oggetto utente
	 * @param context contesto del server
	 * @param tipo tipo di filtro da cui leggere i cdc se la stringa e' vuota
	 * @return true se il cdc e' presente tra quelli selezionati
	 */
	private boolean controlloCDCChecked (String val_hid_CDC, 
										 String cdc_cliccato, 
										 baseUser user, 
										 ServletContext context,
										 int tipo) { 
		String[] headerRows = null;
		int i=0;
		String strChk = new String ("");
		boolean v_cliccato = false;
		//se non contiene nulla recupero l'ultimo filtro salvato dall'utente
		if (val_hid_CDC==null||val_hid_CDC.compareTo("") == 0) {
			// instanzio l'oggetto che mi permette di recuperare i dati di filtro di ogni utente
			CFiltri AObjFiltri = new CFiltri (user,Integer.parseInt(context.getInitParameter("TIPODB")));
			// carico i filtri dell'utente
			try {
				AObjFiltri.loadData(user.login);
			} catch (ISQLException e) {
				e.printStackTrace();
				this.f_log.writeLog(e.getMessage(), CLogError.LOG_ERROR);
				return false;
			}
			// recupero i filtri del tipo di filtro richiesto
			val_hid_CDC = AObjFiltri.getDataFilter(tipo).m_strLASTVALUECHAR;
		}
//		ora splittiamo le stringa
		headerRows = CUtility.compactStr(val_hid_CDC.replaceAll("'",""), ',', 500);
//		a questo punto ricerco il cdc cliccato tra le stringhe trovate
		if (headerRows != null) {
			while (headerRows[i]!=null) {
//				reperisco il codice corrente
				strChk = headerRows[i];
				try {
//					controllo di far parte del range dei valori selezionati
					if (strChk.equalsIgnoreCase(cdc_cliccato)){
						v_cliccato = true;
						break;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					this.f_log.writeLog(e.getMessage(), CLogError.LOG_ERROR);
				}
				i++;
			}
		}
		return v_cliccato;
	} // controlloCDCChecked
} //CGestFiltroCDC
