// Stand-in for the Oracle SQL parser: rewrites the code's Oracle SQL into SQL that H2 (Oracle mode) accepts.
package oracle.jdbc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Binds (? and :name, outside quotes and comments) become markers MARK n END while rewriting and ? at the end;
 * pos[k] is the original placeholder of H2's parameter k+1, names[i-1] the name of original placeholder i.
 * Rewrites: infowebconf./infoweb. -> imagoweb.; table(F(..)) -> F(..); (+) outer joins -> LEFT JOIN.
 */
final class OracleSql {
	static final char OUTER = '\uE001', MARK = '\uE002', END = '\uE003';
	static final Pattern BIND = Pattern.compile(MARK + "(\\d+)" + END);
	private static final Map<String, OracleSql> CACHE = new ConcurrentHashMap<String, OracleSql>();
	private static final Pattern PLUS = Pattern.compile("\\(\\s*\\+\\s*\\)"), ALIAS = Pattern.compile("(?i)infoweb(conf)?\\s*\\.");
	private static final Pattern TABLE_FN = Pattern.compile("(?i)(?<![\\w$#.])table\\s*\\(\\s*(?=[\\w$#.\"]+\\s*\\()");
	private static final Pattern FN = Pattern.compile("(?<![\\w$#.])(?:([A-Za-z_][\\w$#]*)\\s*\\.\\s*)?([A-Za-z_][\\w$#]*)\\s*\\(");
	private static final Pattern SETOP = Pattern.compile("\\b(UNION\\s+ALL|UNION|MINUS|INTERSECT|EXCEPT)\\b");
	private static final Pattern FROM = Pattern.compile("\\bFROM\\b"), WHERE = Pattern.compile("\\bWHERE\\b");
	private static final Pattern TAIL = Pattern.compile("\\b(GROUP\\s+BY|ORDER\\s+BY|HAVING|CONNECT\\s+BY|START\\s+WITH|FOR\\s+UPDATE)\\b");
	private static final Pattern AND = Pattern.compile("\\bAND\\b");
	private static final Pattern OPT = Pattern.compile("([\\w$#]+)\\s*\\.\\s*[\\w$#]+\\s*" + OUTER), QUAL = Pattern.compile("([\\w$#]+)\\s*\\.");
	private static final Pattern PLAIN = Pattern.compile("(?is)\\s*(SELECT|INSERT|UPDATE|DELETE|WITH|MERGE)\\b.*");
	private static final Pattern SEQVAL = Pattern.compile("(?i)\\.\\s*(currval|nextval)(?=\\s+from\\b)");

	final String marked, sql;
	final int[] pos;
	final String[] names;
	final List<String[]> fns = new ArrayList<String[]>();

	static OracleSql of(String s) {
		OracleSql q = CACHE.get(s);
		if (q == null) {
			if (CACHE.size() > 5000)
				CACHE.clear();
			CACHE.put(s, q = new OracleSql(s));
		}
		return q;
	}

	private OracleSql(String s) {
		List<String> nm = new ArrayList<String>();
		StringBuilder o = new StringBuilder();
		int n = s.length();
		for (int i = 0; i < n; i++) {
			char c = s.charAt(i);
			int j = skip(s, i);
			Matcher m;
			if (j > i) {
				o.append(s, i, j);
				i = j - 1;
			} else if (c == '?' || c == ':' && i + 1 < n && ident(s.charAt(i + 1)) && (i == 0 || s.charAt(i - 1) != ':')) {
				for (j = i + 1; c == ':' && j < n && ident(s.charAt(j)); j++);
				nm.add(c == '?' ? null : s.substring(i + 1, j).toLowerCase());
				o.append(MARK).append(nm.size()).append(END);
				i = j - 1;
			} else if (c == '(' && (m = PLUS.matcher(s).region(i, n)).lookingAt()) {
				o.append(OUTER);
				i = m.end() - 1;
			} else if ((c == 'i' || c == 'I') && (i == 0 || !ident(s.charAt(i - 1)) && s.charAt(i - 1) != '.') && (m = ALIAS.matcher(s).region(i, n)).lookingAt()) {
				// Qualifiers infoweb. and infowebconf. are rewritten to imagoweb., so here they
				// reach the IMAGOWEB schema, where Oracle would resolve them by their own names.
				o.append("imagoweb.");
				i = m.end() - 1;
			} else
				o.append(c);
		}
		names = nm.toArray(new String[0]);
		String t = o.toString();
		t = SEQVAL.matcher(t).replaceAll("$0 $1"); // SELECT SEQ.CURRVAL FROM DUAL: Oracle's column label is CURRVAL
		for (Matcher m; (m = TABLE_FN.matcher(mask(t))).find();) {
			int e = close(t, m.start() + t.substring(m.start()).indexOf('('));
			// Oracle's TABLE(...) around a function call is removed here, leaving just the call.
			t = t.substring(0, m.start()) + t.substring(m.end(), e) + t.substring(e + 1);
		}
		marked = t;
		if (t.indexOf(OUTER) >= 0)
			t = outer(t);
		List<Integer> p = new ArrayList<Integer>();
		o.setLength(0);
		for (int i = 0; i < t.length(); i++) {
			if (t.charAt(i) == MARK) {
				int e = t.indexOf(END, i);
				p.add(Integer.valueOf(t.substring(i + 1, e)));
				o.append('?');
				i = e;
			} else
				o.append(t.charAt(i));
		}
		sql = o.toString();
		pos = new int[p.size()];
		for (int i = 0; i < pos.length; i++)
			pos[i] = p.get(i);
		for (Matcher m = FN.matcher(mask(sql)); m.find();)
			fns.add(new String[] { m.group(1), m.group(2) });
	}

