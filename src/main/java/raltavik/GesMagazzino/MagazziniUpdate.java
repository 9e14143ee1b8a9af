/*
 * Handles create, change and delete requests for warehouse tables, and when no field data is
 * posted it prints an edit page built by a page class chosen by table. doGet and doPost both go to
 * processRequest. It loads the session user and the GestMagazzino stored under
 * "gestione_magazzino" into instance fields, then branches on the "operazione" parameter: CANC
 * deletes after checking for linked movements or stock, INS inserts, MG_GIACENZE inserts or
 * updates a stock row, and any other value updates by iden_mag. The target table is read from
 * gest_magazzino.nome_tabella, and each successful write also adds an ops_log row.
 */
package raltavik.GesMagazzino;

import obdaTro.toolkit.html.toolkitHTML;
import raltavik.GesMagazzino.exception.MagazzinoException;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.CallStoredProcedure;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableDelete;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
import raltavik.util.CVarContextSession;
import raltavik.winbuild.CSessionError;

import rendaBex.classStringUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

//Servlet che gestisce : inserimento , modifica , cancellazione del magazzino
public class MagazziniUpdate extends HttpServlet {

	/**
	 * Request state kept on the servlet instance. processRequest refills these fields for each
	 * request and is synchronized, so it runs one request at a time on this instance. The helper
	 * methods read these fields instead of taking them as parameters.
	 */
	private HttpSession session = null;
	private ServletConfig sConfig = null;
    private ServletContext context = null;
    private baseUser logged_user         = null;
    private basePC   pc                  = null;
    /**
     * Its nome_tabella field names the table that insert, update, delete and the existence checks
     * work on. update_mg_giacenze reassigns it.
     */
    private GestMagazzino gest_magazzino = null;
    /**
     * Read from the context init parameter TIPODB and passed to SqlUtility.getIden when the new
     * key is fetched after an insert.
     */
    private String  TIPODB				= null;
    /**
     * Raw iden_mag parameter. For CANC and for a plain update it is parsed as the row key, so an
     * empty or non-numeric value throws NumberFormatException.
     */
    private String iden_mag  			= null;
    
    
    public MagazziniUpdate() {
        super();
    }   

	public void init(ServletConfig sConfig) throws ServletException {
	    super.init(sConfig);
	    this.sConfig = sConfig;
	    // The context is kept for init parameters and for building CVarContextSession on each
	    // request.
	    this.context = this.sConfig.getServletContext();
	}
	
	public void destroy() {
	}
	
	/**
	 * Reads from the session stored by processRequest. Before the first request that field is
	 * null, so a call would throw NullPointerException.
	 */
	private synchronized Object getAttr(String nomeAttr) {
		return this.session.getAttribute(nomeAttr);
	}

	/**
	 * Deletes the row with the given key from the current table and logs a C operation. The key is
	 * an int, so the SQL text holds only digits. Errors are logged and not rethrown.
	 */
	private void delete (int iden , CLogError log_error){
		String query     = null;
		TableDelete  td  = null;
		try{	
			
			td = new TableDelete();
			
			query = "delete from " + gest_magazzino.nome_tabella;
			query = query + " where iden = " + iden; 
			
			td.deleteQuery(this.logged_user.db.getDataConnection() , query);
			
			//inserisco il record delle operazioni
			insert_ops_log("C",iden , this.gest_magazzino.nome_tabella ,log_error);
		}catch (Exception e){
			log_error.writeLog("raltavik.GesMagazzino.MagazziniUpdate.delete(): " +query +" --- " +e.getMessage(),CLogError.LOG_ERROR);
		}finally{
			// The empty catch also absorbs the NullPointerException raised when td was never
			// created.
			try{ td.close(); td=null;}catch(Exception e){}
		}
	}
  
