/*
 * Wraps an ECS UL list. Items are appended either as raw text or as rendered IHtmlObject strings
 * and go in as given, and the list renders without a trailing newline.
 */
package raltavik.http;

import org.apache.ecs.html.UL;

public class classULHtmlObject implements IHtmlObject {
	UL myInput = null;
	
	public classULHtmlObject() {
		this.myInput = new UL();
	}

	public void addAttribute(String attributo, String valore) {
		myInput.addAttribute(attributo, valore);
	}

	public void addEvent(String evento, String azione) {
		myInput.addAttribute(evento, azione);
	}

	public void appendSome(String testo) {
		myInput.addElement(testo);
	}

	public void appendSome( IHtmlObject ho) {
		myInput.addElement(ho.toString());
	}

	public String toString() {
		return this.myInput.toString();
	}	
	
}
