/*
 * Runs one engine instruction read from an XML tag by reflection: it either calls a named method
 * on a public field reached from the utilityHTML engine, or creates a class by name or from a
 * class path and calls the method on that instance. The setters fill in the key, class, path,
 * method and parameter attributes, and parsing() acts only once enough counted setters have been
 * called since init(); it then picks the branch from which of path_engine and class_id are blank.
 * Method arguments are always Strings, built from the parameterAttribute against the
 * valueAttribute and the optional schema. Members of a parse group share a container-loaded flag,
 * so each group loads its data container once. Caught reflection failures are logged through
 * logEngine and not rethrown.
 */
package obdaTro.html.generate_html.parsingEngine;

import obdaTro.dati.components.dbSchemaContainer;
import obdaTro.html.engine_html.icomponents.iEngineDati;
import obdaTro.html.engine_html.icomponents.iEngineDatiContainer;
import obdaTro.html.engine_html.icomponents.iEngineSchemaDatiContainer;
import obdaTro.html.engine_html.icomponents.iEngineStd;
import obdaTro.html.engine_html.icomponents.iHtmlGeneric;
import obdaTro.html.engine_html.utilityHTML;
import obdaTro.html.generate_html.attribute.iAttributeEngine;
import obdaTro.log.logEngine;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/*
 * CLASSE GENERICA DI GESTIONE DEL PARSING DI UN ENGINE SCRITTO SUL TAG PROVENIENTE DAL FILE XML
 * IN PRATICA OTTERRO' CON QUESTA STRUTTURA UN ARRAY CHE AL SUO INTERNO CONTERRA' UNO O PIU' METODI DELLA CLASSE
 * CHE DEVO RICHIAMARE. I METODI PUO' ESSERE ANCHE AUTO NOMINATI O PRESI DALLA CLASSE PADRE
 */
public class parsingAttribute implements iEngineDati
{
	/**
	 * The minimum number of counted setter calls that parsing() needs before it does anything. For
	 * example, after init() a caller that sets path_engine, metodo_call and the parameter
	 * attribute reaches exactly 3.
	 */
	private final int count_request=3;
	/**
	 * Each of the seven setters for key, class id, class path, engine path, method, parameter and
	 * value adds one. Context, request and the flags do not count. init() zeroes this after its
	 * own setter calls, and esegue_classe adds one when it adopts a new engine path.
	 */
	private int count_set=0;
	/**
	 * When true, esegue_classe may replace the content of the engine found at the path the invoked
	 * class reports, after the method call.
	 */
	private boolean last=false;
	/**
	 * Set to true only when set_object_class receives null, and cleared by init(). While it is
	 * true, esegue_classe runs the class's init and data-container setup before every call.
	 */
	private boolean inizializzato=false;
	/**
	 * Once true, processa_engine stops loading a data container into the target field;
	 * spalma_controllo_container copies this value to the group.
	 */
	private boolean container_load=false;

	private String chiave_oggetto=null;
	private String class_id=null;
	private String class_path=null;
	private String path_engine=null;
	private String metodo_call=null;

	/**
	 * The engine the current call works on. get_field_complex replaces it with the object that
	 * owns the last field of a dotted path, so it is not always the utilityHTML that was passed
	 * in.
	 */
	private Object oEngine=null;
	/**
	 * An instance created lazily by processa_classe or processa_classe_path, or handed in through
	 * set_object_class, and reused by later calls.
	 */
	private Object pProcess=null;

	private valueAttribute valore_attr=null;
	private parameterAttribute parametri_attr=null;

	private ServletContext context=null;
	private HttpServletRequest request=null;

	/**
	 * Sibling attributes that receive this instance's container_load value.
	 */
	private parsingAttribute[] a_parse_group=null;
	private dbSchemaContainer schema_dati=null;
	
	public parsingAttribute()
	{
		init();
	}
	
	/* (non-Javadoc)
	 * @see obdaTro.html.engine_html.icomponents.iEngineDati#setDatiSchema(obdaTro.dati.components.dbSchemaContainer)
	 */
	public void setDatiSchema(dbSchemaContainer schema_dati) 
	{
		this.schema_dati=schema_dati;
	}
	
	public void set_chiave_oggetto(String chiave_oggetto)
	{
		this.chiave_oggetto=chiave_oggetto;
		count_set++;
	}
	
	
	public String get_chiave_oggetto()
	{
		return this.chiave_oggetto;
	}

	
	public void set_class_id(String class_id)
	{
		this.class_id=class_id;
		count_set++;
	}
	
