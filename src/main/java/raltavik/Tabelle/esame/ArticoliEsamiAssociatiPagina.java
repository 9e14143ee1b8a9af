/*
 * Builds the page that lists the articles associated with one exam and carries out the writes that
 * the servlet requests on the mat_esa table. The constructor keeps the context, session and
 * request, reads iden_esame, and loads the logged user and a logger, which every later method
 * relies on for its connection and error logging. The update, delete and insert methods each run
 * one statement and close their helper on both success and failure. creaPaginaHtml then builds the
 * list through generateWorklist, with a form that posts back to the servlet. Failures inside each
 * method's try block are logged and not rethrown.
 */
package raltavik.Tabelle.esame;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableDelete;
import raltavik.sql.TableInsert;
import raltavik.sql.TableUpdate;
import raltavik.util.CVarContextSession;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/***
 * Class che da la pagina con la lista articoli associati ad un esame.
 *
 **/
public class ArticoliEsamiAssociatiPagina {
    private baseUser logged_user = null;
    private String iden_esame=null;
    private ServletContext context = null;
    private HttpSession session = null;
    private HttpServletRequest request=null;
    private CLogError log = null;
    public ArticoliEsamiAssociatiPagina(ServletContext context, HttpSession session, HttpServletRequest request){
        this.request=request;
        this.context=context;
        this.session=session;
        // This value is read once here; creaPaginaHtml passes it to select_mat_esa, which falls
        // back to iden_esa when it is absent.
        this.iden_esame=request.getParameter("iden_esame");
        // This call must run in the constructor, because the write methods and the list builder
        // use logged_user.db and log without checking them.
        getVarContextSession ();
    }
    private void getVarContextSession (){
        CVarContextSession myContextSession = new CVarContextSession (session, context);
        new CClientParam (request);
        logged_user = myContextSession.getBaseUser ();
        try{
            // If anything in this block throws, including a missing logged user, the catch below
            // installs a default CLogError so that later log calls still have an object to write
            // to.
            log = new CLogError (logged_user.db.getWebConnection (),request,"ArticoliEsamiAssociati", logged_user.login);
            log.setClassName ("raltavik.Tabelle.tabEsame.ArticoliEsamiAssociati");
            log.setFileName ("ArticoliEsamiAssociati.java");
            log.writeLog ("Inizio della costruzione della pagina HTML per ArticoliEsamiAssociati", CLogError.LOG_DEBUG);
            CUtility.datiFormLog ("ArticoliEsamiAssociati", request, log);
        }catch (Exception e){
            e.printStackTrace();
            if (log == null) {
                log = new CLogError ();
            }
        }
    }

    /*
     * Restituisce il valore se numerico, altrimenti null da usare nella query.
     */
    private static String valoreNumerico(String valore){
        if(valore!=null && valore.matches("-?\\d+(\\.\\d+)?")){
            return valore;
        }
        return "null";
    }

