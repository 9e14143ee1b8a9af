/*
 * Extends Meta to produce a Content-Type header of text/html in the iso-8859-1 charset. The
 * constructor sets both values.
 */
package raltavik.http;

import org.apache.ecs.html.Meta;

public class classMetaHtmlObject extends Meta {

	public classMetaHtmlObject() {
		this.setHttpEquiv("Content-Type");
		this.setContent("text/html; charset=iso-8859-1");
	}

}
