/*
 * Produces the complete HTML page for the tab_sal mask. The head comes from HeaderUtils plus the
 * label arrays for TabSaleServlet. The body holds form form_sale, which posts back to
 * TabSaleServlet with hidden operation, key and code fields followed by the fragment built by
 * Sale.
 */
package raltavik.Tabelle.sale;

import generic.utility.html.HeaderUtils;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;

import lanleVan.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;

/**
 * classe che rappresenta il layout del form per la tabella delle sale
 */
public class SaleLayout
{
	classHeadHtmlObject testata = null;
	
	Html html = null;
	
	Document document = null;
  
	private baseUser logged_user = null;
	private String getOperazione = null;
	private int getIden = 0;
	private String getCodDec = null;
  
	private HttpServletRequest request = null;
	private HttpSession session = null;
	private ServletContext context = null;
  
	classFormHtmlObject form;
  
	public SaleLayout()
	{
    	
	}
  
	/**
	 * costruttore 
	 * @param getCodDec codice del campo cod. dec.
	 * @param logged_user
	 * @param getIden
	 * @param getOperazione
	 * @param session
	 * @param context
	 * @param request
	 */
	public SaleLayout(String getCodDec, baseUser logged_user, int getIden, String getOperazione, HttpSession session, ServletContext context, HttpServletRequest request)
	{
		this.getIden = getIden;
		this.getOperazione = getOperazione;
		this.logged_user = logged_user;
		this.getCodDec = getCodDec;
		this.session = session;
		this.context = context;
		this.request = request;
	}
	
	/**
	 * metodo che crea il layout del form web
	 * @return
	 * @throws RaltavikHttpException
	 */
	public String write() throws RaltavikHttpException
   {
    // Null becomes empty so that both the hidden hcodice_dec field and Sale's cod_cec check
    // receive a string.
    if(getCodDec == null)
      getCodDec = "";
    
    document = new Document();

		Title Title = new Title();
		Title.addAttribute("id", "title");
      
		Body b = new Body();
		b.addAttribute("class","body");
		// On load the labels are filled from the arrays appended to the head, then focus goes to
		// cod_dec through the form name form_sale used below.
		b.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);document.form_sale.cod_dec.focus();tutto_schermo();");
    
		try 
		{
			// Head creation failures are rethrown as RaltavikHttpException carrying only the
			// original message.
			testata=HeaderUtils.createHeadWithIncludes(this.getClass().getName(),session);
			document.setHead(testata);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}

		classJsObject jso = new classJsObject();
		document.appendHead(jso.getArrayLabel("TabSaleServlet", logged_user));
		document.setTitle(Title);
    
		//Disabilitiamo il context menu del browser per il client
		classJsObject.setNullContextMenuEvent(b, logged_user);
      
		document.setBody(b);

		//Costruisco il form
		classFormHtmlObject form = new classFormHtmlObject("form_sale", "TabSaleServlet", "POST", "winTabSale");
      
		// hop carries the operation for a save, and hcod_dec carries the key, not a code. Because
		// registrazione starts empty, a post that leaves it unchanged neither saves nor reads
		// hoperazioneTab in the servlet.
		form.appendSome( new classInputHtmlObject("hidden", "hop", getOperazione));
		form.appendSome( new classInputHtmlObject("hidden", "hcod_dec", String.valueOf(getIden)));
		form.appendSome( new classInputHtmlObject("hidden", "hcodice_dec", getCodDec));
		form.appendSome( new classInputHtmlObject("hidden", "registrazione", ""));

		Sale sale = new Sale(getCodDec, logged_user, getOperazione, getIden);
		try
		{
			form.appendSome(sale.write());
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}

		//appendiamo alla document il form
		document.appendBody(form.toString());
		
		return document.toString();
	}
}
