package obdaTro.html.engine_html.components;

import obdaTro.html.engine_html.icomponents.iEngineStd;
import obdaTro.html.engine_html.param.pHtmlObjPage;
import obdaTro.html.engine_html.utilityHTML;
import obdaTro.log.logEngine;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classHeadHtmlObject;
import raltavik.sql.SqlQueryException;

import rendaBex.classTabExtFiles;

import lanleVan.classJsObject;

/**
 * La classe si occupa della generazione dell'head html
*/
public class htmlHead extends pHtmlObjPage implements iEngineStd
{
	private classHeadHtmlObject cHead = null;
	private utilityHTML uDocParent = null;
	private String nome_ext_file = null;
	private String nome_traduzione = null;
	private boolean js_calendario;
	private boolean js_user;
	private boolean js_pc;
	private boolean js_global;
	private boolean js_reparti;
	
	/**
	 * Costruttore della classe
	*/
	public htmlHead()
	{
		init_head();
	}
	
	/**
	 * Inizializza la classe per generare un nuovo head sostituendo il precedente
	*/
	public void init_head()
	{
		// Empty strings rather than null, so the equalsIgnoreCase checks in draw_head work on a
		// fresh object.
		cHead = null;
		nome_ext_file = new String("");
		nome_traduzione = new String("");
		js_calendario = false;
		js_user = false;
		js_pc = false;
		js_global = false;
		js_reparti = false;
	}
	
	/**
	 * Imposta l'head
	 * <br>
	 * <b>Tipologia accetta:</b>{@link classHeadHtmlObject}
	*/
	@Override
	public void sostituisciContenuto(Object head)
	{
		cHead = (classHeadHtmlObject) head;
	}
	
	public void set_gestioneBody_parent(utilityHTML uDocParent)
	{
		this.uDocParent = uDocParent;
	}
	
	/**
	 * Imposta il nome del file esterno da richiamare
	*/
	public void set_ext_file(String ext_file)
	{
		// Replaces the whole comma-separated list. add_ext_file appends to it instead.
		nome_ext_file = ext_file;
	}
	
	/**
	 * Aggiunge il nome del file esterno da richiamare
	*/
	public void add_ext_file(String ext_file)
	{
		if (ext_file == null || ext_file.trim().equals(""))
			return;
		
		// A comma is added only when the list already has a name, and blank names are ignored. For
		// example, adding "a" and then "b" gives "a,b".
		if (nome_ext_file != null && !nome_ext_file.equals(""))
			nome_ext_file += ",";
		
		nome_ext_file += ext_file;
	}
	
	/**
	 * Imposta il nome della classe con la tabella se si deve inserire le traduzioni
	*/
	public void set_traduzione(String trad)
	{
		nome_traduzione = trad;
	}
	
	/**
	 * Imposta la classe per il calendario
	 * <br>
	 * <b>Valore:</b> <br>
	 * <b>true</b> - se lo vuoi attivare <br>
	 * <b>false</b> - se lo disattivi
	*/
	public void set_js_calendario(boolean calendario)
	{
		js_calendario = calendario;
	}
	
	/**
	 * Imposta la classe per il calendario passando il parametro come stringa
	 * <br>
	 * <b>Valori possibili:</b>
	 * <br>
	 * <b>S</b> - per attivare il componente
	 * <br>
	 * <b>Altro</b> - per disabilitare il componente
	*/
	public void set_js_calendario(String calendario)
	{
		set_js_calendario(calendario.equalsIgnoreCase("S"));
	}
	
	/**
	 * Imposta l'oggetto informazioni utente
	 * <br>
	 * <b>Valori possibili</b>
	 * <br>
	 * <b>true</b> - per attivare
	 * <br>
	 * <b>false</b> - per disabilitare
	*/
	public void set_js_user(boolean user)
	{
		js_user = user;
	}
	
	/**
	 * Imposta l'oggetto informazioni utente passando il parametro sotto forma di stringa
	 * <br>
	 * <b>Valori possibili:</b>
	 * <br>
	 * <b>S</b> - per attivare il componente
	 * <br>
	 * <b>Altro</b> - per disabilitare il componente
	*/
	public void set_js_user(String user)
	{
		set_js_user(user.equalsIgnoreCase("S"));
	}
	
	/**
	 * Imposta l'oggetto informazioni pc
	 * <br>
	 * <b>Valori possibili</b>
	 * <br>
	 * <b>true</b> - per attivare
	 * <br>
	 * <b>false</b> - per disabilitare
	*/
	public void set_js_pc(boolean pc)
	{
		js_pc = pc;
	}
	
