/*
 * Wraps an ECS TR row seeded with a newline. Cells are appended as rendered strings, so a cell
 * must be fully built before it is added, and the output of the row ends with a newline.
 */
package raltavik.http;

import org.apache.ecs.html.TR;

public class classTRHtmlObject implements IHtmlObject {

	TR riga = null;

	public classTRHtmlObject() {
		super();
		riga = new TR("\n");
	}

	public void addEvent(String evento, String azione) {
		riga.addAttribute(evento, azione);
	}

	public void addAttribute(String attributo, String valore) {
		riga.addAttribute(attributo, valore);
	}

	public void appendSome(String testo) {
		this.riga.addElement(testo);
	}

	public void appendSome(IHtmlObject ho) {
		this.riga.addElement(ho.toString());
	}

	public String toString() {
		return this.riga.toString() + '\n';
	}

}
