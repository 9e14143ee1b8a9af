/*
 * Engine base whose output is an ECS HTML document that subclasses fill during work; output writes
 * it to the response as text/html and closes the writer.
 */
package calrorio.servlets;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.Document;

public abstract class Engine4ServletHtml extends Engine4Servlet
{
	protected final Document doc;
	
	public Engine4ServletHtml( ServletContext _context,
		HttpServletRequest _req, HttpServletResponse _resp ) throws RaltavikServletException
	{
		super( _context, _req, _resp );
		
		this.doc = new Document();
	}

	public void output() throws IOException
	{
		response.setContentType( "text/html" );
		PrintWriter out = response.getWriter();
		doc.output( out );
		out.close(); out = null;
	}
	
}
