/*
 * Models a th header cell element on the shared tag base; getChildPublic returns null for every
 * child name.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

/*
 *
 * Puo' gestire:
 *		th
 *		start
 *		end
 *
 */

public class htmlTh
	extends htmlTagBase
{

	public htmlTh()
	{
		super( "th" );
	}


	public iHtmlTagBase getChildPublic(String child)
	{
		return null;
	}


}
