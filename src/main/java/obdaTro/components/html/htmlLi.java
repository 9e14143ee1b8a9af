/*
 * Builds an li element; getChildPublic ignores the name and always returns null.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlLi extends htmlTagBase {

	public htmlLi() {
		
		super("li");
	}

	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		return null;
	}

	
}
