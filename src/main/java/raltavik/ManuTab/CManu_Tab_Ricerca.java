package raltavik.ManuTab;

import generic.utility.html.HeaderUtils;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.RaltavikHttpException;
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
import raltavik.http.winPopUp.classCollWinDett;
import raltavik.http.winPopUp.classWinDett;
import raltavik.http.winPopUp.classWinTest;

import lanleVan.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 *classe che costruisce la maschera di ricerca per la pagina di gestione tabelle
 */


public class CManu_Tab_Ricerca {
	//variabili globali
	private CClientParam client_param = null;    //parametri passati al servlet
	private HttpSession session = null;
	private HttpServletRequest request = null;
	private CLogError log = null;
	private baseUser logged_user = null;
	private classLabelHtmlObject label = null;
	private classInputHtmlObject in = null;
	private classInputHtmlObject inh = null;
	private ArrayList lista_righe = new ArrayList();
	private ArrayList lista_colonne = new ArrayList();
	//collection delle righe di dettaglio della maschera di ricerca
	private ArrayList al_win_dett = null;
	private classColDataTable td = null;
	private classRowDataTable tr = null;
	private classFormHtmlObject form = null;
	//testata, titolo e altre informazioni della maschera
	private classWinTest win_test = null;
	private classCollWinDett collection_win_dett = null;
	//campi di dettaglio della maschera di ricerca
	private String procedura = null;
	private ServletContext context = null;
	private String iden_sala = "";
	private String iden_mac = "";
	private String iden_area = "";
	private String campo_attivo_db = "";
	private String pagina_da_vis = "";

	/**
	 * Construct 
	 */
	public CManu_Tab_Ricerca() {
		
	}

	/**
	 * Construct 
	 */  
	public CManu_Tab_Ricerca(CClientParam client_param, HttpSession session, CContextParam context_param, CLogError log, baseUser logged_user, ServletContext context, HttpServletRequest request){
		this.client_param = client_param;
		this.session = session;
		this.log = log;
		this.log.setClassName("raltavik.Manu_Tab.CManu_Tab_Ricerca");
		this.logged_user = logged_user;
		//procedura in gestione
		procedura = client_param.getParam("procedura");
		pagina_da_vis = client_param.getParam("pagina_da_vis");
		//pulisco le collection
		lista_colonne.clear();
		lista_righe.clear();
		this.context = context;
		this.request = request;
	}
	
  //metodo che setta sala, macchina, area...
  private void get_sala_macch_aree(){
    //setto sala
    iden_sala = client_param.getParam("iden_sala");
    iden_mac = client_param.getParam("iden_mac");
    iden_area = client_param.getParam("iden_area");
    campo_attivo_db = client_param.getParam("campo_attivo_db");
  }

	/**
	 * metodo principale, crea la pagina
	 */
	public String creaPagina(){
		Document doc = new Document();
		Body body = new Body(); //costruisco il body
		
		try{	
			doc.setHead(HeaderUtils.createHeadWithIncludes(this.getClass().getName(), session));
		}
        catch(Exception e){
      		e.printStackTrace();		
			log.writeError("raltavik.ManuTab.CManu_Tab_Ricerca.creaPagina(): errore include css, js: "+e.getMessage());
        }

		String nessunfocus = "javascript:fillLabels(arrayLabelName,arrayLabelValue);";
		nessunfocus += "setInizio();";
		classJsObject j = new classJsObject();
		try{
			//rich al metodo della classe js_Object di impostare l'array per i label della pagina
			doc.appendHead(j.getArrayLabel("Manu_Tab", logged_user));
			body.addAttribute("onLoad", nessunfocus);
			//classe che modella lo stile del body, lo schema con cui vanno ad agire gli attributi css
			body.addAttribute("class","body");
			//costruisco la form
			form = new classFormHtmlObject("form_ricerca", "", "POST", "");
			//estraggo i dettagli e la testata della maschera
			get_win_dett();
			get_win_test();
			if (win_test == null || al_win_dett == null) {
				doc.setBody(body);
				return doc.toString();
			}
			//setto la testata, il titolo e i pulsanti
			form.appendSome(setHeader());
			//setto la tabella dei dati
			form.appendSome(setTableRicerca());
			//setto i campi che non si devono vedere
			form.appendSome(setCampiForm());
			//setto il footer
			form.appendSome(setFooter());
			body.addElement(form.toString());
			//associa l'evento oncontextmenu a null
			classJsObject.setNullContextMenuEvent(body, logged_user);
		}
		catch(RaltavikHttpException ihe){
      		ihe.printStackTrace();		
			log.writeLog(ihe.getMessage(),CLogError.LOG_ERROR);
		}
		doc.setBody(body);
		doc.appendBody("<SCRIPT>ricerca();</SCRIPT>");		
		//ritorno l'html inserito nel document, ossia la pagina, sotto forma di stringa
		return doc.toString();
	}

