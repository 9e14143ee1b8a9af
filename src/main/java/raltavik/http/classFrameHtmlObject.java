/*
 * Wraps an ECS Frame for use inside a frameset. It sets the name, source and scrolling mode, and
 * allows resizing to be turned off.
 */
package raltavik.http;

import org.apache.ecs.html.Frame;

public class classFrameHtmlObject implements IHtmlObject {
	Frame myInput = null;

	public classFrameHtmlObject() {
		myInput = new Frame();
	}

	public classFrameHtmlObject(String strNomeFrame, String strLocation, String strScrolling) {
		this();
		// The name is always set. The source and the scrolling mode are added only for non-empty
		// strings.
		this.addAttribute("name", strNomeFrame);
		if (!strLocation.equals(""))
			this.addAttribute("src", strLocation);
		if (!strScrolling.equals(""))
			this.addAttribute("scrolling", strScrolling);
	}

	public void addAttribute(String strAttributeName, String strAttributeValue) {
		myInput.addAttribute(strAttributeName, strAttributeValue);
	}

	@Override
	public void addEvent(String strAttributeName, String strAttributeValue) {
		// Events are stored as plain attributes on the frame element.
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

	/**
	 * Passes the flag to ECS, which controls whether the frame's noresize setting is written.
	 */
	public void setNoResize(boolean bNoResize) {
		myInput.setNoResize(bNoResize);
	}
	
	@Override
	public String toString() {
		return myInput.toString();
	}

}