    /**
     * Seleziona tutti gli articoli associati all'esame.
     **/
    private String select_mat_esa(String iden_esa){
        Hashtable descr_campi=new Hashtable();
        Hashtable ordinamenti=new Hashtable();
        ArrayList campi_testata=new ArrayList();
        ArrayList campi_testata_s=new ArrayList();
        campi_testata.add("iden");
        campi_testata_s.add("iden");
        int pagina_da_visualizzare=1;
        String condizione=null;
        // When no exam id came in as iden_esame, the iden_esa parameter posted by an insert or
        // update is used instead.
        if(iden_esa==null){
            iden_esa=request.getParameter("iden_esa");
        }
        // A non-numeric or missing id gives " where iden_esa = null", so the list comes out empty
        // instead of failing.
        condizione=" where "+"iden_esa = "+valoreNumerico(iden_esa);
        String azione = "illumina(this.sectionRowIndex);";
        CLogError err=new CLogError();
        generateWorklist articoliEsamiAssociati=new generateWorklist(logged_user,
                "T_ASSOCIA_MATERIALI",
                "TIPO_WK",
                null,
                descr_campi,
                ordinamenti,
                pagina_da_visualizzare,
                condizione,
                campi_testata,
                campi_testata_s,
                azione,err,
                "","");

        articoliEsamiAssociati.setNomeTabellaLabel("ArticoliEsamiAssociatiPagina");
        ArrayList menu_testata = new ArrayList ();
        ArrayList titoli = new ArrayList ();
        titoli.add ("titolo");
        String myWorklist="";
        try{
            // The worklist is filled in this order: header, form with hidden fields, footer and
            // context menu. Only after that is it rendered by creaPagina.
            articoliEsamiAssociati.creaHeader("titolo", menu_testata, titoli,"");
            //PREPARO IL FORM PER PASSARE QUALCHE PARAMETRO
            articoliEsamiAssociati.setFormPage("form_esa_art","ArticoliEsamiAssociati","form_esa_art","ArticoliEsamiAssociatiFrame", "POST");
            articoliEsamiAssociati.addInputElementToForm("hidden","pagina_da_vis", String.valueOf(pagina_da_visualizzare));
            // Starts empty; the servlet treats any non-null value as a delete, so an untouched
            // submission becomes "delete from mat_esa where iden = null" and removes nothing.
            articoliEsamiAssociati.addInputElementToForm("hidden","iden_mat_esa_canc", "");//indica quale articolo cancellare dalla tabella mat_esa
            // Carried in the form so that the next request rebuilds the list for the same exam.
            articoliEsamiAssociati.addInputElementToForm("hidden","iden_esame", iden_esa);//indica l'esame a cui sono associati gli articoli
            String nome_pagina_web = "ArticoliEsamiAssociati";
            ArrayList menu_footer = new ArrayList ();
            ArrayList name_button = new ArrayList ();
            menu_footer.add ("chiudi();");
            name_button.add ("chiudi");
            articoliEsamiAssociati.creaFooter (menu_footer, name_button);
            articoliEsamiAssociati.addContextMenu(logged_user, nome_pagina_web,session);

            myWorklist=articoliEsamiAssociati.creaPagina(getClass().getName (), session, context, request);
        }catch(Exception e){
            e.printStackTrace();
            log.writeError("raltavik.Tabelle.esame.ArticoliEsamiAssociatiPagina.select_mat_esa(): " + e.getMessage ());
        }
        // An empty string is returned when building the page failed.
        return myWorklist;
    }
    /*
     * Aggiorna quantita e tipo_uso di un articolo nella tabella mat_esa
     */
    public void updata_mat_esa(String iden_esa,String iden_art,String qta, String tipo_uso){
        // Example: qta "2", tipo_uso "a'b", iden_esa "5" and iden_art "9" give update mat_esa set
        // quantita = 2 , tipo_uso = 'a''b' where iden_esa = 5 and iden_art = 9. Every row with
        // that exam and article pair is changed, and a non-numeric qta sets quantita to null.
        TableUpdate tupd = new TableUpdate ();
        try{
            String strsql="update mat_esa set";
            strsql+=" quantita = "+valoreNumerico(qta);
            if(tipo_uso!=null && !tipo_uso.trim().equalsIgnoreCase("")){
                // Single quotes are doubled so the text stays one SQL string literal.
                strsql+=" , tipo_uso = '"+tipo_uso.replace("'", "''")+"'";
            }
            else{
                // A null or blank use type clears the column instead of storing an empty string.
                strsql+=" , tipo_uso = null";
            }
            strsql+=" where iden_esa = "+valoreNumerico(iden_esa)+" and "+"iden_art = "+valoreNumerico(iden_art);
            tupd.updateQuery (logged_user.db.getDataConnection(),strsql);
            // The helper is closed here on success and again in the catch on failure, so it is
            // released on both paths.
            tupd.close ();

        }catch(Exception e){
            e.printStackTrace();
            log.writeLog ("raltavik.Tabelle.esame.ArticoliEsamiAssociatiPagina.update_mat_esa: "+e.getMessage (), CLogError.LOG_ERROR);
            try{
                tupd.close ();
            }catch(Exception e1){
                e1.printStackTrace();
            }
        }
    }
    /**
     * Cancella un articolo dalla tabella mat_esa
     **/
    public void delete_from_mat_esa(String iden) throws RaltavikHttpException{

        TableDelete tcanc = new TableDelete();
        try{
            // Rows are deleted by their own iden, not by exam, so only rows whose iden equals the
            // value are removed; a non-numeric id matches nothing.
            String str="delete from mat_esa where iden = "+valoreNumerico(iden);

            tcanc.deleteQuery(logged_user.db.getDataConnection(),str);
            tcanc.close();
        }catch(Exception e){
            e.printStackTrace();
            log.writeLog("raltavik.Tabelle.esame.ArticoliEsamiAssociatiPagina.delete_from_mat_esa: "+e.getMessage (),CLogError.LOG_ERROR);
            try{
                tcanc.close();
            }catch(Exception e1){
                e.printStackTrace();
            }
        }
    }
    /*
     * Inserisco l'articolo selezionato nella tabella mat_esa.
     */
    public void insert_into_mat_esa(String idenEsa,String idenArt,String qta,String tipoUso){
        // Unlike in the update, the values go to TableInsert as received, each with a type code
        // (L, D or S); how they are converted is left to TableInsert.
        TableInsert tmatEsa=new TableInsert();
        try{
            tmatEsa.setConnection(logged_user.db.getDataConnection());
            tmatEsa.setTableName("mat_esa");
            tmatEsa.insertColumn("iden_esa",idenEsa,"L");
            tmatEsa.insertColumn("iden_art",idenArt,"L");
            tmatEsa.insertColumn("quantita",qta,"D");
            tmatEsa.insertColumn("tipo_uso",tipoUso,"S");
            tmatEsa.doInsert();
            tmatEsa.close();
        }catch(Exception e){
            e.printStackTrace();
            log.writeLog("raltavik.Tabelle.esame.ArticoliEsamiAssociatiPagina.insert_into_mat_esa: "+e.getMessage (),CLogError.LOG_ERROR);
            try{
                tmatEsa.close();
            }catch(Exception e1){
                e1.printStackTrace();
            }
        }

    }
    /*Restituisco la pagina HTML con la worklist degli articoli associati all'esame */
    public String creaPaginaHtml(){
        // Stays null only if select_mat_esa throws out of its own try block; its internal failures
        // return an empty string instead.
        String paginaHtml=null;

        try{
            paginaHtml=select_mat_esa(iden_esame);
        }catch(Exception e){
            e.printStackTrace();
            log.writeError("raltavik.Tabelle.esame.ArticoliEsamiAssociatiPagina.creaPaginaHtml(): " + e.getMessage ());
        }
        return(paginaHtml);
    }
}
