package raltavik.Tabelle.tecnici_infermieri;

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

/**
 *
 * <p>Title: raltavik.Tabelle.tabTecniciInfermieri.tecInfLayout</p>
 * <p>Description:
 Classe contenente il layout col quale si presenta la pagina HTML:
 *costruisce l'html in cui viene inserito il modulo per gestire la tabella dei tecnici
 /infermieri, viene inserito lo script, il titolo, gli elementi head, body e tutto cio'
 che e' necessario per un html corretto
 */
public class TecInfLayout
{

    //dichiara variabili globali-------------------------------------------
    private int getIden = 0;
    private String getOperazione = null;
    private String registrazione = null;
    private String cod_dec = null;
    private String filtro_cdc = null;
    private ServletContext context = null;
    private HttpSession session = null;
    private HttpServletRequest request = null;
    //Variabile di tipo CLogError
    private CLogError log = null;

    private baseUser logged_user = null;


    //costruttori
    public TecInfLayout()
    {
    }

    /**
     * assegna ad ogni attributo globale i parametri passati
     *
     * @param cod_dec String
     * @param getIden int
     * @param getOperazione String
     * @param utente baseUser
     * @param filtro_cdc String
     * @param session HttpSession
     * @param context ServletContext
     * @param request HttpServletRequest
     * @param log CLogError
     * @param registrazione String
     */
    public TecInfLayout(String cod_dec, int getIden, String getOperazione,
                        String registrazione, baseUser utente,String filtro_cdc, HttpSession session,
                        ServletContext context,HttpServletRequest request,CLogError log)
    {

      //assegna le variabili ricevute agli attributi della classe
      this.getIden = getIden;
      this.getOperazione = getOperazione;
      this.registrazione = registrazione;
      logged_user = utente;
      this.cod_dec = cod_dec;
      this.filtro_cdc = filtro_cdc;
      this.session = session;
      this.context = context;
      this.request = request;
      this.log = log;
    }


    /**
     * Costruisce la funzione javascript filtro_cdc, che indica se il filtro per cdc e' attivo
     * @return String: codice della funzione filtro_cdc
     */
    private String filtro_cdc()
    {

      String filtro_cdc = null;
      filtro_cdc = "function filtro_cdc(){\n";

      if (this.filtro_cdc!=null && this.filtro_cdc.equalsIgnoreCase("S"))
      {
         filtro_cdc += "return true;\n";
      }
      else
      {
         filtro_cdc += "return false;\n";
      }
      filtro_cdc += "}\n\n";

      return filtro_cdc;
    }


    /**
     * Costruisce la struttura HTML col quale si presenta il modulo alla servlet main__
     * @return Stringcontenente l'html della pagina (costruito con gli elementi di ECS)
     */
    public String write()
    {

      Document doc = null;
      Title titolo = null;
      Body corpo = null;

      String stringLabel = null;
      String stringFunctionFiltroCdc = null;
      String stringLanguage = null;

      TecniciInfermieri tInf = null;
      classFormHtmlObject form = null;
      classInputHtmlObject op =null;
      classInputHtmlObject iden = null;
      classInputHtmlObject cod_dec = null;
      classJsObject jsObject = new classJsObject();
      classInputHtmlObject hregistrazione = null;

      doc = new Document();
      titolo = new Title();
      corpo = new Body();

      if(this.cod_dec == null)
      {
        this.cod_dec = "";
      }

      try
      {
          //crea l'oggetto di tipo TecniciInfermieri passandogli parametri specifici
          tInf = new TecniciInfermieri(this.cod_dec, doc, logged_user, this.getIden, this.getOperazione,
                                       this.registrazione, this.filtro_cdc,this.context,this.session,
                                       this.request, this.log);

          stringFunctionFiltroCdc = filtro_cdc();

          classTagScript tagScript = new classTagScript(stringFunctionFiltroCdc, "JavaScript");

          //imposta il titolo
          titolo.addAttribute("id", "title");

          //aggiunge gli attributi al body
          corpo.addAttribute("class", "body");

          stringLanguage ="javascript:fillLabels(arrayLabelName,arrayLabelValue);";
          if (this.filtro_cdc != null && this.filtro_cdc.equalsIgnoreCase("S"))
          {
            stringLanguage+=
              "fill_select('selCampiSx',arrayCampoOrdine,arrayCampoSx);"+
              "fill_select('selCampiDx',arrayCampoOrdineDx,arrayCampoDx);";
          }
          stringLanguage+="document.form_tec_inf.cod_dec.focus();";
          corpo.addAttribute("onLoad", stringLanguage+"tutto_schermo();");

          try
          {
            stringLabel = jsObject.getArrayLabel("TabTecInfServlet",logged_user);
          }
          catch(Exception ex)
          {
            ex.printStackTrace();
            this.log.writeError("raltavik.Tabelle.tecnici_infermieri.TecInfLayout.write():creazione label " + ex.getMessage());
          }

          //crea il form html
          form = new classFormHtmlObject("form_tec_inf","TabTecInfServlet","POST","winTabTecInf");

          //crea alcuni parametri input
          op = new classInputHtmlObject("hidden","hop",this.getOperazione);   //Operazione
          iden = new classInputHtmlObject("hidden","hcod_dec", String.valueOf(this.getIden));  //Iden
          cod_dec= new classInputHtmlObject("hidden","hcodice_dec",this.cod_dec);

          //campo registrazione, inizialmente vuoto
          hregistrazione = new classInputHtmlObject("hidden","registrazione","");
          form.appendSome(hregistrazione.toString());

          form.appendSome(cod_dec);
          form.appendSome(op);
          form.appendSome(iden);
          form.appendSome(tInf.write());

          doc.appendHead(tagScript.toStringLanguage());

          try
          {
            //legge il contenuto del file css/js se esiste
            classHeadHtmlObject head = new classHeadHtmlObject();
            head.addElement(classTabExtFiles.getIncludeString(logged_user, "", this.getClass().getName(), context));

            doc.appendHead(head);
          }
          catch(Exception ex)
          {
            ex.printStackTrace();
            this.log.writeError("raltavik.Tabelle.tecnici_infermieri.TecInfLayout.write(): errore include css, js: " + ex.getMessage());
          }

          doc.setTitle(titolo);
          //aggiunge gli array delle label
          doc.appendHead(stringLabel);
          classJsObject.setNullContextMenuEvent(corpo, logged_user);
          doc.setBody(corpo);
          //aggiunge l'oggetto form al corpo
          doc.appendBody(form.toString());

      }
      catch(Exception ex)
      {
        ex.printStackTrace();
        this.log.writeError("raltavik.Tabelle.tecnici_infermieri.TecInfLayout.write(): " + ex.getMessage());
      }

      return doc.toString();
    }
}
