/*
 * Wraps an ECS FieldSet behind the IHtmlObject calls. Both appendSome overloads add text, and an
 * object is rendered at the time it is appended.
 */
package raltavik.http;

import org.apache.ecs.html.FieldSet;

public class classFieldsetHtmlObject implements IHtmlObject {
	FieldSet myInput = null;

	// Costruttore di default
	public classFieldsetHtmlObject() {
		myInput = new FieldSet();
	}

	@Override
	public void addAttribute(String strAttributeName, String strAttributeValue) {
		myInput.addAttribute(strAttributeName, strAttributeValue);
	}

	/**
	 * Events are stored as plain attributes on the fieldset element.
	 */
	@Override
	public void addEvent(String strAttributeName, String strAttributeValue) {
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

	@Override
	public String toString() {
		return myInput.toString();
	}
}
