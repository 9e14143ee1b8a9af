/*
 * Loads, with one query, the key/value configuration of the wards in the session user's ward list
 * and keeps it as a ready-made script defining the JavaScript object baseReparti, which maps each
 * cost-centre code to its keys and values. The script is built once in the constructor. When there
 * is no user, the user has no wards or the query fails, it still defines an empty object.
 */
package configurazioneReparto;

import core.Global;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.ElcoLoggerImpl;

import rendaBex.classStringUtil;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpSession;

import org.json.JSONObject;

/**
 * Configurazione (CC_CONFIGURA_REPARTO: KEY, VALORE) dei reparti dell'utente in sessione.
 */
public class baseReparti implements Serializable {

	private static final long serialVersionUID = 2718907349062140275L;

	private final String configurazioni;

	public baseReparti(HttpSession session) {
		JSONObject reparti = new JSONObject();
		baseUser utente = Global.getUser(session);
		if (utente != null && utente.listaReparti != null && !utente.listaReparti.isEmpty()) {
			// One placeholder per ward: with three wards the clause ends in (?,?,?), and the loop
			// below binds them as 1 to 3 in list order.
			StringBuilder sql = new StringBuilder("select cdc, \"KEY\", valore from cc_configura_reparto"
					+ " inner join radsql.centri_di_costo on (cdc=cod_cdc) where cdc in (?");
			for (int i = 1; i < utente.listaReparti.size(); i++)
				sql.append(",?");
			sql.append(")");
			try {
				PreparedStatement ps = utente.db.getWebConnection().prepareStatement(sql.toString());
				try {
					for (int i = 0; i < utente.listaReparti.size(); i++)
						ps.setString(i + 1, utente.listaReparti.get(i));
					ResultSet rs = ps.executeQuery();
					while (rs.next()) {
						JSONObject reparto = reparti.optJSONObject(rs.getString("CDC"));
						if (reparto == null) {
							reparto = new JSONObject();
							reparti.put(rs.getString("CDC"), reparto);
						}
						// A null VALORE is stored as whatever checkNull returns; a KEY repeated
						// for one ward keeps the value of the last row read.
						reparto.put(rs.getString("KEY"), classStringUtil.checkNull(rs.getString("VALORE")));
					}
					rs.close();
				} finally {
					ps.close();
				}
			} catch (Exception e) {
				new ElcoLoggerImpl(baseReparti.class).error(e);
			}
		}
		configurazioni = "<script>\nvar baseReparti = " + reparti.toString() + ";\n</script>\n";
	}

	/**
	 * Script per la head: oggetto JS baseReparti, reparto -> { chiave: valore }.
	 */
	public String getConfigurazioniReparti() {
		return configurazioni;
	}
}