	/**
	 * Imposta l'oggetto informazioni pc passando il parametro sotto forma di stringa
	 * <br>
	 * <b>Valori possibili:</b>
	 * <br>
	 * <b>S</b> - per attivare il componente
	 * <br>
	 * <b>Altro</b> - per disabilitare il componente
	*/
	public void set_js_pc(String pc)
	{
		set_js_pc(pc.equalsIgnoreCase("S"));
	}
	
	/**
	 * Imposta l'oggetto informazioni globali
	 * <br>
	 * <b>Valori possibili</b>
	 * <br>
	 * <b>true</b> - per attivare
	 * <br>
	 * <b>false</b> - per disabilitare
	*/
	public void set_js_global(boolean global)
	{
		js_global = global;
	}
	
	/**
	 * Imposta l'oggetto informazioni globali passando il parametro sotto forma di stringa
	 * <br>
	 * <b>Valori possibili:</b>
	 * <br>
	 * <b>S</b> - per attivare il componente
	 * <br>
	 * <b>Altro</b> - per disabilitare il componente
	*/
	public void set_js_global(String global)
	{
		set_js_global(global.equalsIgnoreCase("S"));
	}
	
	public void set_js_reparti(boolean reparti)
	{
		js_reparti = reparti;
	}
	
	public void set_js_reparti(String reparti)
	{
		set_js_reparti(reparti.equalsIgnoreCase("S"));
	}
	
	/**
	 * Crea l'head a livello logico usando il file passato e le impostazioni correnti
	 * @param file da aggiungere
	*/
	public void draw_head (String file)
	{
		draw_head(file, nome_traduzione, js_user, js_pc, js_global, js_calendario);
	}
	
	/**
	 * Crea l'head a livello logico usando i parametri passati
	 * <br>
	 * <b>Espressione di chiamata:</b>
	 * <br>
	 * <U>
	 * <I>
	 * <PRE>
	 * draw_head(file da aggiungere, nome classe traduzioni)
	 * </PRE>
	 * </I>
	 * </U>
	 * @param file da aggiungere
	 * @param trad nome classe traduzioni
	*/
	public void draw_head (String file, String trad)
	{
		draw_head(file, trad, js_user, js_pc, js_global, js_calendario);
	}
	
	/**
	 * Crea l'head a livello logico usando i parametri passati
	 * <br>
	 * <b>Espressione di chiamata:</b>
	 * <br>
	 * <U>
	 * <I>
	 * <PRE>
	 * draw_head(file da aggiungere, nome classe traduzioni, pC dentro head)
	 * </PRE>
	 * </I>
	 * </U>
	 * @param file da aggiungere
	 * @param nome classe traduzioni
	 * @param pC dentro head
	*/
	public void draw_head (String file, String trad, boolean user_dentro_head)
	{
		draw_head(file, trad, user_dentro_head, js_pc, js_global, js_calendario);
	}
	
	/**
	 * Crea l'head a livello logico usando i parametri passati
	 * <br>
	 * <b>Espressione di chiamata:</b>
	 * <br>
	 * <U>
	 * <I>
	 * <PRE>
	 * draw_head(file da aggiungere, nome classe traduzioni, pC dentro head)
	 * </PRE>
	 * </I>
	 * </U>
	 * @param file da aggiungere
	 * @param nome classe traduzioni
	 * @param pC dentro head
	*/
	public void draw_head (String file, String trad, String user_dentro_head)
	{
		draw_head(file, trad, user_dentro_head.equalsIgnoreCase("S"));
	}
	
	/**
	 * Crea l'head a livello logico usando i parametri passati
	 * <br>
	 * <b>Espressione di chiamata:</b>
	 * <br>
	 * <U>
	 * <I>
	 * <PRE>
	 * draw_head(file da aggiungere, nome classe traduzioni, pC dentro head)
	 * </PRE>
	 * </I>
	 * </U>
	 * @param file da aggiungere
	 * @param nome classe traduzioni
	 * @param pC dentro head
	*/
	public void draw_head (String file, String trad, boolean user_dentro_head, boolean pc_dentro_head)
	{
		// This overload always turns global on and the calendar off, whatever was set before.
		draw_head(file, trad, user_dentro_head, pc_dentro_head, true, false);
	}
	
	/**
	 * Crea l'head a livello logico usando i parametri passati
	 * <br>
	 * <b>Espressione di chiamata:</b>
	 * <br>
	 * <U>
	 * <I>
	 * <PRE>
	 * draw_head(file da aggiungere, nome classe traduzioni, pC dentro head)
	 * </PRE>
	 * </I>
	 * </U>
	 * @param file da aggiungere
	 * @param nome classe traduzioni
	 * @param pC dentro head
	*/
	public void draw_head (String file, String trad, String user_dentro_head, String pc_dentro_head)
	{
		draw_head(file, trad, user_dentro_head.equalsIgnoreCase("S"), pc_dentro_head.equalsIgnoreCase("S"));
	}
	
