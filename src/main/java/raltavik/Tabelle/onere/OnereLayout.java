/*
 * Builds the complete HTML page for the onere card. The page has a head with includes and a label
 * script, a body with load handlers, and a POST form named form_onere that targets
 * TabOnereServlet. The constructor takes the database connection from the logged user. write()
 * builds the head, adds hidden fields that carry the operation, iden and code back to the servlet,
 * and embeds the fragment from Onere in the form. A failure while building the head or the
 * fragment is rethrown as RaltavikHttpException with the original message.
 */
package raltavik.Tabelle.onere;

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

/**
 *  Scheda Onere.
 */
public class OnereLayout
{
    classHeadHtmlObject testata = null;
    Html html = null;
    Document document = null;

    classFormHtmlObject form;
    private dbConnections con = null;
    private String getOperazione = null;
    private int getIden = 0;
    private String registrazione = null;
    private baseUser logged_user = null;
    private String cod_dec = null;
    private ServletContext context = null;
    private HttpSession session = null;
    private HttpServletRequest request = null;

    public OnereLayout()
    {}

    public OnereLayout(String cod_dec, baseUser logged_user, String getOperazione, int getIden, String registrazione, HttpSession session, ServletContext context, HttpServletRequest request)
    {
        con = logged_user.db;
        this.getOperazione = getOperazione;
        this.getIden = getIden;
        this.registrazione = registrazione;
        this.logged_user = logged_user;
        this.cod_dec = cod_dec;
        this.session = session;
        this.context = context;
        this.request = request;
    }

    public String write() throws RaltavikHttpException
    {
        // Onere calls a method on cod_dec, so a null value is replaced here.
        if(cod_dec == null)
            cod_dec = "";
        Body body = null;
        document = new Document();

        Title title = new Title();
              title.addAttribute("id", "title");
        body = new Body();
               body.addAttribute("class", "body");
               // On load the page fills the labels, focuses the cod_dec input rendered by Onere,
               // and calls tutto_schermo(). This depends on the form name form_onere set below.
               body.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);document.form_onere.cod_dec.focus();tutto_schermo();" );

        try
        {
            testata = HeaderUtils.createHeadWithIncludes(this.getClass().getName(), session);
            document.setHead(testata);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }
        document.setTitle(title);

        classJsObject label = new classJsObject();
        String arrayLabel = null;

        // The labels are looked up under the servlet name TabOnereServlet for this user and
        // appended to the head as script.
        arrayLabel = label.getArrayLabel("TabOnereServlet", logged_user);
        document.appendHead(arrayLabel);

        classJsObject.setNullContextMenuEvent( body, logged_user);
        document.setBody( body );
        classFormHtmlObject form = new classFormHtmlObject("form_onere", "TabOnereServlet", "POST", "winTabOnere");
        // The servlet reads hop as the operation whenever hoperazioneTab is absent.
        classInputHtmlObject hoperazione = new classInputHtmlObject("hidden", "hop", getOperazione);

        // Despite its name, hcod_dec carries the numeric iden as text, for example "0" in INS.
        classInputHtmlObject hcod_dec = new classInputHtmlObject("hidden", "hcod_dec", String.valueOf(getIden));

        // On a save request in INS, the servlet takes the code from hcodice_dec.
        classInputHtmlObject hcod_deco = new classInputHtmlObject("hidden", "hcodice_dec", cod_dec);

        // Starts empty. The servlet writes to the database only when this field arrives as "true".
        classInputHtmlObject reg = new classInputHtmlObject("hidden", "registrazione", "");

        form.appendSome( hcod_deco );
        form.appendSome( hoperazione );
        form.appendSome( hcod_dec );
        form.appendSome( reg.toString() );

        // Onere receives the same connection, operation and iden, so it loads the row in MOD.
        Onere lines = new Onere(cod_dec, con, getOperazione, getIden, registrazione);

        try
        {
            form.appendSome( lines.write() );
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }
       document.appendBody( form.toString() );

    return document.toString();
  }
}
