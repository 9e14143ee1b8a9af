package rendaBex.checkUser;

import raltavik.crypto.CryptPasswordInterface;
import raltavik.http.RaltavikHttpException;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
import raltavik.sql.Utils;

import rendaBex.classRsUtil;
import rendaBex.classStringUtil;

import lanleVan.logToOutputConsole;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;

import javax.servlet.ServletContext;

/**
 * Classe di utilità per la gestione Utenti
 *
 */

public class classUserManage {
	
	/**
	 * Restituisce true se l'utenza esiste ed è attiva e non cancellata
	 * 
	 * @param ctx
	 * @param user
	 * @return
	 */
	public static boolean existUser(ServletContext ctx, String user) {
		
		boolean exists = false;
	    Connection conn = null;
	    TableResultSet tabRs = null;
	    ResultSet rsRis = null;  
	    String query = "";
	    
	    // se non è stato inviato lo username non engo oltre
		if (user.equalsIgnoreCase("")) {
			exists = false;
		} else {
			// connessione
			try	{  
		          conn = Utils.getTemporaryConnection(ctx.getInitParameter("WebUser"), classUserManage.decodificaPwd(ctx, ctx.getInitParameter("WebPwd")));  
		    } catch (Exception e)
		    { exists = false; }
		    
		    if (conn != null)  {  
				// query
				
				query = "Select webuser from web ";
				query += " where webuser = '" + classStringUtil.repapici(user) + "'";
				
				query += " AND ATTIVO='S' ";
				query += " AND DELETED='N'";
				
				tabRs = new TableResultSet();
				
				// risultato
				try {
					rsRis = tabRs.returnResultSet(conn, query);
					if (rsRis.next()) 
					exists = true;
					
				} catch(Exception e) {
					exists = false;
					e.printStackTrace();
				} finally	{
					try {
						if (rsRis != null) rsRis.close(); rsRis = null;
						tabRs.close(); tabRs = null;
						classUserManage.closeConnection(conn);
					} catch(Exception ef)
					{}
				}		
		    } else 
		    	exists = false;
		}
	    
	    return exists;
	}
	
	/**
	 * ritorna la password in chiaro
	 * 
	 * @param ctx
	 * @param user
	 * @return
	 */
	public static String getFlatPwd(ServletContext ctx, String user) {
		String pwd = "";
		byte[] pwdByte = null;
		
		pwdByte = classUserManage.getCryptedPwd(ctx, user);
		try {
			pwd = classUserManage.decodificaPwd(ctx, pwdByte);
		} catch (RaltavikHttpException e) {
			e.printStackTrace();
		}
		
		
		return pwd;
	}
	
	
	/**
	 * ritorna true se il manager ha fornito una password corretta
	 * 
	 * @param ctx
	 * @param pwd
	 * @return
	 */
	public static boolean checkManagerPwd(ServletContext ctx, String pwd) {
		
		return classAutenticaManager.autenticaManager(pwd);
	}

	
	