	private void get_win_test(){
		//inizializzo la classe che mi fornisce  i dettagli della maschera
		try{
			win_test = new classWinTest(logged_user, procedura, " and oggetto = 'MANU_TAB'");
		}
		catch(RaltavikHttpException that_e){
			that_e.printStackTrace();
      		log.writeLog(that_e.getMessage(), CLogError.LOG_ERROR);
		}
	}
	
	private void get_win_dett(){
		//inizializzo la tabella
		collection_win_dett = new classCollWinDett(logged_user, procedura, "");
		try{
			//estraggo gli elementi di dettaglio
			al_win_dett = collection_win_dett.getWinDettElements();
		}
		catch(RaltavikHttpException that_e){
			that_e.printStackTrace();
      		log.writeLog(that_e.getMessage(), CLogError.LOG_ERROR);
		}
	}	
	
	private void setCampoRicerca(){
		//pulisco la collection
		lista_colonne.clear
		();
		td = new classColDataTable("TD", "", win_test.titolo);
		if (procedura.equalsIgnoreCase("T_ARE"))
			//modifico dinamicamente la larghezza del titolo
			td.addAttribute("colspan", "4");
		else
			//modifico dinamicamente la larghezza del titolo
			td.addAttribute("colspan", "2");
		//imposto la classe css della label
		td.addAttribute("class", "classTdLabelNoWidth");
		lista_colonne.add(td);

		in = new classInputHtmlObject("text", "ricerca", "", "40", "60");
		//l'onkeypress strappa in caso di premuta invia
		in.addAttribute("onKeyPress", "javascript: intercetta_tasti();");
		//per T_WEB e T_PC il valore non viene convertito in maiuscolo
		if (procedura.equalsIgnoreCase("T_WEB") || procedura.equalsIgnoreCase("T_PC"))
			in.addAttribute("onBlur", "javascript:this.value = replace_stringa(this.value, \"'\");");
		else
			in.addAttribute("onBlur", "javascript:this.value=this.value.toUpperCase();this.value = replace_stringa(this.value, \"'\");");
		//lo allargo su 4 colonne
		td = new classColDataTable("TD", "", in);
		td.addAttribute("class", "classTdField");
		td.addAttribute("colspan", "4");
		lista_colonne.add(td);
		
		//setto la riga
		tr = new classRowDataTable("", lista_colonne);
		//ricreo la lista delle colonne per la riga successiva
		lista_colonne.clear
		();
		//aggiungo la riga alla lista
		lista_righe.add(tr);
	}

	//metodo che scrive i campi della form ivisibili, ossia hidden
	private String setCampiForm(){
		//pulisco la collection
		lista_colonne.clear
		();
		//campo della procedura in gestione
		inh = new classInputHtmlObject("hidden", "procedura", procedura);
		td = new classColDataTable("TD", "", inh);
		lista_colonne.add(td);
		//CLAUSOLA DI WHERE DELLA MASCHERA
		if (win_test.cl_where ==null) {
			win_test.cl_where = "";
		}
		inh = new classInputHtmlObject("hidden", "where_condition", win_test.cl_where);
		td = new classColDataTable("TD", "", inh);
		lista_colonne.add(td);
		classWinDett win_dett = (classWinDett)al_win_dett.get(0);
		//TIPO DI RICERCA, INIZIALMENTE IL PRIMO
		inh = new classInputHtmlObject("hidden", "htipo_ricerca", win_dett.ordine_cl);
		td = new classColDataTable("TD", "", inh);
		lista_colonne.add(td);
		//FLAG ATTIVO
		inh = new classInputHtmlObject("hidden", "hattivo", "");
		td = new classColDataTable("TD", "", inh);
		lista_colonne.add(td);
		//SALA, MACCHINA E AREA
		get_sala_macch_aree();
		inh = new classInputHtmlObject("hidden", "iden_sala", iden_sala);
		td = new classColDataTable("TD", "", inh);
		lista_colonne.add(td);
		inh = new classInputHtmlObject("hidden", "iden_mac", iden_mac);
		td = new classColDataTable("TD", "", inh);
		lista_colonne.add(td);
		inh = new classInputHtmlObject("hidden", "iden_area", iden_area);
		td = new classColDataTable("TD", "", inh);
		lista_colonne.add(td);
		//CAMPO ATTIVO DEL DB
		inh = new classInputHtmlObject("hidden", "campo_attivo_db", campo_attivo_db);
		td = new classColDataTable("TD", "", inh);
		lista_colonne.add(td);
		//pagina da visualizzare
		inh = new classInputHtmlObject("hidden", "pagina_da_vis", pagina_da_vis);
		td = new classColDataTable("TD", "", inh);
		lista_colonne.add(td);
		//STRINGA DI RICERCA
		inh = new classInputHtmlObject("hidden", "hricerca", "");
		td = new classColDataTable("TD", "", inh);
		lista_colonne.add(td);
		//CONDIZIONE DI WHERE DELLE AREE
		inh = new classInputHtmlObject("hidden", "where_cond_aree_prov", "");
		td = new classColDataTable("TD", "", inh);
		lista_colonne.add(td);

		tr = new classRowDataTable("", lista_colonne);
		//ricreo la lista delle colonne per la riga successiva
		lista_colonne.clear
		();
	    //restituisco il rigo dei campi hidden
		return tr.toString();
	}
	
