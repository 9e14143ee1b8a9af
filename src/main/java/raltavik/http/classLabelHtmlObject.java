/*
 * Wraps an ECS Label. The text is its content, and optional accesskey and id attributes are added
 * only when their strings are non-empty.
 */
package raltavik.http;

import org.apache.ecs.html.Label;

public class classLabelHtmlObject implements IHtmlObject {
	Label myInput = null;

	// Costruttore di default
	public classLabelHtmlObject() {
		myInput = new Label();
	}

	// Costruttore particolare
	public classLabelHtmlObject(String strText) {
		this();
		myInput.addElement(strText);
	}

	// Costruttore particolare
	public classLabelHtmlObject(String strText, String strAccessKey) {
		this(strText);
		if (!strAccessKey.equalsIgnoreCase(""))
			this.myInput.addAttribute("AccessKey", strAccessKey);
	}

	// Costruttore particolare
	public classLabelHtmlObject(String strText, String strAccessKey, String strId) {
		this(strText, strAccessKey);
		if (!strId.equalsIgnoreCase(""))
			this.addAttribute("id", strId);
	}

	@Override
	public void addAttribute(String strAttributeName, String strAttributeValue) {
		// The name "value", in any letter case, appends the text as label content rather than as
		// an attribute. A second call appends more text instead of replacing the first.
		if (strAttributeName.equalsIgnoreCase("value"))
			myInput.addElement(strAttributeValue);
		else
			myInput.addAttribute(strAttributeName, strAttributeValue);
	}

	@Override
	public void addEvent(String strAttributeName, String strAttributeValue) {
		// This call skips the "value" rule above, so a "value" passed here becomes a real
		// attribute.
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
