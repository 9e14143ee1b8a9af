/*
 * Models a ul list element on the shared tag base; getChildPublic returns null for every child
 * name.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

/*
 *
 * Puo' gestire:
 *		ul
 *		start
 *		end
 *
 */

public class htmlUl
	extends htmlTagBase
{

	public htmlUl()
	{
		super( "ul" );
	}


	public iHtmlTagBase getChildPublic(String child)
	{
		return null;
	}


}
