/*
 * Wraps an ECS Input form field. Constructors chain from type, name and value, to a size, to a
 * size plus a maximum length. Setters cover the checked, read-only and disabled states.
 */
package raltavik.http;

import org.apache.ecs.html.Input;

public class classInputHtmlObject implements IHtmlObject {
	Input myInput = null;

	// Costruttore di default
	public classInputHtmlObject() {
		myInput = new Input();
	}

	// Costruttore particolare
	public classInputHtmlObject(String strInputType, String strInputName, String strInputValue) {
		this();
		// The type is lowercased before use: "TEXT" becomes "text". This replaces the Input
		// created by the chained no-argument constructor.
		myInput = new Input(strInputType.toString().toLowerCase(), strInputName, strInputValue);
	}
	
	// Costruttore particolare
	public classInputHtmlObject(String strInputType, String strInputName, String strInputValue, String strInputSize) {
		this(strInputType, strInputName, strInputValue);
		// The size attribute is added only when non-empty. The five-argument form applies the same
		// rule to maxlength.
		if (!strInputSize.equals(""))
			addAttribute("size", strInputSize);			
	}

	// Costruttore particolare
	public classInputHtmlObject(String strInputType, String strInputName, String strInputValue, String strInputSize, String strInputLim) {
		this(strInputType, strInputName, strInputValue);
		if (!strInputSize.equals(""))
			addAttribute("size", strInputSize);
		if (!strInputLim.equals(""))
			addAttribute("maxlength", strInputLim);
	}

	@Override
	public void addAttribute(String strAttributeName, String strAttributeValue) {
		myInput.addAttribute(strAttributeName, strAttributeValue);
	}

	@Override
	public void addEvent(String strAttributeName, String strAttributeValue) {
		// Events are stored as plain attributes on the input element.
		myInput.addAttribute(strAttributeName, strAttributeValue);
	}
	
	public void setChecked(boolean bValue) {
		myInput.setChecked(bValue);
	}

	@Override
	public void appendSome(String text) {
		myInput.addElement(text);
	}
	
	@Override
	public void appendSome(IHtmlObject obj) {
		myInput.addElement(obj.toString());
	}
	
	public void setReadOnly(boolean bReadOnly) {
		myInput.setReadOnly(bReadOnly);
	}

	public void setDisabled(boolean bDisabled) {
		myInput.setDisabled(bDisabled);
	}
	
	public void setDisabled(String strDisabled) {
		// Only "S" or "s" disables the field. Any other string, including an empty one, enables
		// it.
		if (strDisabled.equalsIgnoreCase("S"))
			myInput.setDisabled(true);
		else 
			myInput.setDisabled(false);
	}
	
	public String getAttribute(String strName) {
		// Returns whatever ECS holds for that attribute name, including values set through
		// addAttribute or addEvent.
		return myInput.getAttribute(strName);
	}

	@Override
	public String toString() {
		// The rendered input is followed by a newline and then the end tag that ECS creates for
		// the element.
		return  myInput.toString()+"\n"+myInput.createEndTag();
	}
}
