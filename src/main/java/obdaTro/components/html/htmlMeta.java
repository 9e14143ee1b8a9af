/*
 * Builds a meta element preset with charset UTF-8, using the string forms of the tag-close
 * settings with "N" and "S"; it exposes no named children.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlMeta extends htmlTagBase {

	public htmlMeta() {
		super("meta");
		super.addAttribute("charset", "UTF-8");
		super.setTagClose("N");
		super.setTagCloseEmptyValue("S");
	}

	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		return null;
	}

}
