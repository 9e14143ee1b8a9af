/*
 * Loads one row of the referti table, chosen by its numeric iden, into public string fields
 * through a prepared statement, converting each column with classRsUtil.returnStringFromRs. The
 * connection given to the constructor is kept and used by init, which the constructor calls once;
 * the empty constructor leaves every field at its empty default and runs no query. Database and
 * parsing errors come out as RaltavikUtilException, and only the result set and statement are
 * closed, so the connection stays with the caller.
 */
package rendaBex;

import raltavik.sql.TableResultSet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class classReferto {
	public String iden="";                            
	public String iden_med="";
	public String iden_med2="";                    
	public String iden_ope="";                     
	public String dat_ref="";                 
	public String ora_ref="";                      
	public String stampato="";                    
	public String firmato=""; 
	public String congruita="";
	public String data_ref_sys="";
	public String pregresso_elaborato="";
	public String ute_ref="";
	public String ute_mod_ref="";
	public String deleted="";
	public String sospeso="";
	public String cod_rscn1="";    
	public String cod_rscn2="";
	public String note_scientifiche="";
    public String reparto="";
    // dati ok firma:
    public String ute_ok_firma="";
    public String data_ok_firma="";
    public String ok_firma="";
    
    /**
     * Set only by the two-argument constructor; with a null connection and a non-empty iden,
     * prepareStatement throws NullPointerException, which init wraps in RaltavikUtilException.
     */
    private Connection myConnessione=null;

	// Costruttore
	public classReferto(){
	}// fine costruttore 
	
	// Costruttore con connessione
	public classReferto(Connection myConnessioneSQL, String vIden) throws RaltavikUtilException {
		try{
			this.myConnessione = myConnessioneSQL;
			init(vIden);
		}// fine try 		
		catch(RaltavikUtilException e){ throw e; }
	}// fine costruttore 
	
	// Init
	// se vIden e' vuoto, avvaloro le property a vuoto
	// init su iden
	private void init(String vIden) throws RaltavikUtilException{
		String query="";
		String queryWithAggregato="";
		ResultSet myRs=null;
	    PreparedStatement myPs=null;
	    // An empty iden clears the fields without querying; a null iden throws
	    // NullPointerException here, outside the try, so it leaves the constructor unwrapped.
	    if(vIden.equalsIgnoreCase("")){
	        this.iden="";                            
	    	this.iden_med="";                    
	    	this.iden_ope="";                     
	    	this.dat_ref="";                 
	    	this.ora_ref="";                      
	    	this.stampato="";                    
	    	this.firmato=""; 
	    	this.congruita="";
	    	this.data_ref_sys="";
	    	this.pregresso_elaborato="";
	    	this.ute_ref="";
	    	this.ute_mod_ref="";
			this.deleted="";
			this.sospeso="";
			this.cod_rscn1="";    
			this.cod_rscn2="";
			this.note_scientifiche="";
			this.reparto="";
			this.iden_med2="";    
			// dati ok firma:
	        this.ute_ok_firma="";
	        this.data_ok_firma="";
	        // Only on this path does ok_firma become "N"; a non-empty iden that matches no row
	        // leaves it at its initial empty string.
	        this.ok_firma="N";
	    }// fine if
	    else{
			try{ // Compongo la query e la preparo x il reso.
		
				// Compongo la query
				queryWithAggregato =" Where referti.iden=?";
				query ="Select * from referti " + queryWithAggregato;

				// Eseguo la query.
				myPs = this.myConnessione.prepareStatement(query);
				// The trimmed iden must parse as a long. Otherwise the NumberFormatException
				// becomes an RaltavikUtilException carrying the query text.
				myPs.setLong(1, Long.parseLong(vIden.trim()));
				myRs = myPs.executeQuery();
				classRsUtil myClasRsUtil = new classRsUtil();
				// Analizzo il resultSet avvalorando le variabili.
				if ( myRs.next() ){
					this.iden=myClasRsUtil.returnStringFromRs(myRs,"iden");                            
			    	this.iden_med=myClasRsUtil.returnStringFromRs(myRs,"iden_med");                    
			    	this.iden_med2=myClasRsUtil.returnStringFromRs(myRs,"iden_med2");                    
			    	this.iden_ope=myClasRsUtil.returnStringFromRs(myRs,"iden_ope");                     
			    	this.dat_ref=myClasRsUtil.returnStringFromRs(myRs,"dat_ref");                 
			    	this.ora_ref=myClasRsUtil.returnStringFromRs(myRs,"ora_ref");                      
			    	this.stampato=myClasRsUtil.returnStringFromRs(myRs,"stampato");                    
			    	this.firmato=myClasRsUtil.returnStringFromRs(myRs,"firmato"); 
			    	this.congruita=myClasRsUtil.returnStringFromRs(myRs,"congruita");
			    	this.data_ref_sys=myClasRsUtil.returnStringFromRs(myRs,"data_ref_sys");
			    	this.pregresso_elaborato=myClasRsUtil.returnStringFromRs(myRs,"pregresso_elaborato");
			    	this.ute_ref=myClasRsUtil.returnStringFromRs(myRs,"ute_ref");
			    	this.ute_mod_ref=myClasRsUtil.returnStringFromRs(myRs,"ute_mod_ref");
					this.deleted=myClasRsUtil.returnStringFromRs(myRs,"deleted");
					this.sospeso=myClasRsUtil.returnStringFromRs(myRs,"sospeso");
					this.cod_rscn1=myClasRsUtil.returnStringFromRs(myRs,"cod_rscn1");    
					this.cod_rscn2=myClasRsUtil.returnStringFromRs(myRs,"cod_rscn2");
					this.note_scientifiche=myClasRsUtil.returnStringFromRs(myRs,"note_scientifiche");
					this.reparto=myClasRsUtil.returnStringFromRs(myRs,"reparto");
			        // dati ok firma:
			        this.ute_ok_firma=myClasRsUtil.returnStringFromRs(myRs,"ute_ok_firma");
			        this.data_ok_firma=myClasRsUtil.returnStringFromRs(myRs,"data_ok_firma");
			        this.ok_firma=myClasRsUtil.returnStringFromRs(myRs,"ok_firma");
			    }// fine if
			}// fine try
			catch (NullPointerException e) {
	    		// NullPointerException is caught first so it is wrapped with its cause; any other
	    		// exception, such as the NumberFormatException for an iden like "12a", reaches the
	    		// next catch, where only the query text goes into the new exception and the
	    		// original is just printed.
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
					// Errors while closing are swallowed so they never replace an exception
					// already thrown by the try.
					if (myRs != null) { myRs.close(); myRs=null; }
					if (myPs != null) { myPs.close(); myPs=null; }
				} catch (Exception e1) {}
			}// fine finally
	    }// fine if
	}// fine metodo init
	

}// fine classe referti