	//delete degli articoli giacenti in magazzino
	private void delete_mg_giacenze(String iden_art ,String iden_mag , CLogError log_error){
		TableDelete  td  = null;
		TableResultSet  tb = null;
		String query = "";
		String delete = "";
		int iden = 0;
		try{	
			
			//recupero l'iden della tabella che devo cancellare
			tb = new TableResultSet();
			query = "select iden from mg_giacenze where iden_art = " + numericId(iden_art);
			query = query + " and iden_magazzino = "  + numericId(iden_mag);
			tb.getResultSet(this.logged_user.db.getDataConnection() , query);
			if (tb.rs.next()){
				iden = tb.rs.getInt("iden");
			}
			tb.close();
		}catch (Exception e){
			log_error.writeLog("raltavik.GesMagazzino.MagazziniUpdate.delete_mg_giacenze(): " + query + " --- " + e.getMessage(),CLogError.LOG_ERROR);
		}
			
		// iden is still 0 when the lookup found no row or failed, and in that case nothing is
		// deleted or logged.
		if (iden != 0){
			td = new TableDelete();
			delete = "delete from mg_giacenze";
			delete = delete + " where iden = " + iden; 
			
			try{
				td.deleteQuery(this.logged_user.db.getDataConnection() , delete);
				td.close();
			}catch (Exception e){
				log_error.writeLog("raltavik.GesMagazzino.MagazziniUpdate.delete_mg_giacenze(): " + delete + " --- " + e.getMessage(),CLogError.LOG_ERROR);
			}
			
			//insert_ops_log
			insert_ops_log("C" ,iden ,"mg_giacenze" ,log_error);
		
		}	
	}
	
	//normalizza un identificativo numerico ricevuto dalla request
	private static String numericId(String value) {
		return String.valueOf(Long.parseLong(value.trim()));
	}

	//verifica che il nome campo sia un identificativo SQL semplice
	private static String columnName(String name) {
		if (name == null || !name.trim().matches("[A-Za-z_][A-Za-z0-9_]*")) {
			throw new IllegalArgumentException("nome campo non valido");
		}
		return name.trim();
	}

	//recupero le variabili di sessione
    private void getVarContextSession() { 
		// Built from the current session and the context, it supplies the user and workstation
		// objects used by every database call.
		CVarContextSession cs = new CVarContextSession(this.session ,this.context);
		this.logged_user = cs.getBaseUser();
		this.pc = cs.getBasePC();
    }	    

	/**
	 * Answers every GET and POST with an HTML page. Without an existing session it prints only the
	 * session-error page. An exception that escapes the branches is printed HTML-escaped to the
	 * page and logged once the logger exists, and then the writer is closed.
	 */
	protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		
		CLogError log_error = null;
		String operazione      = "";

