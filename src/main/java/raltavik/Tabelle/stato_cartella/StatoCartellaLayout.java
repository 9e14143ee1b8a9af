package raltavik.Tabelle.stato_cartella;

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

public class StatoCartellaLayout {
    //dati privati
    classHeadHtmlObject testata=null;
    Html html=null;
    classFormHtmlObject form;
    private dbConnections con= null;
    private String getOperazione=null;
    private int getIden=0;
    private String registrazione=null;
    private baseUser logged_user=null;
    private Document document=null;
    private String cod_dec=null;
    private ServletContext context= null;
    private HttpSession session= null;
    private HttpServletRequest request=null;

    
    //costruttori
    public StatoCartellaLayout () {
    }
    
    public StatoCartellaLayout (String cod_dec,Document document,baseUser user,String op,int iden,
    String registrazione,HttpSession ses,ServletContext ctx,HttpServletRequest req) {
        this.getIden=iden;
        this.getOperazione=op;
        this.registrazione=registrazione;
        this.logged_user=user;
        this.con=user.db; 
        this.document=document;
        this.cod_dec=cod_dec;
        this.context=ctx;
        this.session=ses;
        this.request=req;
    }

    // funzione di scrittura
    public String write() throws RaltavikHttpException {
        if(cod_dec == null)
            cod_dec="";
        /*
            Scrivo a video l'intestazione della pagina
        */

        // definisco l'oggetto titlo
        Title titolo = new Title();
        titolo.addAttribute("id","title");
        //imposto il body definendo le funzioni da far partire prima dell'avvio della pagina
        Body body = new Body();
        body.addAttribute("class","body");
        body.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);"+
          "document.form_stato_cartella.cod_dec.focus();tutto_schermo();");


        /* appendo a document la testata costruita */

        // invoco la funzione che si occupa di costruire la testata
        try{
            testata=HeaderUtils.createHeadWithIncludes(this.getClass().getName(), session);
            document.setHead(testata);
        }catch(Exception e){
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }        
        //aggiungo il titolo al document
        document.setTitle(titolo);
        
        /*
            Leggo a video l'array con le label di interfaccia
        */
        classJsObject js=new classJsObject();
        String s=null;
        s=js.getArrayLabel("TabStatoCartellaServlet",logged_user);
        document.appendHead(s);

        /*
            Costruisco con le classi ecs la pabina html
        */
        classJsObject.setNullContextMenuEvent(body,logged_user);
        //aggiungo il body al document
        document.setBody(body);


        //costruisco il form
        form=new classFormHtmlObject("form_stato_cartella","TabStatoCartellaServlet","POST","winTabSc");
        //campo per salvare l'operazione
        classInputHtmlObject hop=new classInputHtmlObject("hidden","hop",this.getOperazione); 
        //campo per salvre l'id del record che sto vedendo
        classInputHtmlObject hiden=new classInputHtmlObject("hidden","hcod_dec",String.valueOf(this.getIden)); 
        //campo per salvre il cod_stato selezionato nel caso che ancora non venga inserito su tabella
        classInputHtmlObject hcodice=new classInputHtmlObject("hidden","hcodice_dec",this.cod_dec);
        classInputHtmlObject hregistrazione=new classInputHtmlObject("hidden","registrazione",""); 
        //appendo i parametri appena costruiti al form
        form.appendSome(hcodice);
        form.appendSome(hop);
        form.appendSome(hiden);
        form.appendSome(hregistrazione);

        //recupero a video la lista
        StatoCartella statoCartella=new StatoCartella(cod_dec,this.con,this.getOperazione,this.getIden,this.registrazione);
        try{
            // aggiungo tutta la lista costruita
            form.appendSome(statoCartella.write());
        }catch(Exception e){
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }
        //appendo al document il form appena costruito con tutti e suoi campi
        this.document.appendBody(form.toString());
        //stampo a video il contenuto totale del document
        return document.toString();

        
    }
}