	public String get_class_id()
	{
		return this.class_id;
	}
	
	public void set_class_path(String class_path)
	{
		this.class_path=class_path;
		count_set++;
	}
	
	public String get_class_path()
	{
		return this.class_path;
	}

	public void set_path_engine(String path_engine)
	{
		this.path_engine=path_engine;
		count_set++;
	}
	
	public String get_path_engine()
	{
		return this.path_engine;
	}

	public void set_metodo_call(String metodo_call) 
	{
		this.metodo_call = metodo_call;
		count_set++;
	}
	
	public String get_metodo_call() 
	{
		return this.metodo_call;
	}
	
	public void set_parametro_attributo(parameterAttribute parametri_attr)
	{
		this.parametri_attr=parametri_attr;
		count_set++;
	}
	
	public parameterAttribute get_parametro_attributo()
	{
		return this.parametri_attr;
	}
	
	public void set_valore_attributo(valueAttribute valore_attr)
	{
		this.valore_attr=valore_attr;
		count_set++;
	}
	
	public valueAttribute get_valore_attributo()
	{
		return this.valore_attr;
	}
	
	public void set_context(ServletContext context)
	{
		this.context=context;
	}
	
	public ServletContext get_context()
	{
		return this.context;
	}
	
	public void set_request(HttpServletRequest request)
	{
		this.request=request;
	}
	
	public HttpServletRequest get_request()
	{
		return this.request;
	}
	
	public void set_is_last_attribute(boolean last)
	{
		this.last=last;
	}
	
	public boolean get_is_last_attribute()
	{
		return this.last;
	}
	
	/**
	 * A null argument makes the next class branch create a fresh instance and run its init setup.
	 * A non-null object is used as it is, and its init setup is skipped.
	 */
	public void set_object_class(Object pProcess)
	{
		this.pProcess=pProcess;
		inizializzato=(this.pProcess==null);
	}
	
	public Object get_object_class()
	{ 
		return this.pProcess;
	}
	
	public void set_container_load(boolean container_load)
	{
		this.container_load=container_load;
	}
	
	public boolean get_container_load()
	{
		return this.container_load;
	}
	
	public void set_parse_group(parsingAttribute[] a_parse_group)
	{
		this.a_parse_group=a_parse_group;
	}
	
	public parsingAttribute[] get_parse_group()
	{
		return this.a_parse_group;
	}
	
	/**
	 * Resets the flags and fills the fields with empty values through the counting setters, then
	 * zeroes count_set so those calls do not satisfy the threshold. class_path, pProcess, last,
	 * context, request and the group are left as they were.
	 */
	public void init() 
	{
		inizializzato=false;
		container_load=false;
		set_chiave_oggetto(new String(""));
		set_class_id(new String(""));
		set_path_engine(new String(""));
		set_metodo_call(new String(""));
		set_parametro_attributo(new parameterAttribute(new String("")));
		set_valore_attributo(new valueAttribute(new String("")));
		count_set=0;
	}
	
	/**
	 * Nothing happens for a null engine or with fewer than three counted sets. Example:
	 * path_engine "pagina" with a blank class_id goes to processa_engine. Any non-blank class_id
	 * goes to processa_classe even when a path is also set. Both blank falls through to
	 * processa_classe_path.
	 */
	public void parsing(utilityHTML oEngine)
	{
		if (oEngine!=null)
		{
			if (this.count_request<=this.count_set)
			{
				if ((!path_engine.equalsIgnoreCase(""))&&(class_id.equalsIgnoreCase("")))
				{
					processa_engine(oEngine);
				}
				else
				{
					if (!class_id.equalsIgnoreCase(""))
					{
						processa_classe(oEngine);
					}
					else
					{
						processa_classe_path(oEngine);
					}
				}
			}
		}
	}
	
	/**
	 * Copies this instance's container_load value to every member of the parse group; a null group
	 * is skipped.
	 */
	private void spalma_controllo_container()
	{
		int idx=0;
		if (a_parse_group!=null)
		{
			while (idx<a_parse_group.length)
			{
				a_parse_group[idx++].set_container_load(get_container_load());
			}
		}
	}
	
	/**
	 * Returns null when there are no parameters, which getMethod treats as a lookup with no
	 * arguments. Otherwise it returns one String.class per slot, and a parameter value of "@"
	 * counts as a single slot.
	 */
	private Class[] generate_parameter()
	{
		Class[] val_return=null;
		if (!this.parametri_attr.isEmpty())
		{
			val_return=new Class[this.parametri_attr.getSizeArray()];
			for (int i=0;i<val_return.length;i++)
			{
				val_return[i]=String.class;
			}
		}
		return val_return;
	}
	