	//metodo che aggiunge i radio button del flag attivo
	private void setFlagAttivo(){
		//colonna e cella di input
		if (win_test.flag_attivi !=null && win_test.flag_attivi.equalsIgnoreCase("S")){
           label = new classLabelHtmlObject("", "", "attivi");
           td = new classColDataTable("TD", "", label);
		   //modifico dinamicamente la larghezza
		   if (procedura.equalsIgnoreCase("T_ARE"))
			 td.addAttribute("width", "20%");
		   else
			 td.addAttribute("width", "25%");
		   //imposto la classe css della label
		   td.addAttribute("class", "classTdLabelNoWidth");
		   lista_colonne.add(td);
			//ATTIVI
		   in = new classInputHtmlObject("radio", "attivo", "S");
		   //l'onkeypress strappa in caso di premuta invia
		   in.addAttribute("onKeyPress", "javascript: intercetta_tasti();");
		   td = new classColDataTable("TD", "", in);
		   //modifico dinamicamente la larghezza
		   if (procedura.equalsIgnoreCase("T_ARE"))
			 td.addAttribute("width", "5%");
		   else
			 td.addAttribute("width", "8.33%");
		   td.addAttribute("class", "classTdField");
		   lista_colonne.add(td);

		   //colonna e cella di input
           label = new classLabelHtmlObject("", "", "non_attivi");
           td = new classColDataTable("TD", "", label);
		   //imposto la larghezza
		   if (procedura.equalsIgnoreCase("T_ARE"))
			   td.addAttribute("width", "20%");
		   else
		   	 td.addAttribute("width", "25%");
		   //imposto la classe css della label
		   td.addAttribute("class", "classTdLabelNoWidth");
		   lista_colonne.add(td);
			//NON ATTIVI
		   in = new classInputHtmlObject("radio", "attivo", "N");
		   //l'onkeypress strappa in caso di premuta invia
		   in.addAttribute("onKeyPress", "javascript: intercetta_tasti();");
		   td = new classColDataTable("TD", "", in);
		   //cella
		   td.addAttribute("class", "classTdField");
		   //imposto la larghezza
		   if (procedura.equalsIgnoreCase("T_ARE"))
			   td.addAttribute("width", "5%");
		   else
		   	 td.addAttribute("width", "8.33%");
		   lista_colonne.add(td);

		   //colonna e cella di input
           label = new classLabelHtmlObject("", "", "tutti");
           td = new classColDataTable("TD", "", label);
		   //modifico dinamicamente la larghezza
		   if (procedura.equalsIgnoreCase("T_ARE"))
			 td.addAttribute("width", "20%");
		   else
			 td.addAttribute("width", "25%");
		   //imposto la classe css della label
		   td.addAttribute("class", "classTdLabelNoWidth");
		   lista_colonne.add(td);
			//TUTTI
		   in = new classInputHtmlObject("radio", "attivo", "");
		   //l'onkeypress strappa in caso di premuta invia
		   in.addAttribute("onKeyPress", "javascript: intercetta_tasti();");
		   td = new classColDataTable("TD", "", in);
		   //cella
		   td.addAttribute("class", "classTdField");
		   //imposto la larghezza
		   if (procedura.equalsIgnoreCase("T_ARE"))
			   td.addAttribute("width", "5%");
		   else
		   	 td.addAttribute("width", "8.34%");
		   lista_colonne.add(td);

		 if (procedura.equalsIgnoreCase("T_ARE")){
			td = new classColDataTable("TD", "", "");
			//label-cella
			td.addAttribute("class", "classTdLabel");
			//modifico dinamicamente la larghezza
			td.addAttribute("width", "25%");
			lista_colonne.add(td);
			td = new classColDataTable("TD", "", "");
			//label-cella
			td.addAttribute("class", "classTdLabel");
			//modifico dinamicamente la larghezza
			td.addAttribute("width", "8.33%");
			lista_colonne.add(td);
		  }
		   //setto la riga
		   tr = new classRowDataTable("", lista_colonne);
		   //aggiungo la riga alla lista
		   lista_righe.add(tr);
		  //ricreo la lista delle colonne per la riga successiva
		  lista_colonne.clear
		  ();
		}	
	}

