/*
 * Loads the header settings of a popup window from win_test into public string fields, selected by
 * the user's language, a procedure and an extra SQL filter. The constructor does the whole load,
 * so a built object is either filled from the first matching row or, when nothing matches, left
 * with empty strings.
 */
package raltavik.http.winPopUp;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;

import java.sql.ResultSet;

public class classWinTest {

	public String lingua="";
	public String procedura="";
	public String modale="";
	public String oggetto="";
	public String pos_top="";
	public String pos_left="";
	public String pos_width="";
	public String pos_height="";
	public String righe_max="";
	public String titolo="";
	public String testata="";
	public String cl_from="";
	public String cl_where="";
	public String dsn="";
	public String flag_attivi="";
	public String filtro_cdc="";
	

	
	/**
	 * loadInitValue turns every failure into RaltavikHttpException, so this catch only rethrows it
	 * unchanged.
	 */
	public classWinTest(baseUser in_utente,String in_procedura,String in_filtro)throws RaltavikHttpException{
		try{
			loadInitValue(in_utente,in_procedura,in_filtro);
		}catch(RaltavikHttpException e){
			throw e;
		}
	}
	
	private void loadInitValue(baseUser utente,String procedura,String filtri)throws RaltavikHttpException{
		String sql = "";
		String where = "";
		
		TableResultSet myTabRS=null;
		ResultSet rs=null;

		try {
			classRsUtil rsUtil=new classRsUtil();
			
			myTabRS=new TableResultSet();
			myTabRS.setLogOnDb(utente,"classWinTest.loadInitValue");
			
			where=" WHERE LINGUA=? and procedura=? " + filtri;
			
			sql="Select * from win_test " + where;
						
			rs=myTabRS.returnResultSet(utente.db.getWebConnection(),sql,utente.lingua,procedura);

			// There is no ORDER BY, so when several rows match the database chooses which one
			// fills the fields.
			if(rs.next()){
				this.procedura=procedura;
				// lingua is copied from the user rather than read from the row; the WHERE clause
				// makes the two match anyway.
				this.lingua=utente.lingua;
				this.modale=rsUtil.returnStringFromRs(rs,"modale");
				this.oggetto=rsUtil.returnStringFromRs(rs,"oggetto");
				this.pos_top=rsUtil.returnStringFromRs(rs,"pos_top");
				this.pos_left=rsUtil.returnStringFromRs(rs,"pos_left");
				this.pos_width=rsUtil.returnStringFromRs(rs,"pos_width");
				this.pos_height=rsUtil.returnStringFromRs(rs,"pos_height");
				this.righe_max=rsUtil.returnStringFromRs(rs,"righe_max");
				this.titolo=rsUtil.returnStringFromRs(rs,"titolo");
				this.testata=rsUtil.returnStringFromRs(rs,"testata");
				this.cl_from=rsUtil.returnStringFromRs(rs,"cl_from");
				this.cl_where=rsUtil.returnStringFromRs(rs,"cl_where");
				this.dsn=rsUtil.returnStringFromRs(rs,"dsn");
				this.flag_attivi=rsUtil.returnStringFromRs(rs,"flag_attivi");
				this.filtro_cdc=rsUtil.returnStringFromRs(rs,"filtro_cdc");			
			}
		
		}catch (Exception e) {
			// Every exception, including a SQL error or a failure inside rsUtil, is wrapped so
			// that callers deal with a single type.
			RaltavikHttpException e1 = new RaltavikHttpException(e);
			e.printStackTrace();
			throw e1;
		}finally{
			try{
				if(rs!=null) rs.close();
				rs=null;
				if(myTabRS!=null) myTabRS.close();
				myTabRS=null;
			}catch(Exception e){}
		}
	}
}