	/**
	 * Builds the argument values matching generate_parameter slot by slot. "@" yields the whole
	 * value attribute. "idx::2" yields entry 2 of the value attribute, or its schema field when
	 * that entry is a container reference and a schema is set. "k::text" yields "text". A string
	 * that does not split into exactly two parts on "::" is passed through unchanged.
	 */
	private Object[] generate_value_parameter()
	{
		Object[] val_return=null;
		
		if (!this.parametri_attr.isEmpty())
		{
			val_return=new Object[this.parametri_attr.getSizeArray()];
			for (int i=0;i<this.parametri_attr.getSizeArray();i++)
			{
				val_return[i]=this.parametri_attr.getValueParameter(i, this.valore_attr,this.schema_dati);
			}
		}
		return val_return;
	}
	
	/**
	 * Resolves path_engine to a public field. For "pagina.tabella" it gets the field pagina on the
	 * engine class, sets this.oEngine to that field's value, and then looks up tabella on the
	 * value's class. The caller must therefore read the returned field from this.oEngine. A path
	 * with no dot after position 0 is looked up as one field name.
	 */
	private Field get_field_complex() throws SecurityException, NoSuchFieldException, IllegalAccessException, IllegalArgumentException
	{
		Class class_workers=null;
		String[] vpath_engine=null;
		Field fl_operation=null;
		Field fl_principale=null;
		class_workers=this.oEngine.getClass();
		
		/* RECUPERO IL VALORE DELL'ENGINE - PASSANDO PER UN PATH SE NECESSARIO */
		if (path_engine.indexOf(".")>0)
		{
			vpath_engine=path_engine.split("[.]");
			for (int i=0;i<vpath_engine.length;i++)
			{
				if (fl_operation==null)
				{
					fl_operation=class_workers.getField(vpath_engine[i]);
				}
				else
				{
					// Each step moves this.oEngine one level down before the next name is looked
					// up.
					oEngine=fl_operation.get(oEngine);
					fl_operation=oEngine.getClass().getField(vpath_engine[i]);
				}
			}
			fl_principale=fl_operation;
		}
		else
		{
			fl_principale=class_workers.getField(path_engine);
		}
		return fl_principale;
	}
	
