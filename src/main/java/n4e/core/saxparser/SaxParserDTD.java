package n4e.core.saxparser;

import n4e.core.system.SystemService;

import org.xml.sax.DTDHandler;
import org.xml.sax.SAXException;

/**
 * DTD handler of the imports: traces notations and unparsed entities while the SAX parser debug is on.
 */
public class SaxParserDTD implements DTDHandler {

  /**
   * publicId and systemId may be null and then print as "null".
   */
  public void notationDecl(String name, String publicId, String systemId) throws SAXException {
    if (SystemService.getSaxParserDebug()) {
      System.out.println("notation: " + name + " " + publicId + " " + systemId);
    }
  }

  /**
   * publicId may be null and then prints as "null".
   */
  public void unparsedEntityDecl(String name, String publicId, String systemId, String notationName) throws SAXException {
    if (SystemService.getSaxParserDebug()) {
      System.out.println("unparsed entity: " + name + " " + publicId + " " + systemId + " " + notationName);
    }
  }

} // End of class "SaxParserDTD"
