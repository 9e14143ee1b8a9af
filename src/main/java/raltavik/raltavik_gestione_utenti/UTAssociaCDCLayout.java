/*
 * Renders the HTML page that assigns codes from radsql.centri_di_costo to a web user. The page has
 * two multi-select lists, one of available codes and one of chosen codes, plus buttons and hidden
 * fields that call client-side scripts. writeHtml is the entry point: it builds the head and label
 * array, then calls creaHeader, fills the first list from one query, calls creaMiddleHeader, fills
 * the second list from another, and ends with creaFooter. Both queries depend on the '*'-separated
 * codes passed in, the operation given to the constructor and the target web user. Each failure is
 * rethrown as a RaltavikHttpException carrying the original message.
 */
package raltavik.raltavik_gestione_utenti;

import generic.utility.html.HeaderUtils;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.lang.strFunctions;
import raltavik.sql.TableColumn;
import raltavik.sql.TableResultSet;

import lanleVan.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class UTAssociaCDCLayout {
	

	/**
	 * Working HTML objects shared by the sections; each section reassigns label, table, tr and td
	 * before appending, so a value only matters until the next append.
	 */
	private Document document = null;
	private classHeadHtmlObject testata = null;
	private Body corpoHtml = null;
	private classLabelHtmlObject label = null;
	private classFormHtmlObject form = null;
	private classDataTable table = null;
	private classRowDataTable tr = null;
	private classColDataTable td = null;
	
    private baseUser logged_user = null;
    private String operazione = null;
    /**
     * Quoted, comma-separated list built from the codici argument inside writeHtml and spliced
     * into the IN clauses of both queries; it starts empty.
     */
    private String centri_di_costo = "";
    /**
     * Text of the available-list and chosen-list queries, kept in fields once writeHtml has built
     * them.
     */
    private String query_elenco_cdc = null;
    private String query_cdc_scelti = null;
    
    private ServletContext context = null;
    /**
     * The session is handed to HeaderUtils when the page head is built.
     */
    private HttpSession session = null;
    private HttpServletRequest request = null;
	
    
	/**
	 * Leaves operazione and logged_user null, but writeHtml dereferences both, so pages must be
	 * built through the full constructor.
	 */
	public UTAssociaCDCLayout() {
		
	}
	
	
	/**
	 * Only stores the arguments; no query runs until writeHtml.
	 */
	public UTAssociaCDCLayout( 
			baseUser utenteCollegato,
			String operazione,
			HttpSession session,
			ServletContext context,
			HttpServletRequest request) {
		
		this.logged_user = utenteCollegato;
		this.operazione = operazione;
		this.session = session;
		this.context = context;
		this.request = request;
	}
	


	/**
	 * Returns two header strips joined into one string: a title strip keyed 'associa_cdc', then a
	 * strip keyed 'sel_cdc' with the 'includi' button, which calls aggiungi_elemento('M'), the
	 * same handler as a double-click on the available list.
	 */
	private String creaHeader() throws RaltavikHttpException {

		try {					
		    
		    this.label = new classLabelHtmlObject("","","associa_cdc");
	        classTabHeaderFooter tabResult = new classTabHeaderFooter(this.label);
		    
		    label = new classLabelHtmlObject("","","sel_cdc");
	        classTabHeaderFooter tabResult1 = new classTabHeaderFooter(label);
	        
	        classDivButton pulsante =
	           new classDivButton("",
	        		   				"pulsante",
	        		   				"javascript:aggiungi_elemento('M');",
	        		   				"includi",
	        		   				"");
	        
	        tabResult1.addColumn("classButtonHeader",pulsante.toString());  
	        		        
	        // The title strip comes first, so the strip whose button acts on the available list
	        // sits directly above that list.
	        return tabResult.toString()+tabResult1.toString();		

		} catch (Exception e) {
			// Each helper prints the stack trace and rethrows with only the message kept, so the
			// original exception type is lost.
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
	}
	
	
	
	/**
	 * Heading for the chosen list, keyed 'cdc_associati', with an 'escludi' button that calls
	 * rimuovi_elemento(), the same handler as a double-click on that list.
	 */
	private String creaMiddleHeader() throws RaltavikHttpException {

		try {					
		    
		    this.label = new classLabelHtmlObject("","","cdc_associati");
	        classTabHeaderFooter tabResult = new classTabHeaderFooter(this.label);
		    		        
	        classDivButton pulsante =
	           new classDivButton("",
	        		   				"pulsante",
	        		   				"javascript:rimuovi_elemento();",
	        		   				"escludi",
	        		   				"");
	        
	        tabResult.addColumn("classButtonHeader",pulsante.toString());      
		        
	        return tabResult.toString();		

		} catch (Exception e) {
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
	}
	
	
	
	
	/**
	 * Closing strip with two buttons in this order: 'registra', which calls invia(), and 'chiudi',
	 * which calls chiudi(); the strip text itself is a non-breaking space.
	 */
	private String creaFooter() throws RaltavikHttpException {

		try {					
										
			classTabHeaderFooter tabResult = new classTabHeaderFooter("&nbsp;");
		
			tabResult.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");

	        classDivButton pulsante =
	           new classDivButton("",
	        		   				"pulsante",
	        		   				"javascript:invia();",
	        		   				"registra",
	        		   				"");
	        
	        classDivButton pulsante1 =
	           new classDivButton("",
	        		   				"pulsante",
	        		   				"javascript:chiudi();",
	        		   				"chiudi",
	        		   				"");
	        
	        tabResult.addColumn("classButtonHeader",pulsante.toString());  
	        
	        tabResult.addColumn("classButtonHeader",pulsante1.toString());  
	        		        
	        return tabResult.toString();		

		} catch (Exception e) {
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
	}
	
	
	
	/**
	 * Builds and returns the whole page. webuser selects the web_cdc rows that are used when no
	 * codes are passed. codici is the '*'-separated list of codes already picked; null, empty and
	 * the text 'undefined' all count as no codes in the query branches.
	 */
	public String writeHtml(String webuser, String codici) throws RaltavikHttpException {
        
        this.document = new Document();
        
        this.corpoHtml = new Body();
        
        try{
            // The head is built from this class name and the session; a failure here is rethrown
            // before any body content exists.
            this.testata = HeaderUtils.createHeadWithIncludes(this.getClass().getName(),
                                                              this.session);
            this.document.setHead(testata);
        }catch (Exception e){
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }

        Title titolo = new Title("Associazione CDC all'utente");
        this.document.setTitle(titolo);
        
        
        try {
                    		
            classJsObject js = new classJsObject();
            
            String arrayLabel = null;
            
            arrayLabel =
            js.getArrayLabel(
    	            "AssociaCdc",
    	            this.logged_user);

            // Label names and values for 'AssociaCdc' go into the head so that the body onLoad
            // call to fillLabels can use arrayLabelName and arrayLabelValue.
            this.document.appendHead(arrayLabel);
            
            this.corpoHtml.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);");
            
            
            this.corpoHtml.addAttribute("class", "body");
                    
            // The hidden webuser and codici fields added near the end belong to this frmesa form.
            this.form = new classFormHtmlObject(
                    "frmesa",
                    "",
                    "POST");	
            
            
            // Form content order: header, available list, middle header, chosen list, hidden
            // fields, footer.
            this.form.appendSome(this.creaHeader());				            	            
            
            // Available list: multi-select, 10 rows visible, element id oEsa_In; a double-click
            // calls aggiungi_elemento('M').
            classSelectHtmlObject dispoesa = new classSelectHtmlObject("lst_dispoesa");
                       
            dispoesa.setMultiple(true);
            
            dispoesa.addAttribute("size","10");
            
            dispoesa.addAttribute("id","oEsa_In");
            
            dispoesa.addEvent("ondblClick","javascript:aggiungi_elemento('M');");                

            TableResultSet rs = null;	
                       
            rs = new TableResultSet();	
                
            
            // codes arrive separated by '*'; build a quoted, comma separated list for the IN clauses
            String[] vettcodici = (codici != null) ? codici.split("[*]") : new String[0];
            
            for (int i = 0; i < vettcodici.length; i++){
            
            	// Each code is wrapped in single quotes with any embedded quote doubled, and a
            	// comma follows every code except the last: codici "A1*B'2" gives 'A1','B''2'. A
            	// null codici leaves the list unchanged.
            	this.centri_di_costo += "'"+ vettcodici[i].replace("'", "''") + "'";
            	
            	if (i != vettcodici.length -1 ) this.centri_di_costo += ",";
            
            }
            
            
            // For INS the available list is every code with attivo = 'S', minus the passed codes
            // when there are any.
            if (this.operazione.equalsIgnoreCase("INS")){
            	
            	this.query_elenco_cdc = "select cod_cdc from radsql.centri_di_costo where attivo = 'S' ";
            	
                if (codici != null && !codici.equalsIgnoreCase("undefined") && !codici.equalsIgnoreCase("")){
                   
                	this.query_elenco_cdc += " and cod_cdc not in ("+this.centri_di_costo+")";
                	                	
                }
            	
            }
            
            else{
        				
				// For other operations the list starts as every code not already linked to webuser
				// in web_cdc; webuser is passed through strFunctions.putStringUpd before it is
				// spliced in.
				this.query_elenco_cdc = "select cod_cdc from radsql.centri_di_costo where cod_cdc not in ";
												
				this.query_elenco_cdc += " (select reparto from web_cdc where webuser = "+strFunctions.putStringUpd(webuser)+")";
					
				// When codes are passed, the query is replaced outright, so the exclusion uses
				// those codes instead of web_cdc. For MOD with an empty codici, the next branch
				// lists every code with no exclusion.
				if (codici != null && !codici.equalsIgnoreCase("undefined") && !codici.equalsIgnoreCase("")){
					
					this.query_elenco_cdc = "select cod_cdc from radsql.centri_di_costo where cod_cdc not in ("+this.centri_di_costo+")";
					
				}
				
				else if (this.operazione.equalsIgnoreCase("MOD") && "".equalsIgnoreCase(codici))
					
					this.query_elenco_cdc = "select cod_cdc from radsql.centri_di_costo";
				
            }
            
            // The same query runs twice, once here for the rows and once through TableColumn to
            // count them, so that the array can be sized before it is read.
            rs.getResultSet(this.logged_user.db.getWebConnection(), this.query_elenco_cdc);
            
            String[] cod_cdc = null;
            
            try {
            
            TableColumn cd = new TableColumn();

            try {

            cd.getNumberRows(this.logged_user.db.getWebConnection(), this.query_elenco_cdc);
            
            // numberRows is converted to text and parsed to get an int size; the array needs at
            // least one slot per row read below.
            cod_cdc = new String[Integer.parseInt(String.valueOf(cd.numberRows))];         
            
            } finally {
            
            // The inner finally closes the counter even when counting fails, and the outer finally
            // closes rs the same way.
            cd.close();
            
            }
            
            int i=0;     
            
            // Fills the array in result order; i ends equal to the number of rows read.
            while(rs.rs.next()){
            
            	cod_cdc[i] = rs.rs.getString("cod_cdc");

            	i++;
            
            }
    
            } finally {
            
            rs.close();            
            
            }
                                    
            
            for (int j= 0; j < cod_cdc.length; j++){
                    
                // Each code serves as both the option value and the visible text.
                dispoesa.addOption(cod_cdc[j].toString(),                        			
                				  	cod_cdc[j].toString());
            
            }
                                 
            // The list is wrapped in a one-cell, full-width, centred table of class
            // classDataEntryTable before it goes into the form.
            this.td = new classColDataTable("TD","100%",dispoesa);
            
            this.td.addAttribute("align", "center");
            
            this.tr = new classRowDataTable("classTdField",this.td);
            
            this.table = new classDataTable("classDataEntryTable",this.tr);
            
            this.form.appendSome(this.table.toString()); 
            
            
            
            this.form.appendSome(this.creaMiddleHeader());	
            
            // Chosen list: same layout as the available list, element id oEsa_Out; a double-click
            // calls rimuovi_elemento().
            classSelectHtmlObject seleesa = new classSelectHtmlObject("lst_seleesa");
            
            seleesa.setMultiple(true);
            
            seleesa.addAttribute("size","10");
            
            seleesa.addAttribute("id","oEsa_Out");
            
            seleesa.addEvent("ondblClick","javascript:rimuovi_elemento();");
            
            TableResultSet rs1 = null;	
            
            rs1 = new TableResultSet();	
            
            // When codes are passed, both INS and the other operations restrict this list to
            // exactly those codes. Without codes, it shows the codes linked to webuser in web_cdc,
            // and for MOD with an empty codici an extra equality test on centri_di_costo is
            // appended.
            this.query_cdc_scelti = "select cod_cdc from radsql.centri_di_costo";
            
            if (codici != null && !codici.equalsIgnoreCase("undefined") && !codici.equalsIgnoreCase("")){
            	
            	if (this.operazione.equalsIgnoreCase("INS"))
            					
            		this.query_cdc_scelti += " where cod_cdc  in (" + this.centri_di_costo +")";
            	
            	
            	else
            		
            		this.query_cdc_scelti += " where cod_cdc in ("+this.centri_di_costo+")";
            }
            
            else{
            
            	this.query_cdc_scelti += " where cod_cdc  in (select reparto from web_cdc where webuser = "+strFunctions.putStringUpd(webuser)+")";
            
	            if (this.operazione.equalsIgnoreCase("MOD") && "".equalsIgnoreCase(codici))
	            
	            	this.query_cdc_scelti += " and cod_cdc = "+this.centri_di_costo;
            
            }
        
            // Same count-then-read pattern as the available list, here using query_cdc_scelti.
            rs1.getResultSet(this.logged_user.db.getWebConnection(), this.query_cdc_scelti);
    
            TableColumn cd1 = new TableColumn();

            cd1.getNumberRows(this.logged_user.db.getWebConnection(), this.query_cdc_scelti);
    	    
            String[] cod_cdc_scelti = new String[Integer.parseInt(String.valueOf(cd1.numberRows))];

            cd1.close();
            
            int k=0;
            
            while(rs1.rs.next()){
            
            	cod_cdc_scelti[k] = rs1.rs.getString("cod_cdc");

            	k++;
            
            }
    
            rs1.close();
            
                       
            for (int j= 0; j < cod_cdc_scelti.length; j++){
                    
                seleesa.addOption(cod_cdc_scelti[j].toString(),                        			
                				  	cod_cdc_scelti[j].toString());
            
            }
            
            this.td = new classColDataTable("TD","100%",seleesa);
            
            this.td.addAttribute("align", "center");
            
            this.tr = new classRowDataTable("classTdField",this.td);
            
            this.table = new classDataTable("classDataEntryTable",this.tr);
            
            this.form.appendSome(this.table.toString());
            
            
                         
        	// Both hidden fields are emitted empty, so whatever they hold when frmesa is submitted
        	// is set on the page.
        	classInputHtmlObject IWebuser = new classInputHtmlObject("hidden","webuser","");
			
			classInputHtmlObject ICodici = new classInputHtmlObject("hidden","codici","");
			
			this.form.appendSome(IWebuser);
			
			this.form.appendSome(ICodici);            
            
            
			// The footer goes last so that the registra and chiudi buttons sit below both lists.
			this.form.appendSome(this.creaFooter());       
             
            
			// The form is added to the body as rendered text, then the body gets the context-menu
			// setting for logged_user.
			this.corpoHtml.addElement(this.form.toString());
			
	        classJsObject.setNullContextMenuEvent(this.corpoHtml,this.logged_user);         
	        
	        this.document.setBody(this.corpoHtml);
	        
	       	        
	        // setPage(document) is appended after the body is set, so it follows the form in the
	        // output.
	        this.document.appendBody("<SCRIPT>setPage(document);</SCRIPT>");

		} catch (Exception e) {
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}

		// Reached only when every step succeeded; otherwise the catch above has already thrown.
		return this.document.toString();
	}
}
