/*
 * Popup servlet that checks whether a row already exists for an exam id and an article id. It
 * answers with a page whose script calls opener.inserisci('MOD') if the user confirms, or
 * opener.inserisci('INS') when no row exists, and then closes the window. Request parameters
 * supply the column names and values separated by '*', the table name, the servlet the hidden form
 * posts to, and which connection to query. processRequest reads the logged user, logs the request,
 * builds the head and body, and runs the select. The per-request state lives in instance fields,
 * so processRequest is synchronized; GET and POST both go through it.
 */
package raltavik.Tabelle.esame;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.sql.TableResultSet;
import raltavik.util.CVarContextSession;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import lanleVan.classJsObject;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class CheckEsaArtMatEsa extends HttpServlet {
    /**
     * Holds state for a single request; fields are overwritten on every call, which is why
     * processRequest is synchronized.
     */
    private HttpSession session=null;
	private ServletConfig sConfig = null;
	private ServletContext context = null;
	private Document document = null;
	private Body corpoHtml= null;
	private classFormHtmlObject form = null;
	private baseUser logged_user = null;
	
	private String nome_tabella = null;
	private String nome_campi_check = null;
	private String[] nome_campi = null;
	private String valore_campi_check = null;
	private String[] valore_campi = null;
	private String servlet_call = null;
	private String tipo_connessione = null;
	
	@Override
	public void init(ServletConfig config) throws ServletException{
		super.init(config);
		sConfig = config;
		context = sConfig.getServletContext();
	}
		
	public void destroy(){
	}
		
	/**
	 * Reads the logged-in user from the session and context; later steps use logged_user for the
	 * logger, the include files, the labels and the connections.
	 */
	private void getVarContextSession(){
		CVarContextSession cvarc = new CVarContextSession(session,context);
		logged_user = cvarc.getBaseUser();		
	}
	
	protected synchronized void processRequest(HttpServletRequest request,HttpServletResponse response) throws ServletException,java.io.IOException{
				
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		session=request.getSession(false);
		
		CLogError l_err = null;
		String param = null;
		document = new Document();
		
		try{
			
			this.getVarContextSession();
			
			l_err = new CLogError(logged_user.db.getWebConnection(), request, "CheckEsaArtMatEsa",logged_user.login);
			l_err.setClassName("raltavik.Tabelle.tabEsame.CheckEsaArtMatEsa");
			l_err.setFileName("CheckEsaArtMatEsa.java");
			l_err.writeLog("Inizio della costruzione della pagina HTML per CheckEsaArtMatEsa",CLogError.LOG_DEBUG);
			CUtility.datiFormLog("CheckEsaArtMatEsa",request,l_err);
			
			this.nome_campi_check = classStringUtil.checkNull(request.getParameter("nome_campi_check"));
			this.valore_campi_check = classStringUtil.checkNull(request.getParameter("valore_campi_check"));
			this.nome_tabella = classStringUtil.checkNull(request.getParameter("nome_tabella"));
			this.servlet_call = classStringUtil.checkNull(request.getParameter("nome_servlet"));
			this.tipo_connessione = classStringUtil.checkNull(request.getParameter("tipo_connessione"));
			
			/**
			 * esegue controlli su nome_campi_check e valore_campi_check se non casistica per la quale è stata pensata la servlet
			 */
						
			if (nome_campi_check!=null&&!nome_campi_check.equalsIgnoreCase(""))
				this.nome_campi = nome_campi_check.split("[*]");
			
			if (valore_campi_check!=null&&!valore_campi_check.equalsIgnoreCase(""))
				this.valore_campi = valore_campi_check.split("[*]");			
		
			
			for(int i=0;i<=nome_campi.length-1;i++){
				if(i==nome_campi.length-1){
				}

			}
			
			document.setDoctype(new Doctype.Html40Transitional());
	        // A failure while including CSS and JS is logged, and the page is still built without
	        // that head.
	        try{
	        	classHeadHtmlObject head = new classHeadHtmlObject();
	    		head.addElement(classTabExtFiles.getIncludeString(this.logged_user, "", "Default", this.context));
	        	document.setHead(head);
	        	
	        }catch(Exception e1){
	        	e1.printStackTrace();
	        	l_err.writeError("raltavik.Tabelle.esame.CheckEsaArtMatEsa.processRequest(): errore include css,"+" js: "+e1.getMessage());
	        }
			classJsObject cjs = new classJsObject();
			String file_js_label = cjs.getArrayLabel("CheckEsaArtMatEsa",logged_user);
	        document.appendHead(file_js_label);
	        
			corpoHtml = new Body();
			
			// fillLabels runs on load with the label arrays written by the script appended to the
			// head just above.
			corpoHtml.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);");
			
			/**
			 * Creazione maschera di riattivazione
			 */			
			
			form = new classFormHtmlObject("form_esa_art",servlet_call,"POST");
			classInputHtmlObject modifica = null;
			classInputHtmlObject nuovo_valore = null;
			
			// Empty hidden fields riattiva_record and nuovi_valori_riattivazione are carried in a
			// form that posts to the servlet named by nome_servlet.
			modifica = new classInputHtmlObject("hidden","riattiva_record","");
			form.appendSome(modifica);		
			
			nuovo_valore = new classInputHtmlObject("hidden","nuovi_valori_riattivazione","");
			form.appendSome(nuovo_valore);	
			
			corpoHtml.addElement(form.toString());
			
			document.setBody(corpoHtml);			

			
			// The connection is chosen by comparing case-insensitively with "dataConnection" or
			// "webConnection"; any other value leaves conn null.
			Connection conn = null;
			if(this.tipo_connessione.equalsIgnoreCase("dataConnection"))
				conn = this.logged_user.db.getDataConnection();
			if(this.tipo_connessione.equalsIgnoreCase("webConnection"))
				conn = this.logged_user.db.getWebConnection();
			
			// The first column name and the table name are placed directly in the SQL text, so
			// both must pass the identifier pattern; "SCHEMA.TAB_ESA" passes, "TAB ESA" is
			// rejected.
			if (!isIdentificatoreSql(this.nome_campi[0]) || !isIdentificatoreSql(this.nome_tabella))
				throw new IllegalArgumentException("nome colonna o tabella non valido");
			
			TableResultSet tab=new TableResultSet();
			
			// gli identificativi sono numerici: il parsing impedisce di iniettare SQL nella condizione
			String param_wh1 = "iden_esa"+" = "+Long.parseLong(valore_campi[1].trim());
			// valore_campi[1] is the exam id and valore_campi[0] the article id; "45*123" gives
			// "iden_esa = 123 and iden_art = 45". Non-numeric input throws NumberFormatException.
			String param_wh = param_wh1+" and "+"iden_art"+" = "+Long.parseLong(valore_campi[0].trim());
			
			/**
			 * ricerca vecchio record
			 */
			tab.getSelectColumnsWhereCond(conn, this.nome_campi[0], this.nome_tabella, param_wh);
			
			String ris = null;
			// Only the first row is read; no row, or a SQL NULL in the column, leaves ris null and
			// leads to the INS branch.
			if(tab.rs.next())
				ris = tab.rs.getString(nome_campi[0]);
			
			if(ris!= null){
				
				param = "<SCRIPT>";
		    	// Asks for confirmation with the message that ritornaJsMsg returns for 'modifica';
		    	// the window closes whether or not the user confirms.
		    	param = param+"var ok = confirm(ritornaJsMsg('modifica'));";
		    			    	
		    	param = param+"if(ok == true)\n";
		    	param = param+"    opener.inserisci('MOD');\n";
		    			    		    		    		    	
		    	param = param+"self.close();";
		    	param = param+"</SCRIPT>";
		    	
				document.appendBody(param);
	    		
				out.println(document);
				out.close();
			}
			
			else{
				
				param = "<SCRIPT>";
		    	
		    	param = param+"opener.inserisci('INS');\n";
		    	param = param+"self.close();";
		    	param = param+"</SCRIPT>";
				document.appendBody(param);
	    		
				out.print(document);
				
				out.close();
			}
			// The result set is closed only after the response has been written and closed.
			tab.close();
						
		}catch(Exception e){
			
			e.printStackTrace();
			// l_err is null when the failure happens before the logger exists, for example while
			// reading the user.
			if(l_err!=null)
				l_err.writeLog(e.getMessage(),CLogError.LOG_ERROR);
			throw new ServletException(e);
		}	
	
	}
	
	/**
	 * Accepts a letter followed by letters, digits, '_', '$' or '#', with at most one dotted
	 * qualifier such as "SCHEMA.TABELLA".
	 */
	private static boolean isIdentificatoreSql(String nome){
		return nome != null && nome.matches("[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*)?");
	}
	
	/**
	 * GET and POST share processRequest, so both accept the same parameters.
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException{
		processRequest(request, response);
	}
	
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException{
		processRequest(request, response);
	}
	
	public String getServletInfo(){
		return "Short description";
	}
}
