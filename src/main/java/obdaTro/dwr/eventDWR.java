package obdaTro.dwr;

import obdaTro.dati.components.dbConnectionConfig;
import obdaTro.dwr.util.uProcessQuery;

import raltavik.sql.SqlQueryException;
import raltavik.sql.Utils;

import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.directwebremoting.proxy.dwr.Util;

public final class eventDWR {
	private final String JS_SET = "setEventPage";
	//metodo contenuto nella pagina che serve per eseguire l'evento
	private final String JS_RUN = "runEventPage";  
	//metodo contenuto nella pagina che serve per settare un valore sul field
	private final String JS_SET_FIELD = "setFieldDWR";  
	//metodo contenuto nella pagina che serve per settare la visibilità sulla pagina degli oggetti di tipo SPAN
	private final String JS_VIEW = "setVisibilityPage";
	//private utility------------------------------------------------------------
	//comune per la form
	private Hashtable<String, String> FieldForm        = null;
	private ServletContext            contxt            = null;
	private HttpServletRequest        req               = null;
	private Util                      page              = null;
	private functionObj               fObj              = null;
	private Utils                     utilConn          = null;
	private dbConnectionConfig        dbUtil            = null;
	private functionConfig            fCfg              = null;
	private functionStr               fStr              = null;
	private uProcessQuery             uProc             = null;
	
