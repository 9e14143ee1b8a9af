/*
 * Wraps an ECS IMG element built from a source path and a border width. Its constructors chain to
 * add the alt text, the name, and then the width and height.
 */
package raltavik.http;

import org.apache.ecs.html.IMG;

public class classImgHtmlObject implements IHtmlObject {
	IMG myInput = null;

	// Costruttore particolare
	public classImgHtmlObject(String strSrcImg, String strAlt, int nBorder) {
		this.myInput = new IMG(strSrcImg, nBorder);
		// Alt and name are each added only when non-empty, so an image can be made without them.
		if (!strAlt.equals(""))
			this.myInput.addAttribute("alt", strAlt);
	}

	// Costruttore particolare
	public classImgHtmlObject(String strSrcImg, String strName, String strAlt, int nBorder) {
		this(strSrcImg, strAlt, nBorder);
		if (!strName.equals(""))
			this.myInput.addAttribute("name", strName);
	}

	// Costruttore particolare
	public classImgHtmlObject(String strSrcImg, String strName, String strAlt, int nBorder, String larghezzaImg, String altezzaImg) {
		this(strSrcImg, strName, strAlt, nBorder);

		// Width and height are always added, even when the string is empty, because this
		// constructor has no emptiness check.
		this.myInput.addAttribute("width", larghezzaImg);
		this.myInput.addAttribute("height", altezzaImg);
	}

	@Override
	public void addAttribute(String strAttributeName, String strAttributeValue) {
		this.myInput.addAttribute(strAttributeName, strAttributeValue);
	}

	@Override
	public void addEvent(String strAttributeName, String strAttributeValue) {
		// Events are stored as plain attributes on the img element, so mouse handlers such as
		// onMouseOver go in this way.
		this.myInput.addAttribute(strAttributeName, strAttributeValue);
	}

	@Override
	public void appendSome(String text) {
		this.myInput.addElement(text);
	}

	@Override
	public void appendSome(IHtmlObject obj) {
		// Content is passed to the ECS element as text. The object is rendered at the moment it is
		// appended.
		this.myInput.addElement(obj.toString());
	}

	@Override
	public String toString() {
		return this.myInput.toString();
	}
}
