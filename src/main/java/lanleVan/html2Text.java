package lanleVan;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.cyberneko.html.parsers.DOMFragmentParser;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * <BR>Utility Class to convert HTML text docs into pure text.
 * <BR>It requires XERCES (2) (jar)
 */
public class html2Text {


	FileInputStream fin 			= null;
	StringBuffer    TextBuffer 		= null;
	InputSource     inSource   		= null;	
	public static final String ENCODING = "UTF-8";

	

	/**
	 * Line-break tags become a placeholder before raw newlines are removed, and the placeholder
	 * becomes \r\n only after parsing, so breaks survive the parser's text handling. Only the
	 * exact spellings listed are recognised. On a failure inside the try, the error is logged and
	 * an empty string is returned.
	 */
	public String convertHtml2Text(String htmlText){

		String text = "";
		String data = "";
		
		try{
			// i tag di a capo diventano un segnaposto, poi sostituito con \r\n
			data = htmlText.replaceAll("<BR>", "!@RC@!");
			data = data.replaceAll("<BR />", "!@RC@!");
			data = data.replaceAll("<br>", "!@RC@!");
			data = data.replaceAll("<br />", "!@RC@!");
			data = data.replaceAll("<BR/>", "!@RC@!");
			data = data.replaceAll("<br/>", "!@RC@!");
			data = data.replaceAll("</p>", "!@RC@!");
			data = data.replaceAll("</P>", "!@RC@!");
			
			data = data.replaceAll("<p>", "");
			data = data.replaceAll("<P>", "");


			
			data = data.replaceAll("\\r\\n", "");
			data = data.replaceAll("\\n", "");
			
			
			text = htmltoText(data);
			if (text == null) {
				text = "";
			}
			
		}catch (Exception e) {
			
			logToOutputConsole.writeLogToSystemOutput(this,"Error converting: " + htmlText);
					

		}
		
		return text.replaceAll("!@RC@!", "\r\n"); 

	}

	/**
	 * Collects the text of the node and of its children.
	 */
	  private  void processNode( Node node ) {

		    if ( node == null ) {
		      return;
		    }

		    switch ( node.getNodeType() ) {

		    	case Node.TEXT_NODE: {
		    		
		    		TextBuffer.append(node.getNodeValue());
		    		break;
		    		
		    	}

		    	default: {
		    		
				      if ( !node.hasChildNodes() ) {
				        break;
				      }

				      // recursively visit children
				      NodeList  childNode = node.getChildNodes();
				      int length   = childNode.getLength();
				      for ( int i=0; i < length; i++ ) {
				        processNode(childNode.item( i ) );				       
				      }

				      break;
		    		
		    	}
		      
		    } // switch()

	  } // processNode(Node node)



 /**
  * Returns null when the input stream or the parse fails.
  */
 private String htmltoText( String data){

		
		DOMFragmentParser parser = new DOMFragmentParser();
	    DocumentFragment  fragment   = null;
		ByteArrayInputStream inStream   = null;

		//set input source to the html text
		
		try{

			inStream = new ByteArrayInputStream(data.getBytes(ENCODING));
			inSource = new InputSource(inStream);
			inSource.setEncoding(ENCODING);
		}catch (Exception e) {
			
			return null;
		}		

	    // initialize document
	    fragment = (new CoreDocumentImpl()).createDocumentFragment();
	    
	    //parse the html text
	    try {
	        parser.parse(inSource, fragment);
	      }
	      catch ( Exception e ) {
	        return null;
	      }
	      //StringBuffer to store the text from html
			TextBuffer = new StringBuffer();
		/*parse it the parsed doc. 
		   * we have fragment/Document Object
		   */
			processNode(fragment);
		
		return TextBuffer.toString();


 }//End htmltoText(String data)



}
