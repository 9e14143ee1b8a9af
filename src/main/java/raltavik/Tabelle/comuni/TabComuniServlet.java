/*
 * Handles GET and POST for the comuni edit window through processRequest. That method checks the
 * session, builds the user and the logger, and works out from the parameters whether this is a
 * first display or a save. On a save it writes the row, and in every successful case it answers
 * with the page built by ComuniLayout. A save with registrazione "true" and op "MOD" updates the
 * row by iden and logs "M" in ops_log; with op "INS" it inserts the row, takes the new iden and
 * logs "I". Per-request state lives in instance fields that processRequest resets, so the method
 * is synchronized.
 */
package raltavik.Tabelle.comuni;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CUtility;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableInsert;
import raltavik.sql.TableUpdate;
import raltavik.sql.dbConnections;
import raltavik.util.CVarContextSession;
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

public class TabComuniServlet extends HttpServlet {

    /**
     * Logger for the current request; processRequest replaces it on each call.
     */
    private CLogError log = null;

    private dbConnections con = null;
    private HttpSession session = null;
    private ServletConfig sConfig = null;

    private ServletContext context = null;

    private baseUser logged_user = null;

    /**
     * Table written by insertDb and updateDb, and recorded in every ops_log row.
     */
    private String tableName = "comuni";
    /**
     * Database type read from the TIPODB init parameter on each request and passed to
     * SqlUtility.getIden.
     */
    private String db_type = null;

    public void init(ServletConfig config) 
           throws ServletException {
        super.init(config);
        this.sConfig = config;
        this.context = sConfig.getServletContext();
    }

    public void destroy() {

    }

    /**
     * Reads the logged user through CVarContextSession from the session field and the context, and
     * takes its database handle; session must already be set, and any failure becomes
     * RaltavikHttpException.
     */
    private void  creaUtente() throws RaltavikHttpException{

        try{
            logged_user = new CVarContextSession(session,
                                                 context).getBaseUser();

			con = logged_user.db;

		}catch (Exception e){
            e.printStackTrace();
            throw new RaltavikHttpException(e.getMessage());
        }
    }


