/*
 * Builds the HTML page of the request worklist from the current HTTP request. The constructor
 * reads the view mode and the worklist type. creaOutput first calls creaWorklist, which works out
 * the where clause and, as a side effect, stores the manual ordering values and applies any column
 * resize. These values must be set before the generateWorklist object is built, because they are
 * passed to its constructor. creaOutput then configures that object: form, hidden inputs, header,
 * paging buttons, context menu, legend and the extra hidden fields from campi_hidden. It finishes
 * with creaPagina.
 */
package raltavik.GestioneRichieste;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.util.CTabForm;

import rendaBex.classStringUtil;

import jallaLin.classTabDimColByUer;
import jallaLin.classTabJsArrayWk;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import processClass.classElaboraUrgenza;

/**
 *   Worklist delle richieste
 *
 *   Classe che crea la pagina della worklist
 */
public class worklistRichiesteClass {

    private HttpServletRequest request      = null;
    private baseUser logged_user     = null;
    /**
     * Only used as a suffix of the header name when servlet_call is worklistRichieste.
     */
    private String stato_esame               = null;

    private CLogError log                    = null;

    /**
     * Any value other than "S", including null, turns on row highlighting, the paging buttons and
     * the context menu. "S" gives a view without them.
     */
    private String visualizzazione           = null;

    // Impostazione riordino per colonna all'interno di una tabella
	/**   ascendente **/
	private String hidManualOrderAsc  = "";
	/**  discendente **/
	private String hidManualOrderDesc = "";
	/** Recupero il nome del campo della colonna da modificare **/
	private String inputNomeCampoToResize = "";
	/** Recupero il nuovo valore di width del campo presente nel div della colonna **/
	private String inputFieldWidthToResize = "";


    private ServletContext context = null;
    private HttpSession session    = null;

    /**
     * Sent back in the Htipowk hidden input, so the next post keeps the same worklist type.
     */
    private String tipo_wk;


    /**
     * Costruttore vuoto
     */
    public worklistRichiesteClass() {
    }

    /**
     * Costruttore
     *
     *   @param request oggetto request
     *   @param context oggetto context
     *   @param session oggetto session
	 *   @param stato_esame stato di priorita dell'esame
	 *   @param log oggetto di log
     *   @param logged_user utente collegato
     */
	public worklistRichiesteClass (HttpServletRequest request, ServletContext context, HttpSession session, String stato_esame, CLogError log,baseUser logged_user) {
        this.logged_user     = logged_user;
        this.request      = request;
        this.stato_esame  = stato_esame;
        this.log          = log;
        // The logger is the caller's own object, not a copy. The class name set here stays on it
        // for any later write the caller makes with it.
        this.log.setClassName("raltavik.GestioneRichieste.worklistRichiesteClass");
        this.session      = session;
        this.context      = context;
        // The request must not be null: every parameter read in this class goes through it.
        this.visualizzazione = this.request.getParameter("visualizzazione");

         tipo_wk=this.request.getParameter("Htipowk");

         // When checkNull of the parameter yields an empty string, the type falls back to
         // WK_RICHIESTE.
         if(classStringUtil.checkNull(tipo_wk).equals("")){
             tipo_wk="WK_RICHIESTE";
         }

    }

