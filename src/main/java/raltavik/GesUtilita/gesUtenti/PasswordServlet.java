/*
 * Serves a small page where a user types a new password twice, to be handed back to the window
 * that opened it. For each GET or POST, processRequest stores the session, then creaUtente loads
 * the logged user and builds the request logger, and writeHtml builds and writes the whole page
 * with Apache ECS. The generated inserisciPwd script compares the two fields; on a match it copies
 * the value into the opener's form named by nome_form and submits that form. The session, the user
 * and the document are held in instance fields, and processRequest is synchronized, so only one
 * request at a time runs through them.
 */
package raltavik.GesUtilita.gesUtenti;

import generic.utility.html.HeaderUtils;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;
import raltavik.util.CVarContextSession;
import raltavik.util.classTagScript;

import lanleVan.classJsObject;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class PasswordServlet extends HttpServlet
{
	/**
	 * Filled by getVarContextSession. writeHtml uses it for the label script and the context menu,
	 * and creaUtente uses it for the database connection and login.
	 */
	private baseUser logged_user = null;

    //sessione della richiesta corrente
    private HttpSession session = null;
    /**
     * Overwritten by processRequest on each call.
     */
    private HttpServletRequest request = null;

    /**
     * Kept from init; the servlet context is read from it once.
     */
    private ServletConfig sConfig = null;
    /**
     * Replaced with a new Document on every writeHtml call, so nothing from an earlier page
     * carries over.
     */
    private Document doc = null;
    private ServletContext context = null;

    /**
     * Initialize the servlet.
     *
     * @param sConfig
     * @throws ServletException
     */
    @Override
	public void init(ServletConfig sConfig) throws ServletException
    {
        // GenericServlet.init must receive the config so that getServletConfig and related calls
        // work for this servlet.
        super.init(sConfig);

        this.sConfig = sConfig;
        context = this.sConfig.getServletContext();
    }

    public void destroy()
    {
    }
    
    /**
     * Relies on processRequest having already set session for the current request, so it must run
     * after that assignment.
     */
    private void getVarContextSession()
    {
        CVarContextSession var = new CVarContextSession(session, context);
        logged_user = var.getBaseUser();
    }

    /**
     *
     * @param out
     * @param nome_form
     * @param dbgTxt
     */
    private void writeHtml(PrintWriter out, String nome_form,CLogError dbgTxt)
    {
        // Both tables are declared outside the try only for scope; they are built inside it.
        classTabHeaderFooter footer = null;
        classTabHeaderFooter button_footer = null;
        try
        {
            doc = new Document();
            doc.setDoctype(new Doctype.Html40Transitional());
            Title title = new Title("Inserimento Password");

            classJsObject jso = new classJsObject();
            String strLabel = null;

            // Per-user label script for this servlet; it is appended to the head below, after the
            // included scripts and styles.
            strLabel = jso.getArrayLabel("PasswordServlet", logged_user);
            Body body = new Body();
            body.addAttribute("class", "body");
            // On load, fillLabels runs with the label arrays, then focus moves to the first
            // password field, pwd.
            body.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);document.form.pwd.focus();");

            classJsObject.setNullContextMenuEvent(body,logged_user);
            doc.setBody(body);

            classLabelHtmlObject label = new classLabelHtmlObject("", "", "label_titolo");
            footer = new classTabHeaderFooter(label);

            // The data table sits inside this div, which is given the display='none' attribute.
            classDivHtmlObject divForm = new classDivHtmlObject("div","display='none'");

            // Built before the head so it can be appended after the include block.
            String r_var = inserisciPwd(nome_form);
            classTagScript tagScript = new classTagScript(r_var,"JavaScript");

            //include script and style
            try
            {
                // A failure here is logged and the page is still built, only without the included
                // head.
                classHeadHtmlObject head = HeaderUtils.createHeadWithIncludes(getClass().getName(), session);
                head.addElement(title);
                doc.setHead(head);
            }
            catch(Exception es)
            {
                es.printStackTrace();
                if (dbgTxt != null)
                {
                    dbgTxt.writeError("raltavik.GesUtilita.gesUtenti.PasswordServlet.writeHtml(): errore include css, js: " + es.getMessage());
                }
            }

            // The label script goes in first, then the generated inserisciPwd function, both after
            // any head set above.
            doc.appendHead(strLabel);
            doc.appendHead(tagScript.toStringLanguage());

            // The generated script reads document.form.pwd and document.form.conferma, so the form
            // name "form" and the input names pwd and conferma must stay in step with it.
            classFormHtmlObject formdoc = new classFormHtmlObject("form", "UtServlet", "POST");

            classTableHtmlObject tableDati = new classTableHtmlObject("", "classDataEntryTable");
            tableDati.addAttribute("cols","2");

            classTRHtmlObject trPwd = new classTRHtmlObject();
            classTDHtmlObject tdPwdLabel = new classTDHtmlObject();
            tdPwdLabel.addAttribute("class","classTdLabel");
            classTDHtmlObject tdPwdField = new classTDHtmlObject();
            tdPwdField.addAttribute("class","classTdField");
 
          // layer 1
            tdPwdLabel.appendSome(new classLabelHtmlObject("","","lay1"));
            tdPwdField.appendSome(new classInputHtmlObject("password", "pwd","","30"));
            trPwd.appendSome(tdPwdLabel);
            trPwd.appendSome(tdPwdField);

            classTRHtmlObject trConferma = new classTRHtmlObject();
            classTDHtmlObject tdConfermaLabel = new classTDHtmlObject();
            tdConfermaLabel.addAttribute("class","classTdLabel");
            classTDHtmlObject tdConfermaField = new classTDHtmlObject();
            tdConfermaField.addAttribute("class","classTdField");
  
              // layer 2
            tdConfermaLabel.appendSome(new classLabelHtmlObject("","","lay2"));
            tdConfermaField.appendSome(new classInputHtmlObject("password", "conferma","","30"));
            trConferma.appendSome(tdConfermaLabel);
            trConferma.appendSome(tdConfermaField);

            //aggiuzione riga alla tabella
            tableDati.appendSome(trPwd);
            tableDati.appendSome(trConferma);
            divForm.appendSome(tableDati);

            // Footer row holding the two buttons; setClasses gives its header and its left, middle
            // and right footer cells their CSS classes.
            button_footer = new classTabHeaderFooter("&nbsp;");
            button_footer.setClasses("classTabHeader","classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");

            // "registra" calls the generated inserisciPwd(); "annulla" calls chiudi(), the same
            // call the script makes after a successful match.
            classDivButton classaccept = new classDivButton("","pulsante","javascript:inserisciPwd();","registra","");
            classDivButton classannulla = new classDivButton("","pulsante","javascript:chiudi();","annulla","");
            button_footer.addColumn("classButtonHeader",classaccept.toString());
            button_footer.addColumn("classButtonHeader",classannulla.toString());

            // Body order: title header, the div with both password rows, then the button footer.
            formdoc.appendSome(footer.toString());
            formdoc.appendSome(divForm);
            formdoc.appendSome(button_footer.toString());

            doc.appendBody(formdoc.toString());

            // The finished page is written in a single println.
            out.println(doc.toString());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            dbgTxt.writeLog("raltavik.GesUtilita.gesUtenti.PasswordServlet.writeHtml(): " + e.getMessage(), CLogError.LOG_ERROR);
        }
    }

    /**
     * Builds the JavaScript source as a string. The form name is cut to letters, digits and
     * underscores, so "frm-utente 1" becomes "frmutente1" and the script targets
     * window.opener.document.frmutente1. A null nome_form is concatenated as the text null.
     */
    private String inserisciPwd(String nome_form)
    {
        // il nome del form finisce nello script: solo caratteri da identificatore
        String safe_form = nome_form == null ? null : nome_form.replaceAll("[^A-Za-z0-9_]", "");
        String r_function_var = "function inserisciPwd(){\n";

        // On a match it sets the opener's pwdPS, fills its hpwd field, submits its form, calls its
        // chiudi_ins_mod, shows message a2 and closes this window; otherwise it shows message a3
        // and refocuses pwd.
        r_function_var += "if(document.form.pwd.value == document.form.conferma.value)\n{\n";
        r_function_var += "    window.opener.pwdPS = document.form.pwd.value;\n";
        r_function_var += "    window.opener.document." + safe_form + ".hpwd.value = document.form.pwd.value;\n";
        r_function_var += "    window.opener.document." + safe_form + ".submit();\n";
        r_function_var += "    window.opener.chiudi_ins_mod();\n";
        r_function_var += "    alert(ritornaJsMsg('a2'));\n";
        r_function_var += "    chiudi();\n}\n";
        r_function_var += "else{\n";
        r_function_var += "    alert(ritornaJsMsg('a3'));\n";
        r_function_var += "    document.form.pwd.focus();\n";
        r_function_var += "    }\n}\n";

        return r_function_var;
    }

    /**
     * Despite its name, it only loads the logged user and sets up the logger. If an exception is
     * thrown before the CLogError exists, it returns null and nothing is logged.
     */
    private CLogError creaUtente(HttpServletRequest request, PrintWriter out)
    {
        CLogError dbgTxt = null;
        try
        {
            getVarContextSession();
            // The logger is bound to the user's web connection, the request and the user's login.
            dbgTxt = new CLogError(logged_user.db.getWebConnection(), request, "SL_PasswordServlet",logged_user.login);
            dbgTxt.setClassName("raltavik.GesUtilita.gesUtenti.SL_PasswordServlet");
            dbgTxt.setFileName("SL_PasswordServlet.java");
            dbgTxt.writeLog("Inizio SL_PasswordServlet",CLogError.LOG_DEBUG);
            // Passes the request's form data to the logger at the start of each request.
            CUtility.datiFormLog("SL_PasswordServlet", request, dbgTxt);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            if (dbgTxt != null)
            {
                dbgTxt.writeLog("raltavik.GesUtilita.gesUtenti.PasswordServlet.creaUtente(): " + e.getMessage(), CLogError.LOG_ERROR);
            }
        }
        return dbgTxt;
    }

    /**
     * Processes requests for both HTTP
     * <code>GET</code> and
     * <code>POST</code> methods.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    protected synchronized  void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
        // The content type must be set before getWriter is called to take effect on the writer.
        response.setContentType("text/html");

        // With false, no new session is created; when the request has none, session is null.
        session = request.getSession(false);

        PrintWriter out = response.getWriter();

        CLogError dbgTxt = null;

        try
        {
            this.request = request;
            // Name of the opener's form that the generated script will fill and submit.
            String nome_form = request.getParameter("nome_form");
            dbgTxt = creaUtente(request, out);

            writeHtml(out, nome_form,dbgTxt);
            // Closing the writer ends the response once the page has been written.
            out.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            if (dbgTxt != null)
            {
                dbgTxt.writeLog("raltavik.GesUtilita.gesUtenti.PasswordServlet.processRequest: " + e.getMessage(), CLogError.LOG_ERROR);
            }
        }
    }

    /**
     * Handles the HTTP
     * <code>GET</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
        // GET and POST share one path.
        processRequest(request, response);
    }

    /**
     * Handles the HTTP
     * <code>POST</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
        // Same handling as GET.
        processRequest(request, response);
    }

    /**
     * Returns a short description of the servlet.
     *
     * @return a String containing servlet description
     */
    @Override
	public String getServletInfo()
    {
        return "Short description";
    }
}
