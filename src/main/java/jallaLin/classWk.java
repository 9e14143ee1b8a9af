package jallaLin;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import obdaTro.worklist.worklistCreator;

import generic.statements.StatementFromFile;

import iPatient.iPatient_2;

import raltavik.a_sql.CLogError;
import raltavik.http.IHtmlObject;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseCollWorklistField;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWorklistField;
import raltavik.http.baseClass.baseWorklistFieldAttrib;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.http.classAHtmlObject;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.structErroreControllo;

import jallaLin.processClassColAdded.IprocessClassColAdded;

import lanleVan.classJsObject;
import lanleVan.logToOutputConsole;

import quariLio.QuariLioException;
import quariLio.classViewWorklist;

import it.elco.privacy.exceptions.RichiestaAutorizzazioniException;
import it.elco.whale.converters.TimeStampMapListHandler;
import it.elco.whale.privacy.predicates.PredicateFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.json.JSONException;

import processClass.classElaboraUrgenza;

public abstract class classWk {
	final int intLimiteRecordDefault=200;
	//attributi
	Connection myConnessioneSistema=null;
	Connection myConnessioneDati=null;
	String myTabCampi_wk="";
	String myLingua="";
	Hashtable myElaboratore=null;
	Hashtable myHeaderElaboratore=null;
	Hashtable myArrayJsList=null;
	
	Hashtable myRowAttributes=null;
	
	String[] vettoreCampiPersonali=null;
	
	classStringUtil myUtil=null;
	ArrayList myListaCampi=null;
	classTipoWk myClassTipoWk=null;
	int numPagina=0,recordPerPagina=0,numPagineTotali=0,numRecTotali=0; 
	String tabAttrCampi=null;
	
	String 
			strWhere="",
			strOrder="",
			strManualOrder="",
			strManualOrderField="",
			strManualOrderWay="";
	
	IHtmlObject 
			ObjUp=null,
			ObjDown=null,
			ObjUpSelected=null,
			ObjDownSelected=null;
			
	String strIDtable="";
	/**
	 * booleano che indica se si vuole la possibilità di scegliere un ordinamento manuale sulle colonne della worklist
	 * default false;
	 */
	boolean bolEnableManualOrder=false;
	
	/*
	 * attivato da setAndEnableResizeElementForColumn(idForDivResizeElementForColumn)
	 * per la creazione del div di resize per testata
	 * */
	boolean bolEnableResizeElementForColumn=false;
	String idForDivResizeElementForColumn="";

	
	String arrayJS="";
	boolean bolRetrieveArrayJs=false;
	String alternate_color="";
	//Hashtable con chiave il nome del campo e valore vettore di stringhe
	Hashtable myDataMatrix=null;
	baseWrapperInfo myBaseInfo=null;
	
	//per il logging..
	 CLogError myLog=null;
	
	ElcoLoggerInterface log = new ElcoLoggerImpl(this.getClass());

	String strSqlData="";
	//worklistCreator
	worklistCreator wkEngine=null;
	
	

	/**
	 * la connessione di sistema serve per leggere i dati nel sistema:
	 * utenti,associazioni,tipi lavoro...
	 * @param connessioneSistema : oggetto di tipo Connection alla connessione di sistema
	 * @param lingua : tipo stringa rappresentate la lingua con il quale tradurre i vari campi in tabella
	 * @param tipoWk : tipo stringa contenente l'id della worklist da creare 
	 */
	
	public void init(Connection connessioneSistema,String lingua,String tipoClasse,String tipoWk,String vettoreCampiPersonali[],Hashtable hashElaboratore,Hashtable hashHeaderElaboratore,int numPagina){
		// 1. Abilito il logging ..
		try {	
			myLog = new CLogError(connessioneSistema, "classWk");				
		} catch(Exception e){
			e.printStackTrace();
		}				
		//Eseguo le istruzioni di default per la costruzione dell'oggetto che sono comuni in tutte le classi
		setConnessioneSistema(connessioneSistema);
		setLingua(lingua);
		setTipoWk(tipoClasse, tipoWk);
		setDefaultObjectManualOrder();
		if(myClassTipoWk.getEnOrdinamentoManuale().equalsIgnoreCase("S")) //per abilitare l'ordinamento manuale
			setEnableManualOrder(true);
		else
			setEnableManualOrder(false);
			
		setHashElaboratore(hashElaboratore);
		setHashHeaderElaboratore(hashHeaderElaboratore);
		setPaginazione(numPagina);
		setRecordPerPagina(-1);
		setVettoreCampiPersonali(vettoreCampiPersonali);
		try{
			creaCollectionCampi();
		}
		catch (RaltavikHttpException e) {
			e.printStackTrace();
		}
	}

	private void setDefaultObjectManualOrder() {
		try {
			classDivHtmlObject divUp=new classDivHtmlObject("");
			divUp.addAttribute("class", "DivUpArrow");
			
			classDivHtmlObject divDown=new classDivHtmlObject("");
			divDown.addAttribute("class", "DivDownArrow");
			
			classDivHtmlObject divUpSelected=new classDivHtmlObject("");
			divUpSelected.addAttribute("class", "DivUpArrowSelected");
			
			classDivHtmlObject divDownSelected=new classDivHtmlObject("");
			divDownSelected.addAttribute("class", "DivDownArrowSelected");
			
			setObjectForSorting(divUp, divDown, divUpSelected, divDownSelected);
		} catch (Exception e) {
			logToOutputConsole.writeLogToSystemOutput(this, "setDefaultObjectManualOrder - Error: "+e.getCause().getMessage()+"\n");
			e.printStackTrace();
		}	
		
	}
	public void setBaseInfo(baseWrapperInfo value){
		
		this.myBaseInfo=value;
		//tento di mettere nel context il worklistCreator
		if (wkEngine == null)
			try {
				wkEngine=new worklistCreator(myBaseInfo.getContext(),myBaseInfo.getRequest());
			} catch (SqlQueryException e) {
			}		
	}
	
	public baseWrapperInfo getBaseInfo(){
		return this.myBaseInfo ;
	}
	/**
	 * addColumn : per aggiungere una colonna con relativa elaborazione al tipo di worklist - 
	 * viene aggiunto un oggetto di tipo TH (colonna) a tutte le righe della worklist con dentro il risultato 
	 * dell'elaborazione Data per ogni record della query
	 * @param field : dati relativi al campo della collection che si desidera aggiungere alla worklist
	 * @param Data : elaboratore del contenuto delle celle della colonna
	 * @param Header : elaboratore della testata della colonna
	 * @param inTesta : boleano che, se attivo, visualizza la colonna in testa alle altre in caso contrario viene messa in coda
	 */
	public void addColumn(baseWorklistField field, IprocessDataTable Data, IprocessDataTable Header,boolean inTesta){
		String title="";
		try {
			if (field!=null)
				title=field.labelcampo;
			if (Data==null && Header==null) {
				addColumn(field, inTesta);
				return;
			}
			
			if (Data!=null)
				myElaboratore.put(field.keycampo, Data);
			if (Header!=null)
				myHeaderElaboratore.put(field.keycampo, Header);
			if (inTesta==true) 
				myListaCampi.add(0,field);
			else 
				myListaCampi.add(field);
		
		} catch (NullPointerException e) {
			logToOutputConsole.writeLogToSystemOutput(this, "addColumn - Error can't add column: "+title+"\n");
			e.printStackTrace();
		}
		}

	public void addColumn(baseWorklistField field,boolean inTesta){
		try {
			if (inTesta==true) 
				myListaCampi.add(0,field);
			else 
				myListaCampi.add(field);

		} catch (Exception e) {
			logToOutputConsole.writeLogToSystemOutput(this, "addColumn - Error: "+e.getCause().getMessage()+"\n");
			e.printStackTrace();
			}
		}

		public void setWhereCondition(String strWhere){
		this.strWhere=strWhere;	
		}

		public void setOrderCondition(String strOrder){
			this.strOrder=strOrder;
		}
		public String getOrderCondition(){
			return this.strOrder;
		}

