/*
 * Wraps an ECS LI list item, with the closing tag switched on or off at construction.
 */
package raltavik.http;

import org.apache.ecs.html.LI;

public class classLIHtmlObject implements IHtmlObject {

	LI myInput = null;

	public classLIHtmlObject(boolean bClosingTag) {
		myInput = new LI();
		// When the flag is false, setNeedClosingTag(false) leaves out the closing li tag.
		myInput.setNeedClosingTag(bClosingTag);
	}

	@Override
	public void addAttribute(String strAttributeName, String strAttributeValue) { 
		myInput.addAttribute(strAttributeName, strAttributeValue);
	}

	@Override
	public void addEvent(String strAttributeName, String strAttributeValue) {
		// Events are stored as plain attributes on the item.
		myInput.addAttribute(strAttributeName, strAttributeValue);
	}

	@Override
	public void appendSome(String text) {
		myInput.addElement(text);
	}

	@Override
	public void appendSome(IHtmlObject obj) {
		// The object is rendered to text when appended, in the order the calls are made.
		myInput.addElement(obj.toString());
	}

	@Override
	public String toString() {
		return myInput.toString();
	}
}
