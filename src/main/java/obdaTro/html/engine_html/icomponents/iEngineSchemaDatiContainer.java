/*
 * Contract for components that store a dbSchemaContainer and hand it back through a getter.
 */
package obdaTro.html.engine_html.icomponents;

import obdaTro.dati.components.dbSchemaContainer;

public interface iEngineSchemaDatiContainer
{
	public void setSchemaDatiContainer(dbSchemaContainer dato);
	
	public dbSchemaContainer getSchemaDatiContainer();
}
