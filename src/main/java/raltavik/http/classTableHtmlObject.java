/*
 * Wraps an ECS Table, with constructors that build on one another to set the width, then the
 * class, then the id. Rows and other children are appended as rendered strings, so each one must
 * be complete before it is added. Unlike the cell and row wrappers, the output has no trailing
 * newline.
 */
package raltavik.http;

import org.apache.ecs.html.Table;

public class classTableHtmlObject implements IHtmlObject {

	Table tabella = null;
	
	public classTableHtmlObject( ) {
		super();
		this.tabella = new Table();
	}

	public classTableHtmlObject( String width) {
		this();
		this.tabella.addAttribute("width", width);
	}

	public classTableHtmlObject( String width, String classe) {
		this(width);
		this.tabella.addAttribute("class", classe);
	}

	/**
	 * Chains to the two-argument constructor, which chains to the width one, so all three
	 * attributes end up on the same table.
	 */
	public classTableHtmlObject( String width, String classe, String id) {
		this(width, classe);
		this.tabella.addAttribute("id", id);
	}

	public void addAttribute(String attributo, String valore) {
		tabella.addAttribute(attributo, valore);
	}

	public String toString() {
		return tabella.toString();
	}
	
	public void addEvent(String evento, String azione) {
		tabella.addAttribute(evento, azione);
	}

	public void appendSome(String testo) {
		tabella.addElement(testo);
	}

	public void appendSome(IHtmlObject ho) {
		tabella.addElement(ho.toString());
	}

}
