/*
 * Models a title element on the shared tag base; getChildPublic returns null for every child name.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

/*
 *
 * Puo' gestire:
 *		title
 *		start
 *		end
 *
 */

public class htmlTitle
	extends htmlTagBase
{

	public htmlTitle()
	{
		super( "title" );
	}


	public iHtmlTagBase getChildPublic(String child)
	{
		return null;
	}


}
