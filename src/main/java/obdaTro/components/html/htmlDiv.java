/*
 * Builds a div element; getChildPublic ignores the name and always returns null.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlDiv extends htmlTagBase {

	public htmlDiv() {
		
		super("div");
	}

	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		return null;
	}

	
}
