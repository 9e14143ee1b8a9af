/*
 * Extends the ECS Head element with helpers that add inline script text, stylesheet links and
 * script references. Each helper ignores an empty argument.
 */
package raltavik.http;

import org.apache.ecs.html.Head;
import org.apache.ecs.html.Link;
import org.apache.ecs.html.Script;

public class classHeadHtmlObject extends Head {

	public classHeadHtmlObject() {
	}
	
	public void addJscode(String jsCode) {
		if (!jsCode.equals(""))
			this.addElement(jsCode);
	}
	
	public void addCssLink(String strHref) {
		if (!strHref.equals("")) {
			Link myLinkElement = null;
			myLinkElement = new Link();
			myLinkElement.setHref(strHref);
			myLinkElement.setRel("stylesheet");
			myLinkElement.setType("text/css");
			// The link is rendered to text with a trailing newline, so each stylesheet link sits
			// on its own line.
			this.addElement(myLinkElement.toString()+"\n");
		}
	}
	
	public void addJSLink(String strJSName) {
		if (!strJSName.equals("")) {
			Script myJSElement = null;
			myJSElement = new Script();
			// Only a src is set and no inline body is added, so the script loads from the given
			// path.
			myJSElement.setType("text/javascript");
			myJSElement.setSrc(strJSName);
			this.addElement(myJSElement.toString()+"\n");
		}
	}
	
}
