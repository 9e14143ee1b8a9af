/*
 * Serves a page for viewing and editing rows of the tab_esa exam table, along with their linked
 * rows in COD_EST_TAB_ESA, tab_esaminis, tab_ref and refstd. GET and POST both go to the
 * synchronized processRequest. It loads the logged user and globals from the session into instance
 * fields, runs insertDb or updateDb (chosen by hop) when registrazione is "true", then renders the
 * page through EsamiLayout. insertDb and updateDb write tab_esa first and then cascade to the
 * linked tables, recording changes in ops_log with op_type I, M or C. Every helper reads the
 * connection, user and log from fields that processRequest sets, so they only work inside a
 * request after creaUtente.
 */
package raltavik.Tabelle.esame;

import raltavik.Tabelle.utilTabelle;
import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableDelete;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
import raltavik.sql.dbConnections;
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

/**
 * A single servlet instance serves all requests, yet the per-request state lives in instance
 * fields. Those fields stay consistent only because processRequest is synchronized and every
 * helper is reached from it.
 */
public class TabEsamiServlet extends HttpServlet {
	/**
	 * Set once in init and used there only to obtain the context.
	 */
	private ServletConfig sConfig=null;
	/**
	 * Source of the TIPODB init parameter; also handed to CVarContextSession and EsamiLayout.
	 */
	private ServletContext context=null;
	/**
	 * Reassigned at the start of each processRequest with getSession(false), so it is null when
	 * the caller has no session.
	 */
	private HttpSession session=null;
	/**
	 * Taken from the logged user's db in creaUtente; every database helper opens its statements on
	 * con.getDataConnection().
	 */
	private dbConnections con=null;
	private baseUser logged_user=null;
	/**
	 * Main table written by insertDb and updateDb, read by search_cod_esa and named in the ops_log
	 * rows for tab_esa changes.
	 */
	private String tableName="tab_esa";
	private baseGlobal  v_globali=null;
	/**
	 * Copied from the globals on each request; updateDb writes the cdc column only when this
	 * equals "S" ignoring case.
	 */
	private String filtro_per_cdc=null;
	/**
	 * Read from the context init parameters on every request and passed to SqlUtility.getIden
	 * together with a sequence name.
	 */
	private String TIPODB=null;
	/**
	 * Rebuilt per request once the user is known; each helper's catch block writes its error here
	 * before rethrowing.
	 */
	private CLogError log=null;
	public void init(ServletConfig sConfig) throws ServletException {
		// super.init runs first so the base servlet keeps the config; the context is then cached
		// for later requests.
		super.init(sConfig);
		this.sConfig = sConfig;
		context =this.sConfig.getServletContext(); 	
	}
	/**
	 * Destroys the servlet.
	 */
	public void destroy() {

	}
	//recupero le vere sessioni
	private void getVarContextSession() throws RaltavikHttpException
	{
		CVarContextSession cvs=null;
		try
		{
			// Relies on the session field already set by processRequest; any exception while
			// reading user or globals is rethrown with this method's name prefixed.
			cvs=new CVarContextSession(session,context);
			logged_user=cvs.getBaseUser();
			v_globali=cvs.getBaseGlobal();
		}
		catch(Exception ex)
		{
			throw new RaltavikHttpException(this.getClass().getName()+".getVarContextSession(): "+ex.getMessage());
		}
	}
	private void creaUtente() throws RaltavikHttpException
	{
		try
		{
			// Must run first, because the two lines after it dereference the logged_user and
			// v_globali fields that it fills.
			getVarContextSession();
			// From here on, all database helpers use the connection belonging to the logged user.
			con=logged_user.db;
			filtro_per_cdc=v_globali.filtro_cdc;
		}
		catch(Exception ex)
		{
			throw new RaltavikHttpException(this.getClass().getName()+".creaUtente(): "+ex.getMessage());
		}
	}
	
	//raddoppia gli apici per l'uso in un letterale SQL
	private static String escapeSql(String valore)
	{
		// Doubles single quotes so a value can sit inside a quoted SQL literal; for example,
		// O'Neil becomes O''Neil. A null input stays null, which string concatenation then turns
		// into the text null.
		return valore==null?null:valore.replace("'","''");
	}
	
