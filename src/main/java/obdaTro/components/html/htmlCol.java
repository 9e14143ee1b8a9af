/*
 * Builds a col element set with setTagClose(false), as the input and link tags are, and exposing
 * no named children.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlCol extends htmlTagBase {

	public htmlCol() {
		
		super("col");
		
		super.setTagClose(false);
	}
	
	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		return null;
	}

}
