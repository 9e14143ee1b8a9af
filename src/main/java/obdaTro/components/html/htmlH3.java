/*
 * Builds an h3 heading element; getChildPublic ignores the name and always returns null.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlH3 extends htmlTagBase {

	public htmlH3() {
		
		super("h3");
	}

	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		return null;
	}

}
