/*
 * Manages a per-user working table, tab_riconciliazione, that holds at most two patient records
 * for the logged-in web user, and then merges or reconciles them. processRequest loads the session
 * user and picks one operation from the first of these request parameters it finds: iden,
 * iden_paz_canc, canc_paz_web_user, iden_sorgente and id_sorgente. It then runs the matching SQL
 * helpers and writes back a small HTML page whose script alerts a message and closes the window,
 * reloads a frame, or submits a form. Every select, delete and update on tab_riconciliazione is
 * limited to the current login, and all except the one in setDeletedTabRiconciliazione are also
 * limited to deleted = 'N'. The request, session, user and page being built live in instance
 * fields, and processRequest is synchronized, so requests pass through them one at a time on a
 * servlet instance.
 */
package raltavik.RicercaPaziente;

import generic.utility.html.HeaderUtils;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.sql.CallStoredProcedure;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableColumn;
import raltavik.sql.TableDelete;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CSessionError;

import rendaBex.classStringUtil;

import lanleVan.classJsObject;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * Extends HttpServlet directly; GET and POST both go to processRequest.
 */
public class OperazioniTabRiconciliazione  extends HttpServlet {
    
    /**
     * Per-request state set at the start of processRequest and read by the helpers instead of
     * being passed as arguments.
     */
    private HttpServletRequest request = null;
    private HttpSession session = null;
    private ServletConfig sConfig = null;
    private ServletContext context = null;
    private baseUser logged_user = null;
    /**
     * Only riconcilia sets this, when the stored procedure call throws, and it never clears it;
     * processRequest resets it to false before each reconcile attempt and checks it afterwards.
     */
    private boolean riconciliaFallita = false;
    
