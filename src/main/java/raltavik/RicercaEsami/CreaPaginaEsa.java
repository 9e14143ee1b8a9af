/*
 * Renders the HTML page for searching exams by one criterion, taken from the request parameter
 * param_ric_esa. The constructor stores the request objects and reduces that parameter to a
 * name-safe token. creaPagRic assembles the page in order: head includes, the label array, a body
 * with load-time script, and the form. The form holds hidden fields, the header built by
 * creaIntestazione and the trailing script from addBottomJScode. Exceptions are logged and the
 * page built so far is still returned.
 */
package raltavik.RicercaEsami;

import generic.utility.html.HeaderUtils;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;

import rendaBex.classStringUtil;

import lanleVan.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * @see Creazione pagina per la ricerca esami
 * 
 */
public class CreaPaginaEsa {

    private baseUser logged_user = null;
    private HttpSession session = null;
    private HttpServletRequest request = null;
    private ServletContext context = null;
    private CLogError log = null;
    private classFormHtmlObject form_worklist = null;
    /**
     * td, tr, in, listaCol and listaRighe are scratch state written by creaIntestazione. The
     * servlet builds a new CreaPaginaEsa for each request, so this state is not shared between
     * requests.
     */
    private classColDataTable td = null;
    private classRowDataTable tr = null;
    private classDataTable tableRic = null;
    private classInputHtmlObject in = null;
    private Document document = null;
    private classHeadHtmlObject testata = null;
    private Body corpoHtml = null;
    /**
     * The sanitized search type, such as numacc, id_esame_dicom or cognome. It becomes the label
     * id, the input name, the field focused on load, and the second argument of every applica
     * call.
     */
    private String param_ric = null;
    private ArrayList listaCol = null;
    private ArrayList listaRighe = null;

    public CreaPaginaEsa() {
    }
    
    /**
	 * Costruttore con parametri
	 * 
	 * @param request
	 * @param context
	 * @param session
	 * @param log
	 * @param logged_user
	 */
    public CreaPaginaEsa(HttpServletRequest request, ServletContext context, HttpSession session, CLogError log, baseUser logged_user) {
        this.request = request;
        this.context = context;
        this.session = session;
        // The filter below keeps only letters, digits and underscore because the value is written
        // into HTML names and JavaScript strings. For example, num-acc becomes numacc.
        this.param_ric = classStringUtil.checkNull(request.getParameter("param_ric_esa"));
        // SOLO CARATTERI VALIDI PER UN NOME DI CAMPO (VIENE SCRITTO IN HTML E JS)
        if (this.param_ric != null)
            this.param_ric = this.param_ric.replaceAll("[^A-Za-z0-9_]", "");
        this.logged_user = logged_user;
        this.log = log;
        // The log object belongs to the caller, and this call relabels it so that later entries
        // written through it name this class.
        this.log.setClassName("raltavik.RicercaEsami.CreaPaginaEsa");
    }

    /**
	 * Costruisce l'intestazione della pagina
	 * 
	 * In base al tipo di ricerca si costruisce la tabella dei campi e i pulsanti.
	 * 
	 * @return HTML di intestazione, tabella di ricerca e pulsanti
	 */
	private String creaIntestazione() {
        // tfHead stays null for any search type other than the three checked below. In that case
        // the return expression emits no header at all.
        classTabHeaderFooter tfHead = null;
        classDivHtmlObject dv = new classDivHtmlObject("div", "display='block'");
        classDivButton dvb = null;

        // FOOTER
        classTabHeaderFooter tf = new classTabHeaderFooter("&nbsp;");

        try {
            classLabelHtmlObject lblNumPre = new classLabelHtmlObject("", "", "numPre");
            classLabelHtmlObject lblIdEsameDicom = new classLabelHtmlObject("", "", "idEsameDicom");
            classLabelHtmlObject lblCognomeNomeData = new classLabelHtmlObject("", "", "cognome_nome_data");

            // HEADER
            if (param_ric.equalsIgnoreCase("numacc"))
                tfHead = new classTabHeaderFooter(lblNumPre);
            else if (param_ric.equalsIgnoreCase("id_esame_dicom"))
                tfHead = new classTabHeaderFooter(lblIdEsameDicom);
            else if (param_ric.equalsIgnoreCase("cognome"))
                tfHead = new classTabHeaderFooter(lblCognomeNomeData);

            // The label id is the search type itself, so each search type needs a matching label
            // key.
            classLabelHtmlObject lbl = new classLabelHtmlObject("", "", param_ric);
            td = new classColDataTable("TD", "", lbl);
            td.addAttribute("class", "classTdLabelNoWidth");
            listaCol = new ArrayList();
            listaRighe = new ArrayList();
            listaCol.add(td);

            // INIZIO RICERCA PER COGNOME
            if (param_ric.equalsIgnoreCase("cognome")) {
            	// For cognome the three-field patient row replaces the generic input. The label
            	// cell already added to listaCol is not put into any row in this branch.
            	CRicercaEsamiPaziente pz = new CRicercaEsamiPaziente();
                listaRighe.add(pz.ricerca());
            } else {
                in = new classInputHtmlObject("text", param_ric, "", "30", "53");
                // Non-patient searches get a single text input named after the search type, with
                // the limits 30 and 53.
                in.addAttribute("onKeyPress", "javascript: intercetta_tasti();");
                td = new classColDataTable("TD", "", in);
                td.addAttribute("class", "classTdField");
                listaCol.add(td);
                tr = new classRowDataTable("", listaCol);
                listaCol.clear();
                listaRighe.add(tr);
            }

            // The table holds exactly one row in either branch: the patient row or the label plus
            // input row.
            tableRic = new classDataTable("classDataEntryTable", listaRighe);

            // FOOTER
            tf.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
            // The button passes an empty first argument to applica. The script at the bottom of
            // the page calls applica with '-1' when the page loads.
            dvb = new classDivButton("", "pulsante", "javascript:applica('', '" + param_ric + "');", "applica", "");
            tf.addColumn("classButtonHeader", dvb.toString());
            dvb = new classDivButton("", "pulsante", "javascript:resetta();", "resetta", "");
            tf.addColumn("classButtonHeader", dvb.toString());

            // Only the search table goes into the div. The two buttons go into the footer tf.
            dv.appendSome(tableRic.toString());
        } catch (Exception e) {
            e.printStackTrace();
            log.writeLog(e.getMessage(), CLogError.LOG_ERROR);
        }

        // Output order is header, div with the table, then footer. If an exception occurred
        // earlier, whatever was built before it is still emitted.
        return (tfHead != null ? tfHead.toString() : "") + dv.toString() + tf.toString();
    }

