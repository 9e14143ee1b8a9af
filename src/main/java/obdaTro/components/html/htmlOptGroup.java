/*
 * Models an optgroup element on the shared tag base; it exposes no named children.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

/*
 *
 * Puo' gestire:
 *		optgroup
 *		start
 *		end
 *
 */

public class htmlOptGroup
	extends htmlTagBase
{

	public htmlOptGroup()
	{
		super( "optgroup" );
	}


	/**
	 * Returns null for every child name.
	 */
	public iHtmlTagBase getChildPublic(String child)
	{
		return null;
	}


}
