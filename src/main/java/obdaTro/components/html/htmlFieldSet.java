/*
 * Models a fieldset with an optional legend child that is created on first request.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlFieldSet extends htmlTagBase {

	public htmlLegend legend = null;
	
	public htmlFieldSet() {
		
		super("fieldset");
	}
	
	public iHtmlTagBase initLegend() {
		
		this.legend = new htmlLegend();
		
		super.appendChild(this.legend);
		
		return this;
	}

	/**
	 * Only the exact name "legend" resolves. The legend is created and appended once, and later
	 * calls return that same instance; anything else returns null.
	 */
	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		htmlLegend legend = null;
		
		if (child != null && child.equals("legend")) {
			
			if (this.legend == null) {
				this.initLegend();
			}
			
			legend = this.legend;
		}
		
		return legend;
	}

	
}
