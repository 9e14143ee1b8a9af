/*
 * Models a colgroup whose col children are appended through appendCol. The col field tracks the
 * column most recently appended or initialised.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlColGroup extends htmlTagBase {

	public htmlCol col = null;
	
	public htmlColGroup() {
		
		super("colgroup");
	}
	
	/**
	 * Creates a column without appending it; getChildPublic appends it right after.
	 */
	public iHtmlTagBase initCol() {
		
		this.col = new htmlCol();
		
		return this;
	}
	
	public iHtmlTagBase appendCol(htmlCol col) {
		
		super.appendChild(col);
		
		this.col = col;
		
		return this;
	}
	
	public iHtmlTagBase appendCol() {
		
		this.appendCol(new htmlCol());
		
		return this;
	}
	
	public iHtmlTagBase removeCol(int index) {
		
		super.removeChild(index);
		
		return this;
	}
	
	/**
	 * Removes the child at position count minus one, so on an empty group it passes -1 to
	 * removeChild.
	 */
	public iHtmlTagBase removeCol() {
		
		this.removeChild(super.getCountChild() - 1);
		
		return this;
	}

	/**
	 * Ignores the name and returns the tracked column, creating and appending one when none exists
	 * yet.
	 */
	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		if (this.col == null) {
			
			this.initCol();
			
			this.appendCol(this.col);
		}
		
		return this.col;
	}
	
}
