/*
 * Assembles the complete HTML page for the standard-report form around the fragment that
 * RefertiStd builds. write() fills the Document head with includes, a UTF-8 meta tag, a script
 * declaring the JavaScript variable duplicazione, and the label arrays. It then sets a body whose
 * onLoad fills the labels and focuses a field. Finally it appends form_ref, which holds hidden
 * state plus the RefertiStd fragment, and form_duplica; both post to TabRefStdServlet, and
 * form_duplica targets the window winTabRefStd. Only the full constructor sets the document,
 * database and user that write() needs.
 */
package raltavik.Tabelle.referti_std;

import generic.utility.html.HeaderUtils;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.sql.dbConnections;
import raltavik.util.classTagScript;

import lanleVan.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;

public class RefertiStdLayout 
{	
	classHeadHtmlObject testata = null;
	Html                html    = null;
	Document            document;
	classFormHtmlObject form;
	private dbConnections db = null;	
	private int    iden                     = 0;
	private String operazione               = null;
	private String tipo                     = null;
	private baseUser logged_user    = null;
	private String getIdenMed          = null;
	private String getCodRef           = null;
	
	private ServletContext context = null;
    private HttpSession session = null;
    private HttpServletRequest request = null;
	
	public RefertiStdLayout()
	{
		super();
	}
	
	public RefertiStdLayout(Document document,baseUser logged_user, 
			                String operazione,int iden,String tipo,
			                String getIdenMed,String getCodRef,HttpSession session, ServletContext context, HttpServletRequest request)
	{
		super();
		// logged_user must be non-null here. It supplies the connection and is later used to build
		// the label arrays and the body's context-menu setting.
		this.db = logged_user.db;
		this.iden      = iden;
		this.operazione = operazione;
		this.tipo           = tipo;
		this.logged_user    = logged_user;
		this.getIdenMed     = getIdenMed;
		this.getCodRef      = getCodRef;
		this.document       = document;
		this.session = session;
		this.context = context;
		this.request = request;
	}
	
	/**
	 * Produces a line such as var duplicazione = 'D'; surrounded by blank lines. A null tipo
	 * becomes the text 'null' through String.valueOf.
	 */
	private String var_duplicazione()
	{
		StringBuilder        sb = null;
		
		sb = new StringBuilder();
		sb.append("\n\n");
		sb.append("var duplicazione = ");
		sb.append("'");
		sb.append(escapeJsString(String.valueOf(tipo)));
		sb.append("';");
		sb.append("\n\n");
		
		return sb.toString();
	}
	