	/**
	 * Restituisce la pwd (crittografata) dell'utente, se l'utenza è attiva e non cancellata
	 * 
	 * @param ctx
	 * @param user
	 * @return
	 */
	public static byte[] getCryptedPwd(ServletContext ctx, String user) {
		
	    byte[] pwd = null;
	    Connection conn = null;
	    TableResultSet tabRs = null;
	    ResultSet rsRis = null;  
	    String query = "";
	    
		// connessione
		try	{  
	          conn = Utils.getTemporaryConnection(ctx.getInitParameter("WebUser"), classUserManage.decodificaPwd(ctx, ctx.getInitParameter("WebPwd")));  
	    } catch (Exception e) {
	    	pwd = null; 
	    }
	    
	    if (conn != null)  {  
			// query
	    	
	    	query = "Select * from web ";
			query += " where webuser = '" + classStringUtil.repapici(user) + "'";
			
			// solo utenze attive e non cancellate
			query += " AND ATTIVO='S' ";
			query += " AND DELETED='N'";
	    	
			tabRs = new TableResultSet();
			
			// risultato
			try {
				rsRis = tabRs.returnResultSet(conn, query);
				if (rsRis.next()) {
					pwd = rsRis.getString("webpassword").getBytes();
				} else 
					pwd = null;
			} catch(Exception e) {
				pwd = null;
				e.printStackTrace();
			} finally	{
				try {
					if (rsRis != null) rsRis.close(); rsRis = null;
					tabRs.close(); tabRs = null;
					classUserManage.closeConnection(conn);
				} catch(Exception ef)
				{}
			}		
	    } else 
	    	pwd = null;
		
	    
	    return pwd;
	}			
	
	
	/**
	 * Restituisce true se l'utenza esiste e l'utente ha inserito una password ok
	 * 
	 * @param ctx
	 * @param user
	 * @param sPwd
	 * @return
	 */
	public static boolean checkUserPwd(ServletContext ctx, String user, String sPwd) {
		
		boolean exists = false;
	    Connection conn = null;
	    TableResultSet tabRs = null;
	    ResultSet rsRis = null;  
	    String query = "";
		byte[] pwd = null;
	    
	    // se non è stato inviato lo username non engo oltre
		if (user.equalsIgnoreCase("")) {
			exists = false;
		} else {
			// conversione della password
			try {
				pwd = codificaPwd(ctx, sPwd);
			} catch (RaltavikHttpException e1) {
				return false;
			}
			// connessione
			try	{  
		          conn = Utils.getTemporaryConnection(ctx.getInitParameter("WebUser"), classUserManage.decodificaPwd(ctx, ctx.getInitParameter("WebPwd")));  
		    } catch (Exception e)
		    { exists = false; }
		    
		    if (conn != null)  {  
				// query
				
				query = "Select webuser from web ";
				query += " where webuser = '" + classStringUtil.repapici(user) + "'";
				query += " and webpassword ='" + classStringUtil.repapici(classUserManage.fromByteToString(pwd)) + "'";
				
				query += " AND ATTIVO='S' ";
				query += " AND DELETED='N'";
				
				tabRs = new TableResultSet();
				
				// risultato
				try {
					rsRis = tabRs.returnResultSet(conn, query);
					if (rsRis.next()) 
					exists = true;
					
				} catch(Exception e) {
					exists = false;
					e.printStackTrace();
				} finally	{
					try {
						if (rsRis != null) rsRis.close(); rsRis = null;
						tabRs.close(); tabRs = null;
						classUserManage.closeConnection(conn);
					} catch(Exception ef)
					{}
				}		
		    } else 
		    	exists = false;
		}
	    
	    return exists;
	}
	
	
	/**
	 * Restituisce le provenienze abilitate per l'utenza
	 * 
	 * @param ctx
	 * @param user
	 * @return
	 */
	public static String getProvenienzeAbilitate(ServletContext ctx, String user) {
		
	    String desc = "";
	    Connection conn = null;
	    TableResultSet tabRs = null;
	    ResultSet rsRis = null;  
	    String query = "";
	    classRsUtil rsUtils = new classRsUtil();
	    
		// se non è stato inviato lo username non engo oltre
		if (user.equalsIgnoreCase("")) {
			desc = "";
		} else {
			// connessione
			try	{  
		          conn = Utils.getTemporaryConnection(ctx.getInitParameter("WebUser"), classUserManage.decodificaPwd(ctx, ctx.getInitParameter("WebPwd")));  
		    } catch (Exception e)
		    {   return desc; }
		    
			// query
			
			query = "Select tab_pro.iden, tab_pro.descr descr ";
			query += " from radsql.tab_pro, infowebconf.web, infowebconf.provenienze_abilitate";
			query += " where provenienze_abilitate.webuser = web.webuser";
			query += " AND provenienze_abilitate.iden_pro = tab_pro.iden";
			
			query += " AND web.webuser='" + classStringUtil.repapici(user) + "'";
			
			tabRs = new TableResultSet();
			
			// risultato
			try {
				rsRis = tabRs.returnResultSet(conn, query);
				while (rsRis.next()) {
					// nel retrun set si piazza la combo con il formato :
					// iden*descrizione@iden*descrizione@iden*descrizione@iden*descrizione
					if (desc.equalsIgnoreCase("")){
						desc = rsUtils.returnStringFromRs(rsRis, "iden");
						desc += "*" + rsUtils.returnStringFromRs(rsRis, "descr");
					} else {
						desc += "@" + rsUtils.returnStringFromRs(rsRis, "iden");
						desc += "*" + rsUtils.returnStringFromRs(rsRis, "descr");
					}
				} // end while
				
			} catch(Exception e) {
				e.printStackTrace();
			} finally	{
				try {
					if (rsRis != null) rsRis.close(); rsRis = null;
					tabRs.close(); tabRs = null;
					classUserManage.closeConnection(conn);
				} catch(Exception ef)
				{}
			}     
		}
	    return desc;
	}	
	
	
	public static boolean changeUserPassword(ServletContext ctx, String user, String sPwd) {
		
	    Connection conn = null;
	    TableUpdate tabUpd = null;
	    String query = "";
	    boolean ok = false;
	    String newPwd = "";
		
		// connessione
		try	{  
	        conn = Utils.getTemporaryConnection(ctx.getInitParameter("WebUser"), classUserManage.decodificaPwd(ctx, ctx.getInitParameter("WebPwd")));  
	    } catch (Exception e)
	    {   return false; }
		
		// la password in tabella è crittografata
		try {
			newPwd = classUserManage.fromByteToString(classUserManage.codificaPwd(ctx, sPwd));
		} catch (RaltavikHttpException e1) {
			return false;
		}
		
		// query
						
		// salvo anche la data di inserimento pw
		query = "Update web set ";
		query += " webpassword='" + classStringUtil.repapici(newPwd) + "'";
		query += ", data_inserimento_pw=sysdate";
		query += " where webuser='" + classStringUtil.repapici(user) + "'";
		tabUpd = new TableUpdate();
		
		// esecuzione query
		try {
			tabUpd.updateQuery(conn, query);						
			ok = true;
		} catch(Exception e) {
			ok = false;
		} finally {
			try {
				tabUpd.close(); 
				tabUpd = null;
				classUserManage.closeConnection(conn);
			} catch(Exception ef)
			{}
		}
		return ok;
	}	
	
	
	/**
	 * Verifica se la password è scaduta
	 * 
	 * @param ctx
	 * @param user
	 * @return
	 */
	public static boolean passwordExpired(ServletContext ctx, String user) {
	    
		// connection
	    Connection conn = null;
	    Connection connValidita = null;
	    
	    // query per la connessione
	    TableResultSet tabRs = null;
	    TableResultSet tabResValidita = null;
	    
	    // risultati query
	    ResultSet rsRis = null;  
	    ResultSet rsResValidita = null;  
	    
	    String query = "";
	    Date dataUltimoCambioPwd = new Date();
	    boolean scadute = true;  
	    String validitaPwd = "";
	    classRsUtil rsUtils = new classRsUtil();
	    int intValiditaPwd = 180;
	    
		// se non è stato inviato lo username non engo oltre
		if (user.equalsIgnoreCase("")) {
			scadute = true;
		} else {
			// connessione
			try	{  
		          conn = Utils.getTemporaryConnection(ctx.getInitParameter("WebUser"), classUserManage.decodificaPwd(ctx, ctx.getInitParameter("WebPwd")));  
		    } catch (Exception e)
		    {   return scadute; }
		    
		    if (conn != null)  {  
				// query
				
				query = "Select * from web ";
				query += " where webuser = '" + classStringUtil.repapici(user) + "'";
				
				query += " AND ATTIVO='S' ";
				query += " AND DELETED='N'";
				
				tabRs = new TableResultSet();
				
				// risultato
				try {
					rsRis = tabRs.returnResultSet(conn, query);
					if (rsRis.next()) {
						dataUltimoCambioPwd = rsRis.getDate("data_inserimento_pw");
						// senza data di inserimento la password non scade
						if (dataUltimoCambioPwd == null) {
							scadute = false;
							return scadute;
						}						
					} else {
						scadute = true;
					    return scadute;
					}
				} catch(Exception e) {
					scadute = false;
					e.printStackTrace();
				} finally	{
					try {
						rsRis.close(); rsRis = null;
						tabRs.close(); tabRs = null;
						classUserManage.closeConnection(conn);
					} catch(Exception ef)
					{}
				}			    	
		    } else 
		    	scadute = true;
		}
		
		// recupero la data attuale
		Date dataAttuale = new Date();
		
		// connessione per recuperare (su v_globali) la validita della pwd
		try	{  
			connValidita = Utils.getTemporaryConnection(ctx.getInitParameter("WebUser"), classUserManage.decodificaPwd(ctx, ctx.getInitParameter("WebPwd")));  
	    } catch (Exception e)
	    {   
	    	logToOutputConsole.writeLogToSystemOutput("passwordExpired", "Connection troubble: " + e.getCause().getMessage());
	    	return scadute; 
	    }
	    
	    if (connValidita != null)  {  
			// query
			
	    	query = "Select validita_pw from v_globali";
			
			tabResValidita = new TableResultSet();
			
			// risultato
			try {
				rsResValidita = tabResValidita.returnResultSet(connValidita, query);
				if (rsResValidita.next()) {
					validitaPwd = rsUtils.returnStringFromRs(rsResValidita, "validita_pw");
					
					if (validitaPwd.equalsIgnoreCase(""))
						intValiditaPwd = 180;
					else
						intValiditaPwd = Integer.valueOf(validitaPwd);

				} else {
					return scadute; 
				}
				
			} catch(Exception e) {
				e.printStackTrace();
			} finally	{
				try {
					rsResValidita.close(); rsResValidita = null;
					tabResValidita.close(); tabResValidita = null;
					classUserManage.closeConnection(connValidita);
				} catch(Exception ef)
				{}
			}			    	
	    }
	    
	    // calcolo i giorni passati
	    double daysElapsed = (dataAttuale.getTime() - dataUltimoCambioPwd.getTime()) / (86400000L);
	    
	    // l'account di amministrazione non scade mai
	    if (!user.equalsIgnoreCase("admin_utenti")) {
	    	if (daysElapsed >= intValiditaPwd)
			    scadute = true; 
	    	else
				scadute = false;
	   	} else	    	
	    	scadute = false;
	    return scadute;
	}	
	
	
	/**
	 * Verifica se il login è scaduto
	 * 
	 * @param ctx
	 * @param user
	 * @return
	 */
	public static boolean loginExpired(ServletContext ctx, String user) {
	    
		// connection
	    Connection conn = null;
	    Connection connValidita = null;
	    
	    // query per la connessione
	    TableResultSet tabRs = null;
	    TableResultSet tabResValidita = null;
	    
	    // risultati query
	    ResultSet rsRis = null;  
	    ResultSet rsResValidita = null;  
	    
	    String query = "";
	    Date dataUltimoCambioPwd = new Date();
	    boolean scaduto = true;  
	    String validitaLogin = "";
	    classRsUtil rsUtils = new classRsUtil();
	    int intValiditaLogin = 180;
	    
		// se non è stato inviato lo username non engo oltre
		if (user.equalsIgnoreCase("")) {
			scaduto = true;
		} else {
			// connessione
			try	{  
		          conn = Utils.getTemporaryConnection(ctx.getInitParameter("WebUser"), classUserManage.decodificaPwd(ctx, ctx.getInitParameter("WebPwd")));  
		    } catch (Exception e)
		    {   return scaduto; }
		    
		    if (conn != null)  {  
				// query
				
				query = "Select * from web ";
				query += " where webuser = '" + classStringUtil.repapici(user) + "'";
				
				query += " AND ATTIVO='S' ";
				query += " AND DELETED='N'";
				
				tabRs = new TableResultSet();
				
				// risultato
				try {
					rsRis = tabRs.returnResultSet(conn, query);
					if (rsRis.next()) {
						dataUltimoCambioPwd = rsRis.getDate("data_ultimo_utilizzo");
						// senza data di ultimo utilizzo il login non scade
						if (dataUltimoCambioPwd == null) {
							scaduto = false;
							return scaduto;
						}						
					} else {
						scaduto = true;
						return scaduto;
					}
				} catch(Exception e) {
					scaduto = false;
					e.printStackTrace();
				} finally	{
					try {
						rsRis.close(); rsRis = null;
						tabRs.close(); tabRs = null;
						classUserManage.closeConnection(conn);
					} catch(Exception ef)
					{}
				}			    	
		    } else 
		    	scaduto = true;
			
			
		}
		
		// recupero la data attuale
		Date dataAttuale = new Date();
		
		// connessione per recuperare (su v_globali) la validita del login
		try	{  
			connValidita = Utils.getTemporaryConnection(ctx.getInitParameter("WebUser"), classUserManage.decodificaPwd(ctx, ctx.getInitParameter("WebPwd")));  
	    } catch (Exception e)
	    {   
	    	logToOutputConsole.writeLogToSystemOutput("loginExpired", "Connection troubble: " + e.getCause().getMessage());
	    	return scaduto; 
	    }
	    
	    if (connValidita != null)  {  
			// query
			
	    	query = "Select validita_login from v_globali";
			
			tabResValidita = new TableResultSet();
			
			// risultato
			try {
				rsResValidita = tabResValidita.returnResultSet(connValidita, query);
				if (rsResValidita.next()) {
					validitaLogin = rsUtils.returnStringFromRs(rsResValidita, "validita_login");
					if (validitaLogin.equalsIgnoreCase(""))
						intValiditaLogin = 180;
					else
						intValiditaLogin = Integer.valueOf(validitaLogin);

				} else {
					return scaduto; 
				}
				
			} catch(Exception e) {
				e.printStackTrace();
			} finally	{
				try {
					rsResValidita.close(); rsResValidita = null;
					tabResValidita.close(); tabResValidita = null;
					classUserManage.closeConnection(connValidita);
				} catch(Exception ef)
				{}
			}			    	
	    }
	    
	    // calcolo i giorni passati
	    double daysElapsed = (dataAttuale.getTime() - dataUltimoCambioPwd.getTime()) / (86400000L);
	    
	    // l'account di amministrazione non scade mai
	    if (!user.equalsIgnoreCase("admin_utenti")) {
	    	if (daysElapsed >= intValiditaLogin)
			    scaduto = true; 
	    	else
				scaduto = false;
	   	} else	    	
	    	scaduto = false;
	    return scaduto;
	}	
	
