/*
 * Builds the text of two XML file kinds, example files and execution files, as CRLF-terminated
 * strings. Each header method returns a complete document with an inline DTD and a root
 * NeuralNetwork element. Inside the root it leaves a marker line where the element lines belong.
 * The value methods each produce one such element line, and concatenated lines take the place of
 * the marker.
 */
package de.bradator.tool;

public class Tool4XML {

    //---------------------------------------------------------------------
    // constructor
    public Tool4XML() {
    } // end of constructor

    //---------------------------------------------------------------------
    // create the header of the example-xml-file
    public String getExampleHeader(String nnetwork, int number_x, int number_y) {
        // CRLF is used for every line, so the produced files have Windows line endings whatever
        // platform runs this.
        final String LINE_END = "\r\n";
        String listing = "";
        // The declared ISO-8859-1 encoding only labels the text; the bytes written later must use
        // that charset for the label to hold.
        listing += "<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>" + LINE_END;
        listing += "<!-- examples of the neural network: " + nnetwork + " -->" + LINE_END;
        listing += "<!DOCTYPE NeuralNetwork [" + LINE_END;
        listing += "  <!ELEMENT NeuralNetwork ANY>" + LINE_END;
        listing += "  <!ATTLIST NeuralNetwork name CDATA #REQUIRED>" + LINE_END;
        listing += "  <!ATTLIST NeuralNetwork numberx CDATA #REQUIRED>" + LINE_END;
        listing += "  <!ATTLIST NeuralNetwork numbery CDATA #REQUIRED>" + LINE_END;
        listing += "  <!ELEMENT ExampleX ANY>" + LINE_END;
        listing += "  <!ATTLIST ExampleX value CDATA #REQUIRED>" + LINE_END;
        listing += "  <!ELEMENT ExampleY ANY>" + LINE_END;
        listing += "  <!ATTLIST ExampleY value CDATA #REQUIRED>" + LINE_END;
        listing += "]>" + LINE_END;
        // The name and both counts become required root attributes; for example ("xor", 2, 1)
        // gives <NeuralNetwork name="xor" numberx="2" numbery="1">, with the name inserted exactly
        // as given.
        listing += "<NeuralNetwork name=\"" + nnetwork + "\" numberx=\"";
        listing +=  Integer.toString(number_x) + "\" numbery=\"";
        listing += Integer.toString(number_y) + "\">" + LINE_END;
        // The marker @examplelist@ sits alone between the root tags; the closing tag follows after
        // a CRLF, so whatever replaces it keeps the closing tag on its own line.
        listing += "@examplelist@";
        listing += LINE_END + "</NeuralNetwork>" + LINE_END;
        return(listing);
    } // end of getExampleHeader()

    //---------------------------------------------------------------------
    // create the x-value of the example-xml-file
    public String getExampleXValue(String value) {
        // Produces one indented, self-closing line, for example "0.5" becomes    <ExampleX
        // value="0.5" /> followed by CRLF.
        return("   <ExampleX value=\"" + value + "\" />" + "\r\n");
    } // end of getExampleXValue()
    
    //---------------------------------------------------------------------
    // create the y-value of the example-xml-file
    public String getExampleYValue(String value) {
        // Same layout as the x line but with the ExampleY element, which the example header's DTD
        // also declares.
        return("   <ExampleY value=\"" + value + "\" />" + "\r\n");
    } // end of getExampleYValue()

    //---------------------------------------------------------------------
    // create the header of the execution-xml-file
    public String getExecutionHeader(String nnetwork, int number_x, int number_y) {
        // Same construction as the example header, but its DTD declares only ExecutionX, so
        // execution files carry inputs without y lines.
        final String LINE_END = "\r\n";
        String listing = "";
        listing += "<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>" + LINE_END;
        listing += "<!-- examples of the neural network: " + nnetwork + " -->" + LINE_END;
        listing += "<!DOCTYPE NeuralNetwork [" + LINE_END;
        listing += "  <!ELEMENT NeuralNetwork ANY>" + LINE_END;
        listing += "  <!ATTLIST NeuralNetwork name CDATA #REQUIRED>" + LINE_END;
        listing += "  <!ATTLIST NeuralNetwork numberx CDATA #REQUIRED>" + LINE_END;
        listing += "  <!ATTLIST NeuralNetwork numbery CDATA #REQUIRED>" + LINE_END;
        listing += "  <!ELEMENT ExecutionX ANY>" + LINE_END;
        listing += "  <!ATTLIST ExecutionX value CDATA #REQUIRED>" + LINE_END;
        listing += "]>" + LINE_END;
        listing += "<NeuralNetwork name=\"" + nnetwork + "\" numberx=\"";
        listing +=  Integer.toString(number_x) + "\" numbery=\"";
        listing += Integer.toString(number_y) + "\">" + LINE_END;
        // The marker is @executionlist@, which differs from the example marker, so each file kind
        // has its own slot to fill.
        listing += "@executionlist@";
        listing += LINE_END + "</NeuralNetwork>" + LINE_END;
        return(listing);
    } // end of getExecutionHeader()
    
    //---------------------------------------------------------------------
    // create the x-value of the execution-xml-file
    public String getExecutionXValue(String value) {
        // One indented ExecutionX line ending in CRLF, for example "1" becomes    <ExecutionX
        // value="1" />.
        return("   <ExecutionX value=\"" + value + "\" />" + "\r\n");
    } // end of getExecutionXValue()

} // end of class
