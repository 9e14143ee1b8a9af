package raltavik.http;

import org.apache.ecs.html.Div;

/**
 * Wraps an ECS Div so that it fits the IHtmlObject calls. Exceptions from the library are printed
 * and swallowed, so callers never see them.
 */
public class classDivHtmlObject implements IHtmlObject {
	Div myInput = null;

	// Costruttore di default
	public classDivHtmlObject() {
		myInput = new Div();
	}

	// Costruttore particolare
	public classDivHtmlObject(String strIdDiv) {
		this();
		// The id is always set, even when the string is empty.
		this.addAttribute("id", strIdDiv);
	}
	
	public classDivHtmlObject(String strIdDiv, String strStyleDiv) {
		this(strIdDiv);
		// The style attribute is added only for a non-empty string.
		if (!strStyleDiv.equalsIgnoreCase(""))
			this.addAttribute("style", strStyleDiv);
	}
	
	public classDivHtmlObject(String strIdDiv, String strStyleDiv, String stringa) {
		this(strIdDiv, strStyleDiv);
		this.appendSome(stringa);
	}

	public classDivHtmlObject(String strIdDiv, String strStyleDiv, IHtmlObject objectHtml) {
		this(strIdDiv, strStyleDiv);
		this.appendSome(objectHtml);
	}
	
	@Override
	public void addAttribute(String strAttributeName, String strAttributeValue) {
		myInput.addAttribute(strAttributeName, strAttributeValue);
	}
	
	@Override
	public void addEvent(String strAttributeName, String strAttributeValue) {
		myInput.addAttribute(strAttributeName, strAttributeValue);
	}

	@Override
	public void appendSome(String text) {
		try {
			myInput.addElement(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void appendSome(IHtmlObject obj) {
		try {
			// The object is rendered to text at this moment, so changes made to it afterwards are
			// not shown.
			myInput.addElement(obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		// If rendering fails, the empty string is returned instead.
		String strOutput = "";
		try {
			strOutput = myInput.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return strOutput;
	}
}
