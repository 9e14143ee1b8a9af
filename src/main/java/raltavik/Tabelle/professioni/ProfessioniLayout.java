/*
 * Wraps the Professioni form fragment in a complete HTML document for TabPrfServlet. write fills
 * the caller's Document with a head from HeaderUtils, the label script for TabPrfServlet and a
 * body, then adds form form_prof with four hidden fields that carry the operation, key and code
 * back to the servlet on the next post. The Document passed in is modified in place and its full
 * text is returned.
 */
package raltavik.Tabelle.professioni;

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

public class ProfessioniLayout {

    classHeadHtmlObject testata = null;
    Html html = null;
    classFormHtmlObject form;
    private dbConnections con = null;
    private String getOperazione = null;
    private int getIden = 0;
    private String registrazione = null;
    private baseUser logged_user = null;
    private Document document = null;
    private String cod_dec = null;
    private ServletContext context = null;
    private HttpSession session = null;
    private HttpServletRequest request = null;

    public ProfessioniLayout() {
    }

    /**
     * logged_user must not be null: its db connection is taken here and later handed to
     * Professioni.
     */
    public ProfessioniLayout(String cod_dec, Document document, baseUser logged_user, String getOperazione, int getIden, String registrazione, HttpSession session, ServletContext context, HttpServletRequest request) {
        this.getIden = getIden;
        this.getOperazione = getOperazione;
        this.registrazione = registrazione;
        this.logged_user = logged_user;
        this.con = logged_user.db;
        this.document = document;
        this.cod_dec = cod_dec;
        this.session = session;
        this.context = context;
        this.request = request;
    }

    public String write() throws RaltavikHttpException {

        // Professioni calls equalsIgnoreCase on the code, so null must become empty before it is
        // passed on.
        if (cod_dec == null) {
            cod_dec = "";
        }

        Title titolo = new Title();
        titolo.addAttribute("id", "title");
        Body body = new Body();
        body.addAttribute("class", "body");
        // On load the page fills the labels from the arrays written into the head below, focuses
        // the code field and calls tutto_schermo.
        body.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);document.form_prof.cod_dec.focus();tutto_schermo();");
        try {
            this.testata = HeaderUtils.createHeadWithIncludes(this.getClass().getName(), session);
            document.setHead(this.testata);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }

        document.setTitle(titolo);
        classJsObject js = new classJsObject();
        String jsCode = null;

        // The label arrays are built by classJsObject for the key TabPrfServlet and the logged
        // user, and are added to the head set just above.
        jsCode = js.getArrayLabel("TabPrfServlet", logged_user);
        document.appendHead(jsCode);

        classJsObject.setNullContextMenuEvent(body, logged_user);
        document.setBody(body);
        //Form form_prof con la finestra di destinazione
        classFormHtmlObject form = new classFormHtmlObject("form_prof", "TabPrfServlet", "POST", "winTabPrf");
        // Escaping keeps quotes or angle brackets in the operation or code from breaking the
        // attribute; the key is an int and needs none.
        classInputHtmlObject hidden_op = new classInputHtmlObject("hidden", "hop", escapeAttribute(getOperazione));
        // The key travels under the name hcod_dec; on an INS request without registrazione the
        // servlet reads that name as the code.
        classInputHtmlObject hidden_iden = new classInputHtmlObject("hidden", "hcod_dec", String.valueOf(getIden));
        classInputHtmlObject hidden_cod_dec = new classInputHtmlObject("hidden", "hcodice_dec", escapeAttribute(cod_dec));
        // registrazione is posted empty; the servlet saves only when it equals true, but an empty
        // value still makes it read hop, hcodice_dec and iden instead of hoperazioneTab, hcod_dec
        // and hidenTab.
        classInputHtmlObject hidden_reg = new classInputHtmlObject("hidden", "registrazione", "");
        form.appendSome(hidden_cod_dec);
        form.appendSome(hidden_op);
        form.appendSome(hidden_iden);
        form.appendSome(hidden_reg);
        // Any failure while building the fragment is logged and rethrown as RaltavikHttpException
        // carrying its message.
        Professioni p = new Professioni(cod_dec, con, getOperazione, getIden, registrazione);
        try {
            form.appendSome(p.write());
        } catch (Exception e) {
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }

        document.appendBody(form.toString());

        return document.toString();
    }

    /**
     * Escapes the five HTML-special characters so the value fits a quoted attribute. Null stays
     * null. For example, a"b<c becomes a&quot;b&lt;c.
     */
    private static String escapeAttribute(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
