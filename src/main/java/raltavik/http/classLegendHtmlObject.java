/*
 * Wraps an ECS Legend, the caption of a fieldset. The text passed to the constructor becomes its
 * first content.
 */
package raltavik.http;

import org.apache.ecs.html.Legend;

public class classLegendHtmlObject implements IHtmlObject {
	Legend myInput = null;

	// Costruttore di default
	public classLegendHtmlObject() {
		myInput = new Legend();
	}

	// Costruttore particolare
	public classLegendHtmlObject(String strText) {
		this();
		// The text goes through appendSome, so later appendSome calls add to it in order.
		this.appendSome(strText);
	}

	@Override
	public void addAttribute(String strAttributeName, String strAttributeValue) {
		myInput.addAttribute(strAttributeName, strAttributeValue);
	}

	@Override
	public void addEvent(String strAttributeName, String strAttributeValue) {
		// Events are stored as plain attributes on the legend element.
		myInput.addAttribute(strAttributeName, strAttributeValue);
	}

	@Override
	public void appendSome(String text) {
		myInput.addElement(text);
	}

	@Override
	public void appendSome(IHtmlObject obj) {
		// The object is rendered to text when appended.
		myInput.addElement(obj.toString());
	}

	@Override
	public String toString() {
		return myInput.toString();
	}
}
