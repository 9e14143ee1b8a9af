package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlLinkCSS extends htmlTagBase {

	private final String DEFAULT_REL = new String("stylesheet"); //$NON-NLS-1$
	private final String DEFAULT_TYPE = new String("text/css"); //$NON-NLS-1$
	
	public htmlLinkCSS(String href, String rel, String type) {
		
		super("link"); //$NON-NLS-1$
		
		super.setTagClose(false);
		super.setTagCloseEmptyValue(true);
		
		// A null href is left unset. Null rel and type fall back to "stylesheet" and "text/css".
		if (href != null) {
			this.setHRef(href);
		}
		
		if (rel != null) {
			this.setRel(rel);
		}
		else {
			this.setRel(DEFAULT_REL);
		}
		
		if (type != null) {
			this.setType(type);
		}
		else {
			this.setType(DEFAULT_TYPE);
		}
	}
	
	public htmlLinkCSS(String href, String rel) {
		this(href, rel, null);
	}
	
	public htmlLinkCSS(String href) {
		this(href, null, null);
	}
	
	public htmlLinkCSS() {
		this(null, null, null);
	}
	
	public iHtmlTagBase setHRef(String href) {
		
		super.addAttribute("href", href); //$NON-NLS-1$
		
		return this;
		
	}
	
	public iHtmlTagBase setRel(String rel) {
		
		super.addAttribute("rel", rel); //$NON-NLS-1$
		
		return this;
		
	}
	
	public iHtmlTagBase setType(String type) {
		
		super.addAttribute("type", type); //$NON-NLS-1$
		
		return this;
	}
	
	/**
	 * Unlike the constructor, setLink applies no defaults and writes nulls as given.
	 */
	public iHtmlTagBase setLink(String href, String rel, String type) {
		
		this.setHRef(href);
		
		this.setRel(rel);
		
		this.setType(type);
		
		return this;
	}
	
	/**
	 * The two-argument form keeps "text/css" for type but passes rel through unchanged.
	 */
	public iHtmlTagBase setLink(String href, String rel) {

		this.setLink(href, rel, DEFAULT_TYPE);
		
		return this;
	}

	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		return null;
		
	}

	
}
