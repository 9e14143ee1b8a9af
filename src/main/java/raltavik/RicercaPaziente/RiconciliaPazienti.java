/*
 * Servlet for the patient reconciliation screen, serving two different pages from one entry point.
 * processRequest checks the session, then loads the user and a log, and looks at servlet_call. For
 * prenotazioneOrario it builds a WK_ESAMI_PAZIENTE worklist filtered by the posted hidWhere, with
 * a sort form that posts back to this servlet. Otherwise it delegates to RiconciliaPazientiPagina.
 * Per-request values are kept in instance fields, which is why processRequest is synchronized.
 */
package raltavik.RicercaPaziente;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class RiconciliaPazienti extends HttpServlet
{   private CLogError                log                         = null;
    private HttpSession              session                     = null;
    private ServletConfig            sConfig                     = null;
    private ServletContext           context                     = null;
    private baseUser                 logged_user                 = null;
    private String                   servlet_call                = null;
    private String                   hidManualOrderAsc           = null;
    private String                   hidManualOrderDesc          = null;
    private String                   where_cond_esami_pazienti   = null;
    
    public void init(ServletConfig sConfig) throws ServletException
    {   super.init(sConfig);

        this.sConfig = sConfig;
        context = this.sConfig.getServletContext();
    }

    public void destroy() {}
    
    private void getVarContextSession()
    {   CVarContextSession varContextSession = new CVarContextSession(session, context);
        
        logged_user = varContextSession.getBaseUser();
    }

    /** Escapes a value for use inside an HTML attribute; null gives an empty string. */
    private static String escapeHtml(String value)
    {   String text = (value == null) ? "" : value;
        // & is replaced first so that the entities added by the later replacements are not escaped
        // again: a"b<c becomes a&quot;b&lt;c rather than a&amp;quot;b&amp;lt;c.
        return text.replace("&", "&amp;").replace("'", "&#39;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Synchronized because log, session, logged_user and the order and filter fields are shared
     * instance fields; as a result, requests run one at a time.
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {   response.setContentType("text/html");

        PrintWriter pw = response.getWriter();
        
        try
        {   session = request.getSession(false);

            if (session == null)
            {   pw.println(CSessionError.buildHTML());
                pw.close();
            }
            else
            {   getVarContextSession();
                
                CClientParam clientParam = new CClientParam(request);

                log = new CLogError(logged_user.db.getWebConnection(), request, "SL_RiconciliaPazienti", logged_user.login);
                log.setClassName("raltavik.RicercaPaziente.SL_RiconciliaPazienti");
                log.setFileName("SL_RiconciliaPazienti.java");
                log.writeLog("Inizio SL_RiconciliaPazienti", CLogError.LOG_DEBUG);

                CUtility.datiFormLog("SL_RiconciliaPazienti", request, log);
                
                servlet_call = request.getParameter("servlet_call");
                where_cond_esami_pazienti = request.getParameter("hidWhere");
                    
                // The match ignores letter case. A missing servlet_call falls through to the
                // reconciliation page.
                if(servlet_call!=null && servlet_call.equalsIgnoreCase("prenotazioneOrario"))
                {
                    Hashtable                   HT_raltavik_DEST = new Hashtable();
                    Hashtable                   HT_raltavik_ORIG = new Hashtable();
                    String                      where_cond    = null; 
                    // An empty hidWhere is treated the same as a missing one and leaves where_cond
                    // null.
                    if(where_cond_esami_pazienti!=null && where_cond_esami_pazienti.length()>0)
                        where_cond = where_cond_esami_pazienti;
                    ArrayList<String>           tab_hidden    = new ArrayList<String>();
                    ArrayList<String>           tab_name      = new ArrayList<String>();
                    
                    // The hidden column iden is exposed under the name iden_worklist; the two
                    // lists pair up by position.
                    tab_hidden.add("iden");                                                                                  
                    tab_name.add("iden_worklist");
                    
                    hidManualOrderAsc = clientParam.getParam("hidManualOrderAsc");
                    hidManualOrderDesc = clientParam.getParam("hidManualOrderDesc");
                    
                    // The arguments include the worklist key WK_ESAMI_PAZIENTE, one form, the
                    // filter, and the ascending and descending manual order passed through from
                    // the request.
                    generateWorklist generatore_worklist = new generateWorklist(logged_user,"WK_ESAMI_PAZIENTE", "TIPO_WK", null, HT_raltavik_ORIG,HT_raltavik_DEST,1,where_cond,tab_hidden,tab_name,"", log,hidManualOrderAsc,hidManualOrderDesc);
                    generatore_worklist.setNomeTabellaLabel("RiconciliaPazientiPagina");
                    generatore_worklist.setFormPage("form","worklist","id_form","","POST");
                    generatore_worklist.setNumberForms(1);
                    
                    // The sort form reposts the current sort order, the filter and
                    // servlet_call=prenotazioneOrario. A re-sort therefore comes back to this same
                    // branch with the same filter, instead of falling through to the
                    // reconciliation page. Each value is escaped because it is placed inside a
                    // single-quoted attribute.
                    String inputTypeHiddenForm = "";
                    inputTypeHiddenForm+="<input value='"+escapeHtml(hidManualOrderAsc)+"' name='hidManualOrderAsc'  type='hidden'>\n";
                    inputTypeHiddenForm+="<input value='"+escapeHtml(hidManualOrderDesc)+"' name='hidManualOrderDesc'  type='hidden'>\n";
                    inputTypeHiddenForm+="<input value='"+escapeHtml(where_cond)+"' name='hidWhere'  type='hidden'>\n";
                    generatore_worklist.setForms("form_ordinamento", "RiconciliaPazienti", "form_ordinamento", "","POST",inputTypeHiddenForm+"<input value = 'prenotazioneOrario' name = 'servlet_call' type='hidden'>\n");
                    
                    ArrayList<String> titolo_button = new ArrayList<String>();
                    ArrayList<String> funzioni_button = new ArrayList<String>();
                                 
                    // Header and footer both get empty button lists. The lists are cleared in
                    // between, so the footer sees them empty whatever creaHeader did to them.
                    generatore_worklist.creaHeader("titolo_prenotazione",titolo_button,funzioni_button,"");
                    titolo_button.clear();
                    funzioni_button.clear();
                    
                    generatore_worklist.creaFooter(titolo_button,funzioni_button);
                    // Links manual ordering to the sort form through the name form_ordinamento,
                    // which matches the first argument given to setForms.
                    generatore_worklist.addVarManualOrder("form_ordinamento");
                    
                    pw.println(generatore_worklist.creaPagina(this.getClass().getName(), session, context, request));                   
                }
                else
                {
                    // Default branch: the reconciliation worklist, built with the same user, log,
                    // session and request.
                    RiconciliaPazientiPagina rest = new RiconciliaPazientiPagina(logged_user, log, session, context, request);
                    pw.println(rest.crea_worklist());
                }
            }
        }
        catch (Exception ex)
        {   ex.printStackTrace();
            // Without a log, for example when the user could not be read, the error is only
            // printed as a stack trace.
            if (log != null)
                log.writeLog("raltavik.RicercaPaziente.RiconciliaPazienti.processRequest: "+ex.getMessage(),CLogError.LOG_ERROR);
        }
        
        pw.close();
        System.gc();
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {   processRequest(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {   processRequest(request, response);
    }

    public String getServletInfo()
    {   return "Short description";
    }
}
