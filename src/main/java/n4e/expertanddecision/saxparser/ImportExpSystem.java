package n4e.expertanddecision.saxparser;

import java.io.File;

import n4e.core.list.List4SysUser;
import n4e.core.saxparser.SaxParserCH;
import n4e.core.saxparser.SaxParserDTD;
import n4e.core.saxparser.SaxParserError;
import n4e.core.saxparser.SaxParserLexi;
import n4e.core.system.SystemService;
import n4e.core.tool.Tool4Throwable;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * The bridge to the database (actually the import of certain maintenance records into the database).
 *
 */
public class ImportExpSystem {

  /**
   * code of error during import
   */
  public int errCode = 0;

  /**
   * message of error during import
   */
  public String errMess = "";

  /**
   * switch if import was successful
   */
  public boolean success = false;

  /**
   * Filepath and name of XML file.
   */
  private String xmlFile;

  /**
   * Save user's info about logged in user in this import session, in order to use it later.
   */
  private List4SysUser sysUser;

  /**
  * 2. special modification of SAX parser.
   * 
   * @see n4e.core.saxparser.SaxParserCH
  */
  private SaxParserCH contenthandler;

  /**
  * XML reader object.
  */
  private XMLReader parser = null;

  /**
  * Constructor ... Import of xml file.
  *
  * @param listObj user's info
  */
  public ImportExpSystem(List4SysUser listObj) {
    // Any failure while configuring the reader leaves success false and errCode negative, and the
    // constructor returns early. Check success before calling parseDocument.
    try {
      // copy user's parameters
      sysUser = listObj;
      // create a parser
      parser = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
      if (SystemService.getSaxParserDebug()) {
        System.out.println("parser created...");
      }
      // Register the error handler
      SaxParserError errorhandler = new SaxParserError();
      parser.setErrorHandler(errorhandler);
      if (SystemService.getSaxParserDebug()) {
        System.out.println("set ErrorHandler...");
      }
      /* validating parser */
      parser.setFeature("http://xml.org/sax/features/validation", true);
      if (SystemService.getSaxParserDebug()) {
        System.out.println("turn on 'validation parser'...");
      }
      /* non namespace parser */
      parser.setFeature("http://xml.org/sax/features/namespaces", false);
      if (SystemService.getSaxParserDebug()) {
        System.out.println("turn off 'namespace awareness'...");
      }
      /* do not resolve external general entities */
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setProperty("http://xml.org/sax/properties/lexical-handler", new SaxParserLexi());
      if (SystemService.getSaxParserDebug()) {
        System.out.println("set LexicalHandler...");
      }
      parser.setDTDHandler(new SaxParserDTD());
      if (SystemService.getSaxParserDebug()) {
        System.out.println("set DTDHandler...");
      }
    } 
    catch (SAXException err) {
      // Unrecognised or unsupported features and properties throw SAXException subclasses, so they
      // land here as -1000. Every other setup failure becomes -2000.
      errCode = -1000;
      errMess = Tool4Throwable.getCallStackOut(err);
      success = false;
      return;
    }
    catch (Exception err) {
      errCode = -2000;
      errMess = Tool4Throwable.getCallStackOut(err);
      success = false;
      return;
    }

    // since here ok
    success = true;

    if (SystemService.getSaxParserDebug()) {
      System.out.println("... no error right now :-)");
    }
  }

  /**
   * Parse the XML document.
   *
   * @param  pathfrom path where the XML file is located
   * @param file name of the XML file (incl. extension)
   * @throws Exception problems with transform
   */
  public void parseDocument(String pathfrom, String file) throws Exception {
    // now everything is ok
    success = true;
    // from where
    xmlFile = new StringBuilder(String.valueOf(pathfrom.trim()))
      .append(file.trim()).toString();
    if (SystemService.getSaxParserDebug()) {
      System.out.println(new StringBuilder("XML-File: ").append(xmlFile).toString());
    }
    // xmlFile joins the trimmed path and file with no separator, so pathfrom must end with one.
    // For example, "/data/" + "exp.xml" gives "/data/exp.xml", but "/data" gives "/dataexp.xml".
    File fileTest = new File(xmlFile);
    if (!fileTest.exists()) {
      // A missing file ends the call before parsing, and nothing is written. The message names
      // only the file, not the path.
      errCode = -3000;
      errMess = new StringBuilder("ImportExpSystem.parseDocument: xml file (").append(file)
        .append(") not found!").toString();
      success = false;
      return;
    }

    // A new handler for each call means the old-to-new id map starts empty for every document.
    contenthandler = new ImportExpSystemCH(sysUser);
    parser.setContentHandler(contenthandler);
    try {
      // toASCIIString percent-encodes spaces and non-ASCII characters, so the path is passed as a
      // valid URI.
      parser.parse(fileTest.toURI().toASCIIString());
    } catch (SAXException err) {
      // This catch must stay before the generic one because SAXException is an Exception. Errors
      // thrown by the content handler arrive here wrapped as SAXException, giving -5000. I/O
      // failures give -4000.
      errCode = -5000;
      errMess = new StringBuilder("ImportKeySet.parseDocument: parser with sax-error: ")
        .append(err.getMessage()).append(".!").toString();
      success = false;
      return;
    } catch (Exception err) {
      errCode = -4000;
      errMess = new StringBuilder("ImportKeySet.parseDocument: parser with error: ")
        .append(err.getMessage()).append(".!").toString();
      success = false;
      return;
    }
    // since here ok
    success = true;
  }

} // End of class "ImportExpSystem"
