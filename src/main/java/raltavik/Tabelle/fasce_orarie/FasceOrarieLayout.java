/*
 * Builds the HTML page for one row of the time-band table as a single string: an ECS Document gets
 * a head from HeaderUtils, a title, a body whose onLoad script focuses the cod_dec field, and a
 * POST form named form_fasce aimed at FasceOrarieServlet. The form carries hidden fields for the
 * operation, the band code and the save flag, followed by the markup returned by
 * FasceOrarie.write(). The eight-argument constructor only stores request state, and write() reads
 * it, so write() relies on that constructor having run with a non-null user.
 */
package raltavik.Tabelle.fasce_orarie;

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

public class FasceOrarieLayout {
  
  /**
   * Page parts that write() creates again on each call; earlier values are replaced.
   */
  classHeadHtmlObject testata=null;
  Html html=null;
  Document document=null;
  classFormHtmlObject form;
  
  /**
   * Request state copied in by the constructor; write() passes con, the operation, the band code,
   * idenTab and registrazione on to FasceOrarie.
   */
  private dbConnections con=null;
  private String getOperazione=null;
  private String getFasciaOraria=null;
  private String registrazione=null;
  private baseUser logged_user=null;
  private int idenTab=0;
  private ServletContext context=null;
  private HttpSession session=null;
  private HttpServletRequest request=null;
  
  public FasceOrarieLayout() {

  }
  
  /**
   * The connection is taken from logged_user.db, so a null logged_user throws NullPointerException
   * here before any field is set.
   */
  public FasceOrarieLayout(int idenTab,baseUser logged_user,String 
                          getOperazione,String getFasciaOraria,String registrazione,HttpSession session,ServletContext 
                          context,HttpServletRequest request) {
    this.con=logged_user.db;
    this.getOperazione=getOperazione;
    this.getFasciaOraria=getFasciaOraria;
    this.registrazione=registrazione;
    this.logged_user=logged_user;
    this.idenTab=idenTab;
    this.context=context;
    this.session=session;
    this.request=request;
  }
  
  /**
   * Returns the page as one HTML string. Errors while building the head or the inner form are
   * rethrown as RaltavikHttpException with their message.
   */
  public String write() throws RaltavikHttpException{
    // A null band code becomes "", so the hidden hfo field and FasceOrarie receive an empty string
    // instead of null.
    if (getFasciaOraria==null)
      getFasciaOraria="";
    
    this.document=new Document();
    Title title=new Title();
    title.addAttribute("id","title");
    Body body=new Body();
    body.addAttribute("class","body");
    // The script focuses document.form_fasce.cod_dec, so the form name given below and a cod_dec
    // field in the generated markup must both exist for the page to load without a script error.
    body.addAttribute("onLoad","javascript:fillLabels(arrayLabelName," +
                      "arrayLabelValue);document.form_fasce.cod_dec." +
                      "focus();tutto_schermo();");
    try {
      // The head is built from this class's name and the session; any failure is printed and
      // rethrown as RaltavikHttpException carrying only the message.
      testata=HeaderUtils.createHeadWithIncludes(this.getClass().getName(),
          session);
      document.setHead(testata);
    }
    catch(Exception e) {
      e.printStackTrace();
      throw new RaltavikHttpException(e.getMessage());
    }
    document.setTitle(title);
    classJsObject Js=new classJsObject();
    // The label script for FasceOrarieServlet is appended to the head after the title, so it lands
    // after the head includes.
    String arrayLabel=Js.getArrayLabel("FasceOrarieServlet",logged_user);
    document.appendHead(arrayLabel);
    classJsObject.setNullContextMenuEvent(body,logged_user);
    document.setBody(body);
    
    classFormHtmlObject form=new classFormHtmlObject("form_fasce",
            "FasceOrarieServlet","POST","winTabFO"); 
    
    classInputHtmlObject hiddenOperazione=new classInputHtmlObject("hidden",
                                                                   "hop",
                                                                   this.getOperazione);
    classInputHtmlObject hiddenFasciaOraria=new classInputHtmlObject("hidden",
                                                                   "hfo",
                                                                   this.getFasciaOraria);
    // Sent empty, this field makes the servlet read the code from cod_dec but skip the save,
    // because the save only runs when the value is "true".
    classInputHtmlObject hiddenRegistrazione= new classInputHtmlObject("hidden",
                                                                   "registrazione",
                                                                   "");
    
    form.appendSome(hiddenFasciaOraria);
    form.appendSome(hiddenOperazione);
    form.appendSome(hiddenRegistrazione);
    // FasceOrarie receives the raw registrazione value, not the empty hidden field, together with
    // the band code, connection, operation and row iden.
    FasceOrarie f=new FasceOrarie(this.getFasciaOraria,this.con,this.getOperazione,this.idenTab,registrazione);
    try {
      form.appendSome(f.write());
    }
    catch(Exception e) {
      e.printStackTrace();
      throw new RaltavikHttpException(e.getMessage());
    }
    
    // The form is added to the body as text, so all form content must already be appended before
    // this call.
    document.appendBody(form.toString());
      
    return document.toString();
    
    
 }
  
}
