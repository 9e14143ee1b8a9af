/*
 * Builds an input element set with setTagClose(false). Its type attribute comes from a string,
 * from an index into a fixed list of ten type names, or from a TypeINPUT constant turned into such
 * an index.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.constant.TypeINPUT;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlInput extends htmlTagBase {

	/**
	 * Order matters here: setType(int) maps through this array, so index 0 is "text" and index 9
	 * is "button".
	 */
	private final String[] list_type = new String[] {
		"text", "password", "checkbox", "radio",
		"submit", "reset", "file", "hidden", "image", //$NON-NLS-1$ //$NON-NLS-2$
		"button" //$NON-NLS-1$
	};
	
	public htmlInput() {
		
		super("input"); //$NON-NLS-1$
		
		super.setTagClose(false);
		
	}
	
	public htmlInput(String type) {
		
		this();
		
		this.setType(type);
	}
	
	public htmlInput(int index) {
		
		this();
		
		this.setType(index);
		
	}
	
	public htmlInput(TypeINPUT input) {
		this(input.getIndexType());
	}
	
	/**
	 * A null or blank type leaves any existing type attribute untouched instead of clearing it.
	 */
	public iHtmlTagBase setType(String type) {
		
		if (type != null && !type.trim().equals("")) { //$NON-NLS-1$
			
			super.addAttribute("type", type); //$NON-NLS-1$
			
		}
		
		return this;
	}
	
	/**
	 * An out-of-range index maps to an empty string, which the string overload then ignores. For
	 * example, 3 gives "radio", while 10 or -1 set nothing.
	 */
	public iHtmlTagBase setType(int index) {
		
		this.setType((index >= 0 && index < this.list_type.length) ? this.list_type[index]
				:""); //$NON-NLS-1$
		
		return this;
	}
	
	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		return null;
		
	}

}
