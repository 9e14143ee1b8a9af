/*
 * Loads one configura_sezioni_stampe row into public string fields, keyed by report name and
 * section number. The fields hold the report name, the section number and five where-clause
 * values. The three-argument constructor stores the caller's connection and runs init immediately,
 * and the no-argument one leaves all fields empty. classConfiguraStampe builds one of these for
 * each section row when it loads a report.
 */
package rendaBex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

// Configura Stampe 
public class classConfiguraSezioniStampe {
	private Connection myConnessione = null;
	public String nomeReport = "";
	public String progr_sezione = "";
	
	public String campo1Where = "";
	public String campo2Where = "";
	public String campo3Where = "";
	public String campo4Where = "";
	public String campo5Where = "";
	
	public classConfiguraSezioniStampe(){
		super();
	}
	
	/**
	 * A null report name throws NullPointerException before any query runs.
	 */
	public classConfiguraSezioniStampe(Connection inConnessione,String strNomeReport, String strProgrSezione) throws RaltavikUtilException{
		this();
		myConnessione = inConnessione;
		try{
			init(strNomeReport,strProgrSezione);
		}catch(RaltavikUtilException aUException){
			throw aUException;
		}
	}

	private void  init(String strNomeReport, String strProgrSezione) throws RaltavikUtilException {

		String strSQL="";
		String strSQLWhere="";
		
		ResultSet rsSezioniStampe = null;
		PreparedStatement psSezioniStampe = null;
		
		classRsUtil crsu=null;		
		// An empty report name resets every field without touching the database, while an empty
		// section number is still bound and queried.
		if(strNomeReport.equalsIgnoreCase("")) {
			nomeReport = "";
			campo1Where = "";
			campo2Where = "";
			campo3Where = "";
			campo4Where = "";
			campo5Where = "";
			progr_sezione = "";
		} else {
			try {
				strSQLWhere = " Where nome_report=?";
				strSQLWhere += " AND progr_sezione=?";
				strSQL = "Select * from configura_sezioni_stampe "+strSQLWhere;
				
				// utilizzo un PreparedStatement
				psSezioniStampe = myConnessione.prepareStatement(strSQL);
				psSezioniStampe.setString(1, strNomeReport);
				psSezioniStampe.setString(2, strProgrSezione);
				rsSezioniStampe = psSezioniStampe.executeQuery();
				crsu=new classRsUtil();
				// Only the first row is read, and when none matches the fields keep their empty
				// values.
				if(rsSezioniStampe.next()){
					// Fields are overwritten from the row, so progr_sezione holds the stored value
					// and not the argument string.
					nomeReport = crsu.returnStringFromRs(rsSezioniStampe,"nome_report");					
					campo1Where = crsu.returnStringFromRs(rsSezioniStampe,"campo1_Where");
					campo2Where = crsu.returnStringFromRs(rsSezioniStampe,"campo2_Where");
					campo3Where = crsu.returnStringFromRs(rsSezioniStampe,"campo3_Where");
					campo4Where = crsu.returnStringFromRs(rsSezioniStampe,"campo4_Where");
					campo5Where = crsu.returnStringFromRs(rsSezioniStampe,"campo5_Where");
					progr_sezione = crsu.returnStringFromRs(rsSezioniStampe,"progr_sezione");
				}
			} catch (NullPointerException e) {
				RaltavikUtilException aException = new RaltavikUtilException(e);
				e.printStackTrace();
				throw aException;			
			} catch (Exception e) {
				// Any non-NPE failure becomes an exception that carries only this class name and
				// the SQL text.
				RaltavikUtilException aException = new RaltavikUtilException(this, "Errore SQL " + strSQL);
				e.printStackTrace();
				throw aException;			
			} finally {
				// Both closes are null-guarded, and any error while closing is ignored.
				try {
					if (rsSezioniStampe != null) rsSezioniStampe.close();
					rsSezioniStampe = null;
					if (psSezioniStampe != null) psSezioniStampe.close();
					psSezioniStampe = null;
				} catch (Exception e) {					
				}
			}
		}
	}

}