    /**
     *   Crea la pagina HTML per browser
     *
     *   @return codice html della worklist
     */
    public String creaOutput() throws RaltavikHttpException {
        String htmlWkl            = null;
        Hashtable FunzioniJs      = null;
        //
        String JsOnClickTr        = "";
        String where              = null;
        ArrayList arrLstWhere     = null;
        ArrayList arrLstHaving    = null;;
        ArrayList arrLst          = null;;
        generateWorklist genWK    = null;
        Hashtable ctxSession      = null;
        Hashtable ctxInit         = new Hashtable();
        Hashtable mappaSess       = new Hashtable();
        String campoTipoWk 		= "TIPO_WK";

    	try {
            
            where = creaWorklist();

            if ((visualizzazione == null)||(!visualizzazione.equals("S"))) {
               JsOnClickTr = "illumina_multiplo(this.sectionRowIndex);";
            };

            // Crea context session
            ctxSession = new Hashtable();

            // The urgenza processor is handed to generateWorklist through this context map under
            // the key "urgenza".
            ctxSession.put("urgenza",new classElaboraUrgenza() );

            // pagina da visualizzare, 1 se assente o non valida
            String tmpNumPag = null;
            int pagina = 0;

            tmpNumPag = (request.getParameter("pagina_da_vis"));

            // A missing or non-numeric value makes parseInt throw, so the page becomes 1; for
            // example "abc" gives 1. Values such as "0" or "-2" parse and are kept as they are.
            try { pagina = Integer.parseInt(tmpNumPag); } catch (Exception e) { pagina = 1; }

            // where comes from creaWorklist. arrLstHaving is still null at this point, because it
            // is only created further down.
            genWK = new generateWorklist(this.logged_user,tipo_wk, campoTipoWk, null, ctxSession, ctxInit,pagina,where, arrLstHaving, null, JsOnClickTr , log,hidManualOrderAsc, hidManualOrderDesc);

            // The JavaScript info is always read for WK_RICHIESTE, whatever tipo_wk holds.
            FunzioniJs  = new classTabJsArrayWk(this.logged_user,"WK_RICHIESTE").getJsInfo();


         // Setto il div per la modifica della colonna
   	   genWK.setAndEnableResizeElementForColumn("idResizeElementForColumn");

       genWK.setRetrieveArrayJs(FunzioniJs);
       genWK.setNomeTabellaLabel("worklistRichiesteClass");

       // ************************** <FORM> **************************************************
   	   genWK.setFormPage("form_wkl_richieste","worklistRichieste","form_wkl_richieste","RecordRichiesteFrame","POST");
   	   // aggiunta dei campi <input type="hidden">
	   genWK.addInputElementToForm("hidden","Htipowk",tipo_wk);
	   genWK.addInputElementToForm("hidden","esa_prenotati","");
	   genWK.addInputElementToForm("hidden","med_pre","");
	   genWK.addInputElementToForm("hidden","ope_rich","");
	   genWK.addInputElementToForm("hidden","ope_contr","");
	   genWK.addInputElementToForm("hidden","ope_annulla","");
	   genWK.addInputElementToForm("hidden","stato_paziente","");
	   genWK.addInputElementToForm("hidden","quesito","");
	   genWK.addInputElementToForm("hidden","quadro_cli","");
	   // The current page is echoed back so the paging functions can repost with a new value.
	   genWK.addInputElementToForm("hidden","pagina_da_vis",String.valueOf(pagina));
	   // The where clause travels back in hidWhere. On the next post, creaWorklist's else branch
	   // reuses it unchanged.
	   genWK.addInputElementToForm("hidden","hidWhere",classStringUtil.checkNull(where));
	   genWK.addInputElementToForm("hidden","pulsanti",request.getParameter("pulsanti"));
       // ************************** </FORM> **************************************************

       // ************************** <BBOX PULSANTI IN ALTO> **********************************
       arrLst   = new ArrayList();
       arrLstWhere   = new ArrayList();
       arrLstHaving   = new ArrayList();
       String pulsanti ="";
	   String NomeWk="titolo";
	   // A non-empty pulsanti parameter is added to arrLstHaving. That makes the code at 314
	   // choose creaHeaderWkRichieste instead of creaHeader.
	   pulsanti = (request.getParameter("pulsanti") != null && !request.getParameter("pulsanti").equals(""))?(request.getParameter("pulsanti")):("");
	   if(pulsanti != null && !pulsanti.equals("")) {
			arrLstHaving.add(request.getParameter("pulsanti"));
	   }
	   // The servlet passes "" as stato_esame, so in that case NomeWk becomes
	   // "titoloWorklistRichieste".
	   if(request.getParameter("servlet_call") != null && request.getParameter("servlet_call").equalsIgnoreCase("worklistRichieste")){
			NomeWk+="WorklistRichieste"+stato_esame;
	   }
	   // arrLstHaving was created above, so only the size test decides which header is built.
	   if(arrLstHaving == null || arrLstHaving.size() < 1)
		genWK.creaHeader(NomeWk, arrLst, arrLstWhere,"");
	   else
		genWK.creaHeaderWkRichieste(NomeWk, arrLst, arrLstWhere,"", arrLstHaving);

       // ************************** </BBOX PULSANTI IN ALTO>  **********************************

       // ************************** <BBOX PULSANTI IN BASSO>  **********************************
       if ((visualizzazione == null)||(!visualizzazione.equals("S"))) {
   	   // With pagina 3 these calls become "indietro(2);" and "avanti(4);".
   	   arrLst.add("indietro("+Integer.toString(pagina-1)+");");
   	   arrLst.add("avanti("+Integer.toString(pagina+1)+");");

   	   //
   	   arrLstWhere.add("indietro");
   	   arrLstWhere.add("avanti");
   	   genWK.creaAvantiIndietro("indietro("+Integer.toString(pagina-1)+");", "avanti("+Integer.toString(pagina+1)+");", "indietro", "avanti");
       };
       // ************************** </BBOX PULSANTI IN BASSO>  **********************************
       // ****************<BBOX FUNZIONI GENERICHE DA AGGIUNGERE AL DI FUORI DELLA BARRA PULSANTI> *****
  	   arrLst.clear();
  	   arrLstWhere.clear();
  	   arrLstHaving.clear();

       if ((visualizzazione == null)||(!visualizzazione.equals("S")))
	   	genWK.addContextMenu(this.logged_user,tipo_wk,session);

       // The legend of request states is built with inline style visibility:hidden.
       genWK.creaLegenda("id_legenda_stato",this.logged_user,"livelloStato","position: Absolute; visibility:hidden;","infoweb.tab_leg_stato_richieste");

   	   genWK.addVarManualOrder("form_wkl_richieste");
   	   //---------------- campi hidden per funzioni stampa/cancella ----------------------------
	   genWK.addBottomJS(campi_hidden());
	   // The caricamento() call is appended after the page markup, so it runs once that markup has
	   // been parsed.
	   htmlWkl=genWK.creaPagina("WK_RICHIESTE", session,context,request).concat("<script>caricamento();</script>");

   	} catch (Exception e) {
   		// where is included in the message. It is still null if creaWorklist itself threw.
   		log.writeLog("raltavik.GestioneRichieste.worklistRichiesteClass.creaOutput(): " +where+" -- " +e.getMessage(), CLogError.LOG_ERROR);
   		throw new RaltavikHttpException(this.getClass().getName()+".creaOutput(): " +where+" -- " +e.getMessage());
   	}

    return htmlWkl;
  }

