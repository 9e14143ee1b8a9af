/*
 * Checks LDAP login against an in-process directory on a loopback port with schema checks off. The
 * setup loads one accepted user, several entries that each differ from it in one attribute, one
 * with no group, and a bind account. configured() writes the directory's host, port and base into
 * v_globali in IMAGOWEB and only then builds an LDAP object on a new connection, so each test logs
 * in with the settings it has just written, with or without a bind user and a group check.
 */
package polaris.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.sql.Connection;

import javax.naming.NamingException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import oracle.jdbc.pool.OracleDataSource;
import webtest.Webapp;

public class LDAPTest {
	/**
	 * Base and search DN are both this unit, so every user entry sits directly under it.
	 */
	private static final String OU = "ou=utenti,dc=ospedale,dc=it";
	private static InMemoryDirectoryServer server;

	@BeforeClass
	public static void startDirectory() throws Exception {
		InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=ospedale,dc=it");
		cfg.setSchema(null);
		cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
		server = new InMemoryDirectoryServer(cfg);
		// Parents are added before children, since the in-memory server refuses an entry whose
		// parent is missing; all data is loaded before startListening.
		server.add("dn: dc=ospedale,dc=it", "objectClass: domain", "dc: ospedale");
		server.add("dn: " + OU, "objectClass: organizationalUnit", "ou: utenti");
		// Bind account whose name and password match what configured() writes when a bind user is
		// requested.
		server.add("dn: cn=binder," + OU, "objectClass: user", "userPassword: bind");
		// All users but the last get this group, whose CN the accepted user's group list is
		// expected to show.
		String gruppo = "memberOf: CN=Radiologi,OU=Gruppi,DC=ospedale,DC=it";
		server.add("dn: cn=mrossi," + OU, "objectClass: user", "userPassword: segreta", "userAccountControl: 512", gruppo);
		// These three entries each set one attribute differently from the accepted entry, and each
		// is expected to produce its own message from the error table.
		server.add("dn: cn=bianchi," + OU, "objectClass: user", "userPassword: segreta", "userAccountControl: 514", gruppo);
		server.add("dn: cn=neri," + OU, "objectClass: user", "userPassword: segreta", "pwdLastSet: 0", gruppo);
		server.add("dn: cn=verdi," + OU, "objectClass: user", "userPassword: segreta", "lockoutTime: 1", gruppo);
		// No memberOf value, so the group check has nothing to match.
		server.add("dn: cn=gialli," + OU, "objectClass: user", "userPassword: segreta");
		server.startListening();
	}

	@AfterClass
	public static void stopDirectory() {
		server.shutDown(true);
	}

	/**
	 * bindUser goes into the SQL as is, so callers pass either the SQL keyword null or a quoted
	 * name; verifyGroup is S or N in the tests.
	 */
	private static LDAP configured(String bindUser, String verifyGroup) throws Exception {
		Webapp.update("IMAGOWEB", "update v_globali set ip_server_ldap = '127.0.0.1', server_port_ldap = '" + server.getListenPort()
				+ "', base_dn_ldap = '" + OU + "', ssl_type_ldap = 'none', search_dn = '" + OU + "', bind_user = " + bindUser
				+ ", bind_user_pwd = 'bind', verify_group = '" + verifyGroup + "'");
		Connection web = new OracleDataSource().getConnection("IMAGOWEB", "imagoweb");
		return new LDAP(web);
	}

	/**
	 * Passes only if VerifyLogin throws NamingException; any other exception escapes and fails the
	 * test. A null message skips the text check.
	 */
	private static void refused(LDAP ldap, String user, String password, String message) {
		try {
			ldap.VerifyLogin(user, password);
			fail(user + " logged in");
		} catch (NamingException e) {
			if (message != null) assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void aSimpleBindChecksThePassword() throws Exception {
		// With no bind user and no group check, only the user's own password decides.
		LDAP ldap = configured("null", "N");
		ldap.VerifyLogin("mrossi", "segreta");
		refused(ldap, "mrossi", "sbagliata", null);
	}

	@Test
	public void theBindUserSearchRefusesExpiredDisabledLockedAndGrouplessUsers() throws Exception {
		LDAP ldap = configured("'binder'", "S");
		ldap.VerifyLogin("mrossi", "segreta");
		// After a successful login the user's full DN and the group's CN, taken from its memberOf
		// DN, are exposed.
		assertEquals("cn=mrossi," + OU + "|Radiologi", ldap.getLDAPUser().nameSpace + "|" + ldap.getLDAPUser().userInGroups);
		refused(ldap, "mrossi", "sbagliata", null);
		refused(ldap, "bianchi", "segreta", LDAPErrorMessage.errors.get("1002"));
		refused(ldap, "neri", "segreta", LDAPErrorMessage.errors.get("1003"));
		refused(ldap, "verdi", "segreta", LDAPErrorMessage.errors.get("1004"));
		refused(ldap, "gialli", "segreta", LDAPErrorMessage.errors.get("1005"));
		// A name with no entry gets its own message too.
		refused(ldap, "nessuno", "segreta", LDAPErrorMessage.errors.get("1006"));
	}
}
