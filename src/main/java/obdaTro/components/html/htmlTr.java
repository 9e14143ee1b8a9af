/*
 * Models a table row that tracks one current td cell and one current th cell, each created on
 * demand through getChildPublic or replaced through the setters.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.constant.TypeCOLUMN;
import obdaTro.components.html.ibase.iHtmlTagBase;

/*
 *
 * Puo' gestire:
 *		td
 *		th
 *		start
 *		end
 *
 */

public class htmlTr
	extends htmlTagBase
{

	public htmlTdTh td = null;
	public htmlTdTh th = null;

	public htmlTr()
	{
		super( "tr" );
	}


	public iHtmlTagBase initTD()
	{
		this.setTD( new htmlTdTh( TypeCOLUMN.TD ) );
		return this;
	}
	public iHtmlTagBase initTH()
	{
		this.setTH( new htmlTdTh( TypeCOLUMN.TH ) );
		return this;
	}

	/**
	 * The new cell is appended after any earlier cells, which stay children; only the field moves
	 * to it.
	 */
	public iHtmlTagBase setTD(htmlTdTh it)
	{
		td = it;
		super.appendChild( td );

		return this;
	}
	public iHtmlTagBase setTH(htmlTdTh it)
	{
		th = it;
		super.appendChild( th );

		return this;
	}


	/**
	 * A repeated request for "td" or "th" returns the same cell rather than appending another;
	 * other names give null.
	 */
	public iHtmlTagBase getChildPublic(String child)
	{
		htmlTagBase element = null;

		if ( child != null )
		{
			if ( child.equals( "td" ) )
			{
				if ( td == null )
					this.initTD();

				element = td;
			}
			else if ( child.equals( "th" ) )
			{
				if ( th == null )
					this.initTH();

				element = th;
			}
		}

		return element;
	}


}
