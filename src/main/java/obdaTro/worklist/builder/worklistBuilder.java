package obdaTro.worklist.builder;

import obdaTro.obj.engineObj;

import raltavik.sql.SqlQueryException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Classe di creazione dinamica configurabile della worklist.</p>
 * Legge la configurazione (tipo, campi, dimensioni, ordinamento) e i dati della worklist
 * e li restituisce come oggetti JSON per la griglia.
 */

public class worklistBuilder {
	/** riferimento all'oggetto engine*/
	private engineObj eObj = null;
	
	/** configurazione del tipo della worklist*/
	private Hashtable<String, String> array_tipo = null;
	/** le colonne della worklist*/
	private ArrayList<Hashtable<String, String>> array_campi = null;
	/** i dati della worklist*/
	private ArrayList<Hashtable<String, String>> matrix_data = null;
	
	/** nome dei database table names utilizzati per la costruzione della worklist*/
	private String name_tipo_wk = null;
	private String name_campi_wk = null;
	private String name_dim_wk = null;
	private String name_js_wk = null;
	private String name_order_wk = null;
	
	/** Worklist reader manager*/
	public worklistReader workReader = null;

	/**
	 * Costruttore della classe
	 * @param eObj riferimento all'oggetto engine
	 * @throws SqlQueryException
	 */
	public worklistBuilder(engineObj eObj) throws SqlQueryException {
		this.eObj = eObj;
		this.workReader = new worklistReader(this.eObj);
		
		this.name_tipo_wk = new String("");
		this.name_campi_wk = new String("");
		this.name_dim_wk = new String("");
		this.name_js_wk = new String("");
		this.name_order_wk = new String("");
	}

	/** 
	 * @name: setTipoWkName
	 * @abstact: setta nome della table: tipo worklist configurazione
	 * @param table_name: nome della table configurazione  */
	public void setTipoWkName(String table_name) { name_tipo_wk = table_name; }
	/** 
	 * @name: setTabCampiWkName
	 * @abstact: setta nome della table: campi worklist configurazione
	 * @param table_name: nome della table configurazione  */
	public void setTabCampiWkName(String table_name) { name_campi_wk = table_name; }
	/** 
	 * @name: setTabDimWkName
	 * @abstact: setta nome della table: dimensione worklist configurazione
	 * @param table_name: nome della table configurazione  */
	public void setTabDimWkName(String table_name) { name_dim_wk = table_name; }
	/**@name: setTabJSWkName
	 * @abstact: setta nome della table: join worklist configurazione
	 * @param table_name: nome della table configurazione  */
	public void setTabJSWkName(String table_name) { name_js_wk = table_name; }
	
	/** 
	 * @abstact: setta nome della table: ordinamento worklist
	 * @param table_name: nome della table configurazione  */
	public void setTabOrderWkName(String table_name) { name_order_wk = table_name; }
	
	/**
	 * @abstact: estrae dalla tabella dei campi configurata l'array delle colonne associate alla worklist
	 * e dalla tabella del tipo configurata i dati del tipo della worklist
	 * @param iden_wk: identificativo della worklist sulla configurazione
	 * @throws: SQLException
	 */
	public void populateColumnWorklist(String iden_wk) throws SQLException {
		this.array_campi = workReader.getCampiWorklist(iden_wk, name_campi_wk, name_dim_wk);
		this.array_tipo = workReader.getTipoWkConfig(iden_wk, name_tipo_wk);
	}
	
	/**
	 * @abstact: Ritorna l'elenco dei campi della worklist per impostare colonne ed altre opzioni della grid
	 * @return ArrayList<Hashtable<String, String>> -->  
	 * 			campi estratti dalla tabella dei campi configurata
	 * 			| NOMECAMPO | LABELCAMPO | LINKTESTATA | LINKCAMPO | LARGHEZZA | ...
	 *      	dove --> LARGHEZZA (*,%,px) */
	public ArrayList<Hashtable<String, String>> getColumnNameWorklist() { return this.array_campi; }
	
	/**
	 * @abstact: Ritorna i dati per impostare il tipo della worklist per impostare colonne ed altre opzioni della grid
	 * @return Hashtable<String, String> -->  
	 * 			valori estratti dalla tabella del tipo configurata
	 * 			| LIMITE_RECORD | RECORDPERPAGINA | ALTERNATE_COLOR | ... */
	public Hashtable<String, String> getTipoWk(){ return array_tipo; }
	
	 /**
	 * @abstact: Ritorna l'array delle caratteristiche sulle colonne delle worklist e sulla griglia tipo dati
	 * @param iden_wk: identificativo iden_wk della worklist sulla table di configurazione
	 * */
	public JSONArray getColumnWorklist(String iden_wk) throws SQLException{
		JSONArray cols = new JSONArray();
        JSONObject jsonCols = null;
		
		/** ritorna un array con tutti gli orderby dei campi*/
		Hashtable order_array = null;
		order_array = workReader.getOrderCampiWorklist(iden_wk, name_order_wk);
		
		/** aggiorno gli attribbuti campi della worklist*/
		populateColumnWorklist(iden_wk);
		
		/** parametri colonna JSON Grid: display, name, width, link, sortable, sort_this, align*/
        for (int i = 0; i < array_campi.size(); ++i) {
            try {
            	jsonCols = new JSONObject();
	            jsonCols.put("display", array_campi.get(i).get("LABELCAMPO"));
	            jsonCols.put("name", array_campi.get(i).get("NOMECAMPO"));
	            /** La larghezza delle colonne può essere settata in px, % oppure auto (*)*/
	            jsonCols.put("width", Integer.valueOf(array_campi.get(i).get("LARGHEZZA").toLowerCase().
	            		replaceAll("px", "").replaceAll("%", "").replaceAll("[*]", "200")));
	            /**link della testata*/
	            jsonCols.put("link", array_campi.get(i).get("LINKTESTATA"));
	            jsonCols.put("sortable", true);
	            /**recupero l'ordinamento sulla colonna se presente*/
	            String tmp_order;
	            if(order_array.containsKey(array_campi.get(i).get("NOMECAMPO")))
	            	tmp_order = ((String) order_array.get(array_campi.get(i).get("NOMECAMPO"))).toLowerCase();
	            else 
	            	tmp_order = new String("");
	            jsonCols.put("sort_this", tmp_order);
	            
	            jsonCols.put("align", "center");
           
            } catch (JSONException v) {
            }
            cols.put(jsonCols);
       }
       return cols;
	}

