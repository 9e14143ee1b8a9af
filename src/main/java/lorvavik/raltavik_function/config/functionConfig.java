package lorvavik.raltavik_function.config;

import raltavik.http.baseClass.baseUser;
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

/**
 * Loads one page's configuration rows into lookup tables. Values are keyed by parameter name plus
 * order, and separately by numeric index.
 */
public class functionConfig {
	/** Classe : functionConfig              */
	/**                                      */
	/** Attributi  :                         */
	private boolean add_idx = false;
	/**
	 * By default only rows with ATTIVO = 'S' are loaded.
	 */
	private boolean attivo_filtro = true;
	
	// Classi utilizzate
	private functionDB fDB = null;
	private functionStr fStr = null;

	private Hashtable hIdx = null;		// parametri con indice
	private Hashtable hIdxTipo = null;	// tipi del parametri con indice


	private Hashtable hIdxPar = null;	// nomi dei parametri con indice

	private Hashtable hDati = null;		// dati recuperati
	private Hashtable hTipo = null;		// tipi dei dati recuperati

	/**
	 * Maps each parameter to a table of repeat position (0, 1, 2...) to its ORDINE string.
	 */
	private Hashtable hDatiOrd = null;	// ordine dei dati recuperati

	/**
	 * Read cursor per parameter. loadConfig sets it to 0, and getParametro advances it when
	 * add_idx is true.
	 */
	private Hashtable hContaDatiIdx = null;	// contatore dei parametri con stesso nome

	
	/******************************************/
	/* Costruttori                            */
	/******************************************/
	/**
	 * Costruttore della Classe
 	 *
	 */
	public functionConfig() {
		fDB = new functionDB();
		fStr = new functionStr();
		
		hIdx = new Hashtable();
		hIdxTipo = new Hashtable();
		hIdxPar = new Hashtable();

		hDati = new Hashtable();
		hTipo = new Hashtable();
		hDatiOrd = new Hashtable();

		hContaDatiIdx = new Hashtable();

	}
/**
	 * Costruttore della Classe
 * @param sc          ServletContext
 * @param sr          HttpServletRequest
 */
public functionConfig(ServletContext sc, HttpServletRequest sr) {
		// getSession(false) does not create a session, so ses is null when none exists.
		this(sc, sr, sr.getSession(false) );
	}
	/**
	 * Costruttore della Classe
 	 * @param sc          ServletContext
 	 * @param r           HttpServletRequest
 	 * @param ses         HttpSession
	 */
	public functionConfig(ServletContext sc, HttpServletRequest r, HttpSession ses) {
		fDB = new functionDB(sc, r, ses);
		fStr = new functionStr();
		
		hIdx = new Hashtable();
		hIdxTipo = new Hashtable();
		hIdxPar = new Hashtable();

		hDati = new Hashtable();
		hTipo = new Hashtable();
		hDatiOrd = new Hashtable();

		hContaDatiIdx = new Hashtable();
		
	}
	/**
	 * Costruttore della Classe
 	 * 
 	 * @param p          Classe functionObj
	 */
	public functionConfig(functionObj p) {
		fDB = new functionDB(p);
		fStr = new functionStr();
		
		hIdx = new Hashtable();
		hIdxTipo = new Hashtable();
		hIdxPar = new Hashtable();

		hDati = new Hashtable();
		hTipo = new Hashtable();
		hDatiOrd = new Hashtable();

		hContaDatiIdx = new Hashtable();

	}
	/**
	 * Costruttore della Classe
 	 * 
 	 * @param f          Classe functionDB
	 */
	public functionConfig(functionDB f) {
		fDB = f;
		fStr = new functionStr();
		
		hIdx = new Hashtable();
		hIdxTipo = new Hashtable();
		hIdxPar = new Hashtable();

		hDati = new Hashtable();
		hTipo = new Hashtable();
		hDatiOrd = new Hashtable();

		hContaDatiIdx = new Hashtable();

	}

	public functionConfig(baseUser u) {
		this();
		fDB.setUser(u);
	}

