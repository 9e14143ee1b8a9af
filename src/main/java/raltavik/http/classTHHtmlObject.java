/*
 * Wraps an ECS TH header cell whose first content is a newline, so every header cell starts with a
 * line break. Appended items follow that break, and the rendering also ends with a newline.
 */
package raltavik.http;

import org.apache.ecs.html.TH;

public class classTHHtmlObject implements IHtmlObject {

	TH myObject = null;

	public classTHHtmlObject() {
		super();
		myObject = new TH("\n");
	}

	public void addEvent(String evento, String azione) {
		myObject.addAttribute(evento, azione);
	}
	
	public void addAttribute(String attributo, String valore) {
		myObject.addAttribute(attributo, valore);
	}
	
	public void appendSome(String testo) {
		this.myObject.addElement(testo);
	}

	public void appendSome(IHtmlObject ho) {
		this.myObject.addElement(ho.toString());
	}
	
	public String toString() {
		return this.myObject.toString() + '\n';
	}

}
