/*
 * Builds the complete HTML page for the comuni edit window. The page has a head with includes and
 * a label script, and a body whose onLoad fills the labels, calls tutto_schermo() and focuses
 * cod_dec. The body holds the form_com form, which posts back to TabComuniServlet. Hidden fields
 * hop, hcod_dec, hcodice_dec and registrazione come first in the form, and TabComuniServlet reads
 * them on submit; they are followed by the fragment from Comuni.write(). Each call to write()
 * builds a new Document.
 */
package raltavik.Tabelle.comuni;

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

public class ComuniLayout{



    /**
     * Head with includes; write() creates it and sets it on the document.
     */
    classHeadHtmlObject testata = null;

    Html html = null;
    Document document=null;

    /**
     * The form_com form; write() fills it with the hidden fields and then the Comuni fragment.
     */
    classFormHtmlObject form;

    private dbConnections con = null;
    private String  getOperazione  = null;
    private int Iden_xxx_ccom = 0;
    /**
     * Passed through unchanged to Comuni.
     */
    private String registrazione = null;
    private baseUser logged_user = null;
	/**
	 * Code for the INS flow; write() turns null into "" before it reaches Comuni.write, which
	 * calls equalsIgnoreCase on it.
	 */
	private String xxx_ccom = null;

    private ServletContext context = null;
    private HttpSession session = null;
    private HttpServletRequest request = null;

    public ComuniLayout(){

    }


    public ComuniLayout(
                    baseUser _logged_user,
                    String _getOperazione,
                    int _Iden_xxx_ccom,
                    String _registrazione,
					String _xxx_ccom,
                    HttpSession _session,
                    ServletContext _context,
                    HttpServletRequest _request){

        this.logged_user = _logged_user;
        // The database connection is the one held by the logged user, so _logged_user must not be
        // null.
        this.con = _logged_user.db;
        this.getOperazione = _getOperazione;
        this.Iden_xxx_ccom = _Iden_xxx_ccom;
        this.registrazione = _registrazione;
		this.xxx_ccom = _xxx_ccom;

        this.session = _session;
        this.context = _context;
        this.request = _request;
    }



    public String write() throws RaltavikHttpException{

	     if (xxx_ccom ==null) xxx_ccom ="";

        document = new Document();

        Title title = new Title();
        title.addAttribute("id","title");

        Body body = new Body();
        body.addAttribute("class","body");

        // The onLoad chain relies on a form named form_com that contains a cod_dec input, and both
        // are created below.
        body.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();document.form_com.cod_dec.focus();");

        try{
           // A failure while building the head reaches the caller as RaltavikHttpException,
           // carrying only the message.
           testata = HeaderUtils.createHeadWithIncludes(getClass().getName(),session);
           document.setHead(testata);
        }catch (Exception e){
           e.printStackTrace();
           throw new RaltavikHttpException(e.getMessage());
        }

        document.setTitle(title);

        classJsObject js = new classJsObject();

        StringBuffer linee = null;

        // The TabComuniServlet label arrays are appended to the head as text; onLoad passes
        // arrayLabelName and arrayLabelValue to fillLabels.
        String valore = js.getArrayLabel("TabComuniServlet",logged_user);

	    document.appendHead(valore);

        classJsObject.setNullContextMenuEvent(body,logged_user);

        document.setBody(body);


        form = new classFormHtmlObject("form_com",
                                       "TabComuniServlet",
                                       "POST",
                                       "winTabComuni");


        classInputHtmlObject sop = new classInputHtmlObject("hidden","hop",getOperazione);
        // hcod_dec carries the row iden as text, and on save the servlet parses it back; for
        // example "42" becomes 42.
        classInputHtmlObject siden = new classInputHtmlObject("hidden","hcod_dec",String.valueOf(Iden_xxx_ccom));
		// hcodice_dec carries the code, which the servlet reads for INS once registrazione is
		// present.
		classInputHtmlObject scodice_dec = new classInputHtmlObject("hidden","hcodice_dec",xxx_ccom);
        // registrazione starts empty; the servlet treats the value "true" as a save request.
        classInputHtmlObject reg = new classInputHtmlObject("hidden","registrazione","");

        form.appendSome(sop);
        form.appendSome(siden);
		form.appendSome(scodice_dec);
        form.appendSome(reg);


        Comuni cc = new Comuni(xxx_ccom,con,getOperazione,
                              Iden_xxx_ccom,registrazione);

        try{
          // A Comuni failure is printed and rethrown as RaltavikHttpException carrying only the
          // message.
          form.appendSome(cc.write());
        }catch (Exception e){
          e.printStackTrace();
          throw new RaltavikHttpException(e.getMessage());
        }

        document.appendBody(form.toString());
        return document.toString();
    }

 }
