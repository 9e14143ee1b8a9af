/*
 * Serves both steps of moving exams from one patient to another. gestisciMerge reads iden_sorgente
 * and iden_destinazione, queries ANAG for each, and builds a page inside the form gestione_merge.
 * The page has the source panel with its exams on the left, the destination panel on the right,
 * then the footer buttons and hidden fields. registraMerge passes the chosen exams and the
 * destination to SP_MERGE_ESAMI, commits, marks the user's TAB_RICONCILIAZIONE rows as deleted,
 * and returns a page that calls chiudi. Both methods share fDB, built from this request object.
 */
package lorvavik.raltavik_merge;

import raltavik.http.classFormHtmlObject;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableUpdate;

import lanleVan.classJsObject;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class mergeGestione extends functionObj {
	
	/**
	 * Database helper bound to this object. It opens the patient queries, and its connection runs
	 * the stored procedure and the update.
	 */
	private functionDB fDB = null;
	
	public  mergeGestione(ServletContext iCntxt, HttpServletRequest iReq){

		super(iCntxt, iReq);		
		fDB = new functionDB(this);
		
	}
	
	public String gestisciMerge(){
		
		String  			lDoc 						= new String("");
		Document 			lPag 						= new Document(); 
		Body     			lPagBody 				= new Body();
		classFormHtmlObject formBody 				= new classFormHtmlObject("gestione_merge","","post","_self");
		String              lIden_sorgente 			= new String("");
		String				lIden_destinazione		= new String("");
		ResultSet 			lResult_set 			= null;
		ResultSet			lResult_set_dest		= null;		
		mergeBuildTable  		lDati 				= null;
		mergeIntestazione  	lIntestazione   	= null;
		mergeFoot  			lFoot      			= null;
		mergeHidden			lHidden				= null;		
		lIden_sorgente 		 = cParam.getParam("iden_sorgente").toString().trim();
		lIden_destinazione	 = cParam.getParam("iden_destinazione").toString().trim();
		// Each call returns null for an empty or non-numeric id or a failed query. mergeBuildTable
		// then shows empty or error text for that column.
		lResult_set 	= ricava_paziente(lIden_sorgente);
		lResult_set_dest= ricava_paziente(lIden_destinazione);
		lDati        = new mergeBuildTable();
		lIntestazione  = new mergeIntestazione();
		lFoot    	   = new mergeFoot();
		lHidden	   = new mergeHidden();
		lDoc  = "<TABLE WIDTH = '100%'>";
		lDoc += 	"<TR>";			
		lDoc +=				"<TD WIDTH = '50%'>";
		// The source gets "SD" plus this object, so its exams are loaded and double-click moves
		// them to elencoD. The destination gets "DS" without exams, so its list starts empty and
		// targets elencoS.
		lDoc +=					lDati.build(lResult_set,this,"SD");
		lDoc +=				"</TD>";
		lDoc +=				"<TD WIDTH = '50%'>";
		lDoc += 				lDati.build(lResult_set_dest,"DS");
		lDoc +=				"</TD>";
		lDoc +=			"</TR>";
		lDoc +=		"</TABLE>";
		lDoc +=			lFoot.draw();
		// Carries the destination IDEN into the form posted for registration.
		lDoc +=			lHidden.drawParamContinue(lIden_destinazione);		
		formBody.appendSome(lDoc);
		lPagBody.addElement(formBody.toString());
		// The script is appended after the form, so the labels drawn in the panels and footer
		// exist when fillLabels runs.
		lPagBody.addElement("\n<SCRIPT>\n\tfillLabels(arrayLabelName,arrayLabelValue);\n</SCRIPT>\n");						
		classJsObject.setNullContextMenuEvent(lPagBody,this.bUtente);		
		lPag.setHead(lIntestazione.draw_head(this));
		lPag.setBody(lPagBody);
		lDoc = lPag.toString();
		try {
		
			// Result sets are closed only after the page text is complete, because building the
			// panels reads them. A close failure replaces the whole page with the error message.
			fDB.close(lResult_set);
			fDB.close(lResult_set_dest);
			
		} catch (SQLException e) {
		
			lDoc = e.getMessage();
		}
		return lDoc;
		
	}	

	/**
	 * Returns an open result set holding the ANAG row with this IDEN, or null. The caller closes
	 * it.
	 */
	private ResultSet ricava_paziente(String iIdentificativo){
		
		ResultSet lResult_set = null;
		String    lSql			= new String("");		
		// the identifier is put into the SQL text, so only whole numbers are accepted
		if (iIdentificativo.equalsIgnoreCase("") == false && iIdentificativo.matches("-?\\d+")){
			lSql = new String("select IDEN, COGN, NOME, DATA, COD_FISC, TESSERA_SANITARIA, ID_PAZ_DICOM") + " "
				+  new String("from ANAG")																+ " "
				;
			lSql += new String("where IDEN = " + iIdentificativo);
			try {								
				
				lResult_set = fDB.openRs(lSql);
				
			} catch (SqlQueryException e) {
				
				System.out.println(e.getMessage());
			}
		}				
		return lResult_set;
		
	}
	
	/**
	 * Expects a_esami as IDENs separated by '*', and iden_destinazione as an integer. A
	 * non-numeric iden_destinazione throws NumberFormatException, which is not caught here.
	 */
	public String registraMerge(){
		
		String  			lDoc 						= new String("");
		mergeIntestazione  	lIntestazione   	= null;
		mergeHidden			lHidden				= null;
		String              lParam_ric  			= new String("");
		String              lRows_frame_uno 		= new String("");
		String              lRows_frame_due			= new String("");
		String				lA_esami				= new String("");				
		String				lSql					= new String("");
		CallableStatement 	lSt 					= null;
		int					lIden_destinazione		= 0;
		TableUpdate			lUpdate					= null;
		lParam_ric     = cParam.getParam("param_ric").toString().trim();
		lRows_frame_uno= cParam.getParam("rows_frame_uno").toString().trim();		
		lRows_frame_due= cParam.getParam("rows_frame_due").toString().trim();
		
		lA_esami	   = cParam.getParam("a_esami").toString().trim();
		// For example, "12*15*20" becomes "12, 15, 20" and is passed to the procedure as a single
		// string.
		lA_esami	   = lA_esami.replaceAll("[*]", ", ");
		lIden_destinazione = Integer.parseInt(cParam.getParam("iden_destinazione").toString().trim()) ;
		lSql = "{call SP_MERGE_ESAMI(?, ?)}";
		lIntestazione  = new mergeIntestazione();
		lHidden		   = new mergeHidden();		
		try {					
			
			lSt 	 		  = fDB.getConnectData().prepareCall(lSql);
			lSt.setString(1, lA_esami);
			lSt.setInt(2, lIden_destinazione);
			
			lSt.executeUpdate();
			
			// The merge is committed before the reconciliation update, so a failure in that update
			// returns its message while the merge stays saved.
			fDB.getConnectData().commit();
			lUpdate = new TableUpdate();
			lUpdate.setConnection(fDB.getConnectData());
			lUpdate.setTableNameUpd("TAB_RICONCILIAZIONE");
			lUpdate.updateColumn("DELETED", "S", "S");
			// Only rows belonging to the current user's login are marked.
			lUpdate.setWhereClause("WEB_USER = '"+ bUtente.login + "'");
			lUpdate.doUpdate();
			
		} catch (SQLException e) {
			
			System.out.println(e.getMessage());
			return e.getMessage();
	    	
		} catch (SqlQueryException e) {
			
			System.out.println(e.getMessage());
			return e.getMessage();
			
		} finally {
			// Runs on every path, including the early returns inside the catch blocks, so the
			// statement is always closed.
			try { if (lSt != null) lSt.close(); } catch (SQLException e) { System.out.println(e.getMessage()); }
		}

		// This page is returned only when no database error occurred. A database error returns
		// its message instead.
		lDoc =  "<HTML>";
		lDoc +=    lIntestazione.draw(this);
		lDoc +=    "<BODY>";
		lDoc +=	   "<FORM NAME='gestione_merge' METHOD='POST' ACTION=''>";
		lDoc +=		lHidden.drawParamReturn(lParam_ric,lRows_frame_uno,lRows_frame_due);		
		lDoc +=    "</FORM>";
		lDoc +=    "</BODY>";
		lDoc +=    "\n<SCRIPT>\n";
		// Runs chiudi as soon as the page loads, posting back the hidden search and frame values.
		lDoc +=	   "\tchiudi(document.gestione_merge);";
		lDoc +=	   "\n</SCRIPT>\n";
		lDoc += "</HTML>";		
		return lDoc;
		
	}
}
