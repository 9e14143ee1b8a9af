/*
 * Models a script element whose body grows by appending text to the tag value, with a type
 * attribute taken from three preset strings or passed in.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

/*
 *
 * Puo' gestire:
 *		script
 *		start
 *		end
 *
 */

public class htmlScript
	extends htmlTagBase
{
	public final String TYPE_TCL 		= "text/tcl";
	public final String TYPE_JAVASCRIPT	= "text/javascript";
	public final String TYPE_VBSCRIPT 	= "text/vbscript";


	public htmlScript()
	{
		super( "script" );
	}


	/**
	 * Appends rather than replaces, so repeated calls build the body in call order.
	 */
	public iHtmlTagBase appendContent(String script)
	{
		super.appendTagValue( script );
		return this;
	}


	/**
	 * A null, empty or blank type leaves any earlier type attribute in place.
	 */
	public iHtmlTagBase setType(String type)
	{
		if ( type != null && !type.trim().equals( "" ) )
			super.addAttribute( "type", type );

		return this;
	}

	public iHtmlTagBase setTypeTLC()
	{
		return this.setType( this.TYPE_TCL );
	}
	public iHtmlTagBase setTypeJS()
	{
		return this.setType( this.TYPE_JAVASCRIPT );
	}
	public iHtmlTagBase setTypeVB()
	{
		return this.setType( this.TYPE_VBSCRIPT );
	}


	public iHtmlTagBase getChildPublic(String child)
	{
		return null;
	}

}
