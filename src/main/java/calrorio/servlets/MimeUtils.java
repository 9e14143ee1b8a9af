/*
 * Maps file extensions to a content type and a binary flag, and applies that type to a servlet
 * response.
 */
package calrorio.servlets;

import java.util.HashMap;

import javax.servlet.http.HttpServletResponse;

public class MimeUtils
{
	/**
	 * Built on the first call to getMimeType; because that method is synchronized, two first calls
	 * cannot build the map at the same time.
	 */
	private static HashMap<String, MimeType> mimemap = null;
	
	/**
	 * Pairs a content type with whether the content is binary; it has no setters.
	 */
	private static class MimeType
	{
		private String mime_type;
		private boolean is_binary;
		
		public MimeType( String _mime_type, boolean _is_binary )
		{
			this.mime_type = _mime_type;
			this.is_binary = _is_binary; 
		}
		
		public String getMimeType()
		{
			return this.mime_type;
		}
		
		public boolean isBinary()
		{
			return this.is_binary;
		}
	}
	
	public static synchronized MimeType getMimeType( String extension )
	{
		if( extension == null )
		{
			return null;
		}
		
		if( mimemap == null )
		{
			mimemap = new HashMap<String, MimeUtils.MimeType>();

			mimemap.put( "htm", new MimeType( "text/html", false ) );
			mimemap.put( "html", new MimeType( "text/html", false ) );
			mimemap.put( "pdf", new MimeType( "application/pdf", true ) );
			mimemap.put( "rtf", new MimeType( "text/rtf", false ) );
			mimemap.put( "xml", new MimeType( "text/xml", false ) );
			mimemap.put( "svg", new MimeType( "image/svg+xml", false ) );
			mimemap.put( "png", new MimeType( "image/png", true ) );
			mimemap.put( "jpg", new MimeType( "image/jpeg", true ) );
			mimemap.put( "jpeg", new MimeType( "image/jpeg", true ) );
		}
		
		// The lookup ignores case, so "PDF" finds application/pdf; an unlisted extension returns
		// null.
		return mimemap.get( extension.toLowerCase() );
	}

	public static boolean setContentTypeByExtension( HttpServletResponse response, String extension )
	{
		MimeType mime_type = getMimeType( extension );
		if( mime_type == null )
		{
			// Null or unlisted extensions fall back to text/html, so mime_type is never null
			// below.
			mime_type = getMimeType( "html" );
		}
		
		setContentType( response, mime_type.getMimeType() );
		
		// return true if binary content
		return mime_type.isBinary();
	}

	public static void setContentType( HttpServletResponse response, String mime_type )
	{
		response.setContentType( mime_type );
	}
}