	/**
	 * Crea l'head a livello logico usando i parametri passati
	 * <br>
	 * <b>Espressione di chiamata:</b>
	 * <br>
	 * <U>
	 * <I>
	 * <PRE>
	 * draw_head(file da aggiungere, nome classe traduzioni, pC dentro head)
	 * </PRE>
	 * </I>
	 * </U>
	 * @param file da aggiungere
	 * @param nome classe traduzioni
	 * @param pC dentro head
	 * @param global
	*/
	public void draw_head (String file, String trad, boolean user_dentro_head, boolean pc_dentro_head, boolean global)
	{
		// The calendar is always off with this overload.
		draw_head(file, trad, user_dentro_head, pc_dentro_head, global, false);
	}
	
	/**
	 * Crea l'head a livello logico usando i parametri passati
	 * <br>
	 * <b>Espressione di chiamata:</b>
	 * <br>
	 * <U>
	 * <I>
	 * <PRE>
	 * draw_head(file da aggiungere, nome classe traduzioni, pC dentro head)
	 * </PRE>
	 * </I>
	 * </U>
	 * @param file da aggiungere
	 * @param nome classe traduzioni
	 * @param pC dentro head
	 * @param global
	*/
	public void draw_head (String file, String trad, String user_dentro_head, String pc_dentro_head, String global)
	{
		draw_head(file, trad, user_dentro_head.equalsIgnoreCase("S"), pc_dentro_head.equalsIgnoreCase("S"), global.equalsIgnoreCase("S"));
	}
	
	/**
	 * Crea l'head a livello logico usando i parametri passati
	 * <br>
	 * <b>Espressione di chiamata:</b>
	 * <br>
	 * <U>
	 * <I>
	 * <PRE>
	 * draw_head(file da aggiungere, nome classe traduzioni, pC dentro head)
	 * </PRE>
	 * </I>
	 * </U>
	 * @param file da aggiungere
	 * @param nome classe traduzioni
	 * @param pC dentro head
	 * @param calendario
	*/
	public void draw_head (String file, String trad, boolean user_dentro_head, boolean pc_dentro_head, boolean global, boolean calendario)
	{
		// These values are stored, so they still apply to later calls to draw_head() with no
		// arguments.
		set_ext_file(file);
		set_traduzione(trad);
		set_js_user(user_dentro_head);
		set_js_pc(pc_dentro_head);
		set_js_global(global);
		set_js_calendario(calendario);

		draw_head();
	}
	
	/**
	 * Crea l'head a livello logico usando i parametri passati
	 * <br>
	 * <b>Espressione di chiamata:</b>
	 * <br>
	 * <U>
	 * <I>
	 * <PRE>
	 * draw_head(file da aggiungere, nome classe traduzioni, pC dentro head)
	 * </PRE>
	 * </I>
	 * </U>
	 * @param file da aggiungere
	 * @param nome classe traduzioni
	 * @param pC dentro head
	 * @param calendario
	*/
	public void draw_head (String file, String trad, String user_dentro_head, String pc_dentro_head, String global, String calendario)
	{
		draw_head(file, trad, user_dentro_head.equalsIgnoreCase("S"), pc_dentro_head.equalsIgnoreCase("S"), global.equalsIgnoreCase("S"), calendario.equalsIgnoreCase("S"));
	}
	
