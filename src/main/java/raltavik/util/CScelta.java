/*
 * Produces an HTML page for choosing items from two lists. Two multi-row selects, combo_sx and
 * combo_dx, are filled from the same table, which the "table" request parameter names. Each select
 * uses its own WHERE condition, taken from where_condition_sx and where_condition_dx. The ">>" and
 * "<<" buttons, and a double-click on an option, call the client function add_selected_elements to
 * move options between the lists. creaPagina puts the page together: included files and labels in
 * the head, then a form holding a hidden campo_descr, a title header, the two-list table and a
 * footer with three buttons. Query and build errors are written to CLogError and do not abort the
 * page.
 */
package raltavik.util;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.TableResultSet;

import rendaBex.classStringUtil;
import rendaBex.classTabExtFiles;

import lanleVan.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;
import org.apache.ecs.html.Title;

public class CScelta 
{

  private HttpServletRequest request = null;
  private baseUser logged_user = null;
  private CLogError    log  = null;
  /**
   * Holds the two column names from the "elencoCampiSelect" parameter, split at "@". For example,
   * "id@descr" gives {"id","descr"}. Element 0 supplies the first addOption argument and element 1
   * supplies the second.
   */
  private String[] elencoCampiSelect=null;

  public CScelta(){
  }

  public CScelta(baseUser logged_user,HttpServletRequest req,HttpSession session ,ServletContext servcontext,CLogError log){
    this.request = req;
    this.log = log;
    this.logged_user = logged_user;
    // The "[@]" character class splits on a literal "@".
    this.elencoCampiSelect = this.request.getParameter("elencoCampiSelect").split("[@]");
  }

