/*
 * Sets up a validating Xerces SAX reader and runs it over one example XML file, filling lists that
 * the caller passes in. The constructor configures the reader once with error, lexical and DTD
 * handlers. parseDocument checks that the file exists, attaches a fresh ImportExamplesCH bound to
 * the caller's lists, and parses. Handled failures do not throw; they are reported through
 * errCode, errMess and success, so callers must check errCode after each step.
 */
package n4e.netanddecision.saxparser;

import java.io.File;
import java.util.ArrayList;

import n4e.core.saxparser.SaxParserCH;
import n4e.core.saxparser.SaxParserDTD;
import n4e.core.saxparser.SaxParserError;
import n4e.core.saxparser.SaxParserLexi;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * extrahiert aus einer XML-Datei die Daten
 * <p>
 */
public class ImportExamples {

	// saxparser---------------------------------------------------------------

	private String		xmlFile;								// xml filename
	private SaxParserCH	contenthandler;							// ch

	/**
	 * Created and configured once in the constructor and reused by every parseDocument call; only
	 * the content handler changes between parses.
	 */
	private XMLReader	parser		= null;							// reader

	// fehler-status
	public int			errCode		= 0;
	/**
	 * errCode stays 0 on success. Negative codes tell where a step failed: -1000 or -2000 while
	 * configuring the reader, -3000 for a missing file, and -5000 for a SAX error or -4000 for any
	 * other error while parsing.
	 */
	public String		errMess		= "";
	public boolean		success		= false;

	// ---------------------------------------------------------------------------------------------

	/**
	 * constructor, init member
	 */
	public ImportExamples() {

		try {
			// Requests the Xerces parser class by name; if that class cannot be loaded, a
			// SAXException is thrown and handled as code -1000.
			parser = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
			if (n4e.core.system.SystemService.getSaxParserDebug())
				System.out.println("parser created...");

			SaxParserError errorhandler = new SaxParserError();
			parser.setErrorHandler(errorhandler);
			if (n4e.core.system.SystemService.getSaxParserDebug())
				System.out.println("set ErrorHandler...");

			// With validation on, the reader checks the document against its DTD and reports
			// problems to the error handler set above.
			parser.setFeature("http://xml.org/sax/features/validation", true);
			if (n4e.core.system.SystemService.getSaxParserDebug())
				System.out.println("turn on 'validation parser'...");

			// Neither external general entities nor external parameter entities are loaded while
			// parsing.
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// With namespaces off, elements arrive under their raw qualified names, which is what
			// ImportExamplesCH compares against.
			parser.setFeature("http://xml.org/sax/features/namespaces", false);
			if (n4e.core.system.SystemService.getSaxParserDebug())
				System.out.println("turn off 'namespace awareness'...");

			parser.setProperty("http://xml.org/sax/properties/lexical-handler", new SaxParserLexi());
			if (n4e.core.system.SystemService.getSaxParserDebug())
				System.out.println("set LexicalHandler...");

			parser.setDTDHandler(new SaxParserDTD());
			if (n4e.core.system.SystemService.getSaxParserDebug())
				System.out.println("set DTDHandler...");

		} catch (SAXException err) {
			// Here a SAXException means that a feature, a property or the parser class itself was
			// refused; success stays false and the remaining setup steps are skipped.
			this.errCode = -1000;
			this.errMess = n4e.core.tool.Tool4Throwable.getCallStackOut(err);
			this.success = false;
			return;
		} catch (Exception err) {
			this.errCode = -2000;
			this.errMess = n4e.core.tool.Tool4Throwable.getCallStackOut(err);
			this.success = false;
			return;
		}

		// Reached only when every setup step succeeded.
		this.success = true;
		if (n4e.core.system.SystemService.getSaxParserDebug())
			System.out.println("... no error right now :-)");

	} // ImportExamples

	// ---------------------------------------------------------------------------------------------

	/**
	 * filename/pfad einsetzen und parsen
	 * 
	 * @param pathfrom
	 *            = name der Datei
	 * @throws Exception
	 */
	public void parseDocument(String pathfrom, ArrayList<ArrayList<Number>> examples, ArrayList<Integer> dimension) throws Exception {

		// Set up front and cleared by each failure branch below.
		this.success = true;

		// Surrounding whitespace is trimmed before the existence check and the parse, so ' ex.xml
		// ' resolves to 'ex.xml'.
		this.xmlFile = pathfrom.trim();
		if (n4e.core.system.SystemService.getSaxParserDebug())
			System.out.println("XML-File: " + this.xmlFile);

		File fileTest = new File(this.xmlFile); // File-Handle
		// XML File gibt es schon mal ?
		if (!fileTest.exists()) {
			this.errCode = -3000;
			this.errMess = "ImportExamples.parseDocument: xml file (" + pathfrom + ") not found!";
			this.success = false;
			return;
		}

		// ContentHandler
		this.contenthandler = new ImportExamplesCH(examples, dimension);
		// A new handler for each call starts its value counter at zero and writes into the lists
		// given to this call.
		parser.setContentHandler(this.contenthandler);

		// parsen
		try {
			// During this call, parsed rows are appended to examples and the numberx/numbery pair
			// to dimension; nothing is returned.
			parser.parse(this.xmlFile);
		} catch (SAXException err) {
			// SAX errors keep only the exception message, while other errors also carry the call
			// stack.
			this.errCode = -5000;
			this.errMess = "ImportExamples.parseDocument: parser with sax-error: " + err.getMessage() + " .!";
			this.success = false;
			return;
		} catch (Exception err) {
			this.errCode = -4000;
			this.errMess = "ImportExamples.parseDocument: parser with error: " + err.getMessage() + " .!\r\n" + n4e.core.tool.Tool4Throwable.getCallStackOut(err);
			this.success = false;
			return;
		}

		this.success = true;

	} // parseDocument

	// ---------------------------------------------------------------------------------------------

} // Ende class
