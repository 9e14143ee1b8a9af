/*
 * Loads the active rows of tab_vertical_menu picked by a caller-supplied WHERE and ORDER clause,
 * keeps only those the user may see, and exposes them as a list. The constructor takes the user's
 * web connection and then runs init once, and getLista returns what init collected. A row is kept
 * when classStringUtil.controlloPermissioni accepts its permission columns against the user's
 * level, operator code and table permissions and, if the row names a process class, when that
 * class's processData returns true for wrapper info built from the user. Any failure is logged to
 * the console and rethrown as RaltavikUtilException.
 */
package rendaBex;

import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.sql.TableResultSet;

import lanleVan.logToOutputConsole;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

public class classTabVerticalMenu {

	 baseUser myUtente = null;
	 baseWrapperInfo myInfo = null;
	 Connection myConnessione = null;
	 /**
	  * Filled only by init, in the order the query returns rows, with classTabVerticalMenuElement
	  * objects.
	  */
	 ArrayList lista = null; //Lista degli oggetti classTabVerticalMenuElement
	 String myWhere="";
	 String myOrder="";



	//costruttore
	public classTabVerticalMenu(baseUser utente, String where, String order) throws RaltavikUtilException{

			lista = new ArrayList();

			myUtente = utente;
			// Built once from the user with the other two arguments null, then handed to every
			// process class consulted in init.
			myInfo = new baseWrapperInfo(utente, null, null);
			try{
				// The connection comes from the user's db object and this class never closes it.
				myConnessione = myUtente.db.getWebConnection();
				myWhere = where;
				myOrder = order;
			}catch (Exception e){
				logToOutputConsole.writeLogToSystemOutput(this,"Errore starting costructor - getting connection \n"+e.getMessage());
				throw new RaltavikUtilException("Error starting costructor - getting connection \n"+e.getMessage());
			}
			try{
				init(where, order);
			}catch (Exception e){
				logToOutputConsole.writeLogToSystemOutput(this,"Error initilizing... \n"+e.getMessage());
				throw new RaltavikUtilException(e);
			}
	}

	private void init(String where, String order) throws RaltavikUtilException{

		String query="";
		ResultSet rs = null;
		TableResultSet tableResultSet = null;
		classTabVerticalMenuElement el=null;
		try{
			// The where argument must be a complete clause starting with WHERE, because the active
			// filter is appended with AND: "WHERE LINGUA='IT'" plus order "ORDER BY ORDINE" yields
			// "Select * from tab_vertical_menu WHERE LINGUA='IT' AND ATTIVO ='S' ORDER BY ORDINE".
			query = "Select * from tab_vertical_menu "+where+" AND ATTIVO ='S'";
			query = query+" "+order;
			tableResultSet = new TableResultSet();
			tableResultSet.setLogOnDb(myUtente, "classTabVerticalMenu");
			rs = tableResultSet.returnResultSet(myConnessione, query);
			classRsUtil rsu = new classRsUtil();
			while (rs.next()) {
				el = new classTabVerticalMenuElement();
				el.attivo = rsu.returnStringFromRs(rs, "attivo");
				el.codice =	 rsu.returnStringFromRs(rs, "codice");
				el.descrizione =	 rsu.returnStringFromRs(rs, "descrizione");
				el.lingua =	 rsu.returnStringFromRs(rs, "lingua");
				el.link =	 rsu.returnStringFromRs(rs, "link");
				el.livello =	 rsu.returnStringFromRs(rs, "livello");
				el.ordine =	 rsu.returnStringFromRs(rs, "ordine");
				el.permissionibase =	 rsu.returnStringFromRs(rs, "permissionibase");
				el.permissionilivelloute =	 rsu.returnStringFromRs(rs, "permissionilivelloute");
				el.permissionitabelle =	 rsu.returnStringFromRs(rs, "permissionitabelle");
				el.processClass =	 rsu.returnStringFromRs(rs, "process_class");
				el.tooltip =	 rsu.returnStringFromRs(rs, "tooltip");

				if (classStringUtil.controlloPermissioni(el.permissionilivelloute, myUtente.livello, el.permissionibase, myUtente.cod_ope,
														el.permissionitabelle, myUtente.permissioni_tabelle)){
					// An empty process_class means the permission check alone decides.
					if (!el.processClass.equalsIgnoreCase("")&& myInfo != null){
							IprocessEnableMenu processEnableMenu = null;
							try {
								// The named class must implement IprocessEnableMenu and have a
								// public no-argument constructor; an unknown class name just drops
								// this row, while other reflection or cast errors reach the outer
								// catch and abort the whole load.
								processEnableMenu = (IprocessEnableMenu)Class.forName(el.processClass).newInstance();
							} catch (ClassNotFoundException e) {
								processEnableMenu = null;
							}//Fine try .. catch
							if (processEnableMenu != null){
								if (processEnableMenu.processData(myInfo)){
									lista.add(el);
								}
							}//Fine if processEnableMenu != null
					}else{
						lista.add(el);
					}
				}// fine if controllo permessi
			}//fine while rs

		}catch(java.lang.NullPointerException e){
			logToOutputConsole.writeLogToSystemOutput(this,"Errore in NullPointerException \n"+e.getMessage());
			throw new RaltavikUtilException(e);
		}catch (Exception e){
			logToOutputConsole.writeLogToSystemOutput(this,"Errore in Exception \n"+e.getMessage());
			throw new RaltavikUtilException(this,"Errore SQL "+query);
		}catch (Throwable e){
			logToOutputConsole.writeLogToSystemOutput(this,"Errore in Throwable \n"+e.getMessage());
			throw new RaltavikUtilException(this,"Errore SQL "+query);
		}finally{
			try{
				// Close failures are ignored so they cannot hide the outcome of the load.
				if (rs != null){ rs.close(); rs = null; }
			}catch (Exception e1){
			}
			try{
				if (tableResultSet != null){ tableResultSet.close(); tableResultSet = null; }
			}catch (Exception e1){
			}

		}

	}

	/**
	 * Restituisce la lista degli elementi del menu da analizzare
	 * @return ArrayList di oggetti classTabVerticalMenuElement
	 */
	public ArrayList getLista() {
		// Returns the internal list itself, so changes by the caller are seen by this object.
		return lista;
	}


}
