package obdaTro.html.generate_html.attribute;

import raltavik.http.classSelectHtmlObject;
import raltavik.sql.SqlQueryException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Engine CLASS:: di un campo combo: le opzioni sono le righe (codice, descrizione) della query del parametro, sulla
 * connessione dati dell'utente; selezionato il valore del campo nel container. La combo va nel campo della colonna.
 */
public class comboQueryEngine extends baseAttributeEngine {
	private String campo = "";
	private classSelectHtmlObject combo = null;

	public comboQueryEngine() {
		set_percorso_engine(PATH_ENGINE.COLUMN_CONTAIN);
	}

	public void init(ServletContext context, HttpServletRequest request) {
		combo = null;
	}

	public void getValueContainer(String nome) {
		campo = nome;
	}

	public void creaCombo(String query) throws SQLException, SqlQueryException {
		String valore = getDatiContainer().getFieldValue(campo);
		combo = new classSelectHtmlObject(campo);
		combo.addOption("", "", false);
		try (Statement st = uHTML.getObjWork().bUtente.db.getDataConnection().createStatement(); ResultSet rs = st.executeQuery(query)) {
			while (rs.next())
				combo.addOption(rs.getString(1), rs.getString(2), rs.getString(1).equals(valore));
		}
	}

	public Object get_attribute_engine() {
		return combo;
	}
}
