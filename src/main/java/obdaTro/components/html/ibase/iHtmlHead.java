package obdaTro.components.html.ibase;

import obdaTro.components.html.htmlLinkCSS;
import obdaTro.components.html.htmlLinkJS;

public interface iHtmlHead extends iHtmlTagBase {
	
	public iHtmlTagBase appendFileCSS( final htmlLinkCSS file );
	
	public iHtmlTagBase appendFileCSS( final String href, String media, String integrity );
	
	public iHtmlTagBase appendFileCSS( final String href, String media );
	
	public iHtmlTagBase appendFileCSS( final String href );
	
	public iHtmlTagBase appendFileJS( final htmlLinkJS file );
	
	public iHtmlTagBase appendFileJS( final String src, boolean defer, String integrity );
	
	public iHtmlTagBase appendFileJS( final String src, boolean defer );
	
	public iHtmlTagBase appendFileJS( final String src, String itype, String integrity );
	
	public iHtmlTagBase appendFileJS( final String src, String itype );
	
	public iHtmlTagBase appendFileJS( final String src );
	
	public iHtmlTagBase appendJavaScript( final String script );
	
	public iHtmlTagBase setJavascript( final String script );
	
}
