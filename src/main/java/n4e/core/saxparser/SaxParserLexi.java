package n4e.core.saxparser;

import n4e.core.system.SystemService;

import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;

/**
 * Lexical handler of the imports: traces DTD, entities, CDATA and comments while the SAX parser debug is on.
 */
public class SaxParserLexi implements LexicalHandler {

  public void startDTD(String name, String publicId, String systemId) throws SAXException {
    trace("start of DTD: " + name);
  }

  public void endDTD() throws SAXException {
    trace("end of DTD");
  }

  public void startEntity(String name) throws SAXException {
    trace("start of entity: " + name);
  }

  public void endEntity(String name) throws SAXException {
    trace("end of entity: " + name);
  }

  public void startCDATA() throws SAXException {
    trace("start of CDATA");
  }

  public void endCDATA() throws SAXException {
    trace("end of CDATA");
  }

  /**
   * Only length characters from start belong to the comment; the array may hold more.
   */
  public void comment(char[] ch, int start, int length) throws SAXException {
    trace("comment: " + new String(ch, start, length));
  }

  /**
   * Every callback comes here, so the debug flag is checked in one place; the text is still built
   * while debug is off.
   */
  private void trace(String text) {
    if (SystemService.getSaxParserDebug()) {
      System.out.println(text);
    }
  }

} // End of class "SaxParserLexi"
