/*
 * Models a table section element, thead, tbody or tfoot, chosen by name, index or enum value, that
 * holds a current tr row created on demand.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.constant.TypeStructTABLE;
import obdaTro.components.html.ibase.iHtmlTagBase;

/*
 *
 * Puo' gestire:
 *		tr
 *		start
 *		end
 *
 */

public class htmlTHeadBodyFoot
	extends htmlTagBase
{
	/*
	 *
	 * L'ENUM TypeStructTABLE deve essere progettato per contenere
	 * lo stesso numero di elementi della seguente lista
	 *
 	 */

	private final String[] TIPO_CORPO =
	{
		"thead",
		"tbody",
		"tfoot"
	};

	private final TypeStructTABLE DEFAULT_TYPE = TypeStructTABLE.TBODY;

	public htmlTr tr 	= null;

	public htmlTHeadBodyFoot(String type)
	{
		super( type );
	}
	public htmlTHeadBodyFoot(int type)
	{
		// An out-of-range index falls back to the index that TBODY reports, so -1 or 3 both pick
		// that entry, and the no-argument constructor relies on this.
		super.setTagName( this.TIPO_CORPO[ ( type >= 0 && type < this.TIPO_CORPO.length ) ? type : this.DEFAULT_TYPE.getIndexType() ] );
	}
	public htmlTHeadBodyFoot(TypeStructTABLE type)
	{
		this( type.getIndexType() );
	}
	public htmlTHeadBodyFoot()
	{
		this( -1 );
	}


	public iHtmlTagBase initTr()
	{
		tr = new htmlTr();
		this.setTR( tr );

		return this;
	}
	/**
	 * Each call appends the row as a new child and makes it current; the previous row stays
	 * attached.
	 */
	public iHtmlTagBase setTR(htmlTr it)
	{
		tr = it;
		super.appendChild( tr );

		return this;
	}


	/**
	 * Only "tr" is recognised; the first request creates and attaches a row, and later requests
	 * return that same row.
	 */
	public iHtmlTagBase getChildPublic(String child)
	{
		htmlTagBase element = null;

		if ( child != null )
		{
			if ( child.equals( "tr" ) )
			{
				if ( tr == null )
					this.initTr();

				element = tr;
			}
		}

		return element;
	}


}
