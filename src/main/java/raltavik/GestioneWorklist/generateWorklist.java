package raltavik.GestioneWorklist;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWorklistField;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.util.CLegenda;

import rendaBex.classMenuFactory;
import rendaBex.classTabExtFiles;

import jallaLin.IprocessDataTable;
import jallaLin.classWk;

import lanleVan.classJsObject;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

/**
 * genera la pagina html di una worklist
 */
public class generateWorklist extends classWk {
	private baseUser logged_user=null;         // utente loggato, si usa per la lingua
	private basePC pc = null;
	private baseGlobal v_globali = null;
	private String nome_worklist=null;      // nome worklist
	private String tabTipo_wk=null;         // tipo worklist
	private String[] vettoreCampiPersonali=null;
	private Hashtable hashDati=null;         // dati della worklist
	private Hashtable hashHeader=null;
	private CLogError log=null;
	private String select=null;  // condizione where
	private int numero_pagine;             // numero pagina da visualizzare
	private ArrayList lista_nomi_campi_array = null;  // chiavi per setRetrieveArrayJs
	private ArrayList lista_nomi_array = null;        // valori per setRetrieveArrayJs
	private String nome_funzione = null;              // funzione restituita da illumina()
	private String hidManualOrderAsc = "";
	private String hidManualOrderDesc = "";

	private Document document = null;
	private Body corpoHtml = null;
	private classHeadHtmlObject testata = null;
	private classDivHtmlObject div = null;
	private classFormHtmlObject form = null;
	private classMenuFactory context_menu;
	private int elementi_context_menu = 0;

	private String nome_tabella_label = null;
	private String header = null;                    // intestazione con i bottoni
	private String footer = null;                    // pie' di pagina con i bottoni
	private String script = null;
	private String nome_form_manual_order = null;
	private ArrayList forms = null;

	private baseWorklistField colonna_info = null;
	private IprocessDataTable nome_classe_elabora_colonna = null; // classe che elabora la colonna aggiunta
	private IprocessDataTable myInterface = null;

	private String script_info = "";

	private String funzione_indietro = null;
	private String funzione_avanti = null;
	private String label_indietro = null;
	private String label_avanti = null;
	private int numero_pagine_totali = 0;
	private String title = null;

	private String div_legenda_stato = null;
	private String legenda = null;
	private String setBaseInfo = null;
	private boolean add_vai_a_pagina = false;
	private String eventoRiga = "onMouseOver";
	private String eventoRiga2 = "onMouseOut";
	private String funzioneEventoRiga = "javascript:rowSelect_over(this.sectionRowIndex);";
	private String funzioneEventoRiga2 = "javascript:rowSelect_out(this.sectionRowIndex);";

	public generateWorklist(){

	}

	/**
	 * costruisce il generatore della worklist
	 * @param logged_user	utente loggato
	 * @param nome_worklist	nome worklist
	 * @param tabTipo_wk	tipo di worklist
	 * @param vettoreCampiPersonali	campi personalizzati della worklist
	 * @param hashDati				hashtable dei dati
	 * @param hashHeader			hashtable dell'intestazione
	 * @param numero_pagine			pagina da visualizzare
	 * @param select				condizione where dei record da visualizzare
	 * @param lista_nomi_campi_array	chiavi degli array javascript
	 * @param lista_nomi_array		valori degli array javascript
	 * @param nome_funzione				funzione javascript restituita da illumina()
	 * @param log					log degli errori
	 * @param hidManualOrderAsc		campi dell'ordinamento manuale crescente
	 * @param hidManualOrderDesc	campi dell'ordinamento manuale decrescente
	 */
	public generateWorklist(baseUser logged_user,
			String nome_worklist, String tabTipo_wk,
			String[] vettoreCampiPersonali,
			Hashtable hashDati, Hashtable hashHeader,int numero_pagine,
			String select, ArrayList lista_nomi_campi_array,
			ArrayList lista_nomi_array,
			String nome_funzione,
			CLogError log,
			String hidManualOrderAsc, String hidManualOrderDesc ){
		this.logged_user=logged_user;
		this.hashDati=hashDati;
		this.hashHeader=hashHeader;
		this.nome_worklist=nome_worklist;
		this.tabTipo_wk=tabTipo_wk;
		this.vettoreCampiPersonali=vettoreCampiPersonali;
		this.select=select;
		this.numero_pagine=numero_pagine;
		this.lista_nomi_array=lista_nomi_array;
		this.lista_nomi_campi_array=lista_nomi_campi_array;
		this.nome_funzione=nome_funzione;
		this.hidManualOrderAsc=hidManualOrderAsc;
		this.hidManualOrderDesc=hidManualOrderDesc;
		this.log=log;
		this.log.setClassName("raltavik.GestioneWorklist.generateWorklist");


		setBaseInformazioni();
	}

