/*
 * Keeps per-page form field values in the HTTP session: one Hashtable under the GRUPPO attribute
 * maps each page key to a table from field name to fieldStruct. init_session must run first,
 * because every session access goes through fObj. load_session then picks a page's table as the
 * working table. set_field, get_field, del_field and load_db act on that table, and save_session
 * puts it back under the page key. gCampi supplies the per-field settings that get_field attaches
 * and the JavaScript check array.
 */
package lorvavik.raltavik_function.html_field;

import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import src.imago_gestione_campi.gestioneCampi;
import src.imago_gestione_campi.gestioneStructCampo;

/*
 * Gestisce i campi delle pagine html, mantenuti in sessione sotto la chiave
 * GRUPPO, una tabella per ogni pagina.
 */
public class fieldManager {
	private functionObj fObj = null;
	private functionStr fStr = null;
	private gestioneCampi gCampi = null;
	/**
	 * Working field table. After load_session on an existing page it is the very object held in
	 * the session, so changes reach the session even before save_session.
	 */
	private Hashtable h_field = null;
	private boolean nodo_new;
	private boolean rs_empty;
	/** Identifica la struttura "globale" in sessione nella quale si inseriscono le
	* pagine.
	*/
	private final String GRUPPO = "HTML_DATI";

	public fieldManager() {
		fStr = new functionStr();
		nodo_new = false;

		// Lets set_field and get_field work on an empty table before any load_session.
		init_fields();
	}

	public void init_session(ServletContext servletContext, HttpServletRequest req, HttpSession sessione) {
		init_session(new functionObj(servletContext, req, sessione));
	}

	public void init_session(ServletContext servletContext, HttpServletRequest req) {
		init_session(servletContext, req, req.getSession(false));
	}

	/**
	 * Drops every page stored in the session, then empties the working table.
	 */
	public void init_all() {
		fObj.hSessione.setAttribute(GRUPPO, new Hashtable());

		init_fields();
	}

	public void init_session(functionObj f) {
		this.fObj = f;

		if (fObj.hSessione.getAttribute(GRUPPO) == null)
			fObj.hSessione.setAttribute(GRUPPO, new Hashtable());

		gCampi = new gestioneCampi(f.bUtente);
	}

	/**
	 * When the working table is a page loaded from the session, clear empties that stored page as
	 * well.
	 */
	public void init_fields() {
		if (h_field == null)
			h_field = new Hashtable();
		else
			h_field.clear();
	}

	public void load_db(String sql) throws SqlQueryException, SQLException {
		load_db(sql, null, null);
	}
	public void load_db(String sql, String[] v_field) throws SqlQueryException, SQLException {
		load_db(sql, v_field, v_field);
	}
	/** Carica nei campi i valori della prima riga del risultato della query. */
	public void load_db(String sql, String[] v_field, String[] v_di_campo) throws SqlQueryException, SQLException {
		functionDB fDB = new functionDB(fObj);
		ResultSet rset = null;
		Hashtable h = null;

		rset = fDB.openRs(sql);
		if (rset.next()) {
			rs_empty = false;

			if (v_field == null)
				v_field = fDB.genera_array_name_metadata(rset.getMetaData());
			if (v_di_campo == null)
				v_di_campo = v_field.clone();

			h = fDB.genera_hash_type_metadata(rset.getMetaData());
			// v_di_campo supplies the column and field names, while v_field only bounds the loop,
			// which stops at the shorter array. With no names given, every column of the result is
			// used.
			for (int i = 0; i < v_field.length && i < v_di_campo.length; i++) {
				fieldStruct fStr_tmp = new fieldStruct();
				String s = (String) h.get(v_di_campo[i]);
				// A column missing from the type table still gets a field, with the empty
				// description set by fieldStruct().
				if (s != null) {
					// NUMBER columns are read with getInt and DOUBLE columns with getDouble, and
					// the wasNull flag is passed along; any other type is read as a string.
					if (s.equalsIgnoreCase("NUMBER")) {
						fStr_tmp.setDescrizione(fStr.verifica_dato(rset.getInt(v_di_campo[i]), rset.wasNull()));
					} else if (s.equalsIgnoreCase("DOUBLE")) {
						fStr_tmp.setDescrizione(fStr.verifica_dato(rset.getDouble(v_di_campo[i]), rset.wasNull()));
					} else {
						fStr_tmp.setDescrizione(fStr.verifica_dato(rset.getString(v_di_campo[i])));
					}
				}
				set_field(v_di_campo[i], fStr_tmp);
			}
		} else
			rs_empty = true;

		fDB.close(rset);

		fDB = null; h = null; rset = null;
	}

	public boolean isEmptyRS() {
		return rs_empty;
	}

	/**
	 * Legge la scheda dei campi "in_kCampo" e carica dalla sessione i campi
	 * della pagina "k", creandone di nuovi se la pagina non e' presente.
	 */
	public void load_session(String k, String in_kCampo) {
		gCampi = new gestioneCampi(fObj.bUtente);
		in_kCampo = in_kCampo.trim();
		if ( ! in_kCampo.equalsIgnoreCase("")) {
			try {
				gCampi.readScheda(in_kCampo);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}


		Hashtable h_page = (Hashtable) fObj.hSessione.getAttribute(GRUPPO);
		if (h_page == null) {
			fObj.hSessione.setAttribute(GRUPPO, new Hashtable() );
		}
		h_page = (Hashtable) fObj.hSessione.getAttribute(GRUPPO);

		// A new page gets a fresh table that exists only in this object until save_session adds
		// it.
		nodo_new = (h_page.get(k) == null);
		if (nodo_new)
			h_field = new Hashtable();
		else
			h_field = (Hashtable) h_page.get(k);

		h_page = null;
	}

	public void save_session(String k) {
		Hashtable h = (Hashtable) fObj.hSessione.getAttribute(GRUPPO);
		h.put(k, h_field);
		fObj.hSessione.setAttribute(GRUPPO, h);

		h = null;
	}

	public void set_field(String k, fieldStruct campo) {
		h_field.put(k, campo);
	}

	public fieldStruct get_field(String key) {
		return get_field(key, "");
	}
	/**
	 * "key" identifica il campo.
	 * "in_kCampo" identifica la struttura corretta, che impone anche tipologia
	 * del campo, lunghezza, tipo dato da inserire, ecc ecc.
	 */
	public fieldStruct get_field(String key, String in_kCampo) {
		fieldStruct campo  = null;

		campo = (fieldStruct) h_field.get(key);
		// A missing key yields a new empty struct that is not added to the table. For a stored
		// struct, setStato changes the stored object itself.
		if (campo == null)
			campo = new fieldStruct();

		// gCampi viene istanziato in init_session/load_session
		if ( ! in_kCampo.equalsIgnoreCase(""))
			campo.setStato(gCampi.getCampo(in_kCampo));
		else
			campo.setStato(new gestioneStructCampo());

		return campo;
	}

	public void del_field(String key) {
		h_field.remove(key);
	}

	public boolean isNew() {
		return nodo_new;
	}

	public String get_js_check() {
		return gCampi.getArrayCheck();
	}
}
