/*
 * Builds an h6 heading element; getChildPublic ignores the name and always returns null.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlH6 extends htmlTagBase {

	public htmlH6() {
		
		super("h6");
	}

	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		return null;
	}
}
