/*
 * Wraps the machine form in a complete HTML page. write() builds the head with script includes and
 * a label array for TabMacchineServlet, and a body whose onLoad fills labels, focuses cod_dec and
 * runs tutto_schermo. It then creates a POST form named form_mac with hidden state fields, appends
 * the fragment returned by Macchine.write() and returns the whole document as a string. The
 * constructor only stores the request context that write() uses.
 */
package raltavik.Tabelle.macchine;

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
 * Form di gestione Macchine da Sala
 *
 */
public class MacchineLayout
{

    classHeadHtmlObject         testata      = null;
    Html                        html         = null;
    Document                    document     = null;
    classFormHtmlObject         form;
    /**
     * Passed to the label-array and context-menu helpers; its db connection is also copied into
     * con.
     */
    private baseUser            logged_user  = null;
    private dbConnections       con          = null;
    private String              getOperazione= null;
    private int                 getIden      = 0;
    /**
     * Passed to Macchine as cod_cec and posted back as hcodice_dec.
     */
    private String              getCodDec    = null;
    private int                 iden_sal     = 0;
    private String              attivo_sala  = null;
    private ServletContext      context      = null;
    private HttpSession         session      = null;
    private HttpServletRequest  request      = null;

    public MacchineLayout( )
    {
    }
    /**
     * Costruttore
     *
     * @param operazione Operazione da svolgere (MOD=modifica INS=inserimento)
     */
    public MacchineLayout(String act_cec, baseUser user, int iden, String operazione, int iden_sal,String attivo,HttpSession session,ServletContext context,HttpServletRequest request)
    {
        con = user.db;
        getIden = iden;
        getOperazione = operazione;
        logged_user = user;
        getCodDec = act_cec;
        this.iden_sal=iden_sal;
        attivo_sala=attivo;
        this.context=context;
        this.session=session;
        this.request=request;
    }
    /**
     * Genera il codice HTML equivalente al form
     *
     * @return la stringa contenente il codice in formato HTML
     */
    public String write( ) throws RaltavikHttpException
    {
        // Replacing null with "" keeps Macchine.write() from failing when it compares cod_cec with
        // "".
        if (getCodDec == null)
        {
            getCodDec = "";
        }
        document = new Document();
        // Head Html
        Title title    = new Title();
        title.addAttribute("id","title");
        Body body     = new Body();
        body.addAttribute("class","body");
        // fillLabels fills the empty label elements created by Macchine, and cod_dec is focused;
        // that input exists in both INS and MOD.
        body.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);document.form_mac.cod_dec.focus();tutto_schermo();");
        // Testata document (header + jscript)
        try {
            // Head-building errors are rethrown as RaltavikHttpException carrying only the
            // original message.
            testata = HeaderUtils.createHeadWithIncludes(this.getClass().getName(), session);
            document.setHead( testata );
        } catch (Exception e) {
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }
        classJsObject js_object= new classJsObject();
        // The label array is built for "TabMacchineServlet", the same servlet the form posts to.
        String array_label=js_object.getArrayLabel("TabMacchineServlet", logged_user);
        document.appendHead(array_label);
        document.setTitle( title );
        classJsObject.setNullContextMenuEvent(body,logged_user);
        document.setBody( body );
        // Posts to TabMacchineServlet with target winTabMac; the name form_mac must match the
        // document.form_mac references inside Macchine's scripts.
        classFormHtmlObject form = new classFormHtmlObject("form_mac", "TabMacchineServlet", "POST","winTabMac");
        form.appendSome(new classInputHtmlObject("hidden", "hop", getOperazione));
        // Although named hcod_dec, this field carries the numeric iden as text, e.g. "0" for an
        // insert.
        form.appendSome(new classInputHtmlObject("hidden", "hcod_dec", String.valueOf(getIden)));
        // Posts back the raw act_cec code, after null has been turned into "".
        form.appendSome(new classInputHtmlObject("hidden", "hcodice_dec", getCodDec));
        form.appendSome(new classInputHtmlObject("hidden", "registrazione",""));
        // Pagina Codici e Controlli
        Macchine cod_controlli = new Macchine(getCodDec, con, getOperazione, getIden, iden_sal, attivo_sala);
        // Scrive html form
        try {
            // Errors from Macchine.write reach the caller as a new RaltavikHttpException holding only
            // the message.
            form.appendSome(cod_controlli.write());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }
        document.appendBody( form.toString() );
        // Ritorna documento in formato stringa.
        return (document.toString());
    }
}
