/*
 * Holds one tab_per row as public fields and reads related lookup data. loadInitValue fills the
 * fields by iden, selectTabTipoSupporto appends active support types to two parallel lists, and
 * getComboTitolo returns title descriptions. Each query uses a TableResultSet that is closed in
 * finally by closeRs. Query failures are printed and logged only when a CLogError was passed to
 * the constructor.
 */
package raltavik.Tabelle.tecnici_infermieri;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;
import raltavik.util.CGestioneErrori;

import java.util.ArrayList;

public class basePer {
	
	private CLogError log = null;
	
	public int iden = 0;
	public String cod_dec = null;
	public String descr = null;
	public String attivo = null;
	public String indirizzo1 = null;
	public String indirizzo2 = null;
	public String indirizzo3 = null;
	public String email = null;
	public String tipo = null;
	public String cdc = null;
	public String profilo_viav = null;
	public String cod_regionale = null;
	public String tipo_supporto_paz=null;
	public String file = null;

	public String tipo_med = null;
	public String medico_reparto = null;
	public String cod_fisc=null;

	/**
	 * Parallel lists: index i of each comes from the same row, with iden stored as a string. Calls
	 * append without clearing, so repeated calls duplicate entries.
	 */
	public ArrayList arr_descr = new ArrayList();
	public ArrayList arr_iden =  new ArrayList();

	public String nome=null;
	public String cognome=null;
	public String titolo=null;

	public basePer (){

	} //constructor

	public basePer (CLogError log){ 
		this.log = log;
	} //constructor

	public void selectTabTipoSupporto(baseUser logged_user){

		TableResultSet rs = null;

		try{
			rs = new TableResultSet();

			rs.getSelectColumnsWhereCond(logged_user.db.getDataConnection(), "iden,descr","tab_tipo_supporto","attivo = 'S'");

			while(rs.rs.next()){
				arr_descr.add(rs.rs.getString("descr"));
				arr_iden.add(String.valueOf(rs.rs.getInt("iden")));
			}
		}catch(Exception ex){
			ex.printStackTrace();
			if (log != null)
				log.writeError("raltavik.Tabelle.tecnici_infermieri.basePer.selectTabTipoSupporto " + CGestioneErrori.GetStackTraceErrorAsString(ex.getStackTrace()));
		}finally{
			closeRs(rs);
		}

	}

	public void loadInitValue(baseUser logged_user, int iden){
		TableResultSet rs = null;

		try{
			rs = new TableResultSet();

			// iden is concatenated into the WHERE clause and only the first row is read. With no
			// match, every field keeps its current value.
			rs.getSelectColumnsWhereCond(logged_user.db.getDataConnection(), "*","tab_per","iden = " + iden);

			if(rs.rs.next()){
					this.iden =rs.rs.getInt("iden");
					this.cod_dec = rs.rs.getString("cod_dec");
					this.descr = rs.rs.getString("descr");
					this.attivo = rs.rs.getString("attivo");
					this.indirizzo1 = rs.rs.getString("indirizzo1");
					this.indirizzo2 =rs.rs.getString("indirizzo2");
					this.indirizzo3 =rs.rs.getString("indirizzo3");
					this.email = rs.rs.getString("email");
					this.tipo = rs.rs.getString("tipo");
					this.cdc = rs.rs.getString("cdc");
					this.profilo_viav = rs.rs.getString("profilo_viav");
					this.cod_regionale = rs.rs.getString("cod_regionale");
					this.tipo_supporto_paz = rs.rs.getString("tipo_supporto_paz");
					// The column file1 is stored in the field file.
					this.file = rs.rs.getString("file1");
					this.tipo_med = rs.rs.getString("tipo_med");
					this.nome = rs.rs.getString("nome");
					this.cognome = rs.rs.getString("cognome");
					this.titolo = rs.rs.getString("titolo");
					this.medico_reparto = rs.rs.getString("medico_reparto");
					this.cod_fisc = rs.rs.getString("cod_fisc");
			}
		}catch(Exception ex){
			ex.printStackTrace();
			if (log != null)
				log.writeError("raltavik.Tabelle.tecnici_infermieri.basePer.loadInitValue " + CGestioneErrori.GetStackTraceErrorAsString(ex.getStackTrace()));
		}finally{
			closeRs(rs);
		}
	}

	/**
	 * A failure while closing is printed only, never logged, so it cannot mask the query's own
	 * error.
	 */
	private void closeRs(TableResultSet rs){
		try{
			if (rs != null)
				rs.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public ArrayList getComboTitolo(baseUser baseUser, String tipo, boolean solo_attivi, String order_by){
		ArrayList arr = new ArrayList();
		ArrayList arrTmp = null;
		TableResultSet rs = null;
		String str_rs = null, sqlTmp = "", sqlCond = "";
		rs = new TableResultSet();

		str_rs = "select * from tab_per_titolo";
		
				
		if (tipo != null) {
			// tipo goes inside IN(...) as given, so it must be quoted, comma-separated literals.
			// For example, "'I', 'T'" with solo_attivi true and "descr asc" yields: select * from
			// tab_per_titolo where tipo in ('I', 'T') and attivo = 'S' order by descr asc.
			sqlCond += " where tipo in (" + tipo + ")";
		}

		if (solo_attivi) {
			// Uses WHERE when no type filter came first, otherwise AND.
			if (sqlCond.equals(""))
				sqlCond += " where attivo = 'S'";
			else
				sqlCond += " and attivo = 'S'";
		}

		if (order_by != null) {
			sqlCond += " order by " + order_by;
		}

		try {
			rs.getResultSet(baseUser.db.getDataConnection(), str_rs + sqlCond);

			while (rs.rs.next()) {
				arr.add(rs.rs.getString("descr"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			if (log != null)
				log.writeError("raltavik.Tabelle.tecnici_infermieri.basePer.getComboTitolo " + CGestioneErrori.GetStackTraceErrorAsString(ex.getStackTrace()));
		} finally {
			closeRs(rs);
		}

		// Empty when no rows match or the query fails; never null.
		return arr;
	}

} //basePer
