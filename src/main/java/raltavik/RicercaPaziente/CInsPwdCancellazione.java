/*
 * Renders the HTML page on which the logged-in user confirms a deletion by entering a password.
 * The constructor stores the user, the request parameters and the servlet context. writeHtml then
 * builds an ECS Document in several parts: a head with the shared CSS/JS includes, a table holding
 * a read-only login field, a password field and a hidden field, and footer buttons whose
 * JavaScript handler names depend on the provenienza parameter. The page is written to the
 * PrintWriter in a single println at the end, so any exception along the way leaves the response
 * empty and is only logged.
 */
package raltavik.RicercaPaziente;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.crypto.CryptPasswordInterface;
import raltavik.crypto.RaltavikCryptoException;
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

import rendaBex.classTabExtFiles;

import lanleVan.classJsObject;

import java.io.PrintWriter;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Doctype;
import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class CInsPwdCancellazione
{
    /**
     * Set only by the five-argument constructor. writeHtml uses logged_user, client_param and
     * context without null checks, so it needs an instance built with that constructor.
     */
    private baseUser        logged_user     = null;
    private CClientParam    client_param    = null;
    private ServletContext  context         = null;
    private HttpSession     session         = null;
    private HttpServletRequest request      = null;

    /** Creates a new instance of CInsPwdCancellazione */
    public CInsPwdCancellazione() {}

    public CInsPwdCancellazione(baseUser user, CClientParam a_client_param, HttpSession a_session, ServletContext a_context, HttpServletRequest a_request)
    {
        logged_user     = user;
        client_param    = a_client_param;
        session         = a_session;
        context         = a_context;
        request         = a_request;
    }

    /**
     * Keeps only ASCII letters, digits and underscores, so that the provenienza value can be
     * spliced into a JavaScript function name: "ANAG" stays "ANAG" and "an-ag 1" becomes "anag1".
     * A null input returns null, which string concatenation then renders as the text "null".
     */
    private static String jsName(String s)
    {
        return s == null ? null : s.replaceAll("[^A-Za-z0-9_]", "");
    }

    public void writeHtml(PrintWriter pw, CLogError log)
    {
        Body                        oBody                   = null;
        classDivHtmlObject          oDiv                    = null;
        classDivButton              oDivButtonCancella      = null;
        classDivButton              oDivButtonAnnulla       = null;
        classLabelHtmlObject        oLabelTitolo            = null;
        classTabHeaderFooter        oHeader                 = null;
        classTabHeaderFooter        oFooter                 = null;
        Title                       oTitolo                 = null;
        Document                    document                = null;
        classTDHtmlObject           oTDlabel                = null;
        classTDHtmlObject           oTDfield                = null;
        classTRHtmlObject           oTR                     = null;
        classInputHtmlObject        oInputField             = null;
        classInputHtmlObject        oInputFieldHidden       = null;
        classTableHtmlObject        oTable                  = null;
        classFormHtmlObject         oForm                   = null;
        String                      strResult               = null;

        try
        {
            document = new Document();

            document.setDoctype(new org.apache.ecs.Doctype.Html40Transitional());

            oTitolo = new Title("Inserimento Password per la Cancellazione");

            // Head building has its own try, so a failure in the includes is logged and the body
            // is still produced. In that case setHead is skipped and the document keeps its
            // default head.
            try
            {
                classHeadHtmlObject oHead = new classHeadHtmlObject();

                oHead.addElement(classTabExtFiles.getIncludeString(logged_user, "", "Default", context));

                // A provenienza of ANAG, in any letter case, loads the patient-deletion script.
                // Any other value, or no value, loads the worklist engine script.
                if (client_param.getParam("provenienza") != null && client_param.getParam("provenienza").equalsIgnoreCase("ANAG"))
                    oHead.addJSLink("std/jscript/RicercaPazienti/Worklist/cancellazione_paziente.js");
                else
                    oHead.addJSLink("std/jscript/worklist/gestioneWorklistEngine.js");

                oHead.addJSLink("std/jscript/Libreria/pageModal.js");
                // The inline script calls initbaseUser() right after the text generated from the
                // user object, so that function has to be defined by the time this script runs.
                oHead.addElement(classJsObject.javaClass2jsClass(logged_user) + "<script>initbaseUser();</script>");
                oHead.addElement(oTitolo);

                document.setHead(oHead);
            }
            catch(Exception eX)
            {
                eX.printStackTrace();
                log.writeError("raltavik.Appropriatezza.ApprParteObbligatoria.write_layer_obbligatorio(): errore include css, js: " + eX.getMessage());
            }

            classJsObject oJS = new classJsObject();

            // Label text for this page is fetched under the SL_InsPwdCancellazione key and
            // appended to the head further down. The labels built below are created empty with ids
            // only, and the onLoad handler fills them from arrayLabelName and arrayLabelValue.
            strResult = oJS.getArrayLabel("SL_InsPwdCancellazione", logged_user);

            oBody = new Body();
            oBody.addAttribute("class", "body");
            // The focus call reaches the field through document.form.pwd, so it depends on the
            // form being named "form" and the password input "pwd", as created below. Renaming
            // either one breaks the onLoad script.
            oBody.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);document.form.pwd.focus();");

            classJsObject.setNullContextMenuEvent(oBody, logged_user);
            document.setBody(oBody);

            oLabelTitolo = new classLabelHtmlObject("", "", "label_titolo");

            oHeader = new classTabHeaderFooter(oLabelTitolo);

            oDiv = new classDivHtmlObject("div", "display='none'");

            document.appendHead(strResult);

            oForm = new classFormHtmlObject("form", "", "POST");

            oTable = new classTableHtmlObject("", "classDataEntryTable");
            oTable.addAttribute("cols", "2");

            oTR = new classTRHtmlObject();

            oTDlabel = new classTDHtmlObject();
            oTDlabel.addAttribute("class", "classTdLabel");

            oTDfield = new classTDHtmlObject();
            oTDfield.addAttribute("class", "classTdField");

            oTDlabel.appendSome(new classLabelHtmlObject("", "", "lbl_login"));
            // First row: the login of the session user, shown read-only so it cannot be edited on
            // the page.
            oInputField = new classInputHtmlObject("text", "login", logged_user.login, "30");
            oInputField.setReadOnly(true);
            oTDfield.appendSome(oInputField);
            oTR.appendSome(oTDlabel);
            oTR.appendSome(oTDfield);

            oTable.appendSome(oTR);

            oTR = new classTRHtmlObject();

            oTDlabel = new classTDHtmlObject();
            oTDlabel.addAttribute("class", "classTdLabel");

            oTDfield = new classTDHtmlObject();
            oTDfield.addAttribute("class", "classTdField");

            oTDlabel.appendSome(new classLabelHtmlObject("", "", "lbl_password"));
             
            // Second row: an empty password input for the user to type into.
            oInputField=new classInputHtmlObject("password", "pwd","", "30");
            String password;
            CryptPasswordInterface crp;
            byte[] tmpByte=logged_user.pwd;
            // The decryption class is named by the CryptType context init parameter and created by
            // reflection. Only RaltavikCryptoException is handled here, by logging it and using an
            // empty string. A missing or unloadable class goes to the outer catch instead, and no
            // page is written.
            try { 
                crp = (CryptPasswordInterface) Class.forName(context.getInitParameter("CryptType")).newInstance();
                password = crp.deCrypt(tmpByte);

            } 
            catch (RaltavikCryptoException ex) {ex.printStackTrace();
            log.writeLog("raltavik.RicercaPaziente.CInsPwdCancellazione.writeHtml(): "+ex.getMessage(),CLogError.LOG_ERROR);
            password="";
            }
           
            oInputFieldHidden = new classInputHtmlObject("hidden", "hpwd", password, "");
  
            oTDfield.appendSome(oInputField);
            oTDfield.appendSome(oInputFieldHidden);
            oTR.appendSome(oTDlabel);
            oTR.appendSome(oTDfield);

            oTable.appendSome(oTR);

            // The table sits inside the div, and the header, the div and the footer are then added
            // to the form in that order.
            oDiv.appendSome(oTable);

            oFooter = new classTabHeaderFooter("&nbsp;");

            oFooter.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");

            // Handler names are built from provenienza. For ANAG the buttons call cancellaANAG()
            // and annullaANAG(); with no parameter they become cancellanull() and annullanull().
            oDivButtonCancella = new classDivButton("", "pulsante", "javascript:cancella" + jsName(client_param.getParam("provenienza")) + "();", "cancella", "");
            oDivButtonAnnulla   = new classDivButton("", "pulsante", "javascript:annulla" + jsName(client_param.getParam("provenienza")) + "();", "annulla", "");
            oFooter.addColumn("classButtonHeader", oDivButtonCancella.toString());
            oFooter.addColumn("classButtonHeader", oDivButtonAnnulla.toString());

            oForm.appendSome(oHeader.toString());
            oForm.appendSome(oDiv);
            oForm.appendSome(oFooter.toString());

            // The form goes into the body as its rendered string, after the body attributes set
            // earlier.
            document.appendBody(oForm.toString());

            // Output happens only here, once the whole document has been built.
            pw.println(document.toString());
        }
        catch(Exception ex)
        {
            // Any failure while building the page ends here. It is logged and nothing is printed,
            // so the response body stays empty.
            ex.printStackTrace();
            log.writeLog("raltavik.RicercaPaziente.CInsPwdCancellazione.writeHtml(): " + ex.getMessage(), CLogError.LOG_ERROR);
        }
    }
}
