/*
 * Loads one window-detail row from win_dett into public string fields. The constructor runs the
 * query at once, matching the user's language, the given procedure and a raw SQL filter.
 * classCollWinDett builds each instance with a filter pinned to one ordine_num. Any failure
 * reaches the caller as RaltavikHttpException.
 */
package raltavik.http.winPopUp;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;

import java.sql.ResultSet;

public class classWinDett {

	/**
	 * Every field holds the like-named column of the loaded row as text, and all stay empty
	 * strings when the query finds nothing.
	 */
	public String lingua="";
	public String procedura="";
	public String ordine_num="";
	public String ordine_des="";
	public String ordine_cl="";
	public String rig_testa="";
	public String rig_campi="";
	public String rig_return="";
	public String rig_distinct="";
	public String rig_largh="";
	public String vis_campi="";
	public String nome_form="";
	public String nome_func="";
	public String pagina_edit="";
	public String pagina_succ="";
	

	
	/**
	 * loadInitValue wraps every other exception, so only RaltavikHttpException can leave it, and
	 * this catch just passes that on.
	 */
	public classWinDett(baseUser in_utente,String in_procedura,String in_filtro)throws RaltavikHttpException{
		try{
			loadInitValue(in_utente,in_procedura,in_filtro);
		}catch(RaltavikHttpException e){
			throw e;
		}
	}
	
	/**
	 * filtri is appended word for word to the WHERE clause after the two placeholders, which are
	 * filled in order with the user's language and procedura.
	 */
	private void loadInitValue(baseUser utente,String procedura,String filtri)throws RaltavikHttpException{
		String sql = "";
		String where = "";
		
		TableResultSet myTabRS=null;;
		ResultSet rs=null;

		try {
			classRsUtil rsUtil=new classRsUtil();
			myTabRS=new TableResultSet();
			myTabRS.setLogOnDb(utente,"classWinDett.loadInitValue");
			
			where=" WHERE LINGUA=? and procedura=? " + filtri;
			
			sql="Select * from win_dett " + where;
						
			rs=myTabRS.returnResultSet(utente.db.getWebConnection(),sql,utente.lingua,procedura);
			
			// Only the first row is read, and with no ORDER BY the database decides which row that
			// is if several match. When no row matches, every field, procedura included, keeps its
			// empty default.
			if(rs.next()){
				this.procedura=procedura;
				// Unlike classWinTest, lingua is read from the row itself, and the WHERE clause
				// makes it match utente.lingua.
				this.lingua=rsUtil.returnStringFromRs(rs,"lingua");
				this.nome_form=rsUtil.returnStringFromRs(rs,"nome_form");
				this.nome_func=rsUtil.returnStringFromRs(rs,"nome_func");
				this.ordine_cl=rsUtil.returnStringFromRs(rs,"ordine_cl");
				this.ordine_des=rsUtil.returnStringFromRs(rs,"ordine_des");
				this.ordine_num=rsUtil.returnStringFromRs(rs,"ordine_num");
				this.pagina_edit=rsUtil.returnStringFromRs(rs,"pagina_edit");
				this.pagina_succ=rsUtil.returnStringFromRs(rs,"pagina_succ");
				this.rig_campi=rsUtil.returnStringFromRs(rs,"rig_campi");
				this.rig_return=rsUtil.returnStringFromRs(rs,"rig_return");
				this.rig_testa=rsUtil.returnStringFromRs(rs,"rig_testa");
				this.rig_largh=rsUtil.returnStringFromRs(rs,"rig_largh");
				this.vis_campi=rsUtil.returnStringFromRs(rs,"vis_campi");
				this.rig_distinct=rsUtil.returnStringFromRs(rs,"rig_distinct");			
			}
		}catch (Exception e) {
			RaltavikHttpException e1 = new RaltavikHttpException(e);
			e.printStackTrace();
			throw e1;
		}finally{
			// The result set and the helper are closed in separate try blocks, so a failure
			// closing one still lets the other close. Errors on close are dropped.
			try{
				if(rs!=null) rs.close();
				rs=null;
			}catch(Exception e){}
			try{
				if(myTabRS!=null) myTabRS.close();
				myTabRS=null;
			}catch(Exception e){}
		}
	}
}