	/******************************************/
	/* Metodi                                 */
	/******************************************/
	/**
	 * Imposta se usare il filtro con il solo parametri attivi
 	 * 
 	 * @param b          boolean
	 */
	public void setAttivo (boolean b) {
		attivo_filtro = b;
	}
	/**
	 * Imposta se usare il filtro con il solo parametri attivi
 	 * 
 	 * @param s          String
	 */
	public void setAttivo (String s) {
		// Only "S", in any case, turns the filter on. A null argument throws NullPointerException.
		setAttivo(s.equalsIgnoreCase("S"));
	}

	/**
	 * Carica i parametri di una determinata pagina nei dovuti vettori
 	 *
 	 * @param pagina          String
 	 * @param tipo            String
	 */
	public void loadConfig(String pagina, String tipo) throws java.lang.SecurityException, SQLException {
		int iRepeat = 0;
		String param = null, paramOld = null;
		ResultSet RsBase = null;
		String pagina_tmp = pagina.trim();
		String tipo_tmp = tipo.trim();
		String sql = null;
		
		String dbTab = null;
		// Calcola Tabella database per la configurazione
		if (fDB.sContxt != null) {
			// The context parameter TABELLA_CONFIGURAZIONE overrides the table name. It falls back
			// to GES_CONFIG_PAGE when it is absent or blank.
			dbTab = fDB.sContxt.getInitParameter("TABELLA_CONFIGURAZIONE");
		}
		if (dbTab == null || dbTab.trim().equals("")) {
			dbTab = new String("GES_CONFIG_PAGE");
		}

		// A blank page name is refused with SecurityException. A null page name has already failed
		// at trim.
		if (!pagina_tmp.equalsIgnoreCase("")) {
			// Gli apici nei valori vengono raddoppiati per l'SQL
			sql = new String("select * from " + dbTab + " where PAGINA = '" + pagina_tmp.replace("'", "''") + "'");
			
			if (attivo_filtro)
				sql += " and ATTIVO = 'S'";
			
			if (!tipo_tmp.equalsIgnoreCase(""))
				sql += " and TIPO = '" + tipo_tmp.replace("'", "''") + "'";
			
			// Sorting by PARAMETRO puts each parameter's rows next to each other. The repeat
			// counting below depends on that, and it numbers them in ORDINE order.
			sql += " order by PARAMETRO asc, ORDINE asc";

			try {
				// Azzera vettori

				hIdx.clear();
				hIdxTipo.clear();
				hIdxPar.clear();
				hDati.clear();
				hTipo.clear();
				hDatiOrd.clear();

				hContaDatiIdx.clear();
				
				RsBase = fDB.openRsWeb(sql);
				// Example: PAR_A with ORDINE rendered as "1" and "2" gives keys PAR_A1 and PAR_A2.
				// hDatiOrd then maps PAR_A to {0:"1", 1:"2"}, and its cursor starts at 0.
				while (RsBase.next()) {
					// Recupero il nome del parametro e conto le sue ripetizioni
					if (param == null)
						param = fStr.verifica_dato(RsBase.getString("PARAMETRO"));
					else {
						// Names are compared ignoring case, but keys keep the spelling of the
						// first row in the run.
						if (param.equalsIgnoreCase(fStr.verifica_dato(RsBase.getString("PARAMETRO"))))
							iRepeat++;
						else {
							// The previous parameter's run has ended, so its cursor is set and
							// counting restarts for the new one.
							hContaDatiIdx.put(param, 0);
							iRepeat = 0;
							param = fStr.verifica_dato(RsBase.getString("PARAMETRO"));
						}
					}
					
					String order = null;
					
					// Java evaluates arguments left to right, so wasNull reports on the getInt
					// just before it.
					if (!fStr.verifica_dato(RsBase.getInt("ORDINE"), RsBase.wasNull()).equalsIgnoreCase(""))
						order = fStr.verifica_dato(RsBase.getInt("ORDINE"), RsBase.wasNull());
					else
						order = new String("");
					
					// Inserisco il parametro nel vettore
					hDati.put(param + order, fStr.verifica_dato(RsBase.getString("VALORE")));
					
					// Inserisco il tipo del parametro
					hTipo.put(param + order, fStr.verifica_dato(RsBase.getString("TIPO")));
					// Inserisco il parametro nel vettore dell'Ordine
					
					if (hDatiOrd.get(param) == null)
						hDatiOrd.put(param, new Hashtable());
					((Hashtable) hDatiOrd.get(param)).put(iRepeat, order);

					// Only rows with a non-null INDICE enter the indexed tables. Their key is the
					// INDICE string, which getParametro(int) rebuilds with String.valueOf.
					if (!fStr.verifica_dato(RsBase.getInt("INDICE"), RsBase.wasNull()).equalsIgnoreCase("")) {
						// Inserisco il parametro nel vettore con l'indice
						hIdx.put(fStr.verifica_dato(RsBase.getInt("INDICE"), RsBase.wasNull()), fStr.verifica_dato(RsBase.getString("VALORE")));
						// Inserisco il nome del parametro con indice
						hIdxPar.put(fStr.verifica_dato(RsBase.getInt("INDICE"), RsBase.wasNull()), fStr.verifica_dato(RsBase.getString("PARAMETRO")));
						// Inserisco il tipo del parametro con indice
						hIdxTipo.put(fStr.verifica_dato(RsBase.getInt("INDICE"), RsBase.wasNull()), fStr.verifica_dato(RsBase.getString("TIPO")));
					}
				}
				// Aggiungo l'ultimo parametro recuperato per il contatore
				if (param != null)
					hContaDatiIdx.put(param, 0);

			} catch (SqlQueryException ex) {
				System.out.println(ex.getMessage());
				// Only the message is carried over into the new SQLException.
				throw (new SQLException(ex.getMessage()));
			} catch (SQLException exc) {
				System.out.println(exc.getMessage());
				throw (new SQLException(exc.getMessage()));

			} finally {
				// Chiude il ResultSet
				fDB.close(RsBase);
				
				RsBase = null;
				sql = null;
			}
		} else
			throw (new java.lang.SecurityException("Parametro mancante!"));

	}
	/**
	 * Carica i parametri di una determinata pagina nei dovuti vettori
 	 * 
 	 * @param pagina          String
	 */
	public void loadConfig(String pagina) throws java.lang.SecurityException, SQLException {
		loadConfig(pagina, "");
	}
	
