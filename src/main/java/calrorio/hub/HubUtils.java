/*
 * Builds the XML the hub exchanges: an error reply from an exception, and a request document from
 * the HTTP parameters.
 */
package calrorio.hub;

import java.sql.SQLException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;


import org.jdom.CDATA;
import org.jdom.Document;
import org.jdom.Element;

public class HubUtils
{

	public static Element getErrorResponse( Exception e )
	{
		Element ret = new Element( "RESPONSE" );
		Element errore = new Element( "ERRORE" );
		{
			// The code stays 0 unless the exception is an SQLException, whose vendor error code is
			// used; a null message is written as the text "null".
			int codice = 0;
			if( e instanceof SQLException )
			{
				codice = ( ( SQLException ) e ).getErrorCode();
			} 
			errore.addContent( new Element( "CODICE" ).setText( "" + codice ) );
			errore.addContent( new Element( "DESCRIZIONE" ).setContent(
					new CDATA( String.valueOf( e.getMessage() ) )
			) );
		}
		ret.addContent( errore );
		return ret;
	}
	
	public static Document buildRequestXml( HttpServletRequest _request )
	{
		Document xml = new Document();
		Element element_request = new Element( "REQUEST" );
		xml.addContent( element_request );
		Enumeration parameter_names = _request.getParameterNames();
		while( parameter_names.hasMoreElements() )
		{
			String tag = ( String ) parameter_names.nextElement();
			Element t = new Element( tag );
			// Each parameter becomes a child of REQUEST named after it and holding only its first
			// value; a name that is not a legal XML name makes the JDOM Element constructor throw.
			t.setText( _request.getParameter( tag ) );
			element_request.addContent( t );
		}
		return xml;

	}
}
