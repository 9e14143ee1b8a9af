/*
 * Wraps an ECS FrameSet. It sets the row and column layout plus the frame border options, each
 * only when its string is non-empty, and takes frames through appendSome.
 */
package raltavik.http;

import org.apache.ecs.html.FrameSet;

public class classFramesetHtmlObject implements IHtmlObject {
	FrameSet myInput = null;

	// Costruttore di default
	public classFramesetHtmlObject() {
		myInput = new FrameSet();
	}

	// Costruttore particolare
	public classFramesetHtmlObject(String strRows, String strCols) {
		this();
		// An empty rows or cols string leaves the library default for that layout in place.
		if (!strRows.equals(""))
			myInput.setRows(strRows);
		if (!strCols.equals(""))
			myInput.setCols(strCols);
	}

	// Costruttore particolare
	public classFramesetHtmlObject(String strRows, String strCols, String strFrameborder, String strBorder) {
		this(strRows, strCols);
		// Border settings are added as raw attributes with no check on their values.
		if (!strFrameborder.equals(""))
			myInput.addAttribute("frameborder", strFrameborder);
		if (!strBorder.equals(""))
			myInput.addAttribute("border", strBorder);
	}

	public void addAttribute(String strAttributeName, String strAttributeValue) {
		myInput.addAttribute(strAttributeName, strAttributeValue);
	}

	@Override
	public void addEvent(String strAttributeName, String strAttributeValue) {
		// Events are stored as plain attributes on the frameset element.
		myInput.addAttribute(strAttributeName, strAttributeValue);
	}

	@Override
	public void appendSome(String text) {
		myInput.addElement(text);
	}

	@Override
	public void appendSome(IHtmlObject obj) {
		// Frames are rendered to text when appended, in the order the calls are made.
		myInput.addElement(obj.toString());
	}

	@Override
	public String toString() {
		return myInput.toString();
	}
}