	/**
	 * metodo che mi aggiunge una colonna cliccabile o meno
	 * @param labelcampo
	 * @param larghezza
	 * @param nome_classe_elabora_colonna
	 */
	public void addColumn(String labelcampo, String larghezza, IprocessDataTable nome_classe_elabora_colonna){
		try{
			if(labelcampo!=null && larghezza!=null){
				colonna_info = new baseWorklistField("");
				colonna_info.labelcampo=labelcampo;
				colonna_info.larghezza=larghezza;
				this.nome_classe_elabora_colonna=nome_classe_elabora_colonna;
			}
		}
		catch(Exception e){
			e.printStackTrace();
			log.writeLog("raltavik.GestioneWorklist.generateWorklist.addColumn(): "+e.getMessage(),CLogError.LOG_ERROR);
		}
	}

	/**
	 * metodo che mi crea l'intestazione sopra la worklist con il labelText, e gli eventuali bottoni
	 * @param labelText
	 * @param functions
	 * @param labels
	 * @param nomeImmagine
	 */
	public void creaHeader(String labelText,ArrayList functions,ArrayList labels, String nomeImmagine){
		try{
			classLabelHtmlObject label = null;
			label = new classLabelHtmlObject("", "", labelText);
			classTabHeaderFooter thf=new classTabHeaderFooter(label+nomeImmagine);
			if(functions.size()>0){
				for(int i=0;i<functions.size();i++){
					classDivButton b=null;
					b=new classDivButton("","pulsante","javascript:"+functions.get(i),labels.get(i).toString(), "");
					thf.addColumn("classButtonHeader",b.toString());
				}
			}
			header=thf.toString();
		}
		catch(Exception e){
			e.printStackTrace();
			log.writeLog("raltavik.GestioneWorklist.generateWorklist.creaHeader(): "+e.getMessage(),CLogError.LOG_ERROR);
		}
	}

	/**
	 * come creaHeader, con in piu' i bottoni descritti in dati:
	 * elementi separati da "@", ognuno nella forma "immagine,titolo,funzione"
	 * @param labelText
	 * @param functions
	 * @param labels
	 * @param nomeImmagine
	 * @param dati
	 */
	public void creaHeaderWkRichieste(String labelText,ArrayList functions,ArrayList labels, String nomeImmagine,ArrayList dati){
		try{
			classLabelHtmlObject label = null;

			label = new classLabelHtmlObject("", "", labelText);
			label.addAttribute("name", labelText.toString());
			classTabHeaderFooter thf=new classTabHeaderFooter(label+nomeImmagine);
			if(functions.size()>0){
				for(int i=0;i<functions.size();i++){
					classDivButton b=null;
					b=new classDivButton("","pulsante","javascript:"+functions.get(i),labels.get(i).toString(), "");
					thf.addColumn("classButtonHeader",b.toString());
				}

			}
			if(!dati.toString().equalsIgnoreCase("") && dati.size()>0){
				for(int p=0; p<dati.size();p++){
					String[] elemento = dati.get(p).toString().split("@");
					for(int e=0;e<elemento.length;e++){
						if(elemento[e].toString()!=null){
							String [] co=elemento[e].toString().split(",");
							if(!co[0].toString().equalsIgnoreCase("")){
								classDivButton b=null;
								b=new classDivButton("",co[0].toString(),"javascript:"+co[2].toString()+";","Apulsante", "divPulsante");
								b.addAttributeToA("title",co[1].toString());
								thf.addColumn("classButtonHeaderWK",b.toString());
							}
							else{
								classDivButton b=null;
								b=new classDivButton(co[1].toString(),"pulsante","javascript:"+co[2].toString()+";","Apulsante", "divPulsante");
								b.addAttributeToA("title",co[1].toString());
								thf.addColumn("classButtonHeaderWK",b.toString());
							}
						}
					}
				}
			}
			header=thf.toString();
		}
		catch(Exception e){
			e.printStackTrace();
			log.writeLog("raltavik.GestioneWorklist.generateWorklist.creaHeader(): "+e.getMessage(),CLogError.LOG_ERROR);
		}
	}

