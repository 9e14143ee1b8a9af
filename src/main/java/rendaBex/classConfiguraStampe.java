/*
 * Loads the print configuration for a funzione_chiamante and cdc pair, then the ordered sections
 * of the report that the row names. The constructor that takes a connection runs init once, and
 * init reads the first configura_stampe row into private fields exposed by getters and setters. It
 * then closes that query and queries configura_sezioni_stampe by the report name it just read. For
 * each section row it builds a classConfiguraSezioniStampe, and each of those runs its own query
 * on the same connection. Setters change only the in-memory fields and write nothing back.
 */
package rendaBex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

// Configura Stampe 
public class classConfiguraStampe{
	private Connection myConnessione = null;
	private String funzioneChiamante = "";
	private String nomeReport = "";
	private String cdc = "";
	private String num_copie = "";
	private String flag_std = "";
	private String processClass = "";
	private String reportLocation = "";
	private String reportLocation_activex = "";
	/**
	 * Stays null when no configuration row or no section row matched; otherwise it holds the
	 * sections in progr_sezione order.
	 */
	public Vector<classConfiguraSezioniStampe> vectSezioniStampe = null;
	
	public Connection getMyConnessione() {
		return myConnessione;
	}

	public void setMyConnessione(Connection myConnessione) {
		this.myConnessione = myConnessione;
	}

	public String getFunzioneChiamante() {
		return funzioneChiamante;
	}

	public void setFunzioneChiamante(String funzioneChiamante) {
		this.funzioneChiamante = funzioneChiamante;
	}

	public String getNomeReport() {
		return nomeReport;
	}

	public void setNomeReport(String nomeReport) {
		this.nomeReport = nomeReport;
	}

	public String getCdc() {
		return cdc;
	}

	public void setCdc(String cdc) {
		this.cdc = cdc;
	}

	public String getNum_copie() {
		return num_copie;
	}

	public void setNum_copie(String num_copie) {
		this.num_copie = num_copie;
	}

	public String getFlag_std() {
		return flag_std;
	}

	public void setFlag_std(String flag_std) {
		this.flag_std = flag_std;
	}

	public String getProcessClass() {
		return processClass;
	}

	public void setProcessClass(String processClass) {
		this.processClass = processClass;
	}

	public String getReportLocation() {
		return reportLocation;
	}

	public void setReportLocation(String reportLocation) {
		this.reportLocation = reportLocation;
	}

	public String getReportLocation_activex() {
		return reportLocation_activex;
	}

	public void setReportLocation_activex(String reportLocation_activex) {
		this.reportLocation_activex = reportLocation_activex;
	}

	public classConfiguraStampe(){
		super();
	}
	
	/**
	 * A null key throws NullPointerException before any query, and an empty key skips the lookup
	 * altogether.
	 */
	public classConfiguraStampe(Connection inConnessione,String strFunChiamante, String strCDC) throws RaltavikUtilException{
		this();
		myConnessione = inConnessione;
		try{
			init(strFunChiamante,strCDC);
		}catch(RaltavikUtilException aUException){
			throw aUException;
		}
	}

	private void  init(String strFunChiamante, String strCDC) throws RaltavikUtilException {

		String strSQL="";
		String strSQLWhere="";
		
		ResultSet rsStampe = null;
		PreparedStatement psStampe = null;
		
		classRsUtil crsu=null;		
		Vector<classConfiguraSezioniStampe> v = null;
		int counter = 0;
		// If either key is empty, the fields and the section list are reset, but
		// reportLocation_activex keeps whatever value it had.
		if(strFunChiamante.equalsIgnoreCase("") || strCDC.equalsIgnoreCase("")) {
			setFunzioneChiamante("");
			setCdc("");
			setNum_copie("");
			setFlag_std("");
			setNomeReport("");
			setProcessClass("");
			setReportLocation("");
			vectSezioniStampe = null;
		} else {
			try {
				strSQLWhere = " Where funzione_chiamante=?";
				strSQLWhere += " AND cdc=?";
				strSQL = "Select * from configura_stampe "+strSQLWhere;
				
				// utilizzo un PreparedStatement
				psStampe = myConnessione.prepareStatement(strSQL);
				psStampe.setString(1, strFunChiamante);
				psStampe.setString(2, strCDC);
				rsStampe = psStampe.executeQuery();
				crsu=new classRsUtil();
				// Only the first configura_stampe row counts, and without one every field keeps
				// its prior value and vectSezioniStampe stays null.
				if(rsStampe.next()){
					setFunzioneChiamante(crsu.returnStringFromRs(rsStampe,"funzione_chiamante"));
					setCdc(crsu.returnStringFromRs(rsStampe,"cdc"));
					setNum_copie(crsu.returnStringFromRs(rsStampe,"num_copie"));
					setFlag_std(crsu.returnStringFromRs(rsStampe,"flag_std"));
					setNomeReport(crsu.returnStringFromRs(rsStampe,"nome_report"));
					setProcessClass(crsu.returnStringFromRs(rsStampe,"processClass"));
					setReportLocation(crsu.returnStringFromRs(rsStampe,"reportLocation"));
					setReportLocation_activex(crsu.returnStringFromRs(rsStampe,"reportLocation_activex"));
					
					// The first result set and statement are closed here because both variables
					// are reused for the section query, and the finally block closes only the
					// second pair.
					rsStampe.close();
					rsStampe = null;
					psStampe.close();
					
					strSQLWhere = " where nome_report=? order by progr_sezione";
					strSQL = "Select * from configura_sezioni_stampe"+strSQLWhere;
					psStampe = myConnessione.prepareStatement(strSQL);
					// Binds the nomeReport just copied from the row, not a caller argument, so the
					// sections follow the stored report name.
					psStampe.setString(1, nomeReport);
					rsStampe = psStampe.executeQuery();
					while(rsStampe.next()){
						// The vector is created on the first row only, so zero section rows leave
						// v null. Two rows, for example, give counter 0 then 1 and a vector of
						// size 2.
						if (counter == 0){
							v = new Vector<classConfiguraSezioniStampe>();
						}
						// Each section reloads its own row by report name and progr_sezione while
						// this result set is still open on the same connection.
						v.add(new classConfiguraSezioniStampe(myConnessione, 
								nomeReport, 
								crsu.returnStringFromRs(rsStampe,"progr_sezione") )
						);
						counter ++;
					}
					vectSezioniStampe = v;
				}
			} catch (NullPointerException e) {
				RaltavikUtilException aException = new RaltavikUtilException(e);
				e.printStackTrace();
				throw aException;			
			} catch (Exception e) {
				// strSQL has already been reassigned for the second query, so this message shows
				// which of the two queries was running when the failure came.
				RaltavikUtilException aException = new RaltavikUtilException(this, "Errore SQL " + strSQL);
				e.printStackTrace();
				throw aException;			
			} finally {
				try {
					if (rsStampe != null) rsStampe.close();
					rsStampe = null;
					if (psStampe != null) psStampe.close();
					psStampe = null;
				} catch (Exception e) {					
				}
			}
		}
	}

}
