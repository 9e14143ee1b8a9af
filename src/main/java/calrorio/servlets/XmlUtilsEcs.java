/*
 * Converts between ECS HTML documents and JDOM documents.
 */
package calrorio.servlets;

import java.io.IOException;

import calrorio.utils.XmlUtils;

import org.apache.ecs.factory.DOMFactory;
import org.apache.ecs.html.Html;
import org.jdom.Document;
import org.jdom.input.DOMBuilder;

public class XmlUtilsEcs extends XmlUtils 
{
	public static Document getJDomDocumentFromEcsDocument( org.apache.ecs.Document _doc )
	{
		DOMFactory dom_factory = new DOMFactory();
		// The ECS document is serialized into the factory's stream, parsed to a W3C DOM and then
		// built into JDOM.
		_doc.output( dom_factory.getOutputStream() );
		org.w3c.dom.Document dom_doc = dom_factory.createDOM();
		return new DOMBuilder().build( dom_doc );
	}
	
	
	public static org.apache.ecs.Document getEcsDocumentFromJDomDocument( Document doc ) throws IOException
	{
		// wrap the JDOM root content as the HTML of a new ECS document
		org.apache.ecs.Document out_doc = new org.apache.ecs.Document();
		// Detaching takes the root out of the given document, leaving the caller's doc without a
		// root; its content becomes the raw HTML text of the new document.
		String xmlonelinemessage = XmlUtils.getJDomContentAsString( doc.detachRootElement() );
		out_doc.setHtml( new Html( xmlonelinemessage ) );
		return out_doc;
	}

}