    /**
     * Sets only the columns whose parameters are present, so absent fields keep their stored
     * values. Errors are logged and rethrown, so no ops_log row is written for a failed update.
     */
    private void updateDb(HttpServletRequest request, 
                          int iden, 
                          String _attivo){

        try
        {
            TableUpdate up = new TableUpdate();

            up.setConnection(con.getDataConnection());
            up.setTableNameUpd(tableName);

            if (request.getParameter("comune")!=null)
                up.setColumnValueString("comune",request.getParameter("comune"));
            

		    String cod_dec = request.getParameter("cod_dec");

			if (cod_dec!=null)
                up.setColumnValueString("xxx_ccom",cod_dec);
            

            if (_attivo !=null && !_attivo.trim().equalsIgnoreCase("")) 
				up.setColumnValueString("attivo", _attivo);

            if (request.getParameter("hattivo")!=null)
                up.setColumnValueString("attivo",request.getParameter("hattivo"));

            if (request.getParameter("xxx_crgn")!=null)
                up.setColumnValueString("xxx_crgn",request.getParameter("xxx_crgn"));

            if (request.getParameter("xxx_cusl")!=null)
                up.setColumnValueString("xxx_cusl",request.getParameter("xxx_cusl"));

            if (request.getParameter("cod_distretto")!=null)
                up.setColumnValueString("cod_distretto",request.getParameter("cod_distretto"));

            if (request.getParameter("cod_com")!=null)
                up.setColumnValueString("cod_com",request.getParameter("cod_com"));

            if (request.getParameter("cap")!=null)
                up.setColumnValueString("cap",request.getParameter("cap"));

            if (request.getParameter("cod_pro")!=null)
                up.setColumnValueString("cod_pro",request.getParameter("cod_pro"));


            up.setWhereClause("iden = "+iden);
            try {
                up.doUpdate();
            }
            finally {
                up.close();
            }

        }
        catch (Exception e){
            e.printStackTrace();
            log.writeLog("raltavik.Tabelle.tabComuni.TabComuniServlet.updateDb(): " + e.getMessage(),CLogError.LOG_ERROR);
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the new iden, or 0 when anything fails; errors are logged and not rethrown, and
     * processRequest turns 0 into a ServletException. Only parameters that are present become
     * columns, and attivo comes from hattivo.
     */
    private int insertDb(HttpServletRequest request){

        int iden = 0;

        try
        {
            TableInsert tb = new TableInsert();

            tb.setConnection(con.getDataConnection());
            tb.setTableName(tableName);

            if (request.getParameter("comune")!=null)
                tb.setColumnString("comune",request.getParameter("comune"));

		    String cod_dec = request.getParameter("cod_dec");

			if (request.getParameter("cod_dec")!=null)
                tb.setColumnString("xxx_ccom",cod_dec);
			
            if (request.getParameter("hattivo")!=null)
                tb.setColumnString("attivo",request.getParameter("hattivo"));


            if (request.getParameter("xxx_crgn")!=null)
                tb.setColumnString("xxx_crgn",request.getParameter("xxx_crgn"));

            if (request.getParameter("xxx_cusl")!=null)
                tb.setColumnString("xxx_cusl",request.getParameter("xxx_cusl"));

            if (request.getParameter("cod_distretto")!=null)
                tb.setColumnString("cod_distretto",request.getParameter("cod_distretto"));

            if (request.getParameter("cod_com")!=null)
                tb.setColumnString("cod_com",request.getParameter("cod_com"));

            if (request.getParameter("cap")!=null)
                tb.setColumnString("cap",request.getParameter("cap"));

            if (request.getParameter("cod_pro")!=null)
                tb.setColumnString("cod_pro",request.getParameter("cod_pro"));

            try {
                tb.doInsert();
            }
            finally {
                tb.close();
            }

            // The iden is requested after the insert, on the same data connection, from
            // SEQ_COMUNI, using the database type from TIPODB.
            iden = SqlUtility.getIden(con.getDataConnection(),
                                      db_type,"SEQ_COMUNI");

        }
        catch (Exception e){
            e.printStackTrace();
            log.writeLog("raltavik.Tabelle.tabComuni.TabComuniServlet.insertDb(): " + e.getMessage(),CLogError.LOG_ERROR);
        }

        return iden;
    }

    /**
     * Writes one audit row with date_time given as "sysdate", the row id, the op type, the user
     * login and the table name; failures are logged and swallowed, so they do not stop the page.
     */
    private void insertOps_Log(int row_id, String opType){

        try{

            TableInsert tb = new TableInsert();
            tb.setConnection(con.getDataConnection());
            tb.setTableName("ops_log");
            tb.setColumnValueData("date_time","sysdate");
            tb.setColumnLong("row_id",row_id);
            tb.setColumnString("op_type",opType);
            tb.setColumnString("user_id",logged_user.login);
            tb.setColumnString("table_name",this.tableName);
            try {
                tb.doInsert();
            }
            finally {
                tb.close();
            }
        }
        catch (Exception e){
            e.printStackTrace();
            log.writeLog("raltavik.Tabelle.tabComuni.TabComuniServlet.insertOps_Log(): " + e.getMessage(),CLogError.LOG_ERROR);
        }
    }


    /**
     * Synchronized because every request overwrites the shared instance fields (log, session,
     * logged_user, con, db_type).
     */
    protected synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {

        response.setContentType("text/html");
        PrintWriter out = response.getWriter();

        try{
            // log is cleared first, so the outer catch writes to the log only when this request
            // built a logger.
            log = null;
            session = request.getSession(false);

            // Without an existing session, the session error page is sent and no user lookup
            // happens.
            if(session==null){
                out.println(CSessionError.buildHTML());
                out.close();
            }
            else{
                creaUtente();

                log = new CLogError (logged_user.db.getWebConnection(),
                                              request,
                                              "TabComuniServlet",
                                              logged_user.login);

                log.setClassName("raltavik.Tabelle.tabComuni.TabComuniServlet");

                log.setFileName("TabComuniServlet.java");

                log.writeLog("Inizio della costruzione della pagina HTML per TabComuniServlet",CLogError.LOG_DEBUG);
                CUtility.datiFormLog("TabComuniServlet",request,log);


                String regist = request.getParameter("registrazione");

                db_type = this.context.getInitParameter("TIPODB");

		        int iden = 0;
                String op = null;

		        // On a first display (registrazione missing or "false") op comes from
		        // hoperazioneTab; otherwise, or when that parameter is missing, it comes from hop,
		        // which ComuniLayout writes into the form.
		        if ((regist==null) || (regist.equalsIgnoreCase("false"))) 
					op = request.getParameter("hoperazioneTab");

			if (op==null) op = request.getParameter("hop");

			String xxx_ccom=null;

			// The code is read only for INS: from hcod_dec when registrazione is missing, and from
			// hcodice_dec otherwise.
			if (op!=null) {
					if ((op.equalsIgnoreCase("INS")==true )) {
		  					if (regist==null)
		  							xxx_ccom = request.getParameter("hcod_dec");
		  					else
		  							xxx_ccom = request.getParameter("hcodice_dec");
		  					}
					}				

		  		// The iden text comes from hidenTab when registrazione is missing, and otherwise
		  		// from hcod_dec, which ComuniLayout fills with the iden.
		  		String iiden = null;
				if (regist==null) 
					iiden = request.getParameter("hidenTab");
				else
					iiden = request.getParameter("hcod_dec");				

               // With registrazione present and op not INS, the iden is parsed; a null or
               // non-numeric value is logged and iden stays 0. For example "42" gives 42 and ""
               // gives 0.
               if ((regist!=null) && (op!=null) && (!op.equalsIgnoreCase("INS"))) {
				try {
                     iden = Integer.parseInt(iiden);
					 }
				catch (Exception e) {
                    e.printStackTrace();
                    log.writeLog("raltavik.Tabelle.tabComuni.TabComuniServlet.processRequest "+e.getMessage(),CLogError.LOG_ERROR);
	  		 		}
				}


               if ((regist!=null) && (regist.equalsIgnoreCase("true"))){

                    if ((op!=null) && (op.equalsIgnoreCase("MOD"))) {
                        // updateDb receives "" for attivo, so only the hattivo parameter can set
                        // that column here.
                        updateDb(request,iden, "");
                        insertOps_Log(iden,"M");
                        baseComuni bc = new baseComuni(con,iden);
					    bc.loadInitValue();
                        }
        
                    if ((op!=null) && (op.equalsIgnoreCase("INS"))) {
 						// iden becomes the value read from SEQ_COMUNI; 0 means the insert failed
 						// and is reported as an error. The page rendered below loads that row.
 						iden =  insertDb(request);
 						if (iden == 0)
 							throw new ServletException("TabComuniServlet.insertDb: inserimento non riuscito");
        
                        insertOps_Log(iden,"I");
                        }
				}

					// A first display for INS always uses iden 0.
					if ((regist==null) && ("INS".equalsIgnoreCase(op)))
 							iden = 0;

					// A first display for any other op parses hidenTab under the same rule: on a
					// parse failure the error is logged and iden stays 0.
					if ((regist==null) && (!"INS".equalsIgnoreCase(op))) {
            											try {
                                                                 iden = Integer.parseInt(iiden);
	 													 		}
                                                        	 catch (Exception e) {
                                                                e.printStackTrace();
                                                                log.writeLog("raltavik.Tabelle.tabComuni.TabComuniServlet.processRequest "+e.getMessage(),CLogError.LOG_ERROR);
            													}
     								}         											

                // Both the display path and the save path end here, with the iden worked out
                // above.
                ComuniLayout cc = new ComuniLayout(logged_user,
                                                op,iden,regist,xxx_ccom,
                                                session,context,request);

                out.println(cc.write());
                out.close();

            }


        }
        catch (Exception e){
            // Any failure, including the failed insert above, is logged when a logger exists and
            // then rethrown as ServletException.
            e.printStackTrace();
            if (log != null)
                log.writeLog("raltavik.Tabelle.tabComuni.TabComuniServlet.processRequest "+e.getMessage(),CLogError.LOG_ERROR);
            throw new ServletException(e);
        }
    }

    /**
     * GET and POST both go through processRequest.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        processRequest(request, response);
    }


    protected void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
        processRequest(request, response);
    }


    public String getServletInfo() {
        return "Short description";
    }

}