	/**
	 * Crea l'head a livello logico
	*/
	public void draw_head ()
	{
		Object oCos = null;
		classJsObject jsO = new classJsObject();
		
		//Inizializzazione dell'head
		cHead = new classHeadHtmlObject();
		// The charset meta is always the first element of the head.
		cHead.addElement("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=ISO-8859-1\" />");
		
		//Import delle librerie esterne di javascript
		if (!nome_ext_file.equalsIgnoreCase(""))
			try
			{
				String[] arrayFile;
				
				// A comma after the first character splits the list, and each name is trimmed. For
				// "a, b" the head gets two CSS includes and the body end gets two JS includes. A
				// string with no comma, or a leading one, is used whole and untrimmed.
				if(nome_ext_file.indexOf(",") > 0)
				{
					arrayFile = nome_ext_file.split(",");
					
					for(int i = 0; i < arrayFile.length; i++)
					{
						cHead.addElement(classTabExtFiles.getIncludeString(super.getObjWork().bUtente, "VIEW_TAB_EXT_FILES_CSS", arrayFile[i].trim(), super.getObjWork().sContxt));
						// uDocParent must be set with set_gestioneBody_parent before drawing.
						// Otherwise the NullPointerException is caught below, and the remaining
						// includes are skipped after the first CSS line.
						uDocParent.append_last_element_body(classTabExtFiles.getIncludeString(super.getObjWork().bUtente, "VIEW_TAB_EXT_FILES_JS", arrayFile[i].trim(), super.getObjWork().sContxt));
					}
				}
				else
				{
					cHead.addElement(classTabExtFiles.getIncludeString(super.getObjWork().bUtente, "VIEW_TAB_EXT_FILES_CSS", nome_ext_file, super.getObjWork().sContxt));
					uDocParent.append_last_element_body(classTabExtFiles.getIncludeString(super.getObjWork().bUtente, "VIEW_TAB_EXT_FILES_JS", nome_ext_file, super.getObjWork().sContxt));
				}
			}
			catch (Exception e)
			{
				// A failed include is only logged. The head is still built with whatever was added
				// before the failure.
				logEngine.set_informazioni_classe(this.getClass().getName());
				logEngine.set_informazioni_engine(nome_ext_file, "HEAD-INCLUDE", "");
				logEngine.set_informazioni_metodo("draw_head");
				logEngine.errore(e);
			}
		
		//Import la tabella delle traduzioni
		if (!nome_traduzione.equalsIgnoreCase(""))
			try
			{
				// Labels are loaded through the user's web connection, with the language fixed to
				// "IT". Only these two exception types are caught here.
				cHead.addElement(jsO.getArrayLabel(nome_traduzione, super.getObjWork().bUtente.db.getWebConnection(), "IT"));
			}
			catch (SqlQueryException e)
			{
				logEngine.set_informazioni_classe(this.getClass().getName());
				logEngine.set_informazioni_engine(nome_traduzione, "HEAD-LINGUA", "");
				logEngine.set_informazioni_metodo("draw_head");
				logEngine.errore(e);
			}
			catch (RaltavikHttpException e)
			{
				logEngine.set_informazioni_classe(this.getClass().getName());
				logEngine.set_informazioni_engine(nome_traduzione, "HEAD-LINGUA", "");
				logEngine.set_informazioni_metodo("draw_head");
				logEngine.errore(e);
			}

		if (js_calendario) {}
		
		//Script per init prototipo baseUser
		if (js_user)
			try
			{
				// The serialised object must come before the init script, since the script calls
				// the init function on it. A failure is logged and the following blocks still run.
				cHead.addElement(jsO.javaClass2jsClass(super.getObjWork().bUtente));
				cHead.addElement("<script>\n\tinitbaseUser();\n</script>");
			}
			catch (Exception e)
			{
				logEngine.set_informazioni_classe(this.getClass().getName());
				logEngine.set_informazioni_engine("", "HEAD-BASEUSER", "");
				logEngine.set_informazioni_metodo("draw_head");
				logEngine.errore(e);
			}
		
		//Script per init prototipo basePC
		if (js_pc)
			try
			{
				cHead.addElement(jsO.javaClass2jsClass(super.getObjWork().bPC));
				cHead.addElement("<script>\n\tinitbasePC();\n</script>");
			}
			catch (Exception e)
			{
				logEngine.set_informazioni_classe(this.getClass().getName());
				logEngine.set_informazioni_engine("", "HEAD-BASEPC", "");
				logEngine.set_informazioni_metodo("draw_head");
				logEngine.errore(e);
			}
		
		//Script per init prototipo baseGlobal
		if (js_global)
			try
			{
				cHead.addElement(jsO.javaClass2jsClass(super.getObjWork().bGlobale));
				cHead.addElement("<script>\n\tinitbaseGlobal();\n</script>");
			}
			catch (Exception e)
			{
				logEngine.set_informazioni_classe(this.getClass().getName());
				logEngine.set_informazioni_engine("", "HEAD-BASEGLOBAL", "");
				logEngine.set_informazioni_metodo("draw_head");
				logEngine.errore(e);
			}
		
		//Script per init prototipo basereparti
		if (js_reparti)
			try
			{
				// The department configuration is inserted as it is returned, with no script
				// wrapper added.
				cHead.addElement(super.getObjWork().bReparti.getConfigurazioniReparti().toString());
			}
			catch (Exception e)
			{
				logEngine.set_informazioni_classe(this.getClass().getName());
				logEngine.set_informazioni_engine("", "HEAD-BASEREPARTI", "");
				logEngine.set_informazioni_metodo("draw_head");
				logEngine.errore(e);
			}
		
		// The head is handed to the page only at the end, so blocks that failed are simply missing
		// from it.
		super.set_objpage(cHead);
	}
	
	/**
	 * Aggiunge un elemento alla regione head del documento
	*/
	public void appendHead(String element)
	{
		// A head that no engine has drawn yet is drawn here with the current settings. Null elements
		// are ignored.
		if (cHead == null)
			draw_head();
		if (element != null)
			cHead.addElement(element);
	}
	
	/**
	 * Ritorna l'head della pagina
	*/
	public classHeadHtmlObject getHead()
	{
		return cHead;
	}
}
