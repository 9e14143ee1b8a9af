/*
 * Renders the HTML data-entry form for one doctor record of TAB_PER and returns it as a string for
 * the calling page to embed. The single method, write, first gets a basePer: it is loaded from the
 * database by iden for any operation other than INS, and is blank for INS. It then builds one
 * two-cell table row per field from that object's values, wraps the table in a collapsible div,
 * and adds the header, a layer from utilTabelle.writeLayerCdc, the save/close buttons and a hidden
 * field. Each field sits in its own try/catch that logs to CLogError, so one failing field does
 * not stop the rest from rendering.
 */
package raltavik.Tabelle.medico;

import raltavik.Tabelle.tecnici_infermieri.basePer;
import raltavik.Tabelle.utilTabelle;
import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.util.GetDirectory;

import rendaBex.classStringUtil;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;

public class Medico {
	/**
	 * User passed to every basePer query and to writeLayerCdc.
	 */
	private baseUser logged_user = null;
	private HttpSession session = null; 
	/**
	 * Used to resolve the profiliviavoice folder on disk and forwarded to writeLayerCdc.
	 */
	private ServletContext context = null;
	/**
	 * Request and session are only forwarded to writeLayerCdc; this class reads nothing from them
	 * itself.
	 */
	private HttpServletRequest	request 	= null;
	/**
	 * Receives every error message from write; it must be non-null, because each catch block calls
	 * it.
	 */
	private CLogError			log 		= null;	
	/**
	 * Key of the record to load when the operation is not INS; also shown read-only in the first
	 * row and forwarded to writeLayerCdc.
	 */
	private int 	iden 			= 0;
	/**
	 * Operation code compared case-insensitively: INS builds an empty insert form, and MOD loads
	 * the record and uses the modify header.
	 */
	private String 	getOperazione 	= null;
	/**
	 * Only forwarded to writeLayerCdc.
	 */
	private Document	document  = null;
	/**
	 * Cost-centre filter, only forwarded to writeLayerCdc.
	 */
	private String filtro_per_cdc = null;
	
	/**
	 * Leaves every field at its default; only the full constructor supplies the values write
	 * reads.
	 */
	public Medico(){
	}
	
	/**
	 * Stores the collaborators and request state that write reads; nothing is queried until write
	 * runs.
	 */
	public Medico(String cod_dec, ServletContext context, org.apache.ecs.Document document, baseUser logged_user, 
			int iden, String getOperazione, String registrazione, String filtro_per_cdc, HttpSession session, 
			HttpServletRequest request, CLogError log){
		this.iden 			= iden;
		this.getOperazione  = getOperazione;
		this.document       = document;
		this.filtro_per_cdc = filtro_per_cdc;
		this.context 		= context;
		this.logged_user 	= logged_user;
		this.session 		= session;
		this.request		= request;
		this.log			= log;
	}
	
