/*
 * Contract for components that receive a dbSchemaContainer through one setter.
 */
package obdaTro.html.engine_html.icomponents;

import obdaTro.dati.components.dbSchemaContainer;

public interface iEngineDati
{
	public void setDatiSchema(dbSchemaContainer schemaDati); 
}
