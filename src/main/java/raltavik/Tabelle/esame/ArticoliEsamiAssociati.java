/*
 * Handles each request to the exam articles page. Without an existing session it prints the
 * session-error page. Otherwise it reads the form parameters, applies at most one change to the
 * exam's article list through ArticoliEsamiAssociatiPagina, and writes that page's rebuilt HTML. A
 * delete request wins over an insert or update, and the list is rendered after the change so the
 * frame shows the current rows. GET and POST both go through the same synchronized processRequest.
 */
package raltavik.Tabelle.esame;

import raltavik.a_sql.CLogError;
import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 *
 * Classe che contiene gli articoli associati ad un esame.
 */
public class ArticoliEsamiAssociati extends HttpServlet {
    /**
     * This instance field is shared by every request to the servlet; processRequest is
     * synchronized so one request cannot replace it while another is still using it.
     */
    private HttpSession session = null;
    private ServletConfig sConfig = null;
    private ServletContext context = null;
    private CLogError log = null;

    /** Initializes the servlet.
     */
    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        sConfig = config;
        context = sConfig.getServletContext();

    }

    /** Destroys the servlet.
     */
    @Override
    public void destroy() {

    }
    /** Supporta sia il metodo GET, che il metodo POST di HTTP.
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        String operazioneModifica=null;	// MOD=Modifica; altro valore=Inserimento.
        String qta=null;
        String elencoArticoli=null;
        String htipologia=null;
        String idenEsa=null;
        String idenMatEsaCanc=null;

        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        try {
            // Passing false does not create a session, so an absent or expired session leads to
            // the error page and no database work is done.
            session = request.getSession(false);
            if (session == null){
                out.println (CSessionError.buildHTML ());
                out.close();
            }else{
                operazioneModifica=request.getParameter("operazione_modifica");
                qta=request.getParameter("qta");
                elencoArticoli=request.getParameter("elenco_articoli");
                htipologia=request.getParameter("htipologia");
                idenEsa=request.getParameter("iden_esa");
                idenMatEsaCanc=request.getParameter("iden_mat_esa_canc");
                // The page object reads iden_esame and loads the logged user in its constructor,
                // so it must be built before any of its write methods are called.
                ArticoliEsamiAssociatiPagina articoliEsamiAssociatiPagina=new ArticoliEsamiAssociatiPagina(context,session,request);
                // A non-null iden_mat_esa_canc selects a delete, and operazione_modifica is then
                // ignored; an empty value still reaches the delete, where it becomes "null" and
                // matches no row.
                if(idenMatEsaCanc!=null){ //Cancello dalla tabella mat_esa
                    articoliEsamiAssociatiPagina.delete_from_mat_esa(idenMatEsaCanc);
                }else if(operazioneModifica!=null){
                    // "MOD" in any letter case updates an existing exam and article pair, and any
                    // other non-null value inserts a new one; a null operation writes nothing and
                    // only redisplays the list.
                    if(operazioneModifica.equalsIgnoreCase("MOD")){
                        articoliEsamiAssociatiPagina.updata_mat_esa(idenEsa,elencoArticoli,qta,htipologia);
                    }
                    else{
                        articoliEsamiAssociatiPagina.insert_into_mat_esa(idenEsa, elencoArticoli,qta,htipologia);
                    }
                }
                out.println(articoliEsamiAssociatiPagina.creaPaginaHtml());
                out.close();
            }
        }catch (Exception e){
            e.printStackTrace();
            if (log != null) log.writeLog (e.getMessage (), 3);
        }
    }

    /** Gestisce le richieste HTTP GET.
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        processRequest(request, response);
    }

    /** Gestisce le richieste HTTP POST.
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        processRequest(request, response);
    }

    /** @return Ritorna una breve descrizione della servlet.
     */
    public String getServletInfo() {
        return "Short description";
    }
}
