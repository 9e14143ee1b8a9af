/*
 * Models an option element whose text is the tag value and whose value attribute is set at
 * construction, with selection held in a bare selected attribute.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

/*
 *
 * Puo' gestire:
 *		option
 *		start
 *		end
 *
 */

public class htmlOption
	extends htmlTagBase
{

	public htmlOption(String text, String value)
	{
		super( "option" );

		super.setTagValue( text );
		super.addAttribute( "value", value );
	}
	public htmlOption()
	{
		this( "", "" );
	}


	public iHtmlTagBase setSelected(boolean it)
	{
		if ( it )
			super.addAttribute( "selected" );
		else
			super.removeAttribute( "selected" );

		return this;
	}
	/**
	 * Only "S", in either letter case, selects; null or any other string removes the selected
	 * attribute.
	 */
	public iHtmlTagBase setSelected(String it)
	{
		return this.setSelected( it != null && it.equalsIgnoreCase( "S" ) );
	}


	public iHtmlTagBase getChildPublic(String child)
	{
		return null;
	}


}
