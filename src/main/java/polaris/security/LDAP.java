package polaris.security;

import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.naming.ConfigurationException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;

/**
 *
 * The main class which manages the login phase of LDAP users. Hereafter the
 * class which must be used at run-time
 *
 */
public final class LDAP {
// ldap connection parameters
	private final Hashtable<String, String> userEnvironment = new Hashtable<String, String>(5);
	private String baseDN = "";
	private String searchUserDN = "";
	private String bindUser = "";
	private String bindUserPwd = "";
	private String baseGroup = "";
	private String hostName = "";
	private String hostPort = "";
	private final String initialContextFactory = "com.sun.jndi.ldap.LdapCtxFactory";
	private final ElcoLoggerInterface logger = new ElcoLoggerImpl(LDAP.class);
	/** Object the contains the user's details */
	private LDAPUserProperties ldapUser = null;
	/** It's true if it's an Active Directory  */
	private boolean isActiveDirectory = false;
	/** List of groups of the application */
	private String applicationGroups = "";
	private OracleConnection webConn = null;

	/**
	 *
	 * Constructor that need a valid connection to initialize properly its values
	 *
	 * @param inConn It's the valid connection
	 * @throws Exception
	 *
	 */
	public LDAP(Connection inConn) throws Exception {

		this.webConn = (OracleConnection) inConn;

		logger.debug(this.webConn, "LDAP constructor");

		this.init();

		logger.trace("initialization completed");

	}

	/**
	 *
	 * Initialization method: here is read and setup the LDAP parameters. It is
	 * called in the constructor.
	 *
	 * @throws Exception
	 *
	 */
	private void init() throws Exception {

		this.logger.debug("init: initialize class");
		this.logger.debug("init: load parameters from database");

		LDAPConfigurationParameters.getConfigurations(this.webConn);

		this.logger
				.debug("init: parameters loaded from database");

		this.setApplicationGroups(LDAPConfigurationParameters.applicationGroups);

		this.setHostnamePort(LDAPConfigurationParameters.hostname,
				LDAPConfigurationParameters.port);

		this.setBaseDN(LDAPConfigurationParameters.base_dn);

		this.setSSLParameters(LDAPConfigurationParameters.ssl_type,
				LDAPConfigurationParameters.ssl_keystore,
				LDAPConfigurationParameters.ssl_keystore_password);

		this.setUserSearchDN(LDAPConfigurationParameters.search_dn);

		this.setBindUser(LDAPConfigurationParameters.bind_user,
				LDAPConfigurationParameters.bind_user_pwd);

	}

	/**
	 *
	 * Getter to return user's details
	 *
	 * @return LDAPUserProperties instance which represents the instances of the
	 * user
	 *
	 */
	public LDAPUserProperties getLDAPUser() {
		return this.ldapUser;
	}

	/**
	 *
	 * Method which verifies if the user's credentials are valid
	 *
	 * @param user userName
	 * @param password corresponding password
	 * @throws javax.naming.NamingException if the credential are not right
	 *
	 */
	public void VerifyLogin(String user, String password) throws NamingException {

		LdapContext ctx = null;

		try {

			this.logger.debug("VerifyLogin: Start verify login");

			if (password == null || password.length() == 0) {
				throw new NamingException("Password is empty");
			}

			if (this.bindUser != null && this.bindUser.length() > 0) {

				if (this.bindUser.equalsIgnoreCase("NOT_USE")) {
					// select la gruppo ldap associato all'utente
					getUserLDAPGroup(user);
					logger.debug("Bind User = NOT_USE  non effetto i controlli");

					logger.debug("SET ontext.SECURITY_PRINCIPAL  : "
							+ Context.SECURITY_PRINCIPAL + user + "@" + baseGroup);
					this.userEnvironment.put(Context.SECURITY_PRINCIPAL, user
							+ "@" + this.baseGroup);
					logger.debug("SET ontext.SECURITY_CREDENTIALS  : ***");

					this.userEnvironment.put(Context.SECURITY_CREDENTIALS,
							password);

				} else {

					logger.debug("VerifyLogin: Login with 'Bind User'. Some user's parameters will be verified");

					getUserLDAPGroup(user);
					this.prepareUserEnv4ComplexLogin(user, password);

				}

			} else {

				logger.debug("VerifyLogin: Simple ldap login");

				this.prepareUserEnv4SimpleLogin(user, password);

			}

			this.logger.debug("VerifyLogin: Try user login");

			ctx = new InitialLdapContext(this.userEnvironment, null);

			this.logger.debug("Used URL: "
					+ ctx.getEnvironment().get(Context.PROVIDER_URL).toString());

			this.logger.debug("VerifyLogin: Login successfully verified");

		} catch (Exception ex) {

			this.logger.debug("VerifyLogin: ", ex);
			throw new NamingException(ex.getLocalizedMessage());
		} finally {
			if (ctx != null) {
				ctx.close();
			}

			this.logger.debug("VerifyLogin: Verify login terminated");

		}
	}

