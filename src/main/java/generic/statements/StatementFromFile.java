/*
 * Runs SQL kept by id in XML resources under statements/ on the session user's web connection,
 * binding the parameters as strings in order. Each file is parsed once, and its id-to-SQL map is
 * shared by all instances. Each statement an instance opens stays open, together with its result
 * set, until close is called.
 */
package generic.statements;

import core.Global;

import raltavik.sql.SqlQueryException;

import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Esegue query lette da file XML del classpath (statements/&lt;file&gt;), nella forma
 * &lt;statements&gt;&lt;statement id="..."&gt;SQL con ? &lt;/statement&gt;&lt;/statements&gt;,
 * sulla connessione web dell'utente in sessione; i parametri si legano in ordine.
 */
public class StatementFromFile {

	/**
	 * Accessed only inside getStatements while holding this map's own lock; a file that fails to
	 * load is not stored, so the next call tries to load it again.
	 */
	private static final Map<String, Map<String, String>> files = new HashMap<String, Map<String, String>>();

	private final HttpSession session;
	private final List<PreparedStatement> statements = new ArrayList<PreparedStatement>();

	public StatementFromFile(HttpSession session) {
		this.session = session;
	}

	public ResultSet executeQuery(String xmlFile, String statementId, String[] params) throws SqlQueryException, SQLException {
		String sql = getStatements(xmlFile).get(statementId);
		if (sql == null)
			throw new SqlQueryException("Statement " + statementId + " non trovato in " + xmlFile);
		PreparedStatement ps = Global.getUser(session).db.getWebConnection().prepareStatement(sql);
		// Kept so that close can release it; closing a statement also closes its ResultSet, so
		// callers must finish reading before calling close.
		statements.add(ps);
		// A null params array binds nothing; for example, {"A","B"} sets parameter 1 to A and
		// parameter 2 to B.
		for (int i = 0; params != null && i < params.length; i++)
			ps.setString(i + 1, params[i]);
		return ps.executeQuery();
	}

	private static Map<String, String> getStatements(String xmlFile) throws SqlQueryException {
		synchronized (files) {
			Map<String, String> statements = files.get(xmlFile);
			if (statements == null) {
				statements = new HashMap<String, String>();
				InputStream in = StatementFromFile.class.getClassLoader().getResourceAsStream("statements/" + xmlFile);
				if (in == null)
					throw new SqlQueryException("File statements/" + xmlFile + " non trovato");
				try {
					for (Object o : new SAXBuilder().build(in).getRootElement().getChildren("statement")) {
						Element e = (Element) o;
						// The SQL text is trimmed, and an id that appears twice keeps the last
						// statement.
						statements.put(e.getAttributeValue("id"), e.getTextTrim());
					}
				} catch (Exception e) {
					throw new SqlQueryException(e);
				} finally {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
				files.put(xmlFile, statements);
			}
			return statements;
		}
	}

	public void close() {
		for (PreparedStatement ps : statements) {
			try {
				ps.close();
			} catch (SQLException e) {
			}
		}
		statements.clear();
	}
}