	private void setBaseInformazioni(){
		setBaseInfo="setto solo utente";
	}

	/**
	 * metodo che crea la legenda
	 * @param nomeLegenda
	 * @param nome_user
	 * @param nome_funzione	non usato
	 * @param stringa
	 * @param TabellaLegenda
	 */
	public void creaLegenda(String nomeLegenda,baseUser nome_user, String nome_funzione,String stringa, String TabellaLegenda){
		CLegenda cl = null;
		try{
			cl=new CLegenda(nomeLegenda,"",stringa,nome_user,TabellaLegenda);
			cl.setAttrClasse("livelloStato");
		}
		catch(RaltavikHttpException e){
			e.printStackTrace();
			log.writeLog("raltavik.GestioneWorklist.generateWorklist.creaLegenda(): "+e.getMessage(),CLogError.LOG_ERROR);
		}
		if(cl!=null)
			legenda=cl.toString();
	}

	/**
	 * imposta i valori dei pulsanti di avanti/indietro
	 * @param funzione_indietro
	 * @param funzione_avanti
	 * @param label_indietro
	 * @param label_avanti
	 */
	public void creaAvantiIndietro(String funzione_indietro,String funzione_avanti, String label_indietro,String label_avanti) {
		try{
			this.funzione_avanti=funzione_avanti;
			this.funzione_indietro=funzione_indietro;
			this.label_avanti=label_avanti;
			this.label_indietro=label_indietro;
		}
		catch(Exception e){
			e.printStackTrace();
			log.writeLog("raltavik.GestioneWorklist.generateWorklist.creaAvantiIndietro(param): "+e.getMessage(),CLogError.LOG_ERROR);
		}
	}

	/**
	 * metodo che mi crea i bottoni di avanti e indietro
	 * @return	il pie' di pagina con i bottoni avanti/indietro, in html
	 */
	private String creaFooterAvantiIndietro(){
		String s = "";
		classDivButton b=null;
		classTabHeaderFooter thf=null;
		try{
			thf=new classTabHeaderFooter("&nbsp;");
			thf.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
			//gestisco il passaggio all'indietro
			if(numero_pagine_totali < numero_pagine){
				numero_pagine--;
				int ip=(numero_pagine-1);
				funzione_indietro="indietro("+ip+");";
			}
			if(numero_pagine_totali == 0){
				//niente
			}
			else if(numero_pagine_totali == numero_pagine && (numero_pagine-1)==0){
				//niente
			}
			else if(numero_pagine_totali == numero_pagine){
				s = "";
				b=new classDivButton("","pulsante","javascript:"+funzione_indietro,label_indietro, "");
				thf.addColumn("classButtonHeader",b.toString());
			}
			else if(numero_pagine_totali > numero_pagine && numero_pagine != 1){
				b=new classDivButton("","pulsante","javascript:"+funzione_indietro,label_indietro, "");
				thf.addColumn("classButtonHeader",b.toString());
				b=new classDivButton("","pulsante","javascript:"+funzione_avanti,label_avanti, "");
				thf.addColumn("classButtonHeader",b.toString());
			}
			else{
				s = "";
				b=new classDivButton("","pulsante","javascript:"+funzione_avanti,label_avanti, "");
				thf.addColumn("classButtonHeader",b.toString());
			}
			if(add_vai_a_pagina){
				thf.addColumn("classVaiA",getVaiAPagina());
			}
			s=thf.toString();
		}
		catch(Exception e){
			e.printStackTrace();
			log.writeLog("raltavik.GestioneWorklist.generateWorklist.creaAvantiIndietro(): "+e.getMessage(),CLogError.LOG_ERROR);
		}
		return s;
	}

	public void setVaiAPagina(){
		add_vai_a_pagina=true;
	}

	private String getVaiAPagina(){
		classLabelHtmlObject label=null;
		classInputHtmlObject input = null;
		String s = "";
		label = new classLabelHtmlObject("", "", "vai");
		input = new classInputHtmlObject("text", "vai_a_pagina", String.valueOf(numero_pagine), "3", "3");
		input.addEvent("onKeyPress", "javascript:vai_a_pagina();");
		input.appendSome("/"+numero_pagine_totali);
		s=label.toString()+input.toString();
		return s;
	}

