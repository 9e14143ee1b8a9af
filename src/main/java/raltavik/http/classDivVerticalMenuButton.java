package raltavik.http;

/**
 * Renders a single menu entry as a list item, holding a link when an href is given and plain text
 * otherwise.
 */
public class classDivVerticalMenuButton {
	classDivHtmlObject mainDiv = null;

	classULHtmlObject myUL;

	/**
	 * Set by the field initializer before the constructor body runs, so the body can append to it
	 * right away.
	 */
	classLIHtmlObject myLI = new classLIHtmlObject(true);

	classAHtmlObject  myA;

	public classDivVerticalMenuButton(String strHref, String strElement) {
		// For an empty href, the text goes into the item with no link around it.
		if (!strHref.equalsIgnoreCase("")) {
			myA = new classAHtmlObject(strHref);
			myA.appendSome(strElement);
			myLI.appendSome(myA);
		} else {
			myLI.appendSome(strElement);
		}
	}
	
	// Visualizzo
	public String toString() {
		return myLI.toString();
	}

}