	boolean plain() {
		return PLAIN.matcher(marked).matches();
	}

	static boolean ident(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#';
	}

	// end of the quoted literal or comment starting at i, or i
	private static int skip(String s, int i) {
		char c = s.charAt(i);
		if (c == '\'' || c == '"') {
			for (int j = i + 1; j < s.length(); j++)
				if (s.charAt(j) == c && (j + 1 >= s.length() || s.charAt(++j) != c))
					return s.charAt(j) == c ? j + 1 : j;
			return s.length();
		}
		if (s.startsWith("--", i)) {
			int e = s.indexOf('\n', i);
			return e < 0 ? s.length() : e;
		}
		if (s.startsWith("/*", i)) {
			int e = s.indexOf("*/", i + 2);
			return e < 0 ? s.length() : e + 2;
		}
		return i;
	}

	// literals and comments blanked
	static String mask(String s) {
		char[] a = s.toCharArray();
		for (int i = 0, j; i < a.length; i++)
			if ((j = skip(s, i)) > i) {
				Arrays.fill(a, i, j, ' ');
				i = j - 1;
			}
		return new String(a);
	}

	// also blanks what is inside parentheses
	static String top(String s) {
		char[] a = mask(s).toCharArray();
		for (int i = 0, d = 0; i < a.length; i++) {
			char c = a[i];
			if (c == ')')
				d--;
			if (d > 0)
				a[i] = ' ';
			if (c == '(')
				d++;
		}
		return new String(a);
	}

	// the parenthesis closing the one at open
	private static int close(String s, int open) {
		String m = mask(s);
		for (int i = open, d = 0; i < m.length(); i++)
			if (m.charAt(i) == '(')
				d++;
			else if (m.charAt(i) == ')' && --d == 0)
				return i;
		return m.length() - 1;
	}

	// splits s at the top-level commas (t = top(s))
	static List<String> split(String s, String t) {
		List<String> r = new ArrayList<String>();
		for (int i = 0, b = 0; i <= t.length(); i++)
			if (i == t.length() || t.charAt(i) == ',') {
				r.add(s.substring(b, i).trim());
				b = i + 1;
			}
		return r;
	}

	// (+) joins at the top level of each SELECT of a UNION
	private static String outer(String s) {
		StringBuilder b = new StringBuilder();
		int last = 0;
		for (Matcher m = SETOP.matcher(top(s).toUpperCase()); m.find(); last = m.end())
			b.append(block(s.substring(last, m.start()))).append(s, m.start(), m.end());
		return b.append(block(s.substring(last))).toString();
	}

	// one SELECT: FROM a, b WHERE b.x (+)= a.y AND ... -> FROM a LEFT JOIN b ON b.x = a.y WHERE ...
	private static String block(String s) {
		String t = top(s).toUpperCase();
		Matcher f = FROM.matcher(t), w = WHERE.matcher(t), e = TAIL.matcher(t);
		if (t.indexOf(OUTER) < 0 || !f.find() || !w.find(f.end()))
			return s;
		int end = e.find(w.end()) ? e.start() : s.length();
		List<String> items = split(s.substring(f.end(), w.start()), t.substring(f.end(), w.start()));
		List<String> quals = new ArrayList<String>(), rest = new ArrayList<String>();
		for (String it : items) {
			String[] p = it.replace("\"", "").toUpperCase().split("\\s+");
			quals.add(p.length > 1 ? p[p.length - 1] : p[0].substring(p[0].lastIndexOf('.') + 1));
		}
		List<List<String>> on = new ArrayList<List<String>>();
		for (int i = 0; i < items.size(); i++)
			on.add(null);
		int b = w.end();
		for (Matcher a = AND.matcher(t).region(w.end(), end);; ) {
			boolean more = a.find();
			String c = s.substring(b, more ? a.start() : end).trim();
			Matcher o = OPT.matcher(mask(c).toUpperCase());
			int k = o.find() ? quals.indexOf(o.group(1)) : -1;
			if (c.indexOf(OUTER) >= 0 && k < 0)
				return s;
			if (k < 0)
				rest.add(c);
			else {
				if (on.get(k) == null)
					on.set(k, new ArrayList<String>());
				on.get(k).add(c.replace(String.valueOf(OUTER), ""));
			}
			if (!more)
				break;
			b = a.end();
		}
		StringBuilder from = new StringBuilder();
		Set<String> placed = new HashSet<String>();
		for (int i = 0; i < items.size(); i++)
			if (on.get(i) == null) {
				from.append(from.length() == 0 ? " " : " CROSS JOIN ").append(items.get(i));
				placed.add(quals.get(i));
			}
		for (boolean any = true; any && placed.size() < items.size();) {
			any = false;
			for (int i = 0, pick = -1; i < items.size() && pick < 0; i++) {
				if (placed.contains(quals.get(i)))
					continue;
				boolean ready = true;
				for (Matcher q = QUAL.matcher(mask(String.join(" ", on.get(i))).toUpperCase()); q.find();)
					ready &= !quals.contains(q.group(1)) || placed.contains(q.group(1)) || q.group(1).equals(quals.get(i));
				if (ready) {
					pick = i;
					from.append(" LEFT JOIN ").append(items.get(i)).append(" ON ").append(String.join(" AND ", on.get(i)));
					placed.add(quals.get(i));
					any = true;
				}
			}
		}
		if (from.length() == 0 || placed.size() < items.size())
			return s;
		return s.substring(0, f.end()) + from + (rest.isEmpty() ? " " : " WHERE " + String.join(" AND ", rest) + " ") + s.substring(end);
	}
}