	/**
	 * The path "this" invokes metodo_call on the engine itself. Any other path invokes it on the
	 * value of the resolved field, looked up on that value's runtime class.
	 */
	private void processa_engine(utilityHTML oEngine)
	{
		Field fl_principale=null;
		Class clsEngine=null;
		Method metodo_elenco=null;

		/* PARAMETRI PER POTER EVENTUALMENTE PASSARE DEI PARAMETRI AL METODO CHE DEVO INVOCARE */
		Class a_tipi_parametri[]=null;
		Object a_valori_parametri[]=null;
		
		Object chiamante_interno=null;
		String tmp=new String("");
		
		// GESTIONE DEI VALORI SE PRESENTI E DEI TIPI
		a_tipi_parametri=generate_parameter();
		a_valori_parametri=generate_value_parameter();
		
		try 
		{
			this.oEngine=oEngine;
			
			// IL PATH CORRISPONDE A THIS -> AZIONE DIRETTA SULL'ENGINE
			if (path_engine.equalsIgnoreCase("this"))
			{
				metodo_elenco=oEngine.getClass().getMethod(metodo_call,a_tipi_parametri);
				if (a_valori_parametri==null)
				{
					metodo_elenco.invoke(this.oEngine);
				}
				else
				{
					metodo_elenco.invoke(this.oEngine,a_valori_parametri);
				}
			}
			else
			{
				fl_principale=get_field_complex();
				chiamante_interno=fl_principale.get(this.oEngine);
				clsEngine=chiamante_interno.getClass();
				
				try 
				{
					// The container is loaded only while the group has not loaded it yet, and only
					// for targets that are both iHtmlGeneric and iEngineDatiContainer. The id is
					// the container key, or the name when the id is blank; when both are blank
					// nothing is loaded.
					if ((!get_container_load())&&((chiamante_interno instanceof iHtmlGeneric)&&(chiamante_interno instanceof iEngineDatiContainer)))
					{
						iHtmlGeneric engGen=(iHtmlGeneric) chiamante_interno;
						if (!engGen.getId().equalsIgnoreCase(""))
						{
							tmp=engGen.getId();
							// The flag is set and spread to the group before loading, so a load
							// that throws is not retried by this instance or its siblings.
							set_container_load(true);
							spalma_controllo_container();
							
							((iEngineDatiContainer) chiamante_interno).setDatiContainer(oEngine.getDatiContainer());
							((iEngineDatiContainer) chiamante_interno).getValueContainer(engGen.getId());
						}
						else
						{
							if (!engGen.getNome().equalsIgnoreCase(""))
							{
								tmp=engGen.getNome();
								set_container_load(true);
								spalma_controllo_container();
								
								((iEngineDatiContainer) chiamante_interno).setDatiContainer(oEngine.getDatiContainer());
								((iEngineDatiContainer) chiamante_interno).getValueContainer(engGen.getNome());
							}
						}
					}
				}
				catch (Exception e)
				{
					// A failure while loading the container is logged with the key, and the method
					// call below still goes ahead.
					logEngine.set_informazioni_engine(tmp,get_class_path(),"");
					logEngine.set_informazioni_classe(this.getClass().getName());
					logEngine.set_informazioni_metodo("processa_engine");
					logEngine.errore(e);
				}
				
				// clsEngine was taken before the container block, so the lookup uses the field
				// value's class even if loading failed.
				metodo_elenco=clsEngine.getMethod(metodo_call,a_tipi_parametri);
				if (a_valori_parametri==null)
				{
					metodo_elenco.invoke(chiamante_interno);
				}
				else
				{
					metodo_elenco.invoke(chiamante_interno,a_valori_parametri);
				}
			}
		}
		catch (SecurityException e) 
		{
			logEngine.set_informazioni_engine(get_class_path(),"","");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("processa_engine -> "+get_metodo_call());
			logEngine.errore(e);
		}
		catch (NoSuchFieldException e) 
		{
			logEngine.set_informazioni_engine(get_class_path(),"","");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("processa_engine -> "+get_metodo_call());
			logEngine.errore(e);
		}
		catch (IllegalAccessException e) 
		{
			logEngine.set_informazioni_engine(get_class_path(),"","");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("processa_engine -> "+get_metodo_call());
			logEngine.errore(e);
		}
		catch (IllegalArgumentException e) 
		{
			logEngine.set_informazioni_engine(get_class_path(),"","");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("processa_engine -> "+get_metodo_call());
			logEngine.errore(e);
		}
		catch (NoSuchMethodException e) 
		{
			logEngine.set_informazioni_engine(get_class_path(),"","");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("processa_engine -> "+get_metodo_call());
			logEngine.errore(e);
		}
		catch (InvocationTargetException e) 
		{
			logEngine.set_informazioni_engine(get_class_path(),"","");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("processa_engine -> "+get_metodo_call());
			logEngine.errore(e);
		}
	}
	
	/**
	 * The class named by class_id is created through its no-argument constructor only when
	 * pProcess is null; later calls reuse that instance.
	 */
	private void processa_classe(utilityHTML oEngine)
	{
		try 
		{
			if (pProcess==null)
			{
				pProcess=Class.forName(class_id).newInstance();
			}
			esegue_classe(oEngine);
		}
		catch (ClassNotFoundException e)
		{
			logEngine.set_informazioni_engine(get_class_id(),"","");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("processa_classe");
			logEngine.errore(e);
		}
		catch (IllegalAccessException e) 
		{
			logEngine.set_informazioni_engine(get_class_id(),"","");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("processa_classe");
			logEngine.errore(e);
		}
		catch (InstantiationException e) 
		{
			logEngine.set_informazioni_engine(get_class_id(),"","");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("processa_classe");
			logEngine.errore(e);
		}
	}
	
	/**
	 * The same class_path string becomes the directory URL for the new class loader and is also
	 * passed to loadClass as the class name. The instance is created once and then reused.
	 */
	public void processa_classe_path(utilityHTML oEngine)
	{
		URL[] urls=new URL[]{null};
		URLClassLoader UClass_new=null;
		
		File modelClassDir=null;
		
		modelClassDir=new File(class_path);
		
		try 
		{
			if (pProcess==null)
			{
				urls[0] = modelClassDir.toURI().toURL();
				UClass_new=new URLClassLoader(urls);
				pProcess=UClass_new.loadClass(class_path).newInstance();
			}
			esegue_classe(oEngine);
		}
		catch (MalformedURLException e) 
		{
			logEngine.set_informazioni_engine(get_class_path(),"","");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("processa_classe_path");
			logEngine.errore(e);
		} 
		catch (ClassNotFoundException e) 
		{
			logEngine.set_informazioni_engine(get_class_path(),"","");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("processa_classe_path");
			logEngine.errore(e);
		} 
		catch (IllegalAccessException e)
		{
			logEngine.set_informazioni_engine(get_class_path(),"","");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("processa_classe_path");
			logEngine.errore(e);
		}
		catch (InstantiationException e)
		{
			logEngine.set_informazioni_engine(get_class_path(),"","");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("processa_classe_path");
			logEngine.errore(e);
		}
	}
	
