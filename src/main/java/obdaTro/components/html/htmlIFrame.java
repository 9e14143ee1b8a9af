/*
 * Builds an iframe element whose source is set through a chained setSrc; it exposes no named
 * children.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlIFrame extends htmlTagBase {

	public htmlIFrame() {
		
		super("iframe");
	}

	public iHtmlTagBase setSrc(String src) {
		
		super.addAttribute("src", src);
		
		return this;
	}
	
	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		return null;
		
	}

}
