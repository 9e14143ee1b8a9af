/*
 * Models a td cell element on the shared tag base; getChildPublic returns null for every child
 * name.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

/*
 *
 * Puo' gestire:
 *		td
 *		start
 *		end
 *
 */

public class htmlTd
	extends htmlTagBase
{

	public htmlTd()
	{
		super( "td" );
	}


	public iHtmlTagBase getChildPublic(String child)
	{
		return null;
	}


}
