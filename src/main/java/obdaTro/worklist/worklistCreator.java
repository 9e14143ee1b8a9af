package obdaTro.worklist;

import obdaTro.obj.engineObj;
import obdaTro.worklist.builder.worklistBuilder;

import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.SqlQueryException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facciata del builder JSON della worklist: connessioni, paginazione, array JS ed eventi di riga,
 * e l'oggetto di configurazione della griglia (colonne, righe, paginazione) per il plugin worklist.
 */
public class worklistCreator {
	private static final String EVENTO_DEFAULT = "onclick";

	private worklistBuilder builder = null;
	private Map<String, String> eventiRiga = new LinkedHashMap<String, String>();
	private ElcoLoggerInterface log = new ElcoLoggerImpl(getClass());

	public worklistCreator(ServletContext context, HttpServletRequest request) throws SqlQueryException {
		this.builder = new worklistBuilder(new engineObj(context, request));
	}

	public void setConnectionData(Connection dati) { builder.workReader.setConnectionData(dati); }

	public void setConnectionDataPool(String dbName) { builder.workReader.setConnectionDataPool(dbName); }

	public void setConnection(Connection sistema, Connection dati) {
		builder.workReader.setConnectionSystem(sistema);
		builder.workReader.setConnectionData(dati);
	}

	/** campo della worklist -> nome dell'array JS da valorizzare con i suoi valori */
	public void setArrayJSExtract(Hashtable campiArray) { builder.workReader.setPersonalArrayJS(campiArray); }

	public void setPaginazioneWorklist(int numPagina, int recordPerPagina) { builder.workReader.setPagerWorklist(numPagina, recordPerPagina); }

	public void addEventRow(String js) { addEventRow(js, EVENTO_DEFAULT); }

	public void addEventRow(String js, String evento) {
		String prec = eventiRiga.get(evento.toLowerCase());
		eventiRiga.put(evento.toLowerCase(), (prec == null ? "" : prec) + js);
	}

	/**
	 * {colModel:[{display,name,width,link,sortable,sort_this,align}], rows:[{id,cell:[{value,link}]}],
	 *  page, total, totalPages, rp, usepager, striped, rowEvents:{evento:js}}; in errore {error:messaggio}.
	 */
	public JSONObject getJSONCreatorWorklist(String tipoWk, String where) throws JSONException {
		JSONObject json = new JSONObject();
		try {
			json.put("colModel", builder.getColumnWorklist(tipoWk));
			builder.loadDataWorklist(tipoWk, where);
		} catch (SQLException e) {
			log.error("getJSONCreatorWorklist " + tipoWk, e);
			return json.put("error", String.valueOf(e.getMessage()));
		}
		json.put("rows", builder.getAllRowDataWorklist());
		json.put("page", Math.max(builder.workReader.getNPage(), 1));
		json.put("total", builder.getCountRow());
		json.put("totalPages", Math.max(builder.workReader.getTotalPages(), 1));
		json.put("rp", builder.workReader.getNRecordPage());
		json.put("usepager", builder.isPaging());
		json.put("striped", builder.getEnableAlternateColor());
		json.put("rowEvents", new JSONObject(eventiRiga));
		return json;
	}

	/** script degli array JS estratti con i dati ("<SCRIPT>var X = new Array(...);</SCRIPT>"), come quelli della worklist HTML */
	public String getJSArray() { return "<SCRIPT>" + builder.workReader.getArrayJS() + "</SCRIPT>\n"; }
}
