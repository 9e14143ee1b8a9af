/*
 * Builds, as an HTML string, a popup page for editing nine codes, which are passed to the
 * constructor and shown as text inputs in a three-by-three table inside a POST form named
 * form_min. The constructor only stores its arguments, and write() assembles the page as an ECS
 * Document. The head gets the included script files, two generated JavaScript functions, the title
 * and the label arrays; the body gets an onLoad hook and the form. The generated salva_min copies
 * the nine inputs into fields of the opener window, submits form_min and closes the popup, while
 * esci only closes it. Any failure in write() reaches the caller as a RaltavikHttpException
 * carrying the original message.
 */
package raltavik.Tabelle.esame;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.util.classTagScript;

import rendaBex.classTabExtFiles;

import lanleVan.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class CodiciMinisteriali {
	 private baseUser logged_user					= null;
	 private classHeadHtmlObject testata			= null;
     private Document document     = null;
     
     
	 
	 /**
	  * Initial values of the nine inputs, in order: cod_min1 to cod_min3 fill the first row of
	  * inputs, cod_min4 to cod_min6 the second and cod_min7 to cod_min9 the third.
	  */
	 private String cod_min1 = null;
	 private String cod_min2 = null;
	 private String cod_min3 = null;
	 private String cod_min4 = null;
	 private String cod_min5 = null;
	 private String cod_min6 = null;
	 private String cod_min7 = null;
	 private String cod_min8 = null;
	 private String cod_min9 = null;
	 private ServletContext context = null;
	 	 
   private HttpSession session				= null;
   private HttpServletRequest request			= null;

   
   /** Costruttore
     * @param request (HttpServletRequest)
     */
   public CodiciMinisteriali(baseUser logged_user
		  				  ,String cod_min1
						  ,String cod_min2
						  ,String cod_min3
						  ,String cod_min4
						  ,String cod_min5
						  ,String cod_min6
						  ,String cod_min7
						  ,String cod_min8
						  ,String cod_min9		  				  
										  ,HttpSession session
						  ,ServletContext context
						  ,HttpServletRequest request) {
		 // Nothing is built here, so no page exists until write() is called.
		 this.logged_user 	= logged_user;
		 this.cod_min1 = cod_min1;
		 this.cod_min2 = cod_min2;
		 this.cod_min3 = cod_min3;
		 this.cod_min4 = cod_min4;
		 this.cod_min5 = cod_min5;
		 this.cod_min6 = cod_min6;
		 this.cod_min7 = cod_min7;
		 this.cod_min8 = cod_min8;
		 this.cod_min9 = cod_min9;
		 this.session			= session;
	 	 this.context = context;
	 	 this.request = request;
	 }
      
   	/** Funzione esci 
     * @return String
     */
   private String esci() {
   	   classTagScript esci 	= null;
   	   String funzione 			= null;

   	   // Returns only the source text of a JavaScript function; it closes the popup without
   	   // copying anything back to the opener.
   	   funzione =
   	   		"function esci() {\n"
   	   		+"self.close();";

   	   funzione +=" }\n";

   	   return funzione;
   }   
   	
  	/** Funzione salva_min 
     * @return String
     */
   private String salva_min() {
   	   classTagScript esci 	= null;
   	   String funzione 			= null;

   	   // The generated function reads each input of form_min by the same name given to it in
   	   // write(), so renaming an input there means changing the matching line here too.
   	   funzione =
   	   		"function salva_min() {\n"
   	   		+"doc=document.form_esa;\n";

   	   // The first code goes to cod_min of the opener's form_esa, while codes 2 to 9 go to fields
   	   // hcod_min2 to hcod_min9 reached through opener.doc.
   	   funzione +=
   	   		"opener.document.form_esa.cod_min.value=document.form_min.cod_min1.value;\n";
   	   funzione +=
   	   		"opener.doc.hcod_min2.value=document.form_min.cod_min2.value;\n";
   	   funzione +=
   	   		"opener.doc.hcod_min3.value=document.form_min.cod_min3.value;\n";
   	   funzione +=
   	   		"opener.doc.hcod_min4.value=document.form_min.cod_min4.value;\n";
   	   funzione +=
   	   		"opener.doc.hcod_min5.value=document.form_min.cod_min5.value;\n";
   	   funzione +=
   	   		"opener.doc.hcod_min6.value=document.form_min.cod_min6.value;\n";
   	   funzione +=
   	   		"opener.doc.hcod_min7.value=document.form_min.cod_min7.value;\n";   	   
   	   funzione +=
   	   		"opener.doc.hcod_min8.value=document.form_min.cod_min8.value;\n";   	   
   	   funzione +=
   	   		"opener.doc.hcod_min9.value=document.form_min.cod_min9.value;\n";   	   	   	   
   	   
		//effettuo il submit del form
   	   	funzione +=
   	   		"document.form_min.submit();";

   	   	//chiudo la pagina
   	   funzione +=
   	   		"self.close();\n";
   	   
	
   	   funzione +="}\n";

   	   return funzione;
   }   	
   
   /** Carica pagina
     * @return String
     * @throws RaltavikHttpException 
     */         	
   public String write() throws RaltavikHttpException {
	   try {
		     String Etichette        = null;

		     //creo un nuovo documento
		     document = new Document();
	    	 //creo il titolo della pagina
	    	 Title title = new Title();
	    	 title.addAttribute("id","title");
	    	 //creo il body della pagina
	    	 Body body = new Body();
	    	 body.addAttribute("class","body");
	    	 // The onLoad code runs only after the whole page has loaded, so it can call names
	    	 // defined by the scripts that write() adds to the head further down (the included
	    	 // files and the label arrays).
	    	 body.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();");         	 
	    	 classJsObject objJavaScript = new classJsObject();	    	 
	    	 String variabili    		    = null;	
	    	 //creo le etichette
		     Etichette      = objJavaScript.getArrayLabel("CodiciMinisteriali",logged_user);

		     //creo le funzioni javascript
		     String js_fun 		=  salva_min().toString();
		     js_fun += esci().toString();
		     classTagScript fun 		= new classTagScript(js_fun,"JavaScript");	     
		     
		     //creo i dati
		     classHeadHtmlObject header 				= null;
		     classDivHtmlObject datidiv 				= null;
			 classLabelHtmlObject labeldati 			= null;
			 classTabHeaderFooter divdatidati			= null;			 
			 classDivButton btnRtorno 					= null;
			 
			 // The div divCodMin wraps the input table; the header label and the header button
			 // both call ShowHideLayer('divCodMin'), so clicking either one toggles the table.
			 datidiv = new classDivHtmlObject("divCodMin","display='block'");
			 labeldati 		= new classLabelHtmlObject("","","codMin");         	    
			 labeldati.addAttribute("onClick","javascript:ShowHideLayer('divCodMin');");   	  	

			 divdatidati		= new classTabHeaderFooter(labeldati);

		     btnRtorno = new classDivButton("", "pulsante", "javascript:ShowHideLayer('divCodMin');", "apri_chiudi_cm", "");  
		     divdatidati.addColumn("classButtonHeader",btnRtorno.toString());
		     
		 	 //creo la form
		 	 classFormHtmlObject FormDa = new classFormHtmlObject("form_min","","POST","");
		 	 
			 classTableHtmlObject tabella			 = null;	
			 classTRHtmlObject rigaTabella			 = null;
			 classTDHtmlObject colonnaTabella 		 = null;			 
			 classDivButton btnSalva 					 = null;
			 classDivButton btnEsci 					 = null;		     
			 classTabHeaderFooter divpulsanti		 = null;
		     
			 //creo la tabella
			 tabella = new classTableHtmlObject();
			 tabella.addAttribute("class","classDataEntryTable");
			 // Three columns match the three input cells of each data row; the first row below
			 // uses colspan 3 so that its single label spans the full width.
			 tabella.addAttribute("cols","3");							
			 classInputHtmlObject inputtabella=null;
			 classInputHtmlObject hiddentabella=null;
										 
			 //riga1
			 rigaTabella = new classTRHtmlObject();	
			 colonnaTabella = new classTDHtmlObject();
			 colonnaTabella.addAttribute("colspan","3");
			 colonnaTabella.appendSome(new classLabelHtmlObject("","","cod_min"));		 
		     rigaTabella.appendSome(colonnaTabella);
			 tabella.appendSome(rigaTabella);
			 //riga2	    
				rigaTabella = new classTRHtmlObject();
				
				colonnaTabella = new classTDHtmlObject();
				colonnaTabella.addAttribute("class","classTdField");
				// Each input is a text field whose name (cod_min1 to cod_min9) is the one
				// salva_min reads from document.form_min, and whose value is the matching
				// constructor argument.
				inputtabella=new classInputHtmlObject("text","cod_min1",cod_min1,"10","6");
				// Whatever is typed into the field is turned into upper case as soon as the field
				// loses focus.
				inputtabella.addAttribute("onBlur", "this.value = this.value.toUpperCase();");
				colonnaTabella.appendSome(inputtabella);
				rigaTabella.appendSome(colonnaTabella);

				colonnaTabella = new classTDHtmlObject();
				colonnaTabella.addAttribute("class","classTdField");
				inputtabella=new classInputHtmlObject("text","cod_min2",cod_min2,"10","6");
				inputtabella.addAttribute("onBlur", "this.value = this.value.toUpperCase();");
				colonnaTabella.appendSome(inputtabella);
				rigaTabella.appendSome(colonnaTabella);

				colonnaTabella = new classTDHtmlObject();
				colonnaTabella.addAttribute("class","classTdField");
				inputtabella=new classInputHtmlObject("text","cod_min3",cod_min3,"10","6");
				inputtabella.addAttribute("onBlur", "this.value = this.value.toUpperCase();");
				colonnaTabella.appendSome(inputtabella);
				rigaTabella.appendSome(colonnaTabella);
			 tabella.appendSome(rigaTabella);

			 //riga3
				rigaTabella = new classTRHtmlObject();
				
				colonnaTabella = new classTDHtmlObject();
				colonnaTabella.addAttribute("class","classTdField");
				inputtabella=new classInputHtmlObject("text","cod_min4",cod_min4,"10","6");
				inputtabella.addAttribute("onBlur", "this.value = this.value.toUpperCase();");
				colonnaTabella.appendSome(inputtabella);
				rigaTabella.appendSome(colonnaTabella);

				colonnaTabella = new classTDHtmlObject();
				colonnaTabella.addAttribute("class","classTdField");
				inputtabella=new classInputHtmlObject("text","cod_min5",cod_min5,"10","6");
				inputtabella.addAttribute("onBlur", "this.value = this.value.toUpperCase();");
				colonnaTabella.appendSome(inputtabella);
				rigaTabella.appendSome(colonnaTabella);

				colonnaTabella = new classTDHtmlObject();
				colonnaTabella.addAttribute("class","classTdField");
				inputtabella=new classInputHtmlObject("text","cod_min6",cod_min6,"10","6");
				inputtabella.addAttribute("onBlur", "this.value = this.value.toUpperCase();");
				colonnaTabella.appendSome(inputtabella);
				rigaTabella.appendSome(colonnaTabella);
			 tabella.appendSome(rigaTabella);
			 
			 //riga4
				rigaTabella = new classTRHtmlObject();
				
				colonnaTabella = new classTDHtmlObject();
				colonnaTabella.addAttribute("class","classTdField");
				inputtabella=new classInputHtmlObject("text","cod_min7",cod_min7,"10","6");
				inputtabella.addAttribute("onBlur", "this.value = this.value.toUpperCase();");
				colonnaTabella.appendSome(inputtabella);
				rigaTabella.appendSome(colonnaTabella);

				colonnaTabella = new classTDHtmlObject();
				colonnaTabella.addAttribute("class","classTdField");
				inputtabella=new classInputHtmlObject("text","cod_min8",cod_min8,"10","6");
				inputtabella.addAttribute("onBlur", "this.value = this.value.toUpperCase();");
				colonnaTabella.appendSome(inputtabella);
				rigaTabella.appendSome(colonnaTabella);

				colonnaTabella = new classTDHtmlObject();
				colonnaTabella.addAttribute("class","classTdField");
				inputtabella=new classInputHtmlObject("text","cod_min9",cod_min9,"10","6");
				inputtabella.addAttribute("onBlur", "this.value = this.value.toUpperCase();");
				colonnaTabella.appendSome(inputtabella);
				rigaTabella.appendSome(colonnaTabella);				
			 tabella.appendSome(rigaTabella);
			 
			 datidiv.appendSome(tabella);
			 //aggiungo il pulsante
			 divpulsanti = new classTabHeaderFooter("&nbsp;");
			 divpulsanti.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
			 btnSalva = new classDivButton("", "pulsante", "javascript:salva_min();", "registra", "");  
			 btnEsci = new classDivButton("", "pulsante", "javascript:esci();", "chiudi", "");  
			 divpulsanti.addColumn("classButtonHeader",btnSalva.toString());
			 divpulsanti.addColumn("classButtonHeader",btnEsci.toString());			 

		     //creo la testata
		     try {
				// The head is built inside its own try block; a failure here is printed and
				// rethrown, and the outer catch then catches it again and wraps it anew, keeping
				// only its message.
				testata = new classHeadHtmlObject(); 
				String fileScript = classTabExtFiles.getIncludeString(logged_user,"","Default",context);
				testata.addElement(fileScript); //includo i file script
				document.setHead(testata);
			}
			catch (Exception e) {

				e.printStackTrace();
				throw new RaltavikHttpException(e.getMessage());                       	
			}
			
            // These appends come after setHead, because setHead installs testata as the head; the
            // script, title and labels are added onto that head.
            document.appendHead(fun.toStringLanguage());
            //aggiungo il titolo al documento
            document.setTitle(title);
            //appendo nella testa del documento le etichette
            document.appendHead(Etichette);
	    	    
		     
	    	    classJsObject.setNullContextMenuEvent(body,logged_user);

	    		//aggancio il body al documento
 			document.setBody(body);
 			// The form contents are added as strings, in order: header bar, data div, button bar.
 			FormDa.appendSome(divdatidati.toString());
 			FormDa.appendSome(datidiv.toString());
 			FormDa.appendSome(divpulsanti.toString());
	 		document.appendBody(FormDa.toString());	
	 		
		   return document.toString();
	   		
	   }
	   catch (Exception e) {

			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());                       	
		}
  }    

}
