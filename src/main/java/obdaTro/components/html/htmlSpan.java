/*
 * Models a span element on the shared tag base; getChildPublic returns null for every child name.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

/*
 *
 * Puo' gestire:
 *		span
 *		start
 *		end
 *
 */

public class htmlSpan
	extends htmlTagBase
{

	public htmlSpan()
	{
		super( "span" );
	}


	public iHtmlTagBase getChildPublic(String child)
	{
		return null;
	}


}
