package n4e.core.saxparser;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Error handler of the imports: a warning is shown, an error (e.g. against the DTD) or a fatal error stops the import.
 */
public class SaxParserError implements ErrorHandler {

  public void warning(SAXParseException err) throws SAXException {
    // A warning only prints; parsing goes on.
    System.out.println("warning (line " + err.getLineNumber() + "): " + err.getMessage());
  }

  /**
   * Throwing here turns a recoverable error, such as a validity error, into the end of the parse.
   */
  public void error(SAXParseException err) throws SAXException {
    throw new SAXException("error (line " + err.getLineNumber() + "): " + err.getMessage());
  }

  /**
   * The parse stops here either way; throwing carries the line into the exception.
   */
  public void fatalError(SAXParseException err) throws SAXException {
    throw new SAXException("fatal error (line " + err.getLineNumber() + "): " + err.getMessage());
  }

} // End of class "SaxParserError"
