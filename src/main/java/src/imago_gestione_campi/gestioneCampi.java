/*
 * Loads the field definitions of one form from GESTIONE_CAMPI into a map keyed by field name, then
 * serves them as copies or as a JavaScript array. readScheda has to run first. Until then getCampo
 * returns default structures and getArrayCheck returns an empty array.
 */
package src.imago_gestione_campi;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;

import rendaBex.classStringUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedHashMap;

/** Legge dalla tabella GESTIONE_CAMPI la scheda dei campi (tipo, lunghezza, stato) di una pagina. */
public class gestioneCampi {
	private baseUser utente = null;
	/**
	 * LinkedHashMap keeps the query's ORDINE, CAMPO order for getArrayCheck. A repeated CAMPO
	 * keeps its first position but takes the values of its last row.
	 */
	private LinkedHashMap<String, gestioneStructCampo> campi = new LinkedHashMap<String, gestioneStructCampo>();

	public gestioneCampi(baseUser utente) {
		this.utente = utente;
	}

	public void readScheda(String kScheda) throws SqlQueryException, SQLException {
		// Clearing first keeps a second readScheda from mixing the fields of two forms.
		campi.clear();
		PreparedStatement ps = utente.db.getWebConnection().prepareStatement(
				"select CAMPO, TIPO, LUNGHEZZA, STATO from GESTIONE_CAMPI where SCHEDA = ? order by ORDINE, CAMPO");
		try {
			ps.setString(1, kScheda);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				gestioneStructCampo c = new gestioneStructCampo();
				c.campo.nome = rs.getString("CAMPO");
				c.campo.tipo = classStringUtil.checkNull(rs.getString("TIPO"));
				c.campo.lunghezza = rs.getInt("LUNGHEZZA");
				// A null STATO becomes MODIFICABILE (20); getInt alone would have given 0.
				c.stato.stato = rs.getObject("STATO") == null ? gestioneConstStato.MODIFICABILE : rs.getInt("STATO");
				campi.put(c.campo.nome, c);
			}
			rs.close();
		} finally {
			// The statement is closed even when the query or a getter throws.
			ps.close();
		}
	}

	/** Copia della definizione del campo; campo non censito: nuova struttura modificabile. */
	public gestioneStructCampo getCampo(String kCampo) {
		gestioneStructCampo c = campi.get(kCampo);
		// A copy is returned so that callers can change it without altering the cached definition.
		return (c == null) ? new gestioneStructCampo() : c.copia();
	}

	/** Array JS dei controlli: per ogni campo [nome, tipo, lunghezza, stato]. */
	public String getArrayCheck() {
		StringBuilder sb = new StringBuilder("var array_check = new Array(");
		for (Iterator<gestioneStructCampo> it = campi.values().iterator(); it.hasNext();) {
			gestioneStructCampo c = it.next();
			// Single quotes are escaped because name and type go inside single-quoted JavaScript
			// strings. Length and state are written as bare numbers.
			sb.append("new Array('").append(c.campo.nome.replace("'", "\\'")).append("','").append(c.campo.tipo.replace("'", "\\'"))
				.append("',").append(c.campo.lunghezza).append(',').append(c.stato.stato).append(')').append(it.hasNext() ? "," : "");
		}
		return sb.append(");\n").toString();
	}
}
