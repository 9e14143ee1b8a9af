/*
 * Models a body element that tracks at most one form, table, div and fieldset, each held in a
 * public field and also appended to the base tag's children. The set methods store and append, and
 * the init methods create a fresh element and pass it to set. The reset methods remove the tracked
 * child before clearing its field. getChildPublic turns a child name into the matching field,
 * creating the element on first request.
 */
package obdaTro.components.html;

import obdaTro.components.html.base.htmlTagBase;
import obdaTro.components.html.ibase.iHtmlTagBase;

public class htmlBody extends htmlTagBase {

	public htmlForm form = null;
	public htmlTable table = null;
	public htmlDiv div = null;
	public htmlFieldSet fieldset = null;
	
	public htmlBody() {
		
		super("body");
		
	}
	
	/**
	 * Appends without removing an earlier form, so calling it twice leaves both in the child list
	 * while the field points only to the latest one; call resetForm first to replace a form.
	 */
	public iHtmlTagBase setForm(htmlForm form) {
		
		this.form = form;
		
		super.appendChild(this.form);
		
		return this;
	}
	
	public iHtmlTagBase setTable(htmlTable table) {
		
		this.table = table;
		
		super.appendChild(this.table);
		
		return this;
	}
	
	public iHtmlTagBase setDiv(htmlDiv div) {
		
		this.div = div;
		
		super.appendChild(this.div);
		
		return this;
	}
	
	public iHtmlTagBase setFieldSet(htmlFieldSet fieldset) {
		
		this.fieldset = fieldset;
		
		super.appendChild(this.fieldset);
		
		return this;
	}
	/**
	 * Removes the current form from the children, then sends null through setForm so the field is
	 * cleared.
	 */
	public iHtmlTagBase resetForm() {
		
		if (this.form != null)
			super.removeChild(this.form);
		this.setForm(null);
		
		return this;
	}
	
	public iHtmlTagBase resetTable() {
		
		if (this.table != null)
			super.removeChild(this.table);
		this.setTable(null);
		
		return this;
	}
	
	public iHtmlTagBase resetDiv() {
		
		if (this.div != null)
			super.removeChild(this.div);
		this.setDiv(null);
		
		return this;
	}
	
	public iHtmlTagBase resetFieldSet() {
		
		if (this.fieldset != null)
			super.removeChild(this.fieldset);
		this.setFieldSet(null);
		
		return this;
	}
	
	public iHtmlTagBase initForm() {
		
		this.setForm(new htmlForm());
		
		return this;
	}
	
	public iHtmlTagBase initTable() {
		
		this.setTable(new htmlTable());
		
		return this;
	}
	
	public iHtmlTagBase initDiv() {
		
		this.setDiv(new htmlDiv());
		
		return this;
	}
	
	public iHtmlTagBase initFieldSet() {
		
		this.setFieldSet(new htmlFieldSet());
		
		return this;
	}

	/**
	 * For "form", "table", "div" or "fieldset", a missing element is created and appended before
	 * it is returned. Any other name, or null, returns null.
	 */
	@Override
	public iHtmlTagBase getChildPublic(String child) {
		
		htmlTagBase base = null;
		
		if (child != null) {
			
			if (child.equals("form")) {
				
				if (this.form == null) {
					this.initForm();
				}
				
				base = this.form;
				
			}
			else if (child.equals("table")) {
				
				if (this.table == null) {
					this.initTable();
				}
				
				base = this.table;
				
			}
			else if (child.equals("div")) {
				
				if (this.div == null) {
					this.initDiv();
				}
				
				base = this.div;
				
			}
			else if (child.equals("fieldset")) {
				
				if (this.fieldset == null) {
					this.initFieldSet();
				}
				
				base = this.fieldset;
				
			}
			
		}
		
		return base;
	}
	
}
