package raltavik.configura_pc;

import generic.utility.html.HeaderUtils;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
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
import org.apache.ecs.html.Title;

/**
 * 
 * pagina di configurazione del pc: dettaglio dei parametri
 * 
 */

public class CConfiguraPC
{


    /**
     *  testata della pagina web
     */
    public classHeadHtmlObject testata = null;
    /**
     * oggetto document per la scrittura di una pagina html
     */
    public org.apache.ecs.Document document = new org.apache.ecs.Document();
    /**
     * pc di cui si mostra il dettaglio
     */
    public basePC ip = null;
    /**
     * operazione richiesta, riportata nel campo nascosto hop
     */
    private String getOperazione = null;
    /**
     * dettaglio dell'utente loggato
     */
    private baseUser logged_user = null;
    /**
     * connessione al db
     */
    private dbConnections con = null;
    private CGestParamComputer gest_param_comp = null;
    private CParametriIntegrazioni param_integr = null;
    private String PathDirectoryReport = null;

    private basePC local_pc = null;

    private ServletContext context = null;
    private HttpServletRequest request = null;
    private HttpSession session = null;

    /**
     * costruttore
     */
    public CConfiguraPC()
    {
    	
    }

    public CConfiguraPC(String dir, basePC ip , String getOperazione, baseUser logged_user
    		, basePC local_pc, baseGlobal global
    		, ServletContext context, HttpServletRequest req, HttpSession s
    		)
    {
    	this.ip = ip;
        this.getOperazione = getOperazione;
        this.logged_user = logged_user;
        // logged_user must not be null, since the connection is read from it.
        this.con = this.logged_user.db;
        this.local_pc = local_pc;
        this.PathDirectoryReport = dir;
        
        // The parameters are passed directly, not the context, session or request fields, which
        // are assigned afterwards.
        gest_param_comp = new CGestParamComputer(PathDirectoryReport, getOperazione, this.logged_user, global);
        param_integr = new CParametriIntegrazioni(con);
        
        this.context = context;
        this.session = s;
        this.request = req;
    }

    /**
     *  metodo per disegnare il dettaglio del pc
     * @return String inerente il dettaglio della pagina web
     * @throws RaltavikHttpException
     */
    public String write() throws RaltavikHttpException
    {
        // This meta tag is appended before setHead at line 108 installs the header object.
        document.appendHead("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=iso-8859-1\">");
        try
        {
            testata = HeaderUtils.createHeadWithIncludes(this.getClass().getName(), session);
            document.setHead(testata);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }

        Title title = new Title();
        title.addAttribute("id", "title");

        document.setTitle(title);
        
        
        Body body = new Body();

        body.addAttribute("class", "body");
        // The onLoad handler needs arrayLabelName and arrayLabelValue from the label script added
        // at line 151, a form named "form_pc" as built at line 139, and a field nome_host inside
        // it.
        body.addAttribute("onLoad", "javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();document.form_pc.nome_host.focus();");
        classJsObject.setNullContextMenuEvent(body, logged_user);
        
        document.setBody(body);

        /**
         * creo il form contenente i parametri del pc
         * identificato dall'istanza di ip corrente
         */
        try
        {
        	
        	String tag_script_labels = new classJsObject().getArrayLabel("PCServlet", logged_user);
        	
        	classFormHtmlObject form = new classFormHtmlObject("form_pc", "PCServlet", "POST", "winPC");
        	classInputHtmlObject htipo_reg = new classInputHtmlObject("hidden", "htipo_reg", "M");
        	classInputHtmlObject hgu = new classInputHtmlObject("hidden", "hgu", "");
        	// Hidden field hop sends the requested operation back on submit.
        	classInputHtmlObject hop = new classInputHtmlObject("hidden", "hop", getOperazione);
        	form.appendSome( htipo_reg.toString() + hgu.toString() + hop.toString() );

        	/**
             * var per sapere se posso effettuare la submit o meno dei dati
             */
            classTagScriptBase tagScript = new classTagScriptBase("var registra = false; \n", "javaScript");
            // Page scripts read the global registra flag to decide whether the data may be
            // submitted. It starts as false.
            document.appendHead( tagScript.toStringLanguage() );
            
            document.appendHead(tag_script_labels);
            
            form.appendSome( gest_param_comp.writeHtml(ip, local_pc) );
            form.appendSome( param_integr.write_layer_param_integrazioni(ip) );
            document.appendBody( form.toString() );

        	// The doctype is prepended as plain text in front of the whole rendered document.
        	String s = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2//EN\">";
        	
        	String tagScriptEnd = "<SCRIPT>\n";
            
            // nomi stampanti come stringhe javascript; se manca un valore si passano stringhe vuote
            try
            {
            	// Backslashes are doubled before quotes are escaped. If the order were reversed,
            	// the backslash added before each quote would be doubled too. Example: \\srv\it's
            	// becomes \\\\srv\\it\'s. A null printer name throws here, so all three arguments
            	// fall back to empty strings, even if only one was missing.
            	tagScriptEnd += 	"combo_box_stampanti_eti_ref('" 
        					  + 	ip.printername_eti_client.replaceAll("\\\\", "\\\\\\\\").replace("'", "\\'")
              					+ "', '" 
              					+ ip.printername_ref_client.replaceAll("\\\\", "\\\\\\\\").replace("'", "\\'")
              					+ "', '" 
              					+ ip.printername_ricetta_rossa.replaceAll("\\\\", "\\\\\\\\").replace("'", "\\'")
              					+ "');\n";
            }
            catch(Exception e){
            	tagScriptEnd += 	"combo_box_stampanti_eti_ref('', '', '');\n";
            }

            // This script is appended to the body after the form, so the form's fields are already
            // in the page when it runs.
            tagScriptEnd += "</SCRIPT>\n\n";

            document.appendBody( tagScriptEnd );
        	
            s += document.toString();

            return s;

        }
        catch (Exception e)
        {
            // Any failure while building the form reaches the caller only as an RaltavikHttpException
            // carrying the message.
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }

    }


}
