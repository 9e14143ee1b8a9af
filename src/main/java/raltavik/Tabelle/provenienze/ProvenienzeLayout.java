/*
 * Builds the HTML page for viewing or editing one row of the provenance table as a single string,
 * using the ECS document model. The servlet constructs it with the request state, and write() puts
 * a script, external includes, a title and a label array in the head. It puts into the body a POST
 * form whose hidden fields carry the operation, row key and code back to the servlet. The row's
 * own fields come from Provenienze. The body's onLoad handler relies on the head's scripts and
 * label arrays being present.
 */
package raltavik.Tabelle.provenienze;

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

public class ProvenienzeLayout {
    /**
     * Row key of the record being shown. The form sends it back as text in the hidden field
     * hcod_dec, and it is 0 when no existing row is selected.
     */
    private int getIden=0;
    private String getOperazione=null,
            registrazione=null,
            cod_dec=null,
            filtro_cdc=null;
    private baseUser logged_user=null;
    
    private ServletContext context=null;
    private HttpSession session=null;
    private HttpServletRequest request=null;
    
    private CLogError log=null;
    
    public ProvenienzeLayout(){
        
    }
    
    /**
     * Only stores the arguments. Nothing is read or rendered until write() is called, so the
     * session, context and request must still be valid at that point.
     */
    public ProvenienzeLayout(String cod_dec,int getIden,String getOperazione,String registrazione,baseUser logged_user,String filtro_cdc,HttpSession session,ServletContext context,HttpServletRequest request,CLogError log){
        this.getIden=getIden;
        this.getOperazione=getOperazione;
        this.registrazione=registrazione;
        this.logged_user=logged_user;
        this.cod_dec=cod_dec;
        this.filtro_cdc=filtro_cdc;
        this.session=session;
        this.context=context;
        this.request=request;
        this.log=log;
    }
    
    /**
     * Returns the source of a client-side JavaScript function named filtro_cdc. The function
     * returns true only when the filter flag is "S" in any case. For example, "s" gives true,
     * while null or "N" gives false.
     */
    private String filtro_cdc(){
        String jsCode="function filtro_cdc(){\n";
        
        if(filtro_cdc!=null && filtro_cdc.equalsIgnoreCase("S")){
            jsCode+="return true;\n";
        }else{
            jsCode+="return false;\n";
        }
    
        jsCode+="}\n\n";
        
        return jsCode;
    }
    
    /**
     * Assembles the whole page and returns it as a string. Any exception inside the outer try is
     * logged and swallowed, so the caller may receive a partly built document and never an error.
     */
    public String write(){
        
        String onload=null;
        
        Document doc=new Document();
        
        Body body=null;
        
        Title title=new Title();
        
        classHeadHtmlObject headObj=null;
        
        classJsObject objJson=new classJsObject();
        
        classFormHtmlObject formObj=null;
        
        String label=null;
        
        body=new Body();
        
        Provenienze prov=null;
        
        // Null becomes an empty string so that the hidden field hcodice_dec does not render the
        // literal text "null" (null+"" would give "null").
        if(cod_dec==null){
            cod_dec="";
        }
        
        try{
            prov=new Provenienze(cod_dec,doc,logged_user,getIden,getOperazione,registrazione,filtro_cdc,session,context,request,log);
            
            // Wraps the generated filtro_cdc() function in a script tag. It is added to the head
            // before the external includes.
            classTagScript scriptStatic=new classTagScript(filtro_cdc(),"JavaScript");
            
            title.addAttribute("id", "title");
            body.addAttribute("class","body");
            // The onLoad chain always fills the labels first, and the focus and full-screen calls
            // come last. The two fill_select calls for the field lists are added only when the
            // cost-centre filter is "S", which matches what the filtro_cdc() script reports.
            onload="javascript:fillLabels(arrayLabelName,arrayLabelValue);";
            if(filtro_cdc!=null && filtro_cdc.equalsIgnoreCase("S")){
                onload+="fill_select('selCampiSx',arrayCampoOrdine,arrayCampoSx);"
                        +"fill_select('selCampiDx',arrayCampoOrdineDx,arrayCampoDx);";
            }
            onload+="document.form_prov.cod_dec.focus();";
            body.addAttribute("onLoad",onload+"tutto_schermo();");
            
            try{
                // The label arrays are loaded for the servlet name, and the onLoad handler's
                // fillLabels call reads them.
                label=objJson.getArrayLabel("TabProServlet",logged_user);
            }catch(Exception err){
                err.printStackTrace();
                log.writeError("raltavik.Tabelle.provenienze.ProvenienzeLayout.write(): CREAZIONE LABEL "+err.getMessage());
                // The fallback still declares both arrays, empty, so fillLabels in onLoad finds
                // its variables when label loading fails.
                label="<script language=\"JavaScript\">var arrayLabelName=new Array();var arrayLabelValue=new Array();</script>";
            }
        
            // The form is named form_prov, which is the name the onLoad focus call uses. It posts
            // back to TabProServlet with the window target winTabPro.
            formObj=new classFormHtmlObject("form_prov","TabProServlet","POST","winTabPro");
            
            // These hidden fields are what the servlet reads on the next request: hop becomes the
            // operation, hcod_dec and hcodice_dec are used as the code to look up, and
            // registrazione decides whether the submission saves data.
            formObj.appendSome(new classInputHtmlObject("hidden","hop",getOperazione));
            formObj.appendSome(new classInputHtmlObject("hidden","hcod_dec",getIden+""));
            formObj.appendSome(new classInputHtmlObject("hidden","hcodice_dec",cod_dec+""));
            formObj.appendSome(new classInputHtmlObject("hidden","registrazione",""));
            
            // The row's own fields are placed inside the form, after the hidden fields, so that
            // they are submitted together.
            formObj.appendSome(prov.write());
            
            //c o m p o n g o    J S    S T A T I
            doc.appendHead(scriptStatic.toStringLanguage());
            
            try{
                headObj=new classHeadHtmlObject();
                // The include list is chosen by user and by this class's fully qualified name. A
                // failure here only loses the external CSS and JS; the rest of the page is still
                // built.
                headObj.addElement(classTabExtFiles.getIncludeString(logged_user,"",this.getClass().getName(),context));
                doc.appendHead(headObj);
            }catch(Exception err){
                err.printStackTrace();
                log.writeError("raltavik.Tabelle.provenienze.ProvenienzeLayout.write(): errore include css, js: "+err.getMessage());
            }
            
            //impostazioni head
            //inserisco il title
            doc.setTitle(title);
            //inserisco l'oggetto JavaScript contenente l'array delle labels
            doc.appendHead(label);
            //aggiungo al body l'evento per la disattivazione del menu click tasto dx
            classJsObject.setNullContextMenuEvent(body,logged_user);
            //appongo il body al documento
            doc.setBody(body);
            //inserisco il form
            doc.appendBody(formObj.toString());
            
        }catch(Exception err){
            err.printStackTrace();
            log.writeError("raltavik.Tabelle.provenienze.ProvenienzeLayout.write(): "+err.getMessage());
        }
        
        return doc.toString();
        
    }
}