		try{
		
			// getSession(false) creates no session, so a caller without one gets the error page.
			this.session = request.getSession(false);
			if (session == null){
				out.println(CSessionError.buildHTML());
			} else {
			this.getVarContextSession();
		   this.TIPODB = this.context.getInitParameter("TIPODB");
		   //recupero la gestione
		   this.gest_magazzino = (GestMagazzino)this.getAttr("gestione_magazzino");
		
		   operazione = request.getParameter("operazione");
		   
		   //scrivo il log in Inizio servlet
		   log_error = new CLogError(this.logged_user.db.getWebConnection(), request ,"SL_MagazziniUpdate", this.logged_user.login);
		   log_error.setClassName("raltavik.GesMagazzino.SL_MagazziniUpdate");
		   log_error.setFileName ("SL_MagazziniUpdate.java");
		   log_error.writeLog("Inizio SL_MagazziniUpdate",CLogError.LOG_DEBUG);
		   //dati form								                              
		   CUtility.datiFormLog("SL_MagazziniUpdate",request,log_error);

		   //recupero l'iden in caso di update: arriva con la form di ogni richiesta
		   this.iden_mag = request.getParameter("iden_mag");
		   
		   //cancellazione
		   if(operazione != null && operazione.equalsIgnoreCase("CANC")){
		   	// Deletion goes ahead only on false. controllo_esistenza_movimenti returns true both
		   	// when linked records exist and when its query fails.
		   	if(! controllo_esistenza_movimenti(request ,log_error)){
		   		//controllo se la cancellazione riguarda articoli in movimento
		   		if( request.getParameter("iden_art") != null && request.getParameter("magazzino") != null){
		   			this.delete_mg_giacenze(request.getParameter("iden_art") , request.getParameter("magazzino") ,log_error);
		   			out.println("<html>" +
    						"<head>" +
    						"</head>" +
    						"<script>opener.aggiorna_chiudi_canc();opener.close();self.close();</script>"+
    						"<body>" +
    						"</body>" +
    						"</html>");
		   		} else {
				   	try{	   		
				   		// A missing or non-numeric iden_mag throws here and is only logged, and
				   		// the page below is still printed.
				   		this.delete(Integer.parseInt(this.iden_mag) ,log_error);
				   	}catch (Exception e){
				   		log_error.writeLog("raltavik.GesMagazzino.MagazziniUpdate.processRequest: " +e.getMessage(),CLogError.LOG_ERROR);
				   	}	   	

				   	out.println("<html>" +
				   				"<head>" +
				   				"<script type='text/javascript' src='std/jscript/GestioneMagazzino/Worklist/gestione_magazzino.js' language='JavaScript'></script>"+
				   				"</head>" +
				   				"<script>cancellazione_effettuata();</script>"+
				   				"<body>" +
				   				"</body>" +
				   				"</html>");
		   		}
			   }else{
			   		out.println("<html>" + 
			   					"<head>" +
			   					"</head>" + 
			   					"<script>alert('Impossibile effettuare la cancellazione.Record presente nella tabella dei MOVIMENTI');self.close();</script>" +
			   					"<body>" + 
			   					"</body>" + 
			   					"</html>");  		
			   	}
		   } else {
			
			// A non-empty request parameter means field data was posted. request, nome_campi and
			// tipo_campo_db are star-separated lists matched by position: with request="f1*f2" and
			// nome_campi="iden_art*iden_magazzino", form field f1 supplies column iden_art.
			// Without this parameter only a page is built.
			if (request.getParameter("request") != null && 
				!request.getParameter("request").equalsIgnoreCase("")){
				String[] campi_prog = request.getParameter("request").split("[*]");
				String[] nomi_campi_db = request.getParameter("nome_campi").split("[*]");
				String[] tipo_campo_db = request.getParameter("tipo_campo_db").split("[*]");
	              // operazione must be non-null here. A null value throws NullPointerException,
	              // which the outer catch reports.
	              if(operazione.equalsIgnoreCase("INS")){
	              	
	              	//nella request ci sono i campi che devo fare l'insert
	              	this.insert(request, campi_prog, nomi_campi_db, tipo_campo_db , log_error ,out);
	              
	              // se non e' l'insert è un update dell'MG_GIACENZE   	 	  
	              } else if (operazione.equalsIgnoreCase("MG_GIACENZE")){
	  					this.update_mg_giacenze(request ,campi_prog ,nomi_campi_db ,tipo_campo_db ,log_error,out);		
	              }
	              else{ 
	              	// A plain update takes its key from iden_mag, and a parse error is reported by
	              	// the outer catch.
	              	this.update(request ,campi_prog ,nomi_campi_db ,tipo_campo_db , Integer.parseInt(this.iden_mag) , log_error, out);
	              }           
	  		}
	  		else{
	  			//recuperare tutte le informazioni dal database
	  			// richieste dallo stub

	  			// Recupero record articolo per popolare la pagina. 
	  			if (this.gest_magazzino.nome_tabella.equalsIgnoreCase("mg_art")){
	  				int  iden_mg = 0;
	  				// A missing or empty iden_mag passes 0 to the page class.
	  				if(this.iden_mag != null && !this.iden_mag.equalsIgnoreCase("")){
	  					iden_mg = Integer.parseInt(this.iden_mag);
	  				}
	  				MgArtPaginaUpdate update = new MgArtPaginaUpdate(this.logged_user,iden_mg,operazione,log_error,session,context,request);
	  				out.println(update.creaPaginaHtml());	//scrittura della paginaHtml
	  			}
	  			
	  			if (this.gest_magazzino.nome_tabella.equalsIgnoreCase("mg_mov")){
	  				// This builder takes no key and gets the request and the workstation object
	  				// instead.
	  				MgMovPaginaUpdate update = new MgMovPaginaUpdate(this.session ,this.context ,request ,log_error ,this.logged_user ,this.pc);
	  				out.println(update.creaPaginaHtml());	//scrittura della paginahtml
	  			}
	  			
	  			//Recupero record magazzino
	  			if (this.gest_magazzino.nome_tabella.equalsIgnoreCase("mg_magazzini")){
	  				int  iden_mg = 0;
	  				if(this.iden_mag != null && !this.iden_mag.equalsIgnoreCase("")){
	  					iden_mg = Integer.parseInt(this.iden_mag);
	  				}
	  				MgMagPaginaUpdate update = new MgMagPaginaUpdate(this.logged_user,iden_mg,operazione,log_error,session,context,request);
	  				out.println(update.creaPaginaHtml());	//scrittura della paginaHtml
	  			}
	  			
	  			//recupero causale
	  			if (this.gest_magazzino.nome_tabella.equalsIgnoreCase("mg_cau")){
	  				int  iden_mg = 0;
	  				if(this.iden_mag != null && !this.iden_mag.equalsIgnoreCase("")){
	  					iden_mg = Integer.parseInt(this.iden_mag);
	  				}

	  				MgCauPaginaUpdate update = new MgCauPaginaUpdate(this.logged_user,iden_mg,operazione,log_error,session,context,request);
	  				out.println(update.creaPaginaHtml());	//scrittura della paginaHtml
	  			}
	  		}
		   }
			}
		}catch(Exception e){
		e.printStackTrace();
		  	out.println(new toolkitHTML().escapeHTML(e.getMessage()));
  			if (log_error != null)
  				log_error.writeLog("raltavik.GesMagazzino.MagazziniUpdate.processRequest(): "+e.getMessage(),CLogError.LOG_ERROR);
  		}
  		out.close();
	}

	//gestisco l'insert delle tabelle di magazzino
	private int insert(HttpServletRequest request , String[] campi_prog , String[] nomi_campi_db , 
						String[] tipo_campo_db , CLogError log_error , PrintWriter out){
		TableInsert ti = null;
		String data = "";
		String[] datap = null;
		int iden = 0;
		try{
				//creo l'insert delle tabelle magazzino
				ti = new TableInsert();
				ti.setConnection(this.logged_user.db.getDataConnection());
				ti.setTableName(this.gest_magazzino.nome_tabella);
	 			
	 			for (int  i = 0 ; i < campi_prog.length ; i++){
	 				// The five date columns arrive as dd/mm/yyyy and are rewritten as yyyymmdd by
	 				// reversing the slash-separated parts (datap[2]+datap[1]+datap[0]). An empty
	 				// date is left out of the insert, a value with fewer than two slashes throws,
	 				// and a missing parameter throws NullPointerException.
	 				if(nomi_campi_db[i].equalsIgnoreCase("dat_mov") || nomi_campi_db[i].equalsIgnoreCase("data_scad") || nomi_campi_db[i].equalsIgnoreCase("data_taratura")
						|| nomi_campi_db[i].equalsIgnoreCase("data_ordine")|| nomi_campi_db[i].equalsIgnoreCase("data_bolla")){                       			
						
						if(!request.getParameter(campi_prog[i]).equalsIgnoreCase("")){
                    		datap = request.getParameter(campi_prog[i]).split("[/]");
                    		data = datap[2] + datap[1] + datap[0]; 
                    		ti.insertColumn(nomi_campi_db[i] ,data , tipo_campo_db[i]);
                    	}
                    }
                    else //riempio i campi di insert con il valore ricevuto
                    {
                    	ti.insertColumn(nomi_campi_db[i] ,request.getParameter(campi_prog[i]), tipo_campo_db[i] );  
                    }
	 				
	 			} 

	 			//insert dei dati
	 			ti.doInsert(); 

	 			// The key is read after the insert through SqlUtility.getIden, from the sequence
	 			// named seq_ plus the table name, for example seq_mg_mov.
	 			String seq = "seq_" + gest_magazzino.nome_tabella;
	 			iden = SqlUtility.getIden(this.logged_user.db.getDataConnection(), TIPODB, seq); 
	 			
	 			//insert del log
	 			insert_ops_log("I" ,iden ,this.gest_magazzino.nome_tabella ,log_error);

	 			//movimento inserito da MAGAZZINO_MN: lo collego al bidone
	 			if ( this.gest_magazzino.nome_tabella.equals("mg_mov") && request.getParameter("inserito_da").equals("MAGAZZINO_MN")) {
	 				String iden_bidone_mn = request.getParameter("iden_bidone_mn");
	 				
	 				try {
						this.inserimentoMovimentoNelBidoneMN(iden_bidone_mn, iden, log_error); 
					} catch (MagazzinoException e) {
						out.println(this.getClass().getName()+".insert(): "+new toolkitHTML().escapeHTML(e.getMessage()));
						 
					}
	 			}

	 			
		}catch(Exception e){
			log_error.writeLog(this.getClass().getName()+".insert(): "+e.getMessage(),CLogError.LOG_ERROR);
		    out.println(this.getClass().getName()+".insert(): "+new toolkitHTML().escapeHTML(e.getMessage()));
		}
		finally{
			if (ti != null) {
				try{ti.close();ti = null;}catch(Exception ef){}
			}
		}
        return iden;
	}	

	//chiama la stored procedure SP_INS_MAT_NON_RADIO_BIDONE
	private void inserimentoMovimentoNelBidoneMN(String iden_bidone_mn, int iden, CLogError log_error) throws MagazzinoException {		

		String SP_MAG_BIDONE_MN="magazzinomn.SP_INS_MAT_NON_RADIO_BIDONE";
		ArrayList<Object> obj=null;
		CallStoredProcedure csp = new CallStoredProcedure();

		//la chiamata alla stored è da fare solo se esiste iden_bidone
		if(classStringUtil.checkNull(iden_bidone_mn).equals(""))
			//iden_bidone non esiste e quindi si bypassa la stored 
			return;  
		
		obj=new ArrayList<Object>();
		obj.add(iden_bidone_mn);
		obj.add(iden);		
		obj.add(this.logged_user.iden_per);		
		
		try {
			csp.executeStoredProcedure(this.logged_user.db.getDataConnection(), SP_MAG_BIDONE_MN, obj, false, null);
		} catch (Exception e) {
			log_error.writeError(this.getClass().getName()+".inserimentoMovimentoNelBidoneMN(): "+SP_MAG_BIDONE_MN+"(BIDONE="+iden_bidone_mn+", MOVIMENTO="+iden+" --- "+e.getMessage());
			throw new MagazzinoException(this.getClass().getName()+".inserimentoMovimentoNelBidoneMN(): "+SP_MAG_BIDONE_MN+"(BIDONE="+iden_bidone_mn+", MOVIMENTO="+iden+" --- "+e.getMessage());
		}
		
	}

	/**
	 * Handles columns as insert does, including the dd/mm/yyyy rewrite and leaving out empty
	 * dates, but issues an UPDATE limited to the given key and logs an M operation. Errors are
	 * printed HTML-escaped to the page and logged.
	 */
	private void update(HttpServletRequest request, String[] campi_prog ,String[] nomi_campi_db ,
                 				String[] tipo_campo_db , int iden , CLogError log_error
                 				, PrintWriter out)
                 {
                    TableUpdate tu = null;
                    String[] datap = null;
                    String data = "";
                    int i = 0 ;
                    try{
                    		// TableUpdate innesta le informazioni in arrivo dal browser             
			 				tu = new TableUpdate();
			 				tu.setConnection( this.logged_user.db.getDataConnection());
			 				tu.setTableNameUpd(this.gest_magazzino.nome_tabella);
			 				for ( i = 0 ; i < campi_prog.length ; i++){ 			                                                                                                                                                                                                                                                                  
                               if(nomi_campi_db[i].equalsIgnoreCase("dat_mov") || nomi_campi_db[i].equalsIgnoreCase("data_scad") || nomi_campi_db[i].equalsIgnoreCase("data_taratura")
                               	|| nomi_campi_db[i].equalsIgnoreCase("data_ordine") || nomi_campi_db[i].equalsIgnoreCase("data_bolla")){                       			
                               			if(!request.getParameter(campi_prog[i]).equalsIgnoreCase("")){
                               				datap = request.getParameter(campi_prog[i]).split("[/]");
                               				data = datap[2] + datap[1] + datap[0]; 
                               				tu.updateColumn(nomi_campi_db[i],data, tipo_campo_db[i]); 
                               			} 
                               	}
                               	else //riempio i campi di update con il valore ricevuto
                               	{
                               		tu.updateColumn(nomi_campi_db[i], request.getParameter(campi_prog[i]), tipo_campo_db[i] );
                               	}		   	    
			 				}
			 				 // The key is an int, so the WHERE clause holds only digits.
			 				 tu.setWhereClause("iden" + " = " + iden );               	
			           		 tu.doUpdate(); 
					  //inserisco l'update nel log
					  insert_ops_log("M",iden,this.gest_magazzino.nome_tabella ,log_error);
                    }catch(Exception e){
						out.println(this.getClass().getName() + ".update(): " +new toolkitHTML().escapeHTML(e.getMessage()));
						log_error.writeLog(this.getClass().getName() + ".update(): " + e.getMessage() ,CLogError.LOG_ERROR);
                    }finally{
                    	try{ tu.close();}catch(Exception e){}
                    	tu = null;
                    }
                 }

	/**
	 * Inserts or updates a stock row. The first two posted fields name the columns and values that
	 * identify it: nome_campi starting iden_art*iden_magazzino with values 12 and 3 gives "where
	 * iden_art = 12 and iden_magazzino = 3". Names pass through columnName and values through
	 * numericId, and each array needs at least two entries. A found key leads to an update,
	 * otherwise to an insert.
	 */
	private void update_mg_giacenze(HttpServletRequest request, String[] campi_prog ,String[] nomi_campi_db ,
        		String[] tipo_campo_db ,
        		CLogError log_error , PrintWriter out){
		TableResultSet tb = null;
		String query = "";
		int iden = 0;
		try{
			//query per recuperare l'iden
			tb = new TableResultSet();
			query = "" +
					" select iden from mg_giacenze" +
					" where " + columnName(nomi_campi_db[0]) + " = " + numericId(request.getParameter(campi_prog[0])) + 
					" and   " + columnName(nomi_campi_db[1]) + " = " + numericId(request.getParameter(campi_prog[1])); 
			
			
			tb.getResultSet(this.logged_user.db.getDataConnection() , query);
			if(tb.rs.next()){
				iden =tb.rs.getInt("iden"); 
			}
			tb.close();
			// insert and update read the table from gest_magazzino, so the name is switched to
			// mg_giacenze for the call and then set to mg_art. The object comes from the session,
			// so later requests see mg_art. If the lookup throws, the name is left unchanged.
			this.gest_magazzino.nome_tabella = "mg_giacenze";
			if(iden == 0){
				//insert
				this.insert(request , campi_prog , nomi_campi_db , tipo_campo_db , log_error ,out);
			}else{
				//update
				this.update(request , campi_prog , nomi_campi_db , tipo_campo_db , iden ,  log_error, out);
			}
			//ripristino il nome tabella
			this.gest_magazzino.nome_tabella = "mg_art";
			
		}catch (Exception e){
			log_error.writeLog("raltavik.GesMagazzino.MagazziniUpdate.update_mg_giacenze(): " + e.getMessage(),CLogError.LOG_ERROR);
		}finally{
			if (tb != null) {
				try{ tb.close();}catch(Exception ef){}
			}
		}
	}//fine modifica in mg_giacenze
	
	//creazione dell'insert per il log

	private void insert_ops_log(String op_type , int row_id ,String table_name ,CLogError log_error){
		   
		   TableInsert  ti = null;
		   try{

			   ti = new TableInsert();
			   ti.setConnection(this.logged_user.db.getDataConnection());
			   ti.setTableName("ops_log");
			   ti.insertColumn("date_time" ,"sysdate" , "DATA");
			   ti.insertColumn("op_type"   ,  op_type ,   "S");
			   ti.insertColumn("row_id"    ,String.valueOf(row_id), "L");
			   ti.insertColumn("table_name",table_name,   "S");
			   ti.insertColumn("user_id"   , this.logged_user.login,"S");
			   
			   ti.doInsert(); 
			   ti.close();
		   }catch(Exception e){
			   log_error.writeLog("raltavik.GesMagazzino.MagazziniUpdate.insert_ops_log(): " + e.getMessage() ,CLogError.LOG_ERROR);
		   }
}

	//controllo esistenza dei movimenti rispetto a tabella mg_magazzini ,art_magazzini ,cause  
	//data l'iden del magazzino-articolo-causale controllo se esistono dei movimenti collegati 
	// all'operazione che voglio cancellare
	private boolean controllo_esistenza_movimenti(HttpServletRequest request, CLogError log_error) {
		TableResultSet tb = new TableResultSet();
		int iden = 0;
		String q = "";
		
        //se si tratta di movimenti allora vuol dire che non ne osistono 
		if (this.gest_magazzino.nome_tabella.equalsIgnoreCase("mg_mov")){
			return false;
		}
		
		q = "SELECT IDEN FROM MG_MOV WHERE ";
		try{
			//se dal magazzino si cerca di eliminare un record controllo che non esistano movimenti collegati
			//in quel magazzino 
			if(this.gest_magazzino.nome_tabella.equalsIgnoreCase("mg_magazzini")){
				q = q +"IDEN_MAGAZZINO = " + numericId(request.getParameter("iden_mag"));
			}else if(this.gest_magazzino.nome_tabella.equalsIgnoreCase("mg_art")){
				q = q +"IDEN_ART = " + numericId(request.getParameter("iden_art"));
			}else if( this.gest_magazzino.nome_tabella.equalsIgnoreCase("mg_cau")){
				q = q + "IDEN_CAU = " + numericId(request.getParameter("iden_mag"));
			}
			tb.getResultSet(this.logged_user.db.getDataConnection() , q);
			if(tb.rs.next()){
				iden = tb.rs.getInt("IDEN");
			}
			tb.close();
		}catch (Exception e){
			log_error.writeLog("raltavik.GesMagazzino.MagazziniUpdate.controllo_esistenza_movimenti(): " +e.getMessage(),CLogError.LOG_ERROR);
			return true;
		}
		// se il magazzino non ha movimenti controllo se c'è una giacenza associata
		if(iden == 0 && this.gest_magazzino.nome_tabella.equalsIgnoreCase("mg_magazzini")){
			iden = controllo_esistenza_giacenze(request.getParameter("iden_mag") ,log_error);
		}
		//se esiste un record non permetto la cancellazione
		if(iden == 0){
			return false;
		}else{
			return true;
		}

	}
	//controllo se esistono giacenze collegate al magazzino
	private int controllo_esistenza_giacenze(String iden_mag ,CLogError log_error){
		TableResultSet tb = new TableResultSet();
		int result = 0;
		String q = "";
		
		try{
			q = "SELECT IDEN_ART FROM MG_GIACENZE WHERE IDEN_MAGAZZINO = " + numericId(iden_mag);
			tb.getResultSet(this.logged_user.db.getDataConnection() , q);
			if(tb.rs.next()){
				result = 1;
			}else{
				result = 0;
			}
			tb.close();
		}catch (Exception e){
			log_error.writeError("raltavik.GesMagazzino.MagazziniUpdate.controllo_esistenza_giacenze(): " + e.getMessage());
		}
		return result;
	}
	
    /**
     * GET and POST share one handler, so the same parameters work with either method.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
      	processRequest(request, response);
	}

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
      	processRequest(request, response);
      }

    public String getServletInfo() {
        return "Short description";
    }

}
