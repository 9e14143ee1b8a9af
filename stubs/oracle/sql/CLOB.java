// Stand-in for the Oracle JDBC driver's oracle.sql.CLOB: a temporary CLOB held in memory (ASCII streams carry UTF-8).
package oracle.sql;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

public class CLOB implements Clob {
	public static final int DURATION_SESSION = 10;
	private final StringBuilder s = new StringBuilder();
	private ByteArrayOutputStream bytes;
	private int at;

	private CLOB() {
	}

	public static CLOB createTemporary(Connection conn, boolean cache, int duration) throws SQLException {
		return new CLOB();
	}

	public static void freeTemporary(CLOB clob) throws SQLException {
		clob.free();
	}

	public void freeTemporary() throws SQLException {
		free();
	}

	public int putString(long pos, String str) throws SQLException {
		return setString(pos, str);
	}

	// pending ASCII stream bytes go into the text on the next access; positions 0 and 1 both mean the start
	private int start(long pos) {
		if (bytes != null) {
			s.setLength(at);
			s.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
		}
		return (int) Math.min(s.length(), Math.max(0, pos - 1));
	}

	private int edit(long pos) {
		int p = start(pos);
		bytes = null;
		return p;
	}

	public long length() {
		start(1);
		return s.length();
	}

	public String getSubString(long pos, int length) {
		int p = start(pos);
		return s.substring(p, Math.min(s.length(), p + length));
	}

	public Reader getCharacterStream() {
		return new StringReader(getSubString(1, Integer.MAX_VALUE));
	}

	public Reader getCharacterStream(long pos, long length) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public InputStream getAsciiStream() {
		return new ByteArrayInputStream(getSubString(1, Integer.MAX_VALUE).getBytes(StandardCharsets.UTF_8));
	}

	public long position(String searchstr, long start) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public long position(Clob searchstr, long start) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public int setString(long pos, String str) {
		int p = edit(pos);
		s.replace(p, Math.min(s.length(), p + str.length()), str);
		return str.length();
	}

	public int setString(long pos, String str, int offset, int len) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public OutputStream setAsciiStream(long pos) {
		at = edit(pos);
		return bytes = new ByteArrayOutputStream();
	}

	public Writer setCharacterStream(long pos) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void truncate(long len) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void free() {
		s.setLength(0);
		bytes = null;
	}
}
