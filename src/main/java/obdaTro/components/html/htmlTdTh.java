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

public class htmlTdTh
	extends htmlTagBase
{

	/*
	 *
	 * L'ENUM TypeCOLUMN deve essere progettato per contenere
	 * lo stesso numero di elementi della seguente lista
	 *
 	 */

	private final String[] TIPO_COLONNA =
	{
		"td",
		"th"
	};

	private final TypeCOLUMN DEFAULT_TYPE = TypeCOLUMN.TD;

	/**
	 * Any tag name is accepted as given.
	 */
	public htmlTdTh(String type)
	{
		super( type );
	}

	/**
	 * The index selects from TIPO_COLONNA, so the list order must match TypeCOLUMN indices. An
	 * index out of range, such as -1, falls back to DEFAULT_TYPE.
	 */
	public htmlTdTh(int type)
	{
		super.setTagName( this.TIPO_COLONNA[ ( type >= 0 && type < this.TIPO_COLONNA.length ) ? type : this.DEFAULT_TYPE.getIndexType() ] );
	}

	public htmlTdTh(TypeCOLUMN type)
	{
		this( type.getIndexType() );
	}

	/**
	 * -1 is always out of range, so this gives the default cell type.
	 */
	public htmlTdTh()
	{
		this( -1 );
	}


	public iHtmlTagBase getChildPublic(String child)
	{
		return null;
	}


}
