package calrorio.database.config;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.regex.Matcher;

import calrorio.database.DbException;
import calrorio.database.DbUtils;
import calrorio.utils.FileSystemUtils;
import calrorio.utils.StringUtils;
import calrorio.utils.XmlUtils;

import org.jdom.Element;

/**
 * 
 * Classe che contiene tutte le informazioni riguardanti gli oggetti JDOM per un singolo table element Prepara inoltre
 * le procedure di select split.
 * 
 */
public class TableInfo {

	/**
	 * The tag name is the destination table, the attributes hold the flags, and the text holds the
	 * select.
	 */
	protected Element table_info;

	/**
	 * Used when the step attribute is missing or 0.
	 */
	protected int default_step = 50000;

	/**
	 * Contiene le sostituzioni globali: per ogni __NAME__ il valore da sostituire
	 */
	private static Properties string_substitution = new Properties();

	// nomi attributi
	private String attr_ifSplitSelect = "ifSplitSelect";
	private String attr_ifPreserveIden = "ifPreserveIden";
	private String attr_ifUpdate = "ifUpdate";
	private String attr_ifInsert = "ifInsert";

	private String attr_ifNotOracleTable = "ifNotOracleTable";

	private String attr_src_name = "src_name";
	private String attr_src_iden = "src_iden";
	private String attr_dest_iden = "dest_iden";

	private String attr_min = "min";
	private String attr_max = "max";
	private String attr_step = "step";

	private String attr_descending = "descending";
	private String attr_avoid_gaps = "avoid_gaps";

	/**
	 * Setta una sostituzione per tutte le tabelle.
	 * 
	 * @param stringToReplace stringa da sostituire
	 * @param replacement stringa di sostituzione
	 */
	public static void setStringSubstitutionGlobal(String stringToReplace, String replacement) {
		// The map is static, so every TableInfo shares it. Setting a key again replaces its
		// earlier value.
		string_substitution.setProperty(stringToReplace, replacement);
	}

	/**
	 * Fa le stringsubstitution
	 * 
	 * @param stringa stringa di partenza
	 * @return la stringa con la sostituzione
	 */
	private String doStringSubstitution(String stringa) {
		Enumeration chiavi = string_substitution.propertyNames();
		while (chiavi.hasMoreElements()) {
			String property = (String) chiavi.nextElement();
			// replaceAll treats the key as a regex; the replacement is quoted, so $ and \ are
			// taken literally.
			stringa = stringa.replaceAll(property, Matcher.quoteReplacement(string_substitution.getProperty(property)));
		}
		return stringa;
	}

	/**
	 * Costruttore
	 * 
	 * @param el elemento
	 */
	public TableInfo(Element el) {
		this.table_info = el;
	}

	/**
	 * Ritorna il destination table name (in uppercase)
	 * 
	 * @return nome tabella destinazione
	 */
	public String getDestinationTableName() {
		// The destination name is the element tag itself, in upper case.
		return table_info.getName().toUpperCase();
	}

	/**
	 * Ritorna il nome della tabella da importare (in uppercase).
	 * 
	 * @return nome tabella di sorgente
	 */
	public String getSourceTableName() {
		// Without src_name, the source table has the same name as the destination.
		String nomeTabellaProvidente = getAttribute(attr_src_name);
		if (!DbUtils.isVuoto(nomeTabellaProvidente))
			return nomeTabellaProvidente.toUpperCase();
		else
			return getDestinationTableName();
	}

	/**
	 * Setta il nome della tabella sorgente
	 * 
	 * @param source_name nome tabella sorgente
	 */
	public void setSourceTableName(String source_name) {
		setAttribute(attr_src_name, source_name);
	}

	/**
	 * Ritorna la select per la tabella senza sollevare eccezioni; la select viene letta dal file di configurazione;
	 * se non esiste, ne viene tentata la lettura da file lib/select_TABELLA.sql oppure, in mancanza, si ritorna una
	 * select del tipo select * from src.table
	 * 
	 * @return la select
	 */
	public String getSelect() {
		return this.getSelect(null);
	}

