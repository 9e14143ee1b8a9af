/*
 * Wraps an ECS Option for a select list: a value attribute plus visible label text. Rendered
 * output ends in a newline, so options placed in sequence appear one per line.
 */
package raltavik.http;

import org.apache.ecs.html.Option;

public class classOptionHtmlObject implements IHtmlObject {
	Option myInput = null;
	
	// Costruttore di default
	public classOptionHtmlObject() {
		myInput = new Option();
	}

	// Costruttore particolare
	public classOptionHtmlObject(String strOptionValue, String strOptionLabel) {
		this();
		// The value and the label are set separately. The value is an attribute and the label is
		// content, so the two may differ.
		this.addAttribute("value", strOptionValue);
		this.appendSome(strOptionLabel);
	}

	@Override
	public void addAttribute(String strAttributeName, String strAttributeValue) {
		 myInput.addAttribute(strAttributeName, strAttributeValue);
	}

	@Override
	public void addEvent(String strAttributeName, String strAttributeValue) {
		 // Events are stored as plain attributes on the option element.
		 myInput.addAttribute(strAttributeName, strAttributeValue);
	}

	@Override
	public void appendSome(String text) {
		myInput.addElement(text);
	}

	@Override
	public void appendSome(IHtmlObject obj) {
		 myInput.addElement(obj.toString());
	}

	public void setSelected(boolean selected) {
		// Passes the flag to ECS, which controls whether the selected marker is written.
		myInput.setSelected(selected);
	}

	@Override
	public String toString() {
		return myInput.toString()+"\n";
	}
}
