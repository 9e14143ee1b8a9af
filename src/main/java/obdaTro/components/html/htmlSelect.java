/*
 * Models a select element that collects options either directly or inside the currently open
 * optgroup. The optgroup field works as a cursor: while it is set, each appended option goes into
 * that group. The option field is a separate scratch option that is attached only by the
 * no-argument appendOption.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

/*
 *
 * Puo' gestire:
 *		option
 *		optgroup
 *		start
 *		end
 *
 */

public class htmlSelect
	extends htmlTagBase
{

	public htmlOptGroup optgroup 	= null;
	public htmlOption 	option 		= null;

	public htmlSelect()
	{
		super( "select" );
	}


	public iHtmlTagBase setMultiple(boolean it)
	{
		if ( it )
			super.addAttribute( "multiple", "multiple" );
		else
			super.removeAttribute( "multiple" );

		return this;
	}
	public iHtmlTagBase setMultiple(String it)
	{
		return this.setMultiple( it != null && it.equalsIgnoreCase( "S" ) );
	}


	public iHtmlTagBase initOptGroup()
	{
		optgroup = new htmlOptGroup();
		optgroup.addAttribute( "label", ""	 );
		this.appendChild( optgroup 	 );

		return this;
	}
	/**
	 * False ends grouping, so later options go straight into the select; true opens a new group
	 * with an empty label. Earlier groups stay attached as children.
	 */
	public iHtmlTagBase appendOptGroup(boolean it)
	{
		optgroup = null;
		if ( it )
			this.initOptGroup();

		return this;
	}
	public iHtmlTagBase appendOptGroup(String it)
	{
		return this.appendOptGroup( it != null && it.equalsIgnoreCase( "S" ) );
	}
	public iHtmlTagBase appendOptGroup()
	{
		return this.appendOptGroup( false );
	}


	public iHtmlTagBase initOption()
	{
		option = new htmlOption();
		return this;
	}
	public iHtmlTagBase appendOption(htmlOption it)
	{
		if ( it != null )
		{
			if ( optgroup != null )
			{
				/*
				 *
				 * Devo valorizzare il gruppo
				 *
				 */

				optgroup.appendChild( it );
			}
			else
			{
				/*
				 *
				 * Porta tutto alla select
				 *
				 */

				this.appendChild( it );
			}
		}

		return this;
	}
	public iHtmlTagBase appendOption(String text, String value)
	{
		/*
		 *
		 * Preparo l'opzione
		 *
		 */

		this.appendOption( new htmlOption( text, value ) );
		return this;
	}
	/**
	 * Pairs entries by index and stops at the shorter array, so 3 texts and 2 values add only 2
	 * options; a null array adds none.
	 */
	public iHtmlTagBase appendOption(String[] text, String[] value)
	{
		/*
		 *
		 * Preparo l'opzione
		 *
		 */

		if ( text != null && value != null )
		{
			for ( int i = 0; i < text.length && i < value.length; i++ )
			{
				this.appendOption( new htmlOption( text[ i ], value[ i ] ) );
			}
		}

		return this;
	}
	/**
	 * If initOption was never called, the scratch option is null and nothing is added.
	 */
	public iHtmlTagBase appendOption()
	{
		/*
		 *
		 * Preparo l'opzione
		 *
		 */

		this.appendOption( option 	 );
		return this;
	}



	/**
	 * "option" creates a scratch option only when no group is open; otherwise it returns the
	 * existing one, which may be null. Other names and null give null.
	 */
	public iHtmlTagBase getChildPublic(String child)
	{
		htmlTagBase element = null;

		if ( child != null )
		{
			if ( child.equals( "optgroup" ) )
			{
				if ( optgroup == null )
					this.initOptGroup();

				element = optgroup;
			}
			else if ( child.equals( "option" ) )
			{
				if ( optgroup == null )
					this.initOption();

				element = option;
			}
		}
		return element;
	}


}
