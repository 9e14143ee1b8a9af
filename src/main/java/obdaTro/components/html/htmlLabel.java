/*
 * Builds a label element whose for attribute is set by a chained setFor; it exposes no named
 * children.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlLabel extends htmlTagBase {

	public htmlLabel() {
		
		super("label");
	}

	public iHtmlTagBase setFor(String forid) {
		
		super.addAttribute("for", forid);
		
		return this;
	}
	
	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		return null;
	}
	
}
