/*
 * Models a textarea element with rows and cols attributes, each set from text or from an int.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

/*
 *
 * Puo' gestire:
 *		textarea
 *		start
 *		end
 *
 */

public class htmlTextarea
	extends htmlTagBase
{

	public htmlTextarea()
	{
		super( "textarea" );
	}


	public iHtmlTagBase setRows(String it)
	{
		super.addAttribute( "rows", it );
		return this;
	}
	/**
	 * The int is turned into text with String.valueOf, so setRows(5) stores the attribute value
	 * "5".
	 */
	public iHtmlTagBase setRows(int it)
	{
		return this.setRows( String.valueOf( it ) );
	}


	public iHtmlTagBase setCols(String it)
	{
		super.addAttribute( "cols", it );
		return this;
	}
	public iHtmlTagBase setCols(int it)
	{
		return this.setCols( String.valueOf( it ) );
	}


	public iHtmlTagBase getChildPublic(String child)
	{
		return null;
	}


}
