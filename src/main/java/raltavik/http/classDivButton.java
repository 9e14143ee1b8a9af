package raltavik.http;

/**
 * Wraps a link in a div, the div carrying the CSS class, and renders them together as one string
 * ending in a newline.
 */
public class classDivButton implements IHtmlObject {
	/**
	 * Both parts stay null under the no-argument constructor. The three- or five-argument
	 * constructor is what builds a usable button.
	 */
	classDivHtmlObject myDiv = null;

	classAHtmlObject myA = null;

	private boolean blnAAppended = false;

	public classDivButton() {
	}

	public classDivButton(String strHref, String strClass, String strCaption) {
		myDiv = new classDivHtmlObject();
		myDiv.addAttribute("class", strClass);

		myA = new classAHtmlObject(strCaption, strHref);
	}

	public classDivButton(String strHref, String strClass, String strCaption, String strAId, String strDivId) {
		this(strHref, strClass, strCaption);
		// An empty id string leaves that element without an id.
		if (!strAId.equals(""))
			myA.addAttribute("id", strAId);
		if (!strDivId.equals(""))
			myDiv.addAttribute("id", strDivId);
	}
	
	public void addAttributeToA(String strAttributeName, String strAttributeValue) {
		myA.addAttribute(strAttributeName, strAttributeValue);
	}

	public void addAttributeToDiv(String strAttributeName, String strAttributeValue) {
		myDiv.addAttribute(strAttributeName, strAttributeValue);
	}

	/**
	 * Left empty: attributes and events go through addAttributeToA or addAttributeToDiv instead.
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

	@Override
	public String toString() {
		// The link joins the div once, at the first render.
		if (!blnAAppended) {
			myDiv.appendSome(myA);
			blnAAppended = true;
		}
		return myDiv.toString()+"\n";
	}

}
