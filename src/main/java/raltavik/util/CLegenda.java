/*
 * Builds an HTML div that serves as a legend: the div carries the given id, and it can also carry
 * a caption text, a style and a CSS class. When the div is rendered, the "descr" column of every
 * row of a lookup table is appended to it. toString drives the work through getDivLegendaStato and
 * creaLayer. If building fails, toString falls back to an empty div with the same id, so the page
 * never gets an exception. The table rows are filtered to undeleted entries in the logged user's
 * language.
 */
package raltavik.util;

import raltavik.http.IHtmlObject;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivHtmlObject;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;

import java.sql.ResultSet;

public class CLegenda
{
	
  private String valoreId;
  private String valoreElemento;
  private String valoreStile;
  private String valoreClasse;
  private IHtmlObject elementoHtml;

  private baseUser myUtente;
  private String nome_tabella;

  /**
   * Base constructor: the string fields start as empty strings, because creaLayer compares them
   * against "" and would fail on null.
   */
  public CLegenda(String id, baseUser utente,String nome_tabella) throws RaltavikHttpException
  {
    this.valoreElemento="";
    this.valoreStile="";
    this.valoreClasse="";
    this.elementoHtml=null;

    valoreId=id;
    this.myUtente=utente;
    this.nome_tabella=nome_tabella;
  }

  public CLegenda(String id, String elemento, baseUser utente,String nome_tabella) throws RaltavikHttpException{
    this(id, utente,nome_tabella);
    valoreElemento = elemento;
  }

  public CLegenda(String id, String elemento, String stile, baseUser utente,String nome_tabella) throws RaltavikHttpException{
    this(id, elemento, utente,nome_tabella);
    valoreStile = stile;
  }

  /**
   * Never throws. On a build error the stack trace is printed and an empty div with only the id is
   * returned instead.
   */
  public String toString(){
	  
    classDivHtmlObject myLayer=null;
    try {
      myLayer = getDivLegendaStato();
    }
    catch (RaltavikHttpException eRaltavik) 
    {
      eRaltavik.printStackTrace();
      myLayer = new classDivHtmlObject(valoreId);
    }
    return myLayer.toString();
  }
  
  /**
   * The class is read only when the div is built, so this must be called before toString to take
   * effect.
   */
  public void setAttrClasse(String attrClasse){
    valoreClasse = attrClasse;
  }

  private classDivHtmlObject getDivLegendaStato() throws RaltavikHttpException{
    classDivHtmlObject myLayer=null;
    try{
      myLayer = creaLayer();
      
    }catch(RaltavikHttpException eRaltavik){
      eRaltavik.printStackTrace();
      throw eRaltavik;
    }
    
    return myLayer;
  }

  /**
   * Content goes into the div in a fixed order: the caption, then elementoHtml, then all "descr"
   * values. Style is added only when it is non-empty. onMouseOut and class are added only after
   * the query succeeds. Any failure is wrapped in RaltavikHttpException.
   */
  private classDivHtmlObject creaLayer() throws RaltavikHttpException
  {
    TableResultSet my_table = null;
    String query = "";
    ResultSet rs = null;
    String nomeMetodo = "raltavik.GestioneRichieste.CLegenda";
    StringBuffer strToRet = new StringBuffer();
    classRsUtil objRs=new classRsUtil();

    classDivHtmlObject newLayer=new classDivHtmlObject(valoreId);
    
    if (!valoreElemento.equalsIgnoreCase("")){
      newLayer.appendSome(valoreElemento.toString());
    }
    
    if (elementoHtml != null){
      newLayer.appendSome(elementoHtml);
    }
    
    if (!valoreStile.equalsIgnoreCase("")){
      newLayer.addAttribute("style",valoreStile);
    }
    
    
    try{
        // Rows come back in "ordine" order, and that order is the display order of the
        // descriptions.
        query = "Select * from "+nome_tabella+" where deleted ='N' and lingua = '" + this.myUtente.lingua + "' order by ordine";
        my_table = new TableResultSet();
        my_table.setLogOnDb(this.myUtente,nomeMetodo);
        rs=my_table.returnResultSet(this.myUtente.db.getWebConnection(),query);
        while(rs.next())
        {
          // The descriptions are concatenated with no separator. For rows "A" and "B" the div
          // receives "AB".
          strToRet.append(objRs.returnStringFromRs(rs,"descr"));
        }
        newLayer.appendSome(strToRet.toString());
        newLayer.addAttribute("onMouseOut","hideLayerSetPos('"+valoreId+"')");
        if (!valoreClasse.equalsIgnoreCase("")){
          newLayer.addAttribute("class",valoreClasse);
        }
        rs.close();
        // The variables are set to null after closing, so the finally block does not close the
        // same objects a second time.
        rs=null;
        my_table.close();
        my_table=null;
        
        return newLayer;
    }catch(Exception e){
      RaltavikHttpException iErr=new RaltavikHttpException(e);
      e.printStackTrace();
      throw iErr;
    }finally{
      // Close errors are swallowed so that they cannot hide the original exception or the result.
      try{ if (rs!=null) rs.close(); }catch(Exception eClose){}
      try{ if (my_table!=null) my_table.close(); }catch(Exception eClose){}
    }
  }

}