	/**
	 * <p><b>creaCollectionCampi</b> - crea un oggetto di tipo baseCollWorklistField reperendo le informazioni
	 * sui campi della worklist indicati in classTipoWk (campi obbligatori e campi personali)</p>
	 **/	
	public void creaCollectionCampi() throws RaltavikHttpException {
		String myStrCond="";
		int numIterazioni=0;

		baseCollWorklistField collezioneCampi=null;
		try {
			//raccolgo i campi personali scelti dall'utente e presenti nel vettoreCampiPersonali
			//per creare la condizione di selezione dei campi per creare la collezione dei Campi.
			
			String strCondizioneCampiPersonali="";
			if (vettoreCampiPersonali!=null){
				for (int i=0;i<vettoreCampiPersonali.length;i++)
					if (strCondizioneCampiPersonali.equalsIgnoreCase(""))
						strCondizioneCampiPersonali="KEYCAMPO='"+String.valueOf(vettoreCampiPersonali[i]).replace("'", "''")+"'";
					else
						strCondizioneCampiPersonali+=" OR KEYCAMPO='"+String.valueOf(vettoreCampiPersonali[i]).replace("'", "''")+"'";
					
				myStrCond = "obbligatorio ='S' OR ("+strCondizioneCampiPersonali+")";
			}
			else{
				myStrCond = "obbligatorio ='S'";
			}
			
			if (!myClassTipoWk.getTipoWk().equals(""))
				myStrCond = "("+myStrCond+") AND (tipo_wk='"+myClassTipoWk.getTipoWk()+"')";

			//creo in ogni caso la collection dei campi
			collezioneCampi = new baseCollWorklistField(myConnessioneSistema,myTabCampi_wk,myLingua,myStrCond,"ordine asc",tabAttrCampi);
			myListaCampi = new ArrayList();
			myListaCampi = collezioneCampi.getAllFields();


		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RaltavikHttpException(e);
		} catch (RaltavikHttpException e) {
			e.printStackTrace();
			throw e;
		}

	}
	/**
	 * Fissa il numero di pagina che si desidera far visualizzare
	 * @param numeroPagina : tipo intero rappresentante il numero di pagina che si vuole visualizzare
	 */
	public void setPaginazione(int numeroPagina){
		if (numeroPagina<=0)
			this.numPagina=1;
		else
			this.numPagina=numeroPagina;
		}
	public void setRecordPerPagina(int nRecordPerPagina){
		try{
			if (myClassTipoWk!=null){
				if (nRecordPerPagina < 0){
					this.recordPerPagina = Integer.parseInt(myClassTipoWk.getRecordPerPagina()) ;
				}
				else{
					this.recordPerPagina=nRecordPerPagina;
				}
			}
			else{
				this.recordPerPagina=10; // mettiamo valore di default 
			}
		} catch (Exception e) {
			logToOutputConsole.writeLogToSystemOutput(this, "setRecordPerPagina - Error: "+e.getCause().getMessage()+"\n");
			e.printStackTrace();
			}
		}

	/**
	 * Fissa la connessione di sistema da utilizzare
	 * @param connSistema : oggetto di tipo connection
	 */
	public void setConnessioneSistema(Connection connSistema){
		this.myConnessioneSistema = connSistema;
		}

	/**
	 * Fissa la connessione per ottenere i dati dei pazienti nella worklist
	 * @param connDati : oggetto di tipo connection
	 */
	public void setConnessioneDati(Connection connDati){
		this.setConnessioneDati(connDati,null);
		}
	
	/**
	 * Fissa la connessione per ottenere i dati dei pazienti nella worklist
	 * @param connDati : oggetto di tipo connection 
	 * @param dbName : stringa contenente l'istanza del nome del DB dalla quale ottenere i dati
	 */

