/*
 * XML engine holding a JDOM Document and writing it as text/xml. On a session error it puts a
 * RESPONSE/ERROR element with an empty CODICE and a fixed MESSAGGIO as the root, then reuses
 * output() to send it.
 */
package calrorio.servlets.polaris;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.servlets.RaltavikServletException;
import calrorio.utils.XmlUtils;

import org.jdom.Document;
import org.jdom.Element;

public abstract class Engine4ServletPolarisXml extends Engine4ServletPolaris {
	protected final Document doc = new Document();

	public Engine4ServletPolarisXml(ServletContext context, HttpServletRequest request, HttpServletResponse response) throws RaltavikServletException {
		super(context, request, response);
	}

	public void output() throws IOException {
    response.setContentType("text/xml");
    PrintWriter out = response.getWriter();
    // The document needs a root element by this point; the writer is closed right after this
    // single print.
    out.print(XmlUtils.getStringFromDocument(doc));
    out.close();
    out = null;
	}

	public void outputSessionError() throws IOException {
		// Replaces any root element set earlier.
		doc.setRootElement(getError("", "Sessione richiesta, ma scaduta o non presente"));
		output();
	}

	protected Element getError(String codice, String messaggio) {
		// Builds RESPONSE > ERROR > CODICE and MESSAGGIO, where addContent with a String adds a
		// text node that JDOM escapes on output.
		Element r = new Element("RESPONSE");
		Element a = new Element("ERROR");
		Element c = new Element("CODICE");
		c.addContent(codice);
		a.addContent(c);
		Element m = new Element("MESSAGGIO");
		m.addContent(messaggio);
		a.addContent(m);
		r.addContent(a);
		return r;
	}	
}
