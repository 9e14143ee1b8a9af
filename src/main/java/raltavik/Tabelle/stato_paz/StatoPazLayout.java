package raltavik.Tabelle.stato_paz;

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
 * <p>Classe per la costruzione della pagina HTML
 * <p>
 */
public class StatoPazLayout {

  /**
   * @variable variabili
   * testata classHeadHtmlObject testata della pagine
   * html oggetto HTML (classe)
   * form oggetto form
   * con connessione al DB
   * getOperazione operazione che deve svolgere
   * getIden identificativo del record
   * logged_user utente che ha eseguito il login
   * document classe che definisce il tag document
   */
  classHeadHtmlObject testata = null;
  Html html = null;
  classFormHtmlObject form = null;
  private dbConnections con = null;
  private String getOperazione = null;
  private int getIden = 0;
  private String registrazione = null;
  private baseUser logged_user = null;
  private Document document = null;
  private String tip_esec = null;
  private ServletContext context =  null;
  private HttpSession session = null;
  private HttpServletRequest request = null; 
  
  /**
   * <p>Costruttore nullo
   */
  public StatoPazLayout() {}

  /**
   * <p>Costruttore
   * @param tipesec codice di inserimento
   * @param documento documento HTML da costruire
   * @param utente utente che ha fatto il login
   * @param operazione operazione che deve essere svolta
   * @param iden identificativo del record
   * @param reg registrazione
   * @param sessione sessione HTTP
   * @param sc oggetto contenente i parametri impostati dalla configurazione della servlet
   * @param req oggetto contenente i parametri della richiesta da web
   */
  public StatoPazLayout(String  tipesec,
                                      Document documento,
                                      baseUser utente,
                                      String operazione,
                                      int iden,
                                      String reg,
                                       HttpSession sessione,
                                       ServletContext sc,
                                       HttpServletRequest req) {
    getIden = iden;
    getOperazione = operazione;
    registrazione = reg;
    logged_user = utente;
    con = logged_user.db;
    document = documento;
    tip_esec = tipesec;
    session = sessione;
    context = sc;
    request = req;
  }

  /**
   * <p>scrive il codice HTML della pagina
   * @return documento da scrivere
   * @throws raltavik.http.RaltavikHttpException eccezioni di generazione HTML
   */
  public String write() throws RaltavikHttpException {
    // The code is normalised to "" because StatoPaz calls equalsIgnoreCase on it, which needs a
    // non-null value.
    if (tip_esec == null) {
      tip_esec = "";
    }
    Title pageTitle = new Title();
    pageTitle.addAttribute("id","title");
    Body body = new Body();
    body.addAttribute("class","body");
    // The label arrays used here come from the script appended to the head below; cod_dec is the
    // first field StatoPaz renders.
    body.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);document.form_stato_paz.cod_dec.focus();tutto_schermo();");
    try{
      // The head is set first so that appendHead below adds the label array to it.
      testata = HeaderUtils.createHeadWithIncludes(this.getClass().getName(),this.session);
      document.setHead(testata);
    }catch(Exception ex){
      ex.printStackTrace();
      throw new RaltavikHttpException(ex.getMessage());
    }
    document.setTitle(pageTitle);
    classJsObject classLabel = new classJsObject();
    String lab = null;
    // Labels are looked up under the servlet name, the same key used for the form action.
    lab = classLabel.getArrayLabel("TabStatoPazServlet",logged_user);

    document.appendHead(lab);
    //inibisco il menu contestuale
    classJsObject.setNullContextMenuEvent(body,logged_user);
    document.setBody(body);
    // The form posts back to TabStatoPazServlet in window winTabSp; scripts in StatoPaz and onLoad
    // refer to it as form_stato_paz.
    form = new classFormHtmlObject("form_stato_paz", "TabStatoPazServlet", "POST", "winTabSp");
    // hop returns the operation; the servlet reads it when hoperazioneTab is absent or
    // registrazione is set.
    classInputHtmlObject input = new classInputHtmlObject("hidden", "hop", getOperazione);
    // Despite its name, htip_esec carries the record iden; with registrazione set the servlet
    // parses it as the id.
    classInputHtmlObject input1 = new classInputHtmlObject("hidden",
        "htip_esec", String.valueOf(getIden));
    // hcodice_dec carries the code; on "INS" with registrazione set it becomes the servlet's
    // cod_dec.
    classInputHtmlObject input2 = new classInputHtmlObject("hidden",
        "hcodice_dec", tip_esec);
    // Posted empty, which the servlet treats as non-null: op comes from hop and the id from
    // htip_esec, and only "true" causes a write.
    classInputHtmlObject input3 = new classInputHtmlObject("hidden",
        "registrazione", "");
    form.appendSome(input2);
    form.appendSome(input);
    form.appendSome(input1);
    form.appendSome(input3);
    StatoPaz detsto = new StatoPaz(tip_esec, con, getOperazione, getIden,
        registrazione);
    try {
      form.appendSome(detsto.write());
    } catch (Exception e) {
      e.printStackTrace();
      throw new RaltavikHttpException(e.getMessage());
    }
    document.appendBody(form.toString());

    return document.toString();
  }
}
