/*
 * HTML engine holding an ECS Document. The request constructor decorates the head through
 * polarizeDocumentHead and sets the title from getTitle(). output() appends the label-filling
 * script and writes the page as text/html, while outputSessionError writes the page from
 * CSessionError.buildHTML instead.
 */
package calrorio.servlets.polaris;

import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.servlets.RaltavikServletException;
import calrorio.servlets.MimeUtils;

import org.apache.ecs.Document;
import org.apache.ecs.html.Title;

public abstract class Engine4ServletPolarisHtml extends Engine4ServletPolaris {
	protected final Document doc = new Document();

  public Engine4ServletPolarisHtml(ServletContext context, HttpServletRequest request, HttpServletResponse response) throws RaltavikServletException {
		super(context, request, response);
		polarizeDocumentHead(doc);
	  // getTitle() runs inside the constructor, before the subclass's own field initializers have
	  // run.
	  doc.setTitle((Title) getTitle().setID("lblTitle"));
	}
	
	public Engine4ServletPolarisHtml() throws RaltavikServletException {
		super();
	}

	public void output() throws IOException {
		// Added at output time, so the script follows whatever was put in the body before.
		polarizeDocumentEnd(doc);
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		doc.output(out);
    out.close();
		out = null;
	}

	/**
	 * The document is not written here; only the session-error page reaches the response.
	 */
	public void outputSessionError() throws IOException {
		MimeUtils.setContentTypeByExtension(response, "html");
		PrintWriter pw = response.getWriter();
		pw.println(CSessionError.buildHTML());
		pw.close();
	}
	
	public abstract Title getTitle();
}
