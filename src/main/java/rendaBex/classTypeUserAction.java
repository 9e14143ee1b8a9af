package rendaBex;

import raltavik.sql.TableResultSet;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Classe che traccia azioni dell'utente nel sistema.
 */
public class classTypeUserAction {

	/**
	 * variabile con il tipo dell'azione eseguita dall'utente
	 */
	private String action = "";

	/**
	 * variabile con eventuale identificativo dell'esame su cui è stata eseguita l'azione
	 */
	private String idenEsame = "";

	/**
	 * variabile con eventuale identificativo dell'anagrafica su cui è stata eseguita l'azione
	 */
	private String idenAnag = "";
	
	/**
	 * variabile con eventuale identificativo di riferimento
	 */
	private String idenRef = "";


	public classTypeUserAction() {
	}
	
	
	public classTypeUserAction(String action) {
		this();
		setAction(action);
	}
	
	public classTypeUserAction(String action, String idenAnag) {
		this(action);
		setIdenAnag(idenAnag);
	}
	
	public classTypeUserAction(String action, String idenAnag, String idenEsame) {
		this(action, idenAnag);
		setIdenEsame(idenEsame);
	}
	
	public classTypeUserAction(String action, String idenAnag, String idenEsame, String idenRef) {
		this(action, idenAnag, idenEsame);
		setIdenRef(idenRef);
	}
	
	
	public void setAction(String action) {
		this.action = action;
	}

	public void setIdenAnag(String idenAnag) {
		this.idenAnag = idenAnag;
	}

	public void setIdenEsame(String idenEsame) {
		this.idenEsame = idenEsame;
	}
	
	public void setIdenRef(String idenRef) {
		this.idenRef = idenRef;
	}


	public String getAction() {
		return action;
	}

	public String getIdenAnag() {
		return idenAnag;
	}

	public String getIdenEsame() {
		return idenEsame;
	}
	
	public String getIdenRef() {
		return idenRef;
	}

	
	/**
	 * recupera l'ultima action svolta dall'utente
	 * 
	 * @param con Connection al database
	 * @param webuser String con lo user di cui cercare la l'ultima action nel sistema
	 * @return classTypeUserAction contenente l'ultima action svolta dall'utente
	 */
	public static classTypeUserAction getLastUserAction(Connection con, String webuser){
		classTypeUserAction lastAction = null;
		ResultSet rs = null;
		String sqlString = "";
		TableResultSet trs = null;
		classRsUtil rsu = new classRsUtil();
		sqlString = "select * from ";
		sqlString += "(select * from trace_user_action where webuser='"+classStringUtil.repapici(webuser)+"' order by action_date desc) ";
		sqlString += "where rownum <= 1";
		trs = new TableResultSet();
		try {
			rs = trs.returnResultSet(con, sqlString);
			if(rs.next()){
				lastAction = new classTypeUserAction();
				lastAction.setAction(rsu.returnStringFromRs(rs, "ACTION"));
				lastAction.setIdenAnag(rsu.returnStringFromRs(rs, "IDEN_ANAG"));
				lastAction.setIdenEsame(rsu.returnStringFromRs(rs, "IDEN_ESAME"));
				lastAction.setIdenRef(rsu.returnStringFromRs(rs, "IDEN_REF"));
			} else {
				//DA CAPIRE SE con TABLE UNKNOWN l'oggetto resta nullo oppure gli metto una stringa alla action
				lastAction = new classTypeUserAction();
			}
		} catch (Exception ex){
			ex.printStackTrace();
		} finally{
			try{
				if (rs != null) rs.close();
				rs = null;
				trs.close();
				trs = null;
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return lastAction;
	}
	
}// end of classTypeUserAction
