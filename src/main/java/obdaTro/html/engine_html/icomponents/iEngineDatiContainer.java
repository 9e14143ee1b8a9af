/*
 * Contract for components bound to a dbContainer: set and read the container, plus a
 * getValueContainer call that takes a field id and returns nothing.
 */
package obdaTro.html.engine_html.icomponents;

import obdaTro.dati.components.dbContainer;

public interface iEngineDatiContainer
{
	public void setDatiContainer(dbContainer ctnDati); 
	
	public void getValueContainer(String id_campo_aggiornamento);
	
	public dbContainer getDatiContainer();
}
