/*
 * Extends the tag contract with ways to add stylesheet and script links to a head element, either
 * as ready link objects or from href or src strings with optional rel, type and defer.
 */
package obdaTro.components.html.ibase;

import obdaTro.components.html.htmlLinkCSS;
import obdaTro.components.html.htmlLinkJS;

public interface iHtmlHead extends iHtmlTagBase {
	
	public iHtmlTagBase appendFileCSS( final htmlLinkCSS file );
	
	public iHtmlTagBase appendFileCSS( final String href, String rel, String type );
	
	public iHtmlTagBase appendFileCSS( final String href, String rel );
	
	public iHtmlTagBase appendFileCSS( final String href );
	
	public iHtmlTagBase appendFileJS( final htmlLinkJS file );
	
	public iHtmlTagBase appendFileJS( final String src, boolean defer, String type );
	
	public iHtmlTagBase appendFileJS( final String src, boolean defer );
	
	/**
	 * Same as the boolean overloads, but defer is passed as text.
	 */
	public iHtmlTagBase appendFileJS( final String src, String defer, String type );
	
	public iHtmlTagBase appendFileJS( final String src, String defer );
	
	public iHtmlTagBase appendFileJS( final String src );
	
	/**
	 * The two script methods either add to the inline JavaScript or set it as a whole.
	 */
	public iHtmlTagBase appendJavaScript( final String script );
	
	public iHtmlTagBase setJavascript( final String script );
	
}
