/*
 * Adds nothing to classTDHtmlObject: the link string is passed straight to its one-string
 * constructor.
 */
package raltavik.http;

public class classMenuButton extends classTDHtmlObject {

	public classMenuButton(String strLink) {
		super(strLink);
	}
}