  /**
   * The head is built in its own try block. If loading the include files fails, the error is
   * logged and the page is still produced, with a title but without that head.
   */
  public String creaPagina(){
    classHeadHtmlObject head = null;
    classFormHtmlObject form = null;
    Document doc = new Document();
    Body body = new Body();

    try{
      head = new classHeadHtmlObject();
      head.addElement(classTabExtFiles.getIncludeString(this.logged_user.db.getWebConnection(), "", "Default",this.logged_user.lingua));
      head.addElement(classTabExtFiles.getIncludeString(this.logged_user.db.getWebConnection(), "", this.getClass().getName(),this.logged_user.lingua));

      doc.setHead(head);
    }catch(Exception e){
      this.log.writeError("raltavik.util.CScelta.creaPagina(): errore include css, js: "+e.toString());
    }
    doc.setTitle(new Title("Finestra di selezione"));

    try{
    	doc.appendHead(new classJsObject().getArrayLabel("CScelta",this.logged_user));
	    // fillLabels runs at page load and fills the labels from the arrays that getArrayLabel
	    // added to the head.
	    body.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);");
		body.addAttribute("class","body");

		//form
		form=new classFormHtmlObject("form","","POST");

        //hidden contenente oggetto selezionato
        form.appendSome(new classInputHtmlObject("hidden","campo_descr",classStringUtil.checkNull(request.getParameter("campo_descr"))));
		//head
		form.appendSome(creaHeader());

        //dati
        form.appendSome(scelta());

        //foot
        form.appendSome(creaFooter());

		//passo la form al body
		body.addElement(form.toString());

      doc.setBody(body);
    }catch(Exception e){
      this.log.writeError("raltavik.util.CScelta.creaPagina(): "+e);
    }
    return(doc.toString());
  }

  /**
   * Lays out a single table row of three cells: the left list at 40%, the buttons at 20% and the
   * right list at 40%.
   */
  private String scelta(){
    ArrayList arrColonne=null;
    ArrayList arrRighe=new ArrayList();

    classDataTable objDataTable = null;

    classColDataTable tdCombo1=null;
    classColDataTable tdBottoni=null;
    classColDataTable tdCombo2=null;

    String funzione="";

    //tdCombo1
    arrColonne = new ArrayList();
    tdCombo1=new classColDataTable("TD","","");
    tdCombo1.addAttribute("class","classTdLabel");
    tdCombo1.addAttribute("width","40%");
    tdCombo1.appendSome(this.combo_sx());

    arrColonne.add(tdCombo1);

    //tdBottoniArray
    tdBottoni=new classColDataTable("TD","","");
    tdBottoni.addAttribute("class","classTdField");
    tdBottoni.addAttribute("width","20%");

    //aggiungo i 2 bottoni
    funzione="javascript:add_selected_elements(\"combo_sx\",\"combo_dx\",true);";
    // Both buttons pass true as the third argument and differ only in the direction, source list
    // first and target list second.
    tdBottoni.appendSome(new classDivButton(">>","pulsante",funzione));

    funzione="javascript:add_selected_elements(\"combo_dx\",\"combo_sx\",true);";
    tdBottoni.appendSome(new classDivButton("<<","pulsante",funzione));

    arrColonne.add(tdBottoni);

    //tdCombo2
    tdCombo2=new classColDataTable("TD","","");
    tdCombo2.addAttribute("class","classTdLabel");
    tdCombo2.addAttribute("width","40%");
    tdCombo2.appendSome(this.combo_dx());

    arrColonne.add(tdCombo2);

    //rigaArray
    arrRighe.add(new classRowDataTable("",arrColonne));
    arrColonne.clear();

    //dataTable
    objDataTable = new classDataTable("classDataEntryTable",arrRighe);
    arrRighe.clear();

    objDataTable.addAttribute("cols","2");
    
    return objDataTable.toString();
  }

  /**
   * Fills the left list. If the query fails, the error is logged and the select is returned with
   * whatever options were already added.
   */
  private String combo_sx(){
     classSelectHtmlObject objSelect = null;
     String query="";
     TableResultSet my_table=new TableResultSet();

     try{
       objSelect=new classSelectHtmlObject("combo_sx",10);
       //assegno allo stesso un evento
       objSelect.addEvent("ondblClick","javascript:add_selected_elements(\"combo_sx\",\"combo_dx\",true);");

       //carico la combo
       query="SELECT * FROM "+classStringUtil.checkNull(request.getParameter("table"));
       // The WHERE keyword is always appended, so the request must always supply
       // where_condition_sx.
       query+=" WHERE "+classStringUtil.checkNull(request.getParameter("where_condition_sx"));
       //le condizioni le prendo variabili
       my_table.getResultSet(this.logged_user.db.getDataConnection(), query);
       while(my_table.rs.next())
          objSelect.addOption(my_table.rs.getString(elencoCampiSelect[0]),my_table.rs.getString(elencoCampiSelect[1]));
     }
     catch(Exception e)
     {
       log.writeError("raltavik.util.CScelta.combo_sx(): "+e.toString());
     }
     finally{
       try{
          // Closing happens in finally, so the table object is released on both success and
          // failure.
          my_table.close();
          my_table=null;
       }
       catch(Exception e){
       }
     }
     return objSelect.toString();
  }
  
  /**
   * Mirrors combo_sx but uses where_condition_dx. A double-click here moves options from right to
   * left.
   */
  private String combo_dx(){
	  
  	 classSelectHtmlObject objSelect = null;
   String query="";
   TableResultSet my_table=new TableResultSet();

   try{
     objSelect=new classSelectHtmlObject("combo_dx",10);

     //assegno allo stesso un evento
     objSelect.addEvent("ondblClick","javascript:add_selected_elements(\"combo_dx\",\"combo_sx\",true);");

     //carico la combo
     query="SELECT * FROM "+classStringUtil.checkNull(request.getParameter("table"));
     query+=" WHERE "+classStringUtil.checkNull(request.getParameter("where_condition_dx"));
     my_table.getResultSet(this.logged_user.db.getDataConnection(), query);

     //le condizioni le prendo variabili
     while(my_table.rs.next())
        objSelect.addOption(my_table.rs.getString(elencoCampiSelect[0]),my_table.rs.getString(elencoCampiSelect[1]));
   }
   catch(Exception e){
     log.writeError("raltavik.util.CScelta.combo_dx(): "+e.toString());
   }
   finally{
     try{
        my_table.close();
        my_table=null;
     }
     catch(Exception e){
     }
   }
   return objSelect.toString();
   
  }

  /**
   * The header shows the text of the "ltitle" request parameter as a label.
   */
  private String creaHeader(){
    classTabHeaderFooter obj = null;
    classLabelHtmlObject label=null;
    try{
        label=new classLabelHtmlObject("","",classStringUtil.checkNull(request.getParameter("ltitle")));
        obj = new classTabHeaderFooter(label);

    }catch(Exception e){
      this.log.writeError("raltavik.util.CScelta.creaHeader(): "+e);
    }
    return obj.toString();
  }

  /**
   * The footer row gets three buttons, each bound to a client function: inserimento, registra and
   * chiudi.
   */
  private String creaFooter(){
		//classe gestica tabella footer
		 classTabHeaderFooter obj = null;

		String funzione="";

	  try{
			//nel tf crei una riga con 3 celle
			obj = new classTabHeaderFooter("&nbsp;");
			// Four CSS classes are passed, one for the table and one for each of the left, middle
			// and right footer parts.
			obj.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");

			//aggiungo i 3 button
			funzione="javascript:inserimento();";
			obj.addColumn("classButtonHeader",new classDivButton("","pulsante",funzione,"inserimento","").toString());

			funzione="javascript:registra();";
			obj.addColumn("classButtonHeader",new classDivButton("","pulsante",funzione,"registra","").toString());

			funzione="javascript:chiudi();";
			obj.addColumn("classButtonHeader",new classDivButton("","pulsante",funzione,"chiudi","").toString());

	  }catch(Exception e){
	    this.log.writeError("raltavik.util.CScelta.creaFooter(): "+e);
	  }
	  return obj.toString();
  }

}
