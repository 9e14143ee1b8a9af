/*
 * Moves page data between Java and the UTILITY_SQL database package, using stored procedure calls
 * and a table function inherited from dbConnectionConfig. Outgoing data is first flattened into
 * the parallel key and value arrays of a shared uExtractData instance, and arrays coming back land
 * in the same instance. Every method returns without doing anything when no connection is set.
 * Otherwise most methods send the current site and version before their main call, so setSito and
 * setVersione must be called beforehand to take effect; getVersione sends only the site and
 * initPackage sends neither. SQLExceptions are logged through logEngine and not rethrown, so
 * callers get empty or default results instead.
 */
package obdaTro.dati.util;

import obdaTro.dati.components.dbConnectionConfig;
import obdaTro.dati.components.dbContainer;
import obdaTro.dati.components.dbField;
import obdaTro.dati.components.dbSchemaContainer;
import obdaTro.log.logEngine;

import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class uDatiToDB extends dbConnectionConfig {
	
	/**
	 * Holds the key and value arrays that are sent to or read back from the package; every data
	 * call shares it, so its contents carry over from one call to the next.
	 */
	private uExtractData uExtract=null;
	/**
	 * Site name sent through SET_SITO before each data call; it defaults to ORDER_ENTRY.
	 */
	private String sito=null;
	/**
	 * Version sent through SET_VERSIONE; it defaults to "1" and is overwritten by getVersione.
	 */
	private String versione=null;
	
	public uDatiToDB() {
		this.uExtract=new uExtractData();
		this.sito=new String("ORDER_ENTRY");
		this.versione=new String("1");
	}
	
	private void setSitoPackage() {
		this.setSitoPackage("UTILITY_SQL");
	}
	
	/**
	 * Sends sito to SET_SITO of the named package; the no-argument overload passes UTILITY_SQL. A
	 * failure is only logged, and the main call that follows still runs.
	 */
	private void setSitoPackage(String var_pacchetto) {
		if (!super.isEmptyConnection()) {
			try {
				super.callStoredProcedure(var_pacchetto + ".SET_SITO(:sito)", new Object[]{sito}, new String[][]{{"sito","S"}});
			}
			catch (SQLException ex) {
				logEngine.set_informazioni_engine(sito,var_pacchetto + ".SET_SITO","");
				logEngine.set_informazioni_classe(this.getClass().getName());
				logEngine.set_informazioni_metodo("setSitoPackage");
				logEngine.errore("SQL: {call " + var_pacchetto + ".SET_SITO(?)}",ex);
			}
		}
	}
	
	private void setVersionePagina() {
		this.setVersionePagina("UTILITY_SQL");
	}
	
	/**
	 * Same pattern as setSitoPackage, but sends versione to SET_VERSIONE with its own parameter
	 * type code.
	 */
	private void setVersionePagina(String var_pacchetto) {
		if (!super.isEmptyConnection()) {
			try {
				super.callStoredProcedure(var_pacchetto + ".SET_VERSIONE(:versione)", new Object[]{versione}, new String[][]{{"versione","L"}});
			}
			catch (SQLException ex) {
				logEngine.set_informazioni_engine(sito,var_pacchetto + ".SET_VERSIONE","");
				logEngine.set_informazioni_classe(this.getClass().getName());
				logEngine.set_informazioni_metodo("setVersionePagina");
				logEngine.errore("SQL: {call " + var_pacchetto + ".SET_VERSIONE(?)}",ex);
			}
		}
	}
	
	/**
	 * Takes effect at the next data call, which sends the new site to the database.
	 */
	public void setSito(String var_sito) {
		this.sito=var_sito;
	}
	
	public void setVersione(String var_versione) {
		this.versione=var_versione;
	}
	
	/**
	 * Both arrays must be index-aligned, so key i pairs with value i. They are stored as given and
	 * sent right away by setDbData.
	 */
	public void setData(String var_pagina, String[] var_array_key, String[] var_array_dati) {
		this.uExtract.setArrayKey(var_array_key);
		this.uExtract.setArrayDati(var_array_dati);
		this.setDbData(var_pagina);
	}
	
	/**
	 * Flattens the table into the key and value arrays in its enumeration order, then sends them.
	 */
	public void setData(String var_pagina, Hashtable<String,String> hash_dato) {
		this.uExtract.extractArray(hash_dato);
		this.setDbData(var_pagina);
	}
	
	/**
	 * Works like the String overload, but extractArray reads each dbField value through getValue.
	 */
	public void setDataDbField(String var_pagina, Hashtable<String,dbField> hash_dato) {
		this.uExtract.extractArray(hash_dato);
		this.setDbData(var_pagina);
	}
	
	/**
	 * Passes only the page key to PROCESSING_DATA; nothing is read back.
	 */
	public void processingData(String var_pagina) {
		if (!super.isEmptyConnection()) {
			this.setSitoPackage();
			this.setVersionePagina();
			try {
				super.callStoredProcedure("UTILITY_SQL.PROCESSING_DATA(:chiave)", new Object[]{var_pagina}, new String[][]{{"chiave","S"}});
			}
			catch (SQLException ex) {
				logEngine.set_informazioni_engine(var_pagina,"PROCESSING_DATA","");
				logEngine.set_informazioni_classe(this.getClass().getName());
				logEngine.set_informazioni_metodo("processingData");
				logEngine.errore("SQL: {call UTILITY_SQL.PROCESSING_DATA(?)}",ex);
			}
		}
	}
	
	/**
	 * Shared sender for every setData overload: passes the page key and the current uExtract
	 * arrays to SET_HASHTABLE_DATA.
	 */
	private void setDbData(String var_pagina) {
		if (!super.isEmptyConnection()) {
			this.setSitoPackage();
			this.setVersionePagina();
			try {
				super.callStoredProcedure("UTILITY_SQL.SET_HASHTABLE_DATA(:chiave, :a_key, :a_dati)", new Object[]{var_pagina, this.uExtract.getArrayKey(), this.uExtract.getArrayDati()}, new String[][]{{"chiave","S"},{"a_key","A"},{"a_dati","A"}});
			}
			catch (SQLException ex) {
				logEngine.set_informazioni_engine(var_pagina,"SET_HASHTABLE_DATA","");
				logEngine.set_informazioni_classe(this.getClass().getName());
				logEngine.set_informazioni_metodo("setDbData");
				logEngine.errore("SQL: {call UTILITY_SQL.SET_HASHTABLE_DATA(?, ?, ?)}",ex);
			}
		}
	}
	
	public dbContainer getDbData(String var_pagina) {
		String[][] var_parametri=null;
		
		if (!super.isEmptyConnection()) {
			this.setSitoPackage();
			this.setVersionePagina();
			// Empties the arrays before the call. When the connection is empty this step is
			// skipped, and the returned container then reflects whatever arrays were stored last.
			this.uExtract.init();
			
			try {
				// Kept in a variable because the two descriptors marked "O" are outputs: after the
				// call, slots 1 and 2 are read back as the returned key and value arrays.
				Object[] oParametri=new Object[]{var_pagina, this.uExtract.getArrayKey(), this.uExtract.getArrayDati()};
				super.callStoredProcedure("UTILITY_SQL.GET_RESULT_DATA(:chiave, :o_a_key, :o_a_dati)", oParametri, new String[][]{{"chiave","S"},{"o_a_key","A","O"},{"o_a_dati","A","O"}});
				this.uExtract.setArrayKey((String[])oParametri[1]);
				this.uExtract.setArrayDati((String[])oParametri[2]);
			}
			catch (SQLException ex) {
				logEngine.set_informazioni_engine(var_pagina,"GET_RESULT_DATA","");
				logEngine.set_informazioni_classe(this.getClass().getName());
				logEngine.set_informazioni_metodo("getDbData");
				logEngine.errore("SQL: {call UTILITY_SQL.GET_RESULT_DATA(?, ?, ?)}",ex);
			}
		}
		
		// After an SQL failure the arrays stay empty from init, so an empty container is returned.
		return this.uExtract.generateHashTableDbContainer();
	}
	
	/**
	 * Reads the page's rows from the GET_TABLE_DATA table function and groups them into one
	 * dbContainer per KEY_LEGAME value, all collected in a dbSchemaContainer.
	 */
	public dbSchemaContainer getSchemaResult(String var_pagina) {
		ResultSet var_cursor=null;
		dbContainer var_container=new dbContainer();
		dbSchemaContainer var_schema=new dbSchemaContainer();
		functionStr var_string=new functionStr();
		// Key of the group being filled; the empty string means no group has started yet.
		String var_key_legame=new String("");
		
		if (!super.isEmptyConnection()) {
			this.setSitoPackage();
			this.setVersionePagina();
			try {
				this.uExtract.init();
				// Ordering by KEY_LEGAME keeps each group's rows together, and the single-pass
				// grouping below relies on that.
				var_cursor=super.getResultSet("select * from table(UTILITY_SQL.GET_TABLE_DATA(:chiave)) order by KEY_LEGAME asc", new Object[]{var_pagina}, new String[][]{{"chiave","S"}});
				while (var_cursor.next()) {
					// A new key, compared without regard to case, closes the current group.
					// Example: keys A, A, B give container A with two fields, and after the loop
					// container B with one field.
					if (!var_key_legame.equalsIgnoreCase(var_string.verifica_dato(var_cursor.getString("KEY_LEGAME")))) {
						// Skipped on the first row, when there is no group yet to store.
						if (!var_key_legame.equalsIgnoreCase("")) {
							var_schema.addContainer(var_key_legame,var_container);
							var_container=new dbContainer();
						}
						var_key_legame=var_string.verifica_dato(var_cursor.getString("KEY_LEGAME"));
					}
					
					dbField var_field=new dbField(var_string.verifica_dato(var_cursor.getString("VALORE")));
					try {
						// Attaches the row's A_KEY and A_VALORE arrays to the field. Any exception
						// here, such as a null array column, leaves the field holding only its
						// value.
						var_field.setArray((String[])var_cursor.getArray("A_KEY").getArray(),(String[])var_cursor.getArray("A_VALORE").getArray());
					}
					catch (Exception ex) {
					}
					var_container.addField(var_string.verifica_dato(var_cursor.getString("KEY_CAMPO")),var_field);
				}
				// Stores the last group, which the loop itself never closes.
				if (!var_key_legame.equalsIgnoreCase("")) {
					var_schema.addContainer(var_key_legame,var_container);
				}
			}
			catch (SQLException ex) {
				logEngine.set_informazioni_engine(var_pagina,"","");
				logEngine.set_informazioni_classe(this.getClass().getName());
				logEngine.set_informazioni_metodo("getSchemaResult");
				// Writes the page key into the logged query text; the executed query binds it as a
				// parameter.
				logEngine.errore("SQL: select * from table(UTILITY_SQL.GET_TABLE_DATA('" + var_pagina + "')) order by KEY_LEGAME asc",ex);
			}
			finally {
				try {
					// Closes the result set opened by getResultSet whether or not the read
					// succeeded; an error on close is ignored.
					super.closeResultSet();
				}
				catch (SQLException es) {
				}
			}
		}
		
		return var_schema;
	}
	
	public void saveData(String var_pagina) {
		if (!super.isEmptyConnection()) {
			this.setSitoPackage();
			this.setVersionePagina();
			try {
				// The function result is bound to slot 0 as an output but is never read here.
				super.callStoredProcedure(":risultato := UTILITY_SQL.SAVE_DATA(:chiave)", new Object[]{new String(""), var_pagina}, new String[][]{{"risultato","S","O"},{"chiave","S"}});
			}
			catch (SQLException ex) {
				logEngine.set_informazioni_engine(var_pagina,"","");
				logEngine.set_informazioni_classe(this.getClass().getName());
				logEngine.set_informazioni_metodo("saveData");
				logEngine.errore("SQL: {call ? := UTILITY_SQL.SAVE_DATA(?)}",ex);
			}
		}
	}
	
	/**
	 * Passes the page key and var_master_key to LOAD_DATA; on failure the master key, not the
	 * page, is logged.
	 */
	public void loadData(String var_pagina,String var_master_key) {
		if (!super.isEmptyConnection()) {
			this.setSitoPackage();
			this.setVersionePagina();
			try {
				super.callStoredProcedure("UTILITY_SQL.LOAD_DATA(:chiave,:identificativo)", new Object[]{var_pagina, var_master_key}, new String[][]{{"chiave","S"},{"identificativo","S"}});
			}
			catch (SQLException ex) {
				logEngine.set_informazioni_engine(var_master_key,"","");
				logEngine.set_informazioni_classe(this.getClass().getName());
				logEngine.set_informazioni_metodo("loadData");
				logEngine.errore("SQL: {call UTILITY_SQL.LOAD_DATA(?,?)}",ex);
			}
		}
	}
	
	public String getStatoPagina(String var_pagina) {
		String[][] var_parametri=null;
		Object[] oParametri;
		String var_stato=new String("");
		
		if (!super.isEmptyConnection()) {
			this.setSitoPackage();
			this.setVersionePagina();
			try {
				// Slot 0 receives the function result through the "O" descriptor; var_stato stays
				// "" when there is no connection or the call fails.
				oParametri=new Object[]{new String(""), var_pagina};
				super.callStoredProcedure(":risultato := UTILITY_SQL.GET_STATO_PAGINA(:chiave)", oParametri, new String[][]{{"risultato","S","O"},{"chiave","S"}});
				var_stato=(String)oParametri[0];
			}
			catch (SQLException ex) {
				logEngine.set_informazioni_engine(var_pagina,"","");
				logEngine.set_informazioni_classe(this.getClass().getName());
				logEngine.set_informazioni_metodo("getStatoPagina");
				logEngine.errore("SQL: {call ? := UTILITY_SQL.GET_STATO_PAGINA(?)}",ex);
			}
		}
		
		return var_stato;
	}
	
	/**
	 * Sends only the site first, not the version. The result replaces versione, so later data
	 * calls send it through SET_VERSIONE; on failure the previous versione is returned.
	 */
	public String getVersione(String var_costola) {
		String[][] var_parametri=null;
		Object[] oParametri;
		
		if (!super.isEmptyConnection()) {
			this.setSitoPackage();
			try {
				oParametri=new Object[]{new String(""), var_costola};
				super.callStoredProcedure(":risultato := UTILITY_SQL.GET_VERSIONE(:chiave)", oParametri, new String[][]{{"risultato","S","O"},{"chiave","S"}});
				this.versione=(String)oParametri[0];
			}
			catch (SQLException ex) {
				logEngine.set_informazioni_engine(var_costola,"","");
				logEngine.set_informazioni_classe(this.getClass().getName());
				logEngine.set_informazioni_metodo("getStatoPagina");
				logEngine.errore("SQL: {call ? := UTILITY_SQL.GET_STATO_PAGINA(?)}",ex);
			}
		}
		
		return this.versione;
	}
	
	public void initPackage() {
		this.initPackage("UTILITY_SQL");
	}
	
	/**
	 * Calls the package's INIT with no arguments and without sending the site or version first.
	 */
	public void initPackage(String var_pacchetto) {
		if (!super.isEmptyConnection()) {
			try {
				super.callStoredProcedure(var_pacchetto + ".INIT()");
			}
			catch (SQLException ex) {
				logEngine.set_informazioni_engine("","","");
				logEngine.set_informazioni_classe(this.getClass().getName());
				logEngine.set_informazioni_metodo("initPackage");
				logEngine.errore("SQL: {call " + var_pacchetto + ".INIT()}",ex);
			}
		}
	}
	
}
