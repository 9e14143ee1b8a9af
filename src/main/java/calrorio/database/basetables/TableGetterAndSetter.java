package calrorio.database.basetables;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import calrorio.database.DbException;
import calrorio.database.DbUtils;

/**
 * La classe consente di modificare il valore di un campo di una riga opportunamente
 * individuata. Nel caso in cui la riga non sia presente nella tabella, essa viene inserita.
 * Per la scrittura della classe si è optato per una classe astratta, di cui la sottoclasse
 * dovrà implementare i metodi che specificano il nome della tabella ed i campi considerati.
 *
 */

public abstract class TableGetterAndSetter {
	private Connection conn;
	/**
	 * Null or empty means the table name is used without a schema prefix; otherwise getTableName
	 * returns "schema.table".
	 */
	private String schemaname = null;

	public TableGetterAndSetter(Connection conn) {
		this.conn = conn;
	}

	/**
	 * Specifica il nome della tabella
	 * 
	 * @return il nome della tabella
	 */
	protected abstract String setTableName();

	/**
	 * Specifica il campo di output
	 * 
	 * @return il nome del campo
	 */
	protected abstract String setOutputField();

	/**
	 * Specifica il campo di label, che viene usato come chiave in congiunzione con un campo aggiuntivo specificato da
	 * {@link #setAddedWhereCondition}
	 * 
	 * @return il nome del campo
	 */
	protected abstract String setLabelField();

	/**
	 * Specifica l'eventuale condizione aggiuntiva che deve essere soddisfatta per l'identificazione di una riga
	 * 
	 * @return la condizione da aggiungere
	 */
	protected abstract String setAddedWhereCondition();

	public void setSchemaName(String schemaname) {
		this.schemaname = schemaname;
	}

	public final String getTableName() {
		if (DbUtils.isVuoto(schemaname))
			return setTableName();
		else
			return schemaname + "." + setTableName();
	}

	/**
	 * Raddoppia gli apici per poter inserire il valore in un letterale SQL.
	 * 
	 * @param value valore
	 * @return valore con gli apici raddoppiati
	 */
	private static String escapeQuotes(String value) {
		// Doubles single quotes so a label such as O'Neil stays inside the SQL literal. A null
		// value comes back as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Setta il valore nella tabella specificata. Apre e chiude lo statement.
	 * 
	 * @param label label
	 * @param value valore
	 * @throws DbException
	 */
	protected final void setValue(String label, String value) throws DbException {
		Statement stmt = null;
		try {
			stmt = this.conn.createStatement();
			OracleTable t = new OracleTable(getTableName(), stmt);
			t.setFieldString(setOutputField(), value, 4000);
			String where = setLabelField() + "='" + escapeQuotes(label) + "'";
			// The subclass condition goes before the label test, joined with "and". It is called
			// twice, so it must return the same text on both calls.
			if (!DbUtils.isVuoto(setAddedWhereCondition()))
				where = setAddedWhereCondition() + " and " + where;
			// The row is matched by this condition. As the class comment says, a missing row is
			// inserted.
			t.updateOrInsert(where, null);
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			try {
				// Errors while closing are dropped so they never replace the exception or the
				// result of the try block.
				DbUtils.close(stmt);
				stmt = null;
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Recupera il valore dalla tabella con i criteri specificati. Apre e chiude lo statement.
	 * 
	 * @param label label
	 * @return valore
	 * @throws DbException
	 */
	protected final String getValue(String label) throws DbException {
		Statement stmt = null;
		ResultSet rs = null;
		try {
			stmt = this.conn.createStatement();
			String where = setLabelField() + "='" + escapeQuotes(label) + "'";
			if (!DbUtils.isVuoto(setAddedWhereCondition()))
				where = setAddedWhereCondition() + " and " + where;
			rs = stmt.executeQuery("select " + setOutputField() + " from " + getTableName() + " where " + where);
			// An empty result raises DbException, with the subclass name in the message. If
			// several rows match, only the first value is returned.
			if (!rs.next())
				throw new DbException(this.getClass().getSimpleName() + " - Valore " + label + " non trovato");
			else
				return rs.getString(setOutputField());
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			try {
				DbUtils.close(rs);
				rs = null;
				DbUtils.close(stmt);
				stmt = null;
			} catch (Exception e) {

			}
		}
	}

}
