/*
 * Lists the detail rows of a popup window. It selects the win_dett rows that match the user's
 * language, the procedure and an extra SQL filter, ordered by ORDINE_NUM, and turns each row into
 * a classWinDett. Each classWinDett runs its own query with the same filter narrowed to that row's
 * ordine_num, so one list costs one query plus one more per row.
 */
package raltavik.http.winPopUp;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;

import java.sql.ResultSet;
import java.util.ArrayList;

public class classCollWinDett {
	
	private baseUser utente=null;
	private String procedura=null;
	private String filtro=null;
	
	
	public classCollWinDett(baseUser in_utente,String in_procedura,String in_filtro){
		utente=in_utente;
		procedura=in_procedura;
		filtro=in_filtro;
	}
	
	public ArrayList getWinDettElements()throws RaltavikHttpException{
		ArrayList collReturn=null;
		
		String sql="";
		String where="";
		String order="";
		ResultSet rs=null;
		TableResultSet myTabRS=null;
		
		try{
			collReturn=new ArrayList();
			classRsUtil rsUtil=new classRsUtil();	
			myTabRS=new TableResultSet();
			myTabRS.setLogOnDb(utente,"classCollWinDett.getWinDettElements");
		
			order=" ORDER BY ORDINE_NUM";

			where=" WHERE LINGUA=? and procedura=? " + filtro;
			
			sql="Select * from win_dett " + where + order;

			rs=myTabRS.returnResultSet(utente.db.getWebConnection(),sql,utente.lingua,procedura);
						
			while(rs.next()){
				// For example, filtro " AND x='A'" and ordine_num 3 become " AND x='A' AND
				// (ordine_num=3)" for the detail object's own query.
				collReturn.add(new classWinDett(utente,procedura,filtro + " AND (ordine_num="+rsUtil.returnStringFromRs(rs,"ordine_num")+")"));				
			}
			
		}catch(Exception e) {
			RaltavikHttpException e1=new RaltavikHttpException(e);
			e.printStackTrace();
			throw e1;
		}finally{
			try{
				if(rs!=null) rs.close();
				rs=null;
			}catch(Exception e){}
			try{
				if(myTabRS!=null) myTabRS.close();
				myTabRS=null;
			}catch(Exception e){}
		}
		
		return collReturn;
	}
}