	/**
	 * metodo che mi crea il pie' di pagina con gli eventuali bottoni
	 * @param functions
	 * @param labels
	 */
	public void creaFooter(ArrayList functions,ArrayList labels){
		try{
			classTabHeaderFooter thf=new classTabHeaderFooter("&nbsp;");
			thf.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
			if(functions.size()>0){
				for(int i=0;i<functions.size();i++){
					classDivButton b=null;
					b=new classDivButton("","pulsante","javascript:"+functions.get(i),labels.get(i).toString(), "");
					thf.addColumn("classButtonHeader",b.toString());
				}
			}
			footer=thf.toString();
		}
		catch(Exception e){
			e.printStackTrace();
			log.writeLog("raltavik.GestioneWorklist.generateWorklist.creaFooter(): "+e.getMessage(),CLogError.LOG_ERROR);
		}
	}

	/**
	 * nome della tabella da cui leggere le etichette della pagina
	 * @param nome_tabella_label
	 */
	public void setNomeTabellaLabel(String nome_tabella_label) {
		this.nome_tabella_label=nome_tabella_label;
	}

	/**
	 * imposta il form principale della pagina
	 * @param nome_form
	 * @param action
	 * @param sessione_form
	 * @param method
	 * @param target
	 */
	public void setFormPage(String nome_form,String action,String sessione_form,String method,String target){
		try{
			form = new classFormHtmlObject(nome_form, action,target, method);
			if(sessione_form!=null && !sessione_form.equalsIgnoreCase(""))
				form.addAttribute("id", sessione_form);
		}
		catch(Exception e){
			e.printStackTrace();
			log.writeLog("raltavik.GestioneWorklist.generateWorklist.setFormPage(): "+e.getMessage(),CLogError.LOG_ERROR);
		}
	}

	/**
	 * prepara la lista dei form aggiuntivi
	 * @param numero_forms
	 */
	public void setNumberForms(int numero_forms){
		forms=new ArrayList(numero_forms);
	}

	/**
	 * aggiunge un form alla pagina
	 * @param nome_form
	 * @param action
	 * @param sessioneform
	 * @param method
	 * @param target
	 * @param inputHtml
	 */
	public void setForms(String nome_form, String action,String sessioneform, String method,String target, String inputHtml){
		try{
			classFormHtmlObject sub_form =new classFormHtmlObject(nome_form, action,target, method);
			if(sessioneform!=null && !sessioneform.equalsIgnoreCase(""))
				sub_form.addAttribute("id", sessioneform);
			sub_form.appendSome(inputHtml);
			forms.add(sub_form);
		}
		catch(Exception e){
			e.printStackTrace();
			log.writeLog("raltavik.GestioneWorklist.generateWorklist.setForms(): "+e.getMessage(),CLogError.LOG_ERROR);
		}
	}

	/**
	 * aggiunge un campo input al form principale
	 * @param type
	 * @param name
	 * @param value
	 */
	public void addInputElementToForm(String type, String name, String value){
		try{
			if(value==null)
				value = "";
			classInputHtmlObject hidd= new classInputHtmlObject(type, name, value);
			form.appendSome(hidd);
		}
		catch(Exception e){
			e.printStackTrace();
			log.writeLog("raltavik.GestioneWorklist.generateWorklist.addInputElementToForm(): "+e.getMessage(),CLogError.LOG_ERROR);
			log.writeLog("ERRORE ERRORE ERRORE");
		}
	}

	/**
	 * aggiunge un menu a tendina
	 * @param mio_user
	 * @param nome_menu
	 * @param sessione
	 * @return
	 */
	public int addContextMenu(baseUser mio_user, String nome_menu,HttpSession sessione){
		elementi_context_menu=1;
		try{
			context_menu= new classMenuFactory(mio_user,nome_menu,sessione);
		}
		catch(Exception e){
			e.printStackTrace();
			log.writeLog("raltavik.GestioneWorklist.generateWorklist.addContextMenu(): "+e.getMessage(),CLogError.LOG_ERROR);
		}
		return elementi_context_menu;
	}

	/**
	 * titolo della pagina
	 * @param title
	 */
	public void setTitle(String title) {
		this.title=title;
	}

