/*
 * Builds an h1 heading element; getChildPublic ignores the name and always returns null.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlH1 extends htmlTagBase {

	public htmlH1() {
		
		super("h1");
	}

	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		return null;
	}

	
}