	/**
	 * Builds the whole form in fixed order and returns it as one HTML string. html is assigned
	 * only near the end, so an exception that escapes the per-field handlers yields an empty
	 * string.
	 */
	public String write(){
		classTabHeaderFooter    tabFoot     = null;
		classTabHeaderFooter    tabBottoni  = null;
		classDivHtmlObject      divDati     = null;
		classTableHtmlObject    tabDati     = null;
		classLabelHtmlObject    label1      = null;
		classLabelHtmlObject    label2      = null;
		classInputHtmlObject    inputHidden = null;
		classSelectHtmlObject   select   = null;
		classInputHtmlObject    inputIdenDoc = null;
		classTRHtmlObject      tr   = null;
		classTDHtmlObject      tdLabel   = null;
		classTDHtmlObject      tdField   = null;
		classInputHtmlObject    input   = null;
		basePer obj_per = null;
		String 					html = "";
		
		// Any non-null operation other than INS loads the stored record; if loading throws, the
		// error is logged and the form still renders with whatever obj_per holds.
		if (getOperazione!=null && !getOperazione.equalsIgnoreCase("INS")){
				obj_per = new basePer(log);
				try{
					obj_per.loadInitValue(logged_user, iden);
				}catch(Exception e){
					e.printStackTrace();
					log.writeError("raltavik.Tabelle.medico.Medico.write(): select su TAB_PER " + e.getMessage());
				}
		}else{
			// For INS, or a null operation, an empty object is used, so every field below starts
			// blank through its null-to-empty guard.
			obj_per = new basePer();
		}			
			
		try{
			//	DIV DATI
			divDati = new classDivHtmlObject("div", "display='block'");
			
			label1 = new classLabelHtmlObject("", "", "label_titolo_1");
			label1.addAttribute("onClick", "javascript:ShowHideLayer('div');");
			label2 = new classLabelHtmlObject("", "", "label_titolo_2");
			label2.addAttribute("onClick", "javascript:ShowHideLayer('div');");
								
			// Only MOD and INS assign a header. With any other operation tabFoot stays null, the
			// addColumn call below throws, and the outer catch takes over.
			if (getOperazione!=null && getOperazione.equalsIgnoreCase("MOD"))
				tabFoot = new classTabHeaderFooter(label2);
			if (getOperazione!=null && getOperazione.equalsIgnoreCase("INS"))
				tabFoot = new classTabHeaderFooter(label1);
			tabFoot.addColumn("classButtonHeader", (new classDivButton("", 
							"pulsante", "javascript:ShowHideLayer('div');", "apri_chiudi_1", "")).toString());
				
			//tabella riassuntiva dei dati
			tabDati = new classTableHtmlObject();
			// Two-column layout: each row holds a label cell at 35% width and a field cell.
			tabDati.addAttribute("class", "classDataEntryTable"); 
			tabDati.addAttribute("cols", "2");
				
			//IDEN --------------------------------
			tr = new classTRHtmlObject();	
			try{
				// The automatic-code row appears only when a record exists; on insert there is no
				// iden to show yet.
				if (getOperazione!=null && !getOperazione.equalsIgnoreCase("INS")){
				 tdLabel = new classTDHtmlObject();
				 tdLabel.addAttribute("width", "35%");
				 tdLabel.addAttribute("class", "classTdLabelNoWidth"); 
				 tdLabel.appendSome(new classLabelHtmlObject("", "", "cod_autom"));
				 tr.appendSome(tdLabel);
						        		      	         	
				 tdField = new classTDHtmlObject();
				 tdField.addAttribute("class", "classTdField");  
				 // The read-only field is named "hiden" and carries iden as text, so the key goes
				 // back with the form without being editable.
				 input = new classInputHtmlObject("text", "hiden", String.valueOf(iden), "50", "10");
				 input.setReadOnly(true);
				 tdField.appendSome(input);
			     tr.appendSome(tdField);
			        		     								        		     																					       		    																
			     tabDati.appendSome(tr);
				}
	        }catch(Exception e){
		    		e.printStackTrace();
		    		log.writeError("raltavik.Tabelle.medico.Medico.write(): IDEN " + e.getMessage());
			}
	         
			//COD_DEC --------------------------------
			tr = new classTRHtmlObject();	
	        tdLabel = new classTDHtmlObject();
	        tdLabel.addAttribute("width", "35%");
	        tdLabel.addAttribute("class", "classTdLabelNoWidth"); 
	        tdLabel.appendSome(new classLabelHtmlObject("", "", "codifica"));
	        tr.appendSome(tdLabel);
			        	
	        tdField = new classTDHtmlObject();
	        try{
	        	// Normalises the stored code so the input never gets a null value.
	        	if (classStringUtil.checkNull(obj_per.cod_dec).equalsIgnoreCase(""))
	        		 obj_per.cod_dec = "";
	        	
		        tdField.addAttribute("class", "classTdField");  
				input = new classInputHtmlObject("text", "cod_dec", obj_per.cod_dec, "50", "30");
				// Both branches uppercase the value and call checkForInsert for table tab_per,
				// column cod_dec. On insert it fires on blur; on modify it fires only when the
				// value changes, so tabbing through an unchanged existing code does not trigger
				// the check.
				if (getOperazione!=null && getOperazione.equalsIgnoreCase("INS"))
					 input.addAttribute("onBlur", "javascript:this.value=this.value.toUpperCase();checkForInsert('attivo', 'tab_per', 'cod_dec', document.form_medico.cod_dec.value.toUpperCase());");
				else input.addAttribute("onChange", "javascript:this.value=this.value.toUpperCase();" +
						"checkForInsert('attivo', 'tab_per', 'cod_dec', " +
						"document.form_medico.cod_dec.value.toUpperCase());");
		        tdField.appendSome(input);
	       	}catch(Exception e){
		       	e.printStackTrace();
		       	log.writeError("raltavik.Tabelle.medico.Medico.write(): COD_DEC " + e.getMessage());
		    }
		    tr.appendSome(tdField);
	        tabDati.appendSome(tr);
	        
	        //PROFILO VIA VOICE --------------------------------
			tr = new classTRHtmlObject();	
	        tdLabel = new classTDHtmlObject();
	        tdLabel.addAttribute("width", "35%");
	        tdLabel.addAttribute("class", "classTdLabelNoWidth"); 
	        tdLabel.appendSome(new classLabelHtmlObject("", "", "profili"));
	        tr.appendSome(tdLabel);
			        	
	        tdField = new classTDHtmlObject();
	        tdField.addAttribute("class", "classTdField");
	        try{
	        	// The voice-profile choices are the entries of the profiliviavoice folder under
	        	// the web application's real path on the server.
	        	GetDirectory dir = new GetDirectory(context.getRealPath("")+"/profiliviavoice");
	        	select = new classSelectHtmlObject("profili_via_voice");
	      		select.addAttribute("style","width:35%");											
	      		dir.getDirectory();
				// Options are built only when the listing size is neither 0 nor 100; otherwise the
				// cell shows the text "Percorso errato" instead of a select.
				if(dir.listDirectory.size()!=100 && dir.listDirectory.size()!=0){
			 		// Each folder entry becomes both the option value and its text. The entry
			 		// equal, ignoring case, to the stored profile is selected, so a stored "Rossi"
			 		// selects an entry named "ROSSI".
			 		for(int riga = 0 ; riga < dir.listDirectory.size() ; riga++){
			 			if(dir.listDirectory.get(riga).toString().equalsIgnoreCase(obj_per.profilo_viav))
			 				select.addOption(dir.listDirectory.get(riga).toString(), dir.listDirectory.get(riga).toString(),true);
			 			else select.addOption(dir.listDirectory.get(riga).toString(), dir.listDirectory.get(riga).toString(),false);
		 			}
			 		// A blank option is appended last and is selected when no profile is stored,
			 		// so the user can clear the choice.
			 		if (obj_per.profilo_viav == null || obj_per.profilo_viav.trim().equalsIgnoreCase(""))
			 			select.addOption("", "", true);
		 			else select.addOption("", "", false);
		 			tdField.appendSome(select);
		 		}else{
		 			tdField.appendSome("Percorso errato");
		 		}																
	        }catch(Exception e){
	        	e.printStackTrace();
	        	log.writeError("raltavik.Tabelle.medico.Medico.write(): PROFILI VIA VOICE " + e.getMessage());
	        }
		    tr.appendSome(tdField);
	        tabDati.appendSome(tr);
	        
	        //TITOLO --------------------------------
			tr = new classTRHtmlObject();	
	        tdLabel = new classTDHtmlObject();
	        tdLabel.addAttribute("width", "35%");
	        tdLabel.addAttribute("class", "classTdLabelNoWidth"); 
	        tdLabel.appendSome(new classLabelHtmlObject("", "", "titolo"));
	        tr.appendSome(tdLabel);
			        	
	        tdField = new classTDHtmlObject();
	        tdField.addAttribute("class", "classTdField");
	        select   = new classSelectHtmlObject("titolo");
			select.addAttribute("style","width:35%");											
	        try{
	        	// The type argument is passed with its own single quotes. The returned entries
	        	// serve as both value and text, and this select gets no blank option.
	        	ArrayList titolo = obj_per.getComboTitolo(logged_user, "'M'", true, "descr asc");
		         if (titolo.size()!=0){
		      			for (int riga=0; riga<titolo.size(); riga++){
		      				// Selects the entry matching the stored title, ignoring case; if none
		      				// matches, no option is marked selected.
		      				if (titolo.get(riga).toString().equalsIgnoreCase(obj_per.titolo))
								 select.addOption(titolo.get(riga).toString(), titolo.get(riga).toString(), true);
							else select.addOption(titolo.get(riga).toString(), titolo.get(riga).toString(), false);
		      			}
		    	}  
		    	tdField.appendSome(select);	
	        }catch(Exception e){
		    	e.printStackTrace();
		    	log.writeError("raltavik.Tabelle.medico.Medico.write(): TITOLO " + e.getMessage());
		    }
		    tr.appendSome(tdField);
	        tabDati.appendSome(tr);
	        	
	        //NOME --------------------------------
			tr = new classTRHtmlObject();	
	        tdLabel = new classTDHtmlObject();
	        tdLabel.addAttribute("width", "35%");
	        tdLabel.addAttribute("class", "classTdLabelNoWidth"); 
	        tdLabel.appendSome(new classLabelHtmlObject("", "", "nome"));
	        tr.appendSome(tdLabel);
			        	
	        tdField = new classTDHtmlObject();
	        tdField.addAttribute("class", "classTdField");
	        try{
				// Each text field below maps a null stored value to an empty string before
				// building its input.
				if(obj_per.nome==null)
					obj_per.nome = "";
				input = new classInputHtmlObject("text", "nome",  obj_per.nome, "50", "50");
				// The name is uppercased in the browser when the field loses focus, so it is
				// submitted in capitals.
				input.addAttribute("onBlur", "this.value=this.value.toUpperCase();"); 
		     	
	        }catch(Exception e){
	        	e.printStackTrace();
	        	log.writeError("raltavik.Tabelle.medico.Medico.write(): NOME " + e.getMessage());
	        }
		    // Appended outside the try, so the cell receives whatever input currently holds.
		    tdField.appendSome(input);
		    //tabella riassuntiva dei dati
	        tr.appendSome(tdField);
	        tabDati.appendSome(tr);
	        
	        //COGNOME --------------------------------
			tr = new classTRHtmlObject();	
	        tdLabel = new classTDHtmlObject();
	        tdLabel.addAttribute("width", "35%");
	        tdLabel.addAttribute("class", "classTdLabelNoWidth"); 
	        tdLabel.appendSome(new classLabelHtmlObject("", "", "cognome"));
	        tr.appendSome(tdLabel);
			        	
	        tdField = new classTDHtmlObject();
	        tdField.addAttribute("class", "classTdField");
	        try{
				if(obj_per.cognome==null)
					obj_per.cognome = "";
				input = new classInputHtmlObject("text", "cognome",  obj_per.cognome, "50", "50");
				input.addAttribute("onBlur", "this.value=this.value.toUpperCase();"); 
		     	
	        }catch(Exception e){
	        	e.printStackTrace();
	        	log.writeError("raltavik.Tabelle.medico.Medico.write(): COGNOME " + e.getMessage());
	        }
		    tdField.appendSome(input);
		    //tabella riassuntiva dei dati
	        tr.appendSome(tdField);
	        tabDati.appendSome(tr);
	        
	        //COD_REGIONALE --------------------------------
			tr = new classTRHtmlObject();	
	        tdLabel = new classTDHtmlObject();
	        tdLabel.addAttribute("width", "35%");
	        tdLabel.addAttribute("class", "classTdLabelNoWidth"); 
	        tdLabel.appendSome(new classLabelHtmlObject("", "", "cod_reg"));
	        tr.appendSome(tdLabel);
			        	
	        tdField = new classTDHtmlObject();
	        tdField.addAttribute("class", "classTdField");
	        try{
				if(obj_per.cod_regionale==null)
					obj_per.cod_regionale = "";
				input = new classInputHtmlObject("text", "cod_reg",  obj_per.cod_regionale, "50", "30");
				// On blur the page's cod_regionale() script handles the regional code.
				input.addAttribute("onBlur", "javascript:cod_regionale();"); 
		     	
	        }catch(Exception e){
	        	e.printStackTrace();
	        	log.writeError("raltavik.Tabelle.medico.Medico.write(): COD_REGIONALE " + e.getMessage());
	        }
		    tdField.appendSome(input);
		    //tabella riassuntiva dei dati
	        tr.appendSome(tdField);
	        tabDati.appendSome(tr);
	        
	        //COD_FISC --------------------------------
			tr = new classTRHtmlObject();	
	        tdLabel = new classTDHtmlObject();
	        tdLabel.addAttribute("width", "35%");
	        tdLabel.addAttribute("class", "classTdLabelNoWidth"); 
	        tdLabel.appendSome(new classLabelHtmlObject("", "", "cod_fisc"));
	        tr.appendSome(tdLabel);
			        	
	        tdField = new classTDHtmlObject();
	        tdField.addAttribute("class", "classTdField");
	        try{
				if(obj_per.cod_fisc==null)
					obj_per.cod_fisc = "";
				input = new classInputHtmlObject("text", "cod_fisc",  obj_per.cod_fisc, "50", "16");
				// On blur the page's codice_fiscale() script handles the tax code.
				input.addAttribute("onBlur", "javascript:codice_fiscale();"); 
		     	
	        }catch(Exception e){
	        	e.printStackTrace();
	        	log.writeError("raltavik.Tabelle.medico.Medico.write(): COD_FISC " + e.getMessage());
	        }
		    tdField.appendSome(input);
		    //tabella riassuntiva dei dati
	        tr.appendSome(tdField);
	        tabDati.appendSome(tr);
	        
	        //DISABILITATO --------------------------------
		    tr = new classTRHtmlObject();	
	        tdLabel = new classTDHtmlObject();
	        tdLabel.addAttribute("width", "35%");
	        tdLabel.addAttribute("class", "classTdLabelNoWidth"); 
	        tdLabel.appendSome(new classLabelHtmlObject("", "", "disab"));
	        tr.appendSome(tdLabel);
			        	
	        tdField = new classTDHtmlObject();
	        tdField.addAttribute("class", "classTdField");
	        // The checkbox is named attivo but shows the disabled state. It is checked only when
	        // the stored attivo is "N", so "S", null or any other value leaves it unchecked.
	        input = new classInputHtmlObject("checkbox", "attivo", "");
		     	         	
	        try{
	         		if (obj_per.attivo!=null && obj_per.attivo.equalsIgnoreCase("N"))
	         			input.setChecked(true);
						// The empty hidden hattivo travels next to the checkbox; this class never
						// fills it.
						inputHidden = new classInputHtmlObject("hidden", "hattivo", "");						        		    		
				    			
						tdField.appendSome(input);
						tdField.appendSome(inputHidden);
	        }catch(Exception e){
	        	e.printStackTrace();
	        	log.writeError("raltavik.Tabelle.medico.Medico.write(): ATTIVO " + e.getMessage());
	        }
		    tr.appendSome(tdField);
	        tabDati.appendSome(tr);
	        
	        //INDIRIZZO1 --------------------------------
	        tr = new classTRHtmlObject();	
	        tdLabel = new classTDHtmlObject();
	        tdLabel.addAttribute("width", "35%");
	        tdLabel.addAttribute("class", "classTdLabelNoWidth"); 
	        tdLabel.appendSome(new classLabelHtmlObject("", "", "ind1"));
	        tr.appendSome(tdLabel);
			        	
	        tdField = new classTDHtmlObject();
	        tdField.addAttribute("class", "classTdField");
	        try{
				if(obj_per.indirizzo1==null)
					obj_per.indirizzo1 = "";
				// The three address lines are plain text inputs without scripts or validation
				// hooks.
				tdField.appendSome(new classInputHtmlObject("text", "indirizzo1",  obj_per.indirizzo1, "50", "50"));
	        }catch(Exception e){
	        	e.printStackTrace();
	        	log.writeError("raltavik.Tabelle.medico.Medico.write(): INDIRIZZO1 " + e.getMessage());
	        }
		    tr.appendSome(tdField);
	        //tabella riassuntiva dei dati
	        tabDati.appendSome(tr);
	        
	        //INDIRIZZO2 --------------------------------
			tr = new classTRHtmlObject();	
	        tdLabel = new classTDHtmlObject();
	        tdLabel.addAttribute("width", "35%");
	        tdLabel.addAttribute("class", "classTdLabelNoWidth"); 
	        tdLabel.appendSome(new classLabelHtmlObject("", "", "ind2"));
	        tr.appendSome(tdLabel);
			        	
	        tdField = new classTDHtmlObject();
	        tdField.addAttribute("class", "classTdField");
	        try{
				if(obj_per.indirizzo2==null)
					obj_per.indirizzo2 = "";
				tdField.appendSome(new classInputHtmlObject("text", "indirizzo2",  obj_per.indirizzo2, "50", "50"));
	        }catch(Exception e){
	        	e.printStackTrace();
	        	log.writeError("raltavik.Tabelle.medico.Medico.write(): INDIRIZZO2 " + e.getMessage());
	        }
		    tr.appendSome(tdField);
	        //tabella riassuntiva dei dati
	        tabDati.appendSome(tr);
	         	
	        //INDIRIZZO3 --------------------------------
			tr = new classTRHtmlObject();	
	        tdLabel = new classTDHtmlObject();
	        tdLabel.addAttribute("width", "35%");
	        tdLabel.addAttribute("class", "classTdLabelNoWidth"); 
	        tdLabel.appendSome(new classLabelHtmlObject("", "", "ind3"));
	        tr.appendSome(tdLabel);
			        	
	        tdField = new classTDHtmlObject();
	        tdField.addAttribute("class", "classTdField");
	        try{
				if(obj_per.indirizzo3==null)
					obj_per.indirizzo3 = "";
				tdField.appendSome(new classInputHtmlObject("text", "indirizzo3",  obj_per.indirizzo3, "50", "50"));
	        }catch(Exception e){
	        	e.printStackTrace();
	        	log.writeError("raltavik.Tabelle.medico.Medico.write(): INDIRIZZO3 " + e.getMessage());
	        }
		    tr.appendSome(tdField);
	        //tabella riassuntiva dei dati
	        tabDati.appendSome(tr);
	        
	        //TIPO SUPPORTO PAZIENTE --------------------------------
			tr = new classTRHtmlObject();	
	        tdLabel = new classTDHtmlObject();
	        tdLabel.addAttribute("width", "35%");
	        tdLabel.addAttribute("class", "classTdLabelNoWidth"); 
	        tdLabel.appendSome(new classLabelHtmlObject("", "", "tipo_supp"));
	        tr.appendSome(tdLabel);
			        	
	        tdField = new classTDHtmlObject();
	        tdField.addAttribute("class", "classTdField");
	        select = new classSelectHtmlObject("tipo_supp_paz");
			select.addAttribute("style","width:35%");											
	        try{
	        	// Fills the parallel lists arr_iden and arr_descr: at each index, arr_iden gives
	        	// the option value and arr_descr gives the text shown.
	        	obj_per.selectTabTipoSupporto(logged_user);
	         		if (obj_per.arr_iden.size()!=0){
	         			for (int riga=0; riga<obj_per.arr_iden.size(); riga++){
							// Compares the stored type with the id, not the description. For
							// example, with ids [1, 2] and a stored "2", the second option is
							// selected and the trailing blank option is not.
							if (obj_per.arr_iden.get(riga).toString().equalsIgnoreCase(obj_per.tipo_supporto_paz)){
								select.addOption(obj_per.arr_iden.get(riga).toString(), obj_per.arr_descr.get(riga).toString(), true);
							}else{
								select.addOption(obj_per.arr_iden.get(riga).toString(), obj_per.arr_descr.get(riga).toString(), false);
							}
						}
	         		}    
	         		// As with the voice profile, a trailing blank option is selected when nothing
	         		// is stored.
	         		if (obj_per.tipo_supporto_paz == null || obj_per.tipo_supporto_paz.trim().equalsIgnoreCase(""))
	         			select.addOption("", "", true);
		 			else select.addOption("", "", false);
		 			tdField.appendSome(select);	
	        }catch(Exception e){
	        	e.printStackTrace();
	        	log.writeError("raltavik.Tabelle.medico.Medico.write(): TIPO_SUPP_PAZ " + e.getMessage());
	        }
		    tr.appendSome(tdField);
	        tabDati.appendSome(tr);
	        
	        //FILE --------------------------------
			tr = new classTRHtmlObject();
		    tdLabel = new classTDHtmlObject();
		    tdLabel.addAttribute("width", "35%");
		    tdLabel.addAttribute("class", "classTdLabelNoWidth");
		    tdLabel.appendSome(new classLabelHtmlObject("", "", "nome_file"));
		    tr.appendSome(tdLabel);
					        	
			tdField = new classTDHtmlObject();
			tdField.addAttribute("class", "classTdField");
		    try{
		         if(obj_per.file==null)
 					obj_per.file="";
	     	// File name field; the stored value is shown as is.
	     	tdField.appendSome(new classInputHtmlObject("text", "file",obj_per.file, "50", "20"));
		    }catch(Exception e){
		        e.printStackTrace();
		        log.writeError("raltavik.Tabelle.medico.Medico.write(): FILE " + e.getMessage());
		    }
		    tr.appendSome(tdField);
		    //tabella riassuntiva dei dati
		    tabDati.appendSome(tr);
		    
			//TIPO MEDICO --------------------------------
			tr = new classTRHtmlObject();	
			tdLabel = new classTDHtmlObject();
	        tdLabel.addAttribute("width", "35%");
	        tdLabel.addAttribute("class", "classTdLabelNoWidth"); 
	        tdLabel.appendSome(new classLabelHtmlObject("", "", "tipologia"));
	        tr.appendSome(tdLabel);
			        	
	        tdField = new classTDHtmlObject();
	        tdField.addAttribute("class", "classTdField");
	        
	        // All five radios share the name "medico", so the browser allows only one to be
	        // checked. Each click also copies its letter into the hidden htipologia field.
	        classInputHtmlObject input_R_M = new classInputHtmlObject("radio", "medico", "R");
	        input_R_M.addAttribute("onClick", "document.form_medico.htipologia.value=this.value;");
		     	input_R_M.appendSome(new classLabelHtmlObject("", "", "refertante"));
	
	        classInputHtmlObject input_I_M = new classInputHtmlObject("radio", "medico", "I");
	        input_I_M.addAttribute("onClick", "document.form_medico.htipologia.value=this.value;");
		     	input_I_M.appendSome(new classLabelHtmlObject("", "", "inviante"));
	         	
			classInputHtmlObject input_P_M = new classInputHtmlObject("radio", "medico", "P");
			input_P_M.addAttribute("onClick", "document.form_medico.htipologia.value=this.value;");
		     	input_P_M.appendSome(new classLabelHtmlObject("", "", "proponente"));

			classInputHtmlObject input_A_M = new classInputHtmlObject("radio", "medico", "A");
			input_A_M.addAttribute("onClick", "document.form_medico.htipologia.value=this.value;");
		     	input_A_M.appendSome(new classLabelHtmlObject("", "", "anestesista"));
		     	
		     classInputHtmlObject input_S_M = new classInputHtmlObject("radio", "medico", "S");
			 input_S_M.addAttribute("onClick", "document.form_medico.htipologia.value=this.value;");
		     	input_S_M.appendSome(new classLabelHtmlObject("", "", "specializzando"));
		     	// Checks the radio whose letter matches the stored type, ignoring case. Null or
		     	// any letter other than R, I, P, A or S leaves all five unchecked.
		     	if (obj_per.tipo_med!=null && obj_per.tipo_med.equalsIgnoreCase("R"))
					input_R_M.setChecked(true);
		     	if (obj_per.tipo_med!=null && obj_per.tipo_med.equalsIgnoreCase("I"))
		         		input_I_M.setChecked(true);
		     	if (obj_per.tipo_med!=null && obj_per.tipo_med.equalsIgnoreCase("P"))
		     			input_P_M.setChecked(true);
		     	if (obj_per.tipo_med!=null && obj_per.tipo_med.equalsIgnoreCase("A"))
		     			input_A_M.setChecked(true);
		     	if (obj_per.tipo_med!=null && obj_per.tipo_med.equalsIgnoreCase("S"))
		     		input_S_M.setChecked(true);
		     	
		     // htipologia starts empty and gets a value only when the user clicks one of the
		     // radios.
		     inputHidden = new classInputHtmlObject("hidden", "htipologia", "");						        		    		
				    			
			tdField.appendSome(input_R_M);
			tdField.appendSome(input_I_M);
			tdField.appendSome(input_P_M);
			tdField.appendSome(input_A_M);
			tdField.appendSome(input_S_M);
			tdField.appendSome(inputHidden);
		    tr.appendSome(tdField);
	        tabDati.appendSome(tr);
	        
	         //EMAIL --------------------------------
				tr = new classTRHtmlObject();	
		        tdLabel = new classTDHtmlObject();
		        tdLabel.addAttribute("width", "35%");
		        tdLabel.addAttribute("class", "classTdLabelNoWidth"); 
		        tdLabel.appendSome(new classLabelHtmlObject("", "", "email"));
		        tr.appendSome(tdLabel);
				        	
		        tdField = new classTDHtmlObject();
		        tdField.addAttribute("class", "classTdField");
		        try{
					if(obj_per.email==null)
						obj_per.email = "";
					// Email is a free-text input; no format check is attached here.
					tdField.appendSome(new classInputHtmlObject("text", "email",  obj_per.email, "50", "50"));
		        }catch(Exception e){
		        	e.printStackTrace();
		        	log.writeError("raltavik.Tabelle.medico.Medico.write(): EMAIL " + e.getMessage());
		        }
			    tr.appendSome(tdField);
		        //tabella riassuntiva dei dati
		        tabDati.appendSome(tr);
		        
		      //MEDICO DI REPARTO --------------------------------
				tr = new classTRHtmlObject();	
		        tdLabel = new classTDHtmlObject();
		        tdLabel.addAttribute("width", "35%");
		        tdLabel.addAttribute("class", "classTdLabelNoWidth"); 
		        tdLabel.appendSome(new classLabelHtmlObject("", "", "med_rep"));
		        tr.appendSome(tdLabel);
				        	
		        tdField = new classTDHtmlObject();
		        tdField.addAttribute("class", "classTdField");
		        
		       // This checkbox is checked when the stored medico_reparto is "S"; unlike the
		       // disabled box, the meaning is not inverted.
		       input = new classInputHtmlObject("checkbox", "medico_reparto", "");
					 	
		       try{
		         	 if (obj_per.medico_reparto!=null && obj_per.medico_reparto.equalsIgnoreCase("S"))
		         		 	input.setChecked(true);
				      	// The hidden hmedico_reparto is appended after the try, so it is added
				      	// even when the checkbox code fails.
				      	inputHidden = new classInputHtmlObject("hidden", "hmedico_reparto", "");
				      	tdField.appendSome(input);
		       }catch(Exception e){
		       		e.printStackTrace();
		       		log.writeError("raltavik.Tabelle.medico.Medico.write(): MEDICO REPARTO " + e.getMessage());
		       }
			   tdField.appendSome(inputHidden);
			   tr.appendSome(tdField);
	           tabDati.appendSome(tr);
		        
	        //BOTTONI form (registra, chiudi) -----------
	        tabBottoni = new classTabHeaderFooter("&nbsp;");
			// The button bar uses the footer style classes and calls the page's salva() and
			// chiudi() scripts.
			tabBottoni.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
			tabBottoni.addColumn("classButtonHeader", (new classDivButton("", "pulsante", "javascript:salva();", "registra", "")).toString());
			tabBottoni.addColumn("classButtonHeader", (new classDivButton("", "pulsante", "javascript:chiudi();", "chiudi", "")).toString());
			
			//idenCampi
			
			inputIdenDoc = new classInputHtmlObject("hidden","idenCampi","");
	        
			divDati.appendSome(tabDati);
			// Output order is header, data div, cost-centre layer, buttons and finally the hidden
			// idenCampi field.
			html = tabFoot.toString() + divDati.toString();
			// The layer is built for table tab_per, using the same operation, record key and
			// cost-centre filter as this form.
			html += utilTabelle.writeLayerCdc(context, "tab_per", document, getOperazione, logged_user, iden, filtro_per_cdc, request, session);
			html += tabBottoni.toString()+inputIdenDoc.toString();		
			
		}catch(Exception e){
			e.printStackTrace();
			log.writeError("raltavik.Tabelle.medico.Medico.write(): " + e.getMessage());
		}

		// Returns the assembled markup; errors are only logged, never passed on to the caller.
		return html;
	}
}
