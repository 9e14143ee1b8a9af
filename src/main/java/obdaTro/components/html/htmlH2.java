/*
 * Builds an h2 heading element; getChildPublic ignores the name and always returns null.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlH2 extends htmlTagBase {

	public htmlH2() {
		
		super("h2");
	}

	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		return null;
	}

}
