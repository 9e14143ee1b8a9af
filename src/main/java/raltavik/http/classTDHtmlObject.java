/*
 * Wraps an ECS TD table cell, optionally seeded with text, with a rendered IHtmlObject, or with
 * text plus a width attribute. Each rendering ends with a newline so the cells of a row come out
 * on separate lines.
 */
package raltavik.http;

import org.apache.ecs.html.TD;

public class classTDHtmlObject implements IHtmlObject {

	TD colonna = null;
	
	public classTDHtmlObject() {
		super();
		this.colonna = new TD();
	}

	public classTDHtmlObject(String testo) {
		this();
		this.colonna.addElement(testo);
	}

	public classTDHtmlObject(IHtmlObject ho) {
		this();
		this.colonna.addElement(ho.toString());
	}

	/**
	 * Chains through the text constructor, which in turn chains to the no-argument one, so the TD
	 * already exists when the width is set.
	 */
	public classTDHtmlObject(String testo, String width) {
		this(testo);
		this.addAttribute("width",width);
	}
	
	public void addEvent(String evento, String azione) {
		colonna.addAttribute(evento, azione);
	}
	
	public void addAttribute(String attributo, String valore) {
		colonna.addAttribute(attributo, valore);
	}
	
	public void appendSome(String testo) {
		this.colonna.addElement(testo);
	}

	public void appendSome(IHtmlObject ho) {
		this.colonna.addElement(ho.toString());
	}
	
	public String toString() {
		return this.colonna.toString() + '\n';
	}

}
