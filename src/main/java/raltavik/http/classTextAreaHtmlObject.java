/*
 * Wraps an ECS TextArea. It can be created empty, or with a name plus row and column counts given
 * as strings, optionally with initial content that becomes the text between the tags. Text
 * appended later follows that initial content.
 */
package raltavik.http;

import org.apache.ecs.html.TextArea;

public class classTextAreaHtmlObject implements IHtmlObject {
	TextArea myInput = null;
	
	public classTextAreaHtmlObject() {
		this.myInput = new TextArea();
	}

	public classTextAreaHtmlObject(String name, String rows, String columns) {
		this.myInput = new TextArea( name,  rows,  columns);
	}

	public classTextAreaHtmlObject(String name, String content, String rows, String columns) {
		this(name, rows, columns);
		this.myInput.addElement(content);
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

    public void setDisabled(boolean opz)  {
        this.myInput.setDisabled(opz);
    }

    /**
     * Takes the flag as text. Only the exact value S disables the area; lowercase s, TRUE or null
     * leave it enabled.
     */
    public void setDisabled(String opz)  {
        this.myInput.setDisabled("S".equals(opz));
    }

    public void setReadOnly(boolean opz)  {
        this.myInput.setReadOnly(opz);
    }
 
    public String toString() {
		return this.myInput.toString();
	}
	
}
