/*
 * Loads one web user's list of cost-centre codes (the "reparto" column of web_cdc) and builds two
 * fixed option tables, one for service ordering and one for language. The two-argument constructor
 * fills both tables and then runs the cost-centre query at once, so subclasses find CentroDiCosto
 * ready as soon as super(...) returns. A query failure there is printed and swallowed, which
 * leaves CentroDiCosto null.
 */
package raltavik.raltavik_gestione_utenti;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.lang.strFunctions;
import raltavik.sql.TableColumn;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

public class  UTUtilitaDiSistema extends baseUser{
	public String  webUser     = null;
	public dbConnections db    = null;
	public String OrdinamentoPrestazioni      = null;
	public String Lingua                      = null;
	public String InserimentoGuidatoEsami     = null;
	public String AttivaRefertazioneZoomata   = null;
	public String RiportaUltimaProvenienza    = null;
	
	public OrdinamentoPrestazioni[]  aOrdinamentoPrestazioni = null;
	public Lingua[] aLingua                   = null;
	protected String[] CentroDiCosto          = null;
	
	  class OrdinamentoPrestazioni{   
	    public String id    = null;
	    public String tipo  = null;
	    OrdinamentoPrestazioni(String id,String tipo){
	    	this.id       = id;
	    	this.tipo     = tipo;
	    }
	  }//OrdinamentoPrestazioni
	  
	  class Lingua{
	  	  public String id    = null;
	  	  public String tipo  = null;
	  	  Lingua(String id,String tipo){
	  	  	this.id       = id;
	  	  	this.tipo     = tipo;
	  	  }
	  	}//Lingua
	  
	public UTUtilitaDiSistema(){
		
	}
	
	public UTUtilitaDiSistema(String webUser,dbConnections db){
		super(webUser,db);
		this.webUser      = webUser;
		this.db           = db;
		
	  	 // Fixed choices: the id "D" or "C" is paired with the text shown to the user.
	  	 aOrdinamentoPrestazioni = new   OrdinamentoPrestazioni[2];
		 aOrdinamentoPrestazioni[0]=  new OrdinamentoPrestazioni("D","Descrizione");
		 aOrdinamentoPrestazioni[1]=  new OrdinamentoPrestazioni("C","Codice + Descrizione");
		 
	  	 // The first two entries share the id "IT". "[Default]" is listed apart from "Italiano"
	  	 // but submits the same code.
	  	 aLingua = new   Lingua[6];
		 aLingua[0]=  new Lingua("IT","[Default]");
		 aLingua[1]=  new Lingua("IT","Italiano");
		 aLingua[2]=  new Lingua("EN","Inglese");
		 aLingua[3]=  new Lingua("FR","Francese");
		 aLingua[4]=  new Lingua("ES","Spagnolo");
		 aLingua[5]=  new Lingua("DE","Tedesco");
		 
		
		 try {
			Centro_di_costo();
		} catch (RaltavikHttpException e) {
			e.printStackTrace();
		}
	}
	
	  public void   Centro_di_costo() throws RaltavikHttpException{
			try{
				
				TableResultSet  trs =    new TableResultSet();
				TableColumn tc = null;
				try{
				
				 // The same filter runs twice. This result set supplies the values, while the
				 // TableColumn call below only supplies the row count that sizes the array.
				 trs.getSelectColumnsWhereCond(db.getWebConnection(),"reparto","web_cdc","webuser = "+strFunctions.putStringUpd(this.webUser));
				
			     tc = new TableColumn();
			     
			     tc.getRowsWhereCond(db.getWebConnection(),"reparto","web_cdc","webuser = "+strFunctions.putStringUpd(this.webUser));
			     
			     if(tc.numberRows != 0){
			     	    // The array length comes from tc.numberRows, converted through its string
			     	    // form. With zero rows this branch is skipped and CentroDiCosto keeps its
			     	    // earlier value, which is null after construction.
			     	    CentroDiCosto =  new String[Integer.parseInt(String.valueOf(tc.numberRows))];
			     	    int count = 0;

			     	    while(trs.rs.next()){
			     	    	CentroDiCosto[count] = trs.rs.getString("reparto");
			     	    	count++;
						}
			     	}
				}finally{
					// The nested finally closes tc even when closing trs throws.
					try{
						trs.close();
					}finally{
						if(tc != null){
							tc.close();
						}
					}
				}
			     
			     
			}catch(Exception e){
				e.printStackTrace();
				throw new RaltavikHttpException(e.getMessage());
				
			}
		}
	  

}
