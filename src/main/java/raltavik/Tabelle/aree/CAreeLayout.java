/*
 * Produces the complete HTML page for the area form. write() builds an ECS Document with a head
 * from HeaderUtils, a script of labels for TabAreeServlet, a title and a body with onLoad
 * handlers. It then wraps the output of CAree and CAreeOrario in a form_are POST form targeting
 * TabAreeServlet, led by hidden fields for the operation, id and code.
 */
package raltavik.Tabelle.aree;

import generic.utility.html.HeaderUtils;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;

import lanleVan.classJsObject;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;

public class CAreeLayout
{
	classHeadHtmlObject testata = null;
	Html html = null;
	Document document = null;
	classFormHtmlObject form = null;
	
	private baseUser logged_user = null;
	private String getOperazione = null;
	private int tab_areIden = 0;
	private String getCodDec = null;
	private int iden_sal = 0;
	private int iden_mac = 0;
	
	private javax.servlet.ServletContext context = null;
	private javax.servlet.http.HttpSession session = null;
	private javax.servlet.http.HttpServletRequest request = null;
	
	public CAreeLayout()
	{
		
	}
	
	public CAreeLayout(String _getCodDec, baseUser _user, int _iden, String _operazione, int _salafunzione_iden, int _macchinasala_iden, javax.servlet.http.HttpSession _session,  javax.servlet.ServletContext _context, javax.servlet.http.HttpServletRequest _request)
	{
		tab_areIden = _iden;
		getOperazione = _operazione;
		logged_user = _user;
		getCodDec = _getCodDec;
		iden_mac = _macchinasala_iden;
		iden_sal = _salafunzione_iden ;
		session = _session;
		context = _context;
		request = _request;
		
	}
	
	public String write() throws RaltavikHttpException
	{	
		
		// CAree.write calls equalsIgnoreCase on this code, so null is replaced by "" before it is
		// passed on.
		if (getCodDec == null) getCodDec = "";
		
		document = new Document();
		Title title = new Title();
		title.addAttribute("id", "title");
		Body body = new Body();
		body.addAttribute("class", "body");
		// The onLoad script focuses document.form_are.cod_dec. That works only because the form
		// below is named form_are and CAree emits a cod_dec input.
		body.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();document.form_are.cod_dec.focus();");

		try
		{
			testata = HeaderUtils.createHeadWithIncludes(this.getClass().getName(), session);
			document.setHead(testata);
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
		
		classJsObject jsObject = new classJsObject();
		String arrayLabel = null;
		arrayLabel = jsObject.getArrayLabel("TabAreeServlet", logged_user);
		document.appendHead(arrayLabel);

		document.setTitle(title);

		classJsObject.setNullContextMenuEvent(body, logged_user);
		document.setBody(body);
		
		// Local form used for the page; hop carries the operation, hcod_dec the numeric area iden
		// rather than the code, hcodice_dec the code, and registrazione starts empty.
		classFormHtmlObject form = new classFormHtmlObject("form_are", "TabAreeServlet", "POST", "winTabAree");
		form.appendSome(new classInputHtmlObject("hidden", "hop", getOperazione));
		form.appendSome(new classInputHtmlObject("hidden", "hcod_dec", String.valueOf(tab_areIden)));
		form.appendSome(new classInputHtmlObject("hidden", "hcodice_dec", getCodDec));
		form.appendSome(new classInputHtmlObject("hidden", "registrazione", ""));
		
		CAree aree = new CAree(getCodDec, logged_user, getOperazione, tab_areIden, iden_sal,iden_mac);
		
		// The schedule part receives code, user, operation and area id, but not the room or
		// machine ids.
		CAreeOrario orario = new CAreeOrario(getCodDec, logged_user, getOperazione, tab_areIden );
		
		try
		{
			// The area fields come before the schedule fields. Failures from either become
			// RaltavikHttpException.
			form.appendSome(aree.write());
			form.appendSome(orario.write());
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
		document.appendBody(form.toString());
		return document.toString();
	}
}
