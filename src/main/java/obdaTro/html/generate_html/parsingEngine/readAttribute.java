/*
 * Builds and runs chains of parsingAttribute steps for HTML attributes stored in database tables.
 * The chain table hEngine maps "site.key" to an ordered array of steps. It is filled in bulk by
 * load_attributi_engine, supplied by set_attribute_engine, or filled lazily by elabora_engine
 * while read walks the HTML_ATTRIBUTI rows of one element. read also records in a_key the engine
 * keys of that element. processAttribute then runs each listed chain over a utilityHTML, passing
 * the object made by one step to the next through hObject. The expected order is
 * init(context,request), then read, then processAttribute.
 */
package obdaTro.html.generate_html.parsingEngine;

import obdaTro.dati.components.dbConnectionConfig;
import obdaTro.dati.components.dbSchemaContainer;
import obdaTro.html.engine_html.icomponents.iEngineDati;
import obdaTro.html.engine_html.utilityHTML;
import obdaTro.log.logEngine;

import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class readAttribute extends dbConnectionConfig implements iEngineDati {
	/**
	 * Chains keyed by site plus class id, for example "S1.T.G.A". The arrays and their steps are
	 * reused across reads, so the setters in elabora_engine change shared instances.
	 */
	private Hashtable<String, parsingAttribute[]> hEngine = null;
	/**
	 * Object handed from one step of a chain to the next. It holds at most the current key during
	 * processAttribute.
	 */
	private Hashtable<String, Object> hObject = null;
	private functionStr fStr = null;
	/**
	 * Engine keys found by the last read, in row order. If read fails midway, the entries for rows
	 * not reached stay null, and processAttribute skips them.
	 */
	private String[] a_key = null;
	private ServletContext context = null;
	private HttpServletRequest request = null;
	/**
	 * Stays true only when init(context,request) created hEngine itself. False means the chains
	 * came from elsewhere and must be rebound to the current context and request before use.
	 */
	private boolean init_cr = true;
	private dbSchemaContainer schema = null;
	
	public readAttribute() {
	}
	
	public readAttribute(ServletContext context,HttpServletRequest request) {
		init(context,request);
	}
	
	@Override
	public void setDatiSchema(dbSchemaContainer schema) {
		this.schema = schema;
	}
	
	/**
	 * Keeps an existing hEngine, so set_attribute_engine must be called before this for a supplied
	 * table to be used. hObject and a_key are always reset, so the previous read's keys are
	 * dropped.
	 */
	public void init(ServletContext context,HttpServletRequest request) {
		this.fStr = new functionStr();
		if(this.hEngine==null) this.hEngine = new Hashtable<String,parsingAttribute[]>();
		else this.init_cr = false;
		this.hObject = new Hashtable<String, Object>();
		this.a_key = new String[0];
		this.context = context;
		this.request = request;
	} // END init
	
	/**
	 * Lighter reset used before bulk loading. It leaves a_key, context, request and init_cr alone,
	 * and empties hObject instead of replacing it.
	 */
	public void init() {
		this.fStr = new functionStr();
		if(this.hEngine==null) this.hEngine = new Hashtable<String,parsingAttribute[]>();
		if(this.hObject==null) this.hObject = new Hashtable<String, Object>();
		else this.hObject.clear();
	} // END init
	
	/**
	 * Runs each chain in a_key order. Each step receives the object left by the earlier step of
	 * the same key, or null for the first step.
	 */
	public void processAttribute(utilityHTML html) {
		for(int i=0; i<this.a_key.length; i++) if(this.a_key[i]!=null  && this.hEngine.get(this.a_key[i])!=null) {
			for(int j=0; j<this.hEngine.get(this.a_key[i]).length; j++) {
				this.hEngine.get(this.a_key[i])[j].set_object_class(this.hObject.get(this.a_key[i]));
				this.hEngine.get(this.a_key[i])[j].parsing( html );
				// Hashtable rejects null values, so when a step produces no object, the previous
				// one stays in place.
				if(this.hEngine.get(this.a_key[i])[j].get_object_class()!=null) this.hObject.put(this.a_key[i], this.hEngine.get(this.a_key[i])[j].get_object_class());
			} // END for j
			// Clearing here means no object carries over from one key's chain into the next.
			this.hObject.clear();
		} // END for i - qta
	} // END processAttribute
	
	/**
	 * Loads the attribute rows of one element for the given site plus the rows common to all
	 * sites, and registers each row in a_key with its chain. A blank tipoId or keyLegame drops
	 * that filter from both halves of the union, yet all five parameters are still passed and
	 * bound by name.
	 */
	public void read(String sito,String keyLegame,String keyId,String tipoId) {
		int index = 0;
		String sql = new String("");
		String classeId = new String("");
		ResultSet rs = null;
		
		sql  = "select ATTRIBUTO, VALORE, GRUPPO ";
		sql += "from HTML_ATTRIBUTI ";
		sql += "where KEY_ID = :key_id ";
		sql += "and SITO = :sito_elab ";
		if(!tipoId.trim().equalsIgnoreCase("")) 
			sql += "and TIPO_ID = :tipo_id ";
		if(!keyLegame.trim().equalsIgnoreCase("")) 
			sql += "and KEY_LEGAME = :key_legame ";
		// UNION merges the site rows with the ALL rows and drops exact duplicate rows.
		sql += "union ";
		sql += "select ATTRIBUTO, VALORE, GRUPPO ";
		sql += "from HTML_ATTRIBUTI ";
		sql += "where KEY_ID = :key_id ";
		sql += "and SITO = :sito_all ";
		if(!tipoId.trim().equalsIgnoreCase("")) 
			sql += "and TIPO_ID = :tipo_id ";
		if(!keyLegame.trim().equalsIgnoreCase("")) 
			sql += "and KEY_LEGAME = :key_legame ";
		
		try {
			rs = this.getResultSet(sql,
				 new Object[] {this.fStr.verifica_dato(keyId),
							   this.fStr.verifica_dato(sito),
							   this.fStr.verifica_dato(tipoId),
							   this.fStr.verifica_dato(keyLegame),
							   new String("ALL")},
				 new String[][] {{"key_id",      "S"},
								 {"sito_elab",   "S"},
								 {"tipo_id",     "S"},
								 {"key_legame",  "S"},
								 {"sito_all",    "S"}});
			// Moving to the last row gives the row count, so the result set must be scrollable;
			// beforeFirst then rewinds it for the loop.
			rs.last();
			this.a_key = new String[rs.getRow()];
			rs.beforeFirst();
			while(rs.next()) {
				String attributo = this.fStr.verifica_dato(rs.getString("ATTRIBUTO"));
				valueAttribute value	 = new valueAttribute(this.fStr.verifica_dato(rs.getString("VALORE")));
				String gruppo = this.fStr.verifica_dato(rs.getString("GRUPPO"));
				
				// The class id is tipoId, then the group if any, then the attribute. With tipoId
				// "T", group "G" and attribute "A" it is "T.G.A"; with no group it is "T.A".
				if(gruppo.equalsIgnoreCase("")) classeId = tipoId;
				else classeId = tipoId + "." + gruppo;
				
				classeId = classeId.concat("." + attributo);
				
				// The requested site is used as prefix even for ALL rows, which matches the engine
				// key elabora_engine builds from the same site and class id.
				this.a_key[index] = sito + "." + classeId;
				index++;
				
				// classeId goes in as the engine key id, and keyId as the object key of the steps.
				this.elabora_engine(sito,classeId,keyId,value);
				
			} // end while
		} catch (SQLException e) {
			// On SQL failure the element context is logged, and the keys already recorded are
			// kept.
			if(!keyLegame.trim().equalsIgnoreCase("")) logEngine.set_informazioni_pagina( keyLegame );
			logEngine.set_informazioni_engine(keyId,tipoId,"");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("read");
			logEngine.errore("SQL: "+sql+"\n"+e.getMessage(),e);
		} // end try - catch - sql
		finally {
			try {
				this.closeResultSet(rs);
				rs = null;
			} catch(java.sql.SQLException e)  {rs = null;}
		} // end try - finally
	} // END read
	
	/**
	 * Loads the chains common to all sites.
	 */
	public void load_attributi_engine() {
		this.load_attributi_engine("ALL");
	}
	
	/**
	 * Bulk loads every chain that the GET_ALL_ATTRIBUTE_ENGINE table function returns for a site
	 * into hEngine, adding new keys or replacing existing ones.
	 */
	public void load_attributi_engine( String sito ) {
		int index = 0;
		String sql = new String("");
		String chiave_sito_id = new String("");
		String[] a_valore = null;
		String[] a_valore_old = null;
		parsingAttribute[] a_parsing = null;
		ResultSet rs = null;
		
		this.init();
		
		sql  = "select SITO, KEY_ID, CLASSE_ID, METODO, PARAMETRO, ORDINE, QTA ";
		sql += "from table(GET_ALL_ATTRIBUTE_ENGINE(:sito_elab))";
		
		// A failed query is silently ignored, leaving any groups stored before the failure.
		try {
			rs = this.getResultSet(sql,new Object[] {sito},new String[][] {{"sito_elab","S"}});
			while(rs.next()) {
				// Rows must arrive grouped by site and key, compared ignoring case. A new key
				// stores the finished array of the previous key.
				if(!chiave_sito_id.equalsIgnoreCase( this.fStr.verifica_dato(rs.getString("SITO"),true) + "." + this.fStr.verifica_dato(rs.getString("KEY_ID"),true) )) {
					if(a_parsing!=null && !chiave_sito_id.equals("")) this.hEngine.put(chiave_sito_id, a_parsing);
					chiave_sito_id = this.fStr.verifica_dato(rs.getString("SITO"),true) + "." + this.fStr.verifica_dato(rs.getString("KEY_ID"),true);
					
					// QTA sizes the array, so it must equal the number of rows in the group.
					a_parsing = new parsingAttribute[rs.getInt("QTA")];
					a_valore_old = null;
					index = 0;
				} // END if

				a_parsing[index] = new parsingAttribute();
				a_parsing[index].init();
				a_parsing[index].setDatiSchema( this.schema );
				a_parsing[index].set_parse_group( a_parsing );
				a_parsing[index].set_metodo_call( this.fStr.verifica_dato(rs.getString("METODO")) );
				a_parsing[index].set_parametro_attributo( new parameterAttribute( this.fStr.verifica_dato(rs.getString("PARAMETRO")) ) );
				// CLASSE_ID is split on "::". The CLASS, CLASS_PATH and PATH prefixes pick the
				// setter for the second part. Any other prefix, or PATH with no second part, makes
				// the step run on "this".
				a_valore = this.fStr.verifica_dato(rs.getString("CLASSE_ID")).split("::");
				if(a_valore[0].equalsIgnoreCase("CLASS")) a_parsing[index].set_class_id(a_valore[1]);
				else if(a_valore[0].equalsIgnoreCase("CLASS_PATH")) a_parsing[index].set_class_path(a_valore[1]);
				else if(a_valore[0].equalsIgnoreCase("PATH") && a_valore.length>1) a_parsing[index].set_path_engine(a_valore[1]);
				else a_parsing[index].set_path_engine("this");
				index++;
				// The last step of the array is always marked last. Below, the previous step is
				// also marked last when its split CLASSE_ID differs from the current one, so each
				// run of equal class ids ends with a last step. For CLASS::A, CLASS::A, CLASS::B
				// the marks are false, true, true.
				a_parsing[index-1].set_is_last_attribute( index>=a_parsing.length );
				if(index>1) {
					if(a_valore.length!=a_valore_old.length) {
						a_parsing[index-2].set_is_last_attribute( true );
						a_valore_old = a_valore;
					} else if(a_valore.length==a_valore_old.length) {
						if(!Arrays.equals(a_valore, a_valore_old)) {
							a_parsing[index-2].set_is_last_attribute( true );
							a_valore_old = a_valore;
						} // end if
					} // end if
				} else a_valore_old = a_valore;
			} // end read
			// Stores the final group, since the loop never sees a key change after it.
			if(a_parsing!=null) this.hEngine.put(chiave_sito_id, a_parsing);
		} catch (SQLException e) {
			
		} finally {
			try {
				this.closeResultSet(rs);
				rs = null;
			} catch(java.sql.SQLException e)  {rs = null;}
		} // end try - catch - sql
	}
	
	/**
	 * Returns the live table, not a copy.
	 */
	public Hashtable<String, parsingAttribute[]> get_attribute_engine() {
		return this.hEngine;
	}
	
	/**
	 * Hashtable.clone is shallow, so the copy shares its chain arrays and steps with this
	 * instance.
	 */
	public Hashtable<String, parsingAttribute[]> clone_attribute_engine() {
		return (Hashtable<String, parsingAttribute[]>)this.hEngine.clone();
	}
	
	/**
	 * Call this before init(context,request) so that the chains are rebound to the new request.
	 */
	public void set_attribute_engine( Hashtable<String, parsingAttribute[]> hEngine ) {
		this.hEngine = hEngine;
	}
	
	/**
	 * Ensures a chain exists for site plus keyId and binds it to the current object key and value.
	 * A missing chain is read from the active HTML_ATTRIBUTI_ENGINE rows of the site and of ALL,
	 * in ORDINE order, and then cached. An existing chain is updated in place.
	 */
	private void elabora_engine(String sito,String keyId,String chiaveOggetto,valueAttribute valore) {
		int index = 0;
		String engineKey = new String(sito + "." + keyId);
		String sql = new String("");
		String[] a_valore = null;
		String[] a_valore_old = null;
		ResultSet rs = null;
		
		if(this.hEngine.get(engineKey)==null) {
			sql  = "select CLASSE_ID, METODO, PARAMETRO, ORDINE ";
			sql += "from HTML_ATTRIBUTI_ENGINE ";
			sql += "where KEY_ID = :key_id ";
			// righe del sito elaborato unite a quelle valide per tutti i siti (ALL)
			sql += "and SITO = :sito_elab ";
			sql += "and ATTIVO = :attivo ";
			sql += "union ";
			sql += "select CLASSE_ID, METODO, PARAMETRO, ORDINE ";
			sql += "from HTML_ATTRIBUTI_ENGINE ";
			sql += "where KEY_ID = :key_id ";
			sql += "and SITO = :sito_all ";
			sql += "and ATTIVO = :attivo ";
			sql += "order by ORDINE asc";
			try {
				rs = this.getResultSet(sql,
									   new Object[] {this.fStr.verifica_dato(keyId),
									   				 this.fStr.verifica_dato(sito),
									   				 new String("S"),
									   				 new String("ALL")},
									   new String[][] {{"key_id","S"},{"sito_elab","S"},{"attivo","S"},{"sito_all","S"}});
				rs.last();
				// An empty result still caches a zero-length array, so that key is not queried
				// again.
				parsingAttribute[] a_parsing = new parsingAttribute[rs.getRow()];
				rs.beforeFirst();
				while(rs.next()) {
					a_parsing[index] = new parsingAttribute();
					a_parsing[index].setDatiSchema( this.schema );
					a_parsing[index].set_parse_group( a_parsing );
					a_parsing[index].set_chiave_oggetto( chiaveOggetto );
					a_parsing[index].set_context( this.context );
					a_parsing[index].set_request( this.request );
					a_parsing[index].set_metodo_call( this.fStr.verifica_dato(rs.getString("METODO")) );
					a_parsing[index].set_parametro_attributo( new parameterAttribute( this.fStr.verifica_dato(rs.getString("PARAMETRO")) ) );
					a_parsing[index].set_valore_attributo( valore );
					a_valore = this.fStr.verifica_dato(rs.getString("CLASSE_ID")).split("::");
					if(a_valore[0].equalsIgnoreCase("CLASS")) a_parsing[index].set_class_id(a_valore[1]);
					else if(a_valore[0].equalsIgnoreCase("CLASS_PATH")) a_parsing[index].set_class_path(a_valore[1]);
					else if(a_valore[0].equalsIgnoreCase("PATH") && a_valore.length>1) a_parsing[index].set_path_engine(a_valore[1]);
					else a_parsing[index].set_path_engine("this");
					index++;
					// Marks the last step of each run of equal class ids, the same way
					// load_attributi_engine does.
					a_parsing[index-1].set_is_last_attribute( index>=a_parsing.length );
					if(index>1) {
						if(a_valore.length!=a_valore_old.length) {
							a_parsing[index-2].set_is_last_attribute( true );
							a_valore_old = a_valore;
						} else if(a_valore.length==a_valore_old.length) {
							if(!Arrays.equals(a_valore, a_valore_old)) {
								a_parsing[index-2].set_is_last_attribute( true );
								a_valore_old = a_valore;
							} // end if
						} // end if
					} else a_valore_old = a_valore;
				} // end read
				if(a_parsing!=null) this.hEngine.put(engineKey, a_parsing);
			} catch (SQLException e) {
				logEngine.set_informazioni_engine(keyId,"","");
				logEngine.set_informazioni_classe(this.getClass().getName());
				logEngine.set_informazioni_metodo("elabora_engine");
				logEngine.errore("SQL: "+sql+"\n"+e.getMessage(),e);
			} finally {
				try {
					this.closeResultSet(rs);
					rs = null;
				} catch(java.sql.SQLException e)  {rs = null;}
			} // end try - catch - sql
		} else {
			for(int i=0; i<this.hEngine.get(engineKey).length; i++) {
				// Chains built under another request still hold that request's context and
				// request, so they are rebound here.
				if(!this.init_cr) {
					this.hEngine.get(engineKey)[i].set_context( this.context );
					this.hEngine.get(engineKey)[i].set_request( this.request );
					this.hEngine.get(engineKey)[i].set_chiave_oggetto( chiaveOggetto );
				}
				this.hEngine.get(engineKey)[i].set_chiave_oggetto( chiaveOggetto );
				this.hEngine.get(engineKey)[i].set_valore_attributo( valore );
				// Unlike freshly built steps, reused steps get set_container_load(false).
				this.hEngine.get(engineKey)[i].set_container_load( false );
			} // END for
		} // END if
	}
}
