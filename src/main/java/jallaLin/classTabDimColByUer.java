package jallaLin;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;

import rendaBex.classRsUtil;
import rendaBex.classStringUtil;

import lanleVan.logToOutputConsole;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Classe che contiene gli elementi per spostare e dimensionare le colonne (eventualmente spostare) della tabella di una qualsiasi wk
 * 
 *
 */
public class classTabDimColByUer {

	/**
	 * These public fields are set directly by controlloRidimensionamentoColonna. larghezza is
	 * loaded by init and written back by updateTabDimColByUser.
	 */
	public String nome_campo="", tipo_wk="", larghezza="";
	private String webuser="";
	private Connection conn=null;
	public classTabDimColByUer(){
		super();
	}
	
	/**
	 * Costruttore utilizzato per controllare l'esistenza o meno dell'informazione al momento della creazione della classe
	 */
	public classTabDimColByUer(Connection myConn, String campo, String wk, String user) throws RaltavikHttpException{
		super();
		nome_campo=campo;
		tipo_wk=wk;
		webuser=user;
		conn = myConn;
		init();
	}
	
	/**
	 * Controlla l'esistenza dell'informazione
	 */
	private void init() throws RaltavikHttpException{
		TableResultSet tabRs = null;
		String select="";
		ResultSet rs = null;
		classRsUtil util = null;
		// Filters by field, wk type, user and attivo='S'. Only the first row's larghezza is read,
		// hence the first_rows(1) hint.
		select = "Select /*+ first_rows(1) */  * from TAB_DIM_COL_BY_USER ";
		select = select + " where nomecampo='"+ classStringUtil.repapici(nome_campo) + "'";
		select = select + " AND  tipo_wk='"+ classStringUtil.repapici(tipo_wk) + "'";
		select = select + " AND  webuser='"+ classStringUtil.repapici(webuser) + "'";
		select = select + " AND  attivo='S'";
		
		tabRs = new TableResultSet();
		
		try{
			util = new classRsUtil();
			rs = tabRs.returnResultSet(conn, select);
			if (rs.next()){
				larghezza = util.returnStringFromRs(rs, "larghezza");
			}
		}catch(Exception e){
			e.printStackTrace();
			// Read errors reach the caller as RaltavikHttpException.
			throw new RaltavikHttpException(e);
		}finally{
			try {
				if (rs != null) rs.close();
				rs = null;
				tabRs.close();
				tabRs = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}
	
	
	/**
	 * Aggiorna la tabella TAB_DIM_COL_BY_USER
	 */
	public void updateTabDimColByUser() throws RaltavikHttpException{
		TableResultSet tabRs = null;
		TableInsert tabInsert = null;
		TableUpdate tabUpdate = null;
		String sql = "";
		ResultSet rs = null;
		int cont=0;
		
		try{
			// Requires an open connection and a non-empty webuser; otherwise an RaltavikHttpException
			// is raised before any query runs.
			if (conn==null)  throw new RaltavikHttpException("updateTabDimColByUser - Connection null");
			if (conn.isClosed())  throw new RaltavikHttpException("updateTabDimColByUser - Connection closed");
			if (webuser.equalsIgnoreCase("")) throw new RaltavikHttpException("updateTabDimColByUser - Webuser null");
			//Controllo esistenza della colonna
			sql = "Select /*+ first_rows(1) */  * from TAB_DIM_COL_BY_USER ";
			sql = sql + " where nomecampo='"+ classStringUtil.repapici(nome_campo) + "'";
			sql = sql + " AND  tipo_wk='"+ classStringUtil.repapici(tipo_wk) + "'";
			sql = sql + " AND  webuser='"+ classStringUtil.repapici(webuser) + "'";
			sql = sql + " AND  attivo='S'";
			
			tabRs = new TableResultSet();
			
			try{
				new classRsUtil();
				rs = tabRs.returnResultSet(conn, sql);
				if (rs.next()){
					// cont is only ever 0 or 1; 1 means an active row already exists for this
					// field, wk type and user.
					cont=1;
				}
			}catch(Exception e){
				e.printStackTrace();
				throw new RaltavikHttpException(e);
			}finally{
				try {
					if (rs != null) rs.close();
					rs = null;
					tabRs.close();
					tabRs = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	

			if (cont==0){
				//E' la prima volta
				sql = "INSERT INTO TAB_DIM_COL_BY_USER ";
				sql = sql + "(nomecampo, tipo_wk, webuser, larghezza)";
				sql = sql + " VALUES ";
				sql = sql + " (";
				sql = sql + "'" + classStringUtil.repapici(nome_campo) + "',";
				sql = sql + "'" + classStringUtil.repapici(tipo_wk) + "',";
				sql = sql + "'" + classStringUtil.repapici(webuser) + "',";
				sql = sql + "'" + classStringUtil.repapici(larghezza) + "'";
				sql = sql + ")";
				try{
					tabInsert = new TableInsert();
					tabInsert.insertQuery(conn, sql);
				}catch(Exception e){
					// Insert errors are printed and raised to the caller.
					e.printStackTrace();
					throw new RaltavikHttpException(e);
				}finally{
					try {
						tabInsert.close();
						tabInsert = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else{
				if(cont==1){
					//Lo fa all'update
					sql = "update TAB_DIM_COL_BY_USER ";
					sql = sql + " set larghezza='" + classStringUtil.repapici(larghezza) + "'";
					sql = sql + " WHERE nomecampo ='" + classStringUtil.repapici(nome_campo) + "'";
					sql = sql + " AND tipo_wk='" + classStringUtil.repapici(tipo_wk) + "'";
					sql = sql + " AND webuser='" + classStringUtil.repapici(webuser) + "'";	
					try{
						tabUpdate = new TableUpdate();
						tabUpdate.updateQuery(conn, sql);
					}catch(Exception e){
						// Update errors are printed and raised to the caller.
						e.printStackTrace();
						throw new RaltavikHttpException(e);
					}finally{
						try {
							tabUpdate.close();
							tabUpdate = null;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}												
				}//Fine if	
				
			}//Fine else	
		}catch(Exception e){
			// Every exception, including the RaltavikHttpException raised above, is wrapped again in
			// a new RaltavikHttpException.
			throw new RaltavikHttpException(e);
		}
	}
	
	/**
	 * Aggiorna la tabella TAB_DIM_COL_BY_USER con l'utente loggato a sistema
	 * @throws RaltavikHttpException
	 */
	public void updateTabDimColByUser(Connection myConn, String myWebuser) throws RaltavikHttpException{
		// Replaces the connection and user stored on the object before saving.
		conn = myConn;
		webuser=myWebuser;
		try{
			updateTabDimColByUser();
		}catch(RaltavikHttpException e){
			throw e;
		}
	}

	/**
	 * 
	 * @param utente wrapper utente
	 * @param nomecampo
	 * @param larghezza
	 * @param tipo la tipolgia di wk
	 */
	public static void controlloRidimensionamentoColonna(baseUser utente, String nomecampo, String larghezza, String tipo){
		// A null or empty nomecampo does nothing. tipo and larghezza are saved as given, using the
		// user's web connection and login. Errors are only logged, never thrown.
		classTabDimColByUer updateDimCol=null;
		//Gestione tabelle nell'interfaccia
		if (nomecampo==null) return;
		if (nomecampo.equalsIgnoreCase("")) return;
		//salvataggio le dimensioni per l'utente
		updateDimCol = new classTabDimColByUer();
		updateDimCol.nome_campo = nomecampo;
		updateDimCol.tipo_wk = tipo;
		updateDimCol.larghezza = larghezza;
		try {
			updateDimCol.updateTabDimColByUser(utente.db.getWebConnection(), utente.login);
		} catch (Exception e) {
			logToOutputConsole.writeLogToSystemOutput("controlloRidimensionamentoColonna", "controlloRidimensionamentoColonna - Error resizing: " + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
		}
		
	}
}
