/*
 * Builds a script element that loads an external file, carrying src, type and a defer attribute
 * with no value. The constructors default the type to text/javascript and defer to false. A string
 * defer flag counts as true only for "S" in any case.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlLinkJS extends htmlTagBase {

	private final String DEFAULT_TYPE = new String("text/javascript"); //$NON-NLS-1$
	
	/**
	 * A null src leaves the attribute unset. Defer is applied last, so a false flag calls
	 * removeAttribute for defer.
	 */
	public htmlLinkJS(String src, boolean defer, String type) {
		
		super("script"); //$NON-NLS-1$
		
		if (src != null) {
			this.setSrc(src);
		}
		
		if (type != null) {
			this.setType(type);
		}
		else {
			this.setType(DEFAULT_TYPE);
		
		}
		
		this.setDefer(defer);

	}
	
	public htmlLinkJS(String src, String defer, String type) {
		this(src, (defer != null)? defer.equalsIgnoreCase("S") : false, type); //$NON-NLS-1$
	}
	
	public htmlLinkJS(String src, boolean defer) {
		this(src, defer, null);
	}
	
	public htmlLinkJS(String src, String defer) {
		this(src, defer, null);
	}
	
	public htmlLinkJS(String src) {
		this(src, false, null);
	}
	
	public htmlLinkJS() {
		this(null, false, null);
	}

	public iHtmlTagBase setSrc(String src) {
		
		super.addAttribute("src", src); //$NON-NLS-1$
		
		return this;
	}
	
	public iHtmlTagBase setType(String type) {
		
		super.addAttribute("type", type); //$NON-NLS-1$
		
		return this;
	}
	
	/**
	 * True adds defer as a bare attribute with no value; false removes it.
	 */
	public iHtmlTagBase setDefer(boolean defer) {
		
		if (defer) {
			super.addAttribute("defer"); //$NON-NLS-1$
		}
		else {
			super.removeAttribute("defer"); //$NON-NLS-1$
		}
	
		return this;
	}
	
	public iHtmlTagBase setDefer(String defer) {
	
		this.setDefer((defer != null) && defer.equalsIgnoreCase("S")); //$NON-NLS-1$
		
		return this;
	}
	
	/**
	 * Unlike the constructors, this passes src on even when it is null, and it leaves the type
	 * attribute unchanged.
	 */
	public iHtmlTagBase setLink(String src, boolean defer) {
		
		this.setSrc(src);
		
		this.setDefer(defer);
		
		return this;
	}
	
	public iHtmlTagBase setLink(String src, String defer) {
		
		this.setSrc(src);
		
		this.setDefer(defer);
		
		return this;
	}

	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		return null;
		
	}

}