	/**
	 * Ritorna la select per la tabella. Se manca nel file di configurazione, la legge dal file
	 * lib/select_TABELLA.sql; se manca anche quella, la setta come quella passata alla funzione oppure, in mancanza,
	 * come una select del tipo select * from nometabella.
	 * 
	 * @param select_template la select di default
	 * @return la select
	 */
	public String getSelect(String select_template) {

		// The select is looked up in this order: element text, then lib/select_<DEST>.sql relative
		// to the working directory, then the template, then "select * from <source>".
		String query = table_info.getTextTrim();
		if (DbUtils.isVuoto(query)) {
			try {
				query = FileSystemUtils.readAsciiFileAllInOneLine("lib/select_"
						+ getDestinationTableName().toUpperCase() + ".sql");
			} catch (IOException ioe) {
				// non fare nulla
			}

			if (DbUtils.isVuoto(query)) {
				if (!DbUtils.isVuoto(select_template))
					query = select_template;
				else
					query = "select * from " + getSourceTableName();
			}
			// The chosen select is stored in the element. Later calls skip the file lookup and
			// ignore any template.
			setSelect(query);
		}

		// Substitutions are applied on every call and never stored, so the stored text keeps its
		// __NAME__ placeholders.
		return doStringSubstitution(StringUtils.stringAllInOneLine(query));
	}

	/**
	 * Ritorna la select per la tabella come {@link #getSelect(String)}; infine, alla condizione già presente nella
	 * stringa aggiunge in and la condizione passata.
	 * 
	 * @param select_template la select di default
	 * @param condition eventuale condizione
	 * @return la select
	 */
	public String getSelect(String select_template, String condition) {
		// aggiungiamo l'eventuale condizione a quella che c'è già
		return addCondition(getSelect(select_template), condition);
	}

	/**
	 * Setta la select per la tabella.
	 * 
	 * @param testo stringa di select
	 */
	public void setSelect(String testo) {
		table_info.setText(testo);
	}

	/**
	 * Setta la select per la tabella. Solo se get risulta vuota, la setta con il testo passato come parametro.
	 * 
	 * @param testo select di default
	 */
	public void setDefaultSelect(String testo) {
		// This works only through the side effect of getSelect, which stores the template when
		// nothing else is found.
		getSelect(testo);
	}

	/* ATTRIBUTE HANDLING */

	/**
	 * Indica se si vuole utilizzare la procedura di split della select (quindi aggiungere la condizione nomeiden >=
	 * qualcosa).
	 * 
	 * @return true se sì, false altrimenti
	 */
	public boolean ifSplitSelect() {
		return XmlUtils.isTrue(getAttribute(attr_ifSplitSelect));
	}

	/**
	 * @param f setta il flag ifSplitSelect
	 */
	public void setIfSplitSelect(boolean f) {
		setBooleanAttribute(attr_ifSplitSelect, f);
	}

	/**
	 * Indica se si vuole preservare l'id anche in inserimento.
	 * 
	 * @return true o false
	 */
	public boolean ifPreserveIden() {
		return XmlUtils.isTrue(getAttribute(attr_ifPreserveIden));
	}

	/**
	 * @param f setta il flag ifPreserveIden
	 */
	public void setIfPreserveIden(boolean f) {
		setBooleanAttribute(attr_ifPreserveIden, f);
	}

	/**
	 * @param attributo attributo per il flag ifAttributeIsSet
	 * @return true se è settato
	 */
	public boolean ifAttributeIsSet(String attributo) {
		// This tests the argument string itself, not an attribute of the element.
		return !DbUtils.isVuoto(attributo);
	}

	/**
	 * @return true se la tabella è marcata per l'aggiornamento
	 */
	public boolean ifUpdate() {
		return XmlUtils.isTrue(getAttribute(attr_ifUpdate));
	}

	/**
	 * @param f se la tabella deve essere marcata per l'aggiornamento
	 */
	public void ifUpdate(boolean f) {
		setBooleanAttribute(attr_ifUpdate, f);
	}

	/**
	 * @return true se la tabella è marcata per l'inserimento
	 */
	public boolean ifInsert() {
		return XmlUtils.isTrue(getAttribute(attr_ifInsert));
	}

