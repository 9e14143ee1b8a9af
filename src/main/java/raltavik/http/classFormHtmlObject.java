/*
 * Wraps an ECS Form that is built from a name, an action and a method. Rendered output ends in a
 * newline.
 */
package raltavik.http;

import org.apache.ecs.html.Form;

public class classFormHtmlObject implements IHtmlObject {
	Form myInput = null;

	public classFormHtmlObject(String formName, String action, String method) {
		myInput = new Form(action, method);
		myInput.setName(formName);
	}

	public classFormHtmlObject(String formName, String action, String method, String target) {
		this(formName, action, method);
		// The target attribute is added even when the string is empty.
		myInput.addAttribute("target", target);
	}

	public void addAttribute(String strAttributeName, String strAttributeValue) {
		myInput.addAttribute(strAttributeName, strAttributeValue);
	}

	@Override
	public void addEvent(String strAttributeName, String strAttributeValue) {
		// Events are stored as plain attributes on the form element.
		myInput.addAttribute(strAttributeName, strAttributeValue);
	}

	@Override
	public void appendSome(String text) {
		myInput.addElement(text.toString());
	}

	@Override
	public void appendSome(IHtmlObject obj) {
		// The object is converted to its text when appended, so changes made to it afterwards do
		// not appear in the form.
		myInput.addElement(obj.toString());
	}

	@Override
	public String toString() {
		return myInput.toString() + "\n";
	}
}
