/*
 * Holds one row of table tab_tick. The constructor that takes a connection and an id sets the key,
 * and loadInitValue() reads the row with that iden into the public fields. If no row matches, the
 * fields keep their previous values. Any error is printed and rethrown as RaltavikHttpException
 * carrying only the message.
 */
package raltavik.Tabelle.ticket;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

public class baseTicket {
	
	private dbConnections con = null ;
	
	public int iden ; 
	
	public  String cod_dec  = null ; 
	
	public  String descr  = null ; 
	
	public String attivo  = null ; 
	
	public double imp_max_E ;
	
	public double imp_fisso_E ;
	
	public  String esente  = null ; 
	
	public  String ob_esenzione  = null ; 
	
	public baseTicket(){
		super();
	}
	
	public baseTicket( dbConnections con , int iden ){
		this.con = con ;
		this.iden = iden ;
	}
	
	public void loadInitValue() throws RaltavikHttpException{
		try{
			
			TableResultSet set = new TableResultSet();
			try{
			
			set.getSelectColumnsWhereCond(con.getDataConnection(), 
					"*", "tab_tick", "iden = "+this.iden );
			
			// Only the first matching row is copied into the fields.
			if( set.rs.next() ){
			
			this.iden = set.rs.getInt("iden") ;
			
			this.imp_fisso_E = set.rs.getDouble("imp_fisso_E");
			
			this.imp_max_E = set.rs.getDouble("imp_max_E");
			
			this.attivo = set.rs.getString("attivo");
			
			this.cod_dec = set.rs.getString("cod_dec");
			
			this.descr = set.rs.getString("descr");
			
			this.esente = set.rs.getString("esente");
			
			this.ob_esenzione = set.rs.getString("ob_esenzione");
			}
			
			
			}finally{
			set.close() ;
			}
			set = null ;
			
		}catch(Exception e){
			e.printStackTrace();
			throw new RaltavikHttpException( e.getMessage());
			
		}
	}
}
