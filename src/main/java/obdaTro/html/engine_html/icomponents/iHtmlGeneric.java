/*
 * Contract for the identifying attributes of an HTML component: id, name and CSS class, each set
 * and read as a string.
 */
package obdaTro.html.engine_html.icomponents;

public interface iHtmlGeneric
{
	public void setId(String id);
	
	public void setNome(String nome);
	
	public void setClasse(String classe);
	
	public String getId(); 
	
	public String getNome(); 
	
	public String getClasse();
}
