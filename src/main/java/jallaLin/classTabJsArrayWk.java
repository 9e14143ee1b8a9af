package jallaLin;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;
import rendaBex.classStringUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * Contiene le informazioni delle variabile JS da utilizzare con le proprie wk, codificate all'interno delle tabelle del database
 * 
 *
 */
public class classTabJsArrayWk {

	private Connection myConn=null;
	private String myTipo = "";
	
	/**
	 * If no connection can be obtained, the error is printed and myConn stays null. An empty tipo
	 * leaves myTipo as "".
	 */
	public classTabJsArrayWk(baseUser user, String tipo){
		
		Connection newConn = null;
		try{
			newConn = user.db.getWebConnection();
		}catch(Exception e){
			e.printStackTrace();
		}
		if (newConn != null) myConn = newConn;
		if (!tipo.equalsIgnoreCase("")) myTipo = tipo;
	}
	
	/**
	 * Restituisce le informazioni necessarie per la creazione degli array js
	 * @return un hashtable che associa ai nomi dei campi i nomi degli array js
	 */
	public Hashtable getJsInfo(){
		// Maps nome_campo to nome_jsarray for the active rows of this wk type. When a field
		// appears twice, the later row overwrites the earlier one.
		TableResultSet tabResultSet = null;
		ResultSet rs = null;
		String selectQuery = "";
		classRsUtil util = new classRsUtil();
		Hashtable result = new Hashtable();
		
		try{
			selectQuery = "Select * from tab_jsarray_wk ";
			selectQuery += " where tipo_wk='" + classStringUtil.repapici(myTipo) + "'";
			selectQuery += " AND attivo='S'";
			tabResultSet = new TableResultSet();
			rs = tabResultSet.returnResultSet(myConn, selectQuery);
			while(rs.next()){
				result.put(util.returnStringFromRs(rs, "nome_campo"), util.returnStringFromRs(rs, "nome_jsarray"));
			}
		}catch(Exception e){
			// On error, the rows collected so far are still returned, possibly none.
			e.printStackTrace();
		}finally{
			try{
				if (rs != null) rs.close();
				rs=null;
				tabResultSet.close();
				tabResultSet = null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
			
			
			return result;
	}
	
}