	/**
	 * @param f se la tabella deve essere marcata per l'inserimento
	 */
	public void setIfInsert(boolean f) {
		setBooleanAttribute(attr_ifInsert, f);
	}

	/**
	 * Nome di campo iden nella tabella di origine; se manca, è iden.
	 * 
	 * @return campo iden
	 */
	public String getSourceIdenField() {
		try {
			// A missing attribute gives a null value, so toUpperCase throws and "IDEN" is used.
			return getAttribute(attr_src_iden).toUpperCase();
		} catch (NullPointerException npe) {
			return "IDEN";
		}
	}

	/**
	 * Setta il campo iden di sorgente
	 * 
	 * @param source_iden campo iden di sorgente
	 */
	public void setSourceIdenField(String source_iden) {
		setAttribute(attr_src_iden, source_iden);
	}

	/**
	 * Nome di campo iden nella tabella di destinazione; se manca è uguale al src_iden.
	 * 
	 * @return campo iden di destinazione
	 */
	public String getDestinationIdenField() {
		try {
			// A missing dest_iden falls back to the source iden field, which may itself be the
			// default "IDEN".
			return getAttribute(attr_dest_iden).toUpperCase();
		} catch (NullPointerException npe) {
			return getSourceIdenField();
		}
	}

	/**
	 * Setta il campo iden di dest
	 * 
	 * @param dest_iden campo iden di dest
	 */
	public void setDestinationIdenField(String dest_iden) {
		setAttribute(attr_dest_iden, dest_iden);
	}

	/**
	 * minimo
	 * 
	 * @return minimo
	 */
	public int getMin() {
		// Returns 0 when the attribute is missing. 0 means no manual bound.
		return getAttributeAsInt(attr_min);
	}

	/**
	 * massimo
	 * 
	 * @return massimo
	 */
	public int getMax() {
		return getAttributeAsInt(attr_max);
	}

	/**
	 * @return lo step dello splitting, oppure default_step se non specificato
	 */
	public int getStep() {
		int step = getAttributeAsInt(attr_step);
		// An explicit step="0" also falls back to default_step.
		if (step == 0)
			return default_step;
		else
			return step;
	}

	/**
	 * @return true, se scaricare le cose in ordine inverso
	 */
	public boolean ifDescending() {
		return XmlUtils.isTrue(getAttribute(attr_descending));
	}

	/**
	 * @param f setta il parametro ifDescending
	 */
	public void setDescending(boolean f) {
		setBooleanAttribute(attr_descending, f);
	}

	/**
	 * Indica se evitare i buchi nella sequenza degli iden durante lo splitting
	 * 
	 * @return true o false
	 */
	public boolean ifAvoidGaps() {
		return XmlUtils.isTrue(getAttribute(attr_avoid_gaps));
	}

	/**
	 * @param f setta il parametro ifAvoidGaps
	 */
	public void setAvoidGaps(boolean f) {
		setBooleanAttribute(attr_avoid_gaps, f);
	}

	/**
	 * Ritrova un attributo come intero.
	 * 
	 * @param attr_name attributo
	 * @return valore intero
	 */
	protected int getAttributeAsInt(String attr_name) {
		String attr = getAttribute(attr_name);
		if (DbUtils.isVuoto(attr))
			return 0;
		else
			return Integer.parseInt(attr);
	}

	/**
	 * Ritrova un attributo.
	 * 
	 * @param nome nome attributo
	 * @return valore attributo
	 */
	protected String getAttribute(String nome) {
		try {
			// This catch also covers a null element, returning null instead of throwing.
			return this.table_info.getAttributeValue(nome);
		} catch (NullPointerException npe) {
			return null;
		}
	}

	/**
	 * Ritorna i child elements. Ritorna un array di Element (che può essere vuoto).
	 * 
	 * @param nome_tag nome del tag
	 * @return array di elementi
	 */
	public Element[] getChildElements(String nome_tag) {
		return XmlUtils.getChildElements(this.table_info, nome_tag);
	}

