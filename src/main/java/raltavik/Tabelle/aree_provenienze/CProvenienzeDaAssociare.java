/*
 * Produces the paged worklist of provenances to associate with an area, using generateWorklist on
 * the WK_ASSOCIA_AREA_PROVENIENZE list. The page number comes from pagina_da_vis and the filter
 * from where_condition with order_by appended, both read from the request. creaWorklist sets up
 * the generator, then adds the header, context menu, hidden form fields and back/forward buttons
 * before rendering the page. Any failure while rendering is logged and leaves an empty string as
 * the result.
 */
package raltavik.Tabelle.aree_provenienze;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CProvenienzeDaAssociare
{
	/* Variabili sul log */
	private CLogError log=null;
	/* Variabili sull'utente */
	private baseUser logged_user=null;
	/* Variabili sull'ambiente web */
	private HttpServletRequest request=null;
	private ServletContext context=null;
	private HttpSession session=null;
	
	/**
	 * log must be non-null, since its class name is set here; session, context and request are
	 * kept for creaPagina and the context menu.
	 */
	public CProvenienzeDaAssociare(CLogError log,baseUser logged_user,
									HttpSession session,ServletContext context,
									HttpServletRequest request)
	{
		/* Assegno riferimenti */
		this.session=session;
		this.context=context;
		this.request=request;
		this.log=log;
		this.log.setClassName("raltavik.Tabelle.aree_provenienze.CProvenienzeDaAssociare");
		this.logged_user=logged_user;
	}
	
	/*
	 * Questo metodo permette la costruzione della Worklist
	 * @return
	 * String	-	output  = mi restituisce l'output scritto dentro la funzione 
	 */
	public String creaWorklist()
	{
		Hashtable htParamPressedBtn = new Hashtable();
		Hashtable htParam = new Hashtable();
		generateWorklist generatorWorklist=null;
		
		// parametri di paginazione
		int pagina_da_vis = 1;
		ArrayList listaPkNascoste = null;
		ArrayList listaNomeCampi = null;
		
		// estraggo i parametri per la paginazione
		String sPagina = request.getParameter("pagina_da_vis");
		// An absent parameter becomes "", which parseInt rejects, so a missing or non-numeric
		// value such as "abc" falls back to page 1, while "3" gives page 3.
		if (sPagina== null) sPagina = "";
		if (sPagina!=null)
		{
			try
			{
				pagina_da_vis = Integer.parseInt(sPagina);
			}
			catch (Exception ex)
			{
				pagina_da_vis = 1;
			}
		}
		listaPkNascoste = new ArrayList();
		listaNomeCampi = new ArrayList();
		// The "iden" column is both the hidden key of each row and its field name.
		listaPkNascoste.add("iden");
		listaNomeCampi.add("iden");
		// creo la query
		String where_condition = request.getParameter("where_condition");
		String order_by=request.getParameter("order_by");
		
		// order_by is joined to where_condition with no separator, so any spacing or ORDER BY
		// keyword it needs must already be inside the parameter.
		if ((order_by!=null) && (!order_by.equalsIgnoreCase("")))
				where_condition = where_condition+order_by;
		
		generatorWorklist = new generateWorklist(this.logged_user,
												"WK_ASSOCIA_AREA_PROVENIENZE",							
												"TIPO_WK",
												null,
												htParamPressedBtn,
												htParam,
												pagina_da_vis,
												where_condition,
												listaPkNascoste,
												listaNomeCampi,
												"illumina_multiplo_generica(this.sectionRowIndex);",
												this.log,
												"",
												"");
		
		generatorWorklist.setNomeTabellaLabel("GestioneAreaProvenienze");
			
		ArrayList<String> listaFunzioni		= new ArrayList<String>();
		ArrayList<String> listaParamFunzioni= new ArrayList<String>();
		String output														= "";
		/**
		 * try e catch per creare la pagina della worklist in
		 * caso di problemi con i parametri.
		 */
		try
		{
			generatorWorklist.creaHeader("label_titolo_wk", listaFunzioni, listaParamFunzioni, "");
			generatorWorklist.addContextMenu(logged_user, "associa_area_provenienze", this.session);
			//form principale
			generatorWorklist.setFormPage("form", "", "form", "","POST");
			//elementi che devono comparire nel form alla fine
			generatorWorklist.addInputElementToForm("hidden", "sorgente", "");
			generatorWorklist.addInputElementToForm("hidden", "iden_anag", "");
			generatorWorklist.addInputElementToForm("hidden", "hidWhere", "");
			generatorWorklist.addInputElementToForm("hidden", "pagina_da_vis", "");
			// These hidden fields share their names with the parameters the search page posts, so
			// a resubmitted form carries the area context, the filter and the page number.
			generatorWorklist.addInputElementToForm("hidden", "iden_sala", "");
			generatorWorklist.addInputElementToForm("hidden", "iden_mac", "");
			generatorWorklist.addInputElementToForm("hidden", "iden_area", "");
			generatorWorklist.addInputElementToForm("hidden", "iden_esami", "");
			generatorWorklist.addInputElementToForm("hidden", "where_condition", "");
			
			// The page numbers are not bounded here: on page 3 the buttons call indietro(2) and
			// avanti(4), and on page 1 the back button calls indietro(0).
			int indietro=(pagina_da_vis-1);
			listaFunzioni.add("indietro("+indietro+");");
			int avanti=(pagina_da_vis+1);
			listaFunzioni.add("avanti("+avanti+");");
			
		  	listaParamFunzioni.add("wk_ind");
			listaParamFunzioni.add("wk_av");
			generatorWorklist.creaAvantiIndietro("indietro("+indietro+");",
												 "avanti("+avanti+");",
												 "indietro",
												 "avanti");
			
			listaFunzioni.clear();
			listaParamFunzioni.clear();	
			// The class name, session, context and request are handed to the generator to render
			// the whole page.
			output=generatorWorklist.creaPagina(this.getClass().getName(),session, context, request);
		}
		catch (Exception e)
		{
				e.printStackTrace();
				// output is still "" here, so the servlet writes an empty page when rendering
				// fails.
				log.writeLog(e.getMessage(),CLogError.LOG_ERROR);  
		}
		return output;
	}
}
