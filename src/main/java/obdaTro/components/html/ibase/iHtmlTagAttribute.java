/*
 * Declares how a tag keeps its attributes in a Hashtable keyed by name: add, append and remove one
 * or many, look one up, set the whole table, and generate the attribute text. Mutators return the
 * tag as iHtmlTagBase so calls chain.
 */
package obdaTro.components.html.ibase;

import java.io.Serializable;
import java.util.Hashtable;

public interface iHtmlTagAttribute extends Serializable {
	
	public iHtmlTagBase initAttribute();
	
	public iHtmlTagBase addAttribute( final String name, String value );
	
	public iHtmlTagBase addAttribute( final String name );
	
	public iHtmlTagBase appendAttribute( final String name, String value );
	
	public iHtmlTagBase appendAttribute( final String[] names, final String[] values );
	
	/**
	 * Hashtable rejects null keys and values, so a table passed here or to setAllAttribute cannot
	 * hold either.
	 */
	public iHtmlTagBase appendAttribute( final Hashtable< String, iHtmlAttribute > attrs );
	
	public iHtmlTagBase removeAttribute( final String name );
	
	public iHtmlTagBase removeAttribute( final String[] names );
	
	public iHtmlAttribute getAttribute( final String name );
	
	// --------------------------------------------------------------------------------
	
	public String generateAttributeTag();
	
	public iHtmlTagBase setAllAttribute( final Hashtable< String, iHtmlAttribute > allAttribute );
	
	// GETTER methods ===========================================================================================
	
	public Hashtable< String, iHtmlAttribute > getAllAttribute();
}
