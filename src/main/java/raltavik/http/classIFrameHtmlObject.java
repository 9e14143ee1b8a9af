/*
 * Wraps an ECS IFrame. Its constructors chain from source only, to source with width and height in
 * pixels as ints, to all of those plus an id.
 */
package raltavik.http;

import org.apache.ecs.html.IFrame;

public class classIFrameHtmlObject implements IHtmlObject {
	IFrame myInput = null;

	// Costruttore di default
	public classIFrameHtmlObject() {
		myInput = new IFrame();
	}

	// Costruttore particolare
	public classIFrameHtmlObject(String strLocation) {
		this();
		// The source is set as given, even when it is empty.
		this.myInput.setSrc(strLocation);
	}

	// Costruttore particolare
	public classIFrameHtmlObject(String strLocation, int nWidth, int nHeight) {
		this(strLocation);
		 this.myInput.setWidth(nWidth);
		 this.myInput.setHeight(nHeight);
	}
	
	// Costruttore particolare
	public classIFrameHtmlObject(String strLocation, String strId, int nWidth, int nHeight) {
		this(strLocation, nWidth, nHeight);
		// The id is set last, after the source and the size.
		this.myInput.setID(strId);
	}

	public void addAttribute(String strAttributeName, String strAttributeValue) {
		myInput.addAttribute(strAttributeName, strAttributeValue);
	}

	@Override
	public void addEvent(String strAttributeName, String strAttributeValue) {
		// Events are stored as plain attributes on the iframe element.
		myInput.addAttribute(strAttributeName, strAttributeValue);
	}

	@Override
	public void appendSome(String text) {
		myInput.addElement(text);
	}

	@Override
	public void appendSome(IHtmlObject obj) {
		// The object is rendered to text when appended, so changes made to it afterwards are not
		// included.
		myInput.addElement(obj.toString());
	}

	@Override
	public String toString() {
		return myInput.toString();
	}
}