   /**
   *   Crea la worklist.
   *   Crea la condizione where della query per la creazione
   *   della worklist
   */
  private String creaWorklist() throws RaltavikHttpException {
    String ret_query = null;
    String where      = null;

    // When this parameter is present, it takes precedence over hidWhere. In that case the manual
    // ordering and resize values keep their empty defaults.
    if (request.getParameter("elenco_richieste_da_accettare")!=null){

        // The regex "[*]" splits on a literal asterisk. Trailing empty pieces are dropped, so
        // "12*" gives just ["12"].
        String[] temp =  ((request.getParameter("elenco_richieste_da_accettare")).split("[*]"));

        String tmp_where = " where iden = ";

        // Every piece except the last is followed by " or iden = ". For example, "12*34" gives "
        // where iden = 12 or iden = 34". Each piece goes through Long.parseLong, so a non-numeric
        // or empty piece throws NumberFormatException. That exception is caught and rethrown in
        // creaOutput.
        for (int x=0; x < temp.length-1 ; x++) {
            tmp_where += Long.parseLong(temp[x].trim()) + " or iden = ";

        }
        // The last id is added on its own, so the clause does not end with a dangling " or iden =
        // ".
        ret_query = tmp_where + Long.parseLong(temp[temp.length-1].trim()) ;

    }else{
        where = request.getParameter("hidWhere");
        this.hidManualOrderAsc = request.getParameter("hidManualOrderAsc");
    	this.hidManualOrderDesc = request.getParameter("hidManualOrderDesc");
			//Questi due parametri servono per la nuova gestione per il ridimensionamento di una colonna della worklist
		this.inputNomeCampoToResize = classStringUtil.checkNull(request.getParameter("hidNomeCampoToResize"));
		this.inputFieldWidthToResize = classStringUtil.checkNull(request.getParameter("hidWidthFieldToResize"));

		// Applies the column width change for tipo_wk using the field name and width sent with the
		// request.
		classTabDimColByUer.controlloRidimensionamentoColonna(logged_user,this.inputNomeCampoToResize,this.inputFieldWidthToResize,tipo_wk);
        ret_query=where;
    }
    return ret_query;
  }



    /**
     * Builds the extra hidden fields from the WK_RICHIESTE form definition. Any failure is wrapped
     * in a RaltavikHttpException that carries the original message.
     */
    private String campi_hidden() throws RaltavikHttpException {
		CTabForm tabForm = null;
		String ret = "";

		try {
			tabForm = new CTabForm(logged_user,"WK_RICHIESTE");
			ret = tabForm.get();
		} catch (Exception ex) {
			throw new RaltavikHttpException(this.getClass().getName() + ".campi_hidden(): tipo_wk =  WK_RICHIESTE --- " + ex.getMessage() );
		}

		tabForm = null;

		return ret;
	}

}
