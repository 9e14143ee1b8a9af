/*
 * Produces a complete HTML page, as a string, telling the user the session has expired and asking
 * them to restart the browser. The static buildHTML uses no state, so it can be called anywhere
 * without setup.
 */
package raltavik.winbuild;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Head;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Meta;
import org.apache.ecs.html.P;
import org.apache.ecs.html.Style;

public class CSessionError {

	/**
	 * costruisce la pagina di errore di sessione
	 * @return la pagina HTML completa
	 */
	public static String buildHTML() {
		String strOut = new String("");
		Html htmlTmp = new Html();
		Head h = new Head();
		Body b = new Body();
		Meta m = new Meta();
		Style s = new Style();
		P p1 = new P();
		P p2 = new P();
		
		m.addAttribute("http-equiv", "Content-Type");
		// The page declares ISO-8859-1, so the è in the message is written as the &egrave; entity.
		m.addAttribute("content", "text/html; charset=iso-8859-1");
		
		s.addAttribute("type", "text/css");
		
		p1.addAttribute("align", "center");
		p1.addAttribute("class", "style1");
		p1.addElement("SESSIONE SCADUTA");
		p2.addElement("<b>Attenzione!!!</b> La sessione &egrave; scaduta: prego riavviare il browser");
		
		b.addElement(p1.toString() + "\n" + p2.toString() + "\n");
		
		// Defines style1, the class on the centred heading paragraph, inside an HTML comment
		// within the style element.
		s.addElement("<!--\n" +
	            ".style1 {\n" +
	            "\tfont-size: 24px;\n" +
	            "\tfont-weight: bold;\n" +
	            "}\n" +
	            "-->\n");
		
		h.setTitle("Sessione Scaduta");
		// The meta tag and inline style come before the link to normalBody.css, a path resolved
		// relative to the page URL.
		h.addElement(m.toString() + "\n");
		h.addElement(s.toString() + "\n");
		h.addElement("<link href='std/css/normalBody.css' type='text/css' rel='stylesheet'>");
		
		htmlTmp.addElement(h.toString() + "\n");
		htmlTmp.addElement(b.toString() + "\n");
		
		return htmlTmp.toString();
	}

}