	/**
	 * Imposta se incrementare il contatore del parametro a ogni lettura
 	 * 
 	 * @param b          boolean
	 */
	public void set_add_ordine(boolean b) {
		// When true, each getParametro(String) call moves the cursor on, so repeated calls return
		// successive values.
		this.add_idx = b;
	}

	/**
	 * Ritorna il valore passato per parametro
 	 *
 	 * @param param          String   Nome del Parametro
	 */
	public String getParametro(String param) {
		try {
			// Any missing step returns null: an unknown parameter, or a cursor past the last
			// value.
			String dato = (String) hDati.get(param + (String) ((Hashtable) hDatiOrd.get(param)).get((Integer) hContaDatiIdx.get(param)));
			if (add_idx)
				hContaDatiIdx.put(param, ((Integer) hContaDatiIdx.get(param)) + 1);
			return dato;
		} catch (Exception ex) {
			return (null);
		}
	}
	/**
	 * Ritorna il tipo del valore passato per parametro
 	 *
 	 * @param param          String   Nome del Parametro
	 */
	public String getParametroTipo(String param) {
		// Reads the entry the last getParametro call returned: cursor - 1 when add_idx is true, else
		// the cursor. An unknown param throws NullPointerException, since nothing catches it here.
		return (String) hTipo.get(param + (String) ((Hashtable) hDatiOrd.get(param)).get(((Integer) hContaDatiIdx.get(param)) - (add_idx ? 1 : 0)));
	}
	/**
	 * Ritorna il valore passato per parametro (con indice).
 	 *
 	 * @param param          int  Il numero del Parametro
	 */
	public String getParametro(int param) {
		return (String) hIdx.get(String.valueOf(param));
	}
	/**
	 * Ritorna il tipo del valore passato per parametro (con indice).
 	 *
 	 * @param param          int  Il numero del Parametro
	 */
	public String getParametroTipo(int param) {
		return (String) hIdxTipo.get(String.valueOf(param));
	}
	/**
	 * Ritorna il nome del parametro (con indice).
 	 *
 	 * @param param          int  Il numero del Parametro
	 */
	public String getParametroNome(int param) {
		return (String) hIdxPar.get(String.valueOf(param));
	}
	/**
	 * Ritorna il numero dei parametri recuperati
	 */
	public int getSize() {
		// Counts every stored name-plus-order key, not distinct parameter names.
		return ((hDati != null) ? hDati.size() : 0);
	}
}
