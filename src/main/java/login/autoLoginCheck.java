/*
 * Runs an automatic login driven entirely by request parameters, reading field names such as
 * CAMPO_USER, CAMPO_IP, CAMPO_REPARTO and CAMPO_SWITCH from the AUTO_LOGIN configuration.
 * checkLogin copies the parameters into dati_req, builds the user and global parameters, then runs
 * a fixed chain of checks on IP, user, optional request rewrite, PC, duplicate login and
 * department before redirecting. dati_req is the shared state: check_ip may add the IP,
 * check_request may replace the whole table, check_esistenza_pc may add a directory, and
 * genera_url_parametri turns it into the redirect query. Any exception in the chain stops it and
 * is shown as an HTML warning page instead of the redirect.
 */
package login;

import cartellaclinica.dwr.dwrTraceUserAction;

import core.Global;

import obdaTro.dati.components.dbConnectionConfig;
import obdaTro.dati.util.uExtractData;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;
import raltavik.sql.dbConnections;

import rendaBex.checkUser.classUserManage;
import rendaBex.classUtenteLoggato;

import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.str.functionStr;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class autoLoginCheck {

    /**
     * Page template for checkLogin's error path; the #ERRORMSG# marker is swapped for the escaped
     * exception message.
     */
    private final String HTML_ERROR = "<html>" + "<head>"
	    + "<link href='std/css/errorMsg.css' type='text/css' rel='stylesheet'>"
	    + "<meta content='text/html; charset=iso-8859-1' http-equiv='Content-Type'>"
	    + "</head>" + "<body>" + "<table class='classErrorTable'>"
	    + "<tr class='titolo'>"
	    + "<td><label>! Avvertimento !</label></td>" + "</tr>"
	    + "<tr class='information'>"
	    + "<td><label>#ERRORMSG#</label></td>" + "</tr>" + "</table>"
	    + "</body>" + "</html>";

    /**
     * Configuration page read with section "S" in checkLogin and with sections "L" and "P" in
     * redirect_page.
     */
    private final String PAGINA_CONFIG = "AUTO_LOGIN";

    private ServletContext context = null;
    private HttpServletRequest request = null;
    private HttpServletResponse response = null;
    private HttpSession session = null;
    /**
     * Working copy of the request parameters, keyed by parameter name; values are trimmed and
     * never null.
     */
    private Hashtable<String, String> dati_req = null;

    private baseUser utente = null;
    private baseGlobal global = null;
    private basePC pc = null;
    private functionConfig config = null;

    /**
     * The session is created if missing and tagged with this class as creator, and request
     * attributes are copied into it before any check runs, so even a refused login leaves a
     * session behind.
     */
    public autoLoginCheck(ServletContext context, HttpServletRequest req,
	    HttpServletResponse res) {

	this.context = context;
	this.request = req;
	this.response = res;

	session = request.getSession(true);

	session.setAttribute("session-creator", getClass().getName() + ".class");

	dati_req = new Hashtable<String, String>();

	Global.setSessionAttributesFromRequest(session, request);

    }

    /**
     * The writer is taken before the chain runs so the error page can be written from the catch
     * block; it is closed after either the redirect or the error page.
     */
    public void checkLogin() throws IOException {

	PrintWriter out = response.getWriter();

	try {
	    leggi_request();
	    
	    // Controlli effettuati su request
	    // -------------------------------

	    crea_utente();
	    crea_globali();

	    // functionConfig is built from utente, so crea_utente must run first.
	    config = new functionConfig(utente);
	    config.loadConfig(PAGINA_CONFIG, "S");

	    // check_ip comes before imposta_dati_utente and crea_pc because both read the CAMPO_IP
	    // field it may fill in.
	    check_ip();
	    check_esistenza_login();

	    imposta_dati_utente();
	    // Runs after the user is set from the original fields; a rewritten dati_req therefore
	    // affects only the PC lookup, the department checks and the redirect URL.
	    check_request();

	    Global.setReparti(session);

	    crea_pc();

	    // Needs pc.ip and pc.nome_host, so it must follow crea_pc.
	    if (config.getParametro("CHECK_UTENTI_LOGGATI")
		    .equalsIgnoreCase("S"))
		check_login_doppia();

	    // Department checks run only when the department field is present and non-empty; the
	    // autologin test is a second, optional gate.
	    if (!getValueRequest(config.getParametro("CAMPO_REPARTO"))
		    .equalsIgnoreCase("")) {
		check_esistenza_reparto();
		if (config.getParametro("TEST_REPARTO_AUTOLOGIN").equalsIgnoreCase("S"))
		    check_autologin_reparto();
	    }

	    dwrTraceUserAction traceObj = new dwrTraceUserAction(session);
	    // The trace is opened only after every check has passed, using the access mode set in
	    // imposta_dati_utente.
	    traceObj.openTraceUserAction("LOGIN", utente.modalita_accesso, "");

	    redirect_page();

	} catch (Exception ex) {

	    // il messaggio puo' contenere valori della request: va reso sicuro per l'HTML
	    String msg = String.valueOf(ex.getMessage()).replace("&", "&amp;")
		    .replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");

	    String str = HTML_ERROR.replace("#ERRORMSG#", "Errore interno: "
		    + msg);

	    out.println(str);
	}

	out.close();
	out = null;
    }

    /**
     * Fills the IP field only when the request did not send one: it uses the remote address and,
     * when the global DHCP flag is "S", asks the database for the host name. If the query fails or
     * returns no row, the raw address is kept.
     */
    private void check_ip() {

	dbConnectionConfig db_config = null;
	ResultSet set = null;
	String ip;

	if (getValueRequest(config.getParametro("CAMPO_IP")).equals("")) {

	    ip = request.getRemoteAddr();

	    if (global.uso_dhcp.equalsIgnoreCase("S")) {

		db_config = new dbConnectionConfig();

		try {

		    db_config.setConnection(utente.db.getWebConnection());

		    set = db_config
			    .getResultSet("select UTL_INADDR.GET_HOST_NAME('"
				    + ip + "') IP from dual");

		    if (set.next())
			ip = set.getString("IP").trim();

		    db_config.closeResultSet(set);

		} catch (SQLException ex) {

		} catch (SqlQueryException ex) {

		} finally {
		    try {
			db_config.closeResultSet(set);
			set = null;

		    } catch (SQLException ex2) {

		    }
		}

		db_config = null;
	    }

	    dati_req.put(config.getParametro("CAMPO_IP"), ip);
	}
    }

    /**
     * Returns "" rather than null for an absent field, so callers test against "", for example
     * when CAMPO_REPARTO was not sent.
     */
    private String getValueRequest(String campo) {

	return (dati_req.get(campo) == null) ? new String("") : dati_req
		.get(campo);

    }

    /**
     * Clears dati_req first so only this request's fields remain. Each parameter name stores its
     * first value, trimmed. Any failure is rethrown with its message, which checkLogin then shows.
     */
    private void leggi_request() throws Exception {

	Enumeration<String> elenco = null;
	String nomeObj = null;
	String valoreObj = null;

	dati_req.clear();

	if (request != null) {

	    try {
		elenco =request.getParameterNames();

		while (elenco.hasMoreElements()) {

		    nomeObj = elenco.nextElement();

		    if (nomeObj != null) {

			valoreObj = request.getParameter(nomeObj);

			dati_req.put(nomeObj, (valoreObj == null) ? new String(
				"") : valoreObj.trim());
		    }
		}
	    } catch (Exception ex) {

		throw new Exception(ex.getMessage());
	    }

	} else {
	    throw new Exception("oggetto request nullo!");
	}

	elenco = null;
	nomeObj = null;
	valoreObj = null;

    }

    /**
     * Only creates the connection holder; no database access happens here.
     */
    private void crea_utente() throws NumberFormatException, Exception {

	dbConnections connessioni = new dbConnections();

	utente = new baseUser();
	utente.db = connessioni;

    }

    /**
     * When CHECK_REQUEST names a procedure, key and value arrays are passed as in/out parameters,
     * and dati_req is rebuilt from what comes back, so the procedure can add, drop or change
     * fields. A database error becomes a RuntimeException, which checkLogin also catches.
     */
    private void check_request() {

	dbConnectionConfig db_config = null;
	Object[] parametri = null;
	uExtractData converter = null;
	String nome_procedura = "";

	if (config.getParametro("CHECK_REQUEST") != null
		&& !config.getParametro("CHECK_REQUEST").equals("")) {

	    nome_procedura = config.getParametro("CHECK_REQUEST");

	    db_config = new dbConnectionConfig();
	    converter = new uExtractData();
	    converter.extractArray(dati_req);
	    parametri = new Object[] { converter.getArrayKey(),
		    converter.getArrayDati() };

	    try {

		db_config.setConnection(utente.db.getDataConnection());
		db_config.callStoredProcedure(nome_procedura + "(?, ?)",
			parametri, new String[][] { { "?", "A", "IO" },
				{ "?", "A", "IO" } });

		// The converter is reset before being loaded with the returned arrays, and the rebuilt
		// table replaces dati_req as a whole.
		converter.init();
		converter.setArrayKey((String[]) parametri[0]);
		converter.setArrayDati((String[]) parametri[1]);
		dati_req = converter.generateHashTable();

	    } catch (SqlQueryException ex) {
		throw new RuntimeException("errore durante il controllo della request!");
	    } catch (SQLException ex) {
		throw new RuntimeException("errore durante il controllo della request!");
	    }

	    db_config = null;
	    parametri = null;
	}

    }

    /**
     * An optional CHECK_UTENTE procedure is called with user and department, and its failure
     * aborts with its own message. The user must then exist in WEB as active and not deleted. A
     * failed lookup leaves trovato false and so reports the user as missing.
     */
    private void check_esistenza_login() throws Exception {

	dbConnectionConfig db_config = null;
	ResultSet set = null;
	Object[] parametri = null;
	boolean trovato = false;

	try {

	    String nome_procedura;

	    if (config.getParametro("CHECK_UTENTE") != null) {

		nome_procedura = config.getParametro("CHECK_UTENTE");

		parametri = new Object[] {
			getValueRequest(config.getParametro("CAMPO_USER")),
			getValueRequest(config.getParametro("CAMPO_REPARTO")) };

		db_config = new dbConnectionConfig();

		try {
		    db_config.setConnection(utente.db.getDataConnection());
		    db_config.callStoredProcedure(nome_procedura + "(?, ?)",
			    parametri, new String[][] { { "?", "S" },
				    { "?", "S" } });

		} catch (SqlQueryException ex) {
		    throw new Exception("errore durante il controllo dell'utente!");
		} catch (SQLException ex) {
		    throw new Exception("errore durante il controllo dell'utente!");
		}

		db_config = null;
	    }

	    db_config = new dbConnectionConfig();
	    db_config.setConnection(utente.db.getWebConnection());

	    // verifica esistenza user
	    set = db_config
		    .getResultSet("select WEBUSER from WEB "
			    + "where WEBUSER = '"
			    + getValueRequest(config.getParametro("CAMPO_USER")).replace("'", "''")
			    + "' " + "AND ATTIVO='S' " + "AND DELETED='N'");

	    if (set.next())
		trovato = true;

	} catch (SQLException ex) {

	} catch (SqlQueryException ex) {

	} finally {
	    try {
		db_config.closeResultSet(set);
		set = null;

	    } catch (SQLException ex2) {

	    }
	}

	db_config = null;
	parametri = null;

	if (!trovato)
	    throw new Exception("Utente non esistente!");

    }

    private void imposta_dati_utente() throws SqlQueryException,
	    RaltavikHttpException {

	utente.login = getValueRequest(config.getParametro("CAMPO_USER"));

	utente.db.setClientID(getValueRequest(config.getParametro("CAMPO_IP"))
		+ "@"
		+ getValueRequest(config.getParametro("CAMPO_USER")));

	utente.db.setSessionID(session.getId());

	utente.db.setModule(config.getParametro("MODULO"));

	utente.loadInitValue();

	// Reads the raw request rather than dati_req, so this value is not trimmed; it defaults to
	// "REPARTO" when absent.
	utente.modalita_accesso = request.getParameter("MODALITA_ACCESSO");

	if (utente.modalita_accesso == null)
	    utente.modalita_accesso = "REPARTO";

	Global.setUser(session, utente);
    }

    /**
     * Global parameters are loaded from the web connection and stored in the servlet context, so
     * all sessions share the last loaded object. Both failure types map to the same message.
     */
    private void crea_globali() throws Exception {

	global = new baseGlobal();
	try {
	    global.loadInitValue(utente.db.getWebConnection());
	    // valore fisso per il numero di licenze
	    global.numLic="20000";
	    context.setAttribute("parametri_globali", global);
	} catch (SqlQueryException ex) {
	    throw new Exception("errore durante la creazione"
		    + " dei parametri globali!");
	} catch (RaltavikHttpException ex) {
	    throw new Exception("errore durante la creazione"
		    + " dei parametri globali!");
	}

    }

    /**
     * Looks up a PC name only when PC_AUTO_INSERIMENTO is "S" or the pagina parameter is
     * CARTELLAPAZIENTEADT. It returns "" when neither holds, when the procedure's output is null,
     * or when the call fails.
     */
    private String check_esistenza_pc() {

	String nome_procedura = null;
	dbConnectionConfig db_config = null;
	uExtractData converter = null;
	Object[] parametri = null;
	String pc = "";

	if ("S".equalsIgnoreCase(config.getParametro("PC_AUTO_INSERIMENTO"))
		|| "CARTELLAPAZIENTEADT".equalsIgnoreCase(request
			.getParameter("pagina"))) {

	    nome_procedura = config.getParametro("CHECK_PC");

	    String DIR = config.getParametro("PC_DIRECTORY_DEFAULT");

	    // The directory stays in dati_req, so it is also passed to later procedures and appended
	    // to the redirect query.
	    if (DIR != null)
		dati_req.put("PC_DIRECTORY_DEFAULT", DIR);

	    db_config = new dbConnectionConfig();

	    converter = new uExtractData();

	    converter.extractArray(dati_req);

	    parametri = new Object[] { converter.getArrayKey(),
		    converter.getArrayDati(), "" };

	    try {

		db_config.setConnection(utente.db.getDataConnection());
		db_config.callStoredProcedure(nome_procedura + "(?, ?, ?)",
			parametri, new String[][] { { "?", "A" },
				{ "?", "A" }, { "?", "S", "O" } });

		if (parametri[2] != null)
		    pc = (String) parametri[2];
		else
		    pc = "";

	    } catch (SqlQueryException ex) {

	    } catch (SQLException ex) {

	    }

	    db_config = null;
	    parametri = null;
	}

	return pc;
    }

    /**
     * An empty PC name falls back to the IP field as the PC identifier. The loaded PC is stored in
     * the session as parametri_pc.
     */
    private void crea_pc() throws Exception {

	String pc_name = check_esistenza_pc();

	if ("".equalsIgnoreCase(pc_name))
	    pc = new basePC(getValueRequest(config.getParametro("CAMPO_IP")));

	else
	    pc = new basePC(pc_name);

	try {
	    pc.loadInitValue(utente.db.getWebConnection());
	    session.setAttribute("parametri_pc", pc);

	} catch (SqlQueryException ex) {
	    throw new Exception("errore durante la creazione" + " del pc!");
	} catch (RaltavikHttpException ex) {
	    throw new Exception("errore durante la creazione" + " del pc!");
	}

	pc_name = null;
    }

    private void check_login_doppia() throws Exception {

	classUtenteLoggato obj_user_dwr = null;
	functionStr fStr = new functionStr();

	try {

	    // Login is refused when the object returned by setLogoutForzato has bolError set;
	    // otherwise this session is recorded in utenti_loggati.
	    if (classUtenteLoggato.setLogoutForzato(
		    utente.db.getWebConnection(), utente.login).bolError)
		throw new Exception("utente gia' loggato su"
			+ " un'altra postazione!");

	    obj_user_dwr = new classUtenteLoggato();
	    obj_user_dwr.webuser = utente.login;
	    obj_user_dwr.ip = pc.ip;
	    obj_user_dwr.data_accesso = fStr.getDate("dd/MM/yyyy HH:mm:ss");
	    obj_user_dwr.webserver = request.getServerName();
	    obj_user_dwr.nome_host = pc.nome_host;
	    obj_user_dwr.descrUtente = utente.description;
	    obj_user_dwr.ute_session = session.getId();

	    obj_user_dwr.saveObjectToTable(utente.db.getWebConnection(),
		    "utenti_loggati");

	} catch (SqlQueryException ex) {

	    throw new Exception("errore durante il controllo"
		    + " degli utenti loggati!");
	}

    }

    /**
     * The value of the switch field is the key for both lookups: section "L" gives the target page
     * and section "P" gives an optional procedure that builds extra URL parameters. An unknown key
     * leaves target_page null and aborts.
     */
    private void redirect_page() throws Exception {

	functionConfig f = new functionConfig(context, request, session);
	String target_page = null;
	String url_param = null;
	String url_param_temp = null;
	String param_DB = null;
	String new_request = null;

	try {

	    f.loadConfig(PAGINA_CONFIG, "L");

	    target_page = f.getParametro(getValueRequest(config
		    .getParametro("CAMPO_SWITCH")));

	} catch (SQLException ex) {
	    throw new Exception("errore durante" + " la lettura di"
		    + " configurazione switch!");
	} catch (SecurityException ex) {
	    throw new Exception("errore durante" + " la lettura di"
		    + " configurazione switch!");
	}

	try {

	    f.loadConfig(PAGINA_CONFIG, "P");
	    param_DB = f.getParametro(getValueRequest(config
		    .getParametro("CAMPO_SWITCH")));

	} catch (SQLException ex) {
	    throw new Exception("errore durante"
			+ " la lettura di configurazione"
			+ " switch!");
	} catch (SecurityException ex) {
	    throw new Exception("errore durante"
		    + " la lettura di configurazione" + " switch!");
	}

	if (param_DB != null) {

	    url_param = getUrlParamFromDB(param_DB);

	    // A result starting with "Error" in any case aborts, with the text after the sixth
	    // character as the message. "Error:closed" gives "closed", and a bare "Error" gives "".
	    if (url_param.length() >= 5
		    && url_param.substring(0, 5).equalsIgnoreCase("Error"))
		throw new Exception(url_param.substring(Math.min(6, url_param.length()), url_param.length()));
	}

	if (target_page != null) {

	    url_param_temp = genera_url_parametri();

	    // This target receives a standard login query built from user, password, IP and screen
	    // size, plus the procedure's fragment.
	    if (target_page.equalsIgnoreCase("inizioServlet?")) {

		new_request = "utente=" + getValueRequest(config.getParametro("CAMPO_USER"));
		new_request += "&psw=" + classUserManage.getFlatPwd(context, getValueRequest(config.getParametro("CAMPO_USER")));
		new_request += "&ipRilevato=" + getValueRequest(config.getParametro("CAMPO_IP"));
		new_request += "&cambioPwd=N";
		new_request += "&screenHeight=" + pc.screenHeight;
		new_request += "&screenWidth=" + pc.screenWidth;
		new_request += ((url_param != null) ? url_param : "");

	    } else {

		// If either part is missing, only the serialized fields are used, prefixed with "&". An
		// empty field list with a fragment yields just "&".
		if (!url_param_temp.equals("") && url_param != null)
		    new_request = url_param_temp + url_param;
		else
		    new_request = "&" + url_param_temp;

	    }

	    target_page += "&" + new_request;

	    // Collapses the doubled separator left when new_request already begins with "&": "page?"
	    // then "&&a=1" becomes "page?&a=1".
	    target_page = target_page.replace("&&", "&");

	    // With KEY_CONTAINER_PAGINE set, the whole target URL is encoded as one parameter of
	    // servletGenerator; otherwise the browser is sent straight to it.
	    if (config.getParametro("KEY_CONTAINER_PAGINE") != null)
	    {

		// utilizzo il servizio di generazione HTML di Whale
		response.sendRedirect("servletGenerator?KEY_LEGAME="
			+ config.getParametro("KEY_CONTAINER_PAGINE")
			+ "&PAGINA_REDIRECT="
			+ URLEncoder.encode(target_page, "UTF-8"));
	    } else
		// redirect diretto alla pagina, senza il servizio di generazione
		response.sendRedirect(target_page);
	}

	else
	    throw new Exception("chiave switch"
		    + " non riconosciuta!");

	f = null;
	target_page = null;
	url_param = null;
	url_param_temp = null;
	param_DB = null;
	new_request = null;
    }

    /**
     * Joins name=value pairs with "&" in the converter's order, stopping at the shorter array,
     * with no URL encoding. Two fields A=1 and B=x give "A=1&B=x", and an empty table gives "".
     */
    private String genera_url_parametri() {

	String queryString = new String("");
	uExtractData converter = null;
	String nomi[] = null;
	String valori[] = null;

	converter = new uExtractData();

	converter.extractArray(dati_req);

	nomi = converter.getArrayKey();

	valori = converter.getArrayDati();

	for (int i = 0; i < nomi.length && i < valori.length; i++) {

	    if (!queryString.equals(""))
		queryString += "&";

	    queryString += nomi[i] + "=" + valori[i];
	}

	return queryString;
    }

    /**
     * Calls a database function with named binds: the key and value arrays go in and the string
     * result comes back in args[0]. A null result becomes "", and any database error becomes a
     * RuntimeException.
     */
    private String getUrlParamFromDB(String nome_procedura) {

	dbConnectionConfig db_config = new dbConnectionConfig();
	Object[] args = null;
	uExtractData converter = new uExtractData();
	String ret = new String("");

	try {

	    db_config.setConnection(utente.db.getDataConnection());

	    converter.extractArray(dati_req);

	    args = new Object[] { new String(""), converter.getArrayKey(),
		    converter.getArrayDati() };

	    db_config.callStoredProcedure(":risposta := " + nome_procedura
		    + "(:a_nomi, :a_valori)", args, new String[][] {
		    {"risposta", "S", "O" }, { "a_nomi", "A" },
		    { "a_valori", "A" } });

	    if (args[0] != null)
		ret = (String) args[0];

	} catch (SqlQueryException ex) {
	    throw new RuntimeException("errore durante la generazione dei parametri url!");
	} catch (SQLException ex) {
	    throw new RuntimeException("errore durante la generazione dei parametri url!");
	}

	return ret;
    }

    /**
     * Reads the CAMPO_REPARTO_AUTOLOGIN setting for the department, matched on the column named by
     * CAMPO_CODIFICA_REPARTO, and requires the first row's VALORE to be "S". A missing row or a
     * failed query means the department is not enabled.
     */
    private void check_autologin_reparto() throws Exception {

	dbConnectionConfig db_config = new dbConnectionConfig();
	ResultSet set = null;

	boolean trovato = false;

	String valore = getValueRequest(config.getParametro("CAMPO_REPARTO"));

	String chiave_autologin = config.getParametro("CAMPO_REPARTO_AUTOLOGIN");

	String campo_codifica = config.getParametro("CAMPO_CODIFICA_REPARTO");

	try {
	    db_config.setConnection(utente.db.getWebConnection());

	    set = db_config
		    .getResultSet("select /*first_rows(1)*/ valore"
			    + " from cc_configura_reparto inner join radsql.centri_di_costo on (cdc=cod_cdc) where key='"
			    + chiave_autologin + "' and " + campo_codifica
			    + "='" + valore.replace("'", "''") + "'");

	    if (set.next()) {

		if (set.getString("VALORE").equalsIgnoreCase("S"))
		    trovato = true;
	    }

	} catch (SQLException ex) {

	} catch (SqlQueryException ex) {

	} finally {
	    try {
		db_config.closeResultSet(set);
		set = null;

	    } catch (SQLException ex2) {

	    }
	}

	db_config = null;

	if (trovato == false)
	    throw new Exception(
		    "Reparto non abilitato per l'autoLogin di Whale!");
    }

    /**
     * When CAMPO_CODIFICA_REPARTO is not configured, the department is matched on COD_DEC. It must
     * exist in tab_pro on the data connection, and the error names both the value and the column.
     */
    private void check_esistenza_reparto() throws Exception {

	dbConnectionConfig db_config = new dbConnectionConfig();
	ResultSet set = null;

	boolean trovato = false;

	String valore = getValueRequest(config.getParametro("CAMPO_REPARTO"));

	String campo_codifica = config.getParametro("CAMPO_CODIFICA_REPARTO");

	try {

	    if (campo_codifica == null)
		campo_codifica = "COD_DEC";

	    String query = "select iden from tab_pro where "
		    + campo_codifica + "='" + valore.replace("'", "''") + "'";

	    db_config.setConnection(utente.db.getDataConnection());
	    set = db_config.getResultSet(query);

	    if (set.next())
		trovato = true;

	} catch (SQLException ex) {

	} catch (SqlQueryException ex) {

	} finally {

	    try {
		db_config.closeResultSet(set);
		set = null;

	    } catch (SQLException ex2) {

	    }
	}

	db_config = null;

	if (!trovato)
	    throw new Exception("reparto " + valore + " non codificato in "
		    + campo_codifica + " di tabella provenienze");
    }
}
