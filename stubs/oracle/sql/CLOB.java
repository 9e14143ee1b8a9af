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

	public Reader getCharacterStream(long pos, long length) {
		return new StringReader(getSubString(pos, (int) length));
	}

	public InputStream getAsciiStream() {
		return new ByteArrayInputStream(getSubString(1, Integer.MAX_VALUE).getBytes(StandardCharsets.UTF_8));
	}

	public long position(String searchstr, long start) {
		int i = s.indexOf(searchstr, start(start));
		return i < 0 ? -1 : i + 1;
	}

	public long position(Clob searchstr, long start) throws SQLException {
		return position(searchstr.getSubString(1, (int) searchstr.length()), start);
	}

	public int setString(long pos, String str) {
		int p = edit(pos);
		s.replace(p, Math.min(s.length(), p + str.length()), str);
		return str.length();
	}

	public int setString(long pos, String str, int offset, int len) {
		return setString(pos, str.substring(offset, offset + len));
	}

	public OutputStream setAsciiStream(long pos) {
		at = edit(pos);
		return bytes = new ByteArrayOutputStream();
	}

	public Writer setCharacterStream(long pos) {
		s.setLength(edit(pos));
		return new Writer() {
			public void write(char[] b, int off, int len) {
				s.append(b, off, len);
			}

			public void flush() {
			}

			public void close() {
			}
		};
	}

	public void truncate(long len) {
		s.setLength(edit(len + 1));
	}

	public void free() {
		s.setLength(0);
		bytes = null;
	}
}