	/**
	 * Setta un attributo, solo se non è già valorizzato.
	 * 
	 * @param nome attributo
	 * @param valore valore attributo
	 */
	protected void setAttributeIfVoid(String nome, String valore) {
		// An attribute that is present but empty counts as unset and is overwritten.
		if (DbUtils.isVuoto(this.table_info.getAttributeValue(nome)))
			this.table_info.setAttribute(nome, valore);
	}

	/**
	 * Setta l'attributo.
	 * 
	 * @param nome nome
	 * @param valore stringa da assegnare
	 */
	protected void setAttribute(String nome, String valore) {
		this.table_info.setAttribute(nome, valore);
	}

	/**
	 * Setta l'attributo booleano.
	 * 
	 * @param nome nome attributo
	 * @param f valore booleano da settare
	 */
	protected void setBooleanAttribute(String nome, boolean f) {
		if (f)
			setAttribute(nome, "true");
		else
			setAttribute(nome, "false");
	}

	/* DATABASE HANDLING */

	/**
	 * Prepara le select splittate (se ifSplitSelect è true) a partire dalla select di default, usando le info
	 * contenute nel file di configurazione. Richiede in input l'oggetto Statement per recuperare min e max.
	 * 
	 * @param stmt statement
	 * @param select_template select di default
	 * @return stringa delle select
	 * @throws DbException db exception
	 */
	public String[] getSelects(Statement stmt, String select_template) throws DbException {
		return getSelects(stmt, select_template, null);
	}

	/**
	 * Prepara le select splittate (se ifSplitSelect è true), usando le info contenute nel file di configurazione.
	 * Richiede in input l'oggetto Statement per recuperare min e max.
	 * 
	 * @param stmt statement
	 * @return stringa delle select
	 * @throws DbException db exception
	 */

	public String[] getSelects(Statement stmt) throws DbException {
		return getSelects(stmt, null, null);
	}

