package obdaTro.worklist.builder;

import core.database.PoolFactory;

import obdaTro.dati.components.dbConnectionConfig;
import obdaTro.obj.engineObj;

import raltavik.http.RaltavikHttpException;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.str.functionStr;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class worklistReader {
	
	/** Definizione variabili di classe. Non utilizzabili pubblicamente*/
	private final String DEFAULT_LIMIT_RECORD						= "200";

	private engineObj eObj 											= null;
	private dbConnectionConfig dbUtil 								= null;
	private functionStr fStr										= null;
	private String array_js											= null;
	private String[] array_process									= null;
	private Hashtable<String, String> hash_tipo_wk					= null;
	private Hashtable<String, String> hash_array_js					= null;
	private Hashtable<String, String> hash_pers_array_js			= null;
	private Connection conn_system									= null;
	private ElcoLoggerInterface log 								= new ElcoLoggerImpl(getClass());
	private Connection conn_data									= null;
	private String conn_data_poolname								= null;
	private int n_pagina;
	private int n_rec_pagina;
	private int n_totale_pagine;
	
	/** Restituisci il nome del pool di connessione 
	 *  dati in uso. 
	 *  
	 * 	@return String 	nome pool */
	public String getDataPoolName() 								{ return conn_data_poolname; }
	
	public worklistReader(engineObj e_Obj) throws SqlQueryException {
		
		/**
		 * Assegna reference alla classe engine passata in ingresso
		 * e imposta le connessioni di sistema e dati.
		 */
		this.eObj 				= e_Obj;
		
		this.dbUtil 			= new dbConnectionConfig();
		this.fStr				= new functionStr();
		this.n_pagina			= -1;
		this.n_rec_pagina		= -1;
		this.n_totale_pagine	= -1;
		
		if (
				(this.eObj.getRequestRead().get("CONNECTION_EQUAL") != null) 
		&&	(this.eObj.getRequestRead().get("CONNECTION_EQUAL").equals("S"))) {
			
			/**
			 * La connessione è unica sia per la lettura delle richieste, sia per l'esecuzione delle query 
			 */
			this.setConnectionSystem(this.eObj.utente.db.getWebConnection());
			this.setConnectionData(this.eObj.utente.db.getWebConnection());
		} else {
			this.setConnectionSystem(this.eObj.utente.db.getWebConnection());
			
			if (this.eObj.getRequestRead().get("CONNECTION_POOL") != null) 
				this.setConnectionData(PoolFactory.getConnection(this.eObj.getRequestRead().get("CONNECTION_POOL"), this.eObj.session));
			else
				this.setConnectionData(this.eObj.utente.db.getDataConnection());
		}
	}
	
	public void setConnectionSystem(Connection conn) {
		
		this.conn_system 		= conn;
	}
	
	public void setConnectionData(Connection conn) {
		
		this.conn_data			= conn; 
	}
	
	public Connection getConnectionSystem() {
		
		return this.conn_system;
	}
	
	public Connection getConnectionData() {
		
		if ( this.conn_data_poolname == null) return this.conn_data;

		try {
			return PoolFactory.getConnection( this.conn_data_poolname , this.eObj.session);
		} catch ( SqlQueryException e ) {
			this.log.error(e);
			return null;
		}
	}
	
	public void setPagerWorklist(int n_pagina, int n_rec_pagina) {
		
		this.n_pagina		= n_pagina;
		this.n_rec_pagina	= n_rec_pagina;
		
		if (this.n_pagina < 0) 
			this.n_pagina 	= 1;
		
		if (this.n_rec_pagina < 0) 
			this.n_rec_pagina = 1;
	}
	
	public int getNPage() 											{ return this.n_pagina; }
	public int getNRecordPage() 									{ return this.n_rec_pagina; }
	public int getTotalPages() 										{ return this.n_totale_pagine; }

	public void setPersonalArrayJS(Hashtable<String, String> hash_pers_array_js) {
		
		this.hash_pers_array_js	= hash_pers_array_js;
	}
	/**
	 * Metodo pubblico. Estrai le caratteristiche generali della tipo_wk selezionata.
	 * 
	 * @param String tipoWk
	 *  
	 * @return Hashtable<String,String> valori della worklist
	 *   
	 * @throws SQLException */
	public Hashtable<String, String> getTipoWkConfig(String tipoWk) throws SQLException {
		
		return this.getTipoWkConfig(tipoWk, "");
	}
	
	public Hashtable<String, String> getTipoWkConfig(String tipoWk, String table_name) throws SQLException {

		String query_wk							= new String(
				  "select * from "
		  + ((table_name != null && ! table_name.trim().equals("")) ? table_name : "TIPO_WK")
		  + " where TIPO_WK = :tipo_wk and LINGUA = :lingua"
		  );
		
		try {
			this.dbUtil.setConnection(this.conn_system == null ? this.eObj.utente.db.getWebConnection() : this.conn_system);
			this.dbUtil.getResultSet(
					query_wk, 
					new Object[] {tipoWk, this.eObj.utente.lingua},
					new String[][] {{"tipo_wk", "S"}, {"lingua", "S"}}
				  );
			
			return this.readResultSet(this.dbUtil.getResultSet());
		} catch (SQLException e) {
			throw new SQLException(e.getCause());
		} catch (SqlQueryException e) {
			throw new SQLException(e.getCause());
		}
		finally {
			try {
				this.dbUtil.closeResultSet();
			} catch (SQLException e) { }
		}
	}
	
	/** 
	 * Metodo pubblico. Estrai la rappresentazione generale dell'elenco campi della tipo_wk selezionata.
	 * 
	 * @param String tipoWk
	 *  
	 * @return ArrayList<...>
	 *   
	 * @throws SQLException */
	public ArrayList<Hashtable<String, String>> getCampiWorklist(String tipoWk, String arg_tableCampiWk) throws SQLException {
		
		return this.getCampiWorklist(tipoWk, arg_tableCampiWk, "");
	}

	public Hashtable<String, String> getOrderCampiWorklist(String tipoWk, String arg_table_order) throws SQLException {

		Hashtable<String, String> hash_ret		= new Hashtable<String, String>();
		ResultSet resultSet						= null;
		String query_wk							= new String(
				  "select COLONNA, TIPO_ORDINAMENTO from "
		  + ((arg_table_order == null || arg_table_order.equals("")) ? "TAB_ORDER_COL_BY_USER" : arg_table_order)
		  + " where WEBUSER = :utente and TIPO_WK = :tipo_wk and ATTIVO = :attivo"
		  );
		
		query_wk										+= " order by ORDINE asc";
		
		try {
			this.dbUtil.setConnection(this.conn_system == null ? this.eObj.utente.db.getWebConnection() : this.conn_system);
			resultSet 										= this.dbUtil.getResultSet(
				query_wk, 
				new Object[] {this.eObj.utente.login, tipoWk, "S"},
				new String[][] {{"utente", "S"}, {"tipo_wk", "S"}, {"attivo", "S"}}
				);
			
			while (resultSet.next()) 
				hash_ret.put(resultSet.getString("COLONNA"), resultSet.getString("TIPO_ORDINAMENTO"));
		} catch (SQLException e) {
			throw new SQLException(e.getCause());
		} catch (SqlQueryException e) {
			throw new SQLException(e.getCause());
		}
		finally {
			try {
				this.dbUtil.closeResultSet();
			} catch (SQLException e) {}
		}
		
		return hash_ret;
	}

	public Hashtable<String, String> getOrderCampiWorklist(String tipoWk) throws SQLException {

		return this.getOrderCampiWorklist(tipoWk, "");
	}
	
	public ArrayList<Hashtable<String, String>> getCampiWorklist(String tipoWk, String arg_tableCampiWk, String arg_tableCampiWk_dim) throws SQLException {

		ArrayList<Hashtable<String, String>> list	= new ArrayList<>();
		ResultSet resultSet							= null;
		Object[] param_value						= null;
		String[][] param_type						= null;
		int hashCont								= 0;
		ArrayList<String> listCampiPersonal			= null;

		/** Carica i valori iniziali dell'utente **/
		try {
			this.eObj.utente.loadInitValue();
		} catch (RaltavikHttpException e1) { }
		
		try {
			this.dbUtil.setConnection(this.conn_system == null ? this.eObj.utente.db.getWebConnection() : this.conn_system);
		} catch (SqlQueryException e) { }
		
		/**
		 * Carica dinamicamente un elenco di campi extra della worklist (nome*larghezza, larghezza di default 25px). 
		 */
		try {
		resultSet 									= this.dbUtil.getResultSet(
			"select COLUMN_VALUE from table(UTILITY_WORKLIST.GET_EXTRA_CAMPI_WK(:tipo_wk, :lingua, :utente))", 
			new Object[] {tipoWk, this.eObj.utente.lingua, this.eObj.utente.login},
			new String[][] {{"tipo_wk", "S"}, {"lingua", "S"}, {"utente", "S"}});
		
		while (resultSet.next()) {
			Hashtable<String, String> hash_camp		= new Hashtable<String, String>();
			String[] arrCampo						= (resultSet.getString("COLUMN_VALUE") + "*25px").split("[*]");

			hash_camp.put("NOMECAMPO", arrCampo[0]);
			hash_camp.put("LABELCAMPO", "&nbsp;");
			hash_camp.put("LARGHEZZA", arrCampo[1]);
			hash_camp.put("LINKTESTATA", "");
			
			list.add(hash_camp);
		}
		} finally {
		this.dbUtil.closeResultSet(resultSet);
		}
		
		/** 
		 * Definizione del nome tabella utilizzata per effettuare dei cambiamenti ai campi worklist a livello di singolo 
		 * webuser. In particolare nella tabella di override viene modificata la larghezza di default del campo esposto.
		 **/
		String tableNameCampiWkDim_user 			= (arg_tableCampiWk_dim != null) && !(arg_tableCampiWk_dim.trim().equals("")) ? arg_tableCampiWk_dim : "TAB_DIM_COL_BY_USER";  
		String query_wk 							= new String(
			  "select T1.KEYCAMPO, upper(T1.NOMECAMPO) NOMECAMPO, T1.LABELCAMPO, T1.LINKCAMPO, T1.LINKTESTATA, T1.OBBLIGATORIO, T1.ORDINE, T1.TIPO_WK, " +
			  "T1.CLASSE_CAMPO, T1.CLASSE_TESTATA, T1.PROCESSCLASS, T1.PROCESSCLASS_TESTATA, T1.HTML_TITLE, T1.PADSTRING, T1.MAXLENGTH, " +
			  "nvl("
			  + "nvl((select T2.LARGHEZZA from "+ tableNameCampiWkDim_user +" T2 where "+
			  "T1.TIPO_WK = T2.TIPO_WK and upper(T1.NOMECAMPO) = T2.NOMECAMPO and T2.WEBUSER=:utente and T2.ATTIVO = :attivo),"
			  + "(select T3.LARGHEZZA from "+tableNameCampiWkDim_user+" T3 where "+
			  "T1.TIPO_WK = T3.TIPO_WK and upper(T1.NOMECAMPO) = T3.NOMECAMPO and T3.WEBUSER ='DEFAULT' and T3.ATTIVO = :attivo)),"+
			  "T1.LARGHEZZA) LARGHEZZA" +
			  " from "
			+ ((arg_tableCampiWk != null && ! arg_tableCampiWk.trim().equals("") ? arg_tableCampiWk : "TAB_CAMPI_WK")+ " T1")
			+ " where T1.TIPO_WK = :tipo_wk and T1.LINGUA = :lingua and "
			+ "("
			+ "(T1.OBBLIGATORIO = :obbligatorio"
			);
		
		listCampiPersonal								= (ArrayList<String>) this.eObj.utente.listPersonalCampiWk.get(tipoWk);
		
		/** Inserisci gli eventuali campi personalizzati x l'utente inserito **/
		if (listCampiPersonal != null && listCampiPersonal.size() > 0) {
			param_value									= new Object[listCampiPersonal.size() + 5];
			param_type									= new String[listCampiPersonal.size() + 5][];
			
			query_wk									+= ") or (T1.OBBLIGATORIO <> :obbligatorio and (";
			
			for (int i = 0; i < listCampiPersonal.size(); i ++) {
				
				query_wk								+= (i > 0 ? " or " : "") + "T1.KEYCAMPO = :" + listCampiPersonal.get(i);
				param_value[i]							= listCampiPersonal.get(i);
				param_type[i]							= new String[] {listCampiPersonal.get(i), "S"};
			}
			query_wk									+= ")";
			
			hashCont									= listCampiPersonal.size();
		} else {
			param_value									= new Object[5];
			param_type									= new String[5][2];
			
			hashCont								= 0;
		}
		
		param_value[hashCont]							= tipoWk;
		param_type[hashCont ++]							= new String[] {"tipo_wk", "S"};
		param_value[hashCont]							= this.eObj.utente.lingua;
		param_type[hashCont ++]							= new String[] {"lingua", "S"};
		param_value[hashCont]							= "S";
		param_type[hashCont ++]							= new String[] {"obbligatorio", "S"};
		param_value[hashCont]							= this.eObj.utente.login;
		param_type[hashCont ++]							= new String[] {"utente", "S"};
		param_value[hashCont]							= "S";
		param_type[hashCont]							= new String[] {"attivo", "S"};

		query_wk											+= ")";
		query_wk										+= ") order by T1.ORDINE asc";
		
		try {
			resultSet 									= this.dbUtil.getResultSet(query_wk, param_value, param_type);

			while (resultSet.next()) {
				list.add(this.readResultSet(resultSet, false));
			}
			
			ArrayList<String> sort						= (ArrayList<String>) this.eObj.utente.listSortedFieldOfWorklist.get(tipoWk);
			
			if (sort != null && sort.size() > 0) {
				@SuppressWarnings("unchecked")
				ArrayList<Hashtable<String, String>> list_temp = new ArrayList<Hashtable<String, String>>();
				
				for (int i = 0; i < sort.size(); i ++) {
					for (int j = 0; j < list.size(); j ++) {
						if (list.get(j).get("NOMECAMPO").equalsIgnoreCase(sort.get(i))) {
							list_temp.add(list.get(j));
							list.remove(j);
							
							break;
						}
					}
				}
				for (int i = 0; i < list.size(); i ++) 
					list_temp.add(list.get(i));
				
				if (list_temp.size() > 0) list = list_temp;
			}
		} catch (SQLException e) {
			throw new SQLException(e.getCause());
		} finally {
			try {
				this.dbUtil.closeResultSet(resultSet);
			} catch (SQLException e) { }
			
			resultSet									= null;
		}
		return list;
	}
	
	/**
	 * Metodo pubblico. Funzione che legge i dati richiesti dai parametri in requestRead e crea un array di hashmap al cui interno
	 * vengono inseriti in coppia chiave-valore i valori della worklist selezionata.
	 * 
	 * @param String tipoWk
	 * @param String whereMoreExpr espressione where aggiuntiva
	 * 
	 * @return ArrayList<Hashtable<String, String>> righe della worklist
	 *  
	 * @throws SQLException */
	public ArrayList<Hashtable<String, String>> readDataWorklist(String tipoWk, String whereMoreExpr) throws SQLException {
		
		return this.readDataWorklist(tipoWk, whereMoreExpr, "");
	}
	
	public ArrayList<Hashtable<String, String>> readDataWorklist(String tipoWk, String whereMoreExpr, String table_elenco) throws SQLException {

		ArrayList<Hashtable<String, String>> list	= new ArrayList<Hashtable<String, String>>();
		ResultSet resultSet							= null;
		String[] array_value						= null;
		Hashtable<String, String> hash_elenco		= null;
		
		try {
			hash_array_js							= new Hashtable<String, String>();
			hash_tipo_wk							= this.getTipoWkConfig(tipoWk, this.eObj.getRequestRead().get("TABLE_NAME_TIPO_WK"));
			
			try {
				hash_elenco							= this.getElencoArrayName(tipoWk, table_elenco);
			} catch (SqlQueryException e1) { hash_elenco = new Hashtable<String, String>(); }
			
			/**
			 * Nel caso in cui le variabili di impaginazione non siano valorizzate, 
			 * prova ad inserirle recuperandole in requestRead
			 */
			if (this.n_pagina < 0) {
				if ( (eObj.getRequestRead().get("N_PAGINA") != null) && (!eObj.getRequestRead().get("N_PAGINA").equals("")) ) {
					try { this.n_pagina		= Integer.valueOf(eObj.getRequestRead().get("N_PAGINA")); }
					catch (Exception f) { this.n_pagina	= -1; }
				}
			}
			
			if (this.n_rec_pagina < 0) {
				if ( (eObj.getRequestRead().get("N_REC_PAGINA") != null) && (!eObj.getRequestRead().get("N_REC_PAGINA").equals("")) ) {
					try { this.n_rec_pagina	= Integer.valueOf(eObj.getRequestRead().get("N_REC_PAGINA")); }
					catch (Exception f) { this.n_rec_pagina	= -1; }
				}
			}
			
			/** In assenza di espressione where, usa WHERE_WK della requestRead **/
			if (whereMoreExpr == null  || (whereMoreExpr != null && whereMoreExpr.trim().equals("")))
				whereMoreExpr							= this.eObj.getRequestRead().get("WHERE_WK");
			
			// Inserisci l'espressione select e from/where della wk
			String selectTipoWk						= null;
			
			if (hash_tipo_wk.isEmpty())
				throw new SQLException("Configurazione worklist non trovata: " + tipoWk);
			
			if (hash_tipo_wk.get("DISTINCT_SELECT").equalsIgnoreCase("S")) {
				selectTipoWk						= new String("select distinct * ");
			} else {
				selectTipoWk						= new String("select * ");
			}
			String fromWhere						= new String("from ");
			fromWhere								+= 	hash_tipo_wk.get("NOME_VISTA");
			
			// Se la variabile where è stata valorizzata ed ha espressioni corrette, allora inserisci a seguire
			if (whereMoreExpr != null  && !whereMoreExpr.trim().equals(""))
				fromWhere								+= (whereMoreExpr.toLowerCase().indexOf("where") >= 0 || whereMoreExpr.trim().toLowerCase().startsWith("order by") ? " " : " where ") + whereMoreExpr;
			
			/**
			 * Pulizia della query: tolgo tutto ciò che è compreso da 'order by' in avanti.
			 */
			if (fromWhere.toUpperCase().indexOf("ORDER BY") > 0)
				fromWhere							= fromWhere.substring(0, fromWhere.toUpperCase().indexOf("ORDER BY") - 1);
			
			// Verifica se la request di lettura contiene anche informazioni circa l'ordinamento record in uscita
			String sqlWorklist						= new String(" ");
			
			if ((eObj.getRequestRead().get("ORDINAMENTO") != null) && (!eObj.getRequestRead().get("ORDINAMENTO").equals("")))
				sqlWorklist							= " order by " + eObj.getRequestRead().get("ORDINAMENTO");

			/* Composizione della select interna con l'eventuale ordinamento */
			sqlWorklist							= selectTipoWk + fromWhere + sqlWorklist;
			
			/** Sistemazione della query SQL: creiamo un SELECT con i campi della worklist.
			 */
			sqlWorklist								= (new String(
														"select "
														+ this.getNameFieldsSelect(tipoWk, "S")
														+ " from ("
														+ sqlWorklist
														+ ") T ")
														);

			/** Query definitiva che interroga il database utilizzando la clausola where originaria estesa con 
			 * l'opzione di limiting sui record da leggere e mostrare a video. Quando sono valorizzate le 
			 * variabili di paginazione worklist, allora estendi la query attiva.
			 */
			if ( (this.n_pagina > 0) && (this.n_rec_pagina > 0) 
			&&   (Integer.valueOf(this.hash_tipo_wk.get("LIMITE_RECORD").equals("") ? this.DEFAULT_LIMIT_RECORD : this.hash_tipo_wk.get("LIMITE_RECORD")) > this.n_rec_pagina) ) {

				/*****************************************************************************************************************
				 * Variabili di impaginazione: estrai il limite massimo di paginazione a seconda di quanti record vogliono essere 
				 * visualizzati per pagina.																						 *
				 *****************************************************************************************************************/
				sqlWorklist							= "select * from (select R.*, rownum N_RIGA from (" + sqlWorklist + ") R";
				sqlWorklist							+= " where rownum <= " + String.valueOf(( (this.n_pagina - 1) * this.n_rec_pagina) + this.n_rec_pagina) + ")";
				sqlWorklist							+= " where N_RIGA >= " + String.valueOf(( (this.n_pagina - 1) * this.n_rec_pagina) + 1);
			} else {
				sqlWorklist							+= " where rownum <= " + (this.hash_tipo_wk.get("LIMITE_RECORD").equals("") ? this.DEFAULT_LIMIT_RECORD : this.hash_tipo_wk.get("LIMITE_RECORD"));
			}
			
			String sSQL							= "select COLUMN_VALUE from table"
				+ "(PROCESS_WORKLIST.readQueryWorklistExtends(:query, :arr_process, :indice, :pc))";
			
			try {
				this.dbUtil.setConnection(this.getConnectionData() == null ? this.eObj.utente.db.getDataConnection() : this.getConnectionData());
				
				/**************************************************************************************************************
				 * 							* CASO MULTIPAGINA ATTIVO *
				 * Se l'opzione di fare più pagine è stata attivata, allora devo prima recuperare il numero di record 
				 * complessivi da elencare nella worklist e poi capire quante pagine andrò a produrre.
				 **************************************************************************************************************/
				if (this.n_totale_pagine < 0 && this.n_pagina > 0 && this.n_rec_pagina > 0) {
					int v_total 				= 0;
					resultSet 					= this.dbUtil.getResultSet("select count(*) " + fromWhere);
					
					if (resultSet.next()) v_total	= resultSet.getInt(1);
					
					this.dbUtil.closeResultSet(resultSet);
					
					this.n_totale_pagine		= v_total / this.n_rec_pagina;
					
					if (this.n_totale_pagine == 0) this.n_totale_pagine 	= 1;
					if ((this.n_totale_pagine * this.n_rec_pagina) < v_total) this.n_totale_pagine ++;
				} else {
					this.n_totale_pagine 		= 1;
				}
				
				resultSet = this.dbUtil.getResultSet(sSQL,
					new Object[]{
					sqlWorklist,
					array_process, 
					( (this.n_pagina > 0 && this.n_rec_pagina > 0) ? (((this.n_pagina - 1) * this.n_rec_pagina) + 1) : 1), 
					this.eObj.pc.ip
					},
					new String[][]{
					{"query", "C"},
					{"arr_process", "A"},
					{"indice", "L"},
					{"pc", "S"}
				}
					);
				
				while (resultSet.next()) {
					if (array_value == null) {
						array_value = (String[]) resultSet.getArray("COLUMN_VALUE").getArray();
						continue;
					}
					list.add( this.readResultSetArray(resultSet, array_value) );
							
					if (hash_elenco.size() > 0) {
						for (int i = 0; i < array_value.length; i ++) {
							if (hash_elenco.containsKey(array_value[i])) {
								String nome_campo_js		= hash_array_js.get(hash_elenco.get(array_value[i])); 
								
								if (nome_campo_js == null) { nome_campo_js = new String(""); }
								else if (! nome_campo_js.equals("")) { nome_campo_js = nome_campo_js + ","; }		
								
								nome_campo_js	+= "'" + (list.get(list.size() - 1).get(array_value[i]))
										.replaceAll("[']", "\\\\'")
										.replaceAll("\r","")
										.replaceAll("\n","\\\\n") + "'";
								
								hash_array_js.put(hash_elenco.get(array_value[i]), nome_campo_js);
							}
						}
					}
				}
			} catch (SQLException e) {
				throw e;
			} catch (SqlQueryException e) {
				throw new SQLException(e);
			} finally {
				try {
					this.dbUtil.closeResultSet(resultSet);
				} catch (SQLException e) { }
				
				resultSet 				= null;
			}
			this.generateArrayOutput(hash_array_js, hash_elenco);
		} catch (SQLException e) {
			throw new SQLException(e.getMessage(), e.getSQLState(), e.getErrorCode(), e);
		}
		return list;
	}
	
	/**
	 * Funzione che riporta il tracciato degli Array Javascript elenco in fase di generazione automatica.
	 * 
	 * @return String*/
	public String getArrayJS() 										{ return this.array_js; };

	public String getSchemaNameData() {
		String ret							= new String("");
		ResultSet resultSet					= null;
		
		try {
			this.dbUtil.setConnection(this.getConnectionData() == null ? this.eObj.utente.db.getDataConnection() : this.getConnectionData());
			resultSet						= this.dbUtil.getResultSet(
				"SELECT sys_context(:USERENV, :CURRENT_SCHEMA) FROM dual", 
				new Object[]{"USERENV", "CURRENT_SCHEMA"},
				new String[][]{{"USERENV", "S"}, {"CURRENT_SCHEMA", "S"}}
			);
			
			if (resultSet.next()) ret = resultSet.getString(1);
		} catch (SqlQueryException e) { }
		catch (SQLException e) {}
		finally {
			try {
				this.dbUtil.closeResultSet(resultSet);
			} catch (SQLException e) { }
		}
		return ret;
	}
	
	/**
	 * Metodo privato. Legge una riga della ResultSet in ingresso e riporta una Hashtable dei valori contenuti, 
	 * con nome colonna in maiuscolo come chiave. La variabile in uscita ha la caratteristica di avere tutti i valori sotto forma
	 * di stringa verficata contro l'annullamento del valore.
	 * 
	 * @param ResultSet
	 * 
	 * @return Hahstable<String, String>
	 * 
	 * @throws SQLException*/
	private Hashtable<String, String> readResultSet(ResultSet resultSet) throws SQLException {
		return this.readResultSet(resultSet, true);
	}
	private Hashtable<String, String> readResultSet(ResultSet resultSet, boolean next) throws SQLException {
		
		Hashtable<String, String> riga				= new Hashtable<String, String>();
		boolean has_next							= (next ? resultSet.next() : true);
		ResultSetMetaData rsMeta = resultSet.getMetaData();
		
		if (has_next)
			for (int i = 1; i <= rsMeta.getColumnCount(); i ++) 
				riga.put(rsMeta.getColumnName(i).toUpperCase(), this.fStr.verifica_dato(resultSet.getString(rsMeta.getColumnName(i))).trim());
		
		return riga;
	}
	
	private Hashtable<String, String> readResultSetArray(ResultSet resultSet, String[] campi_worklist) throws SQLException {
		Hashtable<String, String> riga				= new Hashtable<String, String>();
		String[] array_value						= (String[]) resultSet.getArray("COLUMN_VALUE").getArray();
		
		for (int i = 0; i < campi_worklist.length && i < array_value.length; i ++) {
			riga.put(campi_worklist[i], this.fStr.verifica_dato(array_value[i]));
		}
		return riga;
	}
	
	/** 
	 * Metodo privato. Funzione che costruisce l'elenco campi della select di interrogazione della worklist in esame. 
	 * 
	 * @param String tipoWk
	 * @param String only_extend flag passato alla procedura GET_CAMPI_WK_EXTENDS
	 *  
	 * @return String
	 */
	private String getNameFieldsSelect(String tipoWk, String only_extend) {
		String nameFieldsSelect						= new String("*");
		Object[] obj_val							= null;
		
		/**
		 * Richiama la procedura UTILITY_WORKLIST.GET_CAMPI_WK_EXTENDS che restituisce l'elenco campi della select 
		 * e l'array dei processi da passare alla lettura della worklist.
		 */
		try {
			obj_val									= new Object[]{tipoWk, 
					                                               this.eObj.utente.lingua,
					                                               "",
					                                               new String[0],
					                                               this.getSchemaNameData(),
					                                               only_extend};
			
			this.dbUtil.setConnection(this.conn_system == null ? this.eObj.utente.db.getWebConnection() : this.conn_system);
			this.dbUtil.callStoredProcedure(
					"UTILITY_WORKLIST.GET_CAMPI_WK_EXTENDS(?, ?, ?, ?, ?, ?)", 
					obj_val,
					new String[][]{{"?", "S"},{"?", "S"},{"?", "C", "O"},{"?", "A", "O"},{"?", "S"}, {"?", "S"}});
			
			if ((obj_val[2] != null) && (!((String) obj_val[2]).equals("")))
				nameFieldsSelect 						= (String) obj_val[2];

			if (obj_val[3] != null)	this.array_process								= (String[]) obj_val[3];
			else					this.array_process								= new String[0];
		} catch (SQLException e) {
		} catch (SqlQueryException g) {
		}
		return nameFieldsSelect;
	}
	
	private Hashtable<String, String> getElencoArrayName(String tipoWk)  throws SqlQueryException{
		return this.getElencoArrayName(tipoWk, "");
	}
	private Hashtable<String, String> getElencoArrayName(String tipoWk, String table_elenco)  throws SqlQueryException{
		
		ResultSet resultSet						= null;
		Hashtable<String, String> hash_ret		= new Hashtable<String, String>();
		
		this.dbUtil.setConnection(this.conn_system == null ? this.eObj.utente.db.getWebConnection() : this.conn_system);
		try {
			resultSet 							= this.dbUtil.getResultSet(
					"select NOME_CAMPO, NOME_JSARRAY from "
				+	((table_elenco != null && ! table_elenco.equals("")) ? table_elenco : "TAB_JSARRAY_WK")
				+	" where TIPO_WK = :tipo_wk and ATTIVO = :attivo",
					new Object[] {tipoWk, "S"},
					new String[][] {{"tipo_wk", "S"}, {"attivo", "S"}});
			
			while (resultSet.next()) {
				hash_ret.put(this.fStr.verifica_dato(resultSet.getString("NOME_CAMPO")).toUpperCase(), this.fStr.verifica_dato(resultSet.getString("NOME_JSARRAY")));
			}
		} catch (SQLException e) {
		}
		finally {
			try {
				this.dbUtil.closeResultSet(resultSet);
			} catch (SQLException e) { }
			
			resultSet							= null;
		}
		/**
		 * Estrai l'array custom da utilizzare in luogo dell'array di default nel caso in cui sia indicato all interno
		 * della richiesta di lettura la chiave PERSONAL_ARRAY_WK. Il contenuto di questa chiave è una serie di coppie 
		 * separate da `@´, ognuna nella forma campo*nome_array. La prima parte della `*´ è il nome del campo da cui si 
		 * vuole estrarre l'array.
		 */
		if ( (this.hash_pers_array_js == null) || (this.hash_pers_array_js != null && this.hash_pers_array_js.size() == 0) )
			this.hash_pers_array_js				= this.checkPersonalArray();
		
		if (this.hash_pers_array_js != null) {
			Enumeration<String> enu_pers			= this.hash_pers_array_js.keys();
			
			while (enu_pers.hasMoreElements()) {
				String key_orig						= enu_pers.nextElement();
				String key_hash						= key_orig.trim().toUpperCase();
				
				if (! hash_ret.containsKey(key_hash))	
					hash_ret.put(key_hash, this.hash_pers_array_js.get(key_orig));
			}
		}
		return hash_ret;
	}
	
	/**
	 * Genera l'array di stringhe parziale da riportare a video più avanti nel body HTML.
	 * 
	 * @param Hashtable<String, String>
	 * @param Hashtable<String, String>*/
	private void generateArrayOutput(Hashtable<String, String> hash_objet_value, Hashtable<String, String> hash_array_var) {
		Enumeration<String> enu_array			= null;
		String key_hash							= null;
		
		this.array_js							= new String("\n");
		
		if (hash_objet_value != null && hash_objet_value.size() > 0) {
			enu_array							= hash_objet_value.keys();
			
			while (enu_array.hasMoreElements()) {
				key_hash						= enu_array.nextElement();
				this.array_js					+= "var " + key_hash + " = new Array("+hash_objet_value.get(key_hash)+");\n";
			}
		} else {
			enu_array							= hash_array_var.keys();
			
			while (enu_array.hasMoreElements()) {
				key_hash						= enu_array.nextElement();
				this.array_js					+= "var " + hash_array_var.get(key_hash) + " = new Array(0);\n";
			}
		}
	}
	
	/**
	 * Verifica la presenza di un array personalizzato all interno della request iniziale
	 * 
	 * @return Hashtable<String, String>*/
	private Hashtable<String, String> checkPersonalArray() {
		Hashtable<String, String> hash_ret	= null;
		String[] array_pers					= null;
		String[] array_camp					= null;
		
		/** Verifica se esiste la possibilità di creare un array javascript in maniera volontaria **/
		if ( (this.eObj.getRequestRead().get("PERSONAL_ARRAY_WK") != null) && (! eObj.getRequestRead().get("PERSONAL_ARRAY_WK").equals("")) ) {
			hash_ret 						= new Hashtable<String, String>();
			array_pers						= (this.eObj.getRequestRead().get("PERSONAL_ARRAY_WK") + "@").split("@");
			
			for (int i = 0; i < array_pers.length; i ++) {
				if (array_pers[i].trim().equals("")) continue;
				array_camp					= (array_pers[i] + "*").split("[*]");
				hash_ret.put(array_camp[0].toUpperCase(), array_camp[1]);
			}
		}
		return hash_ret;
	}
	
	/** 
	 * Definisce il nome del pool di connessione dati in uso;
	 * 
	 * @param String poolname */
	public void setConnectionDataPool(String pool_data) { this.conn_data_poolname = pool_data;}
}
