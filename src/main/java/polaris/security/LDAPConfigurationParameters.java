package polaris.security;

import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;

/**
 * Oggetto che gestisce i paramsetri di connessione ad un data directory ldap /
 * directory service .
 * 
 */
public final class LDAPConfigurationParameters {
	/**
	 * lettura parametri
	 */
	static boolean readParameters = true;

	static String hostname = "";

	static String port = "";

	static String base_dn = "";

	static String ssl_type = "";

	static String ssl_keystore = "";

	static String ssl_keystore_password = "";

	static String search_dn="";

	static String bind_user="";

	static String bind_user_pwd="";
	
	/**
	 * Se impostata a 'true' , , ,abilita controllo sul gruppi di appartenenza assegnati all'utenete
	 */
	static boolean verifyGroup = false;

	/**
	 * GRUppo associate all'applicazione
	 */
	static String applicationGroups = "";

	/**
	 * Lettura delle configurazioni da DATABASE , ,.
	 * 
	 * @param connection Connessione allla base dati
	 * @throws Exception error
	 */
	synchronized static void getConfigurations(OracleConnection connection)
			throws Exception {

		// The flag is cleared only after both reads succeed, so if either query throws it stays
		// true and the next call reads again.
		getParameters(connection);
		getAppGroups(connection);
		readParameters = false;
	}

	/**
	 * Lettura parametri di connessione ad una data directory ldap
	 * @param connection connessione all database
	 * @throws Exception Error
	 */
	private static void getParameters(OracleConnection connection)
			throws Exception {
		// Variabile di esecuzione
		OraclePreparedStatement oWebVC = null;
		OracleResultSet orsWebVC = null;
		try {
		oWebVC = (OraclePreparedStatement) connection
				.prepareStatement("select /*+first_rows(1)*/ * from imagoweb.view_ldap_parameters");

		orsWebVC = (OracleResultSet) oWebVC.executeQuery();
		// Only the first row is used; if the view returns no rows, every field keeps its previous
		// value, starting from "" and false.
		if (orsWebVC.next()) {
			// Any value other than "S" in any case, including null, turns the group check off.
			if("S".equalsIgnoreCase(orsWebVC.getString("verify_group"))){
				verifyGroup = true;
			}else{
				verifyGroup = false;
			}
			// getString returns null for a NULL column, so these fields can become null instead of
			// "".
			hostname = orsWebVC.getString("ip_server_ldap"); //hostname
			port = orsWebVC.getString("server_port_ldap"); //port
			base_dn = orsWebVC.getString("base_dn_ldap"); //base_dn
			ssl_type = orsWebVC.getString("ssl_type_ldap"); //ssl_type
			ssl_keystore = orsWebVC.getString("keystore_ldap"); //keystore
			ssl_keystore_password = orsWebVC.getString("ldap_keystore_pwd"); //keystore_password
			search_dn = orsWebVC.getString("search_dn"); //search_dn
			bind_user = orsWebVC.getString("bind_user"); //bind_user
			bind_user_pwd = orsWebVC.getString("bind_user_pwd"); //bind_user_pwd
		}
		} finally {
		if (orsWebVC != null) {
			orsWebVC.close();
		}
		if (oWebVC != null) {
			oWebVC.close();
		}
		}
	}


	/**
	 * Lettura gruppi di autorizzazioni associate all'utente logger e all'applicazione
	 * @param connection connection connessione al database
	 * @throws SQLException error
	 */
	private static void getAppGroups(OracleConnection connection)
			throws SQLException {
		// Variabile di esecuzione
		OraclePreparedStatement oWebVC = null;
		OracleResultSet orsWebVC = null;

		String strGroups = "";

		try {
		oWebVC = (OraclePreparedStatement) connection
				.prepareStatement("select /*+first_rows(10)*/ * from imagoweb.view_ldap_application_groups");

		orsWebVC = (OracleResultSet) oWebVC.executeQuery();

		while (orsWebVC.next()) {

			// Each row adds a leading comma that is removed after the loop; for example, rows "A "
			// and "B" give ",A,B" and then "A,B".
			strGroups += "," + orsWebVC.getString("cod_dec").trim();
		}

		} finally {
		if (orsWebVC != null) {
			orsWebVC.close();
		}
		if (oWebVC != null) {
			oWebVC.close();
		}
		}

		// rimuove la virgola iniziale
		applicationGroups = strGroups.isEmpty() ? "" : strGroups.substring(1);
	}

}
