/*
 * Builds the HTML page for the doctor table form as a single string. The constructor stores the
 * request, session and user context, and write() assembles an ECS Document from those values.
 * Medico supplies the form fields, and write() wraps them in form_medico with hidden parameters
 * that TabMedicoServlet reads on the next submit. The head gets the filtro_cdc script, external
 * includes and the label arrays, and the body gets an onLoad chain. Any error is logged and the
 * partly built document is still returned.
 */
package raltavik.Tabelle.medico;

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

public class MedicoLayout {
    private HttpSession session=null;
    private ServletContext context=null;
    private HttpServletRequest request=null;
    private CLogError log=null;
    private baseUser logged_user=null;
    private int getIden=0;
    private String getOperazione=null;
    private String registrazione=null;
    private String cod_dec=null;
    private String filtro_per_cdc=null;
    
    public MedicoLayout()
    {
        super();
    }
    
    /**
     * Stores every argument as given, with no checks; log must be non-null because write() reports
     * every caught error through it.
     */
    public MedicoLayout(ServletContext context, 
                        String cod_dec, 
                        int getIden, 
                        String getOperazione, 
                        String registrazione, 
                        baseUser logged_user, 
                        String filtro_per_cdc, 
                        HttpSession session, 
                        HttpServletRequest request, 
                        CLogError log) {
        this.getIden = getIden;
        this.getOperazione = getOperazione;
        this.registrazione = registrazione;
        this.logged_user = logged_user;
        this.cod_dec=cod_dec;
        this.filtro_per_cdc=filtro_per_cdc;
        this.context = context;
        this.session = session;
        this.request = request;
        this.log = log;
    }

    /**
     * Produces JavaScript source, not a Java check: a function filtro_cdc that returns true only
     * when filtro_per_cdc equals "S" ignoring case. For example, "s" gives "return true", while
     * null, "N" or "" give "return false".
     */
    private String filtro_cdc()
          {
        String js=null;
         js="function filtro_cdc(){\n";

        if((this.filtro_per_cdc!=null) &&(this.filtro_per_cdc.equalsIgnoreCase("S")))
          js+="return true;\n";
          else
              js+="return false;\n";

        js+="}\n\n";

        return js;
          }
    
    public String write() {
        Medico medico = null;
        Document document = new Document();
        Title title=new Title();
        Body body=new Body();
        classJsObject js=new classJsObject();
        String libs=null;

            // A null code becomes "" before it reaches Medico and before it is written into the
            // hidden hcodice_dec field.
            if(this.cod_dec==null)
                this.cod_dec="";
        try
        {
            medico=new Medico(this.cod_dec, this.context, document, logged_user, getIden, getOperazione,this.registrazione, this.filtro_per_cdc,session,request, log);
            String filtro_c = filtro_cdc();
            classTagScript script = new classTagScript(filtro_c, "JavaScript");
           
            title.addAttribute("id","title");
            
            body.addAttribute("class", "body");
            // The onLoad string is assembled in order: labels first, then the optional select
            // filling, then the focus on cod_dec, and tutto_schermo is appended last.
            String onLoad="javascript:fillLabels(arrayLabelName,arrayLabelValue);";

            // The select-filling calls are added under the same "S" test as filtro_cdc(), so the
            // page only calls them when the cost-centre filter is on.
            if((this.filtro_per_cdc!=null)&&(this.filtro_per_cdc.equalsIgnoreCase("S")))
                onLoad+="fill_select('selCampiSx',arrayCampoOrdine,arrayCampoSx);fill_select('selCampiDx',arrayCampoOrdineDx,arrayCampoDx);";

            onLoad+="document.form_medico.cod_dec.focus();";
            body.addAttribute("onLoad", onLoad + "tutto_schermo();");
        
            //label
            try
            {
               // If building the label arrays fails, libs stays null, the error is logged and the
               // rest of the page is still built.
               libs=js.getArrayLabel("TabMedicoServlet", logged_user);
            }catch(Exception e)
            {
                e.printStackTrace();
                this.log.writeError("raltavik.Tabelle.medico.MedicoLayout.write(): creazione label "+e.getMessage());
            }
                 
            //form
             classFormHtmlObject myForm = new classFormHtmlObject("form_medico", "TabMedicoServlet", "POST", "winTabMed");
             //METTO I PARAMETRI HIDDEN
             myForm.appendSome(new classInputHtmlObject("hidden", "hop", this.getOperazione));
             // Although it is named like a code, hcod_dec carries the numeric iden, and the code
             // itself travels in hcodice_dec.
             myForm.appendSome(new classInputHtmlObject("hidden", "hcod_dec", String.valueOf(this.getIden)));
             //NECESSITA PER MODIFICA/INSERIMENTO
             myForm.appendSome(new classInputHtmlObject("hidden", "hcodice_dec", cod_dec));
             // The hidden registrazione field is always sent empty, whatever value this layout was
             // given.
             myForm.appendSome(new classInputHtmlObject("hidden", "registrazione", ""));
             myForm.appendSome(medico.write());
             
             // The filtro_cdc script goes into the head before the external includes, the title
             // and the label arrays.
             document.appendHead(script.toStringLanguage());
             try
             {
                 
                classHeadHtmlObject h_obj=new classHeadHtmlObject();
                String tmp_obj=classTabExtFiles.getIncludeString(logged_user, "", this.getClass().getName(), context);
                
                h_obj.addElement(tmp_obj);
                
                document.appendHead(h_obj);
                
             }catch(Exception e)
             {
                  e.printStackTrace();
                  this.log.writeError("raltavik.Tabelle.medico.MedicoLayout.write(): errore include css, js: "+e.getMessage());
             }
             
             document.setTitle(title);
             document.appendHead(libs);
             // The context-menu setup runs on the body before it is attached and before the form
             // markup is appended to it.
             classJsObject.setNullContextMenuEvent(body, this.logged_user);
             document.setBody(body);
             document.appendBody(myForm.toString());
            
        }catch(Exception e)
        {
            e.printStackTrace();
            this.log.writeError("raltavik.Tabelle.medico.MedicoLayout.write(): "+e.getMessage());
        }
        // After an exception the document is returned as far as it got, for example without a body
        // if the failure came before setBody.
        return document.toString();
            
    }
  
}