    /**
     * creaMessaggioErrore and creaHtml each replace document and corpoHtml with new instances, so
     * no content carries over from one page to the next; form is only assigned for the MergeInizio
     * page.
     */
    private Document document = null;
    private Body corpoHtml = null;
    private classFormHtmlObject form = null;
    private classHeadHtmlObject testata = null;
 
    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // The context is kept because getVarContextSession and the context-menu setup in creaHtml
        // both need it together with the session.
        this.sConfig = config;
        this.context = this.sConfig.getServletContext();
   } 

    @Override
    public void destroy() {
    }
        
    /**
     * Builds the whole page for a message key: a head with this class's CSS and JS includes plus
     * the label arrays, and a body whose onLoad fills the labels and whose script comes from
     * addBottomJS. If the head includes fail, the error is logged and the page is still built
     * without them. Any other failure is logged and whatever the document holds so far is
     * returned.
     */
    private String creaMessaggioErrore(String messaggio, CLogError merror) {
        String corpo = null;        
        this.document = new Document();
        
        try {
            this.corpoHtml = new org.apache.ecs.html.Body();
            this.corpoHtml.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);");
            this.corpoHtml.addAttribute("class","body;");
            
            classJsObject jsLabel = null;
            jsLabel = new classJsObject();
            String arrayLabel = null;
            // JavaScript array definitions for the labels under this servlet's name; they go into
            // the head so arrayLabelName and arrayLabelValue exist when the body's onLoad handler
            // runs.
            arrayLabel = jsLabel.getArrayLabel("OperazioniTabRiconciliazione", this.logged_user);

            try {
                this.testata =  HeaderUtils.createHeadWithIncludesNoDefault( this.getClass().getName(), this.session );
                this.document.setHead(this.testata);
            } catch (Exception e) {
                e.printStackTrace();
                merror.writeError("raltavik.RicercaPaziente.OperazioniTabRiconciliazione.creaMessaggioErrore(): errore include css, js: "+e.getMessage());
            }
            document.appendHead(arrayLabel);
        
           this.corpoHtml.addElement(this.addBottomJS(messaggio, merror).toString());
           // Disables the context menu using logged_user; creaHtml passes the base-global object
           // read from the context instead.
           classJsObject.setNullContextMenuEvent(this.corpoHtml, this.logged_user);
           document.setBody(this.corpoHtml);
                
        } catch(Exception e) {
            e.printStackTrace();
            merror.writeLog("raltavik.RicercaPaziente.OperazioneTabRiconciliazione.creaMessaggioErrore(): "+e.getMessage(),CLogError.LOG_ERROR);
         }
        
         corpo = document.toString();
         return corpo;
     } 
    
    /**
     * Maps a message key, compared case-insensitively, to the body script. reloadFrame and
     * reloadMerge only call reloadFrame(), and the other five known keys show the text from
     * ritornaJsMsg(key) and then close the window. An unknown key yields an empty SCRIPT block, so
     * the page does nothing visible.
     */
    private String addBottomJS(String messaggio, CLogError merror) {
        StringBuffer setJSstring = new StringBuffer();

        setJSstring.append("<SCRIPT>\n");
        try {
            if (messaggio.equalsIgnoreCase("AnagraficaCertificataReadonly")) {
                setJSstring.append("alert(ritornaJsMsg('AnagraficaCertificataReadonly'));\n");
                setJSstring.append("self.close();\n");
            } else if (messaggio.equalsIgnoreCase("DuePazienti")) {
                setJSstring.append("alert(ritornaJsMsg('DuePazienti'));\n");
                setJSstring.append("self.close();\n");
            } else if (messaggio.equalsIgnoreCase("pazienteEsistenteInTab")) {
                setJSstring.append("alert(ritornaJsMsg('pazienteEsistenteInTab'));\n");
                setJSstring.append("self.close();\n");
            } else if (messaggio.equalsIgnoreCase("reloadFrame")) {
                setJSstring.append("reloadFrame();\n");
            } else if (messaggio.equalsIgnoreCase("CambioSorgDest")) {
                setJSstring.append("alert(ritornaJsMsg('CambioSorgDest'));\n");
                setJSstring.append("self.close();\n");
            } else if (messaggio.equalsIgnoreCase("reloadMerge")) {
                setJSstring.append("reloadFrame();\n");
            } else if (messaggio.equalsIgnoreCase("operazione_impossibile")) {
                setJSstring.append("alert(ritornaJsMsg('operazione_impossibile'));\n");
                setJSstring.append("self.close();\n");
            }

            setJSstring.append("</SCRIPT>");
        } catch (Exception e) {
            e.printStackTrace();
            merror.writeLog("raltavik.RicercaPaziente.OperazioneTabRiconciliazione.addBottomJS(): "+e.getMessage(),CLogError.LOG_ERROR);
         } 
        return setJSstring.toString();
    }
    
    
    /**
     * Builds the page for the merge-start and reconcile steps. For op MergeInizio the body also
     * holds a hidden form, form_merge_inizio, that posts both ids to mergeInizio in workFrame;
     * addBottomJScode decides whether it is submitted. For op stored_procedura no form is added,
     * but building the script flags the user's rows deleted, so this call changes the database.
     */
    private String creaHtml(int iden_sorgente, int iden_destinazione, String op, CLogError merror) { 
        String corpo = null;
        
        try {
            this.document = new Document();
            this.corpoHtml = new org.apache.ecs.html.Body();
            this.corpoHtml.addAttribute("onLoad","javascript:fillLabels(arrayLabelName,arrayLabelValue);");
            this.corpoHtml.addAttribute("class","body;");

            classJsObject jsLabel = null;
            jsLabel = new classJsObject();
            String arrayLabel = null;
            arrayLabel = jsLabel.getArrayLabel("OperazioniTabRiconciliazione", this.logged_user);

            try {
                this.testata =  HeaderUtils.createHeadWithIncludesNoDefault( this.getClass().getName(), this.session);
                this.document.setHead(this.testata);
            } catch (Exception e) {
                e.printStackTrace();
                merror.writeError("raltavik.RicercaPaziente.OperazioniTabRiconciliazione.creaHtml(): errore include css, js: "+e.getMessage());
            }
            document.appendHead(arrayLabel);
            
            if (op.equalsIgnoreCase("MergeInizio")) {
                this.form = new classFormHtmlObject("form_merge_inizio","mergeInizio","POST","workFrame");
                this.form.appendSome(new classInputHtmlObject("hidden","iden_sorgente",String.valueOf(iden_sorgente)));
                this.form.appendSome(new classInputHtmlObject("hidden","iden_destinazione",String.valueOf(iden_destinazione)));
                this.corpoHtml.addElement(this.form.toString());
            }  
            
            this.corpoHtml.addElement(this.addBottomJScode(iden_sorgente, iden_destinazione, op, merror));
            classJsObject.setNullContextMenuEvent(this.corpoHtml,baseRetrieveBaseGlobal.getBaseGlobal(this.context, this.session));
            document.setBody(this.corpoHtml);

        } catch(Exception e) {
            e.printStackTrace();
            merror.writeLog("raltavik.RicercaPaziente.OperazioneTabRiconciliazione.creaHtml(): "+e.getMessage(),CLogError.LOG_ERROR);
        }
       corpo = document.toString();
       return corpo;
    } 
    
    /**
     * Writes the closing script and, for stored_procedura, runs the delete-flag update. Both ids
     * must be non-zero. A zero destination means sposta_esami found no exams for the source or no
     * other tipo 2 row; the user then gets the PazSorgSenzaEsami alert and the window closes, with
     * no update and no submit. Example: ids 10 and 0 give an alert and self.close(); ids 10 and 20
     * with MergeInizio give a form submit followed by reloadFrame().
     */
    private String addBottomJScode(int iden_sorgente, int iden_destinazione, String op, CLogError merror) {   
        StringBuffer setJSstring = new StringBuffer();
        setJSstring.append("<SCRIPT>\n");
        try {
            if ((iden_sorgente != 0) && (iden_destinazione != 0)) {
                if (op.equalsIgnoreCase("stored_procedura")) {
                    // Once flagged, the rows drop out of every later query here that filters on
                    // deleted = 'N', which empties the user's working set.
                    this.setDeletedTabRiconciliazione(merror);//solo dopo la riconciliazione dei pazienti setto il campo deleted a S
                }    
                if (op.equalsIgnoreCase("MergeInizio")) {
                    setJSstring.append("document.form_merge_inizio.submit();\n");
                }    
                // Runs for every op once both ids are present, after any form submit.
                setJSstring.append("reloadFrame();\n"); 
            } //if 
            else {
                setJSstring.append("alert(ritornaJsMsg('PazSorgSenzaEsami'));\n"); 
                setJSstring.append("self.close();\n");
            } //else
            setJSstring.append("</SCRIPT>");
        } catch (Exception e) {
            e.printStackTrace();
            merror.writeLog("raltavik.RicercaPaziente.OperazioneTabRiconciliazione.addBottomJScode(): "+e.getMessage(),CLogError.LOG_ERROR);
         }
        return setJSstring.toString();
    }
    
    /**
     * Removes one patient from the user's active working set; rows already flagged S stay in
     * place. The caller writes no page after this operation.
     */
    private void cancella_paziente_tab_riconciliazione(int iden_anag_canc, CLogError merror) {
        TableDelete tableDel = new TableDelete();
        String query = "delete from tab_riconciliazione where iden_anag = "+iden_anag_canc;
        query = query+" and web_user = "+this.loginLiteral();
        query = query+" and deleted = 'N'";
                
        try {
            tableDel.deleteQuery(this.logged_user.db.getDataConnection(), query);
            
        } catch (Exception e) {
            e.printStackTrace();
            merror.writeLog("raltavik.RicercaPaziente.OperazioneTabRiconciliazione.cancella_paziente_tab_riconciliazione(): "+e.getMessage(),CLogError.LOG_ERROR);
        } finally {
           try {
                tableDel.close();
                tableDel = null;
            } catch (Exception se ) {
                se.printStackTrace();
            }
        } 
    }
    
    /**
     * True when the patient already has an active row for this user. A query failure is logged and
     * reported as false.
     */
    private boolean searchPaz(int iden_anag_ric, CLogError merror) {
        boolean esiste = false;
        TableResultSet tableResul = null;
        String queryTab = "select iden_anag from tab_riconciliazione where iden_anag = "+iden_anag_ric;
        queryTab = queryTab+" and web_user = "+this.loginLiteral();
        queryTab = queryTab+" and deleted = 'N'";
        
        try {
            tableResul = new TableResultSet();
            tableResul.getResultSet(this.logged_user.db.getDataConnection(), queryTab);

            if (tableResul.rs.next()) {
               esiste = true;
            } else {
               esiste = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            merror.writeLog("raltavik.RicercaPaziente.OperazioneTabRiconciliazione.searchPaz(): "+e.getMessage(),CLogError.LOG_ERROR);
        } finally {
           try {
                tableResul.close();
                tableResul = null;
            } catch (Exception se ) {
                se.printStackTrace();
            }
         }
        return esiste;
    }
    
    /**
     * Chooses the tipo for a second patient; it is called when the user has exactly one active
     * row. If that row's tipo is 1, the new row gets 2, unless the request's certificato or
     * readonly parameter is S, in which case it returns NO and the caller refuses the insert. Any
     * other stored tipo gives the new row tipo 1. Example: stored 1 with readonly=S gives NO;
     * stored 2 gives 1. On an exception the initial empty string is returned.
     */
    private String controllo_tipo_paz(HttpServletRequest request, CLogError merror) {
        String tipo_pz_ric = "";
        TableResultSet tableResul = null;
        String tipo = null;
        String readonly = null;
        String certif = null;
        
        try {
            certif = classStringUtil.checkNull(request.getParameter("certificato"));
            readonly = classStringUtil.checkNull(request.getParameter("readonly")); 
            
            tableResul = new TableResultSet();
            String queryTab = "select tipo from tab_riconciliazione where web_user = "+this.loginLiteral();
            queryTab = queryTab+" and deleted = 'N'";
            tableResul.getResultSet(this.logged_user.db.getDataConnection(), queryTab);
            // Only the first row is read; with one active row it is the only one.
            if (tableResul.rs.next()) {
                tipo = tableResul.rs.getString("tipo");
            }

            if (tipo.equalsIgnoreCase("1")) {
                tipo_pz_ric = "2";
                if (certif.equalsIgnoreCase("S") || readonly.equalsIgnoreCase("S")) {
                    tipo_pz_ric = "NO";
                }
            } else {
                tipo_pz_ric = "1";
            }

        } catch (Exception e) {
            e.printStackTrace();
            merror.writeLog("raltavik.RicercaPaziente.OperazioneTabRiconciliazione.controllo_tipo_paz(): "+e.getMessage(),CLogError.LOG_ERROR);
        } finally {
           try {
                tableResul.close();
                tableResul = null;
                tipo = null;
                readonly = null;
                certif = null;
            } catch (Exception se ) {
                se.printStackTrace();
            }
        }
        
        return tipo_pz_ric;
    }
    
    /**
     * Adds a patient to the user's working set and returns a message key for processRequest. A
     * patient already present gives pazienteEsistenteInTab. With 0 or 1 active rows a row is
     * inserted: the first always as tipo 1, the second with the tipo from controllo_tipo_paz. With
     * 2 or more active rows the key is DuePazienti. A successful insert returns the initial value
     * false, which processRequest answers with a frame reload.
     */
    private String operazioni_tab_riconciliazione(HttpServletRequest request, int iden_anag_ric, CLogError merror) {
        String messaggio = "false";
        boolean chk_paz = false;
        TableColumn tableCol = new TableColumn();
        TableInsert tableIns = null;
        String query = "select * from tab_riconciliazione"; 
        query = query+" where deleted = 'N' and web_user = "+this.loginLiteral();
        String tipo = null;
        int nr_record;
        
        try {
            // The count is taken before the duplicate check; it decides both whether an insert is
            // allowed and which tipo the new row gets.
            nr_record = tableCol.getNumberRows(this.logged_user.db.getDataConnection(), query);
            chk_paz = searchPaz(iden_anag_ric, merror);
            if (chk_paz ) {
                messaggio = "pazienteEsistenteInTab";
            } else { 
                if ((nr_record == 0) || (nr_record == 1)) {
                    tableIns = new TableInsert();
                    try {
                        tableIns.setConnection(this.logged_user.db.getDataConnection());
                        tableIns.setTableName("tab_riconciliazione");
                        tableIns.setColumnLong("iden_anag", iden_anag_ric);
                        if (nr_record == 0) {
                            tipo = "1";
                            tableIns.setColumnString("tipo", tipo);
                        } else {
                            tipo = controllo_tipo_paz(request, merror);
                            tableIns.setColumnString("tipo", tipo);
                        }
                        // The raw login goes through TableInsert's column setter here;
                        // loginLiteral is only used when SQL text is built by hand.
                        tableIns.setColumnString("web_user", this.logged_user.login);

                        // A NO tipo means the second patient may not be paired, so the row is
                        // prepared but never inserted.
                        if (classStringUtil.checkNull(tipo).equals("NO")) {
                            messaggio = "AnagraficaCertificataReadonly";
                        } else {
                            tableIns.doInsert();
                        }
                    } catch (SqlQueryException e) {
                        e.printStackTrace();
                        merror.writeLog("raltavik.RicercaPaziente.OperazioneTabRiconciliazione.operazioni_tab_riconciliazione(): "+e.getMessage(),CLogError.LOG_ERROR);
                    } finally {
                       try {
                            tableIns.close();
                            tableIns = null;
                        } catch (Exception se ) {
                            se.printStackTrace();
                        }
                    }
                } else {
                    messaggio = "DuePazienti";
                }
            }    
        } catch (Exception e) {
            e.printStackTrace();
            merror.writeLog("raltavik.RicercaPaziente.OperazioneTabRiconciliazione.operazioni_tab_riconciliazione(): "+e.getMessage(),CLogError.LOG_ERROR);
         } finally {
           try {
                tableCol.close();
                tableCol = null;
                tipo = null;
            } catch (Exception se ) {
                se.printStackTrace();
            }
        }
        
        return messaggio;
    }
    
    /**
     * Clears every active row of the current user whatever its tipo; rows already flagged S stay.
     * As with the single-patient delete, the caller writes no page afterwards.
     */
    private void canc_paz_web_user(CLogError mlogerror_en) {
        TableDelete tableDel = new TableDelete();
        String query = "delete from tab_riconciliazione where web_user = "+this.loginLiteral();
        query = query+" and deleted = 'N'";
               
        try {
            tableDel.deleteQuery(this.logged_user.db.getDataConnection(), query);
            
        } catch(Exception e) {
            e.printStackTrace();
            mlogerror_en.writeLog("raltavik.RicercaPaziente.OperazioneTabRiconciliazione.canc_paz_web_user(): "+e.getMessage(),CLogError.LOG_ERROR);
        } finally {
           try {
                tableDel.close();
                tableDel = null;
            }catch (Exception se ) {
                se.printStackTrace();
            }
        }
    }
    
    /**
     * Swaps the roles of the user's two patients: the given id gets tipo 2 and every other active
     * row of the user gets tipo 1. It only acts when exactly two active rows exist, and returns
     * true for any other count, which processRequest reports as CambioSorgDest. Example: rows 10
     * (tipo 1) and 20 (tipo 2) with id 10 end as 10 tipo 2 and 20 tipo 1.
     */
    private boolean cambia_sorgente_destinazione(int iden_anag_ric, CLogError merror) {
        boolean cambia = false;
        TableUpdate tableUp = new TableUpdate();
        String query;
        TableColumn tableCol = new TableColumn();
        int nr_record = 0;

        try {
            query = "select * from tab_riconciliazione where web_user = "+this.loginLiteral();
            query = query+" and deleted = 'N'";
            nr_record = tableCol.getNumberRows(this.logged_user.db.getDataConnection(), query);
            
            tableCol.close();
            
            if (nr_record == 2) { //operazioni da effettuare solo se ho n°2 pazienti nella tab per un determinato utente
                // Two separate updates on disjoint rows, the selected row and all the others. Each
                // runs through its own TableUpdate, hence the close and the new instance between
                // them.
                query = "update tab_riconciliazione set tipo = '2' where iden_anag = "+iden_anag_ric;
                query = query+" and web_user = "+this.loginLiteral();
                query = query+" and deleted = 'N'";

                tableUp.updateQuery(this.logged_user.db.getDataConnection(), query);

                tableUp.close();
                tableUp = null;
                tableUp = new TableUpdate();

                query = "update tab_riconciliazione set tipo = '1' where iden_anag != "+iden_anag_ric;
                query = query+" and web_user = "+this.loginLiteral();
                query = query+" and deleted = 'N'";

                tableUp.updateQuery(this.logged_user.db.getDataConnection(), query);
            } else {
                cambia = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            merror.writeLog("raltavik.RicercaPaziente.OperazioneTabRiconciliazione.cambia_sorgente_destinazione(): "+e.getMessage(),CLogError.LOG_ERROR);
        } finally {
           try {
                tableUp.close();
                tableUp = null; 
                tableCol.close();
                tableCol = null;
            } catch (Exception se ) {
                se.printStackTrace();
            }
        }
        
        return cambia;
    }
    
    /**
     * Looks in esami for any row of this patient with deleted = 'N'; this query is not filtered by
     * web_user.
     */
    private boolean controllo_esami_paz_sorgente(int iden_anag_ric, CLogError mlogerror_en) {
        boolean esistono_esami = false;
        TableResultSet tableResul = new TableResultSet();
        String query = "select iden from esami where deleted = 'N' and iden_anag = "+iden_anag_ric;
        
        try {
            tableResul.getResultSet(this.logged_user.db.getDataConnection(), query);
            if (tableResul.rs.next()) {
               esistono_esami = true;
            } else {
               esistono_esami = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mlogerror_en.writeLog("raltavik.RicercaPaziente.OperazioneTabRiconciliazione.controllo_esami_paz_sorgente(): "+e.getMessage(),CLogError.LOG_ERROR);
        } finally {
           try {
                tableResul.close();
                tableResul = null;
            } catch (Exception se ) {
                se.printStackTrace();
            }
         }
        return esistono_esami;
    }
    
    /**
     * Finds the destination for a merge or reconcile from the given source and changes no data.
     * When the source has active exams it returns the iden_anag of the user's other active tipo 2
     * row, otherwise 0. Example: rows 10 (tipo 1, with exams) and 20 (tipo 2) give 20 for source
     * 10. Source 20 gives 0 because there is no other tipo 2 row, and a source with no exams also
     * gives 0. Callers treat 0 as no destination.
     */
    private int sposta_esami(int iden_anag_ric, CLogError merror) {
        int id_anag_negli = 0;
        TableResultSet tableResul = new TableResultSet();
        boolean esistono_esami = false;
        String query;
        
        try {
            esistono_esami = controllo_esami_paz_sorgente(iden_anag_ric, merror);//controllo che esistono esami associati al paziente e quindi da spostare
            if (esistono_esami) {
                query = "select iden_anag from tab_riconciliazione where iden_anag != "+iden_anag_ric;
                query = query+" and web_user = "+this.loginLiteral()+" and tipo = '2'";
                query = query+" and deleted = 'N'";
                tableResul.getResultSet(this.logged_user.db.getDataConnection(), query);

                // Only the first match is read; inserts in this servlet stop at two active rows
                // per user.
                if (tableResul.rs.next()) {
                    id_anag_negli = tableResul.rs.getInt("iden_anag");
                }
            } 
        } catch (Exception e) {
            e.printStackTrace();
            merror.writeLog("raltavik.RicercaPaziente.OperazioneTabRiconciliazione.sposta_esami(): "+e.getMessage(),CLogError.LOG_ERROR);
        } finally {
           try {
                tableResul.close();
                tableResul = null;
            } catch (Exception se ) {
                se.printStackTrace();
            }
        }
        
        return id_anag_negli;
    }
    
    /**
     * Flags all of the user's rows deleted = S without a deleted filter, so rows already flagged
     * are rewritten too. Afterwards every query here sees an empty working set, and a new pair can
     * be built.
     */
    private void setDeletedTabRiconciliazione(CLogError merror) {
        TableUpdate tableUp = null;
        
        try {  
            tableUp = new TableUpdate();
            String query = "update tab_riconciliazione set deleted = 'S'";
            query = query+" where web_user = "+this.loginLiteral();

            tableUp.updateQuery(this.logged_user.db.getDataConnection(), query);
        } catch (Exception e) {
            e.printStackTrace();
            merror.writeLog("raltavik.RicercaPaziente.OperazioneTabRiconciliazione.setDeletedTabRiconciliazione(): "+e.getMessage(),CLogError.LOG_ERROR);
        } finally {
           try {
                tableUp.close();
                tableUp = null;
            } catch (Exception se ) {
                se.printStackTrace();
            }
        }
    }
    
    /**
     * Source and destination are passed to SP_RICONCILIA_PAZIENTI in that order. Failures are
     * logged and recorded in riconciliaFallita.
     */
    private void riconcilia(int id_sorgente, int id_destinazione, CLogError merror) { 
        CallStoredProcedure call = null;

        try {
            call = new CallStoredProcedure();
            call.executeProcTwoParamIn(this.logged_user.db.getDataConnection(), "SP_RICONCILIA_PAZIENTI", id_sorgente, id_destinazione);
        } catch (Exception e) {
            e.printStackTrace();
            merror.writeLog("raltavik.RicercaPaziente.OperazioneTabRiconciliazione.riconcilia(): "+e.getMessage(),CLogError.LOG_ERROR);
            this.riconciliaFallita = true;
        } 
    }
    
    /**
     * Builds a quoted SQL literal from the login by doubling single quotes, so ab'c becomes
     * 'ab''c'. A null login becomes the literal 'null' through String.valueOf.
     */
    private String loginLiteral() {
        return "'" + String.valueOf(this.logged_user.login).replace("'", "''") + "'";
    }
    
    /**
     * Must run before any helper, because all of them read logged_user for the database connection
     * and the login.
     */
    private void getVarContextSession() {
       CVarContextSession ctx = null;
       ctx = new CVarContextSession(this.session, this.context);
       this.logged_user = ctx.getBaseUser();
    
    }
    
    /**
     * Checks request parameters in a fixed priority order and acts only on the first one that
     * matches: iden (add a patient), iden_paz_canc (remove one), canc_paz_web_user=true (remove
     * all), iden_sorgente (swap roles), then id_sorgente (start a merge, or reconcile when
     * riconcilia=true). The writer is closed with no content when nothing matches and after the
     * two delete operations.
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        
        CLogError mlogerror_en = null;

        try {
            this.request = request;
            // getSession(false) does not create a session, so a request without one gets only the
            // session-error page.
            this.session = request.getSession(false);

            if( this.session == null ) {
                out.println(CSessionError.buildHTML());
                out.close();
                
            } else {
                this.getVarContextSession();
                // The logger writes through the user's web connection, so it can only be built
                // after getVarContextSession.
                mlogerror_en = new CLogError(this.logged_user.db.getWebConnection() ,request,"SL_OperazioniTabRiconciliazione",this.logged_user.login);
                mlogerror_en.setClassName("raltavik.RicercaPaziente.SL_OperazioniTabRiconciliazione");
                mlogerror_en.setFileName("SL_OperazioniTabRiconciliazione.java");
                mlogerror_en.writeLog("Inizio SL_OperazioniTabRiconciliazione",CLogError.LOG_DEBUG);
                CUtility.datiFormLog("SL_OperazioniTabRiconciliazione", request, mlogerror_en);

                int iden_anag_ric = 0;
                String iden_anag = request.getParameter("iden");
                
                
                // Here and below, an empty string counts as an absent parameter and control falls
                // through to the next parameter.
                if ((iden_anag != null) && !(iden_anag.equalsIgnoreCase(""))) { //importa il paziente nella tab
                    //mi da come messaggio di risposta una stringa, che mi indica se l'operazione è andata a buon fine, o se ci sono errori
                    String messaggio = this.operazioni_tab_riconciliazione(request, Integer.parseInt(iden_anag), mlogerror_en);
                    if (messaggio.equalsIgnoreCase("AnagraficaCertificataReadonly")) {
                        out.println(this.creaMessaggioErrore("AnagraficaCertificataReadonly", mlogerror_en));
                    } else if (messaggio.equalsIgnoreCase("DuePazienti")) {
                        out.println(this.creaMessaggioErrore("DuePazienti", mlogerror_en));
                    } else if (messaggio.equalsIgnoreCase("pazienteEsistenteInTab")) {
                        out.println(this.creaMessaggioErrore("pazienteEsistenteInTab", mlogerror_en));
                    } else {
                        // Any other key, including false after a successful insert, reloads the
                        // frame.
                        out.println(this.creaMessaggioErrore("reloadFrame", mlogerror_en));
                    }
                    
                } else {
                     iden_anag = request.getParameter("iden_paz_canc");
                     if ((iden_anag != null) && !(iden_anag.equalsIgnoreCase("")))  { //cancellare un paziente specifico dalla tab -> rimuovi paziente
                        iden_anag_ric = Integer.parseInt(iden_anag);
                        this.cancella_paziente_tab_riconciliazione(iden_anag_ric, mlogerror_en);
                    } else {
                        iden_anag = request.getParameter("canc_paz_web_user");
                        if (iden_anag != null && iden_anag.equalsIgnoreCase("true")) { //cancello i pazienti del web_user
                            canc_paz_web_user(mlogerror_en);
                        } else {
                             iden_anag = request.getParameter("iden_sorgente");
                             if ((iden_anag != null) && !(iden_anag.equalsIgnoreCase(""))) {  //cambio sorgente e destinazione quando si hanno due pazienti
                                iden_anag_ric = 0;
                                if (iden_anag != null && iden_anag.equalsIgnoreCase("undefined")) { //caso incongruente -> nessun paziente selezionato
                                    out.println(this.creaMessaggioErrore("operazione_impossibile", mlogerror_en));
                                } else {
                                    boolean cambia = cambia_sorgente_destinazione(Integer.parseInt(iden_anag), mlogerror_en);
                                    //ritorna un valore booleano -> cambia, che mi indica se l'operazione di switch è andata a buon fine,
                                    //o se ci sono errori
                                    if (cambia) {
                                        out.println(this.creaMessaggioErrore("CambioSorgDest", mlogerror_en));//errore, nella tab non ci sono due pazienti
                                    } else {
                                        out.println(this.creaMessaggioErrore("reloadMerge", mlogerror_en));
                                    }

                                }

                             } else {
                                // Reached only when iden_sorgente is absent or empty; id_sorgente
                                // drives both merge start and reconcile, which the riconcilia
                                // parameter tells apart.
                                iden_anag = request.getParameter("id_sorgente");
                                if (iden_anag != null && iden_anag.equalsIgnoreCase("undefined")) { //caso incongruente -> nessun paziente selezionato
                                    out.println(this.creaMessaggioErrore("operazione_impossibile", mlogerror_en));
                                } else if ((iden_anag != null) && !(iden_anag.equalsIgnoreCase("")) && !("true".equalsIgnoreCase(request.getParameter("riconcilia")))) {  //merge
                                    // Merge start: sposta_esami supplies the destination, and
                                    // creaHtml emits a form that submits itself only when both ids
                                    // are non-zero. Example: source 10 and destination 20 give a
                                    // page posting iden_sorgente=10 and iden_destinazione=20 to
                                    // mergeInizio.
                                    String form_merge = this.creaHtml(Integer.parseInt(iden_anag), this.sposta_esami(Integer.parseInt(iden_anag), mlogerror_en), "MergeInizio", mlogerror_en);
                                    out.println(form_merge);
                                } else if ("true".equalsIgnoreCase(request.getParameter("riconcilia"))) {  //riconcilia
                                    iden_anag = request.getParameter("id_sorgente");
                                    if ((iden_anag != null) && !(iden_anag.equalsIgnoreCase(""))) {
                                        int id_sorgente = Integer.parseInt(iden_anag);
                                        int id_destinazione = this.sposta_esami(id_sorgente, mlogerror_en);
                                        // Reset for each request because the flag is an instance
                                        // field and would otherwise keep an earlier request's
                                        // failure.
                                        this.riconciliaFallita = false;
                                        // With no destination the procedure is skipped and the
                                        // flag stays false, so creaHtml shows the
                                        // PazSorgSenzaEsami alert.
                                        if (id_destinazione != 0) {
                                            this.riconcilia(id_sorgente, id_destinazione, mlogerror_en);
                                        }
                                        if (this.riconciliaFallita) {
                                            out.println(this.creaMessaggioErrore("operazione_impossibile", mlogerror_en));
                                        } else {
                                            // Success path: creaHtml with stored_procedura flags
                                            // all of the user's rows deleted and reloads the
                                            // frame.
                                            out.println(this.creaHtml(id_sorgente, id_destinazione, "stored_procedura", mlogerror_en));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }  
                // Reached by every branch that has a session, including those that wrote nothing.
                out.close();
                return;
            }
        } catch(Exception e) {
           // A non-numeric id makes Integer.parseInt throw; it is logged here only if the logger
           // already exists, and no page is written.
           e.printStackTrace();
           if (mlogerror_en != null) {
               mlogerror_en.writeLog("raltavik.RicercaPaziente.OperazioneTabRiconciliazione.processRequest: "+e.getMessage(),CLogError.LOG_ERROR);
           }
        }
       
    }

    // <editor-fold defaultstate="collapsed" desc="HttpServlet methods. Click on the + sign on the left to edit the code.">
    /** 
     * Handles the HTTP <code>GET</code> method.
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    /** 
     * Handles the HTTP <code>POST</code> method.
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    /** 
     * Returns a short description of the servlet.
     * @return a String containing servlet description
     */
    @Override
    public String getServletInfo() {
        return "Short description";
    }// </editor-fold>
}
