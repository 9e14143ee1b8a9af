/*
 * XML DOM element that carries a random UUID, fixed when the instance is created and readable as a
 * UUID or a string; the name given to the constructor has no effect.
 */
package obdaTro.html.engine_html.components.tag_html;

import java.util.UUID;

import org.apache.xerces.dom.ElementImpl;

public class tagBase extends ElementImpl
{
	private final UUID id_tag = UUID.randomUUID();
	
	public tagBase(String nome)
	{
		this.setTagName(nome); 
	}
	
	//public methods
	public UUID getUUIDTag()
	{
		return id_tag; 
	}
	
	public String getUUIDTagString()
	{
		return getUUIDTag().toString(); 
	}
	
	public void setTagName(String nome)
	{
		//il nome del tag non viene memorizzato
	}
}