	/**
	 * crea la pagina html della worklist
	 * @param nome_utente nome usato per i file da includere
	 * @param sessione
	 * @param applicazione
	 * @param rec
	 * @return
	 */
	public String creaPagina(String nome_utente, HttpSession sessione, ServletContext applicazione, HttpServletRequest rec){
		try{

			document = new Document();
			div = new classDivHtmlObject("div", "display='block'");

			//HEAD
			try{
				testata = new classHeadHtmlObject();
				if (title != null)
					testata.addElement(new Title(title));
				testata.addElement(classTabExtFiles.getIncludeString(logged_user, "", "Default", applicazione));
				testata.addElement(classTabExtFiles.getIncludeString(logged_user, "", this.getClass().getName(), applicazione));
				testata.addElement(classTabExtFiles.getIncludeString(logged_user, "", nome_utente, applicazione));
				testata.addElement(classJsObject.javaClass2jsClass(logged_user)+"<script>initbaseUser();</script>");
				if(sessione != null){
					pc = (basePC)sessione.getAttribute("parametri_pc");
					testata.addElement(classJsObject.javaClass2jsClass(pc)+"<script>initbasePC();</script>");
					v_globali = (baseGlobal)applicazione.getAttribute("parametri_globali");
					testata.addElement(classJsObject.javaClass2jsClass(v_globali)+"<script>initbaseGlobal();</script>");
				}
				document.setHead(testata);
			}
			catch(Exception e){
				e.printStackTrace();
				log.writeError("mago.GestioneWorklist.generateWorklist.creaPagina(): errore include css, js: "+e.getMessage());
			}
			//JAVA SCRIPT INIT
			String sArrayLabels = new classJsObject().getArrayLabel(nome_tabella_label,logged_user);
			document.appendHead(sArrayLabels);

			corpoHtml = new Body();
			corpoHtml.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);");
			corpoHtml.addAttribute("class","body;");
			if (header!=null){
				corpoHtml.addElement(header);
			}

			if(setBaseInfo !=null && !setBaseInfo.equalsIgnoreCase("")){
				baseWrapperInfo baseInfo = new baseWrapperInfo(logged_user,v_globali,pc,sessione,applicazione,rec);
				setBaseInfo(baseInfo);
			}

			div.appendSome(creaWorklist(sessione,rec));
			numero_pagine_totali=getNumPagineTotali();

			corpoHtml.addElement(div.toString());

			if (footer!=null){
				corpoHtml.addElement(footer);
			}
			if(funzione_avanti !=null && label_avanti !=null){
				corpoHtml.addElement(creaFooterAvantiIndietro());
			}

			form.appendSome(new classInputHtmlObject("hidden","num_tot_pag", String.valueOf(numero_pagine_totali)));
			form.appendSome(new classInputHtmlObject("hidden","num_rec_per_pag", String.valueOf(getNumRecordPerPagina())));

			if(hidManualOrderAsc==null) hidManualOrderAsc="";
			if(hidManualOrderDesc==null) hidManualOrderDesc="";
			form.appendSome(new classInputHtmlObject("hidden","hidManualOrderAsc", hidManualOrderAsc));
			form.appendSome(new classInputHtmlObject("hidden","hidManualOrderDesc", hidManualOrderDesc));

			corpoHtml.addElement(form.toString());

			if( forms!=null && forms.size() != 0 ){
				for(int i=0;i<forms.size();i++){
					corpoHtml.addElement(forms.get(i).toString());
				}
			}

			if (script!=null){
				corpoHtml.addElement(script);
			}
			if (nome_form_manual_order!=null){
				corpoHtml.addElement(nome_form_manual_order);
			}
			if(elementi_context_menu==1){
				if(context_menu!=null){
					String disegna_tendina=context_menu.getMenuTendina(corpoHtml);
					if(context_menu !=null && disegna_tendina != null){
						corpoHtml.addElement(disegna_tendina);
					}
				}
			}
			document.setBody(corpoHtml);
			if(div_legenda_stato!=null){
				document.getBody().addElement(div_legenda_stato);
			}
			if(legenda != null){
				document.getBody().addElement(legenda);
			}
		}
		catch(Exception e){
			e.printStackTrace();
			log.writeLog("raltavik.GestioneWorklist.generateWorklist.creaPagina(): "+e.getMessage(),CLogError.LOG_ERROR);
		}
		return document.toString();
	}

	/**
	 * crea i titoli, la tabella dei dati e gli array javascript della worklist
	 * @param sessione
	 * @param rec
	 * @return
	 */
	private String creaWorklist(HttpSession sessione, HttpServletRequest rec){
		String arrayjs=null;
		String titoli=null;
		classDataTable tabella =null;
		try{
			init(logged_user.db.getWebConnection(),logged_user.lingua,nome_worklist, tabTipo_wk, vettoreCampiPersonali, hashDati, hashHeader,numero_pagine);
			if( !nome_worklist.equalsIgnoreCase("T_WEB") && !nome_worklist.equalsIgnoreCase("T_PC") && !nome_worklist.equalsIgnoreCase("WK_GRUPPI") )
				setConnessioneDati(logged_user.db.getDataConnection());
			else
				setConnessioneDati(logged_user.db.getWebConnection());
			autoAddColumn();
			if(this.colonna_info!=null)
				addColumn(this.colonna_info, this.nome_classe_elabora_colonna, myInterface,true);

			if(select==null)
				select=" where iden = -100";
			setWhereCondition(select);

			if( hidManualOrderAsc!=null && !hidManualOrderAsc.equalsIgnoreCase("") )
				setManualOrderWk(hidManualOrderAsc,"ASC");
			else if( hidManualOrderDesc!=null && !hidManualOrderDesc.equalsIgnoreCase(""))
				setManualOrderWk(hidManualOrderDesc,"DESC");
			addAttributeEveryRow(eventoRiga, funzioneEventoRiga);
			addAttributeEveryRow(eventoRiga2, funzioneEventoRiga2);
			titoli=creaTitoliTabellaDati().toString();

			Hashtable hasarr = new Hashtable();
			if(lista_nomi_array!=null){
				for(int i=0;i<lista_nomi_array.size();i++){
					hasarr.put(lista_nomi_campi_array.get(i),lista_nomi_array.get(i));
				}
				setRetrieveArrayJs(hasarr);
			}
			try{
				tabella=creaTabellaWorklist(sessione,rec);
			}
			catch(Exception e){
				log.writeError("raltavik.GestioneWorklist.generateWorklist.creaWorklist(): richiamo metodo jallaLin.classWk.creaTabellaWorklist() "+select+" -- "+e.getMessage());
			}
			arrayjs=getArrayJs();
		}
		catch(Exception e){
			e.printStackTrace();
			log.writeLog("raltavik.GestioneWorklist.generateWorklist.creaWorklist(): "+select+" -- "+e.getMessage(),CLogError.LOG_ERROR);
		}
		return titoli+(tabella!=null?tabella.toString():"")+arrayjs+script_info;
	}

	@Override
	public String illumina() {
		return "javascript:"+nome_funzione;
	}


	/**
	 * Metodo che mi appende del codice java script
	 * all'interno della pagina, in fondo.
	 * @param stringa_js
	 */
	public void addBottomJScode(String stringa_js){
		StringBuffer buffer = null;
		try{
			buffer = new StringBuffer();
			buffer.append("<SCRIPT>\n");
			buffer.append(stringa_js);
			buffer.append("</SCRIPT>");
			script=buffer.toString();
		}
		catch(Exception e){
			e.printStackTrace();
			log.writeLog("raltavik.GestioneWorklist.generateWorklist.addBottomJScode(): "+e.getMessage(),CLogError.LOG_ERROR);
		}
	}

	/**
	 * Metodo che imposta il codice javascript da mettere in fondo alla pagina,
	 * gia' comprensivo dei tag script.
	 * @param stringa_js
	 * @return sempre una stringa vuota
	 */
	public String addBottomJS(String stringa_js){
		StringBuffer buffer = null;
		try{
			buffer = new StringBuffer();
			script=stringa_js;
		}
		catch(Exception e){
			e.printStackTrace();
			log.writeLog("raltavik.GestioneWorklist.generateWorklist.addBottomJS(): "+e.getMessage(),CLogError.LOG_ERROR);
		}
		return buffer.toString();
	}



	/**
	 * metodo che aggiunge al codice javascript della pagina
	 * la variabile con il nome del form dell'ordinamento manuale
	 * @param nome_wk
	 */
	public String addVarManualOrder(String nome_wk){
		StringBuffer buffer = null;
		try{
			buffer = new StringBuffer();
			buffer.append("<SCRIPT>\n");
			buffer.append("var nome_form_manual_order = '"+nome_wk+"';\n");
			buffer.append("</SCRIPT>");
			nome_form_manual_order = buffer.toString();
		}
		catch(Exception e){
			e.printStackTrace();
			log.writeLog("raltavik.GestioneWorklist.generateWorklist.addVarManualOrder(): "+e.getMessage(),CLogError.LOG_ERROR);
		}
		return nome_form_manual_order;
	}

}
