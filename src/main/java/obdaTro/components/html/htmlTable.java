package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.constant.TypeStructTABLE;
import obdaTro.components.html.ibase.iHtmlTagBase;

/*
 *
 * Puo' gestire:
 *		colgroup
 *		thead
 *		tbody
 *		tfoot
 *		start
 *		end
 *
 */

public class htmlTable
	extends htmlTagBase
{

	public htmlColGroup 	colgroup = null;
	public htmlTHeadBodyFoot thead 	 = null;
	public htmlTHeadBodyFoot tbody 	 = null;
	public htmlTHeadBodyFoot tfoot 	 = null;

	/**
	 * Sections are created on first request by getChildPublic.
	 */
	public htmlTable()
	{
		super( "table" );
	}


	/**
	 * Each init builds a new section, so calling it again adds another one.
	 */
	public iHtmlTagBase initColGroup()
	{
		this.setColGroup( new htmlColGroup() );
		return this;
	}

	public iHtmlTagBase initTHead()
	{
		this.setTHead( new htmlTHeadBodyFoot( TypeStructTABLE.THEAD ) );
		return this;
	}
	public iHtmlTagBase initTBody()
	{
		this.setTBody( new htmlTHeadBodyFoot( TypeStructTABLE.TBODY ) );
		return this;
	}
	public iHtmlTagBase initTFoot()
	{
		this.setTFoot( new htmlTHeadBodyFoot( TypeStructTABLE.TFOOT ) );
		return this;
	}


	/**
	 * Every setter calls appendChild and overwrites the field, so the field holds only the latest
	 * section.
	 */
	public iHtmlTagBase setColGroup(htmlColGroup it)
	{
		colgroup = it;
		super.appendChild( colgroup );

		return this;
	}

	public iHtmlTagBase setTHead(htmlTHeadBodyFoot it)
	{
		thead = it;
		super.appendChild( thead );

		return this;
	}
	public iHtmlTagBase setTBody(htmlTHeadBodyFoot it)
	{
		tbody = it;
		super.appendChild( tbody );

		return this;
	}
	public iHtmlTagBase setTFoot(htmlTHeadBodyFoot it)
	{
		tfoot = it;
		super.appendChild( tfoot );

		return this;
	}


	/**
	 * Each section is created once on first request and reused afterwards; unknown names and null
	 * return null. Sections are appended in the order they are first requested.
	 */
	public iHtmlTagBase getChildPublic(String child)
	{
		htmlTagBase element = null;
	
		if ( child != null )
		{
			/*
			 *
			 * Nel caso colgruppo non ancora valorizzato -> lo faccio in modo autonomo
			 *
			 */

			if ( child.equals( "colgroup" ) )
			{
				if ( colgroup == null )
					this.initColGroup();

				element = colgroup;
			}


			/*
			 *
			 * Nel caso non ancora valorizzato -> lo faccio in modo autonomo
			 *
			 */

			else if ( child.equals( "thead" ) )
			{
				if ( thead == null )
					this.initTHead();

				element = thead;
			}

			/*
			 *
			 * Nel caso non ancora valorizzato -> lo faccio in modo autonomo
			 *
			 */

			else if ( child.equals( "tbody" ) )
			{
				if ( tbody == null )
					this.initTBody();

				element = tbody;
			}

			/*
			 *
			 * Nel caso non ancora valorizzato -> lo faccio in modo autonomo
			 *
			 */

			else if ( child.equals( "tfoot" ) )
			{
				if ( tfoot == null )
					this.initTFoot();

				element = tfoot;
			}
		}
		return element;
	}


}