	private String setTableRicerca(){		
		//dichiaro il div che contiene la form di ricerca
		classDivHtmlObject div = new classDivHtmlObject("div", "display='block'");
		//estraggo il campo di ricerca
		setCampoRicerca();
		if(!(procedura.equalsIgnoreCase("T_PC")) && !(procedura.equalsIgnoreCase("T_WEB")))
			//estraggo i tipi di ricerca possibili
			setTipoRicerca();
		//estraggo il flag attivo
		if(!(procedura.equalsIgnoreCase("T_PC")))
		  setFlagAttivo();
		//dichiaro la tabella che contiene le righe con i vari campi
		classDataTable table = new classDataTable("classDataEntryTable", lista_righe);
		if (procedura.equalsIgnoreCase("T_ARE"))
		  table.addAttribute("cols", "8");
		else
		  table.addAttribute("cols", "6");
	    //aggiungo la tabella al div
	    div.appendSome(table);
		//restituisco il div con la form di ricerca
		return div.toString();
	}

	private void setTipoRicerca(){
		classWinDett win_dett = null;
		for(int i = 0; i < al_win_dett.size(); i++){
			win_dett = (classWinDett)al_win_dett.get(i);

			//aggiungo il testo del tipo di ricerca
			td = new classColDataTable("TD", "", win_dett.ordine_des);
			//label-cella
			td.addAttribute("class", "classTdLabelNoWidth");
			lista_colonne.add(td);
			//aggiungo il radio button
			in = new classInputHtmlObject("radio", "tipo_ricerca", "");
			//intercetto i tasti all'uscita dal campo
			in.addAttribute("onBlur", "javascript: intercetta_tasti();");
			in.addAttribute("onClick", "javascript: document.form_ricerca.htipo_ricerca.value = '"+win_dett.ordine_cl+"';");
			td = new classColDataTable("TD", "", in);
			//cella
			td.addAttribute("class", "classTdField");
			lista_colonne.add(td);
		}
		//se ho spazi liberi di colonne, le riempio perche non si disallineino
		if((al_win_dett.size() * 2) < 6){
			for(int i = (al_win_dett.size() * 2); i < 6; i++){
				td = new classColDataTable("TD", "", "");
				//label-cella
				td.addAttribute("class", "classTdLabel");
				lista_colonne.add(td);
			}
		}
		//riga
		tr = new classRowDataTable("", lista_colonne);
		//ricreo la lista delle colonne per la riga successiva
		lista_colonne.clear
		();
		//aggiungo la riga alla lista
		lista_righe.add(tr);
	}

	private String setHeader(){
		classTabHeaderFooter tab_header=null;
		
		try{
			tab_header = new classTabHeaderFooter(win_test.testata);
		}
  		catch(Exception e){
			e.printStackTrace();
		    log.writeLog(e.getMessage(),CLogError.LOG_ERROR);	
		}
		//restituisco la testata
		return (tab_header != null) ? tab_header.toString() : "";
	}	
	
	private String setFooter(){
		classTabHeaderFooter tab_footer = new classTabHeaderFooter("&nbsp;");
		String str = "";

		tab_footer.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
		//pulsante applica
		str = new classDivButton("","pulsante", "javascript:ricerca();", "applica", "").toString();
		//aggiungo la colonna verticale dalla classe
		tab_footer.addColumn("classButtonHeader", str);
		//pulsante resetta
		str = new classDivButton("","pulsante", "javascript:resetta();", "resetta", "").toString();
		//aggiungo la colonna verticale dalla classe
		tab_footer.addColumn("classButtonHeader", str);
		
		return tab_footer.toString();
	}	
}