    /**
     * 
     * @return
     */
    public String creaPagRic() {
        try {
            document = new Document();

            // The form posts to worklist and targets the worklistMainFrame frame. Its hidden
            // sorgente field names this servlet as the source, and hidWhere and hidOrder start
            // empty.
            form_worklist = new classFormHtmlObject("form_worklist", "worklist", "POST", "worklistMainFrame");
            form_worklist.appendSome(new classInputHtmlObject("hidden", "hidWhere", ""));
            form_worklist.appendSome(new classInputHtmlObject("hidden", "sorgente", "ParametriRicercaEsa"));
            form_worklist.appendSome(new classInputHtmlObject("hidden", "hidOrder", ""));

            // CREO LA TESTATA DELLA PAGINA
            try {
                // A failure here is only logged, so the page is still produced without the
                // included CSS and JavaScript.
                testata = HeaderUtils.createHeadWithIncludes(this.getClass().getName(), session);
                document.setHead(testata);
            } catch (Exception e) {
                e.printStackTrace();
                log.writeError("raltavik.RicercaEsami.CreaPaginaEsa.creaPagRic(): errore include css, js: " + e.getMessage());
            }

            // APPENDO I.MESSAGGI ALLA PAG
            classJsObject jsObj = new classJsObject();
            // Loads the label array registered for CreaPaginaEsa and the logged user. The onLoad
            // code below passes arrayLabelName and arrayLabelValue to fillLabels.
            String arrLbl = jsObj.getArrayLabel("CreaPaginaEsa", logged_user);
            document.appendHead(arrLbl);

            // 1.CORPO DELL'HTML
            corpoHtml = new Body();
            // AGGIUNGO LA FUNZIONE PER ESEGUIRE IL RIP_FRAME
            String body = "javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();document.form_worklist." + param_ric + ".focus();";

            // On load the page fills labels, expands to full screen and focuses the form field
            // named by param_ric. For cognome that field is the surname input created by
            // CRicercaEsamiPaziente.
            corpoHtml.addAttribute("onLoad", body);
            corpoHtml.addAttribute("class", "body;");

            // creaIntestazione must run before form_worklist.toString() below, or its table and
            // buttons would be missing from the rendered form.
            form_worklist.appendSome(creaIntestazione());

            // 3.DEVE ESSERE FATTO AL FINE
            // DI REFRESHARE I LABEL (classLabelHtmlObject)
            corpoHtml.addElement(form_worklist.toString());

            // CODICE JAVASCRIPT IN FONDO ALLA PAGINA
            corpoHtml.addElement(addBottomJScode());
            // rip_frame runs after the trailing script block, so the initial applica call has
            // already been issued.
            corpoHtml.addElement("<SCRIPT>rip_frame();</SCRIPT>");

            // PROIBISCO IL MENU' A CONTESTO
            classJsObject.setNullContextMenuEvent(corpoHtml, logged_user);

            document.setBody(corpoHtml);
        } catch (Exception e) {
            e.printStackTrace();
            log.writeLog(e.getMessage(), CLogError.LOG_ERROR);
        }

        // The page is returned even after a logged exception, and in that case it may lack its
        // body.
        return document.toString();
    }

    /**
     * @return Codice Javascript aggiungto in calce alla pagina
     */
    private String addBottomJScode() {
        // Produces one script block that declares debug and tipo_ric. For patient searches it also
        // attaches the date mask to data_nascita, which exists only in the cognome row.
        StringBuffer htmlSB = new StringBuffer();

        htmlSB.append("<SCRIPT>\n");
        try {

            // Runs at page load before the variable declarations that follow it in the same
            // script.
            htmlSB.append("applica('-1', '" + param_ric + "');\n");
            htmlSB.append("var debug = '0';\n");
            htmlSB.append("var tipo_ric = '" + param_ric + "';\n");

            // CASO PAZIENTE SI AGGIUNGE LA MASCHERA
            if (param_ric.equals("cognome")) {
                htmlSB.append("var oDateMask = new MaskEdit(\"dd/mm/yyyy\", \"date\");");
                htmlSB.append("oDateMask.attach(document.form_worklist.data_nascita);");
            }

            htmlSB.append("</SCRIPT>");
        } catch (Exception e) {
            e.printStackTrace();
            log.writeLog(e.getMessage(), CLogError.LOG_ERROR);
        }

        return htmlSB.toString();
    }

}
