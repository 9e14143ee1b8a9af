/*
 * Builds an h4 heading element; getChildPublic ignores the name and always returns null.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlH4 extends htmlTagBase {

	public htmlH4() {
		
		super("h4");
	}

	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		return null;
	}

}
