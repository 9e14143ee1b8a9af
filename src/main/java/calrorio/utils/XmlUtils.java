/*
 * XML helpers built on JAXP and JDOM. The three parse methods (file, string, InputStream) get a
 * DocumentBuilder from getParser and build a W3C DOM Document. Each JDom variant then converts
 * that DOM into a JDOM Document with DOMBuilder. The rest serialize JDOM documents or elements to
 * strings or files, and select or remove nodes with XPath expressions. The parse methods wrap SAX,
 * I/O and parser-configuration exceptions in a plain Exception whose message names the source.
 */
package calrorio.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.DOMBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlUtils
{
  public static Element[] getChildElements(Element elemento,String nomeElemento)
  {
    // getChildren returns only direct children with this name, copied into the array in document
    // order.
    List l = elemento.getChildren(nomeElemento);

    Element[] result = new Element[l.size()];

    for(int i =0;i<l.size();i++)
      result[i] = (Element)l.get(i);

    return result;
  }

  /**
   * Null is false. Otherwise it matches "true", "S", "Y" or "1", ignoring case; any other text is
   * false.
   */
  public static boolean isTrue(String argomento)
  {
    return (argomento != null &&
             (argomento.equalsIgnoreCase("true") ||
        argomento.equalsIgnoreCase("S") ||
        argomento.equalsIgnoreCase("Y") ||
        argomento.equalsIgnoreCase("1") )
    );
  }

  public static Document parseDocumentFromFile(String absoluteFileName) throws Exception
  {
    FileInputStream f = null;

    try
    {


      f = new FileInputStream(new File(absoluteFileName));

      DocumentBuilder db = getParser();
      return db.parse(f);
    }
    catch(SAXException e)
    {
      throw new Exception("Errore nel parsing del file xml "+absoluteFileName+" - "+e.getMessage());
    }
    catch(IOException e )
    {
      throw new Exception("Errore I/O nella lettura del file xml "+absoluteFileName+" - "+e.getMessage());
    }
    catch(ParserConfigurationException e)
    {
      throw new Exception("Impossibile ottenere il DocumentParser dal file xml "+absoluteFileName+" - "+e.getMessage());
    }
    finally
    {
      // The stream is closed in finally, whether parsing succeeds or throws.
      if(f != null)f.close();
    }
  }

  public static org.jdom.Document parseJDomDocumentFromFile(String absoluteFileName) throws Exception
  {
    org.w3c.dom.Document d = parseDocumentFromFile(absoluteFileName);

    return new DOMBuilder().build(d);
  }

  public static Document parseDocumentFromString(String xml) throws Exception
  {
    StringReader s = null;

    try
    {

      DocumentBuilder db = getParser();

      s = new StringReader(xml);

      return db.parse(new InputSource(s));
    }
    catch(SAXException e)
    {
      // The message includes the whole XML text, so a large input gives a long message.
      throw new Exception("Errore nel parsing dell'xml ["+xml+"] - "+e.getMessage());
    }
    catch(IOException e )
    {
      throw new Exception("Errore I/O nella lettura dell'xml ["+xml+"] - "+e.getMessage());
    }
    catch(ParserConfigurationException e)
    {
      throw new Exception("Impossibile ottenere il DocumentParser dall'xml ["+xml+"] - "+e.getMessage());
    }
  }

  public static org.jdom.Document parseJDomDocumentFromString(String xml) throws Exception
  {
    org.w3c.dom.Document d = parseDocumentFromString(xml);

    return new DOMBuilder().build(d);
  }

  /**
   * The stream is left open, so the caller keeps ownership and must close it.
   */
  public static Document parseDocumentFromInputStream(InputStream ins) throws Exception
  {
    try
    {
      DocumentBuilder db = getParser();

      return db.parse(ins);
    }
    catch(SAXException e)
    {
      throw new Exception("Errore nel parsing dell'xml InputStream ["+ins+"] - "+e.getMessage());
    }
    catch(IOException e )
    {
      throw new Exception("Errore I/O nella lettura dell'xml InputStream ["+ins+"] - "+e.getMessage());
    }
    catch(ParserConfigurationException e)
    {
      throw new Exception("Impossibile ottenere il DocumentParser dall'xml InputStream ["+ins+"] - "+e.getMessage());
    }
  }

  public static org.jdom.Document parseJDomDocumentFromInputStream(InputStream ins) throws Exception
  {
    org.w3c.dom.Document d = parseDocumentFromInputStream(ins);

    return new DOMBuilder().build(d);
  }

  /**
   * Each call builds a new factory and builder. Turning off external general and parameter
   * entities and the loading of external DTDs keeps parsing from fetching other files or URLs
   * named in the document.
   */
  public static DocumentBuilder getParser() throws ParserConfigurationException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactoryImpl.newInstance();
    // niente entità esterne né DTD esterni
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    return factory.newDocumentBuilder();
  }

  public static String getStringFromDocument(org.jdom.Document d, String encoding)
  {
    XMLOutputter o = new XMLOutputter();
    // The pretty format indents the output, and the given encoding is written into the XML
    // declaration.
    o.setFormat(Format.getPrettyFormat().setEncoding(encoding));
    return o.outputString(d);
  }

  public static String getStringFromDocument(org.jdom.Document d)
  {
    // Uses XMLOutputter's default format, with no added indentation.
    XMLOutputter o = new XMLOutputter();
    return o.outputString(d);
  }

  public static String getJDomContentAsString(org.jdom.Element element) throws IOException
  {
    XMLOutputter o = new XMLOutputter();
    ByteArrayOutputStream s = new ByteArrayOutputStream();
    // Writes only the element's content, without its own start and end tags. toString then decodes
    // the bytes with the platform default charset.
    o.outputElementContent(element,s);
    return s.toString();
  }

  public static org.jdom.Element getJDomElementFromString(String xml) throws Exception
  {
    // Detaching the root removes its parent link, so the element can be added to another JDOM
    // document or element.
    return (org.jdom.Element)XmlUtils.parseJDomDocumentFromString(xml).getRootElement().detach();
  }

  public static void writeFileFromJDomDocument(org.jdom.Document doc, String nomeFile) throws IOException
  {
    FileWriter f = null;
    try
    {
      XMLOutputter o = new XMLOutputter();
      // FileWriter encodes with the platform default charset. The overload below writes with the
      // charset named by encoding.
      f = new FileWriter(nomeFile);
      o.output(doc,f);
    }
    finally
    {
      if(f != null)f.close();
    }
  }

  public static void writeFileFromJDomDocument(org.jdom.Document doc, String nomeFile, String encoding) throws IOException
  {
    OutputStreamWriter f = null;
    try
    {
      XMLOutputter o = new XMLOutputter();
      f = new OutputStreamWriter(new FileOutputStream(nomeFile),encoding);
      o.output(doc,f);
    }
    finally
    {
      if(f != null)f.close();
    }
  }


  public static List getNodesByXpath(org.jdom.Document doc, String xpath) throws JDOMException
  {
    // The expression is compiled again on every call. The result holds whatever node types it
    // selects.
    return XPath.newInstance(xpath).selectNodes(doc);
  }

  public static List getNodesByXpath(org.jdom.Element doc, String xpath) throws JDOMException
  {
    return XPath.newInstance(xpath).selectNodes(doc);
  }

  public static Iterator getNodesIteratorByXpath(org.jdom.Document doc, String xpath) throws JDOMException
  {
    return getNodesByXpath(doc,xpath).iterator();
  }

  /**
   * Every selected node is cast to Element, so an expression that selects attributes or text
   * throws ClassCastException. All matches are gathered before any removal, so detaching nodes
   * does not disturb the loop.
   */
  public static void removeNodesByXpath(org.jdom.Document doc, String xpath) throws JDOMException
  {
    List l = XPath.newInstance(xpath).selectNodes(doc);

    for (Iterator i = l.iterator(); i.hasNext();) {
      Element e = (Element)i.next();
      e.getParent().removeContent(e);
    }
  }



}
