/*
 * Loads one cod_est_esami row by IDEN_ESAME into public string fields, using a connection that the
 * caller passes in and keeps. The second constructor stores the connection and runs init at once,
 * while the no-argument constructor leaves every field empty. init binds the id into a prepared
 * statement and copies sixteen columns from the first row. It turns any failure into a
 * RaltavikUtilException after printing the stack trace.
 */
package rendaBex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

// Cod_est_esami 
public class classCodEstEsami {
	/**
	 * Set only by the second constructor and used only by init; this class does not close it.
	 */
	private Connection myConnessione = null;
	
	public  String IDEN_ESAME = "";
	public  String COD1= "";
	public  String COD2= "";
	public  String COD3= "";
	public  String COD4= "";
	public  String COD5= "";
	public  String IDEN_INFOWEB_RICHIESTA = "";
    public  String COD6= "";
    public  String COD7= "";
    public  String COD8= "";
    public  String DATA_INS= "";
    public  String DATA_MOD= "";
    public  String DELETED= "";
    public  String NUM_PRE = "";
    public  String ESAME_ASSOCIATO= "";
    public  String ARRIVATODA= "";
    	
	public classCodEstEsami(){
		super();
	}
	
	/**
	 * A null id makes init throw NullPointerException at the equalsIgnoreCase check, which sits
	 * outside its try.
	 */
	public classCodEstEsami(Connection inConnessione,String strIDEN_ESAME) throws RaltavikUtilException{
		super();
		myConnessione = inConnessione;
		try{
			init(strIDEN_ESAME);
		}catch(RaltavikUtilException aUException){
			throw aUException;
		}
	}

	private void  init(String strIDEN_ESAME) throws RaltavikUtilException {

		String strSQL="";
		String strSQLWhere="";
		
		ResultSet rsEsami = null;
		PreparedStatement psEsami = null;
		
		classRsUtil crsu=null;		
		// An empty id skips the query, so every field keeps its empty default.
		if(!strIDEN_ESAME.equalsIgnoreCase("")) {
			try {
				strSQLWhere = " Where IDEN_ESAME= ?";
				strSQL = "Select * from cod_est_esami "+strSQLWhere;
				
				// utilizzo un PreparedStatement
				psEsami = myConnessione.prepareStatement(strSQL);
				psEsami.setString(1, strIDEN_ESAME);
				rsEsami = psEsami.executeQuery();
				crsu=new classRsUtil();
				// When no row matches, the fields stay empty and no error is raised.
				if(rsEsami.next()){
					IDEN_ESAME = crsu.returnStringFromRs(rsEsami,"IDEN_ESAME");
					COD1 = crsu.returnStringFromRs(rsEsami,"COD1");
					COD2 = crsu.returnStringFromRs(rsEsami,"COD2");
					COD3 = crsu.returnStringFromRs(rsEsami,"COD3");
					COD4 = crsu.returnStringFromRs(rsEsami,"COD4");
					COD5 = crsu.returnStringFromRs(rsEsami,"COD5");
					IDEN_INFOWEB_RICHIESTA = crsu.returnStringFromRs(rsEsami,"IDEN_INFOWEB_RICHIESTA");
			        COD6 = crsu.returnStringFromRs(rsEsami,"COD6");
			        COD7 = crsu.returnStringFromRs(rsEsami,"COD7");
			        COD8 = crsu.returnStringFromRs(rsEsami,"COD8");
			        DATA_INS = crsu.returnStringFromRs(rsEsami,"DATA_INS");
			        DATA_MOD = crsu.returnStringFromRs(rsEsami,"DATA_MOD");
			        DELETED = crsu.returnStringFromRs(rsEsami,"DELETED");
			        NUM_PRE = crsu.returnStringFromRs(rsEsami,"NUM_PRE");
			        ESAME_ASSOCIATO = crsu.returnStringFromRs(rsEsami,"ESAME_ASSOCIATO");
			        ARRIVATODA = crsu.returnStringFromRs(rsEsami,"ARRIVATODA");
				}
			} catch (NullPointerException e) {
				RaltavikUtilException aException = new RaltavikUtilException(e);
				e.printStackTrace();
				throw aException;			
			} catch (Exception e) {
				// Other failures are wrapped with only this class name and the SQL text, and the
				// original exception is only printed.
				RaltavikUtilException aException = new RaltavikUtilException(this, "Errore SQL " + strSQL);
				e.printStackTrace();
				throw aException;			
			} finally {
				// If prepareStatement failed, psEsami is null and its close throws into the empty
				// catch, so the exception already being thrown is the one that escapes.
				try {
					if (rsEsami != null) rsEsami.close();
					rsEsami = null;
					psEsami.close();
					psEsami = null;
				} catch (Exception e) {					
				}
			}
		}
	}

}
