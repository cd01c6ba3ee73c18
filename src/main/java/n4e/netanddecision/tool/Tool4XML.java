package n4e.netanddecision.tool;

import n4e.netanddecision.system.Globals;

/**
 * Builds the text of an examples file for a neural network: the XML header with its inline DTD,
 * and one line per x or y value.
 */
public class Tool4XML {
	
	public Tool4XML() {
		
	}
	
	/**
	 * This method returns the xml neural network xml header
	 * @param nnetwork is the name of the neural network
	 * @param number_x is the number of values of x
	 * @param number_y is the number of values of y
	 * @return the string for the header
	 */
	public String getExampleHeader(String nnetwork, int number_x, int number_y)
	{
		String listing = "";
		
		// The declared encoding is ISO-8859-1, so the returned string must be written out in that
		// charset for the declaration to hold.
		listing += "<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>\r\n";
		listing += "<!-- examples of the neural network: " + nnetwork + " -->\r\n";
		listing += "<!DOCTYPE NeuralNetwork [\r\n";
		listing += "  <!ELEMENT NeuralNetwork ANY>\r\n";
		listing += "  <!ATTLIST NeuralNetwork name CDATA #REQUIRED>\r\n";
		listing += "  <!ATTLIST NeuralNetwork numberx CDATA #REQUIRED>\r\n";
		listing += "  <!ATTLIST NeuralNetwork numbery CDATA #REQUIRED>\r\n";
		listing += "  <!ELEMENT ExampleX ANY>\r\n";
		listing += "  <!ATTLIST ExampleX value CDATA #REQUIRED>\r\n";
		listing += "  <!ELEMENT ExampleY ANY>\r\n";
		listing += "  <!ATTLIST ExampleY value CDATA #REQUIRED>\r\n";
		listing += "]>\r\n";
		listing += "<NeuralNetwork name=\"" + Globals.t4s.escapeXml(nnetwork) + "\" ";
		// The counts are written in decimal, for example 25 x values give numberx="25".
		listing += "numberx=\"" + Integer.toString(number_x) + "\" ";
		listing += "numbery=\"" + Integer.toString(number_y) + "\">\r\n";
		// The marker @examplelist@ is returned unreplaced; it marks where the ExampleX and
		// ExampleY lines belong, inside the root element.
		listing += "@examplelist@";
		listing += "\r\n</NeuralNetwork>\r\n";
		
		return listing;
	}
	
	/**
	 * This method returns the xml line of one x value of an example
	 * @param value is the x value
	 * @return the string for the x value line
	 */
	public String getExampleXValue(String value)
	{
		String listing = "";
		
		// The value is inserted exactly as given, with no escaping.
		listing += "   <ExampleX value=\"" + value + "\" />\r\n";
		
		return listing;
	}
	
	/**
	 * This method returns the xml line of one y value of an example
	 * @param value is the y value
	 * @return the string for the y value line
	 */
	public String getExampleYValue(String value)
	{
		String listing = "";
		
		listing += "   <ExampleY value=\"" + value + "\" />\r\n";
		
		return listing;
	}

}