	/**
	 * Costruttore della classe
	 */
	public eventDWR() {
		init();
	}
	/**
	 * Inizializza gli oggetti
	 */
	private void init() {		
		if (contxt == null) {
			contxt = org.directwebremoting.WebContextFactory.get().getServletContext();
		}
		if (req == null) {
			req    = org.directwebremoting.WebContextFactory.get().getHttpServletRequest();
		}
		if (page == null) {
			page = new Util(org.directwebremoting.WebContextFactory.get().getScriptSession());
		}
		if (fObj == null) {
			fObj = new functionObj(contxt, req);
		}				
		if (utilConn == null) {
			utilConn = new Utils();
		}		
		if (dbUtil == null) {
			dbUtil = new dbConnectionConfig();
		}
		if (fCfg == null) {
			fCfg = new functionConfig(fObj);
		}
		if (fStr == null) {
			fStr = new functionStr();
		}
		if (uProc != null) {
			uProc = null;
		}
		if (FieldForm == null) {
			//utilizzo la hastable perchè è sincronizata
			FieldForm = new Hashtable<String, String>();
		}				
	}
	/**
	 * Apre la connessione al db
	 */
	private void open_connection() {
		try {
			fCfg.loadConfig("CONNESSIONE_DB_CONFIGURAZIONE_SCHEDE");
			dbUtil.setConnection(Utils.getTemporaryConnection(fCfg.getParametro("USER"), fCfg.getParametro("PASSWORD"), fCfg.getParametro("CONNECTION_STRING")));
			dbUtil.setInfoContext("GENERATORE_ENGINE", 
			                       fObj.hSessione.getId(),
			                        fObj.bPC.ip + "@" + fObj.bUtente.login);
		} catch (SecurityException e) {
			e.printStackTrace();
			throw e;
		} catch (SqlQueryException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
	}
	/**
	 * Chiude la connsesione al db
	 */
	private void close_connection() {
		try {
			Utils.closeTemporaryConnection(dbUtil.getConnection());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * All'evento onload imposta l'evento che il campo deve eseguire
	 * @param param matrice dati: 
	 *        - parametro 1: NOMCAMPO (fisso)
	 *        - parametro 2: SOFTWARE (da definire)
	 *        - parametro 3: PAGINA   (da definire)
	 *        - parametro 4: MODULO(coincide con il field name)  
	 */
	public void setEvents(String[] param) {
		
		//variabili utilizzate
		ResultSet rsDati = null;
		String querySql = null;
		String keyLegame = null;
		
		//controllo sull'oggetto passato
		if (param != null && param.length > 3) {
			//siccome è utilizzato un dwr
			//ogni azione su db deve aprire una connessione temporanea
			init();
			open_connection();
			//filtro sul legame passato come parametro della query
			keyLegame = param[0] + ".%";
			if (param.length > 1) {
				keyLegame += "." + param[1]; 
			}
			//si esegue la query
			querySql = new String("select distinct KEY_LEGAME, EVENTO from HTML_EVENTI " +
                    			   "where  ATTIVO = 'S' and EVENTO _CONDIZIONE_ :evento "     +
                    			     "and SITO = :sito_elab "                                 +
                    			     "and TIPO = :tipo "                                      +
                    			     "and KEY_LEGAME like :key_legame ");
			querySql += "union ";
			querySql += "select distinct KEY_LEGAME, EVENTO from HTML_EVENTI " +
					    "where  ATTIVO = 'S' and EVENTO _CONDIZIONE_ :evento "     +
                        "and SITO = :sito_all "                                    +
                        "and TIPO = :tipo "                                        +
                        "and KEY_LEGAME like :key_legame";
			try {
					rsDati = dbUtil.getResultSet(querySql.replaceAll("_CONDIZIONE_","<>"),  
                                                new Object[]{new String("onload"), param[3], param[2], new String("ALL"), keyLegame},
                                                new String[][]{{"evento", "S"}, {"sito_elab", "S"}, {"tipo", "S"}, {"sito_all", "S"}, {"key_legame", "S"}});
					while (rsDati.next()) {
						//il nome del campo è il penultimo elemento del legame (l'unico se ce ne sono al massimo due)
						String[] keyParts = fStr.verifica_dato(rsDati.getString("KEY_LEGAME")).split("[.]");
						page.addFunctionCall(JS_SET, keyParts[keyParts.length - (keyParts.length > 2 ? 2 : 1)].trim(), 
												fStr.verifica_dato(rsDati.getString("EVENTO")), 
												(new StringBuilder(JS_RUN)).append("('")
												                           .append(fStr.verifica_dato(rsDati.getString("KEY_LEGAME")))
												                           .append("', '")
												                           .append(fStr.verifica_dato(rsDati.getString("EVENTO")))
						 						                           .append("', '")
								  								           .append(param[2])
			                                                               .append("', '")
				                                                           .append(param[3])
					  					                           .append("');")
												                           .toString());
					}
					//si chiude il result set
					dbUtil.closeResultSet(rsDati);
					//eventi onload da eseguire subito
					rsDati = dbUtil.getResultSet(querySql.replaceAll("_CONDIZIONE_", "="),
							                      new Object[]{new String("onload"), param[3], param[2], new String("ALL"), keyLegame},
			                                      new String[][]{{"evento", "S"}, {"sito_elab", "S"}, {"tipo", "S"}, {"sito_all", "S"}, {"key_legame", "S"}});
					while (rsDati.next()) {
						page.addFunctionCall(JS_RUN, fStr.verifica_dato(rsDati.getString("KEY_LEGAME")), 
						                             fStr.verifica_dato(rsDati.getString("EVENTO")),
			                                         param[2],
				                                     param[3]);
					}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			finally {
				try {
					//si esegue sempre la chiusura del result set per evitare di avere problemi
					dbUtil.closeResultSet(rsDati);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				//si chiude sempre la connessione
				close_connection();
			}
		}
		//da fare sempre in modo da controllare la visibilità degli spand. nel caso capita di lasciarne alcuni in sola lettura
		page.addFunctionCall(JS_VIEW);
	}
	/**
	 * Avviene l'evento
	 * @param param
	 */
	public void processEvent(String[] param) {			
		//controllo sull'oggetto passato
		if (param != null && param.length > 3) {
			//siccome è utilizzato un dwr
			//ogni azione su db deve aprire una connessione temporanea
			init();
			initFieldForm();
			//apertura della connessione
		    open_connection();
			try {
				//apertura dell'oggetto
				uProc = new uProcessQuery(dbUtil.getConnection());
				page.addFunctionCall(JS_SET_FIELD, uProc.extractField(param[0], param[1], param[2], param[3]),
						                     param[0],
	                                         param[1],
						                     param[2],
				                             param[3]);
			} finally {
				//chiusura della connessione
			    close_connection();
			}
		}	
	}
	public String[] execEvent(String[] param) {
		//siccome è utilizzato un dwr
		//ogni azione su db deve aprire una connessione temporanea
		init();
	    open_connection();
		String[] response;
		try {
			//apertura dell'oggetto
			uProc = new uProcessQuery(dbUtil.getConnection());
			response = uProc.getEventList(param[0], param[1], param[2], param[3], FieldForm);
		} finally {
			//chiusura della connessione
		    close_connection();
		}
		return response;
	}
	/**
	 * Inizializza l'hastable "comune a tutte le form"
	 */
	public void initFieldForm() {
		FieldForm.clear();
	}
	/**
	 * Setta un campo all'interno dell'oggeto
	 * NOTA: la chiave deve essere del tipo: NOMEFORM + NOMECAMPO
	 * @param key0: nomeCampo 
	 * @param val0: valore
	 */
	public void setFieldForm(String key0, String val0) {
		FieldForm.put(key0, val0);
	}
	/**
	 * Setta un campo all'interno dell'oggeto
	 * NOTA: la chiave deve essere del tipo: NOMEFORM + NOMECAMPO
	 * @param key0: nomeCampo 
	 * @param val0: valore
	 */
	public void setFieldFormMulti(String[] key0, String[] val0) {
		//gestione chiave/valore
		for (int i=0; i < key0.length; FieldForm.put(key0[i], val0[i++]));
	}
	public String getFieldForm(String key0) {
	   return FieldForm.get(key0);		
	}
}