	//codifica i caratteri speciali HTML per mostrare il valore come testo
	private static String escapeHtml(String valore)
	{
		// Null is returned as null. For example, "<a & b>" becomes "&lt;a &amp; b&gt;".
		if(valore==null)
			return null;
		StringBuilder sb=new StringBuilder(valore.length());
		for(int i=0;i<valore.length();i++)
		{
			char c=valore.charAt(i);
			// Only these five characters are replaced; every other character is copied unchanged.
			switch(c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Rewrites the tab_esa row whose iden is given from the request parameters, then cascades to
	 * COD_EST_TAB_ESA, tab_esaminis and tab_ref/refstd. Any failure, including a parse error, is
	 * logged and rethrown as RaltavikHttpException.
	 */
	private void updateDb(HttpServletRequest request,int iden,String attivo) throws RaltavikHttpException{
		TableUpdate up=null;
		Double peso=null;
		Double tmp_esa=null;
		Double peso_stat1=null;
		Double peso_stat2=null;
		Double peso_stat3=null;
		Double peso_stat4=null;
		try{
			up=new TableUpdate();
			up.setConnection(con.getDataConnection());
			up.setTableNameUpd(tableName);
			// processRequest passes "" here, so on that path this is skipped and the hattivo
			// parameter alone decides attivo.
			if((attivo!=null)&&(!attivo.trim().equalsIgnoreCase("")))
				up.setColumnValueString("attivo",attivo);
			// For text columns, an absent parameter leaves the column untouched, while a present
			// but empty one writes an empty string.
			if(request.getParameter("cod_esa")!=null)
				up.setColumnValueString("cod_esa",request.getParameter("cod_esa"));
			if(request.getParameter("cod_sirm")!=null)
				up.setColumnValueString("cod_sirm",request.getParameter("cod_sirm"));
			if(request.getParameter("cod_min")!=null)
				up.setColumnValueString("cod_min",request.getParameter("cod_min"));
			if(request.getParameter("cod_cup")!=null)
				up.setColumnValueString("cod_cup",request.getParameter("cod_cup"));
			if(request.getParameter("cod_dec_t")!=null)
				up.setColumnValueString("cod_dec",request.getParameter("cod_dec_t"));
			if(request.getParameter("descr")!=null)
				up.setColumnValueString("descr",request.getParameter("descr"));
			if(request.getParameter("hattivo")!=null)
				up.setColumnValueString("attivo",request.getParameter("hattivo"));
			if(request.getParameter("htipo")!=null)
				up.setColumnValueString("UTENTE_RICHIESTA",request.getParameter("htipo"));
			if(request.getParameter("hmdc_sino")!=null)
				up.setColumnValueString("MDC_SINO",request.getParameter("hmdc_sino"));
			if(request.getParameter("hesecuzione_obbligatoria")!=null)
				up.setColumnValueString("esecuzione_obbligatoria",request.getParameter("hesecuzione_obbligatoria"));
			if(request.getParameter("hcorpo")!=null)
				up.setColumnValueString("corpo",request.getParameter("hcorpo"));
			if(request.getParameter("metodica")!=null)
				up.setColumnValueString("metodica",request.getParameter("metodica"));
			if(request.getParameter("apparato")!=null)
				up.setColumnValueString("apparato",request.getParameter("apparato"));
			if(request.getParameter("organo")!=null)
				up.setColumnValueString("organo",request.getParameter("organo"));
			if(request.getParameter("cod_scheda")!=null)
				up.setColumnValueString("cod_scheda",request.getParameter("cod_scheda"));
			if(request.getParameter("branca")!=null)
				up.setColumnValueString("branca",request.getParameter("branca"));
			// For numeric columns, a missing or blank parameter writes NULL, so clearing the form
			// field clears the column. Text that Double.parseDouble rejects, such as 12,5, throws
			// and aborts the whole update.
			if((request.getParameter("peso_sirm")!=null)&&(!request.getParameter("peso_sirm").trim().equalsIgnoreCase("")))
			{
				peso=new Double(Double.parseDouble(request.getParameter("peso_sirm")));
				up.setColumnValueDouble("peso_sirm",peso.doubleValue());
			}
			else
				up.setColumnToNull("peso_sirm");
			if((request.getParameter("tmp_esa")!=null)&&(!request.getParameter("tmp_esa").trim().equalsIgnoreCase("")))
			{
				// Parsed as an int even though it is held in a Double: 30 is stored as 30, but
				// 30.5 throws NumberFormatException.
				tmp_esa=new Double(Integer.parseInt(request.getParameter("tmp_esa")));
				up.setColumnValueLong("tmp_esa",tmp_esa.intValue());
			}
			else
				up.setColumnToNull("tmp_esa");
			if((request.getParameter("costo_esame_E")!=null)&&(!request.getParameter("costo_esame_E").trim().equalsIgnoreCase("")))
			{
				peso=new Double(Double.parseDouble(request.getParameter("costo_esame_E")));
				up.setColumnValueDouble("costo_esame_E",peso.doubleValue());
			}
			else
				up.setColumnToNull("costo_esame_E");
			if(request.getParameter("cod_gruppo")!=null)
				up.setColumnValueString("cod_gruppo",request.getParameter("cod_gruppo"));
			if(request.getParameter("cod_sottog")!=null)
				up.setColumnValueString("cod_sottog",request.getParameter("cod_sottog"));
			if(request.getParameter("hesame_di_servizio")!=null)
				up.setColumnValueString("esame_di_servizio",request.getParameter("hesame_di_servizio"));
			
			if((request.getParameter("imp_usl_E")!=null)&&(!request.getParameter("imp_usl_E").trim().equalsIgnoreCase("")))
			{
				peso=new Double(Double.parseDouble(request.getParameter("imp_usl_E")));
				up.setColumnValueDouble("imp_usl_E",peso.doubleValue());
			}
			else
				up.setColumnToNull("imp_usl_E");
			if((request.getParameter("imp_int_E")!=null)&&(!request.getParameter("imp_int_E").trim().equalsIgnoreCase("")))
			{
				peso=new Double(Double.parseDouble(request.getParameter("imp_int_E")));
				up.setColumnValueDouble("imp_int_E",peso.doubleValue());
			}
			else
				up.setColumnToNull("imp_int_E");
			if((request.getParameter("imp_pri_E")!=null)&&(!request.getParameter("imp_pri_E").trim().equalsIgnoreCase("")))
			{
				peso=new Double(Double.parseDouble(request.getParameter("imp_pri_E")));
				up.setColumnValueDouble("imp_pri_E",peso.doubleValue());
			}
			else
				up.setColumnToNull("imp_pri_E");
			if((request.getParameter("imp_drg_E")!=null)&&(!request.getParameter("imp_drg_E").trim().equalsIgnoreCase("")))
			{
				peso=new Double(Double.parseDouble(request.getParameter("imp_drg_E")));
				up.setColumnValueDouble("imp_drg_E",peso.doubleValue());
			}
			else
				up.setColumnToNull("imp_drg_E");
				
			if(request.getParameter("cod_stat1")!=null)
				up.setColumnValueString("cod_stat1",request.getParameter("cod_stat1"));
			if(request.getParameter("cod_stat2")!=null)
				up.setColumnValueString("cod_stat2",request.getParameter("cod_stat2"));
			if(request.getParameter("cod_stat3")!=null)
				up.setColumnValueString("cod_stat3",request.getParameter("cod_stat3"));
			if(request.getParameter("cod_stat4")!=null)
				up.setColumnValueString("cod_stat4",request.getParameter("cod_stat4"));
				
			if((request.getParameter("peso_stat1")!=null)&&(!request.getParameter("peso_stat1").trim().equalsIgnoreCase("")))
			{
				peso_stat1=new Double(Double.parseDouble(request.getParameter("peso_stat1")));
				up.setColumnValueDouble("peso_stat1",peso_stat1.doubleValue());
			}
			else
				up.setColumnToNull("peso_stat1");
			if((request.getParameter("peso_stat2")!=null)&&(!request.getParameter("peso_stat2").trim().equalsIgnoreCase("")))
			{
				peso_stat2=new Double(Double.parseDouble(request.getParameter("peso_stat2")));
				up.setColumnValueDouble("peso_stat2",peso_stat2.doubleValue());
			}
			else
				up.setColumnToNull("peso_stat2");
			if((request.getParameter("peso_stat3")!=null)&&(!request.getParameter("peso_stat3").trim().equalsIgnoreCase("")))
			{
				peso_stat3=new Double(Double.parseDouble(request.getParameter("peso_stat3")));
				up.setColumnValueDouble("peso_stat3",peso_stat3.doubleValue());
			}
			else
				up.setColumnToNull("peso_stat3");
			if((request.getParameter("peso_stat4")!=null)&&(!request.getParameter("peso_stat4").trim().equalsIgnoreCase("")))
			{
				peso_stat4=new Double(Double.parseDouble(request.getParameter("peso_stat4")));
				up.setColumnValueDouble("peso_stat4",peso_stat4.doubleValue());
			}
			else
				up.setColumnToNull("peso_stat4");
			if(request.getParameter("textToAddToSr")!=null)
				up.setColumnValueString("texttoaddtosr",request.getParameter("textToAddToSr"));
			
			// Links the formula row by its numeric iden; a blank value removes the link by writing
			// NULL.
			if((request.getParameter("procedura")!=null)&&(!request.getParameter("procedura").trim().equalsIgnoreCase("")))
				up.setColumnValueLong("IDEN_TAB_FORMULE_DOSE",Integer.parseInt(request.getParameter("procedura")));
			else
				up.setColumnToNull("IDEN_TAB_FORMULE_DOSE");
			if((request.getParameter("quantita")!=null)&&(!request.getParameter("quantita").trim().equalsIgnoreCase("")))
				up.setColumnValueDouble("QUANTITA",Double.parseDouble(request.getParameter("quantita")));
			else
				up.setColumnToNull("QUANTITA");
			if(request.getParameter("hmn_doppia_dose")!=null)
				up.setColumnValueString("mn_doppia_dose",request.getParameter("hmn_doppia_dose"));
			
			// idenCampi is reduced by utilTabelle.getCampoCdc to the cdc value, which may be null.
			String cdc=utilTabelle.getCampoCdc(request.getParameter("idenCampi"));
			// cdc is written only when it is not null, the cdc filter is "S", and attivo is
			// exactly the empty string; the call from processRequest passes "", so only the first
			// two conditions decide there.
			if((cdc!=null)&&(filtro_per_cdc.equalsIgnoreCase("S"))&&(cdc!=null)&&((attivo!=null)&&(attivo.equalsIgnoreCase(""))))
				up.setColumnValueString("cdc",cdc);	
			// iden is an int, so the clause needs no quoting; if the request carried no iden,
			// processRequest passes 0 and the clause targets iden 0.
			up.setWhereClause("iden = "+iden);
			up.doUpdate();
			// The linked tables are updated only after the main update has succeeded; an exception
			// in any of them still propagates, leaving the earlier writes to whatever the
			// connection's commit mode decides.
			updateCodEstTabEsa(request,iden);
			updateTab_esaminis(request,iden);
			updateRefStd(request,iden,attivo);
		}
		catch(Exception ex)
		{
			log.writeLog(this.getClass().getName()+".updateDb():"+ex.getMessage(),CLogError.LOG_ERROR);
			throw new RaltavikHttpException(this.getClass().getName()+".updateDb(): "+ex.getMessage());
		}
		finally
		{		
			// Closing is best effort; a failure to close is swallowed so that it cannot hide the
			// original exception.
			try{up.close();}catch(Exception ex){}
			up=null;
		}
	}
	//aggiornamento della tabella cod_est_tab_esa
	private void updateCodEstTabEsa(HttpServletRequest request,int iden) throws RaltavikHttpException
	{
		// Updates cod1..cod3 and descr1..descr3 of the row keyed by iden_esa, setting only the
		// parameters present; insertDb creates that row beforehand so that this update has
		// something to hit.
		TableUpdate up=null;
		
		try
		{
			up=new TableUpdate();
			up.setConnection(con.getDataConnection());
			up.setTableNameUpd("COD_EST_TAB_ESA");
			if(request.getParameter("cod1")!=null)
				up.setColumnValueString("cod1",request.getParameter("cod1"));
			if(request.getParameter("descr1")!=null)
				up.setColumnValueString("descr1",request.getParameter("descr1"));
			if(request.getParameter("cod2")!=null)
				up.setColumnValueString("cod2",request.getParameter("cod2"));
			if(request.getParameter("descr2")!=null)
				up.setColumnValueString("descr2",request.getParameter("descr2"));
			if(request.getParameter("cod3")!=null)
				up.setColumnValueString("cod3",request.getParameter("cod3"));
			if(request.getParameter("descr3")!=null)
				up.setColumnValueString("descr3",request.getParameter("descr3"));
			up.setWhereClause("iden_esa = "+iden);
			up.doUpdate();
		}
		catch(Exception ex)
		{
			log.writeLog(this.getClass().getName()+".updateCodEstTabEsa():"+ex.getMessage(),CLogError.LOG_ERROR);
			throw new RaltavikHttpException(this.getClass().getName()+".updateCodEstTabEsa(): "+ex.getMessage());
		}
		finally
		{
			try{up.close();}catch(Exception ex){}
			up=null;
		}
	}
	
	//**************************************** tab_esaminis ***************************************************************************************
	private void insertTab_esaminis(HttpServletRequest request,int iden_esa) throws RaltavikHttpException
	{
		// Inserts one tab_esaminis row per filled code slot for a new exam. Slot 1 reads cod_min
		// (the same value stored in tab_esa.cod_min), and slots 2 to 9 read hcod_min2 to
		// hcod_min9.
		int i=0;
		TableInsert ins=null;
		String cod_min="hcod_min";
		String param_cod_min=null;
		
		try
		{
			// Covers i from 1 to 9; for example, cod_min=A1, hcod_min2 blank and hcod_min3=B2
			// yields two rows, A1 and B2.
			for(i=1;i<10;i++)
			{
				if(i==1)
					param_cod_min="cod_min";
				else
					param_cod_min=cod_min+i;			
				if((request.getParameter(param_cod_min)!=null)&&(!request.getParameter(param_cod_min).trim().equalsIgnoreCase("")))
				{
					ins=new TableInsert();
					ins.setConnection(con.getDataConnection());
					ins.setTableName("tab_esaminis");
					ins.setColumnString("cod_min",request.getParameter(param_cod_min));
					ins.setColumnLong("iden_esa",iden_esa);
					ins.doInsert();
					ins.close();
					ins=null;
					// The ops_log row id is whatever SqlUtility.getIden returns for
					// SEQ_TAB_ESAMINIS right after this insert.
					insertOps_Log("tab_esaminis",SqlUtility.getIden(con.getDataConnection(), TIPODB, "SEQ_TAB_ESAMINIS"),"I");
				}
			}
		}
		catch(Exception ex)
		{
			log.writeLog(this.getClass().getName()+".insertTab_esaminis():"+ex.getMessage(),CLogError.LOG_ERROR);
			throw new RaltavikHttpException(this.getClass().getName()+".insertTab_esaminis(): "+ex.getMessage());
		}
		finally
		{
			try{ins.close();}catch(Exception ex){}
			ins=null;
		}
	}
	
	//*****************************************************************************************************************************************
	
	//inserimento dell'esame nella tabella tab_esa
	private int insertDb(HttpServletRequest request) throws RaltavikHttpException {
		// Inserts a new tab_esa row from the request, creates and fills its COD_EST_TAB_ESA row,
		// updates tab_ref/refstd and adds its tab_esaminis codes. It returns the new iden, and on
		// failure throws instead of returning.
		TableInsert ins=null;
		int iden=0;
		String cdc="";
		try{
			ins=new TableInsert();
			ins.setConnection(con.getDataConnection());
			ins.setTableName(tableName);
			if(request.getParameter("cod_esa")!=null)
				ins.setColumnString("cod_esa",request.getParameter("cod_esa"));
			if(request.getParameter("cod_sirm")!=null)
				ins.setColumnString("cod_sirm",request.getParameter("cod_sirm"));
			if(request.getParameter("cod_min")!=null)
				ins.setColumnString("cod_min",request.getParameter("cod_min"));
			
			if(request.getParameter("cod_cup")!=null)
				ins.setColumnString("cod_cup",request.getParameter("cod_cup"));	
			if(request.getParameter("cod_dec_t")!=null)
				ins.setColumnString("cod_dec",request.getParameter("cod_dec_t"));
			if(request.getParameter("descr")!=null)
				ins.setColumnString("descr",request.getParameter("descr"));
			if(request.getParameter("hattivo")!=null)
				ins.setColumnString("attivo",request.getParameter("hattivo"));
			if(request.getParameter("htipo")!=null)
				ins.setColumnString("UTENTE_RICHIESTA",request.getParameter("htipo"));
			if(request.getParameter("hmdc_sino")!=null)
				ins.setColumnString("MDC_SINO",request.getParameter("hmdc_sino"));
			if(request.getParameter("hesecuzione_obbligatoria")!=null)
				ins.setColumnString("esecuzione_obbligatoria",request.getParameter("hesecuzione_obbligatoria"));
			if(request.getParameter("hcorpo")!=null)
				ins.setColumnString("corpo",request.getParameter("hcorpo"));
			if(request.getParameter("metodica")!=null)
				ins.setColumnString("metodica",request.getParameter("metodica"));
			if(request.getParameter("apparato")!=null)
				ins.setColumnString("apparato",request.getParameter("apparato"));
			if(request.getParameter("organo")!=null)
				ins.setColumnString("organo",request.getParameter("organo"));
			if(request.getParameter("cod_scheda")!=null)
				ins.setColumnString("cod_scheda",request.getParameter("cod_scheda"));
			if(request.getParameter("branca")!=null)
				ins.setColumnString("branca",request.getParameter("branca"));
			// Unlike updateDb, blank numeric fields here are simply left out of the insert rather
			// than set to NULL; only IDEN_TAB_FORMULE_DOSE and QUANTITA get an explicit NULL.
			if((request.getParameter("peso_sirm")!=null)&&(!request.getParameter("peso_sirm").trim().equalsIgnoreCase("")))
				ins.setColumnDouble("peso_sirm",Double.parseDouble(request.getParameter("peso_sirm")));
			if((request.getParameter("tmp_esa")!=null)&&(!request.getParameter("tmp_esa").trim().equalsIgnoreCase("")))
				ins.setColumnLong("tmp_esa",Integer.parseInt(request.getParameter("tmp_esa")));
			if((request.getParameter("costo_esame_E")!=null)&&(!request.getParameter("costo_esame_E").trim().equalsIgnoreCase("")))
				ins.setColumnDouble("costo_esame_E",Double.parseDouble(request.getParameter("costo_esame_E")));
			if(request.getParameter("cod_gruppo")!=null)
				ins.setColumnString("cod_gruppo",request.getParameter("cod_gruppo"));
			if(request.getParameter("cod_sottog")!=null)
				ins.setColumnString("cod_sottog",request.getParameter("cod_sottog"));
			if(request.getParameter("hesame_di_servizio")!=null)
				ins.setColumnString("esame_di_servizio",request.getParameter("hesame_di_servizio"));
			
			if((request.getParameter("imp_usl_E")!=null)&&(!request.getParameter("imp_usl_E").trim().equalsIgnoreCase("")))
				ins.setColumnDouble("imp_usl_E",Double.parseDouble(request.getParameter("imp_usl_E")));
			if((request.getParameter("imp_int_E")!=null)&&(!request.getParameter("imp_int_E").trim().equalsIgnoreCase("")))
				ins.setColumnDouble("imp_int_E",Double.parseDouble(request.getParameter("imp_int_E")));
			if((request.getParameter("imp_pri_E")!=null)&&(!request.getParameter("imp_pri_E").trim().equalsIgnoreCase("")))
				ins.setColumnDouble("imp_pri_E",Double.parseDouble(request.getParameter("imp_pri_E")));
			if((request.getParameter("imp_drg_E")!=null)&&(!request.getParameter("imp_drg_E").trim().equalsIgnoreCase("")))
				ins.setColumnDouble("imp_drg_E",Double.parseDouble(request.getParameter("imp_drg_E")));
				
			if(request.getParameter("cod_stat1")!=null)
				ins.setColumnString("cod_stat1",request.getParameter("cod_stat1"));
			if(request.getParameter("cod_stat2")!=null)
				ins.setColumnString("cod_stat2",request.getParameter("cod_stat2"));
			if(request.getParameter("cod_stat3")!=null)
				ins.setColumnString("cod_stat3",request.getParameter("cod_stat3"));
			if(request.getParameter("cod_stat4")!=null)
				ins.setColumnString("cod_stat4",request.getParameter("cod_stat4"));
				
			if((request.getParameter("peso_stat1")!=null)&&(!request.getParameter("peso_stat1").trim().equalsIgnoreCase("")))
				ins.setColumnDouble("peso_stat1",Double.parseDouble(request.getParameter("peso_stat1")));
			if((request.getParameter("peso_stat2")!=null)&&(!request.getParameter("peso_stat2").trim().equalsIgnoreCase("")))
				ins.setColumnDouble("peso_stat2",Double.parseDouble(request.getParameter("peso_stat2")));
			if((request.getParameter("peso_stat3")!=null)&&(!request.getParameter("peso_stat3").trim().equalsIgnoreCase("")))
				ins.setColumnDouble("peso_stat3",Double.parseDouble(request.getParameter("peso_stat3")));
			if((request.getParameter("peso_stat4")!=null)&&(!request.getParameter("peso_stat4").trim().equalsIgnoreCase("")))
				ins.setColumnDouble("peso_stat4",Double.parseDouble(request.getParameter("peso_stat4")));
			
			if(request.getParameter("textToAddToSr")!=null)
				ins.setColumnString("texttoaddtosr",request.getParameter("textToAddToSr"));
				
			if((request.getParameter("procedura")!=null)&&(!request.getParameter("procedura").trim().equalsIgnoreCase("")))
				ins.setColumnLong("IDEN_TAB_FORMULE_DOSE",Integer.parseInt(request.getParameter("procedura")));
			else
				ins.setColumnToNull("IDEN_TAB_FORMULE_DOSE");
			if((request.getParameter("quantita")!=null)&&(!request.getParameter("quantita").trim().equalsIgnoreCase("")))
				ins.setColumnDouble("QUANTITA",Double.parseDouble(request.getParameter("quantita")));
			else
				ins.setColumnToNull("QUANTITA");
			if(request.getParameter("hmn_doppia_dose")!=null)
				ins.setColumnString("mn_doppia_dose",request.getParameter("hmn_doppia_dose"));
			// Unlike updateDb, cdc is written whenever it is non-empty, without checking the cdc
			// filter.
			cdc=utilTabelle.getCampoCdc(request.getParameter("idenCampi"));
			if((cdc!=null)&&(!cdc.equalsIgnoreCase("")))
				ins.setColumnString("cdc",cdc);
			ins.doInsert();
			ins.close();
			ins=null;
			// The new exam's iden is read through SqlUtility.getIden on SEQ_TAB_ESA after the
			// insert, and every linked row below is keyed by it.
			iden=SqlUtility.getIden(con.getDataConnection(), TIPODB, "SEQ_TAB_ESA");
			// Creates the bare COD_EST_TAB_ESA row first, because updateCodEstTabEsa only updates
			// existing rows and would otherwise change nothing.
			ins=new TableInsert();
			ins.setConnection(con.getDataConnection());
			ins.setTableName("COD_EST_TAB_ESA");
			ins.setColumnLong("iden_esa",iden);
			ins.doInsert();
			ins.close();
			ins=null;
			updateCodEstTabEsa(request,iden);
			// iden 0 means that, without textAreaRef, updateRefStd does nothing; with textAreaRef
			// present, it updates tab_ref/refstd keyed by the cod_esa parameter.
			updateRefStd(request,0,request.getParameter("hattivo"));
			insertTab_esaminis(request,iden);
			
		}catch(Exception ex){
			log.writeLog(this.getClass().getName()+".insertDb():"+ex.getMessage(),CLogError.LOG_ERROR);
			throw new RaltavikHttpException(this.getClass().getName()+".insertDb(): "+ex.getMessage());
		}finally{
			// After a normal run, ins is already null here, so this close only acts when an
			// exception left a statement open.
			try{ins.close();}catch(Exception ex){}
			ins=null;
		}
		return iden;
	}
	
	//************************************************************ tab_esaminis ************************************************************
	private void updateTab_esaminis(HttpServletRequest request,int iden_esa)throws RaltavikHttpException
	{
		// Syncs the exam's tab_esaminis rows with slots 1 to 9 of the form. Each slot pairs a code
		// (cod_min, then hcod_min2 to hcod_min9) with an existing row iden in hIdenCodMin1 to
		// hIdenCodMin9, where "empty" marks a slot with no row yet.
		ArrayList lista_cod=null;
		String query="";
		TableUpdate up=null;
		TableInsert ins=null;
		TableDelete del=null;
		String cod_min="";
		String param_cod_min="";
		String iden_cod_min="";
		int i=0;
		
		try
		{
			lista_cod=new ArrayList();
			
			iden_cod_min="hIdenCodMin";
			cod_min="hcod_min";
			
			// Without a cod_min parameter, the slots are not examined at all; instead, every
			// tab_esaminis row of this exam is reactivated.
			if(request.getParameter("cod_min")!=null)
			{
				for(i=1;i<10;i++)
				{
					if(i==1)
						param_cod_min="cod_min";
					else
						param_cod_min=cod_min+i;
					// Both values present, code non-empty and iden not "empty": the existing row
					// is updated. For example, cod_min=A1 with hIdenCodMin1=42 sets cod_min to A1
					// on row 42 and logs M for 42. The empty-string check is not trimmed, so a
					// code made of spaces counts as filled.
					if((request.getParameter(param_cod_min)!=null)&&(request.getParameter(iden_cod_min+i)!=null)&&( (!request.getParameter(param_cod_min).equalsIgnoreCase("")) && (!request.getParameter(iden_cod_min+i).equalsIgnoreCase("empty"))))
					{
						//in questo momento devo aggiornare il cod_min di tab_esaminis
						lista_cod.add(request.getParameter(iden_cod_min+i));
						
						up=new TableUpdate();
						// The code goes into a quoted literal and has its quotes doubled; the iden
						// is parsed as an int, so a non-numeric value throws and aborts the loop.
						query="update tab_esaminis set cod_min = '"+escapeSql(request.getParameter(param_cod_min))+"'";
						query=query+" where iden = "+Integer.parseInt(request.getParameter(iden_cod_min+i));
						up.updateQuery(con.getDataConnection(),query);
						up.close();
						up=null;
						if((request.getParameter(iden_cod_min+i)!=null)&&(!request.getParameter(iden_cod_min+i).trim().equalsIgnoreCase("")))
							insertOps_Log("tab_esaminis",(Integer.parseInt(request.getParameter(iden_cod_min+i))),"M");
					}
					else
					{
						// Code filled and iden "empty" (any case): a new row is inserted. Its
						// iden_esa comes from the request's iden parameter rather than from the
						// iden_esa argument, and it is left unset when that parameter is blank.
						if((request.getParameter(param_cod_min)!=null)&&(!request.getParameter(param_cod_min).equalsIgnoreCase(""))&&(request.getParameter(iden_cod_min+i)!=null)&&(request.getParameter(iden_cod_min+i).equalsIgnoreCase("empty")))
						{
							ins=new TableInsert();
							ins.setConnection(con.getDataConnection());
							ins.setTableName("tab_esaminis");
							ins.setColumnString("cod_min",request.getParameter(param_cod_min));
							if((request.getParameter("iden")!=null)&&(!request.getParameter("iden").trim().equalsIgnoreCase("")))
								ins.setColumnLong("iden_esa",Integer.parseInt(request.getParameter("iden")));
							
							ins.doInsert();
							ins.close();
							//registrazione in ops_log
							insertOps_Log("tab_esaminis",SqlUtility.getIden(con.getDataConnection(), TIPODB, "SEQ_TAB_ESAMINIS"),"I");
						}
						else
						{
							// Code exactly "" with a real iden: the row is deleted and logged as
							// C. For example, hcod_min2 blank with hIdenCodMin2=57 deletes row 57.
							if((request.getParameter(param_cod_min)!=null)&&(request.getParameter(param_cod_min).equalsIgnoreCase(""))&&(request.getParameter(iden_cod_min+i)!=null)&&(!request.getParameter(iden_cod_min+i).equalsIgnoreCase("empty")))
							{
								//devo cancellare in tab_esaminis
								query="DELETE FROM TAB_ESAMINIS WHERE IDEN = "+Integer.parseInt(request.getParameter(iden_cod_min+i));
								del=new TableDelete();
								try{
									// A failed delete is logged and rethrown with the SQL text;
									// the outer catch then logs it a second time and wraps it
									// again, so the final message carries both prefixes.
									del.deleteQuery(con.getDataConnection(), query);
								}
								catch(Exception ex){
									log.writeLog(this.getClass().getName()+".updateTab_esaminis():DELETE "+ex.getMessage(),CLogError.LOG_ERROR);
									try{del.close();}catch(Exception e){}
									throw new RaltavikHttpException(this.getClass().getName()+".updateTab_esaminis():DELETE "+query+" -- "+ex.getMessage());
								}
								del.close();
								del=null;
								//registrazione in ops_log
								if((request.getParameter(iden_cod_min+i)!=null)&&(!request.getParameter(iden_cod_min+i).trim().equalsIgnoreCase("")))
									insertOps_Log("tab_esaminis",(Integer.parseInt(request.getParameter(iden_cod_min+i))),"C");
							
							}
						}
					}
				}
			}
			else
			{
				
				//in questo modo faccio una riabilitazione su tab_esaminis
				riabilita("tab_esaminis","iden_esa",String.valueOf(iden_esa));
			}			
		}
		catch(Exception ex)
		{
			log.writeLog(this.getClass().getName()+".updateTab_esaminis():"+ex.getMessage(),CLogError.LOG_ERROR);
			throw new RaltavikHttpException(this.getClass().getName()+".updateTab_esaminis(): "+ex.getMessage());
		}
	}
	
	/**
	 * Collects the iden of every row where colonna equals valore, then sets attivo = 'S' on each
	 * and logs it as "M". It returns the iden values as strings
	 * in select order, or an empty list when nothing matches.
	 */
	private ArrayList riabilita(String tab,String colonna,String valore) throws RaltavikHttpException
	{
		ArrayList lista_iden=new ArrayList();
		TableResultSet trs=new TableResultSet();
		TableUpdate tu=null;
		
		try
		{
			// Builds the where clause as text; escapeSql stops a quote inside valore from ending
			// the literal.
			trs.getSelectColumnsWhereCond(con.getDataConnection(),"iden",tab,colonna+" = '"+escapeSql(valore)+"'");
			// All ids are read before any update, so the result set can be closed before the
			// updates run on the same connection.
			while(trs.rs.next())
			{
				lista_iden.add(String.valueOf(trs.rs.getInt("iden")));
			}
			trs.close();
			trs=null;
			for(int i=0;i<lista_iden.size();i++)
			{
				tu=new TableUpdate();
				tu.setConnection(con.getDataConnection());
				tu.setTableNameUpd(tab);
				tu.setColumnValueString("attivo","S");
				tu.setWhereClause("iden = "+lista_iden.get(i));
				tu.doUpdate();
				tu.close();
				tu=null;
				// Every reactivated row is logged as a modification, so N matching rows produce N
				// ops_log entries.
				insertOps_Log(tab,Integer.parseInt((String)lista_iden.get(i)),"M");
			}
		}
		catch(Exception ex)
		{
			log.writeLog(this.getClass().getName()+".riabilita():"+ex.getMessage(),CLogError.LOG_ERROR);
			throw new RaltavikHttpException(this.getClass().getName()+".riabilita(): "+ex.getMessage());
		}
		finally
		{
			try{trs.close();}catch(Exception ex){}
			trs=null;
			try{tu.close();}catch(Exception ex){}
			tu=null;
		}
		return lista_iden;
	}
	//*****************************************************************************************************************************************
	private void updateRefStd(HttpServletRequest request,int iden,String attivo) throws RaltavikHttpException
	{
		// When textAreaRef is present, even if empty, it updates the tab_ref row whose cod_ref
		// equals the request's cod_esa and the refstd row sharing that row's iden. Otherwise, for
		// an existing exam (iden not 0), it reactivates the same pair. The attivo argument is not
		// read here.
		TableUpdate up=null;
		int iden_s=0;
		
		try
		{
			if((request.getParameter("textAreaRef")!=null))
			{
				//in questo caso c'è una ref; devo fare un update
				up=new TableUpdate();
				up.setConnection(con.getDataConnection());
				up.setTableNameUpd("tab_ref");
				// Sets descr even when the parameter is absent, in which case the value passed to
				// the update is null.
				up.setColumnValueString("descr",request.getParameter("descr"));
				if((request.getParameter("hattivo")!=null)&&(!request.getParameter("hattivo").equalsIgnoreCase("")))
					up.setColumnValueString("attivo",request.getParameter("hattivo"));
				// tab_ref rows are matched by code text, not by iden, so an exam code with no
				// tab_ref row updates nothing.
				up.setWhereClause("cod_ref = '"+escapeSql(request.getParameter("cod_esa"))+"'");
				up.doUpdate();
				up.close();
				up=null;
				
				// refstd rows are addressed by the same iden as their tab_ref row; if no tab_ref
				// row matched, this is 0 and the refstd update targets iden 0.
				iden_s=search_idenTab(request.getParameter("cod_esa"),"tab_ref","cod_ref");
				up=new TableUpdate();
				up.setConnection(con.getDataConnection());
				up.setTableNameUpd("refstd");
				up.setColumnValueString("testo",request.getParameter("textAreaRef"));
				if((request.getParameter("hattivo")!=null)&&(!request.getParameter("hattivo").equalsIgnoreCase("")))
					up.setColumnValueString("attivo",request.getParameter("hattivo"));
				up.setWhereClause("iden = "+iden_s);
				up.doUpdate();
				up.close();
				up=null;
				insertOps_Log("tab_ref",iden_s,"M");
				insertOps_Log("refstd",iden_s,"M");
			}
			else
			{
				// insertDb passes 0, so a new exam without a ref text skips this reactivation.
				if(iden!=0)
				{
					//in tab_ref riabilita
					iden_s=Integer.parseInt((String)riabilita("tab_ref","cod_ref",search_cod_esa(iden)).get(0));
					
					//riabilita in refstd
					riabilita("refstd","iden",String.valueOf(iden_s));
				}
			}
		}
		catch(Exception ex)
		{
			log.writeLog(this.getClass().getName()+".updateRefStd():"+ex.getMessage(),CLogError.LOG_ERROR);
			throw new RaltavikHttpException(this.getClass().getName()+".updateRefStd(): "+ex.getMessage());
		}	
	}
	
	/**
	 * Returns the iden of the first row the select yields where colonna equals cod, or 0 when no
	 * row matches.
	 */
	private int search_idenTab(String cod,String tab,String colonna) throws RaltavikHttpException
	{
		TableResultSet trs=null;
		int iden=0;
		
		try
		{
			trs=new TableResultSet();
			trs.getSelectColumnsWhereCond(con.getDataConnection(),"iden",tab,colonna+" = '"+escapeSql(cod)+"'");
			if(trs.rs.next())
				iden=trs.rs.getInt("iden");
		}
		catch(Exception ex)
		{
			log.writeLog(this.getClass().getName()+".search_idenTab():"+ex.getMessage(),CLogError.LOG_ERROR);
			throw new RaltavikHttpException(this.getClass().getName()+".search_idenTab(): "+ex.getMessage());
		}
		finally
		{
			try{trs.close();}catch(Exception ex){}
			trs=null;
		}
		return iden;	
	}
	//inserimento delle registrazioni in ops_log
	private void insertOps_Log(String table_name,int row_id,String op_type) throws RaltavikHttpException{
		TableInsert ins=null;
		try{
			ins=new TableInsert();
			ins.setConnection(con.getDataConnection());
			ins.setTableName("ops_log");
			// The date is passed as the text sysdate through setColumnValueData rather than as a
			// Java timestamp.
			ins.setColumnValueData("date_time","sysdate");
			ins.setColumnLong("row_id",row_id);
			ins.setColumnString("op_type",op_type);
			// Ties the entry to the session user loaded by creaUtente, so this needs logged_user
			// already set.
			ins.setColumnString("user_id",logged_user.login);
			ins.setColumnString("table_name",table_name);
			ins.doInsert();
		}catch(Exception ex){
			log.writeLog(this.getClass().getName()+".insertOps_Log():"+ex.getMessage(),CLogError.LOG_ERROR);
			throw new RaltavikHttpException(this.getClass().getName()+".insertOps_Log(): "+ex.getMessage());
		}finally{
			try{ins.close();}catch(Exception ex){}
			ins=null;
		}
	}
	
	/**
	 * Returns the cod_esa of the tab_esa row with this iden, or null when no row has it.
	 */
	private String search_cod_esa(int iden) throws RaltavikHttpException
	{
		TableResultSet ts=null;
		String cod_esa=null;
		
		try
		{
			ts=new TableResultSet();
			// iden is an int, so the condition is built without quotes or escaping.
			ts.getSelectColumnsWhereCond(con.getDataConnection(),"cod_esa",tableName,"iden = "+iden);
			if(ts.rs.next())
				cod_esa=ts.rs.getString("cod_esa");
		}
		catch(Exception ex)
		{
			log.writeLog(this.getClass().getName()+".search_cod_esa():"+ex.getMessage(),CLogError.LOG_ERROR);
			throw new RaltavikHttpException(this.getClass().getName()+".search_cod_esa(): "+ex.getMessage());
		}
		finally
		{
			try{ts.close();}catch(Exception ex){}
			ts=null;
		}
		return cod_esa;
	}
	/**
	 * Processes requests for both HTTP GET and POST methods.
	 * @param request servlet request
	 * @param response servlet response
	 */
	protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		// Only one request runs this at a time, because the synchronized method guards the shared
		// instance fields.
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		EsamiLayout el=null;
		int iden=0;
		String chiave_esame=null;
		baseEsame bp=null;
		String operazione=null;
		String registrazione =null;
		
		String nome_unico=null;
		try{
			// getSession(false) never creates a session, so a caller who has not logged in gets
			// the session error page instead.
			session=request.getSession(false);
			if(session==null) //la pagina è stata attivata senza passare per il login
				out.println(CSessionError.buildHTML());
			else //la sessione e' valida
			{
				// Cleared first so that, if creaUtente fails, the catch below does not write into
				// the previous request's log.
				log=null;
				creaUtente();
				// The log is created only after creaUtente, because it needs the user's web
				// connection and login.
				log=new CLogError(logged_user.db.getWebConnection(),request,"TabEsamiServlet",logged_user.login);
				log.setClassName("raltavik.Tabelle.tabEsame.TabEsamiServlet");
				log.setFileName("TabEsamiServlet.java");
				log.writeLog("Inizio della costruzione della pagina HTML per TabEsamiServlet",CLogError.LOG_DEBUG);
				CUtility.datiFormLog("TabEsamiServlet",request,log);
				
				// Must be set before any insert, because SqlUtility.getIden reads it to fetch new
				// idens.
				TIPODB = context.getInitParameter("TIPODB");
			
				registrazione = request.getParameter("registrazione");
				
				// The page operation comes from hoperazioneTab only when no save is requested;
				// when registrazione is "true", it is filled from hop further down.
				if((registrazione==null)||(registrazione.equalsIgnoreCase("false")))
					operazione=request.getParameter("hoperazioneTab");
				
				// On INS, the layout name is the iden parameter when registrazione is absent and
				// hcodice_dec when it is "false".
				if(classStringUtil.checkNull(operazione).equalsIgnoreCase("INS"))
					if(registrazione==null)
						nome_unico=request.getParameter("iden");
					else
						nome_unico=request.getParameter("hcodice_dec");	
				
				// Without registrazione, the key is cod_esa for a new or unspecified operation and
				// hidenTab otherwise; with any registrazione value, it is cod_esa.
				if (registrazione == null)
					if (operazione == null || operazione.equalsIgnoreCase("INS"))
						chiave_esame = request.getParameter("cod_esa");
					else
						chiave_esame = request.getParameter("hidenTab");
				else
					chiave_esame = request.getParameter("cod_esa");
			

				
				// Saving happens only when registrazione is "true" in any case. The layout at the
				// end is built after it too.
				if(classStringUtil.checkNull(registrazione).equalsIgnoreCase("true"))
				{
					// operazione is always null here, because it was read from hoperazioneTab only
					// when registrazione was absent or "false".
					if(operazione==null)// modifica dei dati della tab_esa
						operazione=request.getParameter("hop");
					if((operazione!=null)&&(operazione.equalsIgnoreCase("MOD"))){
						// A missing or blank iden leaves 0, so updateDb then targets the row whose
						// iden is 0.
						if((request.getParameter("iden")!=null)&&(!request.getParameter("iden").trim().equalsIgnoreCase("")))
							iden=Integer.parseInt(request.getParameter("iden"));
						// Passing "" lets updateDb write cdc when the filter is "S", and leaves
						// attivo to the hattivo parameter.
						updateDb(request,iden,"");
						//  effettuo la registrazione in ops_log
						insertOps_Log(tableName,iden,"M");
						//  effettuo il ricaricamento dei dati in memoria
						bp=new baseEsame(con,iden);
						bp.loadInitValue();
					}
					if((operazione!=null)&&(operazione.equalsIgnoreCase("INS"))){
							// The tab_esa insert is logged here rather than inside insertDb, using
							// the iden that insertDb returns.
							iden=insertDb(request);
							insertOps_Log(tableName,iden,"I");
					}
					
				}
				// After an insert, or when INS was merely requested, the layout receives iden 0
				// instead of the new row's iden.
				if(classStringUtil.checkNull(operazione).equalsIgnoreCase("INS"))
					iden=0;
				
				// On MOD without registrazione the value is hidenTab, tried as a numeric iden whose
				// cod_esa becomes the name, so "123" gives iden 123. After a save it is cod_esa, which
				// becomes the name itself, as does a non-numeric value, leaving iden unchanged.
				if (classStringUtil.checkNull(operazione).equalsIgnoreCase("MOD") && (chiave_esame != null) && (!chiave_esame.trim().equalsIgnoreCase(""))) {
					try {
						if (registrazione != null)
							nome_unico = chiave_esame;
						else {
							iden = Integer.parseInt(chiave_esame);
							nome_unico = search_cod_esa(iden);
						}
					} catch (NumberFormatException nfe) {
						nome_unico = chiave_esame;
					}
				}
				// The layout gets the name, iden and operation worked out above, plus the session
				// objects; its HTML becomes the whole response.
				el =new EsamiLayout(nome_unico,iden,operazione,registrazione,logged_user,filtro_per_cdc,session,context,request);
				out.println(el.write());
			
			}
		}catch(Exception ex){
			// Any failure, including the wrapped RaltavikHttpException from the helpers, replaces
			// the page with the class name and the HTML-escaped message; it is logged only if the
			// log was already created.
			ex.printStackTrace();
			out.println(this.getClass().getName()+".processRequest"+escapeHtml(ex.getMessage()));
			if(log!=null)
				log.writeLog(this.getClass().getName()+".processRequest"+ex.getMessage(),CLogError.LOG_ERROR);
		}
	}
	/**
	 * Handles the HTTP GET method.
	 * @param request servlet request
	 * @param response servlet response
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		// GET and POST share one path, so a save can be triggered by either method as long as
		// registrazione is "true".
		processRequest(request, response);
	}
	/**
	 * Handles the HTTP POST method.
	 * @param request servlet request
	 * @param response servlet response
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {
		// Same path as doGet; the request parameters alone decide between showing, inserting and
		// modifying.
		processRequest(request, response);
	}
	/**
	 * Returns a short description of the servlet.
	 */
	public String getServletInfo() {
		return "Short description";
	}
}
