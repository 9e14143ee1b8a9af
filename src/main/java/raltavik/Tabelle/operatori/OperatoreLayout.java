/*
 * Assembles the complete HTML page for the operator form and returns it as a string. write creates
 * one ECS Document and passes it, with the request data, to an Operatore. It wraps that
 * Operatore's markup in the POST form form_operatore, together with hidden fields for the
 * operation, the identifier and the code before update. The head gets a generated filtro_cdc
 * script, the external includes and the label arrays for the current user. The body's onLoad fills
 * the labels, fills the two field lists when filtering is on, and focuses cod_dec.
 */
package raltavik.Tabelle.operatori;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.util.classTagScript;

import rendaBex.classTabExtFiles;

import lanleVan.classJsObject;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class OperatoreLayout {
	private int getIden=0;
	private String getOperazione=null;
	private String registrazione=null;
	private baseUser logged_user = null;
	private String cod_dec = null;
	private String filtro_cdc=null;
	private ServletContext context = null;
	private HttpSession session = null;
	private HttpServletRequest request = null;	
	private CLogError log = null;
	
	public OperatoreLayout() {}
	public OperatoreLayout(String cod_dec, int iden, String getOperazione,
			String registrazione,baseUser logged_user,String filtro_cdc, HttpSession ses, ServletContext ctx,
			 HttpServletRequest req,CLogError log) {
		this.getIden=iden;
		this.getOperazione=getOperazione;
		this.registrazione=registrazione;
		this.logged_user = logged_user;
		this.cod_dec = cod_dec;
		this.filtro_cdc=filtro_cdc;
		this.session = ses;
		this.context = ctx;
		this.request = req;
		this.log=log;
	}
	/*
	 * @return: @type String
	 * 			Ritorna funzione Javascript per gestire il filtro su CDC
	 * */
	private String filtro_cdc(){
		String stringJs="function filtro_cdc(){\n";
		if(filtro_cdc!=null && filtro_cdc.equalsIgnoreCase("S"))
			stringJs+="return true;\n";
		else
			stringJs+="return false;\n";
		stringJs+="}\n\n";
		return stringJs;
	}
	public String write(){
		classFormHtmlObject form=null;
		classInputHtmlObject hop=null;
		classInputHtmlObject hiden=null;
		classInputHtmlObject hcodice_dec=null;
		classInputHtmlObject hregistrazione=null;
		Document document=new Document();
		classTagScript js=null;
		Body body = new Body();
		Title title = new Title();
		classJsObject jsObject=new classJsObject();
		try{
			// Operatore calls equalsIgnoreCase on this code, so null is first turned into an empty
			// string.
			if(this.cod_dec == null)
				this.cod_dec = "";
			// The Operatore shares this document and passes it on to utilTabelle.writeLayerCdc.
			Operatore formOperatore = new Operatore(this.cod_dec,document, this.logged_user,this.getIden,this.getOperazione,this.registrazione,
					this.filtro_cdc,this.context,this.session,this.request,this.log);

			String stringJs=filtro_cdc();
			js=new classTagScript(stringJs,"JavaScript");
			
			//titolo pagina
			title.addAttribute("id","title");
			//carico il body del documento
			body.addAttribute("class","body");
			
			stringJs="javascript:fillLabels(arrayLabelName,arrayLabelValue);";
			// The two list fills are added only for flag S, which matches what the generated
			// filtro_cdc function returns to the page.
			if(this.filtro_cdc!=null && this.filtro_cdc.equalsIgnoreCase("S"))
			{
				stringJs+="fill_select('selCampiSx',arrayCampoOrdine,arrayCampoSx);";
				stringJs+="fill_select('selCampiDx',arrayCampoOrdineDx,arrayCampoDx);";
			}
			// Focuses the cod_dec input that Operatore renders inside form_operatore.
			stringJs+="document.form_operatore.cod_dec.focus();";
			body.addAttribute("onLoad",stringJs + "tutto_schermo();");
			//carico i LABEL per la lingua corrente
			String stringaLabel=jsObject.getArrayLabel("TabOperatoriServlet", this.logged_user);
			form=new classFormHtmlObject("form_operatore","TabOperatoriServlet","POST","winTabOpe");
			//operazione richiesta
			hop=new classInputHtmlObject("hidden", "hop",this.getOperazione);
			//identificativo dell'operatore
			hiden=new classInputHtmlObject("hidden", "hcod_dec",String.valueOf(this.getIden));
			//codice decodifica prima dell'update
			hcodice_dec=new classInputHtmlObject("hidden","hcodice_dec",this.cod_dec);
			//campo invisibile utilizzato per lo stato della registrzione 
			hregistrazione=new classInputHtmlObject("hidden","registrazione","");
			form.appendSome(hcodice_dec);
			form.appendSome(hop);
			form.appendSome(hiden);
			form.appendSome(hregistrazione.toString());
			// The Operatore markup follows the hidden fields inside the same form.
			form.appendSome(formOperatore.write());
			//costruisco il documento html
			
			document.appendHead(js.toStringLanguage());
			// If building the include list fails, the error is logged and the page is still
			// produced without the includes.
			try
			{
				classHeadHtmlObject head=new classHeadHtmlObject();
				head.addElement(classTabExtFiles.getIncludeString(logged_user, "", getClass().getName(), this.context));
				document.appendHead(head);
			}
			catch(Exception e){
				e.printStackTrace();
				this.log.writeError("raltavik.Tabelle.operatori.OperatoreLayout.write(): errore include css, js: "+e.getMessage());
			}
			
			document.setTitle(title);
			document.appendHead(stringaLabel);
			classJsObject.setNullContextMenuEvent(body, logged_user);
			document.setBody(body);
			
			document.appendBody(form.toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			this.log.writeError("raltavik.Tabelle.operatori.OperatoreLayout.write(): "+e.getMessage());
		}
		// Returned even after an exception, so the caller may receive a partially built page.
		return document.toString();
	}
}
