/*
 * Abstract base for attribute engines that holds the state set on them from outside: a path
 * string, the data container, the schema container and the HTML utility. Callers supply each
 * through its setter, and subclasses read the protected fields and return their result from
 * get_attribute_engine.
 */
package obdaTro.html.generate_html.attribute;

import obdaTro.dati.components.dbContainer;
import obdaTro.dati.components.dbSchemaContainer;
import obdaTro.html.engine_html.icomponents.iEngineDatiContainer;
import obdaTro.html.engine_html.icomponents.iEngineSchemaDatiContainer;
import obdaTro.html.engine_html.param.pHtmlGeneric;
import obdaTro.html.engine_html.utilityHTML;

public abstract class baseAttributeEngine
    extends pHtmlGeneric
    implements iAttributeEngine,
               iEngineSchemaDatiContainer,
               iEngineDatiContainer
{
    private String percorso_engine = null;

    protected dbContainer db_dati = null;
    protected dbSchemaContainer schema_dati = null;
    protected utilityHTML uHTML = null;

    public baseAttributeEngine()
    {
	super();
	// Starts as an empty string, so get_percorso_engine returns null only after a caller passes
	// null.
	percorso_engine = new String("");
    }

    public void set_percorso_engine(String percorso)
    {
	percorso_engine = percorso;
    }

    public String get_percorso_engine()
    {
	return percorso_engine;
    }
    
    public void setSchemaDatiContainer(dbSchemaContainer schema)
    {
	schema_dati = schema;
    }

    public dbSchemaContainer getSchemaDatiContainer()
    {
	return schema_dati;
    }

    public void setDatiContainer(dbContainer dati)
    {
	db_dati = dati;
    }

    
    public dbContainer getDatiContainer()
    {
    	// With no container set, returns a new empty one that is not stored, so changes made to it
    	// are lost on the next call.
    	return (db_dati == null) ? new dbContainer() : db_dati;
    }

    public void setUtilityHtml(utilityHTML utilityhtml)
    {
    	uHTML = utilityhtml;
    }

    public abstract Object get_attribute_engine();
}
