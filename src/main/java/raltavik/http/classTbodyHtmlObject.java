/*
 * Wraps an ECS TBody section, optionally given an id at construction. It accepts rows as text or
 * as already rendered IHtmlObject strings, and its output has no trailing newline.
 */
package raltavik.http;

import org.apache.ecs.html.TBody;

public class classTbodyHtmlObject implements IHtmlObject {

	TBody myTbody = null;
	
	public classTbodyHtmlObject () {
		this.myTbody = new TBody();
	}

	public classTbodyHtmlObject ( String idApplica) {
		this();
		this.myTbody.addAttribute("id",idApplica);
	}

	public void addAttribute(String attributo, String valore) {
		this.myTbody.addAttribute(attributo, valore);
	}

	public String toString() {
		return this.myTbody.toString();
	}
	
	public void addEvent(String evento, String azione) {
		this.myTbody.addAttribute(evento, azione);
	}

	public void appendSome(String testo) {
		this.myTbody.addElement(testo);
	}

	public void appendSome(IHtmlObject ho) {
		this.myTbody.addElement(ho.toString());
	}

}
