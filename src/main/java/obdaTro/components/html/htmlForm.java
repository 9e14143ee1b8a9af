/*
 * Builds a form element with chained setters for the action, target and method attributes, and no
 * named children.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlForm extends htmlTagBase {

	public htmlForm() {
		
		super("form");
		
	}
	
	/**
	 * Passes the value straight to addAttribute without checking it; each setter returns this for
	 * chaining.
	 */
	public iHtmlTagBase setAction(String action) {
		
		super.addAttribute("action", action);
		
		return this;
	}
	
	public iHtmlTagBase setTarget(String target) {
		
		super.addAttribute("target", target);
		
		return this;
	}
	
	public iHtmlTagBase setMethod(String method) {
		
		super.addAttribute("method", method);
		
		return this;
	}

	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		return null;
	}
	
}
