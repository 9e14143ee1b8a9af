/*
 * Builds HTML pages from layout metadata stored in database tables. Each page is either a tab
 * strip, whose tabs come from a table function, or a stack of forms, tables and fields read from
 * HTML_PAGINA, HTML_FORM and HTML_CAMPI. The constructor opens a temporary connection from a named
 * configuration section and shares it with the attribute reader. The site, page state, version and
 * data schema held by the setters are bound into every query, so they must be set before
 * createHtml or createHtmlTab runs. createHtml calls elabora_form for each form row, and
 * elabora_form calls elabora_campi for each table row. Every level passes its current row to
 * elabora_attributo, and all output collects in the shared utilityHTML builder, which
 * getPageOutput reads.
 */
package obdaTro.html.generate_html;

import obdaTro.dati.components.dbConnectionConfig;
import obdaTro.dati.components.dbSchemaContainer;
import obdaTro.html.engine_html.icomponents.iEngineDati;
import obdaTro.html.engine_html.icomponents.iEngineResponse;
import obdaTro.html.engine_html.utilityHTML;
import obdaTro.html.generate_html.parsingEngine.readAttribute;
import obdaTro.log.logEngine;

import raltavik.sql.SqlQueryException;
import raltavik.sql.Utils;

import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class generateHtml extends dbConnectionConfig implements iEngineDati, iEngineResponse {

	/**
	 * Fallback site used when the configuration section has no SITO value or an empty one.
	 */
	private final String default_sito = "ORDER_ENTRY";

	/**
	 * Site key bound as :sito_elab or :sito in every query; the rows for this site are unioned
	 * with the rows for site ALL.
	 */
	private String elab_sito = null;
	/**
	 * Stays null until setSatoPagina is called; elabora_campi uses it to pick per-state field rows
	 * and as the default field state.
	 */
	private String stato_pagina = null;
	/**
	 * Bound with type "L" in every query; setVersione turns a blank value into "1".
	 */
	private String versione = null;
	
	private readAttribute readAttr = null;
	private dbSchemaContainer schema_dati = null;
	private Utils utilConn = null;
	
	private functionConfig fCfg = null;
	
	/**
	 * Shared output builder whose page, form, table, row and column parts act as cursors, so the
	 * order of calls on it decides where content ends up.
	 */
	protected utilityHTML uHtml = null;

	protected functionObj fObj;
	protected functionStr fStr;
	
	/**
	 * Opens the database connection during construction, so any SQL failure surfaces as an
	 * IllegalStateException and no half-built instance is returned.
	 */
	public generateHtml(ServletContext sContxt, HttpServletRequest hRequest, HttpSession hSessione){
		
		fObj = new functionObj(sContxt, hRequest, hSessione);
		fStr = new functionStr();
		fCfg = new functionConfig(fObj);
		
		uHtml = new utilityHTML(sContxt, hRequest, hSessione);
		readAttr = new readAttribute();
		utilConn = new Utils();
		
		// The attribute reader is initialised from the request before it receives the connection
		// below.
		readAttr.init(sContxt, hRequest);
		
		try {

			// If the connection cannot be opened, the error is printed and the constructor fails
			// with an unchecked exception.
			fCfg.loadConfig("CONNESSIONE_DB_CONFIGURAZIONE_SCHEDE");
			
			// loadConfig must run first, because USER, PASSWORD and CONNECTION_STRING are read
			// from the section it loads.
			super.setConnection( Utils.getTemporaryConnection(fCfg.getParametro("USER"), fCfg.getParametro("PASSWORD"), fCfg.getParametro("CONNECTION_STRING")) );
			// Tags the connection with the session id plus the client ip and login joined by "@".
			super.setInfoContext("GENERATORE_ENGINE",  fObj.hSessione.getId(), fObj.bPC.ip + "@" + fObj.bUtente.login);
			
			// The attribute reader runs its queries on this same connection rather than on its
			// own.
			readAttr.setConnection(super.getConnection());
			
		}catch (SQLException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}catch (SecurityException e) {
			e.printStackTrace();
			throw e;
		}catch (SqlQueryException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
		
		// SITO comes from the same configuration section as the connection parameters.
		this.elab_sito = fCfg.getParametro("SITO");
		if(this.elab_sito == null || this.elab_sito.equalsIgnoreCase("")){
			this.elab_sito = new String(default_sito);
		}		
	}

	public generateHtml(ServletContext sContxt, HttpServletRequest hRequest){
		// getSession(false) never creates a session, so when the request has none, null is passed
		// on.
		this(sContxt, hRequest, hRequest.getSession(false));
	}
	
	public generateHtml(functionObj fObj){
		this(fObj.sContxt, fObj.hRequest, fObj.hRequest.getSession(false));
	}
	
	/**
	 * Closes the temporary connection only when the object is finalized; any error during the
	 * close is swallowed.
	 */
	public void finalize() throws Throwable{
		try{
			Utils.closeTemporaryConnection( super.getConnection() );
		}catch (Exception e) { ; }
		
		readAttr = null;
		super.finalize();
	}

	public void setHTTPResponse(HttpServletResponse hResponse){
		this.uHtml.setHTTPResponse(hResponse);
	}
	
	public HttpServletResponse getHTTPResponse(){
		return this.uHtml.getHTTPResponse();
	}
	
	public String getPageOutput(){
		return this.uHtml.getHtmlString();
	}
	
	public String getSito(){
		return this.elab_sito;
	}

	/**
	 * A null or blank value leaves the current site unchanged; any other value is stored trimmed.
	 */
	public void setSito(String sito){
		if(sito != null)
			if( !sito.trim().equalsIgnoreCase("") )
				this.elab_sito = sito.trim();
	}
	
	public String getStatoPagina(){
		return this.stato_pagina;
	}

	/**
	 * A null value changes nothing, a blank value sets the state to "I", and any other value is
	 * stored trimmed.
	 */
	public void setSatoPagina(String stato){
		if(stato != null){
			if( !stato.trim().equalsIgnoreCase("") ){
				this.stato_pagina = stato.trim();
			}else{
				this.stato_pagina = new String("I");
			}
		}
	}
	
	public String getVersione(){
		return versione;
	}

	/**
	 * A null value changes nothing, a blank value sets the version to "1", and any other value is
	 * stored trimmed.
	 */
	public void setVersione(String versione){
		if(versione != null){
			if( !versione.trim().equalsIgnoreCase("") ){
				this.versione = versione.trim();
			}else{
				this.versione = new String("1");	
			}
		}
	}

	/**
	 * Hands the same container to the builder and to the attribute reader, so all three work on
	 * one set of page data. createHtmlTab reads from this container without a null check, so it
	 * must be set before that method is called.
	 */
	public void setDatiSchema(dbSchemaContainer schema){
		this.schema_dati = schema;
		this.uHtml.setDatiSchema(this.schema_dati);
		this.readAttr.setDatiSchema(this.schema_dati);
	}

	public dbSchemaContainer getDatiSchema(){
		return this.schema_dati;
	}

	public void createHtmlTab(String key_gruppo){
		createHtmlTab(key_gruppo, "");
	}
	
	/**
	 * Resets the builder and fetches the tabs for the group and filter from
	 * UTILITY_ENGINE.GET_TABULATION. The KEY_ID in the query comes from the REQUEST container. On
	 * an SQL error the trace is printed and the page is not committed.
	 */
	public void createHtmlTab(String key_gruppo, String key_filtro){
		
		String sql = new String("");
		ResultSet rE = null;
		
		uHtml.init();
		
		sql = "select 	KEY_GRUPPO, " +
					"PAGINA, " +
					"LINK_PAGINA, " +
					"ORDINE, " +
					"TABULATO, " +
					"CLASSE, " +
			  		"JS " +
			  "from table(UTILITY_ENGINE.GET_TABULATION(:gruppo, " +
			  										   ":filtro, " +
			  										   ":key_id, " +
			  										   ":sito, " +
			  										   ":versione)) ";
		
		sql += "order by ORDINE asc";
		
		try{
			
			/*
			 * elaboro struttura tabulati
			 */
			rE = super.getResultSet(	sql, 
										new Object[]{	fStr.verifica_dato(key_gruppo), 
														fStr.verifica_dato(key_filtro),
														this.schema_dati.getFieldIntoContainerValue("REQUEST", "KEY_ID"),
														this.elab_sito,
														this.versione},
										new String[][]{	{"gruppo","S"}, 
														{"filtro","S"},
														{"key_id","S"},
														{"sito","S"},
														{"versione","L"}});
						
			// Reads the group attributes from the first row only and then rewinds with
			// beforeFirst, so the loop below still sees every row, the first one included.
			elabora_attributo(rE, "KEY_GRUPPO", "KEY_GRUPPO", "TABULAZIONE");
			
			while (rE.next()){
				uHtml.pagina.tabulazione.aggiungiScheda(fStr.verifica_dato(rE.getString("PAGINA")),
						  								fStr.verifica_dato(rE.getString("LINK_PAGINA")),
														fStr.verifica_dato(rE.getString("CLASSE")),
														fStr.verifica_dato(rE.getString("JS")));
			}
				
			// With no tabs, the page gets a script that calls chiudi().
			if(uHtml.pagina.tabulazione.isEmpty())
				uHtml.append_element_body("\n<script>\n\tchiudi();\n</script>");

			/*
			 * variabili javascript della pagina
			 */
			uHtml.head.appendHead("\n<script>\n" +
									  "\tvar _SITO_PAGINA = '" + stringaJs(elab_sito) + "';\n" +
									  "\tvar _KEY_GRUPPO = '" + stringaJs(key_gruppo) + "';\n" +
									  "\tvar _STATO_PAGINA = '" + stringaJs(this.stato_pagina) + "';\n" +
									  "\tvar _VERSIONE_PAGINA = '" + stringaJs(this.versione) + "';\n" +
									  "\tvar _TIPO_PAGINA = 'TABULAZIONE';\n" +
									  "</script>\n" );
			// The JS values above go through stringaJs so that they stay inside their quoted
			// strings. flushHead runs only after this variable block has been appended.
			uHtml.flushHead();
			
			/* commit su pagina contenente struttura */
			uHtml.pagina.commit();

		}catch (SQLException e) {
			e.printStackTrace();
		}finally{
			try{
				super.closeResultSet(rE);
				rE = null;
			}catch (Exception e) { ; }
		}
	}

	/**
	 * Resets the builder and loads the forms for the page. UNION removes duplicates only when a
	 * site row and an ALL row match in every column, so the same form with a different ORDINE
	 * appears twice.
	 */
	public void createHtml(String key_pagina){
		
		String sql = new String("");
		ResultSet rE = null;
		
		logEngine.set_informazioni_engine(key_pagina, "PAGINA", "");
		
		uHtml.init();
		
		sql = 	"select 	PAGINA, " +
			  			"KEY_FORM, " +
			  			"ORDINE " +
			  "from HTML_PAGINA ";
		
		/*
		 * restituisco modello relativo al sito_elab
		 * unito a quello del sito ALL
		 * ordino
		 * */
		sql += 	"where SITO = :sito_elab and " +
				"PAGINA = :pagina and " +
				"VERSIONE = :versione " +
			  "union " +
		 	  "select 	PAGINA, " +
		  				"KEY_FORM, " +
					  	"ORDINE " +
		  	  "from HTML_PAGINA " +
		  	  "where SITO = :sito_all and " +
		  	  		"PAGINA = :pagina and " +
	  		  		"VERSIONE = :versione ";
		 
		sql +=	"order by ORDINE asc";
		
		try{
			
			/*
			 * elaboro attributo informazioni aggiuntive
			 * viene letto solo l'attributo della prima riga
			 */
			rE = super.getResultSet(	sql, 
										new Object[]{	fStr.verifica_dato(this.elab_sito), 
														fStr.verifica_dato(key_pagina),
														new String("ALL"),
														this.versione},
										new String[][]{	{"sito_elab","S"},
														{"pagina","S"},
														{"sito_all","S"},
														{"versione","L"}});
						
			// Page attributes come from the first row only; the cursor is then rewound for the
			// form loop.
			elabora_attributo(rE,"PAGINA", "PAGINA", "PAGINA");
			
			/*
			 * variabili javascript della pagina
			 */
			uHtml.head.appendHead("\n<script>\n" +
									  "\tvar _SITO_PAGINA = '" + stringaJs(this.elab_sito) + "';\n" +
									  "\tvar _KEY_PAGINA = '" + stringaJs(key_pagina) + "';\n" +
									  "\tvar _STATO_PAGINA = '" + stringaJs(this.stato_pagina) + "';\n" +
									  "\tvar _VERSIONE_PAGINA = '" + stringaJs(this.versione) + "';\n" +
									  "\tvar _TIPO_PAGINA = 'PAGINA';\n" +
									  "</script>\n" );
			// The JS variables are emitted before any form is built.
			uHtml.flushHead();
			
			// For each form row, elabora_form fills the builder's current form, appendForm
			// attaches it, commit writes it, and form.init clears it for the next row.
			while (rE.next()){
				elabora_form(key_pagina, fStr.verifica_dato(rE.getString("KEY_FORM")));
				uHtml.pagina.appendForm();
				uHtml.pagina.commit();
				uHtml.pagina.form.init();
			}
				
			/* commit su pagina contenente struttura */
			uHtml.pagina.commit();
			
		}catch (SQLException e){
			// After an SQL error the page commit is skipped, and the failing SQL text is logged
			// together with the message.
			logEngine.set_informazioni_classe( this.getClass().getName() );
			logEngine.set_informazioni_metodo( "createHtml" );
			logEngine.errore("SQL: " + sql + "\n" + e.getMessage(), e);
		}catch (SecurityException e){
			logEngine.set_informazioni_classe( this.getClass().getName() );
			logEngine.set_informazioni_metodo( "createHtml" );
			logEngine.errore("SQL: " + sql + "\n" + e.getMessage(), e);
		}finally{
			try{
				super.closeResultSet(rE);
				rE = null;
			}catch (Exception e) { ; }
		}
	}
	
	/**
	 * Reads the tables and group layers of a form, keyed by KEY_LEGAME = page + "." + form. For
	 * example, "P" and "F" give "P.F". Rows are ordered by ORDINE, and a change in KEY_TABELLA or
	 * KEY_GROUP_LAYER between rows starts a new table or a new layer.
	 */
	protected void elabora_form(String key_pagina, String key_from){
		
		String sql = new String("");
		String ultima_tabella = new String("");
		String ultimo_gruppo_layer = new String("");
		ResultSet rE = null;
		
		boolean nuovo_layer = false;
		
		sql = 	"select 	KEY_LEGAME, " +
					  		"KEY_TABELLA, " +
					  		"KEY_GROUP_LAYER, " +
					  		"ORDINE " +
			  "from HTML_FORM ";
		
		/*
		 * restituisco modello relativo al sito_elab
		 * unito a quello del sito ALL
		 * ordino
		 * */
		sql += 	"where SITO = :sito_elab " + 
				"and KEY_LEGAME = :key_legame " + 
				"and VERSIONE = :versione " + 
			  "union " +
		 	  "select 	KEY_LEGAME, " +
	  				"KEY_TABELLA, " +
				  	"KEY_GROUP_LAYER, " +
				  	"ORDINE " +
		  		  "from HTML_FORM " +
		  		  "where SITO = :sito_all " + 
		  		  	"and KEY_LEGAME = :key_legame " + 
	  		  		"and VERSIONE = :versione ";
		 
		sql +=	"order by ORDINE asc";
		
		uHtml.pagina.form.setNome(key_from);
		
		try{
			
			rE = super.getResultSet(	sql, 
										new Object[]{	fStr.verifica_dato(this.elab_sito), 
														fStr.verifica_dato(key_pagina + '.' + key_from),
														new String("ALL"),
														this.versione},
										new String[][]{	{"sito_elab","S"},
														{"key_legame","S"},
														{"sito_all","S"},
														{"versione","L"}});
			
			while (rE.next()){
			
				// The comparison ignores case, and the first row always counts as a change because
				// ultima_tabella starts empty. Table attributes are read with TestForData false,
				// so the current row is used without moving the cursor.
				if(!fStr.verifica_dato(rE.getString("KEY_TABELLA")).equalsIgnoreCase(ultima_tabella)){
					
					/*
					 * container dati della pagina
					 */
					if(this.schema_dati != null){
						uHtml.setDatiContainer( this.schema_dati.getContainer( key_pagina ) );
						uHtml.pagina.tabella.setDatiContainer( this.schema_dati.getContainer( key_pagina ) );
						uHtml.pagina.form.hidden.setDatiContainer( this.schema_dati.getContainer( key_pagina ) );
					}
					
					// TABELLA
					/*
					 * ELABORO ATTRIBUTO AGGIUNTIVIA TABELLA 
					 */
					elabora_attributo(rE,"KEY_LEGAME", "KEY_TABELLA", "TABELLA", false);
					
					ultima_tabella = fStr.verifica_dato(rE.getString("KEY_TABELLA"));
				}
					
				// A new layer starts only on a non-empty KEY_GROUP_LAYER that differs from the
				// previous one; a blank value keeps the current layer.
				if(!fStr.verifica_dato(rE.getString("KEY_GROUP_LAYER")).equalsIgnoreCase(ultimo_gruppo_layer) && !fStr.verifica_dato(rE.getString("KEY_GROUP_LAYER")).equalsIgnoreCase("")){
					
					// GROUP FORM
					nuovo_layer = true;
					
					// When a layer was already open, its content is appended first and the table
					// attributes are read again for the current row.
					if(!ultimo_gruppo_layer.equals(new String(""))){
						uHtml.pagina.appendForm();
						
						/*
						 * ELABORO ATTRIBUTO AGGIUNTIVIA TABELLA 
						 */
						elabora_attributo(rE, "KEY_LEGAME", "KEY_TABELLA", "TABELLA", false);
					}

					ultimo_gruppo_layer = fStr.verifica_dato(rE.getString("KEY_GROUP_LAYER"));
					
					/*
					 * SETTO IDENTIFICATIVO DEL FORM CORRENTE
					 */
					uHtml.pagina.header_footer.setId(ultimo_gruppo_layer);
					
					/*
					 * container dati della pagina
					 */
					if(this.schema_dati != null){
						uHtml.setDatiContainer( this.schema_dati.getContainer( key_pagina ) );
						uHtml.pagina.header_footer.setDatiContainer( this.schema_dati.getContainer( key_pagina ) );
					}
					
					/*
					 * APERTURA FORM
					 */
					uHtml.pagina.group_layer.setId(ultimo_gruppo_layer);
					
					/*
					 * ELABORO ATTRIBUTO AGGIUNTIVIA FORM 
					 */
					elabora_attributo(rE,"KEY_LEGAME", "KEY_GROUP_LAYER", "GROUP_LAYER", false);
					
					/*
					 * SETTO IL FORM DA UTILIZZARE
					 */
					uHtml.pagina.group_layer.setId(ultimo_gruppo_layer);
					
				}else{
					
					// nuovo_layer reflects only the last row processed, not whether any layer was
					// opened.
					nuovo_layer = false;
				}
					
				/*
				 * ELABORA CAMPI
				 * */
				elabora_campi(	fStr.verifica_dato(rE.getString("KEY_LEGAME")), 
								fStr.verifica_dato(rE.getString("KEY_TABELLA")));
				
				// CHIUDO TABELLA
				uHtml.pagina.tabella.draw_table();
				
				// RILASCIO ATTRIBUTI TABELLA
				uHtml.pagina.init_partial();
			}
			
			// The final appendForm happens only when the last row opened a layer. draw_form is
			// called whether or not any rows were read.
			if(nuovo_layer){
				uHtml.pagina.appendForm();
			}

			// On an SQL error draw_form is skipped, because control jumps to the catch block.
			uHtml.pagina.form.draw_form();
			
		}catch (SQLException e){
			logEngine.set_informazioni_classe( this.getClass().getName() );
			logEngine.set_informazioni_engine(key_pagina + '.' + key_from, "FORM", "");
			logEngine.set_informazioni_metodo( "elabora_form" );
			logEngine.errore("SQL: " + sql + "\n" + e.getMessage(), e);
		}finally{
			try{
				super.closeResultSet(rE);
				rE = null;
			}catch (SQLException e) { ; }
		}
	}
	
	
	/**
	 * Reads the fields of one table, keyed by form key + "." + table, for example "P.F.T". The
	 * outer joins ((+)) keep fields that have no HTML_CAMPI_STATO row for the page state, leaving
	 * their state and label null. Ordering by RIGA then COLONNA lets the loop close a row when
	 * RIGA changes.
	 */
	protected void elabora_campi(String key_legame, String key_tabella){
		
		String sql = new String(""); 
		int cont_colonna = 0, ultima_riga = -1;
		ResultSet rE = null;
		
		sql = 	"select		HTML_CAMPI.KEY_LEGAME, " +
					  		"HTML_CAMPI.KEY_CAMPO, " +
					  		"HTML_CAMPI.RIGA, " +
					  		"HTML_CAMPI.COLONNA, " + 
					  		"HTML_CAMPI_STATO.STATO_CAMPO, " +
					  		"HTML_CAMPI_STATO.LABEL_DESCRIZIONE " +
			  "from HTML_CAMPI, HTML_CAMPI_STATO ";
		
		/*
		 * restituisco modello relativo al sito_elab
		 * unito a quello del sito ALL
		 * ordino
		 * */
		sql += 	"where HTML_CAMPI.SITO = :sito_elab " + 
				"and 	HTML_CAMPI.KEY_LEGAME = :key_legame " +  
				"and 	HTML_CAMPI_STATO.KEY_LEGAME (+)= HTML_CAMPI.KEY_LEGAME || '.' || HTML_CAMPI.KEY_CAMPO " +
				"and 	HTML_CAMPI_STATO.SITO (+)= HTML_CAMPI.SITO " +  
				"and 	HTML_CAMPI_STATO.STATO_PAGINA (+)= :stato_pagina " + 
				"and 	HTML_CAMPI.VERSIONE = :versione " + 
				"and 	HTML_CAMPI_STATO.VERSIONE (+)= :versione " +
			  "union " +
		 	  "select 	HTML_CAMPI.KEY_LEGAME, " +
	  					"HTML_CAMPI.KEY_CAMPO, " +
	  					"HTML_CAMPI.RIGA, " +
	  					"HTML_CAMPI.COLONNA, " + 
	  					"HTML_CAMPI_STATO.STATO_CAMPO, " +
	  					"HTML_CAMPI_STATO.LABEL_DESCRIZIONE " +
		  		  "from HTML_CAMPI, HTML_CAMPI_STATO " +
		  		  "where HTML_CAMPI.SITO = :sito_all " + 
		  		  "and 	HTML_CAMPI.KEY_LEGAME = :key_legame " +
		  		  "and 	HTML_CAMPI_STATO.KEY_LEGAME (+)= HTML_CAMPI.KEY_LEGAME || '.' || HTML_CAMPI.KEY_CAMPO " +
				  "and 	HTML_CAMPI_STATO.SITO (+)= HTML_CAMPI.SITO " +  
				  "and 	HTML_CAMPI_STATO.STATO_PAGINA (+)= :stato_pagina " +  
				  "and 	HTML_CAMPI.VERSIONE = :versione " +
				  "and 	HTML_CAMPI_STATO.VERSIONE (+)= :versione ";
		 
		sql +=	"order by RIGA asc, COLONNA asc";
		
		try{
			
			rE = super.getResultSet(	sql, 
										new Object[]{	fStr.verifica_dato(this.elab_sito), 
														fStr.verifica_dato(key_legame + '.' + key_tabella),
														this.stato_pagina,
														new String("ALL"),
														this.versione},
										new String[][]{	{"sito_elab","S"},
														{"key_legame","S"},
														{"stato_pagina","S"},
														{"sito_all","S"},
														{"versione","L"}});
			
			/*
			 * container dati della pagina
			 */
			if(this.schema_dati != null){
				// The container key is the text before the first dot, so "P.F" gives "P".
				uHtml.setDatiContainer( this.schema_dati.getContainer( key_legame.split("[.]")[0] ) );
				uHtml.pagina.tabella.riga.colonna.campo.setDatiContainer( this.schema_dati.getContainer( key_legame.split("[.]")[0] ) );
			}
			
			while (rE.next()){
					
				/* CONTROLLO NUMERO RIGA */
				if(ultima_riga != Integer.valueOf(fStr.verifica_dato(rE.getString("RIGA")))){
					// Closes the previous row whenever RIGA changes, except before the first
					// field. For RIGA values 1, 1, 2, aggiungiRiga is called at the third field
					// and once more after the loop.
					if(ultima_riga != -1) uHtml.pagina.tabella.aggiungiRiga(); 
					ultima_riga = Integer.valueOf(fStr.verifica_dato(rE.getString("RIGA")));
					cont_colonna = 0;
				}

				/*
				 * VALUE CONTAINER
				 */
				if(this.schema_dati != null){
					// Rebinds the container and loads the value for this KEY_CAMPO before the
					// field attributes are processed.
					uHtml.pagina.tabella.riga.colonna.campo.setDatiContainer( this.schema_dati.getContainer( key_legame.split("[.]")[0] ) );
					uHtml.pagina.tabella.riga.colonna.campo.getValueContainer(fStr.verifica_dato(rE.getString("KEY_CAMPO")));
				}
				
				// CAMPO
				/*
				 * GESTISCO ATTRIBUTI STATO E DESCRIZIONE
				 */
				uHtml.pagina.tabella.riga.colonna.abilitaAddAttribute( true );
				uHtml.pagina.form.hidden.abilitaAddAttribute( true );
				
				// A field with no matching state row takes the page state and an empty label.
				if(fStr.verifica_dato(rE.getString("STATO_CAMPO")).equals("")){
					uHtml.pagina.tabella.riga.colonna.setStato(this.stato_pagina, "");
					uHtml.pagina.form.hidden.setStato(this.stato_pagina, "");
				}else{
					uHtml.pagina.tabella.riga.colonna.setStato(fStr.verifica_dato(rE.getString("STATO_CAMPO")), fStr.verifica_dato(rE.getString("LABEL_DESCRIZIONE")));
					uHtml.pagina.form.hidden.setStato(fStr.verifica_dato(rE.getString("STATO_CAMPO")), fStr.verifica_dato(rE.getString("LABEL_DESCRIZIONE")));
				}
				
				/*
				 * ELABORA ATTRIBUTO
				 */
				elabora_attributo(rE,"KEY_LEGAME", "KEY_CAMPO", "CAMPO", false);
				
				/*
				 * APPENDE TESTO E INIZIALIZZA VARIABILI
				 */
				uHtml.pagina.tabella.riga.colonna.campo.init();
				
				// Both the visible column and the hidden part are reset for every field, so no
				// attributes carry over to the next one.
				uHtml.pagina.form.hidden.init();
				
				cont_colonna++;
			}
			
			// Closes the last row when it has at least one field; a result with no rows adds no
			// row at all.
			if(cont_colonna > 0) uHtml.pagina.tabella.aggiungiRiga();
			
		}catch(SQLException e){
			logEngine.set_informazioni_classe( this.getClass().getName() );
			logEngine.set_informazioni_engine(key_legame + '.' + key_tabella, "CAMPI", "");
			logEngine.set_informazioni_metodo( "elabora_campi" );
			logEngine.errore("SQL: " + sql + "\n" + e.getMessage(), e);
		}finally{
			try{
				super.closeResultSet(rE);
				rE = null;
			}catch (SQLException e) { ; }
		}
	}
	
	
	private static String stringaJs(String valore){
		if(valore == null) return "null";
		StringBuilder sb = new StringBuilder(valore.length());
		for(int i = 0; i < valore.length(); i++){
			char c = valore.charAt(i);
			if(c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '&' || c == '/' || c == '\u2028' || c == '\u2029'){
				sb.append(String.format("\\u%04x", (int) c));
			}else{
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Defaults to TestForData true, which reads the first row itself and rewinds afterwards.
	 */
	protected int elabora_attributo(ResultSet rE, String nome_colonna_chiave, String nome_colonna_legame, String nome_tabella) throws SQLException{
		return elabora_attributo(rE, nome_colonna_chiave, nome_colonna_legame, nome_tabella, true);
	}
	
	/**
	 * With TestForData true, the method moves to the first row, reads and applies that row's
	 * attributes, and rewinds with beforeFirst; this needs a scrollable result set and returns 0
	 * when there are no rows. With false, it uses the row the caller's cursor is already on,
	 * without moving it, and returns 1.
	 */
	protected int elabora_attributo(ResultSet rE, String nome_colonna_chiave, String nome_colonna_legame, String nome_tabella, boolean TestForData) throws SQLException{
		boolean dati = false;
		
		if(TestForData){
			if (rE.next()){
				/* IMPOSTO ORACLE READATTRIBUTE ENGINE */
				readAttr.read(	this.elab_sito, 
								fStr.verifica_dato(rE.getString(nome_colonna_chiave)), 
								fStr.verifica_dato(rE.getString(nome_colonna_legame)), 
								nome_tabella); 

				/* DECODIFICO ATTRIBUTO E AGGIUNGO DATI AL FORM CORRENTE*/
				readAttr.processAttribute(uHtml);
				rE.beforeFirst();
				
				dati = true;
			}
		}else{
			/* IMPOSTO ORACLE READATTRIBUTE ENGINE */
			readAttr.read(	this.elab_sito, 
							fStr.verifica_dato(rE.getString(nome_colonna_chiave)), 
							fStr.verifica_dato(rE.getString(nome_colonna_legame)), 
							nome_tabella); 

			/* DECODIFICO ATTRIBUTO E AGGIUNGO DATI AL FORM CORRENTE*/
			readAttr.processAttribute(uHtml);
			
			dati = true;
		}
		
		return (dati == true ? 1 : 0);
	}
	
}
