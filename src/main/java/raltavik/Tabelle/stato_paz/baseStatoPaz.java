package raltavik.Tabelle.stato_paz;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

/**
 * One tab_spaz row; StatoPaz reads and overwrites the public fields directly.
 */
public class baseStatoPaz {
	private dbConnections con = null;
	public int tip_esec = 0;
	public String cod_stato = null;
	public String attivo = null;
	public String descr = null;
	
	public baseStatoPaz() {}
	/**
	 * tip_esec holds the record iden until loadInitValue replaces it with the tip_esec column.
	 */
	public baseStatoPaz(dbConnections connection, int idDetRep) {
		con = connection;
		tip_esec = idDetRep;
	}
	/**
	 * <p> accedo alla tabella e al suo identificativo principale per avere 
	 * il value del campo aggiornato da visualizzare
	 * @throws raltavik.http.RaltavikHttpException eccezioni di generazione HTML
	 */
	public void loadInitValue() throws RaltavikHttpException {
		try {
			TableResultSet trs = new TableResultSet();
			trs.getSelectColumnsWhereCond(con.getDataConnection(), 
				"*", "tab_spaz", "iden = "+tip_esec);
			// With several rows the last one wins; with none, the fields keep their values and
			// tip_esec is still the iden.
			try {
			while (trs.rs.next()) {
				tip_esec = trs.rs.getInt("tip_esec");
				attivo = trs.rs.getString("attivo");
				cod_stato = trs.rs.getString("cod_dec");
				descr = trs.rs.getString("descr");
			}
			} finally {
				trs.close();
			}
			trs = null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RaltavikHttpException(e.getMessage());
		}
	}
}
