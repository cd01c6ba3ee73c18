/*
 * Collects training examples from the example XML as SAX events arrive. The NeuralNetwork element
 * gives the x and y counts, which are appended to the caller's dimension list. Each ExampleX and
 * ExampleY element contributes its value attribute parsed as a double. Once x+y values have been
 * gathered, the row is appended to the caller's examples list. The document methods and endElement
 * only pass through to the base handler.
 */
package n4e.netanddecision.saxparser;

import java.util.ArrayList;

import n4e.core.saxparser.SaxParserCH;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SaxParser Content-Handler
 * <p>
 */
public class ImportExamplesCH extends SaxParserCH {

	// general ---------------------------------------------------------------------------------------

	private ArrayList<ArrayList<Number>> examples; // liste der beispiele
	/**
	 * Row currently being built; a new one is started at the first ExampleX of each row.
	 */
	private ArrayList<Number>			 line; // aktuelles beispiel
	private ArrayList<Integer>			 dimension; // anzahl x- und y-layer
	/**
	 * Number of values read into the current row; reset to 0 when a row is complete.
	 */
	private int							 count_value;

	private int							 number_x;	// anzahl x-layer
	private int							 number_y; // anzahl y-layer


	// xml import ----------------------------------------------------------------------------------------

	/**
	 * constructor
	 */
	public ImportExamplesCH(ArrayList<ArrayList<Number>> examples, ArrayList<Integer> dimension) {

		if (n4e.core.system.SystemService.getSaxParserDebug())
			System.out.println("instantiation of ImportExpSystemCH()");

		// listen des aufrufers merken
		this.examples = examples;
		this.dimension = dimension;
		this.count_value = 0;

	} // constructor

	// ---------------------------------------------------------------------------------------------

	/**
	 * 
	 * @throws SAXException
	 */
	public void startDocument() throws SAXException {
		super.startDocument();
	} // startDocument

	// ---------------------------------------------------------------------------------------------

	/**
	 * 
	 * @throws SAXException
	 */
	public void endDocument() throws SAXException {
		super.endDocument();
	} // endDocument

	// ---------------------------------------------------------------------------------------------

	/**
	 * 
	 * @param namespaceURI
	 * @param localName
	 * @param rawName
	 * @param atts
	 * @throws SAXException
	 */
	public void startElement(String namespaceURI, String localName, String rawName, Attributes atts) throws SAXException {
		super.startElement(namespaceURI, localName, rawName, atts);
		try {
			// elemente auswerten
			if (rawName.equals("NeuralNetwork")) {
				// numberx and numbery must be present and integral, or parseInt throws and the
				// parse ends with a SAXException.
				this.number_x = Integer.parseInt(atts.getValue("numberx"));
				this.number_y = Integer.parseInt(atts.getValue("numbery"));
				this.dimension.add(this.number_x);
				this.dimension.add(this.number_y);

			} else if (rawName.equals("ExampleX")) {
				// A new row starts only when the counter is at zero, so the ExampleX values that
				// follow a completed row open a fresh list.
				if (this.count_value == 0)
					this.line = new ArrayList<Number>();

				Number value = Double.parseDouble(atts.getValue("value"));
				this.line.add(value);

				this.count_value++;

			} else if (rawName.equals("ExampleY")) {
				Number value = Double.parseDouble(atts.getValue("value"));
				this.line.add(value);

				this.count_value++;

				// Completion is checked only on ExampleY. With numberx=2 and numbery=1, two
				// ExampleX and one ExampleY bring the counter to 3, so the row [x1, x2, y1] is
				// stored and the counter restarts.
				if (this.count_value >= number_x + number_y) {
					this.count_value = 0;

					this.examples.add(line);
				}
			} // if
		} catch (Exception err) {
			// Any failure here is printed and rethrown wrapped in a SAXException, which stops the
			// parse.
			System.out.println(n4e.core.tool.Tool4Throwable.getCallStackOut(err));
			throw new SAXException(err);
		}

	} // startElement

	// ---------------------------------------------------------------------------------------------

	/**
	 * 
	 * @param namespaceURI
	 * @param localName
	 * @param rawName
	 * @throws SAXException
	 */
	public void endElement(String namespaceURI, String localName, String rawName) throws SAXException {
		super.endElement(namespaceURI, localName, rawName);
	} // endElement

	// ---------------------------------------------------------------------------------------------

} // Ende class
