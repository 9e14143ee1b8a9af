/*
 * Declares a serializable name and value attribute whose setters return the attribute itself so
 * calls chain, plus getters for its name, its value and its tag text.
 */
package obdaTro.components.html.ibase;

import java.io.Serializable;

public interface iHtmlAttribute extends Serializable {
	
	public iHtmlAttribute init();
	
	public iHtmlAttribute setName( final String name );
	
	public iHtmlAttribute setValue( final String value );
	
	public iHtmlAttribute setAttribute( final String name, String value );
	
	public iHtmlAttribute setAttribute( final String name );
    
    public iHtmlAttribute apppendValue( final String value );
	
	public String getName();
	
	public String getValue();
	
	public String getAttributeTag();
	
}
