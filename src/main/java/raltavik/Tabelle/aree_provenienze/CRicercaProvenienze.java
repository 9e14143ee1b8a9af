package raltavik.Tabelle.aree_provenienze;

import generic.utility.html.HeaderUtils;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;

import lanleVan.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class CRicercaProvenienze
{
	/* Variabili per la costruzione della pagina html */
	/* ECS */
	private classLabelHtmlObject label=null;
	private classColDataTable td=null;
	private classRowDataTable tr=null;
	private classDataTable tableRic=null;
	private classInputHtmlObject in=null;
	private classFormHtmlObject form=null;

	private ArrayList listaColonne=new ArrayList();

	/* Variabili sul log */
	private CLogError log=null;

	/* Variabili sull'utente */
	private baseUser logged_user=null;	
	private int iden_sala=0;
	private int iden_mac=0;
	private int iden_area=0;
	private static int numero_colonne=6;

	/* Variabili sull'ambiente web */
	private ServletContext context=null;
	private HttpSession session=null;
	private HttpServletRequest request=null;
	
	public CRicercaProvenienze()
	{
	  super();			
	}
	
	public CRicercaProvenienze(CLogError log,baseUser logged_user,
							   HttpSession session,ServletContext context,
							   HttpServletRequest request)
	{
		super();			
		/*
		 * Classe per la creazione della mask
		 * per la gestione delle ricerche nella worklist
		 */

		/* Assegno riferimenti */
		this.log=log;
		this.log.setClassName("raltavik.Tabelle.aree_provenienze.CRicercaProvenienze");
		this.logged_user=logged_user;
		this.session=session;
		this.context=context;
		this.request=request;	
		/* Assegno riferimenti */
		this.iden_sala=intero(this.request.getParameter("iden_sala"));
		this.iden_mac=intero(this.request.getParameter("iden_mac"));
		this.iden_area=intero(this.request.getParameter("iden_area"));
	}

	private static int intero(String s)
	{
		return String.valueOf(s).trim().matches("\\d+") ? Integer.parseInt(s.trim()) : 0;
	}
	
	/*
	 * Metodi privati per
	 * la costruzione della mask
	 * di ricerca
	 */
	private classRowDataTable creaRicercaPerCodiceDescr()
	{
		//la prima colonna
		td = new classColDataTable("TD","","");
		td.addAttribute("class","classTdLabelNoWidth");
		listaColonne.add(td);
		//la seconda colonna la label
		//parametri: name,path(solo per le icone),titolo
		label=new classLabelHtmlObject("","","descr");
		td = new classColDataTable("TD","",label.toString());
		td.addAttribute("class","classTdLabelNoWidth");
		td.addAttribute("width","10%");
		listaColonne.add(td);
		//la terza colonna la radio button
		in=new classInputHtmlObject("radio","tipo_ricerca","");
		in.setChecked(true);
		td = new classColDataTable("TD","",in.toString());
		td.addAttribute("class","classTdField");
		td.addAttribute("width","10%");
		listaColonne.add(td);
		//quarta colonna la label
		label=new classLabelHtmlObject("","","codice");
		td = new classColDataTable("TD","",label.toString());
		td.addAttribute("class","classTdLabelNoWidth");
		td.addAttribute("width","10%");
		listaColonne.add(td);
		//quinta colonna la radio button
		in=new classInputHtmlObject("radio","tipo_ricerca","");
		td = new classColDataTable("TD","",in.toString());
		td.addAttribute("class","classTdField");
		td.addAttribute("width","10%");
		td.addAttribute("colspan","6");
		listaColonne.add(td);
		tr=new classRowDataTable("",listaColonne);
		
		listaColonne.clear();
		return tr;
	}
	/**
	 * aggiunge una riga con un campo di testo
	 * da far compilare
	 * @return classRowDataTable
	 */
	private classRowDataTable creaCampoRicerca()
	{
		//la prima colonna
		label=new classLabelHtmlObject("","","text_ricerca");		
		td = new classColDataTable("TD","",label);
		td.addAttribute("class","classTdLabelNoWidth");
		td.addAttribute("width","10%");		
		listaColonne.add(td);

		//la seconda colonna
		in=new classInputHtmlObject("text","text_ricerca","");
		in.addAttribute("size","45");
		in.addAttribute("onKeyPress","javascript:intercetta_tasti();");																	
		
		td = new classColDataTable("TD","",in);
		td.addAttribute("class","classTdField");
		td.addAttribute("width","10%");
		td.addAttribute("colspan",String.valueOf(this.numero_colonne));
		listaColonne.add(td);
		tr=new classRowDataTable("",listaColonne);
		listaColonne.clear();
		return tr;
	}
	/**
	 * creaRicerca
	 * Questo metodo crea una mask per la ricerca, utilizzando la classe
	 * 'classDataTable' per la tabella dei campi di ricerca
	 * @return
	 * String	-	mask in formato html
	 */
	public String creaRicerca()
	{		
Document doc=new Document();
		
        //body
        Body body = new Body();
        try
        {
            //head
          doc.setHead(HeaderUtils.createHeadWithIncludes(this.getClass().getName(), this.session));
        } 
      catch (Exception e)
      {				
          e.printStackTrace();
          this.log.writeError("raltavik.Tabelle.aree_provenienze.CRicercaProvenienze.creaRicerca(): errore include css, js: " + e.getMessage());
      }
		classJsObject jso = new classJsObject();
		/**
		 * try e catch per creare la pagina di ricerca in
		 * caso di problemi con i parametri.
		 */
		try
		{	
        doc.appendHead(jso.getArrayLabel("GestioneAreaProvenienze",logged_user));
        //onLoad
        body.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();document.form.text_ricerca.focus();");
        body.addAttribute("class","body;");			
			
			this.form=new classFormHtmlObject("form","","POST","");
			/**
			 * Creo la tabella centrale per la costruzione della pagina
			 * (Sarà divisa in due righe, una per l'inserimento dei dati
			 * da cercare, l'altra per la selezione tipo ricerca
			 * (codice/descrizione)).
			*/
		    this.tableRic=new classDataTable("classDataEntryTable");
			tableRic.addRow(creaCampoRicerca());
			tableRic.addRow(creaRicercaPerCodiceDescr());		 
		    this.form.appendSome(creaHeader());
		    this.form.appendSome(tableRic.toString());
		    
		    this.form.appendSome(new classInputHtmlObject("hidden","iden_sala",String.valueOf(iden_sala)));
		    this.form.appendSome(new classInputHtmlObject("hidden","iden_mac",String.valueOf(iden_mac)));
		    this.form.appendSome(new classInputHtmlObject("hidden","iden_area",String.valueOf(iden_area)));
		    this.form.appendSome(new classInputHtmlObject("hidden","where_condition",""));
		    this.form.appendSome(new classInputHtmlObject("hidden","sub_select",""));
		    this.form.appendSome(new classInputHtmlObject("hidden","order_by",""));
		    this.form.appendSome(creaFooter());
		    body.addElement(this.form.toString());	
		    jso.setNullContextMenuEvent(body,logged_user);
		}
	  /**
		 * Se si verifica un problema nella creazione dell'output
		 * salviamo il log. 
		 */
		catch (RaltavikHttpException e)
		{
				e.printStackTrace();
				log.writeLog(e.getMessage(),CLogError.LOG_ERROR);  
		}
		body.addElement("<SCRIPT>applica();</SCRIPT>");
		doc.setBody(body);	
		return doc.toString();
	}
	/**
	 * creaHeader
	 * Questo metodo permette di costruire l'header della mask
	 * con l'etichetta del titolo
	 * @return
	 * String	-	out			=	dati da inserire nella mask
	 */
	private String creaHeader()
	{
		classLabelHtmlObject labelHeader = new classLabelHtmlObject("","","label_titolo");
		classTabHeaderFooter header=new classTabHeaderFooter(labelHeader);
		String out=header.toString();
		return out;
	}
	/**
	 * creaFooter
	 * Questo metodo permette di costruire il foter della mask con
	 * i pulsanti richiesti dal contesto raltavik
	 * @return
	 * String	-	out			=	dati da inserire nella mask
	 */
	private String creaFooter()
	{
		classDivButton btn_applica = null;
		classDivButton btn_chiudi = null;
			classTabHeaderFooter tabFoot = new classTabHeaderFooter("&nbsp;"); 
				tabFoot.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");				
				
				
				//specifiche per l'header centrale
				btn_applica = new classDivButton("","pulsante","javascript:applica();","applica","");
				tabFoot.addColumn("classButtonHeader", btn_applica.toString());
				btn_chiudi = new classDivButton("","pulsante","javascript:chiudi();","chiudi","");
				tabFoot.addColumn("classButtonHeader", btn_chiudi.toString());
			  return tabFoot.toString();
	}
}
