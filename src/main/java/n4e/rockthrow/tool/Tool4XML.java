package n4e.rockthrow.tool;

/**
 * Stellt Dienstleitungsfonktionen bereit.
 */
public class Tool4XML {

    /**
     * Liefert den XML-Header für Examples. Dies sind die ersten Zeilen der Datei. 
     * 
     * @param	nnetwork		Typ des Netzwerks
     * @param	number_x		Anzahl der Dimensionen der X-Daten
     * @param   number_y        Anzahl der Dimensionen der Y-Daten
     * @return					der XML-Header
     */
    public String getExampleHeader(String nnetwork, int number_x, int number_y) {
        String listing = "";
        
        // The file declares ISO-8859-1, so whoever writes this text must encode it in that
        // charset.
        listing += "<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>\r\n";
        listing += "<!-- examples of the neural network: "+nnetwork+" -->\r\n";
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
        // For example, ("net", 2, 1) gives name="net" numberx="2" numbery="1".
        listing += "<NeuralNetwork name=\""+nnetwork+"\" "+"numberx=\""+Integer.toString(number_x)
                    +"\" numbery=\""+Integer.toString(number_y)
                    +"\">\r\n";
        // Placeholder the caller replaces with the ExampleX and ExampleY lines before saving.
        listing += "@examplelist@";
        listing += "\r\n</NeuralNetwork>\r\n";
        
        return(listing);
    } // getExampleHeader

    /**
     * Liefert einen X-Example-Wert
     * 
     * @param		value		der Wert
     * @return					der Wert in XML-Struktur
     */
    public String getExampleXValue(String value) {
           
        // For example, "0.5" gives `   <ExampleX value="0.5" />` followed by CRLF.
        return("   <ExampleX value=\""+value+"\" />\r\n");
    } // getExampleXValue

    /**
     * Liefert einen Y-Example-Wert
     * 
     * @param		value		der Wert
     * @return					der Wert in XML-Struktur
     */
    public String getExampleYValue(String value) {
           
        return("   <ExampleY value=\""+value+"\" />\r\n");
    } // getExampleYValue

} // class
