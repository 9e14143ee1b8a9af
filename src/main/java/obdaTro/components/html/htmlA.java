/*
 * Builds an anchor tag whose href starts as "#" until it is replaced; it exposes no named
 * children.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlA extends htmlTagBase {

	public htmlA() {
		
		super("a");
		
		this.setHRef("#");
	}

	/**
	 * Overwrites the href through addAttribute and returns this so calls can be chained.
	 */
	public iHtmlTagBase setHRef(String href) {
		
		super.addAttribute("href", href); //$NON-NLS-1$
	
		return this;
	}
	
	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		return null;
	}

}