	public void setConnessioneDati(Connection connDati, String dbName){
		log.debug("chiamata setConnessioneDati ");		
		this.myConnessioneDati = connDati;
		//aggiungo la connessione per il worklist creator
		if (wkEngine!=null)
		{
			wkEngine.setConnectionData(connDati);
			if (dbName !=null)
				wkEngine.setConnectionDataPool(dbName);		
		}
	}
	/**
	 * Fissa la lingua da utilizzare per il titolo delle colonne
	 * @param lingua : stringa con la lingua da utilizzare
	 */
	public void setLingua(String lingua){
		try {
			this.myLingua = classStringUtil.checkNull(lingua);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		}

	/**
	 * Fissa il tipo di worklist da realizzare
	 */
	public void setTipoWk(String tipoClasse,String tipoWk){
		try {
			myClassTipoWk = new classTipoWk(myConnessioneSistema,tipoWk,tipoClasse, myLingua);
			setTabCampiWk(myClassTipoWk.getTabCampiWk());
			setTabAttrCampi(myClassTipoWk.getTabAttrCampi());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		}

	/**
	 * Recupera il tipo di worklist utilizzato
	 */
	public classTipoWk getTipoWk(){
		return this.myClassTipoWk;
		}

	

	    
	/**
	 * Fissa la classe utilizzata per la riga
	 * @param classe : stringa con la classe utilizzata
	 */
	public void setClasseRiga(String classe){
		try {
			myClassTipoWk.setClasseRiga(classStringUtil.checkNull(classe));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		}

	/**
	 * Fissa la classe utilizzata per la tabella
	 * @param classe : stringa con la classe utilizzata
	 */
	public void setClasseTabella(String classe){
		try {
			myClassTipoWk.setClasseTabella(classStringUtil.checkNull(classe));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		}

	/**
	 * Fissa il nome della tabella attributi dei campi utilizzati
	 * @param tabAttr : stringa con il nome della tabella
	 */
	public void setTabAttrCampi(String tabAttr){
		try {
			this.tabAttrCampi = classStringUtil.checkNull(tabAttr);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		}

	/**
	 * Fissa il nome della tabella campi utilizzata
	 * @param tabCampi : stringa con il nome della tabella
	 */
	public void setTabCampiWk(String tabCampi){
		try {
			this.myTabCampi_wk = classStringUtil.checkNull(tabCampi);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		}

	/**
	 * <p>Fissa la Hashtable dei processi utilizzati su ogni singola colonna
	 * con campo in chiave e processo da applicare ad ogni cella di quel campo come valore</p>
	 * @param myElaboratore : Hashtable con la lista delle elaborazioni
	 */

	public void setHashElaboratore(Hashtable myElaboratore){
		try {
			this.myElaboratore = myElaboratore;
						
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	
	public void setHashHeaderElaboratore(Hashtable myHeaderElaboratore){
		try {
			this.myHeaderElaboratore = myHeaderElaboratore;
						
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	
	/**
	 * Fissa il vettore dei campi che si dovranno visualizzare anche se non obbligatori, 
	 * in maniera aggiuntiva a quelli obbligatori, ad ogni classe worklist
	 * @param vettoreCampiPersonali : vettore di campi
	 */
	private void setVettoreCampiPersonali(String vettoreCampiPersonali[]){
		try {
			if (vettoreCampiPersonali!=null)
				this.vettoreCampiPersonali = vettoreCampiPersonali;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	
	
	 /**
		 * 
		 * addAttributeEveryRow : settare Attributo ed il suo valore per ogni riga della Tabella
		 * @param nome : tipo stringa contenente il nome dell'attributo di riga
		 * @param valore  : tipo stringa contenente il valore associato al nome dell'attributo di riga
		 */
	public void addAttributeEveryRow(String nome,String valore){
		try{
		if (this.myRowAttributes==null){
			this.myRowAttributes=new Hashtable();
		}
		this.myRowAttributes.put(nome, valore);
		} catch (Exception e) {
			logToOutputConsole.writeLogToSystemOutput(this, "addAttributeEveryRow - Error: "+e.getCause().getMessage()+"\n");
			e.printStackTrace();
			}
	}
	
	 /**
		 * 
		 * illumina : restituisce il codice javascript associato all'evento onClick di ogni riga
		 */
		public abstract String illumina();
		
		/**
		 * 
		 * collassaRiga : metodo che raggruppa righe una sotto l'altra a seconda di determinati criteri
		 * <p>QUESTO METODO PUò ESSERE FATTO OVERRIDE OPPURE NO;
		 * SE NON VIENE FATTO OVERRIDE restituisce una stringa vuota</p>
		 */
		public String collassaRiga(Hashtable righePrecedenti,Hashtable datiRiga){
			return "";
		}
		
		/**
		 * 
		 *  creaTitoliTabellaDati : crea e restituisce l' oggetto DataTable nel quale sono indicati i titoli per ogni colonna della tabella dei dati
		 * @return  oggetto DataTable contenente i titoli delle colonne
		 */
	public classDataTable creaTitoliTabellaDati() throws RaltavikHttpException{
		 classDataTable TabellaTitoli=null;
		 	classRowDataTable riga=null;
	        classColDataTable cella=null;
        	ArrayList celle = new ArrayList();
        	int i=0;
        	IprocessDataTable classToProcessDataTable=null;
        	baseWorklistField myCampoPrec=null;
        	classOrderWkObject TitleData=null;
        	String strOrder="";
        	if (myBaseInfo.getUser().attiva_nuova_worklist.equalsIgnoreCase("S"))
			return new classDataTable("");
        	
			try{
				structErroreControllo myStruttura = new structErroreControllo(false,"");//struttura utilizzata per la persistenza dell'ordine su wk dell'utente loggato
				if (myListaCampi == null ){
					Document doc= new Document();
					doc.appendBody("<SCRIPT>\n");
					doc.appendBody("   alert('Error building worklist: no fields exist');\n");
					doc.appendBody("   document.location.replace (\"blank\");\n");
					doc.appendBody("</SCRIPT>\n");
					logToOutputConsole.writeLogToSystemOutput(this, "no fields exist for:"+this.getTipoWk().tipo_wk);
				}
		/** prendo la lista dei campi con l'ordine letto dal db*/		
						ArrayList iArray=this.getListaCampiProcessatiPerUtente();
					//se non è stato impostato un ordinamento manuale recupero quello personale dell'utente
					if (strManualOrderField.equalsIgnoreCase("")){
						try{
							if (this.getBaseInfo().getUser().listPersonalOrderWk.containsKey(myClassTipoWk.getTipoWk())){
								ArrayList ordinePersonale=(ArrayList)this.getBaseInfo().getUser().listPersonalOrderWk.get(myClassTipoWk.getTipoWk());
								setManualOrderWk(ordinePersonale.get(0).toString(), ordinePersonale.get(1).toString());
							}
						}catch(Exception e){
							setManualOrderWk("", "");
						}
					}
					for( i=0; i < iArray.size();i++){
		        		String streFiglio = "";
		        		baseWorklistField myCampo = (baseWorklistField)iArray.get(i);
		        		//CONTROLLO SE ESISTE ELABORATORE INTESTAZIONE SUL FORMATO CELLA DELLA TABELLA
		        		if (myHeaderElaboratore!=null){
		        			try{
		        				classToProcessDataTable = (IprocessDataTable)myHeaderElaboratore.get(myCampo.keycampo);
		        				if (classToProcessDataTable == null && !myCampo.processClassTestata.equalsIgnoreCase("")){
		        					try{
		        						classToProcessDataTable=(IprocessDataTable)Class.forName(myCampo.processClassTestata).newInstance();
		        					}catch(ClassNotFoundException exceotp){
		        						classToProcessDataTable = null;
		        					}
		        				}
		        			}catch(Exception e){
		        				classToProcessDataTable=null;
		        			}
		        		}else{
		        			if (!myCampo.processClassTestata.equalsIgnoreCase("")){
		        				try{
		        					classToProcessDataTable=(IprocessDataTable)Class.forName(myCampo.processClassTestata).newInstance();
		        				}catch(Exception e){
		        					classToProcessDataTable=null;
		        				}
		        			}
		        		}
		        		
		        		String titolocampo = myCampo.labelcampo;
					      			        
			        //OTTENGO L'ORDINAMENTO MANUALE
	        		if (!myCampo.nomecampo.equalsIgnoreCase("") && getEnableManualOrder() == true ) {
	        			if (myCampo.nomecampo.equalsIgnoreCase(strManualOrderField)){ //se mi trovo sul campo che ha l'ordinamento attivo
		        			if (strManualOrderWay.equalsIgnoreCase("ASC")){
		        				TitleData=new classOrderWkObject(this.ObjUpSelected.toString(),this.ObjDown.toString(),"javascript:setManualAscOrder('"+myCampo.nomecampo+"')","javascript:setManualDescOrder('"+myCampo.nomecampo+"')");
		        				
		        			}else{
		        				TitleData=new classOrderWkObject(this.ObjUp.toString(),this.ObjDownSelected.toString(),"javascript:setManualAscOrder('"+myCampo.nomecampo+"')","javascript:setManualDescOrder('"+myCampo.nomecampo+"')");		        				
		        			}
	        			}else{
	        				TitleData=new classOrderWkObject(this.ObjUp.toString(),this.ObjDown.toString(),"javascript:setManualAscOrder('"+myCampo.nomecampo+"')","javascript:setManualDescOrder('"+myCampo.nomecampo+"')");		        				
	        			}
	        			strOrder = TitleData.makeOrderWkObject();
	        		}
				  	else {
	        			strOrder ="";
	        			TitleData=null;
	        		}
		     
				  	//ridimensionamento elemento form
					if (bolEnableResizeElementForColumn && myCampoPrec != null && !myCampoPrec.nomecampo.equalsIgnoreCase("")){
						 classDivHtmlObject div=new classDivHtmlObject(this.idForDivResizeElementForColumn);
						div.addEvent("onmousedown", "javascript:Coordinate(idResizeElement);" );
						if (myCampoPrec != null){
							div.addAttribute("previousField", myCampoPrec.nomecampo);
							div.addAttribute("previousFieldWidth", myCampoPrec.larghezza);
						}
						strOrder =  div.toString()+strOrder;
					}
				  	
					//stringa dell'etichetta di testata
					if (myCampo.linktestata.equalsIgnoreCase("")){
						if (classToProcessDataTable==null){
							cella=new classColDataTable("TH",myCampo.larghezza,strOrder+titolocampo);
						}else{
							cella=new classColDataTable("TH",myCampo.larghezza,strOrder+classToProcessDataTable.processData(titolocampo));
						}
					}else{
						//LA CELLA CONTIENE IL LINK AD UN ELEMENTO VIENE QUINDI USATO UN OGGETTO DI TIPO HTML
						if (classToProcessDataTable != null){
							titolocampo= classToProcessDataTable.processData(titolocampo);
						}
						IHtmlObject TitoloCampoConLink = new classAHtmlObject("#",titolocampo);
						((classAHtmlObject)TitoloCampoConLink).addEvent("onClick", myCampo.linktestata);
						cella = new classColDataTable("TH",myCampo.larghezza,strOrder+TitoloCampoConLink.toString());
					}
					
		        	try {
						cella.setIdDivTopContainer("idDIV_"+myCampo.keycampo);
					} catch (Exception e) {
						logToOutputConsole.writeLogToSystemOutput(this, "Does not exit setIdDivTopContainer method - Error: "+e.getCause().getMessage()+"\n");
					}
			    
					    cella.setAttribute(false,myCampo.classe_testata,"");
						if (myCampo.attributi != null){
							for (int anz =0; anz < myCampo.attributi.length; anz++){
								baseWorklistFieldAttrib attributo = new baseWorklistFieldAttrib();
								attributo = (baseWorklistFieldAttrib)myCampo.attributi[anz];
								cella.addAttribute(attributo.nome_attr_testata, attributo.valore_attr_testata);
							}
						}
						
						if (classToProcessDataTable==null){																   
							celle.add(cella);
						}else{
							celle.add(classToProcessDataTable.processColumn(cella));
						}
						if (myCampo.nomecampo != null && !myCampo.nomecampo.equals("")){
						}
						myCampoPrec=myCampo;
					 }
				
				 riga=new classRowDataTable("",celle);
				 TabellaTitoli = new classDataTable(this.myClassTipoWk.getClasseTabella(),riga);
				 TabellaTitoli.addAttribute("id", this.getHeaderTableID());
				
				if (strManualOrderField.equalsIgnoreCase("") == false &&myClassTipoWk.getTipoWk()!=null){ //solo se è stata una creazione su campo valorizzato
					try{
						
							myStruttura= this.getBaseInfo().getUser().setPersonalOrderWk(myClassTipoWk.getTipoWk(), strManualOrderField, strManualOrderWay);
						
					}catch (Exception e) {						
						  e.printStackTrace();
						  logToOutputConsole.writeLogToSystemOutput(this, myStruttura.strDescrErrore+"\n Error: "+(e.getCause()!=null ? e.getCause().getMessage() : e.getMessage()));
					      
					}
				}
				
				
			}catch(Exception e){
				logToOutputConsole.writeLogToSystemOutput(this, "creaTitoliTabellaDati - Error: "+(e.getCause()!=null ? e.getCause().getMessage() : e.getMessage())+"\n");
				throw new RaltavikHttpException(e);
			}
			
			return TabellaTitoli;
		 }
	
	private boolean existsPredicateAndBuilder(HttpServletRequest request){
		if(request==null){
			return false;
		}else if(request.getParameter("PREDICATE_FACTORY")==null ||
			"".equalsIgnoreCase(request.getParameter("PREDICATE_FACTORY")) || "undefined".equalsIgnoreCase(request.getParameter("PREDICATE_FACTORY"))){
			return false;
		}else if(request.getParameter("BUILDER")==null ||
			"".equalsIgnoreCase(request.getParameter("BUILDER")) || "undefined".equalsIgnoreCase(request.getParameter("BUILDER"))){
			return false;
		}else{
			return true;
		}
	}
	private Map<String,Object> getPatientParameters(HttpSession session,String idRemoto){
		Map<String,Object> parameters=new HashMap();
		StatementFromFile sff=null;
		try{
			sff=new StatementFromFile(session);
			ResultSet rs=sff.executeQuery("iPatient.xml", "getDatiPaziente", new String[]{idRemoto});
			if(rs.next()){
				parameters.put("codice_fiscale", rs.getString("CODICE_FISCALE"));
				parameters.put("cognome", rs.getString("COGNOME"));
				parameters.put("comune_nascita", rs.getString("COMUNE_NASCITA"));
				parameters.put("data_nascita", rs.getString("DATA_NASCITA"));
				parameters.put("nome", rs.getString("NOME"));
				parameters.put("sesso", rs.getString("SESSO"));
				parameters.put("iden_anag", rs.getString("IDEN"));
			}
		}catch(Exception e){
			Logger.getLogger(iPatient_2.class.getName()).log(Level.SEVERE, null, e);
		}finally{
			if (sff!=null)
				sff.close();
		}
		return parameters;
	}
	/**
	 * creaTabellaWorklist : con questo metodo si instanziano gli oggetti ResultSet e TableResultset
	 * all'interno del quale viene effettuata la query sul database. Una volta ottenuto il resultset
	 * se ne estraggono i valori necessari per la creazione della worklist 
	 * @return  oggetto classDataTable contenente le righe e le celle della worklist 
	 * @throws RaltavikHttpException 
	 */	
	public classDataTable creaTabellaWorklist(HttpSession session,HttpServletRequest request) throws RaltavikHttpException{
		 baseWorklistField myCampo = null;
		 String sql="";
         ResultSet rs=null;
        classDataTable tabella = null;
        	classRowDataTable riga=null;
	        classColDataTable cella=null;
        	int i=0,offset=0;
        	String strBuffer="", iTabella="";
        	IprocessDataTable classToProcessDataTable=null;
        	TableResultSet myTableResultSet=null;
        	
        	classJsObject oggArray = new classJsObject();
        	Hashtable rowsToCollapse= new Hashtable();// dati della riga precedente per le righe raggruppate
     	
        	boolean 
        				existsPredicateAndBuilder=this.existsPredicateAndBuilder(request);//se non esistono predicateFactory e BuilderClass nella richiesta usa il normale sistema
        				// se esistono ed hanno valori allora filtra i risultati con il predicato in memoria
            Predicate knownSQLPredicate=null; 
            List resultsOfKnownSQL =null;
        	if(existsPredicateAndBuilder){
        		
        		try {
					
					Map<String,Object> parameters =this.getPatientParameters(session, request.getParameter("ID_REMOTO"));
					parameters.put("codice_utente", request.getParameter("COD_DEC"));
					parameters.put("emergenza_medica", request.getParameter("SET_EMERGENZA_MEDICA"));
					parameters.put("builderClass", request.getParameter("BUILDER"));
					parameters.put("id_remoto",request.getParameter("ID_REMOTO"));
					parameters.put("query", request.getParameter("QUERY"));
					parameters.put("tipologia_accesso",request.getParameter("TIPOLOGIA_ACCESSO"));
					parameters.put("evento_corrente", request.getParameter("EVENTO_CORRENTE"));
					parameters.put("sff", new StatementFromFile(session));
					PredicateFactory pred = Class.forName(request.getParameter("PREDICATE_FACTORY"), false, classWk.class.getClassLoader()).asSubclass(PredicateFactory.class).newInstance();
					knownSQLPredicate=pred.getPredicate(parameters);
				} catch (RichiestaAutorizzazioniException ex) {
					Logger.getLogger(classWk.class.getName()).log(Level.SEVERE, null, ex);
					throw new RaltavikHttpException(ex);
				} catch (ClassNotFoundException ex) {
					Logger.getLogger(classWk.class.getName()).log(Level.SEVERE, null, ex);
					throw new RaltavikHttpException(ex);
				} catch (InstantiationException ex) {
					Logger.getLogger(classWk.class.getName()).log(Level.SEVERE, null, ex);
					throw new RaltavikHttpException(ex);
				} catch (IllegalAccessException ex) {
					Logger.getLogger(classWk.class.getName()).log(Level.SEVERE, null, ex);
					throw new RaltavikHttpException(ex);
				} catch (Exception ex) {
					Logger.getLogger(classWk.class.getName()).log(Level.SEVERE, null, ex);
					throw new RaltavikHttpException(ex);
				}
        	
        	
        	}
        	
        	
		if (myBaseInfo.getUser().attiva_nuova_worklist.equalsIgnoreCase("S")){
			String scriptIniziale = new String("<script>jQuery('#"+ getIdTable() +"').removeClass('classDataEntryTable');\n");
			scriptIniziale=scriptIniziale+ new String("jQuery('#"+ getIdTable() +"').worklist(");
			wkEngine.setConnection(this.myConnessioneSistema,this.myConnessioneDati);
			wkEngine.setArrayJSExtract(myArrayJsList);
			wkEngine.setPaginazioneWorklist(this.numPagina, this.recordPerPagina);
			wkEngine.addEventRow("rigaSelezionataDalContextMenu=this.sectionRowIndex;","oncontextmenu");
			wkEngine.addEventRow(this.illumina());
			wkEngine.addEventRow("javascript:try{apriChiudiInfoReferto();}catch(e){;}","ondblclick");			
			try {				
				scriptIniziale=scriptIniziale+wkEngine.getJSONCreatorWorklist(myClassTipoWk.getTipoWk(),strWhere).toString();
			} catch (JSONException e) {
			}
			String scriptFinale=scriptIniziale+new String(");</script>");
			tabella = new classDataTable(this.myClassTipoWk.getClasseTabella());
			tabella.addAttribute("id", this.getIdTable()+"");
			tabella.appendSome(scriptFinale);
			if(bolRetrieveArrayJs)
			{
				arrayJS= wkEngine.getJSArray();
				if(arrayJS==null) arrayJS = new String("");
			}
			return tabella;
		}
			
			try{
				classRsUtil myRsUtil = new classRsUtil();
				ArrayList iArray=this.getListaCampiProcessatiPerUtente();
				myCampo = null;
				
				tabella = new classDataTable(this.myClassTipoWk.getClasseTabella());
				tabella.addAttribute("id", getIdTable());
				int indice=0;
				 
				 ArrayList celle= new ArrayList();
				if(iArray.size()>0){
					//assegno il nome della vista
					iTabella = this.myClassTipoWk.getNomeVista();  
				}
		 try {
			if (strWhere.equalsIgnoreCase(""))
				logToOutputConsole.writeLogToSystemOutput(this, "ATTENZIONE: WHERE NULLA !!! Sql worklist: " + sql);
			if(myClassTipoWk.distinct_select.equalsIgnoreCase("N")){
				sql = "Select * from "+iTabella+" "+ strWhere +elaboraStringaOrdinamento();
			}else{
				sql = "Select distinct * from "+iTabella+" "+ strWhere +elaboraStringaOrdinamento();
			}
			//se ho specificato un limite di record allora eseguo limit
			//altrimenti uso il default
			if (!myClassTipoWk.getLimiteRecord().equalsIgnoreCase(""))
				sql = "Select * from ("+sql+") where ROWNUM <= "+String.valueOf(Integer.parseInt(this.myClassTipoWk.getLimiteRecord())+1);
			else
				sql = "Select * from ("+sql+") where ROWNUM <= "+String.valueOf(intLimiteRecordDefault);
			 strSqlData=sql;
			 myTableResultSet= new TableResultSet();
			 rs = myTableResultSet.returnResultSet(myConnessioneDati,sql);
			}catch (Exception e) {
				try {
					logToOutputConsole.writeLogToSystemOutput(this,"Error on Sql worklist: "+sql);
					if (rs != null) rs.close();
					rs=null;
					myTableResultSet.close();
					myTableResultSet=null;
				} catch(Exception ignorare){
				}
				throw e;
			}
			
			ResultSetMetaData rSetMetaData=rs.getMetaData();
			
			int recordTotali=rSetMetaData.getColumnCount();
			Hashtable resultsHT=new Hashtable();
			Vector tempColumnResults=null;
			
			//riempio di vettori vuoti i resultsHT, uno per colonna.
			String cName="";
			for(int whichtempColumnResults=0;whichtempColumnResults<recordTotali;whichtempColumnResults++){
				tempColumnResults=new Vector();
				cName=rSetMetaData.getColumnName(whichtempColumnResults+1);
				resultsHT.put(cName,tempColumnResults);
			}
			//resetto la variabile statica dell'urgenza
			try{
				classElaboraUrgenza.classElaboraUrgenza_indiceRiga=1;
			}catch(Exception e){
				logToOutputConsole.writeLogToSystemOutput(this, "Errore resetto variabile statica dell'urgenza.\n"+e.getCause().getMessage());
			}
			if(existsPredicateAndBuilder){
				//filtro i risultati della query con il predicato
				resultsOfKnownSQL = Lists.newArrayList(Iterables.filter(new TimeStampMapListHandler().handle(rs), knownSQLPredicate) );
				i=0;
				for(;i<resultsOfKnownSQL.size();i++){
					if (indice==0){
						int primoRecord = (numPagina -1)*recordPerPagina;
						if (primoRecord >=0){	 
							recordTotali=resultsOfKnownSQL.size();
							numRecTotali = recordTotali;
							numPagineTotali = (recordTotali%recordPerPagina !=0) ? (recordTotali/recordPerPagina)+1 : recordTotali / recordPerPagina;
	
							if ( numPagineTotali >= numPagina ){
								offset=i=primoRecord;
							}
							else{
								offset =0;
							}
						}
					}
					celle.clear();
					int c=0;
								
					try{
						for (; c <iArray.size();c++){
							myCampo = (baseWorklistField)iArray.get(c);
							 		
							 		if (myElaboratore!=null){
							 			try{
							 				classToProcessDataTable = (IprocessDataTable)myElaboratore.get(myCampo.keycampo);
							 				if (classToProcessDataTable == null){
							 					if (!myCampo.processClass.equalsIgnoreCase("")){
							 						try{
							 							classToProcessDataTable=(IprocessDataTable)Class.forName(myCampo.processClass).newInstance();
							 						}catch(ClassNotFoundException exceptop){
							 							classToProcessDataTable=null;
							 						}
							 					}
							 				}
							 			}catch(Exception e){
							 				throw new RaltavikHttpException(e);
							 				
							 			}
							 		}else{
							 			
							 			if (!myCampo.processClass.equalsIgnoreCase("")){
							 				try{
							 					classToProcessDataTable=(IprocessDataTable)Class.forName(myCampo.processClass).newInstance();
							 				}catch(Exception e){
							 					classToProcessDataTable=null;				
							 				}
							 		}
							    }
							 		
							 		strBuffer="";
							 		String rawBuffer="";
							 		if (myCampo.nomecampo != null && !myCampo.nomecampo.equals("")){
							 			try{
							 			 strBuffer = (String) 
							 			((Map<String,Object>)resultsOfKnownSQL.get(i)).get(myCampo.nomecampo);
							 			rawBuffer=strBuffer;
							 			}catch(Exception e){
							 				strBuffer="";
							 			}
							 		}
							 		if (classToProcessDataTable!=null){
							 			try{
								 				if (this.getBaseInfo()==null){
								 					strBuffer = classToProcessDataTable.processData(new classViewWorklist(resultsOfKnownSQL,i,myConnessioneDati,myCampo));
								 				}else{
								 					strBuffer = classToProcessDataTable.processData(new classViewWorklist(resultsOfKnownSQL,i,myConnessioneDati,getBaseInfo(),myCampo));
								 				}
							 			}catch(QuariLioException exception){
							 				logToOutputConsole.writeLogToSystemOutput(this, "Error processing campo "+myCampo.nomecampo+" - keycampo:"+myCampo.keycampo);
							 				strBuffer="";
							 			}
							 		
							 		}else{
							 			//trim del valore
							 			strBuffer=this.trimValore(myCampo, strBuffer);							 					 			
							 		}
							 		// CONTROLLARE SE I LINK SONO NECESSARI
							 		if (myCampo.linkcampo.equalsIgnoreCase("")){
							 			cella=new classColDataTable("TD",myCampo.larghezza,strBuffer);
							 		}else{
							 			IHtmlObject LinkInCelle = new classAHtmlObject("#",strBuffer);
										((classAHtmlObject)LinkInCelle).addEvent("onClick", myCampo.linkcampo);
										cella = new classColDataTable("TD",myCampo.larghezza,LinkInCelle);
									}
									
								     // set the attributes and the style separately
								     	cella.setAttribute(false,myCampo.classe_campo,"");
								     	cella.addAttribute("name", myCampo.keycampo);
								     	// processo elaborazione cella
										if (classToProcessDataTable != null){
											celle.add(classToProcessDataTable.processColumn(cella));
										}else{
											//title per l'hover
											if (myCampo.HTML_TITLE.equalsIgnoreCase("VOID")){
												cella.addAttribute("title",myCampo.labelcampo+": "+rawBuffer);													
											}
											else {
												cella.addAttribute("title",myCampo.HTML_TITLE);
											}
											celle.add(cella);
										}
							}
						}catch(Exception e){
							if (myCampo!=null)
								logToOutputConsole.writeLogToSystemOutput(this, "Error processing campo: "+myCampo.nomecampo+" - keycampo:"+myCampo.keycampo+"\n"+ (e.getCause()!=null ? e.getCause().getMessage() : e.getMessage()));
							logToOutputConsole.writeLogToSystemOutput(this, "Error creating worklist sql: "+sql+"\n"+(e.getCause()!=null ? e.getCause() : e).toString());
							throw e;
						}
						
						for (int col = 1; col <= rSetMetaData.getColumnCount(); col++)
							((Vector)resultsHT.get(rSetMetaData.getColumnName(col))).add(Objects.toString(((Map<String,Object>)resultsOfKnownSQL.get(i)).get(rSetMetaData.getColumnName(col)), ""));
						Hashtable datiRiga = this.getDatiRiga(resultsHT, indice);
						riga = new classRowDataTable(this.myClassTipoWk.getClasseRiga(),celle);
						riga.addAttribute("onClick",this.illumina());
	 					 String stringaCollassaRiga = this.collassaRiga(rowsToCollapse,datiRiga);
	 					 riga.addAttribute("id", "idRow"+stringaCollassaRiga+"_"+indice);
						 riga.addAttribute("onContextMenu", "javascript:rigaSelezionataDalContextMenu=this.sectionRowIndex;");
						 riga.addAttribute("onDblClick", "javascript:try{apriChiudiInfoReferto();}catch(e){;}");
						 if (this.myRowAttributes!=null){
							 Object RowAttrId=null;
							 for (Enumeration eEle = this.myRowAttributes.keys(); eEle.hasMoreElements();){
							 	RowAttrId = eEle.nextElement();
							 	riga.addAttribute((String)RowAttrId, myRowAttributes.get(RowAttrId).toString());
							}
						}
						tabella.addRow(riga);
						indice++;
						if(indice==recordPerPagina) break;
						rowsToCollapse=datiRiga;
						datiRiga=new Hashtable();
						
				 }
				 try{
				 
				 if(bolRetrieveArrayJs)
						arrayJS= this.creazioneArrayJS(rs,myArrayJsList,offset,recordPerPagina,resultsOfKnownSQL);
				 }catch(Exception e){
					logToOutputConsole.writeLogToSystemOutput(this, "Error creazione ArrayJs \n"+(e.getCause()!=null ? e.getCause() : e).toString()); 
				 }
				
				
		}else{
			
		while (rs.next()){
					if (indice==0){
						int primoRecord = (numPagina -1)*recordPerPagina;
						if (primoRecord >=0){
							try
							{
								rs.last();
								recordTotali=rs.getRow();
								numRecTotali=recordTotali;
								numPagineTotali = (recordTotali%recordPerPagina > 0) ? (recordTotali/recordPerPagina)+1 : recordTotali / recordPerPagina;
			
								if ( numPagineTotali >= numPagina ){
									offset=primoRecord;
									rs.absolute(primoRecord+1);
								}else{
									offset =0;
									rs.first();
								}
							}catch(SQLException e){
								throw e;
							}
						}
					}
					celle.clear();
					int c=0;
					
					try{
						for (; c <iArray.size();c++){
								
							 		myCampo = (baseWorklistField)iArray.get(c);
							 		
							 		if (myElaboratore!=null){
							 			try{
							 				classToProcessDataTable = (IprocessDataTable)myElaboratore.get(myCampo.keycampo);
							 				if (classToProcessDataTable == null){
							 					if (!myCampo.processClass.equalsIgnoreCase("")){
							 						try{
							 							classToProcessDataTable=(IprocessDataTable)Class.forName(myCampo.processClass).newInstance();
							 						}catch(ClassNotFoundException exceptop){
							 							classToProcessDataTable=null;
							 						}
							 					}
							 				}
							 			}catch(Exception e){
							 				throw new RaltavikHttpException(e);
							 				
							 			}
							 		}else{
							 			
							 			if (!myCampo.processClass.equalsIgnoreCase("")){
							 				try{
							 					classToProcessDataTable=(IprocessDataTable)Class.forName(myCampo.processClass).newInstance();
							 				}catch(Exception e){
							 					classToProcessDataTable=null;				
							 				}
							 		}
							    }
							 		
							 		strBuffer="";
							 		String rawBuffer="";
							 		if (myCampo.nomecampo != null && !myCampo.nomecampo.equals("")){
							 			try{
							 			 strBuffer = myRsUtil.returnStringFromRs(rs, myCampo.nomecampo);
								 			rawBuffer=strBuffer;									 			
							 			}catch(Exception e){
							 				strBuffer="";
							 			}
							 		}
							 		if (classToProcessDataTable!=null){
							 			try{
								 				if (this.getBaseInfo()==null){
								 					strBuffer = classToProcessDataTable.processData(new classViewWorklist(rs,myConnessioneDati,myCampo));
								 				}else{
								 					strBuffer = classToProcessDataTable.processData(new classViewWorklist(rs,myConnessioneDati,getBaseInfo(),myCampo));
								 				}
							 			}catch(QuariLioException exception){
							 				logToOutputConsole.writeLogToSystemOutput(this, "Error processing campo "+myCampo.nomecampo+" - keycampo:"+myCampo.keycampo);
							 				strBuffer="";
							 			}
							 		
							 		}else{
							 			//trim del valore
							 			strBuffer=this.trimValore(myCampo, strBuffer);							 					 			
							 		}
							 		// CONTROLLARE SE I LINK SONO NECESSARI
							 		if (myCampo.linkcampo.equalsIgnoreCase("")){
							 			cella=new classColDataTable("TD",myCampo.larghezza,strBuffer);
							 		}else{
							 			IHtmlObject LinkInCelle = new classAHtmlObject("#",strBuffer);
										((classAHtmlObject)LinkInCelle).addEvent("onClick", myCampo.linkcampo);
										cella = new classColDataTable("TD",myCampo.larghezza,LinkInCelle);
									}
									
								     // set the attributes and the style separately
								     	cella.setAttribute(false,myCampo.classe_campo,"");
								     	cella.addAttribute("name", myCampo.keycampo);
								     	// processo elaborazione cella
										if (classToProcessDataTable != null){
											celle.add(classToProcessDataTable.processColumn(cella));
										}else{
											//title per l'hover
											if (myCampo.HTML_TITLE.equalsIgnoreCase("VOID")){
												cella.addAttribute("title",myCampo.labelcampo+": "+rawBuffer);													
											}
											else {
												cella.addAttribute("title",myCampo.HTML_TITLE);
											}
											celle.add(cella);
										}
						
							}
						}catch(Exception e){
							if (myCampo!=null)
								logToOutputConsole.writeLogToSystemOutput(this, "Error processing campo: "+myCampo.nomecampo+" - keycampo:"+myCampo.keycampo+"\n"+ (e.getCause()!=null ? e.getCause().getMessage() : e.getMessage()));
							logToOutputConsole.writeLogToSystemOutput(this, "Error creating worklist sql: "+sql+"\n"+(e.getCause()!=null ? e.getCause() : e).toString());
							throw e;
						}
						
						for (int col = 1; col <= rSetMetaData.getColumnCount(); col++)
							((Vector)resultsHT.get(rSetMetaData.getColumnName(col))).add(classStringUtil.checkNull(rs.getString(col)));
						Hashtable datiRiga = this.getDatiRiga(resultsHT, indice);
							
						riga = new classRowDataTable(this.myClassTipoWk.getClasseRiga(),celle);
							
											 riga.addAttribute("onClick",this.illumina());
											 String stringaCollassaRiga = this.collassaRiga(rowsToCollapse,datiRiga);
											 riga.addAttribute("id", "idRow"+stringaCollassaRiga+"_"+indice);
											 riga.addAttribute("onContextMenu", "javascript:rigaSelezionataDalContextMenu=this.sectionRowIndex;");
											 riga.addAttribute("onDblClick", "javascript:try{apriChiudiInfoReferto();}catch(e){;}");
											 
											 if (myRowAttributes!=null){
												for (Enumeration enumRowAttr = myRowAttributes.keys(); enumRowAttr.hasMoreElements();){
												String keyRowAttribute = (String)enumRowAttr.nextElement();
												riga.addAttribute(keyRowAttribute, myRowAttributes.get(keyRowAttribute).toString());
												}
											 }
											 
						tabella.addRow(riga);
						indice++;
						if(indice==recordPerPagina) break;
						rowsToCollapse=datiRiga;
						datiRiga=new Hashtable();
						
		}
						try{
							 if(bolRetrieveArrayJs)
									arrayJS= this.creazioneArrayJS(rs,myArrayJsList,offset,recordPerPagina);
							 }catch(Exception e){
								logToOutputConsole.writeLogToSystemOutput(this, "Error creazione ArrayJs \n"+(e.getCause()!=null ? e.getCause() : e).toString()); 
							 }
			}
		myDataMatrix=resultsHT;
	 }catch(Exception e){
		 logToOutputConsole.writeLogToSystemOutput(this, "Error creating worklist sql: "+sql+"\n"+(e.getCause()!=null ? e.getCause() : e).toString());
		 RaltavikHttpException e3 = new RaltavikHttpException(e);
		 e.printStackTrace();
		 throw e3;
		}
			finally{
				try {
					if (rs != null) rs.close();
					rs=null;
					myTableResultSet.close();
					myTableResultSet=null;
				}catch (Exception ignorare) {
				}
			}
			return tabella;
		 }
	/**
	 * getListaCampi : metodo che restituisce l'arrayList dei campi che possono essere stampati all'interno della worklist
	 */

	public ArrayList getListaCampi(){
		return myListaCampi;
		}
	/**
	 * getListaCampiProcessatiPerUtente : metodo che restituisce l'arrayList dei campi che possono essere stampati all'interno della worklist
	 * con larghezza e ordine personalizzati dall'utente
	 */
	public ArrayList getListaCampiProcessatiPerUtente(){
        baseUser ut = null;  
        Hashtable listSortedFieldOfWorklist = new Hashtable();
        ArrayList listCampi = this.getListaCampi();
        ArrayList listToReturn= new ArrayList();
        for(int i=0;i<listCampi.size();i++)listToReturn.add(listCampi.get(i));
        
	    try{
		  if (myBaseInfo==null)
			  return listToReturn;
	
	      ut = myBaseInfo.getUser();
          if (ut==null)
        	  return listToReturn;
          if (this.myConnessioneSistema!=null){
        	  //leggo le larghezze personali delle colonne dalla connessione di sistema
        	  HashMap larghezzePersonali=new HashMap();
        	  PreparedStatement s= this.myConnessioneSistema.prepareCall("Select /*+ first_rows(100) */  nomecampo, larghezza from TAB_DIM_COL_BY_USER  where tipo_wk=? AND  webuser=? AND  attivo='S'");
			  s.setString(1, this.getTipoWk().tipo_wk);
			  s.setString(2, this.getBaseInfo().getUser().login);
			  ResultSet rs=s.executeQuery();
			  while(rs.next()){
				  larghezzePersonali.put(rs.getString("NOMECAMPO"),rs.getString("LARGHEZZA"));
			  }
			 rs.close();
			 s.close();
			 for(int c=0;c<listToReturn.size();c++){
				 baseWorklistField campo=(baseWorklistField)listToReturn.get(c);
				 if(larghezzePersonali.containsKey(campo.nomecampo)){
					 campo.larghezza=(String)larghezzePersonali.get(campo.nomecampo);
				 }
			 }
        }else{
        	logToOutputConsole.writeLogToSystemOutput(this, "classwk - System connection not setted, can't fetch personal column width");
        }
        listSortedFieldOfWorklist = ut.listSortedFieldOfWorklist;
		  if (listSortedFieldOfWorklist==null){
			  return listToReturn;
		  }
	        if (listSortedFieldOfWorklist.containsKey(this.getTipoWk().tipo_wk) == false){
	        	return listToReturn;
	        }
	        else{
	        	// se l'utente ha un ordine per questa worklist lo imposto nei campi
	        	ArrayList ordineUtente=null;
	        	ordineUtente = (ArrayList)listSortedFieldOfWorklist.get(this.getTipoWk().tipo_wk);
	        	baseWorklistField myCampoExtracted=null;
	        	//setto nel campo l'ordine utente
	        	for (int h=0; h<ordineUtente.size();h++){
	        		for (int k=0;k<listToReturn.size();k++){
	        			myCampoExtracted= (baseWorklistField)listToReturn.get(k);
	        			if (myCampoExtracted.keycampo.equalsIgnoreCase(ordineUtente.get(h).toString())){
	        				myCampoExtracted.ordine = String.valueOf(h);// aggiorno l'ordinamento della wk per l'utente...
	        				break;
	        			}
	        			
	        		}
	        	}
	        			        	
	        	int j=0,k=0;
	        	// RIORDINO I CAMPI SECONDO L'ORDINE DATO DALL'UTENTE 
	        	
	        	for(j=0;j< listToReturn.size()-1;j++){
	        		
	        		// SE L'ORDINE E' SPECIFICATO ALLORA MI CONFRONTO CON GLI ALTRI
	        		
	        			if (((baseWorklistField)listToReturn.get(j)).ordine.equalsIgnoreCase("") == false){
	        				for (k=j+1;k<listToReturn.size();k++){
	        					if (((baseWorklistField)listToReturn.get(k)).ordine.equalsIgnoreCase("") == false){
	        						if ( Integer.valueOf(((baseWorklistField)listToReturn.get(j)).ordine).intValue() >  Integer.valueOf(((baseWorklistField)listToReturn.get(k)).ordine).intValue()){
	        	        				baseWorklistField myCampoTemp = ((baseWorklistField)listToReturn.get(k));
	        	        				listToReturn.set(k, listToReturn.get(j));
	        	        				listToReturn.set(j, myCampoTemp);
	        	        				myCampoTemp = null;
	        	        			}
	        					}
	        				}
	        			}
	        		
	        	}

	        	
	        }
	        listCampi=listToReturn;
        
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	    
		return listCampi;
		}

	/**
	 * getHashElaboratore : metodo che restituisce la Hashtable degli elaboratori delle celle
	 */
	public Hashtable getHashElaboratore(){
		return this.myElaboratore;
		}
	public Hashtable getHashHeaderElaboratore(){
		return this.myHeaderElaboratore;
		}
	/**
	 * getNumPagineTotali : metodo che restituisce l'intero che rappresenta il numero totale di pagine
	 */
	public int getNumPagineTotali(){
		return this.numPagineTotali;
		}
	
	public String getArrayJs(){
		return this.arrayJS;
	}
	
	public void setRetrieveArrayJs(Hashtable indContenutoCelle){
		this.myArrayJsList=indContenutoCelle;
		bolRetrieveArrayJs=true;
	}
	private String creazioneArrayJS(ResultSet rs,Hashtable arrayJsList,int from,int numeroMassimoRecord){
		
		classJsObject classJsObject=null;
		String arrayJs="";
		try{
			classJsObject  = new classJsObject();
			arrayJs = classJsObject.creaArrayJS(rs,arrayJsList,from,numeroMassimoRecord);
		}catch (Exception e) {
			return "";
		}
		return arrayJs;
		
	}
	
	private String creazioneArrayJS(ResultSet rs,Hashtable arrayJsList,int from,int numeroMassimoRecord,List<Map<String,Object>> arrayList){
		
		classJsObject classJsObject=null;
		String arrayJs="";
		try{
			classJsObject  = new classJsObject();
			arrayJs = classJsObject.creaArrayJS(rs,arrayJsList,from,numeroMassimoRecord,arrayList);
		}catch (Exception e) {
			return "";
		}
		return arrayJs;
		
	}
	
	public Vector<String> getFieldArray(String fieldName){
		try{
			if(myDataMatrix.containsKey(fieldName))
				return (Vector)myDataMatrix.get(fieldName);
			else 
				return new Vector<String>();
		}catch(Exception e){
			e.printStackTrace();
			return new Vector<String>();
		}
	}
	
	public Hashtable getDataMatrix(){
		return myDataMatrix;
	}
	public long getSizeMatrix(){
		return this.numRecTotali;
	}
	
	
	/**
	 * setIdTable : metodo che setta l'id della Tabella
	 */
	public void setIdTable(String idTable){
		strIDtable=idTable;
	}

	public String getIdTable(){
		if (strIDtable.equalsIgnoreCase(""))
			return "oTable";
		return strIDtable;
	}

	/**
	 * setHeaderTableId : metodo che setta l'id dell'header Tabella
	 */
	public void setHeaderTableId(String headerTableId){
		try{
			this.myClassTipoWk.setHeaderTableId(headerTableId);
		}catch(Exception e){
			
		}
	}
	/**
	 * getHeaderTableID : metodo che restituisce l'id dell'header Tabella
	 */
	public String getHeaderTableID(){
		String strId="";
		try{
			strId=this.myClassTipoWk.getHeaderTableId();
		}catch(Exception e){
			strId="";
		}
		return strId;
	}
/**
 * <p>setManualOrderWk : Metodo che imposta l'ordinamento manuale che l'utente ha scelto</p> 
 * <p>Questo permette di modificare l'ordinamento senza toccare il metodo getOrderCondition</p>
 */
	 public void setManualOrderWk(String orderField,String order){
	 	try{
	 		String strOrderWay="ASC";
	 		structErroreControllo myStruttura = new structErroreControllo(false,"");
	 		if (orderField.equalsIgnoreCase(""))
		 		return;
		 	
	 		if (order.equalsIgnoreCase("") == false)
	 			if (order.equalsIgnoreCase("ASC") || order.equalsIgnoreCase("DESC"))
	 				strOrderWay = order;
		 	strManualOrderField = (orderField.trim());
		 	strManualOrderWay = strOrderWay;
		 	strManualOrder = strManualOrderField+" "+strManualOrderWay;
		 	
		 }catch(Exception e){
		 	logToOutputConsole.writeLogToSystemOutput(this, "setManualOrderWk - Error: "+e.getCause().getMessage()+"\n");
		 	e.printStackTrace();
		 	}
	}
	 /**
		 * getManualOrderWk() : metodo che restituisce la stringa dell'ordinamento manuale se è stato settato
		 * @return  stringa contenente l'ordine manuale della singola colonna della tabella
		 */
	 public String getManualOrderWk() {
	 	return strManualOrder;
	}
	 /**
	  * <p>Questa funzione permette di settare gli oggetti visualizzati dall'utente quando è attiva la possibilità di ordinare 1 campo in modo manuale</p>
	  * <p>Non fa validazione</p>  
	 * @param objUp
	 * @param objDown
	 * @param objUpSelected
	 * @param objDownSelected
	 */
	public void setObjectForSorting(IHtmlObject objUp,IHtmlObject objDown,IHtmlObject objUpSelected,IHtmlObject objDownSelected){
		 	ObjUp=objUp;
		 	ObjDown=objDown;
		 	ObjUpSelected=objUpSelected;
		 	ObjDownSelected=objDownSelected;
		 }
	/**
	 * <p>setEnableManualOrder : metodo che permette di attivare l'ordinamento manuale delle colonne</p>
	 * @param enable
	 */
	public void setEnableManualOrder(boolean enable) {
		bolEnableManualOrder=enable;
	}
	public boolean getEnableManualOrder() {
		return bolEnableManualOrder;
	}
	
	
private String elaboraStringaOrdinamento(){
			String strOrderWk=""; //stringa composta
			String strOrderBy="";
			if (strWhere.toLowerCase().indexOf(" order ") <= 0){
				try{
					strOrderBy = getOrderCondition();
					strOrderBy = strOrderBy.toUpperCase().replaceAll("ORDER BY", "");
					
					String strOrdineManuale = getManualOrderWk();
					// STRINGA LA CONCATENAZIONE
					if (strOrderBy.equalsIgnoreCase("") == false){
						//controllo se è impostato l'ordinamento manuale
						if (strOrdineManuale.equalsIgnoreCase("")) 
							strOrderWk =" ORDER BY "+strOrderBy;
						else
							strOrderWk =" ORDER BY "+strOrdineManuale+" , "+strOrderBy;
					    
					} else {
						if (strOrdineManuale.equalsIgnoreCase("") == false )
							strOrderWk =" ORDER BY "+strOrdineManuale;
					}
				}catch(Exception e ){
					try{
						logToOutputConsole.writeLogToSystemOutput(this, "Error ordering:"+getTipoWk().tipo_wk+" - orderCondition: "+getOrderCondition()+" - strManualOrder: "+getManualOrderWk());	
					}catch (Exception ignorare) {
						
					}
					
					e.printStackTrace();
					strOrderWk="";
				}
			
		}
			return strOrderWk;				
		}
	
		public void autoAddColumn() {
			//try to get the string of classes names;
			String autoAddedCol="";
			if(myClassTipoWk==null){
				return;
				}else{
					autoAddedCol=myClassTipoWk.getClasse_colonne_aggiuntive();
					if(autoAddedCol.equalsIgnoreCase("")) return;
					}
			//else do the job
			String classNames[]=autoAddedCol.split("[*]");
			String currentClassName="";
			IprocessClassColAdded currentProcessor=null;
			baseWorklistField fieldToAdd=null;
			try{
				for(int c=0;c<classNames.length;c++){
					currentClassName=String.valueOf(classNames[c]);
					currentProcessor=(IprocessClassColAdded)Class.forName(currentClassName).getConstructor(Class.forName("raltavik.http.baseClass.baseWrapperInfo")).newInstance(new Object[]{myBaseInfo});
					if(currentProcessor!=null){
						fieldToAdd=currentProcessor.getInfoColumn();
						if(fieldToAdd!=null){
							this.addColumn(fieldToAdd, currentProcessor.getDataProcessClass(), currentProcessor.getHeaderProcessClass(), true);
							}
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					logToOutputConsole.writeLogToSystemOutput(this, "Error while adding column referred to "+currentClassName+"\n"+e.getMessage());
				
				}
		}
		
		public int getNumRecordPerPagina() {
			return recordPerPagina;
		}
		/**
		 * <p>trimValore : tronca il valore alla lunghezza massima del campo aggiungendo la stringa di riempimento</p>
		 * @param myCampo
		 * @param valore
		 * @return String
		 */
		private String trimValore(baseWorklistField myCampo, String valore){
			String valoreString="";
			String temp="";
			int maximun=0;
			try{
				if (!myCampo.maxlength.equalsIgnoreCase("") && !myCampo.maxlength.equalsIgnoreCase("0")){
					temp =valore.substring(0,Integer.parseInt(myCampo.maxlength));
					valoreString=temp+myCampo.padstring;//aggiungo eventuali tre puntini o quello che si vuole
				}else
					valoreString=valore;
			}catch(Exception e){
				valoreString=valore;
				}
			return valoreString;
		}

	/**
	 *getLimiteRecordWorklist : restituisce il limite dei record impostato
	 */
	
	public String getLimiteRecordWorklist(){
		String strLimite="";
		try{
			strLimite=this.myClassTipoWk.getLimiteRecord();
		}catch(Exception e){
			strLimite=String.valueOf(this.intLimiteRecordDefault);
			}
		return strLimite;
		}
	
	
	/**
	 * getSqlForRetrievingData : restituisce la stringa sql che è stata eseguita da creaTabellaWorklist
	 */
	
	public String getSqlForRetrievingData(){
		return strSqlData;
	}
	
	private Hashtable getDatiRiga(Hashtable resultsHT, int y) {
		
		Hashtable colonna=null;
		Vector tempColumnResults=null;
		Vector ctrlColumnResults=null;	
		
		Hashtable datiRiga = new Hashtable();
		String valoreCampoDaAggiungere="";
		String campoKey="";
		for (Enumeration elenco = resultsHT.keys();elenco.hasMoreElements();){
			campoKey = (String)elenco.nextElement();
			tempColumnResults=(Vector)resultsHT.get(campoKey);
			try{															
				valoreCampoDaAggiungere=tempColumnResults.get(y).toString();
			}catch(Exception e){
				valoreCampoDaAggiungere="";
			}
			datiRiga.put(campoKey, valoreCampoDaAggiungere);
		}
		return datiRiga;
	}
	
	
	
public void setAndEnableResizeElementForColumn(String idForDivResizeElementForColumn) {
		this.bolEnableResizeElementForColumn = true;
		this.idForDivResizeElementForColumn = idForDivResizeElementForColumn;
	}

	}
