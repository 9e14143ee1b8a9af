package raltavik.http;

import java.util.ArrayList;

/**
 * Builds a vertical navigation menu: a div with id "nav" holding one list. Entries are added
 * either as raw items or as titled groups of sub-items.
 */
public class classDivVerticalMenu {
	String menuCssFile = "";

	String jsCssFile = "";

	classDivHtmlObject mainDiv = null;

	classULHtmlObject mainUL = null;

	classULHtmlObject myUL;

	classLIHtmlObject myLI;

	classAHtmlObject  myA;

	public classDivVerticalMenu() {
		mainDiv = new classDivHtmlObject("nav");
		mainUL = new classULHtmlObject();
	}
	
	public void addElement(String strElement) {
		mainUL.appendSome(strElement);
	}

	/**
	 * Each call adds one closing-tag list item. It holds an H3 title followed by a nested list
	 * whose entries are the toString of each element.
	 */
	public void addElements(String strTitle, ArrayList listElements) {
		myLI = new classLIHtmlObject(true);
		myUL = new classULHtmlObject();
		
		for (int i=0; i<listElements.size(); i++) {
			myUL.appendSome(listElements.get(i).toString());
		}
		// The title is inserted into the markup exactly as given.
		myLI.appendSome("<H3>"+strTitle+"</H3>"+myUL.toString());

		mainUL.appendSome(myLI);
	}

	// Visualizzo
	public String toString() {
		// The list joins a fresh div at each render, so a second call does not repeat it.
		mainDiv = new classDivHtmlObject("nav");
		mainDiv.appendSome(mainUL);
		return mainDiv.toString();
	}

}