	/**
	 * pProcess must implement iAttributeEngine; a failed cast is caught and logged. The utility
	 * engine is set on every call, while init, schema and container setup run only while
	 * inizializzato is true.
	 */
	private void esegue_classe(utilityHTML oEngine)
	{
		Method metodo_elenco=null;

		/* PARAMETRI PER POTER EVENTUALMENTE PASSARE DEI PARAMETRI AL METODO CHE DEVO INVOCARE */
		Class a_tipi_parametri[]=null;
		Object a_valori_parametri[]=null;
		
		// GESTIONE DEI VALORI SE PRESENTI E DEI TIPI
		a_tipi_parametri=generate_parameter();
		a_valori_parametri=generate_value_parameter();
		
		try 
		{
			this.oEngine=oEngine;
			
			iAttributeEngine classe_dati=null;
			classe_dati=(iAttributeEngine)pProcess;
			classe_dati.setUtilityHtml(oEngine);
			
			if (inizializzato)
			{
				classe_dati.init(context, request);
				
				if (pProcess instanceof iEngineSchemaDatiContainer)
				{
					((iEngineSchemaDatiContainer) pProcess).setSchemaDatiContainer(oEngine.getDatiSchema());
				}
				
				if (pProcess instanceof iEngineDatiContainer)
				{
					// The field-level container takes precedence, and the table's container is
					// used when the field has none. Values are then loaded under chiave_oggetto.
					if (oEngine.pagina.tabella.riga.colonna.campo.getDatiContainer()!=null)
					{
						((iEngineDatiContainer) pProcess).setDatiContainer(oEngine.pagina.tabella.riga.colonna.campo.getDatiContainer());
					}
					else
					{
						((iEngineDatiContainer) pProcess).setDatiContainer(oEngine.pagina.tabella.getDatiContainer());
					}
					((iEngineDatiContainer) pProcess).getValueContainer(chiave_oggetto);
				}
			}

			metodo_elenco=pProcess.getClass().getMethod(metodo_call,a_tipi_parametri);
			if (a_valori_parametri==null)
			{
				metodo_elenco.invoke(pProcess);
			}
			else
			{
				metodo_elenco.invoke(pProcess,a_valori_parametri);
			}
			
			/* nel caso di un engineSTD che lavora l'ultima richiesta e promuove un nuovo engine al figlio */
			if ((last)&&(classe_dati.get_percorso_engine()!=null))
			{
				set_path_engine(classe_dati.get_percorso_engine());
				
				// USO REFLECTION PER SOSTITUIRE DATI
				((iEngineStd) get_field_complex().get(this.oEngine)).sostituisciContenuto(classe_dati.get_attribute_engine());
			}
			
		}
		catch (IllegalAccessException e)
		{
			logEngine.set_informazioni_engine(get_path_engine(),"","");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("esegue_classe -> "+get_metodo_call());
			logEngine.errore(e);
		}
		catch (SecurityException e)
		{
			logEngine.set_informazioni_engine(get_path_engine(),"","");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("esegue_classe -> "+get_metodo_call());
			logEngine.errore(e);
		}
		catch (NoSuchMethodException e)
		{
			logEngine.set_informazioni_engine(get_path_engine(),"","");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("esegue_classe -> "+get_metodo_call());
			logEngine.errore(e);
		}
		catch (InvocationTargetException e)
		{
			logEngine.set_informazioni_engine(get_path_engine(),"","");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("esegue_classe -> "+get_metodo_call());
			logEngine.errore(e);
		}
		catch (IllegalArgumentException e)
		{
			logEngine.set_informazioni_engine(get_path_engine(),"","");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("esegue_classe -> "+get_metodo_call());
			logEngine.errore(e);
		}
		catch (NoSuchFieldException e)
		{
			logEngine.set_informazioni_engine(get_path_engine(),"","");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("esegue_classe -> "+get_metodo_call());
			logEngine.errore(e);
		}
		catch (ClassCastException e)
		{
			logEngine.set_informazioni_engine(get_path_engine(),"","");
			logEngine.set_informazioni_classe(this.getClass().getName());
			logEngine.set_informazioni_metodo("esegue_classe -> "+get_metodo_call());
			logEngine.errore(e);
		}
	}

}
