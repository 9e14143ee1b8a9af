/*
 * Builds the HTML of the warehouse search form as a string, using the page builder classes and an
 * ECS Document. The constructor copies the search field list and table name from the
 * GestMagazzino. Then creaRicercaArticoli is called for the articles table and creaPagRic for the
 * others. Both split the comma-separated field list into tipo_ric and lay the fields out in tables
 * inside a form that posts to RisultatiRicerca in the RecordMagazzinoFrame frame. Both end the
 * body with the script from addBottomJScode, which reads tipo_ric, so it must run after tipo_ric
 * is set.
 */
package raltavik.GesMagazzino;

import generic.utility.html.HeaderUtils;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.sql.TableResultSet;

import rendaBex.classTabExtFiles;

import lanleVan.classJsObject;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class RicercaPagina {
    /**
     * The page methods rebuild these builder fields on each call, so a second call starts from a
     * new document.
     */
    private Document document = null;
    private classHeadHtmlObject testata = null;
    private classFormHtmlObject form = null;
    private Body corpoHtml = null;
    private classColDataTable td = null;
    private classRowDataTable tr = null;
    private classInputHtmlObject in = null;
    private classDataTable tableRic = null;
    private classSelectHtmlObject sel=null;
    private baseUser logged_user = null;
    private basePC pc = null;
    private String tipo_ricerca = null;
    private String nome_tabella = null;
    private GestMagazzino magazzino = null;
    private CLogError log = null;
    /**
     * Field names split from tipo_ricerca. Each page method sets this, and addBottomJScode reads
     * it afterwards.
     */
    private String[] tipo_ric = null;
    /**
     * Parallel lists filled by magazzino_attivo: the warehouse id, kept as a string, at each index
     * of maga_attivo_iden belongs to the description at the same index of maga_attivo_descr.
     */
    private ArrayList maga_attivo_iden=null;
    private ArrayList maga_attivo_descr=null;
    private ServletContext context = null;
    private HttpSession session = null;
    private HttpServletRequest request = null;

    /**
     * Leaves every field null; the page methods need the values the other constructor sets.
     */
    public RicercaPagina() {
    }

    /**
     * tipo_ricerca and nome_tabella are read from magazzino here, so later changes to those on
     * magazzino are not seen. The log passed in is renamed, so entries the servlet writes through
     * it afterwards carry this class name.
     */
    public RicercaPagina(baseUser logged_user, basePC pc, GestMagazzino magazzino, CLogError log,HttpSession session,ServletContext context,HttpServletRequest request) {
        this.logged_user = logged_user;
        this.pc = pc;
        tipo_ricerca = magazzino.tipo_ricerca;
        nome_tabella = magazzino.nome_tabella;
        this.magazzino = magazzino;
        this.log = log;
        this.log.setClassName("raltavik.GesMagazzino.RicercaPagina");
        this.session = session;
        this.context = context;
        this.request = request;
    }

    /**
     * Returns the workstation's warehouse section when the character at index 6 of the operator
     * code is S or s, and 0 otherwise. A code shorter than seven characters makes substring throw;
     * the error is logged and 0 comes back. Example: 'S' at index 6 with sezione_maga 3 gives 3.
     * With sezione_maga 0 the result is 0, the same as no permission.
     */
    private int controllo_cod_ope() {
        int iden = 0;

        try {
            //verifica se l'utente può modificare o meno il codice di magazzino su cui lavorare
            if (logged_user.cod_ope.substring(6, 7).equalsIgnoreCase("S")) {
                iden = pc.sezione_maga;
            }

        } catch (Exception e) {
            e.printStackTrace();
            log.writeLog(e.getMessage(), CLogError.LOG_ERROR);
        }

        return iden;
    }

    /**
     * Builds the articles search page. The first row holds text fields for tipo_ric[0] and
     * tipo_ric[1]. The second row holds a radio group named tipo_ric[2] with values A, N and T, A
     * checked. tipo_ricerca needs at least three names; with fewer, the array access throws and
     * the catch block logs it.
     */
    public String creaRicercaArticoli() {
        classLabelHtmlObject lab = null;
        ArrayList td_list = new ArrayList();
        ArrayList tr_list = new ArrayList();
        classTabHeaderFooter tabIntTop = null;
        classTabHeaderFooter tabIntBottom = null;
        classDivButton divButton = null;
        // This local shadows the tableRic field, so this method leaves the field untouched.
        classDataTable tableRic = null;
        classDataTable tableStato = null;
        String js_str = null;

        try {
            document = new Document();
            classDivHtmlObject div = new classDivHtmlObject("div", "display='block'");
            form = new classFormHtmlObject("form_ric_maga", "RisultatiRicerca", "POST", "RecordMagazzinoFrame");
            form.addAttribute("id", "form_ric_maga");
            // Empty hidden fields that travel with the form to RisultatiRicerca.
            form.appendSome(new classInputHtmlObject("hidden", "hidWhere", ""));
            form.appendSome(new classInputHtmlObject("hidden", "hidOrder", ""));
            //hidden necessario alla gestione della paginazione
            form.appendSome(new classInputHtmlObject("hidden", "pagina_da_vis", ""));

            // A failure building the head is logged and the page is still built without that head.
            try {
                testata = HeaderUtils.createHeadWithIncludes(this.getClass().getName(), session);
                // Adds the logged user as a script object, followed by the call to initbaseUser.
                testata.addElement(classJsObject.javaClass2jsClass(logged_user) + "<script>initbaseUser();</script>");
                document.setHead(testata);
            } catch (Exception e) {
                e.printStackTrace();
                log.writeError("raltavik.GesMagazzino.RicercaPagina.creaPagRic(): errore include css, js: " + e.getMessage());
            }

            classJsObject class_var_to_js = new classJsObject();
            js_str = class_var_to_js.getArrayLabel("RicercaPagina",logged_user);
            document.appendHead(js_str);
            corpoHtml = new Body();
            // The character class matches one comma, so "a,b,c" gives three names; tipo_ric[0] is
            // the field focused on load.
            tipo_ric = tipo_ricerca.split("[,]");
            // onLoad fills the labels from the arrays just written into the head, then focuses the
            // first field by its name inside form_ric_maga.
            String js_loading = "javascript:fillLabels(arrayLabelName,arrayLabelValue);tutto_schermo();document.form_ric_maga." + tipo_ric[0] + ".focus();";
            corpoHtml.addAttribute("onLoad", js_loading);
            corpoHtml.addAttribute("class", "body;");

            //TOP TABLE
            lab = new classLabelHtmlObject("", "", "articoli");
            tabIntTop = new classTabHeaderFooter(lab);

            //contruzione tabella per inserimento
            lab = new classLabelHtmlObject("", "", tipo_ric[0]);
            td = new classColDataTable("TD", "", lab);
            td.addAttribute("class", "classTdLabelNoWidth");
            td_list.add(td);

            in = new classInputHtmlObject("text", tipo_ric[0], "", "40", "60");
            in.addAttribute("onKeyPress", "javascript: intercetta_tasti();");
            td = new classColDataTable("TD", "", in);
            td.addAttribute("class", "classTdField");
            td_list.add(td);

            lab = new classLabelHtmlObject("", "", tipo_ric[1]);
            td = new classColDataTable("TD", "", lab);
            td.addAttribute("class", "classTdLabelNoWidth");
            td_list.add(td);

            in = new classInputHtmlObject("text", tipo_ric[1], "", "40", "60");
            in.addAttribute("onKeyPress", "javascript: intercetta_tasti();");
            td = new classColDataTable("TD", "", in);
            td.addAttribute("class", "classTdField");
            td_list.add(td);
            tr = new classRowDataTable("", td_list);
            td_list.clear();

            //inserisce la riga nella lista delle righe
            tr_list.add(tr);
            tableRic = new classDataTable("classDataEntryTable", tr_list);
            // Four cells: a label and a field for each of the two text inputs.
            tableRic.addAttribute("cols", "4");

            tr_list.clear();


            //costruisce la riga per la scelta della ricerca dei dati art attivi/ no attivi
            lab = new classLabelHtmlObject("", "", "lattivi");
            td = new classColDataTable("TD", "", lab);
            td.addAttribute("class", "classTdLabelNoWidth");
            td_list.add(td);

            in = new classInputHtmlObject("radio", tipo_ric[2], "A");
            in.addAttribute("onClick", "javascript: applica_mg_art();");
            in.setChecked(true);
            td = new classColDataTable("TD", "", in);
            td.addAttribute("class", "classTdField");
            td_list.add(td);

            lab = new classLabelHtmlObject("", "", "lnonattivi");
            td = new classColDataTable("TD", "", lab);
            td.addAttribute("class", "classTdLabelNoWidth");
            td_list.add(td);

            in = new classInputHtmlObject("radio", tipo_ric[2], "N");
            in.addAttribute("onClick", "javascript: applica_mg_art();");
            td = new classColDataTable("TD", "", in);
            td.addAttribute("class", "classTdField");
            td_list.add(td);

            lab = new classLabelHtmlObject("", "", "ltutti");
            td = new classColDataTable("TD", "", lab);
            td.addAttribute("class", "classTdLabelNoWidth");
            td_list.add(td);

            in = new classInputHtmlObject("radio", tipo_ric[2], "T");
            in.addAttribute("onClick", "javascript: applica_mg_art();");
            td = new classColDataTable("TD", "", in);
            td.addAttribute("class", "classTdField");
            td_list.add(td);
            tr = new classRowDataTable("", td_list);
            td_list.clear();
            //inserisce la riga nella lista delle righe
            tr_list.add(tr);

            //BOTTOM TABLE
            tabIntBottom = new classTabHeaderFooter("&nbsp;");
            tabIntBottom.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
            divButton = new classDivButton("", "pulsante", "javascript:ricerca();", "applica", "");
            tabIntBottom.addColumn("classButtonHeader", divButton.toString());
            divButton = new classDivButton("", "pulsante", "javascript:resetta();", "resetta", "");
            tabIntBottom.addColumn("classButtonHeader", divButton.toString());

            //costruisce il documento html
            form.appendSome(tabIntTop.toString());
            tableStato = new classDataTable("classDataEntryTable", tr_list);
            // Six cells: a label and a radio for each of the three states.
            tableStato.addAttribute("cols", "6");
            div.appendSome(tableRic.toString());
            div.appendSome(tableStato.toString());
            form.appendSome(div.toString());
            form.appendSome(tabIntBottom.toString());
            form.appendSome(new classInputHtmlObject("hidden", "campo_ricerca", ""));
            corpoHtml.addElement(form.toString());
            //aggiunge il codice javascript al fondo dell'html generato
            corpoHtml.addElement(addBottomJScode());

            //Associa l'onContextMenu con nullContextMenu.
            classJsObject.setNullContextMenuEvent(corpoHtml, logged_user);
            document.setBody(corpoHtml);

        } catch (Exception e) {
            e.printStackTrace();
            log.writeLog(e.getMessage(), CLogError.LOG_ERROR);
        }

        // Returned even after a failure, holding whatever parts were set before the exception.
        return document.toString();
    }

    /**
     * Builds the search page for tables other than articles: a label and a field for each name in
     * tipo_ric, two pairs per row. On any table but mg_art, index 1 becomes a warehouse select.
     * Indexes 4 and 5 become from and to date fields. The header label is picked from the first
     * field name.
     */
    public String creaPagRic() {
        classLabelHtmlObject lab = null;
        ArrayList td_list = new ArrayList();
        ArrayList tr_list = new ArrayList();
        classTabHeaderFooter tabIntTop = null;
        classTabHeaderFooter tabIntBottom = null;
        classDivButton divButton = null;
        String js_str = null;
        int iden_campo = 0;

        try {
            document = new Document();
            classDivHtmlObject div = new classDivHtmlObject("div", "display='block'");
            form = new classFormHtmlObject("form_ric_maga", "RisultatiRicerca", "POST", "RecordMagazzinoFrame");
            form.addAttribute("id", "form_ric_maga");
            form.appendSome(new classInputHtmlObject("hidden", "hidWhere", ""));
            form.appendSome(new classInputHtmlObject("hidden", "hidOrder", ""));
            //hidden necessario alla gestione della paginazione
            form.appendSome(new classInputHtmlObject("hidden", "pagina_da_vis", ""));

            try {
                // Includes the shared Default files and those registered under this class name
                // through classTabExtFiles.
                testata = new classHeadHtmlObject();
                testata.addElement(classTabExtFiles.getIncludeString(logged_user, "", "Default", context));
                testata.addElement(classTabExtFiles.getIncludeString(logged_user, "", this.getClass().getName(), context));
                document.setHead(testata);
            } catch (Exception e) {
                e.printStackTrace();
                log.writeError("raltavik.GesMagazzino.RicercaPagina.creaPagRic(): errore include css, js: " + e.getMessage());
            }

            classJsObject class_var_to_js = new classJsObject();
            js_str = class_var_to_js.getArrayLabel("RicercaPagina",logged_user);
            document.appendHead(js_str);
            corpoHtml = new Body();
            tipo_ric = tipo_ricerca.split("[,]");
            // Same onLoad as the articles page, plus gestioneCalendario.
            String js_loading = "javascript:fillLabels(arrayLabelName,arrayLabelValue);" +
                    "tutto_schermo();" +
                    "document.form_ric_maga." + tipo_ric[0] + ".focus();" +
                    "gestioneCalendario();";
            corpoHtml.addAttribute("onLoad", js_loading);
            corpoHtml.addAttribute("class", "body;");

            //TOP TABLE
            classLabelHtmlObject labelTabMaga = new classLabelHtmlObject("", "", "magazzini");
            classLabelHtmlObject labelTabArt = new classLabelHtmlObject("", "", "articoli");
            classLabelHtmlObject labelTabCausali = new classLabelHtmlObject("", "", "causali");
            classLabelHtmlObject labelTabMov = new classLabelHtmlObject("", "", "movimenti");

            // The header label follows tipo_ric[0]. A name other than these four leaves tabIntTop
            // null, and appending it to the form later throws into the catch block.
            if (tipo_ric[0].equalsIgnoreCase("descr_maga"))
                tabIntTop = new classTabHeaderFooter(labelTabMaga);
            else {
                if (tipo_ric[0].equalsIgnoreCase("descr_art"))
                    tabIntTop = new classTabHeaderFooter(labelTabArt);
                else {
                    if (tipo_ric[0].equalsIgnoreCase("descr_causali"))
                        tabIntTop = new classTabHeaderFooter(labelTabCausali);
                    else {
                        if (tipo_ric[0].equalsIgnoreCase("descr_mov_art"))
                            tabIntTop = new classTabHeaderFooter(labelTabMov);
                    }
                }
            }

            // creazione della tabella con i campi di ricerca
            for (int val = 0; val < tipo_ric.length; val++) {
                // Indexes 4 and 5 show the fixed date labels daData and aData instead of their
                // field names.
                if ((val != 4) && (val != 5)) {
                    lab = new classLabelHtmlObject("", "", tipo_ric[val]);
                } else {
                    if (val == 4) {
                        lab = new classLabelHtmlObject("", "", "daData");
                    } else {
                        lab = new classLabelHtmlObject("", "", "aData");
                    }
                }

                td = new classColDataTable("TD", "", lab);
                td.addAttribute("class", "classTdLabelNoWidth");
                td_list.add(td);

                // On any table but mg_art, index 1 becomes the magazzino_attivo select instead of
                // a text input. The field posted for that position is therefore named
                // magazzino_attivo, not tipo_ric[1].
                if ((val == 1) && (!nome_tabella.equalsIgnoreCase("mg_art"))) {
                    iden_campo = controllo_cod_ope();
                    // Reloads the warehouse list from mg_magazzini on each call.
                    this.magazzino_attivo();

                    sel=new classSelectHtmlObject("magazzino_attivo");
                    sel.addAttribute("style","width:90%");
                    sel.addAttribute("onKeyPress", "javascript:intercetta_tasti();");
                    // Picking another warehouse runs the search at once.
                    sel.addAttribute("onChange", "javascript:ricerca();");

                    // An empty list, which is also what a failed query leaves, gives a select with
                    // no options and leaves valore_iden_magazzino unchanged.
                    if (maga_attivo_iden.size()!=0){
                        for(int r=0;r<maga_attivo_iden.size();r++){
                            // Ids were stored with String.valueOf of an int, so parseInt reads
                            // them back. The option equal to the workstation's section is
                            // preselected. Example: ids 1, 2, 3 with sezione_maga 2 mark only the
                            // second option selected.
                            if(pc.sezione_maga==Integer.parseInt((String)maga_attivo_iden.get(r))){
                                sel.addOption(maga_attivo_iden.get(r).toString(), maga_attivo_descr.get(r).toString(),true);
                            }else{
                                sel.addOption(maga_attivo_iden.get(r).toString(), maga_attivo_descr.get(r).toString(),false);
                            }
                        }
                        
                        // Written to the GestMagazzino passed in, which Ricerca takes from the
                        // session, so code that reads it later sees this section.
                        magazzino.valore_iden_magazzino=pc.sezione_maga;
                    }

                    // A non-zero section from controllo_cod_ope means the operator code allows no
                    // change of warehouse.
                    if (iden_campo != 0) {
                        //non permette all'utente di modificare il codice di magazzino
                        sel.setDisabled(true);
                    }

                    td = new classColDataTable("TD", "", sel);
                    td.addAttribute("class", "classTdField");
                    td_list.add(td);
                } else {
                    in = new classInputHtmlObject("text", tipo_ric[val], "", "40", "60");
                    if((val!=4)&&(val!=5))
                        in.addAttribute("onKeyPress", "javascript: intercetta_tasti();");
                    else
                        in.addAttribute("onBlur", "javascript:intercetta_tasti();this.value=checkDate(this.value);");
    
                    // The date fields get the ids txtDaData and txtAData and an onBlur that passes
                    // the value through checkDate.
                    if (val == 4) {
                        in.addAttribute("id","txtDaData");
                        in.addAttribute("onBlur","javascript:this.value=checkDate(this.value);");
                    }
    
                    if (val == 5) {
                        in.addAttribute("id","txtAData");
                        in.addAttribute("onBlur","javascript:this.value=checkDate(this.value);");
                    }
    
                    td = new classColDataTable("TD", "", in);
                    td.addAttribute("class", "classTdField");
                    td_list.add(td);
                }

                // Closes a row after every second field or at the last one. Example: five names
                // give rows (0,1), (2,3) and (4), the last holding a single label and field.
                if (((val + 1) % 2 == 0) || (val == tipo_ric.length - 1)) {
                    tr = new classRowDataTable("", td_list);
                    td_list.clear();

                    //inserisce la riga nella lista delle righe
                    tr_list.add(tr);
                }
            }

            //BOTTOM TABLE
            tabIntBottom = new classTabHeaderFooter("&nbsp;");
            tabIntBottom.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
            divButton = new classDivButton("", "pulsante", "javascript:ricerca();", "applica", "");
            tabIntBottom.addColumn("classButtonHeader", divButton.toString());
            divButton = new classDivButton("", "pulsante", "javascript:resetta();", "resetta", "");
            tabIntBottom.addColumn("classButtonHeader", divButton.toString());

            //costruisce il documento html
            form.appendSome(tabIntTop.toString());
            tableRic = new classDataTable("classDataEntryTable", tr_list);
            div.appendSome(tableRic.toString());
            form.appendSome(div.toString());
            form.appendSome(tabIntBottom.toString());
            form.appendSome(new classInputHtmlObject("hidden", "campo_ricerca", ""));
            corpoHtml.addElement(form.toString());
            //aggiunge il codice javascript al fondo dell'html generato
            corpoHtml.addElement(addBottomJScode());

            //Associa l'onContextMenu con nullContextMenu.
            classJsObject.setNullContextMenuEvent(corpoHtml, logged_user);
            document.setBody(corpoHtml);

        } catch (Exception e) {
            e.printStackTrace();
            log.writeLog(e.getMessage(), CLogError.LOG_ERROR);
        }

        return document.toString();
    }

//carica identificativi e descrizioni dei magazzini
    private void magazzino_attivo(){
        TableResultSet tabrs=null;
        
        try{
            tabrs=new TableResultSet();
            maga_attivo_iden=new ArrayList();
            maga_attivo_descr=new ArrayList();
            tabrs.getResultSet(logged_user.db.getDataConnection(),"select iden, descr from mg_magazzini");
            
            while(tabrs.rs.next()){
                    maga_attivo_descr.add(tabrs.rs.getString("descr"));
                    maga_attivo_iden.add(String.valueOf(tabrs.rs.getInt("iden")));
            }
            
        }catch(Exception e){
            e.printStackTrace();
            log.writeLog(e.getMessage(),CLogError.LOG_ERROR);
        }finally{
            try{
                if(tabrs!=null)
                    tabrs.close();
            }catch(Exception e){
                e.printStackTrace();
                log.writeLog(e.getMessage(),CLogError.LOG_ERROR);
            }
        }
    }

	/**
	 * Returns a script block defining two functions. ricerca(numero_pagina) calls the JavaScript
	 * function named by magazzino.nome_funzione_ricerca with the page number. resetta empties the
	 * search fields and restores the warehouse select and radio. The block ends by calling
	 * ricerca, so results load as soon as the page is parsed. Example: with nome_funzione_ricerca
	 * cercaMov, the body of ricerca becomes cercaMov(numero_pagina);.
	 */
	private String addBottomJScode(){
		StringBuffer jscode=new StringBuffer();

		try{
			//INSERISCE IL CODICE JAVASCRIPT ALLA FINE DELL'HTML

			//inizia il codice javascript
			jscode.append("<SCRIPT>\n");

			//programmazione del tasto Applica
			jscode.append("function ricerca(numero_pagina){\n");

			jscode.append(magazzino.nome_funzione_ricerca +"(numero_pagina);\n");

			jscode.append("}\n\n");
			
			//programmazione del tasto Resetta
			jscode.append("function resetta(){\n");

			for(int n=0;n<tipo_ric.length;n++){
				
				// Index 1 is the warehouse select on tables other than mg_art, so resetta sets it
				// back to the workstation's section instead of clearing it.
				if((n==1)&&(n==1)&&(nome_tabella.equalsIgnoreCase("mg_art")==false)){
                    jscode.append("document.form_ric_maga.magazzino_attivo.value = '" + pc.sezione_maga + "';\n");
                }else{
                    jscode.append("document.form_ric_maga." + tipo_ric[n] + ".value = '';\n");
			    }
			}

            // For mg_art, resetta also checks element 0 of the form's attivo group.
            if(nome_tabella.equals("mg_art"))
                jscode.append("document.form_ric_maga.attivo[0].checked = true;");
                
            //posiziona il cursore sul primo campo della form
            jscode.append("if(document.getElementById('div').style.display != 'none')\n");
            jscode.append("     document.form_ric_maga." + tipo_ric[0] + ".focus();\n");            
			jscode.append("}\n\n");
            
			//esegue la ricerca come se fosse stato premuto il tasto applica
			jscode.append("ricerca();");
			jscode.append("</SCRIPT>\n");
		}
		catch(Exception e){
			e.printStackTrace();
			log.writeLog(e.getMessage(), CLogError.LOG_ERROR);
		}

		return jscode.toString();
	}
}