	private static String escapeJsString(String s)
	{
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '\\': out.append("\\\\"); break;
				case '\'': out.append("\\'"); break;
				case '"':  out.append("\\\""); break;
				case '\n': out.append("\\n"); break;
				case '\r': out.append("\\r"); break;
				case '\t': out.append("\\t"); break;
				case '<': case '>': case '&': case '/':
					out.append(String.format("\\u%04x", (int) c));
					break;
				default:
					if (c < 0x20 || c == '\u2028' || c == '\u2029')
						out.append(String.format("\\u%04x", (int) c));
					else
						out.append(c);
			}
		}
		return out.toString();
	}
	
	public String write() throws RaltavikHttpException
	{
		try 
		{		
			// Null values are replaced with empty strings before they are used as hidden-field
			// values.
			if (getCodRef==null)
				getCodRef="";
			
			if (getIdenMed==null)
				getIdenMed="";
			
            String var = var_duplicazione();
            
            classTagScript ts = new classTagScript(var,"JavaScript");
            
			Title title = new Title();
				title.addAttribute("id","title");
			
			Body  body  = new Body();
				body.addAttribute("class", "body");
			    
		    String codice = "";
		    
		    codice = "javascript:fillLabels(arrayLabelName,arrayLabelValue);";		    
			
			// fillLabels runs first, then focus goes to cod_dec for an insert or when tipo is "D",
			// and to descr otherwise. tutto_schermo runs in both cases.
			if ((operazione!=null && operazione.equalsIgnoreCase("INS")) ||
				(tipo!=null && tipo.equalsIgnoreCase("D")))
			   codice += "document.form_ref.cod_dec.focus();tutto_schermo();";
			else
			   codice += "document.form_ref.descr.focus();tutto_schermo();";
			    
			body.addAttribute("onLoad",codice);
			
			try 
			{
				testata = HeaderUtils.createHeadWithIncludes(this.getClass().getName(), session);
				
				// setHead replaces the head, so it must come before every appendHead call.
				this.document.setHead(testata);
				this.document.appendHead("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">");
					
			} 
			catch (Exception e2) 
			{
				e2.printStackTrace();
				throw new RaltavikHttpException(e2.getMessage());
			}
			
			this.document.appendHead(ts.toStringLanguage());
			
			classJsObject jso = new classJsObject();
			    String stringLabel = null;
			    // The label arrays for TabRefStdServlet are built for this user. onLoad's
			    // fillLabels call reads them.
			    stringLabel = jso.getArrayLabel("TabRefStdServlet",this.logged_user);
			    this.document.appendHead(stringLabel);
			    
			this.document.setTitle(title);
			
			classJsObject.setNullContextMenuEvent(body, this.logged_user);   
			
			this.document.setBody(body);
			
			/*creo il form ed imposto la method*/
			this.form = new classFormHtmlObject("form_ref",
					                            "TabRefStdServlet",
					                            "POST");
			// RefertiStd below receives this normalised value, so a null operazione reaches it as
			// the empty string.
			if (operazione==null)
				operazione="";
			classInputHtmlObject inputHoperazione = new classInputHtmlObject("hidden","hoperazione",operazione);
			// hcod_dec carries the numeric iden, while hcodice_dec and h_cod_referto both carry
			// getCodRef.
			classInputHtmlObject inputHcoddec     = new classInputHtmlObject("hidden","hcod_dec",String.valueOf(iden));
			classInputHtmlObject inputCodiceDec     = new classInputHtmlObject("hidden","hcodice_dec",getCodRef);
			classInputHtmlObject inputHregistrazione = new classInputHtmlObject("hidden","hregistrazione","");
			classInputHtmlObject inputHduplicazione = new classInputHtmlObject("hidden","hduplicazione","");
			classInputHtmlObject inputHoperaz = new classInputHtmlObject("hidden","hoperaz",operazione);
			classInputHtmlObject inputHidenMed = new classInputHtmlObject("hidden","h_iden_med",getIdenMed);
			classInputHtmlObject inputHcod_ref = new classInputHtmlObject("hidden","h_cod_referto",getCodRef);
			
			this.form.appendSome(inputCodiceDec);
			this.form.appendSome(inputHoperazione);
			this.form.appendSome(inputHcoddec);
			this.form.appendSome(inputHregistrazione.toString());
			this.form.appendSome(inputHduplicazione.toString());
			this.form.appendSome(inputHoperaz);
			this.form.appendSome(inputHidenMed);
			this.form.appendSome(inputHcod_ref);
			
			/*form per dupplicazione*/
			classFormHtmlObject form_duplica = new classFormHtmlObject("form_duplica",
                                                                       "TabRefStdServlet",
                                                                       "POST",
                                                                        "winTabRefStd");
		
			// All four fields of the duplication form start empty.
			classInputHtmlObject input_tipo    = new classInputHtmlObject("hidden","tipo","");
			classInputHtmlObject in_tipo       = new classInputHtmlObject("hidden","opDup","");
			classInputHtmlObject in_iden_medDup = new classInputHtmlObject("hidden","iden_medDup","");
			classInputHtmlObject in_cod_ref     = new classInputHtmlObject("hidden","cod_refDup","");
		
			form_duplica.appendSome(in_tipo);
			form_duplica.appendSome(in_iden_medDup);
			form_duplica.appendSome(in_cod_ref);
			form_duplica.appendSome(input_tipo);
			
			// The fragment is appended inside form_ref, so its fields post together with the
			// hidden state fields.
			RefertiStd element = new RefertiStd(db,operazione,iden,tipo,getIdenMed);
				form.appendSome(element.write());	
				
			// form_ref comes first in the body and form_duplica second. The whole document is
			// returned as one string.
			this.document.appendBody(this.form.toString());
			this.document.appendBody(form_duplica.toString());
				
			return this.document.toString();
		} 
		catch (Exception e) 
		{	
			// Both the RaltavikHttpException from the head block and any other failure end up here
			// and are rethrown with their message only.
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}		
	}
	
}