	/**
	 * Prepara le select splittate (se ifSplitSelect è true) con WHERE o in AND rispetto a what, usando le info
	 * contenute nel file di configurazione. Richiede in input l'oggetto Statement per recuperare min e max. Ad ogni
	 * select viene aggiunto un order by sul campo di split (o descending, se settato).
	 * 
	 * @param stmt statement
	 * @param select_template select di default
	 * @param what clausole where
	 * @return stringa delle select
	 * @throws DbException db exception
	 */
	@SuppressWarnings("resource")
	public String[] getSelects(Statement stmt, String select_template, String what) throws DbException {

		// asc o desc?
		int ascending = 1;
		if (ifDescending())
			ascending = 0;

		// selectiniziale
		String select = getSelect(select_template, what);

		// split?
		if (!ifSplitSelect())
			return new String[] { select };

		// nome della tabella
		String tabella = getSourceTableName();
		// The key is qualified with the source table name, so the select must refer to that table
		// by its own name.
		String campo_chiave = tabella + "." + getSourceIdenField();

		// prima di iniziare, recuperiamo i minimi e massimi dal database
		String query = "select max(" + campo_chiave + ") as MASSIMO, min(" + campo_chiave + ") as MINIMO from "
				+ tabella;
		int massimo = getMax(); // settato manualmente
		int minimo = getMin();
		int step = getStep();
		// This is reached only if default_step is set to 0.
		if (step == 0)
			return new String[] { select };

		// ok, recuperiamo massimi e minimi
		try {
			// Max and min are taken over the whole source table and ignore the select's own
			// condition. For SQL NULL, such as on an empty table, getInt returns 0.
			ResultSet rs = stmt.executeQuery(query);
			rs.next();
			int mass = rs.getInt("MASSIMO");
			int min = rs.getInt("MINIMO");

			// A manual max is kept only when the table's real max is at least that large, and the
			// same holds for min. Manual bounds can narrow the range but never widen it.
			if (massimo != 0 && mass >= massimo)
				massimo = massimo; // resta il massimo settato manualmente
			else
				massimo = mass;
			if (minimo != 0 && min <= minimo)
				minimo = minimo;
			else
				minimo = min;
		} catch (SQLException sqle) {
			throw new DbException(sqle);
		}

		// verifica min e max sensati, e step non negativo
		if ((massimo - minimo) < 0 || step < 0)
			throw new DbException("Valore massimo specificato minore del minimo, o step negativo");

		// concatenatore
		String append = "";

		// se select già usa la WHERE...
		if (select.matches(".*[wW][hH][eE][rR][eE].*")) {
			// select già usa il where
			append += select + " and ";
		}
		// se non appare il where aggiungiamolo
		else {
			append += select + " where ";

		}
		// massimo è il max delle chiavi; minimo il minimo
		ArrayList<String> split_selects = new ArrayList<String>();

		// Chunks are half-open [min, min+step), and the last one is closed. Example: min 1, max
		// 120000, step 50000 gives [1,50001), [50001,100001) and [100001,120000].
		while ((massimo - minimo) > step) {

			String select_attuale = append + campo_chiave + "<" + (minimo + step) + " and " + campo_chiave + ">="
					+ minimo + " order by " + campo_chiave;

			if (ascending != 0)
				select_attuale += " asc";
			else
				select_attuale += " desc";
			split_selects.add(select_attuale);

			minimo = minimo + step;

			// se vogliamo avoid gaps, dobbiamo cercare esplicitamente il
			// successivo minimo
			if (ifAvoidGaps()) {
				// The next chunk starts at the smallest existing key at or above the new minimum,
				// which skips ranges that hold no rows.
				query = "select max(" + campo_chiave + ") as MASSIMO, min(" + campo_chiave + ") as MINIMO from "
						+ tabella + " where " + campo_chiave + " >= " + minimo;
				try {
					ResultSet rs_gap = stmt.executeQuery(query);
					if (rs_gap.next()) {
						minimo = rs_gap.getInt("MINIMO");
					}
				} catch (SQLException sqle) {
					throw new DbException(sqle);
				}
			}
		}
		// ultima select

		String select_finale = append + campo_chiave + "<=" + massimo + " and " + campo_chiave + ">=" + minimo
				+ " order by " + campo_chiave;

		if (ascending != 0)
			select_finale += " asc";
		else
			select_finale += " desc";
		split_selects.add(select_finale);

		// mettiamo le select in un array, in ordine inverso se descending

		Iterator iterator = split_selects.iterator();
		// In descending mode the list is reversed, so the highest key range comes first, and each
		// chunk is also ordered desc.
		int n_moduli = split_selects.size();
		String selezioni[] = new String[n_moduli];
		int progressivo = 0;

		while (iterator.hasNext()) {

			if (ascending != 0)
				selezioni[progressivo] = ((String) iterator.next());
			else
				selezioni[n_moduli - progressivo - 1] = ((String) iterator.next());

			progressivo++;
		}

		if (progressivo == 0)
			throw new DbException("Query non ottenute per la tabella " + getDestinationTableName());

		return selezioni;
	}

	/***
	 * Aggiungi la condizione passata come parametro a quella già presente; oppure, se manca, aggiunge quella condizione.
	 * 
	 * @param select la select di partenza
	 * @param condition la condizione da aggiungere
	 * @return la select modificata
	 */
	public String addCondition(String select, String condition) {
		// The condition is appended with "where" or "and", using the same text test as the split.
		if (DbUtils.isVuoto(condition))
			return select;
		else {
			String append = "";
			if (select.matches(".*[wW][hH][eE][rR][eE].*")) {
				// select già usa il where
				append += select + " and ";
			}
			// se non appare il where aggiungiamolo
			else {
				append += select + " where ";
			}
			return append + condition;
		}
	}

	/**
	 * @param ifNotOracleTable true o false; se true, indica che la tabella non sta in Oracle e quindi il funzionamento
	 *            del programma cambia
	 */
	public void setIfNotOracleTable(boolean ifNotOracleTable) {
		this.setBooleanAttribute(attr_ifNotOracleTable, ifNotOracleTable);
	}

	/**
	 * @return true o false; ritorna true se la tabella non sta in Oracle (e quindi il funzionamento del programma
	 *         cambia)
	 */
	public boolean ifNotOracleTable() {
		return XmlUtils.isTrue(getAttribute(attr_ifNotOracleTable));
	}

}
