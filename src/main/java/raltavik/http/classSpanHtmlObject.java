/*
 * Wraps an ECS Span so text and other IHtmlObject values can be nested inside a span. Nested
 * objects are turned into strings at the moment they are appended, so changes made to them
 * afterwards do not show up in the span.
 */
package raltavik.http;

import org.apache.ecs.html.Span;

public class classSpanHtmlObject implements IHtmlObject {
	Span myInput = null;
	
	public classSpanHtmlObject() {
		this.myInput = new Span();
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

	public void appendSome(IHtmlObject ho) {
		myInput.addElement(ho.toString());
	}

	public String toString() {
		return this.myInput.toString();
	}

}