	/**
	 *
	 * Method which prepares the user environment properties for the login phase
	 * when is closen the 'simple login'
	 *
	 * @param user userName
	 * @param password corresponding password
	 * @throws javax.naming.ConfigurationException
	 *
	 */
	private void prepareUserEnv4SimpleLogin(String user, String password)
			throws ConfigurationException {

		this.logger.debug("prepareUserEnv4SimpleLogin: user->" + user);

		if (this.baseDN != null && this.baseDN.length() > 0) {

			this.userEnvironment.put(Context.SECURITY_PRINCIPAL,
					this.getUser4Login(user));
			this.userEnvironment.put(Context.SECURITY_CREDENTIALS, password);

		} else {

			throw new ConfigurationException(LDAPErrorMessage.errors.get("1011"));

		}

	}

	/**
	 *
	 * Method which prepares the user environment properties for the login phase
	 * when is closen the 'complex login' with the reserved user with which
	 * execute the user search
	 *
	 * @param user userName
	 * @param password corresponding password
	 * @throws javax.naming.NamingException
	 *
	 */
	private void prepareUserEnv4ComplexLogin(String user, String password)
			throws NamingException {

		this.logger.debug("prepareUserEnv4ComplexLogin: user->" + user);

		if (this.baseDN != null && this.baseDN.length() > 0) {

			if (this.searchUserDN != null
					&& (this.searchUserDN.length() > 0 || this.userEnvironment
					.get(Context.PROVIDER_URL).toString().contains("ldap:///")
					|| this.userEnvironment.get(Context.PROVIDER_URL).toString().contains("ldaps:///"))) {

				this.userEnvironment.put(Context.SECURITY_PRINCIPAL,
						getBindUser(this.bindUser));
				this.userEnvironment.put(Context.SECURITY_CREDENTIALS,
						this.bindUserPwd);

				LdapContext ctx = null;

				try {

					ctx = new InitialLdapContext(this.userEnvironment, null);

					this.logger.debug("Used URL: "
							+ ctx.getEnvironment().get(Context.PROVIDER_URL).toString());

					this.searchUser(ctx, this.getSearchFilter(user), this.searchUserDN);

				} finally {

					if (ctx != null) {
						ctx.close();
					}


				}

				if (this.ldapUser.passwordExpired) {

					throw new NamingException(LDAPErrorMessage.errors.get("1003"));

				} else if (this.ldapUser.accountDisabled) {

					throw new NamingException(LDAPErrorMessage.errors.get("1002"));

				} else if (this.ldapUser.accountLocked) {

					throw new NamingException(LDAPErrorMessage.errors.get("1004"));

				} else if (LDAPConfigurationParameters.verifyGroup
						&& (this.ldapUser.userInGroups == null || this.ldapUser.userInGroups.length() <= 0)) {

					throw new NamingException(LDAPErrorMessage.errors.get("1005"));

				}

				this.logger.debug("User's group: "
						+ this.ldapUser.userInGroups);

				this.userEnvironment.put(Context.SECURITY_PRINCIPAL,
						this.ldapUser.nameSpace);
				this.userEnvironment.put(Context.SECURITY_CREDENTIALS, password);

			} else {

				throw new ConfigurationException(LDAPErrorMessage.errors.get("1012"));
			}

		} else {

			throw new ConfigurationException(LDAPErrorMessage.errors.get("1011"));

		}

	}

	/**
	 *
	 * LDAP user search method
	 *
	 * @param ctx Initializer LDAP context
	 * @param filter search criteria
	 * @param search_dn the entry point of the search
	 * @throws javax.naming.NamingException
	 *
	 */
	private void searchUser(LdapContext ctx, String filter, String search_dn)
			throws NamingException {

		this.logger.debug("searchUser: ctx->" + ctx.toString()
				+ ", filter->" + filter + ", search_dn->" + search_dn);

		SearchControls searchControls = new SearchControls();

		NamingEnumeration namingEnum = null;

		long maxPwdAge = Long.MAX_VALUE;

		Attributes pwdAttr = ctx.getAttributes(search_dn);

		Attribute maxPwdAgeAttr = pwdAttr.get("maxPwdAge");

		if (maxPwdAgeAttr == null) {

			maxPwdAge = Long.MAX_VALUE;

		} else {

			maxPwdAge = Long.parseLong((String) maxPwdAgeAttr.get());

		}



		this.logger.trace("searchUser: maxPwdAge: " + maxPwdAge);

		searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);

		this.logger.trace("searchUser: User attributes read");

