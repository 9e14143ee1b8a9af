/*
 * Builds the HTML page that lists rows of MG_ART so one can be picked, given a quantity and a
 * type, and submitted for the exam named in the request. writeHtml drives everything: it sets the
 * head, loads the rows into three parallel lists through select_all_articoli, then
 * ricerca_articoli creates the shared table and elenco_articoli and elenco_valori_scelta append
 * rows to it. That order is required, since both later builders add to table and the list box
 * reads the filled lists. The fields label, td, in and tr are scratch references reused by every
 * builder.
 */
package raltavik.Tabelle.esame;

import obdaTro.toolkit.html.toolkitHTML;
import generic.utility.html.HeaderUtils;

import raltavik.http.RaltavikHttpException;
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

import lanleVan.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class ElencoArticoliPagina
{ private baseUser logged_user=null;
private ServletContext context=null;
private HttpSession session=null;
HttpServletRequest request=null;

private classLabelHtmlObject label=null;
private Document document = new Document();
private classHeadHtmlObject testata=null;
private Body corpoHtml = new Body();
private classFormHtmlObject form=null,form_controllo_esa_art=null;
private classRowDataTable tr=null;
private classColDataTable td = null;
private classDataTable table=null;
private classDivButton button=null;
private classInputHtmlObject in=null,inh=null;

/**
 * Parallel lists: index i of each describes the same database row. Only select_all_articoli fills
 * them and only elenco_articoli reads them.
 */
private ArrayList iden_art=new ArrayList();
private ArrayList cod_art=new ArrayList();
private ArrayList descr_art=new ArrayList();


/**
 * Costruttore
 */
public ElencoArticoliPagina()
 { super();
 }

/**
 * writeHtml reads request parameters and the logged_user connection, which the no-argument
 * constructor leaves null.
 */
public ElencoArticoliPagina(baseUser logged_user,HttpSession session,ServletContext context,HttpServletRequest request)
 { this.logged_user=logged_user;
   this.session=session;
   this.context = context;
   this.request=request;
 }

/**
 * The first row spans 3 plus 5 columns and the second holds four label/radio pairs at 12.50% each,
 * so both rows cover the 8 columns declared on the table. A radio is checked only when its value
 * equals the htipo_ricerca parameter; a missing parameter becomes an empty string, so none is
 * checked.
 */
private void ricerca_articoli()
 { ArrayList righe=new ArrayList();
   ArrayList celle = new ArrayList();
   celle.clear();
   label=new classLabelHtmlObject("","","articoli");
   td = new classColDataTable("TD","",label);
   td.addAttribute("colspan","3");
   td.addAttribute("class","classTdLabelNoWidth");
   celle.add(td);
   in=new classInputHtmlObject("text","articolo",
	                                classStringUtil.checkNull(request.getParameter("articolo")),
																  "50","100");
	 in.addAttribute("onKeyPress","javascript:intercetta_tasti();");
   td = new classColDataTable("TD","",in);
   td.addAttribute("colspan","5");
   td.addAttribute("class","classTdField");
   celle.add(td);
   tr = new classRowDataTable("",celle);
   celle.clear();
   righe.add(tr);

   label=new classLabelHtmlObject("","","descr");
   td = new classColDataTable("TD","12.50%",label);
   td.addAttribute("class","classTdLabelNoWidth");
   celle.add(td);
   in=new classInputHtmlObject("radio","ricerca","D");
	 in.addAttribute("onClick","javascript:where_condition();");
   if (classStringUtil.checkNull(request.getParameter("htipo_ricerca")).equals("D")) in.setChecked(true);
   td = new classColDataTable("TD","12.50%",in);
   td.addAttribute("class","classTdField");
   celle.add(td);
   label=new classLabelHtmlObject("","","codice");
   td = new classColDataTable("TD","12.50%",label);
   td.addAttribute("class","classTdLabelNoWidth");
   celle.add(td);
   in=new classInputHtmlObject("radio","ricerca","C");
	 in.addAttribute("onClick","javascript:where_condition();");
   if (classStringUtil.checkNull(request.getParameter("htipo_ricerca")).equals("C")) in.setChecked(true);
   td = new classColDataTable("TD","12.50%",in);
   td.addAttribute("class","classTdField");
   celle.add(td);
   label=new classLabelHtmlObject("","","mdc");
   td = new classColDataTable("TD","12.50%",label);
   td.addAttribute("class","classTdLabelNoWidth");
   celle.add(td);
   in=new classInputHtmlObject("radio","ricerca","M");
	 in.addAttribute("onClick","javascript:where_condition();");
   if (classStringUtil.checkNull(request.getParameter("htipo_ricerca")).equals("M")) in.setChecked(true);
   td = new classColDataTable("TD","12.50%",in);
   td.addAttribute("class","classTdField");
   celle.add(td);
   label=new classLabelHtmlObject("","","tr");
   td = new classColDataTable("TD","12.50%",label);
   td.addAttribute("class","classTdLabelNoWidth");
   celle.add(td);
   in=new classInputHtmlObject("radio","ricerca","T");
	 in.addAttribute("onClick","javascript:where_condition();");
   if (classStringUtil.checkNull(request.getParameter("htipo_ricerca")).equals("T")) in.setChecked(true);
   td = new classColDataTable("TD","12.50%",in);
   td.addAttribute("class","classTdField");
   celle.add(td);
   tr = new classRowDataTable("",celle);
   celle.clear();
   righe.add(tr);

   // Assigns the table that elenco_articoli and elenco_valori_scelta later add rows to.
   table = new classDataTable("classDataEntryTable",righe);
   table.addAttribute("width","100%");table.addAttribute("cols","8");
 }
private void elenco_articoli()
 { classSelectHtmlObject select=new classSelectHtmlObject("elenco_articoli",13);
   select.addAttribute("width","100%");
   select.addAttribute("class","ListBox");
   select.setMultiple(false);
   for (int i=0;i<iden_art.size();i++)
    { // fixed-width columns: code (15 chars) and description (30 chars), values are space-padded
		  // substring cannot run past the end because select_all_articoli padded every value with
		  // 79 spaces. For example, code "A12" becomes "A12" plus 12 spaces, and a longer
		  // description is cut at 30 characters. This gives a 45-character label whose spaces
		  // become &nbsp; so they are kept in the list.
		  select.addOption(iden_art.get(i).toString(),(cod_art.get(i).toString().substring(0,15)+descr_art.get(i).toString().substring(0,30)).replaceAll(" ", "&nbsp;"));
		}
   td = new classColDataTable("TD","",select);td.addAttribute("class","classTdField");td.addAttribute("colspan","8");
   td.addAttribute("align","center");
   tr = new classRowDataTable("",td);
   table.addRow(tr);
 }

private void elenco_valori_scelta()
 { ArrayList celle=new ArrayList();

   label=new classLabelHtmlObject("","","qta");
   td = new classColDataTable("TD","",label);td.addAttribute("class","classTdLabel");
   celle.add(td);
   in=new classInputHtmlObject("text","qta","","","53");
   // In JavaScript an empty string is not NaN, so a blank quantity passes this check and only
   // non-numeric text is cleared.
   in.addAttribute("onBlur","javascript:"+
	                          "if(isNaN(this.value)) {alert(ritornaJsMsg('qta_number'));document.form_articoli.qta.value = ''; document.form_articoli.qta.focus();}");
	 td = new classColDataTable("TD","",in);td.addAttribute("class","classTdField");
   celle.add(td);

	 label=new classLabelHtmlObject("","","tipologia");
   td = new classColDataTable("TD","",label);td.addAttribute("class","classTdLabel");
   celle.add(td);
   label=new classLabelHtmlObject("","","scarto");
	 td = new classColDataTable("TD","",label);td.addAttribute("class","classTdLabel");td.addAttribute("colspan","2");
	 in=new classInputHtmlObject("radio","tipologia","S");
	 // Each radio copies its value into the hidden htipologia field. That field is appended to
	 // table at the end of this method and so ends up inside form_articoli.
	 in.addAttribute("onClick","javascript:document.form_articoli.htipologia.value = 'S';");
	 td.appendSome(in);
   celle.add(td);
	 label=new classLabelHtmlObject("","","utilizzo");
   td = new classColDataTable("TD","",label);td.addAttribute("class","classTdLabel");td.addAttribute("colspan","2");
	 in=new classInputHtmlObject("radio","tipologia","U");
	 in.addAttribute("onClick","javascript:document.form_articoli.htipologia.value = 'U';");
	 td.appendSome(in);
   celle.add(td);

   button=new classDivButton("","pulsante","javascript:controlla_esistenza_esame_articolo();","inserimento","");
   td = new classColDataTable("TD","",button.toString());td.addAttribute("colspan","3");td.addAttribute("class","classTdLabel");
   celle.add(td);

   tr = new classRowDataTable("",celle);
   table.addRow(tr);
	 inh=new classInputHtmlObject("hidden","htipologia","");
	 table.appendSome(inh);
 }

public String writeHtml() throws RaltavikHttpException
 { classJsObject funzioni_javascript=new classJsObject();
   String str="";
   try
    { try
       { testata = HeaderUtils.createHeadWithIncludes(getClass().getName(),session);
		  	 this.document.setHead(testata);
       }
      catch (Exception ex) {ex.printStackTrace();throw new RaltavikHttpException(ex.getMessage());}
      str = funzioni_javascript.getArrayLabel("ElencoArticoliPagina",logged_user);
	    this.document.appendHead(str);
			corpoHtml.addAttribute("onLoad","javascript:on_load();");
	 	  corpoHtml.addAttribute("class","body");
      label=new classLabelHtmlObject("","","titolo");
      // This local testata shadows the field of the same name, which already holds the page head
      // set above. The exam description comes from the request and is HTML-escaped before it is
      // joined to the title label.
      classTabHeaderFooter testata = new classTabHeaderFooter(label+new toolkitHTML().escapeHTML(classStringUtil.checkNull(request.getParameter("descr_esame"))));

			// Must run before elenco_articoli, which builds its options from the lists filled
			// here.
			this.select_all_articoli();

			this.ricerca_articoli();
			this.elenco_articoli();
			this.elenco_valori_scelta();

			// Submits by POST to ArticoliEsamiAssociati, with the response shown in the frame
			// ArticoliEsamiAssociatiFrame.
			form = new classFormHtmlObject("form_articoli","ArticoliEsamiAssociati","POST","ArticoliEsamiAssociatiFrame");
			//hidden
			form.appendSome(new classInputHtmlObject("hidden","iden_esa",
	  	               classStringUtil.checkNull(request.getParameter("iden_esame"))));
			form.appendSome(new classInputHtmlObject("hidden","iden_esame",""));
			form.appendSome(new classInputHtmlObject("hidden","hwhere_condition",""));
			// Echoes the search type back, so the next request can check the same radio in
			// ricerca_articoli.
			form.appendSome(new classInputHtmlObject("hidden","htipo_ricerca",classStringUtil.checkNull(request.getParameter("htipo_ricerca"))));
			form.appendSome(new classInputHtmlObject("hidden","operazione_modifica",""));
			form.appendSome(testata.toString());
			form.appendSome(table.toString());

			// This second form has no action or target. It carries fixed names (table mat_esa,
			// connection type, servlet ElencoArticoli and form form_articoli) next to two empty
			// fields.
			form_controllo_esa_art = new classFormHtmlObject("form_controllo_esa_art","","POST","");
			form_controllo_esa_art.appendSome(new classInputHtmlObject("hidden","nome_campi_check",""));
			form_controllo_esa_art.appendSome(new classInputHtmlObject("hidden","valore_campi_check",""));
			form_controllo_esa_art.appendSome(new classInputHtmlObject("hidden","nome_tabella","mat_esa"));
			form_controllo_esa_art.appendSome(new classInputHtmlObject("hidden","tipo_connessione","dataConnection"));
			form_controllo_esa_art.appendSome(new classInputHtmlObject("hidden","nome_servlet","ElencoArticoli"));
			form_controllo_esa_art.appendSome(new classInputHtmlObject("hidden","nome_form","form_articoli"));

			corpoHtml.addElement(form.toString());
			corpoHtml.addElement(form_controllo_esa_art.toString());
      // Passes the body and user to setNullContextMenuEvent before the body is set on the
      // document.
      classJsObject.setNullContextMenuEvent(corpoHtml,logged_user);
			this.document.setBody(corpoHtml);

      return(this.document.toString());
    }
   catch(Exception ex) {ex.printStackTrace();throw new RaltavikHttpException(ex.getMessage());}
 }

/**
 * Queries iden, cod_art and descr from MG_ART, adding the hwhere_condition parameter text
 * unchanged when it is not empty. Each row adds one entry to each of the three lists. The id is
 * stored as a string. Code and description are null-checked, trimmed and padded with spaces.
 */
private void select_all_articoli() throws RaltavikHttpException
 { String spazi="                                                                               ";
   String sql="";
   TableResultSet trs = null;
   try
    { trs = new TableResultSet();
	    sql="select iden, cod_art, descr from MG_ART ";
	    if (!classStringUtil.checkNull(request.getParameter("hwhere_condition")).equalsIgnoreCase(""))
	    		sql=sql+request.getParameter("hwhere_condition");
			trs.getResultSet(logged_user.db.getDataConnection(),sql);
			while (trs.rs.next())
			 { iden_art.add(String.valueOf(trs.rs.getInt("iden")));
			   cod_art.add(classStringUtil.checkNull(trs.rs.getString("cod_art")).trim()+spazi);
			   descr_art.add(classStringUtil.checkNull(trs.rs.getString("descr")).trim()+spazi);
			 }
    }
   catch (Exception ex) {ex.printStackTrace();throw new RaltavikHttpException(ex.getMessage());}
   finally
    { try { if (trs != null) trs.close(); } catch (Exception ex) {ex.printStackTrace();}
    }
 }
}
