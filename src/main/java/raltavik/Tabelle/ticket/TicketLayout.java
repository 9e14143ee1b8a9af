/*
 * Builds the whole HTML page for the ticket table form as one string. write() creates an ECS
 * Document whose head comes from HeaderUtils plus the JavaScript label arrays, and whose body
 * fills those labels on load and focuses the cod_dec field. A form posting to TabTicketServlet
 * carries hidden fields for the operation, the numeric id and the code, followed by the markup
 * that Ticket.write() returns for the same values. Only the constructor that takes arguments
 * prepares the fields that write() uses, and it reads the database handle from the user. Failures
 * while building the head or the ticket markup are printed and rethrown as RaltavikHttpException
 * with only the message.
 */
package raltavik.Tabelle.ticket;

import generic.utility.html.HeaderUtils;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.sql.dbConnections;

import lanleVan.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;

public class TicketLayout  {

	classHeadHtmlObject testata = null;

	Html html = null;

	Document document = null;

	classFormHtmlObject form;

	private baseUser logged_user = null;

	private dbConnections con = null;

	private String getOperazione = null;

	private int getIden = 0;

	private String getCodDec = null;

	private ServletContext context = null;

	private HttpSession session = null;

	private HttpServletRequest request = null;
	
	public TicketLayout() {
		super();		
	}

	/**
	 * Copies the request context into fields; logged_user must not be null, because its db handle
	 * is read first.
	 */
	public TicketLayout(String getCodDec, baseUser logged_user, int getIden, String getOperazione,
						HttpSession session, ServletContext context, HttpServletRequest request ) {
	

		this.con = logged_user.db;
		this.getIden = getIden;
		this.getOperazione = getOperazione;
		this.logged_user = logged_user;
		this.getCodDec = getCodDec;
		this.session= session ;
		this.context = context ;
		this.request = request ;
	}

	public String write() throws RaltavikHttpException {

		// A null code is turned into an empty string, so the hidden field hcodice_dec and Ticket
		// both receive a string.
		if (this.getCodDec ==null){
			this.getCodDec = "" ;
		}

		this.document = new Document();
		Title title = new Title();
		title.addAttribute("id", "title");
		Body body = new Body();
		body.addAttribute("class", "body");
		// The onLoad script refers to the form as form_ticket, the same name given to the form
		// below, so renaming either one breaks the focus call.
		body.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);" +
				"document.form_ticket.cod_dec.focus();tutto_schermo();");

		
		try{
		this.testata = HeaderUtils.createHeadWithIncludes( this.getClass().getName() , session );
		
		this.document.setHead( testata );
		}catch(Exception e){
			e.printStackTrace();
			throw new RaltavikHttpException( e.getMessage());
		}

		classJsObject js_obj = new classJsObject();
		String js = null ;
		js = js_obj.getArrayLabel("TabTicketServlet", logged_user);
		
		this.document.appendHead(js);
		
		this.document.setTitle(title);

		classJsObject.setNullContextMenuEvent(body, logged_user);

		this.document.setBody(body);

		classFormHtmlObject form = new classFormHtmlObject("form_ticket",
				"TabTicketServlet", "POST", "winTabTick");

		form.appendSome(new classInputHtmlObject("hidden", "hop",
				this.getOperazione));
		form.appendSome(new classInputHtmlObject("hidden", "hcod_dec", 
				String.valueOf(this.getIden)));
		form.appendSome(new classInputHtmlObject("hidden", "hcodice_dec", 
				this.getCodDec));
		form.appendSome(new classInputHtmlObject("hidden", "registrazione",""));
			
		Ticket ticket = new Ticket( this.getCodDec , this.con , this.getOperazione , this.getIden );

		try{
			form.appendSome(ticket.write());
		}catch(Exception e){
			e.printStackTrace();
			throw new RaltavikHttpException( e.getMessage());
		}
		
		this.document.appendBody(form.toString());

		return this.document.toString();

	}
}