		namingEnum = ctx.search(search_dn, filter, searchControls);

		if (namingEnum == null || !namingEnum.hasMore()) {

			throw new NameNotFoundException(LDAPErrorMessage.errors.get("1006"));

		} else {

			this.ldapUser = new LDAPUserProperties(
					(SearchResult) namingEnum.next(), maxPwdAge,
					this.applicationGroups);

		}

	}

	/**
	 *
	 * Method which gives the LDAP statement used to search the LDAP user
	 *
	 * @param user userName
	 * @return strFilter = statement to search the ldap user
	 *
	 */
	private String getSearchFilter(String user) {

		String strFilter = "";

		String safeUser = escapeFilterValue(user);

		if (this.isActiveDirectory) {

			strFilter = "(&(userPrincipalName=" + safeUser + "@"
					+ ((this.baseGroup != null && this.baseGroup.length() > 0) ? this.baseGroup : this.baseDN)
					+ ")" + "(objectClass=user))";

		} else {

			strFilter = "(&(cn=" + safeUser + ")(objectClass=user))";

		}

		this.logger.debug("getSearchFilter: " + strFilter);

		return strFilter;
	}

	/**
	 *
	 * Escapes the characters that have a meaning inside an LDAP search filter
	 *
	 * @param value the value to put in the filter
	 * @return the escaped value
	 *
	 */
	private static String escapeFilterValue(String value) {

		if (value == null) {
			return value;
		}

		StringBuilder escaped = new StringBuilder(value.length());

		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\':
				escaped.append("\\5c");
				break;
			case '*':
				escaped.append("\\2a");
				break;
			case '(':
				escaped.append("\\28");
				break;
			case ')':
				escaped.append("\\29");
				break;
			case '\u0000':
				escaped.append("\\00");
				break;
			default:
				escaped.append(c);
			}
		}

		return escaped.toString();
	}

	/**
	 *
	 * Method which gives the string to login simple or to login with the
	 * reserved user
	 *
	 * @param user user name
	 * @return strFilter = statement to search the Bind User
	 *
	 */
	private String getUser4Login(String user) {

		String strBindUser = "";

		if (this.isActiveDirectory) {

			strBindUser = user + "@" + this.baseDN;

		} else {
			strBindUser = "cn=" + user + "," + this.baseDN;
		}

		return strBindUser;

	}

	/**
	 *
	 * Method which gives the string to login simple or to login with the
	 * reserved user
	 *
	 * @param user user name
	 * @return strFilter = statement to search the Bind User
	 *
	 */
	private String getBindUser(String user) {

		return getUser4Login(user);

	}

	private void getUserLDAPGroup(String user) throws SQLException {
		//Get the user information

		String iGroup = "";

		OraclePreparedStatement webPS2 = (OraclePreparedStatement) this.webConn.prepareStatement("select /*+first_rows(1)*/ * from imagoweb.view_ldap_user_groups where webuser=?");
		OracleResultSet rs = null;
		try {
			webPS2.setString(1, user);
			rs = (OracleResultSet) webPS2.executeQuery();
			if (rs.next()) {
				iGroup = rs.getString("infogruppoldap");
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (webPS2 != null) {
				webPS2.close();
			}
		}

		this.setGroup(iGroup);
	}

	/**
	 *
	 * Method used to set the LDAP group (only for ActiveDirectory)
	 *
	 * @param group It's the group of the LDAP (only for Active Directory)
	 *
	 */
	private void setGroup(String group) {
		this.baseGroup = (group != null) ? group.trim().toUpperCase() : "";
		this.logger.debug("setGroup: " + this.baseGroup);
	}

	/**
	 *
	 * Method which loads the LDAP SSL parameters
	 *
	 * @param sslType it could be none, ssl, ldaps
	 * @param sslKeyStorePath path of the keystore (for ssl e ldaps)
	 * @param sslKeyStorePassword password of keystore (for ssl e ldaps)
	 * @throws Exception
	 *
	 */
	private void setSSLParameters(String sslType, String sslKeyStorePath,
			String sslKeyStorePassword) throws Exception {

		this.logger.debug("setSSLParameters: sslType->" + sslType
				+ ", sslKeystore->" + sslKeyStorePath + ", sslKeyStorePassword->***");

		if (sslType.trim().length() > 0 && !sslType.trim().equalsIgnoreCase("none")) {

			if (sslType.equalsIgnoreCase("ssl")) {

				this.userEnvironment.put(Context.SECURITY_PROTOCOL, "ssl");
				if (hostPort.equals("XXX")) {
					this.userEnvironment.put(Context.PROVIDER_URL, hostName);
				} else {
					if (hostPort.equals("000")) {
						this.userEnvironment.put(Context.PROVIDER_URL, "ldaps:///" + hostName);
					} else {
						this.userEnvironment.put(Context.PROVIDER_URL, createURLs("ldaps"));
					}
				}

			} else {

				if (sslType.equalsIgnoreCase("ldaps")) {
					if (hostPort.equals("XXX")) {
						this.userEnvironment.put(Context.PROVIDER_URL, hostName);
					} else {
						if (hostPort.equals("000")) {
							this.userEnvironment.put(Context.PROVIDER_URL, "ldaps:///" + hostName);
						} else {
							this.userEnvironment.put(Context.PROVIDER_URL, createURLs("ldaps"));
						}
					}

				} else {
					throw new ConfigurationException(LDAPErrorMessage.errors.get("1000"));

				}
			}

			System.setProperty("javax.net.ssl.trustStore", sslKeyStorePath.trim());
			System.setProperty("javax.net.ssl.trustStorePassword", sslKeyStorePassword.trim());

		}
	}

	/**
	 *
	 * Method which defines the baseDN of the LDAP search
	 *
	 * @param baseDN It is the baseDN (i.e. dc=example,dc=com)
	 *
	 */
	private void setBaseDN(String baseDN) {
		this.baseDN = baseDN.trim();
		this.logger.debug("setBaseDN: " + this.baseDN);
		this.isActiveDirectory = !this.baseDN.toUpperCase().contains("DC=");
		this.logger.debug("isActiveDirectory: " + this.isActiveDirectory);
	}

	/**
	 *
	 * Method which defines the starting point to search the user
	 *
	 * @param search_dn It's the starting point to search the user
	 *
	 */
	private void setUserSearchDN(String search_dn) {

		if (search_dn != null) {
			this.searchUserDN = search_dn.trim();
		}
		this.logger.debug("setUserSearchDN: " + this.searchUserDN);
	}

	/**
	 *
	 * Method which defines the username and password of the user that has the
	 * need to search the user's credential on LDAP
	 *
	 * @param user user name
	 * @param password corresponding password
	 *
	 *
	 */
	private void setBindUser(String user, String password) {

		if (user != null && !user.equalsIgnoreCase("")) {

			this.bindUser = user.trim();

		}

		if (password != null && !password.equalsIgnoreCase("")) {

			this.bindUserPwd = password.trim();

		}

		this.logger.debug("setBindUser: user->" + user
				+ ", password->***");

	}

	/**
	 *
	 * Method which sets the hostname and port of the ldap server
	 *
	 * @param hostnameValue Hostname or IP address. Multiple values can be
	 * insert separated by comma
	 * @param portValue ldap port. Multiple values can be insert separated by
	 * comma
	 *
	 */
	private void setHostnamePort(String hostnameValue, String portValue) {

		this.hostName = hostnameValue.trim().toLowerCase();
		this.hostPort = portValue.trim();

		this.logger.debug("setHostnamePort: hostname->" + this.hostName + ", port->" + hostPort);

		this.userEnvironment.put(Context.INITIAL_CONTEXT_FACTORY, this.initialContextFactory);

		if (this.hostPort.equalsIgnoreCase("XXX")) {
			this.userEnvironment.put(Context.PROVIDER_URL, this.hostName);
		} else {

			if (this.hostPort.equals("000")) {
				this.userEnvironment.put(Context.PROVIDER_URL, "ldap:///" + this.hostName);
			} else {
				this.userEnvironment.put(Context.PROVIDER_URL, this.createURLs("ldap"));
			}
		}
		this.userEnvironment.put(Context.SECURITY_AUTHENTICATION, "simple");


	}

	/**
	 *
	 * Creation LDAP connection URLs from properties to use to verify the LDAP
	 * user
	 *
	 * @param protocol LDAP protocol (i.e. ldap, ldaps, ssl)
	 * @return hostPorts
	 *
	 */
	private String createURLs(String protocol) {

		this.logger.debug("Try to create connection URLs");

		String hostPorts = "";

		try {

			String[] hostNames = this.hostName.split(",");
			String[] ports = this.hostPort.split(",");

			for (short i = 0; i < hostNames.length; i++) {
				hostPorts += protocol + "://" + hostNames[i] + ":" + ports[i] + "/";
				hostPorts += " ";

			}

			this.logger.debug("Connection URLs created: " + hostPorts);

		} catch (Exception ex) {

			hostPorts = "EMPTY";

			this.logger.error(ex);

		}

		return hostPorts.trim();


	}

	/**
	 *
	 * Method which defines the LDAP groups that uses this application
	 *
	 * @param groups It's the LDAP groups that uses this application
	 *
	 */
	private void setApplicationGroups(String groups) {

		this.applicationGroups = groups.trim();

		this.logger.debug("Application defined groups: "
				+ this.applicationGroups);

	}


}
