/*
 * Runs the webapp in one embedded Jetty for the whole test run and gives tests a small HTTP
 * browser and direct SQL access to the same database. start() must run before any Client sends a
 * request, because the port is only known once the server is up; login() calls it, and so do
 * classes that build a Client themselves. A Client keeps the session cookie of its last response
 * and follows redirects itself, so the page returned is the end of the redirect chain. rows and
 * update open their own JDBC connection for each call, outside the webapp.
 */
package webtest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

import oracle.jdbc.pool.OracleDataSource;

/** The webapp as it ships (src/main/webapp, its web.xml and jetty-env.xml) in an embedded Jetty, one per test run. */
public final class Webapp {
	/**
	 * Non-null once started; start() uses it to run only once per JVM.
	 */
	private static Server server;
	/**
	 * The ephemeral port chosen by the OS, read back after start; every Client request goes to it.
	 */
	private static int port;
	public static WebAppContext context;

	/**
	 * Synchronized and idempotent, so any number of test classes can call it in any order.
	 */
	public static synchronized void start() throws Exception {
		if (server != null) return;
		// Port 0 lets the OS pick a free port, so parallel runs do not clash.
		server = new Server(0);
		context = new WebAppContext("src/main/webapp", "/");
		// Classes on the test classpath win over any of the same name under WEB-INF/lib.
		context.setParentLoaderPriority(true);
		// A failure while the webapp starts makes server.start() throw, instead of leaving a
		// server that answers with errors.
		context.setThrowUnavailableOnStartupException(true);
		// The env and plus configurations read jetty-env.xml and bind its JNDI resources, which
		// the webapp looks up under java:comp/env.
		context.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(),
				new EnvConfiguration(), new PlusConfiguration(), new JettyWebXmlConfiguration() });
		server.setHandler(context);
		server.start();
		// Only valid after server.start(), since the local port of port 0 is assigned then.
		port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	/** A browser logged in as the seeded admin by the automatic login (autoLogin?utente=admin&pagina=HOME), on its home page. */
	public static Client login() throws Exception {
		return login("admin");
	}

	/** A browser logged in as a seeded user by the automatic login, on its home page. */
	public static Client login(String user) throws Exception {
		// Starts the server if needed, so tests need no @BeforeClass when they use login.
		start();
		Client browser = new Client();
		// The auto-login response sets the session cookie and redirects; send follows the redirect
		// with that cookie, so the client ends on the home page with a live session.
		browser.get("/autoLogin?utente=" + user + "&pagina=HOME");
		return browser;
	}

	private static Connection connect(String user) throws Exception {
		// The password is the lower-cased user name, e.g. RADSQL connects with radsql.
		return new OracleDataSource().getConnection(user, user.toLowerCase());
	}

	/** Runs a query on the stand-in database as the given schema user and returns the rows, columns joined by '|'. */
	public static List<String> rows(String user, String sql) throws Exception {
		List<String> out = new ArrayList<String>();
		try (Connection c = connect(user); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				StringBuilder sb = new StringBuilder();
				// Columns are joined with '|' and a null column appears as the text "null"; a row
				// with tipo 4 and lastvaluechar 2 gives "4|2".
				for (int i = 1; i <= n; i++) sb.append(i > 1 ? "|" : "").append(rs.getString(i));
				out.add(sb.toString());
			}
		}
		return out;
	}

	public static void update(String user, String sql) throws Exception {
		try (Connection c = connect(user); Statement st = c.createStatement()) {
			st.executeUpdate(sql);
		}
	}

	/** A browser: keeps its session cookie and follows redirects. */
	public static class Client {
		/**
		 * Only the name=value part of the last Set-Cookie header seen; it is sent back on every
		 * later request.
		 */
		private String cookie;
		/**
		 * Status and Location of the last response received; after a redirect they describe the
		 * final page of the chain.
		 */
		public int status;
		public String location;

		public String get(String path) throws Exception {
			return send("GET", path, null);
		}

		/** Posts name/value pairs, form-encoded. */
		public String post(String path, String... nameValues) throws Exception {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < nameValues.length; i += 2)
				sb.append(i > 0 ? "&" : "").append(URLEncoder.encode(nameValues[i], "UTF-8")).append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
			return send("POST", path, sb.toString());
		}

		public String send(String method, String path, String body) throws Exception {
			// A path without a leading slash gets one, so "Home" and "/Home" reach the same URL.
			HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + (path.startsWith("/") ? "" : "/") + path).openConnection();
			// Redirects are followed by hand so the Set-Cookie of the redirecting response is
			// captured before the next request.
			c.setInstanceFollowRedirects(false);
			c.setRequestMethod(method);
			// Requests to dwr/ paths also carry a fixed DWRSESSIONID cookie.
			if (cookie != null) c.setRequestProperty("Cookie", cookie + (path.contains("dwr/") ? "; DWRSESSIONID=webtest" : ""));
			if (body != null) {
				c.setDoOutput(true);
				// Bodies to dwr/ paths go as text/plain, all others as form-encoded.
				c.setRequestProperty("Content-Type", path.contains("dwr/") ? "text/plain" : "application/x-www-form-urlencoded");
				try (OutputStream os = c.getOutputStream()) { os.write(body.getBytes("UTF-8")); }
			}
			status = c.getResponseCode();
			String set = c.getHeaderField("Set-Cookie");
			// Keeps the part before the first ';', dropping attributes such as Path.
			if (set != null) cookie = set.split(";")[0];
			location = c.getHeaderField("Location");
			// For 4xx and 5xx getInputStream throws, so the error stream is read instead and the
			// error page body is still returned.
			InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
				in.close();
			}
			// A 3xx without Location returns its own body instead of redirecting.
			if (status / 100 == 3 && location != null) {
				// Strips scheme and host, so an absolute Location is still sent to the local port,
				// always as a GET without a body.
				String next = location.replaceFirst("^https?://[^/]+", "");
				return send("GET", next.startsWith("/") ? next : "/" + next, null);
			}
			return out.toString("UTF-8");
		}
	}
}
