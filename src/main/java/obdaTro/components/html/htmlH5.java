/*
 * Builds an h5 heading element; getChildPublic ignores the name and always returns null.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlH5 extends htmlTagBase {

	public htmlH5() {
		
		super("h5");
	}

	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		return null;
	}

}
