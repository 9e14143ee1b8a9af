/*
 * Reads worklist field definitions for one language from a table and turns each row into a
 * baseWorklistField. The constructor only stores the connection, language, filter, ordering and
 * table name. getAllFields then builds a SELECT from them and binds the language as its single
 * parameter. It copies the columns of each row into a new field object and returns the objects in
 * the order the rows arrive, rethrowing any failure as RaltavikHttpException.
 */
package raltavik.http.baseClass;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class baseCollWorklistField {
	/**
	 * Appended verbatim after the language condition, so it must be a valid SQL condition on the
	 * chosen table; an empty string adds nothing.
	 */
	private String filtro;
	private Connection connessione;
	/**
	 * Raw ORDER BY text; an empty string means no ORDER BY clause, and the row order is then left
	 * to the database.
	 */
	private String ordine;
	private String lingua;
	private String strFrom;

	public baseCollWorklistField(Connection connessione, String strFrom, String lingua, String filtro, String ordine, String strRicArr) {
		this.connessione = connessione;
		this.filtro = filtro;
		this.ordine = ordine;
		this.lingua = lingua;
		// An empty table name falls back to tab_campi_wk; a null one makes equals throw
		// NullPointerException.
		if (strFrom.equals(""))
			this.strFrom = "tab_campi_wk";
		else this.strFrom = strFrom;
	}

	public ArrayList getAllFields() throws RaltavikHttpException { 
		String classeCdc = "";
		String classeSottocdc = "";
		String classeAnagraficaMedTex = "";
		TableResultSet tableResultSet = null;
		TableResultSet tableResultSetSottoCdc = null;
		ResultSet resultSet = null;
		ResultSet resultSetSottoCdc = null;
		PreparedStatement preparedStatement = null;
		String stmt = "";
		String aux = " WHERE lingua=?";
		
		// Example: filtro "tipo_wk='A'" and ordine "ordine" on the default table give "Select *
		// from  tab_campi_wk WHERE lingua=? AND tipo_wk='A' ORDER BY ordine".
		if(!filtro.equalsIgnoreCase(""))
			aux += " AND "+filtro;
		
		
		if(!ordine.equalsIgnoreCase(""))
			stmt = "Select * from  " + strFrom + aux + " ORDER BY "+ordine;
		else 
			stmt = "Select * from  " + strFrom + aux;
		ArrayList listaCampi = null;
		try{
			preparedStatement = this.connessione.prepareStatement(stmt);
			// The language is the only bound parameter; filtro and ordine are already part of the
			// SQL text.
			preparedStatement.setString(1, lingua);
			resultSet = preparedStatement.executeQuery();
			listaCampi = new ArrayList();
			baseWorklistField field = null;
			classRsUtil rsUtil = new classRsUtil();
			while(resultSet.next()){
				String keyCampo = rsUtil.returnStringFromRs(resultSet, "keycampo");
				field = new baseWorklistField(keyCampo);
				field.nomecampo = rsUtil.returnStringFromRs(resultSet, "nomecampo");
				field.labelcampo = rsUtil.returnStringFromRs(resultSet, "labelcampo");
				field.linkcampo = rsUtil.returnStringFromRs(resultSet, "linkcampo");
				field.linktestata = rsUtil.returnStringFromRs(resultSet, "linktestata");
				field.larghezza = rsUtil.returnStringFromRs(resultSet, "larghezza");
				field.obbligatorio = rsUtil.returnStringFromRs(resultSet, "obbligatorio");
				field.ordine = rsUtil.returnStringFromRs(resultSet, "ordine");
				field.tipo_wk = rsUtil.returnStringFromRs(resultSet, "tipo_wk");
				
				field.classe_campo = rsUtil.returnStringFromRs(resultSet, "classe_campo");
				field.classe_testata = rsUtil.returnStringFromRs(resultSet, "classe_testata");
				field.processClass = rsUtil.returnStringFromRs(resultSet, "processClass");
				field.processClassTestata = rsUtil.returnStringFromRs(resultSet, "processClass_Testata");
				
				field.HTML_TITLE = rsUtil.returnStringFromRs(resultSet, "HTML_TITLE");
				field.padstring = rsUtil.returnStringFromRs(resultSet, "padstring");
				field.maxlength = rsUtil.returnStringFromRs(resultSet, "maxlength");
				String sortable = rsUtil.returnStringFromRs(resultSet, "SORTABLE");
				// Only the exact uppercase "S" makes the field sortable; "s", "N" or an empty
				// string give false.
				field.sortable = sortable.equals("S") ? true : false;
				
				
				try{								
					
					listaCampi.add(field);
					
				}catch(Exception exc){
					RaltavikHttpException exception = new RaltavikHttpException(exc);
					exc.printStackTrace();
					throw exception;
				}finally{
					try {resultSetSottoCdc.close(); resultSetSottoCdc = null; tableResultSetSottoCdc.close(); tableResultSetSottoCdc = null;} catch(Exception xc1){}
				}
			}									
		} catch(Exception e){
			RaltavikHttpException exception = new RaltavikHttpException(e);//trasformo l'eccezione in RaltavikHttpException in modo da propagare solo quella.
			// An exception already wrapped by the inner catch is caught here as well and wrapped a
			// second time.
			e.printStackTrace();
			throw exception;
		}
		
		finally{
			// Only the ResultSet and the statement are closed, and close errors are swallowed; the
			// connection belongs to the caller and stays open.
			try {resultSet.close(); resultSet = null;} catch(Exception xc){}
			try {preparedStatement.close(); preparedStatement = null;} catch(Exception xc){}
		}
		
		// Never null when reached, since every failure throws; a query with no matching rows
		// yields an empty list.
		return listaCampi;
	}
}
