/*
 * Renders a link holding an image that swaps its source on mouse over and swaps back on mouse out.
 * The constructors and setters only store strings and image attributes. toString builds a new link
 * and a new image from them on each call, so later setter calls take effect and repeated renders
 * do not stack up content.
 */
package raltavik.http;

import java.util.Enumeration;
import java.util.Hashtable;

public class classRollOverImg implements IHtmlObject {

	private classAHtmlObject 	objectOutput = null;
	private classImgHtmlObject 	objectImg = null;

	private String strLinkOnClick = "";
	private String strLinkOnHref = "";
	private String strSrcImgOver = "";
	private String strSrcImg = "";
	private String strTooltip = "";
	private String strAltezza = "";
	private String strLarghezza = "";
	/**
	 * Extra image attributes, keyed by name. A later put with the same name replaces the earlier
	 * value. Hashtable rejects null, so a null name or value throws.
	 */
	private Hashtable listaAttributiImg = null;

	public classRollOverImg(String strLinkOnClick, String strSrcImg,
			String strSrcImgOver, String strTooltip) {
		objectOutput = new classAHtmlObject();
		listaAttributiImg = new Hashtable();
		
		// The href defaults to "#" so the link is clickable and relies on the onclick handler.
		this.strLinkOnHref = "#";
		this.strLinkOnClick = strLinkOnClick;
		this.strTooltip = strTooltip;
		this.strSrcImg = strSrcImg;
		this.strSrcImgOver = strSrcImgOver;
	}

	// Costruttore particolare
	public classRollOverImg(String strLinkOnClick, String strSrcImg,
			String strSrcImgOver, String strTooltip, String larghezzaImg,
			String altezzaImg) {
		this(strLinkOnClick, strSrcImg, strSrcImgOver, strTooltip);
		this.strAltezza = altezzaImg;
		this.strLarghezza = larghezzaImg;
		// Stored once here, so every render has them and a later addImgAttribute can replace them.
		addImgAttribute("width", larghezzaImg);
		addImgAttribute("height", altezzaImg);
	}

	public void addImgAttribute(String strAttributeName, String strAttributeValue) {
		listaAttributiImg.put(strAttributeName, strAttributeValue);
	}

	/**
	 * An empty string removes href from the rendered link, because toString skips empty values.
	 */
	public void setLinkOnHref(String strLinkOnHref) {
		this.strLinkOnHref = strLinkOnHref;
	}

	public void setLinkOnClick(String strLinkOnClick) {
		this.strLinkOnClick = strLinkOnClick;
	}

	public String toString() {
		objectOutput = new classAHtmlObject();
		// Empty href and onclick values are left off the link.
		if (!strLinkOnHref.equalsIgnoreCase(""))
			objectOutput.addAttribute("href", strLinkOnHref);

		if (!strLinkOnClick.equalsIgnoreCase(""))
			objectOutput.addAttribute("onclick", strLinkOnClick);

		// The tooltip becomes the alt text, and the border is fixed at 0.
		objectImg = new classImgHtmlObject(strSrcImg, strTooltip, 0);
		// With "a.png" and "b.png", the handlers are "javascript:this.src='b.png'" on over and
		// "javascript:this.src='a.png'" on out. The paths are inserted unescaped between single
		// quotes.
		objectImg.addEvent("onMouseOver", "javascript:this.src='"+strSrcImgOver+"'");
		objectImg.addEvent("onMouseOut", "javascript:this.src='"+strSrcImg+"'");

		// Aggiungo gli attributi all'immagine
		String strKey; 
		// Hashtable enumeration order is unspecified, so the order of attributes in the output may
		// vary from run to run.
		for (Enumeration e = listaAttributiImg.keys(); e.hasMoreElements();) {
			strKey = (String) e.nextElement();
			objectImg.addAttribute(strKey, listaAttributiImg.get(strKey).toString());
		}

		objectOutput.appendSome(objectImg.toString());

		return objectOutput.toString();
	}

	/**
	 * Left empty: this object ignores the generic interface calls and is configured only through
	 * its constructors, addImgAttribute and the link setters.
	 */
	@Override
	public void addAttribute(String strAttributeName, String strAttributeValue) {
	}

	@Override
	public void addEvent(String strAttributeName, String strAttributeValue) {
	}

	@Override
	public void appendSome(String text) {
	}

	@Override
	public void appendSome(IHtmlObject obj) {
	}
}
