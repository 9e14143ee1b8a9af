/*
 * Describes a node in an HTML tag tree: a tag has a name, a text value, the attributes inherited
 * from iHtmlTagAttribute, a parent, a top node and children addressed by index. Setters return the
 * tag so calls chain, and generateTagHtml builds the tag content. Flags choose compressed output,
 * whether a closing tag is written, and whether it is written when the value is empty. Children
 * can be appended singly, as an array or by tag name, and removed by object, by index or with no
 * argument.
 */
package obdaTro.components.html.ibase;

public interface iHtmlTagBase extends iHtmlTagAttribute {
	
	public iHtmlTagBase setId( final String id );
	
	public iHtmlTagBase setName( final String name );
	
	public iHtmlTagBase setValue( final String value );
	
	/**
	 * Both forms set the same flag, one from text and one from a boolean.
	 */
	public iHtmlTagBase setOutputHtmlCompressed( final String params );
	
	public iHtmlTagBase setOutputHtmlCompressed( final boolean compressed );
	
	public iHtmlTagBase setTop( final iHtmlTagBase tagTop );
	
	public iHtmlTagBase setParent( final iHtmlTagBase parent );
	
	public iHtmlTagBase setTagName( final String tagName );
	
	public iHtmlTagBase setTagValue( final String tagValue );
	
	public iHtmlTagBase appendTagValue( final String tagValue );
	
	public iHtmlTagBase setTagClose( boolean tagClose );
	
	/**
	 * Text forms of the close flags sit beside the boolean forms, as with the compressed output
	 * flag.
	 */
	public iHtmlTagBase setTagClose( String tagClose );
	
	public iHtmlTagBase setTagCloseEmptyValue( boolean closeEmptyValue );
	
	public iHtmlTagBase setTagCloseEmptyValue( String closeEmptyValue );
	
	public iHtmlTagBase appendChild( final iHtmlTagBase child );
	
	public iHtmlTagBase appendChild( final iHtmlTagBase[] child );
	
	public iHtmlTagBase appendChildTo( final String tagName );
	
	public iHtmlTagBase appendChildTo( final String tagName, final iHtmlTagBase child );
	
	public iHtmlTagBase removeChild( final iHtmlTagBase child );
	
	public iHtmlTagBase removeChild( final int index );
	
	public iHtmlTagBase removeChild();
	
	public iHtmlTagBase setTagIndex( final int index );
	
	public iHtmlTagBase setChildIndex( final int index );
	
	// --------------------------------------------------------------------
	
	public iHtmlTagBase getParent();
	
	/**
	 * The top node is kept apart from the direct parent.
	 */
	public iHtmlTagBase getTop();
	
	@Deprecated
	public iHtmlTagBase getChildPublic( final String tagName );
	
	// ----------------------------------------------------------------------
	
	public String getTagName();
	
	public String getTagValue();
	
	/**
	 * Compone il contenuto del tag nella forma:
	 * LASCIATA all'implementazione del metodo
	 *
	 * @return
	 */
	public String generateTagHtml();
	
	public boolean getTagClose();
	
	public boolean getTagCloseEmptyValue();
	
	public boolean getOutputHtmlCompressed();
	
	public int getTagIndex();
	
	public int getChildIndex();
	
	public int getCountChild();
	
	@Override
	public String toString();
	
}