	/**
	 * @abstact setta e legge da DB i dati della matrice della worklist
	 * @param iden_wk: identificativo della worklist sulla ottenere e ricostruire il data della worklist
	 */
	public void loadDataWorklist(String iden_wk) throws SQLException {
		loadDataWorklist(iden_wk, eObj.getRequestRead().get("WHERE_WK")); 
	}
	
	/**
	 * @abstact setta e legge da DB i dati della matrice della worklist
	 * @param iden_wk: identificativo della worklist sulla ottenere e ricostruire il data della worklist
	 * @param where: where della worklist sulla quale eseguire il filtro
	 */
	public void loadDataWorklist(String iden_wk, String where) throws SQLException {
		/** aggiorno gli attribbuti campi della worklist*/
		populateColumnWorklist(iden_wk);
		this.matrix_data = workReader.readDataWorklist(iden_wk, where, name_js_wk);
	}
	
	/**
	 * @abstact ritorna il numero di record della worklist
	 * @return int, ritorna il numero di record della tabella */
	public int getCountRow() { 
		return (matrix_data != null) ? matrix_data.size() : 0;
	}
	
	/**
	 * @abstact ritorna vero o falso se la worklist si pagina o meno
	 * @return boolean, true o false */
	public boolean isPaging() {
		if(array_tipo != null)
			return (Integer.valueOf(array_tipo.get("LIMITE_RECORD")) > Integer.valueOf(array_tipo.get("RECORDPERPAGINA")));
		else 
			return ((workReader.getNPage() > 0) && (workReader.getNRecordPage() > 0));
	}
	
	
	/**
	 * @abstact ritorna l'oggetto JSON per la riga della worklist relativo al solo valore.
	 * @param indRow: riga dell'elenco dei record della worklist di cui ottenere i valori associati ai campi
	 * @return JSONObject, dati {id:index, cell:[{value:'', link:''},{value:'', link:''},...]} presi dalla tabella
	 *  dove il value dell'obj JSON relativo alla colonna della grid. */
	public JSONObject getRowDataWorklist(int indRow) {
		JSONArray jsonArray = null;
		
		/** alimento matrice dei dati*/
		JSONObject jsonObj = null;
		if (matrix_data != null){
			if((indRow >= 0) && (indRow < getCountRow())){
				jsonArray = new JSONArray();
				jsonObj = new JSONObject();
					try {
						jsonObj.put("id", String.valueOf(indRow));
						for(int j = 0; j < array_campi.size(); ++j){
							JSONObject obj = new JSONObject();
							obj.put("value", matrix_data.get(indRow).get(array_campi.get(j).get("NOMECAMPO")));
							/**link del campo*/
							obj.put("link", array_campi.get(j).get("LINKCAMPO"));
							jsonArray.put(obj);
						}
						jsonObj.put("cell", jsonArray);
					} catch (JSONException v) {
					}
				return jsonObj;
			}
		}
		return jsonObj;
	}
	
	/**
	 * @abstact ritorna l'oggetto JSON per tutte le righe della worklist.
	 * @return JSONArray, dati [{id:index, cell:[{value:'', link:''},{value:'', link:''},...]}, [...]] presi dalla tabella
	 *  dove il value dell'obj JSON relativo alla colonna della grid. */
	public JSONArray getAllRowDataWorklist() {
		
		JSONArray jsonArray = null;
		
		jsonArray = new JSONArray();

		if (matrix_data != null){
	       	 	for (int i = 0; i < matrix_data.size(); ++i) {
	       	 		jsonArray.put(getRowDataWorklist(i));
	       	 	}
		}
		return jsonArray;
	}

	/**
	 * @abstact indica se i colori delle righe devono alternarsi (ALTERNATE_COLOR = 'S').
	 * @return true: alternare il colore, false: default non alternare.*/
	public boolean getEnableAlternateColor() {
		/** alternare riga della worklist*/
	    String alternate_row = (array_tipo.get("ALTERNATE_COLOR") == null) ? "N" : array_tipo.get("ALTERNATE_COLOR");
	    return (alternate_row.equals("S")) ? true : false;
	}
	
	/**
	 * Costruisce un array JSON di oggetti con identificativo ed etichetta.
	 * @param param coppie [id, label]
	 * @param name_id nome della chiave per l'identificativo
	 * @param name_label nome della chiave per l'etichetta
	 * @return array JSON degli oggetti costruiti
	 */
	public JSONArray generateParam(ArrayList<String[]> param, String name_id, String name_label){
		JSONArray jsonArray = new JSONArray();;
		JSONObject jsonObj = null;
		
    	 for (int i = 0; i < param.size(); ++i) {
   			jsonObj = new JSONObject();
   			try {
   				jsonObj.put(name_id, param.get(i)[0]);
   				jsonObj.put(name_label, param.get(i)[1]);
   				jsonArray.put(jsonObj);
   			} catch (JSONException v) {
   			}
    	 }
    	 return jsonArray;
	}
}