	/**
	 * @param conn
	 */
	private static void closeConnection(Connection conn){
		
		if(conn == null) return;
		
		try	{
			if(!conn.isClosed())
				conn.close();
			conn = null;
		} catch(Exception ef)
		{ ef.printStackTrace(); }		
	}	
	
	/**
	 * Descodifica la pwd passata sulla base dell'algoritimo descritto in web.xml
	 * ( contesto main - init parameter)
	 * 
	 * @param ctx
	 * @param sPwd
	 * @return
	 * @throws RaltavikHttpException 
	 */
	private static String decodificaPwd(ServletContext ctx, byte[] sPwd) throws RaltavikHttpException {
		
		String result = "";
		CryptPasswordInterface c = null;
		
		try	{
			c = (CryptPasswordInterface) Class.forName(ctx.getInitParameter("CryptType")).newInstance();
			result = c.deCrypt(sPwd);
		} catch ( Exception e ) 
		{ 
			e.printStackTrace();
			throw new RaltavikHttpException(e);
		}
		
		return result;
	}	
	
	/**
	 * Descodifica la pwd passata sulla base dell'algoritimo descritto in web.xml
	 * ( contesto main - init parameter)
	 * 
	 * @param ctx
	 * @param sPwd
	 * @return
	 * @throws RaltavikHttpException 
	 */
	public static String decodificaPwd(ServletContext ctx, String sPwd) throws RaltavikHttpException {
		
		String result = "";
		
		byte[] sPwdByte = null;
		
		try	{
			sPwdByte = sPwd.getBytes();
			result = classUserManage.decodificaPwd(ctx, sPwdByte);
		} catch ( Exception e ) 
		{ 
			e.printStackTrace();
			throw new RaltavikHttpException(e);
		}
		
		return result;
	}
	
	/**
	 * Codifica la pwd passata sulla base dell'algoritimo descritto in web.xml
	 * ( contesto main - init parameter)
	 * 
	 * @param ctx
	 * @param sPwd
	 * @return
	 * @throws RaltavikHttpException 
	 */
	private static byte[]  codificaPwd(ServletContext ctx, String sPwd) throws RaltavikHttpException {
		
		CryptPasswordInterface c = null;
		byte[] pwdByte = null;
		
		try	{
			c = (CryptPasswordInterface) Class.forName(ctx.getInitParameter("CryptType")).newInstance();
			pwdByte = c.crypt(sPwd);
		} catch ( Exception e ) 
		{ 
			e.printStackTrace();
			throw new RaltavikHttpException(e);
		}
		
		return pwdByte;
	}
	

	/**
	 * utility per la conversione del tipo bytye in tipo string
	 * @param byta
	 * @return
	 */
	public static String fromByteToString(byte[] byta ){
		
		int k = 0;
		
		String buffer = "";
			
		String out = "";
		
				if( byta != null)
				try{
					for(k=0; k<byta.length; k++) {
						out = out + (char) byta[k];
					} 
					
				} catch(Exception ec) { }
				
				
		return out;
	}

}
