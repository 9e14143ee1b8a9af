package rendaBex;

import raltavik.sql.TableResultSet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Astrazione di una riga della tabella "Personale"
 *
 */
public class classPersonale {

	/**
	 * All fields start as empty strings, so a caller reading them after a lookup that matched no
	 * row gets "" rather than null.
	 */
	public String iden="";                            
	public String descr="";                        
	public String cod_dec="";                     
	public String tipo="";  
	public String tipo_med="";
	public String cdc="";
    private Connection myConnessione=null;

	// Costruttore
	public classPersonale(){
	}// fine costruttore 
	
	// Costruttore con connessione
	public classPersonale(Connection myConnessioneSQL,String vIden) throws RaltavikUtilException {
		try{
			this.myConnessione = myConnessioneSQL;
			// An empty extra condition is passed, so the query filters on iden alone.
			init(vIden,"");
		}// fine try 		
		catch(RaltavikUtilException e){ throw e; }
	}// fine costruttore 
	
	// Init
	// se vIden e' vuoto, avvaloro le property a vuoto
	// init su iden
	private void init(String vIden,String vWith) throws RaltavikUtilException{
		String query="";
		String queryWithAggregato="";
		ResultSet myRs=null;
	    PreparedStatement myPs=null;
	    // An empty iden skips the database and clears every field. A null iden throws
	    // NullPointerException here, outside the try, so it is not wrapped in RaltavikUtilException.
	    if(vIden.equalsIgnoreCase("")){
	    	this.iden="";
			this.descr="";                        
			this.cod_dec="";                     
			this.tipo="";  
			this.tipo_med="";  
			this.cdc=""; 
	    }// fine if
	    else{
			try{ // Compongo la query e la preparo x il reso.
		
				// Compongo la query
				queryWithAggregato =" Where tab_per.iden=?";
			    if(!vWith.equalsIgnoreCase("")){
					queryWithAggregato = queryWithAggregato + " AND " + vWith;
			    }// fine if
		
				query ="Select * from tab_per " + queryWithAggregato;


				// Eseguo la query.
				myPs = this.myConnessione.prepareStatement(query);
				// The trimmed iden must parse as a long, so " 42 " binds 42. A value like "4a"
				// throws NumberFormatException, which is reported as "Errore SQL" followed by the
				// query text.
				myPs.setLong(1, Long.parseLong(vIden.trim()));
				myRs = myPs.executeQuery();
				classRsUtil myClasRsUtil = new classRsUtil();
				// Analizzo il resultSet avvalorando le variabili.
				if ( myRs.next() ){
					this.iden=myClasRsUtil.returnStringFromRs(myRs,"iden");                            
					this.descr=myClasRsUtil.returnStringFromRs(myRs,"descr");                        
					this.cod_dec=myClasRsUtil.returnStringFromRs(myRs,"cod_dec");                     
					this.tipo=myClasRsUtil.returnStringFromRs(myRs,"tipo");               
					this.tipo_med=myClasRsUtil.returnStringFromRs(myRs,"tipo_med");                     
					this.cdc=myClasRsUtil.returnStringFromRs(myRs,"cdc");               
			    }// fine if
			}// fine try
			catch (NullPointerException e) {
	    		RaltavikUtilException eu = new RaltavikUtilException(e);
                e.printStackTrace();
				throw eu;  
	    	}// fine catch
			catch (Exception e) {
				RaltavikUtilException eu;
				eu= new RaltavikUtilException(this,"Errore SQL " + query );
				e.printStackTrace();
				throw eu;                    
			}// fine catch	
			finally {
				try {
					if(myRs!=null){myRs.close();myRs=null;}
					if(myPs!=null){myPs.close();myPs=null;}
				} catch (Exception e1) {}
			}// fine finally
	    }// fine if
	}// fine metodo init
	

}// fine classe
