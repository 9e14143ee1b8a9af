package obdaTro.dwr;

import core.database.UtilityLobs;

import obdaTro.dati.components.dbConnectionConfig;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Classe che contiene una serie di metodi utili all'utilizzatore del dwr
 */
public class toolKitDB extends dbConnectionConfig {
	private ServletContext     contxt = null;
	private HttpServletRequest req    = null;
	private functionObj        fObj   = null;
	private functionDB         fDB    = null;
	private functionStr        fStr   = null;
	/**
	 * Inizializzo le varibili
	 */
	private void init() {
		if (contxt == null) {
			contxt = org.directwebremoting.WebContextFactory.get().getServletContext();
			req    = org.directwebremoting.WebContextFactory.get().getHttpServletRequest();
			//
			fObj = new functionObj(contxt, req);
			//
			fDB = new functionDB(fObj);
			//
			fStr = new functionStr();
		}
	}
	/**
	 * Registra la query tramite la procedura di log
	 * @param query
	 */
	private void logQuery(String query) {
		try {
			super.callStoredProcedure("SP_LOG_DWR_TOOLKITDB(:sql)"     ,
                                       new Object[] { query }          , 
                                       new String[][] { {"sql", "S"} });
		}
		catch(SQLException e) {
			//un errore nel log non blocca l'esecuzione
		}
	}
	/**
	 * Riporta i record della query
	 * @param conn
	 * @param query
	 * @param metaData se true il primo elemento contiene i nomi dei campi
	 * @return
	 */
	private ArrayList<String[]> getListResultAll(Connection conn, String query, boolean metaData) {
		ArrayList<String[]> response     = new ArrayList<String[]>();
		ResultSet           resultData   = null;
		ResultSetMetaData   metaResult   = null;
		String[]            campiDati    = null;
		String[]              recordDati   = null;
		int counterList = 0;
		if (!query.trim().equals("")) {
			//inizializzazione
			init();
			//
			try {
				super.setConnection(conn);
			
				//LOG QUERY: PEMETTE DI LEGGERE LE QUERY ESEGUITE DAI DWR
				this.logQuery(query);
				
				//
				resultData = getResultSet(query);
				//
				metaResult = resultData.getMetaData();
				//
				while(resultData.next()) {
					//recupero la descrizione dei campi della query solo una volta
					if (campiDati == null) {
						campiDati = fDB.genera_array_name_metadata(resultData.getMetaData());
						//
						if (metaData) {
							response.add(counterList++, campiDati);
						}
					}
					//inizializzo la risposta con la lunghezza dei metaData
					recordDati = new String[campiDati.length];
					//recupero il valore e lo aggiungo all'elemento
					for (int i=0; i < campiDati.length; i++) {
						//in modo da tratterare anche i clob
						switch (metaResult.getColumnType(i+1)) {
						case Types.CLOB:
							try {
								recordDati[i] = fStr.verifica_dato(resultData.getString(i+1));
							}
							finally {
								UtilityLobs.freeClob(resultData.getClob(i+1));
							}
							break;
						default:
							recordDati[i] = fStr.verifica_dato(resultData.getString(i+1));
						}
					}
					//
					response.add(counterList++, recordDati);
				}
			}
			catch (SQLException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
			finally {
				
				try {
					super.closeResultSet();
				} catch (SQLException e1) {}
			}	
		}
		else {
			response.add(new String[]{});//casomai si volesse utilizzare in dwr va cambiato e messo null
		}
		//
		return response;
	}
	/**
	 * la funzione esegue la query passata usando i parametri della connessione specificata e
	 * ritorna il numero di righe aggiornate o il messaggio d'errore
	 * @param conn
	 * @param query
	 * @return
	 */
	private String executeQuery(Connection conn, String query) {		
		String response = new String("");
		if (!query.trim().equals("")) {
			//inizializzazione
			super.setConnection(conn);
			//controllo sulla connessione
			if (!super.isEmptyConnection()) {
				//LOG QUERY: PEMETTE DI LEGGERE LE QUERY ESEGUITE DAI DWR
				this.logQuery(query);
				//
				try {
					response = String.valueOf(super.getStatement().executeUpdate(query));
				} catch (Exception e) {
					response = e.getMessage();
				}
				finally {
					try {
						super.closeStatement();
					} catch (SQLException e) {
						response = e.getMessage();
					}
				}
			}
			else {
				response = "Errore nella connessione al db.";
			}
		}
		return response;
	}
	/**
	 * esegue la funzione contenuta nella query e ritorna il primo parametro di output
	 * @param conn
	 * @param query
	 * @return
	 */
	private String executeFunction(Connection conn, String query) {
		CallableStatement cStmt = null;
		String response = new String("");
		if (!query.trim().equals("")) {
			//inizializzazione
			super.setConnection(conn);			
			//controllo sulla connessione
			if (!super.isEmptyConnection()) {
				//LOG QUERY: PEMETTE DI LEGGERE LE QUERY ESEGUITE DAI DWR
				this.logQuery(query);
				//
				try {
					cStmt = super.getConnection().prepareCall(query);
					cStmt.registerOutParameter(1, java.sql.Types.VARCHAR);
					cStmt.executeUpdate();
					response = cStmt.getString(1);
				} catch (Exception e) {
					response = e.getMessage();
				}
				finally {
					try {
						if (cStmt != null) {
							cStmt.close();
						}
						cStmt = null;
				     } catch (SQLException e) {
					     response = e.getMessage();
				    }
				}
			}
			else {
				response = "Errore nella connessione al db.";
			}
		}
		return response;
	}
	
	/**
	 * Riporta la lista di tutti i dati nella query
	 * @param query
	 * @return
	 * @throws Exception
	 */
	public ArrayList<String[]> getListResultData(String query) throws Exception {
		//inizializzo le varibili
		init();
		ArrayList<String[]> response = new ArrayList<String[]>();
		response = this.getListResultAll(fDB.bUtente.db.getDataConnection(), query, false);
		return response;
	}
	/**
	 * Riporta la lista di tutti i dati del record e i metadata
	 * @param query
	 * @return
	 * @throws Exception
	 */
	public ArrayList<String[]> getListResultDataMeta(String query) throws Exception {
		//inizializzo le varibili
		init();
		ArrayList<String[]> response = new ArrayList<String[]>();
		response = this.getListResultAll(fDB.bUtente.db.getDataConnection(), query, true);
		return response;
	}
	/**
	 * Riporta il valore della query
	 * @param query
	 * @return
	 * @throws Exception
	 */
	public String[] getResultData(String query) throws Exception {
		String[] response = null;
		//inizializzo le varibili
		init();
		ArrayList<String[]> result = this.getListResultAll(fDB.bUtente.db.getDataConnection(), query, false);
		if (result.size() > 0) {
			response = result.get(0);
		}
		return response; 
	}
	/**
	 * Riporta la lista di tutti i campi nella query
	 * @param query
	 * @return
	 * @throws Exception 
	 */
	public ArrayList<String[]> getListResultWeb(String query) throws Exception {
		//inizializzo le varibili
		init();
		ArrayList<String[]> response = new ArrayList<String[]>();
		response = this.getListResultAll(fDB.bUtente.db.getWebConnection(), query, false);
		return response;
	}
	/**
	 * Riporta la lista di tutti i campi nella query + i metadata
	 * @param query
	 * @return
	 * @throws Exception 
	 */
	public ArrayList<String[]> getListResultWebMeta(String query) throws Exception {
		//inizializzo le varibili
		init();
		ArrayList<String[]> response = new ArrayList<String[]>();
		response = this.getListResultAll(fDB.bUtente.db.getWebConnection(), query, true);
		return response;
	}
	/**
	 * Riporta il valore della query
	 * @param query
	 * @return
	 * @throws Exception 
	 */
	public String[] getResultWeb(String query) throws Exception {
		String[] response = null;
		//inizializzo le varibili
		init();
		ArrayList<String[]> result = this.getListResultAll(fDB.bUtente.db.getWebConnection(), query, false);
		//
		if (result.size() > 0) {
			//
			response = result.get(0);
		}
		return response;
	}
	/**
	 * Esegue la query sulla connessione dati e ritorna il numero di righe aggiornate o il messaggio d'errore
	 * @param query
	 * @return
	 * @throws SqlQueryException 
	 */
	public String executeQueryData(String query) throws SqlQueryException  {
		init();
		//
		return this.executeQuery(fDB.bUtente.db.getDataConnection(), query);
	}
	/**
	 * Esegue la query sulla connessione WEB e ritorna il numero di righe aggiornate o il messaggio d'errore
	 * @param query
	 * @return
	 * @throws SqlQueryException 
	 */
	public String executeQueryWeb(String query) throws SqlQueryException  {
		init();
		//
		return this.executeQuery(fDB.bUtente.db.getWebConnection(), query);
	}
	/**
	 * Esegue la funzione sulla connessione dati e ritorna il valore di output o il messaggio d'errore
	 * @param query
	 * @return
	 * @throws SqlQueryException 
	 */
	public String executeFunctionData(String query) throws SqlQueryException  {
		init();
		//
		return this.executeFunction(fDB.bUtente.db.getDataConnection(), query);
	}
	/**
	 * Esegue la funzione sulla connessione WEB e ritorna il valore di output o il messaggio d'errore
	 * @param query
	 * @return
	 * @throws SqlQueryException 
	 */
	public String executeFunctionWeb(String query) throws SqlQueryException  {
		init();
		//
		return this.executeFunction(fDB.bUtente.db.getWebConnection(), query);
	}
}
