package n4e.core.saxparser;

import n4e.core.system.SystemService;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the content handlers of the imports: traces the document while the SAX parser debug is on.
 */
public class SaxParserCH extends DefaultHandler {

  /**
   * The base only traces. A subclass override traces only if it calls super.
   */
  public void startDocument() throws SAXException {
    if (SystemService.getSaxParserDebug()) {
      System.out.println("start of document...");
    }
  }

  public void endDocument() throws SAXException {
    if (SystemService.getSaxParserDebug()) {
      System.out.println("end of document...");
    }
  }

  public void startElement(String namespaceURI, String localName, String rawName, Attributes atts) throws SAXException {
    if (SystemService.getSaxParserDebug()) {
      // rawName is the qualified name. localName can be empty when namespace processing is off, so
      // it is not printed.
      System.out.println("start element: " + rawName + " (" + atts.getLength() + " attributes)");
    }
  }

  public void endElement(String namespaceURI, String localName, String rawName) throws SAXException {
    if (SystemService.getSaxParserDebug()) {
      System.out.println("end element: " + rawName);
    }
  }

} // End of class "SaxParserCH"
